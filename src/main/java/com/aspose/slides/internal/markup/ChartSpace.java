/*
 * Holds the parsed children of a chart-space markup element and writes them back out. The reading
 * constructor walks the reader's nodes until its own end tag, maps each child element's local name
 * to a slot through ATTR_NAMES, and hands the reader to that child's own constructor. The
 * no-argument constructor creates only the chart child. Callers then fill optional slots with the
 * add methods, which refuse a second instance, or with the setters, which replace. writeTo emits
 * the slots in a fixed order, skips null ones and writes chart unconditionally, so chart must be
 * set before writing.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.exceptions.Exception;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ChartSpace extends XmlElement {
    private BoolValElement date1904;
    public final BoolValElement getDate1904() {
        return this.date1904;
    }

    private LangElement lang;
    public final LangElement getLang() {
        return this.lang;
    }

    private BoolValElement roundedCorners;
    public final BoolValElement getRoundedCorners() {
        return this.roundedCorners;
    }

    private AlternateContentStyle style;
    public final AlternateContentStyle getStyle() {
        return this.style;
    }

    private ColorMapOverride clrMapOvr;
    public final ColorMapOverride getClrMapOvr() {
        return this.clrMapOvr;
    }

    private PivotSource pivotSource;
    public final PivotSource getPivotSource() {
        return this.pivotSource;
    }

    private ChartProtection protection;
    public final ChartProtection getProtection() {
        return this.protection;
    }

    private ChartElement chart;
    public final ChartElement getChart() {
        return this.chart;
    }

    private ShapeProperties spPr;
    public final ShapeProperties getSpPr() {
        return this.spPr;
    }

    private TxBodyElement txPr;
    public final TxBodyElement getTxPr() {
        return this.txPr;
    }

    private ExternalData externalData;
    public final ExternalData getExternalData() {
        return this.externalData;
    }

    private PrintSettings printSettings;
    public final PrintSettings getPrintSettings() {
        return this.printSettings;
    }

    private RelationshipIdElement userShapes;
    public final RelationshipIdElement getUserShapes() {
        return this.userShapes;
    }

    /**
     * Stored as ModernCommentList2 but exposed as ChartPartHost. setChartRef casts back to
     * ModernCommentList2, so passing any other ChartPartHost type throws ClassCastException.
     */
    private ModernCommentList2 chartRef;
    public final ChartPartHost getChartRef() {
        return this.chartRef;
    }

    /**
     * Expects the reader to be positioned on the chart-space start tag. An empty element returns
     * at once and leaves every slot null, including chart.
     */
    public ChartSpace(XmlReaderBase reader) {

        if (reader.isEmptyElement()) return;

        // The loop returns at the first end tag whose local name equals this one.
        String rootName = reader.getLocalName();
        // emptyNext is set after children that leave the reader already on the following node. The
        // next iteration then examines that node instead of calling read and stepping over it.
        boolean emptyNext = false;
        // after a child consumed its nodes the reader already sits on the next one
        while ((emptyNext && !reader.isEof()) || reader.read()) {
            // The isEof guard stops the loop when that following node would lie past the end of
            // input.
            emptyNext = false;
            switch (reader.getNodeType()) {
                case 15: // end element
                {
                    // End tags with any other name are ignored, so only this element's own closing
                    // tag ends parsing.
                    if (StringHelper.areEqual(reader.getLocalName(), rootName))
                        return;
                }
                    break;
                case 1: // element
                    // indexOf gives the position of the local name in ATTR_NAMES. A name with no
                    // matching case falls to default.
                    switch (ATTR_NAMES.indexOf(reader.getLocalName())) {
                        case 0:
                            date1904 = new BoolValElement(reader);
                            break;
                        case 1:
                            lang = new LangElement(reader);
                            break;
                        case 2:
                            roundedCorners = new BoolValElement(reader);
                            break;
                        case 3:
                            style = new AlternateContentStyle(reader);
                            break;
                        case 4:
                            clrMapOvr = new ColorMapOverride(reader);
                            break;
                        // pivotSource, protection and printSettings set emptyNext. After these
                        // three children, the loop treats the reader as already advanced to the
                        // next node.
                        case 5:
                            pivotSource = new PivotSource(reader);
                            emptyNext = true;
                            break;
                        case 6:
                            protection = new ChartProtection(reader);
                            emptyNext = true;
                            break;
                        case 7:
                            chart = new ChartElement(reader);
                            break;
                        case 8:
                            spPr = new ShapeProperties(reader);
                            break;
                        case 9:
                            txPr = new TxBodyElement(reader);
                            break;
                        case 10:
                            externalData = new ExternalData(reader);
                            break;
                        case 11:
                            printSettings = new PrintSettings(reader);
                            emptyNext = true;
                            break;
                        case 12:
                            userShapes = new RelationshipIdElement(reader);
                            break;
                        case 13:
                            chartRef = new ModernCommentList2(reader);
                            break;
                        default:
                            // Unknown children are skipped whole. skip leaves the reader on the
                            // next sibling, so emptyNext prevents a further read from losing that
                            // node.
                            reader.skip();
                            emptyNext = true;
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * The other slots start null, so a new instance can be written at once with only the chart
     * child.
     */
    public ChartSpace() {

        chart = new ChartElement();
    }

    @Override
    public void writeTo(final String nsUri, final MarkupWriter writer, String name) {
        // Opens the element with an empty prefix in the chart namespace.
        writer.writeStartElement("", name, "http://schemas.openxmlformats.org/drawingml/2006/chart");
        // Each of the namespaces below is declared only when the writer has no prefix bound to it
        // yet. This avoids repeating declarations that are already in scope.
        if ((writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")) == null)
        {
            writer.writeAttributeString("", "", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if ((writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships")) == null)
        {
            writer.writeAttributeString("", "", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if ((writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math")) == null)
        {
            writer.writeAttributeString("", "", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        }
        if ((writer.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main")) == null)
        {
            writer.writeAttributeString("", "", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        }
        if ((writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing")) == null)
        {
            writer.writeAttributeString("", "", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        }
        if ((writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main")) == null)
        {
            writer.writeAttributeString("", "", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        }
        // Children go out in a fixed sequence, with null ones omitted. Reordering these blocks
        // changes the order of elements in the output.
        if ((date1904 != null))
        {
            date1904.writeTo("", writer, "date1904");
        }
        if ((lang != null))
        {
            lang.writeTo("", writer, "lang");
        }
        if ((roundedCorners != null))
        {
            roundedCorners.writeTo("", writer, "roundedCorners");
        }
        if ((style != null))
        {
            style.writeTo("", writer, "style");
        }
        if ((clrMapOvr != null))
        {
            clrMapOvr.writeTo("", writer, "");
        }
        if ((pivotSource != null))
        {
            pivotSource.writeTo("", writer, "pivotSource");
        }
        if ((protection != null))
        {
            protection.writeTo("", writer, "protection");
        }
        // chart has no null check here. The no-argument constructor always sets it, but the
        // reading constructor sets it only when the input had a chart child.
        chart.writeTo("", writer, "chart");
        if ((spPr != null))
        {
            spPr.writeTo("", writer, "");
        }
        if ((txPr != null))
        {
            txPr.writeTo("", writer, "");
        }
        if ((externalData != null))
        {
            externalData.writeTo("", writer, "externalData");
        }
        if ((printSettings != null))
        {
            printSettings.writeTo("", writer, "printSettings");
        }
        if ((userShapes != null))
        {
            userShapes.writeTo("", writer, "userShapes");
        }
        if ((chartRef != null))
        {
            chartRef.writeTo("", writer, "");
        }
        writer.writeEndElement();
    }

    /**
     * Each add method creates its slot once and returns the new child for the caller to fill. A
     * second call throws instead of replacing the existing child.
     */
    public final BoolValElement addDate1904() {
        if (date1904 != null) throw new Exception("Only one <date1904> element can be added.");
        date1904 = new BoolValElement();
        return date1904;
    }

    public final LangElement addLang() {
        if (lang != null) throw new Exception("Only one <lang> element can be added.");
        lang = new LangElement();
        return lang;
    }

    public final BoolValElement addRoundedCorners() {
        if (roundedCorners != null) throw new Exception("Only one <roundedCorners> element can be added.");
        roundedCorners = new BoolValElement();
        return roundedCorners;
    }

    public final AlternateContentStyle addStyle() {
        if (style != null) throw new Exception("Only one <style> element can be added.");
        style = new AlternateContentStyle();
        return style;
    }

    public final ColorMapOverride addClrMapOvr() {
        if (clrMapOvr != null) throw new Exception("Only one <clrMapOvr> element can be added.");
        clrMapOvr = new ColorMapOverride();
        return clrMapOvr;
    }

    /**
     * Setters replace without any check and cast the argument. A TextContentElement of another
     * class throws ClassCastException, and null clears the slot.
     */
    public final void setPivotSource(TextContentElement value) {
        pivotSource = (PivotSource) value;
    }

    public final void setProtection(TextContentElement value) {
        protection = (ChartProtection) value;
    }

    public final ShapeProperties addSpPr() {
        if (spPr != null) throw new Exception("Only one <spPr> element can be added.");
        spPr = new ShapeProperties();
        return spPr;
    }

    public final TxBodyElement addTxPr() {
        if (txPr != null) throw new Exception("Only one <txPr> element can be added.");
        txPr = new TxBodyElement();
        return txPr;
    }

    public final ExternalData addExternalData() {
        if (externalData != null) throw new Exception("Only one <externalData> element can be added.");
        externalData = new ExternalData();
        return externalData;
    }

    /**
     * Unlike addExternalData, this replaces any existing value and accepts null.
     */
    public final void setExternalData(ExternalData value) {
        externalData = value;
    }

    public final void setPrintSettings(TextContentElement value) {
        printSettings = (PrintSettings) value;
    }

    public final RelationshipIdElement addUserShapes() {
        if (userShapes != null) throw new Exception("Only one <userShapes> element can be added.");
        userShapes = new RelationshipIdElement();
        return userShapes;
    }

    public final void setChartRef(com.aspose.slides.internal.markup.ChartPartHost value) {
        chartRef = (ModernCommentList2) value;
    }

    /**
     * Positions here must line up with the case numbers in the reading constructor, because
     * indexOf returns the position of the entry.
     */
    private static final StringSwitchMap ATTR_NAMES = new StringSwitchMap(
        "date1904",
        "lang",
        "roundedCorners",
        "style",
        "",
        "pivotSource",
        "protection",
        "chart",
        "",
        "",
        "externalData",
        "printSettings",
        "userShapes",
        ""
    );
}
