/*
 * Gaussian blur of BufferedImage objects through AWT ConvolveOp, either as one 2D kernel or as a
 * horizontal pass then a vertical pass. gaussianKernel builds the normalized weights for both
 * routes, and copyImage supplies a separate source for the second pass. Border pixels the kernel
 * cannot cover are copied unchanged because EDGE_NO_OP is used.
 */
package com.aspose.slides.internal.blur;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.awt.image.WritableRaster;

public class ConvolveBlur
{

	/**
	 * Both 1D kernels get the same ax and ay, so each uses the product ax·ay in its exponent.
	 */
	public static java.awt.image.BufferedImage gaussianBlur(java.awt.image.BufferedImage imgSnapshot, int kernelWidth, int kernelHeight, double ax, double ay)
	{
		float[] darrHorizontalKernel = gaussianKernel(kernelWidth, 1, ax, ay);
		float[] darrVerticalKernel = gaussianKernel(1, kernelHeight, ax, ay);

		Kernel horizontal = new Kernel(darrHorizontalKernel.length, 1, darrHorizontalKernel);
		Kernel vertical = new Kernel(1, darrVerticalKernel.length, darrVerticalKernel);

		RenderingHints rendHint = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);

		java.awt.image.ConvolveOp convolveHorizontal = new ConvolveOp(horizontal, ConvolveOp.EDGE_NO_OP, rendHint);
		java.awt.image.ConvolveOp convolveVertical = new ConvolveOp(vertical, ConvolveOp.EDGE_NO_OP, rendHint);

		java.awt.image.BufferedImage imgAfterHorizontal = convolveHorizontal.filter(imgSnapshot, null);
		// ConvolveOp rejects a source that is also its destination, so the vertical pass reads a
		// copy and writes back into the horizontal result.
		java.awt.image.BufferedImage imgAfterVertical = convolveVertical.filter(copyImage(imgAfterHorizontal), imgAfterHorizontal);

		return imgAfterVertical;
	}

	public static java.awt.image.BufferedImage convolveBlur(java.awt.image.BufferedImage imgSnapshot, int kernelWidth, int kernelHeight, double ax, double ay)
	{

		float[] kernelData = gaussianKernel(kernelWidth, kernelHeight, ax, ay);

		// kernelData holds exactly kernelWidth·kernelHeight entries, as Kernel requires.
		Kernel gaussian = new Kernel(kernelWidth, kernelHeight, kernelData);

		RenderingHints rendHint = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);

		java.awt.image.ConvolveOp convolve = new ConvolveOp(gaussian, ConvolveOp.EDGE_NO_OP, rendHint);

		java.awt.image.BufferedImage imgBlurred = convolve.filter(imgSnapshot, null);

		return imgBlurred;
	}

	/**
	 * Weights are e^(-(x²+y²)/(2·ax·ay)) around the centre (width/2, height/2), then scaled to sum
	 * to 1; for an even width the centre sits right of the middle. Example width 3, height 1,
	 * ax=ay=1: raw 0.607, 1, 0.607, sum 2.213, normalized about 0.274, 0.452, 0.274.
	 */
	public static float[] gaussianKernel(int width, int height, double ax, double ay)
	{
		float[] kernel = new float[width * height];
		float total = 0.0f;
		for (int j = 0; j < height; j++)
		{
			for (int i = 0; i < width; i++)
			{
				final int idx = j * width + i;
				final int x = i - (width / 2);
				final int y = j - (height / 2);
				kernel[idx] = (float)Math.pow(Math.E, -(x * x + y * y) / (2 * ax * ay));
				total += kernel[idx];
			}
		}

		// normalize
		for (int i = 0; i < kernel.length; i++)
		{
			kernel[i] /= total;
		}
		return kernel;
	}

	// Creates a copy of the image with the same color model and pixel data
	static java.awt.image.BufferedImage copyImage(java.awt.image.BufferedImage toCopy)
	{
		java.awt.image.ColorModel cm = toCopy.getColorModel();
		boolean isPremultiplied = cm.isAlphaPremultiplied();
		WritableRaster raster = toCopy.copyData(null);

		return new BufferedImage(cm, raster, isPremultiplied, null);
	}
}
