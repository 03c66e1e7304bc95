/*
 * Turns compact path data into segments whose points are appended to a caller-supplied list, each
 * segment holding indices into that list. parse reads tokens in order. A one-letter token naming a
 * known command reads that command's arguments. Any other token is pushed back and read as an
 * argument of the last command. Parsing state is the token cursor and the pen position, which
 * relative commands use as their origin.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.NotImplementedException;

class PathDataParser
{
    private final String[] tokens;
    private int index = 0;
    /**
     * lastPoint is the most recent point added. currentPoint is the pen position used as the
     * origin for relative coordinates. They differ only after a quadratic control point.
     */
    private PointF lastPoint = PointF.EMPTY.cloneValue();
    private PointF currentPoint = PointF.EMPTY.cloneValue();
    /**
     * This list is shared with the caller and only grows; a segment's indices are positions in it.
     */
    private final IGenericList<PointF> points;

    private PathDataParser(String[] tokens, IGenericList<PointF> points)
    {
        this.tokens = tokens;
        this.points = points;
    }

    public static PathSegment2[] parse(String compactPathData, IGenericList<PointF> points)
    {
        List<PathSegment2> items = new List<PathSegment2>();
        final PathDataParser parser = new PathDataParser(com.aspose.slides.ms.System.Strings.split(compactPathData), points);
        char command = ' ';
        char lastCommand = ' ';
        for (;;)
        {
            String[] token = {null};
            boolean noToken = !parser.tryNextToken(token);

            if (noToken)
                break;

            // Only one-character tokens can be command letters; longer tokens such as "12.5"
            // become ' ', which no case matches.
            if (token[0].length() == 1)
                command = token[0].charAt(0);
            else
                command = ' ';

            PathSegment2[] segment = {null};
            boolean result = parser.parseCommand(command, segment);

            if (!result)
            {
                // not a command letter: the token is read again as an argument of the previous command
                parser.index--;
                // lastCommand is not updated here, so "L 1 2 3 4" yields two line segments: (1,
                // 2), then (3, 4) read again under L.
                if (parser.parseCommand(lastCommand, segment))
                {
                    items.addItem(segment[0]);
                }
                else
                {
                    // Before any command letter has been seen, lastCommand is still ' ', so a
                    // leading number ends up here.
                    throw new NotImplementedException();
                }
            }
            else
            {
                if (segment[0] == null) {
                    break;
                }

                items.addItem(segment[0]);
                lastCommand = command;
            }
        }

        return items.toArray(new PathSegment2[0]);
    }

    private String nextToken()
    {
        String[] strArray = this.tokens;
        PathDataParser parser = this;
        // There is no bounds check, so a command missing arguments at the end of the data indexes
        // past the token array and throws.
        return strArray[parser.index++];
    }

    private boolean tryNextToken(String[] token)
    {
        if (this.index < this.tokens.length)
        {
            String[] strArray = this.tokens;
            PathDataParser parser = this;
            token[0] = strArray[parser.index++];
            return true;
        }
        token[0] = null;
        return false;
    }

    private int readPoint(boolean relative)
    {
        return this.readPoint(relative, true);
    }

    /**
     * dependent decides whether the point also moves the pen; the one-argument overload always
     * passes true.
     */
    private int readPoint(boolean relative, boolean dependent)
    {
        float x = parseFloat(this.nextToken());
        return this.addPoint(
                new PointF(x, parseFloat(this.nextToken())).cloneValue(),
                relative, dependent);
    }

    /**
     * A relative point is offset by the pen: from (10, 5), a relative (2, 3) becomes (12, 8). The
     * returned value is the new point's index, which is the list size minus one.
     */
    private int addPoint(PointF p, boolean relative, boolean dependent)
    {
        PointF pf;
        if (relative)
        {
            PointF endPointf = p;
            pf = this.currentPoint;
            PointF.add(endPointf, pf).copyTo(p);
        }
        p.copyTo(this.lastPoint);
        // A control point passes false, so it updates lastPoint but leaves the pen where the
        // previous end point put it.
        if (dependent)
        {
            this.lastPoint.copyTo(this.currentPoint);
        }

        this.points.addItem(p.cloneValue());
        return this.points.size() - 1;
    }

    private boolean parseCommand(char command, PathSegment2[] result)
    {
        // Lower-case letters select relative coordinates for every command below.
        boolean lower = com.aspose.slides.ms.System.Chars.isLower(command);
        switch (command)
        {
            case 'H':
            case 'h':
            {
                // Both H and h keep the current y: from (10, 5), "h
                // 4" gives (14, 5).
                result[0] = new PathSegment2(5, this.addPoint(
                        new PointF(parseFloat(this.nextToken()), lower ? 0 : this.currentPoint.getY()).cloneValue(), lower, true));
                return true;
            }
            case 'L':
            case 'l':
                // The segment kinds passed to PathSegment2 are 0 for M, 1 for Q, 2 for L, 3 for T,
                // 4 for Z, 5 for H and 6 for V.
                result[0] = new PathSegment2(2,
                        this.readPoint(lower));

                return true;

            case 'M':
            case 'm':
                result[0] = new PathSegment2(0,
                        this.readPoint(lower));

                return true;

            case 'Q':
            case 'q':
            {
                // Both Q points are relative to the same origin: from (0, 0), "q 1 1 2 0" adds (1,
                // 1) and (2, 0), because the control point does not move the pen.
                int control = this.readPoint(lower, false);
                int end = this.readPoint(lower);
                result[0] = new PathSegment2(1, control, end);

                return true;
            }

            case 'T':
            case 't':
                // T reads a single end point and adds no control point.
                result[0] = new PathSegment2(3,
                        this.readPoint(lower));

                return true;

            case 'V':
            case 'v':
                // V mirrors H on the other axis: from (10, 5), "v 3" gives (10, 8), while "V 3"
                // gives (10, 3).
                result[0] = new PathSegment2(6, this.addPoint(
                        new PointF(lower ? 0 : this.currentPoint.getX(), parseFloat(this.nextToken())).cloneValue(), lower, true));
                return true;

            case 'Z':
            case 'z':
                // Z reads no tokens and adds no point, so the pen stays at the last end point.
                result[0] = new PathSegment2(4);
                return true;
        }

        result[0] = null;
        return false;
    }

    private static float parseFloat(String s)
    {
        // The invariant culture makes "1.5" parse the same way whatever the machine's locale.
        return com.aspose.slides.ms.System.Floats.parse(s, com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture());
    }
}
