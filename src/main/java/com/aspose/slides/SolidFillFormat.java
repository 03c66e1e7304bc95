/*
 * Holds a resolved fill: a fill-type code, a rotate-with-shape flag, and data for solid, gradient,
 * pattern and picture fills that is created on first use. Only the data matching the fill type can
 * be read. A fill is built in layers: applyEffective copies an inherited effective fill,
 * mergeFormat overlays what a FillFormat defines locally, and applyFormat then adds SmartArt and
 * AutoShape corrections. fromFormat chooses the inherited fill by the kind of component that owns
 * the format. applyToSlide resolves the active fill's colors against a slide.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.delegates.Function2;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.awt.Color;

final class SolidFillFormat extends EffectiveDataBase3 implements IFillFormatEffectiveData
{
	/**
	 * -1 means unset after init or reset. Codes 1 to 4 select solid, gradient, pattern and
	 * picture, as the getters check. Code 5 marks a fill taken from the inherited shape. Code 0 is
	 * used by the default theme and by hidden or empty SmartArt fills.
	 */
	byte fillType;
	/**
	 * -1 means unset. getRotateWithShape reports true only for 1.
	 */
	byte rotateWithShape;
	private boolean fromStyle;
	ColorResolver solidFill;
	private GradientFormatEffectiveDataImpl gradientFill;
	private PatternFillFormat patternFill;
	private PictureFillData pictureFill;
	/**
	 * Holds the inherited fill seen on the last updateFromShape call. Its version decides whether
	 * the next call must copy again.
	 */
	private SolidFillFormat previousEffective;

	SolidFillFormat(FillFormat fillFormat)
	{
		super(fillFormat);
		init();
	}
	SolidFillFormat(EffectiveSource effectiveSource)
	{
		super(effectiveSource);
		init();
	}
	private void init()
	{
		fillType = -1;
		rotateWithShape = -1;
		fromStyle = false;
	}

	/**
	 * Existing sub-data objects are reset in place rather than dropped. Pattern data has only its
	 * colors reset.
	 */
	final void reset()
	{
		fillType = -1;
		rotateWithShape = -1;
		if (solidFill != null)
		{
			solidFill.reset();
		}
		if (gradientFill != null)
		{
			gradientFill.reset();
		}
		if (patternFill != null)
		{
			patternFill.resetColors();
		}
		if (pictureFill != null)
		{
			pictureFill.reset();
		}
		fromStyle = false;
	}

	@Override
	public final byte getFillType()
	{
		return fillType;
	}

	@Override
	public final Color getSolidFillColor()
	{
		return com.aspose.slides.internal.drawing.ArgbColor.toAwtColor(getSolidFillColorData());
	}

	/**
	 * Fill type must be 1, otherwise this throws InvalidOperationException. The gradient, pattern
	 * and picture getters below guard types 2, 3 and 4 the same way.
	 */
	com.aspose.slides.internal.drawing.ArgbColor getSolidFillColorData()
	{
		if (getFillType() == 1)
		{
			return solidFill.getColor();
		}

		throw (new InvalidOperationException(StringHelper.concat(new String[]{})));
	}

	@Override
	public final IGradientFormatEffectiveData getGradientFormat()
	{
		if (getFillType() == 2)
		{
			return gradientFill;
		}

		throw (new InvalidOperationException(StringHelper.concat(new String[]{})));
	}

	@Override
	public final IPatternFormatEffectiveData getPatternFormat()
	{
		if (getFillType() == 3)
		{
			return patternFill;
		}

		throw (new InvalidOperationException(StringHelper.concat(new String[]{})));
	}

	@Override
	public final IPictureFillFormatEffectiveData getPictureFillFormat()
	{
		if (getFillType() == 4)
		{
			return pictureFill;
		}

		throw (new InvalidOperationException(StringHelper.concat(new String[]{})));
	}

	@Override
	public final boolean getRotateWithShape()
	{
		return rotateWithShape == 1;
	}

	final boolean isFromStyle()
	{
		return fromStyle;
	}

	/**
	 * Each of these accessors creates its object on the first call and returns the same object
	 * afterwards.
	 */
	final ColorResolver getSolidFillData()
	{
		if (solidFill == null)
		{
			solidFill = new ColorResolver();
		}
		return solidFill;
	}
	final GradientFormatEffectiveDataImpl getGradientFillData()
	{
		if (gradientFill == null)
		{
			gradientFill = new GradientFormatEffectiveDataImpl();
		}
		return gradientFill;
	}
	final PatternFillFormat getPatternFillData()
	{
		if (patternFill == null)
		{
			patternFill = new PatternFillFormat();
		}
		return patternFill;
	}
	final PictureFillData getPictureFillData()
	{
		if (pictureFill == null)
		{
			pictureFill = new PictureFillData(this);
		}
		return pictureFill;
	}

	/**
	 * Only copies when the source is itself a solid fill; other sources leave this unchanged.
	 */
	final void applySolidColor(FillFormat source)
	{
		if (source.getFillType() == 1)
		{
			getSolidFillData().setColorFormat((ColorFormat)source.getSolidFillColor());
		}
	}

	/**
	 * Type 0 with rotate 1. Every kind of sub-data is created with default colors, so later copies
	 * find them present.
	 */
	static SolidFillFormat createDefaultTheme()
	{
		SolidFillFormat solidFillFormat = new SolidFillFormat((FillFormat)null);
		solidFillFormat.fillType = 0;
		solidFillFormat.rotateWithShape = 1;
		solidFillFormat.getSolidFillData().applyTo(com.aspose.slides.internal.drawing.ArgbColor.getDefaultForeColor().toColorValue());
		solidFillFormat.getPatternFillData().foreColor.applyTo(com.aspose.slides.internal.drawing.ArgbColor.getDefaultForeColor().toColorValue());
		solidFillFormat.getPatternFillData().backColor.applyTo(com.aspose.slides.internal.drawing.ArgbColor.getDefaultBackColor().toColorValue());
		solidFillFormat.getGradientFillData().gradientShape = 0;
		solidFillFormat.getPictureFillData();
		return solidFillFormat;
	}

	/**
	 * Differs from createSolidFull only in the solid color: the default fore color instead of
	 * DEFAULT_FILL.
	 */
	static SolidFillFormat createSolidDefault()
	{
		SolidFillFormat solidFillFormat = new SolidFillFormat((FillFormat)null);
		solidFillFormat.fillType = 1;
		solidFillFormat.rotateWithShape = 0;
		solidFillFormat.getSolidFillData().applyTo(com.aspose.slides.internal.drawing.ArgbColor.getDefaultForeColor().toColorValue());
		solidFillFormat.getPatternFillData().foreColor.applyTo(com.aspose.slides.internal.drawing.ArgbColor.getDefaultForeColor().toColorValue());
		solidFillFormat.getPatternFillData().backColor.applyTo(com.aspose.slides.internal.drawing.ArgbColor.getDefaultBackColor().toColorValue());
		solidFillFormat.getGradientFillData().gradientShape = 0;
		solidFillFormat.getPictureFillData();
		return solidFillFormat;
	}

	static SolidFillFormat createSolidFull()
	{
		SolidFillFormat solidFillFormat = new SolidFillFormat((FillFormat)null);
		solidFillFormat.fillType = 1;
		solidFillFormat.rotateWithShape = 0;
		solidFillFormat.getSolidFillData().applyTo(com.aspose.slides.internal.drawing.ArgbColor.DEFAULT_FILL.toColorValue());
		solidFillFormat.getPatternFillData().foreColor.applyTo(com.aspose.slides.internal.drawing.ArgbColor.getDefaultForeColor().toColorValue());
		solidFillFormat.getPatternFillData().backColor.applyTo(com.aspose.slides.internal.drawing.ArgbColor.getDefaultBackColor().toColorValue());
		solidFillFormat.getGradientFillData().gradientShape = 0;
		solidFillFormat.getPictureFillData();
		return solidFillFormat;
	}
	/**
	 * Same as createSolidFull except that pattern data is not created here.
	 */
	static SolidFillFormat createSolidFill()
	{
		SolidFillFormat solidFillFormat = new SolidFillFormat((FillFormat)null);
		solidFillFormat.fillType = 1;
		solidFillFormat.rotateWithShape = 0;
		solidFillFormat.getSolidFillData().applyTo(com.aspose.slides.internal.drawing.ArgbColor.DEFAULT_FILL.toColorValue());
		solidFillFormat.getGradientFillData().gradientShape = 0;
		solidFillFormat.getPictureFillData();
		return solidFillFormat;
	}
	/**
	 * A styled geometry shape takes the theme's fill style at the style's index. Another shape
	 * takes its base placeholder's effective fill. A cell, a portion or any other owner is handled
	 * by the branches below, and every unmatched case returns EMPTY.
	 */
	static SolidFillFormat fromFormat(FillFormat fillFormat)
	{
		IPresentationComponent component = fillFormat.getParent_IPresentationComponent();

		if (TypeHelper.is(component, Shape.class))
		{
			Shape s = (Shape)component;
			if (TypeHelper.is(s, GeometryShape.class) && ((GeometryShape)s).getShapeStyle() != null)
			{
				IShapeStyle style = ((GeometryShape)s).getShapeStyle();
				EffectiveTheme theme = (EffectiveTheme)findThemeable((IThemedComponent)fillFormat).createThemeEffective();
				if (theme != null)
				{
					SolidFillFormat fillData = theme.getFillStyle(style.getFillStyleIndex());
					return fillData != null ? fillData : EMPTY;
				}
				return EMPTY;
			}

			Shape bShape = (Shape)s.getBasePlaceholder();
			return bShape != null ? ((FillFormat)bShape.getFillFormat()).getEffectiveData() : EMPTY;
		}

		if (TypeHelper.is(component, FormatScheme.class)
			|| TypeHelper.is(component, Background.class))
		{
			return EMPTY;
		}
		else if (TypeHelper.is(component, Cell.class))
		{
			Cell cell = (Cell)component;
			// A cell with a local fill override uses its own effective format. Otherwise it uses
			// the table style's default cell fill.
			return cell.getLocalFormat().getFillOverride() != null
				? cell.getFormatData().getEffectiveFormat().getFillEffective()
				: cell.getOwnerTable().getStyleData().getDefaultCellFormat().getFillEffective();
		}
		else if (TypeHelper.is(component, DetachedFillOwner.class))
		{
			return EMPTY;
		}
		else if (TypeHelper.is(component, Portion.class))
		{
			Portion portion = (Portion)component;
			// A portion inherits the default portion fill of its paragraph's effective format. A
			// detached portion gets EMPTY.
			return portion.getParentParagraph() != null
				? (SolidFillFormat)portion.getParentParagraph().getParagraphFormat().getEffective().getDefaultPortionFormat().getFillFormat()
				: EMPTY;
		}

		return EMPTY;
	}

	/**
	 * Applies only when the owner is a Shape and the fill type is 5. It then returns the inherited
	 * shape's effective fill, or EMPTY, and sets fromStyle as a side effect. Otherwise it returns
	 * null.
	 */
	private SolidFillFormat findShapeStyleFill()
	{
		Shape shape = TypeHelper.as(((FillFormat)getSource()).getParent_IPresentationComponent(), Shape.class);

		if (shape != null && getFillType() == 5)
		{
			SolidFillFormat effective = shape.getInheritedShape() != null ?
				((FillFormat)shape.getInheritedShape().getFillFormat()).getEffectiveData() : EMPTY;
			fromStyle = true;
			return effective;
		}
		return null;
	}

	@Override
	boolean updateFromShape(boolean force)
	{
		boolean modified = false;
		SolidFillFormat effective = findShapeStyleFill();
		if (effective != null
			&& (force
			|| previousEffective == null
			|| (effective.getVersion() & 0xFFFFFFFFL) != (previousEffective.getVersion() & 0xFFFFFFFFL)))
		{
			applyEffective((CellFormatBase)effective);
			modified = true;
		}
		// This is stored even when null, so a later non-null result always counts as changed.
		previousEffective = effective;
		return modified;
	}

	final void applyEffective(CellFormatBase s)
	{
		SolidFillFormat effective = (SolidFillFormat)s;
		copyFrom(effective);
		copyRotateWithShape(effective);
	}

	final void copyFrom(SolidFillFormat other)
	{
		// When other came from the shape style and this fill did not, only the type becomes 5 and
		// no data is copied. The data comes later through findShapeStyleFill.
		if (other.fromStyle && !fromStyle)
		{
			fillType = 5;
		}
		else
		{
			fillType = other.fillType;
			// Only the active kind of data is copied, and the other kinds keep what they held.
			switch (getFillType())
			{
				case 1:
					getSolidFillData().inheritFrom(other.getSolidFillData());
					break;
				case 2:
					getGradientFillData().copyEffective((CellFormatBase)other.getGradientFillData());
					break;
				case 3:
					getPatternFillData().assignFrom((CellFormatBase)other.getPatternFillData());
					break;
				case 4:
					getPictureFillData().assignFrom((CellFormatBase)other.getPictureFillData());
					break;
				default:
					break;
			}
		}
	}

	final void copyRotateWithShape(SolidFillFormat dummy)
	{
		rotateWithShape = dummy.rotateWithShape;
	}

	/**
	 * Order matters: the inherited fill first, then local overrides, then the SmartArt and
	 * AutoShape corrections. Each later step wins over the earlier ones.
	 */
	void applyFormat(CellFormatBase list, FillFormat format)
	{
		applyEffective(list);
		mergeFormat(format);

		IPresentationComponent component = format.getParent_IPresentationComponent();

		if (TypeHelper.is(component, SmartArtShape.class))
		{
			SmartArtShape sa = TypeHelper.as(component, SmartArtShape.class);
			if (sa.getLayoutData().getFillHints()
				.isHiddenFill()
				|| sa.getLayoutData().getFillHints()
				.isEmptyFill())
			{
				// A hidden or empty SmartArt fill forces type 0, even over a type set locally.
				fillType = 0;
			}
			if (format.getRotateWithShape() == -1
				&& (sa.getNodeInfo().getStyleData().getFillRef() == null))
			{
				rotateWithShape = 0;
			}
		}

		if ((TypeHelper.is(component, SmartArtShape.class) || TypeHelper.is(component, AutoShape.class))
			&& TypeHelper.as(component, GeometryShape.class).getGeometryInfo().getGeometryKind() == 0)
		{
			// With geometry kind 0 and gradient shape 3, the gradient becomes shape 2 with
			// direction 4.
			if (format.getFillType() == 2 && format.getGradientFormat() != null
				&& format.getGradientFormat().getGradientShape() == 3)
			{
				getGradientFillData().gradientShape = 2;
				getGradientFillData().gradientDirection = 4;
			}
		}
	}

	final void mergeFormat(FillFormat overriding)
	{
		// Type and rotate flag are taken only when the override sets a type. For example, an
		// override with type -1 and rotate 1 changes neither.
		if (overriding.getFillType() != -1)
		{
			fillType = overriding.getFillType();

			if (overriding.getRotateWithShape() != -1)
			{
				rotateWithShape = overriding.getRotateWithShape();
			}
		}

		// Data is merged only for the override's own type, and only when that part is defined.
		if (overriding.getFillType() == 1
			&& ((ColorFormat)overriding.getSolidFillColor()).isDefined())
		{
			getSolidFillData().setColorFormat((ColorFormat)overriding.getSolidFillColor());
		}
		else if (overriding.getFillType() == 2
			&& ((GradientFormat)overriding.getGradientFormat()).isDefined())
		{
			getGradientFillData().applyFormat((GradientFormat)overriding.getGradientFormat());
		}
		else if (overriding.getFillType() == 3
			&& ((PatternFormat)overriding.getPatternFormat()).isDefined())
		{
			getPatternFillData().applyFormat((PatternFormat)overriding.getPatternFormat());
		}
		else if (overriding.getFillType() == 4
			&& ((PictureFillFormat)overriding.getPictureFillFormat()).isDefined())
		{
			getPictureFillData().applyFormat((PictureFillFormat)overriding.getPictureFillFormat());
		}
	}

	/**
	 * Checks the same conditions applyFormat uses for its corrections, and returns true whenever
	 * one of them would apply. The two methods must change together.
	 */
	static boolean isSmartArtOverride(FillFormat format)
	{
		IPresentationComponent component = format.getParent_IPresentationComponent();
		if (TypeHelper.is(component, SmartArtShape.class))
		{
			SmartArtShape sa = TypeHelper.as(component, SmartArtShape.class);
			if (sa.getLayoutData().getFillHints().isHiddenFill()
				|| sa.getLayoutData().getFillHints().isEmptyFill())
			{
				return true;
			}
			if (format.getRotateWithShape() == -1
				&& (sa.getNodeInfo().getStyleData().getFillRef() == null))
			{
				return true;
			}
		}

		if ((TypeHelper.is(component, SmartArtShape.class) || TypeHelper.is(component, AutoShape.class))
			&& TypeHelper.as(component, GeometryShape.class).getGeometryInfo().getGeometryKind() == 0)
		{
			if (format.getFillType() == 2 && format.getGradientFormat() != null
				&& format.getGradientFormat().getGradientShape() == 3)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	void applyToSlide(IBaseSlide slide, ColorResolveContext context)
	{
		// Only the active kind of data is resolved against the slide.
		switch (getFillType())
		{
			case 1:
				getSolidFillData().resolve(slide, context);
				break;
			case 2:
				getGradientFillData().applyToSlide(slide, context);
				break;
			case 3:
				getPatternFillData().applySlideFormat(slide, context);
				break;
			case 4:
				getPictureFillData().applyToSlide(slide, context);
				break;
			default:
				break;
		}
	}

	boolean isEqualTo(SolidFillFormat other)
	{
		if (other == null)
		{
			return false;
		}
		else if (ObjectHelper.referenceEquals(this, other))
		{
			return true;
		}

		if (getFillType() != other.getFillType())
		{
			return false;
		}
		else if (isFromStyle() != other.isFromStyle())
		{
			return false;
		}

		// Solid fills ignore rotateWithShape. Gradient, pattern and picture fills compare it as
		// well. Any other type is equal once the type and fromStyle match, so two type-0 fills
		// with different rotate flags are equal.
		switch (getFillType())
		{
			case 1:
				return getSolidFillData().equals(other.getSolidFillData());
			case 2:
				return getGradientFillData().isEquivalentTo(other.getGradientFillData())
					&& rotateWithShape == other.rotateWithShape;
			case 3:
				return getPatternFillData().isSameAs(other.getPatternFillData())
					&& rotateWithShape == other.rotateWithShape;
			case 4:
				return getPictureFillData().isEquivalentTo(other.getPictureFillData())
					&& rotateWithShape == other.rotateWithShape;
			default:
				break;
		}
		return true;

	}
	/**
	 * copyOf is the factory passed to createEffectiveData. A result still marked type 5 is
	 * reported as null.
	 */
	static SolidFillFormat createEffective(FillFormat fillFormat)
	{
		SolidFillFormat fill = createEffectiveData(SolidFillFormat.class, fillFormat, new Function2<FillFormat, SolidFillFormat, SolidFillFormat>()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.FillFormatEffectiveData.CreateEmpty(Aspose.Slides.FillFormat,Aspose.Slides.FillFormatEffectiveData)";
			}

			@Override
			public SolidFillFormat call(FillFormat format, SolidFillFormat effectiveDataBase)
			{
				return SolidFillFormat.copyOf(format, effectiveDataBase);
			}

		});

		if (fill != null && fill.getFillType() == 5)
		{
			return null;
		}

		return fill;
	}
	/**
	 * A new fill bound to format starts from the given inherited effective fill.
	 */
	private static SolidFillFormat copyOf(FillFormat format, SolidFillFormat effectiveDataBase)
	{
		SolidFillFormat e = new SolidFillFormat(format);
		e.applyEffective((CellFormatBase)effectiveDataBase);
		return e;
	}

	@Override
	boolean equalsBase(EffectiveDataBase that)
	{
		return isEqualTo((SolidFillFormat)that);
	}
	@Override
	void applyBase(CellFormatBase that, Object source)
	{
		applyFormat(that, (FillFormat)source);
	}

	/**
	 * Built when the class is initialised and returned from several methods, so the same instance
	 * reaches many callers.
	 */
	static final SolidFillFormat EMPTY = createDefaultTheme();
}
