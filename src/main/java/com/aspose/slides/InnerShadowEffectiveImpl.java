/*
 * Holds the resolved inner shadow values: blur radius, direction, distance and color. All numeric
 * values start as NaN. `inheritFrom` copies them from a base instance, then overrides each with
 * the raw value unless that value is NaN. The color is merged through a lazily created
 * `ColorResolver`. A shared default instance has zeros and the default color.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;
import java.awt.Color;

final class InnerShadowEffectiveImpl extends EffectiveDataBase<InnerShadow, InnerShadowEffectiveImpl>
    implements IInnerShadowEffectiveData {
  /**
   * Created on first use by `getColorFormat`, which other methods call rather than reading the
   * field.
   */
  private ColorResolver shadowColorHolder;

  @Override
  public final double getBlurRadius() {
    return blurRadius;
  }

  /**
   * NaN means unset until `inheritFrom` or `createDefault` assigns a value; `direction` and
   * `distance` follow the same rule.
   */
  private double blurRadius = Double.NaN;

  @Override
  public final float getDirection() {
    return direction;
  }

  private float direction = Float.NaN;

  @Override
  public final double getDistance() {
    return distance;
  }

  private double distance = Double.NaN;

  @Override
  public final Color getShadowColor() {
    return ArgbColor.toJavaColor(getColorValue());
  }

  ArgbColor getColorValue() {
    return getColorFormat().getResolvedColor();
  }

  InnerShadowEffectiveImpl(InnerShadow rawData) {
    super(rawData, InnerShadow.class, InnerShadowEffectiveImpl.class);
  }

  /**
   * Built once when the class initializes.
   */
  static final InnerShadowEffectiveImpl defaultInstance = createDefault();

  static InnerShadowEffectiveImpl createDefault() {
    InnerShadowEffectiveImpl defaultInstance = new InnerShadowEffectiveImpl(null);
    // Color is applied to a fresh copy of the default color, and the numeric fields are then set
    // to 0 instead of NaN.
    defaultInstance.getColorFormat().applyTo(ArgbColor.getDefaultColor().copy());
    defaultInstance.blurRadius = 0;
    defaultInstance.distance = 0;
    defaultInstance.direction = 0;
    return defaultInstance;
  }

  @Override
  void inheritFrom(CellFormatBase rule, InnerShadow rawData) {
    // The base values are copied first, so any raw value left as NaN keeps the inherited one.
    InnerShadowEffectiveImpl baseRule = (InnerShadowEffectiveImpl) rule;
    blurRadius = baseRule.blurRadius;
    distance = baseRule.distance;
    direction = baseRule.direction;
    if (!ObjectHelper.areEqual(Double.valueOf(rawData.getBlurRadius()), Double.valueOf(Double.NaN))) {
      blurRadius = rawData.getBlurRadius();
    }
    if (!ObjectHelper.areEqual(Double.valueOf(rawData.getDistance()), Double.valueOf(Double.NaN))) {
      distance = rawData.getDistance();
    }
    if (!ObjectHelper.areEqual(Float.valueOf(rawData.getDirection()), Float.valueOf(Float.NaN))) {
      direction = rawData.getDirection();
    }
    // The color is inherited from the base rule's color format and overridden by the raw shadow
    // color.
    getColorFormat().inheritWithFormat(baseRule.getColorFormat(), (ColorFormat) rawData.getShadowColor());
  }

  @Override
  public PixelBuffer apply(PixelBuffer destination) {
    return destination;
  }

  @Override
  public void resolve(IBaseSlide inheritingSlide, ColorKey colorKey) {
    shadowColorHolder.resolve(inheritingSlide, colorKey);
  }

  @Override
  boolean isEqual(InnerShadowEffectiveImpl obj) {
    if (obj == null)
      return false;

    if (ObjectHelper.referenceEquals(this, obj))
      return true;

    // Primitive `==` is used here, so a NaN field makes two distinct instances compare unequal.
    return getBlurRadius() == obj.getBlurRadius() && getDistance() == obj.getDistance()
        && getDirection() == obj.getDirection() && getColorFormat().isSameAs(obj.getColorFormat());
  }

  /**
   * Creates the resolver on first call and returns the same instance after that.
   */
  final ColorResolver getColorFormat() {
    if (shadowColorHolder == null)
      shadowColorHolder = new ColorResolver();
    return shadowColorHolder;
  }

  @Override
  public String getSignature() {
    return StringHelper.concat(new Object[]{});
  }
}
