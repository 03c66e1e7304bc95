/*
 * Holds one tag directory entry, made of a signature value plus an offset and a size, as a value
 * struct with field-by-field copy, equality and hashing, and a toString that shows the signature
 * by its TagSignature name. copy, Clone and clone all build a new entry and fill it through
 * copyTo, and CloneTo fills an existing one the same way.
 */
package com.aspose.slides.internal.binaryio2;

import com.aspose.slides.internal.runtime.Struct;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.ms.System.EnumHelper;
import com.aspose.slides.ms.System.ObjectHelper;

class TagEntry extends Struct {
	public TagEntry()
	{
	}
	
	@Override
	public String toString()
	{
		CharBuffer sb = new CharBuffer();
		// EnumHelper.getName turns the stored int into the TagSignature constant's name, so the
		// text shows a readable signature rather than its raw number.
		sb.appendFormat("[TagSignature={0};", new Object[] { EnumHelper.getName(TagSignature.class, tagSignature) });
		sb.appendFormat(" Offset={0};", new Object[] { this.offset });
		sb.appendFormat(" Size={0}]", new Object[] { this.size });

		return sb.toString();
	}

	public void copyTo(TagEntry target)
	{
		if (target == null)
		{
			target = new TagEntry();
		}

		target.tagSignature = this.tagSignature;
		target.offset = this.offset;
		target.size = this.size;
	}

	public TagEntry copy()
	{
		TagEntry copy = new TagEntry();
		this.copyTo(copy);
		return copy;
	}

	@Override
	public Object Clone() 
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object destination) 
	{
		this.copyTo((TagEntry)destination);
	}
	
	@Override
	public Object clone() 
	{
		return this.copy();
	}
	
	private boolean fieldsEqual(TagEntry other)
	{
		return other.tagSignature == this.tagSignature
				&& other.offset == this.offset
				&& other.size == this.size;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.referenceEquals(null, obj)) return false;
		if (ObjectHelper.referenceEquals(this, obj)) return true;
		if (!(obj instanceof TagEntry)) return false;
		return fieldsEqual((TagEntry)obj);
	}

	@Override
	public int hashCode()
	{
		int result = this.tagSignature;
		// Each long is folded to 32 bits by XORing its high and low halves, the scheme
		// Long.hashCode uses, and then mixed in with the 31 multiplier. Entries that fieldsEqual
		// treats as equal therefore always produce the same hash.
		result = 31 * result + (int)(this.offset ^ (this.offset >>> 32));
		result = 31 * result + (int)(this.size ^ (this.size >>> 32));
		return result;
	}

	public int tagSignature;
	public long offset;
	public long size;
}
