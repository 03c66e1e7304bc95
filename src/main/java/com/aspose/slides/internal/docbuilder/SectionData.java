/*
 * Holds one section's title, paragraphs, column headers, table rows and numeric type, and builds
 * them from a JSON object. fromJson maps the "type" string to a position in SectionType's names,
 * keeps only string entries for paragraphs and headers, and converts each object in "rows" through
 * TableRow.fromJson, skipping anything else.
 */
package com.aspose.slides.internal.docbuilder;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.json.JsonObject;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.TypeResolver;

public class SectionData {
    private String title;
    private List<String> paragraphs;
    private List<String> columnHeaders;
    private List<TableRow> rows;
    /**
     * The position of the matched SectionType name, stored as a long; 0 when nothing matched.
     */
    private long type;

    /**
     * Every list starts empty, so absent JSON keys leave empty lists rather than nulls.
     */
    public SectionData() {
        setTitle(StringHelper.EMPTY);
        setParagraphs(new List<String>());
        setColumnHeaders(new List<String>());
        setRows(new List<TableRow>());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public List<String> getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(List<String> value) {
        paragraphs = value;
    }

    public List<String> getColumnHeaders() {
        return columnHeaders;
    }

    public void setColumnHeaders(List<String> value) {
        columnHeaders = value;
    }

    public List<TableRow> getRows() {
        return rows;
    }

    public void setRows(List<TableRow> value) {
        rows = value;
    }

    public long getType() {
        return type;
    }

    public void setType(long value) {
        type = value;
    }

    public static SectionData fromJson(JsonObject jsonObject) {
        SectionData sectionData = new SectionData();
        sectionData.title = jsonObject.getString("title", "");

        String type = jsonObject.getString("type", "");
        String[] names = SectionType.getNames(TypeResolver.forName(SectionType.class.getTypeName()));
        int typeIndex = 0;
        for (int i = 0; i < names.length; i++) {
            // Only the names are lowercased, so a JSON value with any capital letter never
            // matches; for example if the third name were "Text", "text" yields 2 but "Text" falls
            // back to 0.
            if (names[i].toLowerCase().equals(type)) {
                typeIndex = i;
                break;
            }
        }
        // A missing or unknown type keeps the default index 0.
        sectionData.type = typeIndex;

        if (jsonObject.hasKey("paragraphs")) {
            for (Object obj : jsonObject.get("paragraphs")) {
                if (obj instanceof String) {
                    sectionData.paragraphs.add((String) obj);
                }
            }
        }

        if (jsonObject.hasKey("columnHeaders")) {
            for (Object obj : jsonObject.get("columnHeaders")) {
                if (obj instanceof String) {
                    sectionData.columnHeaders.add((String) obj);
                }
            }
        }

        if (jsonObject.hasKey("rows")) {
            for (Object obj : jsonObject.get("rows")) {
                if (obj instanceof JsonObject) {
                    JsonObject rowObject = (JsonObject) obj;
                    sectionData.rows.add(TableRow.fromJson(rowObject));
                }
            }
        }

        return sectionData;
    }
}
