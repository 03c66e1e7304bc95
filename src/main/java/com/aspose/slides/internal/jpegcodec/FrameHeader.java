/*
 * Holds the fields of a JPEG start-of-frame segment and moves them between that segment and the
 * object. Those fields are sample precision, height, width, and for each component its id,
 * sampling byte and quantization table id. readFrameHeader parses the segment body from a
 * JpegReader after its marker has been consumed. writeFrameHeader emits the marker, length and
 * fields in the same order, so the two stay symmetric. The marker byte given at construction is
 * kept for isProgressive and for writing.
 */
package com.aspose.slides.internal.jpegcodec;

public class FrameHeader
{
	private ScanComponent[] components;
	/**
	 * Defaults to 8 bits per sample until setPrecision or readFrameHeader sets it.
	 */
	private byte precision = 8;
	private byte frameMarker;
	private int restartInterval;
	private int sampleCount;
	private int width;
	private int lineCount;
	private int height;


	public final byte getPrecision()
	{
		return precision;
	}
	public final void setPrecision(byte value)
	{
		precision = value;
	}



	public final ScanComponent[] getComponents()
	{
		return components;
	}
	final void setComponents(ScanComponent[] value)
	{
		components = value;
	}



	public final byte getFrameMarker()
	{
		return frameMarker;
	}

	public final int getRestartInterval()
	{
		return restartInterval;
	}
	public final void setRestartInterval(int value)
	{
		restartInterval = value;
	}

	public final boolean isProgressive()
	{
		// True for the four progressive start-of-frame markers of the JPEG standard (SOF2, SOF6,
		// SOF10, SOF14); any other marker counts as sequential.
		return frameMarker == (byte)0xc2 || frameMarker == (byte)0xc6 ||
				frameMarker == (byte)0xca || frameMarker == (byte)0xce;
	}

	public final int getSampleCount()
	{
		return sampleCount;
	}
	public final void setSampleCount(int value)
	{
		sampleCount = value;
	}


	public final int getLineCount()
	{
		return lineCount;
	}
	public final void setLineCount(int value)
	{
		lineCount = value;
	}


	public final int getWidth()
	{
		return width;
	}
	public final void setWidth(int value)
	{
		width = value;
	}


	public final int getHeight()
	{
		return height;
	}
	public final void setHeight(int value)
	{
		height = value;
	}


	public FrameHeader(byte frameMarker, ScanComponent[] components)
	{
		this.frameMarker = frameMarker;
		this.components = components;
	}

	public static FrameHeader readFrameHeader(JpegReader reader, byte frameMarker)
	{
		// The two-byte segment length is skipped, not checked. The fields below are read in
		// segment order: precision, height, width, component count, then three bytes per
		// component.
		reader.skip(2);

		int t_value;
		int k;
		int framePrecision, componentCount, frameHeight, frameWidth;

		{
			{
				int[] taskVarOut_0 = {0};
				reader.readByte(taskVarOut_0);
				t_value = taskVarOut_0[0];
				framePrecision = t_value;
			}
			{
				int[] taskVarOut_1 = {0};
				reader.readShort(taskVarOut_1);
				t_value = taskVarOut_1[0];
				frameHeight = t_value;
			}
			{
				int[] taskVarOut_2 = {0};
				reader.readShort(taskVarOut_2);
				t_value = taskVarOut_2[0];
				frameWidth = t_value;
			}
			{
				int[] taskVarOut_3 = {0};
				reader.readByte(taskVarOut_3);
				t_value = taskVarOut_3[0];
				componentCount = t_value;
			}

			// A count of zero yields an empty component array, and no further bytes are read.
			ScanComponent[] componentArray = new ScanComponent[componentCount];

			for (k = 0; k < componentCount; k++)
			{
				ScanComponent component = new ScanComponent();
				int componentId, h_frame_sample_ratio, quant_table_id;

				{
					int[] taskVarOut_4 = {0};
					reader.readByte(taskVarOut_4);
					t_value = taskVarOut_4[0];
					componentId = t_value;
				}
				{
					int[] taskVarOut_5 = {0};
					reader.readByte(taskVarOut_5);
					t_value = taskVarOut_5[0];
					h_frame_sample_ratio = t_value;
				}
				{
					int[] taskVarOut_6 = {0};
					reader.readByte(taskVarOut_6);
					t_value = taskVarOut_6[0];
					quant_table_id = t_value;
				}
				component.setId((byte)componentId);
				// The whole byte is stored unsplit; in the segment layout it carries both the
				// horizontal and vertical sampling factors.
				component.sampling =(byte)h_frame_sample_ratio;
				component.setQuantTableId((byte)quant_table_id);
				componentArray[k] = component;
			}

			FrameHeader header = new FrameHeader(frameMarker, componentArray);
			header.setPrecision((byte)framePrecision);
			// Masking keeps the low 16 bits, so a short that the reader returned sign-extended
			// still becomes a size in 0..65535.
			header.setWidth(frameWidth & 0xffff);
			header.setHeight(frameHeight & 0xffff);
			header.setComponents(componentArray);
			return header;
		}
	}

	static void writeFrameHeader(JpegWriter writer, FrameHeader header)
	{
		writer.writeByte((byte)0xFF);
		writer.writeByte(header.getFrameMarker());
		// The segment length counts itself: 2 length bytes, 1 precision, 2 height, 2 width and 1
		// count give 8, plus 3 per component, so three components write 17.
		writer.writeShort((8 + (header.getComponents().length * 3)) & 0xffff);
		writer.writeByte(header.precision);
		// Height goes before width, matching the order readFrameHeader expects.
		writer.writeShort(header.getHeight());
		writer.writeShort(header.getWidth());
		writer.writeByte((byte)header.getComponents().length);
		for (ScanComponent component : header.getComponents())
		{
			writer.writeByte(component.getId());
			writer.writeByte(component.sampling);
			writer.writeByte(component.getQuantTableId());
		}
	}
}
