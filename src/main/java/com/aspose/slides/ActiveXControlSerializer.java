/*
 * Reads and writes the control-data record of an ActiveX control part. loadControl walks the
 * part's XML with the base class reader and copies the record's index, class id, properties, font,
 * picture, license and binary data onto a Control. saveControl builds a new record from a Control
 * and writes it. Binary data and pictures live in separate package parts reached through
 * relationships, so loading flags each part it consumes as processed and saving creates a new part
 * and relationship for each. Each path brackets its work with the base class's begin and end
 * calls.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.ControlDataRecord;
import com.aspose.slides.internal.markup.PropertyEntry;
import com.aspose.slides.internal.markup.PropertyListElement;
import com.aspose.slides.internal.markup.RelationshipRefElement;
import com.aspose.slides.internal.ops.Operators;
import com.aspose.slides.internal.packaging.EmbeddedPart;
import com.aspose.slides.internal.packaging.EmbeddedPartOptions;

class ActiveXControlSerializer extends ControlStreamBase
{
    final void loadControl(IControl ctrl)
    {
        // beginRead here and endRead after the loop bracket the whole scan, and every node is
        // pulled from getReader in between.
        beginRead();

        Control c = Operators.as(ctrl, Control.class);
        // Scans node by node; only elements that pass both checks below are parsed into a record
        // and applied to the control.
        while (getReader().read())
        {
            if (getReader().getNodeType() == 1 && "http://schemas.microsoft.com/office/2006/activeX".equals(getReader().getNamespaceURI()))
            {
                if ("".equals(getReader().getPrefix()))
                {
                    ControlDataRecord rec = new ControlDataRecord(getReader());
                    ControlContent cc = c.getContent();

                    // An index of -1 or less leaves the control's existing index untouched.
                    if (rec.getControlIndex() > -1) {
                        c.setControlIndex(rec.getControlIndex());
                    }

                    c.setClassId(new com.aspose.slides.ms.System.Guid(rec.getClassId()));

                    // Property entries are applied only when the control's persistence value is 0;
                    // otherwise only the class id, index, license and binary data come from the
                    // record.
                    if (c.getPersistence() == 0)
                    {
                        for (PropertyEntry e : rec.getPropertyEntries())
                        {
                            ChildEntry e2 = e.getChild();
                            // An entry with a value, or with no child, is a plain name/value
                            // property; the child is only examined when the value is null.
                            if (e.getValue() != null || e2 == null)
                            {
                                c.getProperties().add(e.getName(), e.getValue());
                            }
                            else if (Operators.is(e2.getElement(), PropertyListElement.class))
                            {
                                PropertyListElement pl = (PropertyListElement)e2.getElement();
                                // A property-list child counts as the font only when it is named
                                // "font" and its own persistence is 0, and the font collection is
                                // replaced rather than merged.
                                if (pl != null && pl.getPersistence() == 0 && "font".equals(e2.getName()))
                                {
                                    cc.setFont(new ControlPropertiesCollection());
                                    for (PropertyEntry f : pl.getPropertyEntries())
                                    {
                                        cc.getFont().add(f.getName(), f.getValue());
                                    }
                                }
                            }
                            else if (Operators.is(e2.getElement(), RelationshipRefElement.class))
                            {
                                RelationshipRefElement rre = (RelationshipRefElement)e2.getElement();
                                // A relationship child named "picture" points to a separate part
                                // whose bytes become the picture, and that part is flagged
                                // processed once its data is copied.
                                if (rre != null && "picture".equals(e2.getName()) && rre.getRelationshipId() != null)
                                {
                                    EmbeddedPart binary = getReadContext().getRelationships().getById(rre.getRelationshipId()).getTargetPart();
                                    cc.setPicture(binary.getData());
                                    binary.setProcessed(true);
                                }
                            }
                        }
                    }

                    cc.setLicense(rec.getLicense());

                    if (rec.getBinaryRelationshipId() != null)
                    {
                        EmbeddedPart binary = getReadContext().getRelationships().getById(rec.getBinaryRelationshipId()).getTargetPart();
                        // When the load options ask for embedded binary objects to be deleted, the
                        // control gets an empty array instead of the part's bytes; the part is
                        // flagged processed either way.
                        if (getReadContext().getPresentationContext().getLoadOptions().getDeleteEmbeddedBinaryObjects())
                        {
                            c.setBinaryData(new byte[] {});
                        }
                        else
                        {
                            c.setBinaryData(binary.getData());
                        }

                        binary.setProcessed(true);
                    }
                }
            }
        }

        endRead();
    }

    final void saveControl(IControl ctrl)
    {
        beginWrite();

        ControlDataRecord rec = new ControlDataRecord();

        // populateRecord adds the font and picture entries first, so the control's own properties
        // follow them in the written record.
        populateRecord(ctrl, rec);

        // A null property collection writes no plain properties; otherwise each name becomes one
        // entry carrying its value.
        if (ctrl.getProperties() != null)
        {
            for (String pr : ctrl.getProperties().getNamesOfProperties())
            {
                PropertyEntry e = rec.addProperty();
                e.setName(pr);
                e.setValue(ctrl.getProperties().get_Item(pr));
            }
        }

        rec.write(null, getWriter(), "");

        endWrite();
    }

    private void populateRecord(IControl ctrl, ControlDataRecord rec)
    {
        // ctrl must be a Control, because content, persistence and binary data are read through
        // casts.
        ControlContent cc = ((Control)ctrl).getContent();
        rec.setPersistence(((Control)ctrl).getPersistence());
        rec.setClassId(cc.getClassId());
        // Binary data gets its own new package part, and only the relationship id is stored in the
        // record, the reverse of the lookup done when loading.
        if (((Control)ctrl).getActiveXControlBinary() != null)
        {
            EmbeddedPart apoBinary = getWriteContext().getPackage().createPart(com.aspose.slides.ms.System.Strings.concat(new String[] {}), null, new EmbeddedPartOptions());
            apoBinary.setData(((Control)ctrl).getActiveXControlBinary());
            rec.setBinaryRelationshipId(getWriteContext().getRelationships().add(apoBinary).getId());
        }
        rec.setLicense(com.aspose.slides.ms.System.Strings.concat(new Object[] {}));

        // The font is written as an entry whose child is a property list with persistence 0, which
        // is the only shape loadControl reads back as a font.
        if (cc.getFont() != null)
        {
            PropertyEntry prop = rec.addProperty();
            prop.setName("font");
            PropertyListElement pl = (PropertyListElement)prop.createChild("font").getElement();
            pl.setPersistence(0);
            for (String pr : cc.getFont().getNamesOfProperties())
            {
                PropertyEntry p = pl.addProperty();
                p.setName(pr);
                p.setValue(cc.getFont().get_Item(pr));
            }
        }
        // The picture is written as its own part referenced from a "picture" child, so loadControl
        // can resolve it through the same relationship collection.
        if (cc.getPicture() != null)
        {
            PropertyEntry prop = rec.addProperty();
            prop.setName("picture");
            RelationshipRefElement pl = (RelationshipRefElement)prop.createChild("picture").getElement();
            EmbeddedPart apoBinary = getWriteContext().getPackage().createPart(com.aspose.slides.ms.System.Strings.concat(new String[] {}), null, new EmbeddedPartOptions());
            apoBinary.setData(cc.getPicture());
            pl.setRelationshipId(getWriteContext().getRelationships().add(apoBinary).getId());
        }
    }

    /**
     * Both constructors pass the control's stream part and either a shape or a document context
     * straight to the base class.
     */
    public ActiveXControlSerializer(EmbeddedPart ctrlStream, ShapeContext ctx)
    {
        super(ctrlStream, ctx);
    }

    public ActiveXControlSerializer(EmbeddedPart ctrlStream, DocumentContext ctx)
    {
        super(ctrlStream, ctx);
    }
}
