/*
 * Holds the child shape containers of a group and presents the first child's records as its own:
 * each shape-level getter except getSecondaryOptions reads child 0, cast to ShapeContainer.
 * buildShapes fills the container with a preset set of shapes, each built by
 * ShapeContainer.buildRecords. On output, getRecordSize and writeChildren both leave out client
 * data containers that are empty or hold only an empty text box wrapper. When the first child's
 * tertiary options report isFlagSet, they also leave out children of shape type 20 whose property
 * 511 lacks the 8 bit. The two filters must stay identical so the computed size matches the bytes
 * written.
 */
package com.aspose.slides.escher;

import com.aspose.slides.core.arrays.io.RecordWriter;

public class GroupShapeContainer extends EscherContainer
{
    static final int GROUP_CONTAINER_ID = 0xf003;

    public GroupShapeContainer()
    {
        super(GROUP_CONTAINER_ID);
    }

    /**
     * Appends a preset set of shape containers. Group type 1 gives six children built with shape
     * numbers 1 to 6, and type 2 gives three built with numbers 1 to 3. Any other value adds
     * nothing. Each child gets header version 15 and instance 0 after buildRecords. Children are
     * appended after any already present.
     */
    void buildShapes(int groupType)
    {
        switch (groupType)
        {
            case 1:
                for (int i = 0; i < 6; i++)
                {
                    ShapeContainer shape = new ShapeContainer();
                    shape.buildRecords(groupType, i + 1);
                    shape.getHeader().setVersion((byte)15);
                    shape.getHeader().setInstance((short)0);
                    getChildRecords().addItem(shape);
                }
                break;
            case 2:
                for (int i = 0; i < 3; i++)
                {
                    ShapeContainer shape = new ShapeContainer();
                    shape.buildRecords(groupType, i + 1);
                    shape.getHeader().setVersion((byte)15);
                    shape.getHeader().setInstance((short)0);
                    getChildRecords().addItem(shape);
                }
                break;
        }
    }

    /**
     * Casts every child to EscherContainer, so a child of another record class makes this throw
     * ClassCastException. Returns null, not an empty array, when there are no children.
     */
    public EscherContainer[] getChildren()
    {
        if (getChildRecords().size() > 0)
        {
            EscherContainer[] container = new EscherContainer[getChildRecords().size()];
            for (int i = 0; i < container.length; i++)
            {
                container[i] = (EscherContainer)getChildRecords().get(i);
            }
            return container;
        }
        else
        {
            return null;
        }
    }

    void removeExtraChildren()
    {
        // Removal starts at index 1, so the first child is left in place; all the delegating
        // getters below read that child.
        getChildRecords().removeRange(1, getChildRecords().size() - 1);
    }

    @Override
    public DrawingRecord getDrawing()
    {
        // Like the other delegating getters below, this needs at least one child, and child 0 must
        // be a ShapeContainer. It returns whatever that shape holds, possibly null.
        return ((ShapeContainer)getChildRecords().get_Item(0)).getDrawing();
    }

    @Override
    public ShapeRecord getShape()
    {
        return ((ShapeContainer)getChildRecords().get_Item(0)).getShape();
    }

    @Override
    public PrimaryOptionsRecord getPrimaryOptions()
    {
        return ((ShapeContainer)getChildRecords().get_Item(0)).getPrimaryOptions();
    }

    @Override
    public OptionsRecord getOptions()
    {
        return ((ShapeContainer)getChildRecords().get_Item(0)).getOptions();
    }

    @Override
    public SecondaryOptionsRecord getSecondaryOptions()
    {
        // Unlike the other getters, this does not consult child 0 and always yields null.
        return null;
    }

    @Override
    public TertiaryOptionsRecord getTertiaryOptions()
    {
        return ((ShapeContainer)getChildRecords().get_Item(0)).getTertiaryOptions();
    }

    @Override
    public RectangleRecord getChildAnchor()
    {
        return ((ShapeContainer)getChildRecords().get_Item(0)).getChildAnchor();
    }

    @Override
    public RectangleShortRecord getClientAnchor()
    {
        return ((ShapeContainer)getChildRecords().get_Item(0)).getClientAnchor();
    }

    @Override
    public MainContainer getClientData()
    {
        return ((ShapeContainer)getChildRecords().get_Item(0)).getClientData();
    }

