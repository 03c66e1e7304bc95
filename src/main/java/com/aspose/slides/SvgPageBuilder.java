/*
 * Collects, while one SVG page is rendered, the reusable definitions its drawing needs: pictures,
 * linear and radial gradients, pattern tiles, image patterns, line-end markers and font faces.
 * Each register method reduces its input to a canonical string key, stores an entry under that key
 * in one of the dictionaries, and returns the key so the caller can refer to the definition by id.
 * Short names come from nameCache and nameCounters, one counter per prefix, and picture prefixes
 * carry the page index. buildPageDocument later walks the dictionaries in a fixed order, and
 * writtenKeys ensures each key is emitted only once, even across repeated builds. Pictures and
 * fonts are either embedded as base64 data or linked, as decided by the link/embed controller
 * reached through the resource stream.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.comparison.ByteArrayComparer;
import com.aspose.slides.internal.dom.SvgElement;
import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.Image;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle;
import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.drawing.RenderedImage;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.imaging.Encoder;
import com.aspose.slides.internal.imaging.EncoderParameter;
import com.aspose.slides.internal.imaging.EncoderParameters;
import com.aspose.slides.internal.imaging.ImageCodecInfo;
import com.aspose.slides.internal.imaging.ImageFormat;
import com.aspose.slides.internal.imaging.Metafile;
import com.aspose.slides.internal.interop.StringSwitchMap;
import com.aspose.slides.internal.interop.TypeHelper;
import com.aspose.slides.internal.io.File;
import com.aspose.slides.internal.io.FileStream;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Path;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.markers.SvgMarkerRef;
import com.aspose.slides.internal.media.ImageSource;
import com.aspose.slides.internal.svg3.TextData;
import com.aspose.slides.internal.paint.GradientBase;
import com.aspose.slides.internal.paint.GradientStop;
import com.aspose.slides.internal.paint.LinearGradient;
import com.aspose.slides.internal.paint.RadialGradient;
import com.aspose.slides.internal.paint.SvgMarker;
import com.aspose.slides.internal.paint.SvgPattern;
import com.aspose.slides.internal.paths.SvgPath;
import com.aspose.slides.internal.render.ImageUtils;
import com.aspose.slides.internal.render.MatrixUtils;
import com.aspose.slides.internal.render.PathWriter;
import com.aspose.slides.internal.render.RenderHelper;
import com.aspose.slides.internal.svg.EllipseShape;
import com.aspose.slides.internal.streams.StreamUtils;
import com.aspose.slides.internal.svg.SvgDefs;
import com.aspose.slides.internal.svg.SvgImage;
import com.aspose.slides.internal.svg.SvgSymbol;
import com.aspose.slides.internal.svg.SvgUse;
import com.aspose.slides.internal.svgdata.PreserveAspectRatio;
import com.aspose.slides.internal.svgdata.SvgColor;
import com.aspose.slides.internal.svgdata.SvgLength;
import com.aspose.slides.internal.svgdata.ViewBox;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.ms.System.ArrayUtils;
import com.aspose.slides.ms.System.Base64Utils;
import com.aspose.slides.ms.System.ByteUtils;
import com.aspose.slides.ms.System.EnumUtils;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Int32Utils;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.ObjectUtils;
import com.aspose.slides.ms.System.Predicate;
import com.aspose.slides.ms.System.SingleUtils;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Xml.XmlConvert;

import java.util.Iterator;

/**
 * Collects the gradients, patterns, pictures, markers and fonts of an SVG page
 * and writes them out as definitions.
 */
final class SvgPageBuilder
{
    /**
     * A picture to place in a symbol definition, plus an optional fallback image kept for
     * uncropped output. writePictures chooses between the two with shouldCropPicture and reads
     * size, bounds and hasBounds to build the symbol's viewBox.
     */
    static final class PictureEntry implements IDisposable
    {
        /**
         * Primary image. It may be null, as when registerTextFill passes the fill's image data
         * only as the fallback.
         */
        ImageSource image;
        ImageSource fallbackImage;
        /**
         * Pixel size after the view transform. registerImageEntry grows it to the largest width
         * and height requested under the same key.
         */
        Size size = new Size();
        /**
         * Used as the symbol viewBox only when hasBounds is set, which registerImageBytes does.
         * Otherwise writePictures spans 0, 0 and size.
         */
        RectangleF bounds = new RectangleF();
        boolean hasBounds;
        ImageFormat format;

        /**
         * Size and bounds are written through copyTo into the field objects created with this
         * entry, so the entry holds its own instances rather than the caller's objects.
         */
        public PictureEntry(ImageSource image, ImageSource fallbackImage, Size g,
                RectangleF l, boolean hasBounds, ImageFormat format)
        {
            this.image = image;
            this.fallbackImage = fallbackImage;
            g.copyTo(this.size);
            l.copyTo(this.bounds);
            this.format = format;
            this.hasBounds = hasBounds;
        }

        /**
         * Prefers the primary image and falls back to fallbackImage only when the primary is null.
         * When both are null the result is null.
         */
        public final ImageSource getImage()
        {
            ImageSource result = image;
            if (result == null)
                result = fallbackImage;
            return result;
        }

        /**
         * Releases only the primary image's decoded Image. The fallback image is left alone.
         */
        @Override
        public final void dispose()
        {
            if (image != null)
                image.getImage().dispose();
        }
    }

    /**
     * Key data of one line-end marker. scale is the border width, which writeArrowheads clamps to
     * at least 1. offset is the shift produced by BorderFormat.createArrowPath, and it is handed
     * back to later callers that reuse the same key.
     */
    static final class ArrowheadEntry
    {
        final byte style;
        final byte width;
        final byte length;
        final boolean atStart;
        final Color color = new Color();
        final float scale;
        final float offset;

        public ArrowheadEntry(byte style, byte width, byte length, boolean atStart,
                Color e, float scale, float offset)
        {
            this.style = style;
            this.width = width;
            this.length = length;
            this.atStart = atStart;
            e.copyTo(this.color);
            this.scale = scale;
            this.offset = offset;
        }
    }

    /**
     * Linear gradient held in integer fixed-point form, so that equal gradients build equal keys.
     * angle is in whole degrees. length is twice the projected span times 4096. offset is the
     * start position as a fraction of length times 256. A length of 80 with a start at 70 is
     * stored as 327680 and 224.
     */
    static final class LinearGradientEntry
    {
        int angle;
        SortedList<Float, Color> stops;
        int length;
        int offset;

        public LinearGradientEntry(int angle, SortedList<Float, Color> stops, int length,
                int offset)
        {
            this.angle = angle;
            this.stops = stops;
            this.length = length;
            this.offset = offset;
        }
    }

    /**
     * Radial gradient held in integer form. focus is the height-to-width ratio in sixteenths, and
     * 16 means a circle. centerY is stored in unscaled space; writeRadialGradients divides it by
     * the ratio and emits a matching vertical scale.
     */
    static final class RadialGradientEntry
    {
        SortedList<Float, Color> stops;
        int centerX;
        int centerY;
        int radiusX;
        int radiusY;
        int focus;

        public RadialGradientEntry(SortedList<Float, Color> stops, int centerX, int centerY,
                int radiusX, int radiusY, int focus)
        {
            this.stops = stops;
            this.centerX = centerX;
            this.centerY = centerY;
            this.radiusX = radiusX;
            this.radiusY = radiusY;
            this.focus = focus;
        }
    }

    /**
     * Pattern tile that shows a registered picture through a use element. id is that picture's
     * key. width and height are unscaled units, which writeShapes multiplies by the context scale.
     */
    static final class ShapeEntry
    {
        String id;
        int left;
        int top;
        int width;
        int height;
        SvgTransform transform;

        /**
         * Tile anchored at the origin, with left and top set to 0.
         */
        public ShapeEntry(String id, int width, int height, SvgTransform transform)
        {
            this.id = id;
            this.top = 0;
            this.left = 0;
            this.width = width;
            this.height = height;
            this.transform = transform;
        }

        public ShapeEntry(String id, int left, int top, int width, int height, SvgTransform transform)
        {
            this.id = id;
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.transform = transform;
        }
    }

    /**
     * Pattern that shows a registered picture. The pattern's origin is the target's origin, and
     * its size reaches the far edge of the source box.
     */
    static final class ImageShapeEntry
    {
        String imageId;
        RectangleF sourceBounds = new RectangleF();
        RectangleF targetBounds = new RectangleF();
        SvgTransform transform;

        public ImageShapeEntry(String imageId, RectangleF source, RectangleF target, SvgTransform transform)
        {
            this.imageId = imageId;
            source.copyTo(this.sourceBounds);
            target.copyTo(this.targetBounds);
            this.transform = transform;
        }
    }

    /**
     * First installed encoder whose MIME type is image/jpeg, or null when none is installed.
     * writePictures uses it to measure a JPEG re-encoding against PNG.
     */
    static final ImageCodecInfo jpegEncoder;

    private final SvgResourceStream context;

    /**
     * Placed in picture name prefixes such as page2-pic and page2-im, so names from different
     * pages do not collide.
     */
    private int pageIndex;
    /**
     * Maps each registration key to the name generated for it, so a repeated key returns the same
     * name.
     */
    private final Dictionary<String, String> nameCache;
    /**
     * Last number handed out per prefix. resolveUniqueName and nextUniqueName share it, so the two
     * never produce the same name for one prefix.
     */
    private final Dictionary<String, Integer> nameCounters;

    /**
     * Advanced on every getClipPathId call, including calls for keys that already have an id.
     */
    private int clipPathCounter;

    final List<String> fontNames;
    final Dictionary<String, PictureEntry> pictureEntries;
    final Dictionary<String, ArrowheadEntry> arrowheadEntries;
    final Dictionary<String, LinearGradientEntry> linearGradients;
    final Dictionary<String, RadialGradientEntry> radialGradients;
    final Dictionary<String, ShapeEntry> shapeEntries;
    final Dictionary<String, ImageShapeEntry> imageShapeEntries;
    final Dictionary<String, String> clipPathIds;
    /**
     * Keys already written by any write method, across all the dictionaries; only the presence of
     * a key is read. Because one set serves every kind of entry, a key string that appears in two
     * dictionaries is written only for whichever dictionary is reached first.
     */
    final Dictionary<String, Object> writtenKeys;

    /**
     * Both arrays start empty, so tryLoadFont and writeFonts can search them before any setter
     * runs.
     */
    private SlideSnapshot[] fontLinks = new SlideSnapshot[0];
    private String[] embeddedFontNames = new String[0];
    List<String> writtenFontFaces;

    /**
     * indexOf gives 0, 1 or 2 for these MIME types. Any other type reaches the PNG default in
     * registerImageBytes.
     */
    private static final StringSwitchMap imageMimeTypes = new StringSwitchMap("image/x-wmf", "image/x-emf", "image/jpeg");

    /**
     * Searches the installed encoders once, when the class loads, and stops at the first JPEG
     * match.
     */
    static
    {
        ImageCodecInfo encoder = null;

        for (ImageCodecInfo jpegEnc : ImageCodecInfo.getImageEncoders())
        {
            if ("image/jpeg".equals(jpegEnc.getMimeType()))
            {
                encoder = jpegEnc;
                break;
            }
        }

        jpegEncoder = encoder;
    }

    /**
     * All caches start empty, and pageIndex stays 0 until setPageIndex is called.
     */
    public SvgPageBuilder(SvgResourceStream context)
    {
        this.nameCache = new Dictionary<String, String>();
        this.nameCounters = new Dictionary<String, Integer>();
        this.fontNames = new List<String>();

        this.context = context;
        this.pictureEntries = new Dictionary<String, PictureEntry>();
        this.arrowheadEntries = new Dictionary<String, ArrowheadEntry>();
        this.linearGradients = new Dictionary<String, LinearGradientEntry>();
        this.radialGradients = new Dictionary<String, RadialGradientEntry>();
        this.shapeEntries = new Dictionary<String, ShapeEntry>();
        this.imageShapeEntries = new Dictionary<String, ImageShapeEntry>();
        this.clipPathIds = new Dictionary<String, String>();
        this.writtenKeys = new Dictionary<String, Object>();
        this.writtenFontFaces = new List<String>();
    }

    final SvgResourceStream getContext()
    {
        return this.context;
    }

