/*
 * Backs an Android list of FuelLocation rows. The constructor copies the given items into the
 * adapter's own list. getView inflates list_item_fuel_location only when no recycled view is
 * passed, and FuelLocationViewBinder fills each row.
 */
package com.garroto.nearby;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garroto.R;
import com.garroto.fuel.model.FuelLocation;

import java.util.ArrayList;
import java.util.List;

public final class FuelLocationAdapter extends BaseAdapter {
    final Context context;
    public List<FuelLocation> items = new ArrayList<>();

    public FuelLocationAdapter(final Context context, final List<FuelLocation> items) {
        this.context = context;
        // addAll copies the elements, so later changes to the caller's list don't reach the
        // adapter; items itself is public and can be changed directly.
        this.items.addAll(items);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    private FuelLocation getItemAt(int index) {
        return items.get(index);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the item's hashCode, so ids are only as distinct as the items' hash codes.
        return items.get(position).hashCode();
    }


    @Override
    public final View getView(int position, View result, ViewGroup parent) {
        if (result == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            result = inflater.inflate(R.layout.list_item_fuel_location, parent, false);
        }

        FuelLocationViewBinder.bindFuelLocation(result, getItemAt(position));
        return result;
    }
}
