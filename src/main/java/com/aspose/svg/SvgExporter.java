/*
 * Turns the first slide of a slide array into an SVG document string by walking its shape tree
 * recursively and writing group, path, polyline, text and image markup. Each public entry point
 * makes a new exporter, may attach an output callback, and calls buildSvgDocument. That method
 * switches the thread culture to en-US while it builds and restores the previous culture
 * afterwards. Clip paths, gradients and patterns found during the walk are appended to the shared
 * defs string, which is written ahead of the body once the walk ends. When a callback is set,
 * image bytes go to it and are referenced by the returned name; otherwise they are embedded as
 * base64 data URIs.
 */
package com.aspose.svg;

import com.aspose.slides.drawing.brushes.Color;
import com.aspose.slides.drawing.brushes.GradientFill;
import com.aspose.slides.drawing.brushes.PatternFill;
import com.aspose.slides.drawing.brushes.SolidFill;
import com.aspose.slides.drawing.images.ImageCrop;
import com.aspose.slides.drawing.images.ImageHelper;
import com.aspose.slides.drawing.images.ImageSize;
import com.aspose.slides.drawing.shapes.CurveSegment;
import com.aspose.slides.drawing.shapes.ImageNode;
import com.aspose.slides.drawing.shapes.Path;
import com.aspose.slides.drawing.shapes.Polyline;
import com.aspose.slides.drawing.shapes.ShapeNode;
import com.aspose.slides.drawing.shapes.Slide;
import com.aspose.slides.drawing.shapes.SubPath;
import com.aspose.slides.drawing.shapes.TextNode;
import com.aspose.slides.drawing.svg.HexFormatter;
import com.aspose.slides.pa5e0ff62.arrays.CultureException;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.pa5e0ff62.arrays.FloatFormatter;
import com.aspose.slides.runtime.system.IdGenerator;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.pa5e0ff62.arrays.TextUtil;
import com.aspose.slides.runtime.system.ThreadStatic;
import com.aspose.slides.internal.arrays.drawing.Bitmap;
import com.aspose.slides.runtime.system.drawing.LoadedImage;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.internal.arrays.drawing.StrokeOptions;
import com.aspose.slides.runtime.system.drawing.imaging.ImageFormat;
import com.aspose.slides.globalization.CultureInfo;
import com.aspose.slides.runtime.system.io.MemoryStream;
import com.aspose.slides.runtime.system.text.StringAccumulator;
import com.aspose.slides.runtime.system.text.TextEncoding;
import com.aspose.slides.runtime.system.threading.ThreadCultures;
import com.aspose.slides.runtime.util.Holder;
import com.aspose.slides.runtime.util.TypeHelper;
import com.aspose.svg.io.ElementBuilder;
import com.aspose.svg.io.TextBuilder;

public class SvgExporter 
{
	/**
	 * Shared en-US culture passed to FloatFormatter, so coordinates and sizes use a dot as the
	 * decimal separator whatever the thread culture is.
	 */
	private static CultureInfo culture = new CultureInfo("en-US");
	/**
	 * When non-null, image bytes are handed to this callback and the returned name becomes the
	 * href; when null, images are embedded inline as base64.
	 */
	private OutputCallback imageSaver = null;
	/**
	 * Chooses between a scalable viewBox with preserveAspectRatio and fixed width and height
	 * attributes on the root element.
	 */
	private boolean fitToViewBox = false;

	/**
	 * Numbers saved image names as svg_img1.png, svg_img2.png and so on; it is not reset between
	 * documents, so one exporter instance keeps counting.
	 */
	private int imageCounter = 0;

	/**
	 * Incremented before each document is written, so the first root element gets id body_1;
	 * resetBodyCounter sets it back to zero.
	 */
	@ThreadStatic
	private static int bodyCounter = 0;
	/**
	 * Source of clipPath ids; reset to zero after each document so ids restart at 1.
	 */
	private int clipPathCounter = 0;
	/**
	 * Accumulates definition markup while the body is built; it must be complete before the root
	 * element's defs block is written.
	 */
	private String defs = "";

