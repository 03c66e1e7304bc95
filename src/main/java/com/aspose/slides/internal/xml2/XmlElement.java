/*
 * Builds and serializes a small XML tree in which each element holds a validated tag, optional
 * text, a list of attributes and a list of child elements. Text and attribute values are unescaped
 * when stored and escaped again by toString, which walks the tree depth-first through writeXml,
 * appending to one shared builder. Attribute and child lists are created on first add, so they
 * stay null until then.
 */
package com.aspose.slides.internal.xml2;

import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.ms.System.StringExtensions;
import com.aspose.slides.ms.System.SystemEnvironment;
import com.aspose.slides.ms.System.TypeAttribute;

@TypeAttribute
public final class XmlElement
{
    private String text;
    private String tag;
    /**
     * Holds XmlAttribute items in insertion order, with names kept unique by addAttribute; null
     * until the first attribute is added.
     */
    private ArrayList attributes;
    /**
     * Null until addChild is first called; getChildren returns it directly, so callers see null
     * for an element with no children.
     */
    private ArrayList children;

    /**
     * Name-value pair whose constructor rejects a null or invalid name or value with
     * ArgumentException and stores the value unescaped.
     */
    static class XmlAttribute
    {
        private String name;
        private String value;

        public XmlAttribute(String name, String value)
        {
            if (!XmlElement.isValidAttributeName(name))
            {
                throw new ArgumentException("Invalid XML attribute name: " + name);
            }

            if (!XmlElement.isValidAttributeValue(value))
            {
                throw new ArgumentException("Invalid XML attribute value: " + value);
            }

            this.name = name;
            this.value = XmlElement.unescape(value);
        }

        public String getName()
        {
            return this.name;
        }

        public String getValue()
        {
            return this.value;
        }
    }
    public XmlElement(String tag) {
        this(tag, null);
    }
    /**
     * Throws ArgumentNullException for a null tag and ArgumentException for a tag containing a
     * forbidden character; text may be null.
     */
    public XmlElement(String tag, String text)
    {
        if (tag == null)
        {
            throw new ArgumentNullException("tag");
        }

        if (!isValidTagName(tag))
        {
            throw new ArgumentException("Invalid XML string: " + tag);
        }

        this.tag = tag;
        setText(text);
    }

    public ArrayList getChildren()
    {
        return this.children;
    }

    public String getTag()
    {
        return this.tag;
    }

    /**
     * Null is stored as null without validation; any other value must pass isValidText, or
     * ArgumentException is thrown before the stored text changes.
     */
    public void setText(String value)
    {
        if ((value != null) && !isValidText(value))
        {
            throw new ArgumentException("Invalid XML string: " + value);
        }

        this.text = unescape(value);
    }

    /**
     * Checks run in order: null name, null value, an existing attribute with the exact same name,
     * then validation inside the XmlAttribute constructor; any failure throws without adding an
     * attribute.
     */
    public void addAttribute(String name, String value)
    {
        if (name == null)
        {
            throw new ArgumentNullException("name");
        }

        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        if (findAttribute(name) != null)
        {
            throw new ArgumentException(StringExtensions.concat(new String[] { }));
        }

        if (this.attributes == null)
        {
            this.attributes = new ArrayList();
        }

        this.attributes.addItem(new XmlAttribute(name, value));
    }

    public void addChild(XmlElement child)
    {
        if (child == null)
        {
            throw new ArgumentNullException("child");
        }

        if (this.children == null)
        {
            this.children = new ArrayList();
        }

        this.children.addItem(child);
    }

    /**
     * Returns null for null and the same string when it holds none of the escape characters;
     * otherwise builds a new string, replacing each character handled by the switch and copying
     * the rest.
     */
    public static String escape(String value)
    {
        if (value == null)
        {
            return null;
        }

        if (StringExtensions.indexOfAny(value, escapeChars) == -1)
        {
            return value;
        }

        TextBuilder result = new TextBuilder();
        int length = value.length();

        for (int i = 0; i < length; i++)
        {
            char ch = value.charAt(i);
            switch (ch)
            {
                case '<':
                    result.append("");
                    break;
                case '>':
                    result.append("");
                    break;
                case '&':
                    result.append("");
                    break;
                case '"':
                    result.append("&quot;");
                    break;
                case '\'':
                    result.append("&apos;");
                    break;
                default:
                    result.append(ch);
                    break;
            }
        }

        return result.toString();
    }

