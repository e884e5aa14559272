/*
 * Gives a WheelView a list of name strings by index, with a range check on reads and the longest
 * name's length for sizing.
 */
package com.veltezo.healthambassador.view.wheel;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter over a list of names (provinces, cities or districts).
 */
public class AddressAdapter implements WheelAdapter {

    private final List<String> items;

    public AddressAdapter(List<String> items) {
        // A null list becomes an empty one. Any other list is kept as given, so later edits to it
        // show through.
        this.items = items == null ? new ArrayList<String>() : items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (String s : items) {
            // Null entries are skipped, and an empty list gives 0.
            if (s != null && s.length() > max) {
                max = s.length();
            }
        }
        return max;
    }
}
