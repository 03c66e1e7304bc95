/*
 * Turns an alternate-content markup block into a shape, and applies an auto shape and its
 * alternate shape to such a block. createShape() reads the first child found in the choices as the
 * main shape. If there is a usable choice, the fallback's first child becomes a backup shape that
 * is attached to the main shape once it has been read. applyAutoShape() runs
 * AutoShapeReader.applyAutoShape() on the choice's sp element with the shape, and on the default
 * content's sp element with the shape's alternate shape.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.AutoShapeElement;
import com.aspose.slides.internal.markup.ContentChoice;
import com.aspose.slides.internal.markup.ContentFallback;
import com.aspose.slides.internal.markup.ExtensionContent;
import com.aspose.slides.internal.markup.SpElement;

class ShapeBuilder {
    static IShape createShape(com.aspose.slides.internal.markup.AlternateContent shapes, IGroupShape Parent, ControlFlags cf) {
        com.aspose.slides.internal.markup.ChildEntry c = null;
        IShape autoticket_shape = null;
        // Only the first choice with a child counts; later choices are ignored.
        for (ContentChoice choice : shapes.getChoices()) {
            if (choice.getChildren().size() > 0) {
                c = ((com.aspose.slides.internal.markup.ChildEntry) choice.getChildren().get_Item(0));
                break;
            }
        }
        if (shapes.getFallback() != null) {
            ContentFallback alternateContent = shapes.getFallback();
            if (alternateContent.getChildren().length > 0) {
                // The owner's in-fallback flag is raised here and lowered only after a main shape
                // has been read and is non-null.
                cf.getOwner().setInFallback(true);
                com.aspose.slides.internal.markup.ChildEntry c2 = alternateContent.getChildren()[0];
                // With no usable choice, the fallback child becomes the main shape and no backup
                // shape is built.
                if (c == null) {
                    c = c2;
                } else if (com.aspose.slides.ms.System.Strings.areEqual(c2.getName(), "sp")) {
                    // An sp fallback is loaded into a new AutoShape bound to the parent's
                    // collection. Other kinds go through ShapeReader and are removed again from
                    // the parent's shapes if the reader added them there.
                    ShapeCollection a = (ShapeCollection) Parent.getShapes();
                    autoticket_shape = new AutoShape(a);
                    AutoShapeReader.loadAutoShape((AutoShape) autoticket_shape, (AutoShapeElement) c2.getValue(), cf);
                } else {
                    autoticket_shape = ShapeReader.readShape(c2, Parent, cf);
                    if (Parent.getShapes().indexOf(autoticket_shape) >= 0) {
                        Parent.getShapes().remove(autoticket_shape);
                    }
                }
            }
        }
        // Returns null when neither the choices nor the fallback offered a child.
        if (c == null) {
            return null;
        }
        Shape sh = (Shape) ShapeReader.readShape(c, Parent, cf);
        if (sh != null) {
            cf.addOrReplaceShape(sh);
            cf.getOwner().setInFallback(false);
            sh.setFallbackShape((Shape) autoticket_shape);
        }
        return sh;
    }

    static void applyAutoShape(AutoShape autoshape, com.aspose.slides.internal.markup.AlternateContent shapes, ControlStyleOptions o, StyleContext sc) {
        ContentChoice shape = shapes.getChoice();
        // The choice is marked as requiring a14 before its sp element is used.
        shape.setRequires("a14");
        SpElement shape_source = (SpElement) shape.getChild("sp").getValue();
        AutoShapeReader.applyAutoShape(autoshape, shape_source, o, sc);
        SpElement mc_source = (SpElement) (shapes.getDefaultContent().getChild("sp")).getValue();
        // A new alternate shape is created when none exists or when the shape's state reports a
        // modification; otherwise the existing one is reused.
        if (autoshape.getAlternateShape() == null || autoshape.getState() != null && autoshape.getState().isModified()) {
            autoshape.createAlternateShape();
        }
        AutoShapeReader.applyAutoShape((IAutoShape) autoshape.getAlternateShape(), mc_source, o, sc);
        ExtensionContent autoshape_content = shape_source.getShapeProperties().getExtensionList().getContent();
        // The choice's extension content is copied to the default sp only when the default has
        // none, so an existing one is not overwritten.
        if (autoshape_content != null && autoshape_content.getElement() != null && mc_source.getShapeProperties().getExtensionList().getContent() == null) {
            mc_source.getShapeProperties().getExtensionList().addExtension().getContent().setValue(autoshape_content.getElement().getValue());
        }
    }
}
