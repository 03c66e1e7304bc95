/*
 * Converts motion animation data between the markup motion element and the motion effect model,
 * including the path text. readMotionEffect copies the scalar settings, parses the path with
 * parseMotionPath and copies the optional points. writeMotionEffect does the reverse, rebuilding
 * the path and point-type strings with buildPathCommands and buildPathPointTypes. Parsing walks
 * the string with a one-element int array used as a shared cursor. parseMotionPath reads the
 * command letter at the cursor, then parsePathPoints and readPathToken advance the cursor past the
 * numbers. Point-type letters map to the same numeric codes in both directions.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * Converter between timeline motion effect element and effect.
 */
class MotionEffectConverter {    
    /**
     * Read timeline info to the motion effect.
     *
     * @param effect The animation effect.
     * @param element The motion element.
     */
    public static void readMotionEffect(IMotionEffect effect, com.aspose.slides.internal.markup.MotionElement element) {
        effect.setOrigin(element.getOrigin());
        effect.setPathEditMode(element.getPathEditMode());
        effect.setAngle(element.getAngle());
        // The point-type string is parsed together with the path because each moving command takes
        // its type from that string by position.
        effect.setPath(parseMotionPath(effect, element.getPath(), element.getPointTypes()));

        // Points absent from the element are left untouched on the effect; these setters need the
        // concrete MotionEffect class.
        if (element.getBy() != null)
            ((MotionEffect) effect).setBy(new com.aspose.slides.internal.drawing.PointF(
                element.getBy().getX(), element.getBy().getY()));
        if (element.getFrom() != null)
            ((MotionEffect) effect).setFrom(new com.aspose.slides.internal.drawing.PointF(
                element.getFrom().getX(), element.getFrom().getY()));
        if (element.getTo() != null)
            ((MotionEffect) effect).setTo(new com.aspose.slides.internal.drawing.PointF(
                element.getTo().getX(), element.getTo().getY()));
        if (element.getRotationCenter() != null)
            ((MotionEffect) effect).setRotationCenter(new com.aspose.slides.internal.drawing.PointF(
                element.getRotationCenter().getX(), element.getRotationCenter().getY()));
    }

    /**
     * Write properties and timeline info from the motion effect.
     *
     * @param effect The animation effect.
     * @param timeCollection The time collection.
     * @param pathValueHolder The path holder.
     */
    public static void writeMotionEffect(IMotionEffect effect,
                                         com.aspose.slides.internal.markup.ChildEntry.ChildCollection timeCollection,
                                         com.aspose.slides.internal.markup.MotionPathValue[] pathValueHolder) {
        // The element is looked up by the name animMotion in the time collection.
        com.aspose.slides.internal.markup.MotionElement element =
                (com.aspose.slides.internal.markup.MotionElement) timeCollection
                        .getByName("animMotion").getElement();
        // The element's current path value is handed back through the one-slot array before the
        // path string is replaced below.
        pathValueHolder[0] = element.getPathValue();
        element.setOrigin((byte) effect.getOrigin());
        element.setPathEditMode((byte) effect.getPathEditMode());
        element.setAngle(effect.getAngle());
        element.setPath(buildPathCommands(effect.getPath()));
        element.setPointTypes(buildPathPointTypes(effect.getPath()));

        // NaN in either coordinate marks a point as unset, so only points with both coordinates
        // present create child elements.
        if (!com.aspose.slides.ms.System.SingleHelper.isNaN(((MotionEffect) effect).getBy().getX())
                && !com.aspose.slides.ms.System.SingleHelper.isNaN(((MotionEffect) effect).getBy().getY())) {
            TimeLineLoader.writePoint(element.obtainBy(),
                    ((MotionEffect) effect).getBy().copy());
        }

        if (!com.aspose.slides.ms.System.SingleHelper.isNaN(((MotionEffect) effect).getFrom().getX())
                && !com.aspose.slides.ms.System.SingleHelper.isNaN(((MotionEffect) effect).getFrom().getY())) {
            TimeLineLoader.writePoint(element.obtainFrom(),
                    ((MotionEffect) effect).getFrom().copy());
        }

        if (!com.aspose.slides.ms.System.SingleHelper.isNaN(((MotionEffect) effect).getTo().getX())
                && !com.aspose.slides.ms.System.SingleHelper.isNaN(((MotionEffect) effect).getTo().getY())) {
            TimeLineLoader.writePoint(element.obtainTo(),
                    ((MotionEffect) effect).getTo().copy());
        }

        if (!com.aspose.slides.ms.System.SingleHelper.isNaN(((MotionEffect) effect).getRotationCenter().getX())
                && !com.aspose.slides.ms.System.SingleHelper.isNaN(((MotionEffect) effect).getRotationCenter().getY())) {
            TimeLineLoader.writePoint(element.obtainRotationCenter(),
                    ((MotionEffect) effect).getRotationCenter().copy());
        }
    }

