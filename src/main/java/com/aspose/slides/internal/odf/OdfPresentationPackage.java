/*
 * Holds the entries of an OpenDocument presentation package in a map sorted by path, and gives
 * each entry a role. The roles are the document-level manifest, meta, settings, styles and content
 * parts, the per-object meta, styles and content parts kept in entryIndex, or other media. Loading
 * runs through normalizeEntryPaths, which wraps every file entry of the zip, resolves the map with
 * ManifestResolver and only then classifies everything. createEntry instead adds and classifies
 * one entry at once. writeEntries writes the map back out as zip entries in key order, while
 * writePackage merges the four document-level XML parts into one flat office:document.
 */
package com.aspose.slides.internal.odf;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.loading.PackageLoadOptions;
import com.aspose.slides.internal.runtime.StringSwitch;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.zip.ZipArchive;
import com.aspose.slides.internal.zip.ZipEntry;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringComparers;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlAttribute;
import com.aspose.slides.ms.System.Xml.XmlDocument;
import com.aspose.slides.ms.System.Xml.XmlElement;
import com.aspose.slides.ms.System.Xml.XmlNode;

import java.util.Iterator;

public class OdfPresentationPackage extends OdfPackageBase {
    /**
     * Collects meta, styles and content parts whose names contain "object"; classifyEntry asks it
     * for a slot and fills the matching field.
     */
    EntryIndex entryIndex = new EntryIndex();
    private ManifestEntry manifestEntry;
    private ManifestEntry metaEntry;
    private ManifestEntry settingsEntry;
    private ManifestEntry stylesEntry;
    private ManifestEntry contentEntry;
    /**
     * Receives entries whose media type falls in indexes 1 to 6 of knownMimeTypes, which includes
     * the listed image types.
     */
    private List<ManifestEntry> otherEntries = new List<ManifestEntry>();

    /**
     * Sorted by name with the default string comparer, so findEntriesByName, addEntries and
     * writeEntries all visit entries in key order.
     */
    private SortedList<String,ManifestEntry> entriesByPath = new SortedList<String,ManifestEntry>(StringComparers.getDefault());

    /**
     * Indexes 0 to 6 are matched against an entry's media type and 7 to 11 against its trimmed
     * name in classifyEntry, so the order of these strings fixes the case numbers used there.
     */
    private static final StringSwitch knownMimeTypes  = new StringSwitch("text/xml", "image/png",
            "image/jpeg", "image/gif", "image/tiff", "", "",
            "META-INF/manifest.xml", "meta.xml", "settings.xml", "styles.xml", "content.xml");

    public OdfPresentationPackage() {
        // The changed flag is reset after set-up, so a brand-new package does not start out as
        // modified.
        initNew();
        setChanged(false);
    }

    public OdfPresentationPackage(Stream stream, PackageLoadOptions next_) {
        load(stream, true, next_);
    }

    public final ManifestEntry getManifestEntry() {
        return manifestEntry;
    }

    public final ManifestEntry getContentEntry() {
        return contentEntry;
    }

    public final ManifestEntry getMetaEntry() {
        return metaEntry;
    }

    public final ManifestEntry getSettingsEntry() {
        return settingsEntry;
    }

    public final ManifestEntry getStylesEntry() {
        return stylesEntry;
    }

