/*
 * Declares the single release call for objects that hold resources.
 */
package com.aspose.slides.ms.System;

/**
 * A resource that is released by {@link #dispose()}.
 */
public interface IDisposable
{
	void dispose();
}
