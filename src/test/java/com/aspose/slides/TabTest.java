/*
 * Checks that tabs sort by position, carrying their alignment along, and that the version counter
 * grows with each real change.
 */
package com.aspose.slides;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class TabTest
{
    @Test
    void tabsSortByPosition()
    {
        Tab[] tabs = { new Tab(72, 0), new Tab(18, 1), new Tab(36.5, 2) };
        // Arrays.sort needs Tab to be Comparable; the order must follow position, not construction
        // order.
        Arrays.sort(tabs);
        assertEquals(18, tabs[0].getPosition());
        assertEquals(36.5, tabs[1].getPosition());
        assertEquals(2, tabs[1].getAlignment());
        assertEquals(72, tabs[2].getPosition());
    }

    @Test
    void versionChangesWithPositionAndAlignment()
    {
        Tab tab = new Tab(10, 0);
        long start = tab.getVersion();
        tab.setAlignment(1);
        long afterAlignment = tab.getVersion();
        tab.setPosition(20);
        assertTrue(afterAlignment > start);
        assertTrue(tab.getVersion() > afterAlignment);
        assertEquals(20, tab.getPosition());
        long afterPosition = tab.getVersion();
        // Setting the position it already has is expected to leave the version unchanged.
        tab.setPosition(20);
        assertEquals(afterPosition, tab.getVersion());
    }
}
