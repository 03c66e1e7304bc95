/*
 * Carries an href string unchanged; nothing here resolves or checks it.
 */
package com.aspose.slides.internal.resource;

/**
 * A reference from a document to an external resource, by its href as written.
 */
public class ResourceReference
{
	private final String href;

	public ResourceReference(String href)
	{
		this.href = href;
	}

	public final String getHref()
	{
		return href;
	}
}
