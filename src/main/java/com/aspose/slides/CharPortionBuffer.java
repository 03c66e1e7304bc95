/*
 * Collects text for one portion: it starts from a single character, grows by appending other
 * buffers' text, and then produces a new Portion copied from the source portion that carries the
 * collected text.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.StringHelper;

class CharPortionBuffer {
    private String text;

    private final IPortion portion;

    public final String getText() {
        return text;
    }

    public final IPortion getPortion() {
        return this.portion;
    }

    public CharPortionBuffer(IPortion portion, char text) {
        if (portion == null) {
            throw new ArgumentNullException("portion");
        }

        this.portion = portion;
        this.text = CharHelper.charToString(text);
    }

    public final void append(CharPortionBuffer replacement) {
        if (replacement == null) {
            throw new ArgumentNullException("replacement");
        }

        // Only the replacement's text is taken; its portion is ignored, so this buffer keeps its
        // own formatting source.
        this.text = StringHelper.concat(this.text, replacement.text);
    }

    /**
     * The stored portion must be a Portion, or the cast throws.
     */
    public final Portion toPortion() {
        Portion portion = new Portion((Portion) this.portion);
        portion.setText(this.text);
        return portion;
    }
}
