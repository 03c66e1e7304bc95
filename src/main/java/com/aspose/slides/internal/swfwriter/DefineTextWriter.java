/*
 * Writes a text definition: a has-text byte, the character id, and a run of bit fields packing two
 * 2-bit alignments, a 2-bit type mode and single flags. After that comes an encoding id, present
 * only for type mode 2, and then the body through ObjectWriter.
 */
package com.aspose.slides.internal.swfwriter;

import com.aspose.slides.internal.common.DataHelper;
import com.aspose.slides.internal.textmodel.TextDefinition;

public class DefineTextWriter extends BaseWriter {

	public DefineTextWriter(ExportContext context) {
		super(context);
	}

	public final void writeDefineText(TextDefinition definition) {
		getWriter().writeByte(1); //has text
		getWriter().writeUInt16((short) DataHelper.toInteger(definition.getCharacterId()));
		getWriter().writeBits(mapAlignment(definition.getAlignStyle()), 2, false); //alignment
		int typeMode = mapEncoding(definition.getEncoding());
		getWriter().writeBits(typeMode, 2, false); //type mode
		getWriter().writeBit(true, false); //has layout
		getWriter().writeBit(false, false); //reserved
		getWriter().writeBit(false, false); //not selectable
		getWriter().writeBit(false, false); //no border
		getWriter().writeBits(0, 5, false); //reserved
		getWriter().writeBit(false, false); //reserved
		getWriter().writeBits(mapAlignment(definition.getTextAlign()), 2, false); // text align
		// Mode 2 comes only from encodings 0 and 3, so only those carry the extra encoding id.
		if (typeMode == 2) {
			getWriter().writeUInt16((short) DataHelper.toInteger(definition.getEncodingId()));
		}
		ObjectWriter writer = new ObjectWriter(getContext());
		writer.writeBody(definition.getBody());
	}

	/**
	 * Styles 1 and 17 map to 2, styles 2 and 18 map to 0, and any other value maps to 1. The same
	 * mapping serves both the align style and the text align.
	 */
	private static int mapAlignment(int alignStyle) {
		switch (alignStyle) {
			case 1:
			case 17:
				return 2;
			case 2:
			case 18:
				return 0;
			default:
				return 1;
		}
	}

	/**
	 * Encoding 1 and any unlisted encoding both give mode 1, and encoding 2 gives mode 0.
	 */
	private static int mapEncoding(int encoding) {
		switch (encoding) {
			case 0:
			case 3:
				return 2;
			case 1:
				return 1;
			case 2:
				return 0;
			default:
				return 1;
		}
	}
}
