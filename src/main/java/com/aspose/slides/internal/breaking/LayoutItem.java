/*
 * Line item for one inline box that also keeps the break style it was built with, plus an optional
 * inline marker and tab stop. The has* queries let callers test for a marker or tab without
 * reading either value.
 */
package com.aspose.slides.internal.breaking;

import com.aspose.slides.internal.layout3.Box;
import com.aspose.slides.internal.layout3.InlineMarker;
import com.aspose.slides.internal.layout3.SlideRenderOptions;
import com.aspose.slides.internal.layout3.TabSetting;

public class LayoutItem extends Box
{
    private InlineMarker marker = null;
    private TabSetting tabStop = null;
    private BreakPosition style = null;

    public final void setTabStop(TabSetting value)
    {
        tabStop = value;
    }
    public final TabSetting getTabStop()
    {
        return tabStop;
    }

    /**
     * Height, options and forceBorder go to Box; paintState may be null, as in the zero-width
     * trailing item TextRunLayout adds.
     */
    public LayoutItem(int height, BreakPosition paintState, SlideRenderOptions linker, boolean forceBorder)
    {
        super(height, linker, forceBorder);
        style = paintState;
    }

    public final BreakPosition getStyle()
    {
        return style;
    }

    public final void setMarker(InlineMarker value)
    {
        marker = value;
    }

    public final InlineMarker getMarker()
    {
        return marker;
    }

    /**
     * True when a marker, a tab stop or both are set.
     */
    public final boolean hasMarkerOrTab()
    {
        return marker != null || tabStop != null;
    }

    public final boolean hasMarker()
    {
        return marker != null;
    }
}
