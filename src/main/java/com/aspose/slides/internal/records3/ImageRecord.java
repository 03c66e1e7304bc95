/*
 * Base for image records. parse reads six 32-bit integers: a key, a length, and offset/size pairs
 * for parameter data and stream data. It hands these to StreamData. render wraps the stream
 * content in an ImageBrush stored under the key.
 */
package com.aspose.slides.internal.records3;

import com.aspose.slides.internal.binary.ByteReader;
import com.aspose.slides.internal.blocks.Block;
import com.aspose.slides.internal.graphics.ImageBrush;
import com.aspose.slides.internal.graphics.StreamData;
import com.aspose.slides.internal.parsing.ParseException;
import com.aspose.slides.internal.renderer.Renderer;
import com.aspose.slides.internal.renderstate.RenderState;

import java.io.IOException;

public abstract class ImageRecord extends Block {

	/// <summary>
	/// Gets the type of the block.
	/// </summary>
	/// <value>The type of the block.</value>
	int blockType;

	int blockLength;

	/// <summary>
	/// Gets the stream.
	/// </summary>
	/// <value>The stream.</value>
	StreamData stream;

	/**
	 Parsing of image block.
	 */
	@Override
	public void parse(byte[] data, int offset, int startOffset) throws ParseException, IOException {
		int pos = offset;
		// pos sits 8 bytes before offset and is the base for the stored offsets. For example,
		// offset 108 with paramDataOffset 32 reads parameter data from 132.
		pos -= 8;

		blockType = ByteReader.readInt32(data, offset);
		offset += 4;

		blockLength = ByteReader.readInt32(data, offset);
		offset += 4;

		int paramDataOffset = ByteReader.readInt32(data, offset);
		offset += 4;

		int paramDataSize = ByteReader.readInt32(data, offset);
		offset += 4;

		int streamOffset = ByteReader.readInt32(data, offset);
		offset += 4;

		int streamSize = ByteReader.readInt32(data, offset);
		offset += 4;

		stream = new StreamData();
		// Both offsets are rebased on pos, while both sizes are passed as read.
		stream.read(data, pos + paramDataOffset, paramDataSize, pos + streamOffset, streamSize);
	}

	/**
	 Renders the specified renderer.

	 @param renderer
	 The renderer.
	 @param state
	 The state.
	 @param pass
	 The pass.
	 */
	@Override
	public void render(Renderer renderer, RenderState state, int pass) throws ParseException {
		// A new brush is built from the stream content on every render call.
		ImageBrush brush = new ImageBrush(stream.getContent());

		renderer.setObject(blockType, brush);
	}
}
