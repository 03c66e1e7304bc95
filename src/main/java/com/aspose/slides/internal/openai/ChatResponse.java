/*
 * Turns the JSON text of a successful chat reply into a ChatResponse, keeping the id, object,
 * creation time and model along with the choices and usage parts. OpenAiClient.handleResponse
 * calls parse, and callers then read getChoices.
 */
package com.aspose.slides.internal.openai;

import com.aspose.slides.internal.json.JsonObject;
import com.aspose.slides.internal.json.JsonParseException;
import com.aspose.slides.internal.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ChatResponse {
    private String id;
    private String object;
    private long created;
    private String model;
    private List<ChatChoice> choices = new ArrayList<>();
    private ChatUsage usage;

    public static ChatResponse parse(String input) throws JsonParseException {
        JsonParser parser = JsonParser.getInstance();
        // The cast assumes the root is a JSON object; an array or scalar root throws
        // ClassCastException, which handleResponse reports as a deserialization failure.
        JsonObject json = (JsonObject) parser.parse(input);
        return fromJson(json);
    }

    public static ChatResponse fromJson(JsonObject json) {
        ChatResponse response = new ChatResponse();
        response.id = json.getString("id");
        response.object = json.getString("object");
        response.created = json.getLong("created");
        response.model = json.getString("model");

        // A missing "choices" key leaves the list empty rather than null, and array entries that
        // are not objects are skipped.
        if (json.has("choices")) {
            for (Object item : json.getArray("choices")) {
                if (item instanceof JsonObject) {
                    response.choices.add(ChatChoice.fromJson((JsonObject) item));
                }
            }
        }

        // When "usage" is absent, usage stays null.
        if (json.has("usage")) {
            response.usage = ChatUsage.fromJson(json.getObject("usage"));
        }

        return response;
    }

    public List<ChatChoice> getChoices() {
        return choices;
    }
}
