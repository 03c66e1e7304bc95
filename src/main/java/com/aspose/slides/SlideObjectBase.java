/*
 * Base for slide objects that holds the fill, line, effect, shadow, glow, reflection, soft edge
 * and 3-D data for the object, plus a link to its slide. The data fields are plain holders with no
 * checks, and most of them have only setters here.
 */
package com.aspose.slides;

import com.aspose.slides.internal.ppt.EffectData;
import com.aspose.slides.internal.ppt.FillData;
import com.aspose.slides.internal.ppt.GlowData;
import com.aspose.slides.internal.ppt.LineData;
import com.aspose.slides.internal.ppt.ReflectionData;
import com.aspose.slides.internal.ppt.ShadowData;
import com.aspose.slides.internal.ppt.SoftEdgeData;
import com.aspose.slides.internal.ppt.ThreeDData;

abstract class SlideObjectBase extends SlideItemBase
{
	private BaseSlide slide;
	private boolean visible;
	/**
	 * The arrays are kept exactly as passed in, without copying.
	 */
	private FillData[] fillFormats;
	private LineData lineFormat;
	private EffectData[] effectFormats;
	private ShadowData shadowFormat;
	private GlowData glowFormat;
	private ReflectionData reflectionFormat;
	private SoftEdgeData softEdgeFormat;
	private ThreeDData threeDFormat;

	SlideObjectBase()
	{
	}

	/**
	 * The id is not stored here but in the owning slide's SlideId, so setSlide must be called
	 * before getId or setId; otherwise slide is null and the call throws NullPointerException.
	 */
	public final long getId()
	{
		return slide.getSlideId().getValue();
	}
	public final void setId(long value)
	{
		slide.getSlideId().setValue(value);
	}

	public final boolean isVisible()
	{
		return visible;
	}

	public final void setFillFormats(FillData[] value)
	{
		fillFormats = value;
	}

	public final void setLineFormat(LineData value)
	{
		lineFormat = value;
	}

	public final void setEffectFormats(EffectData[] value)
	{
		effectFormats = value;
	}

	public final ShadowData getShadowFormat()
	{
		return shadowFormat;
	}
	public final void setShadowFormat(ShadowData value)
	{
		shadowFormat = value;
	}

	public final void setGlowFormat(GlowData value)
	{
		glowFormat = value;
	}

	public final void setReflectionFormat(ReflectionData value)
	{
		reflectionFormat = value;
	}

	public final void setSoftEdgeFormat(SoftEdgeData value)
	{
		softEdgeFormat = value;
	}

	public final ThreeDData getThreeDFormat()
	{
		return threeDFormat;
	}
	public final void setThreeDFormat(ThreeDData value)
	{
		threeDFormat = value;
	}

	final void setSlide(BaseSlide value)
	{
		this.slide = value;
	}
}
