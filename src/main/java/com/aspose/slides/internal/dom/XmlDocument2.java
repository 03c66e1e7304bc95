package com.aspose.slides.internal.dom;

import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.filters.NameMatcher;
import com.aspose.slides.internal.filters.NodeIterator;
import com.aspose.slides.internal.filters.NodeNavigator;
import com.aspose.slides.internal.navigation.TagNameFilter;
import com.aspose.slides.internal.typeutil.TypeHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.NameTable;
import com.aspose.slides.ms.System.Xml.XmlNameTable;
import com.aspose.slides.ms.System.Xml.XmlNamespaceManager;

/**
 * XML document node.
 */
public class XmlDocument2 extends Node2 implements com.aspose.slides.internal.domapi.XmlDocumentNode {

    // Predefined XML tokens

    /**
     * Name of empty namespace
     */
    public String emptyNamespace;
    /**
     * Name of xml prefix
     */
    public String xmlPrefix;
    /**
     * Name of null prefix
     */
    public String nullPrefix;
    /**
     * Name of null namespace URI.
     */
    public String nullNamespace;
    /**
     * Name of XML namespace
     */
    public String xmlNamespace;

    // Node types

    /**
     * Name of document node.
     */
    public final String documentName;
    /**
     * Name of fragment node.
     */
    public final String fragmentName;
    /**
     * Name of comment node.
     */
    public final String commentName;
    /**
     * Name of text node.
     */
    public final String textName;
    /**
     * Name of CDATA section.
     */
    public final String cdataSectionName;
    /**
     * Name of entity node.
     */
    public final String entityName;

    // Others
    private XhtmlDocumentLoader parserContext;
    private NodeFactory nodeFactory;
    private XmlNameTable nameTable;
    private XmlNamespaceManager namespaceManager;
    private boolean preserveWhitespace;
    private String documentUri;
    private com.aspose.slides.internal.domapi.DomFactory domFactory;
    private Node2 cachedChild;
    private byte unusedFlag = 0;

    /**
     * Initializes a new instance of the {@link com.aspose.slides.internal.dom.XmlDocument2}  class.
     *
     * @param parserContext  The parser context.
     */
    public XmlDocument2(XhtmlDocumentLoader parserContext) {
        this.parserContext = parserContext;
        this.nodeFactory = (NodeFactory) parserContext.getCoreFactory();
        this.domFactory = new com.aspose.slides.internal.domapi.DomFactoryImpl();
        this.nameTable = new NameTable();
        this.namespaceManager = new XmlNamespaceManager(nameTable);

        this.documentName = nameTable.add("#document");
        this.fragmentName = nameTable.add("#document-fragment");
        this.commentName = nameTable.add("#comment");
        this.textName = nameTable.add("#text");
        this.cdataSectionName = nameTable.add("#cdata-section");
        this.entityName = nameTable.add("#entity");

        this.nullPrefix = nameTable.add("");
        this.xmlPrefix = nameTable.add("xml");

        this.nullNamespace = nameTable.add("");
        this.xmlNamespace = nameTable.add("http://www.w3.org/XML/1998/namespace");
        this.emptyNamespace = nameTable.add("");

        this.namespaceManager.addNamespace(StringHelper.EMPTY, this.emptyNamespace);
    }

    /**
     * Gets the nameTable of attribute and element names in the object.
     *
     * @return The nameTable in the object.
     */
    public final XmlNameTable getNameTable() {
        return nameTable;
    }

    /**
     * Gets the namespace manager of the document.
     *
     * @return The namespace manager.
     */
    public final XmlNamespaceManager getNamespaceManager() {
        return namespaceManager;
    }

    /**
     * Gets the document type.
     *
     * @return The document type.
     */
    @Override
    public final com.aspose.slides.internal.domapi.DocumentTypeBase getDoctype() {
        return TypeHelper.cast(findChildByType((byte) 10), DocumentType.class);
    }

