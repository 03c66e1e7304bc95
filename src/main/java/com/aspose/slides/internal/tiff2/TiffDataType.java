package com.aspose.slides.internal.tiff2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.exceptions.ArgumentTypeException;
import com.aspose.slides.internal.imageerrors.ImageWriteException;
import com.aspose.slides.internal.imaging.ValueConverter;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.internal.tiff.LazyTiffDataType;
import com.aspose.slides.internal.tiffdata.TiffDataTypeFactory;
import com.aspose.slides.internal.tiffio.TiffStreamReader;
import com.aspose.slides.internal.tiffio.TiffStreamWriter;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.StringUtils;
import com.aspose.slides.ms.System.SystemArray;

public abstract class TiffDataType implements Comparable
{
	private int typeId;
	
	protected TiffDataType(int typeId)
	{
		this.typeId = typeId;
	}
	
	public abstract long getCount();
	
	public final int getTypeId()
	{
		return typeId;
	}
	
	public final int getUnsignedTypeId()
	{
		return typeId & 0xFFFF;
	}
	
	public abstract int getDataType();
	
	public final long getValueLong()
	{
		return ValueConverter.toLong(getValueRaw());
	}
	
	public abstract long getValueRaw();
	
	public abstract Object getValue();
	
	public abstract void setValue(Object value);
	
	public final boolean hasValue()
	{
		return ((long)(getCount() & 0xFFFFFFFFL)) > 0;
	}
	
	public static TiffDataType read(TiffStreamReader dataStream, long offset)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}
		TiffDataType value = null;
		// read: ushort =(Tag), ushort = (DataType), uint = (Count), uint = (Value Offset)
		int[] ushortArr = dataStream.readUShortArray(offset, 2);
		// go to the next position or now we stay at Value Offset position
		offset += 4;
		int type = ushortArr[0];
		int dataType = ushortArr[1];
		long count = dataStream.readUInt(offset);
		offset += 4;
		try
		{
			value = TiffDataTypeFactory.create(dataType, type);
			if (value == null)
			{
				// read Value Offset
				long valueOffset = dataStream.readUInt(offset);
				value = new LazyTiffDataType(dataStream, dataType, type, count, valueOffset);
			}
			
			value.typeId = type;
			
			// LazyTiffDataType instances don't read their data here
			if (!TypeHelper.isInstance(value, LazyTiffDataType.class))
			{
				value.readData(dataStream, offset, ((long)(count & 0xFFFFFFFFL)));
			}
			return value;
		}
		catch (RuntimeException ex)
		{
			throw ex;
		}
	}
	
	@Override
	public final int compareTo(Object obj)
	{
		if (!TypeHelper.isInstance(obj, TiffDataType.class))
		{
			throw new ArgumentTypeException("Expected TiffDataType type.");
		}
		
		TiffDataType dataType = (TiffDataType)obj;
		
		// compare two integers as unsigned
		return ((int)(typeId & 0xFFFF)) - ((int)(dataType.typeId & 0xFFFF));
	}
	
	public TiffDataType clone()
	{
		TiffDataType result = createCopy();
		copyTo(result);
		return result;
	}
	
	public final void write(TiffStreamWriter stream, long offset)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("dataStream");
		}		
		
		try
		{
			stream.writeUShort(typeId);
			stream.writeUShort(getDataType() & 0xFFFF);
			stream.writeUInt(getCount());

			writeData(stream, offset);
		}
		catch (RuntimeException ex)
		{
			throw new ImageWriteException(StringUtils.concat(new String[] { }));
		}
	}
	
	public abstract long computeSize(TiffStreamWriter stream);
	
	@Override
	public String toString()
	{
		String value = null;
		Object v = getValue();
		if (TypeHelper.isInstance(v, SystemArray.class))
		{
			TextBuilder sb = new TextBuilder();
			sb.appendChar('{');
			SystemArray array = TypeHelper.asType(v, SystemArray.class);
			for (int i = 0; i < array.getLength(); i++)
			{
				if (i < array.getLength() - 1)
				{
					sb.appendFormat("{0}, ", new Object[] { array.getValue(i) });
				}
				else
				{
					sb.append(array.getValue(i));
					sb.appendChar('}');
				}
			}
			value = sb.toString();
		}
		else
		{
			if (getValue() != null)
			{
				value = getValue().toString();
			}
		}
		return StringUtils.concat(new String[] { });
	}
	
	/// Reads the TIFF Tag's data by the offset.
	///
	/// @param dataStream
	/// A stream for reading Tag's data
	/// @param offset
	/// Offset of the tag's data in bytes
	/// @param count
	/// Count of items
	protected abstract void readData(TiffStreamReader dataStream, long offset, long count);
	
	/// Writes the TIFF Tag's data by the offset.
	///
	/// @param stream
	/// A stream for writing tag's data
	/// @param offset
	/// Offset of the tag's data in bytes
	protected abstract void writeData(TiffStreamWriter stream, long offset);
	
	protected void copyTo(TiffDataType target)
	{
		target.typeId = this.typeId;
	}
	
	protected abstract TiffDataType createCopy();
}
