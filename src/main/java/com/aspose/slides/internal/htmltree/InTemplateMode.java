package com.aspose.slides.internal.htmltree;

import com.aspose.slides.internal.html2.CharacterToken;
import com.aspose.slides.internal.html2.HtmlTreeBuilder;
import com.aspose.slides.internal.html2.Token;

public class InTemplateMode extends HtmlTreeBuilderState {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        switch (t.getType()) {
            case 2: // character
                final CharacterToken c = t.asCharacter();
                if (c.isChar('\u0000')) {
                    tb.reportUnexpectedToken(this);
                    return false;
                }
                tb.getPendingTableCharacters().addItem(c);
                return true;
            default: {
                if (!tb.getPendingTableCharacters().containsOnlyWhitespace()) {
                    for (final CharacterToken token : tb.getPendingTableCharacters()) {
                        inTable.processAnythingElse(token, tb);
                    }
                } else {
                    for (CharacterToken token2 : tb.getPendingTableCharacters()) {
                        tb.insertCharacter(token2);
                    }
                }
                tb.restoreState();
                return tb.processToken(t);
            }
        }
    }
}
