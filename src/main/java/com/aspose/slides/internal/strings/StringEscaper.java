package com.aspose.slides.internal.strings;

public class StringEscaper
{
	/**
	 Converts each escape sequence from the string to its replacement.  
	 
	 @param value The string to be converted  
	 @return String without escape sequences  
	  
	 */
	public static final String unescape(String value)
	{
		int capacity = value.length();
		
		for (int i = 0; i < value.length(); i++)
		{
			if (value.charAt(i) == '\\')
			{
				capacity += 100;
			}
		}
		
		StringBuffer sb = new StringBuffer(capacity);
		boolean escaping = false;
		
		for (int i = 0; i < value.length(); i++)
		{
			int c = value.codePointAt(i);
			if (value.codePointAt(i) > 0xffff)
			{
				i++;
			}
			if (!escaping)
			{
				if (c == '\\')
				{
					escaping = true;
				}
				else
				{
					sb.append(Character.toChars(c));
				}
			}
			else
			{
				if (c == '\\')
				{
					escaping = false;
					sb.append("");
				}
				else
					switch (c)
					{
						case 'w':
							escaping = false;
							sb.append("");
							break;
						default:
							escaping = false;
							sb.append('\\');
							sb.append(Character.toChars(c));
							break;
					}
			}
		}
		if (escaping)
		{
			sb.append('\\');
		}
		
		return sb.toString();
	}
}