    /**
     * Parses the motion path.
     *
     * @param p the motion effect
     * @param pathStr the path string
     * @param ptTypeStr the point types string
     * @return the motion path
     */
    static IMotionPath parseMotionPath(IMotionEffect p, String pathStr, String ptTypeStr) {
        MotionPath ret = new MotionPath();
        // A null path is treated as empty, which produces a path with no commands.
        pathStr = (pathStr == null ? "" : com.aspose.slides.ms.System.StringHelper.trim(pathStr));

        int len = pathStr.length();
        int igs = 0, ptTypeStartIndex = 0;
        int[] pathStartIndex;

        // The cursor array is recreated on each pass. parsePathPoints leaves it on the next
        // command letter or at the end, and that position becomes the next i.
        for (int i = 0; i != len; i = pathStartIndex[0]) {
            int ptType = 0;
            boolean isRelative = false;
            int cmdType = 0;

            // Command letters map to type 0 for M, 1 for L, 2 for C, 3 for Z and 4 for E.
            // Lowercase m, l and c are relative, while Z and E never are. Only M, L and C advance
            // igs, the count of commands that take a point type.
            switch (pathStr.charAt(i)) {
                case 'L':
                    cmdType = 1;
                    ++igs;
                    break;
                case 'l':
                    cmdType = 1;
                    isRelative = true;
                    ++igs;
                    break;
                case 'C':
                    cmdType = 2;
                    ++igs;
                    break;
                case 'c':
                    cmdType = 2;
                    isRelative = true;
                    ++igs;
                    break;
                case 'M':
                    cmdType = 0;
                    ++igs;
                    break;
                case 'm':
                    cmdType = 0;
                    isRelative = true;
                    ++igs;
                    break;
                case 'z':
                case 'Z':
                    cmdType = 3;
                    break;
                case 'e':
                case 'E':
                    cmdType = 4;
                    break;
                default:
                    throw new PptxException("Unknow command.");
            }

            // A point type is read only when igs has just advanced and the type string has a
            // character at position igs - 1. Example: path "M 0 0 L 1 1 Z" with types "AF" gives M
            // type 1, L type 2 and Z type 0, because Z does not advance igs. Commands past the end
            // of the type string also get 0.
            if (ptTypeStr != null && ptTypeStr.length() > 0 && igs != ptTypeStartIndex
                    && igs <= ptTypeStr.length()) {
                ptTypeStartIndex = igs;

                // Uppercase A, F, T and S map to 1 to 4 and lowercase a, f, t and s map to 5 to 8,
                // the inverse of buildPathPointTypes; any other letter throws.
                switch (ptTypeStr.charAt(ptTypeStartIndex - 1)) {
                    case 'F':
                        ptType = 2;
                        break;
                    case 'T':
                        ptType = 3;
                        break;
                    case 'S':
                        ptType = 4;
                        break;
                    case 'A':
                        ptType = 1;
                        break;
                    case 'f':
                        ptType = 6;
                        break;
                    case 't':
                        ptType = 7;
                        break;
                    case 's':
                        ptType = 8;
                        break;
                    case 'a':
                        ptType = 5;
                        break;
                    default:
                        throw new PptxException("Unknow command.");
                }
            }

            // parsePathPoints returns null for Z and E, so those commands carry no points.
            pathStartIndex = new int[] { i };
            ((MotionPath) ret).addCommand(cmdType, parsePathPoints(pathStr, pathStartIndex), ptType, isRelative);
        }

        return ret;
    }

