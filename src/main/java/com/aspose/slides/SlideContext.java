/*
 * Binds rendering helpers to one non-null slide. drawTextRows picks watermark lines, either a
 * default set or text decoded from the document info, and returns early if a license or watermark
 * status check passes. Otherwise drawCenteredLines measures the lines and draws them as a block
 * centred on the output. createBackgroundFill turns a slide background into a ShapeFill for
 * rendering, or returns null when there is no background.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.licensing.CheckResult;
import com.aspose.slides.internal.licensing.ErrorLog;
import com.aspose.slides.internal.licensing.LicenseCheck;
import com.aspose.slides.internal.licensing.LicenseInfo;
import com.aspose.slides.internal.licensing.LicenseRegistry;
import com.aspose.slides.internal.licensing.LicenseStatus;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.SystemArray;

import java.util.Arrays;

class SlideContext {
  public final BaseSlide slide;
  public SlideContext(BaseSlide slide) {
    if (slide == null)
      throw new ArgumentNullException("slide");
    this.slide = slide;
  }

  public final Presentation getPresentation2() {
    return (Presentation) slide.getPresentation();
  }

  final void drawTextRows(RenderContext2 output) {
    String[] languageList = null;
    Presentation pres = getPresentation2();
    byte[][] fontData = new byte[][]{null};
    // getWatermarkStatus returns the status and writes the custom bytes into the single slot of
    // fontData, which acts as an out parameter.
    int[] languageCode = Presentation.getWatermarkStatus((DocumentInfo) pres.getDocumentInfo(), fontData);
    byte[] fontBytes = fontData[0];
    languageList = LicenseInfo.getDefaultWatermarkLines();
    // The default lines stay in use unless the status is custom text and the byte array is
    // non-null and non-empty.
    if (Arrays.equals(languageCode, WatermarkStatus.CUSTOM_TEXT) && fontBytes != null && fontBytes.length > 0) {
      String fontName = Presentation.decodeWatermarkText(fontBytes);

      languageList = Strings.split(fontName, new String[] {}, 0);
    }

    int[] resultlocale = CheckResult.DEFAULT;
    int[] lconv_lc = LicenseCheck.getResult();
    // The second read happens only when the first result is the PASSED array itself, compared by
    // reference. An IllegalStateException during that read falls back to DEFAULT and is reported
    // through ErrorLog.
    if (lconv_lc == CheckResult.PASSED) {
      try {
        resultlocale = LicenseCheck.getResult();
      } catch (IllegalStateException e) {
        resultlocale = CheckResult.DEFAULT;
        ErrorLog.report(e);
      }
    }

    // Nothing is drawn when any of these checks passes
    if (Arrays.equals(LicenseInfo.getStatus(), LicenseStatus.VALID)
        && LicenseRegistry.getCurrent() != null
        && LicenseRegistry.getCurrent() instanceof LicenseInfo
        || Arrays.equals(languageCode, WatermarkStatus.DISABLED)
        || Arrays.equals(resultlocale, CheckResult.PASSED)) {
      return;
    }

    // Every line shares this bold font of height 24, and a clone of it is passed on.
    TextParam.FontArgs watermarkFont = new TextParam.FontArgs();
    watermarkFont.Name = "Arial";
    watermarkFont.Height = 24.0f;
    watermarkFont.Bold = true;

    drawCenteredLines(output, pres, languageList, watermarkFont.Clone());
  }

  private void drawCenteredLines(RenderContext2 output, Presentation pres, String[] languageList, TextParam.FontArgs watermarkFont) {
    TextParam textParam = new TextParam(pres, 72.0f, watermarkFont.Clone());
    // An alpha of 192 out of 255 makes the text partly transparent.
    textParam.setFillColor(ArgbColor.fromArgb(192, 255, 216, 207).toArgb());
    textParam.setFlagged(true);
    textParam.copyFlagsA(new Nullable<Boolean>(true));

    SizeF[] sizes = (SizeF[]) SystemArray.toJava(SystemArray.createInstance(Operators.typeOf(SizeF.class), languageList.length));
    float totalHeight = 0.0f;
    PointF layout = new PointF(0f, 0f);

    for (int i = 0; i < languageList.length; i++) {
      output.measureString(languageList[i], textParam).copyTo(sizes[i]);

      totalHeight += sizes[i].getHeight();
    }

    // The block is centred vertically: an output height of 500 with two lines of height 30 gives
    // totalHeight 60 and a first y of 220.
    layout.setY((output.getHeight() - totalHeight) / 2f);

    for (int i = 0; i < languageList.length; i++) {
      // Each line is centred on its own width, so an 800-wide output and a 200-wide line start at
      // x = 300; y then advances by that line's height.
      layout.setX((output.getWidth() - sizes[i].getWidth()) / 2f);
      output.drawString(languageList[i], new Bounds(layout.clonePoint(), sizes[i].cloneSize()), textParam);
      layout.setY(layout.getY() + sizes[i].getHeight());
    }
  }

  final ShapeFill createBackgroundFill(Background background, ShapeFrame slideBounds, RenderContext2 renderContext, LayoutContext layout) {
    ShapeFill backgroundFill = null;
    // A null background skips all work and returns null.
    if (background != null) {
      FillContext fillContext;
      // The render context is passed to FillContext, along with the extra argument 5, only when
      // one is supplied.
      if (renderContext != null) {
        fillContext = new FillContext(slideBounds.cloneT(), renderContext, null, slide, 5, layout);
      } else {
        fillContext = new FillContext(slideBounds.cloneT(), null, null, slide, layout);
      }
      BackgroundStyle backgroundStyle = background.getBackgroundStyle();
      SolidFillFormat fillFormat = (SolidFillFormat) backgroundStyle.getFillFormat();
      backgroundFill = ShapeFill.fromFillData(fillContext, fillFormat);
      // Gradient fills also receive the background style's shape; every other fill kind is
      // returned as built.
      if (Operators.is(backgroundFill, GradientFillData.class)) {
        Operators.as(backgroundFill, GradientFillData.class).setShape(backgroundStyle.getShape());
      }
    }

    return backgroundFill;
  }

}
