/*
 * Copies ink settings in both directions between the markup trace type and the slide ink parameter
 * type. It maps pen tip and pen flag codes on the way and converts any brush with
 * InkPropertyCopier.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.InkTrace;
import com.aspose.slides.internal.ink.TraceBrush;

class InkConverter {
	public static void importInkFormat(Ink ink, InkParameter dest, InkTrace source) {
		// A null source leaves dest untouched.
		if (source == null) {
			return;
		}
		dest.setColor(source.getColor());
		dest.setWidth(source.getWidth());
		switch (source.getPenTip()) {
			case 1:
				dest.setPenTip(1);
				break;
			case 2:
				dest.setPenTip(2);
				break;
			case 3:
				dest.setPenTip(3);
				break;
			case 4:
				dest.setPenTip(4);
				break;
			// Any pen tip outside 1 to 4 becomes 0.
			default:

				dest.setPenTip(0);
				break;
		}
		dest.setFitMode(source.getFitMode());
		// NaN scales are skipped, so dest keeps the scale it already had.
		if (!com.aspose.slides.ms.System.FloatHelper.isNaN(source.getScaleX())) {
			dest.setScaleX(source.getScaleX());
		}
		if (!com.aspose.slides.ms.System.FloatHelper.isNaN(source.getScaleY())) {
			dest.setScaleY(source.getScaleY());
		}
		// Only a source flag of 2 sets dest's flag to 1. Any other value leaves dest's flag as it
		// was instead of clearing it.
		if (source.getPenFlag() == 2) {
			dest.setPenFlag(1);
		}
		dest.setDescription(source.getDescription());
		dest.setTimestamp(source.getTimestamp());
		if (source.getBrush() != null) {
			InkBrush brush = new InkBrush();
			InkPropertyCopier.copy(ink, brush, source.getBrush());
			dest.setBrush(brush);
		}
	}

	public static void exportInkFormat(InkParameter source, InkTrace dest) {
		dest.setColor(source.getColor());
		dest.setWidth(source.getWidth());
		// A tip of 0, or any value outside 1 to 4, leaves dest's pen tip unchanged.
		if (source.getPenTip() != 0) {
			switch (source.getPenTip()) {
				case 0x01:
					dest.setPenTip(1);
					break;
				case 0x02:
					dest.setPenTip(2);
					break;
				case 0x03:
					dest.setPenTip(3);
					break;
				case 0x04:
					dest.setPenTip(4);
					break;
			}

		}
		dest.setFitMode(source.getFitMode());
		dest.setScaleX((float) source.getScaleX());
		dest.setScaleY((float) source.getScaleY());
		// Any non-zero flag is written as 2, the reverse of the import mapping, and 0 leaves dest
		// unchanged.
		if (source.getPenFlag() != 0) {
			dest.setPenFlag(2);

		}
		dest.setDescription(source.getDescription());
		dest.setTimestamp(source.getTimestamp());
		if (source.getBrush() != null) {
			TraceBrush brush = new TraceBrush();
			InkPropertyCopier.copy(source.getBrush(), brush);
			dest.setBrush(brush);
		}
	}
}