    public final int getPageIndex()
    {
        return this.pageIndex;
    }

    public final void setPageIndex(int value)
    {
        this.pageIndex = value;
    }

    public final SlideSnapshot[] getFontLinks()
    {
        return this.fontLinks;
    }

    public final void setFontLinks(SlideSnapshot[] value)
    {
        this.fontLinks = value;
    }

    public final String[] getEmbeddedFontNames()
    {
        return this.embeddedFontNames;
    }

    public final void setEmbeddedFontNames(String[] value)
    {
        this.embeddedFontNames = value;
    }

    /**
     * Returns the name cached for key, or creates prefix plus the next counter value and caches
     * it. With prefix ah, the keys a, b, a give ah1, ah2, ah1. The counter is per prefix, so a
     * different prefix starts again at 1.
     */
    final String resolveUniqueName(String key, String prefix)
    {
        String[] cached = { null };
        boolean missing = !this.nameCache.tryGetValue(key, cached);

        String name = cached[0];
        if (missing)
        {
            Integer[] counter = { 0 };
            // For an unknown prefix the counter stays at its initial 0, so the first name ends in
            // 1.
            this.nameCounters.tryGetValue(prefix, counter);

            int number = counter[0];
            number++;
            this.nameCounters.set_Item(prefix, number);
            name = Strings.concat(new String[] { prefix, Int32Utils.toString(number) });
            this.nameCache.set_Item(key, name);
        }

        return name;
    }

    /**
     * Lookup only. An unknown key returns null, and no name is created and no counter moves.
     */
    final String findCachedName(String key)
    {
        String[] cached = { null };
        boolean missing = !this.nameCache.tryGetValue(key, cached);

        String name = cached[0];
        if (missing)
        {
            name = null;
        }

        return name;
    }

    /**
     * Always returns a fresh name that is not cached against any key. registerImageEntry uses it
     * to store a second picture when a key already holds different content.
     */
    final String nextUniqueName(String prefix)
    {
        Integer[] counter = { 0 };
        this.nameCounters.tryGetValue(prefix, counter);

        int number = counter[0];
        number++;
        this.nameCounters.set_Item(prefix, number);
        return Strings.concat(new String[] { prefix, Int32Utils.toString(number) });
    }

    /**
     * The candidate name is built before the lookup, so the counter moves even when the key
     * already has an id. The keys A, A, B give clp_0, clp_0, clp_2.
     */
    public final String getClipPathId(String key)
    {
        // Post-increment, so the first call uses 0. Invariant-culture formatting keeps the id
        // independent of the current culture.
        String name = Strings.concat(new String[] { "clp_",
                Int32Utils.toCultureString(this.clipPathCounter++, CultureInfo.getInvariantCulture()) });

        if (this.clipPathIds.containsKey(key))
        {
            name = this.clipPathIds.get_Item(key);
        }
        else
        {
            this.clipPathIds.addItem(key, name);
        }

        return name;
    }

    /**
     * Turns a gradient fill into a registered linear gradient (kind 1) or radial gradient (any
     * other kind) and returns its key. Both branches reduce the geometry to integers first, so
     * fills that differ only by tiny amounts share one definition.
     */
    final String registerGradient(GradientFillData fillData)
    {
        // The scaled linear angle, taken from the opposite direction (minus 180), plus the fill's
        // rotation.
        float angle = fillData.scaleAngle(fillData.getLinearAngle() - 180) + fillData.getRotationAngle();
        SortedList<Float, Color> stops = buildGradientStops(fillData);

        if (fillData.getGradientKind() == 1)
        {
            // Rounds the angle to whole degrees by adding 0.5 before the integer cast; for
            // example, 44.6 becomes 45.
            angle = TypeHelper.castToInt32(angle / 1f + 0.5f, 13) * 1f;
            RectangleF bounds = fillData.getFillColor().transformRect(fillData.getBounds().clone()).clone();

            float offset;
            float length;
            // When the rotation is more than 0.1 degrees, the four corners are rotated back by the
            // negative angle around the rotation center before projection. The span then covers
            // the box in the gradient's own frame.
            if (MathUtils.abs(fillData.getRotationAngle()) > 0.1)
            {
                PointF[] points = new PointF[]
                {
                    new PointF(bounds.getLeft(), bounds.getTop()),
                    new PointF(bounds.getRight(), bounds.getTop()),
                    new PointF(bounds.getRight(), bounds.getBottom()),
                    new PointF(bounds.getLeft(), bounds.getBottom())
                };
                Matrix t = new Matrix();
                t.rotateAt(-fillData.getRotationAngle(), fillData.getRotationCenter().clone());
                t.transformPoints(points);

                // offset and length both start as the first corner's projection and end as the
                // minimum and maximum projection over all the corners.
                offset = length = projectOntoAxis(points[0].getX(), points[0].getY(), angle);
                for (int i = 1; i < points.length; i++)
                {
                    float pos = projectOntoAxis(points[i].getX(), points[i].getY(), angle);
                    if (offset > pos)
                        offset = pos;
                    if (length < pos)
                        length = pos;
                }
            }
            else
            {
                offset = length = projectOntoAxis(bounds.getLeft(), bounds.getTop(), angle);

                float pos = projectOntoAxis(bounds.getRight(), bounds.getTop(), angle);
                if (offset > pos)
                    offset = pos;
                if (length < pos)
                    length = pos;

                pos = projectOntoAxis(bounds.getRight(), bounds.getBottom(), angle);
                if (offset > pos)
                    offset = pos;
                if (length < pos)
                    length = pos;

                pos = projectOntoAxis(bounds.getLeft(), bounds.getBottom(), angle);
                if (offset > pos)
                    offset = pos;
                if (length < pos)
                    length = pos;
            }

            // length becomes twice the span, and offset is wrapped into [0, length). Java's
            // remainder keeps the sign of the dividend, hence the correction. A minimum of -10 and
            // a maximum of 30 give length 80 and offset -10, which becomes 70.
            length = (length - offset) * 2;
            offset = (offset % length);
            if (offset < 0)
                offset += length;

            // Encodes the traced values: length 80 is stored as 327680 (80 × 4096), and offset 70
            // as 224 (70 / 80 × 256).
            LinearGradientEntry gradient = new LinearGradientEntry(
                    TypeHelper.castToInt32(angle, 13),
                    stops,
                    TypeHelper.castToInt32(MathUtils.round(length * 4096f), 14),
                    TypeHelper.castToInt32(MathUtils.round(offset / length * 256f), 14));
            return registerLinearGradient(gradient);
        }

        float radiusY = 0;
        // Radial case. A width of zero or less is set to 1, so the ratio below never divides by
        // zero.
        RectangleF bounds = fillData.getBounds().clone();
        if (bounds.getWidth() <= 0)
            bounds.setWidth(1);
        // Ratio of height to width in sixteenths, truncated; a 100 × 50 box gives 8. A zero result
        // is raised to 1, so h is at least 1/16.
        int focus = TypeHelper.castToInt32(bounds.getHeight() / bounds.getWidth() * 16f, 13);
        if (focus == 0)
            focus = 1;
        // Divisor for vertical distances in scaledDistance. It makes an ellipse of this ratio
        // measure like a circle.
        float h = focus / 16f;

        float centerX;
        float centerY;
        // Kinds 2 to 5 put the center on a corner of the untransformed bounds. Any other kind uses
        // the center of the bounds after the fill color's transform.
        switch (fillData.getGradientKind())
        {
            case 2:
                centerX = bounds.getLeft();
                centerY = bounds.getTop();
                break;
            case 3:
                centerX = bounds.getRight();
                centerY = bounds.getTop();
                break;
            case 4:
                centerX = bounds.getLeft();
                centerY = bounds.getBottom();
                break;
            case 5:
                centerX = bounds.getRight();
                centerY = bounds.getBottom();
                break;
            default:
            {
                RectangleF fillBounds = fillData.getFillColor().transformRect(bounds.clone()).clone();
                centerX = (fillBounds.getLeft() + fillBounds.getRight()) / 2;
                centerY = (fillBounds.getTop() + fillBounds.getBottom()) / 2;
                break;
            }
        }

        int n;
        float radiusX;
        // When the source path has at least three points, radiusX is the largest scaled distance
        // from the center to any point and radiusY is the average distance. Otherwise the four
        // corners of the bounds are used in the same way.
        if (fillData.getFillSource() != null && fillData.getFillSource().getPointCount() >= 3)
        {
            PointF[] points = fillData.getFillSource().getPathPoints();
            radiusX = 0;

            for (int i = 0; i < points.length; i++)
            {
                float pos = scaledDistance(
                    centerX,
                    centerY,
                    points[i].getX(),
                    points[i].getY(),
                    h);
                if (pos > radiusX)
                    radiusX = pos;
                radiusY += pos;
            }

            n = points.length;
        }
        else
        {
            radiusX = scaledDistance(
                centerX,
                centerY,
                bounds.getLeft(),
                bounds.getTop(),
                h);
            // Traced for center (50, 25) of a 100 × 50 box with h 0.5. Every corner is sqrt(50² +
            // 50²) ≈ 70.71 away, so radiusX is 70.71 and the average radiusY is 70.71, and both
            // are stored as 71.
            radiusY += radiusX;

            float pos = scaledDistance(
                centerX,
                centerY,
                bounds.getRight(),
                bounds.getTop(),
                h);
            if (pos > radiusX)
                radiusX = pos;
            radiusY += pos;

            pos = scaledDistance(
                centerX,
                centerY,
                bounds.getRight(),
                bounds.getBottom(),
                h);
            radiusY += pos;
            if (pos > radiusX)
                radiusX = pos;

            pos = scaledDistance(
                centerX,
                centerY,
                bounds.getLeft(),
                bounds.getBottom(),
                h);
            radiusY += pos;
            if (pos > radiusX)
                radiusX = pos;

            n = 4;
        }
        // Center and radii are rounded by adding 0.5 before the cast. radiusY is divided by n, the
        // number of sampled points.
        RadialGradientEntry gradient = new RadialGradientEntry(stops,
                TypeHelper.castToInt32(centerX + 0.5, 14),
                TypeHelper.castToInt32(centerY + 0.5, 14),
                TypeHelper.castToInt32(radiusX + 0.5, 14),
                TypeHelper.castToInt32(radiusY / n + 0.5, 14),
                focus);
        return registerRadialGradient(gradient);
    }

    /**
     * Registers a gradient defined by a start point, an end point and a reference point. Shape 2
     * becomes a circular radial gradient around the reference. Any other shape becomes a linear
     * gradient running from the reference toward the line through start and end.
     */
    final String registerPathGradient(GradientFillData fillData, PointF start, PointF end, PointF reference, RectangleF bounds)
    {
        if (fillData.getGradientShape() == 2)
        {
            // The radius is the plain distance from the reference to the start (h is 1); starting
            // from 0 keeps it non-negative. The entry has radiusY 0 and focus 16, so no vertical
            // scaling is written.
            float offset = 0f;
            float pos = scaledDistance(reference.getX(), reference.getY(), start.getX(), start.getY(), 1f);
            if (pos > offset)
                offset = pos;
            SortedList<Float, Color> stops = buildGradientStops(fillData);
            RadialGradientEntry gradient = new RadialGradientEntry(stops,
                    TypeHelper.castToInt32(reference.getX() + 0.5, 14),
                    TypeHelper.castToInt32(reference.getY() + 0.5, 14),
                    TypeHelper.castToInt32(offset + 0.5, 14),
                    0,
                    16);

            return registerRadialGradient(gradient);
        }

        float dx = start.getX() - end.getX();
        float dy = start.getY() - end.getY();

        // pNormal is the vector from the reference to its foot on the line through start and end.
        // With start (0, 0), end (100, 0) and reference (50, 40), t is 0.4, pNormal is (0, -40),
        // and the foot is (50, 0).
        float t = (dy * (reference.getX() - end.getX()) - dx * (reference.getY() - end.getY())) / (dy * dy + dx * dx);
        float pNormalX = -dy * t;
        float pNormalY = dx * t;
        // The direction of pNormal in whole degrees. The traced example gives atan2(-40, 0) = -90.
        float angle = TypeHelper.castToInt32(MathUtils.round((float) (MathUtils.atan2(pNormalY, pNormalX) * 180.0 / Math.PI) / 1f), 14) * 1f;

        float offset;
        float length;
        // Projects the reference and its foot onto that direction. At -90 degrees the projection
        // is -y, which gives -40 and 0, a span of 40.
        offset = length = projectOntoAxis(reference.getX(), reference.getY(), angle);

        float pos = projectOntoAxis(reference.getX() + pNormalX, reference.getY() + pNormalY, angle);
        if (offset > pos)
            offset = pos;
        if (length < pos)
            length = pos;

        // Same wrapping as in registerGradient: length 80, and offset -40 wraps to 40. These are
        // stored as 327680 and 128.
        length = (length - offset) * 2;
        offset = (offset % length);
        if (offset < 0)
            offset += length;

        SortedList<Float, Color> stops = buildGradientStops(fillData);
        LinearGradientEntry gradient = new LinearGradientEntry(TypeHelper.castToInt32(angle, 13),
                stops,
                TypeHelper.castToInt32(MathUtils.round(length * 4096f), 14),
                TypeHelper.castToInt32(MathUtils.round(offset / length * 256f), 14));

        return registerLinearGradient(gradient);
    }

