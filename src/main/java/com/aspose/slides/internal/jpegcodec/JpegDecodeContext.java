/*
 * Carries the mutable state that JPEG decoding stages share. That covers the JpegReader, the frame
 * and scan headers, quantization tables and component buffers keyed by integer, coefficient
 * arrays, the sample buffer, and counters such as the MCU count, scan index and sample shift. The
 * constructor creates the two maps and stores the reader. Every other field stays null, false or
 * zero until a caller sets it, so code using a getter must tolerate unset values. Collected
 * metadata is handed out only by appending it to another JpegMetadata.
 */
package com.aspose.slides.internal.jpegcodec;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.imageio.ImageBuffer;
import com.aspose.slides.internal.jpeg.JpegMetadata;
import com.aspose.slides.internal.parsing.ReferenceParser;

/// Bag of data for jpeg.
public class JpegDecodeContext
{
	private Dictionary<Integer, ComponentBuffer> componentMap;
	private boolean progressiveMode;
	private ImageBuffer imageBuffer;
	private boolean interleaved;
	private FrameHeader frameHeader;
	private ReferenceParser decodeParams;
	private ScanHeader scanHeader;
	private SampleBuffer sampleBuffer;
	private int mcuCount;
	private int precision;
	private int[][] coefficients;
	private Dictionary<Integer, QuantTable> quantTables;
	private JpegReader inputStream;
	private int scanIndex;
	private int sampleShift;

	/// Initializes a new instance of the <see cref="JpegDecodeContext"/> class.
	/// <param name="inputStream">The reader.</param>
	public JpegDecodeContext(JpegReader inputStream)
	{
		// Both maps exist from construction, so their getters never return null and callers fill
		// them in place rather than replacing them.
		componentMap = new Dictionary<Integer, ComponentBuffer>();
		quantTables = new Dictionary<Integer, QuantTable>();

		this.inputStream = inputStream;
	}

	public final Dictionary<Integer, ComponentBuffer> getComponentMap()
	{
		return componentMap;
	}

	public final void setProgressiveMode(boolean value)
	{
		progressiveMode = value;
	}



	public final ImageBuffer getImageBuffer()
	{
		return imageBuffer;
	}
	public final void setImageBuffer(ImageBuffer value)
	{
		imageBuffer = value;
	}

	public final boolean isInterleaved()
	{
		return interleaved;
	}
	public final void setInterleaved(boolean value)
	{
		interleaved = value;
	}

	public final FrameHeader getFrameHeader()
	{
		return frameHeader;
	}
	public final void setFrameHeader(FrameHeader value)
	{
		frameHeader = value;
	}

	public final ReferenceParser getDecodeParams()
	{
		return decodeParams;
	}
	public final void setDecodeParams(ReferenceParser value)
	{
		decodeParams = value;
	}

	public final ScanHeader getScanHeader()
	{
		return scanHeader;
	}
	public final void setScanHeader(ScanHeader value)
	{
		scanHeader = value;
	}

	public final SampleBuffer getSampleBuffer()
	{
		return sampleBuffer;
	}
	public final void setSampleBuffer(SampleBuffer value)
	{
		sampleBuffer = value;
	}

	public final int getMcuCount()
	{
		return mcuCount;
	}
	public final void setMcuCount(int value)
	{
		mcuCount = value;
	}

	public final int getPrecision()
	{
		return precision;
	}
	public final void setPrecision(int value)
	{
		precision = value;
	}

	public final int[][] getCoefficients()
	{
		return coefficients;
	}
	public final void setCoefficients(int[][] value)
	{
		coefficients = value;
	}

	public final Dictionary<Integer, QuantTable> getQuantTables()
	{
		return quantTables;
	}
	/**
	 * Created once per context and never replaced in this class; writeOutputTo appends its
	 * contents to the target instead of handing out this instance.
	 */
	private JpegMetadata outputBuffer=new JpegMetadata();

	public final void writeOutputTo(JpegMetadata target)
	{
		target.append(outputBuffer);
	}

	public final JpegReader getInputStream()
	{
		return inputStream;
	}
	/**
	 * JpegTileDecoder synchronizes on this reader's lock object, so replacing the reader while a
	 * tile decode runs changes which lock later decodes take.
	 */
	public final void setInputStream(JpegReader value)
	{
		inputStream = value;
	}

	public final int getScanIndex()
	{
		return scanIndex;
	}
	public final void setScanIndex(int value)
	{
		scanIndex = value;
	}

	public final int getSampleShift()
	{
		return sampleShift;
	}
	public final void setSampleShift(int value)
	{
		sampleShift = value;
	}
}
