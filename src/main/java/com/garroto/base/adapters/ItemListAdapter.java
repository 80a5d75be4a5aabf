/*
 * Base adapter for lists of ListItem objects, where each item supplies its own layout resource,
 * view type, selectability and view binding. Subclasses replace the contents through setItems,
 * which copies the given list and then notifies the list view.
 */
package com.garroto.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garroto.base.listitem.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class that displays a list of {@link ListItem}s.
 * <p/>
 * Layouts, view types and enabled state are provided by the {@link ListItem}s.
 */
public abstract class ItemListAdapter extends BaseAdapter {
    protected final List<ListItem> items = new ArrayList<ListItem>();
    protected final Context context;

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    public final ListItem getItemAt(int position) {
        return items.get(position);

    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public boolean areAllItemsEnabled() {
        // Returns false because isEnabled varies per item, which lets the list treat items that
        // are not selectable as disabled rows.
        return false;
    }


    @Override
    public boolean isEnabled(int position) {
        return getItemAt(position).isSelectable();
    }


    @Override
    public int getItemViewType(int position) {
        return getItemAt(position).getViewType();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = getItemAt(position);
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A recycled view is reused as it is, so correct reuse depends on items with the same
            // view type sharing one layout.
            view = inflater.inflate(item.getLayoutRes(), parent, false);
        }

        item.bindView(view);
        return view;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen until
     * setItems is called again.
     */
    protected final void setItems(List<ListItem> items) {
        this.items.clear();
        this.items.addAll(items);

        this.notifyDataSetChanged();
    }
}
