/*
 * Builds the root of a PDF structure tree, which owns a role map, a parent tree and one top-level
 * /Presentation element. Slides and parent-tree entries are added through delegating methods.
 * write emits the root dictionary, with references to the role map and parent tree, the parent
 * tree's next key and the kids list. It then writes the role map, the parent tree and each kid
 * after the root.
 */
package com.aspose.slides.internal.pdfstruct;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.pdf.PdfDocument;
import com.aspose.slides.internal.pdf.PdfObject;
import com.aspose.slides.internal.pdf.PdfWriter;

/// <summary>
/// the StructTreeRoot of the structure tree
/// </summary>
public class StructTreeRoot extends PdfObject {
    private final RoleMap roleMap;
    private final NumberTree parentTree;

    public final NumberTree getParentTree() {
        return parentTree;
    }

    private final StructElement rootElement;

    public final StructElement getRootElement() {
        return rootElement;
    }

    /**
     * Holds only the root element added in the constructor.
     */
    private final List<StructElement> kids;

    public StructTreeRoot(PdfDocument parent) {
        super(parent);
        roleMap = new RoleMap(parent);
        parentTree = new NumberTree(parent);
        kids = new List<StructElement>();
        // The root element's /P is this object's reference, and its page is null, so it writes no
        // /Pg.
        rootElement = new StructElement(parent, "/Presentation", getReference(), null);
        kids.addItem(rootElement);
    }

    /**
     * New slides become children of the /Presentation element, not direct kids of this root.
     */
    public final StructElement addSlide(String slideNumber) {
        return getRootElement().addSlide(slideNumber);
    }

    public final int addParentTreeArray() {
        return parentTree.addArray();
    }

    public final int addParentTreeValue(String value) {
        return parentTree.addValue(value);
    }

    public final int addToParentTreeArray(int itemKey, String text) {
        return parentTree.addStringAt(itemKey, text);
    }

    @Override
    public void write(PdfWriter manager) {
        manager.beginObject(this);
        manager.beginDictionary();
        manager.writeEntry("/Type", "/StructTreeRoot");
        manager.writeEntry("/RoleMap", roleMap.getReference());
        manager.writeEntry("/ParentTree", parentTree.getReference());
        // Equals the number of parent-tree entries added before write, for example 3 after two
        // arrays and one value.
        manager.writeNumberEntry("/ParentTreeNextKey", parentTree.getNextKey());
        writeKids(manager);
        manager.endDictionary();
        manager.endObject();
        // The owned objects are written after the root object is closed, each as a separate
        // object.
        roleMap.write(manager);
        parentTree.write(manager);
        for (int i = 0; i < kids.size(); i++) {
            kids.get_Item(i).write(manager);
        }
    }

    private void writeKids(PdfWriter manager) {
        manager.write("/K");
        manager.write("[");
        for (int i = 0; i < kids.size(); i++) {
            manager.write(kids.get_Item(i).getReference());
            manager.writeSpace();
        }
        manager.write("]");
    }
}