    /**
     * Gets the factory to create simple elements from.
     *
     * @return The DOM implementation.
     */
    @Override
    public final com.aspose.slides.internal.domapi.DomImplementation getImplementation() {
        return this.nodeFactory;
    }

    /**
     * Gets the document.
     *
     * @return The document.
     */
    @Override
    public XmlDocument2 getDocument() {
        return this;
    }

    /**
     * Searches for a node type by a specified value.
     *
     * @param nodeType The node type value to search for.
     * @return The requested node or <code>null</code> if no node was found.
     */
    protected Node2 findChildByType(byte nodeType) {
        for (Node2 e = this.getFirstChild(); e != null; e = e.getNextSibling()) {
            if (e.getNodeType() == nodeType)
                return e;
        }

        return null;
    }

    /**
     * Searches for an element by a specified tag name.
     *
     * @param nodeName The node name to search for.
     * @return The requested element or <code>null</code> if no element was found.
     */
    protected HtmlElement findElementByName(String nodeName) {
        com.aspose.slides.internal.traversal.NodeIteratorBase iter = this.createNodeIterator(this.getFirstChild(), 1,
                new TagNameFilter(nodeName), false);
        return TypeHelper.cast(iter.getCurrent(), HtmlElement.class);
    }

    /**
     * Gets the root element of the document.
     *
     * @return The root element of the document.
     */
    @Override
    public final com.aspose.slides.internal.domapi.ElementBase getDocumentElement() {
        HtmlElement result = findElementByName("HTML");

        if (result != null)
            return result;

        return TypeHelper.cast(findChildByType((byte) 1), HtmlElement.class);
    }

    /**
     * Creates an element with the specified name.
     *
     * @param name The name of the element to create.
     * @return The new element.
     */
    @Override
    public final com.aspose.slides.internal.domapi.ElementBase createElement(String name) {
        String prefix = null;
        String localname = null;
        String[] prefixHolder = {prefix};
        String[] localnameHolder = {localname};
        splitQualifiedName(name, prefixHolder, localnameHolder);
        prefix = prefixHolder[0];
        localname = localnameHolder[0];
        return createElementNs(prefix, localname, null);
    }

    /**
     * Creates an element from its prefix, local name and namespace URI.
     *
     * @param namespaceUri   The prefix of the element to create.
     * @param prefix         The local name of the element to create.
     * @param qualifiedName  The namespace URI of the element to create.
     * @return The new element.
     */
    public com.aspose.slides.internal.domapi.ElementBase createElementNs(String namespaceUri, String prefix,
                                                                                  String qualifiedName) {
        if (this.nodeFactory.getCustomFactory() != null)
            return this.nodeFactory.getCustomFactory().createElement(
                    (com.aspose.slides.internal.domapi.NodeName) new XmlExternalId(namespaceUri, prefix, qualifiedName, this),
                    (com.aspose.slides.internal.domapi.XmlDocumentNode) this);
        else
            return new HtmlElement(new XmlExternalId(namespaceUri, prefix, qualifiedName, this), this);
    }

    /**
     * Creates a DocumentFragmentBase.
     *
     * @return The new DocumentFragmentBase.
     */
    public final com.aspose.slides.internal.domapi.DocumentFragmentBase createDocumentFragment() {
        return new DocumentFragment(this);
    }

    /**
     * Creates a text node with the specified text.
     *
     * @param text The content of the new text node.
     * @return The new text node.
     */
    @Override
    public final com.aspose.slides.internal.domapi.TextNodeBase createTextNode(String text) {
        return new TextNode(text, this);
    }

    /**
     * Creates an attribute with the specified name.
     *
     * @param name The name of the attribute.
     * @return The new attribute node.
     */
    @Override
    public final com.aspose.slides.internal.domapi.AttributeBase createAttribute(String name) {
        return new AttributeNode(name, this);
    }

