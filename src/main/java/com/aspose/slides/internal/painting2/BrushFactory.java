/*
 * Maps the style held in the current device context to a Brush object used when drawing a record.
 * When useExtCreatePen is set the pen style is used, and otherwise the brush style is used. Styles
 * 1 to 3 give solid or patterned pens depending on the line style, and 17 to 20 give solid, hatch,
 * pattern and null brushes. Style 255 chooses between an image brush and a DIB pattern brush. An
 * ignored brush, style 0, unknown styles and a caught ArgumentException all give null, so callers
 * must accept a null result.
 */
package com.aspose.slides.internal.painting2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.gdi.DeviceContext;
import com.aspose.slides.internal.imagepaints.DibPatternBrush;
import com.aspose.slides.internal.imagepaints.ImageBrush;
import com.aspose.slides.internal.paints.DashDotPen;
import com.aspose.slides.internal.paints.DashPen;
import com.aspose.slides.internal.paints.DotPen;
import com.aspose.slides.internal.paints.HatchBrush;
import com.aspose.slides.internal.paints.NullBrush;
import com.aspose.slides.internal.paints.PatternBrush;
import com.aspose.slides.internal.paints.SolidBrush;
import com.aspose.slides.internal.paints.SolidDashDotPen;
import com.aspose.slides.internal.paints.SolidDotPen;
import com.aspose.slides.internal.paints.SolidPen;
import com.aspose.slides.internal.playback.RecordContext;

public class BrushFactory {

    public static Brush create(RecordContext recordContext, boolean ignoreBrush, boolean useExtCreatePen) {
        // This is checked before the device context is read, so with ignoreBrush set no state is
        // touched.
        if (ignoreBrush) {
            return null;
        }

        DeviceContext deviceContext = recordContext.getState().getDeviceContext();
        switch (useExtCreatePen ? deviceContext.getPenStyle() : deviceContext.getBrushStyle()) {
            case 0: return null;
            // Patterned pens get half the line width, so a width of 3 gives 1.5f. Solid pens take
            // no width here.
            case 1: return deviceContext.getLineStyle().isSolid()
                    ? (Brush)new SolidPen()
                    : (Brush)new DashPen(deviceContext.getLineWidth() / 2.0f, deviceContext.getLineStyle().getPattern());
            case 2: return deviceContext.getLineStyle().isSolid()
                    ? (Brush)new SolidDotPen()
                    : (Brush)new DotPen(deviceContext.getLineWidth() / 2.0f, deviceContext.getLineStyle().getPattern());
            case 3: return deviceContext.getLineStyle().isSolid()
                    ? (Brush)new SolidDashDotPen()
                    : (Brush)new DashDotPen(deviceContext.getLineWidth() / 2.0f, deviceContext.getLineStyle().getPattern());
            case 17: return new SolidBrush();
            // The hatch brush receives the full line width, not half of it.
            case 18: return new HatchBrush(deviceContext.getLineWidth());
            case 19: return new PatternBrush(recordContext.getCanvas(), recordContext.getState());
            // Style 20 returns a NullBrush object, whereas style 0 and unknown styles return Java
            // null.
            case 20: return new NullBrush();
            case 255:
                try {
                    // The pattern that is checked comes from the pen or the brush, following the
                    // same flag that chose the style in the switch.
                    return (useExtCreatePen ? deviceContext.getPenPattern() : deviceContext.getBrushPattern()).hasImage()
                        ? new ImageBrush(recordContext)
                        : new DibPatternBrush(recordContext.getCanvas(), recordContext.getState());
                }
                catch (ArgumentException exc) {
                    // An ArgumentException raised while checking the pattern or building either
                    // brush is caught and becomes a null result.
                    return null;
                }
            default: return null;
        }
    }
}
