/*
 * Captures the style of a text run together with its layout bounds, a baseline point and a growing
 * character buffer. Keys are compared with equalsKey, and a matching key can be extended with
 * appendText. Style values are taken once from the TextParam in the constructor. Afterwards only
 * the buffer, the width of the bounds and the Y of the baseline point change, through appendText
 * and addLineSpacing.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.ms.System.StringHelper;

final class TextRunKey {
    private final ArgbColor fillKey;
    private final ArgbColor lineKey;
    private final ArgbColor effectKey;

    private final String fontName;

    private final boolean boldFlag;
    private final boolean italicFlag;
    private final boolean underlineFlag;
    private final boolean strikeFlag;
    private final boolean capsFlag;
    private final boolean smallCapsFlag;
    private final boolean kerningFlag;
    private final boolean spacingFlag;
    private final boolean hasHyperlink;

    private final float baseSize;
    private final float scaleFactor;

    private final TextParam textParam;
    private final CharBuffer textBuffer;
    private Bounds layoutInfo;
    private PointF lineMetrics;
    private String text;
    private boolean flag;

    /**
     * The three colors and the bounds are written into fresh instances created here, while param
     * itself is kept by reference.
     */
    public TextRunKey(String characters, Bounds bounds, TextParam param, String text, boolean flagFlag) {
        this.fillKey = new ArgbColor();
        this.lineKey = new ArgbColor();
        this.effectKey = new ArgbColor();
        this.layoutInfo = new Bounds();
        this.lineMetrics = new PointF();
        this.textBuffer = new CharBuffer(characters);
        bounds.copyTo(layoutInfo);
        this.text = text;

        textParam = param;
        createLineOrigin(bounds.copy(), textParam).copyTo(lineMetrics);

        param.getFillColor().copyTo(fillKey);
        param.getTextColor().copyTo(lineKey);
        param.matrix.copyTo(effectKey);

        this.fontName = param.getName();

        this.boldFlag = param.isBold();
        this.italicFlag = param.isItalic();
        this.underlineFlag = param.hasShadow();
        this.strikeFlag = param.isFlagged();
        this.capsFlag = param.hasReflection();
        this.smallCapsFlag = param.hasGlow();
        this.kerningFlag = param.hasInnerShadow();
        this.spacingFlag = param.isUnderline();

        this.hasHyperlink = (param.getLineFormatEffective() != null)
                && param.getLineFormatEffective().isSet()
                && (param.getLineFormatEffective().getIndex() != -1);
        this.baseSize = param.getPixelSize();
        this.scaleFactor = param.getSpacing();
        this.flag = flagFlag;
    }

    /**
     * Two keys match when all three colors, the font name, the compared flags, base size, scale
     * factor and the Y of the bounds are equal. X, width, the buffered characters, text,
     * hasHyperlink and the constructor flag are not compared. So a key that has grown through
     * appendText still matches a new key on the same line with the same style.
     */
    public final boolean equalsKey(TextRunKey k) {
        boolean fillMeets = ArgbColor.areEqual(fillKey, k.fillKey);
        boolean textMeets = ArgbColor.areEqual(lineKey, k.lineKey);
        boolean effectsMeet = ArgbColor.areEqual(effectKey, k.effectKey);
        boolean fontMeets = StringHelper.areEqual(fontName, k.fontName);
        boolean boldMeets = boldFlag == k.boldFlag;
        boolean italicsMeet = italicFlag == k.italicFlag;
        boolean underlineMeet = underlineFlag == k.underlineFlag;
        boolean strikeMeet = strikeFlag == k.strikeFlag;
        boolean capMeet = capsFlag == k.capsFlag;
        boolean smallCapMeet = smallCapsFlag == k.smallCapsFlag;
        boolean spacingMeet = spacingFlag == k.spacingFlag;
        boolean baseSizeMeet = baseSize == k.baseSize;
        // Comparing only Y lets runs at different horizontal positions on the same line match.
        boolean yOffsetMeet = layoutInfo.getY() == k.layoutInfo.getY();
        // Sizes use exact float equality, so values that differ only by rounding do not match.
        boolean scaleMeet = scaleFactor == k.scaleFactor;
        return fillMeets && textMeets && effectsMeet && fontMeets && boldMeets &&
               italicsMeet && underlineMeet && strikeMeet && capMeet && smallCapMeet &&
               spacingMeet && baseSizeMeet && yOffsetMeet && scaleMeet;
    }

    public final Bounds getLayoutInfo() {
        return layoutInfo;
    }

    public final TextParam getTextParam() {
        return textParam;
    }

    public final PointF getLineMetrics() {
        return lineMetrics;
    }

    public final ArgbColor getFillKey() {
        return fillKey;
    }

    public final ArgbColor getLineKey() {
        return lineKey;
    }

    public final ArgbColor getEffectKey() {
        return effectKey;
    }

    public final String getFontName() {
        return fontName;
    }

    public final boolean isBold() {
        return boldFlag;
    }

    public final boolean isItalic() {
        return underlineFlag;
    }

    public final boolean isUnderline() {
        return strikeFlag;
    }

    public final boolean isStrike() {
        return capsFlag;
    }

    public final boolean isCaps() {
        return smallCapsFlag;
    }

    public final boolean isSmallCaps() {
        return spacingFlag;
    }

    public final boolean hasLink() {
        return hasHyperlink;
    }

    public final float getBaseSize() {
        return baseSize;
    }

    public final boolean isKerning() {
        return kerningFlag;
    }

    public final String getText() {
        return text;
    }

    public final boolean isFlagged() {
        return flag;
    }

    public final String getTextBuffer() {
        return textBuffer.toString();
    }

    /**
     * Moves only the baseline point. layoutInfo keeps its Y, so equalsKey results do not change.
     */
    public final void addLineSpacing(float dy) {
        lineMetrics.setY(lineMetrics.getY() + dy);
    }

    /**
     * Grows the key in place: the character is appended and the bounds widen by advance, while X
     * and Y stay put. For example, width 10 plus advance 4 gives 14.
     */
    public final void appendText(String character, float advance) {
        textBuffer.append(character);
        layoutInfo.setWidth(layoutInfo.getWidth() + advance);
    }

    /**
     * Starts at the bounds' location and subtracts escapement / 100 times the height from Y. For
     * example, escapement 30 and height 20 lower Y by 6, while a negative escapement raises it.
     */
    private PointF createLineOrigin(Bounds bounds, TextParam param) {
        PointF lineMetrics = new PointF(bounds.getLocation().getX(), bounds.getLocation().getY());
        lineMetrics.setY(lineMetrics.getY() - (param.getEscapement() / 100.0F) * param.getHeight());
        return lineMetrics;
    }
}
