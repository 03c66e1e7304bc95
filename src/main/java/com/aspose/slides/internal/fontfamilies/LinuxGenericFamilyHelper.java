/*
 * Finds the concrete font behind a generic family name (serif, sans-serif or monospace) on Linux
 * and caches the resolved family by its generic name. The lookup runs the fc-match command first.
 * If that yields no name, it scans fontconfig alias files under /etc/fonts/conf.d with
 * FontFamilyAliasParser. The name found is passed to FontFamilyResolver.
 */
package com.aspose.slides.internal.fontfamilies;

import com.aspose.slides.internal.drawing.FontFamily;
import com.aspose.slides.internal.fonts.FontFamilyResolver;
import com.aspose.slides.internal.io.Directory;
import com.aspose.slides.internal.io.StreamReader;
import com.aspose.slides.internal.logging.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class LinuxGenericFamilyHelper 
{
	/**
	 * The key is the generic family name, such as "serif". The static map is shared by all
	 * callers.
	 */
	private static HashMap<String, FontFamily> cache = new HashMap<String, FontFamily>(3);
	
    public static FontFamily getGenericFont(int familyClass)
    {
        // Class 0 maps to serif, class 1 to sans-serif, and any other class to monospace.
        String family = "monospace";

        switch (familyClass)
        {
            case 0:
            	family = "serif";
            	break;
            case 1:
            	family = "sans-serif";
            	break;
        }

        return resolveFont(family);
    }

    private static FontFamily resolveFont(String family)
    {
        // The resolved value is stored even when both lookups found no name. Each generic family
        // is therefore searched at most once per run.
        if (!cache.containsKey(family))
        {
            String name = queryFcMatch(family);
            if (name == null) 
            	name = searchConfigFiles(family);

            cache.put(family, FontFamilyResolver.resolve(name));
        }

        return cache.get(family);
    }

    private static String queryFcMatch(String fontFamily)
    {
        String fontName = null;
        try
        {
            Process proc = Runtime.getRuntime().exec("fc-match " + fontFamily);
            // The command must finish before its exit code is read, and its output is only parsed
            // when the exit code is 0.
            proc.waitFor();
            if (proc.exitValue() == 0)
            {
                BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                String line = null;
                StringBuilder sb = new StringBuilder();
                int startIndex = -1;
                int endIndex = -1;

                while ((line = input.readLine()) != null)
                    sb.append(line);

                if (sb.length() > 0)
                {
                    String result = sb.toString();
                    // A colon at position 0 is treated the same as no colon at all, and the result
                    // stays null.
                    if (result.indexOf(":") > 0)
                    {
                        // the family name is the first quoted value after the colon
                        String temp = result.substring(result.indexOf(":") + 1);

                        // Given output such as a.ttf: "Example Sans" "Regular", temp starts with a
                        // space and a quote at index 1. The closing quote sits at index 14, so the
                        // result is substring(2, 14), which is "Example Sans".
                        for (int i = 0; i < temp.length(); i++)
                        {
                            if (temp.charAt(i) == '"')
                            {
                                if (startIndex >= 0)
                                {
                                    endIndex = i;
                                    break;
                                }
                                startIndex = i;
                            }
                        }

                        // With fewer than two quotes, the indexes stay at -1 or startIndex alone
                        // is set, so this substring call throws. The generic catch below logs the
                        // exception, and null is returned.
                        fontName = temp.substring(startIndex + 1, endIndex);
                    }
                }
            }
        }
        catch (IOException ioExc)
        {
        	Log.warn("Unexpected IOException in LinuxGenericFamilyHelper.getDefaultFontFamily." + ioExc.getMessage());
        }
        catch (InterruptedException intExc)
        {
        	Log.warn("Unexpected InterruptedException in LinuxGenericFamilyHelper.getDefaultFontFamily." + intExc.getMessage());
        }
        catch (SecurityException secExc)
        {
        	Log.warn("Unexpected SecurityException in LinuxGenericFamilyHelper.getDefaultFontFamily." + secExc.getMessage());
        }
        catch (Exception exc)
        {
        	Log.warn("Unexpected Exception in LinuxGenericFamilyHelper.getDefaultFontFamily." + exc.getMessage());
        }

        return fontName;
    }

    private static String searchConfigFiles(String fontFamily)
    {
        String fontName = null;
        try
        {
            // Only files whose names start with 6, one more character and a hyphen, and end in
            // .conf are read. The search stops at the first file that yields a preferred family.
            for (String path : Directory.getFiles("/etc/fonts/conf.d/", "6?-*.conf"))
            {
            	StreamReader sr = new StreamReader(path);
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = sr.readLine()) != null)
                {
                    // Document type lines are dropped, so the XML parser never receives a DOCTYPE
                    // declaration.
                    if (line.contains("<!DOCTYPE")) 
                    	continue;

                    sb.append(line);
                }

                String content = sb.toString();
                sr.close();

                // A new parser is built for each file, because a parser keeps its found flag and
                // recorded family between parses.
                FontFamilyAliasParser parser = new FontFamilyAliasParser(fontFamily);
                parser.parse(content);

                fontName = parser.getFamily();
                if (fontName != null) 
                	break;
            }
        }
        catch (Exception exc) 
        {
            // unreadable configuration files leave the result as found so far
        }

        return fontName;
    }
}
