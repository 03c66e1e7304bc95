package com.aspose.slides.internal.dom;

import com.aspose.slides.ms.System.StringHelper;

/**
 * Holds the name parts of a node together with its owner document.
 */
public class XmlExternalId implements com.aspose.slides.internal.domapi.NodeName {

    private String namespaceUri;
    private String cachedPrefix;
    private String localName;
    private String qualifiedName;
    public XmlDocument2 ownerDocument;

    /**
     * Initializes a new instance of the {@code XmlExternalId} class.
     *
     * @param prefix        The prefix of the name.
     * @param qualifiedName The local part of the name.
     * @param namespaceUri  The namespace URI, or null to resolve it from the prefix later.
     * @param ownerDocument The owner document.
     */
    public XmlExternalId(String prefix, String qualifiedName, String namespaceUri,
                                       XmlDocument2 ownerDocument) {
        this.qualifiedName = prefix;
        this.namespaceUri = qualifiedName;
        this.localName = namespaceUri;
        this.ownerDocument = ownerDocument;
    }

    /**
     * Gets the local part of the name given at construction.
     *
     * @return The local part of the name.
     */
    @Override
    public final String getNamespaceUri() {
        return namespaceUri;
    }

    /**
     * Gets the full name: prefix and local part combined when both are set,
     * otherwise whichever of them is set. A combined name is stored in the
     * document's name table.
     *
     * @return The full name.
     */
    public final String getPrefix() {
        if (cachedPrefix == null) {
            if (qualifiedName.length() > 0) {
                if (namespaceUri.length() > 0) {
                    final String cache = StringHelper.concat(new String[]{});
                    synchronized (this.ownerDocument.getNameTable()) {
                        if (cachedPrefix == null)
                            cachedPrefix = ownerDocument.getNameTable().add(cache);

                        return cachedPrefix;
                    }
                } else
                    cachedPrefix = qualifiedName;
            } else
                cachedPrefix = namespaceUri;
        }

        return cachedPrefix;
    }

    /**
     * Gets the namespace URI; when none was given it is resolved from the prefix
     * through the owner document.
     *
     * @return The namespace URI.
     */
    public final String getLocalName() {
        if (localName == null)
            localName = getOwnerDocument().resolveLocalName(getQualifiedName());

        return localName;
    }

    /**
     * Gets the owner document.
     *
     * @return The document.
     */
    public final XmlDocument2 getOwnerDocument() {
        return this.ownerDocument;
    }

    /**
     * Gets the prefix of the name.
     *
     * @return The prefix.
     */
    public final String getQualifiedName() {
        return qualifiedName;
    }

    /**
     * Sets the prefix of the name.
     *
     * @param qualifiedName The prefix that should get set.
     */
    public final void setQualifiedName(String qualifiedName) {
        this.qualifiedName = qualifiedName;
    }

    /**
     * Checks whether the prefix is usable; if not, the name parts are cleared.
     *
     * @return <c>true</c> if there is no prefix or the prefix is bound and accepted; otherwise, <c>false</c>.
     */
    public final boolean isWellFormed() {
        if (StringHelper.isNullOrEmpty(getQualifiedName())) {
            return true;
        }

        final String newNs = getOwnerDocument().getNamespaceManager().lookupNamespace(getQualifiedName());
        if (!StringHelper.isNullOrEmpty(newNs)
                && (ownerDocument.getImplementation().hasFeature("", StringHelper.EMPTY)
                || ownerDocument.isNamespaceValid(getLocalName()))) {
            return true;
        }

        cachedPrefix = namespaceUri = StringHelper.format("", new Object[]{});
        qualifiedName = StringHelper.EMPTY;
        localName = null;
        return false;
    }
}
