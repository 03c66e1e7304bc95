/*
 * Maps glyph names to glyph ids and back; addName updates both dictionaries, so they stay in step.
 */
package com.aspose.slides.internal.font;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;

public abstract class GlyphNameMap
{
    private final Dictionary<String, int[]> glyphIds = new Dictionary<String, int[]>();
    private final Dictionary<Integer, List<String>> namesByGlyph = new Dictionary<Integer, List<String>>();

    public int getGlyphId(String name)
    {
        // Returns the first id registered for the name, or 0 for an unknown name.
        return glyphIds.containsKey(name) ? glyphIds.get_Item(name)[0] : 0;
    }

    public String[] getGlyphNames(int glyphId)
    {
        // An unknown glyph id reports the single name ".notdef".
        return namesByGlyph.containsKey(glyphId)
                ? namesByGlyph.get_Item(glyphId).toArray(new String[0])
                : new String[] {".notdef"};
    }

    public final void addName(String name, int... glyphIds)
    {
        // Repeating a name replaces its id list, but names recorded earlier under glyph ids stay,
        // and adding the same pair twice lists the name twice.
        this.glyphIds.set_Item(name, glyphIds);
        for (int glyphId : glyphIds)
        {
            if (!this.namesByGlyph.containsKey(glyphId))
            {
                this.namesByGlyph.addItem(glyphId, new List<String>());
            }

            this.namesByGlyph.get_Item(glyphId).addItem(name);
        }
    }
}
