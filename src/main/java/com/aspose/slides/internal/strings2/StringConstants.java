package com.aspose.slides.internal.strings2;

import com.aspose.slides.ms.System.StringHelper;

public class StringConstants
{
    public static final String defaultText;
    
    static
    {
        // Built from an empty array of parts
        defaultText = StringHelper.concat(new String[0]);
    }
}
