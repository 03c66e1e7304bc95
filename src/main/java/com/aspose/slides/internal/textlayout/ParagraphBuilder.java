/*
 * Collects decoded text blocks (FontState) in arrival order and, whenever paragraphs are
 * requested, regroups them into EffectStack paragraphs made of FontSet runs. One pass over the
 * blocks keeps running estimates of font size, character width, row top and row height, and
 * decides for each block whether it continues the current run, starts a new run in the same
 * paragraph, or ends the paragraph. Breaks between rows are decided by comparing indents and
 * matching labels against a fixed list of bullet patterns. That check calls setVisible and
 * setLocked on the stored blocks themselves, not on copies.
 */
package com.aspose.slides.internal.textlayout;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.geometry.Matrix;
import com.aspose.slides.internal.fonts.EffectStack;
import com.aspose.slides.internal.fonts.FontSet;
import com.aspose.slides.internal.contentops.FontState;
import com.aspose.slides.internal.regex.BulletPattern;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.StringUtils;

import java.util.Iterator;

public class ParagraphBuilder implements TextBlockSource {
    @Override
    public final List<FontState> getDecodedTexts() {
        return decodedTexts_ai;
    }

    /**
     * Blocks in the order addDecodedText received them; grouping depends on this order, since each
     * block is compared with the one added just before it.
     */
    private final List<FontState> decodedTexts_ai = new List<FontState>();

    @Override
    public final Matrix getFirstBox() {
        return firstBox_ai;
    }

    @Override
    public final void setFirstBox(Matrix value) {
        firstBox_ai = value;
    }

    private Matrix firstBox_ai;

    @Override
    public final Matrix getSecondBox() {
        return secondBox_ai;
    }

    @Override
    public final void setSecondBox(Matrix value) {
        secondBox_ai = value;
    }

    private Matrix secondBox_ai;

    @Override
    public final List<EffectStack> getParagraphs() {
        // Regroups from scratch on every call, so the result covers all blocks added so far and a
        // new list is built each time.
        return groupIntoParagraphs();
    }

    /**
     * Checked in list order and the first match wins, so a label like "1." always resolves to the
     * digits-and-dot entry; two blocks count as the same bullet kind only when they resolve to the
     * same entry.
     */
    private List<BulletPattern> bulletPatterns = new List<BulletPattern>();

    public ParagraphBuilder() {
        bulletPatterns.addItem(new BulletPattern("^\\."));
        bulletPatterns.addItem(new BulletPattern("^\\d+\\."));
        bulletPatterns.addItem(new BulletPattern("^\\[\\d+\\]"));
        bulletPatterns.addItem(new BulletPattern("^\\d+\\)"));
        bulletPatterns.addItem(new BulletPattern("^[A-Z]\\."));
        bulletPatterns.addItem(new BulletPattern("^[a-z]\\."));
        bulletPatterns.addItem(new BulletPattern("^[A-Z]\\)"));
        bulletPatterns.addItem(new BulletPattern("^[a-z]\\)"));
        bulletPatterns.addItem(new BulletPattern("^[IVXL]+\\."));
        bulletPatterns.addItem(new BulletPattern("^[ivxl]+\\."));
    }

    private boolean isParagraphBreak(FontState textBlock_predecessor, FontState textBlock_current,
                                     FontState textBlock_first, float ambientTextWidth) {
        // The argument order differs from computeParagraphBreak, which takes the current block
        // first.
        boolean result_bool = computeParagraphBreak(textBlock_current, textBlock_predecessor, textBlock_first, ambientTextWidth);
        textBlock_predecessor = null;
        return result_bool;
    }

