/*
 * Holds one color element's optional integer val attribute and an ordered list of named transform
 * children, which are read from XML, built through addTransform, or edited through getTransforms.
 * The shared transformNames map turns a name into a case number, and all three switches use that
 * number. Position 0 is the val attribute and positions 1 to 28 each select a child type, so
 * reading, adding and writing must agree on which type goes with which name. Children are kept as
 * ChildEntry pairs in the order they were read or added, and write replays them in that order
 * after the start tag and the val attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class ColorTransformElement extends XmlElement {
    /**
     * Integer value of the val attribute, where 0 means unset. Because write omits the attribute
     * when it is 0, an explicit val of 0 reads back the same as no attribute at all.
     */
    private int val;
    /**
     * Transform children in document order, each tagged with the element name it is written under.
     * reset recreates the list, so every constructor leaves it non-null.
     */
    private List<ChildEntry> transforms;
    /**
     * The index of each name is the case number used in the switches below. The same map serves
     * attribute names and child names. Index 0 is tested only on the attribute path, never on the
     * child path, so a child element named val falls to the default branch.
     */
    private final static com.aspose.slides.internal.runtime.StringSwitchMap transformNames = new com.aspose.slides.internal.runtime.StringSwitchMap("val", "tint", "shade",
            "comp",
            "inv",
            "gray",
            "alpha",
            "alphaOff",
            "alphaMod",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "red",
            "redOff",
            "redMod",
            "green",
            "greenOff",
            "greenMod",
            "blue",
            "blueOff",
            "blueMod",
            "gamma",
            "invGamma");

    /**
     * Reads attributes first, then children. reset runs before either, so fields keep their
     * defaults when the input lacks them.
     */
    public ColorTransformElement(XmlReaderBase reader) {
        reset();
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value) {
                // Only val is accepted. Every other attribute name returns false, so it is
                // reported as not handled.
                switch (transformNames.of(name)) {
                    case 0:
                        val = IntegerConverter.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Each recognised child is parsed by the constructor of its type, which consumes it from
        // the reader, and is then appended under a fixed name. Repeats are all kept, so two tint
        // children become two entries.
        readChildren(reader, new ChildHandler()
        {
            @Override
            public boolean handle(XmlReaderBase current) {
                // The case number decides which class parses the child. tint, shade, the alpha
                // group and the red, green and blue groups share ValueTransform, while comp, inv,
                // gray, gamma and invGamma each have their own type.
                switch (transformNames.of(reader.getLocalName())) {
                    case 1: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("tint", newVal));
                        break;
                    }

                    case 2: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("shade", newVal));
                        break;
                    }

                    case 3: {
                        ComplementTransform newVal = new ComplementTransform(reader);
                        transforms.addItem(new ChildEntry("comp", newVal));
                        break;
                    }

                    case 4: {
                        InverseTransform newVal = new InverseTransform(reader);
                        transforms.addItem(new ChildEntry("inv", newVal));
                        break;
                    }

                    case 5: {
                        GrayscaleTransform newVal = new GrayscaleTransform(reader);
                        transforms.addItem(new ChildEntry("gray", newVal));
                        break;
                    }

                    case 6: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("alpha", newVal));
                        break;
                    }

                    case 7: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("alphaOff", newVal));
                        break;
                    }

                    case 8: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("alphaMod", newVal));
                        break;
                    }

                    // Cases 9 and 10 parse an AngleElement instead of a ValueTransform. The write
                    // and addTransform switches use the same type for these cases, which keeps the
                    // casts in write valid.
                    case 9: {
                        AngleElement newVal = new AngleElement(reader);
                        transforms.addItem(new ChildEntry("", newVal));
                        break;
                    }

                    case 10: {
                        AngleElement newVal = new AngleElement(reader);
                        transforms.addItem(new ChildEntry("", newVal));
                        break;
                    }

                    // Cases 11 through 17 all parse a ValueTransform, matching the casts used for
                    // them in write.
                    case 11: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("", newVal));
                        break;
                    }

                    case 12: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("", newVal));
                        break;
                    }

                    case 13: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("", newVal));
                        break;
                    }

                    case 14: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("", newVal));
                        break;
                    }

                    case 15: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("", newVal));
                        break;
                    }

                    case 16: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("", newVal));
                        break;
                    }

                    case 17: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("", newVal));
                        break;
                    }

                    // Red, green and blue each have a plain, an Off and a Mod variant. All six
                    // child kinds after this one are stored as ValueTransform under their exact
                    // element names.
                    case 18: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("red", newVal));
                        break;
                    }

                    case 19: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("redOff", newVal));
                        break;
                    }

                    case 20: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("redMod", newVal));
                        break;
                    }

                    case 21: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("green", newVal));
                        break;
                    }

                    case 22: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("greenOff", newVal));
                        break;
                    }

                    case 23: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("greenMod", newVal));
                        break;
                    }

                    case 24: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("blue", newVal));
                        break;
                    }

                    case 25: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("blueOff", newVal));
                        break;
                    }

                    case 26: {
                        ValueTransform newVal = new ValueTransform(reader);
                        transforms.addItem(new ChildEntry("blueMod", newVal));
                        break;
                    }

                    // gamma and invGamma have dedicated transform types, and write casts back to
                    // those same types.
                    case 27: {
                        GammaTransform newVal = new GammaTransform(reader);
                        transforms.addItem(new ChildEntry("gamma", newVal));
                        break;
                    }

                    case 28: {
                        InverseGammaTransform newVal = new InverseGammaTransform(reader);
                        transforms.addItem(new ChildEntry("invGamma", newVal));
                        break;
                    }

                    // Unknown children return false, so they are reported as unhandled and nothing
                    // is added for them.
                    default:
                        return false;
                }

                // Reached only after a case has added an entry, signalling that the child was
                // consumed.
                return true;
            }
        });
    }

    /**
     * Creates an empty element with val 0 and no transforms, for building output through setVal
     * and addTransform.
     */
    public ColorTransformElement() {
        reset();
    }

    /**
     * Shared initialisation. It allocates a fresh list, so calling it discards any entries held
     * before.
     */
    private void reset() {
        val = 0;
        transforms = new List<ChildEntry>();
    }

    /**
     * Writes the start tag under the given prefix and name, then the val attribute when it is
     * non-zero, then each entry in list order, then closes the tag. Each entry is written with an
     * empty prefix and its own stored name.
     */
    @Override
    public void write(String prefix, MarkupWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (val != 0) {
            writer.writeAttribute("val", IntegerConverter.format(val));
        }

        // Iteration runs inside try, so the finally block disposes the iterator even if a child's
        // write throws.
        Iterator iterator = transforms.iterator();
        try {
            while (iterator.hasNext()) {
                ChildEntry entry = (ChildEntry) iterator.next();
                // The case is chosen from the entry's stored name, and the value is cast to the
                // type that the same case creates on read and in addTransform. An entry whose
                // value has a different type throws ClassCastException. An entry whose name maps
                // to none of these cases is skipped, since the switch has no default.
                switch (transformNames.of(entry.getName())) {

                    // Example: an entry named tint maps to case 1, is cast to ValueTransform, and
                    // is written as a tint child with no prefix.
                    case 1: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 2: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 3: {
                        ComplementTransform childTyped = (ComplementTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 4: {
                        InverseTransform childTyped = (InverseTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 5: {
                        GrayscaleTransform childTyped = (GrayscaleTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 6: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 7: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 8: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 9: {
                        AngleElement childTyped = (AngleElement) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 10: {
                        AngleElement childTyped = (AngleElement) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 11: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 12: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 13: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 14: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 15: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 16: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 17: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 18: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 19: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 20: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 21: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 22: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 23: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 24: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 25: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 26: {
                        ValueTransform childTyped = (ValueTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 27: {
                        GammaTransform childTyped = (GammaTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }

                    case 28: {
                        InverseGammaTransform childTyped = (InverseGammaTransform) entry.getValue();
                        childTyped.write("", writer, entry.getName());
                        break;
                    }
                }
            }
        } finally {
            // Only iterators that implement IDisposable are disposed.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Closes the element after all children have been written.
        writer.writeEndElement();
    }

    /**
     * Creates a default-constructed transform for the given name, appends it to the end of the
     * list, and returns its entry so the caller can set the transform's values. Repeated calls
     * with the same name add separate entries.
     */
    public final ChildEntry addTransform(String name) {
        ChildEntry child;

        // Uses the same case numbers as reading and writing, so an entry added here is written by
        // the matching branch in write.
        switch (transformNames.of(name)) {
            case 1: {
                child = new ChildEntry("tint", new ValueTransform());
                break;
            }

            case 2: {
                child = new ChildEntry("shade", new ValueTransform());
                break;
            }

            case 3: {
                child = new ChildEntry("comp", new ComplementTransform());
                break;
            }

            case 4: {
                child = new ChildEntry("inv", new InverseTransform());
                break;
            }

            case 5: {
                child = new ChildEntry("gray", new GrayscaleTransform());
                break;
            }

            case 6: {
                child = new ChildEntry("alpha", new ValueTransform());
                break;
            }

            case 7: {
                child = new ChildEntry("alphaOff", new ValueTransform());
                break;
            }

            case 8: {
                child = new ChildEntry("alphaMod", new ValueTransform());
                break;
            }

            case 9: {
                child = new ChildEntry("", new AngleElement());
                break;
            }

            case 10: {
                child = new ChildEntry("", new AngleElement());
                break;
            }

            case 11: {
                child = new ChildEntry("", new ValueTransform());
                break;
            }

            case 12: {
                child = new ChildEntry("", new ValueTransform());
                break;
            }

            case 13: {
                child = new ChildEntry("", new ValueTransform());
                break;
            }

            case 14: {
                child = new ChildEntry("", new ValueTransform());
                break;
            }

            case 15: {
                child = new ChildEntry("", new ValueTransform());
                break;
            }

            case 16: {
                child = new ChildEntry("", new ValueTransform());
                break;
            }

            case 17: {
                child = new ChildEntry("", new ValueTransform());
                break;
            }

            case 18: {
                child = new ChildEntry("red", new ValueTransform());
                break;
            }

            case 19: {
                child = new ChildEntry("redOff", new ValueTransform());
                break;
            }

            case 20: {
                child = new ChildEntry("redMod", new ValueTransform());
                break;
            }

            case 21: {
                child = new ChildEntry("green", new ValueTransform());
                break;
            }

            case 22: {
                child = new ChildEntry("greenOff", new ValueTransform());
                break;
            }

            case 23: {
                child = new ChildEntry("greenMod", new ValueTransform());
                break;
            }

            case 24: {
                child = new ChildEntry("blue", new ValueTransform());
                break;
            }

            case 25: {
                child = new ChildEntry("blueOff", new ValueTransform());
                break;
            }

            case 26: {
                child = new ChildEntry("blueMod", new ValueTransform());
                break;
            }

            case 27: {
                child = new ChildEntry("gamma", new GammaTransform());
                break;
            }

            case 28: {
                child = new ChildEntry("invGamma", new InverseGammaTransform());
                break;
            }

            // Names outside cases 1 to 28, including val, throw here and leave the list unchanged.
            default:
                throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.Strings.concat(new String[] { }));
        }

        // Appends after any children already read, so transforms added here are written last.
        transforms.addItem(child);
        return child;
    }

    /**
     * Returns 0 when no val attribute was read or set.
     */
    public final int getVal() {
        return val;
    }

    /**
     * Setting 0 suppresses the val attribute on write.
     */
    public final void setVal(int value) {
        val = value;
    }

    /**
     * Returns the live list, not a copy, so entries added or removed through it change what write
     * emits. Each entry added this way must hold the value type that its name selects in write.
     */
    public final List<ChildEntry> getTransforms() {
        return transforms;
    }
}
