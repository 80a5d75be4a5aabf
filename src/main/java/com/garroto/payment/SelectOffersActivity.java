/*
 * Shows the offers that were not auto-selected in a multi-choice list and sends the final set of
 * chosen offer ids to PaymentService. onCreate reads the offer list from the launching intent, and
 * splitMatchedOffers divides it into auto-selected ids and choosable offers; only the choosable
 * offers feed the adapter. onItemClick keeps the adapter's selectedPositions and selectionMode in
 * step with the list's checked state so the rows redraw. The positive button later merges the
 * checked offers with the auto-selected ids.
 */
package com.garroto.payment;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.adapters.OfferSelectAdapter;
import com.garroto.offers.model.Offer2;
import com.garroto.payment.service.PaymentService;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * The Choose Offer screen displays list of
 * available offers to the user. <br/>
 * Associated layout name : {@value R.layout#activity_select_offers}.
 * <p>
 * The list of {@link Offer2}s is passed to this activity, while unselecting or selecting
 * the particular offer, list items are updated with the parameters to adapter.
 * </p>
 */
public class SelectOffersActivity extends PaymentActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    @InjectView(R.id.lv_offers)
    ListView offersList;
    @InjectView(R.id.btn_negative)
    TextView negativeButton;
    @InjectView(R.id.btn_positive)
    TextView positiveButton;
    @Inject
    StringResources textSetter;
    private OfferSelectAdapter offersAdapter;
    private View footerView;
    /**
     * Holds every offer from the intent; both lists below are filled from it once, in onCreate.
     */
    private List<Offer2> matchedOffers;
    /**
     * Ids of auto-selected offers; they never appear as rows but are always added to the ids sent
     * on the positive button.
     */
    private List<String> preselectedIds = new ArrayList<String>();
    private List<Offer2> otherOffers = new ArrayList<Offer2>();

    @Override
    protected final int getScreenTag() {
        return R.string.screen_tag_select_offers;
    }

    /**
     * onCreate - Init the list view with the adapter and set call back
     * {@link #onItemClick(AdapterView, View, int, long)} for list.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        // A missing extra, or one that is not a List, ends up as an empty list, so
        // splitMatchedOffers and the adapter never see null.
        Serializable offerList = getIntent().getSerializableExtra("MATCHED_OFFERS");
        if (offerList instanceof List) {
            matchedOffers = (List<Offer2>) offerList;
        } else {
            matchedOffers = new ArrayList<Offer2>();
        }
        // Must run before the footer check and the adapter creation below, since both read the
        // lists it fills.
        splitMatchedOffers();

        setContentView(R.layout.activity_select_offers);

        // The footer is only added when at least one offer was auto-selected.
        if (preselectedIds.size() > 0) {
            if (footerView == null) {
                footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer_selectoffer_as, offersList,
                        false);
            }
            offersList.addFooterView(footerView);
        } else {
            offersList.removeFooterView(footerView);
        }

        // Prepare the adapter.
        offersAdapter = new OfferSelectAdapter(this, otherOffers);
        offersList.setAdapter(offersAdapter);
        offersList.setOnItemClickListener(this);
        positiveButton.setText(textSetter.lookupString(R.string.general_next));
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    /**
     * Splits the matched offers into preselected offer ids and offers the user can choose.
     */
    private void splitMatchedOffers() {
        for (Offer2 item : matchedOffers) {
            if (item.isAutoSelected()) {
                preselectedIds.add(item.getId());
            } else {
                otherOffers.add(item);
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_positive:
                onPositive();
                // Checked positions index the adapter's offers, which exclude the auto-selected
                // ones.
                SparseBooleanArray selPos = offersList.getCheckedItemPositions();
                ArrayList<String> selectedIdList = new ArrayList<String>();

                for (int i = 0; i < offersList.getCount(); i++) {
                    if (selPos.get(i)) {
                        selectedIdList.add(offersAdapter.getOfferAt(i).getId());
                    }
                }

                // Making a set to remove the duplicates
                HashSet<String> tempIdSet = new HashSet<String>();
                tempIdSet.addAll(selectedIdList);
                // The set drops repeats and also order: checked ids "a" and "c" plus preselected
                // "b" give three ids in the set's own iteration order, and an id present in both
                // lists is sent once.
                tempIdSet.addAll(preselectedIds);

                selectedIdList = new ArrayList<String>();
                selectedIdList.addAll(tempIdSet);

                // Service finish transaction with the list.
                PaymentService.selectOffers(this, selectedIdList);
                break;

            case R.id.btn_negative:
                showExitDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Update the adapter's selection state
        if (offersList.isItemChecked(position)) {
            // The list has already applied this tap to the row's checked state, so a checked row
            // is a new selection. A combinable offer puts the adapter in ELIGIBLE mode and any
            // other offer in SELECTED mode, so the latest tap decides the mode.
            offersAdapter.selectedPositions.add(position);
            if (offersAdapter.offers.get(position).isCombinable()) {
                offersAdapter.selectionMode = OfferSelectAdapter.SelectionMode.ELIGIBLE;
            } else {
                offersAdapter.selectionMode = OfferSelectAdapter.SelectionMode.SELECTED;
            }
            // notifyDataSetChanged makes the list rebind its visible rows so they reflect the new
            // mode.
            offersAdapter.notifyDataSetChanged();
        } else {
            // Unchecking keeps the current mode while other rows stay selected; only when none
            // remain does the adapter return to ALL.
            offersAdapter.selectedPositions.remove(position);
            if (offersAdapter.selectedPositions.isEmpty()) {
                offersAdapter.selectionMode = OfferSelectAdapter.SelectionMode.ALL;
            }
            offersAdapter.notifyDataSetChanged();
        }
    }

}
