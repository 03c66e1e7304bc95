/*
 * Keeps a root paragraph format plus up to nine list-level formats for one text style, and tracks
 * a version so callers can detect changes. Slot 0 holds the root and slot i + 1 holds level i.
 * Methods that take a level apply that offset, while resetLevel, setLevelFormat and the style-copy
 * methods index slots directly. Each method that replaces or merges slots, apart from clearLevels,
 * bumps an internal counter, and computeVersion adds the formats' own versions to that counter.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.ChangeSet;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;

final class ParagraphFormatLevels {
    private final ParagraphFormat []levelFormats;
    private ChangeSet<Integer> changeSet = new ChangeSet<Integer>();
    private final TextStyle textStyle;

    private long version;

    ParagraphFormatLevels(ParagraphFormat rootFormat, TextStyle textStyle) {
        this.textStyle = textStyle;
        this.changeSet = new ChangeSet<Integer>();
        // Ten slots hold the root and levels 0 through 8; level slots stay null until created.
        levelFormats = new ParagraphFormat[10];
        levelFormats[0] = rootFormat;
    }

    /**
     * level runs from -1, which returns the root, up to 8.
     */
    public final IParagraphFormat getLevelFormat(int level) {
        return levelFormats[level + 1];
    }

    public final IParagraphFormat getRootFormat() {
        return levelFormats[0];
    }

    final ParagraphFormat []getFormats() {
        return levelFormats;
    }

    final ChangeSet<Integer> getChangeSet() {
        return changeSet;
    }

    final void copyChangesTo(ChangeSet<Integer> target) {
        target.addAll(changeSet);
    }

    /**
     * index is a raw slot number, so 0 replaces the root.
     */
    final void resetLevel(int index) {
        levelFormats[index] = new ParagraphFormat(textStyle);
        incrementVersion();
    }

    final void setLevelFormat(int i, ParagraphFormat paragraphFormat) {
        levelFormats[i] = new ParagraphFormat(paragraphFormat, textStyle);
        incrementVersion();
    }

    /**
     * Copies slot by slot from value's array, reusing existing formats and clearing any slot that
     * is null in value, the root included.
     */
    final void applyStyle(TextStyle value) {
        for (int i = 0; i < value.getLevelFormats().length; ++i) {
            if (value.getLevelFormats()[i] != null) {
                if (levelFormats[i] == null) {
                    levelFormats[i] = new ParagraphFormat(textStyle);
                }

                levelFormats[i].assignFrom(value.getLevelFormats()[i]);
            } else {
                levelFormats[i] = null;
            }
        }
        incrementVersion();
    }

    /**
     * Loads the root from the source's default paragraph format and levels 0 to 8 into slots 1 to
     * 9; a level the source lacks leaves its slot null. The root slot must already be set.
     */
    final void copyFromSource(EffectiveTextStyle source) {
        levelFormats[0].loadEffective((ParagraphEffectiveData)source
                .getDefaultParagraphFormat());

        for (int i = 0; i <= 8; i++) {
            ParagraphEffectiveData v = source.getEffectiveLevel(i);
            if (v != null) {
                if (levelFormats[i + 1] == null) {
                    levelFormats[i + 1] = new ParagraphFormat(textStyle);
                }

                levelFormats[i + 1].loadEffective(v);
            } else {
                levelFormats[i + 1] = null;
            }
        }
        incrementVersion();
    }

    final void applyStyleLevels(TextStyle value) {
        for (int i = 0; i < value.getLevelFormats().length; ++i) {
            if (value.getLevelFormats()[i] != null) {
                if (levelFormats[i] == null) {
                    levelFormats[i] = new ParagraphFormat(textStyle);
                }

                levelFormats[i].copyValuesFrom((IParagraphFormat) value.getLevelFormats()[i]);
            } else {
                levelFormats[i] = null;
            }
        }
        incrementVersion();
    }

    /**
     * Unlike applyStyle, a null slot in value leaves the existing slot untouched; only slots that
     * value sets are merged or created.
     */
    final void mergeStyle(TextStyle value) {
        TextStyle formatFrom = textStyle;

        for (int i = 0; i < value.getLevelFormats().length; ++i) {
            if (value.getLevelFormats()[i] != null) {
                if (levelFormats[i] != null) {
                    levelFormats[i].mergeFrom(value.getLevelFormats()[i]);
                } else {
                    levelFormats[i] = new ParagraphFormat(value.getLevelFormats()[i],
                            formatFrom);
                }
            }
        }
        incrementVersion();
    }

    final IParagraphFormat getOrCreateLevel(int i) {
        if (levelFormats[i + 1] == null) {
            resetLevel(i + 1);
        }

        return levelFormats[i + 1];
    }

    final ParagraphFormat mergeWithRoot(ParagraphFormat format) {
        if (format == null) {
            // With no format to merge, this returns a copy of the root.
            return getLevelCopy(-1);
        }

        return levelFormats[0].mergeWith(format);
    }

    final ParagraphFormat mergeLevel(int i, ParagraphFormat format) {
        if (format == null) {
            return getLevelCopy(i);
        }

        if (levelFormats[i + 1] != null) {
            return levelFormats[i + 1].mergeWith(format);
        } else {
            // When the level is empty, format itself is returned, not a copy.
            return format;
        }
    }

    final ParagraphFormat getLevelCopy(int i) {
        if (levelFormats[i + 1] != null) {
            return new ParagraphFormat(levelFormats[i + 1], textStyle);
        }
        return null;
    }

    /**
     * Keeps the root and does not bump the version counter.
     */
    final void clearLevels() {
        for (int i = 0; i < 9; i++) {
            levelFormats[i + 1] = null;
        }
    }

    /**
     * Compares slot by slot, root included; a slot that is set on only one side makes the result
     * false.
     */
    final boolean matchesStyle(TextStyle textStyleFrom) {
        for (int i = 0; i < textStyleFrom.getLevelFormats().length; i++) {
            ParagraphFormat level1 = textStyleFrom.getLevelFormats()[i];
            ParagraphFormat level2 = levelFormats[i];

            if (level1 != null) {
                if (level2 == null || !level2.equalsFormat((IParagraphFormat) level1)) {
                    return false;
                }
            } else if (level2 != null) {
                return false;
            }
        }

        return true;
    }

    private void incrementVersion() {
        version = (version + 1);
    }

    /**
     * Adds the counter and each present format's version modulo 2^32, so a change inside any level
     * format also changes the result. Example: a counter of 3 with formats at versions 5 and 7
     * gives 15.
     */
    final long computeVersion() {
        long result = version;
        for (ParagraphFormat t : levelFormats) {
            if (t != null) {
                result = ((result & 0xffffffffL) + (t.getVersion() & 0xffffffffL)) & 0xffffffffL;
            }
        }

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        TextStyle other = com.aspose.slides.internal.casting.TypeHelper
                .as(obj, TextStyle.class);
        if (other == null) {
            return false;
        }

        for (int i = 0; i < levelFormats.length; i++) {
            if (!ObjectHelper.areEqual(levelFormats[i], other.getLevelFormats()[i])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return StringHelper.concat(new String[]{});
    }
}
