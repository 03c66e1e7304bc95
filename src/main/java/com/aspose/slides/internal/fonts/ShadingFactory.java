/*
 * Turns shading patterns into the gradient objects used for drawing, and finds a pattern's raster
 * image. createAxialGradient and createRadialGradient read the shading's coordinates and map them
 * through matrices. They then hand the colour function and domain to the gradient constructors,
 * which call back into createColorStops to sample colours. Each returns null when the shading is
 * of another kind, and findPattern picks an image from a resource's XObjects.
 */
package com.aspose.slides.internal.fonts;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cos.CosArray;
import com.aspose.slides.internal.cos.CosDictionary;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.functions.ColorFunction;
import com.aspose.slides.internal.pdfcontent.MatrixUtils;
import com.aspose.slides.internal.imagecodec.ImageBase;
import com.aspose.slides.internal.imagecodec.RasterImage;
import com.aspose.slides.internal.resources.Pattern;
import com.aspose.slides.internal.resources.ResourceSource;
import com.aspose.slides.internal.shading.AxialShading;
import com.aspose.slides.internal.shading.RadialShading;
import com.aspose.slides.internal.shading.Shading;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class ShadingFactory {
    public static AxialGradient createAxialGradient(Pattern pattern, Matrix matrix) {
        Shading shading = pattern.getShading();

        // Only shading type 2 backed by an AxialShading is handled; coords hold x0, y0, x1 and y1.
        if (shading.getShadingType() == 2 && TypeHelper.isInstanceOf(shading, AxialShading.class)) {
            AxialShading axial = TypeHelper.as(shading, AxialShading.class);
            CosArray coords = axial.getCoords();
            PointF[] p = new PointF[] {
                    new PointF(coords.getFloat(0), coords.getFloat(1)),
                    new PointF(coords.getFloat(2), coords.getFloat(3))
            };

            // The caller's matrix maps both points before the gradient is built.
            matrix.transform(p);
            ColorFunction f = axial.getFunction();
            CosArray domain = axial.getDomain();

            return new AxialGradient(p[0].copy(), p[1].copy(), f, domain);
        }
        return null;
    }

    public static RadialGradient createRadialGradient(Pattern pattern, Matrix matrix) {
        Shading shading = pattern.getShading();

        if (shading.getShadingType() == 3 && TypeHelper.isInstanceOf(shading, RadialShading.class)) {
            RadialShading radial = TypeHelper.as(shading, RadialShading.class);
            // The pattern's own Matrix entry is applied to the centres first, then the caller's
            // matrix.
            Matrix m_list = MatrixUtils.toMatrix(((CosDictionary) pattern.getDictionary()).get(CosName.MATRIX));
            CosArray coords = radial.getCoords();
            PointF[] centers = new PointF[] {
                    new PointF(coords.getFloat(0), coords.getFloat(1)),
                    new PointF(coords.getFloat(3), coords.getFloat(4))
            };
            m_list.transform(centers);
            matrix.transform(centers);

            // Radii are scaled only by the first element of the pattern's matrix, not by the
            // caller's matrix; with that element at 2, a radius of 5 becomes 10.
            float r0 = coords.getFloat(2) * m_list.getElements()[0];
            float r1 = coords.getFloat(5) * m_list.getElements()[0];
            ColorFunction f = radial.getFunction();
            CosArray domain = radial.getDomain();

            return new RadialGradient(centers[0].copy(), r0, centers[1].copy(), r1, f, domain);
        }

        return null;
    }

    public static RasterImage findPattern(ResourceSource item) {
        Dictionary xobjects = item.getResources().getXObjects();
        ImageBase image = null;

        // Only the first XObject is considered
        Iterator iterator = xobjects.getValues().iterator();
        try {
            if (iterator.hasNext()) {
                image = (ImageBase) iterator.next();
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Returns null when there are no XObjects or when the first one is not a RasterImage.
        if (image != null && (TypeHelper.isInstanceOf(image, RasterImage.class))) {
            return TypeHelper.as(image, RasterImage.class);
        }

        return null;
    }

    public static List<ArgbColor> createColorStops(float[] offsets, ColorFunction function) {
        // The list holds one colour per offset, in the same order.
        List<ArgbColor> colorStops = new List<ArgbColor>(offsets.length);
        for (float offset : offsets) {
            // The function gets one input, and its first three outputs are treated as red, green
            // and blue from 0 to 1. For outputs 1, 0 and 0.2, the colour is opaque 255, 0, 51.
            float[] v = function.evaluate(new float[]{ offset });
            ArgbColor color = ArgbColor.fromRgb(255,
                    TypeHelper.toInt32(v[0] * 255.0f,13),
                    TypeHelper.toInt32(v[1] * 255.0f,13),
                    TypeHelper.toInt32(v[2] * 255.0f,13)).copy();

            colorStops.addItem(color.copy());
        }

        return colorStops;
    }

}
