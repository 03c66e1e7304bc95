/*
 * Fills the handout-master element of an output part from a handout master slide. It assigns new
 * style and page-layout names and sets up drawing-page properties and the background in the common
 * style data. It then writes every shape through a factory that adds a shape entry to that
 * element.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.CommonStyleData;
import com.aspose.slides.internal.markup.ElementDataRoot;
import com.aspose.slides.internal.markup.HandoutMasterElementData;

class HandoutMasterWriter {
	public static void writeHandoutMaster(final MasterHandoutSlide handoutMaster, ElementDataRoot part,
			final OdpWriterContext context, DrawingWriterContext drawingContext) {
		final HandoutMasterElementData pptxHandoutMaster = (HandoutMasterElementData) part.getRootElement("handout-master").getElementData();
		pptxHandoutMaster.setStyleName(context.createStyleName());
		CommonStyleData pptxHandoutMasterCommonData = context.createCommonStyleData();
		// The page layout refers to the common style data by its name, so both come from the same
		// object.
		pptxHandoutMaster.setPageLayoutName(pptxHandoutMasterCommonData.getName());
		MasterSlideBuilder.initDrawingPageProperties(pptxHandoutMasterCommonData);
		MasterSlideBuilder.applyBackground(handoutMaster, pptxHandoutMasterCommonData, drawingContext.getPresentationContext());
		ShapesWriter.writeShapes(handoutMaster.getShapes(), new ChildEntry.Factory() {
				@Override
				public String getDelegateId() {
					// The id joins the element's identity hash with a fixed string, so it differs
					// for each target element.
					return System.identityHashCode(pptxHandoutMaster)
							+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_HandoutMasterElementData.AddShape(System.String)";
				}

				@Override
				public ChildEntry create(java.lang.String id) {
					return pptxHandoutMaster.addShape(id);
				}
			}, drawingContext);
	}
}
