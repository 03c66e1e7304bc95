/*
 * Keeps an ordered list of config items. The reading constructor appends one per config-item-set
 * child, createItem appends a fresh one, and writeElement emits them in list order inside the
 * element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class ConfigItemSets extends XmlElement {
    private List<ConfigItem> items;

    private static final StringSwitchMap elementKey = new StringSwitchMap( "config-item-set");

    /**
     * initItems must run before readChildren, because the handler appends to the list as children
     * arrive.
     */
    public ConfigItemSets(XmlReaderBase reader) {
        initItems();
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase xmlReader) {
                switch (elementKey.indexOf(reader.getLocalName())) {
                    case 0: {
                        ConfigItem configItem = new ConfigItem(reader);
                        items.addItem(configItem);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public ConfigItemSets() {
        initItems();
    }

    private void initItems() {
        items = new List<ConfigItem>();
    }

    @Override
    public void writeElement(String name, MarkupWriter writer, String ns) {
        writer.writeStartElement(name, ns, null);
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                ((ConfigItem) iterator.next()).writeElement("config", writer, "config-item-set");
            }
        } finally {
            // The finally block releases the iterator if it implements IDisposable, and it does so
            // even when writing a child throws.
            if (Operators.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * The new item is appended after any read ones, so it is written last. The list holds the same
     * reference that is returned, so filling the item in afterwards still changes the output.
     */
    public final ConfigItem createItem() {
        ConfigItem item = new ConfigItem();
        items.addItem(item);
        return item;
    }
}
