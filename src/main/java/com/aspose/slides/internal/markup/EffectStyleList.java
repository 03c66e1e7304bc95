/*
 * Models a list of effect styles. The reading constructor turns each effectStyle child into an
 * EffectStyleItem, and addEffectStyle appends a default one. writeElement emits every entry as
 * a:effectStyle, in insertion order, inside the element the caller names. getEffectStyles exposes
 * the current entries as an array.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class EffectStyleList extends XmlElement {
    
    /**
     * Created by initEffectStyles in both constructors before any read or add.
     */
    private List<EffectStyleItem> effectStyles;
    
    @Override
    public void writeElement(String prefix, SignatureStream writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Output order follows the list, so styles keep the order in which they were read or
        // added.
        Iterator iterator = effectStyles.iterator();
        try {
            while (iterator.hasNext()) {
                ((EffectStyleItem) iterator.next()).writeElement("a", writer, "effectStyle");
            }
        } finally {
            // In finally, so the iterator is disposed even when a style fails to write.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    
    private static final StringSwitchMap tagLookup;
    static {
        tagLookup = new StringSwitchMap("effectStyle");
    }
    
    /**
     *  Initializes a new {@code EffectStyleList} instance.
     *
     *  @param reader Source for deserialization.
     */
    public EffectStyleList(XmlReaderBase reader) {
        initEffectStyles();
        forEachChild(reader, (node) -> {
            // Only effectStyle maps to index 0; other children return false and are not added.
            switch (tagLookup.indexOf(reader.getLocalName())) {
                case 0:
                    EffectStyleItem entry = new EffectStyleItem(reader);
                    effectStyles.addItem(entry);
                    return true;
                default:
                    return false;
            }
        });
    }
    
    /**
     *  Initializes a new {@code EffectStyleList} instance with default values.
     */
    public EffectStyleList() {
        initEffectStyles();
    }
    
    private void initEffectStyles() {
        effectStyles = new List<>();
    }
    
    /**
     *  Adds an effect style.
     *
     *  @return Effect style.
     *  @see #getEffectStyles()
     */
    public final EffectStyleItem addEffectStyle() {
        // The returned item is the stored instance, so the caller's later edits appear in the
        // written XML.
        EffectStyleItem value = new EffectStyleItem();
        effectStyles.addItem(value);
        return value;
    }
    
    /**
     *  Gets the effect styles.
     *
     *  @return Effect styles.
     *  @see #addEffectStyle()
     */
    public final EffectStyleItem[] getEffectStyles() {
        return effectStyles.toArray(new EffectStyleItem[0]);
    }
}
