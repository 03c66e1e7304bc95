/*
 * Computes the bullet string shown before each paragraph, giving one entry per paragraph in order
 * and null where no bullet shows. Character bullets come straight from the format. Numbered
 * bullets are counted per indent level: a running counter for a level continues only while that
 * level's previous paragraph is a visible, active numbered one with the same style and start
 * value, and the sequence was not broken by a shallower paragraph. hasVisibleText decides which
 * paragraphs count.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Utility class for generating bullet text.
 */
class NumberedBulletText {

    // Computes bullet text for a set of paragraphs
    public static <T extends ParagraphInfo> String[] buildParagraphTexts(
            IGenericEnumerable<T> paragraphs,
            int expectedCount, boolean skipOutline) {
        // Result
        String[] ret = new String[expectedCount];

        // Current bullet number per level
        int[] levels = new int[10];

        // List of previous paragraph seen for each level
        ParagraphInfo[] prevParagraphs = new ParagraphInfo[10];

        // The previous paragraph;
        ParagraphInfo prevParagraph = null;

        // Result index
        int index = 0;

        // Iterate over paragraphs
        Iterator iterator = paragraphs.iterator();
        // Slots are filled in iteration order from index 0, so expectedCount must be at least the
        // number of paragraphs; leftover slots stay null. levels and prevParagraphs have ten
        // entries, one for each bullet level 0 to 9.
        try {
            while (iterator.hasNext()) {
                ParagraphInfo para = (ParagraphInfo) iterator.next();

                // Get paragraph bullet
                BulletInfo bullet = ((ParagraphInfo) para).getBullet();

                String text = null;

                // Get bullet text
                if (!hasVisibleText((ParagraphInfo) para)) {
                    // An invisible paragraph gets no bullet. Only one with bullet type 0 clears
                    // its level's previous paragraph, so a plain paragraph restarts numbering
                    // while an empty numbered paragraph is skipped without breaking the count.
                    text = null;
                    // This paragraph ends the sequence for its level
                    if (bullet.getFormat().getType() == 0) prevParagraphs[bullet.getLevel()] = null;
                } else {

                    switch (bullet.getFormat().getType()) {
                        case 1: {
                            // Character bullet
                            String chrBullet = bullet.getFormat().getBulletChar();
                            // With skipOutline, a multi-character bullet is cut to its first char,
                            // so "ab" gives "a". When the first char is a high surrogate the
                            // string is kept whole, so a surrogate pair is not split.
                            if (skipOutline && chrBullet.length() > 1 && !CharHelper.isHighSurrogate(chrBullet.charAt(0)))
                                text = StringHelper.repeat(chrBullet.charAt(0), 1);
                            else
                                text = chrBullet;
                            break;
                        }
                        case 2: {
                            // Numbered bullet
                            ParagraphInfo prevPara = prevParagraphs[bullet.getLevel()];
                            // Counting continues only if the previous paragraph at this level is
                            // visible, active and numbered with the same style and start value,
                            // and the paragraph just before is at this level or deeper; otherwise
                            // the counter restarts at the start value. With start 1, level 0 gives
                            // 1 and 2, a level 1 item then starts at 1, and the next level 0 item
                            // continues with 3.
                            if (prevPara != null && hasVisibleText((ParagraphInfo)prevPara)
                                    && (prevParagraph == null || bullet.getLevel() <= prevParagraph.getBullet().getLevel())
                                    && (prevPara).getBullet().getFormat().isActive()
                                    && 2 == prevPara.getBullet().getFormat().getType()
                                    && (bullet.getFormat().getNumberedBulletStyle() ==
                                    prevPara.getBullet().getFormat().getNumberedBulletStyle()) &&
                                    bullet.getFormat().getNumberedBulletStartWith()
                                            == prevPara.getBullet().getFormat().getNumberedBulletStartWith())
                                levels[bullet.getLevel()]++;
                            else
                                levels[bullet.getLevel()] = bullet.getFormat().getNumberedBulletStartWith();

                            TextBuilder b = new TextBuilder();
                            BulletNumbering.Formatter numParam = BulletNumbering.getDefaultFormatter();
                            byte style = bullet.getFormat().getNumberedBulletStyle();

                            // A negative style falls back to style 3.
                            if (style < 0)
                                style = 3;

                            // A style past the formatter table keeps the default formatter, and a
                            // style past the format strings gets the bare formatted number.
                            if (style < BulletNumbering.getFormatters().length) {
                                numParam = BulletNumbering.getFormatters()[style];
                            }

                            if (style < BulletNumbering.getFormatStrings().length) {
                                b.appendFormat(BulletNumbering.getFormatStrings()[style], new Object[]{
                                        numParam.format(levels[bullet.getLevel()])
                                });
                            } else {
                                b.append(numParam.format(levels[bullet.getLevel()]));
                            }

                            text = b.toString();
                            break;
                        }
                        default:
                            // Other bullet types get no text; type 0 never reaches this switch
                            // because hasVisibleText rejects it.
                            text = null;
                            break;
                    }

                    // Set the current paragraph as the previous for its level
                    prevParagraphs[bullet.getLevel()] = para;
                }

                // Set the current paragraph as the previous
                prevParagraph = para;

                // Set result item
                ret[index] = text;
                // index advances for every paragraph, bullet or not, so ret lines up with the
                // input.
                index++;
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return ret;
    }

    public static boolean hasVisibleText(ParagraphInfo paragraph)
    {
        // Only paragraphs whose bullet type is above 0 can count as visible, so a paragraph
        // without a bullet always returns false.
        if (paragraph.getBullet().getFormat().getType() > 0)
        {
            // A true hasContent skips the portion scan.
            if (paragraph.hasContent())
            {
                return true;
            }

            Iterator iterator = paragraph.getPortions().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    PortionInfo portion = (PortionInfo) iterator.next();
                    PortionText portionText = TypeHelper.as(portion, PortionText.class);
                    // A portion counts if it has non-empty text or is a PortionText wrapping a
                    // MathPortion, so a paragraph holding only an equation still gets its bullet.
                    // A paragraph with no portions returns false.
                    if (!StringHelper.isNullOrEmpty(portion.getText()) || (portionText != null && TypeHelper.is(portionText.portion, MathPortion.class)))
                    {
                        return true;
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        return false;
    }
}
