package com.aspose.slides.Collections;

/**
 * A supplier of hash codes for objects (.NET System.Collections.IHashCodeProvider).
 */
public interface IHashCodeProvider
{
	/**
	 * The hash code of the object (.NET IHashCodeProvider.GetHashCode(object)).
	 */
	int hashCode(Object obj);
}
