/*
 * Selects a border-collapse resolver from an integer mode and ranks style codes and border codes
 * so two borders can be ordered. forValue returns either null or one shared
 * CollapsedBorderResolver. Each compare method maps both codes to a rank and orders the ranks as
 * −1, 0 or 1.
 */
package com.aspose.slides.internal.layout2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.ms.System.StringHelper;

public abstract class BorderCollapse
{
	private static final BorderCollapse sharedInstance = new CollapsedBorderResolver();
	public abstract com.aspose.slides.internal.tablelayout.BorderInfo resolve(com.aspose.slides.internal.tablelayout.BorderInfo borderU,
			com.aspose.slides.internal.tablelayout.BorderInfo borderL);

	/**
	 * One mode yields null, meaning no resolver; the other yields the same instance to every
	 * caller.
	 */
	public static BorderCollapse forValue(int borderCollapse)
	{
		switch (borderCollapse)
		{
			case 27:
				return null;
			case 26:
				return sharedInstance;
			default:
				throw new ArgumentException("Illegal border-collapse mode.");
		}
	}

	private static int compareInts(int x, int y)
	{
		if (x < y)
			return -1;
		else if (x == y)
			return 0;
		else
			return 1;
	}

	/**
	 * Ranks run from −7 to 0. Any code outside the listed set throws InvalidOperationException
	 * instead of being given a low rank.
	 */
	private static int mapStyleCode(int code)
	{
		switch (code)
		{
			case 31:
				return -0x02;
			case 119:
				return -0x04;
			case 101:
				return -0x05;
			case 36:
				return -0x03;
			case 55:
				return -0x06;
			case 67:
				return -0x07;
			case 133:
				return -0x01;
			case 37:
				return 0x00;
			default:
				throw new InvalidOperationException(StringHelper.concat(new String[] {}));
		}
	}

	/**
	 * Example: compareStyles(37, 133) compares ranks 0 and −1 and returns 1.
	 */
	public static int compareStyles(int x, int y)
	{
		return compareInts(mapStyleCode(x), mapStyleCode(y));
	}

	/**
	 * Three codes share rank −2, so compareBorderCodes reports them as equal; unlisted codes
	 * throw.
	 */
	private static int mapBorderCode(int code)
	{
		switch (code)
		{
			case 0x49:
			case 0x4D:
			{
				return -0x02;
			}
			case 0x4B: /// K
				return 0x00;
			case 0x4C: /// L
				return -0x03;
			case 0x4E: /// N
				return -0x02;
			case 0x4F: /// O
				return -0x01;
			case 0x47: /// G
				return -0x04;
			default:
				throw new InvalidOperationException();
		}
	}

	public static int compareBorderCodes(int x, int y)
	{
		return compareInts(mapBorderCode(x), mapBorderCode(y));
	}
}
