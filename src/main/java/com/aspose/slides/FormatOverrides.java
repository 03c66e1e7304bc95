/*
 * Converts format overrides between a FormatOverrideList and a markup element container, in both
 * directions. applyFormatOverrides creates an item for each non-null element item, converts it and
 * appends it to the list. readFormatOverrides converts each list item into a new ElementItem and
 * installs the resulting container as the source's children. A null list always throws
 * ArgumentNullException; a missing container, item array or item collection leaves everything
 * unchanged.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class FormatOverrides
{
    static void applyFormatOverrides(FormatOverrideList formatOverrides, com.aspose.slides.internal.markup.ElementContainer elementContainer, DocumentContext context) {
        if (formatOverrides == null) {
            throw new ArgumentNullException("formatOverrides");
        }
        if (elementContainer == null) {
            return;
        }
        if (elementContainer.getItems() == null) {
            return;
        }
        for (com.aspose.slides.internal.markup.ElementItem elementItem : elementContainer.getItems()) {
            if (elementItem == null) {
                continue;
            }
            // Each item is created with its owning list, filled by the converter and only then
            // appended, so the list keeps the container's order.
            FormatOverrideItem overrideItem = new FormatOverrideItem(formatOverrides);
            FormatOverrideConverter.convert(overrideItem, elementItem, context);
            formatOverrides.add(overrideItem);
        }
    }

    static void readFormatOverrides(FormatOverrideList formatOverrides, com.aspose.slides.internal.markup.DataSource2 source, ExportContext context) {
        if (formatOverrides == null) {
            throw new ArgumentNullException("formatOverrides");
        }
        com.aspose.slides.Collections.Generic.IGenericCollection elements = formatOverrides.getItems();
        if (elements == null) {
            return;
        }
        // A fresh container replaces the source's children, so earlier children are dropped. When
        // the list has no item collection, the method returns before this and the children stay as
        // they were.
        com.aspose.slides.internal.markup.ElementContainer c = new com.aspose.slides.internal.markup.ElementContainer();
        Iterator iterator = elements.iterator();
        try {
            while (iterator.hasNext()) {
                FormatOverrideItem elem = (FormatOverrideItem)iterator.next();
                com.aspose.slides.internal.markup.ElementItem element = new com.aspose.slides.internal.markup.ElementItem();
                FormatOverrideConverter.convert(elem, element, context);
                c.addItem(element);
            }
        } finally {
            if (com.aspose.slides.internal.operators.Operators.is(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        source.setChildren(c);
    }
}
