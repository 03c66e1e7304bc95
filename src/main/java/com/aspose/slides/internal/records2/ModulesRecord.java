/*
 * Holds a record of type 0x0F that groups a project's modules: a 32-bit value, 16-bit flags, a
 * ModuleHeader, then one RecordGroup per module, each built with the shared code page. Reading
 * keeps parsing groups while the next peeked value, masked to 16 bits, equals 0x19, and stops at
 * the first other value. Writing emits the header and every group in list order. getModules
 * exposes the live list, so callers' changes show up in the next write. removeModule deletes a
 * group by its primary record's name.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Predicate;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

public class ModulesRecord extends Record {
    private final int codePage;
    private long offset;
    private int flags;
    private ModuleHeader header = new ModuleHeader();

    private final List<RecordGroup> modules = new List<RecordGroup>();

    ModulesRecord(int codePage) {
        this.codePage = codePage;
    }

    @Override
    public int getType() {
        return 0x0F;
    }

    @Override
    protected void readContent(BinaryReader reader) {
        offset = reader.readUInt32();
        flags = reader.readUInt16();

        header.read(reader);

        while ((RecordReaderUtil.peekInt(reader) & 0xFFFF) == 0x19) {
            RecordGroup module = new RecordGroup(codePage);
            module.read(reader);
            modules.addItem(module);
        }
    }

    @Override
    protected void write(BinaryWriter writer) {
        // The stored offset and flags are not written back: the constant 2 and the module count
        // are emitted in their place.
        writer.write(2L);
        // The count is masked to 16 bits. For example, 65536 modules would be written as 0.
        writer.write(modules.size() & 0xFFFF);
        header.write(writer);

        Iterator iterator = modules.iterator();
        try {
            while (iterator.hasNext()) {
                RecordGroup module = (RecordGroup) iterator.next();
                module.write(writer);
            }
        }
        finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final List<RecordGroup> getModules() {
        return modules;
    }

    /**
     * Throws ArgumentException when no group's primary name matches. Otherwise it removes the
     * group that findModule returned.
     */
    final void removeModule(final String moduleName) {
        RecordGroup module = findModule(moduleName);

        if (module == null) {

            throw new ArgumentException(StringHelper.format("Module with name {0} is not exists", new Object[]{moduleName}));
        }

        modules.removeItem(module);
    }

    private RecordGroup findModule(final String moduleName) {
        return modules.find(new Predicate() {
            public boolean matches(RecordGroup i) {

                return StringHelper.areEqual(i.getPrimary().getName(), moduleName);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((RecordGroup) o);
            }
        });
    }
}
