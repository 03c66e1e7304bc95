/*
 * Builds one extruded face for a path outline: for each outline segment it adds the side meshes
 * from ExtrusionBuilder to the shared ShapeMeshData, then triangulates the segment's contours into
 * a flat cap at a fixed depth. The cap goes through a TextLine, ByteStream and PathParser, and is
 * dropped when that throws, yields null or fails the isClearOf centroid test. The height, step,
 * profile points and corner flags given to the constructor feed every segment.
 */
package com.aspose.slides.internal.raster;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.runtime.Operators;

public class ExtrudedMesh
{
	private float baseHeight;
	private float heightStep;
	private Vector2[] points;
	private boolean[] cornerFlags;

	public ExtrudedMesh(float height, float step, Vector2[] points, boolean[] cornerFlags)
	{
		setBaseHeight(height);
		setHeightStep(step);
		this.points = Operators.cast(com.aspose.slides.ms.System.Array.boxing((Object)points).deepClone(), Vector2[].class);
		this.cornerFlags = Operators.cast(com.aspose.slides.ms.System.Array.boxing(cornerFlags).deepClone(), boolean[].class);
	}

	final boolean extrudeFace(PathOutline outline, float zOffset, boolean direction, int lightId, ShapeMeshData geometry)
	{
		boolean extruded = false;

		Vector2 upLeft = outline.getStart().toVector2();
		Vector2 downRight = outline.getEnd().toVector2();
		Vector2 baseRange = Vector2.subtract(downRight, upLeft).toVector2();

		// Every cap vertex shares this normal: +z when direction is true, -z otherwise.
		Matrix normalTemplate = new Matrix(0, 0, direction ? 1.0f : -1.0f);
		
		// Cap depth uses the last profile point's Y times the signed step; e.g. zOffset 1, Y 3 and
		// step 0.5 give 2.5 for true and -0.5 for false.
		float baseDepth = zOffset + points[points.length - 1].getY() * (direction ? getHeightStep() : -getHeightStep());
		// Reversed vertex order for true flips the triangle winding to match the flipped normal.
		int[] indicesTemplate = direction ? new int[]{2, 1, 0} : new int[]{0, 1, 2};

		for(PathSegment contourPart : outline.getSegments())
		{
			ProcessedContour source = new ProcessedContour(contourPart, getBaseHeight());
			if(source.isEmpty())
			{
				continue;
			}
			
			List<MeshData > record = new ExtrusionBuilder(source, zOffset, getHeightStep(),
													  direction, points, cornerFlags, lightId).build();
			
			for (MeshData it: record)
			{
				geometry.addMesh(it);
			}
			// Only side meshes set the return flag; caps added below never change it.
			extruded |= (record.size() > 0);
			
			PolygonSet model;
			try
			{
				TextLine graphicsPath = new TextLine();
				for(PathContour it: source)
				{
					List<PathNode> indexer = it.getPoints();
					// Each node is joined to the next through its segment start; the closing edge
					// comes from closeFigure.
					for (int i = 0; i < indexer.size() - 1; ++i)
					{
						Vector2 p1 = indexer.get_Item(i).getSegment().getStart().toVector2();
						Vector2 p2 = indexer.get_Item(i + 1).getSegment().getStart().toVector2();
						graphicsPath.addLine(p1.getX(), p1.getY(), p2.getX(), p2.getY());
					}
					graphicsPath.closeFigure();
				}

				ByteStream wrapper = new ByteStream(graphicsPath);
				model = new PathParser(wrapper).parse();
			}
			catch (RuntimeException e)
			{
				continue;
			}
			if(model == null || !isClearOf(model, contourPart))
			{
				continue;
			}

			for(int m = 0; m < model.getCount(); ++m)
			{
				Polygon p = model.getPolygon(m);
				int[] indices = new int[p.getEdges().getCount() * 3];
				
				Matrix[] positions = (Matrix[]) com.aspose.slides.ms.System.Array.unboxing(com.aspose.slides.ms.System.Array.createInstance(Operators.typeOf(Matrix.class), p.getOutline().getCount()));
				Matrix[] normals = (Matrix[]) com.aspose.slides.ms.System.Array.unboxing(com.aspose.slides.ms.System.Array.createInstance(Operators.typeOf(Matrix.class), p.getOutline().getCount()));
				Vector2[] uvs = (Vector2[]) com.aspose.slides.ms.System.Array.unboxing(com.aspose.slides.ms.System.Array.createInstance(Operators.typeOf(Vector2.class), p.getOutline().getCount()));

				for(int k = 0; k < p.getOutline().getCount(); ++k)
				{
					Point2 pt = p.getOutline().get(k);
					positions[k] = new Matrix((float) pt.getX(), (float) pt.getY(), baseDepth);
					normalTemplate.copyTo(normals[k]);

					// UVs map the upLeft-to-downRight box to 0..1 with V flipped; e.g. box
					// (0,0)-(10,20) and point (5,5) give (0.5, 0.75). A zero or negative extent
					// yields 0.
					uvs[k].setX(baseRange.getX() > 0.0f ? ((float) pt.getX() - upLeft.getX()) / baseRange.getX() : 0.0f);
					uvs[k].setY(baseRange.getY() > 0.0f ? (downRight.getY() - (float) pt.getY()) / baseRange.getY() : 0.0f);
				}

				for(int i = 0, k = 0; i < p.getEdges().getCount(); ++i, k += 3)
				{
					// Triangle vertices are turned into positions in the outline list, read in
					// indicesTemplate order.
					indices[k + 0] = p.getOutline().indexOf(p.getEdges().get(i).getVertices()[indicesTemplate[0]]);
					indices[k + 1] = p.getOutline().indexOf(p.getEdges().get(i).getVertices()[indicesTemplate[1]]);
					indices[k + 2] = p.getOutline().indexOf(p.getEdges().get(i).getVertices()[indicesTemplate[2]]);
				}

				MeshData mesh = new MeshData(2);
				mesh.setPositions(positions);
				mesh.setIndices(indices);
				mesh.setNormals(normals);
				mesh.setTexCoords(uvs);

				geometry.addMesh(mesh);
			}
		}

		return extruded;
	}

	// Fails when the centroid of any triangle lies inside one of the segment's sub-paths.
	private boolean isClearOf(PolygonSet model, PathSegment contour)
	{
		for(int m = 0; m < model.getCount(); ++m)
		{
			Polygon p = model.getPolygon(m);
			for(int i = 0, k = 0; i < p.getEdges().getCount(); ++i, k += 3)
			{
				Point2 v0 = p.getEdges().get(i).getVertices()[0];
				Point2 v1 = p.getEdges().get(i).getVertices()[1];
				Point2 v2 = p.getEdges().get(i).getVertices()[2];

				// Centroid of the triangle; e.g. (0,0), (3,0) and (0,3) give (1,1).
				Vector2 center =
						new Vector2((float) (v0.getX() + v1.getX() + v2.getX()) / 3.0f,
									(float) (v0.getY() + v1.getY() + v2.getY()) / 3.0f);

				for(PathSegment part : contour.getPathSegments())
				{
					if(part.contains(center.toVector2()))
					{
						return false;
					}
				}
			}
		}

		return true;
	}

	final float getBaseHeight()
	{
		return baseHeight;
	}

	private void setBaseHeight(float value)
	{
		baseHeight = value;
	}

	final float getHeightStep()
	{
		return heightStep;
	}

	private void setHeightStep(float value)
	{
		heightStep = value;
	}
}
