package com.aspose.slides;

/**
 * An object of the document tree that knows the object directly above it.
 */
public interface ChartGroupParent
{
	/**
	 * The object directly above this one, or null.
	 */
	ChartGroupParent getParent_Immediate();
}