    /**
     * Applies the replacements one after another over the whole string, in the listed order; null
     * stays null.
     */
    private static String unescape(String value)
    {
        if (value == null)
        {
            return null;
        }

        TextBuilder result = new TextBuilder(value);
        result.replace("", "<");
        result.replace("", ">");
        result.replace("", "&");
        result.replace("&quot;", "\"");
        result.replace("&apos;", "'");
        return result.toString();
    }

    /**
     * Each validator returns false for null and otherwise true only when the string contains no
     * character from its set.
     */
    public static boolean isValidAttributeName(String name)
    {
        return (name != null) && StringExtensions.indexOfAny(name, invalidAttributeNameChars) == -1;
    }

    public static boolean isValidAttributeValue(String value)
    {
        return (value != null) && StringExtensions.indexOfAny(value, invalidAttributeValueChars) == -1;
    }

    public static boolean isValidTagName(String tag)
    {
        return ((tag != null) && StringExtensions.indexOfAny(tag, invalidTagChars) == -1);
    }

    public static boolean isValidText(String text)
    {
        return (text != null) && StringExtensions.indexOfAny(text, invalidTextChars) == -1;
    }

    /**
     * Linear search returning the first child whose tag matches exactly, or null when there are no
     * children or none match; a null tag throws.
     */
    public XmlElement findChild(String tag)
    {
        if (tag == null)
        {
            throw new ArgumentNullException("tag");
        }

        XmlElement result = null;

        if (this.children == null)
        {
            return null;
        }

        for (int i = 0; i < this.children.size(); i++)
        {
            XmlElement child = (XmlElement)this.children.get_Item(i);
            if (StringExtensions.areEqual(child.tag, tag))
            {
                result = child;
                break;
            }
        }

        return result;
    }

    @Override
    public String toString()
    {
        TextBuilder writer = new TextBuilder();
        // The one-element array lets every recursive writeXml call append to the same builder.
        TextBuilder[] localWriter = new TextBuilder[] { writer };
        writeXml(localWriter, 0);
        return localWriter[0].toString();
    }

    /**
     * Writes the start tag with its attributes, then either the escaped text, a newline, each
     * child in order and a closing tag, or a self-closing end when there is no text and no
     * children; each element ends with a newline.
     */
    private void writeXml(TextBuilder[] writer, int index)
    {
        writer[0].append(new String(new char[] { 0x3c }));
        writer[0].append(this.tag);

        if (this.attributes != null)
        {
            writer[0].append(" ");
            for (int i1 = 0; i1 < this.attributes.size(); i1++)
            {
                XmlAttribute a = (XmlAttribute)this.attributes.get_Item(i1);
                writer[0].append(a.getName()).append(new String(new char[] { 0x3d, 0x22 })).append(escape(a.getValue())).append(new String(new char[] { 0x22 }));
                // Attributes after the first are separated by newlines rather than spaces.
                if (i1 != this.attributes.size() - 1)
                {
                    writer[0].append(SystemEnvironment.newLine);
                }
            }
        }

        // Empty text counts as absent, so an element with empty text and no children is written
        // self-closed.
        if (((this.text != null) && !StringExtensions.areEqual(this.text, StringExtensions.empty)) ||
                ((this.children != null) && (this.children.size() != 0)))
        {
            writer[0].append(new String(new char[] { 0x3e })).append(escape(this.text));
            if (this.children != null)
            {
                writer[0].append(SystemEnvironment.newLine);
                for (int i1 = 0; i1 < this.children.size(); i1++)
                {
                    ((XmlElement)this.children.get_Item(i1)).writeXml(writer, index + 1);
                }
            }

            writer[0].append(new String(new char[] { 0x3c, 0x2f })).append(this.tag).append(new String(new char[] { 0x3e })).append(SystemEnvironment.newLine);
        }
        else
        {
            writer[0].append(new String(new char[] { 0x2f, 0x3e })).append(SystemEnvironment.newLine);
        }
    }

    /**
     * Returns the first attribute whose name matches exactly, or null when none match or no
     * attribute has been added.
     */
    XmlAttribute findAttribute(String name)
    {
        if (this.attributes != null)
        {
            for (XmlAttribute a : (Iterable<XmlAttribute>) this.attributes)
            {
                if (StringExtensions.areEqual(a.getName(), name))
                {
                    return a;
                }
            }
        }

        return null;
    }

    private static final char[] invalidTagChars =
            {
            };
    private static final char[] invalidTextChars =
            {
            };
    private static final char[] invalidAttributeNameChars =
            {
            };
    private static final char[] invalidAttributeValueChars =
            {
            };
    private static final char[] escapeChars =
            {
            };
}
