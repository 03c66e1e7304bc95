/*
 * Parses a scheme colour element from XML. The val attribute becomes an int through
 * SchemeColorNames.parse. Each recognised child transform is wrapped in a ChildEntry with its tag
 * name and appended to transforms in document order. The same transformKeys positions drive all
 * three switches: the constructor picks the class that parses a child, writeElement picks the cast
 * used to write it back, and addTransform picks the default object to create. Output is the start
 * element, the val attribute, the transforms in list order, then the end element, so list order is
 * the order written.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class SchemeColor extends XmlElement {

    /**
     * Value read from and written to the val attribute; 0 until parsed or set.
     */
    private int value;
    /**
     * Transforms in the order they were read or added; duplicates are kept, and writeElement emits
     * them in this order.
     */
    private List<ChildEntry> transforms;
    /**
     * Index 0 names the attribute and 1 to 28 the child tags; the constructor, writeElement and
     * addTransform all switch on these positions, so reordering or inserting entries changes all
     * three at once.
     */
    private static final com.aspose.slides.internal.util.StringSwitchMap transformKeys = new com.aspose.slides.internal.util.StringSwitchMap("val","tint","shade","comp","inv","gray","alpha","alphaOff","alphaMod","","","","","","","","","","red","redOff","redMod","green","greenOff","greenMod","blue","blueOff","blueMod","gamma","invGamma");

    /**
     * Expects the reader on the element's start tag; attributes are handled first, then children.
     */
    public SchemeColor(com.aspose.slides.ms.System.Xml.XmlReaderBase r) {
        // The list must exist before the child handler appends to it, so initialisation comes
        // first.
        initTransforms();
        // A final local lets the anonymous handlers reach the reader; forEachChild hands the same
        // reader back, so using this copy instead of the handler's parameter reads the same node.
        final XmlReaderBase xmlReaderBase = r;
        forEachAttribute(r, new AttributeHandler() {
            @Override
            public boolean handle(String str, String str2) {
                // Only the key at index 0 is taken; any other attribute returns false and is not
                // stored.
                switch (transformKeys.indexOf(str)) {
                    case 0:
                        value = SchemeColorNames.parse(str2);
                        return true;
                    default:
                        return false;
                }
            }
        });
        forEachChild(r, new ChildHandler() {
            @Override
            public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase r) {
                // Looks up the child's local name; on a match the transform's constructor parses
                // the child from the reader, and the result is appended with its tag name.
                switch (transformKeys.indexOf(xmlReaderBase.getLocalName())) {
                    // tint and shade both carry a plain ValueTransform, so only the stored name
                    // tells them apart when written back.
                    case 1:
                        ValueTransform valueTransform = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("tint", valueTransform));
                        break;
                    case 2:
                        ValueTransform valueTransform2 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("shade", valueTransform2));
                        break;
                    // comp, inv and gray each have a class of their own.
                    case 3:
                        ComplementTransform complementTransform = new ComplementTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("comp", complementTransform));
                        break;
                    case 4:
                        InverseTransform inverseTransform = new InverseTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("inv", inverseTransform));
                        break;
                    case 5:
                        GrayscaleTransform grayscaleTransform = new GrayscaleTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("gray", grayscaleTransform));
                        break;
                    // alpha, alphaOff and alphaMod also share ValueTransform and are told apart
                    // only by the entry name.
                    case 6:
                        ValueTransform valueTransform3 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("alpha", valueTransform3));
                        break;
                    case 7:
                        ValueTransform valueTransform4 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("alphaOff", valueTransform4));
                        break;
                    case 8:
                        ValueTransform valueTransform5 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("alphaMod", valueTransform5));
                        break;
                    // Positions 9 and 10 build an AngleElement, and 11 to 17 a ValueTransform.
                    case 9:
                        AngleElement angleElement = new AngleElement(xmlReaderBase);
                        transforms.addItem(new ChildEntry("", angleElement));
                        break;
                    case 10:
                        AngleElement angleElement2 = new AngleElement(xmlReaderBase);
                        transforms.addItem(new ChildEntry("", angleElement2));
                        break;
                    case 11:
                        ValueTransform valueTransform6 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("", valueTransform6));
                        break;
                    case 12:
                        ValueTransform valueTransform7 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("", valueTransform7));
                        break;
                    case 13:
                        ValueTransform valueTransform8 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("", valueTransform8));
                        break;
                    case 14:
                        ValueTransform valueTransform9 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("", valueTransform9));
                        break;
                    case 15:
                        ValueTransform valueTransform10 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("", valueTransform10));
                        break;
                    case 16:
                        ValueTransform valueTransform11 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("", valueTransform11));
                        break;
                    case 17:
                        ValueTransform valueTransform12 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("", valueTransform12));
                        break;
                    // The red, green and blue keys and their Off and Mod forms all build
                    // ValueTransform.
                    case 18:
                        ValueTransform valueTransform13 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("red", valueTransform13));
                        break;
                    case 19:
                        ValueTransform valueTransform14 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("redOff", valueTransform14));
                        break;
                    case 20:
                        ValueTransform valueTransform15 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("redMod", valueTransform15));
                        break;
                    case 21:
                        ValueTransform valueTransform16 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("green", valueTransform16));
                        break;
                    case 22:
                        ValueTransform valueTransform17 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("greenOff", valueTransform17));
                        break;
                    case 23:
                        ValueTransform valueTransform18 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("greenMod", valueTransform18));
                        break;
                    case 24:
                        ValueTransform valueTransform19 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("blue", valueTransform19));
                        break;
                    case 25:
                        ValueTransform valueTransform20 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("blueOff", valueTransform20));
                        break;
                    case 26:
                        ValueTransform valueTransform21 = new ValueTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("blueMod", valueTransform21));
                        break;
                    // gamma and invGamma use dedicated classes, which writeElement casts back to
                    // by the same positions.
                    case 27:
                        GammaTransform gammaTransform = new GammaTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("gamma", gammaTransform));
                        break;
                    case 28:
                        InverseGammaTransform inverseGammaTransform = new InverseGammaTransform(xmlReaderBase);
                        transforms.addItem(new ChildEntry("invGamma", inverseGammaTransform));
                        break;
                    // An unknown child returns false and forEachChild skips it, so it is neither
                    // kept nor written back.
                    default:
                        return false;
                }
                // Returning true tells forEachChild that the transform's constructor consumed the
                // child.
                return true;
            }
        });
    }

    /**
     * Starts with value 0 and no transforms, for building an element in code through setValue and
     * addTransform.
     */
    public SchemeColor() {
        initTransforms();
    }

    /**
     * Shared by both constructors so each starts from the same empty state.
     */
    private void initTransforms() {
        value = 0;
        transforms = new List<ChildEntry>();
    }

    @Override
    public void writeElement(String prefix,  com.aspose.slides.internal.colorparser.SignatureStream stream,String name)

    {
        // The caller's prefix and name are used for this element, while every child is written
        // with an empty prefix.
        stream.writeStartElement(prefix, name, null);
        // The attribute must be written before any child element opens, so it comes straight after
        // the start tag.
        stream.writeAttribute("val", SchemeColorNames.getName(value));
        Iterator iterator = transforms.iterator();
        try {
            while (iterator.hasNext()) {
                ChildEntry entry = (ChildEntry) iterator.next();
                // The entry's stored name is mapped back to a position to choose the cast, and it
                // also becomes the child's tag. A name that maps to no case is passed over with
                // nothing written, since this switch has no default.
                switch (transformKeys.indexOf(entry.getName())) {
                    // Each cast must match the class the constructor or addTransform stored at the
                    // same position, or a ClassCastException is thrown.
                    case 1:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 2:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 3:
                        ((ComplementTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 4:
                        ((InverseTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 5:
                        ((GrayscaleTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 6:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 7:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 8:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    // Positions 9 and 10 cast to AngleElement, matching what the constructor and
                    // addTransform create for them.
                    case 9:
                        ((AngleElement) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 10:
                        ((AngleElement) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 11:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 12:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 13:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 14:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 15:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 16:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 17:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 18:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 19:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 20:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 21:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 22:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 23:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 24:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 25:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 26:
                        ((ValueTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    // Positions 27 and 28 need their own casts, unlike the ValueTransform
                    // positions around them.
                    case 27:
                        ((GammaTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                    case 28:
                        ((InverseGammaTransform) entry.getValue()).writeElement("", stream, entry.getName());
                        break;
                }
            }
        } finally {
            // The finally block disposes the iterator when it is IDisposable, even if a child
            // write throws.
            if (com.aspose.slides.internal.util.TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Closes the element opened at the top; it is reached only when every child wrote without
        // throwing.
        stream.writeEndElement();
    }

    /**
     * Creates a default transform for a tag name, appends it and returns the entry so the caller
     * can fill in its object. The val key at index 0 and any unknown name fall to the default
     * branch and throw before anything is added, leaving the list unchanged.
     */
    public final ChildEntry addTransform(String name) {
        ChildEntry _entry;
        switch (transformKeys.indexOf(name)) {
            case 1:
                _entry = new ChildEntry("tint", new ValueTransform());
                break;
            case 2:
                _entry = new ChildEntry("shade", new ValueTransform());
                break;
            case 3:
                _entry = new ChildEntry("comp", new ComplementTransform());
                break;
            case 4:
                _entry = new ChildEntry("inv", new InverseTransform());
                break;
            case 5:
                _entry = new ChildEntry("gray", new GrayscaleTransform());
                break;
            case 6:
                _entry = new ChildEntry("alpha", new ValueTransform());
                break;
            case 7:
                _entry = new ChildEntry("alphaOff", new ValueTransform());
                break;
            case 8:
                _entry = new ChildEntry("alphaMod", new ValueTransform());
                break;
            case 9:
                _entry = new ChildEntry("", new AngleElement());
                break;
            case 10:
                _entry = new ChildEntry("", new AngleElement());
                break;
            case 11:
                _entry = new ChildEntry("", new ValueTransform());
                break;
            case 12:
                _entry = new ChildEntry("", new ValueTransform());
                break;
            case 13:
                _entry = new ChildEntry("", new ValueTransform());
                break;
            case 14:
                _entry = new ChildEntry("", new ValueTransform());
                break;
            case 15:
                _entry = new ChildEntry("", new ValueTransform());
                break;
            case 16:
                _entry = new ChildEntry("", new ValueTransform());
                break;
            case 17:
                _entry = new ChildEntry("", new ValueTransform());
                break;
            case 18:
                _entry = new ChildEntry("red", new ValueTransform());
                break;
            case 19:
                _entry = new ChildEntry("redOff", new ValueTransform());
                break;
            case 20:
                _entry = new ChildEntry("redMod", new ValueTransform());
                break;
            case 21:
                _entry = new ChildEntry("green", new ValueTransform());
                break;
            case 22:
                _entry = new ChildEntry("greenOff", new ValueTransform());
                break;
            case 23:
                _entry = new ChildEntry("greenMod", new ValueTransform());
                break;
            case 24:
                _entry = new ChildEntry("blue", new ValueTransform());
                break;
            case 25:
                _entry = new ChildEntry("blueOff", new ValueTransform());
                break;
            case 26:
                _entry = new ChildEntry("blueMod", new ValueTransform());
                break;
            case 27:
                _entry = new ChildEntry("gamma", new GammaTransform());
                break;
            case 28:
                _entry = new ChildEntry("invGamma", new InverseGammaTransform());
                break;
            default:
                throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
        }
        // Appended last, so repeated calls add transforms in call order, which is the order
        // writeElement uses.
        transforms.addItem(_entry);
        // The returned entry is the same object held in the list, so changes made through it show
        // up when written.
        return _entry;
    }
    /**
     * Returns the stored int; turning it back into a name happens only in writeElement.
     */
    public final int getValue() {
        return value;
    }

    /**
     * Stored without checks; writeElement hands it to SchemeColorNames.getName as is.
     */
    public final void setValue(int value) {
        this.value = value;
    }
    /**
     * Returns the list itself, not a copy, so callers who add, remove or reorder entries change
     * what writeElement emits.
     */
    public final List<ChildEntry> getTransforms() {
        return transforms;
    }
}
