/*
 * Creates style and list-style elements inside the styles container given to the constructor, and
 * registers each one by the name set on it in the inherited lookup tables.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.markup.ListStyleElement;
import com.aspose.slides.internal.markup.StyleElement;
import com.aspose.slides.internal.markup.StylesContainerElement;
import com.aspose.slides.ms.System.StringHelper;

class OdpStyleCollector extends StylesElementBase {
    private final StylesContainerElement styleStorage;

    public final OdpSerializationContext getContext() {
        return context;
    }

    private final OdpSerializationContext context;

    private final String namePrefix;

    private final Dictionary<IShape, String> shapeNames = new Dictionary<IShape, String>();

    public OdpStyleCollector(StylesContainerElement styleStorage, OdpSerializationContext context, String namePrefix) {
        this.styleStorage = styleStorage;
        this.context = context;
        this.namePrefix = namePrefix;
    }

    /**
     * The element is added to the container first and then entered in the styles table with
     * set_Item. A second style with the same name therefore replaces the earlier table entry,
     * while both elements stay in the container.
     */
    public final StyleElement addStyle(String name, int type) {
        StyleElement st = (StyleElement) this.getStyleStorage().addElement("style").getElement();
        st.setType(type);
        st.setName(StringHelper.format("", new Object[]{}));
        this.getStyles().set_Item(st.getName(), st);
        return st;
    }

    /**
     * Follows the same steps as addStyle but records the element in the list-style table.
     */
    public final ListStyleElement addListStyle(String name) {
        ListStyleElement res = (ListStyleElement) this.getStyleStorage().addElement("list-style").getElement();

        res.setName(StringHelper.format("", new Object[]{}));
        this.getListStyles().set_Item(res.getName(), res);

        return res;
    }

    protected final StylesContainerElement getStyleStorage() {
        return this.styleStorage;
    }
}
