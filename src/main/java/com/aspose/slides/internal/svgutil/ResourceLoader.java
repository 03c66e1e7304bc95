package com.aspose.slides.internal.svgutil;

import com.aspose.slides.internal.resource.ResolvedResource;
import com.aspose.slides.internal.resource.ResourceReference;

/**
 * Loads the external resources (images and the like) that an SVG document refers to.
 */
public interface ResourceLoader
{
	/**
	 * The resource's content, or null when it cannot be found.
	 */
	ResolvedResource resolve(Object context, ResourceReference reference);
}
