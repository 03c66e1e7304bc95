/*
 * Maps each pixel of a raster to one output value. A one-band raster is copied sample by sample.
 * For multi-band input, the first three samples of a pixel are each sorted into one of eleven
 * intervals by bandThresholds, and the three interval indices pick an entry of the constant
 * 11×11×11 cube bandTable. processPixel overrides the BandTableBase hook and receives the source
 * buffer, the destination array and the read and write offsets. The tables are static and only
 * read, so all instances share them; bandCount is the only per-instance state and is not
 * reassigned after construction.
 */
package com.aspose.slides.colorcube;

import com.aspose.slides.internal.arrays.drawing.Bitmap;
import com.aspose.slides.internal.imaging.internal.imaging.ConversionContext;

/**
 * Holds no state of its own beyond the band count read from the base class raster.
 */
public class BandTransitionTable extends BandTableBase
{

	/**
	 * The bitmap and conversion context are only handed to BandTableBase; the raster whose band
	 * count is read below comes from there.
	 */
	public BandTransitionTable(Bitmap whitePointsImg,
		ConversionContext context)
	{
		// The base constructor has to finish first, because Java runs the bandCount field
		// initializer only after super(...) returns, and that initializer calls getRaster().
		super(whitePointsImg, context);
	}

	/**
	 * Evaluated once per instance: 1 selects the pass-through path in processPixel, and any other
	 * count selects the three-sample lookup.
	 */
	private int bandCount = getRaster().getNumBands();

	/**
	 * Ascending lower bounds of the eleven intervals: interval i covers bandThresholds[i] up to
	 * but not including bandThresholds[i + 1], and the last interval covers 224 and above. So
	 * 0..31 is interval 0, 112..127 is interval 3 and 255 is interval 10. This array's length must
	 * equal every dimension of bandTable (11).
	 */
	private static final int[] bandThresholds = { 0, 32, 80, 112, 128, 144, 160, 176, 192, 208, 224 };

