/*
 * Models an axis-aligned rectangle by its four raw edge values, which may be stored in either
 * order; the X, Y, width and height getters normalize them with min and abs, so derived geometry
 * works whatever the orientation. The geometry helpers offset, inflate, scale, union and intersect
 * leave the instance unchanged and return a new Bounds built from the normalized edges. Equality,
 * hashing and copying work on the raw fields instead. Constructors cover explicit edges, two
 * corner points, a center with a size, and the bounding box of a collection.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.hashing.HashCodeHelper;
import com.aspose.slides.internal.types.ObjectFactory;
import com.aspose.slides.internal.types.StructBase;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

class Bounds extends StructBase
{

        /**
         * Raw edges exactly as passed in; left may exceed right and top may exceed bottom, and
         * getAngle and getDirection read that order to tell orientation.
         */
        private double m_left, m_top, m_right, m_bottom;

        public final double getX()
        {
                // Smaller of the two horizontal edges, so X is the true left side even when the
                // edges were stored reversed; getY does the same vertically.
                return MathHelper.min(m_left, m_right);
        }

        public final double getY()
        {
                return MathHelper.min(m_top, m_bottom);
        }

        /**
         Returns max position on X axis
        */
        public final double getMaxX()
        {
                // Normalized right side: with left 5 and right 2, X is 2 and width is 3, giving 5.
                return getX() + getWidth();
        }

        /**
         Returns max position on Y axis
        */
        public final double getMaxY()
        {
                return getY() + getHeight();
        }

        /**
         * The raw accessors return the stored edges unnormalized; use getX or getMaxX when the
         * actual side is needed.
         */
        public final double getLeft()
        {
                return m_left;
        }

        public final double getTop()
        {
                return m_top;
        }

        public final double getRight()
        {
                return m_right;
        }

        public final double getBottom()
        {
                return m_bottom;
        }

        /**
         Width
        */
        public final double getWidth()
        {
                // abs keeps the size non-negative for reversed edges, e.g. left 7 and right 3 give
                // a width of 4.
                return MathHelper.abs(m_right - m_left);
        }

        /**
         Height
        */
        public final double getHeight()
        {
                return MathHelper.abs(m_bottom - m_top);
        }

        /**
         Returns center of rect
        */
        public final Coordinate getCenter()
        {
                return new Coordinate(getX() + getWidth() / 2.0, getY() + getHeight() / 2.0);
        }

        /**
         Calculates length of diagonal
        */
        public final double getDiagonal()
        {
                return MathHelper.sqrt(MathHelper.pow(getWidth(), 2.0) + MathHelper.pow(getHeight(), 2.0));
        }

        /**
         Returns angle between X axis and diagonal of rect in degrees
        */
        public final double getAngle()
        {
                // asin of height over diagonal gives the diagonal's slope in 0 to 90 degrees, and
                // the constant converts radians to degrees; e.g. a 3 by 4 rect gives asin(0.8),
                // about 53.13.
                double angle = MathHelper.asin(getHeight() / getDiagonal()) * 57.29577951308232;
                // quadrant of the diagonal, from the left/right and top/bottom order
                int quadrant;
                if (m_left <= m_right)
                        quadrant = m_top <= m_bottom ? 2 : 1;
                else
                        quadrant = m_top <= m_bottom ? 3 : 4;
                // The edge order maps that slope onto the full circle: left<=right with
                // top<=bottom keeps 53.13, top>bottom gives 360-53.13=306.87, and reversed
                // horizontal edges give 180-53.13 or 180+53.13.
                switch (quadrant)
                {
                        case 1:
                                return 360.0 - angle;
                        case 2:
                                return angle;
                        case 3:
                                return 180.0 - angle;
                        case 4:
                                return 180.0 + angle;
                        default:
                                return 0.0;
                }
        }

        public final Coordinate getDirection()
        {
                double diagonal = getDiagonal();
                // Unit vector from the stored right-bottom point toward the stored left-top point,
                // e.g. edges 0,0,3,4 give (-0.6,-0.8); a zero-size rect divides zero by zero and
                // yields NaN components.
                return new Coordinate((m_left - m_right) / diagonal, (m_top - m_bottom) / diagonal);
        }

        public Bounds(Coordinate leftTop, Coordinate rightBottom)
        {
                // Edges are taken from the points as given, so a rightBottom that lies left of
                // leftTop stores reversed edges.
                this(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y);
        }

        /**
         Initializes a new instance of the Bounds class. Sets bounds so that center is on the direction scaled by length and fills rect for given width and height.
        */
        public Bounds(Coordinate normDirection, double length, double width, double height)
        {
                // The center lands at normDirection times length, e.g. direction (1,0) with length
                // 10 centers the rect at (10,0).
                this(new Coordinate(normDirection.x * length, normDirection.y * length), width, height);
        }

        /**
         Initializes a new instance of the Bounds class. Sets bounds so that center is on point and fills rect for given width and height.
        */
        public Bounds(Coordinate point, double width, double height)
        {
                // Half the size goes on each side of the point, e.g. point (10,10) with width 4
                // and height 2 gives edges 8, 9, 12, 11.
                m_left = point.x - width / 2;
                m_top = point.y - height / 2;
                m_right = point.x + width / 2;
                m_bottom = point.y + height / 2;
        }

        /**
         * All edges stay zero, the same value intersect returns when there is no overlap.
         */
        public Bounds()
        {
        }

        public Bounds(double left, double top, double right, double bottom)
        {
                m_left = left;
                m_top = top;
                m_right = right;
                m_bottom = bottom;
        }

        /**
         Initializes a new instance of the Bounds class. It calculates minimal fittable rect for collection of input rects.
        */
        public Bounds(IGenericEnumerable<Bounds> bounds)
        {
                // Extreme starting values let the first rect overwrite every edge; the empty check
                // below replaces them with zeros if nothing was iterated.
                m_left = Double.MAX_VALUE;
                m_top = Double.MAX_VALUE;
                m_right = -Double.MAX_VALUE;
                m_bottom = -Double.MAX_VALUE;
                boolean isEmpty = true;

                Iterator iterator = bounds.iterator();
                try
                {
                        while (iterator.hasNext())
                        {
                                Bounds b = (Bounds)iterator.next();
                                if (isEmpty)
                                        isEmpty = false;

                                // Inputs are read through their normalized X, Y, width and height,
                                // so the result has left<=right and top<=bottom; e.g. (0,0,2,2)
                                // and (1,-1,3,1) give (0,-1,3,2).
                                m_left = MathHelper.min(m_left, b.getX());
                                m_top = MathHelper.min(m_top, b.getY());
                                m_right = MathHelper.max(m_right, b.getX() + b.getWidth());
                                m_bottom = MathHelper.max(m_bottom, b.getY() + b.getHeight());
                        }
                }
                finally
                {
                        // The iterator is disposed when it implements IDisposable, even if
                        // iteration throws.
                        if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                                ((IDisposable)iterator).dispose();
                }

                if (isEmpty)
                {
                        m_left = m_top = m_right = m_bottom = 0;
                }
        }

        static
        {
                // Registers with TypeHelper a factory that creates Coordinate instances through
                // the no-argument constructor.
                TypeHelper.registerFactory(Coordinate.class, new ObjectFactory() { public Coordinate createCoordinate() { return new Coordinate(); } @Override public java.lang.Object create() { return createCoordinate(); } } );
        }

        public final List<BytePair> getEdgeDirections(double px, double py)
        {
            // Tests the point against the raw edges within 0.0001; left is tested before right and
            // top before bottom, so at most one horizontal and one vertical pair is added, e.g. a
            // point at the left-top corner yields (-1,0) then (0,-1), and a point on no side
            // yields an empty list.
            double accuracy = 0.0001;
            List<BytePair> directions = new List<BytePair>(2);
            if (MathHelper.abs(px - m_left) < accuracy)
                    directions.addItem(new BytePair((byte)-1, (byte)0));     // Direction of the side is left
            else if (MathHelper.abs(px - m_right) < accuracy)
            {
                    directions.addItem(new BytePair((byte)1, (byte)0));   // Direction of the side is right
            }
            if (MathHelper.abs(py - m_top) < accuracy)
                    directions.addItem(new BytePair((byte)0, (byte)-1));     // Direction of the side is top
            else if (MathHelper.abs(py - m_bottom) < accuracy)
            {
                    directions.addItem(new BytePair((byte)0, (byte)1)); // Direction of the side is bottom
            }
            return directions;
        }

        /**
         Returns corner coordinates : left-top, right-top, right-bottom, left-bottom
        */
        public final Coordinate[] getCorners()
        {
            // Built from the normalized X, Y, MaxX and MaxY, so the stated corner order holds even
            // for reversed edges.
            Coordinate[] corners = new Coordinate[] {
                    new Coordinate(getX(), getY()),
                    new Coordinate(getMaxX(), getY()),
                    new Coordinate(getMaxX(), getMaxY()),
                    new Coordinate(getX(), getMaxY())
            };

            return corners;
        }

        /**
         Returns the rect moved by dx and dy
        */
        public final Bounds offset(double dx, double dy)
        {
            // The result is rebuilt from normalized edges, so moving a reversed rect gives one
            // with left<=right and top<=bottom.
            return new Bounds(getX() + dx, getY() + dy, getMaxX() + dx, getMaxY() + dy);
        }

        public final Bounds inflate(double value)
        {
            return inflate(value, value);
        }

        /**
         Proportional to center rect resize
        */
        public final Bounds scale(double multiplier)
        {
            // Keeps the center and multiplies the size, e.g. a 4 by 2 rect at (0,0) scaled by 0.5
            // becomes (1,0.5,3,1.5).
            return new Bounds(getCenter().cloneCoordinate(), getWidth() * multiplier, getHeight() * multiplier);
        }

        /**
         Adds to all sides of rect some width
        */
        public final Bounds inflate(double dx, double dy)
        {
            // Moves each side outward by dx or dy, so the width grows by 2*dx; e.g. (0,0,10,10)
            // inflated by 1 gives (-1,-1,11,11).
            return new Bounds(getX() -dx, getY() - dy, getMaxX() + dx, getMaxY()+ dy);
        }

        public final Bounds union(Bounds value)
        {
            // Bounding box of both rects, taken from their normalized edges.
            return new Bounds(MathHelper.min(getX(), value.getX()), MathHelper.min(getY(), value.getY()), MathHelper.max(getX() + getWidth(), value.getX() + value.getWidth()), MathHelper.max(getY() + getHeight(), value.getY() + value.getHeight()));
        }

        /**
         Returns union of two rects
        */
        public static Bounds unionCopy(Bounds main, Bounds value)
        {
            // The argument is passed as a copy made by copy(); main is used directly and the
            // result is a new Bounds.
            return main.union(value.copy());
        }

        /**
         Returns intersection of two rects
        */
        public static Bounds intersectCopy(Bounds main, Bounds value)
        {
            // Same pattern as unionCopy, using intersect.
            return main.intersect(value.copy());
        }

        /**
         Returns intersection of two rects
        */
        public final Bounds intersect(Bounds value)
        {
            // Overlap length on each axis, clamped at 0; e.g. (0,0,4,4) with (2,1,6,3) gives dx =
            // 4-2 = 2 and dy = 3-1 = 2.
            double dx = MathHelper.max(0.0, MathHelper.min(getMaxX(), value.getMaxX()) - MathHelper.max(getX(), value.getX()));
            double dy = MathHelper.max(0.0, MathHelper.min(getMaxY(), value.getMaxY()) - MathHelper.max(getY(), value.getY()));

            // If either dx or dy are NaN, the comparison also fails, which makes the method return an empty rect
            if (dx > 0.0 && dy > 0.0)
            {
                // The overlap's far corner is the smaller of the two max edges, so the example
                // yields (2,1,4,3).
                double x = MathHelper.min(getMaxX(), value.getMaxX());
                double y = MathHelper.min(getMaxY(), value.getMaxY());

                return new Bounds(x - dx, y - dy, x, y);
            }

            // Rects that only touch, with dx or dy of 0, and rects that do not meet both give the
            // all-zero rect.
            return new Bounds();
        }

        /**
         Does the current rect contain another rect
        */
        public final boolean contains(Bounds value)
        {
            // The near sides are compared after rounding to three decimals, so a value X of 0.9996
            // counts as inside an X of 1.0, while the far sides are compared exactly.
            return MathHelper.round(value.getX(), 3) >= MathHelper.round(getX(), 3) && MathHelper.round(value.getY(), 3) >= MathHelper.round(getY(), 3) && value.getMaxX() <= getMaxX() && value.getMaxY() <= getMaxY();
        }

        public void copyTo(Bounds dest)
        {
                // Copies the raw edges, keeping any reversed orientation.
                dest.m_left = m_left;
                dest.m_top = m_top;
                dest.m_right = m_right;
                dest.m_bottom = m_bottom;
        }

        public Bounds copy()
        {
            Bounds bounds = new Bounds();
            copyTo(bounds);
            return bounds;
        }

        @Override
        public Object clone()
        {
                return copy();
        }

        private boolean equalsFields(Bounds obj)
        {
            // Compares raw edges exactly, so the same area stored with swapped edges is not equal;
            // hashCode combines the same four fields, which keeps the two consistent.
            return obj.m_left == m_left && obj.m_top == m_top && obj.m_right == m_right && obj.m_bottom == m_bottom;
        }

        @Override
        public int hashCode()
        {
                return HashCodeHelper.combine(m_left, m_top, m_right, m_bottom);
        }

        @Override
        public boolean equals(Object obj)
        {
                if (ObjectHelper.referenceEquals(null, obj))
                        return false;

                if (ObjectHelper.referenceEquals(this, obj))
                        return true;

                if (obj instanceof Bounds == false )
                        return false;

                return equalsFields((Bounds)(obj));
        }

        @Override
        public String toString()
        {
                // Prints the normalized X, Y, width and height with one decimal each.
                return StringHelper.format("X = {0:0.0} Y = {1:0.0} Width = {2:0.0} Height = {3:0.0}", new Object[] { Double.valueOf(getX()), Double.valueOf(getY()), Double.valueOf(getWidth()), Double.valueOf(getHeight()) });
        }

        @Override
        public Object Clone()
        {
                // Clone and clone both return copy(), a new instance holding the same raw edges.
                return copy();
        }

        @Override
        public void CloneTo(Object dest)
        {
                // dest must be a Bounds, or the cast throws ClassCastException.
                copyTo((Bounds)( dest));
        }

}
