/*
 * Reads a JPEG marker stream, gathers Huffman and quantization tables, parses frame and scan
 * headers, and entropy-decodes each scan into per-band grids of coefficient blocks held in
 * `coefficients`. renderPixels later dequantizes and transforms those blocks into one interleaved
 * byte buffer. decodeFrame drives the loop: a frame header calls setupFrame, which picks a
 * ProgressiveDecoder or BaselineDecoder, sizes the bands and creates the coefficient store and
 * transformer. A scan header calls combineTiles, and on the next turn initLayout and then
 * decodeSingle or decodeTiles run, so setupFrame must come before any scan. The static
 * readFragments and readStrips walk a whole stream collecting only one kind of table.
 */
package com.aspose.ms.core.imaging.codecs.format.encoder;

import com.aspose.ms.core.imaging.ArrayHelper;
import com.aspose.ms.core.imaging.ImageData;
import com.aspose.ms.core.imaging.ImageHeader;
import com.aspose.ms.core.imaging.ImageSize;
import com.aspose.ms.core.imaging.codecs.imaging.ArrayUtil;
import com.aspose.ms.core.imaging.codecs.imaging.Band;
import com.aspose.ms.core.imaging.codecs.imaging.Block;
import com.aspose.ms.core.imaging.codecs.imaging.CoefficientBlock;
import com.aspose.ms.core.imaging.codecs.imaging.Frame;
import com.aspose.ms.core.imaging.codecs.imaging.FrameHeader;
import com.aspose.ms.core.imaging.codecs.imaging.HuffmanTable;
import com.aspose.ms.core.imaging.codecs.imaging.JpegStream;
import com.aspose.ms.core.imaging.codecs.imaging.MarkerReader;
import com.aspose.ms.core.imaging.codecs.imaging.QuantizationTable;
import com.aspose.ms.core.imaging.codecs.imaging.ScanContext;
import com.aspose.ms.core.imaging.codecs.imaging.ScanHeader;
import com.aspose.ms.core.imaging.codecs.imaging.core.Constants;
import com.aspose.ms.core.imaging.codecs.imaging.core.MathHelper;
import com.aspose.ms.core.imaging.codecs.imaging.internal.BaselineDecoder;
import com.aspose.ms.core.imaging.codecs.imaging.internal.EntropyDecoder;
import com.aspose.ms.core.imaging.codecs.imaging.internal.ProgressiveDecoder;
import com.aspose.ms.core.imaging.codecs.imaging.quantization.CoefficientReader;
import com.aspose.ms.core.imaging.codecs.imaging.transform.BlockTransformer;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.core.ArrayConvert;
import com.aspose.slides.internal.core.MathUtil;
import com.aspose.slides.internal.core.NotSupportedException;
import com.aspose.slides.internal.decoding.TypeHelper;

/**
 * Decodes JPEG frames: reads the marker segments, entropy-decodes the scans
 * into coefficient blocks and renders the resulting pixels.
 */
public class ImageFrameDecoder
{
	private int bandIndex;

	public int getBandIndex()
	{
		return bandIndex;
	}

	public void setBandIndex(int value)
	{
		bandIndex = value;
	}

	private Frame frame;

	public Frame getFrame()
	{
		return frame;
	}

	public void setFrame(Frame value)
	{
		frame = value;
	}

	/**
	 * Indexed by band id, then block row, then block column; a band's grid is allocated lazily by
	 * the first scan that touches it and kept across scans, so later progressive scans refine the
	 * same blocks, while setupFrame discards everything.
	 */
	private CoefficientBlock[][][] coefficients;

	private EntropyDecoder decoder;

	public EntropyDecoder getDecoder()
	{
		return decoder;
	}

	public void setDecoder(EntropyDecoder value)
	{
		decoder = value;
	}

	/**
	 * Built by setupFrame from the bands and the largest sampling factors; renderPixels asks it
	 * for a per-band tile buffer that transforms dequantized blocks.
	 */
	private BlockTransformer context;
	private CoefficientReader reader;

