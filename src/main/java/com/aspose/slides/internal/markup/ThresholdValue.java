/*
 * Holds a threshold read from the thresh attribute, which may be a percentage with a trailing % or
 * a number scaled by 1000. The value is written back scaled by 1000.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ThresholdValue extends XmlElement {
    private float threshold;

    private static final StringSwitchMap attributeKeys = new StringSwitchMap( "thresh");

    public ThresholdValue(XmlReaderBase reader) {
        initThreshold();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeKeys.indexOf(name)) {
                    case 0:
                        // either a percentage with a '%' suffix or a number scaled by 1000
                        threshold = value.charAt(value.length() - 1) == '%'
                                ? (float) XmlConvert.parseDouble(Strings.substring(value, 0, value.length() - 1))
                                : XmlConvert.parseSingle(value) / 1000.0f;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readContent(reader);
    }

    public ThresholdValue() {
        initThreshold();
    }

    /**
     * NaN marks a threshold that has not been read or set.
     */
    private void initThreshold() {
        threshold = Float.NaN;
    }

    @Override
    public void writeElement(String name, MarkupWriter writer, String ns) {
        writer.writeStartElement(name, ns, null);
        if (writer.alternateMode) {
            writer.writeAttribute("thresh", Strings.concat(new String[]{}));
        } else {
            // Multiplies by 1000 and rounds, so a threshold of 0.5 is written as 500. This branch
            // never writes the % form.
            writer.writeAttribute("thresh",
                    XmlConvert.formatDouble(Operators.castToDouble(Double.valueOf(MathHelper.round(threshold * 1000)), 14)));
        }
        writer.writeEndElement();
    }

    public final float getThreshold() {
        return threshold;
    }

    /**
     * No range check is applied; the stored float goes unchanged into the next write.
     */
    public final void setThreshold(float value) {
        threshold = value;
    }
}