    @Override
    protected void normalizeEntryPaths() {
        Iterator iterator = getZipEntries().iterator();
        try {
            while (iterator.hasNext()) {
                ZipEntry entry = (ZipEntry) iterator.next();
                // Directory entries are skipped, so only file entries become manifest entries.
                if (!entry.isDirectory()) {
                    // Called for every file entry, whether or not its name held a backslash.
                    markChanged();
                    // Entry paths use forward slashes
                    entry.setFileName(StringHelper.replace(entry.getFileName(), '\\', '/'));
                    // The name is rewritten before the entry is wrapped, so the key in
                    // entriesByPath already uses forward slashes; for example "Pictures\\a.png" is
                    // stored as "Pictures/a.png".
                    registerEntry(entry);
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Classification waits until every entry is registered and resolved, so it sees the whole
        // set of paths.
        ManifestResolver.resolve(entriesByPath);
        addEntries(entriesByPath.getValues());
    }

    /**
     * Each entry is classified again even if it was seen before, and a later entry with the same
     * role replaces the field set by an earlier one.
     */
    public final void addEntries(IGenericList<ManifestEntry> entries) {
        Iterator iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                classifyEntry((ManifestEntry) iterator.next());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Matches on a prefix of the key, so "Pictures/" returns every entry under that folder. The
     * whole map is scanned, the result keeps key order, and it is an empty array when nothing
     * matches.
     */
    public final ManifestEntry[] findEntriesByName(String name) {
        List<ManifestEntry> list = new List<ManifestEntry>();

        Iterator iterator = entriesByPath.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String,ManifestEntry> entry = (KeyValuePair<String,ManifestEntry>) iterator.next();
                if (StringHelper.startsWith(entry.getKey(), name)) {
                    list.addItem(entry.getValue());
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return list.toArray(new ManifestEntry[0]);
    }

    public final void classifyEntry(ManifestEntry entry) {
        // An index outside 0 to 6 matches no case, so that entry gets no role but stays in
        // entriesByPath if it was registered there.
        switch (knownMimeTypes.getIndex(entry.getMediaType())) {
            case 0:
                // A text/xml entry is sorted by its name without the first character.
                switch (knownMimeTypes.getIndex(entry.getTrimmedName())) {
                    case 7: {
                        // Manifest and settings have no per-object form, so they are always taken
                        // as document-level parts.
                        manifestEntry = entry;
                        break;
                    }
                    case 8: {
                        // Parts outside an "object" folder belong to the document itself
                        if (StringHelper.indexOf(StringHelper.toLower(entry.getName()), "object") == -1) {
                            metaEntry = entry;
                        } else {
                            int index = entryIndex.getIndex(entry);
                            entryIndex.getItem(index).meta = entry;
                        }
                        break;
                    }
                    case 9: {
                        settingsEntry = entry;
                        break;
                    }
                    case 10: {
                        if (StringHelper.indexOf(StringHelper.toLower(entry.getName()), "object") == -1) {
                            stylesEntry = entry;
                        } else {
                            int index = entryIndex.getIndex(entry);
                            entryIndex.getItem(index).styles = entry;
                        }
                        break;
                    }
                    case 11: {
                        if (StringHelper.indexOf(StringHelper.toLower(entry.getName()), "object") == -1) {
                            contentEntry = entry;
                        } else {
                            int index = entryIndex.getIndex(entry);
                            entryIndex.getItem(index).content = entry;
                        }
                        break;
                    }
                }
                break;
            case 1: case 2: case 3: case 4: case 5: case 6:
                otherEntries.addItem(entry);
                break;
        }
    }

    final void registerEntry(ZipEntry entry) {
        // Only wraps and stores the entry; it gets its role later, when normalizeEntryPaths calls
        // addEntries.
        ManifestEntry manifestEntry = new ManifestEntry(this, entry);
        entriesByPath.addItem(manifestEntry.getName(), manifestEntry);
    }

    public final ManifestEntry createEntry(String path, String mimeType) {
        return createEntry(path, mimeType, null);
    }

    public final ManifestEntry createEntry(String path, String mimeType, byte[] content) {
        // Unlike registerEntry, this gives the new entry its role at once, so a new content.xml
        // becomes the content entry straight away.
        ManifestEntry manifestEntry = new ManifestEntry(this, path, mimeType, content);
        entriesByPath.addItem(manifestEntry.getName(), manifestEntry);
        classifyEntry(manifestEntry);
        return manifestEntry;
    }

    public final void writeEntries(ZipArchive package_) {
        package_.setOption(false);
        Iterator iterator = entriesByPath.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                ManifestEntry manifestEntry = (ManifestEntry) iterator.next();
                // The bytes come from getBytes, which loads them into memory first if they are not
                // there yet.
                ZipEntry entry = package_.addEntry(StringHelper.trim(manifestEntry.getName(), new char[]{}), null, manifestEntry.getBytes());
                if (manifestEntry.isUncompressed()) {
                    // Method 0 is the ZIP "stored" method, so entries flagged as uncompressed are
                    // written as-is.
                    entry.setCompressionMethod((short) 0);
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    // Merges meta, settings, styles and content into one flat document
    public final void writePackage(Stream stream) {
        // Meta, settings, styles and content must all have been classified before this call, since
        // each getter's result is opened without a null check. The parts are copied in that order,
        // which fixes the order of children under office:document.
        String ns = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";
        XmlDocument document = new XmlDocument();
        document.setXmlResolver(null);
        document.appendChild(document.createXmlDeclaration("1.0", "utf-8", null));
        XmlElement element = document.createElement("office:document", ns);
        element.setAttributeNs("mimetype", ns, "application/vnd.oasis.opendocument.presentation");
        document.appendChild(element);
        // One scratch document is reused; each load replaces whatever the previous part left in
        // it.
        XmlDocument xmlDocument = new XmlDocument();
        xmlDocument.setXmlResolver(null);
        xmlDocument.load(getMetaEntry().openStream());
        Iterator metaNodes = xmlDocument.getDocumentElement().getChildNodes().iterator();
        try {
            while (metaNodes.hasNext()) {
                element.appendChild(document.importNode((XmlNode) metaNodes.next(), true));
            }
        } finally {
            if (TypeHelper.isInstance(metaNodes, IDisposable.class)) {
                ((IDisposable) metaNodes).dispose();
            }
        }
        xmlDocument.load(getSettingsEntry().openStream());
        Iterator settingsNodes = xmlDocument.getDocumentElement().getChildNodes().iterator();
        try {
            while (settingsNodes.hasNext()) {
                element.appendChild(document.importNode((XmlNode) settingsNodes.next(), true));
            }
        } finally {
            if (TypeHelper.isInstance(settingsNodes, IDisposable.class)) {
                ((IDisposable) settingsNodes).dispose();
            }
        }

        XmlNode stylesElement = null;
        xmlDocument.load(getStylesEntry().openStream());
        Iterator stylesNodes = xmlDocument.getDocumentElement().getChildNodes().iterator();
        try {
            while (stylesNodes.hasNext()) {
                XmlNode node = (XmlNode) stylesNodes.next();
                if (StringHelper.areEqual("office:automatic-styles", node.getName())) {
                    // The imported copy is kept so that the content's automatic styles can be
                    // added to it later; if styles.xml has more than one such child, the last one
                    // is kept.
                    stylesElement = element.appendChild(document.importNode(node, true));
                } else {
                    element.appendChild(document.importNode(node, true));
                }
            }
        } finally {
            if (TypeHelper.isInstance(stylesNodes, IDisposable.class)) {
                ((IDisposable) stylesNodes).dispose();
            }
        }

        xmlDocument.load(getContentEntry().openStream());
        Iterator contentAttributes = xmlDocument.getDocumentElement().getAttributes().iterator();
        try {
            while (contentAttributes.hasNext()) {
                XmlAttribute attr = (XmlAttribute) contentAttributes.next();
                // Attributes of the content root are set by qualified name on the new root, so any
                // attribute of the same name already there takes the content value.
                element.setAttribute(attr.getName(), attr.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(contentAttributes, IDisposable.class)) {
                ((IDisposable) contentAttributes).dispose();
            }
        }

        Iterator contentNodes = xmlDocument.getDocumentElement().getChildNodes().iterator();
        try {
            while (contentNodes.hasNext()) {
                XmlNode node = (XmlNode) contentNodes.next();
                // When styles.xml had no automatic-styles element, stylesElement is null and the
                // content's automatic-styles element is appended whole as a separate child.
                if (stylesElement != null && StringHelper.areEqual("office:automatic-styles", node.getName())) {
                    // Automatic styles of the content join those taken from styles.xml
                    Iterator styleNodes = node.getChildNodes().iterator();
                    try {
                        while (styleNodes.hasNext()) {
                            stylesElement.appendChild(document.importNode((XmlNode) styleNodes.next(), true));
                        }
                    } finally {
                        if (TypeHelper.isInstance(styleNodes, IDisposable.class)) {
                            ((IDisposable) styleNodes).dispose();
                        }
                    }
                } else {
                    element.appendChild(document.importNode(node, true));
                }
            }
        } finally {
            if (TypeHelper.isInstance(contentNodes, IDisposable.class)) {
                ((IDisposable) contentNodes).dispose();
            }
        }

        document.save(stream);
    }
}
