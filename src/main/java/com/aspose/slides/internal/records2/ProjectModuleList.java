/*
 * Keeps an ordered list of StringListRecord entries, all built with one code page, for a storage
 * stream. The stream constructor parses records until only two bytes remain, then requires those
 * bytes to be a 16-bit zero terminator. write serializes the current list, appends the same
 * terminator and replaces the stream's data. addModule and removeModule edit the list in memory,
 * so their changes reach storage only when write is called.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.storage.StorageStream;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Predicate;
import com.aspose.slides.ms.System.StringUtil;

import java.util.Iterator;

class ProjectModuleList {
    private final int codePage;
    private final List<StringListRecord> modules = new List<StringListRecord>();

    /**
     * Starts with an empty list, for one built in code and written later.
     */
    ProjectModuleList(int codePage) {
        this.codePage = codePage;
    }

    ProjectModuleList(StorageStream modulesStream, int codePage) {
        if (modulesStream == null) {
            throw new ArgumentNullException();
        }

        this.codePage = codePage;
        byte[] buffer = modulesStream.getData();
        MemoryStream stream = new MemoryStream(buffer);
        try {
            BinaryReader reader = new BinaryReader(stream);
            try {
                // Records are read while more than two bytes remain; a buffer of exactly 2 bytes
                // yields no records and goes straight to the terminator check.
                while (stream.getPosition() < buffer.length - 2) {
                    StringListRecord moduleRecord = new StringListRecord(codePage);
                    moduleRecord.read(reader);
                    modules.addItem(moduleRecord);
                }

                // A nonzero value here means the records did not end where expected, reported as
                // FormatException2.
                if ((reader.readUInt16() &  0xffff) != 0) {
                    throw new FormatException2();
                }
            } finally {
                // The reader is disposed before the stream it wraps.
                if (reader != null) {
                    reader.dispose();
                }
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

	final void write(StorageStream source) {
        MemoryStream stream = new MemoryStream();
        try {
            BinaryWriter writer = new BinaryWriter(stream);
            try {
                Iterator iterator = modules.iterator();
                try {
                    while (iterator.hasNext()) {
                        ((StringListRecord) iterator.next()).write(writer);
                    }
                } finally {
                    if (TypeHelper.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }

                // Terminator after the last record, matching the check in the stream constructor.
                writer.writeUInt16(0);
                // The bytes are copied out before the writer and stream are disposed.
                source.setData(stream.toArray());
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    final void addModule(String name) {
        // There is no duplicate check, so adding a name that already exists gives two entries with
        // that name.
        StringListRecord moduleRecord = new StringListRecord(codePage, name);
        modules.addItem(moduleRecord);
    }

    final void removeModule(final String moduleName) {
        // Names are compared with StringUtil.equals; the anonymous Predicate routes invoke to
        // matches.
        StringListRecord module = modules.find(new Predicate() {
            public boolean matches(StringListRecord item) {
                return StringUtil.equals(item.getName(), moduleName);
            }

			@Override
			public boolean invoke(Object arg) {
				return matches((StringListRecord) arg);
			}
        });
        // A missing name throws ArgumentException and leaves the list unchanged.
        if (module == null) {
            throw new ArgumentException(StringUtil.format("NAMEMAP entry for module with name {0} is not exists", new Object[] {moduleName}));
        }

        // Only the record returned by find is removed; any other record with the same name stays.
        modules.removeItem(module);
    }
}
