package com.aspose.slides.internal.util2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CodePageEncodings {
    /**
     * Read once at class load. Later code page changes on the machine are not picked up, so use
     * the override to change the result.
     */
    private static final com.aspose.slides.internal.text.Encoding defaultEncoding = readSystemEncoding();
    private static com.aspose.slides.internal.text.Encoding overrideEncoding = null;

    public static com.aspose.slides.internal.text.Encoding fromName(String name) {
        return com.aspose.slides.internal.text.Encoding.forName(name);
    }

    public static com.aspose.slides.internal.text.Encoding fromCodePage(int codePage) {
        return com.aspose.slides.internal.text.Encoding.forCodePage(codePage);
    }

    /**
     * Passing null clears the override, and getEncoding returns to the system default.
     */
    public static void setOverrideEncoding(com.aspose.slides.internal.text.Encoding enc) {
        CodePageEncodings.overrideEncoding = enc;
    }

    public static com.aspose.slides.internal.text.Encoding getEncoding() {
        if (overrideEncoding != null)
            return overrideEncoding;

        return defaultEncoding;
    }

    // Uses the ANSI code page from the registry, or 1252 when it cannot be read.
    private static com.aspose.slides.internal.text.Encoding readSystemEncoding() {
        String regKey = "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Nls\\CodePage";
        // The reg command exists only on Windows. Elsewhere exec fails, queryRegistry returns
        // null, and code page 1252 is used.
        String cpValue = queryRegistry(regKey, "ACP");

        if (cpValue == null)
            return fromCodePage(1252);

        try {
            // Non-numeric registry data throws NumberFormatException, which falls back to 1252
            // below.
            int codePage = Integer.parseInt(cpValue);
            return fromCodePage(codePage);
        } catch (java.lang.Exception ex) {
            return fromCodePage(1252);
        }
    }

    // Runs "reg query" and returns the data column of the matching line, or null.
    private static String queryRegistry(String key, String value) {
		String[] command = { "reg", "query", key, "/v", value };

        Process process = null;
        BufferedReader br = null;

        try {
            process = Runtime.getRuntime().exec(command);
            br = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            while ((line = br.readLine()) != null) {
                // Matching is by substring, so any output line containing the value name is a
                // candidate, including lines that only mention it.
                if (!line.contains(value))
                    continue;

                // Splits into at most four fields (an empty one before the leading spaces, then
                // name, type, data), so data that contains spaces stays whole in the last field.
                String[] tokens = line.split("\\s+", 4);
                if (tokens.length == 4)
                    return tokens[3];
            }

            // Returns null whatever the exit code. The wait only makes sure the process has
            // finished before the finally block.
            return process.waitFor() != 0 ? null : null;

        } catch (java.io.IOException ex) {
            return null;
        } catch (java.lang.InterruptedException ex) {
            return null;
        } finally {
            if (br != null)
                try {
                    br.close();
                } catch (java.io.IOException ignored) {
                }

            // Destroys the process even on the early return path, so a reg process that is still
            // running never outlives the call.
            if (process != null)
                process.destroy();
        }
    }
}
