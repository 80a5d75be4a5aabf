package com.garroto.base.validation;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.garroto.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter and filter over the US states and territories, usable for a simple list or an
 * auto-complete view. Items are shown with both name and code, e.g. "New York (NY)".
 */
public final class StateAutoCompleteAdapter extends ArrayAdapter implements Filterable {

    /**
     * Master list of every state name, sorted by code once in the constructor; filtering reads
     * from this list and never changes it.
     */
    final List<String> allCodes;
    /**
     * Names currently shown; getCount and getItem read only this list, and publishResults refills
     * it in place.
     */
    final List<String> visibleCodes;
    final StateFilter filter;

    public StateAutoCompleteAdapter(Context context) {
        super(context, R.layout.state);
        allCodes = new ArrayList<String>(StateNames.codeToName.values());
        visibleCodes = new ArrayList<String>(allCodes);
        filter = new StateFilter();

            // Sorting happens after visibleCodes was copied, so the initial view keeps the map's
            // order until the first filter runs.
            Collections.sort(allCodes, new Comparator() {

                @Override
                public final int compare(Object obj1, Object obj2) {
                    String code1 = (String) obj1;
                    String code2 = (String) obj2;

                    String name1 = StateNames.nameToCode.get(code1);
                    String name2 = StateNames.nameToCode.get(code2);
                    return name1.compareTo(name2);
                }
            });
    }

    @Override
    public final int getCount() {
        return visibleCodes.size();
    }

    @Override
    public final Object getItem(int position) {
        String code = visibleCodes.get(position);
        String name = StateNames.nameToCode.get(code);
        return String.format("%s (%s)", code, name);
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }

    public final class StateFilter extends Filter {

        @Override
        protected final FilterResults performFiltering(CharSequence constraint) {
            List<String> filtered;
            FilterResults filterResults = new FilterResults();
            if (constraint != null && constraint.length() != 0) {
                // Upper-casing lets "ne" and "NE" match the same names.
                String keyword = constraint.toString().toUpperCase();
                filtered = matchingCodes(keyword);
                // Move whole match to top
                String exactMatch = StateNames.codeToName.get(keyword);
                if (exactMatch != null) {
                    filtered.remove(exactMatch);
                    filtered.add(0, exactMatch);
                }
                filterResults.values = filtered;
                filterResults.count = filtered.size();
            } else {
                filterResults.values = allCodes;
                filterResults.count = allCodes.size();
            }
            return filterResults;
        }

        /**
         * Prefix match on the name only; for example, "N" keeps Nebraska, Nevada, New Hampshire and
         * the other names starting with N, in allCodes order.
         */
        private List<String> matchingCodes(String keyword) {
            List<String> filtered = new ArrayList<String>();
            for (String code : allCodes)    {
                String upper = code.toUpperCase();
                if (upper.startsWith(keyword)) {
                    filtered.add(code);
                }
            }
            return filtered;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final void publishResults(CharSequence prefix,
            FilterResults results) {
            // copy and notify
            visibleCodes.clear();
            visibleCodes.addAll((List<String>) results.values);
            notifyDataSetChanged();
        }
    }
}
