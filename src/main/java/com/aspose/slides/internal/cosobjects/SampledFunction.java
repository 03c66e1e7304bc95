/*
 * Interpolates a table of samples over several dimensions at one point. For each dimension,
 * positions gives the input coordinate in grid-index units, and lowerBounds and upperBounds give
 * the grid indices on either side of it. valueTable holds outputLength integers per grid point,
 * found at the offset that flattenIndex computes from the sizes in breakpoints. The recursion
 * fixes each dimension to its lower index and then its upper index and blends the two results
 * linearly. At the last dimension it reads table entries directly.
 */
package com.aspose.slides.internal.cosobjects;

import com.aspose.slides.internal.cos.CosArray;
import com.aspose.slides.internal.runtime.TypeHelper;

public class SampledFunction
{
	private int dimensionCount;
	private int[] lowerBounds;
	private int[] upperBounds;
	private float[] positions;
	private CosArray breakpoints;
	private int[][] valueTable;
	private int outputLength;

	public SampledFunction(float[] positions, int[] lowerBounds, int[] upperBounds, int outputLength,
			CosArray breakpoints, int[][] valueTable)
	{
		this.positions = positions;
		this.lowerBounds = lowerBounds;
		this.upperBounds = upperBounds;
		this.dimensionCount = positions.length;
		this.outputLength = outputLength;
		this.breakpoints = breakpoints;
		this.valueTable = valueTable;
	}

	public final float[] interpolateAll()
	{
		// The one indices array is scratch state shared by the whole recursion; each level writes
		// only its own slot before going deeper.
		return interpolateRecursive(new int[dimensionCount], 0);
	}

	private float[] interpolateRecursive(int[] indices, int k)
	{
		float[] rgb = new float[outputLength];

		if (k == positions.length - 1)
		{
			// When the bounds are equal, a single sample is used; blending would divide by zero in
			// lerp.
			if (lowerBounds[k] == upperBounds[k])
			{
				indices[k] = lowerBounds[k];
				int[] item = valueTable[flattenIndex(indices)];

				for (int i = 0; i < outputLength; i++)
				{
					rgb[i] = item[i];
				}
				return rgb;
			}
			indices[k] = lowerBounds[k];
			int[] lowerItem = valueTable[flattenIndex(indices)];
			indices[k] = upperBounds[k];
			int[] upperItem = valueTable[flattenIndex(indices)];

			for (int i = 0; i < outputLength; i++)
			{
				rgb[i] = lerp(positions[k], lowerBounds[k], upperBounds[k], lowerItem[i], upperItem[i]);
			}
			return rgb;
		}

		if (lowerBounds[k] == upperBounds[k])
		{
			indices[k] = lowerBounds[k];
			return interpolateRecursive(indices, k + 1);
		}

		indices[k] = lowerBounds[k];
		// The lower result is computed before indices[k] is overwritten with the upper bound.
		float[] lowerRgb = interpolateRecursive(indices, k + 1);

		indices[k] = upperBounds[k];
		float[] upperRgb = interpolateRecursive(indices, k + 1);

		for (int i = 0; i < outputLength; i++)
		{
			rgb[i] = lerp(positions[k], lowerBounds[k], upperBounds[k], lowerRgb[i], upperRgb[i]);
		}
		return rgb;
	}

	// Offset of the sample at the given grid indices in the flat value table.
	private int flattenIndex(int[] indices)
	{
		// The first dimension varies fastest, and only the first n-1 sizes are used. With sizes
		// [4, 3], k starts at 4, so indices (2, 1) give 4*1 + 2 = 6.
		float[] a = breakpoints.toFloatArray();
		int index = 0, k = 1;
		int n = indices.length;

		for (int i = n - 2; i >= 0; i--)
		{
			k *= TypeHelper.castNumber(Float.valueOf(a[i]), 13);
		}
		for (int i = n - 1; i >= 0; i--)
		{
			index += k * indices[i];
			if (i - 1 >= 0)
			{
				k /= TypeHelper.castNumber(Float.valueOf(a[i - 1]), 13);
			}
		}
		return index;
	}

	protected final float lerp(float x, float x0, float x1, float y0, float y1)
	{
		// With x 0.5 between 0 and 1 and samples 10 and 20, this gives 10 + 0.5*10/1 = 15.
		return y0 + (x - x0) * (y1 - y0) / (x1 - x0);
	}
}
