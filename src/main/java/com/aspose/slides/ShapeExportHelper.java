/*
 * Exports one shape to a string, choosing a route by the shape's runtime type. exportShape drops
 * empty geometry and sends a group shape either to one rendered image (export type 2) or to the
 * group exporter. Any other shape goes to exportNonGroupShape, and a non-empty result is turned
 * into a resource URI. exportNonGroupShape tries linked video, linked audio, picture, auto shape
 * and table in that order, takes the first non-null result, and otherwise renders the shape as an
 * image.
 */
package com.aspose.slides;

import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.StringHelper;

class ShapeExportHelper {
	public static String exportShape(IShape shape, PresentationContext2 context)
	{
		if (isEmptyGeometry(shape))
			return null;

		IGroupShape groupShape = TypeHelper.cast(shape, IGroupShape.class);
		if (groupShape != null)
		{
			switch (context.options.getExportType())
			{
			    case 2:
					return ImageExportHelper.exportShapeImage(shape, context.output, context.resources);
				default:
					return GroupShapeExporter.exportGroup(groupShape, context);
			}
		}

        String s = exportNonGroupShape(shape, context);
		// Group results return above without this conversion, and a null or empty result is passed
		// back unchanged.
		return StringHelper.isNullOrEmpty(s)
			? s
			: context.resources.toResourceUri(s);
	}
    private static String exportNonGroupShape(IShape shape, PresentationContext2 context)
	{
		IVideoFrame videoFrame = TypeHelper.cast(shape, IVideoFrame.class);
		String s = null;
		// A video or audio frame without a link path, or one whose media export returns null,
		// falls through to the later checks.
		if (videoFrame != null && !StringHelper.isNullOrEmpty(videoFrame.getLinkPathLong()))
		{
			s = MediaExporter.exportVideo(videoFrame, context.resources);
			if (s != null)
				return s;
		}
		IAudioFrame audioFrame = TypeHelper.cast(shape, IAudioFrame.class);
		if (audioFrame != null && !StringHelper.isNullOrEmpty(audioFrame.getLinkPathLong()))
		{
			s = MediaExporter.exportAudio(audioFrame, context.resources);
			if (s != null)
				return s;
		}
		IPictureFrame pictureFrame = TypeHelper.cast(shape, IPictureFrame.class);
		if (pictureFrame != null)
		{
			// With export type 1, pictures are not exported here, and if nothing later matches,
			// the method returns null at the end instead of rendering an image.
			if (context.options.getExportType() != 1)
			{
				IPPImage image = ImageExportHelper.toPPImage(pictureFrame.getPictureFormat());
				if (image != null)
				{
					s = ImageExportHelper.exportImage(image, context.output, context.resources, pictureFrame.getAlternativeText());
				}
				if (s != null)
					return s;
			}
		}

		IAutoShape autoShape = TypeHelper.cast(shape, IAutoShape.class);
		
		if (autoShape != null)
		{
			String exported = AutoShapeExporter.exportAutoShape(autoShape, context);
			if (exported != null)
				return exported;
		}

		// A table is tried only when resources.isEnabled(1) holds. A table whose export returns
		// null falls through to the image fallback.
		if (context.resources.isEnabled(1))
		{
			ITable table = TypeHelper.cast(shape, ITable.class);
			if (table != null)
			{
				String exported = TableExporter.exportTable(table, context.resources);
				if (exported != null)
					return exported;
			}
		}

		if (context.options.getExportType() == 1)
			return null;

		return ImageExportHelper.exportShapeImage(shape, context.output, context.resources);
	}
    // A geometry shape without a shape type counts as empty unless it is an auto shape with text.
    private static boolean isEmptyGeometry(IShape shape)
	{
		GeometryShape geometryShape = TypeHelper.cast(shape, GeometryShape.class);
		if (geometryShape != null)
		{
			if (geometryShape.getShapeType() == -1)
			{
				AutoShape autoShape = TypeHelper.cast(shape, AutoShape.class);
				if (autoShape == null)
					return true;
				// A text frame that is not a TextFrame, or whose text is null or empty, also
				// counts as empty.
				TextFrame textFrame = TypeHelper.cast(autoShape.getTextFrame(), TextFrame.class);
				return (textFrame == null || StringHelper.isNullOrEmpty(textFrame.getText()));
			}
		}
		return false;
	}
}
