/*
 * Evaluates a sampled function whose samples are packed as fixed-width bit fields in the object's
 * decoded stream. Each input is clipped to its domain, mapped through its encode pair into
 * sample-grid coordinates and clamped to that dimension's size. The floor and ceiling coordinates
 * and the decoded sample grid then go to SampledFunction for interpolation. Each interpolated
 * output is rescaled from the raw sample range through its decode pair and clipped to its output
 * bounds. The size, encode, decode and sample tables are looked up lazily and cached in fields,
 * and readBits carries a bit offset from one call to the next, so its calls must run in order over
 * a single stream that starts at its first bit, as decodeValues arranges.
 */
package com.aspose.slides.internal.functions2;

import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.internal.cos.CosArray;
import com.aspose.slides.internal.cos.CosInteger;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.cosobjects.CosPoint;
import com.aspose.slides.internal.cosobjects.SampledFunction;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.ms.System.Math;

/// <summary>
/// Function that interpolates between samples read from its stream.
/// </summary>
public class BitPlaneDecoder extends FunctionBase {
    /**
     * Reads the Size array once and caches it; entry i is the number of samples along input
     * dimension i, and both evaluate and decodeValues depend on it.
     */
    public final CosArray getPrimaryTable() {
        if (table == null) {
            table = ((CosArray) getDictionary().getItem(CosName.SIZE));
        }
        return table;
    }

    private CosArray table;

    public BitPlaneDecoder(CosObject value) {
        super(value);
    }

    /// <summary>
    /// The number of bits in each sample value.
    /// </summary>
    public final int getPrecision() {
        return getDictionary().getInt(CosName.BITS_PER_SAMPLE);
    }

    /**
     * Encode pairs, two entries per input dimension.
     */
    private CosArray pairs;
    private CosArray symbols;
    /**
     * Number of bits already consumed from the byte at the stream's current position.
     */
    private int bitOffset;
    /**
     * Decoded samples, one row per grid point, each row holding one value per output; filled once
     * and then reused.
     */
    private int[][] values;

    private CosArray getPairTable() {
        if (pairs == null) {
            pairs = ((CosArray) getDictionary().getItem(CosName.ENCODE));
            // Without an Encode entry each dimension maps onto its full index range, so sizes [10,
            // 4] give pairs [0 9 0 3].
            if (pairs == null) {
                pairs = new CosArray();
                CosArray primary = getPrimaryTable();
                for (int i = 0, len = primary.size(); i < len; i++) {
                    pairs.add(CosInteger.zero());
                    pairs.add(CosInteger.valueOf(primary.getInt(i) - 1));
                }
            }
        }
        return pairs;
    }

    private CosArray getSymbolTable() {
        if (symbols == null) {
            symbols = ((CosArray) getDictionary().getItem(CosName.DECODE));
            if (symbols == null) {
                // Falls back to getDefaultDecode when the dictionary has no Decode entry.
                symbols = getDefaultDecode();
            }
        }
        return symbols;
    }

    public final CosPoint getPrimaryEntry(int index) {
        CosPoint result = null;
        CosArray pairTable = getPairTable();
        // Returns null when the table holds fewer than index*2+1 entries; otherwise a CosPoint is
        // built over the table for this index.
        if (pairTable != null && pairTable.size() >= index * 2 + 1) {
            result = new CosPoint(pairTable, index);
        }
        return result;
    }

    public final CosPoint getSecondaryEntry(int index) {
        CosPoint result = null;
        CosArray symbolTable = getSymbolTable();
        if (symbolTable != null && symbolTable.size() >= index * 2 + 1) {
            result = new CosPoint(symbolTable, index);
        }
        return result;
    }

    public final int[][] decodeValues() {
        if (values == null) {
            int mainDimension = getInputCount();
            int subDimenstion = getOutputCount();
            CosArray table = getPrimaryTable();
            // Caps the grid size so that count rows of subDimenstion ints stay within int range;
            // with 3 outputs the limit is 715827882 grid points. A zero output count is treated as
            // 1 for this division only.
            long limit = Integer.MAX_VALUE / (subDimenstion > 0 ? subDimenstion : 1);
            long total = 1L;
            for (int i = 0; i < mainDimension; i++) {
                int size = table.getInt(i);
                if (size < 1) {
                    throw new IllegalStateException("Sample table size must be positive: " + size);
                }
                total *= size;
                if (total > limit) {
                    throw new IllegalStateException("Sample table is too large");
                }
            }
            int count = (int) total;
            values = new int[count][];
            for (int i = 0; i < values.length; i++) {
                values[i] = new int[subDimenstion];
            }
            int precision = getPrecision();
            int valueIndex = 0;
            try {

                Stream stream = getCosStream().getDecodedData().asStream();
                // seek from the beginning of the stream
                stream.seek(0L, 0);
                // Samples are packed with no padding, so the bit offset must start at zero
                // together with the stream position.
                bitOffset = 0;
                for (int row = 0; row < count; row++) {
                    for (int col = 0; col < subDimenstion; col++) {
                        values[valueIndex][col] = (int) readBits(stream, precision);
                    }
                    valueIndex++;
                }
            } catch (IOException e) {
            }
        }
        return values;
    }

