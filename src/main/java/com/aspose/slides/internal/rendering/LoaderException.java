package com.aspose.slides.internal.rendering;

import com.aspose.slides.ms.System.StringExtensions;

/**
 Represents an exception which can occur during loading a resource.
*/
public class LoaderException extends com.aspose.slides.exceptions.Exception
{
    private String sourceUri;
    private int errorCode;
    private int lineNumber;
    private String localizedText;

    /**
     Creates a new loader exception.
    
     @param message The text.
    */
    public LoaderException(String message)
    {
        super(message);
    }

    /**
     Creates a new loader exception.
    
     @param message The text.
     @param details The containing details.
    */
    public LoaderException(String message, com.aspose.slides.internal.loading.LoadErrorDetails details)
    {
        super(message);
        this.applyDetails(details);
    }

    public final void applyDetails(com.aspose.slides.internal.loading.LoadErrorDetails details)
    {
        if (details != null)
        {
            this.sourceUri = details.getSourceUri();
            this.errorCode = details.getErrorCode();
            this.lineNumber = details.getLineNumber();
        }
    }

    /**
     Gets a value indicating whether an error code is available.
    
     @return True if a error code is available; otherwise false.
    */
    public final boolean hasErrorCode()
    {
        return errorCode > 0;
    }

    @Override
    public String getMessage()
    {
        if (hasErrorCode())
        {
            return StringExtensions.concat(new String[]{});
        }
        else
        {
            return super.getMessage();
        }
    }
    
    @Override
    public final String getLocalizedMessage()
    {
        if (localizedText != null)
        {
            return localizedText;
        }
        else
        {
            return super.getMessage();
        }
    }
}
