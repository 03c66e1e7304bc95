/*
 * Produces an output file's content by rendering a named template with a model context through a
 * template engine.
 */
package com.aspose.slides;

import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.text.Encoding;

class TemplateOutput<TModel> extends OutputFile
{
	private final ITemplateEngine engine;

	private TemplateContext<TModel> context;
	public final TemplateContext<TModel> getContext()
	{
		return context;
	}
	public final void setContext(TemplateContext<TModel> value)
	{
		context = value;
	}

	private String templateName;
	public final String getTemplateName()
	{
		return templateName;
	}
	public final void setTemplateName(String value)
	{
		templateName = value;
	}

	private Stream writer;
	public final Stream getWriter()
	{
		return writer;
	}
	public final void setWriter(Stream value)
	{
		writer = value;
	}

	public TemplateOutput(ITemplateEngine engine)
	{
		super();
		this.engine = engine;
	}

	@Override
	public void render(Stream stream)
	{
		// The template name and context must be set before render. The text is encoded with the
		// encoding from Encoding.getEncoding() and written whole, starting at offset 0.
		final String content = engine.compile(getTemplateName(), getContext());
		final byte[] contentBytes = Encoding.getEncoding().getBytes(content);
		stream.write(contentBytes, 0, contentBytes.length);
	}
}
