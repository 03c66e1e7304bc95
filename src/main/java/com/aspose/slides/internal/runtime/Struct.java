/*
 * Abstract base that requires each value-type class to copy itself both into a new object and into
 * an existing one.
 */
package com.aspose.slides.internal.runtime;

/**
 * The base of the classes that stand for .NET value types: {@link #Clone()} gives a copy and
 * {@link #CloneTo(Object)} copies the value into another instance of the same class.
 */
public abstract class Struct
{
	public abstract Object Clone();

	public abstract void CloneTo(Object target);
}
