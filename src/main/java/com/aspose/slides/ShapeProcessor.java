/*
 * Finishes one loaded shape in one of two ways. If the primary data is loaded and the shape type
 * is not 1, ShapeImporter.importShape builds the shape and a short import path follows: reset
 * child loaders, process text, restore the frame, default the geometry type, apply a decoded
 * transform, and call completeImport. If that path does not run or returns null, the shape type
 * selects a converter or formatter instead. A file name from audio or video frames, or set by
 * other branches, can then name the loader's shape.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ShapeProcessor {
    /**
     * shapeLoader must be non-null; every branch dereferences it.
     */
    static void processShape(final ShapeLoader shapeLoader) {
        // Shape type 1 never takes the import path and always goes to GroupShapeConverter below.
        if (shapeLoader.isPrimaryLoaded() && shapeLoader.getShapeType() != 1) {
            final Shape shape = ShapeImporter.importShape(shapeLoader);
            if (shape != null) {
                GroupShapeBuilder loader = com.aspose.slides.internal.runtime.TypeHelper.asType((Object) shapeLoader.getLoader(), GroupShapeBuilder.class);
                // When the loader builds groups but the imported shape is not a group shape, every
                // child loader is marked uninitialized.
                if (loader != null && com.aspose.slides.internal.runtime.TypeHelper.asType((Object) shape, GroupShape.class) == null) {
                    Iterator iterator = loader.getChildGroups().iterator();
                    try {
                        while (iterator.hasNext()) {
                            ((ShapeLoader) iterator.next()).setInitialized(false);
                        }
                    } finally {
                        // The iterator is disposed in finally, so it is released even if
                        // setInitialized throws.
                        if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(iterator, IDisposable.class)) {
                            ((IDisposable) iterator).dispose();
                        }
                    }
                }

                // The frame is captured before text processing, and the captured frame is put back
                // if processing leaves empty bounds.
                ShapeFrame rect = shape.getShapeFrame();
                ShapeTextUtil.process(shapeLoader);

                if (shape.getShapeFrame().getBounds().isEmpty())
                    shape.setShapeFrame(rect);

                // an unset shape type (-1) falls back to type 5
                GeometryShape geom = com.aspose.slides.internal.runtime.TypeHelper.asType((Object) shape, GeometryShape.class);
                if (geom != null && geom.getGeometryData().getShapeType() == -1) {
                    geom.getGeometryData().setShapeType(5);
                }

                // The transform is decoded only when the raw frame of the loader's shape has empty
                // bounds; without a complex record the import completes with no transform.
                Shape transformedShape = (Shape) shapeLoader.getLoader().getShape();
                if (((ShapeFrame) transformedShape.getRawFrame()).getBounds().isEmpty()) {
                    com.aspose.slides.internal.metafile4.EscherComplexRecord cr = shapeLoader.getComplexRecord();
                    if (cr == null) {
                        shape.completeImport();
                        return;
                    }

                    Coordinate pos = new Coordinate();
                    Coordinate axis = new Coordinate();
                    Offset ang = new Offset();
                    // One-element arrays act as out-parameters for TransformDecoder.decode, and
                    // their contents are copied back into the locals afterwards.
                    Coordinate[] pos1 = new Coordinate[] { pos };
                    Coordinate[] axis1 = new Coordinate[] { axis };
                    Offset[] ang1 = new Offset[] { ang };
                    TransformDecoder.decode(cr, pos1, axis1, ang1);

                    pos1[0].copyTo(pos);
                    axis1[0].copyTo(axis);
                    ang1[0].copyTo(ang);
                    transformedShape.applyTransform(pos.clone(), axis.clone(), ang.getValue());
                }

                shape.completeImport();
                return;
            }
        }

        // filename stays as initialized in cases 7, 8, 15 and the default branch; the naming step
        // at the end runs only when it ends up non-empty.
        String filename = com.aspose.slides.ms.System.StringHelper.EMPTY;
        switch (shapeLoader.getShapeType()) {
            case 1:
                GroupShapeConverter.convert(shapeLoader);
                filename = "";
                break;
            case 3:
                AutoShapeFormatApplier.apply(shapeLoader);
                IAutoShape autoShape = com.aspose.slides.internal.runtime.TypeHelper.asType((Object) (shapeLoader.getLoader().getShape()), IAutoShape.class);
                // For type 3 the loader's shape must be an IAutoShape, because the result of
                // asType is used without a null check.
                if (autoShape.getTextFrame() != null && ((TextFrame) autoShape.getTextFrame()).getBodyProperties().getAutofitType() == 1) {
                    filename = "";
                } else if (autoShape.isTextBox()) {
                    filename = "";
                } else {
                    filename = com.aspose.slides.ms.System.StringHelper.concat(new String[] {});
                }
                break;
            case 4:
                TableConverter.convert(shapeLoader);
                filename = "";
                break;
            case 7:
                DiagramConverter.convert(shapeLoader);
                break;
            case 8:
                ConnectorFormatter.format(shapeLoader);
                break;
            case 9:
                PictureShapeStyler.apply(shapeLoader);
                filename = "";
                break;
            case 10:
            case 11:
            case 12:
                AudioFrameConverter.convert(shapeLoader);
                // Cases 10, 11 and 12 share this converter, and the frame's own file name is used
                // only when it is non-empty.
                AudioFrame audio = com.aspose.slides.internal.runtime.TypeHelper.asType((Object) (shapeLoader.getLoader().getShape()), AudioFrame.class);
                if (audio != null && !com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(audio.fileName))
                    filename = audio.fileName;
                break;
            case 13:
                VideoFrameConverter.convert(shapeLoader);
                VideoFrame video = com.aspose.slides.internal.runtime.TypeHelper.asType((Object) (shapeLoader.getLoader().getShape()), VideoFrame.class);
                if (video != null && !com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(video.fileName))
                    filename = video.fileName;
                break;
            case 14:
                OleShapeConverter.convertOleObject(shapeLoader);
                filename = "";
                break;
            case 15:
                OleShapeConverter.convertOleControl(shapeLoader);
                break;
            default:
                ShapeExportBase.convert(shapeLoader);
                break;
        }

        // A shape is named only when it has no name yet, so an existing name is never overwritten.
        if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(filename)) {
            IShape imageOwner = (IShape) shapeLoader.getLoader().getShape();
            if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(imageOwner.getName())) {
                // Audio and video frames take the file name itself as their name.
                if (com.aspose.slides.internal.runtime.TypeHelper.isType((Object) imageOwner, IAudioFrame.class)
                        || com.aspose.slides.internal.runtime.TypeHelper.isType((Object) imageOwner, IVideoFrame.class))
                    imageOwner.setName(filename);
                else {
                    // For other shapes the formatted source name's last two characters are parsed
                    // as an integer; for example, a name ending in "12" parses.
                    String name = com.aspose.slides.ms.System.StringFormatter.format(shapeLoader.getSourceName(), "");
                    int index = 0;
                    int[] indexRef = {index};
                    boolean parsed = com.aspose.slides.ms.System.IntegerHelper.tryParse(
                            com.aspose.slides.ms.System.StringHelper.substring(name, name.length() - 2), indexRef);
                    index = indexRef[0];
                    // A name is assigned only when that parse succeeds; otherwise the shape stays
                    // unnamed.
                    if (parsed)
                        imageOwner.setName(com.aspose.slides.ms.System.StringHelper.concat(new String[] {}));
                }
            }
        }
    }
}
