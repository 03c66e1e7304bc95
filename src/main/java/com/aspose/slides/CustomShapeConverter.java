/*
 * Builds a slide AutoShape from parsed custom-shape element data. createShape rejects null shapes
 * or data, returns null when there is no geometry, and otherwise parses the bounds and takes one
 * of several routes. These are a text box, an ellipse, a plain shape, or a shape resolved from the
 * geometry type or a preset name looked up in PresetShapeTable. Failing both lookups, it builds a
 * custom geometry written by GeometryAdjustmentWriter. Non-text-box shapes then get 3-D face
 * flags, adjustment values parsed by parseAdjustmentValues, and text, font, fill and stroke
 * styling from the element's attributes.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.markup.CustomShapeElementData;
import com.aspose.slides.internal.markup.ShapeTypeResolver;
import com.aspose.slides.ms.System.MathExtensions;
import com.aspose.slides.ms.System.SingleExtensions;
import com.aspose.slides.ms.System.StringExtensions;

class CustomShapeConverter {

    public static Shape createShape(ShapeCollection shapes,
                                    CustomShapeElementData cust,
                                    SlideContextHolder context) {
        if (shapes == null) {
            throw new ArgumentNullException("shapes");
        }
        if (cust == null) {
            throw new ArgumentNullException("customShapeElementData");
        }
        if (cust.getGeometry() == null) {
            return null;
        }
        CustomShapeInfo info = new CustomShapeInfo(cust);
        // Bounds come from the element's left, top, width and height strings, and every
        // addAutoShape call below uses them.
        Bounds bounds = CssValueParser.parseBox(cust.getLeft(), cust.getTop(), cust.getWidth(), cust.getHeight()).cloneBounds();
        AutoShape shape = null;

        if (cust.getGeometry().isTextBox()) {
            shape = (AutoShape) shapes.addAutoShape(5, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), false);
            TextFrame textFrame = (TextFrame) shape.addTextFrame("");
            TextFrameUtils.initialize(textFrame, context);
            textFrame = (TextFrame) shape.getTextFrame();
            TextFrameUtils.applyInfo(textFrame, info, context);
            ((TextFrameFormat) shape.getTextFrame().getTextFrameFormat()).getTextBoxState().setMode((byte) 1);
            TextFrame tmpFrame = (TextFrame) shape.getTextFrame();
            TextFormatApplier.applyTextFormat(tmpFrame, info, cust.getTextStyle(), context, NamedIndex.empty());

            if (CssValueParser.hasText(cust.getFontAttributes())) {
                StyleResolver.applyFontFamily(shape.getTextFrame().getParagraphs(), info.getFontFamily(), context);
            }
        } else {
            if ("ellipse".equals(cust.getGeometry().getType())) {
                shape = (AutoShape) shapes.addAutoShape(35, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), true);
            } else {

                if ("".equals(cust.getGeometry().getType())) {
                    shape = (AutoShape) shapes.addAutoShape(5, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), true);
                } else {
                    boolean adjExists = false;
                    String geom = cust.getGeometry().getType();

                    // adjExists records whether the prefix test matched; it later makes the
                    // adjustments copy raw values in order instead of going through
                    // ViewBarStateConverter.
                    if ((adjExists = StringExtensions.startsWith(geom, ""))) {
                        String type = StringExtensions.replace(geom, "", "");

                        // A type of "non-primitive" adds nothing here, so it falls through to the
                        // custom geometry branch.
                        if (!"non-primitive".equals(type)) {
                            shape = (AutoShape) shapes.addAutoShape(ShapeTypeResolver.resolve(type), bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), true);
                        }
                    } else if (!StringExtensions.equals("trapezoid", geom)) {
                        shape = addPresetShape(cust.getGeometry().getPresetName(), shapes, bounds.cloneBounds());
                    }

                    // no known shape type: build a custom geometry from the element data
                    if (shape == null) {
                        shape = (AutoShape) shapes.addAutoShape(0, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), true);
                        shape.getGeometryData().setShapeKind(0);
                        // A parse failure is reported to the warning sink and swallowed, leaving
                        // the shape with whatever geometry data was set before the throw.
                        try {
                            GeometryAdjustmentWriter.apply(shape.getGeometryData(), bounds.cloneBounds(), cust.getGeometry());
                        } catch (RuntimeException ex) {
                            context.getWarningSink().warn("Geometry adjustments parse failed", 1);
                        }
                    }

                    // Each face flag is 1 when that face is present and 0 otherwise; the current
                    // 3-D state and the snapshot are swapped for copies before update runs against
                    // the initial state.
                    if (cust.getGeometry().hasBottomFace() || cust.getGeometry().hasTopFace()) {
                        ThreeDFormatState effectState = shape.getThreeDFormatState();
                        byte topFace = (byte) (cust.getGeometry().hasTopFace() ? 1 : 0);
                        byte bottomFace = (byte) (cust.getGeometry().hasBottomFace() ? 1 : 0);
                        effectState.setCurrent(effectState.getCurrent().copy());
                        shape.setThreeDSnapshot(shape.getThreeDSnapshot().copy());
                        effectState.update(effectState.getInitial(), topFace, bottomFace);
                    }

                    // An empty or unparsable token becomes 10000, the default passed to
                    // parseAdjustmentValues.
                    if (CssValueParser.hasText(cust.getGeometry().getAdjustments())
                            && shape.getShapeType() > 0) {
                        int[] adj = parseAdjustmentValues(cust.getGeometry().getAdjustments(), 10000);
                        AdjustValue[] sets = shape.getGeometryData().getAdjustValues();

                        if (adjExists) {
                            // Only the overlap is written: with 3 adjust slots and 5 parsed
                            // values, slots 0 to 2 get values 0 to 2 and the rest are dropped;
                            // with 5 slots and 2 values, slots 2 to 4 keep their existing values.
                            int idx = MathExtensions.min(sets.length, adj.length);
                            for (int i = 0; i < idx; i++) {
                                sets[i].setRawValue(adj[i]);
                            }
                        } else {
                            // Without the prefix, ViewBarStateConverter maps the values using the
                            // shape type and the raw frame width and height.
                            ViewBarStateConverter.applyAdjustments(sets, shape.getShapeType(), adj, shape.getRawFrame().getWidth(), shape.getRawFrame().getHeight());
                        }
                    }
                }
            }

            TextFrame textfm = (TextFrame) shape.getTextFrame();
            TextFrameUtils.initialize(textfm, context);
            NamedIndex optimalfont = NamedIndex.empty();

            // A font name wins over a font family; with neither, the empty index is passed on.
            if (CssValueParser.hasText(info.getFontName())) {
                optimalfont = NamedIndex.of(info.getFontName(), 10);
            } else if (CssValueParser.hasText(info.getFontFamily())) {
                optimalfont = NamedIndex.of(info.getFontFamily(), 9);
            }

            TextFrame textFrame = (TextFrame) shape.getTextFrame();
            TextFormatApplier.applyTextFormat(textFrame, info, cust.getTextStyle(), context, optimalfont);
            TextFormatApplier.applyStyle(shape, cust.getFontAttributes(), context);
            TextFormatApplier.applyStyle(shape, cust.getFillAttributes(), context);
            TextFormatApplier.applyShapeStyle((IShape) shape, cust.getStrokeAttributes(), context);
        }
        return shape;
    }

    /**
     * Returns null for unknown preset names so createShape can fall back to custom geometry; a
     * found preset gets a 0.5 line width and dash style 0.
     */
    private static AutoShape addPresetShape(String geometryName,
                                            IShapeCollection shapes,
                                            Bounds originBounds) {
        int shapeType = getPresetShapeType(geometryName);
        if (shapeType == -1) {
            return null;
        }
        AutoShape shape = (AutoShape) shapes.addAutoShape(shapeType, originBounds.getX(), originBounds.getY(), originBounds.getWidth(), originBounds.getHeight(), true);
        shape.getLineFormat().setWidth(0.5);
        shape.getLineFormat().setDashStyle((byte) 0);
        return shape;
    }

    /**
     * Linear search of the parallel names and ids arrays; the first matching name wins and -1
     * means not found.
     */
    private static int getPresetShapeType(String presetName) {
        for (int i = 0; i < PresetShapeTable.names.length; i++) {
            if (StringExtensions.equals(PresetShapeTable.names[i], presetName)) {
                return PresetShapeTable.ids[i];
            }
        }
        return -1;
    }

    /**
     * Splits the trimmed string on single spaces and converts each token with TypeHelper.toInt32,
     * while an empty or unparsable token becomes res. For "5400 x" with res 10000, the result
     * holds the converted 5400 followed by 10000. Null or empty input gives an empty array.
     */
    private static int[] parseAdjustmentValues(String adjs, int res) {
        if (!StringExtensions.isNullOrEmpty(adjs)) {
            String csv = StringExtensions.trim(adjs);
            String[] kv = StringExtensions.split(csv, ' ');
            int[] tmp = new int[kv.length];
            for (int i = 0; i < tmp.length; i++) {
                // Single-element array acting as the out parameter of tryParse.
                float[] parsedValue = {0f};
                boolean parsed = !StringExtensions.isNullOrEmpty(kv[i])
                        && SingleExtensions.tryParse(kv[i], parsedValue);
                float value = parsedValue[0];
                tmp[i] = parsed
                        ? TypeHelper.toInt32(Float.valueOf(value), 13)
                        : res;
            }
            return tmp;
        }
        return new int[0];
    }
}
