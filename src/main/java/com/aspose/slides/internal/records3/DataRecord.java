/*
 * Reads a key and a font header, and keeps the bytes after the header up to startOffset as
 * payload. On render it registers a FontDescriptor built from the header under that key.
 */
package com.aspose.slides.internal.records3;

import com.aspose.slides.internal.binary.ByteReader;
import com.aspose.slides.internal.blocks.Block;
import com.aspose.slides.internal.parsing.ParseException;
import com.aspose.slides.internal.renderer.Renderer;
import com.aspose.slides.internal.renderstate.RenderState;
import com.aspose.slides.internal.graphics2.FontDescriptor;
import com.aspose.slides.internal.graphics2.FontHeader;

import java.io.IOException;

public final class DataRecord extends Block {

	int blockType;

	FontHeader header;

	byte[] payload;

	@Override
	public void parse(byte[] data, int offset, int startOffset) throws ParseException, IOException {
		blockType = ByteReader.readInt32(data, offset);
		offset += 4;

		header = new FontHeader();
		offset += header.readFrom(data, offset);

		// startOffset acts as the record's end position here. For example, with the header ending
		// at 40 and startOffset 100, 60 bytes are copied. A startOffset below the header end makes
		// the array size negative and throws NegativeArraySizeException.
		payload = new byte[startOffset - offset];
		System.arraycopy(data, offset, payload, 0, startOffset - offset);
	}

	@Override
	public int getTypeCode() {
		return 0x52;
	}

	@Override
	public void render(Renderer renderer, RenderState state, int pass) throws ParseException {
		// Only the header goes into the descriptor; payload is not passed on.
		FontDescriptor fontDescr = new FontDescriptor(renderer, header);
		renderer.setObject(blockType, fontDescr);
	}
}
