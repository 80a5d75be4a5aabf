/*
 * Builds a flat list of ListItem rows from account groups, with an optional section header per
 * group followed by one AccountItem per account. AccountItem binds the title, detail, balance,
 * status badge and logo according to its AccountLayout, and asks DefaultAccountPrefs whether to
 * badge the account as default. The inner item classes use the outer adapter's context and
 * injected string and image services, so injection has to finish before any row is bound. refresh
 * rebuilds every row from new group states.
 */
package com.garroto.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.accounts.AccountListState;
import com.garroto.accounts.models.AccountInfo;
import com.garroto.accounts.models.AccountType;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.listitem.ListItem;
import com.garroto.base.ui.ImageLoader;
import com.garroto.base.util.StringUtils;
import com.garroto.base.util.SupportUtils;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import roboguice.RoboGuice;

public class PaymentAccountAdapter extends BaseAdapter {
    @Inject ImageLoader imageLoaderProviderInterface;
    @Inject StringResources textSetter;

    Context context;
    List<ListItem> items;

    /**
     * Lets callers tell account rows apart from header rows returned by getItem.
     */
    public static boolean isAccountItem(ListItem item) {
        return item instanceof AccountItem;
    }

    public PaymentAccountAdapter(Context context, List<AccountInfo> accounts, AccountListState.HeaderType headerType, AccountLayout layout) {

        // Wraps the single account list into one group so that construction shares buildItems with
        // refresh.
        List<AccountListState> accountStates = new ArrayList<AccountListState>();
        accountStates.add(new AccountListState(accounts, headerType, layout));

        this.context = context;
        // Runs before any row exists, because the inner items call the injected services when they
        // are bound.
        RoboGuice.getInjector(context).injectMembers(this);


        this.items = buildItems(accountStates);
    }

    private List<ListItem> buildItems(List<AccountListState> stateList) {
        List<ListItem> items = new ArrayList<ListItem>();

        for (AccountListState state : stateList) {
            // A NONE header type adds no header row, so that group's accounts directly follow the
            // previous group's rows.
            if (state.headerType != AccountListState.HeaderType.NONE) {
                items.add(new SectionHeaderItem(state.headerType));
            }

             // The group's listener field supplies each account row's layout, and its enabled flag
             // becomes the selectability of every row in the group.
             items.addAll(buildAccountItems(state.accounts, state.listener, state.enabled));
        }

        return items;
    }

    private List<ListItem> buildAccountItems(List<AccountInfo> accounts, AccountLayout nLayout, boolean selectable) {
        final List<ListItem> items = new ArrayList<ListItem>();

        for (AccountInfo account : accounts) {
            items.add(new AccountItem(account, nLayout, selectable));
        }
        return items;
    }

    public int getCount() {
        return this.items.size();
    }

    public final ListItem getItemAt(int position) {
        return this.items.get(position);
    }

