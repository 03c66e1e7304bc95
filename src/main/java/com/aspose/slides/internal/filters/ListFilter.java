/*
 * Accepts DOM nodes by membership: the node's name is in a list of names, or its namespace URI and
 * local name form a pair found in a list of pairs. Each factory fills one list and sets the other
 * to null, and acceptNode tests whichever list is set, returning 1 on a hit and 3 otherwise.
 */
package com.aspose.slides.internal.filters;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.dom.Node;
import com.aspose.slides.internal.traversal.INodeFilter;

public class ListFilter implements INodeFilter {

    private IGenericList<String> names;      
    private IGenericList<KeyValuePair<String, String>> pairs;
    private boolean matchAllNames;
    private boolean matchAllPairs;

    protected ListFilter() {
    }

    public static ListFilter ofNames(IGenericEnumerable<String> names, String all) {
        return initNames(new ListFilter(), names, all);
    }

    public static ListFilter ofName(String name, String all) {
        List<String> temp = new List<String>();
        temp.addItem(name);
        return ofNames(temp, all);
    }

    public static ListFilter ofPairs(IGenericEnumerable<KeyValuePair<String, String>> pairs, String all) {
        return initPairs(new ListFilter(), pairs, all);
    }

    public static ListFilter ofPair(String key, String value, String all) {
        List<KeyValuePair<String, String>> temp = new List<KeyValuePair<String, String>>();
        temp.addItem(new KeyValuePair<String, String>(key, value));
        return ofPairs(temp, all);
    }

    /**
     * A names list that contains the all value lets every node pass the name test; setting pairs
     * to null routes acceptNode to the name branch.
     */
    protected static ListFilter initNames(ListFilter filter, IGenericEnumerable<String> names, String all) {
        filter.names = new List<String>(names);
        filter.pairs = null;
        filter.matchAllNames = filter.names.containsItem(all);
        return filter;
    }

    protected static ListFilter initPairs(ListFilter filter, IGenericEnumerable<KeyValuePair<String, String>> pairs, String all)
    {
        filter.names = null;
        filter.pairs = new List<KeyValuePair<String, String>>(pairs);
        // In pair form, matching everything needs an entry whose key and value both equal all.
        filter.matchAllPairs = filter.pairs.containsItem(new KeyValuePair<String, String>(all, all));
        return filter;
    }

    @Override
    public short acceptNode(Node node) {
        if (names != null) {
            if (matchAllNames || names.containsItem(node.getNodeName())) {
                return 1;
            }
        } else {
            // The key is the namespace URI and the value is the local name, so entries built with
            // ofPair(key, value) must use that order.
            KeyValuePair pair = new KeyValuePair(node.getNamespaceUri(), node.getLocalName());
            if ((matchAllPairs || pairs.containsItem(pair.Clone()))) {
                return 1;
            }
        }
        return 3;
    }
}