	/**
	 * rowA_B holds bandTable[A][B]: A is the interval of the first sample, B the interval of the
	 * second, and the element index is the interval of the third. Each row has one entry per
	 * interval, eleven in all.
	 */
	private static final int[] row0_0 = { 0, 41, 42, 4, 4, 43, 43, 44, 44, 44, 12 };
	/**
	 * In most rows, neighbouring third-sample intervals share an entry. Here indices 2–3, 4–6 and
	 * 7–9 each give a single value, so eleven intervals yield only six distinct results.
	 */
	private static final int[] row0_1 = { 46, 47, 48, 48, 49, 49, 49, 50, 50, 50, 51 };
	private static final int[] row0_2 = { 52, 53, 54, 54, 55, 55, 55, 56, 56, 56, 57 };
	private static final int[] row0_3 = { 2, 53, 54, 6, 6, 55, 55, 56, 56, 56, 57 };
	private static final int[] row0_4 = { 2, 59, 60, 6, 6, 61, 61, 62, 62, 62, 63 };
	private static final int[] row0_5 = { 58, 59, 60, 60, 61, 61, 61, 62, 62, 62, 63 };
	/**
	 * Identical to row0_5, so when the first sample is below 32, second samples in 144..159 and
	 * 160..175 give the same result.
	 */
	private static final int[] row0_6 = { 58, 59, 60, 60, 61, 61, 61, 62, 62, 62, 63 };
	private static final int[] row0_7 = { 64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69 };
	private static final int[] row0_8 = { 64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69 };
	private static final int[] row0_9 = { 64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69 };
	private static final int[] row0_10 = { 10, 71, 72, 72, 73, 73, 73, 74, 74, 74, 14 };
	private static final int[] row1_0 = { 76, 77, 78, 78, 79, 79, 79, 80, 80, 80, 81 };
	private static final int[] row1_1 = { 82, 83, 84, 84, 85, 85, 85, 86, 86, 86, 87 };
	private static final int[] row1_2 = { 88, 89, 90, 90, 91, 91, 91, 92, 92, 92, 93 };
	private static final int[] row1_3 = { 88, 89, 90, 90, 91, 91, 91, 92, 92, 92, 93 };
	private static final int[] row1_4 = { 94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99 };
	private static final int[] row1_5 = { 94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99 };
	private static final int[] row1_6 = { 94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99 };
	private static final int[] row1_7 = { 100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105 };
	private static final int[] row1_8 = { 100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105 };
	private static final int[] row1_9 = { 100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105 };
	private static final int[] row1_10 = { 106, 107, 108, 108, 109, 109, 109, 110, 110, 110, 111 };
	private static final int[] row2_0 = { 112, 113, 114, 114, 115, 115, 115, 116, 116, 116, 117 };
	private static final int[] row2_1 = { 118, 119, 120, 120, 121, 121, 121, 122, 122, 122, 123 };
	private static final int[] row2_2 = { 124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129 };
	private static final int[] row2_3 = { 124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129 };
	private static final int[] row2_4 = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
	private static final int[] row2_5 = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
	private static final int[] row2_6 = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
	private static final int[] row2_7 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
	private static final int[] row2_8 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
	private static final int[] row2_9 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
	private static final int[] row2_10 = { 142, 143, 144, 144, 145, 145, 145, 146, 146, 146, 147 };
	private static final int[] row3_0 = { 1, 113, 114, 5, 5, 115, 115, 116, 116, 116, 117 };
	private static final int[] row3_1 = { 118, 119, 120, 120, 121, 121, 121, 122, 122, 122, 123 };
	private static final int[] row3_2 = { 124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129 };
	private static final int[] row3_3 = { 3, 125, 126, 7, 7, 127, 127, 128, 128, 128, 129 };
	private static final int[] row3_4 = { 3, 131, 132, 7, 7, 133, 133, 134, 134, 134, 135 };
	private static final int[] row3_5 = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
	private static final int[] row3_6 = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
	private static final int[] row3_7 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
	private static final int[] row3_8 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
	private static final int[] row3_9 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
	private static final int[] row3_10 = { 142, 143, 144, 144, 145, 145, 145, 146, 146, 146, 147 };
	private static final int[] row4_0 = { 1, 149, 150, 5, 5, 151, 151, 152, 152, 152, 153 };
	private static final int[] row4_1 = { 154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159 };
	private static final int[] row4_2 = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
	private static final int[] row4_3 = { 3, 161, 162, 7, 7, 163, 163, 164, 164, 164, 165 };
	private static final int[] row4_4 = { 3, 167, 168, 7, 7, 169, 169, 170, 170, 170, 171 };
	private static final int[] row4_5 = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
	private static final int[] row4_6 = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
	private static final int[] row4_7 = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
	private static final int[] row4_8 = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
	private static final int[] row4_9 = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
	private static final int[] row4_10 = { 178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183 };
	private static final int[] row5_0 = { 148, 149, 150, 150, 151, 151, 151, 152, 152, 152, 153 };
	private static final int[] row5_1 = { 154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159 };
	private static final int[] row5_2 = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
	private static final int[] row5_3 = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
	private static final int[] row5_4 = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
	private static final int[] row5_5 = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
	private static final int[] row5_6 = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
	private static final int[] row5_7 = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
	private static final int[] row5_8 = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
	private static final int[] row5_9 = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
	private static final int[] row5_10 = { 178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183 };
	private static final int[] row6_0 = { 148, 149, 150, 150, 151, 151, 151, 152, 152, 152, 153 };
	private static final int[] row6_1 = { 154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159 };
	private static final int[] row6_2 = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
	private static final int[] row6_3 = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
	private static final int[] row6_4 = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
	private static final int[] row6_5 = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
	private static final int[] row6_6 = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
	/**
	 * Differs from row5_7 only at index 7, where 8 replaces 176. A first sample in 160..175 with
	 * second and third samples both in 176..191 therefore maps to 8.
	 */
	private static final int[] row6_7 = { 172, 173, 174, 174, 175, 175, 175, 8, 176, 176, 177 };
	private static final int[] row6_8 = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
	private static final int[] row6_9 = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
	private static final int[] row6_10 = { 178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183 };
	private static final int[] row7_0 = { 184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189 };
	private static final int[] row7_1 = { 190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195 };
	private static final int[] row7_2 = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
	private static final int[] row7_3 = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
	private static final int[] row7_4 = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
	private static final int[] row7_5 = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
	private static final int[] row7_6 = { 202, 203, 204, 204, 205, 205, 205, 8, 206, 206, 207 };
	/**
	 * Indices 6 through 8 hold 8 here. With the first two samples in 176..191, any third sample
	 * from 160 to 207 maps to 8.
	 */
	private static final int[] row7_7 = { 208, 209, 210, 210, 211, 211, 8, 8, 8, 212, 213 };
	private static final int[] row7_8 = { 208, 209, 210, 210, 211, 211, 211, 8, 212, 212, 213 };
	private static final int[] row7_9 = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
	private static final int[] row7_10 = { 214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219 };
	private static final int[] row8_0 = { 184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189 };
	private static final int[] row8_1 = { 190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195 };
	private static final int[] row8_2 = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
	private static final int[] row8_3 = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
	private static final int[] row8_4 = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
	private static final int[] row8_5 = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
	private static final int[] row8_6 = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
	private static final int[] row8_7 = { 208, 209, 210, 210, 211, 211, 211, 8, 212, 212, 213 };
	private static final int[] row8_8 = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
	private static final int[] row8_9 = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
	private static final int[] row8_10 = { 214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219 };
	private static final int[] row9_0 = { 184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189 };
	private static final int[] row9_1 = { 190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195 };
	private static final int[] row9_2 = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
	private static final int[] row9_3 = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
	private static final int[] row9_4 = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
	private static final int[] row9_5 = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
	private static final int[] row9_6 = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
	private static final int[] row9_7 = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
	private static final int[] row9_8 = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
	private static final int[] row9_9 = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
	private static final int[] row9_10 = { 214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219 };
	private static final int[] row10_0 = { 9, 221, 222, 222, 223, 223, 223, 224, 224, 224, 13 };
	private static final int[] row10_1 = { 226, 227, 228, 228, 229, 229, 229, 230, 230, 230, 231 };
	private static final int[] row10_2 = { 232, 233, 234, 234, 235, 235, 235, 236, 236, 236, 237 };
	private static final int[] row10_3 = { 232, 233, 234, 234, 235, 235, 235, 236, 236, 236, 237 };
	private static final int[] row10_4 = { 238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243 };
	private static final int[] row10_5 = { 238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243 };
	private static final int[] row10_6 = { 238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243 };
	private static final int[] row10_7 = { 244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249 };
	private static final int[] row10_8 = { 244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249 };
	private static final int[] row10_9 = { 244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249 };
	/**
	 * With all three samples at 224 or above, the lookup ends at index 10 of this row and returns
	 * 15; all three below 32 ends at row0_0[0] and returns 0.
	 */
	private static final int[] row10_10 = { 11, 251, 252, 252, 253, 253, 253, 254, 254, 254, 15 };