    /**
     * A missing leftBound always breaks. Otherwise a vertical jump above 2.5 times
     * ambientTextWidth breaks. An indent beyond twice current.getOpacity() breaks only if
     * leftBound is not marked visible, and otherwise marks current locked. An outdent past
     * getOpacity() breaks under the same condition. A start aligned within a quarter of
     * current.getBottom() inherits leftBound's lock, or breaks when both labels have the same
     * bullet kind.
     */
    private boolean computeParagraphBreak(FontState textBlock_current, FontState textBlock_predecessor,
                                          FontState textBlock_leftBound, float ambientTextWidth) {
        boolean flag = false;

        if (textBlock_leftBound == null) {
            flag = true;
        } else {
            // Example: tops 100 and 112 with ambientTextWidth 4 give a distance of 12 against a
            // limit of 10, so the block breaks whatever its indent.
            float verticalDistance = MathUtils.abs(textBlock_current.getTop() - textBlock_predecessor.getTop());
            float normalLineSpacingLimit = multiplyRounded(2.5f, ambientTextWidth);
            float horizontalDistance = textBlock_current.getLeft() - textBlock_leftBound.getLeft();
            float normalHorizontalLimit = multiplyRounded(2f, textBlock_current.getOpacity());
            float horizontalOffsetTolerance = multiplyRounded(0.25f, textBlock_current.getBottom());

            if (verticalDistance > normalLineSpacingLimit) {
                flag = true;
            } else {
                if (horizontalDistance > normalHorizontalLimit) {
                    if (!textBlock_leftBound.isVisible()) {
                        flag = true;
                    } else {
                        textBlock_current.setLocked(true);
                    }
                } else {
                    // Only outdents deeper than the full getOpacity() value land here; shifts
                    // between the tolerance and that depth neither break nor lock.
                    if (horizontalDistance < -textBlock_current.getOpacity()) {
                        if (!textBlock_leftBound.isVisible()) {
                            flag = true;
                        }
                    } else {
                        if (MathUtils.abs(horizontalDistance) < horizontalOffsetTolerance) {
                            if (textBlock_leftBound.isLocked()) {
                                textBlock_current.setLocked(true);
                            } else if (textBlock_leftBound.isVisible()) {
                                BulletPattern pattern1 = matchBulletPattern(textBlock_leftBound);

                                if (pattern1 != null) {
                                    BulletPattern pattern2 = matchBulletPattern(textBlock_current);

                                    // Reference comparison: both labels must resolve to the same
                                    // list entry. For example, "1." and "12." both hit the
                                    // digits-and-dot entry, while "1." and "a)" do not.
                                    if (pattern1 == pattern2) {
                                        flag = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // A block marked visible that later serves as leftBound turns indents into locks instead
        // of breaks, and lets an aligned start break on a matching bullet.
        if (flag) {
            textBlock_current.setVisible(true);
        }

        return flag;
    }

    private BulletPattern matchBulletPattern(FontState block) {
        return findMatchingPattern(block.getName(), bulletPatterns);
    }

    /**
     * Returns null when no pattern matches; the finally block disposes the iterator only if it
     * implements IDisposable, on break and on exceptions alike.
     */
    private BulletPattern findMatchingPattern(String text, List<BulletPattern> patterns) {
        BulletPattern result = null;
        Iterator<BulletPattern> iterator = patterns.iterator();
        try {
            while (iterator.hasNext()) {
                BulletPattern bulletPattern = iterator.next();
                if (bulletPattern.matcher (text).find ()) {
                    result = bulletPattern;
                    break;
                }

            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Rounds the product to three decimals by scaling through double: 2.5 × 11.1111 = 27.77775, ×
     * 1000 = 27777.75, rounded to 27778, giving 27.778.
     */
    private float multiplyRounded(float factor, float value) {
        return (float) (MathUtils.round ((double) factor * (double) value * 1000.0)) / 1000f;
    }

    private boolean overlapsRange(
            float referenceStart,
            float referenceLength,
            float targetPosition,
            float threshold) {
        // True when targetPosition is within 0.1 of referenceStart, or lies in [referenceStart −
        // referenceLength, referenceStart], or when referenceStart lies in [targetPosition −
        // threshold, targetPosition]. Example: start 100, length 10, target 95 falls in the second
        // range.
        return isWithinTolerance(referenceStart, targetPosition, 0.1f) ||
                (targetPosition <= referenceStart && targetPosition >= referenceStart - referenceLength) ||
                (referenceStart <= targetPosition && referenceStart >= targetPosition - threshold);
    }

    private boolean isWithinTolerance(float baseCoordinate, float testCoordinate, float margin) {
        // Both bounds are strict, so a difference of exactly margin is outside.
        return testCoordinate < baseCoordinate + margin && testCoordinate > baseCoordinate - margin;
    }

    /**
     * Groups the collected text blocks into paragraphs.
     *
     * @return the paragraphs that have text
     */
    private List<EffectStack> groupIntoParagraphs() {
        // Flushing wraps the pending paragraphBlocks in a FontSet added to currentParagraph; a
        // paragraph joins the result only when its describe() text is non-empty.
        List<EffectStack> paragraphs = new List<EffectStack>();
        EffectStack currentParagraph = new EffectStack();
        List<FontState> paragraphBlocks = new List<FontState>();
        // The values -1 and -Float.MAX_VALUE mean no previous block or no row yet, and the loop
        // tests for these exact values.
        float previousFontSize = -1f;
        float previousBlockRight = -1f;
        float currentParagraphBottom = -3.4028234663852886E+38F;
        float previousBlockBottom = -1f;
        float previousBlockWidth = -1f;
        // spacingFactor scales the averaged getOpacity() value and spacingFontSizeFactor the
        // averaged per-character width when estimating the gap that counts as a word break.
        float spacingFactor = 0.5f;
        float spacingFontSizeFactor = 0.3f;
        boolean isNewParagraph = true;
        FontState firstBlockInParagraph = null;

        Iterator<FontState> iterator = decodedTexts_ai.iterator();
        try {
            while (iterator.hasNext()) {
                FontState block = iterator.next();
                boolean paragraphCreated = false;
                int labelLength = block.getName().length();
                // Averages with the previous value when one is known: getOpacity() 12 after 10
                // gives (12 + 10) / 2 × 0.5 = 5.5. A zero or NaN value gives Float.MAX_VALUE, so
                // the character-width estimate wins the minimum below.
                float currentFontSize = (block.getOpacity() != 0f && !Float.isNaN(block.getOpacity()))
                        ? (previousFontSize < 0f ? block.getOpacity() : (block.getOpacity() + previousFontSize) / 2f) * spacingFactor
                        : Float.MAX_VALUE;
                // getBottom() divided by the label length gives a per-character width: 30 over 5
                // characters is 6, averaged with a previous 4 gives 5, and × 0.3 gives 1.5.
                float currentCharWidth = previousBlockWidth < 0f ? block.getBottom() / labelLength : (previousBlockWidth + block.getBottom() / labelLength) / 2f;
                float currentCharSpacingBased = currentCharWidth * spacingFontSizeFactor;
                float nextBlockX = -3.4028234663852886E+38F;

                if (previousBlockRight != -1f) {
                    // Takes the smaller estimate: with 5.5 and 1.5 and a previous right edge of
                    // 100, the threshold is 101.5.
                    nextBlockX = currentCharSpacingBased > currentFontSize
                            ? previousBlockRight + currentFontSize
                            : previousBlockRight + currentCharSpacingBased;
                }

                if (paragraphBlocks.size() > 0) {
                    // The last pending block is the previous real block, because any inserted
                    // space is added before the block itself.
                    FontState previousBlock = paragraphBlocks.get_Item(paragraphBlocks.size() - 1);

                    // Only a block outside the current row band is tested for a paragraph break;
                    // previousBlockBottom, the greatest getRight() seen, is the line-spacing
                    // reference.
                    if (!overlapsRange(block.getTop(), block.getRight(), currentParagraphBottom, previousBlockBottom)) {
                        boolean paragraphBreak = isParagraphBreak(previousBlock, block, firstBlockInParagraph, previousBlockBottom);
                        // The block just tested becomes the left bound for the next row's test.
                        firstBlockInParagraph = block;

                        if (paragraphBreak) {
                            currentParagraph.add(new FontSet(paragraphBlocks.toArray(new FontState[0])));
                            if (!StringUtils.isNullOrEmpty(currentParagraph.describe())) {
                                paragraphs.addItem(currentParagraph);
                            }

                            currentParagraph = new EffectStack();
                            paragraphCreated = true;
                        }

                        // Without a break, the row metrics restart from this block; a break keeps
                        // them.
                        if (!paragraphCreated) {
                            previousFontSize = -1f;
                            currentParagraphBottom = -3.4028234663852886E+38F;
                            previousBlockBottom = -1f;
                        }
                    }

                    // Even without a paragraph break, a block that is not on the previous block's
                    // row ends the paragraph.
                    if (!paragraphCreated && !isSameTextRow(previousBlock, block)) {
                        currentParagraph.add(new FontSet(paragraphBlocks.toArray(new FontState[0])));
                        if (!StringUtils.isNullOrEmpty(currentParagraph.describe())) {
                            paragraphs.addItem(currentParagraph);
                        }

                        currentParagraph = new EffectStack();
                        paragraphCreated = true;
                    }

                    // A gap past nextBlockX inserts a space block copying the previous block's
                    // geometry and style, unless that block is already a space or has a null name.
                    if (!paragraphCreated && nextBlockX != -3.4028234663852886E+38F && nextBlockX < block.getLeft() && previousBlock.getName() != null && !StringUtils.areEqual(previousBlock.getName(), " ")) {
                        paragraphBlocks.addItem(new FontState(
                                previousBlock.getLeft(),
                                previousBlock.getTop(),
                                previousBlock.getBottom(),
                                previousBlock.getRight(),
                                " ",
                                previousBlock.getFont(),
                                previousBlock.getWidth(),
                                previousBlock.getColor().copy(),
                                previousBlock.getOpacity()));
                    }

                    // A style change splits the run but keeps the paragraph; the paragraph is
                    // added to the result only when it ends.
                    if (!paragraphCreated && hasStyleChange(previousBlock, block)) {
                        currentParagraph.add(new FontSet(paragraphBlocks.toArray(new FontState[0])));
                        paragraphCreated = true;
                    }

                    // Catches any getWidth() difference that hasStyleChange's one-sided test lets
                    // through, such as an increase.
                    if (!paragraphCreated && previousBlock.getWidth() != block.getWidth()) {
                        currentParagraph.add(new FontSet(paragraphBlocks.toArray(new FontState[0])));
                        paragraphCreated = true;
                    }

                    if (paragraphCreated) {
                        // paragraphCreated also stands for a split run, so pending blocks are
                        // cleared in both cases.
                        paragraphBlocks.clear();
                    }

                    // getFont() is compared by reference; a change restarts the font-size average.
                    if (previousBlock != null && (block.getFont() != previousBlock.getFont() || block.getWidth() != previousBlock.getWidth())) {
                        previousFontSize = -1f;
                    }

                    // Runs only on the second block and makes the first block the initial left
                    // bound, because isNewParagraph is never set back to true.
                    if (isNewParagraph) {
                        firstBlockInParagraph = previousBlock;
                        isNewParagraph = false;
                    }
                }

                // Tracks the greatest top in the current row band.
                if (block.getTop() >= currentParagraphBottom) {
                    currentParagraphBottom = block.getTop();
                }

                // getLeft() + getBottom() serves as the block's right edge for the next gap test.
                previousBlockRight = block.getLeft() + block.getBottom();
                previousBlockBottom = MathUtils.max(previousBlockBottom, block.getRight());
                previousFontSize = block.getOpacity();
                previousBlockWidth = currentCharWidth;
                paragraphBlocks.addItem(block);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Flushes the last run, with the same empty-text filter.
        if (paragraphBlocks.size() > 0) {
            currentParagraph.add(new FontSet(paragraphBlocks.toArray(new FontState[0])));
            if (!StringUtils.isNullOrEmpty(currentParagraph.describe())) {
                paragraphs.addItem(currentParagraph);
            }
        }

        return paragraphs;
    }

    /**
     * Example: first at left 10, top 50, getRight() 12, getBottom() 20; second at left 35, top 55,
     * getBottom() 20 is on the same row, since 10 < 35 < 50 and 50 ≤ 55 ≤ 62.
     */
    private boolean isSameTextRow(FontState first, FontState second) {
        float firstCharTop = first.getTop();
        float firstCharBottom = firstCharTop + first.getRight();
        float maxCharHeight = first.getBottom() + second.getBottom();
        boolean horizontalOverlap = second.getLeft() > first.getLeft() && second.getLeft() < first.getLeft() + maxCharHeight;
        boolean verticalOverlap = firstCharBottom >= second.getTop() && firstCharTop <= second.getTop();

        return horizontalOverlap && verticalOverlap;
    }

    @Override
    public final boolean getFlag() {
        return flag;
    }

    @Override
    public final void setFlag(boolean value) {
        flag = value;
    }

    private boolean flag;

    @Override
    public final void addDecodedText(FontState text) {
        // Rejecting null lets grouping read every block without null checks.
        if (text == null) {
            throw new ArgumentNullException("DecodedText instance for AddText method can not be null.");
        }

        getDecodedTexts().addItem(text);
    }

    @Override
    public final void clear() {
        // Only the blocks are dropped; the boxes and flag keep their values.
        getDecodedTexts().clear();
    }

    /**
     * The width test is one-sided: only a drop of more than 0.1 from block1 to block2 counts.
     */
    private boolean hasStyleChange(FontState block1, FontState block2) {
        return (block1.getWidth() - block2.getWidth()) > 0.1 ||
                !StringUtils.equals(block1.getFont().getFamilyName(), block2.getFont().getFamilyName()) ||
                !ArgbColor.isSame(block1.getColor(), block2.getColor());
    }
}