    /**
     * Creates an EntityReference dom object.
     *
     * @param name The name of the entity reference.
     * @return The new EntityReference node.
     */
    public final com.aspose.slides.internal.domapi.EntityReferenceBase createEntityReference(String name) {
        return new EntityReference(name, this);
    }

    /**
     * Creates a ProcessingInstruction node from the two given values.
     *
     * @param namespaceURI The first value of the node.
     * @param prefix       The second value of the node.
     * @return The new node.
     */
    public final com.aspose.slides.internal.domapi.AttributeNodeBase createAttributeNs(String namespaceURI,
                                                                                            String prefix) {
        return new ProcessingInstruction(namespaceURI, prefix, this);
    }

    /**
     * Creates a ProcessingInstructionBase node.
     *
     * @param name The target of the new ProcessingInstructionBase.
     * @return The new ProcessingInstructionBase node.
     */
    @Override
    public final com.aspose.slides.internal.domapi.ProcessingInstructionBase createProcessingInstruction(String name) {
        String prefix = StringHelper.EMPTY;
        String localname = StringHelper.EMPTY;
        String ns = StringHelper.EMPTY;
        String[] prefixHolder = {prefix};
        String[] localnameHolder = {localname};
        splitQualifiedName(name, prefixHolder, localnameHolder);
        prefix = prefixHolder[0];
        localname = localnameHolder[0];
        return createQualifiedNodeNs(prefix, localname, ns);
    }

    /**
     * Creates a qualified node in the given namespace.
     *
     * @param ns   The namespace URI of the node to create.
     * @param name The qualified name of the node to create.
     * @return The new ReferenceParser node.
     */
    public final ReferenceParser createQualifiedNode(String ns, String name) {
        String prefix = StringHelper.EMPTY;
        String localname = StringHelper.EMPTY;
        String[] prefixHolder = {prefix};
        String[] localnameHolder = {localname};
        splitQualifiedName(name, prefixHolder, localnameHolder);
        prefix = prefixHolder[0];
        localname = localnameHolder[0];
        return createQualifiedNodeNs(prefix, localname, ns);
    }

    /**
     * Creates a qualified node.
     *
     * @param prefix         The namespace prefix of the node to create.
     * @param qualifiedName  The local name of the node to create.
     * @param namespaceUri   The namespace URI of the node to create.
     * @return The new ReferenceParser node.
     */
    public final ReferenceParser createQualifiedNodeNs(String prefix, String qualifiedName,
                                                                           String namespaceUri) {
        XmlExternalId name = new XmlExternalId(prefix, qualifiedName, namespaceUri, this);
        ReferenceParser node = new ReferenceParser(name, this);

        if (this.nodeFactory.getCustomFactory() != null)
            node.attach(this.nodeFactory.getCustomFactory().createNode(name));

        return node;
    }

    /**
     * Creates a CdataSectionBase dom object.
     *
     * @param data The content of the new CDATA section.
     * @return The new CdataSectionBase node.
     */
    public final com.aspose.slides.internal.domapi.CdataSectionBase createCdataSection(String data) {
        return new CdataSection(data, this);
    }

    /**
     * Creates an xml declaration node.
     *
     * @param version      The version of the xml.
     * @param encoding     The encoding of the xml.
     * @param standalone   Indicates whenever the document is standalone.
     * @return The new xml declaration node.
     */
    public final XmlDeclaration createNodeWithPrefix(String version, String encoding,
                                                                   String standalone) {
        return new XmlDeclaration(version, encoding, standalone, this);
    }

    /**
     * Creates a DocumentTypeBase.
     *
     * @param name           The name of the document type.
     * @param publicId       The PUBLIC value.
     * @param systemId       The SYSTEM value.
     * @param internalSubset The internal subset.
     * @return The new DocumentTypeBase.
     */
    @Override
    public final com.aspose.slides.internal.domapi.DocumentTypeBase createDocumentTypeNode(String name,
                                                                                                    String publicId, String systemId, String internalSubset) {
        return new DocumentType(name, publicId, systemId, internalSubset,
                this);
    }