	/**
	 * Each group lists its eleven rows in order of the second sample's interval, and group A
	 * becomes bandTable[A].
	 */
	private static final int[][] group0 = { row0_0, row0_1, row0_2, row0_3, row0_4, row0_5, row0_6, row0_7, row0_8, row0_9, row0_10 };
	private static final int[][] group1 = { row1_0, row1_1, row1_2, row1_3, row1_4, row1_5, row1_6, row1_7, row1_8, row1_9, 
		row1_10 };
	private static final int[][] group2 = { row2_0, row2_1, row2_2, row2_3, row2_4, row2_5, row2_6, row2_7, row2_8, 
		row2_9, row2_10 };
	private static final int[][] group3 = { row3_0, row3_1, row3_2, row3_3, row3_4, row3_5, row3_6, row3_7, 
		row3_8, row3_9, row3_10 };
	private static final int[][] group4 = { row4_0, row4_1, row4_2, row4_3, row4_4, row4_5, row4_6, row4_7, row4_8, row4_9, row4_10 };
	private static final int[][] group5 = { row5_0, row5_1, row5_2, row5_3, row5_4, row5_5, row5_6, row5_7, row5_8, row5_9, row5_10 };
	private static final int[][] group6 = { row6_0, row6_1, row6_2, row6_3, row6_4, row6_5, row6_6, row6_7, row6_8, row6_9, 
		row6_10 };
	private static final int[][] group7 = { row7_0, row7_1, row7_2, row7_3, row7_4, row7_5, row7_6, row7_7, row7_8, row7_9, 
		row7_10 };
	private static final int[][] group8 = { row8_0, row8_1, row8_2, row8_3, row8_4, row8_5, row8_6, row8_7, row8_8, row8_9, 
		row8_10 };
	private static final int[][] group9 = { row9_0, row9_1, row9_2, row9_3, row9_4, row9_5, row9_6, row9_7, row9_8, row9_9, 
		row9_10 };
	private static final int[][] group10 = { row10_0, row10_1, row10_2, row10_3, row10_4, row10_5, row10_6, row10_7, row10_8, row10_9, 
		row10_10 };

