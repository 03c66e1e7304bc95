package com.aspose.slides.Collections.Generic;

import java.util.Iterator;

/**
 * An iterator over a generic collection.
 */
public interface IGenericEnumerator<T> extends Iterator<T>
{
}