	/**
	 * Used by rewind as an absolute seek target; nothing in this class assigns it.
	 */
	private long position;

	public long getPosition()
	{
		return position;
	}

	public void setPosition(long value)
	{
		position = value;
	}

	private ImageHeader header;

	public ImageHeader getHeader()
	{
		return header;
	}

	public void setHeader(ImageHeader value)
	{
		header = value;
	}

	/// <summary>Builds the range-limit table used to clamp sample values.</summary>
	public static CodeTable createTable()
	{
		CodeTable table = new CodeTable();
		byte[] buffer = new byte[1408];
		int offset = 256;

		// Lookups go through this base, so entry base+v holds v for v from 0 to 255.
		table.setBase(offset);

		for (int i = 0; i <= 255; i++)
		{
			buffer[offset + i] = (byte) i;
		}

		// Moving offset to 384 makes the next loop, starting at i = 128, fill indexes 512 to 895
		// with 0xFF directly after the identity run; the clear then zeroes 896 to 1279, and
		// indexes below 256 or from 1280 keep Java's default zero.
		offset += 128;

		for (int i = 128; i < 512; i++)
		{
			buffer[offset + i] = (byte) (int) 0XFF; // -1
		}

		ArrayHelper.clear(buffer, offset + 512, 384);

		table.setTable(buffer);

		return table;
	}

	/**
	 * Walks every segment from the current position to the end of the stream and keeps only
	 * Huffman tables, in stream order; duplicates are not merged.
	 */
	public static HuffmanTable[] readFragments(JpegStream data)
	{
		MarkerReader in = new MarkerReader(data);
		List list = new List<>();

		while (data.getPosition() < data.getLength())
		{
			byte marker = in.readMarker();

			// SOI has no length field, so it is passed over without reading one, which keeps the
			// loop aligned on the next marker.
			if (marker == -40)
			{
				// SOI
				continue;
			}
			else if (marker == -60)
			{
				// DHT
				in.getStream().seek(-2L, 1);
				// Stepping back over the two marker bytes just read lets HuffmanTable.parse start
				// at the segment's marker.
				list.addRange(ArrayConvert.toList(HuffmanTable.parse(data)));
			}
			else
			{
				// The big-endian length counts its own two bytes, hence the -2 below; bytes 0x00
				// 0x10 give 16, so 14 payload bytes are skipped.
				int length = (in.getStream().readByte() << 8 | in.getStream().readByte()) & 0xFFFF;
				in.getStream().seek((length & 0xFFFF) - 2, 1);
			}
		}

		return (HuffmanTable[]) list.toArray(new HuffmanTable[0]);
	}

	/**
	 * Same walk as readFragments, but keeps quantization tables instead.
	 */
	public static QuantizationTable[] readStrips(JpegStream data)
	{
		MarkerReader in = new MarkerReader(data);
		List list = new List<>();

		while (data.getPosition() < data.getLength())
		{
			byte marker = in.readMarker();

			if (marker == -40)
			{
				// SOI
				continue;
			}
			else if (marker == -37)
			{
				// DQT
				in.getStream().seek(-2L, 1);
				list.addRange(ArrayConvert.toList(QuantizationTable.parse(data)));
			}
			else
			{
				int length = (in.getStream().readByte() << 8 | in.getStream().readByte()) & 0xFFFF;
				in.getStream().seek((length & 0xFFFF) - 2, 1);
			}
		}

		return (QuantizationTable[]) list.toArray(new QuantizationTable[0]);
	}

