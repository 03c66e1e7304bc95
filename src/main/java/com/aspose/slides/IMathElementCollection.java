/*
 * An ordered, indexed collection of math elements with .NET-style members: add, insert, remove by
 * item or by index, indexOf, contains, and copyTo into an array from an offset. iterator is
 * narrowed to IGenericEnumerator so for-each works over it.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;

/**
 * An ordered list of mathematical elements.
 */
public interface IMathElementCollection extends IGenericEnumerable<IMathElement>
{
	IMathElement get_Item(int index);
	int getCount();
	void add(IMathElement item);
	int indexOf(IMathElement item);
	void insert(int index, IMathElement item);
	void clear();
	boolean contains(IMathElement item);
	boolean remove(IMathElement item);
	void removeAt(int index);
	void copyTo(IMathElement[] array, int arrayIndex);
	IGenericEnumerator<IMathElement> iterator();
}
