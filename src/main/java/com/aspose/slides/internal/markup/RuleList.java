/*
 * Holds an ordered list of Rule objects read from child elements named rule and writes them back
 * in the same order as rule elements with an empty prefix. The list exists from construction, so
 * getRules works on a new instance and returns a zero-length array if no rule was read.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.DictionaryInt;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class RuleList extends XmlElement {
    public RuleList(XmlReaderBase reader) {
        initRules();
        forEachChild(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase r) {
                // Each matching child is parsed by Rule's reader constructor and appended; other
                // children return false.
                switch (keyName.indexOf(reader.getLocalName())) {
                    case 0: {
                        Rule rule = new Rule(reader);
                        rules.addItem(rule);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public RuleList() {
        initRules();
    }

    private static final DictionaryInt keyName = new DictionaryInt("rule");

    private List<Rule> rules;

    private void initRules() {
        rules = new List<Rule>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream stream, String tagName) {
        stream.writeStartElement(prefix, tagName, null);
        for (Rule rule : rules) {
            rule.writeElement("", stream, "rule");
        }
        stream.writeEndElement();
    }

    public final Rule[] getRules() {
        return rules.toArray(new Rule[0]);
    }
}
