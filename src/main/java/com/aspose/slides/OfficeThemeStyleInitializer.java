/*
 * Resets a format scheme to the "Office" styles. Each of the four style lists (fill, line, effect
 * and background fill) is cleared first and then refilled with exactly three entries. The position
 * of each entry in its list is therefore fixed by the order of `addEmpty` calls. Every scheme
 * color reference uses index 12, and styles differ only in their color transforms, gradient
 * settings, widths and shadow values.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;

class OfficeThemeStyleInitializer {
  /**
   * Fills the scheme with the fill, line, effect and background fill styles of
   * the "Office" format scheme.
   * 
   * @param scheme - style scheme
   */
  static void applyOfficeStyles(FormatScheme scheme) {
    // The name is set before any list is touched.
    scheme.setName("Office");

    // initialize fill style list
    FillFormatCollection fillStyles = (FillFormatCollection) scheme.getFillStyles();
    // Clearing first means the three styles added below occupy the first three positions, whatever
    // the list held before.
    fillStyles.removeAll();

    // fill style #1
    FillFormat fillStyle1 = (FillFormat) fillStyles.addEmpty();
    // Fill type 1 is paired here with a solid fill color.
    fillStyle1.setFillType((byte) 1);
    // Scheme color index 12 is used by every scheme color reference in this method.
    fillStyle1.getSolidFillColor().setSchemeColor(12);

    // fill style #2
    FillFormat fillStyle2 = (FillFormat) fillStyles.addEmpty();
    // Fill type 2 is paired with gradient settings and stops.
    fillStyle2.setFillType((byte) 2);
    fillStyle2.setRotateWithShape((byte) 1);
    fillStyle2.getGradientFormat().setGradientShape((byte) 0);
    fillStyle2.getGradientFormat().setLinearGradientAngle(270.0F);
    fillStyle2.getGradientFormat().setLinearGradientScaled((byte) 1);
    // Stop positions run from 0 to 1 (0, 0.35, 1). Each stop gets two color transforms, added in
    // order.
    IGradientStop gs1 = fillStyle2.getGradientFormat().getGradientStops().addSchemeColor(0.0F, 12); // position and fill color
    gs1.getColor().getColorTransform().add(0, 0.5F);
    gs1.getColor().getColorTransform().add(13, 3.0F);
    IGradientStop gs2 = fillStyle2.getGradientFormat().getGradientStops().addSchemeColor(0.35F, 12);
    gs2.getColor().getColorTransform().add(0, 0.37F);
    gs2.getColor().getColorTransform().add(13, 3.0F);
    IGradientStop gs3 = fillStyle2.getGradientFormat().getGradientStops().addSchemeColor(1.0F, 12);
    gs3.getColor().getColorTransform().add(0, 0.15F);
    gs3.getColor().getColorTransform().add(13, 3.5F);

    // fill style #3
    FillFormat fillStyle3 = (FillFormat) fillStyles.addEmpty();
    fillStyle3.setFillType((byte) 2);
    fillStyle3.setRotateWithShape((byte) 1);
    fillStyle3.getGradientFormat().setGradientShape((byte) 0);
    fillStyle3.getGradientFormat().setLinearGradientAngle(270.0F);
    // Differs from fill style #2 in this scaled flag, its stop positions (0, 0.8, 1) and the
    // transform kinds used.
    fillStyle3.getGradientFormat().setLinearGradientScaled((byte) 0);
    IGradientStop gs4 = fillStyle3.getGradientFormat().getGradientStops().addSchemeColor(0.0F, 12); // position and fill color
    gs4.getColor().getColorTransform().add(1, 0.51F);
    gs4.getColor().getColorTransform().add(13, 1.3F);
    IGradientStop gs5 = fillStyle3.getGradientFormat().getGradientStops().addSchemeColor(0.8F, 12);
    gs5.getColor().getColorTransform().add(1, 0.93F);
    gs5.getColor().getColorTransform().add(13, 1.3F);
    IGradientStop gs6 = fillStyle3.getGradientFormat().getGradientStops().addSchemeColor(1.0F, 12);
    gs6.getColor().getColorTransform().add(1, 0.94F);
    gs6.getColor().getColorTransform().add(13, 1.35F);

    // initialize line style list
    LineFormatCollection lineStyles = (LineFormatCollection) scheme.getLineStyles();
    // The line list is cleared the same way and refilled with three solid lines.
    lineStyles.removeAll();
    ILineFormat lineStyle1 = lineStyles.addEmpty();
    lineStyle1.getFillFormat().setFillType((byte) 1);
    IColorFormat lls1 = lineStyle1.getFillFormat().getSolidFillColor();
    lls1.setSchemeColor(12);
    // Only the first line style carries color transforms.
    lls1.getColorTransform().add(1, 0.95F);
    lls1.getColorTransform().add(13, 1.05F);
    lineStyle1.setDashStyle((byte) 0);
    // Line widths increase across the three styles: 0.75, 2 and 3.
    lineStyle1.setWidth(0.75);
    lineStyle1.setCapStyle((byte) 2);
    lineStyle1.setStyle((byte) 0);
    lineStyle1.setAlignment((byte) 0);
    ILineFormat lineStyle2 = lineStyles.addEmpty();
    lineStyle2.getFillFormat().setFillType((byte) 1);
    lineStyle2.getFillFormat().getSolidFillColor().setSchemeColor(12);
    lineStyle2.setDashStyle((byte) 0);
    lineStyle2.setWidth(2.0);
    lineStyle2.setCapStyle((byte) 2);
    lineStyle2.setStyle((byte) 0);
    lineStyle2.setAlignment((byte) 0);
    ILineFormat lineStyle3 = lineStyles.addEmpty();
    lineStyle3.getFillFormat().setFillType((byte) 1);
    lineStyle3.getFillFormat().getSolidFillColor().setSchemeColor(12);
    lineStyle3.setDashStyle((byte) 0);
    lineStyle3.setWidth(3.0);
    lineStyle3.setCapStyle((byte) 2);
    lineStyle3.setStyle((byte) 0);
    lineStyle3.setAlignment((byte) 0);

    // initialize effect style list
    EffectStyleCollection effectStyles = (EffectStyleCollection) scheme.getEffectStyles();
    effectStyles.removeAll();
    IEffectStyle effectStyle1 = effectStyles.addEmpty();
    // The outer shadow is enabled on the effect format before it is fetched and configured.
    effectStyle1.getEffectFormat().enableOuterShadowEffect();
    IOuterShadow oes1 = effectStyle1.getEffectFormat().getOuterShadowEffect();
    oes1.setBlurRadius(3.1496062992125986);
    oes1.setDirection(90.0F);
    oes1.setDistance(1.5748031496062993);
    oes1.setRotateShadowWithShape(false);
    ((ColorFormat) oes1.getShadowColor()).setArgbColor(new ArgbColor());
    oes1.getShadowColor().getColorTransform().clear();
    oes1.getShadowColor().getColorTransform().add(5, 0.38F);

    IEffectStyle effectStyle2 = effectStyles.addEmpty();
    effectStyle2.getEffectFormat().enableOuterShadowEffect();
    IOuterShadow oes2 = effectStyle2.getEffectFormat().getOuterShadowEffect();
    oes2.setBlurRadius(3.1496062992125986);
    oes2.setDirection(90.0F);
    // Styles #2 and #3 share this distance and the 0.35 transform value; style #1 uses a smaller
    // distance and 0.38.
    oes2.setDistance(1.811023622047244);
    oes2.setRotateShadowWithShape(false);
    ((ColorFormat) oes2.getShadowColor()).setArgbColor(new ArgbColor());
    oes2.getShadowColor().getColorTransform().clear();
    oes2.getShadowColor().getColorTransform().add(5, 0.35F);

    IEffectStyle effectStyle3 = effectStyles.addEmpty();
    effectStyle3.getEffectFormat().enableOuterShadowEffect();
    IOuterShadow oes3 = effectStyle3.getEffectFormat().getOuterShadowEffect();
    oes3.setBlurRadius(3.1496062992125986);
    oes3.setDirection(90.0F);
    oes3.setDistance(1.811023622047244);
    oes3.setRotateShadowWithShape(false);
    ((ColorFormat) oes3.getShadowColor()).setArgbColor(new ArgbColor());
    oes3.getShadowColor().getColorTransform().clear();
    oes3.getShadowColor().getColorTransform().add(5, 0.35F);
    // Only the third effect style gets camera, light rig and top bevel settings.
    effectStyle3.getThreeDFormat().getCamera().setCameraType(46);
    effectStyle3.getThreeDFormat().getCamera().setRotation(0.0F, 0.0F, 0.0F);
    effectStyle3.getThreeDFormat().getLightRig().setDirection(1);
    effectStyle3.getThreeDFormat().getLightRig().setLightType(25);
    effectStyle3.getThreeDFormat().getLightRig().setRotation(0.0F, 0.0F, 20.0F);
    effectStyle3.getThreeDFormat().getBevelTop().setBevelType(2);
    effectStyle3.getThreeDFormat().getBevelTop().setWidth(5.0);
    effectStyle3.getThreeDFormat().getBevelTop().setHeight(2.0);

    // initialize background fill style list
    FillFormatCollection bgFillStyles = (FillFormatCollection) scheme.getBackgroundFillStyles();
    // Background fill styles are cleared and refilled in the same three-entry pattern as the fill
    // styles.
    bgFillStyles.removeAll();

    // background fill style #1
    FillFormat bgFillStyle1 = (FillFormat) bgFillStyles.addEmpty();
    bgFillStyle1.setFillType((byte) 1);
    bgFillStyle1.getSolidFillColor().setSchemeColor(12);

    // background fill style #2
    FillFormat bgFillStyle2 = (FillFormat) bgFillStyles.addEmpty();
    bgFillStyle2.setFillType((byte) 2);
    bgFillStyle2.setRotateWithShape((byte) 1);
    // Background gradients use shape code 2 with a fill-to rectangle, unlike the shape 0 linear
    // gradients above.
    bgFillStyle2.getGradientFormat().setGradientShape((byte) 2);
    ((GradientFormat) bgFillStyle2.getGradientFormat()).setFillToRect(0.5F, -0.8F, 0.0F, 0.0F);
    IGradientStop bgGs1 = bgFillStyle2.getGradientFormat().getGradientStops().addSchemeColor(0.0F, 12); // position and fill color
    bgGs1.getColor().getColorTransform().add(0, 0.4F);
    bgGs1.getColor().getColorTransform().add(13, 3.5F);
    IGradientStop bgGs2 = bgFillStyle2.getGradientFormat().getGradientStops().addSchemeColor(0.4F, 12);
    bgGs2.getColor().getColorTransform().add(0, 0.45F);
    // This middle stop is the only one with three transforms.
    bgGs2.getColor().getColorTransform().add(1, 0.99F);
    bgGs2.getColor().getColorTransform().add(13, 3.5F);
    IGradientStop bgGs3 = bgFillStyle2.getGradientFormat().getGradientStops().addSchemeColor(1.0F, 12);
    bgGs3.getColor().getColorTransform().add(1, 0.2F);
    bgGs3.getColor().getColorTransform().add(13, 2.55F);

    // background fill style #3
    FillFormat bgFillStyle3 = (FillFormat) bgFillStyles.addEmpty();
    bgFillStyle3.setFillType((byte) 2);
    bgFillStyle3.setRotateWithShape((byte) 1);
    bgFillStyle3.getGradientFormat().setGradientShape((byte) 2);
    ((GradientFormat) bgFillStyle3.getGradientFormat()).setFillToRect(0.5F, 0.5F, 0.0F, 0.0F);
    IGradientStop bgGs4 = bgFillStyle3.getGradientFormat().getGradientStops().addSchemeColor(0.0F, 12); // position and fill color
    bgGs4.getColor().getColorTransform().add(0, 0.8F);
    bgGs4.getColor().getColorTransform().add(13, 3.0F);
    IGradientStop bgGs5 = bgFillStyle3.getGradientFormat().getGradientStops().addSchemeColor(1.0F, 12);
    bgGs5.getColor().getColorTransform().add(1, 0.3F);
    bgGs5.getColor().getColorTransform().add(13, 2.0F);
  }
}
