/*
 * Holds one chat message as a role and a content string and converts it to and from a JSON object
 * with "role" and "content" keys; ChatRequest serializes these, and callers read the content back
 * from parsed replies.
 */
package com.aspose.slides.internal.openai;

import com.aspose.slides.internal.json.JsonObject;

public class ChatMessage {
    private String role;
    private String content;

    public static ChatMessage fromJson(JsonObject json) {
        ChatMessage msg = new ChatMessage();
        msg.role = json.getString("role");
        msg.content = json.getString("content");
        return msg;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.put("role", role);
        json.put("content", content);
        return json;
    }

    public void setRole(String value) {
        role = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        content = value;
    }
}