    /**
     * The key carries every stored value, with focus in hex (16 becomes 10), so equal gradients
     * share one key. An existing entry is kept, and the same key is returned either way.
     */
    final String registerRadialGradient(RadialGradientEntry h)
    {
        String key = Strings.concatObjects(new Object[] {
            "rg_",
            encodeGradientStops(h.stops),
            '_',
            XmlConvert.formatInt(h.centerX),
            '_',
            XmlConvert.formatInt(h.centerY),
            '_',
            XmlConvert.formatInt(h.radiusX),
            '_',
            XmlConvert.formatInt(h.radiusY),
            '_',
            Int32Utils.format(h.focus, "x") });

        if (!this.radialGradients.containsKey(key))
            this.radialGradients.set_Item(key, h);

        return key;
    }

    /**
     * The key is lg_ followed by the encoded stops, the decimal angle, and the offset and length
     * in hex. For a repeated key the first entry is kept.
     */
    final String registerLinearGradient(LinearGradientEntry b)
    {
        String key = Strings.concatObjects(new Object[] {
            "lg_",
            encodeGradientStops(b.stops),
            '_',
            XmlConvert.formatInt(b.angle),
            '_',
            Int32Utils.format(b.offset, "x"),
            '_',
            Int32Utils.format(b.length, "x") });

        if (!this.linearGradients.containsKey(key))
            this.linearGradients.set_Item(key, b);

        return key;
    }

    /**
     * Uses the fill's own stop list when there is one. Otherwise it builds two stops: the start
     * color at 0 and the end color at 1. In spread mode 1 the end color is derived from the start
     * color by the shade level.
     */
    private static SortedList<Float, Color> buildGradientStops(GradientFillData fillData)
    {
        SortedList<Float, Color> stops = fillData.getGradientStops();

        if (stops == null)
        {
            Color stopA = fillData.getStartColor().clone();
            Color stopB = fillData.getEndColor().clone();

            if (fillData.getSpreadMode() == 1)
            {
                int t = fillData.getShadeLevel();
                int r;
                int g;
                int b;

                // Levels below 10 scale each channel toward black, and levels of 10 and above
                // scale toward white. With R 200: level 5 gives 200 × 5 / 9 = 111, level 9 keeps
                // 200, level 14 gives 55 × 5 / 10 + 200 = 227, and level 19 gives 255.
                if (t < 10)
                {
                    r = ((stopA.getR() & 0xff) * t) / 9;
                    g = ((stopA.getG() & 0xff) * t) / 9;
                    b = ((stopA.getB() & 0xff) * t) / 9;
                }
                else
                {
                    r = ((255 - (stopA.getR() & 0xff)) * (t - 9)) / 10 + (stopA.getR() & 0xff);
                    g = ((255 - (stopA.getG() & 0xff)) * (t - 9)) / 10 + (stopA.getG() & 0xff);
                    b = ((255 - (stopA.getB() & 0xff)) * (t - 9)) / 10 + (stopA.getB() & 0xff);
                }

                // The alpha of the derived color comes from the end color, not the start color.
                Color.fromArgb(fillData.getEndColor().getA() & 0xff, r, g, b).copyTo(stopB);
            }

            stops = new SortedList<Float, Color>(2);
            stops.set_Item(0.0f, stopA.clone());
            stops.set_Item(1.0f, stopB.clone());
        }

        return stops;
    }

    /**
     * Builds a compact text form of a stop list for gradient keys. It writes the first stop's hex
     * color, then each middle stop as an underscore, a two-character offset code and a color, then
     * the last color. First and last offsets are not written, and alpha appears only when it is
     * not 255. Red to blue gives ff0000_0000ff; adding green at 0.5 gives ff0000_I000ff00_0000ff.
     */
    private static String encodeGradientStops(SortedList<Float, Color> stops)
    {
        int count = stops.size();

        // An empty list encodes as the empty string.
        if (count < 1)
            return "";

        // Initial capacity for count stops; it does not limit the length.
        TextBuilder sb = new TextBuilder(11 * count - 4);

        Color color = stops.getValues().get_Item(0).clone();

        if ((color.getA() & 0xff) != 255)
            sb.append(ByteUtils.format(color.getA(), "x2"));

        sb.appendFormat("{0:x2}{1:x2}{2:x2}", new Object[] { color.getR(), color.getG(), color.getB() });

        for (int i = 1; i < count - 1; i++)
        {
            sb.appendChar('_');
            // The same color object is overwritten in place for each stop.
            stops.getValues().get_Item(i).copyTo(color);

            sb.append(encodeOffset(stops.getKeys().get_Item(i)));
            if ((color.getA() & 0xff) != 255)
                sb.append(ByteUtils.format(color.getA(), "x2"));
            sb.appendFormat("{0:x2}{1:x2}{2:x2}", new Object[] { color.getR(), color.getG(), color.getB() });
        }

        // A list with a single stop writes only the first color.
        if (count > 1)
        {
            sb.appendChar('_');
            stops.getValues().get_Item(count - 1).copyTo(color);
            if ((color.getA() & 0xff) != 255)
                sb.append(ByteUtils.format(color.getA(), "x2"));
            sb.appendFormat("{0:x2}{1:x2}{2:x2}", new Object[] { color.getR(), color.getG(), color.getB() });
        }

        return sb.toString();
    }

    // Encodes a stop offset in [0, 1] as two base-36 digits.
    private static String encodeOffset(float value)
    {
        // Scales the offset to 1296 steps and truncates. For 0.5 this gives 648, written as I0:
        // 648 = 18 × 36 + 0, and digit 18 is the letter I.
        int sequence = TypeHelper.castToInt32(value * (36 * 36), 13);

        if (sequence < 0)
            sequence = 0;
        // Values at or beyond 1 are clamped to 1295, written as ZZ. Negative values become 00.
        if (sequence >= 36 * 36)
            sequence = 35 * 36 + 35;

        char[] data = new char[2];

        int x = sequence / 36;
        // Digits run from 0 to 9, then from A to Z in uppercase.
        data[0] = (char) ((x < 10) ? ('0' + x) : ('A' + (x - 10)));

        x = sequence % 36;
        data[1] = (char) ((x < 10) ? ('0' + x) : ('A' + (x - 10)));
        return Strings.fromChars(data);
    }

    /**
     * Registers a pattern fill as a tile that shows the fill's pattern image, and returns the key.
     * The key is built from the pattern style name, the foreground and background ARGB in hex, and
     * a sanitized transform id. The image itself is stored under a page picture name.
     */
    final String registerShapeFill(SvgRenderContext ctx, GradientFill fill)
    {
        SvgTransform t = null;

        // The fill's rotation, if any, becomes the pattern transform.
        if (fill.getRotationAngle() != 0)
            t = SvgTransform.rotate(fill.getRotationAngle(), fill.getRotationCenter().getX(), fill.getRotationCenter().getY());

        // The linear part of the view transform, with translation set to 0. When it is not the
        // identity and can be inverted, it is inverted. The inverse is used only when there is no
        // rotation, so that the tile is not scaled or skewed by the view.
        Matrix translate = new Matrix(ctx.getViewTransform().getM11(),
            ctx.getViewTransform().getM12(), ctx.getViewTransform().getM21(), ctx.getViewTransform().getM22(), 0, 0);
        if (!translate.isIdentity() && translate.isInvertible())
        {
            translate.invert();
            if (t == null)
                t = new SvgTransform(translate, 4);
        }

        String transformKey = SvgTransform.toId(t);
        if (transformKey.length() != 0)
        {
            // Makes the transform id usable inside a key. Minus signs become m, closing
            // parentheses are dropped, dots become dot, and a leading underscore is added.
            String replaced = Strings.replace(Strings.replace(transformKey, "-", "m"), ")", Strings.Empty);
            transformKey = Strings.concat(new String[] { "_", Strings.replace(replaced, ".", "dot") });
        }

        String key = Strings.concatObjects(new Object[] {
            EnumUtils.getName(PatternStyle.class, fill.getPatternStyle()),
            '_',
            ByteUtils.format(fill.getForeColor().getA(), "x2"),
            ByteUtils.format(fill.getForeColor().getR(), "x2"),
            ByteUtils.format(fill.getForeColor().getG(), "x2"),
            ByteUtils.format(fill.getForeColor().getB(), "x2"),
            '_',
            ByteUtils.format(fill.getBackColor().getA(), "x2"),
            ByteUtils.format(fill.getBackColor().getR(), "x2"),
            ByteUtils.format(fill.getBackColor().getG(), "x2"),
            ByteUtils.format(fill.getBackColor().getB(), "x2"),
            transformKey });

        // The picture name is resolved before the existence check, and a repeated key gets the
        // name already cached for it.
        String imageKey = this.resolveUniqueName(key, this.nextPageKeyPrefix());

        if (!this.shapeEntries.containsKey(key))
        {
            // The pattern image is registered at its size times the context scale. The tile keeps
            // the unscaled size, because writeShapes applies the scale.
            Image size = fill.getPatternImage();

            this.registerSizedImage(
                ctx,
                imageKey,
                new ImageSource(size),
                null,
                size.getWidth() * ctx.getScale(),
                size.getHeight() * ctx.getScale(),
                ImageFormat.getPng());
            ShapeEntry shapeEntry = new ShapeEntry(
                imageKey,
                size.getWidth(),
                size.getHeight(),
                t);
            this.shapeEntries.set_Item(key, shapeEntry);
        }

        return key;
    }

