package com.aspose.slides;

/**
 * A template engine, handed in by the caller through {@link WebDocumentOptions}.
 */
public interface ITemplateEngine
{
	/**
	 * Adds a template under a key.
	 * @param key Template key
	 * @param template Template text
	 */
	void addTemplate(String key, String template);

	/**
	 * Renders the template of the key with the context.
	 * @param key Template key
	 * @param context Model and global data of the file
	 * @return Rendered text
	 */
	String compile(String key, TemplateContext<?> context);
}
