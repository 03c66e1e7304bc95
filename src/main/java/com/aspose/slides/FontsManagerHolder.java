/*
 * Holds three kinds of font lists: a static shared list, a static default list, and a per-instance
 * list built from the shared one. The static getFontsManager resolves a component to its
 * Presentation, either directly or through getPresentation, and returns that presentation's font
 * list. It falls back to the default list for null components and for components that don't
 * resolve to a Presentation.
 */
package com.aspose.slides;

import com.aspose.slides.internal.ops.Operators;

class FontsManagerHolder
{
    private static final FontList _sharedFontsManager = new FontList();
    private static final FontList _defaultFontsManager = new FontList();
    private final FontList _fontsManager = new FontList(getSharedFontsManager());

    public FontsManagerHolder()
    {
    }

    public final FontList getFontsManager()
    {
        return _fontsManager;
    }

    public static FontList getSharedFontsManager()
    {
        return _sharedFontsManager;
    }

    public static FontList getDefaultFontsManager()
    {
        return _defaultFontsManager;
    }

    public static FontList getFontsManager(IPresentationComponent component)
    {
        Presentation presentation = null;

        if (Operators.is(component, Presentation.class))
        {
            presentation = (Presentation)component;
        }
        else
        {
            if (component != null && component.getPresentation() != null)
            {
                presentation = Operators.as(component.getPresentation(), Presentation.class);
            }
        }

        if (presentation != null)
        {
            return ((FontsManager)presentation.getFontsManager()).getFontList();
        }

        return getDefaultFontsManager();
    }
}
