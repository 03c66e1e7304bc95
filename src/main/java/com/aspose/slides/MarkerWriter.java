/*
 * Copies chart marker settings between an IMarker and its serialized MarkerElementData.
 * writeMarker loads data into the marker, and updateMarker writes the marker back only when
 * hasMarkerFormatting finds something set. Both cast the marker to Marker for its extra-data
 * holder, so they need that concrete type.
 */
package com.aspose.slides;

class MarkerWriter {
    public static void writeMarker(IMarker marker,
            com.aspose.slides.internal.serialization.MarkerElementData markerData,
            ChartContext context) {
        // The symbol is reset to -1 first, so null data or an absent symbol leaves it at -1.
        marker.setSymbol(-1);
        if (markerData == null)
            return;

        if (markerData.getSymbol() != null) {
            marker.setSymbol(markerData.getSymbol().getValue());
        }
        if (markerData.getSize() != null) {
            // The size is masked to 16 bits before being stored.
            marker.setSize((int) (markerData.getSize().getValue() & 65535));
        }
        ShapePropertiesWriter.readShapeProperties(marker.getFormat(), markerData.getShapeProperties(), context);
        ((Marker) marker).getExtraDataHolder().setValue(markerData.getExtraData());
    }

    public static void updateMarker(IMarker marker,
            com.aspose.slides.internal.delegates.ValueProvider<com.aspose.slides.internal.serialization.MarkerElementData> getter,
            ExportContext context) {
        // Nothing is written when the getter is null or the marker carries no formatting.
        if (getter == null || !hasMarkerFormatting(marker))
            return;

        final com.aspose.slides.internal.serialization.MarkerElementData markerData = getter.invoke();
        if (markerData == null)
            return;

        if (marker.getSymbol() != -1) {
            markerData.getOrCreateSymbol().setValue(marker.getSymbol());
        }
        // A size of 0 or 5 is not written, although a size of 5 still passes hasMarkerFormatting.
        if (marker.getSize() != 5 && marker.getSize() != 0) {
            markerData.getOrCreateSize().setValue(marker.getSize() & 65535);
        }
        ShapePropertiesWriter.writeShapeProperties(marker.getFormat(),
                new com.aspose.slides.internal.delegates.ValueProvider() {
                    @Override
                    public String getDelegateId() {
                        // The delegate id joins markerData's identity hash with fixed text, so
                        // each data instance gets its own id.
                        return System.identityHashCode(markerData) +
                                "Aspose.Slides.PptxSerialization.PartParser.XmlParser." +
                                "cht_CT_MarkerElementData.AddSpPr()";
                    }

                    public com.aspose.slides.internal.serialization.ShapePropertiesElement resolve() {
                        // The shape properties element is created on demand through the data
                        // object.
                        return markerData.getOrCreateShapeProperties();
                    }

                    @Override
                    public Object invoke() {
                        return resolve();
                    }
                },
                context, null, false);
        markerData.setExtraData(((Marker) marker).getExtraDataHolder().getValue());
    }

    static boolean hasMarkerFormatting(IMarker marker) {
        // True when the format has custom properties, the size is nonzero, or the symbol is not
        // -1.
        return ShapePropertiesWriter.hasCustomProperties(marker.getFormat(), null) ||
                marker.getSize() != 0 || marker.getSymbol() != -1;
    }
}
