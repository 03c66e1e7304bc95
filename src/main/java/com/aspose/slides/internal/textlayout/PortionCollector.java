/*
 * Records painted portions as PaintStyle entries in call order, each stamped with the next number
 * from the Orderer given at construction. addPortion takes the color from colorSpace and sets
 * opacity and two flags on the entry. clear empties the list but leaves the Orderer's numbering
 * running.
 */
package com.aspose.slides.internal.textlayout;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.fonts.PaintStyle;
import com.aspose.slides.internal.fonts.GraphicsPath;
import com.aspose.slides.internal.imagecodec.RasterImage;
import com.aspose.slides.internal.drawing.Bounds;

public class PortionCollector implements PortionCollection {
    private final Orderer orderer;

    @Override
    public final List<PaintStyle> getPortions() {
        return portions_ai;
    }

    private void setPortions(List<PaintStyle> value) {
        portions_ai = value;
    }

    private List<PaintStyle> portions_ai;

    public PortionCollector(Orderer orderer) {
        if (orderer == null) {
            throw new ArgumentNullException("IOrderer instance can not be null.");
        }

        this.orderer = orderer;
        setPortions(new List<PaintStyle>());
    }

    @Override
    public final void addPortion(String text, RasterImage image, Bounds colorSpace, float opacity, GraphicsPath mask,
                                 boolean enabled, boolean isLcdText) {
        // Every call uses up one order number before the entry is built.
        int order = orderer.nextOrder();
        PaintStyle style_data = new PaintStyle(text, image, colorSpace.getColor(), order, mask);
        style_data.setOpacity(opacity);
        // The enabled argument goes to setVisible and isLcdText goes to setEnabled.
        style_data.setVisible(enabled);
        style_data.setEnabled(isLcdText);
        getPortions().addItem(style_data);
    }

    @Override
    public final void clear() {
        getPortions().clear();
    }
}
