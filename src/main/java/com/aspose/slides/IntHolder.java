/*
 * Mutable boxed int with equality, hashing and copying all based on its value.
 */
package com.aspose.slides;

class IntHolder extends com.aspose.slides.internal.common.ValueStruct {
	public int value;

	public IntHolder() {
	}

	/**
	 * Overwrites the given holder's value with this holder's value.
	 */
	public void copyValueTo(IntHolder source) {
		source.value = value;
	}

	/**
	 * Returns a new holder with the same value, so later changes to either one do not affect the
	 * other.
	 */
	public IntHolder copy() {
		IntHolder source = new IntHolder();
		copyValueTo(source);
		return source;
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public int hashCode() {
		return com.aspose.slides.internal.hashing.HashCodeHelper.hash(value);
	}

	private boolean valueEquals(IntHolder obj) {
		return obj.value == value;
	}

	@Override
	public boolean equals(Object obj) {
		if (com.aspose.slides.ms.System.t5.s1(null, obj)) {
			return false;
		}

		if (com.aspose.slides.ms.System.t5.s1(this, obj)) {
			return true;
		}

		if (!(obj instanceof IntHolder)) {
			return false;
		}

		return valueEquals((IntHolder) obj);
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object source) {
		copyValueTo((IntHolder) source);
	}
}
