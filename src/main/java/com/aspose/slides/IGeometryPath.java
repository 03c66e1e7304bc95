/*
 * Builds and edits a shape outline as an ordered list of segments. moveTo starts a figure, lineTo
 * and the Bezier calls extend it from the current point, arcTo adds an arc of an ellipse, and
 * closeFigure ends the figure. The overloads take either Point2D.Float or separate float
 * coordinates, and some also take a long index. getPathData and removeAt read and edit the list,
 * while the fill mode and stroke flag control how the path is drawn.
 */
package com.aspose.slides;

/**
 * Path data of a geometry shape: move, line, Bezier, arc and close commands.
 */
public interface IGeometryPath
{
	IPathSegment[] getPathData();

	void removeAt(int index);

	void lineTo(java.awt.geom.Point2D.Float point);

	void lineTo(float x, float y);

	void lineTo(java.awt.geom.Point2D.Float point, long index);

	void lineTo(float x, float y, long index);

	void cubicBezierTo(java.awt.geom.Point2D.Float point1, java.awt.geom.Point2D.Float point2, java.awt.geom.Point2D.Float point3);

	void cubicBezierTo(float x1, float y1, float x2, float y2, float x3, float y3);

	void cubicBezierTo(java.awt.geom.Point2D.Float point1, java.awt.geom.Point2D.Float point2, java.awt.geom.Point2D.Float point3, long index);

	void cubicBezierTo(float x1, float y1, float x2, float y2, float x3, float y3, long index);

	void quadraticBezierTo(java.awt.geom.Point2D.Float point1, java.awt.geom.Point2D.Float point2);

	void quadraticBezierTo(float x1, float y1, float x2, float y2);

	void quadraticBezierTo(java.awt.geom.Point2D.Float point1, java.awt.geom.Point2D.Float point2, long index);

	void quadraticBezierTo(float x1, float y1, float x2, float y2, long index);

	void closeFigure();

	void moveTo(java.awt.geom.Point2D.Float point);

	void moveTo(float x, float y);

	void arcTo(float width, float heigth, float startAngle, float sweepAngle);

	byte getFillMode();

	void setFillMode(byte value);

	boolean getStroke();

	void setStroke(boolean value);
}
