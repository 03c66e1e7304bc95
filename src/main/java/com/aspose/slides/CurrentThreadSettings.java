package com.aspose.slides;

import java.util.Locale;

public class CurrentThreadSettings {
    /**
     * Get the Locale for the current Thread.
     * 
     * @return The Locale of the current Thread.
     */
    public static final Locale getLocale() {
        return com.aspose.slides.internal.globalization.CultureInfo.toLocale(com.aspose.slides.internal.globalization.CultureInfo.getCurrentCulture());
    }
    
    /**
     * Set the Locale for the current Thread.
     * 
     * @param locale The Locale.
     */
    public static final void setLocale(final Locale locale) {
        // Null is rejected with NullPointerException before the thread culture is touched.
        if (locale == null)
            throw new NullPointerException("Locale can't be null");
        com.aspose.slides.ms.System.ThreadCulture.setCurrentLocale(locale);
    }
    
    /**
     * Set the Locale for the current Thread.
     * 
     * @param localeName Locale name.
     */
    public static final void setLocale(final String localeName) {
        // Null or empty names throw; other strings go to new Locale without validation, so unknown
        // names are still accepted.
        if (localeName == null || (localeName != null && "".equals(localeName)))
            throw new NullPointerException("LocaleName can't be null or empty");
        com.aspose.slides.ms.System.ThreadCulture.setCurrentLocale(new Locale(localeName));
    }
}
