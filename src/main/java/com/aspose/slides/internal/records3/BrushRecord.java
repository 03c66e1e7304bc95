/*
 * Reads a leading integer key and a brush style. On render it creates the brush and stores it in
 * the renderer under that key with setObject.
 */
package com.aspose.slides.internal.records3;

import com.aspose.slides.internal.binary.ByteReader;
import com.aspose.slides.internal.blocks.Block;
import com.aspose.slides.internal.parsing.ParseException;
import com.aspose.slides.internal.renderer.Renderer;
import com.aspose.slides.internal.renderstate.RenderState;
import com.aspose.slides.internal.graphics2.BrushStyle;

import java.io.IOException;

public final class BrushRecord extends Block {

	/**
	 Gets the type of the block.
	 */
	int blockType;

	/**
	 Gets the data.
	 */
	BrushStyle brushData;


	@Override
	public void parse(byte[] data, int offset, int startOffset) throws ParseException, IOException {
		// The key is the first four bytes at offset; startOffset plays no part in this record.
		blockType = ByteReader.readInt32(data, offset);
		offset += 4;

		brushData = new BrushStyle();
		// readFull returns the number of bytes it consumed, which moves offset past the style.
		offset += brushData.readFull(data, offset);
	}


	@Override
	public int getTypeCode() {
		return 0x27;
	}


	@Override
	public void render(Renderer renderer, RenderState state, int pass) throws ParseException {
		// A new brush is created from the parsed style on every render call.
		renderer.setObject(blockType, brushData.createBrush());
	}
}
