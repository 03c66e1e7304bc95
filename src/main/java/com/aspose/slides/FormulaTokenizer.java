/*
 * Splits a trimmed formula string into tokens one call at a time, exposing the kind, text and
 * start offset of the latest token. Each nextToken call tries every candidate pattern at the
 * current offset. It keeps the longest match whose first group is non-empty. While the kind is
 * still 1 afterwards, a fallback match replaces the token. Kind 0 marks the end of the input.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.internal.regex.RegexMatcher;
import com.aspose.slides.internal.regex.RegexPattern;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Formula lexical analyzer functionality.
 */
class FormulaTokenizer {
    private final IGenericList<FormulaPattern> candidates;
    private final String text;

    private int offset;

	public final int getKind() {
		return this.kind;
	}
	private void setKind(int value) {
		this.kind = value;
	}
    private int kind;

	public final String getToken() {
		return this.token;
	}
	private void setToken(String value) {
		this.token = value;
	}
    private String token;

	public final int getTokenOffset() {
		return this.tokenOffset;
	}
	private void setTokenOffset(int value) {
		this.tokenOffset = value;
	}
    private int tokenOffset;

    public FormulaTokenizer(IGenericList<FormulaPattern> candidates, String text) {
        this.candidates = candidates;
        // Trimming spaces and tabs at both ends lets the end-of-input check (offset equal to the
        // length) be reached without leftover whitespace.
        this.text = StringHelper.trim(text, (char)' ', (char)'\t');

        // Before the first nextToken call, the kind reads as 1.
        setKind(1);
    }

    public final void nextToken() {
    	// At the end of the text, the kind becomes 0, the token null, and the offset stays put.
    	// Further calls keep returning this same state.
    	if (offset == this.text.length()) {
            setKind(0);
            setToken(null);
            setTokenOffset(offset);
            
            return;
        }

        int sentinel = 1;
        int tokenOffs = 0;
        String token = null;
        int len3 = 0;

        Iterator iterator = candidates.iterator();
        try {
            while (iterator.hasNext()) {
                FormulaPattern pattern = (FormulaPattern) iterator.next();
            	RegexPattern regex = new RegexPattern(StringHelper.format("", new Object[] { }));
            	
            	RegexMatcher m = regex.match(this.text, offset);
            	if (!m.isSuccess())
            		continue;

            	String value = m.getGroups().get(1).getValue();
            	// Only a strictly longer match replaces the current best, so on equal lengths the
            	// earlier candidate wins. The token starts where group 1 starts: a 5-character
            	// match at offset 10 with group "abc" gives 10 + 5 - 3 = 12.
            	if (!StringHelper.isNullOrEmpty(value) && m.getLength() > len3) {
            		sentinel = pattern.getKind();
            		token = value;
            		tokenOffs = offset + m.getLength() - value.length();
            		len3 = m.getLength();
            	}
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        // The kind is still 1 either when no candidate matched or when the winner itself has kind
        // 1. In both cases the fallback match supplies the token.
        if (sentinel == 1) {
        	RegexPattern regex = new RegexPattern("");
        	RegexMatcher m = regex.match(this.text, offset);
        	token = m.getGroups().get(1).getValue();
        	tokenOffs = offset + m.getLength() - token.length();
        	len3 = m.getLength();
        }

        setKind(sentinel);
        setToken(token);
        setTokenOffset(tokenOffs);

        // Kind 1 consumes the rest of the text, so the next call reports end of input. Other kinds
        // advance by the whole match length, including any text matched before group 1.
        if (getKind() == 1)
        	offset = this.text.length();
        else
            offset += len3;
    }
}
