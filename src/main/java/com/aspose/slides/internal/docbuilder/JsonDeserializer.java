/*
 * Turns model text into a SectionData or DocumentData: it first pulls out a fenced ```json block
 * if one exists, parses it, and falls back to a default-constructed instance when parsing fails.
 */
package com.aspose.slides.internal.docbuilder;

import com.aspose.slides.internal.json.JsonObject;
import com.aspose.slides.internal.json.JsonParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class JsonDeserializer {
    /**
     * The lazy quantifier stops at the first closing fence, and (\s|\S) lets the body span line
     * breaks.
     */
    private static final Pattern pattern = Pattern.compile("```json(?<json>(\\s|\\S)*?)```");

    // Generic deserialization method

    public static <T> T deserialize(Class<T> type, String json) {
        Matcher matcher = pattern.matcher(json);
        // Without a fence the whole input is parsed unchanged.
        if (matcher.find()) {
            String group = matcher.group("json");
            if (group != null) json = group.trim();
        }

        try {
            if (type == SectionData.class) {
                JsonObject jsonObject = (JsonObject) JsonParser.getInstance().parse(json);
                return (T) SectionData.fromJson(jsonObject);
            }
            // Every requested type other than SectionData is parsed as a DocumentData.
            JsonObject jsonObject = (JsonObject) JsonParser.getInstance().parse(json);
            return (T) DocumentData.fromJson(jsonObject);
        } catch (com.aspose.slides.internal.json.JsonException e) {
            try {
                // If construction fails with InstantiationException or IllegalAccessException,
                // that error is wrapped in a RuntimeException.
                return type.newInstance();
            } catch (InstantiationException ex) {
                throw new RuntimeException("Failed to create instance of " + type.getSimpleName(), ex);
            } catch (IllegalAccessException ex) {
                throw new RuntimeException("Failed to create instance of " + type.getSimpleName(), ex);
            }
        }
    }
}
