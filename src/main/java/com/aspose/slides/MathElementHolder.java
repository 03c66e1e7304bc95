/*
 * An immutable pair of an element and its argument size. It can only be built through create,
 * because the constructor is private.
 */
package com.aspose.slides;

/**
 * Holds an argument of a math object together with its argument size (0 normal, -1 and -2
 * smaller, as for limits and radical degrees).
 */
final class MathElementHolder
{
	private final IMathElement element;
	private final byte argumentSize;

	private MathElementHolder(IMathElement element, byte argumentSize)
	{
		this.element = element;
		this.argumentSize = argumentSize;
	}

	/**
	 * A holder for the element (which may be null) with the given argument size.
	 */
	static MathElementHolder create(IMathElement element, byte argumentSize)
	{
		// Every call makes a new holder; the arguments are neither checked nor cached.
		return new MathElementHolder(element, argumentSize);
	}

	/**
	 * The element held, or null.
	 */
	IMathElement getElement()
	{
		return element;
	}
}
