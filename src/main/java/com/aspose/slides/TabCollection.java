/*
 * Keeps a paragraph's tabs sorted by compareTo and bumps a version counter on every change.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

/**
 * The tab stops of a paragraph, kept in order of position, one at each position.
 */
class TabCollection {
    private final List<Tab> tabs = new List<Tab>();
    private long version;

    /**
     * Puts the tab at its place by position; a tab already held is moved there.
     */
    final void add(Tab tab) {
        // Taking the tab out first means re-adding a held tab moves it instead of holding it
        // twice.
        tabs.removeItem(tab);
        int index = 0;
        // Stops at the first tab not less than the new one, so it goes before any equal tab: with
        // positions 10, 20, 30, a new 20 lands at index 1.
        while (index < tabs.size() && tabs.get_Item(index).compareTo(tab) < 0)
            index++;
        tabs.insertItem(index, tab);
        onTabChanged();
    }

    /**
     * Removes the tab standing at the position that a held tab moves to.
     */
    final void updatePosition(double position) {
        for (int i = 0; i < tabs.size(); i++) {
            // Exact double comparison; only the first tab at that position is removed, and with no
            // match neither the list nor the version changes.
            if (tabs.get_Item(i).getPosition() == position) {
                tabs.removeAt(i);
                onTabChanged();
                return;
            }
        }
    }

    /**
     * A held tab changed.
     */
    final void onTabChanged() {
        version++;
    }
}
