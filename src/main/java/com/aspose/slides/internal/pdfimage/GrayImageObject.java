/*
 * Wraps a buffer of 8-bit single-channel samples as a PDF image XObject, which RasterImage uses as
 * the soft mask for a frame's alpha channel. The dictionary declares DeviceGray at 8 bits per
 * component. writeTo emits only the first dataLength bytes of pixels. createFilter picks a
 * predictor Flate filter for compliance levels 0 and 2 and otherwise defers to the base stream
 * filter.
 */
package com.aspose.slides.internal.pdfimage;

import com.aspose.slides.internal.pdffilters.PdfFilter;
import com.aspose.slides.internal.pdffilters.PredictorFlateFilter;
import com.aspose.slides.internal.pdfobjects.PdfStreamObject;
import com.aspose.slides.internal.pdfobjects.PdfWriter;

public class GrayImageObject extends PdfStreamObject {
	private final byte[] pixels;
	/**
	 * Byte count actually written, which may be less than pixels.length; getDataLength and writeTo
	 * both use it, so the declared and written lengths agree.
	 */
	private final int dataLength;
	private final int width;
	private final int height;

	public GrayImageObject(com.aspose.slides.internal.pdfobjects.PdfDocument document, byte[] pixels, int dataLength,
			int width, int height) {
		super(document);
		this.pixels = pixels;
		this.dataLength = dataLength;
		this.width = width;
		this.height = height;
	}

	@Override
	protected long getDataLength() {
		return dataLength;
	}

	@Override
	public void writeTo(PdfWriter writer) {
		super.writeDataTo(writer, pixels, dataLength);
	}

	@Override
	public void writeDictionary(PdfWriter writer) {
		writer.writeValue("/Type", "/XObject");
		writer.writeValue("/Subtype", "/Image");
		writer.writeInteger("/Width", width);
		writer.writeInteger("/Height", height);
		writer.writeValue("/ColorSpace", "/DeviceGray");
		writer.writeInteger("/BitsPerComponent", 8);
	}

	@Override
	public PdfFilter createFilter() {
		switch (document.getOptions().getComplianceLevel()) {
			case 0:
			case 2: {
				// One color per pixel and width columns, so predictor rows line up with image
				// rows.
				PredictorFlateFilter filter = new PredictorFlateFilter();
				filter.setBitsPerComponent(8);
				filter.setColumns(width);
				filter.setColors(1);
				filter.setUsePredictor(true);
				return filter;
			}
			default:
				return super.createFilter();
		}
	}
}
