/*
 * Creates a level style collection for the given index and sets the depth of level 0 to zero.
 * linkLevels then chains the levels so that each one inherits from the level below it.
 */
package com.aspose.slides;

import com.aspose.slides.internal.metafile4.LevelStyle;
import com.aspose.slides.internal.metafile4.LevelStyleCollection;
import com.aspose.slides.ms.System.NullableValue;

final class LevelChainBuilder {

    private int index;
    private ExportSettings owner;
    private LevelStyleCollection chain;

    LevelChainBuilder(int index, ExportSettings owner) {
        this.owner = owner;
        this.index = index;

        chain = new LevelStyleCollection();

        chain.initialize(this.index, false);
        // An empty collection has no level 0 to set.
        if (chain.getLevels().size() > 0) {
            ((LevelStyle) chain.getLevels().get_Item(0)).getFormat().setDepth(new NullableValue<Byte>((byte)0));
        }
    }

    /**
     * The constructor does not run this, so callers must invoke it to link levels 4 down to 1 to
     * their predecessors; a null entry on either side leaves that link unset.
     */
    final void linkLevels() {
        // Each level inherits from the level directly below it
        for (int j = 4; j > 0; j--) {
            if (chain.getLevels().get_Item(j) == null || chain.getLevels().get_Item(j - 1) == null) {
                continue;
            }

            ((LevelStyle) chain.getLevels().get_Item(j)).setParent((LevelStyle) chain.getLevels().get_Item(j - 1));
        }
    }

    final LevelStyleCollection getChain() {
        return chain;
    }
}