    /**
     * Registers a tiled picture fill for text and returns the tile key, or an empty string for any
     * fill mode other than 0. The tile is computed at the context resolution times the chart
     * factor, and its origin is reduced into the first tile.
     */
    final String registerTextFill(SvgRenderContext ctx, PictureFillData2 fillData)
    {
        if (fillData.getFillMode() != 0)
            return "";

        String src = fillData.getImageId();
        String imageKey = this.resolveUniqueName(src,
            this.nextPageKeyPrefix());

        RectangleF bounds = fillData.computeTileBounds(ctx.getResolution() * ChartScale.getFactor()).clone();

        // Wraps the tile origin by the tile size: x 250.4 with width 100 becomes 50.4.
        bounds.setX(bounds.getX() % bounds.getWidth());
        bounds.setY(bounds.getY() % bounds.getHeight());

        // The edges are rounded separately and the size is taken as their difference, so adjacent
        // tiles meet. From x 50.4 and width 100 this gives left 50, right round(150.4) = 150, and
        // width 100. Sizes below 1 are raised to 1.
        int left = TypeHelper.castToInt32(MathUtils.round(bounds.getX()), 14);
        int top = TypeHelper.castToInt32(MathUtils.round(bounds.getY()), 14);
        int width = TypeHelper.castToInt32(MathUtils.round(bounds.getRight()), 14) - left;
        int height = TypeHelper.castToInt32(MathUtils.round(bounds.getBottom()), 14) - top;

        if (height < 1)
            height = 1;
        if (width < 1)
            width = 1;

        SvgTransform t = null;
        if (fillData.getRotationAngle() != 0)
        {
            t = SvgTransform.rotate(fillData.getRotationAngle(),
                    fillData.getRotationCenter().getX(),
                    fillData.getRotationCenter().getY());
        }

        String transformKey = SvgTransform.toId(t);

        if (transformKey.length() != 0)
            transformKey = Strings.concatObjects(new Object[] { '_', transformKey });

        // The name comes from the tx prefix, so tiles are named tx1, tx2 and so on.
        String key = this.resolveUniqueName(Strings.format("tx_{0}_{1}_{2}_{3}_{4}{5}",
            new Object[] {
                src,
                XmlConvert.formatInt(left),
                XmlConvert.formatInt(top),
                XmlConvert.formatInt(width),
                XmlConvert.formatInt(height),
                transformKey }), "tx");

        if (!this.shapeEntries.containsKey(key))
        {
            // When the scale is exactly 1 and the source size leaves a remainder of more than 30%
            // of the tile, the image is redrawn at tile size. For example, source height 250 with
            // tile height 100 leaves 50. Otherwise the fill's image data is registered as the
            // fallback, with no primary image.
            if (fillData.getScale2().x == 1.0f && fillData.getScale2().y == 1.0f &&
                (fillData.getSourceRectangle().getHeight() % height > height * 0.3f ||
                fillData.getSourceRectangle().getWidth() % width > width * 0.3f))
            {
                Image img = fillData.getImageSource();

                // The redraw needs a decoded image, so a missing image throws.
                if (img == null)
                    throw new NullReferenceException("Image couldn't be empty.");

                int resolution = img.getPixelFormat();

                if (resolution < 2498570)
                    resolution = 2498570;

                TextRange textRange = new TextRange(width, height, resolution);
                ImageSource originalImage = fillData.getImageData();
                // Vector image bytes are rasterized straight to the tile size instead of drawing
                // the decoded image.
                if (originalImage != null && originalImage.hasBytes() && ImageUtils.isVectorImage(originalImage.getBytes()))
                {
                    textRange = ImageUtils.rasterize(originalImage.getBytes(), new SizeF(width, height));
                }
                else
                {
                    Graphics gr = Graphics.fromImage(textRange);
                    try
                    {
                        RectangleF rect = new RectangleF(0, 0, width, height);

                        gr.setInterpolationMode(7);
                        // Draws only the fill's source rectangle, stretched over the whole tile.
                        gr.drawImage(img, rect.clone(), fillData.getSourceRectangle().clone(), 2);
                    }
                    finally
                    {
                        if (gr != null)
                            gr.dispose();
                    }
                }

                this.registerSizedImage(ctx, imageKey, new ImageSource(textRange), null, width, height,
                    ImageFormat.getPng());
            }
            else
            {
                this.registerSizedImage(ctx, imageKey, null, fillData.getImageData(), width, height,
                    ImageFormat.getPng());
            }

            // The tile keeps its left and top offsets and the rotation transform.
            this.shapeEntries.set_Item(key,
                new ShapeEntry(imageKey, left, top, width, height, t));
        }

        return key;
    }

    /**
     * Registers the start or end marker of a border and returns its key, or none when that end has
     * no arrowhead. offsetX[0] receives the shift the line end needs. It is 0 when line-end
     * cropping is disabled; otherwise it is the value from createArrowPath, or the stored value
     * for a key seen before.
     */
    final String registerArrowhead(SvgRenderContext ctx, BorderFormat border, boolean atStart, float[] offsetX)
    {
        offsetX[0] = 0;

        byte style = (atStart ? border.getBeginArrowStyle() : border.getEndArrowStyle());
        if (style == 0)
            return "none";

        byte width = (atStart ? border.getBeginArrowWidth() : border.getEndArrowWidth());
        byte length = (atStart ? border.getBeginArrowLength() : border.getEndArrowLength());
        Color color = border.getColor().clone();

        // The key covers which end, the style name, width by length, the border width and the ARGB
        // color. It then maps to a short name under the ah prefix, so the returned id looks like
        // ah1.
        String s = Strings.concatObjects(new Object[] {
            atStart ? "ms_" : "me_",
            EnumUtils.getName(LineArrowheadStyle.class, style),
            '_',
            Int32Utils.toString(width),
            'x',
            Int32Utils.toString(length),
            '_',
            SingleUtils.toString((float) border.getWidth()),
            '_',
            ByteUtils.format(color.getA(), "x2"),
            ByteUtils.format(color.getR(), "x2"),
            ByteUtils.format(color.getG(), "x2"),
            ByteUtils.format(color.getB(), "x2") });
        s = resolveUniqueName(s, "ah");

        if (this.arrowheadEntries.containsKey(s))
        {
            offsetX[0] = this.arrowheadEntries.get_Item(s).offset;
            return s;
        }

        // Only the offset out-value of createArrowPath is kept here; writeArrowheads builds the
        // path again when it writes the marker.
        if (!ctx.getSvgOptions().getDisableLineEndCropping())
            BorderFormat.createArrowPath(style, width, length, offsetX);

        this.arrowheadEntries.set_Item(s, new ArrowheadEntry(
            style,
            width,
            length,
            atStart,
            color.clone(),
            (float) border.getWidth(),
            offsetX[0]));
        return s;
    }

    /**
     * Registers a picture fill as an image pattern and returns the pattern key. The image is
     * reused, redrawn at an intrinsic size, or replaced by an overlay render. It is then stored as
     * a picture, and the placement is recorded with rotation and flips folded into one transform.
     */
    final String registerPictureFill(SvgRenderContext ctx, PictureFillData2 fillData,
        TextLine fillRegion)
    {
        String src = fillData.getImageId();
        String s = this.resolveUniqueName(src,
            this.nextPageKeyPrefix());

        RectangleF sourceRectangle = fillData.getSourceRectangle().clone();

        // Target and source boxes are rounded with roundBounds before use, so near-equal fills
        // produce the same key.
        RectangleF targetBounds = roundBounds(fillData.getBounds().clone()).clone();
        RectangleF imageSize = roundBounds(sourceRectangle.clone()).clone();
        // For a rotation of more than 0.1 degrees, the target becomes the bounding box of the
        // rotated target rectangle.
        if (MathUtils.abs(fillData.getRotationAngle()) > 0.1)
        {
            Matrix transform = new Matrix();
            transform.rotateAt(fillData.getRotationAngle(), fillData.getRotationCenter().clone());
            TextLine textLine = new TextLine();
            textLine.addRectangle(targetBounds.clone());
            textLine.getBounds(transform).copyTo(targetBounds);
        }

        ImageSource imageData;
        Image origImage = fillData.getImageSource();
        // When the fill bounds match the source rectangle in size, the original image is
        // deep-cloned unchanged, or left null when there is none.
        if (fillData.getBounds().getHeight() == sourceRectangle.getHeight() &&
            fillData.getBounds().getWidth() == sourceRectangle.getWidth())
        {
            imageData = origImage != null ? new ImageSource((Image) origImage.deepClone()) : null;
        }
        else
        {
            if (origImage == null)
                throw new NullReferenceException("Image couldn't be empty.");

            int resolution = origImage.getPixelFormat();

            if (resolution < 2498570)
                resolution = 2498570;

            // Intrinsic size by DPI. 72, which is also used when no DPI is set, takes the target
            // size. 0 takes the image's own size. Any other value scales the fill bounds by that
            // DPI.
            int dpi = fillData.getPictureFormat().dpi == null ?
                72 : fillData.getPictureFormat().dpi.getValue();

            SizeF intrinsicSize = new SizeF();

            if (dpi == 72)
            {
                intrinsicSize = new SizeF(targetBounds.getWidth(), targetBounds.getHeight());
            }
            else if (dpi == 0)
            {
                Size.toSizeF(origImage.getSize()).copyTo(intrinsicSize);
            }
            else
            {
                ImageUtils.scaleByDpi(dpi, fillData.getBounds().getSize().clone()).copyTo(intrinsicSize);
            }

            // An image that already fits inside the intrinsic size keeps its own size, so it is
            // never enlarged.
            if (origImage.getWidth() <= intrinsicSize.getWidth() &&
                origImage.getHeight() <= intrinsicSize.getHeight())
            {
                Size.toSizeF(origImage.getSize()).copyTo(intrinsicSize);
            }

            ImageSource sourceImageData = fillData.getImageData();

            // Vector image bytes, or a decoded Metafile, are rasterized at the intrinsic size.
            // Raster images are redrawn from the source rectangle instead.
            if (sourceImageData != null && sourceImageData.hasBytes() &&
                ImageUtils.isVectorImage(sourceImageData.getBytes()) ||
                TypeHelper.is(origImage, Metafile.class))
            {
                imageData = new ImageSource(ImageUtils.rasterize(sourceImageData.getBytes(), intrinsicSize.clone()));
            }
            else
            {
                TextRange s3 = new TextRange(TypeHelper.castToInt32(intrinsicSize.getWidth(), 13),
                    TypeHelper.castToInt32(intrinsicSize.getHeight(), 13), resolution);
                Graphics gr = Graphics.fromImage(s3);
                try
                {
                    RectangleF rect = new RectangleF(0, 0,
                        TypeHelper.castToInt32(intrinsicSize.getWidth(), 13),
                        TypeHelper.castToInt32(intrinsicSize.getHeight(), 13));

                    gr.setInterpolationMode(7);
                    gr.drawImage(origImage, rect.clone(), sourceRectangle.clone(), 2);
                }
                finally
                {
                    if (gr != null)
                        gr.dispose();
                }

                // True when the source rectangle reaches outside the image on any side, for
                // example with a left edge of -10.
                boolean isJpegEmbedded = sourceRectangle.getLeft() < 0 || sourceRectangle.getTop() < 0 ||
                    sourceRectangle.getRight() > origImage.getWidth() ||
                    sourceRectangle.getBottom() > origImage.getHeight();

                // JPEG output is chosen only for a JPEG source with no effects and a source
                // rectangle inside the image. Otherwise the redrawn bitmap is kept as it is.
                if ("image/jpeg".equals(fillData.getImage2().getContentType()) &&
                    !fillData.hasEffects() && sourceRectangle.getWidth() <= origImage.getWidth() &&
                    sourceRectangle.getHeight() <= origImage.getHeight() &&
                    !isJpegEmbedded)
                {
                    imageData = new ImageSource(ctx.toJpeg(s3));
                }
                else
                {
                    imageData = new ImageSource(s3);
                }
            }
        }

        // When there is a fill overlay effect and a fill region, the overlay is rendered on a
        // bitmap the size of the context and replaces the image. Any runtime exception is logged,
        // and the image prepared above is kept.
        if (fillData.getEffectFormat() != null && fillData.getEffectFormat().getFillOverlayEffect() != null
            && fillRegion != null)
        {
            RenderedImage overlapImage = null;
            GraphicsRenderer renderer = new GraphicsRenderer(
                new TextRange(ctx.getWidth(), ctx.getHeight(), 139273), ctx.getWidth(), ctx.getHeight());
            fillData.prepareOverlay();
            try
            {
                RectangleF source = sourceRectangle.clone();
                RectangleF[] rects = new RectangleF[] { source };
                overlapImage = FillOverlayRenderer.render(fillData, renderer, rects);
                // Whatever rectangle the render leaves in the array is written back into the fill
                // data.
                rects[0].copyTo(source);
                fillData.copyBoundsInto(source.clone());
            }
            catch (RuntimeException ex)
            {
                RenderHelper.logException(ex);
            }
            if (overlapImage != null)
            {
                imageData = new ImageSource(overlapImage.getImage());
                overlapImage.dispose();
            }
        }

        // Stores the image under the picture name, sized by the view transform of the target size,
        // with the rounded source as bounds. The returned name can differ from s when s already
        // holds different content.
        String imageRegId = this.registerImageEntry(s, imageData,
            fillData.getImageData(), this.computeTransformedSize(
                ctx,
                targetBounds.getSize().clone()).clone(),
            imageSize.clone(), false,
            ImageFormat.getPng());

        RectangleF transform = targetBounds.clone();
        // With a fill region, the placement box is the region's bounding box under the fill
        // rotation. When that box is larger than the target, both sides are rounded up with a
        // margin; for example, 10.2 becomes ceil(10.7) = 11.
        if (fillRegion != null)
        {
            Matrix textMatrix = new Matrix();
            textMatrix.rotateAt(fillData.getRotationAngle(), fillData.getRotationCenter().clone());
            fillRegion.getBounds(textMatrix).copyTo(transform);

            if (transform.getWidth() > targetBounds.getWidth() ||
                transform.getHeight() > targetBounds.getHeight())
            {
                transform.setWidth((float) MathUtils.ceiling((double) (transform.getWidth() + 0.5f)));
                transform.setHeight((float) MathUtils.ceiling((double) (transform.getHeight() + 0.5f)));
            }
        }

        // Rotation and flips act around the rotation center, taken relative to the placement box
        // origin.
        Matrix translation = new Matrix();

        if (MathUtils.abs(fillData.getRotationAngle()) > 0.1)
        {
            float cx = fillData.getRotationCenter().getX() - transform.getX();
            float cy = fillData.getRotationCenter().getY() - transform.getY();

            translation.translate(cx, cy, 0);
            translation.rotate(fillData.getRotationAngle(), 0);
            translation.translate(-cx, -cy, 0);
        }

        if (fillData.getFlipHorizontal() || fillData.getFlipVertical())
        {
            // A flip is a scale of -1 on that axis around the same point, multiplied in after the
            // rotation.
            translation.multiply(MatrixUtils.createScaleAt(fillData.getFlipHorizontal() ? -1f : 1f,
                fillData.getFlipVertical() ? -1f : 1f,
                fillData.getRotationCenter().getX() - transform.getX(),
                fillData.getRotationCenter().getY() - transform.getY()), 0);
        }
        SvgTransform translateClip = new SvgTransform(translation, 4);
        String clipImageKey = SvgTransform.formatId(translateClip, "_{0}");
        // The key holds the source id, the target box and the transform id, and is named under the
        // page-im prefix.
        String key = this.resolveUniqueName(Strings.concat(new String[] {
            "im_",
            src,
            "_",
            XmlConvert.formatFloat(targetBounds.getX()),
            "_",
            XmlConvert.formatFloat(targetBounds.getY()),
            "_",
            XmlConvert.formatFloat(targetBounds.getWidth()),
            "_",
            XmlConvert.formatFloat(targetBounds.getHeight()),
            clipImageKey }),
            Strings.format("page{0}-im", new Object[] { this.getPageIndex() }));

        if (!this.imageShapeEntries.containsKey(key))
        {
            // With a fill region, the pattern uses the rounded region box as source and the target
            // box as target. Without one, the placement box serves as both, so no extra offset
            // appears.
            if (fillRegion != null)
            {
                this.imageShapeEntries.set_Item(key, new ImageShapeEntry(
                    imageRegId,
                    roundBounds(transform.clone()).clone(),
                    targetBounds.clone(),
                    translateClip));
            }
            else
            {
                this.imageShapeEntries.set_Item(key, new ImageShapeEntry(
                    imageRegId,
                    transform.clone(),
                    transform.clone(),
                    translateClip));
            }
        }

        return key;
    }

