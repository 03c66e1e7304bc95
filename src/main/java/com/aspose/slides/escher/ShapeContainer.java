/*
 * Models one shape as a container of child records. Typed getters find a child by record type
 * through getRecord and return null when it is absent or of another class. The shape record,
 * client data and client text box are cached in fields after the first lookup. The latter two are
 * created and appended on demand when canCreateChildren allows it. Shape type and flags are read
 * from and written to the simple properties 128 and 260 of the options record. buildRecords fills
 * the container with the preset records that GroupShapeContainer.buildShapes asks for, and
 * getRecordLayout hands the base class the order of record types.
 */
package com.aspose.slides.escher;

import com.aspose.slides.pa5e0ff62.arrays.MarkupException;
import com.aspose.slides.core.util.TypeHelper;

public class ShapeContainer extends EscherContainer
{
    public static final int SP_CONTAINER_ID = 0xf004;

    /**
     * Cache for getShape, also assigned directly by buildRecords. clearChildren does not reset it,
     * so once set it keeps pointing at the same record.
     */
    ShapeRecord shapeRecord = null;

    @Override
    public DrawingRecord getDrawing()
    {
        // Returns null both when no record of type 61449 is found and when the record found is of
        // another class. The getters below follow the same pattern for their own record types.
        EscherRecord record = getRecord(61449);
        return record instanceof DrawingRecord ? (DrawingRecord)record : null;
    }

    @Override
    public ShapeRecord getShape()
    {
        // A shape record found once is returned without a new lookup. When none is found, the
        // field stays null and the next call searches again.
        if (shapeRecord != null)
        {
            return shapeRecord;
        }
        EscherRecord record = getRecord(61450);
        shapeRecord = record instanceof ShapeRecord ? (ShapeRecord)record : null;
        return shapeRecord;
    }

    @Override
    public PrimaryOptionsRecord getPrimaryOptions()
    {
        EscherRecord record = getRecord(61725);
        return record instanceof PrimaryOptionsRecord ? (PrimaryOptionsRecord)record : null;
    }

    @Override
    public OptionsRecord getOptions()
    {
        EscherRecord record = getRecord(61451);
        return record instanceof OptionsRecord ? (OptionsRecord)record : null;
    }

    @Override
    public SecondaryOptionsRecord getSecondaryOptions()
    {
        EscherRecord record = getRecord(61729);
        return record instanceof SecondaryOptionsRecord ? (SecondaryOptionsRecord)record : null;
    }

    @Override
    public TertiaryOptionsRecord getTertiaryOptions()
    {
        EscherRecord record = getRecord(61730);
        return record instanceof TertiaryOptionsRecord ? (TertiaryOptionsRecord)record : null;
    }

    @Override
    public RectangleRecord getChildAnchor()
    {
        EscherRecord record = getRecord(61455);
        return record instanceof RectangleRecord ? (RectangleRecord)record : null;
    }

    @Override
    public RectangleShortRecord getClientAnchor()
    {
        EscherRecord record = getRecord(61456);
        return record instanceof RectangleShortRecord ? (RectangleShortRecord)record : null;
    }

    
    /**
     * Cached client data container, filled by getClientData or by buildRecords for shapes it
     * builds with client data.
     */
    private MainContainer clientData = null;

    @Override
    public MainContainer getClientData()
    {
        // The cached container wins. Otherwise the child of the converted type 61457 is looked up
        // and cast to MainContainer.
        if (clientData != null)
        {
            return clientData;
        }
        clientData = TypeHelper.castTo(getRecord(TypeHelper.convert(61457, 9)), MainContainer.class);
        // Only when nothing was found and canCreateChildren allows it is an empty container
        // created, marked as created, appended and cached. Otherwise the result may be null and
        // the lookup repeats on later calls.
        if (clientData == null && canCreateChildren())
        {
            clientData = new MainContainer();
            clientData.setCreated(true);
            addChild(clientData);
        }
        return clientData;
    }

    /**
     * Cached client text box, filled only by getClientTextbox. buildRecords appends a
     * DocumentContainer without setting this field, so the first call finds that one through
     * getRecord.
     */
    private DocumentContainer clientTextbox = null;

