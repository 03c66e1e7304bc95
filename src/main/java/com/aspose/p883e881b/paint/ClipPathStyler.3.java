/*
 * Turns the "d" path data of an SVG element into a Path of Subpath figures and adds that path to a
 * shape node, with style and an optional clip. addPath first folds any x/y attributes into the
 * element's transform attribute as a translate. It then calls parsePath, which splits the data
 * into PathSegment records keyed by command code. parsePath turns each segment into polyline
 * points, built curve nodes or arc pieces, and then applies the transform. The instance fields
 * attributeDefaults and paintServers are rewritten during each parse, so parse calls on one
 * instance share that scratch state. approximateCurve separately flattens a coordinate list
 * through a CurveFlattener after a matrix transform.
 */
package com.aspose.p883e881b.paint;

import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.Collections.Hashtable;
import com.aspose.slides.graphics.paths.Geometry;
import com.aspose.slides.graphics.paths.Path;
import com.aspose.slides.graphics.paths.PathFigure;
import com.aspose.slides.graphics.paths.PathNode;
import com.aspose.slides.graphics.paths.ShapeNode;
import com.aspose.slides.graphics.paths.Subpath;
import com.aspose.slides.graphics.transforms.PathSet;
import com.aspose.slides.graphics.util.MatrixUtil;
import com.aspose.slides.runtime.arrays.CharHelper;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.pa5e0ff62.arrays.FloatFormatter;
import com.aspose.slides.pa5e0ff62.arrays.MarkupException;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.runtime.arrays.drawing.drawing2d.CurveFlattener;
import com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.Matrix;
import com.aspose.slides.runtime.util.TypeHelper;
import com.aspose.svg.dom.SvgElement;

/**
 * Parsing state lives in instance fields, not locals, so each parsePath call clears and rebuilds
 * it before use.
 */
public class ClipPathStyler {
    /**
     * When parsePath runs with scaled set, the second number of each pair goes through difference
     * with the scale unless the current command code is in this list.
     */
    private ArrayList pathIntCodes = new ArrayList(DotNetArray.wrap(new int[]{10, 18, 6, 4, 1,
            14, 12, 16, 8}));
    /**
     * parsePath pads each of these characters with spaces so every command letter becomes its own
     * token, e.g. "M10,20L30" becomes " M 10,20 L 30".
     */
    private ArrayList pathCommandLetters = new ArrayList(DotNetArray.wrap(new char[]{'M', 'm', 'Z',
            'z', 'L', 'l', 'H', 'h', 'V', 'v', 'C', 'c', 'S', 's', 'Q', 'q', 'T', 't', 'A', 'a'}));
    /**
     * Segments with a code in this list are built whole by buildPath into a curve node, rather
     * than being collected as polyline points.
     */
    private ArrayList absoluteCommands = new ArrayList(DotNetArray.wrap(new int[]{9, 10, 11, 12, 13,
            14, 15, 16}));
    /**
     * When the segment after a built curve has code 0 or 1, the current figure is closed and a new
     * Subpath is started.
     */
    private ArrayList binaryFlags = new ArrayList(DotNetArray.wrap(new int[]{0, 1}));
    /**
     * Flat x, y list of the polyline points pending for the current figure. It is flushed through
     * buildPolyData once it holds at least four values, i.e. two points.
     */
    private Hashtable attributeDefaults = new Hashtable();
    /**
     * parsePath clears this once per segment.
     */
    private Hashtable paintServers = new Hashtable();

    /**
     * Every window of four values that starts at an even index is passed to addCurve, so 8 input
     * values give windows at 0, 2 and 4, because the loop runs while i < 5. After transforming by
     * m, the flattener's points are written back as alternating x, y values into an array as long
     * as the input. The flattener is disposed in the finally block even when a step throws.
     */
    public float[] approximateCurve(Matrix m, float[] approximateCurve) {
        int i;
        CurveFlattener flattener = new CurveFlattener();

        try {
            for (i = 0; i < DotNetArray.wrap(approximateCurve).getLength() - 3; i += 2) {
                flattener.addCurve(approximateCurve[i], approximateCurve[i + 1], approximateCurve[i + 2], approximateCurve[i + 3]);
            }

            // The matrix is applied after all curves are added, so every collected point is
            // transformed together.
            flattener.transform(m);
            float[] result = new float[DotNetArray.wrap(approximateCurve).getLength()];
            i = 0;

            // Output order follows the flattener's point order, with x at even indexes and y at
            // odd ones.
            for (PointF point : flattener.getPoints()) {
                result[i] = point.getX();
                result[i + 1] = point.getY();
                i += 2;
            }

            return result;
        } finally {
            if (flattener != null) {
                flattener.dispose();
            }

        }
    }

