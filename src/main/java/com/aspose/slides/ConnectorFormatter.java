/*
 * Builds or updates a Connector from a loaded escher shape record. It reuses the connector already
 * attached to the loader's component, or creates one and attaches it. It then applies
 * black-and-white mode, preset geometry, fill, line, effects and adjust values in turn. The data
 * container is optional: without it the preset type is left as is, and adjust values are only
 * filled in where a slot is empty.
 */
package com.aspose.slides;

class ConnectorFormatter extends ShapeGeometryExporter
{
    /**
     * Applies escher data (if defined) to connectors.
     *
     * @param loader Loader instance used to load connectors.
     */
    static void updateConnector(ShapeLoader loader)
    {
        ShapeComponentProvider component = loader.getLoader();

        com.aspose.slides.internal.metafile4.EscherContainerRecord dataContainer =
            com.aspose.slides.internal.runtime.TypeHelper.as(loader.getDataContainer(), com.aspose.slides.internal.metafile4.EscherContainerRecord.class);

        Connector connector = com.aspose.slides.internal.runtime.TypeHelper.as(component.getComponent(), Connector.class);
        if (connector == null)
        {
            // The new connector is stored back in the component, so the component and the steps
            // below share it.
            connector = loader.getShapes().createConnector();
            component.setComponent(connector);
        }

        applyBlackWhiteMode(loader);
        if (dataContainer != null)
        {
            int shapeType = ViewBarStateConverter.getTableValue(dataContainer.getBstore().getInstance());
            connector.getShapeGeometry().setPresetType(shapeType);
        }

        ApplyFillUtil.applyFill(connector.getFillFormat(), component);
        IShapeFrame frame = connector.getFrame();
        // The flip flag passed to the line style is true when exactly one of the horizontal and
        // vertical flips is set.
        LineFormatUtil.applyLineStyle(connector.getLineFormat(), (byte)2, (frame.getFlipH() == 1) ^ (frame.getFlipV() == 1),
            component);

        ShapeEffectsHelper.applyEffects(connector.getEffectFormat(), component);
        if (connector.getShapeGeometry().getAdjustValues() != null)
            for (int i = 0; i < connector.getShapeGeometry().getAdjustValues().length; i++)
            {
                // Adjust value i is read from escher property 327 + i, so slot 0 uses 327 and slot
                // 1 uses 328.
                com.aspose.slides.internal.metafile4.EscherNumericProperty adjustVal = 
                    dataContainer != null && dataContainer.getDgContainer() != null ? 
                    com.aspose.slides.internal.runtime.TypeHelper.as(dataContainer.getDgContainer().getProperties().getProperty(i + 327), com.aspose.slides.internal.metafile4.EscherNumericProperty.class) : 
                    null;

                AdjustValue anotherVal = connector.getShapeGeometry().getAdjustValues()[i];

                // A stored value is rescaled from a 21600-based range to a 100000-based one, so
                // 10800 becomes 50000, and the slot keeps any existing name. An empty slot without
                // stored data gets value 0 and a name built from StringUtils.concat of no parts.
                if (adjustVal != null)
                    connector.getShapeGeometry().getAdjustValues()[i] =
                        new AdjustValue(anotherVal != null ? anotherVal.getName() : com.aspose.slides.ms.System.StringUtils.concat(new String[]{}),
                            com.aspose.slides.internal.runtime.TypeHelper.convert(Double.valueOf((int)adjustVal.getValue() / 21600.0 * 100000.0), 14));
                else if (anotherVal == null)
                    connector.getShapeGeometry().getAdjustValues()[i] = new AdjustValue(com.aspose.slides.ms.System.StringUtils.concat(new String[]{}), 0L);
            }
    }
}