    /**
     * Creates an AttributeListBase for the given name.
     *
     * @param prefix The name passed to the entry factory.
     * @return The new attribute list node.
     */
    @Override
    public final com.aspose.slides.internal.domapi.AttributeListBase createNamespaceNode(String prefix) {
        return EntryFactory.create(this, prefix);
    }

    /**
     * Creates a FontEntry.
     *
     * @param fonts Fonts collection.
     * @return The new font entry node.
     */
    public final FontEntry createFontEntry(IGenericEnumerable<String> fonts) {
        return EntryFactory.createFontEntry(this, fonts);
    }

    /**
     * Creates a FontEntry.
     *
     * @param fonts Fonts dictionary.
     * @return The new font entry node.
     */
    protected final FontEntry createFontEntryFromDictionary(
        IGenericDictionary<String, IGenericEnumerable<KeyValuePair<String, String>>> fonts) {
        return EntryFactory.createFontEntryFromDictionary(this, fonts, 0);
    }

    /**
     * Creates a FontEntry.
     *
     * @param fonts Fonts dictionary.
     * @return The new font entry node.
     */
    protected final FontEntry createFontEntryFromDictionaryOrdered(
        IGenericDictionary<String, IGenericEnumerable<KeyValuePair<String, String>>> fonts) {
        return EntryFactory.createFontEntryFromDictionary(this, fonts, 1);
    }

    /**
     * Clones the node (the clone is not used), makes this document the parent of the given node
     * and returns the given node.
     *
     * @param node The node to take over.
     * @param deep The deep flag passed to the clone.
     * @return The given node.
     */
    public final com.aspose.slides.internal.domapi.NodeBase appendNode(com.aspose.slides.internal.domapi.NodeBase node, boolean deep) {
        node.cloneDocument(deep);
        ((Node2) node).setParentNode(this);
        return node;
    }

    /**
     * Creates an element with a specific namespace and element name.
     *
     * @param namespaceUri          The namespace URI of the element to create.
     * @param unqualifiedName       The qualified name of the element to create.
     * @return The new element.
     */
    @Override
    public final com.aspose.slides.internal.domapi.ElementBase createCommentNode(String namespaceUri, String unqualifiedName) {
        String prefix = null;
        String localname = null;
        String[] prefixHolder = {prefix};
        String[] localnameHolder = {localname};
        splitQualifiedName(unqualifiedName, prefixHolder, localnameHolder);
        prefix = prefixHolder[0];
        localname = localnameHolder[0];
        final String rendition = prefix;
        final String extension = localname;
        namespaceManager.pushScope();
        namespaceManager.addNamespace(rendition, namespaceUri);
        com.aspose.slides.internal.domapi.ElementBase e = createElementNs(rendition, extension, namespaceUri);
        namespaceManager.popScope();
        return e;
    }

    /**
     * Creates a ProcessingInstructionBase node with a specific name.
     *
     * @param namespaceUri          The namespace URI of the node.
     * @param unqualifiedName       The qualified name of the node.
     * @return The new ProcessingInstructionBase node.
     */
    public final com.aspose.slides.internal.domapi.ProcessingInstructionBase createProcessingInstructionNs(String namespaceUri,
                                                                                                                        String unqualifiedName) {
        String prefix = null;
        String localname = null;
        String[] prefixHolder = {prefix};
        String[] localnameHolder = {localname};
        splitQualifiedName(unqualifiedName, prefixHolder, localnameHolder);
        prefix = prefixHolder[0];
        localname = localnameHolder[0];
        return createQualifiedNodeNs(prefix, localname, namespaceUri);
    }

