/*
 * Holds a fill's type, its rotate-with-shape flag and its four sub-formats (solid color, gradient,
 * picture, pattern), with a change counter and a cached transparency flag. The setters, reset and
 * both copyFrom overloads bump the local version. getVersion adds the sub-formats' own versions to
 * it, so a change anywhere shows up as a new total. equals compares only the sub-format that
 * matches the current fill type.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.ms.System.Nullable;

final class FillFormatState
{
	private final ColorFormat colorFormat;
	private final GradientFormat gradientFormat;
	private final PictureFillFormat pictureFormat;
	private final PatternFormat patternFormat;

	private byte fillType;
	/**
	 * Starts at -1; copyFrom with effective data stores 1 or 0.
	 */
	private byte rotateWithShape;

	private long version;

	FillFormatState(ColorFormat colorFormat, PictureFillFormat pictureFormat, GradientFormat gradientFormat, PatternFormat patternFormat)
	{
		transparencyCache = new Nullable<Boolean>();

		this.colorFormat = colorFormat;
		this.pictureFormat = pictureFormat;
		this.gradientFormat = gradientFormat;
		this.patternFormat = patternFormat;

		fillType = FillType.NotDefined;
		rotateWithShape = -1;
	}

	public final byte getFillType()
	{
		return fillType;
	}

	public final void setFillType(byte value)
	{
		fillType = value;
		incrementVersion();

		// Clearing the cache makes the next isTransparent call recompute with the new fill type.
		this.transparencyCache = new com.aspose.slides.ms.System.Nullable<Boolean>();
	}

	public final IColorFormat getColor()
	{
		return this.colorFormat;
	}

	public final byte getRotateWithShape()
	{
		return rotateWithShape;
	}

	public final void setRotateWithShape(byte value)
	{
		rotateWithShape = value;
		incrementVersion();
	}

	private Nullable<Boolean> transparencyCache;
	/**
	 * Computed once and cached: true when the fill type is above Solid, or when it is Solid with a
	 * computed alpha other than 255. The cache is first set to false, so the conditional below
	 * always takes its computing branch.
	 */
	final boolean isTransparent()
	{
		if (!transparencyCache.hasValue())
		{
			transparencyCache = new Nullable<Boolean>(false);

			(transparencyCache.hasValue()?
					new Nullable<Boolean>(
						transparencyCache.getValueOrDefault(boolean.class) || getFillType() > FillType.Solid ||
						(getFillType() == FillType.Solid &&
							(((ColorFormat)getColor()).getComputedColor().getAlpha() & 0xff) != 255))
					:
					new Nullable<Boolean>()).copyTo(transparencyCache);
		}

		return transparencyCache.getValue();
	}

	final void reset()
	{
		// An undefined fill is left as it is, so resetting it does not bump the version.
		if (this.fillType == FillType.NotDefined)
		{
			return;
		}
		this.fillType = -1;
		this.colorFormat.reset();
		this.gradientFormat.reset();
		this.pictureFormat.reset();
		this.patternFormat.reset();
		this.rotateWithShape = -1;
		this.incrementVersion();
	}

	final void copyFrom(FillFormat other)
	{
		// Copying an undefined fill onto an undefined fill changes nothing and keeps the version.
		if ((this.fillType == FillType.NotDefined) && (other.getFillType() == FillType.NotDefined))
		{
			return;
		}
		this.fillType = other.getFillType();
		this.colorFormat.copyFrom(((ColorFormat)other.getSolidFillColor()));
		this.gradientFormat.copyFrom(((GradientFormat)other.getGradientFormat()));
		this.pictureFormat.copyFrom(((PictureFillFormat)other.getPictureFillFormat()));
		this.patternFormat.copyFrom(((PatternFormat)other.getPatternFormat()));
		this.rotateWithShape = other.getRotateWithShape();
		this.incrementVersion();
	}

	final void copyFrom(IFillFormatEffectiveData other)
	{
		this.fillType = other.getFillType();
		// NotDefined, Group and unknown types are rejected with ArgumentException; NoFill copies
		// only the type and the flag.
		switch (other.getFillType())
		{
			case FillType.NotDefined:
			case FillType.Group:
			{
				throw new ArgumentException();
			}
			case FillType.NoFill:
			{
				break;
			}
			case FillType.Solid:
			{
				// The source is cast to SolidFillFormat to reach its color data.
				this.colorFormat.setColorValue
					(((SolidFillFormat) other).getSolidFillColorData().getColorValue());
				break;
			}
			case FillType.Gradient:
			{
				this.gradientFormat.applyEffectiveData((other.getGradientFormat()));
				break;
			}
			case FillType.Pattern:
			{
				this.patternFormat.applyEffectiveData((other.getPatternFormat()));
				break;
			}
			case FillType.Picture:
			{
				this.pictureFormat.applyEffectiveData((other.getPictureFillFormat()));
				break;
			}
			default:
			{
				throw new ArgumentException();
			}

		} // switch

		this.rotateWithShape = (other.getRotateWithShape() ? (byte)1 : 0);
		this.incrementVersion();
	}

	final long getVersion()
	{
		// Each term is masked to 32 bits and the sum is kept modulo 2^32, so a local version of
		// 0xFFFFFFFF plus a color version of 2 gives 1.
		long value = version & 0xFFFFFFFFL;

		value = (value + (colorFormat.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
		value = (value + (gradientFormat.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
		value = (value + (pictureFormat.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
		value = (value + (patternFormat.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;

		return value & 0xFFFFFFFFL;
	}

	private void incrementVersion()
	{
		version += 1;
	}

	public final boolean isNotDefined()
	{
		return fillType == FillType.NotDefined;
	}

	@Override
	public boolean equals(Object obj)
	{
		IFillFormat source = com.aspose.slides.internal.runtime.TypeHelper.tryCast(obj, IFillFormat.class);
		if (source == null)
		{
			// Objects that are not fill formats fall back to Object equality.
			return super.equals(obj);
		}

		if (this.fillType != source.getFillType())
		{
			return false;
		}

		// Solid fills ignore rotateWithShape, and any other type not listed is equal by type
		// alone.
		switch (fillType)
		{
			case FillType.Solid: return this.colorFormat.equals(source.getSolidFillColor());
			case FillType.Gradient: return this.gradientFormat.equals(source.getGradientFormat()) &&
				this.rotateWithShape == source.getRotateWithShape();
			case FillType.Pattern: return this.patternFormat.equals(source.getPatternFormat()) &&
				this.rotateWithShape == source.getRotateWithShape();
			case FillType.Picture: return this.pictureFormat.equals(source.getPictureFillFormat()) &&
				this.rotateWithShape == source.getRotateWithShape();
			default: return true;

		} // switch
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	public String toString()
	{
		switch (this.fillType)
		{
			case FillType.NotDefined: return "FillFormat: NotDefined";
			case FillType.NoFill: return "FillFormat: NoFill";
			case FillType.Solid: return com.aspose.slides.ms.System.Strings.concat(new String[] {});
			case FillType.Gradient: return "FillFormat: Gradient";
			case FillType.Pattern: return "FillFormat: Pattern";
			case FillType.Picture: return "FillFormat: Picture";
			case FillType.Group: return "FillFormat: Group";
			default: throw new ArgumentOutOfRangeException();

		} // switch
	}

}
