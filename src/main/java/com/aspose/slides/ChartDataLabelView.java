/*
 * Sizes and styles the text box of a chart data label, taking its text, paint, metrics, rotation,
 * margins, fill, line and effects from the DataLabelSource it wraps. The label text is built
 * lazily from the owner and cached. onApplySize either measures the text freely or, when the label
 * has a fixed fractional width and height, cuts it at separators until it fits and caches the
 * shorter text. The truncated flag set while sizing is read when configureShape copies formatting
 * onto the AutoShape.
 */
package com.aspose.slides;

import com.aspose.slides.internal.graphics.ArgbColor;
import com.aspose.slides.internal.graphics.TextMetrics;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ArrayExtensions;
import com.aspose.slides.ms.System.DoubleExtensions;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.SingleExtensions;
import com.aspose.slides.ms.System.StringExtensions;

import java.util.Iterator;

abstract class ChartDataLabelView extends AutoShapeText {
    private final DataLabelSource owner;
    /**
     * Characters at which fitTextToHeight prefers to cut: space, hyphen, carriage return and line
     * feed.
     */
    private char[] separators = new char[]{' ', '-', '\r', '\n'};
    /**
     * Set once fitTextToHeight has shortened the text; configureShape then leaves out the owner's
     * full text frame.
     */
    private boolean truncated;
    /**
     * Cached label text; null means not yet built, and setText replaces it.
     */
    private String text;

    protected abstract String getDefaultText();

    /**
     * Despite the name, returns the label text. The first call builds the owner's label text and
     * falls back to getDefaultText when that is null or empty; later calls return the cached value
     * until setText changes it. If the default is also null, the cache stays empty and the build
     * repeats on the next call.
     */
    public final String isEffectivelyVisible() {
        if (text == null) {
            String text = owner.buildLabelText().getText();
            if (!StringExtensions.isNullOrEmpty(text)) {
                this.text = text;
            } else {
                this.text = getDefaultText();
            }
        }
        return this.text;
    }

    public final void setText(String value) {
        text = value;
    }

    @Override
    public boolean isVisible2() {
        return owner.hasVisibleContent();
    }

    /**
     * Returns the top margin from getSortedDescendants, which is 1.5 when the label's top margin
     * is NaN.
     */
    public final float getEffectivePriority() {
        Offset2 offset = this.getSortedDescendants();
        return offset.top;
    }

    protected ChartDataLabelView(DataLabelSource owner) {
        this.owner = owner;
    }

    /**
     * Looks up the separator in three steps, treating null or empty as missing: first the label's
     * own format, then the default data label format of the labels reached through getPosition4,
     * then defaultValue.
     */
    protected final String getSeparator2(String defaultValue) {
        DataLabel dataLabel = this.owner.getDataLabel();
        String separator = dataLabel.getDataLabelFormat().getSeparator();
        if (StringExtensions.isNullOrEmpty(separator)) {
            separator = dataLabel.getPosition4().getLabels().getDefaultDataLabelFormat().getSeparator();
        }

        if (StringExtensions.isNullOrEmpty(separator)) {
            separator = defaultValue;
        }

        return separator;
    }

    @Override
    protected ArgbColor getTextStyle() {
        return this.owner.getTextPaint();
    }

    @Override
    protected TextMetrics markNeedsLayout() {
        return this.owner.getTextMetrics();
    }

    final TextMetrics getTextFormatting() {
        return this.markNeedsLayout();
    }

    @Override
    protected float getAngle() {
        return this.owner.getRotation();
    }

    @Override
    protected void configureShape(AutoShape shape) {
        this.applyTextFormat(this.owner.getDataLabel().getTextFormat());
        if (!StringExtensions.isNullOrEmpty(this.owner.buildLabelText().getText())) {
            // After fitTextToHeight has shortened the text, copying the owner's frame would bring
            // the full text back, so the copy is skipped.
            if (!this.truncated) {
                shape.getTextFrameInternal().copyFrom((ITextFrame) this.owner.buildLabelText());
            }

            shape.getTextFrame().getTextFrameFormat().setTextVerticalType((byte) -1);
        }

        // The margins are turned into insets by the margin helper of the shape's text frame
        // format.
        Offset2 margin = this.getSortedDescendants().copy();
        TextFrameFormat textFrameFormat = (TextFrameFormat) shape.getTextFrameInternal().getTextFrameFormat();
        Insets padding = textFrameFormat.getMarginHelper().toInsets(margin.toRect().copy()).copy();
        // A label with both a width and a height set gets no vertical insets, which leaves the
        // whole fixed height to the text.
        if (!SingleExtensions.isNaN(this.owner.getDataLabel().getWidth()) && !SingleExtensions.isNaN(this.owner.getDataLabel().getHeight())) {
            padding.y = 0.0D;
            padding.height = 0.0D;
        }

        textFrameFormat.setInsets(padding.copy());
        textFrameFormat.setAnchoringType((byte) 1);
        ((FillFormat) shape.getFillFormat()).assign(this.owner.getEffectiveFill());
        ((LineFormat) shape.getLineFormat()).assign(this.owner.getEffectiveLine());
        ((EffectFormat) shape.getEffectFormat()).assign(this.owner.getEffectiveEffect());
        // Copies the label's portion effects onto every portion of labelShape's text, but only
        // when that effect format is not marked as having no effects. Iterators that are
        // IDisposable are disposed in the finally blocks.
        Iterator paragraphIterator = this.labelShape.getTextFrame().getParagraphs().iterator();

        try {
            while (paragraphIterator.hasNext()) {
                IParagraph p = (IParagraph) paragraphIterator.next();
                Iterator portionIterator = p.getPortions().iterator();

                try {
                    while (portionIterator.hasNext()) {
                        IPortion portion = (IPortion) portionIterator.next();
                        if (!owner.getDataLabel().getTextFormat().getPortionFormat().getEffectFormat().isNoEffects())
                            ((EffectFormat) portion.getPortionFormat().getEffectFormat()).assign(owner.getDataLabel().getTextFormat().getPortionFormat().getEffectFormat());
                    }
                } finally {
                    if (TypeHelper.cast(portionIterator, IDisposable.class) != null) {
                        ((IDisposable) portionIterator).dispose();
                    }

                }
            }
        } finally {
            if (TypeHelper.cast(paragraphIterator, IDisposable.class) != null) {
                ((IDisposable) paragraphIterator).dispose();
            }

        }

        // A callout label whose fill and line fill types are both -1 gets a solid fill in the
        // default colour and a solid grey (191, 191, 191) outline.
        if (this.owner.getDataLabel().getDataLabelFormat().getShowLabelAsDataCallout() && shape.getFillFormat().getFillType() == -1 && shape.getLineFormat().getFillFormat().getFillType() == -1) {
            shape.getFillFormat().setFillType((byte) 1);
            ((ColorFormat) shape.getFillFormat().getSolidFillColor()).setArgb(ArgbColor.getDefault().toArgb());
            shape.getLineFormat().getFillFormat().setFillType((byte) 1);
            ((ColorFormat) shape.getLineFormat().getFillFormat().getSolidFillColor()).setArgb(ArgbColor.fromArgb(255, 191, 191, 191).toArgb());
        }

    }

