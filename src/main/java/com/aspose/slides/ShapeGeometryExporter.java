/*
 * Converts a slide shape's geometry into record properties and reads one of them back. For shapes
 * whose type has no preset number, writeGeometryPath walks each path segment and turns moves,
 * lines, arcs and curves into parallel point and command lists. It stores these lists, with the
 * path bounds, as properties on the start entry's Dgg. For every geometry shape it also writes
 * adjust ranges, drops an empty flags property and records the black-and-white mode.
 * applyPresetType takes the record's shape-type number from the same mapShapeTypeToPreset table,
 * applyBlackWhiteMode reads property 772 back into a GeometryShape, and writeAdjustValues rescales
 * adjustment values into a holder.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

/**
 * Holds only static helpers and no fields, so no state carries between calls; each method works
 * only on the context, shape or holder it is given.
 */
class ShapeGeometryExporter extends ShapeExportBase {
    /**
     * Clears the context first, then copies property 772 from the data container's Dgg into the
     * loader's shape node. Nothing is set when there is no DgContainer, or when tryCast yields
     * null because property 772 is absent or is not an EscherNumericProperty. In those cases the
     * shape keeps whatever mode it already had.
     */
    static void applyBlackWhiteMode(ShapeContext2 context) {
        clearShapeContext(context);
        GeometryShape geometryShape = (GeometryShape) com.aspose.slides.internal.util.TypeHelper.tryCast(context.getLoader().getShapeNode(), GeometryShape.class);
        com.aspose.slides.internal.metafile4.EscherDgContainerRecord dgContainer = context.getDataContainer().getDgContainer();
        if (dgContainer != null) {
            // Property 772 is the same id that writeGeometryPath writes for the black-and-white
            // mode, so a mode exported there is read back here.
            com.aspose.slides.internal.metafile4.EscherNumericProperty property = (com.aspose.slides.internal.metafile4.EscherNumericProperty) com.aspose.slides.internal.util.TypeHelper.tryCast(dgContainer.getDgg().getProperty(772), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
            if (property != null) {
                // The value is narrowed through int to byte, so only its low eight bits survive; a
                // stored value of 2, for example, gives mode 2.
                geometryShape.setBlackWhiteMode((byte) (int) property.getValue());
            }
        }
    }

    /**
     * Fills targetHolder's values with one ThemeEntry per adjustment of sourceShape, in the same
     * order. The holder's value array must be at least as long as the adjustment array, or the
     * store throws ArrayIndexOutOfBoundsException. A null adjustment array writes nothing.
     */
    static void writeAdjustValues(AdjustValueHolder targetHolder, AutoShapeImp sourceShape, com.aspose.slides.internal.metafile4.EscherContainerRecord dgContainer) {
        new AutoShapeAdjustWriter(targetHolder, sourceShape, dgContainer.getDgContainer());
        if (sourceShape.getAdjustments() != null) {
            for (int i = 0; i < sourceShape.getAdjustments().length; i++) {
                // Each value is scaled by 1000/216 and then formatted by formatCoordinate. An
                // adjustment of 10800 becomes 10800 * 1000 / 216.0 = 50000, and 21600 becomes
                // 100000.
                targetHolder.getValues()[i] = new ThemeEntry(com.aspose.slides.ms.System.StringHelper.concat(new String[] {}), com.aspose.slides.internal.util.TypeHelper.formatCoordinate((Double.valueOf((sourceShape.getAdjustments()[i] * 1000) / 216.0)), 14));
            }
        }
    }

    /**
     * Writes one shape's geometry properties onto the Dgg of the context's start entry, and
     * returns at once for shapes that are not GeometryShape. The path properties 320 to 326 are
     * built only when mapShapeTypeToPreset gives 0, that is, for types the table does not list.
     * The adjust ranges, the flags clean-up and the black-and-white mode follow for every geometry
     * shape.
     */
    static void writeGeometryPath(ShapeExportContext shapeContext) {
        GeometryShape geometryShape;
        Shape shape = shapeContext.getShape();
        geometryShape = (GeometryShape) com.aspose.slides.internal.util.TypeHelper.tryCast(shape, GeometryShape.class);
        if (geometryShape == null) {
            return;
        }
        com.aspose.slides.internal.metafile4.EscherDgContainerRecord dgContainer = shapeContext.getStartEntry();
        // Property 383 is fetched, or a new one is inserted, so lFlags is never null below. The
        // end of the method removes it again if its value is still zero.
        com.aspose.slides.internal.metafile4.EscherFlagsProperty lFlags = (com.aspose.slides.internal.metafile4.EscherFlagsProperty) dgContainer.getDgg().getProperty(383);
        if (lFlags == null) {
            lFlags = new com.aspose.slides.internal.metafile4.EscherFlagsProperty();
            dgContainer.getDgg().insertProperty(lFlags);
        }

        // Passing false means shape type 5 maps to 1 here and never to 202. A text-box flag
        // therefore cannot change whether a path is written.
        int preset = ShapeGeometryExporter.mapShapeTypeToPreset(geometryShape.getShapeType(), false);
        // Only unlisted shape types reach this branch. Type -1 maps to 1 and so skips it, while
        // type 89, which has no case, always enters it.
        if (preset == 0) {
            // Default bounds of 0, 0, 21600 and 21600 and a segment info of 4 are added first.
            // Properties 322 and 323 are added again after the loop, with values measured from the
            // path.
            com.aspose.slides.internal.metafile4.EscherNumericProperty startCoord_X = new com.aspose.slides.internal.metafile4.EscherNumericProperty(320, (long)0);
            dgContainer.getDgg().addProperty(startCoord_X);

            com.aspose.slides.internal.metafile4.EscherNumericProperty startCoord_Y = new com.aspose.slides.internal.metafile4.EscherNumericProperty(321, (long)0);
            dgContainer.getDgg().addProperty(startCoord_Y);

            com.aspose.slides.internal.metafile4.EscherNumericProperty startCoord_Right = new com.aspose.slides.internal.metafile4.EscherNumericProperty(322, (long)21600);
            dgContainer.getDgg().addProperty(startCoord_Right);

            com.aspose.slides.internal.metafile4.EscherNumericProperty startCoord_Bottom = new com.aspose.slides.internal.metafile4.EscherNumericProperty(323, (long)21600);
            dgContainer.getDgg().addProperty(startCoord_Bottom);

            com.aspose.slides.internal.metafile4.EscherNumericProperty segmentInfo = new com.aspose.slides.internal.metafile4.EscherNumericProperty(324, (long)0x4);
            dgContainer.getDgg().addProperty(segmentInfo);

            // getPathData returns its two arrays through single-element wrapper arrays. The
            // unwrapped types and rawValues are what evaluate reads for every point below.
            byte[] types = null;
            double[] rawValues = null;
            byte[][] types2 = new byte[][]{types};
            double[][] rawValues2 = new double[][]{rawValues};

            // Both frame sizes are multiplied by 21600 before they are passed to getPathData; a
            // width of 2, for example, becomes 43200.
            float sx = (float)(geometryShape.getFrame().getWidth() * 21600);
            float sy = geometryShape.getFrame().getHeight() * 21600;

            geometryShape.getGeometry().getPathData((float) sx, (float) sy, types2, rawValues2);
            types = types2[0];
            rawValues = rawValues2[0];

            // When the definition reports a nonzero path count, its alternate supplies the
            // segments and serves every evaluate call. Otherwise the definition itself is used.
            GeometryDefinition geometryDef = geometryShape.getGeometry().getDefinition();
            if (geometryDef.getPathCount() != 0) {
                geometryDef = geometryDef.getAlternate();
            }

            GeometryPathSegment[] segments = geometryDef.getSegments();

            // nMaxX and nMaxY take the largest value among every segment's path size and every
            // emitted end point. nPathMaxX and nPathMaxY take only the path sizes. Which pair gets
            // written depends on the path count checked after the loop.
            int nMaxX = 0;
            int nMaxY = 0;

            int nPathMaxX = 0;
            int nPathMaxY = 0;

            // The two lists grow together, and each command carries its own points. Commands
            // (3,1), (4,0), Ex(5,10) and Ex(5,11) add no point, (2,0), (0,1) and Ex(5,9) add one,
            // and (1,1) adds three. Both lists are written below as array properties in this
            // order.
            List<com.aspose.slides.internal.metafile4.EscherPoint> pointList = new List<com.aspose.slides.internal.metafile4.EscherPoint>();
            List<com.aspose.slides.internal.metafile4.EscherPathCommand> commandList = new List<com.aspose.slides.internal.metafile4.EscherPathCommand>();

            if (segments != null) {
                // lastPoint starts at the origin and is carried across segments. An arc that opens
                // a segment therefore measures from the previous segment's last point, or from
                // (0,0) if there was none.
                com.aspose.slides.internal.metafile4.EscherPoint lastPoint = new com.aspose.slides.internal.metafile4.EscherPoint(0, 0);

                for (int pathNumber = 0; pathNumber < segments.length; pathNumber++) {
                    GeometryPathSegment geomSeg = segments[pathNumber];

                    // The path size is truncated to int before comparison is stored, so a width of
                    // 21600.7 counts as 21600.
                    if (geomSeg.getPathWidth() > nMaxX) {
                        nMaxX = (int)geomSeg.getPathWidth();
                    }

                    if (geomSeg.getPathHeight() > nMaxY) {
                        nMaxY = (int)geomSeg.getPathHeight();
                    }

                    // pvi indexes segmentRawValues and advances by the number of operands each
                    // command type uses: 2 for types 1 and 2, 4 for types 3 and 4, 6 for type 5,
                    // and none for type 0. Each entry becomes a number only through
                    // geometryDef.evaluate with rawValues and types.
                    long[] segmentRawValues = geomSeg.getRawValues();
                    // bStarted and bEnded are reset for each segment, so each segment gets at most
                    // one Ex(5,10) marker and one Ex(5,11) marker.
                    boolean bStarted = false;
                    boolean bEnded = false;
                    int pvi = 0;

                    for (int i = 0; i < geomSeg.getCommandTypes().length; i++) {
                        byte segType = geomSeg.getCommandTypes()[i];

                        // The marker goes before the first command whose type is neither 0 nor 1,
                        // and only when the segment's fill mode is 0. A segment holding only types
                        // 0 and 1 gets no marker.
                        if (!bStarted && geomSeg.getFillMode() == 0 && segType != 1 && segType != 0) {
                            bStarted = true;
                            commandList.addItem(new com.aspose.slides.internal.metafile4.EscherPathCommandEx(5, 10, (byte) 0));
                        }

                        // In the same way, a segment that is not stroked gets Ex(5,11) before its
                        // first command whose type is neither 0 nor 1.
                        if (!bEnded && !geomSeg.isStroked() && segType != 1 && segType != 0) {
                            bEnded = true;
                            commandList.addItem(new com.aspose.slides.internal.metafile4.EscherPathCommandEx(5, 11, (byte) 0));
                        }

                        // A type outside 0 to 5 matches no case, so it emits nothing and does not
                        // advance pvi.
                        switch ((int)segType) {
                            // Type 0 emits command (3,1) with no point and reads no operands.
                            case 0:
                                commandList.addItem(new com.aspose.slides.internal.metafile4.EscherPathCommand(3, (byte) 1));
                                break;

                            // Type 1 reads one x,y pair, rounds each evaluated float to an int,
                            // and emits command (2,0) with that point. The point becomes lastPoint
                            // for any arc that follows.
                            case 1: {
                                int x = com.aspose.slides.internal.util.TypeHelper.roundToInt(Float.valueOf(geometryDef.evaluate(rawValues, types, segmentRawValues[pvi])), 13);
                                int y = com.aspose.slides.internal.util.TypeHelper.roundToInt(Float.valueOf(geometryDef.evaluate(rawValues, types, segmentRawValues[pvi + 1])), 13);
                                pvi += 2;

                                commandList.addItem(new com.aspose.slides.internal.metafile4.EscherPathCommand(2, (byte) 0));
                                lastPoint = new com.aspose.slides.internal.metafile4.EscherPoint(x, y);
                                pointList.addItem(lastPoint);

                                if (lastPoint.getX() > nMaxX) {
                                    nMaxX = lastPoint.getX();
                                }

                                if (lastPoint.getY() > nMaxY) {
                                    nMaxY = lastPoint.getY();
                                }
                            }
                            break;

                            // Type 2 is handled like type 1 but emits command (0,1).
                            case 2: {
                                int x = com.aspose.slides.internal.util.TypeHelper.roundToInt(Float.valueOf(geometryDef.evaluate(rawValues, types, segmentRawValues[pvi])), 13);
                                int y = com.aspose.slides.internal.util.TypeHelper.roundToInt(Float.valueOf(geometryDef.evaluate(rawValues, types, segmentRawValues[pvi + 1])), 13);
                                pvi += 2;

                                commandList.addItem(new com.aspose.slides.internal.metafile4.EscherPathCommand(0, (byte) 1));
                                lastPoint = new com.aspose.slides.internal.metafile4.EscherPoint(x, y);
                                pointList.addItem(lastPoint);

                                if (lastPoint.getX() > nMaxX) {
                                    nMaxX = lastPoint.getX();
                                }

                                if (lastPoint.getY() > nMaxY) {
                                    nMaxY = lastPoint.getY();
                                }
                            }
                            break;

                            // Type 3 reads the two radii, a start angle and a sweep, and divides
                            // both angles by 60000; 5400000, for example, gives 90. The arc is
                            // then replaced by the points TextLine.setArc produces, taken three
                            // per (1,1) command as in type 5.
                            case 3: {
                                float radiusX = geometryDef.evaluate(rawValues, types, segmentRawValues[pvi]);
                                float radiusY = geometryDef.evaluate(rawValues, types, segmentRawValues[pvi + 1]);
                                float startAngle = geometryDef.evaluate(rawValues, types, segmentRawValues[pvi + 2])
                                        / 60000;
                                float swingAngle = geometryDef.evaluate(rawValues, types, segmentRawValues[pvi + 3])
                                        / 60000;
                                float stopAngle = (float)(startAngle + swingAngle);
                                pvi += 4;

                                // A zero radius becomes 1e-5 so the denominator below stays a
                                // number. With a start angle of 0 and radiusY of 0, for example,
                                // sin²/el² would be 0/0, which is NaN.
                                if (radiusX == 0) {
                                    radiusX = (float) 1e-5;
                                }

                                if (radiusY == 0) {
                                    radiusY = (float) 1e-5;
                                }

                                // Distance from the ellipse center to its point at the start angle
                                double d = startAngle * Math.PI / 180;
                                double cos_d = com.aspose.slides.ms.System.MathUtils.cos(d);
                                double sin_d = com.aspose.slides.ms.System.MathUtils.sin(d);
                                double dl = (double)radiusX;
                                double el = (double)radiusY;
                                // dk is the ellipse's polar radius at angle d, 1 / sqrt(cos²/rx² +
                                // sin²/ry²). With rx = ry = 100 the denominator is 0.0001, so dk
                                // is 100, the circle's radius.
                                double denominator = cos_d * cos_d / dl / dl + sin_d * sin_d / el / el;
                                double dk = com.aspose.slides.ms.System.MathUtils.sqrt(1.0 / denominator);

                                // Stepping back from lastPoint by dk along the start angle gives
                                // the centre, and subtracting the radii gives the bounding box's
                                // left and top, which setArc takes with the full width and height.
                                // For lastPoint (200,100), angle 0 and radii 100 and 50, dk = 100,
                                // so xCenter = 200 - 100 - 100 = 0 and yCenter = 100 - 0 - 50 =
                                // 50. That is a box (0,50,200,100) centred at (100,100).
                                float xCenter = (float)(lastPoint.getX() - cos_d * dk - radiusX);
                                float yCenter = (float)(lastPoint.getY() - sin_d * dk - radiusY);

                                // A zero sweep emits no command and leaves lastPoint and the
                                // maxima unchanged, even though its four operands are still
                                // consumed.
                                if (swingAngle != 0) {
                                    com.aspose.slides.internal.drawing.TextLine path = new com.aspose.slides.internal.drawing.TextLine();
                                    path.setArc(xCenter, yCenter, 2 * radiusX, 2 * radiusY, startAngle,
                                            swingAngle);
                                    com.aspose.slides.internal.geometry.PathPoint[] points = path.getPoints();
                                    // points[0] is skipped and the rest are taken three per curve.
                                    // For example, 7 points give (7 - 1) / 3 = 2 curves built from
                                    // points 1 to 6, and any points beyond the last full group are
                                    // ignored.
                                    int nCurves = (points.length - 1) / 3;

                                    for (int j = 0; j < nCurves * 3; j += 3) {
                                        commandList.addItem(new com.aspose.slides.internal.metafile4.EscherPathCommand(1, (byte) 1));
                                        // Each coordinate is rounded with MathUtils.round and
                                        // converted to int. The two control points are added
                                        // without changing lastPoint.
                                        pointList
                                                .addItem(new com.aspose.slides.internal.metafile4.EscherPoint(com.aspose.slides.internal.util.TypeHelper.roundToInt(
                                                        Double.valueOf(com.aspose.slides.ms.System.MathUtils.round(points[j + 1].getX())), 14),
                                                        com.aspose.slides.internal.util.TypeHelper.roundToInt(
                                                                Double.valueOf(com.aspose.slides.ms.System.MathUtils.round(points[j + 1].getY())), 14)));
                                        pointList
                                                .addItem(new com.aspose.slides.internal.metafile4.EscherPoint(com.aspose.slides.internal.util.TypeHelper.roundToInt(
                                                        Double.valueOf(com.aspose.slides.ms.System.MathUtils.round(points[j + 2].getX())), 14),
                                                        com.aspose.slides.internal.util.TypeHelper.roundToInt(
                                                                Double.valueOf(com.aspose.slides.ms.System.MathUtils.round(points[j + 2].getY())), 14)));
                                        lastPoint = new com.aspose.slides.internal.metafile4.EscherPoint(com.aspose.slides.internal.util.TypeHelper.roundToInt(
                                                Double.valueOf(com.aspose.slides.ms.System.MathUtils.round(points[j + 3].getX())), 14),
                                                com.aspose.slides.internal.util.TypeHelper.roundToInt(
                                                        Double.valueOf(com.aspose.slides.ms.System.MathUtils.round(points[j + 3].getY())), 14));
                                        pointList.addItem(lastPoint);
                                    }

                                    // Only the arc's final point updates the maxima; control
                                    // points, here and in types 4 and 5, never do.
                                    if (lastPoint.getX() > nMaxX) {
                                        nMaxX = lastPoint.getX();
                                    }

                                    if (lastPoint.getY() > nMaxY) {
                                        nMaxY = lastPoint.getY();
                                    }
                                }
                            } break;

                            // Type 4 reads a control point and an end point. It emits Ex(5,9,1)
                            // with the control point, then (0,1) with the end point, so one input
                            // command becomes two output commands with one point each.
                            case 4: {
                                int x1 = com.aspose.slides.internal.util.TypeHelper.roundToInt(Float.valueOf(geometryDef.evaluate(rawValues, types, segmentRawValues[pvi])), 13);
                                int y1 = com.aspose.slides.internal.util.TypeHelper.roundToInt(Float.valueOf(geometryDef.evaluate(rawValues, types, segmentRawValues[pvi + 1])), 13);
                                int x2 = com.aspose.slides.internal.util.TypeHelper.roundToInt(Float.valueOf(geometryDef.evaluate(rawValues, types, segmentRawValues[pvi + 2])), 13);
                                int y2 = com.aspose.slides.internal.util.TypeHelper.roundToInt(Float.valueOf(geometryDef.evaluate(rawValues, types, segmentRawValues[pvi + 3])), 13);
                                pvi += 4;

                                commandList.addItem(new com.aspose.slides.internal.metafile4.EscherPathCommandEx(5, 9, (byte) 1));
                                pointList.addItem(new com.aspose.slides.internal.metafile4.EscherPoint(x1, y1));

                                commandList.addItem(new com.aspose.slides.internal.metafile4.EscherPathCommand(0, (byte) 1));
                                lastPoint = new com.aspose.slides.internal.metafile4.EscherPoint(x2, y2);
                                pointList.addItem(lastPoint);

                                if (lastPoint.getX() > nMaxX) {
                                    nMaxX = lastPoint.getX();
                                }

                                if (lastPoint.getY() > nMaxY) {
                                    nMaxY = lastPoint.getY();
                                }
                            }
                            break;

                            // Type 5 reads three points and emits one (1,1) command followed by
                            // all three points. Only the third point becomes lastPoint.
                            case 5: {
                                int x1 = com.aspose.slides.internal.util.TypeHelper.roundToInt(Float.valueOf(geometryDef.evaluate(rawValues, types, segmentRawValues[pvi])), 13);
                                int y1 = com.aspose.slides.internal.util.TypeHelper.roundToInt(Float.valueOf(geometryDef.evaluate(rawValues, types, segmentRawValues[pvi + 1])), 13);
                                int x2 = com.aspose.slides.internal.util.TypeHelper.roundToInt(Float.valueOf(geometryDef.evaluate(rawValues, types, segmentRawValues[pvi + 2])), 13);
                                int y2 = com.aspose.slides.internal.util.TypeHelper.roundToInt(Float.valueOf(geometryDef.evaluate(rawValues, types, segmentRawValues[pvi + 3])), 13);
                                int x3 = com.aspose.slides.internal.util.TypeHelper.roundToInt(Float.valueOf(geometryDef.evaluate(rawValues, types, segmentRawValues[pvi + 4])), 13);
                                int y3 = com.aspose.slides.internal.util.TypeHelper.roundToInt(Float.valueOf(geometryDef.evaluate(rawValues, types, segmentRawValues[pvi + 5])), 13);
                                pvi += 6;

                                commandList.addItem(new com.aspose.slides.internal.metafile4.EscherPathCommand(1, (byte) 1));
                                pointList.addItem(new com.aspose.slides.internal.metafile4.EscherPoint(x1, y1));
                                pointList.addItem(new com.aspose.slides.internal.metafile4.EscherPoint(x2, y2));
                                lastPoint = new com.aspose.slides.internal.metafile4.EscherPoint(x3, y3);
                                pointList.addItem(lastPoint);

                                if (lastPoint.getX() > nMaxX) {
                                    nMaxX = lastPoint.getX();
                                }

                                if (lastPoint.getY() > nMaxY) {
                                    nMaxY = lastPoint.getY();
                                }
                            }
                            break;
                        }
                    }

                    // Every segment ends with command (4,0), so each segment contributes at least
                    // one command even when it has no commands of its own.
                    commandList.addItem(new com.aspose.slides.internal.metafile4.EscherPathCommand(4, (byte) 0));

                    // These maxima use the same truncated getPathWidth and getPathHeight values
                    // already folded into nMaxX and nMaxY, but they ignore the points.
                    if (geomSeg.getPathWidth() > nPathMaxX) {
                        nPathMaxX = (int)geomSeg.getPathWidth();
                    }

                    if (geomSeg.getPathHeight() > nPathMaxY) {
                        nPathMaxY = (int)geomSeg.getPathHeight();
                    }
                }
            }

            // The path count is read from the shape's own definition, not from the possibly
            // swapped geometryDef. With paths, the bounds come from the largest path size, falling
            // back to the shape's size times 21600 when that size is 0. Without paths, the bounds
            // come from nMaxX and nMaxY, and a zero maximum adds no further property.
            if (geometryShape.getGeometry().getDefinition().getPathCount() != 0) {
                if (nPathMaxX > 0) {
                    // & 0xFFFFFFFFL widens the int to an unsigned long; for the positive maxima
                    // here the number stays the same, so 21600 remains 21600.
                    dgContainer.getDgg().addProperty(new com.aspose.slides.internal.metafile4.EscherNumericProperty(322, false, nPathMaxX & 0xFFFFFFFFL));
                } else {
                    // convertToInt turns width * 21600 into an int; a width of 1.5, for example,
                    // gives 32400.
                    dgContainer.getDgg().addProperty(new com.aspose.slides.internal.metafile4.EscherNumericProperty(322, false, com.aspose.slides.internal.util.TypeHelper.convertToInt(Float.valueOf(geometryShape.getWidth() * 21600), 13)));
                }

                if (nPathMaxY > 0) {
                    dgContainer.getDgg().addProperty(new com.aspose.slides.internal.metafile4.EscherNumericProperty(323, false, nPathMaxY & 0xFFFFFFFFL));
                } else {
                    dgContainer.getDgg().addProperty(new com.aspose.slides.internal.metafile4.EscherNumericProperty(323, false, com.aspose.slides.internal.util.TypeHelper.convertToInt(Float.valueOf(geometryShape.getHeight() * 21600), 13)));
                }
            } else {
                if (nMaxX != 0) {
                    dgContainer.getDgg().addProperty(new com.aspose.slides.internal.metafile4.EscherNumericProperty(322, false, nMaxX & 0xFFFFFFFFL));
                }

                if (nMaxY != 0) {
                    // Shape type 89 has its height bound doubled, so a maximum y of 10800 is
                    // written as 21600.
                    if (geometryShape.getShapeType() == 89) {
                        nMaxY *= 2;
                    }

                    dgContainer.getDgg().addProperty(new com.aspose.slides.internal.metafile4.EscherNumericProperty(323, false, nMaxY & 0xFFFFFFFFL));
                }
            }

            // The points go into array property 325, one packed value per entry, in the order they
            // were collected. The count is passed as its low 16 bits.
            if (pointList.size() > 0) {
                com.aspose.slides.internal.metafile4.EscherComplexArrayProperty pathProperty = new com.aspose.slides.internal.metafile4.EscherComplexArrayProperty(325, pointList.size() & 0xFFFF, 8);
                dgContainer.getDgg().addProperty(pathProperty);

                for (int j = 0; j < pointList.size(); j++) {
                    pathProperty.setItem(j, pointList.get_Item(j).getPackedValue());
                }
            }

            if (commandList.size() > 0) {
                if (commandList.get_Item(commandList.size() - 1).getType() != 4) {
                    commandList.addItem(new com.aspose.slides.internal.metafile4.EscherPathCommand(4, (byte) 0));
                }

                // The commands go into array property 326, each encoded value passed through
                // toByteCode with 8. They keep the same order as the points they refer to in
                // property 325.
                com.aspose.slides.internal.metafile4.EscherComplexArrayProperty segmInfo = new com.aspose.slides.internal.metafile4.EscherComplexArrayProperty(326, commandList.size() & 0xFFFF, 2);
                dgContainer.getDgg().addProperty(segmInfo);

                for (int j = 0; j < commandList.size(); j++) {
                    segmInfo.setItem(j, com.aspose.slides.internal.util.TypeHelper.toByteCode(commandList.get_Item(j).getEncodedValue(), 8));
                }
            }
        }

        // This step runs for every geometry shape, including those with a preset.
        // computeAdjustRange works from the geometry's width and height adjusts and the transform
        // size, and value i becomes numeric property 327 + i, so a two-entry result writes 327 and
        // 328.
        Coordinate shapeSize = geometryShape.getTransform().getSize();
        int[] buf = ViewBarStateConverter.computeAdjustRange(geometryShape.getGeometry().getWidthAdjust(), geometryShape.getGeometry().getHeightAdjust(), (float)shapeSize.x, (float)shapeSize.y);

        for (int i = 0; i < buf.length; i++) {
            com.aspose.slides.internal.metafile4.EscherNumericProperty adjustWH = new com.aspose.slides.internal.metafile4.EscherNumericProperty(327 + i, buf[i] & 0xFFFFFFFFL);
            dgContainer.getDgg().addProperty(adjustWH);
        }

        // The flags property found or inserted at the start is removed when its value, read as an
        // unsigned 32-bit number, is 0. A flags property with no bits set is therefore never left
        // on the Dgg.
        if ((lFlags.getValue() & 0xFFFFFFFFL) == 0L) {
            dgContainer.getDgg().removeProperty(383);
        }

        // A mode of -1 writes nothing. Any other mode is stored as property 772, which
        // applyBlackWhiteMode reads back.
        if (geometryShape.getBlackWhiteMode() != -1) {
            com.aspose.slides.internal.metafile4.EscherNumericProperty blackWhiteMode = new com.aspose.slides.internal.metafile4.EscherNumericProperty(772, geometryShape.getBlackWhiteMode() & 0xFFFFFFFFL);
            dgContainer.getDgg().addProperty(blackWhiteMode);
        }
    }

    /**
     * Sets the shape type and its have-flag on the context's children node. Picture frames, OLE
     * object frames, SmartArt and Ink get type 75 with the flag set, and the method stops there.
     * Other shapes that are not GeometryShape leave the record untouched.
     */
    static void applyPresetType(ShapeExportContext shapeContext) {
        Shape shape = shapeContext.getShape();
        com.aspose.slides.internal.metafile4.EscherBstoreRecord bstoreRecord = shapeContext.getChildrenNode();

        if((com.aspose.slides.internal.util.TypeHelper.tryCast(shape, PictureFrame.class) != null) | (com.aspose.slides.internal.util.TypeHelper.tryCast(shape, OleObjectFrame.class) != null) | (com.aspose.slides.internal.util.TypeHelper.tryCast(shape, SmartArt.class) != null) | (com.aspose.slides.internal.util.TypeHelper.tryCast(shape, Ink.class) != null)) {
            bstoreRecord.setShapeType(75);
            bstoreRecord.setHaveShapeType(true);
            return;
        }

        GeometryShape geometryShape = (GeometryShape) com.aspose.slides.internal.util.TypeHelper.tryCast(shape, GeometryShape.class);
        if (geometryShape == null) {
            return;
        }

        // A shape counts as freeform only when its type is -1 and its legacy data still holds an
        // original shape record. Its type and flag are then copied from that record unchanged.
        boolean bIsFreeForm = (geometryShape.getShapeType() == -1)
                && shape.getLegacyData().getOriginalShapeRecord() != null;

        if (bIsFreeForm) {
            bstoreRecord.setShapeType(shape.getLegacyData().getOriginalShapeRecord().getShapeType());
            bstoreRecord.setHaveShapeType(shape.getLegacyData().getOriginalShapeRecord().getHaveShapeType());
        } else {
            AutoShape autoShape = (AutoShape) com.aspose.slides.internal.util.TypeHelper.tryCast(geometryShape, AutoShape.class);
            // The text-box flag matters only for shape type 5: a text box maps to 202, and any
            // other type-5 shape maps to 1.
            int preset = mapShapeTypeToPreset(geometryShape.getShapeType(),
                    ((autoShape != null) && autoShape.isTextBox()));

            if (preset != 0) {
                bstoreRecord.setShapeType(preset);
                // A type -1 shape without an original record maps to 1 here, but it is flagged as
                // having no shape type.
                bstoreRecord.setHaveShapeType(geometryShape.getShapeType() != -1);
            } else {
                // An unlisted type keeps whatever shape type the record already holds, and only
                // the flag is cleared. These are exactly the types for which writeGeometryPath
                // writes a custom path.
                bstoreRecord.setHaveShapeType(false);
            }
        }
    }

    /**
     * Maps the shape's geometry type to the record's shape-type number and is used by both
     * writeGeometryPath and applyPresetType. The mapping does not follow numeric order; 1 gives 20
     * and 3 gives 5, for example. Types without a case, such as 0, 2, 8 or 89, give 0, which both
     * callers treat as having no preset.
     */
    private static int mapShapeTypeToPreset(int geometryType, boolean isTextbox) {
        int preset = 0;

        switch (geometryType) {
            case -1:
                preset = 1;
                break;
            case 1:
                preset = 20;
                break;
            case 3:
                preset = 5;
                break;
            case 4:
                preset = 6;
                break;
            case 6:
                preset = 4;
                break;
            case 7:
                preset = 7;
                break;
            case 10:
                preset = 56;
                break;
            case 11:
                preset = 9;
                break;
            case 13:
                preset = 10;
                break;
            case 16:
                preset = 187;
                break;
            case 17:
                preset = 12;
                break;
            case 20:
                preset = 58;
                break;
            case 23:
                preset = 59;
                break;
            case 24:
                preset = 92;
                break;
            case 25:
                preset = 60;
                break;
            case 26:
                preset = 2;
                break;
            case 34:
                preset = 21;
                break;
            case 35:
                preset = 3;
                break;
            case 37:
                preset = 15;
                break;
            case 38:
                preset = 55;
                break;
            case 44:
                preset = 13;
                break;
            case 45:
                preset = 66;
                break;
            case 46:
                preset = 68;
                break;
            case 47:
                preset = 67;
                break;
            case 49:
                preset = 94;
                break;
            case 51:
                preset = 69;
                break;
            case 52:
                preset = 70;
                break;
            case 56:
                preset = 77;
                break;
            case 57:
                preset = 78;
                break;
            case 58:
                preset = 79;
                break;
            case 59:
                preset = 80;
                break;
            case 60:
                preset = 81;
                break;
            case 61:
                preset = 82;
                break;
            case 68:
                preset = 102;
                break;
            case 69:
                preset = 103;
                break;
            case 70:
                preset = 104;
                break;
            case 71:
                preset = 105;
                break;
            case 73:
                preset = 16;
                break;
            case 74:
                preset = 22;
                break;
            case 75:
                preset = 73;
                break;
            case 77:
                preset = 183;
                break;
            case 78:
                preset = 184;
                break;
            case 79:
                preset = 96;
                break;
            case 80:
                preset = 71;
                break;
            case 81:
                preset = 72;
                break;
            case 82:
                preset = 65;
                break;
            case 83:
                preset = 84;
                break;
            case 90:
                preset = 85;
                break;
            case 91:
                preset = 86;
                break;
            case 92:
                preset = 87;
                break;
            case 93:
                preset = 88;
                break;
            case 94:
                preset = 185;
                break;
            case 95:
                preset = 186;
                break;
            case 96:
                preset = 32;
                break;
            case 97:
                preset = 33;
                break;
            case 98:
                preset = 34;
                break;
            case 99:
                preset = 35;
                break;
            case 100:
                preset = 36;
                break;
            case 101:
                preset = 37;
                break;
            case 102:
                preset = 38;
                break;
            case 103:
                preset = 39;
                break;
            case 104:
                preset = 40;
                break;
            case 105:
                preset = 41;
                break;
            case 106:
                preset = 42;
                break;
            case 107:
                preset = 43;
                break;
            case 108:
                preset = 44;
                break;
            case 109:
                preset = 45;
                break;
            case 110:
                preset = 46;
                break;
            case 111:
                preset = 47;
                break;
            case 112:
                preset = 48;
                break;
            case 113:
                preset = 49;
                break;
            case 114:
                preset = 50;
                break;
            case 115:
                preset = 51;
                break;
            case 116:
                preset = 52;
                break;
            case 117:
                preset = 61;
                break;
            case 118:
                preset = 62;
                break;
            case 119:
                preset = 63;
                break;
            case 120:
                preset = 106;
                break;
            case 122:
                preset = 53;
                break;
            case 123:
                preset = 54;
                break;
            case 124:
                preset = 107;
                break;
            case 125:
                preset = 108;
                break;
            case 127:
                preset = 97;
                break;
            case 128:
                preset = 98;
                break;
            case 129:
                preset = 64;
                break;
            case 130:
                preset = 188;
                break;
            case 131:
                preset = 11;
                break;
            case 132:
                preset = 109;
                break;
            case 133:
                preset = 110;
                break;
            case 134:
                preset = 111;
                break;
            case 135:
                preset = 112;
                break;
            case 136:
                preset = 113;
                break;
            case 137:
                preset = 114;
                break;
            case 138:
                preset = 115;
                break;
            case 139:
                preset = 116;
                break;
            case 140:
                preset = 117;
                break;
            case 141:
                preset = 118;
                break;
            case 142:
                preset = 119;
                break;
            case 144:
                preset = 121;
                break;
            case 145:
                preset = 122;
                break;
            case 146:
                preset = 123;
                break;
            case 147:
                preset = 124;
                break;
            case 149:
                preset = 126;
                break;
            case 150:
                preset = 127;
                break;
            case 151:
                preset = 128;
                break;
            case 152:
                preset = 129;
                break;
            case 153:
                preset = 130;
                break;
            case 154:
                preset = 131;
                break;
            case 155:
                preset = 132;
                break;
            case 156:
                preset = 133;
                break;
            case 157:
                preset = 134;
                break;
            case 158:
                preset = 135;
                break;
            case 159:
                preset = 176;
                break;
            case 160:
                preset = 177;
                break;
            case 161:
                preset = 189;
                break;
            case 162:
                preset = 190;
                break;
            case 163:
                preset = 191;
                break;
            case 164:
                preset = 192;
                break;
            case 165:
                preset = 193;
                break;
            case 166:
                preset = 194;
                break;
            case 167:
                preset = 195;
                break;
            case 168:
                preset = 196;
                break;
            case 169:
                preset = 197;
                break;
            case 170:
                preset = 198;
                break;
            case 171:
                preset = 199;
                break;
            case 172:
                preset = 200;
                break;
            // This is the only entry that depends on isTextbox. With false, as writeGeometryPath
            // passes, it gives 1, the same number as type -1.
            case 5:
                preset = isTextbox ? 202 : 1;
                break;
            default:
                preset = 0;
                break;
        }
        return preset;
    }
}