	/// <summary>Decodes the frame.</summary>
	public void decodeFrame(ImageData jpeg, ImageSize size)
	{
		// True once a scan header has been parsed but its entropy data not yet decoded; the next
		// loop turn decodes the scan before reading another marker. The jpeg and size arguments
		// are not read here.
		boolean rewound = false;

		// tables supplied ahead of the stream
		if (frame.getTables() != null)
		{
			if (frame.getTables().getHuffmanTables() != null)
			{
				for (HuffmanTable fragment : frame.getTables().getHuffmanTables())
				{
					// Keys are the table id masked to 0..255; set_Item overwrites, so a table with
					// the same key found later in the stream replaces a preloaded one.
					frame.getFragments().set_Item(fragment.id & 0xFF, fragment);
				}
			}

			if (frame.getTables().getQuantizationTables() != null)
			{
				for (QuantizationTable strip : frame.getTables().getQuantizationTables())
				{
					frame.getCodecs().set_Item(strip.id & 0xFF, strip);
				}
			}
		}

		boolean done = false;

		// Only the end-of-image marker ends the loop; the unsupported marker below leaves by
		// exception.
		while (!done)
		{
			if (rewound)
			{
				// a scan header was read; decode its data
				initLayout();

				// A scan over one band is decoded block by block; a scan over several bands is
				// decoded in interleaved units.
				if (frame.getContext().BandIds.length == 1)
				{
					decodeSingle();
				}
				else
				{
					decodeTiles();
				}

				rewound = false;
				continue;
			}

			switch (frame.getMarkers().readMarker())
			{
			case -64:
			case -63:
				// baseline or extended sequential frame
				frame.getMarkers().getStream().seek(-2L, 1);
				frame.setFilter(FrameHeader.parse(frame.getMarkers().getStream()));
				frame.setProgressive(false);
				// setupFrame rebuilds the decoder, coefficient store and transformer, so blocks
				// from any earlier frame are dropped.
				setupFrame(frame);
				break;
			case -62:
				// progressive frame
				frame.getMarkers().getStream().seek(-2L, 1);
				frame.setFilter(FrameHeader.parse(frame.getMarkers().getStream()));
				frame.setProgressive(true);
				setupFrame(frame);
				break;
			case -60:
				// Huffman tables
				frame.getMarkers().getStream().seek(-2L, 1);
				for (HuffmanTable fragment : HuffmanTable.parse(frame.getMarkers().getStream()))
				{
					frame.getFragments().set_Item(TypeHelper.keyFor(fragment.id, 6), fragment);
				}
				break;
			case -39:
				// end of image
				done = true;
				break;
			case -38:
				// start of scan
				frame.getMarkers().getStream().seek(-2L, 1);
				frame.setChannels(ScanContext.parse(frame.getMarkers().getStream(), frame.getHeader()));
				// A scan counts as part of a multi-scan image when it lists fewer bands than the
				// frame has, or the frame is progressive; a 3-band frame with a scan naming only
				// one band is multi-scan.
				getFrame().setMultiScan(getFrame().getContext().BandIds.length < getFrame().getHeader().getBands().size() || getFrame().isProgressive());
				// Layout and decoder reset happen here, once per scan header, before the flag
				// hands decoding to the next turn.
				combineTiles();
				rewound = true;
				break;
			case -37:
				// quantization tables
				frame.getMarkers().getStream().seek(-2L, 1);
				for (QuantizationTable strip : QuantizationTable.parse(frame.getMarkers().getStream()))
				{
					frame.getCodecs().set_Item(TypeHelper.keyFor(strip.id, 6), strip);
				}
				break;
			case -36:
				throw new NotSupportedException("This feature is not supported yet.");
			case -35:
				// restart interval
				frame.getMarkers().getStream().seek(-2L, 1);
				ScanHeader header = ScanHeader.parse(frame.getMarkers().getStream());
				// The restart segment is parsed with ScanHeader and only its table id, keyed
				// through TypeHelper, is recorded on the frame header.
				frame.getHeader().addQuantTable(TypeHelper.keyFor(header.getTableId(), 8));
				break;
			default:
				// unknown marker; skip the segment using its size parameter
				int size = TypeHelper.signExtend(frame.getMarkers().getStream().readByte() << 8 | frame.getMarkers().getStream().readByte(), 9);
				frame.getMarkers().getStream().seek(TypeHelper.keyFor(size, 8) - 2, 1);
				break;
			}
		}
	}

