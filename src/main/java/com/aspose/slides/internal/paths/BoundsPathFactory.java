/*
 * Produces a closed four-point outline for the shape, with a cut corner at the top left whose size
 * follows one adjust value, which is passed through pin with bounds 0 and 100000. The cut reaches
 * x along the width and y along the height. The text rectangle starts at the origin and ends at
 * values derived from those same distances.
 */
package com.aspose.slides.internal.paths;

public class BoundsPathFactory extends PresetGeometryBuilder {
    public BoundsPathFactory(ShapeDefinition definition) {
        super(definition);
    }

    @Override
    public GeometryPath buildGeometry() {
        double newImagePropPix = pin(0.0, getAdjustValues().getValue(""), 100000.0);

        double x = multiplyDivide(getShape().getSize().getWidth(), newImagePropPix, 100000);
        multiplyDivide(x, 1, 2);
        double textRight = addDivide(x, getShape().getSize().getWidth(), 2);

        double y = multiplyDivide(getShape().getSize().getHeight(), newImagePropPix, 100000);
        multiplyDivide(y, 1, 2);
        double textBottom = addDivide(y, getShape().getSize().getHeight(), 2);

        GeometryPath sl1 = new GeometryPath(getShape());
        sl1.startPath(getShape().getSize().getWidth(), getShape().getSize().getHeight(), 0, false, true);
        // The outline runs from (0, y) to (x, 0), along the top edge to the top-right corner, then
        // diagonally to the bottom-left corner before closing.
        sl1.moveTo(0, y);
        sl1.lineTo(x, 0);
        sl1.lineTo(getShape().getSize().getWidth(), 0);
        sl1.lineTo(0, getShape().getSize().getHeight());
        sl1.close();
        sl1.setTextRect(new RectangleD(0, 0, textRight, textBottom));
        return sl1;
    }

    @Override
    protected void applyDefaults(Guides.AdjustList settings) {
        // The single adjust value defaults to the middle of its 0 to 100000 range.
        settings.add("", 50000);
    }
}
