/*
 * Passes every template straight to the template engine it was built with; Input itself keeps no
 * templates.
 */
package com.aspose.slides;

/**
 * Input part of a {@link WebDocument}: the templates, kept by the template engine.
 */
public class Input
{
	private final ITemplateEngine engine;

	/**
	 * Package-private, so only code in this package can create an Input and choose its engine.
	 */
	Input(ITemplateEngine engine)
	{
		this.engine = engine;
	}

	/**
	 * Adds a template.
	 * @param key Template key
	 * @param template Template text
	 */
	public final void addTemplate(String key, String template)
	{
		engine.addTemplate(key, template);
	}
}