	/// <summary>Setups the frame.</summary>
	public void setupFrame(Frame f)
	{
		setFrame(f);

		if (getFrame().getHeader().isProgressive())
		{
			setDecoder(new ProgressiveDecoder(getFrame()));
		}
		else
		{
			setDecoder(new BaselineDecoder(getFrame()));
		}

		// Raises the frame's limits to the largest horizontal and vertical sampling factors over
		// all bands.
		for (Band band : getFrame().getHeader().getBands().getValues())
		{
			getFrame().getHeader().setLimitX(MathUtil.max(band.getHorizontalSampling() & 0xFF, getFrame().getHeader().getHorizontalMax()));
			getFrame().getHeader().setLimitY(MathUtil.max(band.getVerticalSampling() & 0xFF, getFrame().getHeader().getVerticalMax()));
		}

		for (Band band : frame.getHeader().getBands().getValues())
		{
			band.BlockCount = MathHelper.roundUp((getFrame().getHeader().getWidth() & 0xFFFF) * (band.getHorizontalSampling() & 0xFF), getFrame().getHeader().getHorizontalMax() * Constants.BLOCK_SIZE);
			band.setBlockLimit(MathHelper.roundUp((getFrame().getHeader().getHeight() & 0xFFFF) * (band.getVerticalSampling() & 0xFF), getFrame().getHeader().getVerticalMax() * Constants.BLOCK_SIZE));

			// The horizontal step is the leftover blocks in a row modulo the sampling factor, or
			// the whole factor when it divides evenly: 13 blocks with factor 2 give 1, 12 blocks
			// give 2.
			int x = band.BlockCount % (band.getHorizontalSampling() & 0xFF);
			band.setBlockStepX(x == 0 ? band.getHorizontalSampling() & 0xFF : x);

			// The vertical step does the same using getBlockOffset as the row count.
			int y = band.getBlockOffset() % (band.getVerticalSampling() & 0xFF);
			band.setBlockStepY(y == 0 ? band.getVerticalSampling() & 0xFF : y);
		}

		frame.setTable(createTable());
		// Sized by MAX_COMPONENTS and indexed by band id, so band ids must be below that constant.
		coefficients = new CoefficientBlock[Constants.MAX_COMPONENTS][][];
		context = new BlockTransformer
			(getFrame().getHeader().getBands(), getFrame().getHeader().getHorizontalMax(), frame.getHeader().getVerticalMax());
	}

	/// <summary>Rewinds the marker stream to the saved position.</summary>
	public void rewind()
	{
		// Origin 0 makes this an absolute seek; clearing the skip flag lets the marker reader
		// resume normal reading.
		frame.getMarkers().getStream().seek(position, 0);
		frame.getMarkers().setSkip(false);
	}

	/// <summary>Prepares the block layout of the current scan.</summary>
	public void combineTiles()
	{
		// A single-band scan is treated as 1x1 sampling with one block per unit, and the tile
		// count becomes that band's blocks per row.
		if (getFrame().getContext().BandIds.length == 1)
		{
			int bandId = getFrame().getContext().BandIds[0];
			Band band = (Band) getFrame().getHeader().getBands().get_Item(bandId);

			band.setHorizontalSampling(1);
			band.setVerticalSampling(1);
			band.setBlockCount(1);

			frame.setTileCount(band.BlockCount);
			getFrame().getContext().setBandIds(new int[] { 1 });
			getFrame().setCursor(1);
		}
		else
		{
			// For interleaved scans the cursor counts the block slots of one unit and ends at
			// their total.
			frame.setTileCount(MathHelper.roundUp(frame.getHeader().getWidth() & 0xFFFF, frame.getHeader().getHorizontalMax() * Constants.BLOCK_SIZE));
			frame.setCursor(0);

			for (Band band : getFrame().getHeader().getBands().getValues())
			{
				band.setBlockCount((band.getHorizontalSampling() & 0xFF) * (band.getVerticalSampling() & 0xFF));
				band.setHorizontalSampling(band.getHorizontalSampling() & 0xFF);
				band.setVerticalSampling(band.getVerticalSampling() & 0xFF);

				int repeat = band.getRepeat();

				// Each band writes its id getRepeat() times into the sample list; repeats 4, 1 and
				// 1 for bands 1, 2 and 3 fill slots 0 to 5 as 1,1,1,1,2,3 and leave the cursor at
				// 6, which decodeTiles uses as the unit size.
				while (repeat-- > 0)
				{
					int cursor = getFrame().getCursor();
					getFrame().setCursor(cursor + 1);
					getFrame().getContext().getSamples()[cursor] = band.getId() & 0xFF;
				}
			}
		}

		// Resetting per scan keeps decoder state from one scan out of the next.
		getDecoder().reset();
	}

