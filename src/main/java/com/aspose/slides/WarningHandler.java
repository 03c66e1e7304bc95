/*
 * Forwards rendering warnings to the warning callback from the save options, turning brush data
 * warnings into a fixed message with code 1 and any other warning into its own message with code
 * 99.
 */
package com.aspose.slides;

class WarningHandler implements com.aspose.slides.internal.imaging.IRenderWarningCallback {
  private final ISaveOptions options;

  public WarningHandler(ISaveOptions options) {
    this.options = options;
  }

  @Override
  public final boolean onWarning(com.aspose.slides.internal.imaging.RenderWarning exception) {
    if ((this.options != null) && (this.options.getWarningCallback() != null)) {
      if (com.aspose.slides.internal.runtime.TypeHelper.is(exception,
          com.aspose.slides.internal.imaging.BrushDataWarning.class)) {
        (new com.aspose.slides.internal.colorparser.WarningInfo("Brush data cannot be rendered",
            1)).sendWarning(this.options.getWarningCallback());
      } else {
        (new com.aspose.slides.internal.colorparser.WarningInfo(exception.getMessage(), 99))
        	.sendWarning(this.options.getWarningCallback());
      }
    }
    // Returns true in every case, including when there are no options or no callback.
    return true;
  }
}
