/*
 * Carries no state, so copy just returns a fresh instance.
 */
package com.aspose.slides.internal.drawing;

/**
 * Options for the resources of an export, kept as a value.
 */
public class ResourceOptions
{
	public ResourceOptions copy()
	{
		return new ResourceOptions();
	}
}