	/**
	 * Rejects a null callback before any work is done. Images are saved through the same callback
	 * during the build, so they reach it before the document, which arrives last as UTF-8 bytes
	 * tagged "svg".
	 */
	public static void writeSvgToCallback(Slide[] slides, boolean measure, OutputCallback callback)
	{
		if (callback == null)
		{
			throw new CultureException("callback can't be null");
		}
		SvgExporter exporter = new SvgExporter();
		exporter.imageSaver = callback;
		String svg = exporter.buildSvgDocument(slides, measure);
		callback.write(TextEncoding.getUtf8().getBytes(svg), "svg");
	}

	/**
	 * No callback is attached, so every image ends up embedded as a base64 data URI in the
	 * returned string.
	 */
	public static String toSvgString(Slide[] slides, boolean measure)
	{
		SvgExporter exporter = new SvgExporter();
		return exporter.buildSvgDocument(slides, measure);
	}

	/**
	 * Same flow as writeSvgToCallback, but the callback, the viewBox choice and the measure flag
	 * are all read from the options object.
	 */
	public static void writeSvgWithOptions(Slide[] slides, SvgOptions options)
	{
		if (options.getCallback() == null)
		{
			throw new CultureException("callback can't be null");
		}
		SvgExporter exporter = new SvgExporter();
		exporter.imageSaver = options.getCallback();
		exporter.fitToViewBox = options.isFitToViewBox();
		String svg = exporter.buildSvgDocument(slides, options.isMeasure());
		options.getCallback().write(TextEncoding.getUtf8().getBytes(svg), "svg");
	}

	public static void resetBodyCounter()
	{
		bodyCounter = 0;
	}

	/**
	 * Only slides[0] is read, so an empty array fails at the first index. The body is built into
	 * its own string before the header is finished because building it is what fills defs.
	 */
	private String buildSvgDocument(Slide[] slides, boolean measure)
	{
		CultureInfo threadCulture = null;
		try
		{
			// The current culture is saved before it is replaced so the finally block can put it
			// back; a null culture is not restored.
			threadCulture = ThreadCultures.current().getCulture();
			ThreadCultures.current().setCulture(new CultureInfo("en-US"));
			// When measure is set, the first slide is rendered onto a new Canvas before its size
			// is read; the canvas output itself is not used here.
			if (measure)
			{

					Canvas canvas = new Canvas();

					slides[0].render(canvas);
			}
			float width = slides[0].getWidth();
			float height = slides[0].getHeight();
			// Small sizes are raised: a width under 300 becomes 600 and a height under 300 becomes
			// 300, so a 250 by 400 slide is written as 600 by 400.
			if (width < 300)
			{
				width = 600;
			}
			if (height < 300)
			{
				height = 300;
			}
			StringAccumulator sb = new StringAccumulator();
			sb.append("<?xml version=\"1.0\" standalone=\"no\"?>\n");
			sb.append("<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.0//EN\" \"http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd\">\n");
			sb.append("<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" id=\"body_");
			sb.appendInt(++bodyCounter).append("\"");
			if (fitToViewBox)
			{
				sb.appendFormat(" preserveAspectRatio=\"xMinYMin meet\" viewBox=\"0 0 {0} {1}\"", width, height);
			}
			else
			{
				sb.appendFormat(" width=\"{0}\"", width);
				sb.appendFormat(" height=\"{0}\"", height);
			}
			sb.append(">\n");
			int level = 0;
			String body = "";
			// Only direct ShapeNode children of the slide are converted at the top level, starting
			// at indentation level 0; other child types are skipped.
			for (int i = 0; i < slides[0].getChildCount(); i++)
			{
				if (slides[0].getChild(i) instanceof ShapeNode)
				{
					ShapeNode node = (ShapeNode)slides[0].getChild(i);
					body = StringHelper.concat(body, buildGroupElement(slides[0], node, level));
				}
			}

			// A defs block is written only when something was defined, and it is placed before the
			// body so references such as url(#1) resolve.
			if (!StringHelper.isNullOrEmpty(defs))
			{
				sb.append("\n<defs>\n");
				sb.append(defs);
				sb.append("</defs>\n");
			}
			sb.append(body);
			sb.append("\n</svg>");
			return sb.toString();
		}
		finally
		{
			// Runs even when building throws, so a later call on the same exporter starts with
			// empty definitions and clip ids from 1.
			defs = StringHelper.EMPTY;
			clipPathCounter = 0;
			if (threadCulture != null)
			{
				ThreadCultures.current().setCulture(threadCulture);
			}
		}
	}

