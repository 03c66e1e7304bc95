package com.aspose.slides.internal.swfwriter;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.colors.Color;
import com.aspose.slides.internal.conversion.ConvertUtils;
import com.aspose.slides.internal.drawing.ArrangeResult;
import com.aspose.slides.internal.encoding.Encoding;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.MathFunctions;

/// <summary>
///     Class for writing values and bits from arbitrary data types.
/// </summary>
public class BitWriter {
	/// <summary>
	///     Internal stream.
	/// </summary>
	private BinaryWriter output;

	/// <summary>
	///     Temporary storage for non byte-aligned data.
	/// </summary>
	private byte buffer;

	/// <summary>
	///     Count of bits in temporary storage.
	/// </summary>
	private int bitCount;

	/// <summary>
	///     Creates new BitWriter instance.
	/// </summary>
	/// <param name="stream">Stream to write to.</param>
	public BitWriter(Stream stream) {
		this.output = new BinaryWriter(stream);
	}

	/// <summary>
	///     Writes byte value to stream.
	/// </summary>
	/// <param name="value">Value to write.</param>
	public final void writeByte(int value) {
		output.write((byte) value);
	}

	/// <summary>
	///     Writes an array of byte values to stream.
	/// </summary>
	/// <param name="value">Array of bytes to write.</param>
	public final void writeBytes(byte[] value) {
		output.write(value);
	}

	/// <summary>
	///     Writes short value to stream.
	/// </summary>
	/// <param name="value">Value to write.</param>
	public final void writeShort(int value) {
		output.write((short) value);
	}

	/// <summary>
	///     Writes integer value to stream.
	/// </summary>
	/// <param name="value">Value to write.</param>
	public final void writeInt(int value) {
		output.writeInt(value);
	}

	/// <summary>
	///     Writes flag (single bit) to stream.
	/// </summary>
	/// <param name="value">Boolean flag value to write.</param>
	/// <param name="finish">If set to <see langword="true" />, aligns and flushes output buffer when done.</param>
	public final void writeFlag(boolean value, boolean finish) {
		++bitCount;

		if (value)
		{
			buffer |= (byte) ((1 << (8 - bitCount)) & 0xFF);
		}

		flushIfFull(finish);
	}

	/// <summary>
	///     Writes signed value bit by bit to stream.
	/// </summary>
	/// <param name="value">Value to write.</param>
	/// <param name="count">Count of bits to write.</param>
	/// <param name="finish">If set to <see langword="true" />, aligns and flushes output buffer when done.</param>
	public final void writeSignedBits(int value, int count, boolean finish) {
		// Write the leftmost bit
		writeFlag(value < 0, false);

		if (count <= 1) {
			return;
		}

		// Other bits
		writeUnsignedBits((int) (value < 0 ? ((0xFFFFFFFFL + value + 1L) & (0xFFFFFFFFL >> (32 - count + 1))) : MathFunctions.abs(value)), count - 1, finish);
	}

	/// <summary>
	///     Writes unsigned value bit by bit to stream.
	/// </summary>
	/// <param name="value">Value to write.</param>
	/// <param name="count">Count of bits to write.</param>
	/// <param name="finish">If set to <see langword="true" />, aligns and flushes output buffer when done.</param>
	public final void writeUnsignedBits(int value, int count, boolean finish) {
		// Bytes that will be used to store the value
		int bytesToReserve = count / 8 + (count % 8 > 0 ? 1 : 0);

		// Bits that will be used in the first byte
		int bitsInFirstByte = 8 + count - bytesToReserve * 8;

		// Value bytes
		byte[] valueBytes = new byte[4];

		// Convert it to bytes
		ConvertUtils.toBytes(value, valueBytes, 0);

		// Write it starting from the highest byte with a lot of bits
		for (int i = bytesToReserve - 1; i >= 0; --i) {
			if (i == (bytesToReserve - 1)) {
				writePartialByte(valueBytes[i], bitsInFirstByte, false);
			} else {
				writePartialByte(valueBytes[i], 8, false);
			}
		}

		flushIfFull(finish);
	}

