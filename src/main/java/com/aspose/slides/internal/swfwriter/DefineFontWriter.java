/*
 * Writes a font-definition record inside a RecordBlock that is closed with end(75). The record
 * holds the font id from the context, eight flag bits, a language byte, a length-prefixed name,
 * then the glyph tables from writeGlyphs. writeGlyphs reserves an offset table, writes each glyph
 * shape, then seeks back to patch the offsets before appending codes, metrics, advances and
 * bounds.
 */
package com.aspose.slides.internal.swfwriter;

import com.aspose.slides.internal.font2.OpenTypeFont;
import com.aspose.slides.ms.System.StringHelper;

public class DefineFontWriter extends BaseWriter {

	public DefineFontWriter(ExportContext context) {
		super(context);
	}

	public final void writeDefineFont(OpenTypeFont font) {
		RecordBlock record = new RecordBlock(getContext());
		record.begin();
		getWriter().writeUInt16(getContext().getFontId(font));

		// font flags
		getWriter().writeBit(true, false);
		getWriter().writeBit(false, false);
		getWriter().writeBit(true, false);
		getWriter().writeBit(false, false);
		getWriter().writeBit(true, false);
		getWriter().writeBit(true, false);
		getWriter().writeBit(false, false);
		getWriter().writeBit(false, true);

		getWriter().writeByte(0); //language code

		String name = StringHelper.concat(new String[]{});
		// The length and each character are cast to a byte, so the name is stored as 8-bit
		// characters.
		getWriter().writeByte((byte) name.length() & 0xff); //font name length

		for (int i = 0; i < name.length(); i++) {
			getWriter().writeByte((byte) name.charAt(i) & 0xff); //font name
		}

		writeGlyphs(font);
		getWriter().getBinaryWriter().getBaseStream().seek(0L, 2);
		record.end(75);
	}

	private void writeGlyphs(OpenTypeFont font) {
		FontData fontData = getContext().getFontData(font);
		// The glyph count comes first. Every per-glyph table below uses the same getCodes() order,
		// so index i refers to the same glyph throughout.
		getWriter().writeUInt16((short) fontData.getCodes().length);

		long startOfTable = getWriter().getBinaryWriter().getBaseStream().getPosition();
		int[] offsets = new int[fontData.getCodes().length];

		// placeholders for the offset table, patched once the glyphs are written
		for (int i = 0; i < offsets.length; i++) {
			getWriter().writeUInt32(0);
		}

		long offsetPos = getWriter().getBinaryWriter().getBaseStream().getPosition();
		getWriter().writeUInt32(0);
		StyleRecordWriter glyphWriter = new StyleRecordWriter(getContext());

		for (int i = 0; i < fontData.getCodes().length; i++) {
			// Offsets are relative to startOfTable, the position just after the count, and not to
			// the record start.
			offsets[i] = (int) (getWriter().getBinaryWriter().getBaseStream().getPosition() - startOfTable);
			int glyph = fontData.getCodes()[i];

			// Code 32 gets an empty shape, and getGlyph is not called for it.
			if (glyph != 32) {
				glyphWriter.writeShape(fontData.getGlyph(glyph));
			} else {
				glyphWriter.writeEmptyShape();
			}
		}

		int endOfGlyphs = (int) (getWriter().getBinaryWriter().getBaseStream().getPosition() - startOfTable);
		// The end-of-glyphs slot and then the offset table are overwritten in place. The stream is
		// then returned to its end so the following tables are appended after the shapes.
		getWriter().getBinaryWriter().getBaseStream().setPosition(offsetPos);
		getWriter().writeUInt32(endOfGlyphs);
		getWriter().getBinaryWriter().getBaseStream().setPosition(startOfTable);

		for (int i = 0; i < offsets.length; i++) {
			getWriter().writeUInt32(offsets[i]);
		}

		getWriter().getBinaryWriter().getBaseStream().seek(0L, 2);

		for (int i = 0; i < fontData.getCodes().length; i++) {
			getWriter().writeUInt16((short) fontData.getCodes()[i]);
		}

		getWriter().writeUInt16(fontData.getAscent());
		getWriter().writeUInt16(fontData.getDescent());
		getWriter().writeUInt16(fontData.getLeading());

		for (int i = 0; i < fontData.getCodes().length; i++) {
			short width = fontData.getAdvance(fontData.getCodes()[i]);
			getWriter().writeUInt16(width);
		}

		// Each glyph gets an all-zero bounds rectangle. The record ends with one zero uint16.
		for (int i = 0; i < fontData.getCodes().length; i++) {
			getWriter().writeRect(0, 0, 0, 0);
		}

		getWriter().writeUInt16(0);
	}
}
