/*
 * Turns text items into arranged text using a set of extraction handlers keyed by a type byte. The
 * constructor registers a handler for types 1, 3, 4, 5 and 8, and setHandler replaces one of them.
 * Each arrange call builds a new strategy object for the requested mode and gives it the handler
 * table. Only mode 1 also gets the layout that addItems feeds, and that one layout is shared
 * across calls.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

class TextArranger
{
    private final Dictionary<Byte, TextExtractionHandler> handlers;
    private final TextLayout                   layout = new TextLayout();

    public final void setHandler(byte type, TextExtractionHandler handler)
    {
        if (type == 6) {
            // type 6 shares the handler registered for type 1
            handlers.set_Item((byte) 1, handler);
        } else {
            handlers.set_Item(type, handler);
        }
    }

    /**
     * Mode 0 uses the unarranged strategy and mode 1 uses the arranged strategy. Any other value
     * throws before a strategy is built.
     */
    public final ArrangedText arrange(int d, TextOutput tw, int mode)
    {
        return createHandler(mode, d, tw).arrange();
    }

    public final void addItems(List<TextItem> items)
    {
        layout.addItems(items);
    }

    private TextArrangingStrategy createHandler(int mode, int d, TextOutput tw)
    {
        switch (mode)
        {
            case 0:
                return new UnarrangedTextStrategy(handlers, d, tw);
            case 1:
                return new ArrangedTextStrategy(handlers, d, tw, layout);
            default:
                // The exception message carries the enum constant name for the mode value, looked
                // up in TextExtractionArrangingMode.
                throw new ArgumentOutOfRangeException("mode", com.aspose.slides.ms.System.EnumUtils.getName(TextExtractionArrangingMode.class, mode));
        }
    }

    public TextArranger()
    {
        Dictionary<Byte, TextExtractionHandler> handlers = new Dictionary<Byte, TextExtractionHandler>();
        handlers.addItem((byte) 1, new TextExtractionHandler());
        handlers.addItem((byte) 3, new TextExtractionHandler());
        handlers.addItem((byte) 4, new TextExtractionHandler());
        handlers.addItem((byte) 5, new TextExtractionHandler());
        handlers.addItem((byte) 8, new TextExtractionHandler());
        // The final field holds a new dictionary built from the local one, not the local
        // dictionary itself.
        this.handlers = new Dictionary<Byte, TextExtractionHandler>(handlers);
    }
}