    /**
     * Registers raw image bytes under a page picture name, with the given bounds as the viewBox.
     * The MIME type selects WMF, EMF or JPEG, and any other type is recorded as PNG.
     */
    final String registerImageBytes(String s, String mimeType, byte[] data, SvgRenderContext ctx, SizeF size, RectangleF bounds)
    {
        String key = this.resolveUniqueName(s, this.nextPageKeyPrefix());

        ImageFormat format;
        switch (imageMimeTypes.indexOf(mimeType))
        {
            case 0:
                format = ImageFormat.getWmf();
                break;
            case 1:
                format = ImageFormat.getEmf();
                break;
            case 2:
                format = ImageFormat.getJpeg();
                break;
            default:
                format = ImageFormat.getPng();
                break;
        }

        return this.registerImageEntry(key, new ImageSource(data), null,
            this.computeTransformedSize(ctx, size.clone()).clone(), bounds.clone(),
            true,
            format);
    }

    /**
     * Dot product of (x, y) with the unit vector at angle degrees: 0 degrees gives x, 90 gives y,
     * and -90 gives -y.
     */
    private static float projectOntoAxis(float x, float y, float angle)
    {
        return (float) (x * MathUtils.cos(angle / 180f * Math.PI) +
            y * MathUtils.sin(angle / 180f * Math.PI));
    }

    /**
     * Distance with the vertical difference divided by h. From (0, 0) to (3, 2) with h 0.5, this
     * is sqrt(9 + 16) = 5.
     */
    private static float scaledDistance(float x1, float y1, float x2, float y2, float h)
    {
        float x = x1 - x2;
        float y = (y1 - y2) / h;

        return (float) MathUtils.sqrt(x * x + y * y);
    }

    /**
     * Rounds x and y to two decimals and truncates the sizes. Because width / 100 is integer
     * division, a fraction is rounded up only when the width is at least 100: 150.7 gives 151,
     * while 50.7 and 99.9 give 50 and 99.
     */
    private static RectangleF roundBounds(RectangleF bounds)
    {
        float x = (float) MathUtils.roundTo((double) bounds.getX(), 2);
        float y = (float) MathUtils.roundTo((double) bounds.getY(), 2);

        int width = TypeHelper.castToInt32(bounds.getWidth(), 13);
        if (width < bounds.getWidth() && width / 100 > 0.5f)
        {
            width = TypeHelper.castToInt32(bounds.getWidth() + 0.5f, 13);
        }

        int height = TypeHelper.castToInt32(bounds.getHeight(), 13);
        if (height < bounds.getHeight() && height / 100 > 0.5f)
        {
            height = TypeHelper.castToInt32(bounds.getHeight() + 0.5f, 13);
        }

        return new RectangleF(x, y, width, height);
    }

    /**
     * Registers an image whose bounds are 0, 0 and the truncated size, and whose pixel size is the
     * size after the view transform. hasBounds is false, so the symbol viewBox uses that pixel
     * size.
     */
    private void registerSizedImage(
            SvgRenderContext ctx,
            String key,
            ImageSource image,
            ImageSource fallbackImage,
            float width,
            float height,
            ImageFormat format)
    {
        SizeF sz = new SizeF(width, height);
        Rectangle originalBounds = new Rectangle(0, 0, TypeHelper.castToInt32(sz.getWidth(), 13),
             TypeHelper.castToInt32(sz.getHeight(), 13));

        Size size = this.computeTransformedSize(ctx, sz.clone()).clone();
        RectangleF bounds = RectangleF.fromRectangle(originalBounds).clone();

        this.registerImageEntry(key, image, fallbackImage, size, bounds, false, format);
    }

    /**
     * Stores a picture under key and returns the key it ends up under. A new key is stored
     * directly. For an existing key, different bytes, or a different Image object of another size,
     * get a fresh page picture name. Otherwise the existing entry grows to the larger width and
     * height: 100 × 50 and 80 × 60 give 100 × 60.
     */
    private String registerImageEntry(String key, ImageSource image, ImageSource fallbackImage, Size size, RectangleF bounds, boolean hasBounds, ImageFormat format)
    {
        String resultKey = key;
        PictureEntry[] found = { null };
        boolean exists = this.pictureEntries.tryGetValue(key, found);
        PictureEntry existing = found[0];

        if (exists)
        {
            // Content is compared using the primary image, or the fallback when the primary is
            // null.
            ImageSource src = image;
            if (src == null)
                src = fallbackImage;

            ImageSource dest = existing.getImage();
            // Bytes are compared by value and decoded images by reference. A different decoded
            // image whose size matches the requested size counts as equal.
            if (src.hasBytes() && !ByteArrayComparer.areEqual(dest.getBytes(), src.getBytes())
                || src.hasImage() && dest.getImage() != src.getImage()
                    && (dest.getImage().getWidth() != size.getWidth() || dest.getImage().getHeight() != size.getHeight()))
            {
                PictureEntry entry = new PictureEntry(image, fallbackImage, size.clone(), bounds.clone(), hasBounds, format);
                resultKey = this.nextUniqueName(this.nextPageKeyPrefix());
                this.pictureEntries.addItem(resultKey, entry);
            }
            else
            {
                existing.size.setWidth(MathUtils.max(existing.size.getWidth(), size.getWidth()));
                existing.size.setHeight(MathUtils.max(existing.size.getHeight(), size.getHeight()));
            }
        }
        else
        {
            PictureEntry entry = new PictureEntry(image, fallbackImage, size.clone(), bounds.clone(), hasBounds, format);
            this.pictureEntries.set_Item(key, entry);
        }

        return resultKey;
    }

    /**
     * The limit is 1 MiB (1048576 bytes) of encoded picture data.
     */
    public final void trimImageCache()
    {
        final long MaxImageCacheableSize = 1L * 1024 * 1024;
        this.evictCachedPictures(MaxImageCacheableSize);
    }

    /**
     * Walks the pictures in dictionary order with a running byte total and removes each entry
     * whose bytes would bring the total to the limit or above. Removed entries do not count toward
     * the total, so later small pictures can stay: with a limit of 100 and sizes 60, 50, 30, only
     * the 50 is removed. Entries without a primary image are never removed, and entries holding
     * only a decoded image count as 0 bytes.
     */
    public final void evictCachedPictures(long limit)
    {
        long size = 0;
        List<String> keys = new List<String>();

        Iterator<KeyValuePair<String, PictureEntry>> iterator = this.pictureEntries.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, PictureEntry> entry = iterator.next();
                PictureEntry entryValue = entry.getValue();
                if (entryValue.image == null)
                    continue;

                long total = size + ((entryValue.image.hasBytes() && entryValue.image.getBytes() != null) ?
                    entryValue.image.getBytes().length :
                    0);

                if (total >= limit)
                {
                    keys.addItem(entry.getKey());
                    continue;
                }

                size = total;
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        // Removal happens after the walk, so the dictionary is not changed while it is being
        // enumerated. Each removed picture's decoded image is disposed first.
        Iterator<String> keyIterator = keys.iterator();
        try
        {
            while (keyIterator.hasNext())
            {
                String key = keyIterator.next();
                if (this.pictureEntries.get_Item(key).image.hasImage())
                    this.pictureEntries.get_Item(key).image.getImage().dispose();
                this.pictureEntries.removeItemByKey(key);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(keyIterator, IDisposable.class))
                ((IDisposable) keyIterator).dispose();
        }
    }

    /**
     * Pixel size of a box under the context transform. The width and height vectors are
     * transformed and their lengths rounded. A pure 2× scale turns 100 × 50 into 200 × 100.
     */
    private Size computeTransformedSize(SvgRenderContext ctx,
        SizeF size)
    {
        PointF[] points = new PointF[] { new PointF(size.getWidth(), 0), new PointF(0, size.getHeight()) };

        MatrixUtils.transformPoints(ctx.getTransformMatrix(), points);

        PointF vector = points[0].clone();
        int x = TypeHelper.castToInt32(MathUtils.sqrt(vector.getX() * vector.getX() + vector.getY() * vector.getY()) + 0.5, 14);
        points[1].copyTo(vector);
        int y = TypeHelper.castToInt32(MathUtils.sqrt(vector.getX() * vector.getX() + vector.getY() * vector.getY()) + 0.5, 14);
        return new Size(x, y);
    }

    /**
     * Picture name prefix for the current page, for example page3-pic.
     */
    private String nextPageKeyPrefix()
    {
        return Strings.format("page{0}-pic", new Object[] { this.getPageIndex() });
    }

    /**
     * Writes every pending definition into a new defs element, pictures first and fonts last. Each
     * writer skips keys already in writtenKeys, so a second call after more registrations emits
     * only the new definitions.
     */
    final SvgDefs buildPageDocument(SvgRenderContext ctx)
    {
        SvgDefs document = new SvgDefs();

        this.writePictures(ctx, document);
        this.writeLinearGradients(document);
        this.writeRadialGradients(document);
        this.writeShapes(ctx, document);
        this.writeImageShapes(document);
        this.writeArrowheads(document);
        this.writeFonts(ctx, document);

        return document;
    }

