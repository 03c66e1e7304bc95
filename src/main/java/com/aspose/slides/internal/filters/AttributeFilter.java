/*
 * Narrows ListFilter with attribute tests. A node must first pass the name check built from the
 * dictionary keys. Its attributes are then checked against the key/value pairs listed for its
 * name, and the mode decides whether one matching pair is enough or every pair must hold.
 */
package com.aspose.slides.internal.filters;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.dom.Node;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

public class AttributeFilter extends ListFilter {
    private int mode;
    private IGenericDictionary<String, IGenericEnumerable<KeyValuePair<String, String>>> pairsByName;
    private IGenericDictionary<KeyValuePair<String, String>, IGenericEnumerable<KeyValuePair<String, String>>> pairsByKeyValue;

    protected AttributeFilter() {
    }

    /**
     * Names come from the keys of pairs, so the base check only passes nodes that have an entry or
     * that match the all value.
     */
    public static AttributeFilter create(IGenericDictionary<String, IGenericEnumerable<KeyValuePair<String, String>>> pairs, int mode, String all)
    {
        AttributeFilter filter = (AttributeFilter)initNames(new AttributeFilter(), pairs.getKeys(), all);
        filter.pairsByKeyValue = null;
        filter.pairsByName = new Dictionary(pairs);
        filter.mode = mode;
        return filter;
    }
    
    // Mode 0 accepts on the first matching attribute; mode 1 rejects on the first mismatch.
    @Override
    public short acceptNode(Node node) {
        short result = super.acceptNode(node);
        if (result != 1) {
            return result;
        }

        // Lookup by node name comes first; the namespace/local-name table is used only when the
        // name has no entry.
        IGenericEnumerable value = null;
        if (pairsByName != null && pairsByName.containsKey(node.getNodeName())) {
            value = pairsByName.get_Item(node.getNodeName());
        } else if (pairsByKeyValue != null) {
            KeyValuePair pair = new KeyValuePair(node.getNamespaceUri(), node.getLocalName());
            if (pairsByKeyValue.containsKey(pair.Clone())) {
                value = pairsByKeyValue.get_Item(pair.Clone());
            }
        }

        // No entry, as when a node passed only through the all value, means no attribute test
        // applies, so the node is accepted.
        if (value == null) {
            return 1;
        }
        
        Iterator iterator =  value.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair attr = (KeyValuePair)iterator.next();
                if (node.getAttributes().contains((String)attr.getKey())) {
                    // A null or empty expected value makes the attribute's presence alone count as
                    // a match.
                    if (!StringHelper.isNullOrEmpty((String)attr.getValue())) {
                        String attrValue = node.getAttributes().getNamedItem((String)attr.getKey()).getValue();
                        if (attrValue != null && StringHelper.equals(attrValue, (String)attr.getValue(), (short)5)) {
                            if (this.mode == 0) {
                                return 1;
                            }
                        } else if (this.mode == 1) {
                            return 3;
                        }
                    } else if (this.mode == 0) {
                        return 1;
                    }
                } else if (this.mode == 1) {
                    return 3;
                }
            }
        }
        finally {
            // Runs on every exit, including the early returns inside the loop.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        
        // Example: mode 1 with pairs (class, x) and (id, empty) on a node with class=x and id=a
        // passes every test and returns 1. In mode 0 an empty pair list returns 3, and any other
        // mode never returns inside the loop and ends with 3.
        return this.mode == 1 ? (short)1 : (short)3;
    }
}
