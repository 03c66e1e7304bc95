/*
 * Holds a pair of bytes as a value-type struct with read-only getters. Two pairs are equal when
 * both bytes match, and the hash code combines the same two bytes. copy, clone and Clone all
 * return a new pair filled through copyTo, which overwrites the destination's fields directly.
 */
package com.aspose.slides;

import com.aspose.slides.internal.util.HashHelper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;

class BytePair extends com.aspose.slides.internal.runtime.Struct  {
	private byte first;
	public final byte getFirst() {
		return first; }
	private byte second;
	public final byte getSecond() {
		return second; }
	public BytePair() {
	}
	public BytePair(byte first, byte second) {
		this.first = first;
		this.second = second;
	}
	@Override
	public java.lang.String toString() {
		return StringHelper.format("", new Object[] { }
				);
	}
	/**
	 * Writes both bytes into an existing instance, so dest must be non-null.
	 */
	public void copyTo(BytePair dest) {
		dest.first = first;
		dest.second = second;
	}
	public BytePair copy() {
		BytePair value = new BytePair();
		this.copyTo(value);
		return value;
	}
	public Object clone() {
		return this.copy();
	}
	private boolean valuesEqual(BytePair other) {
		return (other.first == this.first && other.second == this.second);
	}
	public int hashCode() {
		return HashHelper.combine(this.first, this.second);
	}
	/**
	 * Null and non-BytePair arguments give false; otherwise equality depends only on the two
	 * bytes, matching hashCode.
	 */
	public boolean equals(Object obj) {
		if (ObjectHelper.referenceEquals(null, obj)) {
			return false;
		}
		if (ObjectHelper.referenceEquals(this, obj)) {
			return true;
		}
		if (!(obj instanceof BytePair)) {
			return false;
		}
		return valuesEqual((BytePair)((obj instanceof BytePair) ? obj : null));
	}

	@Override
	public Object Clone() {
		return this.copy();
	}
	@Override
	public void CloneTo(Object target) {
		this.copyTo((BytePair)target);
	}
}
