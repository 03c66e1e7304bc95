/*
 * Pairs a Key with a float offset as a value type, with copying, cloning and field-based equality.
 * equals compares the key through ObjectExtensions.areEqual and the offset with ==. hashCode
 * combines the same two fields, so equal instances hash alike.
 */
package com.aspose.slides;

class KeyedFloat extends com.aspose.slides.internal.runtime.Struct
{
	public Key key;
	public float offset;

	public KeyedFloat()
	{
	}

	public KeyedFloat(Key key, float offset)
	{
		this.key = key;
		this.offset = offset;
	}

	/**
	 * The key reference is assigned, so source and destination share the same Key object.
	 */
	public void copyTo(KeyedFloat dst) {
		dst.key = this.key;
		dst.offset = this.offset;
	}

	public KeyedFloat copy() {
		KeyedFloat result = new KeyedFloat();

		this.copyTo(result);

		return result;
	}

	public Object clone()
	{
		return this.copy();
	}

	private boolean sameFields(KeyedFloat other) {
		// With float ==, a NaN offset never matches, though equals still returns true for the same
		// reference before reaching this.
		return com.aspose.slides.ms.System.ObjectExtensions.areEqual((Object)other.key, (Object)this.key) && other.offset == this.offset;
	}

	public int hashCode() {
		return com.aspose.slides.internal.hashing.HashCodeHelper.combine(this.key, this.offset);
	}

	public boolean equals(Object obj) {
		if (com.aspose.slides.ms.System.ObjectExtensions.referenceEquals((Object)null, (Object)obj)) {
			return false;
		}
		if (com.aspose.slides.ms.System.ObjectExtensions.referenceEquals((Object)this, (Object)obj)) {
			return true;
		}
		if (!(obj instanceof KeyedFloat)) {
			return false;
		}
		return sameFields((KeyedFloat)((obj instanceof KeyedFloat) ? obj : null));
	}

	public Object Clone()
	{
		return this.copy();
	}

	/**
	 * setValue must be a KeyedFloat, or the cast throws ClassCastException.
	 */
	public void CloneTo(Object setValue)
	{
		this.copyTo((KeyedFloat)setValue);
	}
}
