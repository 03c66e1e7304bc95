/*
 * Moves connector data between the markup model and a connector object in both directions, despite
 * the method names. writeConnector copies from a ConnectorElementData into the connector: shape
 * properties, non-visual drawing and application properties, locks and style. It also registers
 * the connector with its connector properties in the control flags' connector-shape data.
 * readConnector goes the other way: it fills the element data from the connector, including the
 * start and end connection ids and site indices, and creates the locks and style elements through
 * delegate callbacks. The extension list and raw data are kept on ConnectorState at import so that
 * export can write them back.
 */
package com.aspose.slides;

class ConnectorSerializer {
    public static void writeConnector(IConnector connector, com.aspose.slides.internal.markup.ConnectorElementData p3Connectors, ControlFlags controlFlags) {
        // A null element means there is nothing to import, and the connector is left unchanged.
        if (p3Connectors == null) {
            return;
        }

        // The cast means only Connector implementations are accepted; any other IConnector throws
        // ClassCastException here.
        ConnectorState rendererConnector = ((Connector) connector).getConnectorState();
        CalloutWriter.importShapeProperties(connector, p3Connectors.getShapeProperties(), controlFlags.getReaderContext());
        com.aspose.slides.internal.markup.NonVisualConnectorPropertiesData connectorTree = p3Connectors.getNonVisualProperties();
        NonVisualPropertiesSerializer.importDrawingProperties(connector, connectorTree.getDrawingProperties(), controlFlags);
        NonVisualPropertiesSerializer.importApplicationProperties(connector, connectorTree.getApplicationProperties(), controlFlags);
        com.aspose.slides.internal.markup.ConnectorPropertiesData locks = connectorTree.getConnectorProperties();
        // Records the connector against its raw connector properties in the shared control-flags
        // data; this method itself does not resolve the start or end connection ids.
        controlFlags.getConnectorShapeData().addItem(connector, locks);
        ConnectorLockReader.readLocks(connector.getConnectorLock(), locks.getLocks());
        ShapeStyleSerializer.readStyle(connector, p3Connectors.getStyle());
        // The extension list and raw element data are stored on the state, so readConnector can
        // restore them onto the markup later.
        rendererConnector.setExtensionList(locks.getExtensionList());
        rendererConnector.setRawData(p3Connectors.getRawData());
    }

    public static void readConnector(IConnector connector, com.aspose.slides.internal.markup.ConnectorElementData connectorsSat, DocumentContext context) {
        ConnectorState rendererConnector = ((Connector) connector).getConnectorState();

        // An EmptyChild target gets back the raw data captured at import; the
        // AlternateConnectorData branch does nothing.
        if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(connectorsSat, com.aspose.slides.internal.markup.EmptyChild.class)) {
            connectorsSat.setRawData(rendererConnector.getRawData());
        }
        else if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(connectorsSat, com.aspose.slides.internal.markup.AlternateConnectorData.class)) {
        }

        CalloutWriter.exportShapeProperties(connector, connectorsSat.getShapeProperties(), context);
        com.aspose.slides.internal.markup.NonVisualConnectorPropertiesData nonVisualShapeProperties = connectorsSat.getNonVisualProperties();
        NonVisualPropertiesSerializer.exportDrawingProperties(connector, nonVisualShapeProperties.getDrawingProperties(), context);
        NonVisualPropertiesSerializer.exportApplicationProperties(connector, nonVisualShapeProperties.getApplicationProperties(), context);
        final com.aspose.slides.internal.markup.ConnectorPropertiesData locks = nonVisualShapeProperties.getConnectorProperties();
        // The lock writer receives a factory rather than an element, so addLocks runs whenever the
        // writer invokes it; the delegate id ties the callback to this properties object by its
        // identity hash.
        ConnectorLockWriter.writeLocks((ConnectorLock) connector.getConnectorLock(), new com.aspose.slides.internal.delegates.DelegateFunc() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(locks)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualConnectorPropertiesElementData.AddCxnSpLocks()";
            }

            public com.aspose.slides.internal.markup.ConnectorLocksData createLocks() {
                return locks.addLocks();
            }

            @Override
            public Object invoke() {
                return this.createLocks();
            }
        });

        // The connection id is taken from the connected shape's serialization data, so the target
        // must be a Shape; the connection site index is written alongside it.
        if (connector.getStartShapeConnectedTo() != null) {
            com.aspose.slides.internal.markup.ConnectionData startConnection = locks.getStartConnection();
            startConnection.setId(((Shape) connector.getStartShapeConnectedTo()).getSerializationData().getShapeId());
            startConnection.setIndex(connector.getStartShapeConnectionSiteIndex());
        }
        if (connector.getEndShapeConnectedTo() != null) {
            com.aspose.slides.internal.markup.ConnectionData endConnection = locks.getEndConnection();
            endConnection.setId(((Shape) connector.getEndShapeConnectedTo()).getSerializationData().getShapeId());
            endConnection.setIndex(connector.getEndShapeConnectionSiteIndex());
        }
        final com.aspose.slides.internal.markup.ConnectorElementData connectorsSatFinal = connectorsSat;
        // The style is written through the same kind of deferred factory, with addStyle called on
        // the element only when the style writer invokes it.
        ShapeStyleSerializer.writeStyle(connector.getShapeStyle(), new com.aspose.slides.internal.delegates.DelegateFunc() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(connectorsSatFinal)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ConnectorElementData.AddStyle()";
            }

            public com.aspose.slides.internal.markup.ShapeStyleData createStyle() {
                return connectorsSatFinal.addStyle();
            }

            @Override
            public Object invoke() {
                return this.createStyle();
            }
        });
        // Puts back the extension list captured at import onto the exported connector properties.
        locks.setExtensionList(rendererConnector.getExtensionList());
    }
}
