/*
 * Holds a document's title, subtitle and sections, and builds them from a parsed JSON object.
 * fromJson reads "title" and "subtitle" with empty-string defaults and turns each object inside
 * "sections" into a SectionData, so a missing key leaves the constructor's empty value in place.
 */
package com.aspose.slides.internal.docbuilder;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.json.JsonObject;
import com.aspose.slides.ms.System.StringHelper;

public class DocumentData {
    private String title;
    private String subtitle;
    private List<SectionData> sections;

    /**
     * Starts with empty strings and an empty list, so fromJson can append sections without a null
     * check.
     */
    public DocumentData() {
        setTitle(StringHelper.EMPTY);
        setSubtitle(StringHelper.EMPTY);
        setSections(new List<SectionData>());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String value) {
        subtitle = value;
    }

    public List<SectionData> getSections() {
        return sections;
    }

    public void setSections(List<SectionData> value) {
        sections = value;
    }

    public static DocumentData fromJson(JsonObject jsonObject) {
        DocumentData documentData = new DocumentData();
        documentData.title = jsonObject.getString("title", "");
        documentData.subtitle = jsonObject.getString("subtitle", "");

        if (jsonObject.hasKey("sections")) {
            for (Object sectionObj : jsonObject.get("sections")) {
                // Entries that are not JSON objects, such as strings or numbers, are skipped
                // without error.
                if (sectionObj instanceof JsonObject) {
                    JsonObject sectionJson = (JsonObject) sectionObj;
                    documentData.sections.add(SectionData.fromJson(sectionJson));
                }
            }
        }

        return documentData;
    }
}
