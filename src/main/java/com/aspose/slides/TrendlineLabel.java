/*
 * Holds the display state of a trendline's label: color, text format, rotation and text, all
 * computed once in the constructor from the trendline, its owner and the owner's chart. The label
 * keeps its owner and pushes visibility changes to it. getDisplayName takes its text from the
 * trendline's name or type.
 */
package com.aspose.slides;

class TrendlineLabel {
    private Trendline trendline;
    /**
     * Replaced twice in the constructor; both getFormat and setFormat pass values through b8().
     */
    private com.aspose.slides.internal.w5a.Color format = new com.aspose.slides.internal.w5a.Color();
    private boolean visible = true;
    com.aspose.slides.internal.w5a.u1 location = com.aspose.slides.internal.w5a.u1.a3.w7();

    public final com.aspose.slides.internal.w5a.Color getFormat() {
        return format.b8();
    }

    public final void setFormat(com.aspose.slides.internal.w5a.Color value) {
        format = value.b8();
    }

    public final Trendline getTrendline() {
        return trendline;
    }

    public final String getDisplayName() {
        // When the name check holds, the label uses the trendline type instead. Each of types 0 to
        // 5 has its own branch, and any other type yields an empty string.
        if (com.aspose.slides.ms.System.StringHelper.a3(trendline.getTrendlineName())) {
            switch (trendline.getTrendlineType()) {
                case 0:
                    return com.aspose.slides.ms.System.StringHelper.concat(new String[]{});
                case 1:
                    return com.aspose.slides.ms.System.StringHelper.concat(new String[]{});
                case 2:
                    return com.aspose.slides.ms.System.StringHelper.concat(new String[]{});
                case 3:
                    return com.aspose.slides.ms.System.StringHelper.concat(new String[]{});
                case 4:
                    return com.aspose.slides.ms.System.StringHelper.concat(new String[]{});
                case 5:
                    return com.aspose.slides.ms.System.StringHelper.concat(new String[]{});
                default:
                    return "";
            }
        } else {
            return trendline.getTrendlineName();
        }
    }

    final void setVisible(boolean value) {
        // Nothing happens when the value is unchanged. The owner is updated only when it exists
        // and its a3() differs, so an owner already in the requested state is left alone.
        if (visible != value) {
            visible = value;
            if (getOwner() != null && getOwner().a3() != value)
                getOwner().a3(value);
        }
    }

    private String formatText;

    private String text;

    public final String getText() {
        return text;
    }

    private com.aspose.slides.internal.w5a.l3 textFormat;

    public final com.aspose.slides.internal.w5a.l3 getTextFormat() {
        return textFormat;
    }

    private float rotationAngle;

    public final float getRotationAngle() {
        return rotationAngle;
    }

    private b9x owner;

    final b9x getOwner() {
        return owner;
    }


    public TrendlineLabel(Trendline trendline, b9x owner) {
        this.trendline = trendline;
        f5p chartHolder = owner.m3();
        Chart chart = chartHolder.l3();
        this.owner = owner;
        TextFrame tf = (TextFrame) trendline.getTextFrameForOverriding();

        // The chart color is chosen from the chart style plus one: a style of 40 gives 41, which
        // is above 40 and selects 1, while 39 gives 40 and selects 0. The next line combines it
        // with the trendline's text format.
        setFormat(chart.a3(chartHolder.l3().getStyle() + 1 > 40 ? (byte) 1 : (byte) 0).b8());
        setFormat(chart.a3(trendline.getTextFormat(), getFormat().b8()).b8());

        formatText = owner.b9();

        textFormat = chart.a3(trendline.getTextFormat());
        if (com.aspose.slides.ms.System.FloatHelper.isNaN(rotationAngle) && tf != null) {
            rotationAngle = ((TextFrameFormat) tf.getTextFrameFormat()).getRotationAngle();
        }

        // A NaN angle becomes 0; any other angle is negated, so 30 becomes -30.
        rotationAngle = com.aspose.slides.ms.System.FloatHelper.isNaN(rotationAngle) ? 0f : rotationAngle * -1f;
        // The text is empty when there is no frame or the frame's text is empty. Otherwise it is
        // derived from the frame's m3() value.
        text = tf == null || "".equals(tf.getText()) ? "" : com.aspose.slides.ms.System.StringHelper.a3(tf.m3(), "", com.aspose.slides.ms.System.g1.b9());
    }
}
