/*
 * Abstract base for formatting objects. bind reads shared property groups and exposes them through
 * final getters, and the owner is also served through OwnerProvider. Subclasses that override bind
 * need to call super.bind for these fields to be filled.
 */
package com.aspose.slides.internal.xslfo;

import com.aspose.slides.internal.fotree.FoComponent;
import com.aspose.slides.internal.fotree.FoNode;
import com.aspose.slides.internal.fotree.PropertyList;
import com.aspose.slides.internal.graphics.ArgbColor;
import com.aspose.slides.internal.properties.ComputedValue;
import com.aspose.slides.internal.v1.ExtendedValueBounds;
import com.aspose.slides.internal.properties.FormatterProperties;
import com.aspose.slides.internal.properties.OutlineProperties;
import com.aspose.slides.internal.properties.OwnerProperties;
import com.aspose.slides.internal.properties.OwnerProvider;
import com.aspose.slides.internal.properties.SpacingProperties;

public abstract class FoObject extends FoComponent implements OwnerProvider {
    private OwnerProperties owner;
    private FormatterProperties metrics;
    private OutlineProperties outline;
    private SpacingProperties spacing;
    /**
     * Created at construction and filled in place by bind, so getExtraChildren always returns this
     * same instance.
     */
    private ArgbColor extraChildren = new ArgbColor();
    private ComputedValue topValue;
    private ComputedValue bottomValue;
    private ExtendedValueBounds resource;


    protected FoObject(FoNode parent) {
        super(parent);
    }

    @Override
    public void bind(PropertyList propertyList) {
        super.bind(propertyList);

        owner = OwnerProperties.from(propertyList);
        metrics = propertyList.getFormatterProperties();
        outline = propertyList.getOutlineProperties();
        spacing = propertyList.getSpacingProperties();
        // Property 72 is resolved against the node's FO context, and the result is written into
        // the existing color object instead of replacing it.
        propertyList.getValue(72).resolve(getFoContext()).applyTo(extraChildren);
        topValue = propertyList.getValue(132).getComputed();
        bottomValue = propertyList.getValue(133).getComputed();
        resource = propertyList.getValue(144).getExtendedBounds();
    }

    @Override
    public final OwnerProperties getOwner() {
        return owner;
    }

    public final OutlineProperties getOutline() {
        return outline;
    }

    public final FormatterProperties getMetrics() {
        return metrics;
    }

    public final SpacingProperties getSpacing() {
        return spacing;
    }

    public final ArgbColor getExtraChildren() {
        return extraChildren;
    }

    public final ExtendedValueBounds getResource() {
        return resource;
    }

    @Override
    public boolean supports(int flag) {
        return false;
    }
}
