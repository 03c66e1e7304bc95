/*
 * Keeps an ordered list of fill children, each stored as a ChildEntry that pairs a tag name with
 * the parsed fill object. The reading constructor maps each recognized child tag to its fill
 * class, and createFill appends a default fill by name. writeElement walks the list and uses each
 * entry's stored name to choose the cast and the write call. Because the name drives the cast,
 * each entry's name and value type must stay matched.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class FillChoice extends XmlElement {
    /**
     * Entries keep document order, and any number of fills is allowed. For example, reading
     * solidFill then noFill yields two entries, which are written back in that order.
     */
    private List<ChildEntry> fills;

    private static final StringSwitchMap fillNames = new StringSwitchMap( "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "");

    public FillChoice(XmlReaderBase reader) {
        initFills();
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase xmlReader) {
                // Matched tags break out of the switch to the shared return true. Unrecognized
                // tags return false and nothing is added.
                switch (fillNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        NoFill noFill = new NoFill(reader);
                        fills.addItem(new ChildEntry("noFill", noFill));
                        break;
                    }
                    case 1: {
                        SolidFill solidFill = new SolidFill(reader);
                        fills.addItem(new ChildEntry("solidFill", solidFill));
                        break;
                    }
                    case 2: {
                        GradientFill gradientFill = new GradientFill(reader);
                        fills.addItem(new ChildEntry("gradFill", gradientFill));
                        break;
                    }
                    case 3: {
                        BlipFill blipFill = new BlipFill(reader);
                        fills.addItem(new ChildEntry("blipFill", blipFill));
                        break;
                    }
                    case 4: {
                        PatternFill patternFill = new PatternFill(reader);
                        fills.addItem(new ChildEntry("pattFill", patternFill));
                        break;
                    }
                    case 5: {
                        EmptyFill emptyFill = new EmptyFill(reader);
                        fills.addItem(new ChildEntry("", emptyFill));
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public FillChoice() {
        initFills();
    }

    private void initFills() {
        fills = new List<ChildEntry>();
    }

    @Override
    public void writeElement(String name, MarkupWriter writer, String ns) {
        writer.writeStartElement(name, ns, null);
        Iterator iterator = fills.iterator();
        try {
            while (iterator.hasNext()) {
                ChildEntry pair = (ChildEntry) iterator.next();
                // A stored name outside the table falls through this switch, which has no default,
                // so that entry is skipped with no output.
                switch (fillNames.indexOf(pair.getName())) {
                    case 0: {
                        ((NoFill) pair.getValue()).writeElement("", writer, pair.getName());
                        break;
                    }
                    case 1: {
                        ((SolidFill) pair.getValue()).writeElement("", writer, pair.getName());
                        break;
                    }
                    case 2: {
                        ((GradientFill) pair.getValue()).writeElement("", writer, pair.getName());
                        break;
                    }
                    case 3: {
                        ((BlipFill) pair.getValue()).writeElement("", writer, pair.getName());
                        break;
                    }
                    case 4: {
                        ((PatternFill) pair.getValue()).writeElement("", writer, pair.getName());
                        break;
                    }
                    case 5: {
                        ((EmptyFill) pair.getValue()).writeElement("", writer, pair.getName());
                        break;
                    }
                }
            }
        } finally {
            // Releases the iterator in finally if it implements IDisposable, so this also happens
            // when a fill's write throws.
            if (Operators.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Each case stores the literal tag rather than the argument, so the entry's name is exactly
     * the key that writeElement looks up. Names not in the table throw, and nothing is added.
     */
    public final ChildEntry createFill(String name) {
        ChildEntry fill;
        switch (fillNames.indexOf(name)) {
            case 0:
                fill = new ChildEntry("noFill", new NoFill());
                break;
            case 1:
                fill = new ChildEntry("solidFill", new SolidFill());
                break;
            case 2:
                fill = new ChildEntry("gradFill", new GradientFill());
                break;
            case 3:
                fill = new ChildEntry("blipFill", new BlipFill());
                break;
            case 4:
                fill = new ChildEntry("pattFill", new PatternFill());
                break;
            case 5:
                fill = new ChildEntry("", new EmptyFill());
                break;
            default:
                throw new com.aspose.slides.exceptions.Exception(Strings.concat(new String[]{}));
        }
        fills.addItem(fill);
        return fill;
    }

    /**
     * Returns the live list held by this element, so entries added or removed through it change
     * what writeElement emits.
     */
    public final List<ChildEntry> getFills() {
        return fills;
    }
}