	/// <summary>
	///     Writes a fixed-point value to stream.
	/// </summary>
	/// <param name="value">Value to write.</param>
	/// <param name="length">Count of bits to write.</param>
	/// <param name="finish">If set to <see langword="true" />, aligns and flushes output buffer when done.</param>
	public final void writeFixedPoint(double value, int length, boolean finish) {
		if (length < 17) {
			throw new ArgumentException("length cannot be less than 18");
		}

		boolean signed = value < 0;
		if (signed) {
			value = Integer.MAX_VALUE + value + 1D;
		}

		int int_part = Operators.castToInt32(value, 14);
		int double_part = Operators.castToInt32(((value - int_part) * 65536), 14);

		if (signed) {
			int_part -= Integer.MAX_VALUE;
		}

		writeSignedBits(int_part, length - 16, false);
		writeUnsignedBits(double_part, 16, false);

		flushIfFull(finish);
	}

	/// <summary>
	///     Writes only some of the bits in byte to stream.
	/// </summary>
	/// <param name="value">Byte value to write bits from.</param>
	/// <param name="count">Count of bits to write.</param>
	/// <param name="flush">If set to <see langword="true" />, aligns and flushes output buffer when done.</param>
	private void writePartialByte(byte value, int count, boolean flush) {
		while (count > 0) {
			// Write the piece of value that
			// will fit into the current slot
			this.buffer |= (byte) ((value & 0xFF) << (8 - count) >> bitCount);

			// Bits that will fit into the current slot
			int bitsFit = (count < 8 - bitCount ? count : 8 - bitCount);

			int old = bitCount;

			// Advance the bit index
			bitCount += bitsFit;

			// Advance the count of bits left to write
			count -= bitCount - old;

			// Flush if all slots filled up
			flushIfFull(false);
		}

		flushIfFull(flush);
	}

	/// <summary>
	///     Flushes output buffer to stream.
	/// </summary>
	public final void flush() {
		if (this.bitCount != 0) {
			if (this.bitCount != 8) {
				writeUnsignedBits(0, (8 - this.bitCount) - 1, false);
			}

			output.write(buffer);

			buffer = 0;
			bitCount = 0;
		}
	}

	/// <summary>
	///     Auxillary method that flushes output buffer to stream if it is full.
	/// </summary>
	/// <param name="forceFlush">If set to <see langword="true" /> - always flush.</param>
	private void flushIfFull(boolean forceFlush) {
		if ((forceFlush && this.bitCount != 0) || this.bitCount == 8) {
			this.flush();
		}
	}

	/// <summary>
	///     Writes null-terminated string to stream.
	/// </summary>
	/// <param name="value">Value to write.</param>
	public final void writeString(String value) {
		byte[] bytes = Encoding.getDefaultEncoding().getBytes(value);
		output.write(bytes);

		output.write((byte) 0);
	}

	/// <summary>
	///     Writes RGB color structure to stream.
	/// </summary>
	/// <param name="color">Color to write.</param>
	public final void writeColor(Color color) {
		output.write((byte) color.getR());
		output.write((byte) color.getG());
		output.write((byte) color.getB());
	}

	/// <summary>
	///     Writes RGBA color structure to stream.
	/// </summary>
	/// <param name="color">Color to write.</param>
	public final void writeColorAlpha(Color color) {
		this.writeColor(color);
		output.write((byte) color.getA());
	}

	/// <summary>
	///     Writes rectangle bounds to stream.
	/// </summary>
	/// <param name="xMin">The X min.</param>
	/// <param name="yMin">The Y min.</param>
	/// <param name="xMax">The X max.</param>
	/// <param name="yMax">The Y max.</param>
	public final void writeBounds(int xMin, int yMin, int xMax, int yMax) {
		int dynBits = countBits(new int[] {xMin, yMin, xMax, yMax});

		writeUnsignedBits(dynBits, 5, false);
		writeSignedBits(xMin, dynBits, false);
		writeSignedBits(yMin, dynBits, false);
		writeSignedBits(xMax, dynBits, false);
		writeSignedBits(yMax, dynBits, true);
	}

