/*
 * Holds a percentage that the attribute stores as an integer scaled by 100. NaN means absent,
 * which lets writeElement drop the attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.SingleHelper;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class PercentValue extends XmlElement {
    private float percent;

    private static final StringSwitchMap valKey = new StringSwitchMap( "val");

    public PercentValue(XmlReaderBase reader) {
        initPercent();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (valKey.indexOf(name)) {
                    case 0:
                        // the attribute holds the value scaled by 100
                        percent = XmlConvert.parseInt32(value) / 100.0f;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readContent(reader);
    }

    public PercentValue() {
        initPercent();
    }

    /**
     * NaN marks an unset value, and a missing val attribute leaves it in place.
     */
    private void initPercent() {
        percent = Float.NaN;
    }

    @Override
    public void writeElement(String name, MarkupWriter writer, String ns) {
        writer.writeStartElement(name, ns, null);
        if (!SingleHelper.isNaN(this.percent)) {
            // Reverses the read scaling: 50.0 becomes 5000 after it is multiplied by 100 and
            // rounded.
            writer.writeAttribute("val",
                    XmlConvert.formatDouble(Operators.castToDouble(Double.valueOf(MathHelper.round(percent * 100)), 14)));
        }
        writer.writeEndElement();
    }

    public final float getPercent() {
        return percent;
    }

    /**
     * Passing NaN clears the value, so the attribute is left out on write.
     */
    public final void setPercent(float value) {
        percent = value;
    }
}
