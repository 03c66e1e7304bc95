/*
 * Blurs an [x][y][channel] int array in place with a separable Gaussian. gaussianKernel1D builds
 * an unnormalized odd-length kernel for each axis, and blurPixels applies it along x for every
 * row, then along y for every column, dividing each sum by the weights of the taps that fell
 * inside the image.
 */
package com.aspose.slides.internal.blur;

public class PixelBlur
{


	/**
	 * Example radius 1.2: size ceil(2.4)=3, sigma 4/2/3 ≈ 0.667, offsets -1..1, weights ≈ 0.325,
	 * 1, 0.325; the centre is always 1 and nothing is normalized here.
	 */
	private static float[] gaussianKernel1D(float radius)
	{
		int kernelSize = (int)Math.ceil(radius * 2);

		if (kernelSize % 2 == 0)
		{ // ensure odd
			kernelSize++;
		}

		// (kernelSize + 1) / 2 is integer division before the float divide, so sigma moves in steps
		// of 1/3.
		float sigma = (kernelSize + 1) / 2 / 3.0f;

		float[] kernel = new float[kernelSize];

		// Starts at -(size-1)/2 for odd sizes, e.g. -1 for size 3, so the offsets run symmetric
		// about 0.
		int offset = -((kernel.length + 1) / 2) + 1;

		for (int i = 0; i < kernel.length; i++, offset++)
		{
			if (offset == 0)
			{
				kernel[i] = 1;
			}
			else
			{
				kernel[i] = (float)Math.pow(Math.E, -(offset * offset) / (2 * sigma * sigma));
			}
		}

		return kernel;
	}

	/**
	 * Needs at least one column, since the height is read from pixels[0]; every column is taken to
	 * have that height.
	 */
	public static void blurPixels(int[][][] pixels, float radiusX, float radiusY)
	{

		float[] kernelX = gaussianKernel1D(radiusX);
		float[] kernelY = gaussianKernel1D(radiusY);

		//X blur
		int pivot = (1 + kernelX.length) / 2 - 1;
		for (int y = 0; y < pixels[0].length; y++)
		{

			int[][] temp = new int[pixels.length][4];

			for (int x = 0; x < pixels.length; x++)
			{
				float divider = 0;
				for (int k = 0; k < kernelX.length; k++)
				{

					int nx = x + k - pivot;

					// Taps outside the row are skipped and left out of divider, so edge pixels
					// average over fewer neighbours. The centre tap is always in range with weight
					// 1, so divider is at least 1.
					if (nx < 0 || nx >= pixels.length)
					{
						continue;
					}
					// int += float narrows back to int after each tap, truncating the fraction at
					// every step.
					temp[x][0] += pixels[nx][y][0] * kernelX[k];
					temp[x][1] += pixels[nx][y][1] * kernelX[k];
					temp[x][2] += pixels[nx][y][2] * kernelX[k];
					temp[x][3] += pixels[nx][y][3] * kernelX[k];
					divider += kernelX[k];
				}

				temp[x][0] /= divider;
				temp[x][1] /= divider;
				temp[x][2] /= divider;
				temp[x][3] /= divider;
			}

			for (int x = 0; x < pixels.length; x++)
			{
				// The row is written back only after all of it is computed, so later pixels still
				// read unblurred neighbours.
				pixels[x][y] = temp[x];
			}
		}
		//X blur done

		//y blur
		pivot = (1 + kernelY.length) / 2 - 1;
		for (int x = 0; x < pixels.length; x++)
		{
			int[][] temp = new int[pixels[0].length][4];

			for (int y = 0; y < pixels[0].length; y++)
			{
				float divider = 0;
				for (int k = 0; k < kernelY.length; k++)
				{
					int ny = y + k - pivot;
					if (ny < 0 || ny >= pixels[0].length)
					{
						continue;
					}
					temp[y][0] += pixels[x][ny][0] * kernelY[k];
					temp[y][1] += pixels[x][ny][1] * kernelY[k];
					temp[y][2] += pixels[x][ny][2] * kernelY[k];
					temp[y][3] += pixels[x][ny][3] * kernelY[k];
					divider += kernelY[k];
				}
				temp[y][0] /= divider;
				temp[y][1] /= divider;
				temp[y][2] /= divider;
				temp[y][3] /= divider;

			}
			// Copies the references of the new per-pixel arrays into the column.
			System.arraycopy(temp, 0, pixels[x], 0, pixels[0].length);
		}
		//Y blur done
	}

}