    public DocumentContainer getClientTextbox()
    {
        if (clientTextbox != null)
        {
            return clientTextbox;
        }
            
        clientTextbox = TypeHelper.castTo(getRecord(TypeHelper.convert(61453, 9)), DocumentContainer.class);
        // Same lazy creation as getClientData, except the new container is not marked as created.
        if (clientTextbox == null && canCreateChildren())
        {
            clientTextbox = new DocumentContainer();
            addChild(clientTextbox);
        }
        return clientTextbox;
    }

    public int getShapeType()
    {
        // Yields 0 both when there is no options record and when property 128 is missing or not a
        // simple property, so 0 does not tell these apart from a stored 0.
        if (getOptions() == null)
        {
            return 0;
        }

        EscherProperty property = getOptions().getProperties().getProperty(128);
        EscherSimpleProperty simpleProperty = property instanceof EscherSimpleProperty ? (EscherSimpleProperty)property : null;
        if (simpleProperty == null)
        {
            return 0;
        }
        else
        {
            // The mask keeps the low 32 bits of the stored value, which the int cast then
            // reinterprets; a stored 0xFFFFFFFF comes back as -1.
            return (int)(simpleProperty.getPropertyValue() & 0xFFFFFFFFL);
        }
    }

    public void setShapeType(int value)
    {
        // Setting needs an existing options record and throws MarkupException without one. When
        // property 128 is missing or not simple, a new simple property with the second argument
        // false is stored through setProperty.
        if (getOptions() == null)
        {
            throw new MarkupException("Cannot set shape property because shape options don't exist.");
        }
        EscherProperty property = getOptions().getProperties().getProperty(128);
        EscherSimpleProperty simpleProperty = property instanceof EscherSimpleProperty ? (EscherSimpleProperty)property : null;
        if (simpleProperty == null)
        {
            getOptions().getProperties().setProperty(128, new EscherSimpleProperty(128, false, value));
        }
        else 
        {
            simpleProperty.setPropertyValue(value);
        }
    }

    public int getFlags()
    {
        // Reads property 260 the same way getShapeType reads 128, giving 0 when the options record
        // or the simple property is absent.
        OptionsRecord optionsRecord = getOptions();
        if (optionsRecord != null)
        {
            EscherProperty property = optionsRecord.getProperties().getProperty(260);
            EscherSimpleProperty simpleProperty = property instanceof EscherSimpleProperty ? (EscherSimpleProperty)property : null;
            if (simpleProperty != null)
            {
                return (int)(simpleProperty.getPropertyValue() & 0xFFFFFFFFL);
            }
            else
            {
                return 0;
            }
        }
        else
        {
            return 0;
        }
    }

    public void setFlags(int value)
    {
        OptionsRecord optionsRecord = getOptions();
        // Unlike setShapeType, this neither throws nor creates anything: with no options record or
        // no simple property 260, the value is dropped silently.
        if (optionsRecord == null)
        {
            return;
        }
        EscherProperty property = optionsRecord.getProperties().getProperty(260);
        EscherSimpleProperty simpleProperty = property instanceof EscherSimpleProperty ? (EscherSimpleProperty)property : null;
        if (simpleProperty != null)
        {
            simpleProperty.setPropertyValue(value);
        }
    }

    @Override
    public void clearChildren()
    {
        // Only forgets the cached client data and text box, so the next getter call looks them up
        // again. The child records themselves and the cached shapeRecord are left as they are.
        clientData = null;
        clientTextbox = null;
    }

    public ShapeContainer()
    {
        super(SP_CONTAINER_ID);
    }

    // Record types in the order they are laid out inside the container
    private static final int[] recordLayout =
    {
        61449, Integer.MAX_VALUE,
        61450, Integer.MAX_VALUE,
        61725, Integer.MAX_VALUE,
        61451, Integer.MAX_VALUE,
        61729, Integer.MAX_VALUE,
        61730, Integer.MAX_VALUE,
        61455, Integer.MAX_VALUE,
        61456, Integer.MAX_VALUE,
        61457, Integer.MAX_VALUE,
        61453, Integer.MAX_VALUE,
        61729, Integer.MAX_VALUE,
        61730, Integer.MAX_VALUE
    };