    public Object getItem(int position) {
        return this.getItemAt(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Account rows report view type 1 and header rows report 2.
     */
    public int getItemViewType(int position) {
        ListItem item = getItemAt(position);
        return item.getViewType();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = getItemAt(position);

        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            view = inflater.inflate(item.getLayoutRes(), parent, false);
        }

        item.bindView(view);

        return view;
    }

    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * With a null or empty item list this defers to BaseAdapter; otherwise header rows are never
     * enabled, and account rows follow their group's enabled flag.
     */
    public boolean isEnabled(int position) {
        if (SupportUtils.isNullOrEmpty(items)) {
            return super.isEnabled(position);
        }
        return items.get(position).isSelectable();
    }

    public enum AccountLayout {
        LOGO_ONLY(R.layout.list_item_payment_account_filter),
        LOGO_AND_STATUS(R.layout.list_item_payment_account),
        LOGO_ONLY_NOT_ACCEPTABLE(R.layout.list_item_account_not_acceptable),
        LOGO_AND_STATUS_SELECTABLE(R.layout.list_item_select_payment_account);

        int layoutRes;

        AccountLayout(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        /**
         * logoLayouts contains all four constants, so every account row loads a logo;
         * statusLayouts limits the status badge to the two status layouts.
         */
        static final Set<AccountLayout> logoLayouts = new HashSet<AccountLayout>();
        static Set<AccountLayout> statusLayouts;

        static {
            logoLayouts.add(LOGO_ONLY);
            logoLayouts.add(LOGO_AND_STATUS);
            logoLayouts.add(LOGO_ONLY_NOT_ACCEPTABLE);
            logoLayouts.add(LOGO_AND_STATUS_SELECTABLE);

            statusLayouts = new HashSet<AccountLayout>();
            statusLayouts.add(LOGO_AND_STATUS);
            statusLayouts.add(LOGO_AND_STATUS_SELECTABLE);
        }
    }

    public final class AccountItem extends ListItem {
        private final AccountLayout layout;
        private final boolean selectable;

        public final AccountInfo account;

        public AccountItem(AccountInfo account, AccountLayout nLayout, boolean selectable) {

            this.account = account;
            this.layout = nLayout;
            this.selectable = selectable;
        }

        @Override
        public final int getLayoutRes() {
            return layout.layoutRes;
        }

        @Override
        public final void bindView(View view) {
            // Account Title
            String title = account.getDisplayName();
            TextView titleText = (TextView) view.findViewById(R.id.tv_payment_title);
            titleText.setText(title);

            // Account Detail
            String desc;
            if (account.isLoyalty()) {
                desc = account.getNetworkTypeDescription();
            } else {
                desc = account.getAccountTypeDescription();
            }

            // A loyalty account shows its network description before the masked number; any other
            // account shows its account type description instead.
            String detail = String.format("%s %s", desc, account.getMaskedNumber());
            TextView detailText = (TextView) view.findViewById(R.id.tv_payment_detail);
            detailText.setText(detail);

            // Balance Information
            TextView balance = (TextView) view.findViewById(R.id.tv_payment_balance);
            if (account.hasBalance()) {
                balance.setVisibility(View.VISIBLE);
                String balanceTemplate = textSetter.lookupString(R.string.account_balance);
                // Joins the looked-up balance label and the formatted available balance with a
                // space.
                String balanceText = String.format("%s %s", balanceTemplate, StringUtils.formatCurrency(account.getAvailableBalance()));
                balance.setText(balanceText);
            } else {
                balance.setVisibility(View.GONE);
            }

            if (AccountLayout.statusLayouts.contains(layout)) {
                // Account Status
                TextView deactivatedText = (TextView) view.findViewById(R.id.tv_payment_status);
                    // The order of checks sets priority, so a default account gets the default
                    // badge even if it is deactivated or pending. isDefaultAccount throws
                    // IllegalArgumentException when the account lacks a masked card number or
                    // either type URI.
                    if (DefaultAccountPrefs.isDefaultAccount(context, account)) {
                        deactivatedText.setVisibility(View.VISIBLE);
                        String defaultText = textSetter.lookupString(R.string.account_default);

                        deactivatedText.setText(defaultText);
                        deactivatedText.setBackgroundColor(view.getResources().getColor(R.color.payment_account_default_label));
                        // Every branch sets a background, so a recycled view never keeps the
                        // deactivated background from an earlier row.
                        view.setBackgroundResource(R.drawable.selector_list_item);
                    } else if (account.getStatus() == AccountInfo.AccountStatus.DEACTIVATED) {
                        deactivatedText.setVisibility(View.VISIBLE);
                        String deactivated = textSetter.lookupString(R.string.account_deactivated);

                        deactivatedText.setText(deactivated);
                        deactivatedText.setBackgroundColor(view.getResources().getColor(R.color.home_screen_menu_text));
                        view.setBackgroundResource(R.drawable.background_border_shadow_payment_deactivated);
                    } else if (account.getStatus() == AccountInfo.AccountStatus.PENDING) {
                        deactivatedText.setVisibility(View.VISIBLE);
                        String actionRequired = textSetter.lookupString(R.string.bim_action_required);

                        deactivatedText.setText(actionRequired);
                        deactivatedText.setBackgroundColor(view.getResources().getColor(R.color.mcx_yellow));
                        view.setBackgroundResource(R.drawable.selector_list_item);
                    } else {
                        deactivatedText.setVisibility(View.GONE);
                        view.setBackgroundResource(R.drawable.selector_list_item);
                    }
            }

            if (AccountLayout.logoLayouts.contains(layout)) {
                ImageView logo = (ImageView) view.findViewById(R.id.iv_payment_logo);

                String logoUrl = account.getImagePath();

                // Without a URL the placeholder is set directly and the loader is not called.
                if (StringUtils.hasText(logoUrl)) {
                    imageLoaderProviderInterface.loadWithPlaceholder(context, logoUrl, R.drawable.card_logo_placeholder, logo);
                } else {
                    logo.setImageResource(R.drawable.card_logo_placeholder);
                }
            }

            View noticeContainer = view.findViewById(R.id.bim_notice_container);
            // The null check allows layouts without the notice container; where it exists, it
            // shows only for BIM_ACCOUNT accounts.
            if (noticeContainer != null) {
                noticeContainer.setVisibility(account.getAccountType() == AccountType.BIM_ACCOUNT ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public final int getViewType() {
            return 1;
        }

        @Override
        public final boolean isSelectable() {
            return selectable;
        }
    }

    public final class SectionHeaderItem extends ListItem {
        protected final AccountListState.HeaderType groupType;

        public SectionHeaderItem(AccountListState.HeaderType type) {
            this.groupType = type;
        }

        @Override
        public final int getLayoutRes() {
            // The header layout comes from the header type, and bindView adds nothing to it, so
            // that layout carries all of the header's content.
            return groupType.layoutId;
        }

        @Override
        public final void bindView(View view) {
        }

        @Override
        public final int getViewType() {
            return 2;
        }

        @Override
        public final boolean isSelectable() {
            return false;
        }
    }

    /**
     * Clears the current list before replacing it with a newly built one, then notifies the list
     * view so every row is redrawn.
     */
    public final void refresh(List<AccountListState> groupStates) {
        items.clear();
        items = buildItems(groupStates);

        this.notifyDataSetChanged();
    }
}
