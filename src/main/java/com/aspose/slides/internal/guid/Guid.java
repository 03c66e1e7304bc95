/*
 * Parses a GUID string into an optional prefix and a GuidValue, and renders it back as text. The
 * constructor splits the input, parses the last token as the value, and sets the prefix only when
 * exactly two tokens are present. asString picks its output form by whether a prefix is set.
 */
package com.aspose.slides.internal.guid;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.values.TextValue;
import com.aspose.slides.ms.System.GuidValue;
import com.aspose.slides.ms.System.StringHelper;

/**
 Represents a Globally Unique Identifier (GUID).
 
*/
public final class Guid extends TextValue
{
    private String prefix;
    
    public final String getPrefix()
    {
        return prefix;
    }
    public final void setPrefix(String value)
    {
        prefix = value;
    }
    
    private GuidValue guidValue = new GuidValue();
    
    public final GuidValue getGuidValue()
    {
        return guidValue.copy();
    }
    public final void setGuidValue(GuidValue value)
    {
        guidValue = value.copy();
    }
    
	/**
	 Initializes a new instance of the Guid.
	 
	 @param value A string containing a GUID.
	*/
	public Guid(String value)
	{
	    super();
	    
	    if (StringHelper.isNullOrEmpty(value))
	    {
	        throw new ArgumentNullException("value");
	    }
	    
	    String[] tokens = StringHelper.split(value, new char[] { });
	    // More than two tokens cannot be read as a prefix plus a value, so they are rejected.
	    if (tokens.length > 2)
	    {
	        throw new ArgumentException("Invalid guid form", "value");
	    }
	    String tmp = (tokens.length == 2 ? tokens[1] : tokens[0]);
	    
	    // Any runtime failure while building the GuidValue is rethrown as an ArgumentException on
	    // value, so callers see one exception type for a bad GUID.
	    try
	    {
	        setGuidValue(new GuidValue(tmp).copy());
	    }
	    catch (RuntimeException e) 
	    {
	        throw new ArgumentException("Invalid guid value", "value");
	    }

	    setPrefix(tokens.length == 2 ? tokens[0] : null);
	}
	
	@Override
	public String asString()
	{
	    return (getPrefix() == null ? getGuidValue().toString() : StringHelper.format("", new Object[] { }));
	}
	
		
}
