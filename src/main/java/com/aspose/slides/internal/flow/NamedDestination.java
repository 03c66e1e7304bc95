/*
 * A link target with a single name that, as a link listener, takes the first layout item delivered
 * for that name as its target.
 */
package com.aspose.slides.internal.flow;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.layout3.LayoutItem;
import com.aspose.slides.internal.references.ReferenceParser;

public class NamedDestination extends LinkTarget implements LinkListener {
    private String destinationName;
    private String[] names;
    private LayoutItem target = null;

    public NamedDestination(ReferenceParser parser) {
        this(parser.getDestinationName());
    }

    public NamedDestination(String name) {
        destinationName = name;
        // getNames returns this one-element array holding the destination name.
        names = new String[]{destinationName};
    }

    @Override
    public final String[] getNames() {
        return names;
    }

    @Override
    public final boolean isDestination() {
        return true;
    }

    @Override
    public final void resolve(String name, List<LayoutItem> list) {
        // Only the first item of the list is kept, and each later delivery replaces it.
        target = list.get_Item(0);
    }

    @Override
    public String getKind() {
        return "Destination";
    }
}
