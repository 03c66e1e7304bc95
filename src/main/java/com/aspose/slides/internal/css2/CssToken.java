package com.aspose.slides.internal.css2;

import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.lexer.BaseToken;
import com.aspose.slides.internal.lexer.CharStream;
import com.aspose.slides.internal.regex.Match;
import com.aspose.slides.internal.regex.MatchEvaluator;
import com.aspose.slides.internal.regex.Regex;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.internal.tree.TokenTreeNode;
import com.aspose.slides.internal.tree.TreeNode;
import com.aspose.slides.ms.System.IntegerParser;
import com.aspose.slides.ms.System.StringHelper;

/**
 Represents CSS token.
*/
public class CssToken extends BaseToken
{
    private static final Regex emptyString = new Regex("");
	
	/**
	 Initialize new instance of CssToken.
	*/
	public CssToken(CharStream source, int startIndex, int endIndex, int line, int column)
	{
		super(source, startIndex, endIndex, line, column);
	}
	
	/**
	 Initialize new instance of CssToken.
	 
	 @param type Token type.
	 @param pattern Pattern of token.
	*/
	public CssToken(int type, TokenTreeNode pattern)
	{
	    super(type);
	    this.pattern = new TokenTreeNode(pattern);
	}

	/**
	 Initialize new instance of CssToken.
	 
	 @param type Token type.
	 @param pattern Pattern of token.
	*/
	public CssToken(int type, TokenTreeNode pattern, int line, int column)
	{
	    super(type);
	    this.pattern = new TokenTreeNode(pattern);
	    this.line = line;
	    this.column = column;
	}
	
	/**
	 Token pattern, what is the definition of token that can be identified 
	 during lexical analyze.
	*/
	private TokenTreeNode pattern;
	
	public final CssToken setPattern(TokenTreeNode value)
	{
	    pattern = value;
	    return this;
	}
	
	public final TokenTreeNode getPattern()
	{
	    return pattern;
	}
	
	public static String toUnquotedString(TreeNode token)
	{
	    return StringHelper.substring(((CssToken)((TokenTreeNode) token).getToken()).getUnescapedValue(), 1);
	}

	public static String toUnquotedStringAlt(TreeNode token)
	{
		return StringHelper.substring(((CssToken)((TokenTreeNode) token).getToken()).getUnescapedValue(), 1);
	}
	
	public static String getRawText(TreeNode token)
	{
	    return ((CssToken)((TokenTreeNode)token).getToken()).getUnescapedValue();
	}

	private String unescapedValue;
	
	/**
	 Token text with escaped identifiers replaced; computed once and cached.
	*/
	public final String getUnescapedValue()
	{
	    if (unescapedValue == null && getText() != null)
	    {
	    	String text = getText();
	    	
	    	if (StringHelper.indexOf(text, '\\') != -1)
	    	{
	    	    text = emptyString.replaceMatches(text, new MatchEvaluator() {
			        @Override
			        public String getDelegateId() {
			            return "Aspose.Css.Grammar.CSSToken.ReplaceEscapedIdentifiers(System.Text.RegularExpressions.Match)";
			        }

			        @Override
			        public String evaluate(Match match) {
			            return unescapeCodePoint(match);
			        }
			    });
	    	}
	    	if (StringHelper.indexOf(text, '\\') != -1)
	    	{
	    	    text = StringHelper.replace(text, "", StringHelper.EMPTY);
	    	}
	    	unescapedValue = text;
	    }
	    return unescapedValue;
	}
	
	/**
	 Parses the hexadecimal code after the leading character of the match and returns it as a character.
	*/
	private static String unescapeCodePoint(Match match)
	{
	    int[] longValue = new int[]{0};
	    if (IntegerParser.tryParse(StringHelper.substring(match.getValue(), 1), 515, CultureInfo.formatCulture, longValue))
	    {
	        return StringHelper.fromChar((char) longValue[0], 1);
	    }
	    return StringHelper.EMPTY;
	}
	
	@Override
	public  String toString()
	{
	    TextBuilder sb = new TextBuilder();
	    sb.append("/").append(pattern).append("/").append(super.toString());
	    return sb.toString();
	}
}
