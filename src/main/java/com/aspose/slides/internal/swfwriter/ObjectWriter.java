package com.aspose.slides.internal.swfwriter;

import com.aspose.slides.internal.colors.Color;
import com.aspose.slides.internal.drawing.ArrangeResult;
import com.aspose.slides.internal.drawing.BitmapFill;
import com.aspose.slides.internal.drawing.EncodedImageFill;
import com.aspose.slides.internal.drawing.Fill;
import com.aspose.slides.internal.drawing.PathFill;
import com.aspose.slides.internal.drawing.SolidFill;
import com.aspose.slides.internal.imaging.ImageEncoder;

/// <summary>
///     Object writer.
/// </summary>
public class ObjectWriter extends BaseWriter {
	public ObjectWriter(ExportContext s) {
		super(s);
	}

	/// <summary>
	///     Writes the base object fill.
	/// </summary>
	/// <param name="base">The base fill.</param>
	public final void writeObject(Fill base) {
		writer().writeByte(1); // STYLE
		switch (base.getKind()) {
			case 0: // solid
				writeSolid((SolidFill) base);
				break;
			case 2: // bitmap
				writeImage((BitmapFill) base);
				break;
			case 1: // encoded
				writeEncodedImage((EncodedImageFill) base);
				break;
			case 3: // path
				writeShapeRecord((PathFill) base);
				break;
			default:
				writeSolid(new SolidFill(Color.DEFAULT));
				break;
		}
	}

	/// <summary>
	///     Writes the base body fill.
	/// </summary>
	/// <param name="base">The base fill.</param>
	public final void writeBody(Fill base) {
		switch (base.getKind()) {
			case 0: // solid
				writeSolid((SolidFill) base);
				break;
			case 2: // bitmap
				writeImage((BitmapFill) base);
				break;
			case 1: // encoded
				writeEncodedImage((EncodedImageFill) base);
				break;
			case 3: // path
				writeShapeRecord((PathFill) base);
				break;
			default:
				writeSolid(new SolidFill(Color.DEFAULT));
				break;
		}
	}

	/// <summary>
	///     Writes the solid fill.
	/// </summary>
	/// <param name="solid">The solid fill.</param>
	private void writeSolid(SolidFill solid) {
		writer().writeByte(0);
		writer().writeShort(solid.getColorIndex());
	}

	/// <summary>
	///     Writes the shape record.
	/// </summary>
	/// <param name="shapeRecord">The shape record fill.</param>
	private void writeShapeRecord(PathFill shapeRecord) {
		final float MAX_SHAPE_SIZE = 32768F;
		writer().writeByte(0x10);

		ArrangeResult matrix = shapeRecord.getTransform() != null ? shapeRecord.getTransform().getMatrix() : new ArrangeResult();
		matrix.translate(shapeRecord.getBounds().getX() + (shapeRecord.getBounds().getWidth()) / 2.0F, shapeRecord.getBounds().getY() + (shapeRecord.getBounds().getHeight()) / 2.0F, 0);
		matrix.scale(shapeRecord.getBounds().getWidth() / MAX_SHAPE_SIZE, shapeRecord.getBounds().getHeight() / MAX_SHAPE_SIZE, 0);

		writer().writeMatrix(matrix);

		new ShapeWriter(context()).write(shapeRecord);
	}

	/// <summary>
	///     Writes the image.
	/// </summary>
	/// <param name="fill">The image fill.</param>
	private void writeImage(BitmapFill fill) {
		writeImageData(fill.getImageData(), fill.getMatrix(), fill.getImageType());
	}

	/// <summary>
	///     Writes the encoded image.
	/// </summary>
	/// <param name="base">The encoded fill.</param>
	private void writeEncodedImage(EncodedImageFill base) {
		writeImageData(ImageEncoder.encode(base), null, 0);
	}

	/// <summary>
	///     Writes the image data.
	/// </summary>
	/// <param name="imageData">The byte data of image.</param>
	/// <param name="matrix">The matrix.</param>
	/// <param name="imageType">The type of the image.</param>
	private void writeImageData(byte[] imageData, ArrangeResult matrix, int imageType) {
		if (matrix == null) {
			matrix = new ArrangeResult();
		}

		short id = context().addImage(imageData);

		writer().writeByte((byte) (imageType == 4 ? 0x41 : 0x40) & 0xFF);
		writer().writeShort(id);

		writer().writeMatrix(matrix);
	}
}
