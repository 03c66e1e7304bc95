package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.ByteHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.StringExtensions;

import java.util.Iterator;

class XamarinLabelObject implements IWpfObject
{
	private float left;
	public final float getLeft()
	{
		return this.left;
	}
	private void setLeft(float value)
	{
		this.left = value;
	}

	private float top;
	public final float getTop()
	{
		return this.top;
	}
	private void setTop(float value)
	{
		this.top = value;
	}

	private float width;
	public final float getWidth()
	{
		return this.width;
	}
	private void setWidth(float value)
	{
		this.width = value;
	}

	private float height;
	public final float getHeight()
	{
		return this.height;
	}
	private void setHeight(float value)
	{
		this.height = value;
	}

	private int alignment;
	public final int getAlignment()
	{
		return this.alignment;
	}
	private void setAlignment(int value)
	{
		this.alignment = value;
	}

	private List<TextPortionData> runs;
	public final List<TextPortionData> getRuns()
	{
		return this.runs;
	}
	private void setRuns(List<TextPortionData> value)
	{
		this.runs =  value;
	}

	private boolean bulleted;
	public final boolean isBulleted()
	{
		return this.bulleted;
	}
	private void setBulleted(boolean value)
	{
		this.bulleted =  value;
	}

	private String bulletText;
	private XamlOptions options;

	@Override
	public String toString()
	{
		return toXaml();
	}

