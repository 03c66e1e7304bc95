package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.xmlparser.m_CT_ManualLayout;

/// <summary>
/// Provides methods for converting manual layout data (focus point and size)
/// between the markup model (m_CT_ManualLayout) and internal
/// representation (FocusRect).
/// </summary>
class ManualLayoutConverter {
  /// <summary>
  /// Converts a manual layout definition to internal representation.
  /// </summary>
  /// <param name="layout">Manual layout definition.</param>
  /// <returns>Internal layout representation.</returns>
  public static FocusRect readManualLayout(m_CT_ManualLayout layout) {
    // Without a manual layout a zero focus point and full size are used.
    if (layout == null) {
      return new FocusRect(ColorSpaceUtil.EMPTY.copy(), ColorSpaceUtil.ONE.copy());
    }

    // Values are stored in percents, so divide by 100.
    ColorSpaceUtil focus = new ColorSpaceUtil(layout.getX() / 100.0F, layout.getY() / 100.0F);

    // The size is one minus the stored value, less the focus point.
    float sizeX = 1.0F - layout.getW() / 100.0F;
    float sizeY = 1.0F - layout.getH() / 100.0F;
    ColorSpaceUtil size = ColorSpaceUtil.subtract(new ColorSpaceUtil(sizeX, sizeY), focus).copy();
    return new FocusRect(focus.copy(), size.copy());
  }

  public static void writeManualLayoutLazy(FocusRect layout,
      Func<m_CT_ManualLayout> manualLayoutInit) {
    m_CT_ManualLayout manualLayout = manualLayoutInit.invoke();
    if (FillColorData.isManual(layout.copy())) {
      writeManualLayout(layout.copy(), manualLayout);
    }
  }

  /// <summary>
  /// Writes manual layout data to the markup model.
  /// </summary>
  /// <param name="layout">Layout rectangle in internal representation.</param>
  /// <param name="manualLayout">Manual layout markup object.</param>
  public static void writeManualLayout(FocusRect layout, m_CT_ManualLayout manualLayout) {
    // Reverse of the transformation used when reading; values are stored in percents.
    manualLayout.setX(layout.topLeft.x * 100.0F);
    manualLayout.setY(layout.topLeft.y * 100.0F);
    ColorSpaceUtil widthHeight = layout.getSize().copy();
    manualLayout.setW((1.0F - widthHeight.x) * 100.0F);
    manualLayout.setH((1.0F - widthHeight.y) * 100.0F);
  }
}
