/*
 * Checks building a GeometryPath and the conversions in ShapeUtil between it and java.awt shapes.
 * Segments read back as command digits, and arcs and quadratics reach AWT as cubic segments. AWT
 * shapes come back as GeometryPath, with quadratics raised to cubics. Helpers reduce a shape to
 * its segment kinds, a path to its command string, and a shape to the bounds of its flattened
 * outline.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import org.junit.jupiter.api.Test;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

@SuppressWarnings("deprecation")
class GeometryPathTest
{
	private static List<Integer> kinds(Shape shape)
	{
		List<Integer> result = new ArrayList<>();
		// currentSegment returns the segment kind; the coordinate array it needs is thrown away.
		for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next())
			result.add(it.currentSegment(new float[6]));
		return result;
	}

	private static String commands(IGeometryPath path)
	{
		StringBuilder sb = new StringBuilder();
		// Each segment adds one digit, so move, line, line, close reads as "1220".
		for (IPathSegment s : path.getPathData())
			sb.append(s.getPathCommand());
		return sb.toString();
	}

	private static void assertBounds(double x, double y, double w, double h, Shape shape)
	{
		// bounds of the flattened outline, so that curves count with their drawn extent
		Path2D.Double flat = new Path2D.Double();
		flat.append(shape.getPathIterator(null, 0.001), false);
		Rectangle2D b = flat.getBounds2D();
		// A tolerance of 0.01 absorbs the error left by flattening.
		assertArrayEquals(new double[] { x, y, w, h }, new double[] { b.getX(), b.getY(), b.getWidth(), b.getHeight() }, 0.01);
	}

	@Test
	void triangleReadsBackAndConvertsToShape()
	{
		GeometryPath path = new GeometryPath();
		path.moveTo(0, 0);
		path.lineTo(100, 0);
		path.lineTo(new Point2D.Float(50, 80));
		path.closeFigure();

		// The overload taking a Point2D stores the same two floats as the one taking numbers.
		assertEquals("1220", commands(path));
		assertArrayEquals(new float[] { 50, 80 }, path.getPathData()[2].getSegmentData());
		Shape shape = ShapeUtil.geometryPathToGraphicsPath(path);
		// The triangle (0,0), (100,0), (50,80) spans 100 by 80.
		assertBounds(0, 0, 100, 80, shape);
		assertEquals(List.of(PathIterator.SEG_MOVETO, PathIterator.SEG_LINETO, PathIterator.SEG_LINETO,
				PathIterator.SEG_CLOSE), kinds(shape));
	}

	@Test
	void curvesAndArcBecomeCubicsWithTheDrawnBounds()
	{
		GeometryPath path = new GeometryPath();
		path.moveTo(0, 0);
		path.lineTo(100, 0);
		path.cubicBezierTo(120, 0, 120, 50, 100, 50);
		// ellipse radii 50 x 25, from its bottom point a quarter turn to its left point (50, 25)
		path.arcTo(50, 25, 90, 90);
		path.quadraticBezierTo(new Point2D.Float(50, 0), new Point2D.Float(0, 0));
		path.closeFigure();
		// The digits here are 1 move, 2 line, 5 cubic, 3 arc, 4 quadratic and 0 close.
		assertEquals("125340", commands(path));

		Shape shape = ShapeUtil.geometryPathToGraphicsPath(path);
		// The cubic from (100,0) to (100,50), with both controls at x 120, reaches x = 0.125*100 +
		// 0.375*120 + 0.375*120 + 0.125*100 = 115 at its midpoint, while the control-point box
		// would be 120 wide.
		assertBounds(0, 0, 115, 50, shape);
		// In AWT kinds, 0 is MOVETO, 1 LINETO, 3 CUBICTO and 4 CLOSE, so the cubic, the arc and
		// the quadratic all become cubics.
		assertEquals(List.of(0, 1, 3, 3, 3, 4), kinds(shape));
		float[] arcEnd = new float[6];
		PathIterator it = shape.getPathIterator(null);
		for (int i = 0; i < 3; i++)
			it.next();
		it.currentSegment(arcEnd);
		// The arc is the fourth segment, and coordinates 4 and 5 of a cubic hold its end point.
		assertArrayEquals(new float[] { 50, 25 }, new float[] { arcEnd[4], arcEnd[5] }, 1e-4f);
		String back = commands(ShapeUtil.graphicsPathToGeometryPath(shape));
		// Each cubic comes back as a 5; only the start and the final close are fixed here.
		assertTrue(back.startsWith("12555") && back.endsWith("0"), back);
	}

	@Test
	void arcSweepsBothWaysAndAFullTurnDrawsTheEllipse()
	{
		GeometryPath path = new GeometryPath();
		path.moveTo(20, 10);
		path.arcTo(10, 5, 0, 360);
		// Starting at angle 0 from (20,10) puts the centre at (10,10), so a full turn covers x 0
		// to 20 and y 5 to 15.
		assertBounds(0, 5, 20, 10, ShapeUtil.geometryPathToGraphicsPath(path));

		path = new GeometryPath();
		path.moveTo(20, 10);
		// A negative sweep turns the other way: from (20,10) with centre (10,10) and radius 10, a
		// -90 turn ends at (10,0), above the centre in y-down coordinates.
		path.arcTo(10, 10, 0, -90);
		Path2D shape = (Path2D) ShapeUtil.geometryPathToGraphicsPath(path);
		assertEquals(10, shape.getCurrentPoint().getX(), 1e-4);
		assertEquals(0, shape.getCurrentPoint().getY(), 1e-4);
	}

	@Test
	void shapeWithTwoSubpathsGivesBothFigures()
	{
		Path2D.Float shape = new Path2D.Float();
		shape.moveTo(0, 0);
		shape.lineTo(10, 0);
		shape.lineTo(10, 10);
		shape.closePath();
		shape.moveTo(20, 20);
		shape.quadTo(30, 10, 40, 20);
		shape.lineTo(40, 40);

		IGeometryPath path = ShapeUtil.graphicsPathToGeometryPath(shape);
		String commands = commands(path);
		// The pattern lets the first figure gain extra lines before its close; the quadratic of
		// the second figure comes back as a 5.
		assertTrue(commands.matches("12+0152"), commands);
		IPathSegment cubic = path.getPathData()[commands.indexOf('5')];
		// Raising the degree puts the controls at P0 + 2/3(Q - P0) and P2 + 2/3(Q - P2); with P0
		// (20,20), Q (30,10) and P2 (40,20), that gives (80/3, 40/3) and (100/3, 40/3).
		assertArrayEquals(new float[] { 80 / 3f, 40 / 3f, 100 / 3f, 40 / 3f, 40, 20 }, cubic.getSegmentData(), 1e-4f);
		// The second figure reaches (40,40), and the quadratic's lowest y of 15 stays inside those
		// bounds.
		assertBounds(0, 0, 40, 40, ShapeUtil.geometryPathToGraphicsPath(path));
	}

	@Test
	void segmentsAreInsertedAndRemovedByIndex()
	{
		GeometryPath path = new GeometryPath();
		path.moveTo(0, 0);
		path.lineTo(10, 0);
		// The trailing argument inserts the cubic at index 1, between the moveTo and the lineTo.
		path.cubicBezierTo(1, 1, 2, 2, 3, 3, 1);
		assertEquals("152", commands(path));
		path.removeAt(1);
		assertEquals("12", commands(path));

		// removeAt outside 0 to count-1 throws InvalidOperationException, while an insert index
		// outside 0 to count-1 throws ArgumentOutOfRangeException, so 2 on a two-segment path and
		// 0 on an empty path are both refused.
		assertThrows(InvalidOperationException.class, () -> path.removeAt(2));
		assertThrows(InvalidOperationException.class, () -> path.removeAt(-1));
		assertThrows(ArgumentOutOfRangeException.class, () -> path.lineTo(5, 5, 2));
		assertThrows(ArgumentOutOfRangeException.class, () -> new GeometryPath().lineTo(5, 5, 0));
		assertThrows(ArgumentException.class, () -> path.lineTo(Float.NaN, 0));
		// None of the refused calls changed the path.
		assertEquals("12", commands(path));
	}

	@Test
	void emptyOrMissingShapeIsRefused()
	{
		// An empty shape and null are both refused with ArgumentException.
		assertThrows(ArgumentException.class, () -> ShapeUtil.graphicsPathToGeometryPath(new Path2D.Float()));
		assertThrows(ArgumentException.class, () -> ShapeUtil.graphicsPathToGeometryPath(null));
	}
}