	/**
	 * Four spaces per level; level 2 gives eight spaces, and zero or a negative level gives an
	 * empty string.
	 */
	private static String indentation(int level)
	{
		String result = "";
		for (int i = 0; i < level; i++)
		{
			result = StringHelper.concat(result, "    ");
		}

		return result;
	}

	/**
	 * Makes a bitmap the size of bounds and draws the source shifted by minus the bounds origin.
	 * For bounds (10, 20, 50, 40) the result is 50 by 40 and holds source pixels from x 10 to 60
	 * and y 20 to 60. The caller disposes the result.
	 */
	public static Bitmap drawOffsetBitmap(Bitmap source, RectF bounds)
	{
		Bitmap target = new Bitmap(TextUtil.toInt(bounds.getWidth()), TextUtil.toInt(bounds.getHeight()));


			StrokeOptions.forBitmap(target).drawBitmap(source, -bounds.getX(), -bounds.getY());

		return target;
	}

	/**
	 * Percent-encodes only <, > and &, so "a&b<c" becomes "a%26b%3Cc"; quotes and every other
	 * character pass through unchanged, and a null argument throws.
	 */
	static String escapeSpecialChars(String text)
	{
		StringBuilder builder = new StringBuilder();
		for (char c : text.toCharArray())
		{
			switch (c)
			{
				case '<':
					builder.append("%3C");
					break;
				case '>':
					builder.append("%3E");
					break;
				case '&':
					builder.append("%26");
					break;
				default:
					builder.append(c);
					break;
			}
		}

		return builder.toString();
	}

	/**
	 * The output is always PNG: either the original bytes or a re-encoding of the loaded or
	 * rasterized bitmap. The bitmap is disposed in the finally block on every path.
	 */
	private String buildImageElement(ImageNode imageNode, int level)
	{
		LoadedImage loaded = LoadedImage.load(new MemoryStream(imageNode.getImageData()));
		Bitmap bitmap = null;
		try {

			// Metafiles are rendered to a bitmap, other formats already are bitmaps
			if (ImageFormat.getMetafile().equals(loaded.getFormat()) || ImageFormat.getEnhancedMetafile().equals(loaded.getFormat())) {
				// Metafiles are rasterized at their own width and height so that they can be saved
				// as PNG later.
				bitmap = new Bitmap(loaded, loaded.getWidth(), loaded.getHeight());
			} else {

				// For every non-metafile format the loaded image is cast to Bitmap directly.
				bitmap = (Bitmap) loaded;
			}
			StringAccumulator sb = new StringAccumulator(StringHelper.format("\n{0}<image ", indentation(level)));
			float width = imageNode.getSize().getWidth();
			float height = imageNode.getSize().getHeight();
			sb.append(StringHelper.format(" x=\"{0}\" y=\"{1}\"", FloatFormatter.format(imageNode.getLocation().getX(), culture), FloatFormatter.format(imageNode.getLocation().getY(), culture)));
			byte[] bytes;
			// Without a crop, PNG sources are reused byte for byte; any other format is re-encoded
			// to PNG.
			if (imageNode.getCrop() == null || imageNode.getCrop().isEmpty())
			{
				if (ImageFormat.getPng().equals(loaded.getFormat()))
				{
					bytes = imageNode.getImageData();
				}
				else
				{
						MemoryStream strim = new MemoryStream();
						bitmap.save(strim, ImageFormat.getPng());
						bytes = strim.toArray();
				}
			}
			else
			{
				ImageCrop crop = imageNode.getCrop();
				Holder holder = new Holder<Integer>(2);
				// The holder receives an extra integer from measure; only the returned bounds are
				// used afterwards.
				RectF bounds = loaded.measure(holder).getBounds();
				((Integer)holder.value).intValue();
				// The crop is fitted to the full image bounds and then applied to those bounds,
				// shrinking them to the visible region that drawOffsetBitmap copies out.
				crop.adjustTo(bounds.copy()).applyTo(bounds);
				Bitmap cropped = drawOffsetBitmap(bitmap, bounds.copy());
				try
				{
					MemoryStream stream = new MemoryStream();
					cropped.save(stream, ImageFormat.getPng());
					bytes = stream.toArray();
				}
				finally
				{
					if (cropped != null)
						cropped.dispose();
				}
			}

			if (imageSaver != null)
			{
				String ext = "png";
				// The proposed name always ends in .png; the name the callback returns is escaped
				// before it is placed in the attribute.
				String name = imageSaver.saveImage(bytes, 1, "svg_img" + (++imageCounter) + '.' + ext);
				sb.append(" xlink:href=").append("\"").append(escapeSpecialChars(name)).append("\"");
			}
			else
			{
				String ext = "png";
				sb.append(" xlink:href=\"data:image/");
				sb.append(ext);
				sb.append(";base64,");
				sb.append(StringHelper.concatAll(TextUtil.toBase64(bytes), "\""));
			}
			// Width and height come from the node's size rather than the bitmap's pixel size, so
			// the viewer scales the image to the layout box.
			sb.append(StringHelper.format(" width=\"{0}\" height=\"{1}\"", FloatFormatter.format(width, culture), FloatFormatter.format(height, culture)));
			sb.append("/>");
			return sb.toString();
		} finally {
			if(bitmap != null)
				bitmap.dispose();
		}
	}