	/// <summary>Initializes the layout.</summary>
	public void initLayout()
	{
		// Single-band scans get one row per vertical sampling step of that band; interleaved scans
		// get one row per unit.
		getFrame().setRowCount(getFrame().getContext().BandIds.length == 1 ? getFrame().getHeader().getVerticalMax() : 1);
		getFrame().setTileWidth(MathHelper.roundUp(getFrame().getHeader().getHeight() & 0xFFFF, getFrame().getHeader().getVerticalMax() * Constants.BLOCK_SIZE));

		if (frame.getContext().BandIds.length > 1)
		{
			frame.setRowCount(1);
		}
		else
		{
			Band b = (Band) frame.getHeader().getBands().get_Item(frame.getContext().BandIds[0]);
			frame.setRowCount(b.getVerticalSampling() & 0xFF);
		}
	}

	/// <summary>Renders the pixels.</summary>
	public byte[] renderPixels(ImageSize size, int pass, boolean flag)
	{
		// Creates a fresh reader per call, builds one short plane per band from the stored
		// coefficients, then interleaves the planes into bytes.
		reader = new CoefficientReader(getFrame());

		// One byte per band per pixel; 16 by 8 pixels with 3 bands gives 384 bytes.
		byte[] buffer = new byte[size.getWidth() * size.getHeight() * frame.getHeader().getBands().size()];
		int index = 0;
		short[][][] result = new short[Constants.MAX_COMPONENTS][][];
		int stride = MathHelper.roundUp(frame.getHeader().getWidth() & 0xFFFF, Constants.BLOCK_SIZE * frame.getHeader().getHorizontalMax()) * Constants.BLOCK_SIZE * frame.getHeader().getHorizontalMax();
		int limit = frame.getHeader().getVerticalMax() * Constants.BLOCK_SIZE;

		for (Band band : frame.getHeader().getBands().getValues())
		{
			result[band.getId() & 0xFF] = ArrayUtil.allocateShortTable(limit, stride);
			// flag selects the band's render block count as the row count; otherwise one group of
			// vertical sampling rows is rendered, chosen by pass.
			int lines = (flag) ? band.getRenderBlocks() : (band.getVerticalSampling() & 0xFF);

			for (int row = 0; row < lines; row++)
			{
				for (int col = 0; col < band.BlockCount; col++)
				{
					short[][] block = context.getTileBuffer(band).transform(ArrayUtil.toBlocks(reader.dequantize(coefficients[band.getId() & 0xFF][pass * (band.getVerticalSampling() & 0xFF) + row][col].getValues(), band.getId() & 0xFF)));

					// Subsampled bands place blocks at wider spacing: with horizontalMax 2 and
					// band factor 1, column 3 lands at BLOCK_SIZE * 3 * 2.
					int x = Constants.BLOCK_SIZE * col
						* (frame.getHeader().getHorizontalMax() / (band.getHorizontalSampling() & 0xFF));

					int y = Constants.BLOCK_SIZE * row
						* (frame.getHeader().getVerticalMax() / (band.getVerticalSampling() & 0xFF));

					// Wrapping the plane in a one-element array lets copyBlock replace it, and the
					// result is read back from that array.
					short[][][] target = new short[][][] { result[band.getId()] };
					ArrayUtil.copyBlock(target, block, y, x);
					result[band.getId()] = target[0];
				}
			}
		}

		// Writes each pixel's bands in band order; casting a short to byte keeps only its low 8
		// bits.
		for (int row = 0; row < limit; row++)
		{
			for (int col = 0; col < (getFrame().getHeader().getWidth() & 0xFFFF); col++)
			{
				for (Band band : frame.getHeader().getBands().getValues())
				{
					buffer[(index++)] = (byte) result[band.getId() & 0xFF][row][col];
				}

				// Rows beyond the requested size are not written once the buffer is full.
				if (index == buffer.length)
				{
					return buffer;
				}
			}
		}

		return buffer;
	}

