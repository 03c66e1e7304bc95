/*
 * Holds a mutable tick count and converts it to java.util.Date by moving the origin to 1970 and
 * dividing down to milliseconds.
 */
package com.aspose.slides.ms.System;

import java.util.Date;

/**
 * A point in time as .NET DateTime: ticks of 100 ns since 0001-01-01 00:00 (UTC here).
 */
public class DateTime
{
	/** Ticks of 1970-01-01 00:00, the origin of {@link Date}. */
	private static final long UNIX_EPOCH_TICKS = 621355968000000000L;
	private static final long TICKS_PER_MILLISECOND = 10000L;

	private long ticks;

	/**
	 * The default value, 0001-01-01 00:00 (.NET DateTime.MinValue).
	 */
	public DateTime()
	{
	}

	/**
	 * Copies this value into the other DateTime.
	 */
	public void copyTo(DateTime other)
	{
		other.ticks = ticks;
	}

	/**
	 * The same instant as a {@link Date}, to the millisecond.
	 */
	public static Date toJavaDate(DateTime value)
	{
		// floorDiv rounds toward earlier times: one tick before 1970 gives -1 ms, not 0, and the
		// default value gives -62135596800000 ms.
		return new Date(Math.floorDiv(value.ticks - UNIX_EPOCH_TICKS, TICKS_PER_MILLISECOND));
	}
}
