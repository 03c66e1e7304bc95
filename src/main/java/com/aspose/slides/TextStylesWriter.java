/*
 * Writes a text styles model as a p:txStyles element. It declares three namespace URIs as
 * attributes, then writes the title, body and other styles and the extension list, skipping any
 * that are null. All of this happens between the base class's beginWrite and endWrite calls.
 */
package com.aspose.slides;

import com.aspose.slides.internal.odf.XmlPart;
import com.aspose.slides.internal.xmlmodel.TextStyles;

class TextStylesWriter extends ControlStreamBase
{
    final void writeBody(TextStyles textStyles)
    {
        // beginWrite must come before any element is written, and endWrite after the element is
        // closed.
        beginWrite();

        getWriter().writeStartElement("p:txStyles");
        getWriter().writeAttributeString("", "", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        getWriter().writeAttributeString("", "", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        getWriter().writeAttributeString("", "", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
        
        // Absent parts are skipped, but the parts that are present always appear in the order
        // title, body, other, then the extension list.
        if (textStyles.getTitleStyle() != null) textStyles.getTitleStyle().write("", getWriter(), "titleStyle");
        if (textStyles.getBodyStyle() != null) textStyles.getBodyStyle().write("", getWriter(), "bodyStyle");
        if (textStyles.getOtherStyle() != null) textStyles.getOtherStyle().write("", getWriter(), "otherStyle");
        if (textStyles.getExtensionList() != null) textStyles.getExtensionList().write("", getWriter(), "");
        
        getWriter().writeEndElement();
        
        endWrite();
    }

    public TextStylesWriter(XmlPart part, DocumentContext dc)
    {
        // The part and document context are passed unchanged to the base class.
        super(part, dc);
    }
}
