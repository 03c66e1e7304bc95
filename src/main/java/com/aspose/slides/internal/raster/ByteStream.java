/*
 * Holds a triangulated point set (points, normals, edges, tangents and optional texture info) that
 * MeshBuilder fills and MeshRefiner.refine then adjusts, and converts it into a Polygon. The two
 * building constructors take either a point set with tangents or a TextLine path whose points are
 * copied into a PointPath, and with fewer than three points they return before building.
 * toModelData first gives each point a fresh Point2 copy, then rebuilds the normal, tangent and
 * edge entries from those copies, so the model's elements reference the new points.
 */
package com.aspose.slides.internal.raster;

import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing2d.TextLine;

public class ByteStream
{
	PointSet points;
	ObjectList edges;
	EdgeList normals;
	EdgeList tangents;
	Mesh texInfo;

	public final PointSet getPoints()
	{
		return points;
	}

	public final EdgeList getNormals()
	{
		return normals;
	}

	public final EdgeList getTangents()
	{
		return tangents;
	}

	public final void setTangents(EdgeList value)
	{
		tangents = value;
	}

	public final ObjectList getEdges()
	{
		return edges;
	}

	public final Mesh getTexInfo()
	{
		return texInfo;
	}

	public final void setTexInfo(Mesh value)
	{
		texInfo = value;
	}

	public ByteStream()
	{
		points = new PointSet();
		normals = new EdgeList();
		edges = new ObjectList();
		tangents = null;
		texInfo = null;
	}

	public ByteStream(PointSet _points, EdgeList _tangents)
	{
		// With fewer than three points the constructor returns at once, leaving every field null,
		// including points and normals, unlike the no-argument constructor.
		if(_points.getCount() < 3)
		{
			return;
		}

		points = _points;
		normals = new EdgeList();
		edges = new ObjectList();
		tangents = _tangents;

		// MeshBuilder gets this instance only after all four fields are assigned, and the refine
		// pass must follow it.
		new MeshBuilder(this);
		MeshRefiner.refine(this);
	}

	public ByteStream(TextLine graphicsPath)
	{
		this();

		PointF[] lapPts = graphicsPath.getPathPoints();
		PointPath path = new PointPath(graphicsPath.getPathPoints().length);
		int len = graphicsPath.getPathPoints().length;
		for(int n = 0; n < len; ++n)
		{
			path.add(new VertexData(lapPts[n].getX(), lapPts[n].getY()));
		}

		byte[] ptTypes = graphicsPath.getPathTypes();
		// Checked only after the path has been copied; below three points the instance keeps the
		// empty collections from the no-argument constructor.
		if(len < 3)
		{
			return;
		}

		new MeshBuilder(this, path, ptTypes);
		MeshRefiner.refine(this);
	}

	public final Polygon toModelData()
	{
		Polygon result = new Polygon();
		result.points.addAll(this.points.getPoints());

		PointSet points = this.getPoints();
		// Must run before the loops below, which read getPoints()[0] of each vertex, the Point2
		// copy stored here.
		for(int i = 0, n = points.getCount(); i < n; i++)
		{
			points.get(i).setPoints(new Point2[1]);
			Point2 point = new Point2(points.get(i));
			points.get(i).getPoints()[0] = point;
			result.points.add(point);
		}

		result.normals.addAll(this.normals.getSegments());
		EdgeList normals = this.getNormals();
		for(int i = 0, n = normals.getCount(); i < n; ++i)
		{
			Segment segment = new Segment(normals.get(i).getVertices()[0].getPoints()[0],
												   normals.get(i).getVertices()[1].getPoints()[0]);

			normals.get(i).setSegment(segment);
			result.normals.add(segment);
			normals.get(i).getPoints().add(normals.get(i).getOwner());
		}

		result.tangents = new EdgeList(this.tangents.getSegments());
		for(int i = 0, n = this.tangents.getCount(); i < n; ++i)
		{
			Segment segment = new Segment(this.tangents.get(i).getVertices()[0].getPoints()[0],
												   this.tangents.get(i).getVertices()[1].getPoints()[0]);

			this.tangents.get(i).setSegment(segment);
			result.tangents.add(segment);
		}

		result.edges.addAll(this.edges.getSegments());
		ObjectList edges = this.getEdges();
		for(int i = 0, n = edges.getCount(); i < n; ++i)
		{
			// Each triangle takes its three vertex copies plus the point lists of its three normal
			// entries, and keeps the original owner.
			Triangle h = new Triangle(edges.get(i).getVertices()[0].getPoints()[0],
												   edges.get(i).getVertices()[1].getPoints()[0],
												   edges.get(i).getVertices()[2].getPoints()[0],

												   edges.get(i).getNormals()[0].getPoints(),
												   edges.get(i).getNormals()[1].getPoints(),
												   edges.get(i).getNormals()[2].getPoints());

			h.setOwner(edges.get(i).getOwner());
			result.edges.add(h);
		}

		// Texture info is optional; when it is null the result's texInfo is left untouched.
		if(this.getTexInfo() != null)
		{
			result.texInfo = new Mesh();

			result.texInfo.getPoints().setPoints(this.texInfo.getPoints().getPoints());
			for(int i = 0, n = this.getTexInfo().getPoints().getCount(); i < n; i++)
			{
				result.texInfo.getPoints().add(this.getTexInfo().getPoints().get(i).getPoints()[0]);
			}

			result.texInfo.getNormals().setNormals(this.texInfo.getNormals().getNormals());
			for(int i = 0, n = this.getTexInfo().getNormals().getCount(); i < n; i++)
			{
				result.texInfo.getNormals().add(this.getTexInfo().getNormals().get(i).getPoints());
			}
		}
		return result;
	}
}
