/*
 * Builds renderer boxes for math elements and acts as the shared context those renderers query for
 * font size, text measurement and format lookup. createRenderer copies the caller's ScriptState
 * and picks a renderer class by the element's runtime type. It applies fraction shrinking to that
 * copy and calls initialize on the result before returning it. The static measurable checks walk
 * an element tree recursively and accept it only if every element is of a known kind and its
 * delimiter, operator or accent characters pass MeasurableChars. measureText and resolveFormat
 * route to the delegates given at construction, with fallbacks when those yield nothing.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class MathRendererFactory implements MathContext
{
	/**
	 * Settings are given once at construction and read by renderers through this context;
	 * presentation is the one field not set by the constructor.
	 */
	public final float fontSize;
	public final com.aspose.slides.internal.delegates.Func<PortionFormat,
			com.aspose.slides.internal.drawing.TextFormat> portionFormatResolver;
	public final com.aspose.slides.internal.delegates.Func<String,
			com.aspose.slides.internal.font.FontFamily> fontFamilies;
	public final TextMeasurer measurer;
	public final boolean inline;
	public Presentation presentation;
	public final MathParagraph paragraph;

	MathRendererFactory(MathParagraph paragraph, float fontSize,
			com.aspose.slides.internal.delegates.Func<String, com.aspose.slides.internal.font.FontFamily> fontFamilies,
			com.aspose.slides.internal.delegates.Func<PortionFormat,
					com.aspose.slides.internal.drawing.TextFormat> portionFormatResolver,
			TextMeasurer measurer, boolean inline)
	{
		this.paragraph = paragraph;
		this.fontSize = fontSize;
		this.portionFormatResolver = portionFormatResolver;
		this.fontFamilies = fontFamilies;
		this.measurer = measurer;
		this.inline = inline;
	}

	@Override
	public final MathRendererFactory getSelf()
	{
		return this;
	}

	public final MathStyle getDefaultStyle()
	{
		return MathDefaults.defaultStyle;
	}

	public final MathBox2 createRenderer(IMathElement element, MathContext parent,
			ScriptState scriptState)
	{
		// A parent is required; null throws ArgumentNullException before any renderer is built.
		if (parent == null)
		{
			throw new com.aspose.slides.exceptions.ArgumentNullException("parent");
		}

		// The state is copied before dispatch, so changes made while choosing a renderer, such as
		// fraction scaling, never reach the caller's ScriptState. initialize runs only once
		// construction has finished.
		MathBox2 res = createRendererFor(element, parent, scriptState.copy());
		res.initialize();
		return res;
	}

	/**
	 * Flag exposed through isMeasuring and setMeasuring; nothing else in this class changes it.
	 */
	private boolean measuring;

	final boolean isMeasuring()
	{
		return measuring;
	}

	final void setMeasuring(boolean value)
	{
		measuring = value;
	}

	private MathBox2 createRendererFor(IMathElement element, MathContext parent,
										ScriptState scriptState)
	{
		// Checks run in order and the first matching type wins. A null element gets an
		// EmptyRenderer, and an element kind not listed throws NotImplementedException.
		if (element == null)
		{
			return (new EmptyRenderer(parent));
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathBlock.class))
		{
			return (new MathBlockLayout((MathBlock) element, parent,
					scriptState.copy()));
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathematicalText.class))
		{
			return (new MathRunPortion((MathematicalText) element, parent,
					scriptState.copy(), null));
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathFraction.class))
		{
			// Fractions outside display style are shrunk once
			if (!paragraph.isDisplayStyle() && !scriptState.scaled)
			{
				// For example, a scale of 1.0 becomes 0.772, shrink is set to 0.9 and offset to 1.
				// These changes go to the copy made in createRenderer, which is copied again into
				// the chosen renderer.
				scriptState.scale *= .772f;
				scriptState.scaled = true;
				scriptState.shrink = .9f;
				scriptState.offset = 1;
			}

			MathFraction element_ = (MathFraction) element;
			// Type 2 gets FractionMathLayout, type 3 gets LinearFractionRenderer, and every other
			// type gets SubstitutableElement.
			switch (element_.getFractionType())
			{
				case 2:
				{
					return (new FractionMathLayout(element_, parent,
							scriptState.copy()));
				}
				case 3:
				{
					return (new LinearFractionRenderer(element_, parent,
							scriptState.copy()));
				}
				default:
				{
					return (new SubstitutableElement(element_, parent, scriptState.copy()));
				}
			}
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathLeftSubSuperscriptElement.class))
		{
			return (new MathSubSuperscriptLayout((MathLeftSubSuperscriptElement) element,
					parent, scriptState.copy()));
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathRightSubSuperscriptElement.class))
		{
			return (new MathSubSuperscriptLayout((MathRightSubSuperscriptElement) element,
					parent, scriptState.copy()));
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathSubscriptElement.class))
		{
			return (new MathScriptBox((MathSubscriptElement) element, parent,
					scriptState.copy()));
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathSuperscriptElement.class))
		{
			return (new MathScriptBox((MathSuperscriptElement) element, parent,
					scriptState.copy()));
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathRadical.class))
		{
			return (new RadicalPortion((MathRadical) element, parent, scriptState
					.copy()));
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathFunction.class))
		{
			return (new FractionElement((MathFunction) element, parent,
					scriptState.copy()));
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathDelimiter.class))
		{
			return (new MathTextElement2((MathDelimiter) element, parent,
					scriptState.copy()));
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathArray.class))
		{
			return (new MathArrayLayout((MathArray) element, parent, scriptState
					.copy()));
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathMatrix.class))
		{
			return (new MatrixRenderer((MathMatrix) element, parent,
					scriptState.copy()));
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathLimit.class))
		{
			return (new LimitRenderer((MathLimit) element, parent,
					scriptState.copy()));
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathNaryOperator.class))
		{
			return (new NaryOperatorRenderer((MathNaryOperator) element, parent,
					scriptState.copy()));
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathAccent.class))
		{
			return (new AccentRenderer((MathAccent) element, parent,
					scriptState.copy()));
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathBar.class))
		{
			return (new MathBarLayout((MathBar) element, parent, scriptState
					.copy()));
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathBox.class))
		{
			return (new BoxRenderer((MathBox) element, parent, scriptState
					.copy()));
		}
		else
		{
			throw new com.aspose.slides.exceptions.NotImplementedException();
		}
	}

	public static boolean isParagraphMeasurable(IMathParagraph paragraph)
	{
		// Every block must pass and the first failure returns false at once; an empty paragraph
		// counts as measurable. Each item is cast to MathBlock.
		Iterator iterator = paragraph.iterator();
		try
		{
			while (iterator.hasNext())
			{
				MathBlock block = (MathBlock) iterator.next();
				if (!isElementMeasurable(block))
				{
					return false;
				}
			}
			return true;
		}
		finally
		{
			if (com.aspose.slides.internal.runtime.TypeHelper.isOfType(iterator,
					IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	final FontInfo newDimension(float value)
	{
		return new FontInfo(value);
	}

	public static boolean isElementMeasurable(IMathElement element)
	{
		// Text is always measurable. Delimiters, n-ary operators and accents also need each of
		// their characters accepted by MeasurableChars, and the listed container kinds depend only
		// on their children. Any other kind fails. The check is recursive, so a fraction holding a
		// delimiter with an unmeasurable separator fails as a whole.
		if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathematicalText.class))
		{
			return true;
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathDelimiter.class))
		{
			MathDelimiter delimiter = (MathDelimiter) element;
			return MeasurableChars.isMeasurable(delimiter.getSeparatorCharacter())
					&& MeasurableChars.isMeasurable(delimiter.getBeginningCharacter())
					&& MeasurableChars.isMeasurable(delimiter.getEndingCharacter())
					&& areChildrenMeasurable(element);
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathNaryOperator.class))
		{
			return MeasurableChars
					.isMeasurable(((MathNaryOperator) element).getOperator())
					&& areChildrenMeasurable(element);
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathAccent.class))
		{
			return MeasurableChars.isMeasurable(((MathAccent) element).getCharacter())
					&& areChildrenMeasurable(element);
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathBlock.class) || com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
				MathFraction.class)
				|| com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
						BaseScript.class)
				|| com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
						MathRadical.class)
				|| com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
						MathFunction.class)
				|| com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
						MathArray.class)
				|| com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
						MathMatrix.class)
				|| com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
						MathLimit.class)
				|| com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
						MathBar.class)
				|| com.aspose.slides.internal.runtime.TypeHelper.isInstance(element,
						MathBox.class))
		{
			return areChildrenMeasurable(element);
		}
		else
		{
			return false;
		}
	}

	private static boolean areChildrenMeasurable(IMathElement element)
	{
		// An element with no children passes; the first child that fails ends the scan.
		for (IMathElement child : element.getChildren())
		{
			if (!isElementMeasurable(child))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Delegate type for the measurer passed to the constructor, which may be null.
	 */
	abstract static class TextMeasurer extends com.aspose.slides.ms.System.Delegate
	{
		public abstract com.aspose.slides.internal.drawing.Font measureText(
				MathematicalText run, byte scriptType, float fontSize);
	}

	final com.aspose.slides.internal.drawing.Font measureText(
			MathematicalText run, byte scriptType, float fontSize)
	{
		// Without a measurer, the run and script type are ignored, and a font is created from the
		// chart theme's font name at the given size with style 0.
		if (measurer != null)
		{
			return (measurer.measureText(run, scriptType, fontSize));
		}
		else
		{
			return (com.aspose.slides.internal.drawing.Font.create(
					ChartTheme.getInstance().getFontName(), fontSize, 0));
		}
	}

	final boolean resolveFormat(FormattedRun run, MathBox2 owner,
			com.aspose.slides.internal.drawing.TextFormat[] resultFormat)
	{
		// The run's own portion format wins and is converted by the resolver. Failing that, a
		// MathRunPortion owner supplies its format. Otherwise the slot is set to null and false is
		// returned. resultFormat acts as an out parameter, so it needs at least one element.
		PortionFormat format = (PortionFormat) run.getControlCharacterProperties()
				.getFormat();
		if (format != null)
		{
			resultFormat[0] = portionFormatResolver.invoke(format);
			return true;
		}
		else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(owner,
				MathRunPortion.class))
		{
			resultFormat[0] = com.aspose.slides.internal.runtime.TypeHelper.cast(owner,
					MathRunPortion.class).getPortionFormat();
			return true;
		}
		else
		{
			resultFormat[0] = null;
			return false;
		}
	}
}
