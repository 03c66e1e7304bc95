/*
 * Reads a key, a stroke width, a dash offset and a color. On render it builds a Java2D stroke and
 * pairs it with the color in a GraphicsObject stored under the key.
 */
package com.aspose.slides.internal.records3;

import com.aspose.slides.internal.binary.ByteReader;
import com.aspose.slides.internal.blocks.Block;
import com.aspose.slides.internal.graphics.GraphicsObject;
import com.aspose.slides.internal.parsing.ParseException;
import com.aspose.slides.internal.renderer.Renderer;
import com.aspose.slides.internal.renderstate.RenderState;

import java.awt.Color;
import java.awt.Stroke;
import java.io.IOException;

public final class StrokeRecord extends Block {

	int blockType;

	int strokeWidth;

	int dashOffset;

	Color color;


	@Override
	public void parse(byte[] data, int offset, int startOffset) throws ParseException, IOException {
		blockType = ByteReader.readInt32(data, offset);
		offset += 4;

		strokeWidth = ByteReader.readInt32(data, offset);
		offset += 4;

		dashOffset = ByteReader.readInt32(data, offset);
		// The offset advances 8 bytes here, so the four bytes after the dash offset are skipped.
		// The color is read 16 bytes past the starting offset.
		offset += 8;

		color = ByteReader.readColor(data, offset);
		offset += 4;
	}


	@Override
	public int getTypeCode() {
		return 0x26;
	}


	@Override
	public void render(Renderer renderer, RenderState state, int pass) throws ParseException {
		// The stroke is built at render time from the stored integers, so each render call yields
		// a new Stroke.
		Stroke pen = GraphicsObject.createStroke(strokeWidth, dashOffset);

		GraphicsObject strokeData = new GraphicsObject(pen, this.color);

		renderer.setObject(blockType, strokeData);
	}
}