	/// <summary>Decodes the tiles.</summary>
	private void decodeTiles()
	{
		// Allocates vertical sampling times unit rows and horizontal sampling times units per row
		// for each band in the scan.
		for (int bandId : frame.getContext().BandIds)
		{
			Band band = (Band) frame.getHeader().getBands().get_Item(bandId);

			if (coefficients[bandId] == null)
			{
				coefficients[bandId] = ArrayUtil.allocateCoefficients((band.getVerticalSampling() & 0xFF) * frame.getMcuRows(),
					(band.getHorizontalSampling() & 0xFF) * frame.getMcusPerRow());
			}
		}

		for (int row = 0; row < frame.getMcuRows(); row++)
		{
			for (int col = 0; col < frame.getMcusPerRow(); col++)
			{
				// The block holds every block slot of one unit, gathered band by band, then by row
				// and column, the same order used when writing back.
				Block block = new Block(frame.getCursor());
				int i = 0;

				for (int bandId = 0; bandId < frame.getContext().BandIds.length; bandId++)
				{
					Band band = (Band) frame.getHeader().getBands().get_Item(frame.getContext().BandIds[bandId]);

					for (int y = 0; y < band.getBlockRows(); y++)
					{
						for (int x = 0; x < band.getBlockCols(); x++)
						{
							CoefficientBlock coefficient = coefficients
								[band.getId() & 0xFF][row * frame.getRowScale() * band.getBlockRows() + y][x + col * band.getBlockCols()];

							// Empty slots get a fresh block so the decoder never sees null.
							if (coefficient == null)
							{
								coefficient = new CoefficientBlock();
							}

							block.getData()[i] = coefficient;
							i++;
						}
					}
				}

				// A failed decode ends the whole scan, and this unit's blocks are not written
				// back.
				if (!decoder.decode(block))
				{
					return;
				}

				int put = 0;

				for (int bandId = 0; bandId < frame.getContext().BandIds.length; bandId++)
				{
					Band band = (Band) frame.getHeader().getBands().get_Item(frame.getContext().BandIds[bandId]);

					for (int y = 0; y < band.getBlockRows(); y++)
					{
						for (int x = 0; x < band.getBlockCols(); x++)
						{
							// The same index formula as the gather stores each decoded block,
							// including ones created above.
							coefficients[band.getId() & 0xFF][row * frame.getRowScale() * band.getBlockRows() + y][x + col * band.getBlockCols()] = block.getData()[put];
							put++;
						}
					}
				}
			}
		}
	}

	/// <summary>Decodes a single-component scan.</summary>
	private void decodeSingle()
	{
		// Decodes one block at a time over getBlockOffset rows and BlockCount columns; the
		// decoder's result is not checked, so every position is visited.
		int id = frame.getContext().BandIds[0];
		Band b = (Band) frame.getHeader().getBands().get_Item(id);

		if (coefficients[id] == null)
		{
			coefficients[id] = ArrayUtil.allocateCoefficients((b.getVerticalSampling() & 0xFF) * frame.getMcuRows(),
				(b.getHorizontalSampling() & 0xFF) * frame.getMcusPerRow());
		}

		for (int y = 0; y < b.getBlockOffset(); y++)
		{
			for (int x = 0; x < b.BlockCount; x++)
			{
				Block block = new Block(1);
				CoefficientBlock coefficient = coefficients[id][y][x];

				if (coefficient == null)
				{
					coefficient = new CoefficientBlock();
				}

				block.getData()[0] = coefficient;
				decoder.decode(block);
				coefficients[id][y][x] = block.getData()[0];
			}
		}
	}
}
