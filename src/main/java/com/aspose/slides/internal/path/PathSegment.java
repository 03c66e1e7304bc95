/*
 * Holds one path command as an integer type plus a flat coordinate array and replays it onto a
 * PathConsumer through drawTo. The codes are 2 move, 4 line, 6 quadratic and 8 cubic, matching the
 * static factories, plus 10, which drawTo turns into closePath. The constructor rejects any other
 * code, but setType does not.
 */
package com.aspose.slides.internal.path;

import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.geometry.PathConsumer;

import java.util.Arrays;

public class PathSegment {
	/**
	 * None of the static factories produces 10; a segment gets it through setType or by copying
	 * one that has it.
	 */
	private int type;
	/**
	 * Two values for move and line, four for quad, six for cubic, with the end point in the last
	 * pair.
	 */
	private float[] coords;

	public static PathSegment moveTo(float x, float y) {
        return new PathSegment(2, new float[]{x, y});
	}

	public static PathSegment lineTo(float x, float y) {
        return new PathSegment(4, new float[]{x, y});
	}

	public static PathSegment quadTo(float cx, float cy, float x2, float y2) {
        return new PathSegment(6, new float[]{cx, cy, x2, y2});
	}

	public static PathSegment cubicTo(float cx1, float cy1, float cx2, float cy2,
		float x2, float y2) {
        return new PathSegment(8,
			new float[]{cx1, cy1, cx2, cy2, x2, y2});
	}

	public PathSegment(PathSegment other) {
        // Copies the coordinate array, so later changes to one segment's points do not reach the
        // other; the type is copied as is.
        this(other.getType(), Arrays.copyOf(other.coords, other.coords.length));
	}

	/**
	 * Keeps the passed array itself, without copying it.
	 */
	private PathSegment(int type, float[] coords) {
		switch (type) {
            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
                this.type = type;
                this.coords = coords;
                break;

			default:
				throw new IllegalArgumentException(
					"Illegal type " + type + " for StrokeItem");
		}
	}

    public int getType() {
        return type;
    }

    /**
     * No check here: an unknown code later makes getPoint throw and drawTo do nothing.
     */
    public void setType(int type) {
        this.type = type;
    }

	/**
	 * Returns the end point, the last coordinate pair, e.g. coords[4], coords[5] for a cubic; a
	 * close segment has no point and gives null.
	 */
	public PointF getPoint() {
		switch (type) {
            case 2:
			return new PointF(coords[0], coords[1]);

            case 4:
			return new PointF(coords[0], coords[1]);

            case 6:
			return new PointF(coords[2], coords[3]);

            case 8:
			return new PointF(coords[4], coords[5]);

            case 10:
			return null;

			default:
				throw new IllegalArgumentException(
					"Illegal type " + type + " for StrokeItem ");
		}
	}

    public void drawTo(PathConsumer target) {
		switch (type) {
            case 2:
                target.moveTo(coords[0], coords[1]);
			break;

            case 4:
                target.lineTo(coords[0], coords[1]);
			break;

            case 6:
                target.quadTo(coords[0], coords[1], coords[2], coords[3]);
			break;

            case 8:
                target.curveTo(coords[0], coords[1], coords[2], coords[3],
					coords[4], coords[5]);
			break;

            case 10:
                target.closePath();
			break;

			default:
				break;
		}
	}
}