    /**
     * Writes each unwritten picture as a symbol containing an image element. Metafile bytes are
     * rasterized to PNG, and GIF, PNG and JPEG bytes pass through unchanged. Any other image is
     * decoded and written as the smaller of JPEG and PNG. The href comes from
     * resolveImageReference, either as a link or as an inline data URI.
     */
    private void writePictures(SvgRenderContext ctx, SvgDefs writer)
    {
        // JPEG quality from the SVG options. It is used only for the trial JPEG encoding in the
        // size comparison below.
        EncoderParameters jpegEncoderParams = new EncoderParameters(1);
        jpegEncoderParams.getParams()[0] = new EncoderParameter(Encoder.Quality,
            ctx.getSvgOptions().getJpegQuality());

        Iterator<KeyValuePair<String, PictureEntry>> iterator = this.pictureEntries.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, PictureEntry> entry = iterator.next();
                if (this.writtenKeys.containsKey(entry.getKey()))
                    continue;

                // The key is marked as written before the null check, so a null entry is skipped
                // for good.
                this.writtenKeys.addItem(entry.getKey(), entry.getValue());

                PictureEntry picEntry = entry.getValue();
                if (picEntry == null)
                    continue;

                String mimeType = null;
                String extension = null;
                // The fallback image is used only when cropping is off and a fallback exists.
                ImageSource shapeImg = (!this.shouldCropPicture(picEntry, ctx.getSvgOptions()))
                    ? picEntry.fallbackImage : picEntry.getImage();

                byte[] data = null;

                boolean isLazyMemoryImage = shapeImg.hasBytes();
                if (isLazyMemoryImage && (ImageUtils.isEmf(shapeImg.getBytes()) ||
                    ImageUtils.isWmf(shapeImg.getBytes())))
                {
                    // The metafile rasterization scale is the metafile DPI over the effective
                    // resolution, times 2. When the two are equal, a 100 × 50 picture is
                    // rasterized at 200 × 100.
                    float scale = ctx.getSvgOptions().getMetafileRasterizationDpi() /
                        (ctx.getResolution() * ChartScale.getFactor()) * 4.0f / 2.0f;
                    SizeF imageSize = new SizeF(
                        picEntry.size.getWidth() * scale,
                        picEntry.size.getHeight() * scale);
                    if (isLazyMemoryImage)
                    {
                        Graphics graphics =
                            ImageUtils.isEmf(shapeImg.getBytes())
                            ? ctx.getGraphics()
                            : null;
                        int mode = 3;
                        try
                        {
                            // For EMF, the context's graphics is used, and its pixel offset mode
                            // is set to 3 for the call and restored in finally. WMF is rasterized
                            // without a graphics object.
                            if (graphics != null && graphics.getPixelOffsetMode() != 3)
                            {
                                mode = graphics.getPixelOffsetMode();
                                graphics.setPixelOffsetMode(3);
                            }
                            TextRange rasterizedImage =
                                ImageUtils.rasterizeMetafile(
                                    shapeImg.getBytes(), graphics, imageSize.clone(),
                                    new SizeF(1f, 1f));

                            try
                            {
                                data = ImageUtils.toBytes(rasterizedImage);
                                mimeType = "image/png";
                                extension = "png";
                            }
                            finally
                            {
                                if (rasterizedImage != null)
                                    rasterizedImage.dispose();
                            }
                        }
                        finally
                        {
                            if (graphics != null && mode != 3)
                                graphics.setPixelOffsetMode(mode);
                        }
                    }
                    else
                    {
                        int width = imageSize.getWidth() < 1f ? 1 : TypeHelper.castToInt32(
                            imageSize.getWidth(), 13);
                        int height = imageSize.getHeight() < 1f ? 1 : TypeHelper.castToInt32(
                            imageSize.getHeight(), 13);

                        TextRange rasterizedImage = new TextRange(width, height, 2498570);
                        try
                        {
                            Graphics grx = Graphics.fromImage(rasterizedImage);
                            grx.setSmoothingMode(2);
                            grx.setInterpolationMode(7);
                            grx.setPixelOffsetMode(4);
                            grx.setCompositingQuality(1);
                            grx.drawImageRect(picEntry.getImage().getImage(),
                                new RectangleF(0, 0, imageSize.getWidth(), imageSize.getHeight()));

                            grx.dispose();

                            mimeType = "image/png";
                            extension = "png";

                            data = ImageUtils.toBytes(rasterizedImage);
                        }
                        finally
                        {
                            if (rasterizedImage != null)
                                rasterizedImage.dispose();
                        }
                    }
                }
                else if (isLazyMemoryImage && ImageUtils.isGif(shapeImg.getBytes()) ||
                     (!isLazyMemoryImage &&
                     ImageUtils.isGifImage(shapeImg.getImage())))
                {
                    // GIF stays GIF: bytes are taken as they are, and a decoded image is encoded
                    // as GIF.
                    data = isLazyMemoryImage
                        ? shapeImg.getBytes()
                        : ImageUtils.encode(shapeImg.getImage(),
                            ImageFormat.getGif());

                    mimeType = "image/gif";
                    extension = "gif";
                }
                else if (isLazyMemoryImage && ImageUtils.isPng(shapeImg.getBytes()))
                {
                    data = shapeImg.getBytes();

                    mimeType = "image/png";
                    extension = "png";
                }
                else if (isLazyMemoryImage && ImageUtils.isJpeg(shapeImg.getBytes()))
                {
                    data = shapeImg.getBytes();
                    mimeType = "image/jpeg";
                    extension = "jpg";
                }

                SvgSymbol itemAttr = new SvgSymbol();
                itemAttr.setId(entry.getKey());
                // With hasBounds, the viewBox is the stored bounds rounded to whole units.
                // Otherwise it spans the entry's pixel size.
                if (picEntry.hasBounds)
                {
                    itemAttr.setViewBox(
                        new ViewBox(
                            TypeHelper.castToInt32(picEntry.bounds.getX() + 0.5, 14),
                            TypeHelper.castToInt32(picEntry.bounds.getY() + 0.5, 14),
                            TypeHelper.castToInt32(picEntry.bounds.getWidth() + 0.5, 14),
                            TypeHelper.castToInt32(picEntry.bounds.getHeight() + 0.5, 14)));
                }
                else
                {
                    itemAttr.setViewBox(
                        new ViewBox(0f, 0f,
                            picEntry.size.getWidth(),
                            picEntry.size.getHeight()));
                }
                itemAttr.setPreserveAspectRatio(new PreserveAspectRatio(0));

                // Reached for images not classified above. Indexed-color images are re-encoded as
                // PNG. For the others, a JPEG source uses its own byte length as size, and any
                // other source uses Long.MAX_VALUE so that it never wins the first comparison.
                if (mimeType == null)
                {
                    Image img = shapeImg.hasImage()
                        ? shapeImg.getImage()
                        : Image.fromStream(new MemoryStream(shapeImg.getBytes()));

                    if (this.isUnsupportedImage(img))
                    {
                        MemoryStream bytes = new MemoryStream();
                        img.save(bytes, ImageFormat.getPng());

                        mimeType = "image/png";
                        extension = "png";
                        data = bytes.toArray();
                    }
                    else
                    {
                        data = shapeImg.hasBytes()
                            ? shapeImg.getBytes()
                            : ImageUtils.toBytes(img);

                        long size = Long.MAX_VALUE;

                        if (ObjectUtils.areEqual(img.getRawFormat().getGuid(),
                            ImageFormat.getJpeg().getGuid()))
                        {
                            size = data.length;
                        }

                        MemoryStream stream = new MemoryStream();
                        img.saveWithEncoder(stream, jpegEncoder, jpegEncoderParams);
                        // The length of the JPEG re-encoding gets a 5% allowance before the
                        // comparison.
                        long jpegLength = TypeHelper.castToInt64(stream.getLength() * 1.05, 14);

                        MemoryStream pngStream = new MemoryStream();
                        img.save(pngStream, ImageFormat.getPng());
                        // Traced choice: a JPEG source of 40 000 bytes, against a re-encoding of
                        // 50 000 (52 500 with the allowance) and a PNG of 200 000, keeps its
                        // original bytes as JPEG. A non-JPEG source takes the re-encoding when its
                        // allowed length is below the PNG length, and the PNG otherwise.
                        if (size < jpegLength)
                        {
                            if (size > pngStream.getLength())
                            {
                                data = pngStream.toArray();
                                mimeType = "image/png";
                                extension = "png";
                            }
                            else
                            {
                                mimeType = "image/jpeg";
                                extension = "jpg";
                            }
                        }
                        else if (jpegLength < pngStream.getLength())
                        {
                            data = stream.toArray();
                            mimeType = "image/jpeg";
                            extension = "jpg";
                        }
                        else
                        {
                            data = pngStream.toArray();
                            mimeType = "image/png";
                            extension = "png";
                        }

                        pngStream.close();
                        stream.close();
                    }

                    // An image decoded here from bytes is disposed, while an image owned by the
                    // entry is left alone.
                    if (!shapeImg.hasImage())
                        img.dispose();
                }

                String source = this.resolveImageReference(ctx.getSvgOptions(),
                    data, mimeType, extension, ctx.urlReferrer);

                if (source != null)
                {
                    // Cropped output uses the entry's pixel size, and uncropped output uses the
                    // fallback image's own size.
                    int width = this.shouldCropPicture(picEntry, ctx.getSvgOptions())
                        ? picEntry.size.getWidth()
                        : picEntry.fallbackImage.getImage().getWidth();
                    int height = this.shouldCropPicture(picEntry, ctx.getSvgOptions())
                        ? picEntry.size.getHeight()
                        : picEntry.fallbackImage.getImage().getHeight();

                    SvgImage imageElement = new SvgImage();
                    imageElement.setWidth(SvgLength.of(width));
                    imageElement.setHeight(SvgLength.of(height));
                    imageElement.setPreserveAspectRatio(new PreserveAspectRatio(0));

                    // For uncropped output, the full image is scaled by size over bounds and
                    // shifted by the negative bounds origin, so the cropped region fills the
                    // symbol. Size 200 × 100 with bounds (10, 20, 100, 50) gives scale(2, 2)
                    // translate(-10, -20).
                    if (!this.shouldCropPicture(picEntry, ctx.getSvgOptions()))
                    {
                        float w = picEntry.size.getWidth() / picEntry.bounds.getWidth();
                        float h = picEntry.size.getHeight() / picEntry.bounds.getHeight();

                        float x = -picEntry.bounds.getX();
                        float y = -picEntry.bounds.getY();

                        imageElement.setTransform(Strings.format(
                            "scale({0}, {1}) translate({2}, {3})",
                            new Object[] {
                                XmlConvert.formatFloat(w),
                                XmlConvert.formatFloat(h),
                                XmlConvert.formatFloat(x),
                                XmlConvert.formatFloat(y) }));
                    }

                    imageElement.setHref(source);
                    itemAttr.addChild(imageElement);
                }

                writer.add(itemAttr);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    /**
     * Images with indexed pixel formats count as unsupported, and writePictures re-encodes them as
     * PNG.
     */
    private boolean isUnsupportedImage(Image img)
    {
        return Image.isIndexedPixelFormat(img.getPixelFormat());
    }

    /**
     * Writes each unwritten linear gradient by decoding the fixed-point entry into a start point
     * and an end point along the angle.
     */
    private void writeLinearGradients(SvgDefs writer)
    {
        Iterator<KeyValuePair<String, LinearGradientEntry>> iterator = this.linearGradients.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, LinearGradientEntry> entry = iterator.next();
                if (this.writtenKeys.containsKey(entry.getKey()))
                    continue;

                this.writtenKeys.addItem(entry.getKey(), entry.getValue());

                LinearGradientEntry item = entry.getValue();

                // Decoding the example stored as 327680 and 224 at angle 0: scale is 80, half is
                // 40, and d = 224 × 80 / 256 = 70, so x1 is 70 and x2 is 110. The coordinates are
                // truncated to integers and then scaled with scaleCoordinate.
                float scale = item.length / 4096f;
                float half = scale / 2f;
                float d = item.offset * scale / 256f;

                int x1 = TypeHelper.castToInt32(d * MathUtils.cos(item.angle / 180f * Math.PI), 14);
                int y1 = TypeHelper.castToInt32(d * MathUtils.sin(item.angle / 180f * Math.PI), 14);

                int x2 = x1 + TypeHelper.castToInt32(half * MathUtils.cos(item.angle / 180f * Math.PI), 14);
                int y2 = y1 + TypeHelper.castToInt32(half * MathUtils.sin(item.angle / 180f * Math.PI), 14);

                LinearGradient linearGradient = new LinearGradient();
                linearGradient.setId(entry.getKey());
                linearGradient.setX1(SvgLength.of(SvgRenderContext.scaleCoordinate(x1)));
                linearGradient.setY1(SvgLength.of(SvgRenderContext.scaleCoordinate(y1)));
                linearGradient.setX2(SvgLength.of(SvgRenderContext.scaleCoordinate(x2)));
                linearGradient.setY2(SvgLength.of(SvgRenderContext.scaleCoordinate(y2)));
                linearGradient.setGradientUnits(1);
                linearGradient.setSpreadMethod(0);

                writeGradientStops(linearGradient, item.stops);

                writer.add(linearGradient);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    /**
     * Writes each unwritten radial gradient. cy is divided by the ratio, and a scale(1, ratio)
     * gradient transform maps it back. Focus 8 gives a ratio of 0.5, so center y 25 is written as
     * 50 and scaled back to 25. Focus 16 writes no transform.
     */
    private void writeRadialGradients(SvgDefs writer)
    {
        Iterator<KeyValuePair<String, RadialGradientEntry>> iterator = this.radialGradients.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, RadialGradientEntry> entry = iterator.next();
                if (this.writtenKeys.containsKey(entry.getKey()))
                    continue;

                this.writtenKeys.addItem(entry.getKey(), entry.getValue());

                RadialGradientEntry item = entry.getValue();

                float club = item.focus / 16f;
                float y = item.centerY / club;

                RadialGradient radialGradient = new RadialGradient();
                radialGradient.setId(entry.getKey());
                radialGradient.setCx(SvgLength.of(SvgRenderContext.scaleCoordinate(item.centerX)));
                radialGradient.setCy(SvgLength.of(SvgRenderContext.scaleCoordinate(y)));
                radialGradient.setR(SvgLength.of(SvgRenderContext.scaleCoordinate(item.radiusX)));

                if (item.focus != 16)
                {
                    radialGradient.setGradientTransform(Strings.concatObjects(new Object[] {
                        "scale(1, ",
                        XmlConvert.formatFloat(club),
                        ')' }));
                }

                radialGradient.setGradientUnits(1);
                radialGradient.setSpreadMethod(0);

                writeGradientStops(radialGradient, item.stops);

                writer.add(radialGradient);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    /**
     * Adds one stop per entry, in key order. Opacity is written only for colors with alpha below
     * 255.
     */
    private static void writeGradientStops(GradientBase gradient,
        SortedList<Float, Color> stops)
    {
        for (int i = 0; i < stops.size(); i++)
        {
            Color color = stops.getValues().get_Item(i).clone();

            GradientStop stop = new GradientStop();

            stop.setOffset(stops.getKeys().get_Item(i));
            stop.setStopColor(new SvgColor(color.clone()));
            if ((color.getA() & 0xff) < 255)
                stop.setStopOpacity(SvgRenderContext.formatOpacity(color.clone()));

            gradient.addStop(stop);
        }
    }

    /**
     * Writes each unwritten pattern tile with a use element pointing at its picture symbol. The
     * tile and use sizes are the stored size times the context scale, and the pattern transform is
     * set only when toAttribute returns a value.
     */
    private void writeShapes(SvgRenderContext ctx, SvgDefs writer)
    {
        Iterator<KeyValuePair<String, ShapeEntry>> iterator = this.shapeEntries.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, ShapeEntry> entry = iterator.next();
                if (this.writtenKeys.containsKey(entry.getKey()))
                    continue;

                this.writtenKeys.addItem(entry.getKey(), entry.getValue());

                ShapeEntry item = entry.getValue();

                SvgPattern shape = new SvgPattern();
                shape.setId(entry.getKey());
                shape.setWidth(SvgLength.of(item.width * ctx.getScale()));
                shape.setHeight(SvgLength.of(item.height * ctx.getScale()));
                shape.setPatternUnits(0);

                String transform = SvgTransform.toAttribute(item.transform);
                if (transform != null)
                    shape.setPatternTransform(transform);

                SvgUse image = new SvgUse();
                image.setWidth(SvgLength.of(item.width * ctx.getScale()));
                image.setHeight(SvgLength.of(item.height * ctx.getScale()));
                image.setHref(Strings.format("#{0}", new Object[] { item.id }));

                shape.addChild(image);

                writer.add(shape);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    /**
     * Writes each unwritten image pattern. Its origin is the target origin, and its size is the
     * source size plus the source's offset from the target: target x 10 and source x 12 with width
     * 100 give a tile 102 wide. The use element spans the target size and carries the stored
     * transform.
     */
    private void writeImageShapes(SvgDefs writer)
    {
        Iterator<KeyValuePair<String, ImageShapeEntry>> iterator = this.imageShapeEntries.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, ImageShapeEntry> entry = iterator.next();
                if (this.writtenKeys.containsKey(entry.getKey()))
                    continue;

                this.writtenKeys.addItem(entry.getKey(), entry.getValue());

                ImageShapeEntry item = entry.getValue();

                float offsetX = item.sourceBounds.getX() - item.targetBounds.getX();
                float offsetY = item.sourceBounds.getY() - item.targetBounds.getY();

                SvgPattern shape = new SvgPattern();
                shape.setId(entry.getKey());
                shape.setX(SvgLength.of(item.targetBounds.getX()));
                shape.setY(SvgLength.of(item.targetBounds.getY()));
                shape.setWidth(SvgLength.of(item.sourceBounds.getWidth() + offsetX));
                shape.setHeight(SvgLength.of(item.sourceBounds.getHeight() + offsetY));
                shape.setPatternUnits(0);

                SvgUse image = new SvgUse();
                image.setWidth(SvgLength.of(item.targetBounds.getWidth()));
                image.setHeight(SvgLength.of(item.targetBounds.getHeight()));
                image.setHref(Strings.format("#{0}", new Object[] { item.imageId }));
                image.setPreserveAspectRatio(new PreserveAspectRatio(0));

                String transform = SvgTransform.toAttribute(item.transform);
                if (transform != null)
                    image.setTransform(transform);

                shape.addChild(image);

                writer.add(shape);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    /**
     * Writes each unwritten arrowhead as a marker sized 12 × 7 times the scale, with a viewBox
     * centered on the origin and an orientation that follows the line.
     */
    private void writeArrowheads(SvgDefs writer)
    {
        Iterator<KeyValuePair<String, ArrowheadEntry>> iterator = this.arrowheadEntries.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, ArrowheadEntry> pair = iterator.next();
                if (this.writtenKeys.containsKey(pair.getKey()))
                    continue;

                this.writtenKeys.addItem(pair.getKey(), pair.getValue());

                ArrowheadEntry item = pair.getValue();

                // Size steps from the width and length codes: 1 + 2^code gives 2, 3 and 5 for
                // codes 0, 1 and 2. Only the ellipse style uses them.
                int spacing = 1 + (1 << item.width);
                int spacingLong = 1 + (1 << item.length);
                // Borders thinner than 1 use a scale of 1.
                float scale = item.scale > 1f ? item.scale : 1f;

                SvgMarker arrowhead = new SvgMarker();
                arrowhead.setId(pair.getKey());
                arrowhead.setMarkerUnits("userSpaceOnUse");
                arrowhead.setMarkerWidth(SvgLength.of(12f * scale));
                arrowhead.setMarkerHeight(SvgLength.of(7f * scale));
                arrowhead.setViewBox(new ViewBox(-6f * scale, -3.5f * scale, 12f * scale, 7f * scale));
                arrowhead.setOrient("auto");

                // The stored line-end shift is negated for start markers.
                float x = item.atStart ? -item.offset : item.offset;

                float y = 0f;
                SvgElement element = null;
                TextBuilder tempBuilder = new TextBuilder();
                switch (item.style)
                {
                    // Styles 1, 2, 3 and 5 are paths from createArrowPath, and style 4 is an
                    // ellipse. Any other style leaves the marker empty.
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    {
                        float[] result = { 0f };
                        TextLine textLine = BorderFormat.createArrowPath(
                            item.style,
                            item.width,
                            item.length,
                            result);

                        float cross = result[0];

                        // The path gets a quarter turn, in opposite senses for start and end
                        // markers, plus a shift of x.
                        textLine.transform(item.atStart
                            ? new Matrix(0f, 1f, -1f, 0f, x, 0f)
                            : new Matrix(0f, -1f, 1f, 0f, x, 0f));
                        // Because the points are scaled after the transform, the shift x is
                        // multiplied by the scale as well.
                        if (textLine.getPointCount() > 0 && scale > 1f)
                        {
                            PointF[] points = new PointF[textLine.getPointCount()];

                            for (int i = 0; i < textLine.getPointCount(); i++)
                            {
                                points[i] = new PointF(textLine.getPathPoints()[i].getX() * scale,
                                    textLine.getPathPoints()[i].getY() * scale);
                            }

                            textLine = new TextLine(points, textLine.getPathTypes(), textLine.getFillMode());
                        }
                        PathWriter.write(textLine, tempBuilder, tempBuilder);

                        // Style 5 is stroked only, with a stroke width equal to the scale. The
                        // other path styles are filled, with no stroke.
                        if (item.style == 5)
                        {
                            element = buildFillStrokeStyle(
                                tempBuilder.toString(),
                                new Nullable<Color>(),
                                new Nullable<Color>(item.color.clone()));

                            element.setStrokeWidth(SvgLength.of(scale));
                            element.setStrokeLineJoin(1);
                            break;
                        }

                        element = buildFillStrokeStyle(
                            tempBuilder.toString(),
                            new Nullable<Color>(item.color.clone()),
                            new Nullable<Color>());
                        break;
                    }
                    case 4:
                    {
                        EllipseShape ellipse = new EllipseShape();
                        // cx is set only when the shift is larger than 0.1 in size. The radii are
                        // half the size steps times the scale.
                        if (MathUtils.abs(x) > 0.1)
                        {
                            ellipse.setCx(SvgLength.of(x));
                        }
                        ellipse.setRx(SvgLength.of(spacing * scale * 0.5f));
                        ellipse.setRy(SvgLength.of(spacingLong * scale * 0.5f));

                        Color color = item.color.clone();

                        ellipse.setFill(new SvgColor(color.clone()).toString());

                        if ((color.getA() & 0xff) < 255)
                            ellipse.setFillOpacity(SvgRenderContext.formatOpacity(color.clone()));
                        element = ellipse;
                        break;
                    }
                    default:
                        break;
                }

                if (element != null)
                {
                    arrowhead.addChild(element);
                }

                writer.add(arrowhead);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        Iterator<KeyValuePair<String, ArrowheadEntry>> markerIterator = this.arrowheadEntries.iterator();
        try
        {
            while (markerIterator.hasNext())
            {
                KeyValuePair<String, ArrowheadEntry> pair = markerIterator.next();
                if (this.writtenKeys.containsKey(pair.getKey()))
                    continue;

                this.writtenKeys.addItem(pair.getKey(), pair.getValue());

                // Write corresponding marker reference.
                String id = pair.getValue().toString();

                SvgUse image = new SvgUse();
                image.setHref(Strings.format("#{0}", new Object[] { id }));

                SvgMarkerRef marker = new SvgMarkerRef();
                marker.setId(pair.getKey());
                marker.addChild(image);

                writer.add(marker);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(markerIterator, IDisposable.class))
                ((IDisposable) markerIterator).dispose();
        }
    }

    /**
     * Builds a path with fill none when there is no fill color, and with no stroke attribute when
     * there is no stroke color. Opacity attributes are added only when alpha is below 255.
     */
    private static SvgPath buildFillStrokeStyle(String d, Nullable<Color> fillColor, Nullable<Color> strokeColor)
    {
        SvgPath a = new SvgPath();

        a.setD(d);

        if (fillColor.hasValue())
        {
            Color color = fillColor.getValue().clone();
            a.setFill(new SvgColor(color.clone()).toString());

            if ((color.getA() & 0xff) < 255)
                a.setFillOpacity(SvgRenderContext.formatOpacity(color.clone()));
        }
        else
        {
            a.setFill("none");
        }

        if (strokeColor.hasValue())
        {
            Color color = strokeColor.getValue().clone();
            a.setStroke(new SvgColor(color.clone()).toString());

            if ((color.getA() & 0xff) < 255)
                a.setStrokeOpacity(SvgRenderContext.formatOpacity(color.clone()));
        }

        return a;
    }

    private void writeFonts(SvgRenderContext ctx, SvgDefs writer)
    {
        if (ctx.getSvgOptions().getVectorizeText())
            return;

        if (ctx.getSvgOptions().getExternalFontsHandling() == 2)
            return;

        Iterator<String> iterator = this.fontNames.iterator();
        try
        {
            while (iterator.hasNext())
            {
                String fontName = iterator.next();
                String[] familyOut = { null };
                byte[][] bytesOut = { null };
                boolean loaded = this.tryLoadFont(fontName, familyOut, bytesOut);
                String fontFamily = familyOut[0];
                byte[] fontBytes = bytesOut[0];
                // Fonts listed as embedded are skipped, as are fonts that neither the font loader
                // nor a font link can supply.
                if (loaded && !this.writtenFontFaces.containsItem(fontName))
                {
                    // Load font files.
                    byte[] fontFileBytes = null;
                    byte[] eotFileBytes = null;
                    byte[] woffFileBytes = null;

                    try
                    {
                        // In mode 1, bytes that are already loaded serve for all three formats.
                        // Otherwise TTF, EOT and WOFF files are read from the family path with the
                        // extension swapped.
                        if (ctx.getSvgOptions().getExternalFontsHandling() == 1)
                        {
                            fontFileBytes = fontBytes != null
                                ? fontBytes
                                : loadFontBytes(fontName, fontFamily);
                            eotFileBytes = fontBytes != null
                                ? fontBytes
                                : loadFontBytes(fontName, Strings.replace(fontFamily, ".ttf", ".eot"));
                            woffFileBytes = fontBytes != null
                                ? fontBytes
                                : loadFontBytes(fontName, Strings.replace(fontFamily, ".ttf", ".woff"));
                        }
                    }
                    catch (IOException ex)
                    {
                        // A read failure is logged and ends the whole method, so the remaining
                        // fonts get no style.
                        RenderHelper.logException(ex);

                        if (ctx.getSvgOptions().getWarningCallback() != null)
                        {
                        }

                        return;
                    }

                    // Generate @font-face style.
                    TextBuilder sb = new TextBuilder();
                    writeLocalFontSource(ctx, sb, fontName);

                    if (ctx.getSvgOptions().getExternalFontsHandling() == 0)
                    {
                        sb.append(", ");
                        sb.append("url(\"");

                        // When font links exist, the font data is embedded. If the name needs
                        // encoding, the local aliases are dropped and the face is restarted under
                        // the encoded family name, closed without a format hint.
                        if (this.getFontLinks().length > 0)
                        {
                            if (ctx.needsFontNameEncoding(fontName))
                            {
                                sb = new TextBuilder();
                                String newFontFamilyName = RenderHelper.encodeFontName(fontName);
                                sb.append(Strings.concat(new String[] { "@font-face { font-family: \"", newFontFamilyName, "\"; " }));
                                sb.append("src: url(\"");
                            }

                            writeFontReference(ctx.getSvgOptions(), sb, fontBytes,
                                "data:application/x-font-ttf;charset=utf-8;base64,",
                                "ttf");

                            if (ctx.needsFontNameEncoding(fontName))
                            {
                                sb.append("\")}");
                            }
                            else
                            {
                                sb.append("\") format('truetype')}");
                            }
                        }
                        else if (Strings.isNullOrEmpty(fontFamily))
                        {
                            // Without a file path, the bytes are embedded as TrueType data.
                            writeFontReference(ctx.getSvgOptions(), sb, fontBytes,
                                "data:application/x-font-ttf;charset=utf-8;base64,",
                                "ttf");
                            sb.append("\") format('truetype')}");
                        }
                        else
                        {
                            // With a file path, the path itself is written as the URL, with
                            // backslashes turned into forward slashes.
                            appendText(sb, Strings.replaceChar(fontFamily, '\\', '/'));
                            sb.append("\") format('truetype')}");
                        }
                    }
                    else
                    {
                        boolean hasTtf = fontFileBytes != null;
                        boolean hasWoff = woffFileBytes != null;
                        boolean hasEot = eotFileBytes != null;

                        String fontUrlPrefix = hasTtf ? "data:application/x-font-ttf;charset=utf-8;base64,"
                            : hasWoff ? "data:application/x-font-woff;charset=utf-8;base64,"
                            : hasEot ? "data:application/vnd.ms-fontobject;charset=utf-8;base64," : null;
                        byte[] fontBytes2 = hasTtf ? fontFileBytes : hasWoff ? woffFileBytes : hasEot ? eotFileBytes : null;
                        String itemPostfix = hasTtf ? "ttf" : hasWoff ? "woff" : hasEot ? "eot" : null;

                        sb = new TextBuilder();

                        // The family name is encoded only when the context reports that it needs
                        // encoding.
                        String newFontFamilyName = ctx.needsFontNameEncoding(fontName)
                            ? RenderHelper.encodeFontName(fontName)
                            : fontName;

                        sb.append(Strings.concat(new String[] { "@font-face { font-family: \"", newFontFamilyName, "\"; " }));
                        sb.append("src: url(\"");

                        writeFontReference(ctx.getSvgOptions(), sb, fontBytes2,
                            fontUrlPrefix,
                            itemPostfix);

                        sb.append("\")}");
                    }

                    this.writtenFontFaces.addItem(fontName);

                    // The CSS is wrapped in a CDATA section inside a style element of type
                    // text/css.
                    TextData styleBody = new TextData(
                        Strings.format("<![CDATA[{0}]]>", new Object[] { sb }),
                        true);

                    SvgElement style = new SvgElement("style");
                    style.attributes.set("type", "text/css");
                    style.addChild(styleBody);
                    writer.add(style);
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    private void writeLocalFontSource(SvgRenderContext ctx, TextBuilder sb, String fontName)
    {
        String nasciiName = ctx.needsFontNameEncoding(fontName) ? RenderHelper.encodeFontName(fontName) : fontName;

        sb.append(Strings.concat(new String[] { "@font-face { font-family: \"", nasciiName, "\"; " }));
        sb.append("src: ");

        // Write local aliases.
        sb.append(Strings.concat(new String[] { "local(\"", fontName, "\")," }));
        sb.append(Strings.concat(new String[] { "local(\"", Strings.replace(fontName, " ", ""), "\")" }));
    }

    /**
     * Returns a linked URL when the controller chooses linking, a base64 data URI when the
     * decision is 1, and the text null otherwise.
     */
    private String resolveImageReference(SVGOptions options, byte[] data, String mimeType,
        String extension, int referrer)
    {
        int[] decision = { 0 };
        String[] source = { null };

        boolean emitted = this.tryEmitResource(
            options, data, mimeType, extension, referrer, "image", decision, source);
        if (emitted)
            return source[0];

        if (decision[0] == 1)
        {
            return Strings.concat(new String[] { "data:", mimeType, ";base64,",
                Base64Utils.toBase64String(data, 0, data.length) });
        }

        return "null";
    }

    /**
     * Appends a linked URL; or, when the decision is 1, the prefix followed by base64 data; or
     * nothing when the decision is 2. Any other decision throws.
     */
    private void writeFontReference(SVGOptions options, TextBuilder sb, byte[] data, String mimeType,
        String extension)
    {
        int[] decision = { 0 };
        String[] source = { null };

        boolean emitted = this.tryEmitResource(
            options, data, mimeType, extension, 0, "font", decision, source);
        if (emitted)
        {
            this.appendText(sb, source[0]);
            return;
        }

        if (decision[0] == 1)
        {
            this.appendTextAndBase64(sb, mimeType, data);
            return;
        }

        if (decision[0] == 2)
        {
            return;
        }

        throw new InvalidOperationException("Unknown decision");
    }

    /**
     * Registers the data with the resource stream, which sets the decision. Decision 0 means link:
     * the handler supplies the URL, and the data is saved externally only when a URL comes back.
     * The decision is then changed to 2, so callers see nothing left to embed.
     */
    private boolean tryEmitResource(
        SVGOptions options,
        byte[] data, String mimeType, String extension, int referrer, String type, int[] decision, String[] source)
    {
        source[0] = null;

        ILinkEmbedController handler = options.getLinkEmbedControllerInternal();
        int resourceId = this.getContext().registerResource(
            handler, data, data,
            type,
            mimeType,
            extension,
            decision);

        if (decision[0] == 0)
        {
            source[0] = handler.getUrl(resourceId, referrer);
            if (source[0] != null)
            {
                handler.saveExternal(resourceId, data);
            }

            decision[0] = 2;

            return true;
        }

        return false;
    }

    private void appendText(TextBuilder sb, String text)
    {
        sb.append(text);
    }

    private void appendTextAndBase64(TextBuilder sb, String text, byte[] data)
    {
        sb.append(text);
        sb.append(Base64Utils.toBase64(data));
    }

    /**
     * Finds font data for a name. It returns false for embedded font names, then tries the font
     * loader, then reads a matching font link into memory with the link's file path as the family.
     * It returns false when none of these applies.
     */
    private boolean tryLoadFont(final String name, String[] fontFamily, byte[][] fontData)
    {
        fontFamily[0] = Strings.Empty;
        fontData[0] = null;

        // Index of the first font link whose font name equals the name, or -1 when there is none.
        int fontLinkIndex = ArrayUtils.findIndex(this.getFontLinks(), new Predicate() {
            public boolean matches(SlideSnapshot item) {
                return Strings.areEqual(item.getFontName(), name);
            }

            @Override
            public boolean invoke(Object itemAsT) {
                return matches((SlideSnapshot) itemAsT);
            }
        });

        if (ArrayUtils.findIndex(this.getEmbeddedFontNames(), new Predicate() {
            public boolean matches(String item) {
                return Strings.areEqual(item, name);
            }

            @Override
            public boolean invoke(Object itemAsT) {
                return matches((String) itemAsT);
            }
        }) != -1)
        {
            return false;
        }

        // The loader may give a path without bytes, in which case the bytes are read from that
        // path.
        if (FontsLoader.tryGetFont(name, fontFamily, fontData))
        {
            if (fontData[0] == null)
            {
                // The callback gave only a file path, so read the file.
                fontData[0] = File.readAllBytes(fontFamily[0]);
            }
            return true;
        }

        if (fontLinkIndex != -1)
        {
            SlideSnapshot fontLink = this.getFontLinks()[fontLinkIndex];
            // The link's stream and the in-memory copy are disposed in finally blocks, whether or
            // not the copy succeeds.
            Stream stream = fontLink.getFontSource().getFontFile().getData().openStream();
            boolean needToLoad;
            try
            {
                MemoryStream dataStream = new MemoryStream();
                try
                {
                    StreamUtils.copy(stream, dataStream);
                    fontData[0] = dataStream.toArray();
                    fontFamily[0] = fontLink.getFontSource().getFontFile().getFilePath();
                    needToLoad = true;
                }
                finally
                {
                    if (dataStream != null)
                        dataStream.dispose();
                }
            }
            finally
            {
                if (stream != null)
                    stream.dispose();
            }
            return needToLoad;
        }

        return false;
    }

    /**
     * True when the options ask to delete cropped areas or when no fallback exists. The fallback
     * image is used only when neither holds.
     */
    private boolean shouldCropPicture(PictureEntry s, SVGOptions options)
    {
        return options.getDeletePicturesCroppedAreas() ||
            s.fallbackImage == null;
    }

    /**
     * Reads a whole font file. Returns null when the path does not exist, and throws IOException
     * when the single read returns fewer bytes than the file length. The stream is closed in
     * finally.
     */
    private byte[] loadFontBytes(String fontFamily, String filePath)
    {
        FileStream fs = null;
        byte[] fontFileData = null;

        if (File.exists(filePath))
        {
            try
            {
                fs = File.openRead(filePath);
                fontFileData = new byte[(int) fs.getLength()];
                if (fs.read(fontFileData, 0, fontFileData.length) != fs.getLength())
                    throw new IOException(Strings.concat(new String[] {
                        Strings.toUpper(Path.getExtension(filePath)),
                        " font file content for '", fontFamily, "' font wasn't read correctly." }));
            }
            finally
            {
                if (fs != null)
                {
                    fs.close();
                    fs.dispose();
                }
            }
        }

        return fontFileData;
    }
}
