/*
 * Reads an element with outline-level and style-name attributes plus an ordered mix of five kinds
 * of index-entry child, and writes it back in the same order. Children are kept in one list as
 * ChildEntry pairs of element name and parsed object, so their document order survives.
 * writeElement switches on each stored name to cast the object back to the type the reader
 * created, then writes it under the text prefix. attributeNames serves both roles: positions 0 and
 * 1 are attribute names, and positions 2 to 6 are child local names.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.common.TypeHelper;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

/// <summary>
    /// Represents an element with outline level and style name attributes and index entry children.
    /// </summary>
    public class IndexEntriesElement extends XmlElement
    {
        /// <summary>
        /// Initializes a new instance of the <see cref="IndexEntriesElement"/> class.
        /// </summary>
        /// <param name="reader">The reader.</param>
        public IndexEntriesElement(XmlReaderBase reader)
        {
            // The entries list must exist before readChildren runs, since the child handler adds
            // to it.
            resetDefaults();
            readAttributes(reader, new AttributeHandler()
            {
                @Override
                public  boolean handle(String name, String text)
                {
                    // Attributes are matched by their prefixed names, so text:outline-level gives
                    // case 0; any other attribute returns false.
                    switch (attributeNames.indexOf(name))
                    {

                        case 0:
                            outlineLevel = OutlineLevelConverter.parse(text);
                            return true;

                        case 1:
                            styleName = text;
                            return true;

                        default:
                            return false;

                    }
                }
            });
            readChildren(reader, new ChildHandler()
            {
                @Override
                public boolean handle(XmlReaderBase reader1)
                {
                    // Children are matched by local name only, so a text:index-entry-span child
                    // resolves to case 5; an unlisted child returns false.
                    switch (attributeNames.indexOf(reader.getLocalName()))
                    {

                        case 6:
                            IndexEntryTabStopElement tabStop = new IndexEntryTabStopElement(reader);
                            // The stored name equals the map entry, so writeElement reaches the
                            // same case when it looks the name up again.
                            entries.addItem(new ChildEntry("index-entry-tab-stop", tabStop));
                            return true;

                        case 2:
                            IndexEntryChapterElement indexEntryChapter = new IndexEntryChapterElement(reader);
                            entries.addItem(new ChildEntry("index-entry-chapter", indexEntryChapter));
                            return true;

                        case 3:
                            TextStyleRef textStyleRef = new TextStyleRef(reader);
                            // Page-number entries are held as TextStyleRef; the cast in
                            // writeElement's case 3 has to name the same type, and likewise for
                            // every other case pair.
                            entries.addItem(new ChildEntry("index-entry-page-number", textStyleRef));
                            return true;

                        case 5:
                            TextStyleNameElement textStyleName = new TextStyleNameElement(reader);
                            entries.addItem(new ChildEntry("index-entry-span", textStyleName));
                            return true;

                        case 4:
                            StyleNameElement3 styleNameElement
                                = new StyleNameElement3(reader);
                            entries.addItem(new ChildEntry("index-entry-text", styleNameElement));
                            return true;

                        default:
                            return false;

                    }
                }
            });
        }

        /// <summary>
        /// Initializes a new instance of the <see cref="IndexEntriesElement"/> class.
        /// </summary>
        public IndexEntriesElement()
        {
            resetDefaults();
        }

        private void resetDefaults()
        {
            outlineLevel = 0;
            // Each instance gets its own list; outlineLevel 0 is what gets formatted when the
            // markup carries no outline level.
            entries = new List<ChildEntry>();
        }

        private int outlineLevel;

        private String styleName;

        private List<ChildEntry> entries;

        /// <summary>
        /// Writes to element to the specified writer.
        /// </summary>
        /// <param name="nsPrefix">The NS prefix.</param>
        /// <param name="writer">The writer.</param>
        /// <param name="name">The name.</param>
        @Override
        public void writeElement(String nsPrefix, MarkupWriter writer, String name)
        {
            writer.writeStartElement(nsPrefix, name, null);
            // Both attributes are written without checking whether they were read, so styleName is
            // passed as null when the markup lacked it.
            writer.writeAttribute("text:outline-level", OutlineLevelConverter.format(outlineLevel));
            writer.writeAttribute("text:style-name", styleName);
            Iterator iterator = entries.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ChildEntry entry = (ChildEntry) iterator.next();
                    // Entries are written in list order, and the case each takes is chosen by its
                    // stored name, not by its object type.
                    switch (attributeNames.indexOf(entry.getName()))
                    {

                        case 6:
                            ((IndexEntryTabStopElement)(entry.getValue())).writeElement("text", writer, entry.getName());
                            break;

                        case 2:
                            ((IndexEntryChapterElement)(entry.getValue())).writeElement("text", writer, entry.getName());
                            break;

                        case 3:
                            ((TextStyleRef)(entry.getValue())).writeElement("text", writer, entry.getName());
                            break;

                        case 5:
                            ((TextStyleNameElement)(entry.getValue())).writeElement("text", writer, entry.getName());
                            break;

                        case 4:
                            ((StyleNameElement3)(entry.getValue())).writeElement("text", writer, entry.getName());
                            break;

                    }
                }
            }
            finally
            {
                // The iterator is disposed only when it implements IDisposable, and the finally
                // block does this even when a child's write throws.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }

            // Closes the element after all entries, so every child nests inside it.
            writer.writeEndElement();
        }

        /// <summary>
        /// The attributes names
        /// </summary>
        private static final StringSwitchMap attributeNames
            = new StringSwitchMap(
            "text:outline-level",
            "text:style-name",

            "index-entry-chapter",
            "index-entry-page-number",
            "index-entry-text",
            "index-entry-span",
            "index-entry-tab-stop");
    }