	/**
	 * Writes one group element for a shape node. If the node has a clip, its clipPath definition
	 * is added to defs first, and children are converted in order one level deeper. Nested shape
	 * nodes recurse through this same method.
	 */
	private String buildGroupElement(Slide slide, ShapeNode node, int level)
	{
		int clipId = 0;
		if (node.getClip() != null)
		{
			// The id is captured before the clip path is built, because building a clip that has
			// its own clip increments clipPathCounter again and would shift the reference.
			clipId = ++clipPathCounter;
			defs = StringHelper.concat(defs, StringHelper.format("{0}<clipPath  id=\"{1}\">\n", indentation(level + 1), clipPathCounter));
			String clipPathText = buildPathElement(slide, node.getClip(), false, level + 2);
			defs = StringHelper.concat(defs, clipPathText);
			defs = StringHelper.concat(defs, StringHelper.format("{0}</clipPath>\n", indentation(level + 1)));
		}

		ElementBuilder builder = new ElementBuilder();
		builder.indenter().indent(level).openTag();
		if (node.getTransform() != null)
		{
			builder.appendTransform(node.getTransform());
		}
		if (node.getClip() != null)
		{
			builder.appendRaw(StringHelper.format(" clip-path=\"url(#{0})\" ", clipId));
		}
		builder.closeOpenTag();

		// Each child is tested against every supported type in turn; a child that matches none of
		// them produces no output.
		for (int i = 0; i < node.getChildCount(); i++)
		{
			if (node.getChild(i) instanceof CurveSegment)
			{
				builder.appendRaw(buildStrokedPathElement(i, slide, (CurveSegment)node.getChild(i), level + 1));
			}
			if (node.getChild(i) instanceof Path)
			{
				builder.appendRaw(buildPathElement(slide, (Path)node.getChild(i), true, level + 1));
			}
			if (node.getChild(i) instanceof Polyline)
			{
				builder.appendRaw(buildPolylineElement(slide, (Polyline)node.getChild(i), level + 1));
			}

			if (node.getChild(i) instanceof TextNode)
			{
				builder.appendRaw(buildTextElement(slide, (TextNode)node.getChild(i), level + 1));
			}

			if (node.getChild(i) instanceof ShapeNode)
			{
				builder.appendRaw(buildGroupElement(slide, (ShapeNode)node.getChild(i), level + 1));
			}

			if (node.getChild(i) instanceof ImageNode)
			{
				builder.appendRaw(buildImageElement((ImageNode)node.getChild(i), level + 1));
			}
		}
		builder.indenter().indent(level).closeTag();
		return builder.build();
	}

	/**
	 * A standalone path for a single curve with a fixed black stroke one unit wide; it carries no
	 * fill attributes.
	 */
	private static String buildStrokedPathElement(int index, Slide slide, CurveSegment segment, int level)
	{
		StringAccumulator sb = new StringAccumulator(StringHelper.format("\n{0}<path d=\"", indentation(level)));
		sb.append(StringHelper.concatAll(buildPathData(index, slide, segment), "\""));
		sb.append(" stroke=\"black\" stroke-width=\"1\"");
		sb.append(" />\n");
		return sb.toString();
	}

