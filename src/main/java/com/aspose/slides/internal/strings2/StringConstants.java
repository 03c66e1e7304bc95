package com.aspose.slides.internal.strings2;

import com.aspose.slides.ms.System.g4;

public class StringConstants
{
    public static final String defaultText;
    
    static
    {
        // Built from an empty array of parts
        defaultText = g4.a3(new String[0]);
    }
}
