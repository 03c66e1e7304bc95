package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class XamlTextBlock implements XamlElement {

    private int alignment;
    public final int getAlignment2() {
        return alignment;
    }

    private void setAlignment(int value) {
        alignment = value;
    }

    private List<TextPortionData> lines;

    public final List<TextPortionData> getLines() {
        return lines;
    }

    private void setLines(List<TextPortionData> value) {
        lines = value;
    }

    private boolean bullet;

    public final boolean isBullet() {
        return bullet;
    }

    private void setBullet(boolean value) {
        bullet = value;
    }

    private float marginLeft;

    public final float getMarginLeft() {
        return marginLeft;
    }

    private void setMarginLeft(float value) {
        marginLeft = value;
    }

    private float marginTop;

    public final float getMarginTop() {
        return marginTop;
    }

    private void setMarginTop(float value) {
        marginTop = value;
    }

    private float width;

    public final float getWidth() {
        return width;
    }

    private void setWidth(float value) {
        width = value;
    }

    private float height;

    public final float getHeight() {
        return height;
    }

    private void setHeight(float value) {
        height = value;
    }

    private java.lang.String bulletText;

    private XamlOptions options;

    @Override
    public java.lang.String toString() {
        return buildXaml();
    }

    public XamlTextBlock(IParagraph paragraph, XamlOptions options) {
        if (paragraph == null) {
            throw new XamlParameterException(
                    com.aspose.slides.ms.System.Strings
                            .format(
                                    "In the '{0}' class was put a parameter '{1}' equal 'null'.",
                                    new Object[]{"WpfTextBoxObject", "paragraph"}));
        }
        if (options == null) {
            throw new XamlParameterException(
                    com.aspose.slides.ms.System.Strings
                            .format(
                                    "In the '{0}' class was put a parameter '{1}' equal 'null'.",
                                    new Object[]{"WpfTextBoxObject", "options"}));
        }
        setMarginLeft(0);
        setMarginTop(0);
        bulletText = "&#x2022; ";

        setLines(new com.aspose.slides.Collections.Generic.List<TextPortionData>());

        this.options = options;

        fillFromParagraph(paragraph);
    }

    private void fillFromParagraph(IParagraph p) {
        setAlignment(p.getParagraphFormat().getAlignment());

        if (p.getParagraphFormat().getBullet().getType() == 1)
            setBullet(true);

        com.aspose.slides.internal.drawing.Bounds b = ((Paragraph) p).getLayoutData()
                .getBounds();

        if (b != null) {
            if (isBullet()) {
                setMarginLeft(ScaleHelper.scale(options,
                        options.getOutputSize().getWidth(),
                        ((SlideSize) p.getPresentation().getSlideSize())
                                .getSizeF().getWidth(),
                        b.getX())
                        - 40);
            } else {
                setMarginLeft(ScaleHelper.scale(options,
                        options.getOutputSize().getWidth(),
                        ((SlideSize) p.getPresentation().getSlideSize())
                                .getSizeF().getWidth(),
                        b.getX()));
            }

            setMarginLeft((float) com.aspose.slides.ms.System.MathHelper
                    .round(getMarginLeft(), 2));

            setMarginTop(ScaleHelper.scale(options, options.getOutputSize().getWidth(),
                    ((SlideSize) p.getPresentation().getSlideSize())
                            .getSizeF().getWidth(),
                    b.getY()));

            setMarginTop((float) com.aspose.slides.ms.System.MathHelper
                    .round(getMarginTop(), 2));

            if (isBullet()) {
                setWidth(ScaleHelper.scale(options, options.getOutputSize().getWidth(),
                        ((SlideSize) p.getPresentation().getSlideSize())
                                .getSizeF().getWidth(),
                        b.getWidth())
                        + 1 + 40);
            } else {
                setWidth(ScaleHelper.scale(options, options.getOutputSize().getWidth(),
                        ((SlideSize) p.getPresentation().getSlideSize())
                                .getSizeF().getWidth(),
                        b.getWidth())
                        + 1);
            }

            setWidth((float) com.aspose.slides.ms.System.MathHelper.round(
                    getWidth(), 2));

            setHeight(ScaleHelper.scale(options, options.getOutputSize().getWidth(),
                    ((SlideSize) p.getPresentation().getSlideSize())
                            .getSizeF().getWidth(),
                    b.getHeight()));

            setHeight((float) com.aspose.slides.ms.System.MathHelper
                    .round(getHeight(), 2));
        }

        java.lang.String fontName;

        float fontHeight;

        Iterator iterator = p.getPortions().iterator();
        try {
            while (iterator.hasNext()) {
                IPortion portion = (IPortion) iterator.next();

                IPortionFormatEffectiveData fd = portion.getPortionFormat()
                        .getEffective();

                java.lang.String portionText = escapeXml(portion.getText());

                com.aspose.slides.internal.drawing.ArgbColor portionColor = fd.getFillFormat().getFillType() == 1/*solid*/
                        ? ((SolidFillFormat) fd.getFillFormat()).getSolidFillColorData().cloneValue()
                        : com.aspose.slides.internal.drawing.ArgbColor.EMPTY.cloneValue();

                com.aspose.slides.internal.drawing.ArgbColor highlightColor = ((DefaultPortionFormat) fd)
                        .getHighlightColor().cloneValue();

                fontHeight = (float) com.aspose.slides.ms.System.MathHelper
                        .round(
                                (double) (float) com.aspose.slides.internal.types.TypeHelper
                                        .unbox(
                                                Float.valueOf(ScaleHelper
                                                        .scale(options,
                                                                options.getOutputSize()
                                                                        .getWidth(),
                                                                ((SlideSize) p
                                                                        .getPresentation()
                                                                        .getSlideSize())
                                                                        .getSizeF()
                                                                        .getWidth(),
                                                                fd.getFontHeight())), 13),
                                2);

                if (fd.getLatinFont() != null) {
                    fontName = fd.getLatinFont().getFontName();
                } else {
                    fontName = com.aspose.slides.ms.System.Strings.empty;
                }

                boolean isUnderline = ((fd.getFontUnderline() != 0) && (fd
                        .getFontUnderline() != -1));

                if (fd.getHyperlinkClick() != null) {
                    if (fd.getHyperlinkClick().getColorSource() == 0) {
                        ((ColorFormat) p.getPresentation()
                                .getMasterTheme().getColorScheme()
                                .getHyperlink()).getArgbColor()
                                .copyTo(portionColor);
                        isUnderline = true;
                    }
                }

                FontStyle2 fontStyle = new FontStyle2();
                fontStyle.setName(fontName);
                fontStyle.setBold(fd.getFontBold());
                fontStyle.setSize(fontHeight);
                fontStyle.setItalic(fd.getFontItalic());
                fontStyle.setUnderline(isUnderline);

                TextPortionData textPortionData = new TextPortionData();
                textPortionData.setText(portionText);
                textPortionData.setColor(portionColor.cloneValue());
                textPortionData.setHighlightColor(highlightColor.cloneValue());
                textPortionData.setFontStyle(fontStyle);
                textPortionData.setHyperlink(fd.getHyperlinkClick());

                getLines().addItem(textPortionData);
            }
        } finally {
            if (com.aspose.slides.internal.types.TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private java.lang.String escapeXml(java.lang.String s) {
        s = com.aspose.slides.ms.System.Strings.replace(s, "&", "&amp;");
        s = com.aspose.slides.ms.System.Strings.replace(s, "\"", "&quot;");
        s = com.aspose.slides.ms.System.Strings.replace(s, "<", "&lt;");
        s = com.aspose.slides.ms.System.Strings.replace(s, ">", "&gt;");
        s = com.aspose.slides.ms.System.Strings.replace(s, "'", "&apos;");
        s = com.aspose.slides.ms.System.Strings.replace(s, "\u000B", "");

        return s;
    }

    private java.lang.String buildXaml() {
        if (getLines().size() < 1)
            return com.aspose.slides.ms.System.Strings.empty;

        java.lang.String alignment = getAlignmentAttribute();
        java.lang.String margin = getMarginAttribute();
        java.lang.String size = getSizeAttribute();

        java.lang.String temp = com.aspose.slides.ms.System.Strings.format(
                "<TextBlock TextWrapping=\"Wrap\"{0}{1}{2}>", new Object[]{margin, size,
                alignment});

        java.lang.String ff;
        java.lang.String fontSize;
        java.lang.String color;
        java.lang.String bold;
        java.lang.String italic;
        java.lang.String underline;
        java.lang.String highlightColor;

        if (isBullet()) {
            ff = getFontFamilyAttribute(getLines().get_Item(0).getFontStyle().getName());
            fontSize = getFontSizeAttribute(getLines().get_Item(0).getFontStyle()
                    .getSize());
            color = getColorAttribute(
                    getLines().get_Item(0).getColor().cloneValue(),
                    "Foreground");

            temp = com.aspose.slides.ms.System.Strings.concat(temp,
                    com.aspose.slides.ms.System.Strings.format("<Run Text=\"{0}\"{1}{2}{3}/>",
                            new Object[]{bulletText, ff, fontSize, color}));
        }

        Iterator iterator = getLines().iterator();
        try {
            while (iterator.hasNext()) {
                TextPortionData line = (TextPortionData) iterator.next();

                ff = getFontFamilyAttribute(line.getFontStyle().getName());
                fontSize = getFontSizeAttribute(line.getFontStyle().getSize());
                color = getColorAttribute(line.getColor().cloneValue(), "Foreground");
                bold = getBoldAttribute(line.getFontStyle());
                italic = getItalicAttribute(line.getFontStyle());
                underline = getUnderlineAttribute(line.getFontStyle());
                highlightColor = getColorAttribute(
                        line.getHighlightColor().cloneValue(), "Background");

                if (line.getHyperlink() != null)
                    temp = com.aspose.slides.ms.System.Strings.concat(
                            temp,
                            com.aspose.slides.ms.System.Strings.format(
                                    "<Hyperlink NavigateUri=\"{0}\"><Run Text=\"{1}\"{2}{3}{4}{5}{6}{7}{8}/></Hyperlink>",
                                    new Object[]{line.getHyperlink().getExternalUrl() == null ? null
                                            : escapeXml(line.getHyperlink().getExternalUrl()), line.getText(),
                                    ff, fontSize,
                                    color, bold, italic, underline,
                                    highlightColor}));
                else
                    temp = com.aspose.slides.ms.System.Strings.concat(temp,
                            com.aspose.slides.ms.System.Strings.format(
                                    "<Run Text=\"{0}\"{1}{2}{3}{4}{5}{6}{7}/>",
                                    new Object[]{line.getText(), ff, fontSize, color,
                                    bold, italic, underline, highlightColor}));

            }
        } finally {
            if (com.aspose.slides.internal.types.TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        temp = com.aspose.slides.ms.System.Strings.concat(temp, "</TextBlock>");

        return temp;
    }

    private java.lang.String getMarginAttribute() {
        return com.aspose.slides.ms.System.Strings.format(
                " Margin=\"{0}, {1}\"",
                new Object[]{com.aspose.slides.ms.System.Floats.format(
                        getMarginLeft(),
                        com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture()),
                com.aspose.slides.ms.System.Floats.format(
                        getMarginTop(),
                        com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture())});
    }

    private java.lang.String getSizeAttribute() {
        return com.aspose.slides.ms.System.Strings.format(
                " Width=\"{0}\" Height=\"{1}\"",
                new Object[]{com.aspose.slides.ms.System.Floats.format(
                        getWidth(), com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture()),
                com.aspose.slides.ms.System.Floats.format(
                        getHeight(), com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture())});
    }

    private java.lang.String getFontFamilyAttribute(java.lang.String s) {
        if (com.aspose.slides.ms.System.Strings.isNullOrEmpty(s))
            return com.aspose.slides.ms.System.Strings.empty;

        return com.aspose.slides.ms.System.Strings.format(" FontFamily=\"{0}\"", new Object[]{escapeXml(s)});
    }

    private java.lang.String getFontSizeAttribute(float f) {
        if (com.aspose.slides.ms.System.Floats.isNaN(f))
            return com.aspose.slides.ms.System.Strings.empty;

        return com.aspose.slides.ms.System.Strings.format(
                " FontSize=\"{0}\"",
                new Object[]{com.aspose.slides.ms.System.Floats.format(f,
                        com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture())});
    }

    private java.lang.String getColorAttribute(
            com.aspose.slides.internal.drawing.ArgbColor color,
            java.lang.String act) {
        if (color == null
                || com.aspose.slides.internal.drawing.ArgbColor.areEqual(color, com.aspose.slides.internal.drawing.ArgbColor.EMPTY))
            return com.aspose.slides.ms.System.Strings.empty;

        return com.aspose.slides.ms.System.Strings.format(
                " {0}=\"#{1}{2}{3}{4}\"",
                new Object[]{act,
                com.aspose.slides.ms.System.Bytes.format(
                        color.getA(), "X2"),
                com.aspose.slides.ms.System.Bytes.format(
                        color.getR(), "X2"),
                com.aspose.slides.ms.System.Bytes.format(
                        color.getG(), "X2"),
                com.aspose.slides.ms.System.Bytes.format(
                        color.getB(), "X2")});
    }

    private java.lang.String getBoldAttribute(FontStyle2 fontStyle) {
        if (null == fontStyle)
            return com.aspose.slides.ms.System.Strings.empty;

        return fontStyle.isBold() ? " FontWeight=\"Bold\""
                : com.aspose.slides.ms.System.Strings.empty;
    }

    private java.lang.String getItalicAttribute(FontStyle2 fontStyle) {
        if (null == fontStyle)
            return com.aspose.slides.ms.System.Strings.empty;

        return fontStyle.isItalic() ? " FontStyle=\"Italic\""
                : com.aspose.slides.ms.System.Strings.empty;
    }

    private java.lang.String getUnderlineAttribute(FontStyle2 fontStyle) {
        if (null == fontStyle)
            return com.aspose.slides.ms.System.Strings.empty;

        return fontStyle.isUnderline() ? " TextDecorations=\"Underline\""
                : com.aspose.slides.ms.System.Strings.empty;
    }

    private java.lang.String getAlignmentAttribute() {
        java.lang.String temp = alignmentToString(getAlignment2());

        return com.aspose.slides.ms.System.Strings.format(
                " HorizontalAlignment=\"{0}\" VerticalAlignment=\"Top\"",
                new Object[]{temp});
    }

    private java.lang.String alignmentToString(int alignment) {
        switch (alignment) {
            case 0:
                return "Left";
            case 1:
                return "Center";
            case 2:
                return "Right";
            default:
                return "Left";
        }
    }
}
