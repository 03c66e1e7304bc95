/*
 * Sorts an animation effect, given as an effect ID and subtype, into a numeric class and turns
 * that class back into a preset name. Six static sorted tables do the work: three map an effect ID
 * to its own subtype-to-name table (entrance, emphasis, exit), and three map an effect ID straight
 * to a CodeEntry. getEffectClass searches these tables in a fixed order and returns 0 to 5.
 * getPresetName expects that result for the same ID and subtype, and uses it to pick which table
 * to read.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.ms.System.Strings;

/*package*/class AnimationState extends EffectBase {
    private boolean enabled;

    /**
     * Holds an effect code with either a list of subtype values or a text. Each constructor sets
     * at most one of these and leaves the other null.
     */
    static class CodeEntry {
        public CodeEntry(int code) {
            this.code = code;
            this.ranges = null;
            this.text = null;
        }

        public CodeEntry(int code, int... ranges) {
            this.code = code;
            this.ranges = ranges;
            this.text = null;
        }

        public CodeEntry(int code, String text) {
            this.code = code;
            this.ranges = null;
            this.text = text;
        }

        private final int code;

        public final int getCode() {
            return this.code;
        }

        private final String text;

        public final String getText() {
            return this.text;
        }

        private final int[] ranges;

        public final int[] getRanges() {
            return this.ranges;
        }

        /**
         * Scans the subtype list in order, so the cost grows with its length. Returns false when
         * the entry was built without a list.
         */
        public final boolean containsSubtype(int subtype) {
            if (this.ranges != null) {
                for (int value : this.ranges) {
                    if (value == subtype) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Static tables shared by every instance, keyed by effect ID. These three store one CodeEntry
     * per ID and are checked only for whether the ID is present.
     */
    private static final SortedList<Integer, CodeEntry> simpleEffects = new SortedList<Integer, CodeEntry>();
    private static final SortedList<Integer, CodeEntry> mediaEffects = new SortedList<Integer, CodeEntry>();
    private static final SortedList<Integer, CodeEntry> extraCodes = new SortedList<Integer, CodeEntry>();
    /**
     * Each inner table maps a subtype to a name, sorted by subtype key. getPresetName relies on
     * that sorting when it reads the first value.
     */
    private static final SortedList<Integer, SortedList<Integer, String>> entranceEffects = new SortedList<Integer, SortedList<Integer, String>>();
    private static final SortedList<Integer, SortedList<Integer, String>> emphasisEffects = new SortedList<Integer, SortedList<Integer, String>>();
    private static final SortedList<Integer, SortedList<Integer, String>> exitEffects = new SortedList<Integer, SortedList<Integer, String>>();

    /**
     * Tables are searched in the order entrance, emphasis, exit, simple, media, extra, so an ID
     * found in several tables gets the first matching class. A subtype of 0 matches any listed ID.
     * For example, an ID found in emphasisEffects with subtype 0 returns 1, while the same ID with
     * subtype 7 returns 1 only if 7 is a key in its inner table.
     */
    public static int getEffectClass(int animEffectID, int animEffectSubType) {
        // out-parameter holder shared by the lookups below
        SortedList[] ref = {null};
        {
            SortedList<Integer, String> data = null;
            // tryGetValue writes the found inner table into ref[0], and data takes it from there.
            boolean tresult = entranceEffects.tryGetValue(animEffectID, ref);
            data = ref[0];
            if (tresult) {
                if (animEffectSubType == 0) {
                    return 0;
                } else if (data.containsKey(animEffectSubType)) {
                    return 0;
                }
            }
            ref[0] = data;
        }
        {
            SortedList<Integer, String> data = null;
            boolean tresult = emphasisEffects.tryGetValue(animEffectID, ref);
            data = ref[0];
            if (tresult) {
                if (animEffectSubType == 0) {
                    return 1;
                } else if (data.containsKey(animEffectSubType)) {
                    return 1;
                }
            }
            ref[0] = data;
        }
        {
            SortedList<Integer, String> data = null;
            boolean tresult = exitEffects.tryGetValue(animEffectID, ref);
            data = ref[0];
            if (tresult) {
                if (animEffectSubType == 0) {
                    return 2;
                } else if (data.containsKey(animEffectSubType)) {
                    return 2;
                }
            }
        }
        if (simpleEffects.containsKey(animEffectID)) {
            return 3;
        } else if (mediaEffects.containsKey(animEffectID)) {
            return 4;
        } else if (extraCodes.containsKey(animEffectID)) {
            return 5;
        } else if (animEffectID == 31 && animEffectSubType == 0) {
            return 0;
        }
        throw new PptxException("No approriate effect class type found!");
    }

    /**
     * effectClass picks the branch: 0 to 2 read names from the subtype tables, 3 to 5 build the
     * string from the ID, and any other value throws.
     */
    public static String getPresetName(int animationPresetID, int animationPresetsubType, int effectClass, Shape shape) {
        String str = "";

        switch (effectClass) {
            case 0: //Entrance
                if (animationPresetsubType == 0) {
                    // Subtype 0 names no entry, so the name at index 0 of the sorted values is
                    // used, which belongs to the smallest subtype key.
                    str = (String) entranceEffects.get_Item(animationPresetID).getValues().get_Item(0);
                } else {
                    str = entranceEffects.get_Item(animationPresetID).get_Item(animationPresetsubType);
                }
                break;

            case 1: //Emphasis
                if (animationPresetsubType == 0) {
                    str = (String) emphasisEffects.get_Item(animationPresetID).getValues().get_Item(0);
                } else {
                    str = emphasisEffects.get_Item(animationPresetID).get_Item(animationPresetsubType);
                }
                break;

            case 2: //Exit
                if (animationPresetsubType == 0) {
                    str = (String) exitEffects.get_Item(animationPresetID).getValues().get_Item(0);
                } else {
                    str = exitEffects.get_Item(animationPresetID).get_Item(animationPresetsubType);
                }
                break;
            case 3://Path
            {
                String f = "";
                String b = "";
                String e = "";
                CodeEntry data = simpleEffects.get_Item(animationPresetID);

                str = Strings.concat(new String[]{});
            }
            break;
            case 4://MediaCall
                // Only IDs 55, 56 and 57 are accepted for this class. Any other ID throws, even if
                // mediaEffects holds it.
                switch (animationPresetID) {
                    case 55:
                        str = Strings.concat(new String[]{});
                        break;
                    case 56:
                        str = Strings.concat(new String[]{});
                        break;
                    case 57:
                        str = Strings.concat(new String[]{});
                        break;
                    default:
                        throw new PptxException("Invalid effect type for MediaCall class.");
                }
                break;

            case 5://Ole Action Verbs
                // Only IDs 152, 153 and 154 are accepted here, so an ID found in extraCodes but
                // outside this range still throws.
                switch (animationPresetID) {
                    case 152:
                        str = Strings.concat(new String[]{});
                        break;
                    case 153:
                        str = Strings.concat(new String[]{});
                        break;
                    case 154:
                        str = Strings.concat(new String[]{});
                        break;
                    default:
                        throw new PptxException("Invalid effect type for OLEActionVerbs class.");
                }
                break;
            default:
                throw new PptxException("presetClass not init.");
        }

        return str;
    }

}
