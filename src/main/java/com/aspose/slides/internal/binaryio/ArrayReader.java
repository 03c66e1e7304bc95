/*
 * Reads fixed-length short and float arrays from a DataReader and builds strings from 16-bit code
 * units, either by reading two bytes per character or by splitting each short into bytes before
 * decoding with the Unicode encoding.
 */
package com.aspose.slides.internal.binaryio;

import com.aspose.slides.internal.io.DataReader;
import com.aspose.slides.internal.text.TextEncoding;

public class ArrayReader
{
	public static short[] readShortArray(int count, DataReader reader)
	{
		short[] arr = new short[count];
		for (int i = 0; i < arr.length; i++)
		{
			arr[i] = reader.readShort();
		}
		return arr;
	}
	
	public static float[] readFloatArray(int count, DataReader reader)
	{
		float[] arr = new float[count];
		for (int i = 0; i < arr.length; i++)
		{
			arr[i] = reader.readFloat();
		}
		return arr;
	}
	
	public static String readString(int count, DataReader reader)
	{
		// The count is in characters, so shifting by one doubles it: count 3 reads 6 bytes.
		byte[] bytes = reader.readBytes(count << 1);
		return TextEncoding.getUnicode().getString(bytes);
	}
	
	public static String toString(short[] arr)
	{
		byte[] bytes = new byte[arr.length << 1];
		for (int i = 0; i < arr.length; i++)
		{
			// Each short is stored low byte first, then high byte; 0x0041 becomes bytes 0x41,
			// 0x00.
			bytes[i << 1] = (byte)arr[i];
			bytes[(i << 1) + 1] = (byte)(arr[i] >> 8);
		}
		return TextEncoding.getUnicode().getString(bytes);
	}
}
