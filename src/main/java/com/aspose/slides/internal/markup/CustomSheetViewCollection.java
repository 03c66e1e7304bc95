package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.common.TypeHelper;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

/// <summary>
    /// Represents a collection of customSheetView elements.
    /// </summary>
    public class CustomSheetViewCollection extends XmlElement {
        /// <summary>
        /// Initializes a new instance of the <see cref="CustomSheetViewCollection"/> class.
        /// </summary>
        /// <param name="reader">The reader.</param>
        public CustomSheetViewCollection(XmlReaderBase reader) {
            // The list is created up front so writeElement works on an element with no children.
            resetCustomSheetViews();
            readChildren(reader, new ChildHandler() {
                @Override
                public boolean handle(XmlReaderBase reader1) {
                    // Only customSheetView children are collected, in document order; others
                    // return false to the base reader.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        case 0:// customSheetView
                            CustomSheetViewElement customSheetView = new CustomSheetViewElement(reader);
                            customSheetViews.addItem(customSheetView);
                            return true;
                        default:
                            return false;
                    }
                }
            });
        }

        /// <summary>
        /// Initializes a new instance of the <see cref="CustomSheetViewCollection"/> class.
        /// </summary>
        public CustomSheetViewCollection() {
            resetCustomSheetViews();
        }

        private void resetCustomSheetViews() {
            customSheetViews = new List<CustomSheetViewElement>();
        }

        private List<CustomSheetViewElement> customSheetViews;

        /// <summary>
        /// Writes to element to the specified writer.
        /// </summary>
        /// <param name="nsPrefix">The NS prefix.</param>
        /// <param name="writer">The writer.</param>
        /// <param name="name">The name.</param>
        @Override
        public void writeElement(String nsPrefix, MarkupWriter writer, String name) {
            writer.writeStartElement(nsPrefix, name, null);

            Iterator iterator = customSheetViews.iterator();
            try {
                while (iterator.hasNext()) {
                    ((CustomSheetViewElement) iterator.next()).writeElement("ssml", writer, "customSheetView");
                }
            } finally {
                // Disposal runs in finally so it happens even if a child write throws.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            writer.writeEndElement();
        }

        /// <summary>
        /// The attributes names
        /// </summary>
        private static final StringSwitchMap attributeNames
            = new StringSwitchMap("customSheetView");
    }
