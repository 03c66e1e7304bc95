/*
 * Holds text-form project properties: a ProjectInfoRecords set followed by free text kept in
 * projectName. read parses the records and then takes the rest of the stream verbatim. write emits
 * the records and then that text, so the trailing content round-trips unchanged. The remaining
 * members query or edit the record set.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.internal.io.TextStreamReader;
import com.aspose.slides.internal.io.TextStreamWriter;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.ms.System.Guid;
import com.aspose.slides.ms.System.StringUtil;

class VbaProjectProperties {
    private final ProjectInfoRecords properties = new ProjectInfoRecords();

    private String projectName;

    final void read(TextStreamReader reader) {
        properties.read(reader);
        projectName = reader.readToEnd();
    }

	final void write(TextStreamWriter writer) {
        properties.write(writer);
        writer.write(projectName);
    }

	final void setProjectName(String value) {
        // Passes the given name to addDefaults, then runs writeHostExtenderInfo.
        properties.addDefaults(value);
        writeHostExtenderInfo();
    }

    /**
     * True only when both a DPB record and an ID record exist and the ID value equals Guid.EMPTY
     * formatted with B; if either record is missing, the result is false.
     */
    public final boolean isProtected() {
        DpbRecord dpbRecord = TypeHelper.as(properties.findRecord("DPB"), DpbRecord.class);
        if (dpbRecord == null) {
            return false;
        }

        IdRecord idRecord = TypeHelper.as(properties.findRecord("ID"), IdRecord.class);
        if (idRecord == null) {
            return false;
        }

        return StringUtil.equals(idRecord.getValue(), Guid.EMPTY.toString("B"));
    }

    public final void addEntry(String moduleName) {
        properties.insertName(moduleName);
    }

    public final void removeEntry(String moduleName) {
        properties.removeModule(moduleName);
    }

    private void writeHostExtenderInfo() {
        CharBuffer buffer = new CharBuffer(projectName);
        buffer.append("[Host Extender Info]");
    }
}
