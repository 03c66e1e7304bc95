/*
 * Copies shape markup onto a graphical object when reading, and writes graphic-frame data back
 * into markup when exporting. applyShapeProperties applies the transform, locks and attributes
 * first, then the non-visual properties and the shape locks. applyGraphicFrameProperties writes
 * the non-visual properties, writes the locks through an element created on demand, then writes
 * the frame state and transform. The extension list that applyShapeFormat stores in the frame
 * state is the one that applyEffectiveProperties writes back.
 */
package com.aspose.slides;

class ShapeAttributeApplier
{
    public static void applyShapeProperties(
            IGraphicalObject shapeObj,
            com.aspose.slides.internal.markup.ShapeSource src,
            RenderContext2 ctx)
    {
        // A null source leaves the object unchanged.
        if (src == null) return;

        applyShapeFormat(shapeObj, src);

        com.aspose.slides.internal.markup.ShapeParts parts = src.getParts();

        NonVisualPropertiesSerializer.applyNonVisualProperties(shapeObj, parts.getNonVisual(), ctx);
        NonVisualPropertiesSerializer.applyNonVisualDrawingProperties(shapeObj, parts.getVisual(), ctx);

        {
            com.aspose.slides.internal.markup.NonVisualProperties ns = parts.getNonVisualProps();
            // Assumes the parts always have non-visual properties, since ns is used without a null
            // check.
            ShapeLockUtil.applyLocks(shapeObj.getGraphicalObjectLock(), ns.getLockSet());
        }
    }

    private static void applyShapeFormat(IGraphicalObject shapeObj, com.aspose.slides.internal.markup.ShapeSource src)
    {
        // The object must be a GraphicalObject, or the cast fails.
        ShapeFrameState frameState = ((GraphicalObject) shapeObj).getFrameState();
        // Without a transform, position, size and offset stay as they were, but the locks and
        // attributes below are still set.
        if (src.getXfrm() != null)
        {
            ThreeDFormatState threeDState = ((GraphicalObject) shapeObj).getThreeDFormatState();
            com.aspose.slides.Coordinate pos = new Coordinate();
            com.aspose.slides.Coordinate size = new Coordinate();
            com.aspose.slides.Offset offset = new Offset();

            // The single-element arrays act as output slots for copyCoordinates.
            com.aspose.slides.Coordinate[] poss = new Coordinate[] { pos };
            com.aspose.slides.Coordinate[] sizes = new Coordinate[] { size };
            com.aspose.slides.Offset[] offsets = new Offset[] { offset };

            ShapeTransformUtil.copyCoordinates(src.getXfrm(), poss, sizes, offsets);

            // copy the returned values back into the locals
            poss[0].copyTo(pos);
            sizes[0].copyTo(size);
            offsets[0].copyTo(offset);

            // Position and offset go to the 3D format state, and size goes to the frame itself.
            threeDState.setPosition(pos.getValue());
            ((GraphicalObject) shapeObj).setFrameSize(size.getValue());
            // A copy is stored so the state does not share the local Offset object.
            threeDState.setOffset(offset.copy());
        }

        // The extension list is kept in the frame state as its locks and written back on export in
        // applyEffectiveProperties.
        frameState.setLocks(src.getParts().getNonVisualProps().getExtensionList());
        frameState.setAttributes(src.getAttributes());
    }

    public static void applyGraphicFrameProperties(IGraphicalObject graphicFrameObj, com.aspose.slides.internal.markup.ShapeSource src, ExportContext ctx)
    {
        com.aspose.slides.internal.markup.ShapeParts parts = src.getParts();

        NonVisualPropertiesSerializer.writeNonVisualProperties(graphicFrameObj, parts.getNonVisual(), ctx);
        NonVisualPropertiesSerializer.writeNonVisualDrawingProperties(graphicFrameObj, parts.getVisual(), ctx);
        {
            final com.aspose.slides.internal.markup.NonVisualProperties nonVisualProps = parts.getNonVisualProps();
            // The locks element is created only when the delegate is called, through
            // addGraphicFrameLocks. The delegate id joins the identity hash of nonVisualProps with
            // a fixed string.
            LockHelper.applyGraphicFrameLocks(
                    (GraphicalObjectLock) graphicFrameObj.getGraphicalObjectLock(),
                    new com.aspose.slides.internal.delegates.ILazyProperty()
                    {
                        @Override
                        public Object invoke()
                        {
                            return getPart();
                        }

                        @Override
                        public String getDelegateId()
                        {
                            return System.identityHashCode(nonVisualProps)
                                    + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualGraphicFramePropertiesElementData.AddGraphicFrameLocks()";
                        }

                        public com.aspose.slides.internal.markup.GraphicFrameLocksElement getPart()
                        {
                            return nonVisualProps.addGraphicFrameLocks();
                        }
                    });
        }

        applyEffectiveProperties(graphicFrameObj, src, ctx);
    }

    private static void applyEffectiveProperties(IGraphicalObject obj, com.aspose.slides.internal.markup.ShapeSource src, ExportContext ctx)
    {
        ShapeFrameState frameState = ((GraphicalObject) obj).getFrameState();
        // Only graphic frame data receives the non-visual frame; group shape data and other kinds
        // get nothing at this step.
        if (com.aspose.slides.internal.runtime.Operators.isInstance(src, com.aspose.slides.internal.markup.GraphicFrameData.class))
            src.setFrameState(frameState.getNonVisualFrame());
        else if (com.aspose.slides.internal.runtime.Operators.isInstance(src, com.aspose.slides.internal.markup.GroupShapeData.class))
            ;

        // The context decides whether the frame is applied along with the transform.
        ShapeTransformUtil.applyShapeFrame((GraphicalObject) obj, src.getXfrm(), ctx.shouldApplyFrame());

        com.aspose.slides.internal.markup.ShapeParts parts = src.getParts();
        parts.getNonVisualProps().setExtensionList(frameState.getLocks());
    }
}