	/**
	 * Returns its input unchanged; for example, 12.5 yields 12.5.
	 */
	private static float identityFloat(Slide slide, float floatValue)
	{
		return floatValue;
	}

	/**
	 * Passes copies of the four Bezier points to appendCurve; the last flag is false only for the
	 * segment at index 0.
	 */
	private static String buildPathData(int index, Slide slide, CurveSegment segment)
	{
		ElementBuilder builder = new ElementBuilder();

		builder.appendCurve(segment.getPoints().getStart().copy(), segment.getPoints().getControl1().copy(), segment.getPoints().getControl2().copy(), segment.getPoints().getEnd().copy(), index != 0);
		return builder.build();
	}

	/**
	 * Here measure decides whether paint attributes are written. Clip geometry is built with
	 * false, so a clipPath holds only the transform and the d data.
	 */
	private String buildPathElement(Slide slide, Path path, boolean measure, int level)
	{
		StringAccumulator sb = new StringAccumulator("");
		sb.append(StringHelper.format("\n{0}<path", indentation(level)));
		if (path.getTransform() != null)
		{
			sb.append(StringHelper.format(" transform=\"matrix({0} {1} {2} {3} {4} {5})\" ", FloatFormatter.format(path.getTransform().getA(), culture), FloatFormatter.format(path.getTransform().getB(), culture), FloatFormatter.format(path.getTransform().getC(), culture), FloatFormatter.format(path.getTransform().getD(), culture), FloatFormatter.format(path.getTransform().getE(), culture), FloatFormatter.format(path.getTransform().getF(), culture)));
		}
		// The counter is raised and referenced here, then the definition is appended to defs; the
		// recursive call for a nested clip raises the counter again for its own id.
		if (path.getClip() != null)
		{
			clipPathCounter++;
			sb.append(StringHelper.format(" clip-path=\"url(#{0})\" ", clipPathCounter));
			defs = StringHelper.concat(defs, StringHelper.format("{0}<clipPath  id=\"{1}\">\n", indentation(level + 1), clipPathCounter));
			String clipPathText = buildPathElement(slide, path.getClip(), false, level + 2);
			defs = StringHelper.concat(defs, clipPathText);
			defs = StringHelper.concat(defs, StringHelper.format("{0}</clipPath>\n", indentation(level + 1)));
		}
		sb.append(" d=\"");
		// Subpath segments are indexed from 0 within each subpath, so the first segment of each
		// subpath is treated as a start; closed subpaths end with "z".
		for (int i = 0; i < path.getSegmentCount(); i++)
		{
			if (path.getSegment(i) instanceof SubPath)
			{
				SubPath subPath = (SubPath)path.getSegment(i);
				SubPath previousSubPath = null;
				if (i > 0 && path.getSegment(i - 1) instanceof SubPath)
				{
					previousSubPath = (SubPath)path.getSegment(i - 1);
				}
				int offsetSegmentsIndex = 0;
				if (previousSubPath != null && previousSubPath.isClosed())
				{
					boolean closedPrevious = true;
				}
				for (int j = 0; j < subPath.getSegmentCount(); j++)
				{
					if (subPath.getSegment(j) instanceof CurveSegment)
					{
						sb.append(buildPathData(j, slide, (CurveSegment)subPath.getSegment(j)));
					}
					if (subPath.getSegment(j) instanceof Polyline)
					{
						sb.append(buildPathDataFromPoints(j, slide, (Polyline)subPath.getSegment(j)));
					}
				}
				if (subPath.isClosed())
				{
					sb.append("z");
				}
			}
			else
			{
				if (path.getSegment(i) instanceof CurveSegment)
				{
					sb.append(buildPathData(i, slide, (CurveSegment)path.getSegment(i)));
				}
				if (path.getSegment(i) instanceof Polyline)
				{
					sb.append(buildPathDataFromPoints(i, slide, (Polyline)path.getSegment(i)));
				}
			}
		}

		sb.append("\"");
		if (measure)
		{
			float strokeOpacity = 1;
			float fillOpacity = 1;
			// A stroke is written only for a SolidFill brush with a non-null color; otherwise
			// stroke="none" is written and the stroke opacity stays at 1.
			if (path.getStroke() == null || !(path.getStroke().getBrush() instanceof SolidFill) || ((SolidFill)path.getStroke().getBrush()).getColor() == null)
			{
				sb.append(" stroke=\"none\"");
			}
			else
			{
				sb.append(StringHelper.concatAll(" stroke=\"#", HexFormatter.toHex(((SolidFill)path.getStroke().getBrush()).getColor().getR()), HexFormatter.toHex(((SolidFill)path.getStroke().getBrush()).getColor().getG()), HexFormatter.toHex(((SolidFill)path.getStroke().getBrush()).getColor().getB()), "\""));
				sb.append(StringHelper.format(" stroke-width=\"{0}\"", path.getStroke().getWidth()));
				// Alpha is scaled by 255, so an alpha of 128 gives about 0.502 and 255 gives 1.0,
				// which later suppresses any opacity attribute.
				if (((SolidFill)path.getStroke().getBrush()).getColor().getAlpha() != 1)
				{
					strokeOpacity = (float)(((SolidFill)path.getStroke().getBrush()).getColor().getAlpha()) / 255.0f;
				}
				// Cap code 1 maps to square and 2 to round; 0 and any other value add nothing,
				// leaving the SVG default.
				switch (path.getStroke().getLineCap())
				{
					case 0:
						break;
					case 1:
						sb.append(" stroke-linecap=\"square\"");
						break;
					case 2:
						sb.append(" stroke-linecap=\"round\"");
						break;

				}
				// Dash lengths are written in array order and separated by commas; an empty dash
				// array writes no attribute.
				if (DotNetArray.wrap(path.getStroke().getDashArray()).getLength() > 0)
				{
					sb.append(" stroke-dasharray=\"");
					for (int j = 0; j < DotNetArray.wrap(path.getStroke().getDashArray()).getLength(); j++)
					{
						if (j > 0)
						{
							sb.append(",");
						}
						sb.append(TextUtil.formatNumber(path.getStroke().getDashArray()[j]));
					}
					sb.append("\"");
				}
			}
			// Solid, gradient and pattern fills are handled; a null fill writes fill="none", and a
			// fill of any other type writes no fill attribute.
			if (path.getFill() != null)
			{
				if (path.getFill() instanceof SolidFill)
				{
					sb.append(StringHelper.format(" fill=\"#{0}{1}{2}\"", HexFormatter.toHex(((SolidFill)path.getFill()).getColor().getR()), HexFormatter.toHex(((SolidFill)path.getFill()).getColor().getG()), HexFormatter.toHex(((SolidFill)path.getFill()).getColor().getB())));
					if (((SolidFill)path.getFill()).getColor().getAlpha() != 1)
					{
						fillOpacity = (float)(((SolidFill)path.getFill()).getColor().getAlpha()) / 255.0f;
					}
					// Rule 0 writes evenodd and rule 1 writes winding; other values write no
					// fill-rule.
					switch (path.getFillRule())
					{
						case 0:
							sb.append(" fill-rule=\"evenodd\"");
							break;
						case 1:
							sb.append(" fill-rule=\"winding\"");
							break;

					}
				}
				else if (path.getFill() instanceof GradientFill)
				{
					GradientFill gradient = TypeHelper.cast(path.getFill(), GradientFill.class);
					// The id is derived from the current length of defs, which only grows, so
					// definitions added later in one document get different seeds.
					String gradientId = IdGenerator.nextId(defs.length() + 1);
					String gradientText = StringHelper.concatAll(indentation(1), "<linearGradient");
					if (gradient.getTransform() != null)
					{
						gradientText = StringHelper.concat(gradientText, StringHelper.format(" transform=\"matrix({0} {1} {2} {3} {4} {5})\" ", FloatFormatter.format(gradient.getTransform().getA(), culture), FloatFormatter.format(gradient.getTransform().getB(), culture), FloatFormatter.format(gradient.getTransform().getC(), culture), FloatFormatter.format(gradient.getTransform().getD(), culture), FloatFormatter.format(gradient.getTransform().getE(), culture), FloatFormatter.format(gradient.getTransform().getF(), culture)));
					}
					gradientText = StringHelper.concat(gradientText, StringHelper.format(" id=\"{0}\" x1=\"{1}\" y1=\"{2}\" x2=\"{3}\" y2=\"{4}\">", gradientId, FloatFormatter.format(gradient.getCoordinates().getX1(), culture), FloatFormatter.format(gradient.getCoordinates().getY1(), culture), FloatFormatter.format(gradient.getCoordinates().getX2(), culture), FloatFormatter.format(gradient.getCoordinates().getY2(), culture)));
					// Only two stops are written, the start color at 0% and the end color at 100%;
					// colorToHex drops alpha, so gradient transparency is not carried over.
					gradientText = StringHelper.concat(gradientText, StringHelper.format("\n{0}<stop stop-color=\"{1}\" offset=\"0%\"/>", indentation(2), colorToHex(gradient.getStartColor())));
					gradientText = StringHelper.concat(gradientText, StringHelper.format("\n{0}<stop stop-color=\"{1}\" offset=\"100%\"/>", indentation(2), colorToHex(gradient.getEndColor())));
					gradientText = StringHelper.concat(gradientText, StringHelper.format("\n{0}</linearGradient>", indentation(1)));

					defs = StringHelper.concat(defs, StringHelper.concatAll(gradientText, "\n"));
					sb.append(StringHelper.format(" fill=\"url(#{0})\"", gradientId));
				}
				else if (path.getFill() instanceof PatternFill)
				{
					PatternFill pattern = (PatternFill)path.getFill();
					// The pattern tile matches the image's own width and height in user space, and
					// a single image fills each tile.
					ImageSize size = ImageHelper.getImageSize(pattern.getImage());
					RectF bounds = new RectF(0f, 0f, size.width(), size.height());
					// The pattern id is the decimal defs length plus one; with 120 characters of
					// defs it is "121".
					String patternId = String.valueOf(defs.length() + 1);
					StringBuilder builder = new StringBuilder();
					builder.append(indentation(1)).append("<pattern");
					if (pattern.getTransform() != null)
					{
						builder.append(StringHelper.format(" patternTransform=\"matrix({0} {1} {2} {3} {4} {5})\" ", FloatFormatter.format(pattern.getTransform().getA(), culture), FloatFormatter.format(pattern.getTransform().getB(), culture), FloatFormatter.format(pattern.getTransform().getC(), culture), FloatFormatter.format(pattern.getTransform().getD(), culture), FloatFormatter.format(pattern.getTransform().getE(), culture), FloatFormatter.format(pattern.getTransform().getF(), culture)));
					}
					builder.append(StringHelper.format(" id=\"{0}\" x=\"0\" y=\"0\" width=\"{1}\" height=\"{2}\" patternUnits=\"userSpaceOnUse\">", patternId, FloatFormatter.format(bounds.getWidth(), culture), FloatFormatter.format(bounds.getHeight(), culture)));
					builder.append(StringHelper.format("\n{0}<image ", indentation(2)));
					builder.append(" x=\"0\" y=\"0\"");
					builder.append(StringHelper.format(" width=\"{0}\" height=\"{1}\"", FloatFormatter.format(bounds.getWidth(), culture), FloatFormatter.format(bounds.getHeight(), culture)));
					if (imageSaver != null)
					{
						String ext = "png";
						// The pattern image bytes are passed to the callback as they are, under a
						// .png name.
						String name = imageSaver.saveImage(pattern.getImage(), 1, "svg_img" + (++imageCounter) + '.' + ext);
						builder.append(" xlink:href=").append("\"").append(escapeSpecialChars(name)).append("\"");
					}
					else
					{
						String ext = "png";
						builder.append(" xlink:href=\"data:image/");
						builder.append(ext);
						builder.append(";base64,");

						builder.append(TextUtil.toBase64(pattern.getImage()) + '"');

					}
					builder.append("/>");
					builder.append(StringHelper.format("\n{0}</pattern>", indentation(1))).append("\n");
					defs = defs + builder.toString();
					sb.append(StringHelper.format(" fill=\"url(#{0})\"", patternId));
				}
			}
			else
			{
				sb.append(" fill=\"none\"");
			}
			// When stroke and fill share an opacity other than 1, a single opacity attribute is
			// written; for example, both at 0.5 give opacity="0.5". Stroke 0.5 with fill 1 gives
			// only stroke-opacity.
			if (strokeOpacity == fillOpacity && fillOpacity != 1)
			{
				sb.append(StringHelper.format(" opacity=\"{0}\"", fillOpacity));
			}
			else
			{
				if (strokeOpacity != 1)
				{
					sb.append(StringHelper.format(" stroke-opacity=\"{0}\"", FloatFormatter.format(strokeOpacity, culture)));
				}
				if (fillOpacity != 1)
				{
					sb.append(StringHelper.format(" fill-opacity=\"{0}\"", FloatFormatter.format(fillOpacity, culture)));
				}
			}
		}

		sb.append(" />");
		return sb.toString();
	}

