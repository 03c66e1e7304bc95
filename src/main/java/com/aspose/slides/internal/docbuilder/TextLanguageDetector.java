/*
 * Works out which language id dominates a set of text frames. Across every portion of every
 * paragraph, portions that pass containsDigit are counted under their language id, with a null or
 * empty id counted as "empty"; mostFrequentLanguage then picks the highest count while never
 * choosing "empty". findLanguageName separately maps a code to its display name from all known
 * languages.
 */
package com.aspose.slides.internal.docbuilder;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.IParagraph;
import com.aspose.slides.IPortion;
import com.aspose.slides.ITextFrame;
import com.aspose.slides.internal.languages.LanguageInfo;
import com.aspose.slides.internal.languages.LanguageSet;
import com.aspose.slides.internal.regex.RegexUtil;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

public class TextLanguageDetector {
    public static String findLanguageName(String languageId) {
        for (LanguageInfo language : LanguageInfo.forSet(LanguageSet.ALL)) {
            if (StringHelper.equalsWithComparison(language.getCode(), languageId, (short) 3)) {
                return language.getName();
            }
        }
        // No code matched under comparison mode 3, so the result is an empty string rather than
        // null.
        return StringHelper.EMPTY;
    }

    public static String detectDominantLanguage(ITextFrame[] textFrames) {
        Dictionary<String, Integer> languageCount = new Dictionary<>();

        for (ITextFrame textFrame : textFrames) {
            Iterator iterator = textFrame.getParagraphs().iterator();
            try {
                while (iterator.hasNext()) {
                    countLanguages((IParagraph) iterator.next(), languageCount);
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        return mostFrequentLanguage(languageCount);
    }

    public static boolean containsDigit(String text) {
        // Each character left after the regex replacement is checked with CharHelper.isDigit; an
        // empty result returns false.
        for (int i = 0; i < RegexUtil.replace(text, "", StringHelper.EMPTY).length(); i++) {
            if (CharHelper.isDigit(RegexUtil.replace(text, "", StringHelper.EMPTY).charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static void countLanguages(IParagraph paragraph, Dictionary<String, Integer> languageCount) {
        Iterator iterator = paragraph.getPortions().iterator();
        try {
            while (iterator.hasNext()) {
                IPortion portion = (IPortion) iterator.next();
                // Portions without a digit add nothing, so a frame of plain words can leave the
                // dictionary empty.
                if (containsDigit(portion.getText())) {
                    String lang = StringHelper.isNullOrEmpty(portion.getPortionFormat().getLanguageId()) ?
                            "empty" : portion.getPortionFormat().getLanguageId();
                    if (!languageCount.containsKey(lang)) {
                        // A first sighting inserts 0 so the increment below always finds the key.
                        languageCount.addItem(lang, 0);
                    }
                    languageCount.set_Item(lang, languageCount.get_Item(lang) + 1);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private static String mostFrequentLanguage(Dictionary<String, Integer> languageCount) {
        String mostFrequent = StringHelper.EMPTY;
        // Starting at 0 with a strict greater-than means an empty or all-"empty" dictionary
        // returns an empty string.
        int maxCount = 0;

        Iterator iterator = languageCount.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String lang = (String) iterator.next();
                // Ties keep the key met first: with counts en-US 3, empty 5 and de-DE 3, "empty"
                // is skipped and whichever three comes first in key order wins.
                if (!"empty".equals(lang) && languageCount.get_Item(lang) > maxCount) {
                    maxCount = languageCount.get_Item(lang);
                    mostFrequent = lang;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return mostFrequent;
    }
}
