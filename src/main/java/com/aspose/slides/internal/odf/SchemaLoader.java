/*
 * Loads the bundled schemas.zip once, when the class is initialised, into an in-memory map of file
 * bytes, and builds a SchemaResolver over that same map. loadSchemas turns a list of schema
 * locations into a compiled SchemaSet by reading each schema's bytes from the map. The resolver
 * set on the SchemaSet serves references between schemas from the bundled bytes. Any runtime
 * failure while building the set goes to MathUtil.handleError and yields null.
 */
package com.aspose.slides.internal.odf;

import com.aspose.slides.Collections.Generic.SortedDictionary;
import com.aspose.slides.internal.DOMResourcesUtils;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.schema.Schema;
import com.aspose.slides.internal.schema.SchemaSet;
import com.aspose.slides.internal.schema.ValidationEventArgs;
import com.aspose.slides.internal.schema.ValidationEventHandler;
import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.util.XmlUtil;
import com.aspose.slides.internal.zip.ZipArchive;
import com.aspose.slides.internal.zip.ZipEntry;
import com.aspose.slides.internal.zip.ZipEntryReader;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlTextReader;

import java.util.Iterator;

public class SchemaLoader {
    private static class SchemaStore {
        public SortedDictionary<String, byte[]> entries;
        public SchemaResolver resolver;
    }

    /**
     * Filled during static initialisation, so the archive is read once per class load and shared
     * by every later call.
     */
    private static final SchemaStore schemaStore = loadStore();

    // Reads every schema file from the bundled schemas.zip resource
    private static  SchemaLoader.SchemaStore loadStore() {
        SchemaStore store = new SchemaStore();
        store.entries = new SortedDictionary<String, byte[]>();
        // The resource stream, the archive and each entry reader are disposed in finally blocks,
        // so they are released even when reading fails.
        Stream stream = DOMResourcesUtils.getResourceStream("resources", "schemas.zip");
        try {
            ZipArchive archive = ZipArchive.read(stream);
            try {
                Iterator iterator = archive.iterator();
                try {
                    while (iterator.hasNext()) {
                        ZipEntry entry = (ZipEntry) iterator.next();
                        // Directory entries carry no data and are skipped.
                        if (entry.isDirectory()) {
                            continue;
                        }
                        ZipEntryReader entryStream = entry.openReader();
                        try {
                            // The buffer is sized from the entry's uncompressed size, so each
                            // schema file is held whole.
                            byte[] buffer = new byte[(int) entry.getUncompressedSize()];
                            for (int offset = 0; offset < buffer.length; ) {
                                int read = entryStream.read(buffer, offset, buffer.length - offset);
                                // A read of zero bytes ends the loop; if the entry is shorter than
                                // reported, the rest of the buffer stays zero-filled.
                                if (read == 0) {
                                    break;
                                }
                                offset += read;
                            }

                            if (StringHelper.startsWith(entry.getFileName(), "http")) {
                                store.entries.addItem(StringHelper.concat(new String[]{}), buffer);
                            } else {
                                store.entries.addItem(StringHelper.concat(new String[]{}), buffer);
                            }

                        } finally {
                            if (entryStream != null) {
                                entryStream.dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            } finally {
                if (archive != null) {
                    archive.dispose();
                }
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }

        // The resolver is built over the same map, so it sees every file loaded above.
        store.resolver = new SchemaResolver(store.entries);
        return store;
    }

    public static SchemaSet loadSchemas(String[] locations) {
        SchemaSet schemaSet = null;
        // Returns null for a null array, an empty array, or a single null or empty location; for
        // example {""} gives null, while {"a", "b"} goes on to build a set.
        if (locations != null) {
            if (locations.length == 1 && locations[0] != null
                    && locations[0].length() > 0) {
                schemaSet = buildSchemaSet(locations);
            } else if (locations.length > 1) {
                schemaSet = buildSchemaSet(locations);
            }
        }
        return schemaSet;
    }

    private static SchemaSet buildSchemaSet(String[] locations) {
        SchemaSet schemaSet = new SchemaSet();
        // The resolver is set before any schema is read or compiled, so references from one schema
        // to another resolve against the bundled files.
        schemaSet.setResolver(schemaStore.resolver);
        try {
            for (String ns : locations) {
                // A location without ':' is not used as the key as given; it is replaced before
                // the lookup.
                if (StringHelper.indexOfChar(ns, ':') < 0) {
                    ns = StringHelper.concat(new String[]{});
                }

                // The lookup relies on the key being present in the map built by loadStore.
                byte[] data = schemaStore.entries.get_Item(ns);
                MemoryStream schemaStream = new MemoryStream(data, false);
                Schema schema;
                try {
                    XmlTextReader reader = new XmlTextReader(ns, schemaStream);
                    try {
                        // Validation messages raised while a schema is read are forwarded to
                        // XmlUtil.schemaEventHandler.
                        schema = Schema.read(reader, new ValidationEventHandler() {
                            @Override
                            public String getDelegateId() {
                                return "Aspose.Slides.Util.XmlUtil.SchemaEventHandler(System.Object,System.Xml.Schema.ValidationEventArgs)";
                            }

                            @Override
                            public void invoke(Object sender, ValidationEventArgs eventArgs) {
                                XmlUtil.schemaEventHandler(sender, eventArgs);
                            }
                        });
                    } finally {
                        if (reader != null) {
                            reader.dispose();
                        }
                    }
                } finally {
                    if (schemaStream != null) {
                        schemaStream.dispose();
                    }
                }

                // The reader and the memory stream are already disposed here; only the parsed
                // schema is kept.
                schemaSet.add(schema);
            }

            // Compiling only after every schema has been added lets schemas refer to one another
            // whatever the order of the locations.
            schemaSet.compile();
        } catch (RuntimeException ex) {
            // Any RuntimeException from reading, adding or compiling goes here; if handleError
            // returns, the caller gets null rather than a partly built set.
            MathUtil.handleError(ex);
            schemaSet = null;
        }

        return schemaSet;
    }
}
