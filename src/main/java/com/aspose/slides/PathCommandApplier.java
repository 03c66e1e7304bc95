/*
 * Turns one geometry path segment into a new path item appended to targetPaths. Each command byte
 * becomes a command entry. The flat argument array is read in command order, and every argument is
 * resolved through GuideValueResolver against the given guides and adjust values before it is
 * stored as a coordinate, radius or angle. After the commands, the segment's width and height are
 * converted from EMUs to points, and the fill mode, stroke and extrusion flags are copied over.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.ArcItem;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.ItemHolder;
import com.aspose.slides.internal.markup.LineToItem;
import com.aspose.slides.internal.markup.PairItemList;
import com.aspose.slides.internal.markup.PathItem;
import com.aspose.slides.internal.markup.PathItemList;
import com.aspose.slides.internal.markup.StyleItem;
import com.aspose.slides.internal.markup.ThreeItemGroup;

/**
 * Copies the commands and arguments of a geometry path into a new path item,
 * resolving argument references against the guides and adjust values.
 */
class PathCommandApplier {

    /**
     * Adds one path to targetPaths and fills it. The argument array is read strictly in command
     * order, so the command list and the argument count must agree; otherwise the indexing runs
     * past the end of the array.
     */
    static void applyPathCommands(GeometryPathSegment sourcePath, PathItemList targetPaths, GeometryGuide[] guides, GeometryAdjustValue[] adjusts) {
        PathItem targetPath = targetPaths.addPath();
        // argPos is the read cursor into the flat argument array and is shared by every case
        // below.
        int argPos = 0;
        for (byte command : sourcePath.getCommands()) {
            // The command byte is masked to 0-255 before its kind is looked up, so byte values
            // above 127 are not used as negative indexes.
            ChildEntry entry = targetPath.addCommand(GeometryPathSegment.commandKinds.get((int) command & 0xFF));
            switch (command) {
                case 0x01: {
                    applyCoordinatePair(((ItemHolder) entry.getValue()).getPoint(), sourcePath.getArguments()[argPos], sourcePath.getArguments()[argPos + 1], guides, adjusts);
                    argPos += 2;
                    break;
                }
                case 0x02: {
                    applyCoordinatePair(((LineToItem) entry.getValue()).getPoint(), sourcePath.getArguments()[argPos], sourcePath.getArguments()[argPos + 1], guides, adjusts);
                    argPos += 2;
                    break;
                }
                // Case 0x03 consumes four arguments as width radius, height radius, start angle
                // and swing angle. Cases 0x01 and 0x02 take two, 0x04 takes four and 0x05 takes
                // six, so commands 1, 2, 5 read ten arguments in all.
                case 0x03: {
                    ArcItem quadEntry = (ArcItem) entry.getValue();
                    quadEntry.setWidthRadius(GuideValueResolver.resolve(sourcePath.getArguments()[argPos++], guides, adjusts));
                    quadEntry.setHeightRadius(GuideValueResolver.resolve(sourcePath.getArguments()[argPos++], guides, adjusts));
                    quadEntry.setStartAngle(GuideValueResolver.resolve(sourcePath.getArguments()[argPos++], guides, adjusts));
                    quadEntry.setSwingAngle(GuideValueResolver.resolve(sourcePath.getArguments()[argPos++], guides, adjusts));
                    break;
                }
                case 0x04: {
                    PairItemList pairEntry = (PairItemList) entry.getValue();
                    applyCoordinatePair(pairEntry.getFirstPoint(), sourcePath.getArguments()[argPos], sourcePath.getArguments()[argPos + 1], guides, adjusts);
                    argPos += 2;
                    applyCoordinatePair(pairEntry.getSecondPoint(), sourcePath.getArguments()[argPos], sourcePath.getArguments()[argPos + 1], guides, adjusts);
                    argPos += 2;
                    break;
                }
                case 0x05: {
                    ThreeItemGroup tripleEntry = (ThreeItemGroup) entry.getValue();
                    applyCoordinatePair(tripleEntry.getFirstPoint(), sourcePath.getArguments()[argPos], sourcePath.getArguments()[argPos + 1], guides, adjusts);
                    argPos += 2;
                    applyCoordinatePair(tripleEntry.getSecondPoint(), sourcePath.getArguments()[argPos], sourcePath.getArguments()[argPos + 1], guides, adjusts);
                    argPos += 2;
                    applyCoordinatePair(tripleEntry.getThirdPoint(), sourcePath.getArguments()[argPos], sourcePath.getArguments()[argPos + 1], guides, adjusts);
                    argPos += 2;
                    break;
                }
                // Any other command still adds its entry but reads no arguments and leaves argPos
                // unchanged.
                default:
                    break;
            }
        }
        // 12700 EMUs per point
        targetPath.setWidth(sourcePath.getWidth() / 12700.0);
        // The height uses the same conversion as the width, so 914400 EMUs becomes 72.0.
        targetPath.setHeight(sourcePath.getHeight() / 12700.0);
        targetPath.setFillMode(sourcePath.getFillMode());
        targetPath.setStroked(sourcePath.isStroked());
        targetPath.setExtrusionOk(sourcePath.isExtrusionOk());
    }

    /**
     * Resolves x and y separately against the same guides and adjust values before storing them on
     * the target point.
     */
    private static void applyCoordinatePair(StyleItem target, long x, long y, GeometryGuide[] guides, GeometryAdjustValue[] adjusts) {
        target.setX(GuideValueResolver.resolve(x, guides, adjusts));
        target.setY(GuideValueResolver.resolve(y, guides, adjusts));
    }
}
