/*
 * Represents one JPEG quantization table as a packed info byte, with precision in the high nibble
 * and table id in the low, plus 64 values kept in natural order. readTables parses a whole
 * quantization-table segment body into tables. writeTables emits the marker, length and tables,
 * converting back to zigzag order. createScaled derives a table from base values and a percentage.
 * Copies share the values array.
 */
package com.aspose.slides.internal.jpegcodec;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.jpegutil.ZigZag;
import com.aspose.slides.ms.System.ObjectHelper;

public class QuantTable extends com.aspose.slides.internal.runtime.StructBase
{
	public byte tableInfo;
	public int[] values;


	public final byte getPrecision()
	{
		// Precision 0 means 8-bit values and anything else means 16-bit, as readTables and
		// writeTables use it.
		return (byte)(((tableInfo &0xff) >> 4));
	}
	public final void setPrecision(byte value)
	{
		// ORs the value into the high nibble while keeping the current bits.
		tableInfo = (byte)((tableInfo &0xff) | ((((int)value)& 0xff) << 4));
	}


	public final byte getTableId()
	{
		return (byte)((tableInfo & 0xff) & 0x0F);
	}
	public final void setTableId(byte value)
	{
		tableInfo = (byte)(((tableInfo & 0xff) & 0x0F0) | (((int)value) & 0xff));
	}

	/** 
	 Creates table with scaled quant values.
	 
	 @param id Table id.
	 @param baseValues Base quant values.
	 @param multiple Scale.
	 @param byteQuant Whether the quant values are limited to one byte.
	 @return Scaled quant table.
	*/
	public static QuantTable createScaled(byte id, byte[] baseValues, int multiple, boolean byteQuant)
	{
		QuantTable table = new QuantTable();
		table.setTableId(id);
		table.setPrecision((byte)0);

		int qint;
		int[] scaled = new int[64];
		for (int k = 0; k < 64; k++)
		{
			// Scales by a percentage with rounding, e.g. base 16 at 50 gives (800 + 50) / 100 = 8.
			// Base 1 at 10 rounds to 0 and is raised to 1, and results are capped at 255 or 65535.
			qint = (((int)baseValues[k] & 0xff) * multiple + 50) / 100;

			if (qint <= 0)
			{
				qint = 1;
			}
			if (byteQuant)
			{
				if (qint > 255)
				{
					qint = 255;
				}
			}
			else
			{
				if (qint > 65535)
				{
					qint = 65535;
				}
			}
			scaled[k] = ((int)qint & 0xffff);
		}
		table.values = scaled;
		return table;
	}

	/** 
	 Reads the quant tables.
	 
	 @param reader Reader.
	 @return Quant tables.
	*/
	public static QuantTable[] readTables(JpegReader reader)
	{
		List list = new List();

		QuantTable table;
		int t_value;
		int k, marker_size, i = 0;
		int k_idx;
	
		{
			int[] taskVarOut_0 = {0};
			reader.readShort(taskVarOut_0);
			// The length read counts its own two bytes, so i starts at 2 and grows by each byte
			// consumed until it reaches the length; e.g. 67 holds one 8-bit table (2 + 1 + 64).
			marker_size = taskVarOut_0[0];
			{
				i += 2;
				for (; i < marker_size;)
				{
					table = new QuantTable();

					{
						int[] taskVarOut_1 = {0};
						reader.readByte(taskVarOut_1);
						t_value = taskVarOut_1[0];
						table.tableInfo = (byte)t_value;
						i++;
					}

					int[] keep_buffer = new int[64];
					if ((table.getPrecision() & 0xff) == 0)
					{
						for (k = 0; k < 64; k++)
						{
							{
								{
									int[] taskVarOut_2 = {0};
									reader.readByte(taskVarOut_2);
									t_value = taskVarOut_2[0];
									i++;
								}
								// The k-th stored value goes to position ZigZag.getOrder()[k],
								// turning zigzag stream order into natural order.
								k_idx = (ZigZag.getOrder())[k];
								keep_buffer[k_idx] = (int)t_value & 0xffff;
							}
						}
					}
					else
					{
						for (k = 0; k < 64; k++)
						{
							{
								{
									int[] taskVarOut_3 = {0};
									reader.readShort(taskVarOut_3);
									t_value = taskVarOut_3[0];
									i += 2;
								}
								k_idx = (ZigZag.getOrder())[k];
								keep_buffer[k_idx] = (int)t_value & 0xffff;
							}
						}
					}
					table.values = keep_buffer;
					list.addItem(table.copy());
				}
			}
		}
		return ((QuantTable[])list.toArray(new QuantTable[0]));
	}

	/** 
	 Writes quant tables.
	 
	 @param writer Writer.
	 @param tables Quant tables.
	*/
	static void writeTables(JpegWriter writer, QuantTable[] tables)
	{
		writer.writeByte((byte)0xff);
		writer.writeByte((byte)0xDB);
		int i = 2;
		for (QuantTable table : tables)
		{
			// Each table adds 65 bytes, or 129 at 16-bit precision, to the 2 length bytes, e.g.
			// two 8-bit tables give 132.
			i = (65 + (64 * ((table.getPrecision() &0xff))) + (i & 0xffff)) & 0xffff;
		}
		writer.writeShort(i);
		for (QuantTable table : tables)
		{
			writer.writeByte(table.tableInfo);
			int[] tableValues = table.values;
			if ((table.getPrecision() & 0xff) == 0)
			{
				for (int k = 0; k < 64; k++)
				{
					// Reads through the same order table as readTables, so values go back out in
					// zigzag order; the byte cast keeps only the low 8 bits.
					writer.writeByte((byte)(tableValues[(ZigZag.getOrder())[k]]));
				}
			}
			else
			{
				for (int k = 0; k < 64; k++)
				{
					writer.writeShort(tableValues[(ZigZag.getOrder())[k]]);
				}
			}
		}
	}

	// Copies the quant table data to the given one.
	// target: the target table.
	public void copyTo(QuantTable target)
	{
		if (target == null)
		{
			target = new QuantTable();
		}

		target.tableInfo = tableInfo;
		// The values array is assigned, not cloned, so a copy and its source share the same 64
		// entries.
		target.values = values;
	}

	// Copies this instance and returns the copy.
	public QuantTable copy()
	{
		QuantTable table = new QuantTable();
		copyTo(table);
		return table;
	}

	// Creates the clone of this instance.
	@Override
		public Object clone()
		{
		return copy();
	}

	 private boolean equalsTable(QuantTable other){
		return other.tableInfo == tableInfo &&
				ObjectHelper.areEqual(other.values, values);

	}

	
	/** 
	 Determines whether the specified object is equal to this instance.
	 
	 @param obj The object to compare with this instance.
	 @return
	 <c>true</c> if the specified object is equal to this instance; otherwise, <c>false</c>.
	*/
	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.referenceEquals(null, obj)) {
			return false;
		}
		if (ObjectHelper.referenceEquals(this, obj)) {
			return true;
		}
		if (!(obj instanceof QuantTable)) {
			return false;
		}
		return equalsTable((QuantTable)obj);
	}



	@Override
	public Object Clone()
	{
		return copy();
	}


		@Override
		public void CloneTo(Object target)
		{
			copyTo((QuantTable) target);
		}


}
