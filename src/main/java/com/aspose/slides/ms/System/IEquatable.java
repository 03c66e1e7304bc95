/*
 * Declares a typed value comparison that classes implement for their own type.
 */
package com.aspose.slides.ms.System;

/**
 * A type whose instances compare by value with another of the same type.
 */
public interface IEquatable<T>
{
	boolean isEqualTo(T other);
}
