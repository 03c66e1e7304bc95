package com.aspose.slides.internal.swfwriter;

import com.aspose.slides.internal.conversion.ConvertUtils;

/// <summary>
///     Writes object placement records.
/// </summary>
public class HeaderWriter extends BaseWriter {
	public HeaderWriter(ExportContext s) {
		super(s);
	}

	/// <summary>
	///     Writes the header.
	/// </summary>
	/// <param name="doc">The object placement data.</param>
	public final void writeHeader(DocumentHeader doc) {
		boolean hasUrl = (doc.getMatrix() != null);
		boolean hasImage = ConvertUtils.hasText(doc.getName());

		RecordBlock l = new RecordBlock(context());
		l.begin();

		// Has clip actions, not used
		writer().writeFlag(false, false);
		// Has clip depth
		writer().writeFlag(doc.isClipping(), false);
		// Has name
		writer().writeFlag(hasImage, false);
		// Has ratio, not used
		writer().writeFlag(false, false);
		// Has color transform, not used
		writer().writeFlag(false, false);
		// Has matrix
		writer().writeFlag(hasUrl, false);
		// Has character
		writer().writeFlag(true, false);
		// Move, not used
		writer().writeFlag(false, true);
		// Depth
		writer().writeShort(doc.getDepth());
		// Character id
		writer().writeShort(doc.getCharacterId());
		// Matrix
		if (hasUrl) {
			writer().writeMatrix(doc.getMatrix());
		}

		// Name
		if (hasImage) {
			writer().writeString(doc.getName());
		}

		// Clip depth
		if (doc.isClipping()) {
			writer().writeShort((short) (doc.getDepth() + 1));
		}

		l.end(26);
	}
}