	// Indexed by the threshold interval of each of the three samples
	private static final int[][][] bandTable = { group0, group1, group2, group3, group4, group5, group6, group7, group8, group9, group10 };

	/**
	 * Writes exactly one value to newData[pos] per call, whatever the band count, so the output
	 * holds one sample per pixel; posIn is the index of the pixel's first sample in buffer.
	 */
	@Override
	protected void processPixel(int[] buffer, int[] newData, int height, int pos, int posIn)
	{
		// A single band has no triple to look up, so its sample is copied unchanged without
		// passing through the thresholds.
		if (bandCount == 1)
		{
			newData[pos] = buffer[posIn];
		}
		else
		{
			// Reads buffer[posIn] through buffer[posIn + 2] as the first, second and third sample,
			// so buffer must hold at least posIn + 3 entries and bands past the third are not
			// read. Example: samples (100, 200, 40) fall in intervals 2, 8 and 1, and
			// bandTable[2][8][1] = 137 is stored.
			newData[pos] = lookupTransition(buffer[posIn], buffer[posIn + 1], buffer[posIn + 2]);
		}
	}

	/**
	 * Each sample is classified on its own, and the three indices address group, row and entry in
	 * that order, so the order of the samples matters. For example, (0, 0, 255) gives row0_0[10] =
	 * 12, but (255, 0, 0) gives row10_0[0] = 9.
	 */
	private int lookupTransition(int first, int second, int third)
	{
		int beg = bandIndexOf(first);
		int mid = bandIndexOf(second);
		int end = bandIndexOf(third);
		return bandTable[beg][mid][end];
	}

	// Index of the threshold interval that contains the value
	private int bandIndexOf(int value)
	{
		// Linear scan over the eleven ascending bounds: the first bound greater than the value
		// closes the interval just before it. Example: 100 passes 0, 32 and 80 and stops at 112 (i
		// = 3), returning 2; 32 stops at 80 (i = 2), returning 1.
		for (int i = 0; i < bandThresholds.length; i++)
		{
			if (value < bandThresholds[i])
			{
				// A negative value stops at i = 0 and returns -1, which makes the bandTable index
				// throw ArrayIndexOutOfBoundsException, so samples must be non-negative.
				return i - 1;
			}
		}
		// Reached only when no bound exceeds the value, that is for 224 and above, including
		// values past 255. The top interval is therefore open-ended, and large samples still index
		// inside the table.
		return bandThresholds.length - 1;
	}
}
