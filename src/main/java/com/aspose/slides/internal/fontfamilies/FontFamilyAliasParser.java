/*
 * Reads fontconfig XML as a stream of parser callbacks and finds the family that the configuration
 * prefers for one target family. Each start and end element pushes or pops a lowercase tag name,
 * so the stack always holds the current element path. Text at /fontconfig/alias/family that equals
 * the target sets a flag. After that, the first text seen at /fontconfig/alias/prefer/family
 * becomes the result. The flag is never cleared, so the result is the first preferred family found
 * anywhere after the matching alias.
 */
package com.aspose.slides.internal.fontfamilies;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.io.StringReader;
import com.aspose.slides.internal.xml.SmallXmlParser;

import java.util.Iterator;

class FontFamilyAliasParser extends SmallXmlParser
	implements SmallXmlParser.ContentHandler
{
    /**
     * Holds the open element names from the root down to the current element. Its order is what
     * toString joins into the path.
     */
    private List<String> pathStack = new List<String>();
    private String targetFamily = null;
    private String family = null;
    private boolean familyFound = false;
    private boolean inAliasFamily = false;
    private boolean inPreferFamily = false;

    FontFamilyAliasParser(String targetFamily)
    {
        this.targetFamily = targetFamily;
    }

    public void parse(String source)
    {
        // Only the path stack is reset. The found flag and any family already recorded carry over
        // into a second parse with the same instance.
        pathStack.clear();
        parse(new StringReader(source), this);
    }

    public String getFamily()
    {
        return family;
    }

    /**
     * Only the first preferred family is kept; later matches are ignored.
     */
    private void recordFamily(String family)
    {
        if (this.family == null)
            this.family = family;
    }
    
    /**
     * Compares against the current element path. For example, text inside fontconfig, then alias,
     * then family gives "/fontconfig/alias/family".
     */
    private boolean matchesPath(String path) 
    {
    	return path.equals(this.toString());
    }

    private boolean isAliasFamilyPath()
    {
        return matchesPath("/fontconfig/alias/family");
    }

    private boolean isPreferFamilyPath()
    {
        return matchesPath("/fontconfig/alias/prefer/family");
    }

    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder();
        Iterator<String> pathIterator = pathStack.iterator();
        while (pathIterator.hasNext())
        {
        	String item = pathIterator.next();
            result.append("/").append(item);
        }
        return result.toString();
    }

    @Override
    public void onStartParsing(SmallXmlParser parser) 
    {
    
    }

    @Override
    public void onEndParsing(SmallXmlParser parser) 
    {
    
    }

    @Override
    public void onStartElement(String openTag, SmallXmlParser.AttrList attributes)
    {
        // Tag names are lowercased here, so the path checks work whatever the case of the tags in
        // the source.
        pathStack.add(openTag.toLowerCase());
    }

    @Override
    public void onEndElement(String closeTag)
    {
        // Removes the innermost element. This relies on end tags arriving in matching order with
        // their start tags.
        pathStack.removeAt(pathStack.size() - 1);
    }

    @Override
    public void onProcessingInstruction(String name, String text)
    {
    	
    }

    @Override
    public void onChars(String text)
    {
        // Only the text is lowercased, not targetFamily, so a target containing capital letters
        // never matches.
        if (isAliasFamilyPath() && text.toLowerCase().equals(targetFamily))
            familyFound = true;
        else if (isPreferFamilyPath() && familyFound)
            recordFamily(text);
    }

    @Override
    public void onIgnorableWhitespace(String text) 
    {
    
    }
}
