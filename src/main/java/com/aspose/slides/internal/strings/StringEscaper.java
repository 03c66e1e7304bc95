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
		int clen = value.length();
		
		for (int i = 0; i < value.length(); i++)
		{
			if (value.charAt(i) == '\\')
			{
				clen += 100;
			}
		}
		
		StringBuffer sb = new StringBuffer(clen);
		boolean state = false;
		
		for (int i = 0; i < value.length(); i++)
		{
			int c = value.codePointAt(i);
			if (value.codePointAt(i) > 0xffff)
			{
				i++;
			}
			if (!state)
			{
				if (c == '\\')
				{
					state = true;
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
					state = false;
					sb.append("");
				}
				else
					switch (c)
					{
						case 'w':
							state = false;
							sb.append("");
							break;
						default:
							state = false;
							sb.append('\\');
							sb.append(Character.toChars(c));
							break;
					}
			}
		}
		if (state)
		{
			sb.append('\\');
		}
		
		return sb.toString();
	}
}