    /**
     * Parses the path points.
     *
     * @param path the path string
     * @param pathStartIndex the path start index
     * @return the path points array
     */
    private static com.aspose.slides.internal.drawing.PointF[] parsePathPoints(String path, int[] pathStartIndex) {
        // Close and end commands have no numbers. The cursor steps past the letter and the
        // character after it, then over spaces to the next non-space character.
        if (path.charAt(pathStartIndex[0]) == 'Z' || path.charAt(pathStartIndex[0]) == 'z'
                || path.charAt(pathStartIndex[0]) == 'E' || path.charAt(pathStartIndex[0]) == 'e') {
            pathStartIndex[0] = pathStartIndex[0] + 1;
            while (pathStartIndex[0] + 1 < path.length()) {
                if (path.charAt(++pathStartIndex[0]) != 0x20) {
                    break;
                }
            }
            return null;
        }

        // A few symbols skip
        int nmbreg;
        // Any characters between the command letter and the first digit or minus sign are skipped.
        // Reaching the end first means the command has no numbers, and it throws.
        for (;;) {
            if (com.aspose.slides.ms.System.CharHelper.isDigit(path.charAt(pathStartIndex[0])) || path.charAt(pathStartIndex[0]) == '-') {
                break;
            }

            if (pathStartIndex[0] + 1 >= path.length()) {
                throw new PptxException("broken path.");
            }

            pathStartIndex[0] += 1;
        }

        List pointList = new List();
        // Each pass reads an x token and a y token separated by one space; a letter at the cursor
        // ends this command's point list.
        while (pathStartIndex[0] + 1 < path.length()) {
            if (com.aspose.slides.ms.System.CharHelper.isLetter(path.charAt(pathStartIndex[0]))) {
                break;
            }

            String valueStr = readPathToken(path, pathStartIndex);

            // Steps over the single space that ended the first token.
            pathStartIndex[0] += 1;
            String otherStr = readPathToken(path, pathStartIndex);

            float value = 0f, other = 0f;
            float[] valueB = new float[1];
            float[] otherB = new float[1];

            // The point is kept only when both tokens parse; a pair where either token fails is
            // dropped rather than raising an error.
            nmbreg = com.aspose.slides.ms.System.SingleHelper.tryParse(valueStr, 511, com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture(), valueB) &&
                com.aspose.slides.ms.System.SingleHelper.tryParse(otherStr, 511, com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture(), otherB) ? 1 : 0;

            value = valueB[0];
            other = otherB[0];

            if (nmbreg != 0) {
                pointList.addItem(new com.aspose.slides.internal.drawing.PointF(value, other).copy());
            }

            // Moves the cursor to the next non-space character, which is either the next x token
            // or the next command letter.
            while (pathStartIndex[0] + 1 < path.length()) {
                if (path.charAt(++pathStartIndex[0]) != 0x20) {
                    break;
                }
            }
        }

        // Example: for "M 0 0 L 1 1" starting at the M, this returns one point (0, 0) and leaves
        // the cursor on the L.
        return (com.aspose.slides.internal.drawing.PointF[]) pointList.toArray(new com.aspose.slides.internal.drawing.PointF[0]);
    }

    /**
     * Reads the path token.
     *
     * @param path the path string
     * @param pathStartIndex the path start index
     * @return the read token
     */
    private static String readPathToken(String path, int[] pathStartIndex) {
        // A cursor of -1 yields an empty token without reading the string.
        if (pathStartIndex[0] == -1) {
            return com.aspose.slides.ms.System.StringHelper.EMPTY;
        }

        // A token runs from the cursor to the next space or to the end; the cursor is left on that
        // space or on the length.
        int end = com.aspose.slides.ms.System.StringHelper.indexOf(path, ' ', pathStartIndex[0]);
        if (end == -1) {
            end = path.length();
        }

        String substr = com.aspose.slides.ms.System.StringHelper.substring(path, pathStartIndex[0], end - pathStartIndex[0]);
        pathStartIndex[0] = end;
        // Uppercase E is lowered before parsing, so a token such as 1E-5 is returned as 1e-5.
        return com.aspose.slides.ms.System.StringHelper.replace(substr, 'E', 'e');
    }

