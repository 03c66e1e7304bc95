/*
 * Reads eight 16-bit values into a DateTime held as bounds, and writes eight values back taken
 * from that DateTime's calendar fields.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.ReferenceWriter;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.ExceptionHelper;

public class EscherRectRecord
{
	private DateTime bounds = new DateTime();

	public final DateTime getBounds()
	{
		return bounds;
	}

	public final void copyBoundsTo(DateTime result)
	{
		result.copyFrom(bounds);
	}

	final void read(ReferenceParser reader)
	{
		short top = reader.readShort();
		short left = reader.readShort();
		// the third value is not used when building the value
		reader.readShort();
		short right = reader.readShort();
		short bottom = reader.readShort();

		short author = reader.readShort();
		short comment = reader.readShort();
		short color = reader.readShort();
		try
		{
			// Seven of the values, all but the third, go to the constructor; an
			// ArgumentOutOfRangeException from it leaves a default DateTime, and any other
			// exception is logged, handled and rethrown.
			bounds = new DateTime(top, left, right, bottom, author, comment, color);

		}
		catch (RuntimeException e) {
			if (TypeHelper.isInstance(e, ArgumentOutOfRangeException.class)) {
				bounds = new DateTime();
			} else {
				MathUtil.logException(e);
				ExceptionHelper.handle(e);
				throw e;
			}
		}
	}

	final void write(ReferenceWriter writer)
	{
		// Always eight shorts, matching the eight read, in the order year, month, day of week,
		// day, hour, minute, second, millisecond.
		writer.writeShort((short)bounds.getYear());
		writer.writeShort((short)bounds.getMonth());
		writer.writeShort((short)bounds.getDayOfWeek());
		writer.writeShort((short)bounds.getDay());
		writer.writeShort((short)bounds.getHour());
		writer.writeShort((short)bounds.getMinute());
		writer.writeShort((short)bounds.getSecond());
		writer.writeShort((short)bounds.getMillisecond());
	}
}