	public XamarinLabelObject(IParagraph paragraph, XamlOptions options)
	{
		if (paragraph == null)
		{
			throw new NullParameterException(StringExtensions.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"XamarinLabelObject", "paragraph"}));
		}

		if (options == null)
		{
			throw new NullParameterException(StringExtensions.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"XamarinLabelObject", "options"}));
		}

		setLeft(0.0f);
		setTop(0.0f);
		this.bulletText = "&#x2022; ";

		setRuns(new List<TextPortionData>());
		this.options = options;

		loadParagraph(paragraph);
	}

	private void loadParagraph(IParagraph paragraph)
	{
		setAlignment(paragraph.getParagraphFormat().getAlignment());

		Bounds bounds = ((Paragraph)paragraph).getTextLayout().getBounds();
		if (bounds != null)
		{
			setLeft(ScaleHelper.calculateScaledSize(options, options.getOutputSize().getWidth(), ((SlideSize)paragraph.getPresentation().getSlideSize()).getSizeF().getWidth(), bounds.getX()));
			setLeft((float)MathUtils.round((double)getLeft(), 2));

			setTop(ScaleHelper.calculateScaledSize(options, options.getOutputSize().getWidth(), ((SlideSize)paragraph.getPresentation().getSlideSize()).getSizeF().getWidth(), bounds.getY()));
			setTop((float)MathUtils.round((double)getTop(), 2));

			setWidth(ScaleHelper.calculateScaledSize(options, options.getOutputSize().getWidth(), ((SlideSize)paragraph.getPresentation().getSlideSize()).getSizeF().getWidth(), bounds.getWidth()));
			setWidth((float)MathUtils.round((double)getWidth(), 2));

			setHeight(ScaleHelper.calculateScaledSize(options, options.getOutputSize().getWidth(), ((SlideSize)paragraph.getPresentation().getSlideSize()).getSizeF().getWidth(), bounds.getHeight()));
			setHeight((float)MathUtils.round((double)getHeight(), 2));
		}

		Iterator portions = paragraph.getPortions().iterator();
		try
		{
			while (portions.hasNext())
			{
				IPortion portion = (IPortion)portions.next();
				IPortionFormatEffectiveData effective = portion.getPortionFormat().getEffective();
				String text = escapeXml(portion.getText());
				ArgbColor foregroundColor = effective.getFillFormat().getFillType() == 1/*solid*/
						? ((SolidFillFormat)effective.getFillFormat()).getSolidArgbColor().copy()
						: ArgbColor.Empty.copy();
				ArgbColor backgroundColor = ((DefaultPortionFormat)effective).getBackgroundArgbColor().copy();
				float fontSize = TypeHelper.toFloat(Float.valueOf(ScaleHelper.calculateScaledSize(options, options.getOutputSize().getWidth(), ((SlideSize)paragraph.getPresentation().getSlideSize()).getSizeF().getWidth(), effective.getFontHeight())), 13);

				String fontFamily = effective.getLatinFont() != null ? effective.getLatinFont().getFontName() : StringExtensions.Empty;

				boolean fontUnderline = effective.getFontUnderline() != 0 && effective.getFontUnderline() != -1;
				if ((effective.getHyperlinkClick() != null) && (effective.getHyperlinkClick().getColorSource() == 0))
				{
					((ColorFormat)paragraph.getPresentation().getMasterTheme().getColorScheme().getHyperlink()).getArgbColor().copyTo(foregroundColor);
					fontUnderline = true;
				}

				FontStyle2 fontStyle = new FontStyle2();
				fontStyle.setFontFamily(fontFamily);
				fontStyle.setBold(effective.getFontBold());
				fontStyle.setFontSize(fontSize);
				fontStyle.setItalic(effective.getFontItalic());
				fontStyle.setUnderline(fontUnderline);

				TextPortionData textPortionObject = new TextPortionData();
				textPortionObject.setText(text);
				textPortionObject.setForegroundColor(foregroundColor.copy());
				textPortionObject.setBackgroundColor(backgroundColor.copy());
				textPortionObject.setFontStyle(fontStyle);
				textPortionObject.setHyperlink(effective.getHyperlinkClick());

				getRuns().addItem(textPortionObject);
			}
		}
		finally
		{
			// release the enumerator when it holds resources
			if (TypeHelper.isInstanceOf(portions, IDisposable.class))
			{
				((IDisposable)portions).dispose();
			}
		}

		if (paragraph.getParagraphFormat().getBullet().getType() == 1)
		{
			setBulleted(true);
		}
	}

	private String escapeXml(String text)
	{
		return StringExtensions.replace(StringExtensions.replace(StringExtensions.replace(StringExtensions.replace(StringExtensions.replace(StringExtensions.replace(text, "&", "&amp;"), "\"", "&quot;"), "<", "&lt;"), ">", "&gt;"), "'", "&apos;"), "\u000b", "");
	}

	private String toXaml()
	{
		String result = StringExtensions.Empty;
		if (getRuns().size() < 1) return result;

		String alignment = alignmentAttribute();
		String layoutBounds = layoutBoundsAttribute();

		result = StringExtensions.format("<Label LineBreakMode=\"WordWrap\"{0}{1}>\n    <Label.FormattedText>\n        <FormattedString>", new Object[]{layoutBounds, alignment});

		if (isBulleted())
		{
			String fontFamilyAttribute = fontFamilyAttribute(getRuns().get_Item(0).getFontStyle().getFontFamily());
			String fontSizeAttribute = fontSizeAttribute(getRuns().get_Item(0).getFontStyle().getFontSize());
			String bulletForecolorAttribute = colorAttribute(getRuns().get_Item(0).getForegroundColor().copy(), "TextColor");

			result = StringExtensions.concat(result,
					StringExtensions.format("<Span Text=\"{0}\"{1}{2}{3}/>",
							new Object[]{bulletText, fontFamilyAttribute, fontSizeAttribute, bulletForecolorAttribute}));
		}

		Iterator runIterator = getRuns().iterator();
		try
		{
			while (runIterator.hasNext())
			{
				TextPortionData run = (TextPortionData)runIterator.next();
				String forecolor = colorAttribute(run.getForegroundColor().copy(), "TextColor");
				String fontFamily = fontFamilyAttribute(run.getFontStyle().getFontFamily());
				String fontSize = fontSizeAttribute(run.getFontStyle().getFontSize());
				String fontStyle = fontStyleAttribute(run.getFontStyle());
				String fontDecoration = decorationAttribute(run.getFontStyle());
				String backcolor = colorAttribute(run.getBackgroundColor().copy(), "BackgroundColor");

				if (run.getHyperlink() instanceof IHyperlink)
				{
					String gestureRecognizer = gestureRecognizer(run.getHyperlink());
					result = StringExtensions.concat(result,
							StringExtensions.format("<Span Text=\"{0}\"{1}{2}{3}{4}{5}{6}>{7}</Span>",
									new Object[]{run.getText(), fontFamily, fontSize, forecolor, fontStyle, fontDecoration, backcolor, gestureRecognizer}));
				}
				else
				{
					result = StringExtensions.concat(result,
							StringExtensions.format("<Span Text=\"{0}\"{1}{2}{3}{4}{5}{6}/>",
									new Object[]{run.getText(), fontFamily, fontSize, forecolor, fontStyle, fontDecoration, backcolor}));
				}
			}
		}
		finally
		{
			// release the enumerator when it holds resources
			if (TypeHelper.isInstanceOf(runIterator, IDisposable.class))
			{
				((IDisposable)runIterator).dispose();
			}
		}

		result = StringExtensions.concat(result, "      </FormattedString>\n    </Label.FormattedText>\n</Label>");

		return result;
	}

	private String layoutBoundsAttribute()
	{
		return StringExtensions.format(
				" AbsoluteLayout.LayoutBounds=\"{0}, {1}, {2}, {3}\"", new Object[]{FloatHelper.format(getLeft(), CultureInfo.getInvariantCulture()),
				FloatHelper.format(getTop(), CultureInfo.getInvariantCulture()),
				FloatHelper.format(getWidth(), CultureInfo.getInvariantCulture()),
				FloatHelper.format(getHeight(), CultureInfo.getInvariantCulture())});
	}

	private String fontFamilyAttribute(String fontFamily)
	{
		if (StringExtensions.isNullOrEmpty(fontFamily))
		{
			return StringExtensions.Empty;
		}
		else
		{
			return StringExtensions.format(" FontFamily=\"{0}\"", new Object[]{fontFamily});
		}
	}

	private String fontSizeAttribute(float fontSize)
	{
		if (FloatHelper.isNaN(fontSize))
		{
			return StringExtensions.Empty;
		}
		else
		{
			return StringExtensions.format(" FontSize=\"{0}\"", new Object[]{FloatHelper.format(fontSize, CultureInfo.getInvariantCulture())});
		}
	}

	private String colorAttribute(ArgbColor color, String tag)
	{
		if (color == null || ArgbColor.areEqual(color, ArgbColor.Empty))
		{
			return StringExtensions.Empty;
		}
		else
		{
			return StringExtensions.format(" {0}=\"#{1}{2}{3}{4}\"",
					new Object[]{tag, ByteHelper.format(color.getAlpha(), "X2"), ByteHelper.format(color.getRed(), "X2"),
					ByteHelper.format(color.getGreen(), "X2"), ByteHelper.format(color.getBlue(), "X2")});
		}
	}

	private String fontStyleAttribute(FontStyle2 fontStyle)
	{
		if (fontStyle == null)
		{
			return StringExtensions.Empty;
		}

		String isBoldTrue = fontStyle.isBold() ? "Bold" : StringExtensions.Empty;
		String separator = fontStyle.isBold() && fontStyle.isItalic() ? ", " : StringExtensions.Empty;
		String isItalicTrue = fontStyle.isItalic() ? "Italic" : StringExtensions.Empty;

		String fontStyleAttribute = StringExtensions.format(" FontAttributes=\"{0}{1}{2}\"", new Object[]{isBoldTrue, separator, isItalicTrue});
		return !(fontStyle.isBold() || fontStyle.isItalic()) ? StringExtensions.Empty : fontStyleAttribute;
	}

	private String decorationAttribute(FontStyle2 fontStyle)
	{
		if (fontStyle == null)
		{
			return StringExtensions.Empty;
		}
		else
		{
			return fontStyle.isUnderline() ? " TextDecorations=\"Underline\"" : StringExtensions.Empty;
		}
	}

	private String alignmentAttribute()
	{
		String alignmentString = alignmentName(getAlignment());
		return StringExtensions.format(" HorizontalTextAlignment=\"{0}\"", new Object[]{alignmentString});
	}

	private String alignmentName(int alignment)
	{
		String xamarinAlignment = "Start";

		switch (alignment)
		{
			case 0:
				xamarinAlignment = "Start";
				break;
			case 1:
				xamarinAlignment = "Center";
				break;
			case 2:
				xamarinAlignment = "End";
				break;
		}
		return xamarinAlignment;
	}

	private String gestureRecognizer(IHyperlink link)
	{
		String clickCommand = "{Binding ClickCommand}";
		String url = link.getExternalUrl();
		return StringExtensions.format(
				"<Span.GestureRecognizers>\n"
						+ "                    <TapGestureRecognizer Command=\"{0}\" CommandParameter=\"{1}\"/>\n"
						+ "                </Span.GestureRecognizers>",
				new Object[]{clickCommand, url == null ? null : escapeXml(url)});
	}
}
