/*
 * Copies bytes and ints between Java arrays and the array that backs a NativePointer's memory
 * block, and allocates such blocks. Every public read and write checks the pointer, adds the
 * block's own offset to any caller offset, and passes through copyToArray or copyFromArray, which
 * accept only ArrayMemoryBlock memory. An int array paired with a byte[] block is copied through a
 * little-endian ByteBuffer view. Every other pair goes through BufferUtils.blockCopy with byte
 * offsets. Argument checks run before any data moves.
 */
package com.aspose.slides.internal.marshal;

import com.aspose.slides.exceptions.AccessViolationException;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.internal.memory.ArrayMemoryBlock;
import com.aspose.slides.internal.memory.MemoryBlock;
import com.aspose.slides.ms.System.ArrayWrapper;
import com.aspose.slides.ms.System.BufferUtils;
import com.aspose.slides.ms.System.NativePointer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PointerMarshal {
	/**
	 * Copies length bytes from source, starting at startIndex, into the block at the block's own
	 * offset.
	 */
	public static void writeBytes(byte[] source, int startIndex, NativePointer destination, int length) {
		if (destination == null || destination.getMemory() == null) {
			throw new ArgumentNullException();
		}
		copyFromArray(source, 1, startIndex, destination,
				destination.getMemory().getOffset(), length);
	}

	/**
	 * When the block is byte[], each int takes four bytes in little-endian order, so
	 * writeInts(src, 2, p, 3) on a block at offset 8 fills bytes 8 to 19 from src[2] to src[4].
	 */
	public static void writeInts(int[] source, int startIndex, NativePointer destination, int length) {
		if (destination == null || destination.getMemory() == null) {
			throw new ArgumentNullException();
		}
		copyFromArray(source, 4, startIndex, destination,
				destination.getMemory().getOffset(), length);
	}

	/**
	 * Fills destination from startIndex for length elements, reading the block from its own
	 * offset.
	 */
	public static void readBytes(NativePointer source, byte[] destination, int startIndex, int length) {
		if (source == null || source.getMemory() == null) {
			throw new ArgumentNullException();
		}
		copyToArray(source, source.getMemory().getOffset(), destination, 1, startIndex, length);
	}

	/**
	 * For a byte[] block each destination int is assembled from four little-endian bytes;
	 * otherwise the copy spans length*4 bytes of the block.
	 */
	public static void readInts(NativePointer source, int[] destination, int startIndex, int length) {
		if (source == null || source.getMemory() == null) {
			throw new ArgumentNullException();
		}
		copyToArray(source, source.getMemory().getOffset(), destination, 4, startIndex, length);
	}

	/**
	 * Backs the pointer with a fresh byte array of size bytes; zero is rejected as well as
	 * negative sizes.
	 */
	public static NativePointer allocate(int size) {
		if (size <= 0) throw new ArgumentOutOfRangeException("", "Non-negative number required.");
		return new NativePointer(MemoryBlock.fromBytes(new byte[size]));
	}

	public static void release(NativePointer im) {
		im.getMemory().free();
	}

	/**
	 * The offset is relative to the block's own offset; the byte goes through a one-element array
	 * so the shared bounds checks apply.
	 */
	public static byte readByte(NativePointer destination, int offset) {
		if (destination == null || destination.getMemory() == null) {
			throw new ArgumentNullException();
		}
		byte[] arr = new byte[1];
		copyToArray(destination, destination.getMemory().getOffset() + offset, arr, 1, 0, 1);
		return arr[0];
	}

	public static void writeByte(NativePointer destination, int offset, byte value) {
		if (destination == null || destination.getMemory() == null) {
			throw new ArgumentNullException();
		}
		copyFromArray(new byte[] { value }, sizeOf(byte.class), 0, destination,
				destination.getMemory().getOffset() + offset, 1);
	}

	/**
	 * For a byte[] block, reads four bytes at the block offset plus offset as one little-endian
	 * int.
	 */
	public static int readInt(NativePointer destination, int offset) {
		if (destination == null || destination.getMemory() == null) {
			throw new ArgumentNullException();
		}
		int[] arr = new int[1];
		copyToArray(destination, destination.getMemory().getOffset() + offset, arr, 4, 0, 1);
		return arr[0];
	}

	/**
	 * Writes at the block's own offset; writeIntAt is the variant that adds a relative offset.
	 */
	public static void writeInt(NativePointer destination, int value) {
		if (destination == null || destination.getMemory() == null) {
			throw new ArgumentNullException();
		}
		copyFromArray(new int[] { value }, 4, 0, destination,
				destination.getMemory().getOffset(), 1);
	}

	public static void writeIntAt(NativePointer destination, int offset, int value) {
		if (destination == null || destination.getMemory() == null) {
			throw new ArgumentNullException();
		}
		copyFromArray(new int[] { value }, 4, 0, destination,
				destination.getMemory().getOffset() + offset, 1);
	}

	/**
	 * Returns byte sizes for primitives and their boxed classes, counting a NativePointer as 8
	 * bytes like a long; any other class throws NotSupportedException.
	 */
	public static int sizeOf(Class cls) {
		if (cls == NativePointer.class || cls == long.class || cls == Long.class) {
			return 8;
		} else if (cls == int.class || cls == Integer.class) {
			return 4;
		} else if (cls == short.class || cls == Short.class) {
			return 2;
		} else if (cls == byte.class || cls == Byte.class) {
			return 1;
		} else if (cls == char.class || cls == Character.class) {
			return 2;
		} else if (cls == boolean.class || cls == Boolean.class) {
			return 1;
		} else if (cls == float.class || cls == Float.class) {
			return 4;
		} else if (cls == double.class || cls == Double.class) {
			return 8;
		}
		throw new NotSupportedException(cls + " type is not supported");
	}

	/**
	 * The offset is an absolute index into the backing array that already includes the block's
	 * offset, while startIndex and length count source elements.
	 */
	private static void copyFromArray(Object source, int elementSize, int startIndex, NativePointer destination, int offset, int length) {
		if (destination == null || destination.isNull()) {
			throw new ArgumentNullException("Destination cannot be null");
		}
		if (source == null) {
			throw new ArgumentNullException("Source cannot be null");
		}

		MemoryBlock destMarshal = destination.getMemory();
		if (!(destMarshal instanceof ArrayMemoryBlock)) {
			throw new ArgumentException("invalid type of destination", "destination");
		}

		ArrayMemoryBlock dest = (ArrayMemoryBlock)destMarshal;
		// wrap limits the view to offset through offset+length*elementSize, and the IntBuffer view
		// starts at that position, so the ints land from offset onward.
		if (dest.getArray() instanceof byte[] && source instanceof int[]) {
			int[] src = (int[])source;
			byte[] dst = (byte[])dest.getArray();

			checkWriteArgs(startIndex, offset, length, destMarshal, dest, src.length, dst.length);

			ByteBuffer.wrap(dst, offset, length * elementSize).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer()
				.put(src, startIndex, length);
		} else {
			// In the generic path both arrays are copied as raw bytes, the source from
			// startIndex*elementSize and the destination from offset.
			ArrayWrapper src = ArrayWrapper.wrap(source);
			ArrayWrapper dst = ArrayWrapper.wrap(destMarshal.getArray());

			checkWriteArgs(startIndex, offset, length, destMarshal, dest, src.getLength(), dst.getLength());

			// An ArgumentException from blockCopy is rethrown as an AccessViolationException, so
			// callers see an inaccessible address instead of an argument error.
			try {
				BufferUtils.blockCopy(src, startIndex * elementSize, dst, offset, length * elementSize);
			}
			catch (ArgumentException e) {
				throw new AccessViolationException("Cannot write. Address inaccessible");
			}
		}
	}

	/**
	 * Checks run in a fixed order: the sign of length, then the sign of startIndex, then source
	 * fit, destination fit, and the block offset against the room left in the destination; the
	 * first failing check decides the exception type.
	 */
	private static void checkWriteArgs(int startIndex, int offset, int length, MemoryBlock destMarshal, ArrayMemoryBlock dest, int sourceLength, int destLength) {
		if (length < 0) {
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (startIndex < 0) {
			throw new ArgumentOutOfRangeException("sourceStartIndex", "Non-negative number required.");
		}
		// Written as a subtraction, so startIndex + length is never computed and cannot overflow;
		// with sourceLength 10 and length 4, startIndex 7 is rejected and 6 is accepted.
		if (startIndex > sourceLength - length) {
			throw new ArgumentOutOfRangeException("Source array was not long enough");
		}
		if (offset > destLength - length) {
			throw new AccessViolationException("Source array was not long enough");
		}
		// The block offset is compared with the space left after length elements, scaled by the
		// block's element size.
		if (destMarshal.getOffset() > (destLength - length) * dest.getElementSize()) {
			throw new ArgumentOutOfRangeException("Destination array was not long enough");
		}
	}

	/**
	 * Mirrors copyFromArray: offset indexes the backing array absolutely and startIndex counts
	 * destination elements.
	 */
	private static void copyToArray(NativePointer source, int offset, Object destination, int elementSize, int startIndex, int length) {
		if (source == null || source.isNull()) {
			throw new ArgumentNullException("Destination cannot be null");
		}
		if (destination == null) {
			throw new ArgumentNullException("Source cannot be null");
		}

		MemoryBlock srcMarshal = source.getMemory();
		if (!(srcMarshal instanceof ArrayMemoryBlock)) {
			throw new ArgumentException("invalid type of source", "source");
		}

		ArrayMemoryBlock src = (ArrayMemoryBlock)srcMarshal;
		// The view covers length*4 bytes from offset and is read as little-endian ints into dst
		// from startIndex.
		if (srcMarshal.getArray() instanceof byte[] && destination instanceof int[]) {
			byte[] src0 = (byte[])srcMarshal.getArray();
			int[] dst = (int[])destination;

			checkReadArgs(offset, startIndex, length, srcMarshal, src, src0.length, dst.length);

			ByteBuffer.wrap(src0, offset, length * 4).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer()
				.get(dst, startIndex, length);
		} else {
			ArrayWrapper src0 = ArrayWrapper.wrap(srcMarshal.getArray());
			ArrayWrapper dst = ArrayWrapper.wrap(destination);

			checkReadArgs(offset, startIndex, length, srcMarshal, src, src0.getLength(), dst.getLength());

			// blockCopy failures are translated the same way, here reported as an unreadable
			// address.
			try {
				BufferUtils.blockCopy(src0, offset, dst, startIndex * elementSize, length * elementSize);
			}
			catch (ArgumentException e) {
				throw new AccessViolationException("Cannot read. Address inaccessible");
			}
		}
	}

	/**
	 * Follows the same pattern as checkWriteArgs, but checks source fit before the destination
	 * start index.
	 */
	private static void checkReadArgs(int offset, int startIndex, int length, MemoryBlock srcMarshal, ArrayMemoryBlock src, int sourceLength, int destLength) {
		if (length < 0) {
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (offset > sourceLength - length) {
			throw new ArgumentOutOfRangeException("Source array was not long enough");
		}
		if (startIndex < 0) {
			throw new ArgumentOutOfRangeException("destinationStartIndex", "Non-negative number required.");
		}
		if (startIndex > destLength - length) {
			throw new ArgumentOutOfRangeException("Destination array was not long enough");
		}
		if (srcMarshal.getOffset() > (sourceLength - length) * src.getElementSize()) {
			throw new ArgumentOutOfRangeException("Source array was not long enough");
		}
	}
}
