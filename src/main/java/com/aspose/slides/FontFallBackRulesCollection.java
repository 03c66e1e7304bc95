package com.aspose.slides;

/**
 * A user's collection of fall back rules, told by each rule it holds when that rule changes.
 */
class FontFallBackRulesCollection
{
    /**
     * A rule of this collection changed its fonts or range; nothing in this build listens yet.
     */
    final void onRulesChanged()
    {
    }
}