    // Maps a path token to its command code; 19 means the token is not a command letter.
    private int toCommandCode(String letter) {
        int code;
        // Each lookup result is mapped to a fixed code; both 36 and 37 give code 2, and anything
        // unmatched gives 19.
        switch (commandLookup.lookup(letter)) {
            case 6:
                code = 18;
                break;
            case 34:
                code = 0;
                break;
            case 35:
                code = 1;
                break;
            case 36:
                code = 2;
                break;
            case 37:
                code = 2;
                break;
            case 38:
                code = 3;
                break;
            case 39:
                code = 4;
                break;
            case 40:
                code = 5;
                break;
            case 41:
                code = 6;
                break;
            case 42:
                code = 7;
                break;
            case 43:
                code = 8;
                break;
            case 44:
                code = 9;
                break;
            case 45:
                code = 10;
                break;
            case 46:
                code = 11;
                break;
            case 47:
                code = 12;
                break;
            case 48:
                code = 13;
                break;
            case 49:
                code = 14;
                break;
            case 50:
                code = 15;
                break;
            case 51:
                code = 16;
                break;
            case 52:
                code = 17;
                break;
            default:
                code = 19;
                break;
        }

        return code;
    }

    // Extra moveto coordinates start an implicit lineto; extra curveto coordinates start a new curveto.
    private void splitSegment(Hashtable[] segmentsList, int[] command) {
        try {
            // Only the newest segment is inspected, so at least one segment must already exist.
            PathSegment last = (PathSegment) segmentsList[0].get_Item(segmentsList[0].size() - 1);
            // Once the newest code-0 or code-1 segment holds more than two values, its last value
            // moves into a new segment with code 3 (from 0) or 4 (from 1). For example, after a
            // code-0 segment reads 10 and 20, the next number 30 lands in a new code-3 segment.
            if ((command[0] == 1 || command[0] == 0) && last.args.size() > 2) {
                PathSegment newPathSeg = new PathSegment(command[0], new Hashtable());
                if (command[0] == 1) {
                    newPathSeg.command = 4;
                }

                if (command[0] == 0) {
                    newPathSeg.command = 3;
                }

                // The changed code goes back to the caller through the one-element array, so later
                // numbers are appended to the new segment.
                command[0] = newPathSeg.command;
                newPathSeg.args.addItem(newPathSeg.args.size(), last.args.get_Item(last.args.size() - 1));
                last.args.removeItem(last.args.size() - 1);
                segmentsList[0].addItem(segmentsList[0].size(), newPathSeg);
            }

            // The same split applies to codes 9 and 10 once more than six values are held; the new
            // segment keeps the same code, which repeats the command.
            if ((command[0] == 10 || command[0] == 9) && last.args.size() > 6) {
                PathSegment curveSeg = new PathSegment(command[0], new Hashtable());
                if (command[0] == 10) {
                    curveSeg.command = 10;
                }

                if (command[0] == 9) {
                    curveSeg.command = 9;
                }

                command[0] = curveSeg.command;
                curveSeg.args.addItem(curveSeg.args.size(), last.args.get_Item(last.args.size() - 1));
                last.args.removeItem(last.args.size() - 1);
                segmentsList[0].addItem(segmentsList[0].size(), curveSeg);
            }

        } catch (MarkupException ignored) {
        }
    }