	/**
	 * Every point is written as "x,y," with a trailing comma, so the points (1,2) and (3,4) become
	 * "1,2,3,4,".
	 */
	private static String buildPolylinePoints(Slide slide, Polyline polyline)
	{
		StringAccumulator sb = new StringAccumulator("");

		for (int i = 0; i < polyline.getPoints().size(); i++)
		{
			PointF point = ((PointF)polyline.getPoints().get_Item(i)).copy();
			sb.append(StringHelper.format("{0},{1},", FloatFormatter.format(point.getX(), culture), FloatFormatter.format(identityFloat(slide, point.getY()), culture)));
		}
		return sb.toString();
	}

	/**
	 * Wraps the point list in a polyline element with a fixed black stroke one unit wide.
	 */
	private static String buildPolylineElement(Slide slide, Polyline polyline, int level)
	{
		return StringHelper.concat(StringHelper.concat(StringHelper.concat(StringHelper.format("\n{0}<polyline points=\"{1}", indentation(level), buildPolylinePoints(slide, polyline)), "\""), " stroke=\"black\" stroke-width=\"1\""), " />\n");
	}

	/**
	 * Writes # followed by the R, G and B hex parts; alpha is ignored.
	 */
	private static String colorToHex(Color color)
	{
		return StringHelper.concat(StringHelper.concat(StringHelper.concat("#", HexFormatter.toHex(color.getR())), HexFormatter.toHex(color.getG())), HexFormatter.toHex(color.getB()));
	}