    @Override
    protected void onApplySize(RenderContext context) {
        // An empty label takes no space.
        if (StringExtensions.isNullOrEmpty(isEffectivelyVisible())) {
            this.setWidth(0.0F);
            this.setHeight(0.0F);
        } else if (!SingleExtensions.isNaN(this.owner.getDataLabel().getWidth()) && !SingleExtensions.isNaN(this.owner.getDataLabel().getHeight())) {
            // A fixed width and height are fractions of the chart size; for example, a chart 500
            // wide and a label width of 0.2 give a box 100 wide.
            IChart parentChart = this.getOwner().getChartContext().getChart();
            float width = parentChart.getWidth() * (this.owner.getDataLabel().getWidth());
            float height = parentChart.getHeight() * (this.owner.getDataLabel().getHeight());
            String text = this.isEffectivelyVisible();
            // Measures at the fixed width with a height limit of 1000 to learn how tall the text
            // wants to be.
            PointF size = StringExtensions.isNullOrEmpty(text) ? PointF.EMPTY : this.measureTextBox(text, width, 1000.0F, true);
            PointF tmpSize = size.copy();
            // The text is shortened only when it is too tall, has more than one character and
            // getTextBounds returns more than one entry.
            if (tmpSize.y > height && text.length() > 1) {
                String[] measurements = this.getTextBounds();
                if (measurements.length > 1) {
                    text = this.fitTextToHeight(tmpSize.copy(), height, text, width);
                }
            }

            // The final measure uses the real height, and setText caches the possibly shortened
            // text so that later calls return it.
            this.measureTextBox(text, width, height, false);
            this.setText(text);
            this.setSize(new PointF(width, height));
        } else {
            // Without a fixed size, the label is measured within the width and height that the
            // context makes available.
            PointF sz = StringExtensions.isNullOrEmpty(this.isEffectivelyVisible()) ? PointF.EMPTY : this.measureText(this.isEffectivelyVisible(), context.getAvailableWidth(), context.getAvailableHeight());
            this.setSize(sz.copy());
        }

    }

    // Shortens the text, preferably at a separator, until its measured height fits.
    private String fitTextToHeight(PointF reducedSize, float maxHeight, String text, float width) {
        // Each pass cuts at the last separator, dropping it and everything after it, or drops the
        // last character when the text has no separator. For example, 'North East Region' becomes
        // 'North East' and then 'North'. The text is measured again with a height limit of 1000
        // until it fits or has one character or fewer.
        while (reducedSize.y > maxHeight && text.length() > 1) {
            String[] tokens = StringExtensions.splitAny(text, this.separators);
            if (tokens.length <= 1) {
                text = StringExtensions.substring(text, 0, text.length() - 1);
            } else {
                int tlength = text.length() - 1;

                while (tlength > 0 && ArrayExtensions.indexOf(ArrayExtensions.box(this.separators), Character.valueOf(text.charAt(tlength))) < 0) {
                    --tlength;
                }

                text = StringExtensions.substring(text, 0, tlength);
            }

            this.truncated = true;
            this.measureText(text, width, 1000.0F).copyTo(reducedSize);
        }

        return text;
    }

    /**
     * Builds the text margins from the label's text block format, using 3 for a NaN left or right
     * margin and 1.5 for a NaN top or bottom margin.
     */
    private Offset2 getSortedDescendants() {
        IChartTextBlockFormat b = this.owner.getDataLabel().getTextFormat().getTextBlockFormat();
        float leftRightPadding = 3.0F;
        float topBottomPadding = 3.0F / 2.0F;
        float left = DoubleExtensions.isNaN(b.getMarginLeft()) ? leftRightPadding : (float) b.getMarginLeft();
        float right = DoubleExtensions.isNaN(b.getMarginRight()) ? leftRightPadding : (float) b.getMarginRight();
        float top = DoubleExtensions.isNaN(b.getMarginTop()) ? topBottomPadding : (float) b.getMarginTop();
        float bottom = DoubleExtensions.isNaN(b.getMarginBottom()) ? topBottomPadding : (float) b.getMarginBottom();
        return new Offset2(left, top, right, bottom);
    }
}
