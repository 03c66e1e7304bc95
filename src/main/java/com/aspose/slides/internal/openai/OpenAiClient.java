/*
 * Sends a ChatRequest over a caller-supplied HttpURLConnection and returns the parsed
 * ChatResponse, or throws OpenAiException. send writes the JSON body, reads whichever stream
 * matches the status code, and hands the status and body text to handleResponse, which either
 * parses a reply or builds an error message.
 */
package com.aspose.slides.internal.openai;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public class OpenAiClient {
    private final String apiKey;
    private final String organization;

    public OpenAiClient(String key, String org) {
        apiKey = key;
        organization = org;
    }

    public ChatResponse send(ChatRequest req, HttpURLConnection conn) {
        try {
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Authorization", "Bearer " + apiKey);

            // The organization header is added only for a non-null, non-empty value.
            if (organization != null && !organization.isEmpty()) {
                conn.setRequestProperty("OpenAI-Organization", organization);
            }

            conn.setDoOutput(true);
            conn.connect();

            String payload = req.toJson().toString();
            OutputStream os = conn.getOutputStream();
            os.write(payload.getBytes("UTF-8"));
            os.flush();
            os.close();

            int code = conn.getResponseCode();
            StringBuilder content = new StringBuilder();

            // The body comes from the input stream for 2xx codes and from the error stream
            // otherwise, so error bodies can still be read for their message.
            InputStream stream = (code >= 200 && code < 300)
                    ? conn.getInputStream()
                    : conn.getErrorStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    // Lines are trimmed and joined with no separator, so the text passed on
                    // contains no line breaks.
                    content.append(line.trim());
                }
            } finally {
                br.close();
            }

            return handleResponse(code, content.toString());

        } catch (OpenAiException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new OpenAiException("Unable to deserialize AI response: " + ex.getMessage());
        } finally {
            conn.disconnect();
        }
    }

    private ChatResponse handleResponse(int code, String content) {
        if (code >= 200 && code < 300) {
            if (content == null || content.trim().isEmpty()) {
                throw new OpenAiException(code, "Unable to deserialize AI response.");
            }
            try {
                ChatResponse result = ChatResponse.parse(content);
                if (result == null) {
                    throw new OpenAiException(code, "Unable to deserialize AI response.");
                }
                return result;
            } catch (Exception ex) {
                throw new OpenAiException(code, "Unable to deserialize AI response: " + ex.getMessage());
            }
        } else {
            // For a non-2xx status, the message in a parsed error body is preferred. For example,
            // a 401 with {"error":{"message":"bad key"}} throws OpenAiException(401, "bad key").
            // If parsing fails or yields no message, the raw body text is used instead.
            String message = null;
            try {
                ChatError err = ChatError.parse(content);
                if (err != null && err.getError() != null) {
                    message = err.getError().getMessage();
                }
            } catch (Exception ignored) {
            }
            if (message != null) {
                throw new OpenAiException(code, message);
            }
            throw new OpenAiException(code, content);
        }
    }
}
