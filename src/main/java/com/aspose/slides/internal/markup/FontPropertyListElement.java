/*
 * Collects a run of font-property child elements in document order and writes them back in the
 * same order. Reading looks up each child's local name in elementNames, builds the matching
 * element type from the reader, and appends it to fontProperties inside a ChildEntry together with
 * the name it will be written under. Writing walks the list and uses each stored name both to
 * choose the cast and as the output element name, so the name and the object type in an entry must
 * agree. Nothing checks for repeats, so two "color" children produce two entries and are both
 * written.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.TypeUtils;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class FontPropertyListElement extends com.aspose.slides.internal.markup.XmlElement {
    /**
     * Ordered pairs of output name and parsed child element, kept in the order the children were
     * read.
     */
    private com.aspose.slides.Collections.Generic.List<ChildEntry> fontProperties;

    /**
     * The table positions are the case labels in both the reader callback and write, so changing
     * the order of names here means renumbering both switches together.
     */
    private static final com.aspose.slides.internal.util.NameTable elementNames;

    public FontPropertyListElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        // The list must exist before parseChildren runs, because the callback appends to it.
        initList();
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase childReader) {
                // Lookup uses the local name only, so a prefix on the child has no effect on which
                // case is chosen.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0 /*name*/:
                        // Each entry stores the literal name from its case, so a "name" child is
                        // written back as "name" with an empty prefix.
                        FontNameElement fontName = new FontNameElement(reader);
                        fontProperties.addItem(new ChildEntry("name", fontName));
                        return true;

                    case 1 /*charset*/:
                        // Charset and family both parse into IntValueElement4, and only the name
                        // stored in the entry tells them apart when writing.
                        IntValueElement4 charsetElement = new IntValueElement4(reader);
                        fontProperties.addItem(new ChildEntry("charset", charsetElement));
                        return true;

                    case 2 /*family*/:
                        IntValueElement4 familyElement = new IntValueElement4(reader);
                        fontProperties.addItem(new ChildEntry("family", familyElement));
                        return true;

                    case 3: {
                        ToggleElement toggleElement = new ToggleElement(reader);
                        fontProperties.addItem(new ChildEntry("", toggleElement));
                        return true;
                    }

                    case 4: {
                        ToggleElement toggleElement = new ToggleElement(reader);
                        fontProperties.addItem(new ChildEntry("", toggleElement));
                        return true;
                    }

                    // Strike, outline, shadow, condense and extend all parse into ToggleElement
                    // and differ only by the name kept in their entry.
                    case 5 /*strike*/: {
                        ToggleElement toggleElement = new ToggleElement(reader);
                        fontProperties.addItem(new ChildEntry("strike", toggleElement));
                        return true;
                    }

                    case 6 /*outline*/: {
                        ToggleElement toggleElement = new ToggleElement(reader);
                        fontProperties.addItem(new ChildEntry("outline", toggleElement));
                        return true;
                    }

                    case 7 /*shadow*/: {
                        ToggleElement toggleElement = new ToggleElement(reader);
                        fontProperties.addItem(new ChildEntry("shadow", toggleElement));
                        return true;
                    }

                    case 8 /*condense*/: {
                        ToggleElement toggleElement = new ToggleElement(reader);
                        fontProperties.addItem(new ChildEntry("condense", toggleElement));
                        return true;
                    }

                    case 9 /*extend*/: {
                        ToggleElement toggleElement = new ToggleElement(reader);
                        fontProperties.addItem(new ChildEntry("extend", toggleElement));
                        return true;
                    }

                    case 10 /*color*/: {
                        ColorElement colorElement = new ColorElement(reader);
                        fontProperties.addItem(new ChildEntry("color", colorElement));
                        return true;
                    }

                    case 11: {
                        FontSizeElement fontSizeElement = new FontSizeElement(reader);
                        fontProperties.addItem(new ChildEntry("", fontSizeElement));
                        return true;
                    }

                    case 12: {
                        FontUnderlineElement underlineElement = new FontUnderlineElement(reader);
                        fontProperties.addItem(new ChildEntry("", underlineElement));
                        return true;
                    }

                    // VertAlignElement and FontSchemeElement each belong to a single name, so
                    // their entries always carry "vertAlign" or "scheme".
                    case 13 /*vertAlign*/: {
                        VertAlignElement vertAlignElement = new VertAlignElement(reader);
                        fontProperties.addItem(new ChildEntry("vertAlign", vertAlignElement));
                        return true;
                    }

                    case 14 /*scheme*/: {
                        FontSchemeElement schemeElement = new FontSchemeElement(reader);
                        fontProperties.addItem(new ChildEntry("scheme", schemeElement));
                        return true;
                    }


                }
                // Returning false tells parseChildren that this child was not taken, and no entry
                // is added for it.
                return false;
            }
        });
    }

    /**
     * Starts with an empty list, which write turns into a start and end tag with no children.
     */
    public FontPropertyListElement() {
        initList();
    }

    /**
     * Gives each instance its own list, so entries added while parsing one element never appear in
     * another.
     */
    private void initList() {
        fontProperties = new com.aspose.slides.Collections.Generic.List<ChildEntry>();
    }

    @Override
    public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String localName) {
        // This element uses the caller's prefix, while every child below is written with an empty
        // prefix.
        writer.writeStartElement(prefix, localName, null);

        // Iterating in list order reproduces the order in which the children were read.
        Iterator<ChildEntry> iterator = fontProperties.iterator();
        try {
            while (iterator.hasNext()) {
                ChildEntry fontPropertyElement = iterator.next();

                // The stored name picks the cast, and each child's write gets that same name as
                // its localName. An entry whose object does not match its name fails the cast with
                // a ClassCastException.
                switch (elementNames.indexOf(fontPropertyElement.getName())) {
                    case 0 /*name*/:
                        ((FontNameElement) fontPropertyElement.getValue()).write("", writer, fontPropertyElement.getName());
                        break;

                    case 1 /*charset*/:
                        ((IntValueElement4) fontPropertyElement.getValue()).write("", writer, fontPropertyElement.getName());
                        break;

                    case 2 /*family*/:
                        ((IntValueElement4) fontPropertyElement.getValue()).write("", writer, fontPropertyElement.getName());
                        break;

                    case 3:
                        ((ToggleElement) fontPropertyElement.getValue()).write("", writer, fontPropertyElement.getName());
                        break;

                    case 4:
                        ((ToggleElement) fontPropertyElement.getValue()).write("", writer, fontPropertyElement.getName());
                        break;

                    case 5 /*strike*/:
                        ((ToggleElement) fontPropertyElement.getValue()).write("", writer, fontPropertyElement.getName());
                        break;

                    case 6 /*outline*/:
                        ((ToggleElement) fontPropertyElement.getValue()).write("", writer, fontPropertyElement.getName());
                        break;

                    case 7 /*shadow*/:
                        ((ToggleElement) fontPropertyElement.getValue()).write("", writer, fontPropertyElement.getName());
                        break;

                    case 8 /*condense*/:
                        ((ToggleElement) fontPropertyElement.getValue()).write("", writer, fontPropertyElement.getName());
                        break;

                    case 9 /*extend*/:
                        ((ToggleElement) fontPropertyElement.getValue()).write("", writer, fontPropertyElement.getName());
                        break;

                    case 10 /*color*/:
                        ((ColorElement) fontPropertyElement.getValue()).write("", writer, fontPropertyElement.getName());
                        break;

                    case 11:
                        ((FontSizeElement) fontPropertyElement.getValue()).write("", writer, fontPropertyElement.getName());
                        break;

                    case 12:
                        ((FontUnderlineElement) fontPropertyElement.getValue()).write("", writer, fontPropertyElement.getName());
                        break;

                    case 13 /*vertAlign*/:
                        ((VertAlignElement) fontPropertyElement.getValue()).write("", writer, fontPropertyElement.getName());
                        break;

                    case 14 /*scheme*/:
                        ((FontSchemeElement) fontPropertyElement.getValue()).write("", writer, fontPropertyElement.getName());
                        break;

                }
            }
        } finally {
            // Running this in finally releases a disposable iterator even when a child's write
            // throws, while a plain iterator is left untouched.
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Closing only after the loop keeps every child inside this element.
        writer.writeEndElement();
    }

    static {
        // Positions 0 to 14 line up with the case numbers: for example, "color" sits at position
        // 10 and "scheme" at 14.
        elementNames = new com.aspose.slides.internal.util.NameTable("name", "charset", "family", "", "", "strike", "outline", "shadow", "condense", "extend", "color", "", "", "vertAlign", "scheme");
    }

}
