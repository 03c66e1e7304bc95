/*
 * Stores a hue shift plus saturation and luminance percentages and applies them to every pixel of
 * a buffer by converting each pixel to HSL, adjusting it and converting back. applyTransform
 * passes the three stored values to the static adjustHsl, and the effective-data view is built on
 * first request and then reused.
 */
package com.aspose.slides;

import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;

/**
 Represents color transform that changes hue, saturation and lightness of particular color. 
 */
public final class HSL extends ImageTransformOperation implements IHSL, ImageTransformable {
    /**
     Gets effective data of this HSL object.
     
     @return Effective data of this HSL object.
     */
	@Override
	public final IHSLEffectiveData getEffective() {
		return getEffectiveData();
	}
	
	/**
	 * Creates the effective data on the first call and returns that same instance on every later
	 * call.
	 */
	final HslEffectiveData getEffectiveData()	{
		if (effectiveData == null) {
			effectiveData = new HslEffectiveData(this);
		}
		return effectiveData;
	}
	
	private HslEffectiveData effectiveData;
	
	/**
	 Hue value, in degrees.
	 */
	private float hue;

	final float getHue()	{
		return hue;
	}
	
	/**
	 Saturation value, in percent.
	 */
	private float saturation;

	final float getSaturation()	{
		return saturation;
	}
	
	/**
	 Luminance value, in percent.
	 */
	private float luminance;

	final float getLuminance()	{
		return luminance;
	}
	
	HSL(float hue, float saturation, float luminance, ChartGroupParent parentImmediate) {
		super(parentImmediate);

		this.hue = hue;
		this.saturation = saturation;
		this.luminance = luminance;

		markChanged();
	}
	
	
	/**
	 * Walks the buffer four bytes per pixel, reading red from offset 2, green from 1 and blue from
	 * 0, and leaves the fourth byte unchanged. Saturation and luminance are multiplied by their
	 * percent over 100 and clamped to 0..1, so luminance 50 turns lightness 0.8 into 0.4, and
	 * saturation 150 turns 0.8 into 1.2, which is clamped to 1.
	 */
	static PixelBuffer adjustHsl(PixelBuffer buffer, float hslHue, float hslSaturation, float hslLuminance) {
	    float hMod = 0.0F;
	    float mLum = 0.0F;
	    float mSat = 0.0F;

	    float lumScale = hslLuminance / 100.0F;
	    float satScale = hslSaturation / 100.0F;

	    for (int i = 0; i < buffer.getPixels().length; i += 4) {
	        // One-element arrays act as out parameters that receive the results of rgbToHsl.
	        float[] refH = new float[] { hMod };
	        float[] refL = new float[] { mLum };
	        float[] refS = new float[] { mSat };
	        ColorFormat.rgbToHsl((float) (buffer.getPixels()[i + 2] & 0xFF) / 255, (float) (buffer.getPixels()[i + 1] & 0xFF) / 255, (float) (buffer.getPixels()[i] & 0xFF) / 255, refH, refS, refL);
	        hMod = refH[0];
	        mSat = refS[0];
	        mLum = refL[0];

	        // Java's remainder keeps the sign, so a hue of -390 adds -30; a pixel hue of 10 then
	        // gives -20, which the next step wraps to 340.
	        hMod += hslHue % 360.0F;
	        if (hMod < 0.0F) {
	            hMod += 360.0F;
	        }

        ColorComponents c = ColorFormat.hslToRgb(
			hMod,
			MathUtil.clamp(mSat * satScale, 0.0F, 1.0F),
			MathUtil.clamp(mLum * lumScale, 0.0F, 1.0F));
        

	       buffer.getPixels()[i + 2] = TypeHelper.toByte(Float.valueOf(c.red * 255.0f), 13);
	       buffer.getPixels()[i + 1] = TypeHelper.toByte(Float.valueOf(c.green * 255.0f), 13);
	       buffer.getPixels()[i    ] = TypeHelper.toByte(Float.valueOf(c.blue * 255.0f), 13);
	    }

	    return buffer;
	}

	@Override
	PixelBuffer applyTransform(PixelBuffer buffer, IBaseSlide slide)	{
		return adjustHsl(buffer, getHue(), getSaturation(), getLuminance());
	}
	
	@Override
	String describe(IBaseSlide slide, ColorComponents currentColor) {
		return StringHelper.concat(new Object[] { });
	}

    @Override
    public boolean equals(Object obj) {
        // Objects of another type compare unequal; two HSL objects match when hue, saturation and
        // luminance all agree under MathUtil.areEqual.
        HSL other = TypeHelper.asType(obj, HSL.class);
        if (other == null) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        return
            MathUtil.areEqual(hue, other.hue) &&
            MathUtil.areEqual(saturation, other.saturation) &&
            MathUtil.areEqual(luminance, other.luminance);
    }
	
	@Override
	public int hashCode()	{
		return super.hashCode();
	}
}
