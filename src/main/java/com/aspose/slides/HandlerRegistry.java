/*
 * Maps element names, optionally qualified with a namespace URI, to factories that create XML
 * element objects. The default factory sits under the empty key. createWriter tries the "name:uri"
 * key first, then the bare name, then the default. It builds a plain XmlNodeBase when none of them
 * is found.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlDocument;
import com.aspose.slides.ms.System.Xml.XmlElement;

final class HandlerRegistry {
    private final SortedList < String, XmlNodeFactory > handlers = new SortedList<String, XmlNodeFactory>();
    private String baseName = "";

    public HandlerRegistry(String baseName, XmlNodeFactory defaultFactory) {
        this.baseName = baseName;
        // An empty URI leaves the key unqualified, so the default factory is stored under the
        // empty key that createWriter tries last.
        register(StringHelper.Empty, StringHelper.Empty, defaultFactory);
    }

    public final void register(String name, XmlNodeFactory factory) {
        // This overload uses baseName as the name and the given name as the URI, so the key
        // becomes "baseName:name".
        register(baseName, name, factory);
    }

    public final void register(String name, String uri, XmlNodeFactory factory) {
        String qName = name;
        if (!StringHelper.isNullOrEmpty(uri))
            qName = StringHelper.concat(qName, StringHelper.concatValues(new Object[] { ":", uri }));

        // Registering the same key again replaces the earlier factory.
        handlers.set_Item(qName, factory);
    }
    public final XmlElement createWriter(String prefix, String uri, String name, XmlDocument doc) {
        if (handlers.size() <= 0) {
            return new XmlNodeBase(prefix, uri, name, doc);
        }

        int index = -1;
        // For name "sp" and uri "u", the key is "sp:u", the same shape as the keys built in
        // register.
        String qname = StringHelper.concatValues(new Object[] { name, ":", uri });

        index = handlers.indexOfKey(qname);
        if (index < 0)
            index = handlers.indexOfKey(name);
        if (index < 0)
            index = handlers.indexOfKey(StringHelper.Empty);
        if (index >= 0)
            return handlers.getValues().get_Item(index).create(prefix, uri, name, doc);

        return new XmlNodeBase(prefix, uri, name, doc);
    }
}