    /**
     * Hands out the shared static array itself, so writing into it would change the layout for
     * every ShapeContainer. Each record type is paired with Integer.MAX_VALUE, and 61729 and 61730
     * appear twice.
     */
    @Override
    protected int[] getRecordLayout()
    {
        return recordLayout;
    }



    // Fills this container with the default records of one shape of a predefined group
    void buildRecords(int shapeType, int shapeNumber)
    {
        // The first argument receives the group type from GroupShapeContainer.buildShapes, which
        // passes shape numbers starting at 1. A pair with no matching case leaves the container
        // unchanged.
        switch (shapeType)
        {
            case 1:
                switch (shapeNumber)
                {
                    case 0:
                        {
                            shapeRecord = new ShapeRecord();
                            shapeRecord.getHeader().setVersion((byte)2);
                            shapeRecord.getHeader().setInstance((short)1);
                            shapeRecord.setShapeId(0x401);
                            shapeRecord.setFlipHorizontal(true);
                            shapeRecord.setGroup(true);
                            getChildRecords().addItem(shapeRecord);
                            OptionsRecord opt = new OptionsRecord();
                            // init takes the group type and index 0. The header version is set
                            // after init, so the value written here is the one that stays.
                            opt.init(shapeType, 0);
                            opt.getHeader().setVersion((byte)0x3);
                            getChildRecords().addItem(opt);
                        }
                        break;
                    case 1:
                        {
                            // Shape number 1 of each group is a drawing record with all four
                            // bounds 0, followed by a patriarch shape record with an anchor. Its
                            // id is 0x400 here and 0x800 in group 2, and it has no options record.
                            DrawingRecord drawing = new DrawingRecord();
                            drawing.getHeader().setVersion((byte)1);
                            drawing.getHeader().setInstance((short)0);
                            drawing.setLeft(0);
                            drawing.setTop(0);
                            drawing.setRight(0);
                            drawing.setBottom(0);
                            getChildRecords().addItem(drawing);
                            shapeRecord = new ShapeRecord();
                            shapeRecord.getHeader().setVersion((byte)2);
                            shapeRecord.getHeader().setInstance((short)0);
                            shapeRecord.setShapeId(0x400);
                            shapeRecord.setPatriarch(true);
                            shapeRecord.setHaveAnchor(true);
                            getChildRecords().addItem(shapeRecord);
                        }
                        break;
                    case 2:
                        {
                            // Shape numbers 2 to 6 share one pattern: a shape record with id 0x400
                            // plus the shape number, then options, client anchor, client data and
                            // a DocumentContainer, appended in that order. The options get index
                            // shapeNumber - 1, while client data and the document container get
                            // shapeNumber - 2.
                            shapeRecord = new ShapeRecord();
                            shapeRecord.getHeader().setVersion((byte)2);
                            shapeRecord.getHeader().setInstance((short)1);
                            shapeRecord.setShapeId(0x402);
                            shapeRecord.setFlipVertical(true);
                            shapeRecord.setGroup(true);
                            getChildRecords().addItem(shapeRecord);
                            OptionsRecord opt = new OptionsRecord();
                            opt.init(shapeType, 1);
                            opt.getHeader().setVersion((byte)0x3);
                            getChildRecords().addItem(opt);
                            RectangleShortRecord clientAnchor = new RectangleShortRecord();
                            clientAnchor.setLeft(288);
                            clientAnchor.setTop(173);
                            // setLeft and setTop must come first because right and bottom are
                            // computed from getLeft and getTop. Here the stored right is 5472 -
                            // 288 = 5184 and the stored bottom is 893 - 173 = 720, not 5472 and
                            // 893.
                            clientAnchor.setRight(5472 - clientAnchor.getLeft());
                            clientAnchor.setBottom(893 - clientAnchor.getTop());
                            getChildRecords().addItem(clientAnchor);
                            // Assigning the field both primes the getClientData cache and provides
                            // the child to append. The container is added to the children before
                            // addChildRecord fills it.
                            clientData = new MainContainer();
                            getChildRecords().addItem(clientData);
                            clientData.addChildRecord(shapeType, 0);
                            clientData.getHeader().setVersion((byte)15);
                            clientData.getHeader().setInstance((short)0);

                            // Appended as the last child but not stored in clientTextbox.
                            DocumentContainer documentContainer = new DocumentContainer();
                            documentContainer.addRecordsFor(shapeType, 0);
                            documentContainer.getHeader().setVersion((byte)15);
                            documentContainer.getHeader().setInstance((short)0);
                            getChildRecords().addItem(documentContainer);
                        }
                        break;
                    case 3:
                        {
                            shapeRecord = new ShapeRecord();
                            shapeRecord.getHeader().setVersion((byte)2);
                            shapeRecord.getHeader().setInstance((short)1);
                            shapeRecord.setShapeId(0x403);
                            shapeRecord.setFlipVertical(true);
                            shapeRecord.setGroup(true);
                            getChildRecords().addItem(shapeRecord);
                            OptionsRecord opt = new OptionsRecord();
                            opt.init(shapeType, 2);
                            opt.getHeader().setVersion((byte)0x3);
                            getChildRecords().addItem(opt);
                            RectangleShortRecord clientAnchor = new RectangleShortRecord();
                            clientAnchor.setLeft(288);
                            clientAnchor.setTop(1008);
                            // Same horizontal span as shape 2 but lower down: 5472 - 288 = 5184
                            // and 3859 - 1008 = 2851.
                            clientAnchor.setRight(5472 - clientAnchor.getLeft());
                            clientAnchor.setBottom(3859 - clientAnchor.getTop());
                            getChildRecords().addItem(clientAnchor);
                            clientData = new MainContainer();
                            getChildRecords().addItem(clientData);
                            clientData.addChildRecord(shapeType, 1);
                            clientData.getHeader().setVersion((byte)15);
                            clientData.getHeader().setInstance((short)0);

                            DocumentContainer documentContainer = new DocumentContainer();
                            documentContainer.addRecordsFor(shapeType, 1);
                            documentContainer.getHeader().setVersion((byte)15);
                            documentContainer.getHeader().setInstance((short)0);
                            getChildRecords().addItem(documentContainer);
                        }
                        break;
                    case 4:
                        {
                            shapeRecord = new ShapeRecord();
                            shapeRecord.getHeader().setVersion((byte)2);
                            shapeRecord.getHeader().setInstance((short)1);
                            shapeRecord.setShapeId(0x404);
                            shapeRecord.setFlipVertical(true);
                            shapeRecord.setGroup(true);
                            getChildRecords().addItem(shapeRecord);
                            OptionsRecord opt = new OptionsRecord();
                            opt.init(shapeType, 3);
                            opt.getHeader().setVersion((byte)0x3);
                            getChildRecords().addItem(opt);
                            RectangleShortRecord clientAnchor = new RectangleShortRecord();
                            clientAnchor.setLeft(288);
                            clientAnchor.setTop(3934);
                            // 1632 - 288 = 1344 and 4234 - 3934 = 300. Shapes 4 to 6 share top
                            // 3934 and bottom 4234 and differ only in their horizontal span.
                            clientAnchor.setRight(1632 - clientAnchor.getLeft());
                            clientAnchor.setBottom(4234 - clientAnchor.getTop());
                            getChildRecords().addItem(clientAnchor);
                            clientData = new MainContainer();
                            getChildRecords().addItem(clientData);
                            clientData.addChildRecord(shapeType, 2);
                            clientData.getHeader().setVersion((byte)15);
                            clientData.getHeader().setInstance((short)0);

                            DocumentContainer documentContainer = new DocumentContainer();
                            documentContainer.addRecordsFor(shapeType, 2);
                            documentContainer.getHeader().setVersion((byte)15);
                            documentContainer.getHeader().setInstance((short)0);
                            getChildRecords().addItem(documentContainer);
                        }
                        break;
                    case 5:
                        {
                            shapeRecord = new ShapeRecord();
                            shapeRecord.getHeader().setVersion((byte)2);
                            shapeRecord.getHeader().setInstance((short)1);
                            shapeRecord.setShapeId(0x405);
                            shapeRecord.setFlipVertical(true);
                            shapeRecord.setGroup(true);
                            getChildRecords().addItem(shapeRecord);
                            OptionsRecord opt = new OptionsRecord();
                            opt.init(shapeType, 4);
                            opt.getHeader().setVersion((byte)0x3);
                            getChildRecords().addItem(opt);
                            RectangleShortRecord clientAnchor = new RectangleShortRecord();
                            clientAnchor.setLeft(1968);
                            clientAnchor.setTop(3934);
                            // 3792 - 1968 = 1824 for the stored right.
                            clientAnchor.setRight(3792 - clientAnchor.getLeft());
                            clientAnchor.setBottom(4234 - clientAnchor.getTop());
                            getChildRecords().addItem(clientAnchor);
                            clientData = new MainContainer();
                            getChildRecords().addItem(clientData);
                            clientData.addChildRecord(shapeType, 3);
                            clientData.getHeader().setVersion((byte)15);
                            clientData.getHeader().setInstance((short)0);

                            DocumentContainer documentContainer = new DocumentContainer();
                            documentContainer.addRecordsFor(shapeType, 3);
                            documentContainer.getHeader().setVersion((byte)15);
                            documentContainer.getHeader().setInstance((short)0);
                            getChildRecords().addItem(documentContainer);
                        }
                        break;
                    case 6:
                        {
                            shapeRecord = new ShapeRecord();
                            shapeRecord.getHeader().setVersion((byte)2);
                            shapeRecord.getHeader().setInstance((short)1);
                            shapeRecord.setShapeId(0x406);
                            shapeRecord.setFlipVertical(true);
                            shapeRecord.setGroup(true);
                            getChildRecords().addItem(shapeRecord);
                            OptionsRecord opt = new OptionsRecord();
                            opt.init(shapeType, 5);
                            opt.getHeader().setVersion((byte)0x3);
                            getChildRecords().addItem(opt);
                            RectangleShortRecord clientAnchor = new RectangleShortRecord();
                            clientAnchor.setLeft(4128);
                            clientAnchor.setTop(3934);
                            // 5472 - 4128 = 1344, the same stored right as shape 4.
                            clientAnchor.setRight(5472 - clientAnchor.getLeft());
                            clientAnchor.setBottom(4234 - clientAnchor.getTop());
                            getChildRecords().addItem(clientAnchor);
                            clientData = new MainContainer();
                            getChildRecords().addItem(clientData);
                            clientData.addChildRecord(shapeType, 4);
                            clientData.getHeader().setVersion((byte)15);
                            clientData.getHeader().setInstance((short)0);

                            DocumentContainer documentContainer = new DocumentContainer();
                            documentContainer.addRecordsFor(shapeType, 4);
                            documentContainer.getHeader().setVersion((byte)15);
                            documentContainer.getHeader().setInstance((short)0);
                            getChildRecords().addItem(documentContainer);
                        }
                        break;
                }
                break;
            case 2:
                // Group 2 uses ids starting at 0x800. Shapes 2 and 3 are connector shape records
                // flipped vertically and, unlike group 1, not marked as groups.
                switch (shapeNumber)
                {
                    case 0:
                        {
                            shapeRecord = new ShapeRecord();
                            shapeRecord.getHeader().setVersion((byte)2);
                            shapeRecord.getHeader().setInstance((short)1);
                            shapeRecord.setShapeId(0x801);
                            shapeRecord.setFlipHorizontal(true);
                            shapeRecord.setGroup(true);
                            getChildRecords().addItem(shapeRecord);
                            OptionsRecord opt = new OptionsRecord();
                            opt.init(shapeType, 0);
                            opt.getHeader().setVersion((byte)0x3);
                            getChildRecords().addItem(opt);
                        }
                        break;
                    case 1:
                        {
                            DrawingRecord drawing = new DrawingRecord();
                            drawing.getHeader().setVersion((byte)1);
                            drawing.getHeader().setInstance((short)0);
                            drawing.setLeft(0);
                            drawing.setTop(0);
                            drawing.setRight(0);
                            drawing.setBottom(0);
                            getChildRecords().addItem(drawing);
                            shapeRecord = new ShapeRecord();
                            shapeRecord.getHeader().setVersion((byte)2);
                            shapeRecord.getHeader().setInstance((short)0);
                            shapeRecord.setShapeId(0x800);
                            shapeRecord.setPatriarch(true);
                            shapeRecord.setHaveAnchor(true);
                            getChildRecords().addItem(shapeRecord);
                        }
                        break;
                    case 2:
                        {
                            shapeRecord = new ShapeRecord();
                            shapeRecord.getHeader().setVersion((byte)2);
                            shapeRecord.getHeader().setInstance((short)1);
                            shapeRecord.setShapeId(0x802);
                            shapeRecord.setConnector(true);
                            shapeRecord.setFlipVertical(true);
                            getChildRecords().addItem(shapeRecord);
                            OptionsRecord opt = new OptionsRecord();
                            opt.init(shapeType, 1);
                            opt.getHeader().setVersion((byte)0x3);
                            getChildRecords().addItem(opt);
                            RectangleShortRecord clientAnchor = new RectangleShortRecord();
                            clientAnchor.setLeft(432);
                            clientAnchor.setTop(1342);
                            // 5328 - 432 = 4896 for the stored right and 2268 - 1342 = 926 for the
                            // stored bottom.
                            clientAnchor.setRight(5328 - clientAnchor.getLeft());
                            clientAnchor.setBottom(2268 - clientAnchor.getTop());
                            getChildRecords().addItem(clientAnchor);
                            clientData = new MainContainer();
                            getChildRecords().addItem(clientData);
                            clientData.addChildRecord(shapeType, 0);
                            clientData.getHeader().setVersion((byte)15);
                            clientData.getHeader().setInstance((short)0);

                            DocumentContainer documentContainer = new DocumentContainer();
                            documentContainer.addRecordsFor(shapeType, 0);
                            documentContainer.getHeader().setVersion((byte)15);
                            documentContainer.getHeader().setInstance((short)0);
                            getChildRecords().addItem(documentContainer);
                        }
                        break;
                    case 3:
                        {
                            shapeRecord = new ShapeRecord();
                            shapeRecord.getHeader().setVersion((byte)2);
                            shapeRecord.getHeader().setInstance((short)1);
                            shapeRecord.setShapeId(0x803);
                            shapeRecord.setConnector(true);
                            shapeRecord.setFlipVertical(true);
                            getChildRecords().addItem(shapeRecord);
                            OptionsRecord opt = new OptionsRecord();
                            opt.init(shapeType, 2);
                            opt.getHeader().setVersion((byte)0x3);
                            getChildRecords().addItem(opt);
                            RectangleShortRecord clientAnchor = new RectangleShortRecord();
                            clientAnchor.setLeft(864);
                            clientAnchor.setTop(2448);
                            // 4896 - 864 = 4032 for the stored right and 3552 - 2448 = 1104 for
                            // the stored bottom.
                            clientAnchor.setRight(4896 - clientAnchor.getLeft());
                            clientAnchor.setBottom(3552 - clientAnchor.getTop());
                            getChildRecords().addItem(clientAnchor);
                            clientData = new MainContainer();
                            getChildRecords().addItem(clientData);
                            clientData.addChildRecord(shapeType, 1);
                            clientData.getHeader().setVersion((byte)15);
                            clientData.getHeader().setInstance((short)0);

                            DocumentContainer documentContainer = new DocumentContainer();
                            documentContainer.addRecordsFor(shapeType, 1);
                            documentContainer.getHeader().setVersion((byte)15);
                            documentContainer.getHeader().setInstance((short)0);
                            getChildRecords().addItem(documentContainer);
                            // This break sits inside the block, but it still ends the inner switch
                            // just as the breaks after the other blocks do.
                            break;
                        }
                }
                break;
        }
    }
}
