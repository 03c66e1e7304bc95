/*
 * Parses and writes the text form of project properties as an ordered list of ProjectRecord
 * entries built from key/value pairs, and edits that list. read requires the first pair to be ID,
 * maps each later key to a record type, and stops after the GC pair. write replays every record in
 * list order, so list order is output order. addDefaults fills a new project with ID, Name,
 * HelpContextID and three cipher-encoded records that share one fresh GUID. Module entries are
 * added after the last Module, or else after the last ID, and removed by value.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.io.StringReader;
import com.aspose.slides.internal.io.StringWriter;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.Guid;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Predicate;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

class ProjectInfoRecords {
    private final List<ProjectRecord> records = new List<ProjectRecord>();
    private static final StringSwitchMap KEYS = new StringSwitchMap("ID", "Module", "Name", "HelpContextID", "CMG", "DPB", "GC");

    final void read(StringReader reader) {
        // The pair is cloned once, and the loop below reuses this same instance through CloneTo
        // for every later pair.
        KeyValuePair pair = KeyValueParser.parsePair(reader).Clone();
        if (!"ID".equals((String) (pair.getKey()))) {
            throw new FormatException2();
        }

        // Quotes are stripped only from this first ID value. ID pairs met later in the loop keep
        // them.
        IdRecord idRecord = new IdRecord(StringHelper.replace((String) pair.getValue(), "\"", ""));
        records.addItem(idRecord);

        // Being a do-while, the loop parses at least one pair after ID. It ends only when a pair's
        // key is GC, and that GC pair is stored before the test.
        do {
            KeyValueParser.parsePair(reader).CloneTo(pair);
            // KEYS.indexOf maps ID through GC to 0 through 6 in constructor order. Any other key
            // falls to default, where UnknownRecord keeps both its key and its value.
            switch (KEYS.indexOf((String) pair.getKey())) {
                case 0: {
                    IdRecord id = new IdRecord((String) pair.getValue());
                    records.addItem(id);
                    break;
                }
                case 1: {
                    ModuleKeyRecord module = new ModuleKeyRecord((String) pair.getValue());
                    records.addItem(module);
                    break;
                }
                case 2: {
                    ProjectNameRecord projectName = new ProjectNameRecord((String) pair.getValue());
                    records.addItem(projectName);
                    break;
                }
                case 3: {
                    HelpContextRecord helpContext = new HelpContextRecord((String) pair.getValue());
                    records.addItem(helpContext);
                    break;
                }
                case 4: {
                    CmgRecord cmg = new CmgRecord((String) pair.getValue());
                    records.addItem(cmg);
                    break;
                }
                case 5: {
                    DpbRecord dpb = new DpbRecord((String) pair.getValue());
                    records.addItem(dpb);
                    break;
                }
                case 6: {
                    GcRecord gc = new GcRecord((String) pair.getValue());
                    records.addItem(gc);
                    break;
                }
                default: {
                    UnknownRecord unknown = new UnknownRecord((String) pair.getValue(), (String) pair.getKey());
                    records.addItem(unknown);
                    break;
                }
            }

        } while (!isTerminator((String) pair.getKey()));

    }

    final void write(StringWriter writer) {
        Iterator iterator = records.iterator();
        try {
            while (iterator.hasNext()) {
                ProjectRecord record = (ProjectRecord) iterator.next();
                record.write(writer);
            }
        }
        finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    final void addDefaults(String projectName) {
        // One GUID is made here. Each cipher gets a copy, so the ID text and the checksum each
        // cipher derives from the GUID text come from the same value.
        Guid challengeProvider = Guid.newGuid().copy();
        // The "B" format gives the braced GUID text, which is upper-cased for the ID value.
        IdRecord id = new IdRecord(StringHelper.toUpper(challengeProvider.toString("B")));
        records.addItem(id);

        ProjectNameRecord projectNameRecord = new ProjectNameRecord(projectName);
        records.addItem(projectNameRecord);

        HelpContextRecord helpContext = new HelpContextRecord("0");
        records.addItem(helpContext);

        // Each cipher is given a length and plain bytes: CMG gets 4 and four zero bytes, DPB gets
        // 1 and one zero byte, GC gets 1 and one 0xFF byte. Its toString hex text becomes the
        // record value.
        VbaPasswordCipher cmgCipher = new VbaPasswordCipher(challengeProvider.copy(), 4, new byte[]{0, 0, 0, 0});
        CmgRecord cmg = new CmgRecord(cmgCipher.toString());
        records.addItem(cmg);

        VbaPasswordCipher dpbCipher = new VbaPasswordCipher(challengeProvider.copy(), 1, new byte[]{0});
        DpbRecord dpb = new DpbRecord(dpbCipher.toString());
        records.addItem(dpb);

        VbaPasswordCipher gcCipher = new VbaPasswordCipher(challengeProvider.copy(), 1, new byte[]{(byte) 0xFF});
        GcRecord gc = new GcRecord(gcCipher.toString());
        records.addItem(gc);
    }

    /**
     * Placing the entry through insertIndex keeps Module entries together right after the existing
     * ones.
     */
    final void insertName(String name) {
        ModuleKeyRecord moduleKey = new ModuleKeyRecord((name));

        records.insertItem(insertIndex(), moduleKey);
    }

    /**
     * Only a record named Module whose value equals moduleName matches. ArgumentException is
     * thrown when none does.
     */
    final void removeModule(final String moduleName) {
        ProjectRecord moduleProperty = records.find(new Predicate() {
            public boolean matches(ProjectRecord p) {
                return "Module".equals(p.getName()) && StringHelper.areEqual(p.getValue(),
                        moduleName);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((ProjectRecord) o);
            }
        });

        if (moduleProperty == null) {
            throw new ArgumentException(
                    StringHelper.format("Property for module with name {0} is not exists", new Object[]{moduleName}));
        }

        records.removeItem(moduleProperty);
    }

    /**
     * Looks up a record by its key name, such as ID or GC, using StringHelper.areEqual.
     */
    final ProjectRecord findRecord(final String section) {
        return records.find(new Predicate() {
            public boolean matches(ProjectRecord p) {
                return StringHelper.areEqual(p.getName(), section);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((ProjectRecord) o);
            }
        });
    }

    private boolean isTerminator(String section) {

        // Uses case-sensitive equals, so a key spelled differently from GC does not end read.
        return "GC".equals(section);
    }

    /**
     * Example: for ID, Name, Module A, Module B, the last Module is at index 3, so the result is
     * 4. With no Module and ID at index 0, it is 1. Throws InvalidOperationException when there is
     * neither a Module nor an ID record.
     */
    private int insertIndex() {

        ProjectRecord lastModule = records.findLast(new Predicate() {
            public boolean matches(ProjectRecord p) {
                return "Module".equals(p.getName());
            }

            @Override
            public boolean invoke(Object o) {
                return matches((ProjectRecord) o);
            }
        });

        if (lastModule != null) {
            records.indexOf(lastModule);
            return records.indexOf(lastModule) + 1;
        }

        ProjectRecord lastId = records.findLast(new Predicate() {
            public boolean matches(ProjectRecord p) {

                return "ID".equals(p.getName());
            }

            @Override
            public boolean invoke(Object o) {
                return matches((ProjectRecord) o);
            }
        });

        if (lastId == null) {
            throw new InvalidOperationException();
        }

        return records.indexOf(lastId) + 1;
    }

}
