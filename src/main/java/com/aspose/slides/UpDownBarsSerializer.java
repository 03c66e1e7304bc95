/*
 * Converts up/down bars between a chart's bar manager and their markup element. Reading a null
 * element turns the bars off; otherwise the gap width, up and down bar shape properties and
 * extension data are copied in, and the bars are turned on. Writing emits the gap width, the bar
 * shape properties only when they have formatting, and the extension list.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.markup.ShapeProperties;
import com.aspose.slides.internal.markup.UpDownBarsElementData;

class UpDownBarsSerializer {
	public static void readUpDownBars(IUpDownBarsManager upDownBarsManager, UpDownBarsElementData pptxUpDownBars,
			ChartContext context) {
		if (pptxUpDownBars == null) {
			upDownBarsManager.setUpDownBars(false);
			return;
		}

		// Gap width is read only when present and is kept to its low 16 bits, so 150 stays 150.
		if (pptxUpDownBars.getGapWidth() != null) {
			upDownBarsManager.setGapWidth(pptxUpDownBars.getGapWidth().getValue() & 0xFFFF);
		}

		if (pptxUpDownBars.getUpBars() != null) {
			ShapePropertiesWriter.readShapeProperties(upDownBarsManager.getUpBarsFormat(), pptxUpDownBars.getUpBars().getSpPr(),
					context);
		}

		if (pptxUpDownBars.getDownBars() != null) {
			ShapePropertiesWriter.readShapeProperties(upDownBarsManager.getDownBarsFormat(),
					pptxUpDownBars.getDownBars().getSpPr(), context);
		}

		// The bars are turned on only when the element was present, since a null element returned
		// earlier with them off.
		upDownBarsManager.setUpDownBars(true);
		((UpDownBarsManager) upDownBarsManager).getExtensionData().read(pptxUpDownBars.getExtensionList());
	}

	public static void writeUpDownBars(IUpDownBarsManager upDownBarsManager, final UpDownBarsElementData pptxUpDownBars,
			DocumentContext context) {
		pptxUpDownBars.addGapWidth().setValue(upDownBarsManager.getGapWidth() & 0xFFFF);

		// Bar elements are created lazily: the Func adds the up-bars element and its shape
		// properties only when the writer invokes it, and only if the up bars carry formatting.
		if (ShapePropertiesWriter.hasFormatting(upDownBarsManager.getUpBarsFormat(), null)) {
			ShapePropertiesWriter.writeShapeProperties(upDownBarsManager.getUpBarsFormat(), new Func() {
				@Override
				public String getDelegateId() {
					return System.identityHashCode(pptxUpDownBars.addUpBars())
							+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UpDownBarElementData.AddSpPr()";
				}

				public ShapeProperties addSpPr() {
					return pptxUpDownBars.addUpBars().addSpPr();
				}

				@Override
				public Object invoke() {
					return addSpPr();
				}
			}, context, null, false);
		}

		// Down bars take the same lazy path as up bars.
		if (ShapePropertiesWriter.hasFormatting(upDownBarsManager.getDownBarsFormat(), null)) {
			ShapePropertiesWriter.writeShapeProperties(upDownBarsManager.getDownBarsFormat(), new Func() {
				@Override
				public String getDelegateId() {
					return System.identityHashCode(pptxUpDownBars.addDownBars())
							+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UpDownBarElementData.AddSpPr()";
				}

				public ShapeProperties addSpPr() {
					return pptxUpDownBars.addDownBars().addSpPr();
				}

				@Override
				public Object invoke() {
					return addSpPr();
				}
			}, context, null, false);
		}

		// Extension data is written last, after the gap width and any bar elements.
		pptxUpDownBars.setExtensionList(((UpDownBarsManager) upDownBarsManager).getExtensionData().write());
	}
}
