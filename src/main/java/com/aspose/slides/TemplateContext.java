/*
 * Pairs the model that one template renders with the document-wide Storage, both fixed when the
 * context is made.
 */
package com.aspose.slides;

/**
 * What a template is rendered with: the model of the file and the global data of the document.
 */
public class TemplateContext<TObject>
{
	private final TObject object;

	private final Storage global;

	/**
	 * Package-private, so contexts are made only inside the library.
	 */
	TemplateContext(TObject object, Storage global)
	{
		this.object = object;
		this.global = global;
	}

	/**
	 * Gets the model.
	 * @return Model
	 */
	public final TObject getObject()
	{
		return object;
	}

	/**
	 * Gets the global data of the document.
	 * @return Global data
	 */
	public final Storage getGlobal()
	{
		return global;
	}
}
