/*
 * Moves slide timing between markup and time node container records. drawShapeImage writes a
 * slide's timing children into the container found on the context's record. renderDrawing reads
 * exactly one time node from a timing element into a given container.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.ContentHolder;
import com.aspose.slides.internal.markup.SlideElement;
import com.aspose.slides.internal.markup.TimingElement;
import com.aspose.slides.internal.operators.Operators;
import com.aspose.slides.internal.metafile4.DocumentPropertiesHolder;
import com.aspose.slides.internal.metafile4.GroupContainer;

class ShapeRenderUtil
{
    // Writes the slide's time nodes into the time node container of the context's record, if it has one.
    public static void drawShapeImage(SlideElement sld, SlideContext2 emfRender)
    {
        DocumentPropertiesHolder drawContainer = (DocumentPropertiesHolder)emfRender
            .getRecord();
        // A null record, a null getPptTenAtom or a null time node container ends the call
        // silently, with nothing written.
        if (drawContainer == null || drawContainer.getPptTenAtom() == null ||
            drawContainer.getPptTenAtom().getTimeNodeContainer() == null)
            return;

        TimeNodeWriter.writeTimeNodes(sld.getTiming().getChildren(),
            new GroupContainer[] { drawContainer.getPptTenAtom().getTimeNodeContainer() },
            true, emfRender);
    }

    // Reads the single time node of the timing element into the container; any other layout is rejected.
    public static void renderDrawing(TimingElement timing, GroupContainer drawingContainer, MediaBuildState emfParsed)
    {
        if (timing == null || timing.getTimeNodeList() == null)
            return;
        // A null timing or time node list is a silent no-op. A null child list, or any child count
        // other than one, is an error.
        if (timing.getTimeNodeList().getChildren() == null || timing.getTimeNodeList().getChildren().size() != 1)
        {
            throw new InvalidOperationException();
        }

        ContentHolder drawTiming = Operators.as(
            ((ChildEntry) timing.getTimeNodeList().getChildren().get_Item(0)).getElement(),
            ContentHolder.class);
        if (drawTiming == null)
        {
            throw new InvalidOperationException();
        }

        // The content record must also report record type 8, or the call throws.
        if (drawTiming.getContent().getRecordType() != 8)
            throw new InvalidOperationException();

        // The node itself is read first, then its attributes, then its child records are parsed
        // into the same container.
        TimeNodeUtil.readTimeNode(drawTiming.getContent(), drawingContainer, 0);
        TimeNodeUtil.readAttributes(drawTiming.getContent(), drawingContainer);
        TimeNodeWriter.parseTimeNodes(drawTiming.getContent().getChildRecords(),
            drawingContainer, emfParsed);
    }
};
