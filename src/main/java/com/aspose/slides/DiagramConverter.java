/*
 * Converts SmartArt data read by a loader into a legacy diagram. It applies the computed layout,
 * creates an auto shape or connector for each typed child, and retains their binary records.
 * Connection entries whose endpoints match named shapes are then collected into drawing data, and
 * the diagram is dropped when none match. copyNodeFormatting separately pushes a source shape's
 * drawing properties into a node's containers and normalises their container types.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.diagram.DiagramDrawingData;
import com.aspose.slides.internal.diagram.DiagramLink;
import com.aspose.slides.internal.hashing.HashHelper;
import com.aspose.slides.internal.io.BinaryUtils;
import com.aspose.slides.internal.operators.TypeHelper;
import com.aspose.slides.internal.text.CharsetInfo;
import com.aspose.slides.ms.System.ByteConverter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringExtensions;

import java.util.Iterator;

/**
 * Converts SmartArt data into a legacy diagram with its shapes and connectors.
 */
class DiagramConverter extends ShapeBase2 {
    
    /**
     * Converts a SmartArt object into a legacy diagram.
     */
    static void convertSmartArt(ShapeLoader loader) {
        // The loader's inner loader must be SmartArtData, or the cast throws.
        SmartArtData sd = (SmartArtData) loader.getLoader();
        LegacyDiagram diagram = sd.getDiagram();
        
        Coordinate fromCoord = new Coordinate();
        Coordinate toCoord = new Coordinate();
        Offset offset = new Offset();
        Coordinate[] fromCoordArr = new Coordinate[] { fromCoord };
        Coordinate[] toCoordArr = new Coordinate[] { toCoord };
        Offset[] offsetArr = new Offset[] { offset };
        
        // fillLayoutPoints reports the from/to coordinates and the offset through element 0 of
        // each array, and the values are copied back below.
        DiagramHelper.fillLayoutPoints(sd.getRoot(), fromCoordArr, toCoordArr, offsetArr);
        
        // Copy back the values written through the arrays
        fromCoordArr[0].copyTo(fromCoord);
        toCoordArr[0].copyTo(toCoord);
        offsetArr[0].copyTo(offset);
        
        diagram.applyLayout(fromCoord.getValue(), toCoord.getValue(), offset.copy());
        diagram.getMetadata().setShapeId(loader.getShapeId());
        DiagramInitializer.initDiagram(loader);
        
        // The group shape is placed and linked to the SmartArt root before any children are
        // created in it.
        GroupShape container = diagram.getGroupShape();
        container.applyPlacement(diagram.getPlacement());
        DiagramHelper.linkChildShapes(container, sd.getRoot());
        
        // Child loaders whose shape type is neither 3 nor 8 are skipped and produce no shape.
        Iterator iterator = sd.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                ShapeLoader shapeLoader = (ShapeLoader) iterator.next();
                // Type 3 becomes an auto shape, type 8 a connector
                if (shapeLoader.getShapeType() == 3) {
                    // The new shape is attached to the child's loader before applyShapeFormat runs
                    // on that loader.
                    AutoShape sp = ((ShapeCollection) container.getShapes()).createAutoShape();
                    shapeLoader.getLoader().setShape(sp);
                    AutoShapeFormatApplier.applyShapeFormat(shapeLoader);
                    
                    // The child's loader record and client anchor are retained. Client data is
                    // added only when the data container is an EscherContainerRecord.
                    sp.getRetainedRecords().addRecord(shapeLoader.getDataContainer().getLoader());
                    sp.getRetainedRecords().addRecord(shapeLoader.getDataContainer().getClientAnchor());
                    if (TypeHelper.isInstance(shapeLoader.getDataContainer(), com.aspose.slides.internal.metafile4.EscherContainerRecord.class)) {
                        sp.getRetainedRecords().addRecord(((com.aspose.slides.internal.metafile4.EscherContainerRecord) shapeLoader.getDataContainer()).getClientData());
                    }
                } else if (shapeLoader.getShapeType() == 8) {
                    Connector conn = ((ShapeCollection) container.getShapes()).createConnector();
                    shapeLoader.getLoader().setShape(conn);
                    ConnectorFormatter.updateConnector(shapeLoader);
                    
                    conn.getRetainedRecords().addRecord(shapeLoader.getDataContainer().getLoader());
                }
            }
        } finally {
            // Disposal sits in finally, so it also runs when a child's conversion throws.
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        
        // Client anchor properties of the SmartArt container. They are retained on the group below
        // and supply the connection array (property 1284).
        com.aspose.slides.internal.metafile4.IntArrayBlock sdProps = loader.getDataContainer().getClientAnchor();
        container.getShapeData().setShapeId(loader.getShapeId());
        
        com.aspose.slides.internal.metafile4.EscherComplexProperty records = TypeHelper
                .cast(loader.getDataContainer().getLoader().getProperties().findProperty(896),
                        com.aspose.slides.internal.metafile4.EscherComplexProperty.class);
        // The group name is set only when property 896 exists and holds at least one byte.
        if (records != null && records.getData().length > 0) {
            container.setName(bytesToString(records.getData()));
        }
        
        records = TypeHelper.cast(loader.getDataContainer().getLoader().getProperties().findProperty(896),
                com.aspose.slides.internal.metafile4.EscherComplexProperty.class);
        // Property 896 is read again for the alternative text. Unlike the name, the text is set
        // whenever the property exists, even with empty data.
        if (records != null) {
            container.setAlternativeText(bytesToString(records.getData()));
        }
        
        container.getRetainedRecords().addRecord(sdProps);
        container.getRetainedRecords().addRecord(loader.getDataContainer().getLoader());
        
        // Maps a hash of each shape's normalised name bytes to its drawing record shape id. Names
        // that encode to no bytes are skipped, and on a repeated hash the first shape wins.
        Dictionary<Long, Long> dictNameToId = new Dictionary<Long, Long>();
        Iterator iterator1 = container.getShapes().iterator();
        try {
            while (iterator1.hasNext()) {
                Shape shape = (Shape) iterator1.next();
                byte[] bytes = CharsetInfo.getInstance().getBytes(StringExtensions.normalize(shape.getName()));
                if (bytes.length > 0) {
                    ByteConverter.process(ByteConverter.fromBytes(bytes));
                    long hash = HashHelper.computeHash(bytes);
                    if (!dictNameToId.containsKey(hash)) {
                        dictNameToId.addItem(hash, shape.getDrawingRecord().getShapeId());
                    }
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
        
        DiagramDrawingData drawingData = new DiagramDrawingData();
        drawingData.setKind(2);
        
        com.aspose.slides.internal.metafile4.EscherArrayProperty cnctProps = TypeHelper.cast(sdProps.getProperties().findProperty(1284),
                com.aspose.slides.internal.metafile4.EscherArrayProperty.class);
        
        // The element count is masked to 16 bits, so it is treated as unsigned, up to 65535.
        for (int i = 0; i < (cnctProps.getElementCount() & 0xFFFF); i++) {
            // Each element holds three 32-bit integers at offsets 0, 4 and 8, each widened to an
            // unsigned long by masking. A stored -1 becomes 4294967295.
            byte[] cxn = cnctProps.getElement(i);
            long cxnSender = BinaryUtils.toInt32(cxn, 0) & 0xFFFFFFFFL;
            long cxnReceiver = BinaryUtils.toInt32(cxn, 4) & 0xFFFFFFFFL;
            long segment = BinaryUtils.toInt32(cxn, 8) & 0xFFFFFFFFL;
            
            // An entry becomes a link only when both its sender and receiver match hashes in the
            // name dictionary, and all other entries are dropped.
            if (dictNameToId.containsKey(cxnSender) && dictNameToId.containsKey(cxnReceiver)) {
                DiagramLink link = drawingData.addLink();
                link.setKind(2);
                link.setSourceId(StringExtensions.concat(new String[] {}));
                link.setDestinationId(StringExtensions.concat(new String[] {}));
                // A segment id is set only for a non-zero segment value.
                if (((segment) & 0xFFFFFFFFL) > 0) {
                    link.setSegmentId(StringExtensions.concat(new String[] {}));
                }
            }
        }
        
        // With no matching connections the diagram is removed from the loader's shapes. Otherwise
        // the collected links are attached to its metadata.
        if (drawingData.getLinks() == null || drawingData.getLinks().length < 1) {
            loader.getShapes().remove(diagram);
        } else {
            diagram.getMetadata().setDrawingData(drawingData);
        }
    }
    
    /**
     * Copies the drawing properties of the source shapes into the containers of a node's frames.
     */
    static void copyNodeFormatting(SmartArtNode destNode) {
        // A source shape without a property table leaves the node untouched.
        com.aspose.slides.internal.metafile4.IntArrayBlock sourceProps = destNode.getSource().getShape().getRetainedRecords().getPropertyTable();
        
        if (sourceProps != null) {
            // Every property of the source table is written into the node container's client
            // anchor, one entry at a time.
            com.aspose.slides.internal.metafile4.IntArrayBlock prop = destNode.getContainer().getClientAnchor();
            
            Iterator iterator = sourceProps.getProperties().iterator();
            try {
                while (iterator.hasNext()) {
                    com.aspose.slides.internal.metafile4.EscherProperty entry = (com.aspose.slides.internal.metafile4.EscherProperty) iterator.next();
                    prop.getProperties().setProperty(entry);
                }
            } finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            
            // The first frame must be a ShapeAnimationBase with a container. Its type is set to 75
            // and its client data record removed.
            com.aspose.slides.internal.metafile4.EscherContainerRecord masterCanvas = TypeHelper
                    .cast(destNode.getFrames().get_Item(0), ShapeAnimationBase.class).getContainer();
            masterCanvas.getBstore().setType(75);
            
            if (masterCanvas.getClientData() != null) {
                masterCanvas.getChildRecords().removeItem(masterCanvas.getClientData());
            }
            
            Iterator iterator1 = destNode.getFrames().iterator();
            try {
                while (iterator1.hasNext()) {
                    ShapeAnimationBase frame = (ShapeAnimationBase) iterator1.next();
                    com.aspose.slides.internal.metafile4.EscherContainerRecord innerCanvas = frame
                            .getContainer();
                    // Frames without a container are skipped. The first frame also passes through
                    // this loop, but its type 75 matches neither remapping below.
                    if (innerCanvas != null) {
                        // Type 20 becomes 32 before the zero check, so the two remappings never
                        // act on the same frame.
                        if (innerCanvas.getBstore().getType() == 20) {
                            innerCanvas.getBstore().setType(32);
                        }
                        
                        // A frame still at type 0 takes its type from source property 1280: 4 maps
                        // to 8, 6 maps to 23, and any other value or a missing property leaves it
                        // at 0.
                        if (innerCanvas.getBstore().getType() == 0) {
                            com.aspose.slides.internal.metafile4.EscherNumericProperty conShapeType = TypeHelper.cast(sourceProps.getProperties().findProperty(1280),
                                    com.aspose.slides.internal.metafile4.EscherNumericProperty.class);
                            if (conShapeType != null) {
                                switch ((int) conShapeType.getValue()) {
                                case 4:
                                    innerCanvas.getBstore().setType(8);
                                    break;
                                case 6:
                                    innerCanvas.getBstore().setType(23);
                                    break;
                                default:
                                    break;
                                }
                            }
                        }
                        
                        // Each frame's own shape property table, when present, is copied into that
                        // frame container's client anchor, after the node-level copy above.
                        com.aspose.slides.internal.metafile4.IntArrayBlock canvasPropArrays = frame.getShape().getRetainedRecords().getPropertyTable();
                        
                        if (canvasPropArrays != null) {
                            com.aspose.slides.internal.metafile4.IntArrayBlock canvasProp = frame.getContainer().getClientAnchor();
                            
                            Iterator iterator2 = canvasPropArrays.getProperties().iterator();
                            try {
                                while (iterator2.hasNext()) {
                                    com.aspose.slides.internal.metafile4.EscherProperty entry = (com.aspose.slides.internal.metafile4.EscherProperty) iterator2.next();
                                    canvasProp.getProperties().setProperty(entry);
                                }
                            } finally {
                                if (TypeHelper.isOfType(iterator2, IDisposable.class)) {
                                    ((IDisposable) iterator2).dispose();
                                }
                            }
                        }
                    }
                }
            } finally {
                if (TypeHelper.isOfType(iterator1, IDisposable.class)) {
                    ((IDisposable) iterator1).dispose();
                }
            }
        }
    }
}