    /**
     * Creates an attribute.
     *
     * @param prefix       The first name passed to the entry factory.
     * @param qualifiedName The second name passed to the entry factory.
     * @return The new attribute node.
     */
    public final com.aspose.slides.internal.domapi.AttributeListBase createAttributeWithPrefix(String prefix, String qualifiedName) {
        return EntryFactory.createAttributeEntry(this, prefix, qualifiedName);
    }

    /**
     * Gets the first element accepted by a name matcher for the given value.
     *
     * @param elementId The value to match.
     * @return The matching element.
     */
    public final com.aspose.slides.internal.domapi.ElementBase getElementById(String elementId) {
        com.aspose.slides.internal.traversal.NodeCursor walker = getDocument().createTreeWalker(this, 1, new NameMatcher(elementId), false);
        try {
            return TypeHelper.cast(walker.getCurrent(), HtmlElement.class);
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
    }

    /**
     * Returns an existing xml declaration if any
     *
     * @return The current xml declaration or null
     */
    public final XmlDeclaration getXmlDeclaration() {
        return TypeHelper.cast(getFirstChild(), XmlDeclaration.class);
    }

    /**
     * Gets the base URI of the document.
     *
     * @return The URI of the document.
     */
    public final String getBaseUri() {
        return parserContext.getEncoding().getEncodingName();
    }

    /**
     * Gets the xml version.
     *
     * @return The xml version.
     */
    public final String getVersion() {
        XmlDeclaration e = getXmlDeclaration();

        if (e != null)
            return e.getVersion();

        return null;
    }

    /**
     * Gets the xml standalone flag.
     *
     * @return Stand alone.
     */
    public final boolean isStandalone() {
        XmlDeclaration e = getXmlDeclaration();

        if (e != null)
            return "yes".equals(e.getStandaloneValue());

        return false;
    }

    /**
     * Sets the xml standalone flag.
     *
     * @param value The new standalone state.
     */
    public final void setStandalone(boolean value) {
        XmlDeclaration e = getXmlDeclaration();

        if (e != null)
            e.setStandaloneValue(value ? "yes" : "");
    }

    /**
     * Gets the xml encoding.
     *
     * @return The xml encoding.
     */
    public final String getEncoding() {
        final XmlDeclaration xmlDecl = getXmlDeclaration();

        if (xmlDecl != null)
            return xmlDecl.getEncodingValue();

        return null;
    }

    /**
     * Sets the xml encoding.
     *
     * @param value The new encoding value.
     */
    public final void setEncoding(String value) {
        XmlDeclaration e = getXmlDeclaration();

        if (e != null)
            e.setEncodingValue(value);
    }

    /**
     * Gets whether whitespace is preserved.
     *
     * @return The flag of whitespace preserving.
     */
    public final boolean isPreserveWhitespace() {
        return preserveWhitespace;
    }

    /**
     * Sets whether whitespace is preserved.
     *
     * @param value The new flag value.
     */
    public final void setPreserveWhitespace(boolean value) {
        preserveWhitespace = value;
    }

    /**
     * Gets the URI of the current node.
     *
     * @return The URI of the current node.
     */
    public final String getDocumentUri() {
        return documentUri;
    }

    /**
     * Sets the new URI of the current node.
     *
     * @param uRI The new URI of the current node.
     */
    @Override
    public final void setDocumentUri(String uRI) {
        documentUri = uRI;
    }

    /**
     * Not implemented.
     *
     * @param newChild The node.
     * @return Never returns.
     */
    public final com.aspose.slides.internal.domapi.NodeBase adoptNode(com.aspose.slides.internal.domapi.NodeBase newChild) {
        throw new NotImplementedException();
    }

    /**
     * Gets the DOM factory of the document.
     *
     * @return The factory instance.
     */
    @Override
    public final com.aspose.slides.internal.domapi.DomFactory getFactory() {
        return domFactory;
    }

    /**
     * Not implemented.
     *
     * @param node          The node.
     * @param namespaceUri  The namespace URI.
     * @param qualifiedName The qualified name.
     * @return Never returns.
     */
    public final com.aspose.slides.internal.domapi.NodeBase importNodeNs(
        com.aspose.slides.internal.domapi.NodeBase node, String namespaceUri, String qualifiedName) {
        throw new NotImplementedException();
    }

    /**
     * Gets the URI of the current document.
     *
     * @return The URI of the current document.
     */
    @Override
    public String getDocumentUriValue() {
        return documentUri;
    }

    /**
     * Gets the name of the document node.
     *
     * @return The name of the document node.
     */
    @Override
    public String getNodeName() {
        return this.documentName;
    }

    /**
     * Gets the type of the current node.
     *
     * @return Always 9 for a document object.
     */
    @Override
    public byte getNodeType() {
        return 9;
    }

    /**
     * Creates a new document with the same namespace URI, name, document type and URI.
     * Child nodes are not copied.
     *
     * @param deep Not used.
     * @return The new document.
     */
    @Override
    public com.aspose.slides.internal.domapi.NodeBase cloneDocument(boolean deep) {
        com.aspose.slides.internal.domapi.XmlDocumentNode copy = getImplementation().createDocument(getNamespaceUri(),
                getNodeName(), getDoctype());
        copy.setDocumentUri(getDocumentUri());
        return copy;
    }

    /**
     * Creates an xml iterator
     *
     * @param node                  The root to iterate inside.
     * @param whatToShow            The flags what node types to iterate over.
     * @param filter                A filter to select nodes.
     * @param entityReferenceExpansion The expand flag.
     * @return The new xml iterator.
     */
    @Override
    public final com.aspose.slides.internal.traversal.NodeIteratorBase createNodeIterator(
        com.aspose.slides.internal.domapi.NodeBase node,
        int whatToShow, com.aspose.slides.internal.traversal.NodeFilter filter,
        boolean entityReferenceExpansion) {
        return new NodeIterator(node, whatToShow, filter, entityReferenceExpansion);
    }

    /**
     * Creates an xml cursor.
     *
     * @param node                  The root to iterate inside.
     * @param whatToShow            The flags what node types to iterate over.
     * @param filter                A filter to select nodes.
     * @param entityReferenceExpansion The expand flag.
     * @return The new xml cursor.
     */
    @Override
    public final com.aspose.slides.internal.traversal.NodeCursor createTreeWalker(com.aspose.slides.internal.domapi.NodeBase node,
                                                                                     int whatToShow, com.aspose.slides.internal.traversal.NodeFilter filter,
                                                                                     boolean entityReferenceExpansion) {
        return new NodeNavigator(node, whatToShow, filter, entityReferenceExpansion);
    }

    /**
     * Gets the cached child.
     *
     * @return The cachedChild
     */
    @Override
    public Node2 getLastChild() {
        return cachedChild;
    }

    /**
     * Sets the cached child.
     *
     * @param value The cachedChild to set
     */
    @Override
    public void setLastChild(Node2 value) {
        this.cachedChild = value;
    }

    /**
     * Gets the parser context.
     *
     * @return The parser context instance.
     */
    public final XhtmlDocumentLoader getContext() {
        return this.parserContext;
    }

    /**
     * Passes the given values on to the parser context.
     *
     * @param namespaces The values to pass.
     */
    public final void addDefaultNamespaces(String... namespaces) {
        this.parserContext.appendLines(namespaces);
    }

    /**
     * Passes the given values on to the parser context as raw values.
     *
     * @param namespaces The values to pass.
     */
    public final void removeNamespaces(String... namespaces) {
        this.parserContext.appendRaw(namespaces);
    }

    /**
     * Gets the root document; for a document this is the document itself.
     *
     * @return The document.
     */
    @Override
    public com.aspose.slides.internal.domapi.XmlDocumentNode getRootDocument() {
        return getDocument();
    }
}
