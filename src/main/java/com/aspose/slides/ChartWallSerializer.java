/*
 * Moves chart wall settings between the parsed markup element and the in-memory wall: thickness,
 * picture options with their picture type, fill and line format, and the extension list. readWall
 * copies from an element into the wall and its ChartWallData, and writeWall does the reverse.
 * writeWall creates the element through a factory only when hasWallContent finds something to
 * write. The picture type is kept as the val attribute of a pictureFormat child inside the raw
 * pictureOptions XML, in the DrawingML chart namespace.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.ShapeProperties;
import com.aspose.slides.ms.System.Xml.XmlDocument;
import com.aspose.slides.ms.System.Xml.XmlElement;

class ChartWallSerializer {
    static void readWall(IChartWall wall, com.aspose.slides.internal.markup.ChartWallElement oixWall,
            ChartContext pxmlReadContext) {
        // A missing element leaves every wall setting at its current value.
        if (oixWall == null) {
            return;
        }

        // The cast requires wall to be a ChartWall; picture options and the extension list are
        // stored on its data object.
        ChartWallData wallImpl = ((ChartWall) wall).getWallData();
        if (oixWall.getThickness() != null) {
            wall.setThickness((int) oixWall.getThickness().getValue());
        }
        if (oixWall.getPictureOptions() != null) {
            // The raw options are kept whole so writeWall can emit them again, then scanned for
            // the picture type.
            wallImpl.setPictureOptions(oixWall.getPictureOptions());
            XmlElement pictureFormat = (XmlElement) XmlNodeHelper.findChild(
                oixWall.getPictureOptions().getXml().getDocumentElement(), "pictureFormat",
                "http://schemas.openxmlformats.org/drawingml/2006/chart");
            if (pictureFormat != null) {
                String pictureType = pictureFormat.getAttribute("val");
                // A missing or empty val leaves the picture type unchanged.
                if (pictureType != null && !("".equals(pictureType))) {
                    wall.setPictureType(com.aspose.slides.internal.markup.PictureTypeNames.NAMES.lookup(pictureType));
                }
            }
        }

        ShapePropertiesWriter.readFormat(wall.getFormat(), oixWall.getShapeProperties(), pxmlReadContext);
        wallImpl.setExtensionList(oixWall.getExtensionList());
    }

    static void writeWall(IChartWall wall, final com.aspose.slides.internal.delegates.Func<com.aspose.slides.internal.markup.ChartWallElement> oixWallFactory,
            DocumentContext oixWriteContext) {
        // The factory is not invoked when there is nothing to write, so no empty wall element is
        // produced.
        if (!hasWallContent(wall)) {
            return;
        }

        final com.aspose.slides.internal.markup.ChartWallElement oixWall = oixWallFactory.invoke();

        ChartWallData wallImpl = ((ChartWall) wall).getWallData();

        // The mask reads the int thickness as an unsigned 32-bit value held in a long.
        oixWall.getOrAddThickness().setValue(wall.getThickness() & 0xffffffffL);
        oixWall.setPictureOptions(wallImpl.getPictureOptions());
        // -1 marks an unset picture type; otherwise the stored options are reused, or a new
        // document with a c:pictureOptions root is built to hold the attribute.
        if (wall.getPictureType() != -1) {
            String xmlNsChart = "http://schemas.openxmlformats.org/drawingml/2006/chart";
            if (oixWall.getPictureOptions() == null) {
                oixWall.addPictureOptions();
                oixWall.getPictureOptions().setXml(new XmlDocument());
                oixWall.getPictureOptions().getXml().appendChild(oixWall.getPictureOptions().getXml().createElement("c", "pictureOptions", xmlNsChart));
            }

            // An existing pictureFormat is updated in place rather than duplicated.
            XmlElement pictureFormat = (XmlElement) XmlNodeHelper.findChild(oixWall.getPictureOptions().getXml().getDocumentElement(), "pictureFormat", xmlNsChart);
            if (pictureFormat == null) {
                pictureFormat = oixWall.getPictureOptions().getXml().createElement("c", "pictureFormat", xmlNsChart);
                oixWall.getPictureOptions().getXml().getDocumentElement().appendChild(pictureFormat);
            }
            pictureFormat.setAttribute("val", com.aspose.slides.internal.markup.PictureTypeNames.toName(wall.getPictureType()));
        }
        // The delegate lets the format writer create the shape properties element only when it
        // invokes it.
        ShapePropertiesWriter.writeFormat(wall.getFormat(), new com.aspose.slides.internal.delegates.Func<ShapeProperties>() {
            public ShapeProperties getProperties() {
                return oixWall.getOrAddShapeProperties();
            }

            @Override
            public String getDelegateId() {
                return System.identityHashCode(oixWall) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData.AddSpPr()";
            }

            @Override
            public ShapeProperties invoke() {
                return getProperties();
            }
        }, oixWriteContext, null, false);

        oixWall.setExtensionList(wallImpl.getExtensionList());
    }

    static boolean hasWallContent(IChartWall wall) {
        // True when the thickness is above zero, a format is set, or the picture type is not -1;
        // e.g. a wall with thickness 0, no format and type -1 is skipped entirely.
        return wall.getThickness() > 0 || ShapePropertiesWriter.isFormatSet(wall.getFormat(), null) || wall.getPictureType() != -1;
    }
}