	/// <summary>
	///     Writes matrix structure to stream.
	/// </summary>
	/// <param name="matrix">Matrix object.</param>
	public final void writeMatrix(ArrangeResult matrix) {
		// Has scale
		boolean hasScale = (matrix.getM11() != 1F || matrix.getM22() != 1F);
		// Has translate
		boolean hasTranslate = (matrix.getM12() != 0F || matrix.getM21() != 0F);

		writeFlag(hasScale, false);
		if (hasScale) {
			writeScale(matrix.getM11(), matrix.getM22());
		}

		writeFlag(hasTranslate, false);
		if (hasTranslate) {
			writeScale(matrix.getM12(), matrix.getM21());
		}

		int translateX = ConvertUtils.toInt(matrix.getOffsetX());
		int translateY = ConvertUtils.toInt(matrix.getOffsetY());

		// Number of bits
		int dynBits = countBits(new int[] {translateX, translateY});

		writeUnsignedBits(dynBits, 5, false);
		writeSignedBits(translateX, dynBits, false);
		writeSignedBits(translateY, dynBits, true);
	}

	/// <summary>
	///     Writes scale vector to stream.
	/// </summary>
	/// <param name="scaleX">The X scale.</param>
	/// <param name="scaleY">The Y scale.</param>
	private void writeScale(float scaleX, float scaleY) {
		if (scaleX < 0) {
			scaleX -= 1;
		}

		if (scaleY < 0) {
			scaleY -= 1;
		}

		int scaleNumBitsX = Operators.castToInt32(scaleX, 13);
		int scaleNumBitsY = Operators.castToInt32(scaleY, 13);

		// Count of bits taken by value
		int dynamicNumBits = countBits(new int[] {(int) scaleNumBitsX, (int) scaleNumBitsY});
		int numBits = 16 + dynamicNumBits;

		writeUnsignedBits(numBits, 5, false);
		writeFixedPoint(scaleX, numBits, false);
		writeFixedPoint(scaleY, numBits, false);
	}

	/// <summary>
	///     Writes a record header to stream.
	/// </summary>
	/// <param name="tag">Tag of the record.</param>
	/// <param name="length">Length of the record.</param>
	public final void writeRecordHeader(int tag, int length) {
		short tagAndLength = (short) (0 | ((tag) << 6) | 0x3F);
		writeShort(tagAndLength);

		writeInt(length);
	}

	/// <summary>
	///     Calculates count of bits needed for the specified values.
	/// </summary>
	/// <param name="values">Array of values to calculate count of bits for.</param>
	/// <returns>Count of bits needed for the specified values.</returns>
	public static int countBits(int[] values) {
		if (values.length == 0) {
			return 0;
		}

		long[] dyn = new long[values.length];
		for (int i = 0; i < values.length; ++i) {
			dyn[i] = values[i] == Integer.MIN_VALUE ? 0L : (MathFunctions.abs(values[i]) & 0xFFFFFFFFL);
		}

		return countBitsLong(dyn) + 1;
	}

	/// <summary>
	///     Calculates count of bits needed for the specified values.
	/// </summary>
	/// <param name="value">Array of values to calculate count of bits for.</param>
	/// <returns>Count of bits needed for the specified values.</returns>
	public static int countBitsLong(long[] value) {
		long temp = value[0];
		for (int i = 0; i < value.length; ++i) {
			temp = MathFunctions.max(temp, value[i]);
		}

		return ((temp & 0xFFFFFFFFL) == 0L ? 0 : Operators.castToInt32(MathFunctions.log((temp & 0xFFFFFFFFL), 2D), 14)) + 1;
	}

	/// <summary>
	///     Gets the output stream.
	/// </summary>
	/// <value>The output stream.</value>
	public final BinaryWriter getOutput() {
		return output;
	}
}
