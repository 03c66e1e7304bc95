/*
 * Builds an XML DOM tree that mirrors parsed formatting-object elements. startElement records the
 * tag name, location and attributes. write, which a parent's addChild calls for each ElementWriter
 * child, creates the matching element in the parent's document, applies the stored attributes and
 * attaches the element to the parent. createDocument instead makes a new document with this node
 * as its root. Character data becomes text nodes under the current element. All instances share
 * one static prefix-to-namespace map, so a prefix registered through one element's attributes
 * applies to every later element.
 */
package com.aspose.slides.internal.markup2;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.expressions.NumericExpression;
import com.aspose.slides.internal.markup.MarkupNode;
import com.aspose.slides.internal.markup.TextHelper;
import com.aspose.slides.internal.parser.AttributeList;
import com.aspose.slides.internal.parser.ParseLocation;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlDocument;
import com.aspose.slides.ms.System.Xml.XmlElement;
import com.aspose.slides.ms.System.Xml.XmlText;

public abstract class ElementWriter extends FoNode implements MarkupNode
{
    /**
     * Attributes from startElement are held here until write or writeElement applies them to the
     * DOM element.
     */
    private AttributeList pendingAttributes = null;

    public ElementWriter(FoNode parent)
    {
        super(parent);
    }

    @Override
    public void validateChild(ParseLocation context, String namespaceURI, String localName)
    {
        // Only children in the XSL-FO namespace reach handleFoChild; children in any other
        // namespace pass without a check.
        if (StringHelper.areEqual("http://www.w3.org/1999/XSL/Format", namespaceURI))
        {
            handleFoChild(context, namespaceURI, localName);
        }
    }

    @Override
    public void startElement(String tagName, ParseLocation context, AttributeList attributes, SourceLocator srcPos)
    {
        setLocation(context);
        elementName = tagName;
        pendingAttributes = attributes;
    }

    protected XmlDocument document;

    public final XmlDocument getDocument()
    {
        return document;
    }

    protected XmlElement element;

    /**
     * The base class gives no position and no expression; subclasses can override getPosition.
     */
    public PointF getPosition(Point nodesSize, String name)
    {
        return PointF.EMPTY;
    }

    public final NumericExpression getExpression()
    {
        return null;
    }

    protected String elementName;

    @Override
    public String getElementName()
    {
        return elementName;
    }

    public final void write(XmlDocument document, XmlElement parent)
    {
        // The parent's document is stored so that this node's own children and text go into the
        // same tree.
        this.document = document;
        this.element = document.createElement(this.elementName, getNamespaceUri());
        applyAttributes(this.element, pendingAttributes);
        // Clearing the field means the stored attributes are applied by only this write call.
        pendingAttributes = null;
        parent.appendChild(this.element);
    }

    // Prefix to namespace URI map; attributes with an empty prefix register new entries
    private static final Dictionary<String, String> knownNamespaces = new Dictionary<String, String>();

    static
    {
        knownNamespaces.addItem("xlink", "http://www.w3.org/1999/xlink");
    }

    /**
     * A name with no colon becomes a plain attribute. For "xlink:href" the prefix is "xlink" and
     * the local name is "href", and the namespace comes from the shared map. A name such as ":foo"
     * has an empty prefix, so its value is stored as the namespace for prefix "foo" and no
     * attribute is set. A prefix that is not in the map gives a null namespace.
     */
    private static void applyAttributes(XmlElement element, AttributeList attributes)
    {
        for (int i = 0; i < attributes.getLength(); i++)
        {
            String value = attributes.getValue(i);
            String name = attributes.getName(i);
            int index = StringHelper.indexOf(name, ":");
            if (index == -1)
            {
                element.setAttribute(name, value);
            }
            else
            {
                String prefix = TextHelper.substring(name, 0, index);
                String localName = StringHelper.substring(name, index + 1);
                if (StringHelper.areEqual(prefix, ""))
                {
                    knownNamespaces.addItem(localName, value);
                }
                else
                {
                    String[] namespaceHolder = new String[] {null};
                    // tryGetValue writes its result into the one-element array, which serves as an
                    // out parameter; the null default stays when the prefix is missing.
                    knownNamespaces.tryGetValue(prefix, namespaceHolder);
                    element.setAttributeNs(localName, namespaceHolder[0], value);
                }
            }
        }
    }

    public final void writeElement(XmlDocument document, XmlElement element)
    {
        // Only the stored attributes are applied to the current element; the document and element
        // arguments are not used.
        applyAttributes(this.element, pendingAttributes);
    }

    /**
     * The fields are reset first, so a failed build cannot leave an earlier tree in place.
     */
    public final XmlDocument createDocument()
    {
        document = null;
        element = null;

        try
        {

            document = new XmlDocument();
            XmlElement element = document.createElement(elementName, getNamespaceUri());
            document.appendChild(element);
            this.element = document.getDocumentElement();
            writeElement(document, this.element);
            if (!this.element.hasAttributeNs("", ""))
            {
                this.element.setAttributeNs("", "", getNamespaceUri());
            }
            this.element.setAttribute("", "http://www.w3.org/1999/xlink");
        }
        catch (RuntimeException ex)
        {
        }
        return document;
    }

    @Override
    public void addChild(FoNode child)
    {
        // Only ElementWriter children are added to the DOM. The call needs this node's document
        // and element, so this node must already be written or have its document created.
        if (TypeHelper.isInstanceOf(child, ElementWriter.class))
        {
            ElementWriter elem = (ElementWriter)child;
            elem.write(document, element);
        }
    }

    @Override
    public void characters(char[] chars, int start, int length, SourceLocator srcPos,
                   ParseLocation context)
    {
        super.characters(chars, start, length, srcPos, context);
        String value = StringHelper.newString(chars, start, length);
        // Each chunk of characters becomes its own text node, appended after any earlier content
        // of this element.
        XmlText t = document.createTextNode(value);
        element.appendChild(t);
    }
}
