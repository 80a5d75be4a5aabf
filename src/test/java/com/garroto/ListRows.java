package com.garroto;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Pressing a list row by what it shows, as a person picks it. */
public final class ListRows {

    /** Presses the row of the list (on the screen on top) that shows the text; the list's item click runs. */
    public static void press(AppSession session, int listId, String text) {
        ListView list = (ListView) session.screen().findViewById(listId);
        // Only rows already laid out are searched; a row scrolled out of view is not found
        // (Fields.pressRow scrolls first).
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // Children count from the first visible row, so the adapter position adds that
                // offset: child 2 with first visible 5 is position 7.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                session.settle();
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + session.texts());
    }

    /** The texts inside one view, top to bottom. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) {
            // Trimmed, so padding spaces do not spoil an exact match.
            texts.add(((TextView) view).getText().toString().trim());
        }
        // The view's own text comes before its children's, depth first, so the order follows the
        // layout.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private ListRows() {
    }
}
