/*
 * Stores a transition's name and optional effect. isSameAs treats two infos as equal when their
 * names match and either both effects are null or both effect values convert to equal objects.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.ChartPartHost;

class SlideTransitionInfo extends EffectBase
{
    private final SlideShowTransition transition;
    private String name;

    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        name = value;
    }

    private ChartPartHost effect;

    public final ChartPartHost getEffect()
    {
        return effect;
    }

    public final void setEffect(ChartPartHost value)
    {
        effect = value;
    }

    public final void clearEffect()
    {
        effect = null;
    }

    public SlideTransitionInfo(SlideShowTransition transition)
    {
        this.transition = transition;
    }

    final boolean isSameAs(SlideTransitionInfo info)
    {
        if (info == null)
        {
            return false;
        }

        // If exactly one side has an effect, the result is false; this also ensures info.effect is
        // not null when the value comparison below runs.
        if (effect == null ^ info.effect == null)
        {
            return false;
        }

        // Names are compared with a null-aware string equality, and the effect values are passed
        // through the object converter before equals is called.
        return (com.aspose.slides.ms.System.StringUtils.equals(name, info.name) && (effect == null || com.aspose.slides.ms.System.ObjectConverter.convert((Object) effect.getValue()).equals(com.aspose.slides.ms.System.ObjectConverter.convert((Object) info.effect.getValue()))));
    }
}