    @Override
    public void writeFields(RecordWriter writer)
    {
        // getTertiaryOptions reads child 0, so the first shape's tertiary options decide the
        // filtering mode. Without them, the base class writes the children.
        if (getTertiaryOptions() != null)
            writeChildren(writer, getTertiaryOptions().isFlagSet());
        else
            super.writeFields(writer);
    }

    @Override
    public int getRecordSize()
    {
        // The type-20 filter applies only when the tertiary flag is set. Empty client data
        // containers are left out in both modes, as writeChildren does.
        return calculateChildrenSize(getTertiaryOptions() != null && getTertiaryOptions().isFlagSet());
    }

    /**
     * Writes the children, skipping empty client data containers. When groupShape is set,
     * group shapes are written only if bit 8 of their property 511 is set.
     * Returns the number of bytes written.
     **/
    int writeChildren(RecordWriter writer, boolean groupShape)
    {
        // The stream position before and after the loop gives the returned byte count, so records
        // skipped by the filters add nothing to it.
        long leftByte = writer.getStream().getPosition();
        for (EscherRecord rec : getChildRecords())
        {
            MainContainer cc = rec instanceof MainContainer ? (MainContainer)rec : null;
            // Skips a client data container that has no children, or whose only child is a text
            // box wrapper that is itself empty.
            if (cc != null && (cc.getChildRecords().size() == 0 ||
                cc.getChildRecords().size() == 1 && cc.getChildRecords().get_Item(0) instanceof EscherTextboxWrapper &&
                ((EscherTextboxWrapper)cc.getChildRecords().get_Item(0)).getChildRecords().size() == 0))
            {
                continue;
            }

            ShapeContainer gsc = rec instanceof ShapeContainer ? (ShapeContainer)rec : null;
            // With filtering on, a child of shape type 20 is written only when it has options
            // whose property 511 is a simple property with the 8 bit set. Missing options, a
            // missing property or a non-simple property all skip it.
            if (groupShape && gsc != null && gsc.getShape().getShapeType() == 20)
            {
                if (gsc.getOptions() == null || gsc.getOptions().getProperties() == null)
                {
                    continue;
                }
                EscherProperty property =
                    gsc.getOptions().getProperties().getProperty(511);
                EscherSimpleProperty simpleProperty = property instanceof EscherSimpleProperty ?
                    (EscherSimpleProperty)property : null;
                // The 0xFFFFFFFFL mask keeps the low 32 bits before the test against 8. For
                // example, a value of 0x18 passes and 0x10 is skipped.
                if (simpleProperty == null || (simpleProperty.getPropertyValue() & 0xFFFFFFFFL & 0x000008) == 0)
                {
                    continue;
                }
            }
            rec.write(writer);
        }
        return (int)(writer.getStream().getPosition() - leftByte);
    }

    /**
     * Applies writeChildren's skip rules case for case but sums sizes instead of writing; sortFlag
     * plays the role of groupShape.
     */
    private int calculateChildrenSize(boolean sortFlag)
    {
        int size = 0;
        for (EscherRecord rec : getChildRecords())
        {
            if (rec instanceof MainContainer)
            {
                MainContainer cc = (MainContainer)rec;
                if (cc.getChildRecords().size() == 0 ||
                    cc.getChildRecords().size() == 1 && cc.getChildRecords().get_Item(0) instanceof EscherTextboxWrapper &&
                    ((EscherTextboxWrapper)(cc.getChildRecords().get_Item(0))).getChildRecords().size() == 0)
                {
                    continue;
                }
            }

            if (sortFlag && rec instanceof ShapeContainer)
            {
                ShapeContainer gsc = (ShapeContainer)rec;
                if (gsc.getShape().getShapeType() == 20)
                {
                    if (gsc.getOptions() == null || gsc.getOptions().getProperties() == null)
                    {
                        continue;
                    }
                    EscherProperty property =
                        gsc.getOptions().getProperties().getProperty(511);
                    EscherSimpleProperty simpleProperty = property instanceof EscherSimpleProperty ?
                        (EscherSimpleProperty)property : null;
                    if (simpleProperty == null || (simpleProperty.getPropertyValue() & 0xFFFFFFFFL & 0x000008) == 0)
                    {
                        continue;
                    }
                }
            }

            // Each kept child adds its 8-byte header plus its body size, so two kept children of
            // 16 and 24 bytes give 8+16+8+24 = 56.
            size += (8 + rec.getRecordSize());
        }
        return size;
    }
}