	/**
	 * Writes a text element at the node's position with an optional transform, the node id, the
	 * font family and italic or bold flags. The text sits inside a tspan that carries the font
	 * size.
	 */
	private static String buildTextElement(Slide slide, TextNode text, int level)
	{
		ElementBuilder builder = new ElementBuilder();
		builder.indenter().indent(level).openTagOnly();
		if (text.getTransform() != null)
		{
			builder.appendTransform(text.getTransform());
		}
		builder.attribute("x", text.getPosition().getX()).attribute("y", identityFloat(slide, text.getPosition().getY()));


		TextBuilder textBuilder = builder.beginText();
		textBuilder.setId(text.getId());
		textBuilder.setFontFamily(text.getFont().getFamily());
		if (text.getFont().isItalic())
		{
			textBuilder.setFontStyle("italic");
		}
		if (text.getFont().isBold())
		{
			textBuilder.setFontWeight("bold");
		}

		textBuilder
				.openTspan().attribute("font-size", text.getFont().getSize()).closeOpenTag()
				.indenter().content(text.getText())
				.indenter().indent(level).closeTag();
		return builder.build();
	}

	/**
	 * Only the first point of the segment at index 0 becomes a move-to; every other point becomes
	 * a line-to. A three-point polyline at index 0 gives M, L, L, and the same polyline at index 1
	 * gives L, L, L, continuing the current subpath.
	 */
	private static String buildPathDataFromPoints(int index, Slide slide, Polyline polyline)
	{
		ElementBuilder builder = new ElementBuilder();

		for (int i = 0; i < polyline.getPoints().size(); i++)
		{
			PointF point = ((PointF)polyline.getPoints().get_Item(i)).copy();
			if (index == 0 && i == 0)
			{
				builder.moveTo(point.copy());
			}
			else
			{
				builder.lineTo(point.copy());
			}
		}

		return builder.build();
	}
}