    /// <summary>
    /// Reads the next bits of the stream, most significant first; returns -1 on failure.
    /// </summary>
    public final long readBits(Stream stream, int nbrOfBits) {
        if (!stream.canRead()) {
            return -1L;
        }

        long retval = 0;
        if (nbrOfBits < 0 || nbrOfBits > 64) {
            return -1L;
        }
        if (nbrOfBits == 0) {
            return 0;
        }
        // numBits counts the bits to fetch plus those already used in the first byte; after the
        // loop it is zero or negative, and its negation is the number of unused low bits in the
        // last byte read.
        int numBits = nbrOfBits + bitOffset;
        int toBe = bitOffset + nbrOfBits;
        toBe &= 7;
        while (numBits > 0) {
            int b = stream.readByte();
            if (b == -1) {
                return -1L;
            }
            retval <<= 8;
            retval |= b;
            numBits -= 8;
        }
        // With bitOffset 0 and 12 bits, two bytes are read and toBe is 4, so the stream steps back
        // one byte; the next 12-bit read then reads two bytes starting from that shared byte.
        if (toBe != 0) {
            // the last byte is only partly used, read it again next time
            stream.seek(stream.getPosition() - 1, 0);
        }
        bitOffset = toBe;
        retval = com.aspose.slides.internal.runtime.TypeHelper.castToUInt64(retval, 11);
        retval >>= (-numBits);
        // Keeps the low nbrOfBits bits, which drops the leading bits of the first byte that
        // earlier calls already returned.
        long mask = (-1L >>> (64 - nbrOfBits));
        retval = (retval & mask);
        return retval;
    }

    /// <summary>
    /// Evaluates the sampled function
    /// </summary>
    /// <param name="input">The input</param>
    /// <returns>output of the function</returns>
    @Override
    public float[] evaluate(float[] input) {

        CosArray primaryTable = getPrimaryTable();
        float[] primaryRange = primaryTable.toFloatArray();

        // Largest raw sample value, for example 255 for 8-bit samples.
        float secondaryTop = (float) (Math.pow(2, getPrecision()) - 1);

        int inputLength = input.length;
        int numberOfOutputValues = getOutputCount();

        int[] lowestCoordinateSequence = new int[inputLength];
        int[] highestCoordinateSequence = new int[inputLength];

        float encode;
        float temp;
        for (int i = 0; i < inputLength; i++) {
            // 0: clip to domain.
            CosPoint domainM = getInputBounds(i);
            CosPoint rangeM = getPrimaryEntry(i);
            encode = input[i];
            // 1: encode input values
            encode = clip(encode, domainM.getX(), domainM.getY());
            // Linear map from domain to encode range: domain [0,1] with encode [0,9] turns 0.5
            // into 4.5.
            encode = interpolate(encode, domainM.getX(), domainM.getY(), rangeM.getX(), rangeM.getY());
            // 2: clamp to the sample table bounds
            temp = primaryRange[i] - 1;
            encode = clip(encode, 0, temp);
            // The caller's input array is overwritten with the clamped grid coordinate that
            // SampledFunction receives.
            input[i] = encode;

            // For 4.5 the neighbouring grid coordinates are 4 and 5; an integer coordinate gives
            // the same value for both.
            lowestCoordinateSequence[i] = com.aspose.slides.internal.runtime.TypeHelper.castToInt32(Math.floor(encode),
                    14);
            highestCoordinateSequence[i] = com.aspose.slides.internal.runtime.TypeHelper.castToInt32(Math.ceiling(input[i]),
                    14);
        }

        int[][] values = decodeValues();
        SampledFunction function = new SampledFunction(input, lowestCoordinateSequence,
                highestCoordinateSequence, numberOfOutputValues, getPrimaryTable(), values);
        float[] result = function.interpolateAll();
        for (int i = 0; i < numberOfOutputValues; i++) {
            CosPoint domain = getOutputBounds(i);
            CosPoint range = getSecondaryEntry(i);
            // decode the sample, then clip to the output bounds
            result[i] = interpolate(result[i], 0, secondaryTop, range.getX(), range.getY());
            result[i] = clip(result[i], domain.getX(), domain.getY());

        }
        return result;
    }
}
