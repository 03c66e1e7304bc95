package com.aspose.slides.internal.s8v;

/**
 * A string builder, as the .NET StringBuilder, under the short names that some files call.
 */
public class h3
{
	private final StringBuilder sb = new StringBuilder();

	/**
	 * Append.
	 */
	public h3 a3(String value)
	{
		sb.append(value);
		return this;
	}

	@Override
	public String toString()
	{
		return sb.toString();
	}
}
