/*
 * Picks a template writer from the template class and, for some classes, the template name. The
 * class is turned into a TypeHandle and compared against known model classes. The chosen writer
 * gets the context cast to TemplateContext and the output, and writes directly into the output, so
 * the String result carries no content.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.output.TemplateOutput;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.TypeHandle;

class TemplateApplier
{
	/**
	 * This overload only reorders arguments, putting output before the template name.
	 */
	public static <T> String applyTemplate(Class<T> templateClass, TemplateOutput output, String templateName, TemplateContext<T> context)
	{
		return applyTemplate(templateClass, templateName, context, output);
	}

	public static <T> String applyTemplate(Class<T> templateClass, String templateName, TemplateContext<T> context, TemplateOutput output)
	{
		TypeHandle type = TypeHelper.typeOf(templateClass);
		// Types are compared by handle identity, and any class not listed throws
		// NotImplementedException. For AutoShape, MasterSlide, PictureFrame, Portion, Shape,
		// Table, TextFrame and VideoFrame the template name is ignored.
		if (type == TypeHelper.typeOf(Presentation.class))
		{
			// For Presentation, a name other than the four listed writes nothing and returns
			// without error.
			if ("styles-pres".equals(templateName))
				new HtmlPresentationTemplate(TypeHelper.castTo(context, TemplateContext.class), output).writeHtml();
			else if ("scripts-animation".equals(templateName))
				new AnimationScriptTemplate(TypeHelper.castTo(context, TemplateContext.class), output).writeTemplate();
			else if ("scripts-effects".equals(templateName))
				new EffectsScriptTemplate(TypeHelper.castTo(context, TemplateContext.class), output).writeTemplate();
			else if ("scripts-navigation".equals(templateName))
				new SlideNavigationTemplate(TypeHelper.castTo(context, TemplateContext.class), output).writeScript();
		}
		else if (type == TypeHelper.typeOf(Paragraph.class))
		{
			// For Paragraph only bullet and paragraph are handled; any other name writes nothing.
			if ("bullet".equals(templateName))
				new ParagraphTemplateWriter(TypeHelper.castTo(context, TemplateContext.class), output).writeContent();
			else if ("paragraph".equals(templateName))
				new ParagraphTextTemplate(TypeHelper.castTo(context, TemplateContext.class), output).writeTemplate();
		}
		else if (type == TypeHelper.typeOf(AutoShape.class))
			new AutoShapeTemplate(TypeHelper.castTo(context, TemplateContext.class), output).writeTemplate();
		else if (type == TypeHelper.typeOf(MasterSlide.class))
			new MasterSlideTemplate(TypeHelper.castTo(context, TemplateContext.class), output).writeTemplate();
		else if (type == TypeHelper.typeOf(PictureFrame.class))
			new PictureFrameTemplate(TypeHelper.castTo(context, TemplateContext.class), output).writeTemplate();
		else if (type == TypeHelper.typeOf(Portion.class))
			new PortionTemplate(TypeHelper.castTo(context, TemplateContext.class), output).writeTemplate();
		else if (type == TypeHelper.typeOf(Shape.class))
			new ShapeHtmlTemplate(TypeHelper.castTo(context, TemplateContext.class), output).writeTemplate();
		else if (type == TypeHelper.typeOf(Slide.class))
		{
			// For Slide, any name other than comments, including null, falls back to
			// SlideHtmlRenderer.
			if ("comments".equals(templateName))
				new SlideCommentsWriter(TypeHelper.castTo(context, TemplateContext.class), output).writeContent();
			else
				new SlideHtmlRenderer(TypeHelper.castTo(context, TemplateContext.class), output).render();
		}
		else if (type == TypeHelper.typeOf(Table.class))
			new TableTemplate(TypeHelper.castTo(context, TemplateContext.class), output).writeTemplate();
		else if (type == TypeHelper.typeOf(TextFrame.class))
			new TextFrameTemplate(TypeHelper.castTo(context, TemplateContext.class), output).writeTemplate();
		else if (type == TypeHelper.typeOf(VideoFrame.class))
			new VideoFrameTemplate(TypeHelper.castTo(context, TemplateContext.class), output).writeTemplate();
		else
			throw new NotImplementedException("Unknown template type");
		// Every branch that does not throw returns this same value; all rendering has already gone
		// to output.
		return "";
	}
}
