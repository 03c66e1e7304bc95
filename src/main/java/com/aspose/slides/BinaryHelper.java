/*
 * Converts between strings and bytes with the encoding returned by Encoding.getEncoding(). Bad
 * input and conversion errors are reported as BinaryConversionException.
 */
package com.aspose.slides;

class BinaryHelper
{
	public static byte[] toBytes(String text)
	{
		// Empty text is rejected as well as null, with the same message.
		if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(text))
		{
			throw new BinaryConversionException(
					com.aspose.slides.ms.System.StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
							new Object[] { "BinaryHelper", "text" }));
		}
		try
		{
			// Runtime errors from the encoder are rethrown as BinaryConversionException, with the
			// original kept as the cause.
			return com.aspose.slides.internal.text.Encoding.getEncoding().getBytes(text);
		}
		catch (RuntimeException e)
		{
			throw new BinaryConversionException(com.aspose.slides.ms.System.StringHelper.format(
					"Error during converting string to binary data. Details: {0}", new Object[] { e.getMessage() }), e);
		}
	}

	public static String toText(byte[] binaryData)
	{
		// Only null is rejected here; an empty array is passed on to the decoder.
		if (binaryData == null)
		{
			throw new BinaryConversionException(
					com.aspose.slides.ms.System.StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
							new Object[] { "BinaryHelper", "binaryData" }));
		}
		try
		{
			return com.aspose.slides.internal.text.Encoding.getEncoding().getString(binaryData);
		}
		catch (RuntimeException e)
		{
			throw new BinaryConversionException(com.aspose.slides.ms.System.StringHelper.format(
					"Error during converting binary data to string. Details: {0}.", new Object[] { e.getMessage() }), e);
		}
	}
}
