/*
 * Applies a set-type animation that assigns one property of a shape when the effect starts and on
 * each update, ignoring progress. Factories return null unless the effect has exactly one
 * property, whose value becomes the property name. A negative first from-value applies the target
 * to the whole shape (hidden flag or solid fill); otherwise the pair is passed to the text frame,
 * or the text is made bold.
 */
package com.aspose.slides;

import com.aspose.slides.internal.common.ValuePair;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

final class SetAnimationEffect extends ShapeEffectBase implements IColorValueReceiver {
    /**
     * The (-1, -1) default from the single-argument factory selects the whole-shape path.
     */
    private final ValuePair<Integer> fromValues
            = new ValuePair<Integer>();
    public final SetEffect effect;
    private final String propertyName;
    /**
     * Property names and target values are both looked up in this one map; indexOf gives their
     * position in the list.
     */
    private static final StringSwitchMap propertyIndexMap
            = new StringSwitchMap("style.visibility", "fill.type", "hidden", "visible",
            "solid", "style.fontWeight");

    public static SetAnimationEffect create(IShape shape, SetEffect effect) {
        if (effect.getProperties().size() != 1) {
            return null;
        }

        return new SetAnimationEffect(shape,
                new ValuePair<Integer>(-1, -1),
                effect,
                effect.getProperties().get_Item(0).getValue());
    }

    public static SetAnimationEffect create(IShape shape,
            ValuePair<Integer> fromValues,
            SetEffect effect) {
        if (effect.getProperties().size() != 1) {
            return null;
        }

        return new SetAnimationEffect(shape,
                fromValues.copy(),
                effect,
                effect.getProperties().get_Item(0).getValue());
    }

    private SetAnimationEffect(IShape shape,
            ValuePair<Integer> fromValues,
            SetEffect effect,
            String propertyName) {
        super(shape);
        // The caller's pair is copied into this instance's own pair.
        fromValues.copyTo(this.fromValues);
        this.effect = effect;
        this.propertyName = propertyName;
    }

    /**
     * Progress is ignored: every update reasserts the final value.
     */
    @Override
    public final void update(float progress) {
        applyCurrentValue();
    }

    @Override
    public final void onStart() {
        applyCurrentValue();
    }

    private void applyCurrentValue() {
        if (fromValues.first < 0) {
            applyToShape(shape);
        } else {
            applyToAutoShape(fromValues.copy());
        }
    }

    private void applyToShape(IShape shape) {
        switch (propertyIndexMap.indexOf(propertyName)) {
            case 0: //style.visibility
                // Only the strings "hidden" and "visible" change the flag; any other target leaves
                // the shape unchanged.
                switch (propertyIndexMap.indexOf(TypeHelper.as(effect.getTo(), String.class))) {
                    case 2://hidden
                        shape.setHidden(true);
                        break;
                    case 3://visible
                        shape.setHidden(false);
                        break;
                }
                break;
            case 1://fill.type
                // Only "solid" has an effect on the fill; other fill types are ignored.
                switch (propertyIndexMap.indexOf(TypeHelper.as(effect.getTo(), String.class))) {
                    case 4://solid
                        shape.getFillFormat().setFillType(FillType.Solid);
                        break;
                }
                break;
        }
    }

    /**
     * Targets a part of an AutoShape's text frame given by the from-values; non-AutoShapes are
     * skipped.
     */
    private void applyToAutoShape(ValuePair<Integer> fromValues) {
        switch (propertyIndexMap.indexOf(propertyName)) {
            case 0: //style.visibility
                if (!TypeHelper.isInstanceOf(shape, AutoShape.class)) {
                    break; //Not Autoshape
                }
                FrameLayoutInfo frameInfo = TypeHelper.as(shape, AutoShape.class).getTextFrameImpl().layoutInfo;
                switch (propertyIndexMap.indexOf(TypeHelper.as(effect.getTo(), String.class))) {
                    case 2://hidden
                        // The pair is passed as the range to the text frame's layout info, with
                        // the hidden flag set or cleared.
                        frameInfo.setHidden(fromValues.first, fromValues.second, true);
                        break;
                    case 3://visible
                        frameInfo.setHidden(fromValues.first, fromValues.second, false);
                        break;
                }
                break;
            case 5: //style.fontWeight
                if (!TypeHelper.isInstanceOf(shape, AutoShape.class)) {
                    break; //Not Autoshape
                }
                // Only "bold" has an effect: every paragraph's default portion format becomes
                // bold, regardless of the from-values.
                if ("bold".equals(TypeHelper.as(effect.getTo(), String.class))) {
                    Iterator iterator = TypeHelper.as(shape, AutoShape.class).getTextFrameImpl().getParagraphs()
                            .iterator();
                    try {
                        while (iterator.hasNext()) {
                            ((IParagraph) iterator.next()).getParagraphFormat().getDefaultPortionFormat()
                                    .setFontBold(NullableBool.True);
                        }
                    } finally {
                        if (TypeHelper.is(iterator, IDisposable.class)) {
                            ((IDisposable) iterator).dispose();
                        }
                    }
                }
                break;
        }
    }
}
