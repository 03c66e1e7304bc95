/*
 * Gives a loaded shape the default picture styling. It first makes sure the shape state holds a
 * PictureFrame, then applies common style, placeholder removal, shape kind, fill, line, effects
 * and picture fill in turn.
 */
package com.aspose.slides;

import com.aspose.slides.internal.metafile4.EscherContainerRecord;
import com.aspose.slides.internal.types.TypeHelper;

class PictureShapeStyler extends ShapeStyler {
	static void applyDefaultPictureStyle(ShapeLoader shape) {
		ShapeState shapeState = shape.getLoader();
		EscherContainerRecord shapeRecord = TypeHelper.as(shape.getDataContainer(), EscherContainerRecord.class);

		PictureFrame pictureFrame = TypeHelper.as(shapeState.getShape(), PictureFrame.class);
		// A state without a picture frame gets a new frame, added to the shape collection and
		// stored back in the state.
		if (pictureFrame == null) {
			pictureFrame = shape.getShapes().addPictureFrame();
			shapeState.setShape(pictureFrame);
		}

		ShapeStyler.applyCommonStyle(shape);

		if (pictureFrame.getPlaceholder() != null) {
			// Placeholders of these three types are removed, and all others stay.
			if (pictureFrame.getPlaceholder().getType() == 4 || pictureFrame.getPlaceholder().getType() == 5
					|| pictureFrame.getPlaceholder().getType() == 6) {
				pictureFrame.removePlaceholder();
			}
		}

		pictureFrame.getShapeData().setShapeKind(5);
		pictureFrame.getPictureFormat().setPictureFillMode(1);

		FillFormatUtil.applyFill(pictureFrame.getFillFormat(), shapeState);

		IShapeFrame shapeFrame = pictureFrame.getFrame();
		// True is passed when exactly one of the horizontal and vertical flips is set; both or
		// neither give false.
		LineFormatUtil.applyLine(pictureFrame.getLineFormat(),
				ViewBarStateConverter.convert(pictureFrame.getShapeData().getLineStyle()),
				(shapeFrame.getFlipH() == 1) ^ (shapeFrame.getFlipV() == 1), shapeState);
		ShapeEffectsHelper.applyEffects(pictureFrame.getEffectFormat(), shapeState);
		PictureFillUtil.applyPictureFill((PictureFillFormat) pictureFrame.getPictureFormat(), 4294967295L, shapeState);
	}
}
