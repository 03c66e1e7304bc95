/*
 * Keeps an integer pixel rectangle, bounds, that encloses the first and last points reported by a
 * ChangeNotifier. The constructor computes bounds once and then registers a listener so that every
 * notification from the notifier recomputes it. dispose unregisters that listener, and if the
 * notifier is a ShapeTransformScope it also exits that scope.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ActionDelegate;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;

abstract class BasePixelPlayer implements IDisposable
{
    protected final ChangeNotifier notifier;
    protected Rectangle2 bounds = new Rectangle2();

    /**
     * The first point is converted to int and reduced by 1; the last point is rounded up and
     * increased by 2. For example, a last point of (10.1, 20.0) gives ceiling values 11 and 20, so
     * the third and fourth arguments are 13 and 22.
     */
    private void updateBounds()
    {
        bounds = new Rectangle2(TypeHelper.castToInt(Float.valueOf(notifier.getFirstPoint().x), 13) - 1,
            TypeHelper.castToInt(Float.valueOf(notifier.getFirstPoint().y), 13) - 1,
            TypeHelper.castToInt(Double.valueOf(MathHelper.ceiling(notifier.getLastPoint().x)), 14) + 2,
            TypeHelper.castToInt(Double.valueOf(MathHelper.ceiling(notifier.getLastPoint().y)), 14) + 2);
    }

    protected final boolean flipped;

    protected BasePixelPlayer(ChangeNotifier notifier, boolean flipped)
    {
        this.notifier = notifier;
        this.flipped = flipped;
        updateBounds();
        // The listener is added after updateBounds, so bounds is already valid before any change
        // notification arrives.
        this.notifier.listeners.add(new ActionDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.Export.FramesStream.AnimationPlaying.Players.BasePixelPlayer.OnPositionChanged(Aspose.Slides.Export.FramesStream.AnimationPlaying.IRectNotifiable)";
            }

            @Override
            public void invoke(Object sender)
            {
                onPositionChanged((ChangeNotifier)sender);
            }
        });
    }

    private void onPositionChanged(ChangeNotifier notifier)
    {
        updateBounds();
    }

    @Override
    public void dispose()
    {
        // The delegate built here carries the same id string as the one registered in the
        // constructor, and that id is how it matches the earlier entry.
        notifier.listeners.remove(new ActionDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.Export.FramesStream.AnimationPlaying.Players.BasePixelPlayer.OnPositionChanged(Aspose.Slides.Export.FramesStream.AnimationPlaying.IRectNotifiable)";
            }

            @Override
            public void invoke(Object sender)
            {
                onPositionChanged((ChangeNotifier)sender);
            }
        });
        if( TypeHelper.isInstanceOf(notifier, ShapeTransformScope.class))
        {
            ((ShapeTransformScope)notifier).exit();
        }
    }
}
