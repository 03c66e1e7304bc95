/*
 * Splits a string into runs where both the digit/non-digit class and the Unicode script stay the
 * same, and appends each run as a TextRun to the caller's list. Walking by code point, it tracks
 * UTF-16 offsets so surrogate pairs stay whole inside one run. An empty or null string adds
 * nothing.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.unicode.CharHelper;
import com.aspose.slides.ms.System.StringHelper;

class TextRun {
    public final String text;
    /**
     * True for runs of digits: addRun receives the inverse of the local non-digit flag.
     */
    public boolean isNumber;
    public final byte script;
    public TextStyleState properties = new TextStyleState();

    private TextRun(String text, boolean isNumber, byte script) {
        this.text = text;
        this.isNumber = isNumber;
        this.script = script;
    }

    @Override
    public String toString() {
        return text;
    }

    public static void splitIntoRuns(String charSequence, IGenericList<TextRun> runs) {
        if (StringHelper.isNullOrEmpty(charSequence))
            return;

        List<CharInfo> str = new List<CharInfo>(new CharacterSequence(charSequence));
        // Starts in the non-digit class with the first character's script, so a string that opens
        // with a digit triggers an empty split, which addRun drops.
        boolean lastIsNumber = true;
        byte lastScript = CharHelper.getScript(str.get_Item(0).getCodePoint());
        int lastRunStartIndex = 0;
        int chId = 0;
        for (int i = 0; i < str.size(); i++) {
            CharInfo ch = str.get_Item(i).normalized();

            // The local flag is true for non-digits. For "ab12", if all four characters share one
            // script, the class flips at offset 2, giving "ab" (not a number) and later "12" (a
            // number).
            boolean isNumber = !CharHelper.isDigit(ch.character);
            // Character 8722 directly after character 61 is forced into the non-digit class; the
            // earlier character is checked unnormalized.
            if (ch.character == 8722 && i != 0 && str.get_Item(i - 1).character == 61)
                isNumber = true;

            byte script = CharHelper.getScript(ch.getCodePoint());

            if (isNumber != lastIsNumber || script != lastScript) {
                addRun(charSequence, lastRunStartIndex, chId, !lastIsNumber, lastScript, runs);
                lastIsNumber = isNumber;
                lastScript = script;
                lastRunStartIndex = chId;
            }


            // chId counts UTF-16 units, while i counts characters, so substrings are cut at the
            // right offsets.
            chId += ch.isSurrogatePair ? 2 : 1;

        }
        // Emits the last run, ending at the string's full length.
        addRun(charSequence, lastRunStartIndex, charSequence.length(), !lastIsNumber, lastScript, runs);
    }

    private static void addRun(String charSequence, int lastRunStartIndex, int chId, boolean b, byte lastScript, IGenericList<TextRun> runs) {
        // Skips empty ranges, such as the zero-length split made when the first character is a
        // digit.
        if (lastRunStartIndex >= chId)
            return;
        runs.addItem(new TextRun(StringHelper.substring(charSequence, lastRunStartIndex, chId - lastRunStartIndex), b, lastScript));
    }

}
