/*
 * Tracks entries of (integer position, double value, element list) and keeps indexes to the lowest
 * and highest positions and to the current entry, which has the lowest value seen. bestIndex
 * starts at the current entry and can then be moved by advanceBy. commit retires the current list
 * into keysPrev and starts an empty one, optionally remembering the current position. rebuildIndex
 * then merges the retired entries into the new list by position, so it expects at least one entry
 * to have been added after commit.
 */
package com.aspose.slides.internal.breaking;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.layout3.SlideRenderOptions;

public class LineSpacingTracker {
    private List<LineEntry> keys = new List<LineEntry>();

	/**
	 * Entries retired by commit; rebuildIndex empties it from the front.
	 */
	private List<LineEntry> keysPrev = new List<LineEntry>();

    private int minIndex;

    private int currentIndex = -1;

    private int maxIndex;

    private int bestIndex;

    /**
     * Position saved by commit(true). The value 0 means "none", so a saved position of 0 cannot be
     * told apart from no saved position.
     */
    private int savedKey;

    /**
     * The first entry sets every index to 0. Later entries become current and best only when their
     * value is strictly lower, and they update the minimum or maximum index by position. For
     * example, adding (5, 2.0), (3, 1.0) and then (8, 1.5) leaves current at index 1, min at index
     * 1 and max at index 2.
     */
    public final void addEntry(int key, double target) {
        keys.addItem(new LineEntry(key, target));

        if (keys.size() == 1) {
            minIndex = 0;
            currentIndex = 0;
            maxIndex = 0;
            bestIndex = 0;
        }
        else {
            if (target < keys.get_Item(currentIndex).getValue()) {
                currentIndex = keys.size() - 1;
                bestIndex = currentIndex;
            }

            if (key < keys.get_Item(minIndex).getPosition()) {
                minIndex = keys.size() - 1;
            }

            if (key > keys.get_Item(maxIndex).getPosition()) {
                maxIndex = keys.size() - 1;
            }
        }
    }

    public final void commit(boolean bind) {
        if (bind) {
            savedKey = getCurrentValue();
        }
        else {
            savedKey = 0;
        }

		keysPrev = keys;
        keys = new List<LineEntry>();
    }

    public final void rebuildIndex() {
        int i = 0;
        LineEntry key;
		while (keysPrev.size() > 0) {
			key = keysPrev.get_Item(0);
			keysPrev.removeAt(0);

            // An entry below the minimum is prepended, so every stored index moves up by one. An
            // entry above the maximum is appended and becomes the maximum. Any other entry must
            // match an existing position, found by scanning forward from i, and replaces it;
            // otherwise the rebuild stops and leaves the rest of keysPrev unmerged.
            if (key.getPosition() < getMinValue()) {
                keys.insertItem(0, key);
                minIndex = 0;
                currentIndex++;
                maxIndex++;
                bestIndex++;
            }
            else if (key.getPosition() > getMaxValue()) {
                keys.insertItem(keys.size(), key);
                maxIndex = keys.size() - 1;
                i = maxIndex;
            }
            else {
                while (i < maxIndex && getPosition(i) < key.getPosition()) {
                    i++;
                }

				if (getPosition(i) != key.getPosition()) {
                    return;
                }
                keys.set_Item(i, key);
            }

            // Without a saved position, a lower value makes the entry at i current. With a saved
            // position, only the entry at that position does.
            if (savedKey == 0 && getValue(currentIndex) > key.getValue() ||
                savedKey != 0 && key.getPosition() == savedKey) {
                currentIndex = i;
                bestIndex = currentIndex;
            }
        }
    }

    public final void addElement(SlideRenderOptions key, int lines) {
        keys.get_Item(lines).addElement(key);
    }

    public final int getMinValue() {
        return getPosition(minIndex);
	}

    public final int getCurrentValue() {
        return getPosition(currentIndex);
	}

    public final int getMaxValue() {
        return getPosition(maxIndex);
	}

    public final int getBestValue() {
        return getPosition(bestIndex);
    }

    public final int getPosition(int lines) {
        return keys.get_Item(lines).getPosition();
    }

    public final double getValue(int lines) {
        return keys.get_Item(lines).getValue();
    }

    /**
     * Reads from the best entry. Elements are inserted at the front, so index 0 is the most
     * recently added.
     */
    public final SlideRenderOptions getElement(int lines) {
        return keys.get_Item(bestIndex).getElement(lines);
    }

    /**
     * Moves best by lines only if the target stays within the minimum and maximum positions and
     * the entry at that index has exactly the expected position; otherwise it returns 0 and leaves
     * best unchanged. For example, with positions 3, 4, 5 and best at 3, advanceBy(2) finds 5 at
     * index 2 and returns 2.
     */
    public final int advanceBy(int lines) {
        if (lines < getMinValue() - getBestValue() ||
            lines > getMaxValue() - getBestValue() ||
            getPosition(bestIndex + lines) != getBestValue() + lines) {
            return 0;
        }
        bestIndex += lines;
        return lines;
    }

    private static class LineEntry {
        public LineEntry(int position, double value) {
            this.position = (position);
            this.value = (value);

            elements = new List<SlideRenderOptions>(position);
        }

        private List<SlideRenderOptions> elements;

        public final int getPosition() {
            return position;
        }

        private int position;

        public final double getValue() {
            return value;
        }

        private double value;

        public final void addElement(SlideRenderOptions key) {
            elements.insertItem(0, key);
        }

        public final SlideRenderOptions getElement(int lines) {
            return elements.get_Item(lines);
        }
    }
}
