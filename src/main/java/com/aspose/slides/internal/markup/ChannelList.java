/*
 * Collects child elements named "channel" into an ordered list of InkTrace objects and writes them
 * back in the same order under the "inkml" prefix. Both constructors create the list first, so
 * addTrace, getTraces and writeElement work on a freshly built instance as well as a parsed one.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.DictionaryInt;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ChannelList extends XmlElement {
    public ChannelList(XmlReaderBase reader) {
        initTraces();
        forEachChild(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase childReader) {
                // Each matching child is parsed by InkTrace's reader constructor and appended,
                // which keeps document order; other children return false.
                switch (channelKey.indexOf(reader.getLocalName())) {
                    case 0: {
                        InkTrace trace = new InkTrace(reader);
                        traces.addItem(trace);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public ChannelList() {
        initTraces();
    }

    private List<InkTrace> traces;
    private static final DictionaryInt channelKey = new DictionaryInt("channel");

    private void initTraces() {
        traces = new List<InkTrace>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream stream, String tagName) {
        stream.writeStartElement(prefix, tagName, null);
        for (InkTrace trace : traces) {
            // The prefix is always "inkml", whatever prefix the source document used.
            trace.writeElement("inkml", stream, "channel");
        }
        stream.writeEndElement();
    }

    public final void addTrace(InkTrace trace) {
        traces.addItem(trace);
    }

    public final InkTrace[] getTraces() {
        // An empty list gives a zero-length array.
        return traces.toArray(new InkTrace[0]);
    }
}
