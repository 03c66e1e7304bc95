/*
 * Holds one angle taken from a val attribute. Reading divides the attribute's integer by 60000 and
 * writing multiplies by 60000, so the stored float is 60000 times smaller than the value in the
 * markup.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReader;

public class AngleElement extends XmlElement {
    /**
     * Float.NaN until the reading constructor finds a val attribute or setAngle is called.
     */
    private float angle;

    private static final com.aspose.slides.internal.runtime.StringSwitchMap nameMatcher = new com.aspose.slides.internal.runtime.StringSwitchMap("val");

    public AngleElement(final XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (AngleElement.nameMatcher.indexOf(name)) {
                    case 0:
                        // The integer is cast to float before the division, so fractions survive.
                        // For example, val 5400000 gives 90.0 and val 30000 gives 0.5.
                        angle = (float) XmlConvert.toInt(value) / 60000.0F;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Only attributes are consumed here; skipElement is left to deal with the rest of the
        // element.
        skipElement(reader);
    }

    public AngleElement() {
        initDefaults();
    }

    private void initDefaults() {
        angle = Float.NaN;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("val",
                XmlConvert.toString(com.aspose.slides.internal.runtime.Operators.convertToType(Double.valueOf(MathHelper.round(angle * 60000.0F)), 14)));
        writer.writeEndElement();
    }

    public final float getAngle() {
        return angle;
    }

    public final void setAngle(float value) {
        angle = value;
    }
}
