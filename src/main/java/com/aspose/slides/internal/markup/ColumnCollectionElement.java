package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.common.TypeHelper;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

/// <summary>
    /// Represents a collection of col elements.
    /// </summary>
    public class ColumnCollectionElement extends XmlElement {
        /// <summary>
        /// Initializes a new instance of the <see cref="ColumnCollectionElement"/> class.
        /// </summary>
        /// <param name="reader">The reader.</param>
        public ColumnCollectionElement(XmlReaderBase reader) {
            // The list is created before reading so getColumns never sees null, even with no
            // children.
            resetColumns();
            readChildren(reader, new ChildHandler() {
                @Override
                public boolean handle(XmlReaderBase reader1) {
                    // The switch reads from reader, the outer parameter; only col children are
                    // kept, in document order.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        case 0:// col
                            ColumnElement column = new ColumnElement(reader);
                            columns.addItem(column);
                            return true;
                        default:
                            return false;
                    }
                }
            });
        }

        /// <summary>
        /// Initializes a new instance of the <see cref="ColumnCollectionElement"/> class.
        /// </summary>
        public ColumnCollectionElement() {
            resetColumns();
        }

        private void resetColumns() {
            columns = new List<ColumnElement>();
        }

        /// <summary>
        /// Gets the columns.
        /// </summary>
        /// <value>
        /// The columns.
        /// </value>
        private List<ColumnElement> columns;

        public final ColumnElement[] getColumns() {
            // Returns a new array, so changing it does not alter the stored column list.
            return columns.toArray(new ColumnElement[0]);
        }

        /// <summary>
        /// Writes to element to the specified writer.
        /// </summary>
        /// <param name="nsPrefix">The NS prefix.</param>
        /// <param name="writer">The writer.</param>
        /// <param name="name">The name.</param>
        @Override
        public void writeElement(String nsPrefix, MarkupWriter writer, String name) {
            writer.writeStartElement(nsPrefix, name, null);

            Iterator iterator = columns.iterator();
            try {
                while (iterator.hasNext()) {
                    ((ColumnElement) iterator.next()).writeElement("ssml", writer, "col");
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable, and even when
                // writing a column throws.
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
            = new StringSwitchMap("col");
    }