    /**
     * Works in two passes: tokens are grouped into segments, then each segment is turned into
     * geometry on the current figure. The scaled flag controls whether the second number of each
     * pair goes through difference with the state's scale. Points of consecutive line-like
     * segments are gathered in attributeDefaults and flushed as one polyline when a new figure
     * starts, a curve or arc begins, or parsing ends.
     */
    public Path parsePath(SvgElement pathElement, DrawContext state, boolean scaled) {
        Path path = new Path();
        // 19 is the code toCommandCode returns for a non-command, so it marks that no command has
        // been seen yet. previousCommandCode and lastCommandCode start at that value.
        int lastCommandCode = 19;
        int previousCommandCode = 19;
        // Alternates between 0 and 1 to mark whether the next number is the second of an x, y
        // pair.
        int hasSeparator = 0;
        // The "d" attribute must be present, because toString is called on the looked-up value.
        String temp = pathElement.attributes.get_Item("d").toString();
        String result = "";

        // The data is rebuilt one character at a time: each '-' becomes " -" so "10-5" splits into
        // "10" and "-5", and command letters are wrapped in spaces.
        for (int charIndex = 0; charIndex < temp.length(); ++charIndex) {
            char letter = temp.charAt(charIndex);
            String charText = CharHelper.charToString(letter);
            if ("-".equals(charText)) {
                charText = " -";
            }

            if (this.pathCommandLetters.indexOf(Character.valueOf(letter)) > -1) {
                result = StringHelper.concat(result, StringHelper.concatAll(" ", charText, " "));
            } else {
                result = StringHelper.concat(result, charText);
            }
        }

        // Splits on space, comma, carriage return, line feed and tab.
        String[] tokens = StringHelper.split(result, new String[]{" ", ",", "\r", "\n", "\t"}, 1);
        new Hashtable();
        Hashtable segments = new Hashtable();

        // Each token either opens a new segment, when it maps to a command code, or is converted
        // to a number and appended to the most recent segment.
        for (String code : tokens) {
            if (this.toCommandCode(code) != 19) {
                segments.addItem(segments.size(), new PathSegment(this.toCommandCode(code), new Hashtable()));
                hasSeparator = 0;
                lastCommandCode = this.toCommandCode(code);
            } else {
                int argCount = ((PathSegment) segments.get_Item(segments.size() - 1)).args.size();
                // For "L 10 20" with scaled set, 10 is stored as converted and sets the flag, and
                // 20 is passed through difference with the scale before being stored.
                if (hasSeparator != 0) {
                    if (scaled && !this.pathIntCodes.contains(lastCommandCode)) {
                        ((PathSegment) segments.get_Item(segments.size() - 1)).args
                                .addItem(argCount, this.difference(this.convertLength(code, "", pathElement), state.getScale()));
                    } else {
                        ((PathSegment) segments.get_Item(segments.size() - 1)).args.addItem(argCount, this.convertLength(code, "", pathElement));
                    }

                    hasSeparator = 0;
                } else {
                    ((PathSegment) segments.get_Item(segments.size() - 1)).args.addItem(argCount, this.convertLength(code, "", pathElement));
                    // Tokens under codes 17 and 18 never set the flag, so their numbers are never
                    // scaled here.
                    if (lastCommandCode != 17 && lastCommandCode != 18) {
                        hasSeparator = 1;
                    }
                }
            }

            // splitSegment runs after every token. The list and the current code are passed in
            // one-element arrays so that a split can change which segment and code later numbers
            // go to.
            Hashtable[] segmentsRef = new Hashtable[]{segments};
            int[] commandRef = new int[]{lastCommandCode};
            this.splitSegment(segmentsRef, commandRef);
            segments = segmentsRef[0];
            lastCommandCode = commandRef[0];
        }

        // Second pass. Pending points left over from an earlier call are cleared, and the pen
        // position starts at the origin.
        this.attributeDefaults.clear();
        float currentX = 0.0F;
        float currentY = 0.0F;
        // Index of the segment that follows the most recent code-2 segment. A later code-2 segment
        // closes back to that segment's first stored point; before any code 2 it closes to segment
        // 0's first point.
        int maxLimitPerCommand = 0;
        int spareIndex = 0;
        // The path always starts with one empty Subpath that receives the first geometry.
        Subpath figure = new Subpath();
        path.add(figure);

        for (int segmentIndex = 0; segmentIndex < segments.size(); ++segmentIndex) {
            this.paintServers.clear();
            PathSegment prevSeg = null;

            try {
                PathSegment currPathSeg = (PathSegment) segments.get_Item(segmentIndex);
                PathSegment nextPathSeg = null;
                if (segmentIndex < segments.size() - 1) {
                    nextPathSeg = (PathSegment) segments.get_Item(segmentIndex + 1);
                }

                if (segmentIndex > 0) {
                    prevSeg = (PathSegment) segments.get_Item(segmentIndex - 1);
                }

                // Code 0: if two or more points are pending, they are flushed as a polyline, that
                // figure is closed and a new Subpath is started. The arguments are then appended
                // as absolute values, and the pen moves to the last pair.
                if (currPathSeg.command == 0) {
                    if (this.attributeDefaults.size() >= 4) {
                        figure.add(this.buildPolyData(pathElement, this.attributeDefaults, false));
                        figure.setClosed(true);
                        this.attributeDefaults = new Hashtable();
                        figure = new Subpath();
                        path.add(figure);
                    }

                    for (int index = 0; index < currPathSeg.args.size(); ++index) {
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), currPathSeg.args.get_Item(index));
                        currPathSeg.points.addItem(currPathSeg.points.size(), this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                    }

                    currentX = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 2);
                    currentY = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1);
                } else if (currPathSeg.command == 1) {
                    if (this.attributeDefaults.size() >= 4) {
                        figure.add(this.buildPolyData(pathElement, this.attributeDefaults, false));
                        figure.setClosed(true);
                        this.attributeDefaults = new Hashtable();
                        figure = new Subpath();
                        path.add(figure);
                    }

                    for (int index = 0; index < currPathSeg.args.size(); index += 2) {
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), currentX + (Float) currPathSeg.args.get_Item(index));
                        currPathSeg.points.addItem(currPathSeg.points.size(), this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), currentY - (Float) currPathSeg.args.get_Item(index + 1));
                        currPathSeg.points.addItem(currPathSeg.points.size(), this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                    }

                    currentX = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 2);
                    currentY = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1);
                } else if (currPathSeg.command == 3) {
                    if (prevSeg != null) {
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), currentX);
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), currentY);
                    }

                    for (int index = 0; index < currPathSeg.args.size(); ++index) {
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), currPathSeg.args.get_Item(index));
                        currPathSeg.points.addItem(this.attributeDefaults.size() - 1, this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                    }

                    currentX = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 2);
                    currentY = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1);
                } else if (currPathSeg.command == 4) {
                    float shiftX = currentX;
                    float shiftY = currentY;
                    if (prevSeg != null) {
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), currentX);
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), currentY);
                    }

                    for (int index = 0; index < currPathSeg.args.size(); index += 2) {
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), shiftX + (Float) currPathSeg.args.get_Item(index));
                        currPathSeg.points.addItem(currPathSeg.points.size(), this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), shiftY - (Float) currPathSeg.args.get_Item(index + 1));
                        currPathSeg.points.addItem(currPathSeg.points.size(), this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                        shiftX = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 2);
                        shiftY = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1);
                    }

                    currentX = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 2);
                    currentY = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1);
                } else if (currPathSeg.command == 5) {
                    if (prevSeg != null) {
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), currentX);
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), currentY);
                    }

                    for (int index = 0; index < currPathSeg.args.size(); ++index) {
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), currPathSeg.args.get_Item(index));
                        currPathSeg.points.addItem(currPathSeg.points.size(), this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), currentY);
                        currPathSeg.points.addItem(currPathSeg.points.size(), this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                    }

                    currentX = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 2);
                    currentY = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1);
                } else if (currPathSeg.command == 6) {
                    if (prevSeg != null) {
                        float shiftY = currentY;
                        float shiftX = currentX;
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), shiftX);
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), shiftY);

                        for (int index = 0; index < currPathSeg.args.size(); ++index) {
                            float nextX = shiftX + (Float) currPathSeg.args.get_Item(index);
                            this.attributeDefaults.addItem(this.attributeDefaults.size(), nextX);
                            currPathSeg.points.addItem(currPathSeg.points.size(), this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                            this.attributeDefaults.addItem(this.attributeDefaults.size(), shiftY);
                            currPathSeg.points.addItem(currPathSeg.points.size(), this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                            shiftX = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 2);
                            shiftY = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1);
                        }

                        currentX = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 2);
                        currentY = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1);
                    }
                } else if (currPathSeg.command == 7) {
                    if (prevSeg != null) {
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), currentX);
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), currentY);

                        for (int index = 0; index < currPathSeg.args.size(); ++index) {
                            this.attributeDefaults.addItem(this.attributeDefaults.size(), currentX);
                            currPathSeg.points.addItem(currPathSeg.points.size(), this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                            this.attributeDefaults.addItem(this.attributeDefaults.size(), this.difference((Float) currPathSeg.args.get_Item(index), state.getScale()));
                            currPathSeg.points.addItem(currPathSeg.points.size(), this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                        }

                        currentX = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 2);
                        currentY = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1);
                    }
                } else if (currPathSeg.command == 8) {
                    if (prevSeg != null) {
                        float shiftY = currentY;
                        float shiftX = currentX;
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), shiftX);
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), shiftY);

                        for (int index = 0; index < currPathSeg.args.size(); ++index) {
                            float nextY = shiftY - (Float) currPathSeg.args.get_Item(index);
                            this.attributeDefaults.addItem(this.attributeDefaults.size(), shiftX);
                            currPathSeg.points.addItem(currPathSeg.points.size(), this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                            this.attributeDefaults.addItem(this.attributeDefaults.size(), nextY);
                            currPathSeg.points.addItem(currPathSeg.points.size(), this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                            shiftX = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 2);
                            shiftY = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1);
                        }

                        currentX = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 2);
                        currentY = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1);
                    }
                } else if (currPathSeg.command != 17 && currPathSeg.command != 18) {
                    // Pending polyline points are flushed without closing the figure. buildPath
                    // then makes one node from this segment, the previous segment and the pen
                    // position, and the segment comes back through the array.
                    if (this.absoluteCommands.contains(currPathSeg.command)) {
                        if (this.attributeDefaults.size() >= 4) {
                            figure.add(this.buildPolyData(pathElement, this.attributeDefaults, false));
                        }

                        PathSegment[] segmentRef = new PathSegment[]{currPathSeg};
                        PathNode pathNode = this.buildPath(pathElement, segmentRef, prevSeg, true, currentX, currentY);
                        PathSegment builtSeg = segmentRef[0];
                        figure.add(pathNode);
                        // If the next segment starts a new figure (code 0 or 1), this figure is
                        // closed here.
                        if (nextPathSeg != null && this.binaryFlags.contains(nextPathSeg.command)) {
                            figure.setClosed(true);
                            figure = new Subpath();
                            path.add(figure);
                        }

                        // The pen moves to the end point of the built node, and pending points
                        // restart empty.
                        this.attributeDefaults = new Hashtable();
                        // The next segment continues from the end point reported by the built
                        // figure.
                        currentX = pathNode.getFigure().getEnd().getX();
                        currentY = pathNode.getFigure().getEnd().getY();
                    } else if (currPathSeg.command == 2) {
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), currentX);
                        this.attributeDefaults.addItem(this.attributeDefaults.size(), currentY);
                        if (maxLimitPerCommand > 0) {
                            // The return point is the first x, y stored in the points of the
                            // segment recorded in maxLimitPerCommand.
                            this.attributeDefaults.addItem(this.attributeDefaults.size(), (Float) ((PathSegment) segments.get_Item(maxLimitPerCommand)).points.get_Item(0));
                            currPathSeg.points.addItem(currPathSeg.points.size(), this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                            this.attributeDefaults.addItem(this.attributeDefaults.size(), (Float) ((PathSegment) segments.get_Item(maxLimitPerCommand)).points.get_Item(1));
                            currPathSeg.points.addItem(currPathSeg.points.size(), this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                        } else {
                            this.attributeDefaults.addItem(this.attributeDefaults.size(), (Float) ((PathSegment) segments.get_Item(0)).points.get_Item(0));
                            currPathSeg.points.addItem(currPathSeg.points.size(), this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                            this.attributeDefaults.addItem(this.attributeDefaults.size(), (Float) ((PathSegment) segments.get_Item(0)).points.get_Item(1));
                            currPathSeg.points.addItem(currPathSeg.points.size(), this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1));
                        }

                        if (this.attributeDefaults.size() >= 4) {
                            figure.add(this.buildPolyData(pathElement, this.attributeDefaults, false));
                            figure.setClosed(true);
                            figure = new Subpath();
                            path.add(figure);
                        }

                        currentX = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 2);
                        currentY = (Float) this.attributeDefaults.get_Item(this.attributeDefaults.size() - 1);
                        this.attributeDefaults = new Hashtable();
                        // The next figure's start is recorded only when another segment follows.
                        if (segmentIndex < segments.size() - 1) {
                            maxLimitPerCommand = segmentIndex + 1;
                        }
                    }
                } else {
                    // Codes 17 and 18: pending points are flushed first, without closing the
                    // figure.
                    if (this.attributeDefaults.size() >= 4) {
                        figure.add(this.buildPolyData(pathElement, this.attributeDefaults, false));
                    }

                    ArrayList program = new ArrayList();
                    // arcToSegments runs only when the first two arguments have the same text,
                    // e.g. "5" and "5". Otherwise program stays empty, no node is added, and the
                    // pen still moves.
                    if (StringHelper.isEqual(currPathSeg.args.get_Item(0).toString(), currPathSeg.args.get_Item(1).toString())) {
                        PathSegment[] segmentRef = new PathSegment[]{currPathSeg};
                        program = this.arcToSegments(pathElement, segmentRef, prevSeg, state.getState(), true, currentX, currentY);
                        currPathSeg = segmentRef[0];
                    }

                    for (int index = 0; index < program.size(); ++index) {
                        if (program.get_Item(index) != null) {
                            // Each non-null entry holds eight floats: start point, two control
                            // points and end point of one cubic piece, which is built into its own
                            // PathNode.
                            float[] toSimplify = (float[]) program.get_Item(index);
                            PathFigure pathFigure = new PathFigure();
                            pathFigure.setStart(new PointF(toSimplify[0], toSimplify[1]));
                            pathFigure.setControl1(new PointF(toSimplify[2], toSimplify[3]));
                            pathFigure.setControl2(new PointF(toSimplify[4], toSimplify[5]));
                            pathFigure.setEnd(new PointF(toSimplify[6], toSimplify[7]));
                            figure.add(new PathNode(pathFigure.build()));
                        }
                    }

                    this.attributeDefaults = new Hashtable();
                    // The pen moves to arguments 5 and 6, with y passed through difference with
                    // the scale, so the segment needs at least seven arguments. These come from
                    // the segment returned by arcToSegments when it ran.
                    currentX = (Float) currPathSeg.args.get_Item(5);
                    currentY = this.difference((Float) currPathSeg.args.get_Item(6), state.getScale());
                }
            } catch (MarkupException ignored) {
            }
        }

        // Points still pending at the end go into the last figure, which is left open.
        if (this.attributeDefaults.size() >= 4) {
            figure.add(this.buildPolyData(pathElement, this.attributeDefaults, false));
        }

        // The transform is applied after all figures are built, so it covers every subpath of the
        // path.
        if (pathElement.attributes.containsKey("transform")) {
            this.applyTransform(pathElement, path, state.getState());
        }

        return path;
    }

    /**
     * The element is changed: a translate built from the x and y attributes is appended to its
     * existing transform, or becomes the transform when there is none. A missing x or y counts as
     * 0, and calling this twice on the same element appends the translate twice. The useViewport
     * flag becomes parsePath's scaled flag. A clip is attached when clip-path or view-clip-id is
     * present, and the style is applied before the path is added to the node. A MarkupException
     * anywhere leaves the node without the path.
     */
    public void addPath(SvgElement pathElement, ShapeNode node, DrawContext state, boolean useViewport) {
        try {
            String prefix = "";
            float offsetX;
            float offsetY;
            if (pathElement.attributes.containsKey("x") || pathElement.attributes.containsKey("y")) {
                offsetX = 0.0F;
                offsetY = 0.0F;
                if (pathElement.attributes.containsKey("x")) {
                    offsetX = this.convertLength(pathElement.attributes.get_Item("x").toString(), "x", pathElement);
                }

                if (pathElement.attributes.containsKey("y")) {
                    offsetY = this.convertLength(pathElement.attributes.get_Item("y").toString(), "y", pathElement);
                }

                String offset = StringHelper.concatAll(" translate(", FloatFormatter.format(offsetX), ", ", FloatFormatter.format(offsetY), ")");
                if (pathElement.attributes.containsKey("transform")) {
                    pathElement.attributes.set_Item("transform", pathElement.attributes.get_Item("transform") + offset);
                } else {
                    pathElement.attributes.addItem("transform", offset);
                }
            }

            Path path = this.parsePath(pathElement, state.getState(), useViewport);
            if (pathElement.attributes.containsKey("clip-path") || pathElement.attributes.containsKey("view-clip-id")) {
                path.setClip(this.buildClipPath(state.getState(), pathElement));
            }

            this.applyStyle(path, pathElement, state.getState(), node);
            node.addPath(path);
        } catch (MarkupException ignored) {
        }

    }

    private void applyTransform(SvgElement element, Geometry path, DrawContext state) {
        // The transform string is turned into a matrix by createTransformMatrix and then converted
        // with MatrixUtil.fromMatrix before it is applied.
        PathSet matrix = MatrixUtil.fromMatrix(this.createTransformMatrix(element.attributes.get_Item("transform").toString(), state.getState()));
        Path primitive = TypeHelper.tryCast(path, Path.class);
        if (primitive != null) {
            // A Path that already holds a transform has the new matrix applied to that transform.
            // Otherwise the path itself is transformed.
            if (primitive.getTransform() != null) {
                primitive.getTransform().applyTransform(matrix);
            } else {
                primitive.transform(matrix);
            }

            return;
        }

        // A Subpath is transformed directly; any other Geometry type passes through unchanged.
        Subpath figure = TypeHelper.tryCast(path, Subpath.class);
        if (figure != null) {
            figure.transform(matrix);
        }
    }
}
