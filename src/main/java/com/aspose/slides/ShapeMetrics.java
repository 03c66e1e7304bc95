package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

/**
 * Holds a shape's bounds, text lines and children. Long.MIN_VALUE in all four bounds marks
 * "unset"; see isEmpty.
 */
class ShapeMetrics extends ObjectBase {
    /**
     X coordinate of shape's left edge.
     It is MinValue by default.
    */
    private long minX = Long.MIN_VALUE;

    /**
     Get X coordinate of shape's left edge.
     It is MinValue by default.<br>

     @return The min x.
    */
    public final long getMinX() {
        return minX;
    }

    /**
     Set X coordinate of shape's left edge.
     Also updates the width emu.<br>

     @value The min x.
    */
    public final void setMinX(long value) {
        minX = value;
        // Setting minX also overwrites widthEmu with minX divided by 101600, using integer
        // division that truncates toward zero. For example, 203200 gives 2. A Long.MIN_VALUE input
        // gives a large negative width.
        setWidthEmu(minX / 101600);
    }

    /**
     Y coordinate of shape's top edge.
     It is MinValue by default.
    */
    private long minY = Long.MIN_VALUE;

    /**
     Get Y coordinate of shape's top edge.
     It is MinValue by default.<br>

     @return The min y.
    */
    public final long getMinY() {
        return minY;
    }

    /**
     Set Y coordinate of shape's top edge.
     Also updates the height emu.<br>

     @value The min y.
    */
    public final void setMinY(long value) {
        minY = value;
        // Setting minY overwrites heightEmu with minY divided by 203200. For example, 406400 gives
        // 2. The divisor differs from the one in setMinX.
        setHeightEmu(minY / 203200);
    }

    /**
     X coordinate of shape's right edge.
     It is MinValue by default.
    */
    private long maxX = Long.MIN_VALUE;

    /**
     Get X coordinate of shape's right edge.
     It is MinValue by default.<br>

     @return The max x.
    */
    public final long getMaxX() {
        return maxX;
    }

    /**
     Set X coordinate of shape's right edge.<br>

     @value The max x.
    */
    public final void setMaxX(long value) {
        // Unlike setMinX, this setter does not touch the derived size.
        maxX = value;
    }

    /**
     Y coordinate of shape's bottom edge.
     It is MinValue by default.
    */
    private long maxY = Long.MIN_VALUE;

    /**
     Get Y coordinate of shape's bottom edge.
     It is MinValue by default.<br>

     @return The max y.
    */
    public final long getMaxY() {
        return maxY;
    }

    /**
     Set Y coordinate of shape's bottom edge.<br>

     @value The max y.
    */
    public final void setMaxY(long value) {
        maxY = value;
    }

    /**
     Width emu.<br>
    */
    private long widthEmu;

    /**
     Get width emu.<br>

     @return The width emu.
    */
    public final long getWidthEmu() {
        return widthEmu;
    }

    /**
     Set width emu.<br>

     @value The width emu.
    */
    public final void setWidthEmu(long value) {
        widthEmu = value;
    }

    /**
     Height emu.<br>
    */
    private long heightEmu;

    /**
     Get height emu.<br>

     @return The height emu.
    */
    public final long getHeightEmu() {
        return heightEmu;
    }

    /**
     Set height emu.<br>

     @value The height emu.
    */
    public final void setHeightEmu(long value) {
        heightEmu = value;
    }

    /**
     Length of the longest parsed line.<br>
    */
    private long maxLineWidth;

    /**
     Get length of the longest parsed line.<br>

     @return The max line width.
    */
    public final long getMaxLineWidth() {
        return maxLineWidth;
    }

    /**
     Set length of the longest parsed line.<br>

     @value The max line width.
    */
    public final void setMaxLineWidth(long value) {
        maxLineWidth = value;
    }

    /**
     Shape title.
    */
    private String title;

    /**
     Get shape title.<br>

     @return The title.
    */
    public final String getTitle() {
        return title;
    }

    /**
     Set shape title.<br>

     @value The title.
    */
    public final void setTitle(String value) {
        title = value;
    }

    /**
     Shape description.
    */
    private String description;

    /**
     Get shape description.<br>

     @return The description.
    */
    public final String getDescription() {
        return description;
    }

    /**
     Set shape description.<br>

     @value The description.
    */
    public final void setDescription(String value) {
        description = value;
    }

    /**
     Contains all children for 'ObjectBase'.
    */
    private final List<ObjectBase> children = new List<ObjectBase>();

    /**
     Get all children for 'ObjectBase'.<br>

     @return The children.
    */
    public final List<ObjectBase> getChildren() {
        return children;
    }

    /**
     Contains all line for 'ShapeMetrics'.
    */
    private final List<String> lines = new List<String>();

    /**
     Get all lines for 'ShapeMetrics'.<br>

     @return The lines.
    */
    public final List<String> getLines() {
        return lines;
    }

    public ShapeMetrics(int nodeId) {
        super(nodeId);
    }

    /**
     Copies the bounds from the given metrics.<br>

     @param metrics The metrics.
    */
    public final void copyFrom(ShapeMetrics metrics) {
        // Only the bounds are copied. Title, description, lines and children stay as they are.
        // widthEmu and heightEmu are recomputed through setMinX and setMinY.
        setMinX(metrics.getMinX());
        setMinY(metrics.getMinY());
        setMaxX(metrics.getMaxX());
        setMaxY(metrics.getMaxY());
    }

    /**
     Checks whether shape has a title or a description.<br>

     @return True if title or description is not empty.
    */
    public final boolean hasText() {
        // Null and "" both count as no text.
        return !com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(title)
                || !com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(description);
    }

    /**
     Checks shape for empty.<br>

     @return True if empty.
    */
    public final boolean isEmpty() {
        // Empty only when all four bounds still hold the default. A single bound that was set
        // makes the shape non-empty.
        return minX == Long.MIN_VALUE && minY == Long.MIN_VALUE &&
                maxX == Long.MIN_VALUE && maxY == Long.MIN_VALUE;
    }

    /**
     Parse lines and add from to metrics:<br>
     Keep max width.<br>

     @param message The message.<br>
    */
    public final void parseLines(com.aspose.slides.internal.regex.Match message) {
        // The match value is scanned by emptyCounter. When group 1 matches, group 2's text is
        // added to the current line. When group 3 matches, the line ends.
        String pattern = message.getValue();
        com.aspose.slides.internal.text.StringBuilder sb = new com.aspose.slides.internal.text.StringBuilder();
        for (com.aspose.slides.internal.regex.Match m = EmptyPatterns.emptyCounter
                .match(pattern);
             m.isSuccess(); m = m.nextMatch()) {
            if (m.getGroups().get(1).isSuccess()) {
                sb.append(m.getGroups().get(2).getValue());
            }

            if (m.getGroups().get(3).isSuccess()) {
                // Lines are added to any existing lines and are not replaced. Calling this twice
                // accumulates both results.
                getLines().addItem(sb.toString());
                // max width as text width
                if (getMaxLineWidth() < sb.getLength()) {
                    setMaxLineWidth(sb.getLength());
                }

                sb = new com.aspose.slides.internal.text.StringBuilder();
            }
        }

        // The trailing text is always added, even when it is empty. An input that ends in a break
        // therefore yields a final "" line, and an input with no matches yields one "" line.
        getLines().addItem(sb.toString());
        // max width as text width
        if (getMaxLineWidth() < sb.getLength()) {
            setMaxLineWidth(sb.getLength());
        }
    }
}
