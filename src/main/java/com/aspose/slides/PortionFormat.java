/*
 * Concrete portion format that adds nothing to BasePortionFormat beyond a public constructor.
 */
package com.aspose.slides;

/**
 * The text format of a portion.
 */
public final class PortionFormat extends BasePortionFormat
{
	public PortionFormat()
	{
	}
}
