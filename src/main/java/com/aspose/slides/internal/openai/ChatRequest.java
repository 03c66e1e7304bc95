/*
 * Builds the request body for a chat call from a model name and an ordered list of ChatMessage
 * objects; OpenAiClient.send calls toJson and writes the result as the POST payload.
 */
package com.aspose.slides.internal.openai;

import com.aspose.slides.internal.json.JsonArray;
import com.aspose.slides.internal.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ChatRequest {
    private String model;
    private List<ChatMessage> messages = new ArrayList<>();

    public void setModel(String value) {
        model = value;
    }

    /**
     * Returns the live list rather than a copy, so callers can append messages directly before
     * toJson runs.
     */
    public List<ChatMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<ChatMessage> value) {
        messages = value;
    }

    /**
     * Emits "model" and a "messages" array whose entries follow list order; the list must not be
     * null at this point, because the loop iterates it directly.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.put("model", model);
        JsonArray messagesArray = new JsonArray();
        for (ChatMessage item : messages) {
            messagesArray.add(item.toJson());
        }
        json.put("messages", messagesArray);
        return json;
    }
}
