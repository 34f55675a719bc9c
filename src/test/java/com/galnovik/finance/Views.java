package com.galnovik.finance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds views on a screen or dialog as a user sees them. */
public final class Views {
    /** The first view of that type in the tree, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Depth-first in child order, and the root itself counts as a match.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first TextView (or button) showing exactly that text, or null. */
    public static TextView withText(View root, String text) {
        // The text must match exactly, with no trimming. Visibility is not checked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the TextView with that id inside the list's row at that position. */
    public static String rowText(RecyclerView list, int position, int id) {
        // getChildAt counts attached rows, so position matches the adapter position only while the
        // first row shown is position 0.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }
}