    /**
     * Builds the path commands.
     *
     * @param path the motion path
     * @return the path commands
     */
    static String buildPathCommands(IMotionPath path) {
        String ret = "";
        Iterator iterator = path.iterator();
        try {
            while (iterator.hasNext()) {
                IMotionCmdPath cmd = (IMotionCmdPath) iterator.next();
                String char0;
                // Each command is written as its letter, lowercase when relative, then a space,
                // then each point as x and y in invariant culture with trailing spaces. For
                // example, an absolute move and a relative line give "M x1 y1 l x2 y2" after
                // trimming. An unknown command type throws.
                switch (cmd.getCommandType()) {
                    case 0:
                        char0 = com.aspose.slides.ms.System.StringHelper.appendChar(ret, cmd.isRelative() ? 'm' : 'M');
                        break;
                    case 1:
                        char0 = com.aspose.slides.ms.System.StringHelper.appendChar(ret, cmd.isRelative() ? 'l' : 'L');
                        break;
                    case 2:
                        char0 = com.aspose.slides.ms.System.StringHelper.appendChar(ret, cmd.isRelative() ? 'c' : 'C');
                        break;
                    case 3:
                        // Unlike parsing, close and end are written in lowercase when the command
                        // is marked relative.
                        char0 = com.aspose.slides.ms.System.StringHelper.appendChar(ret, cmd.isRelative() ? 'z' : 'Z');
                        break;
                    case 4:
                        char0 = com.aspose.slides.ms.System.StringHelper.appendChar(ret, cmd.isRelative() ? 'e' : 'E');
                        break;
                    default:
                        throw new PptxException("fail.");
                }

                ret = com.aspose.slides.ms.System.StringHelper.appendChar(char0, ' ');

                // Commands without points, such as those parsed from Z or E, add only their
                // letter.
                if (((MotionCmdPath) cmd).getPointsInternal() != null) {
                    for (com.aspose.slides.internal.drawing.PointF pt : ((MotionCmdPath) cmd).getPointsInternal()) {
                        float x = pt.getX();
                        float y = pt.getY();
                        String str1 = com.aspose.slides.ms.System.StringHelper.concat(com.aspose.slides.ms.System.StringHelper.concat(ret,
                                 com.aspose.slides.ms.System.StringHelper.concatAll( new Object[] {com.aspose.slides.ms.System.FloatHelper.toString(x, com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture()), " "})),
                                 com.aspose.slides.ms.System.StringHelper.concatAll( new Object[] {com.aspose.slides.ms.System.FloatHelper.toString(y, com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture()), " "}));
                        ret = str1;
                    }
                }
            }
        } finally {
            // The iterator is disposed when it supports it, even if an unknown command type has
            // thrown.
            if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Trimming removes the trailing space left after the last letter or coordinate.
        return com.aspose.slides.ms.System.StringHelper.trim(ret);
    }


    /**
     * Builds the path point types.
     *
     * @param path the motion path
     * @return the path point types
     */
    static String buildPathPointTypes(IMotionPath path) {
        String ret = "";
        Iterator iterator = path.iterator();
        try {
            while (iterator.hasNext()) {
                // One letter is written per command, in order. Type 0 writes nothing, so close and
                // end commands parsed with type 0 add no character; for example, types 1, 2 and 0
                // give "AF".
                switch (((IMotionCmdPath) iterator.next()).getPointsType()) {
                    case 0:
                        break;
                    case 1:
                        ret = com.aspose.slides.ms.System.StringHelper.appendChar(ret, 'A');
                        break;
                    case 2:
                        ret = com.aspose.slides.ms.System.StringHelper.appendChar(ret, 'F');
                        break;
                    case 3:
                        ret = com.aspose.slides.ms.System.StringHelper.appendChar(ret, 'T');
                        break;
                    case 4:
                        ret = com.aspose.slides.ms.System.StringHelper.appendChar(ret, 'S');
                        break;
                    case 5:
                        ret = com.aspose.slides.ms.System.StringHelper.appendChar(ret, 'a');
                        break;
                    case 6:
                        ret = com.aspose.slides.ms.System.StringHelper.appendChar(ret, 'f');
                        break;
                    case 7:
                        ret = com.aspose.slides.ms.System.StringHelper.appendChar(ret, 't');
                        break;
                    case 8:
                        ret = com.aspose.slides.ms.System.StringHelper.appendChar(ret, 's');
                        break;
                    default:
                        throw new PptxException("fail.");
                }
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return com.aspose.slides.ms.System.StringHelper.trim(ret);
    }
}
