/*
 * Keeps a shape's third options set as a property table plus an int array that mirrors array
 * property 928. Reading copies that property into propertyValues. getRecordSize and writeFields
 * rebuild property 928 from propertyValues whenever it is non-empty, so the array is what gets
 * written. isFlagSet reports boolean property 927, which GroupShapeContainer uses to choose its
 * write filter.
 */
package com.aspose.slides.escher;

import com.aspose.slides.common.ArrayHelper;
import com.aspose.slides.core.arrays.io.RecordReader;
import com.aspose.slides.core.arrays.io.RecordWriter;

/// <summary>
/// Represents third set of options for a shape
/// </summary>
public class TertiaryOptionsRecord extends EscherRecord
{
    public static final int RECORD_ID = 0xF122;

    public TertiaryOptionsRecord()
    {
        getHeader().setType(RECORD_ID);
        getHeader().setVersion((byte)3);
        // Passing null stores an empty array, so propertyValues is not null after construction;
        // the field initializers run before this constructor body.
        setPropertyValues(null);
    }
    private final EscherPropertyTable properties = new EscherPropertyTable();

    public EscherPropertyTable getProperties()
    {
        return properties;
    }

    @Override
    protected void readFields(RecordReader reader)
    {
        getProperties().clear();
        // Clearing first drops properties from any earlier read. The header instance, which
        // writeFields sets to the property count, and the header length are handed to the table
        // read.
        getProperties().read(reader, getHeader().getInstance(), getHeader().getLength());

        EscherProperty prop = getProperties().getProperty(928);
        ArrayProperty arrayProperty = prop instanceof ArrayProperty ? (ArrayProperty)prop : null;
        if (arrayProperty != null)
        {
            // The element count is masked to 16 bits. When property 928 is absent, propertyValues
            // keeps its previous content.
            propertyValues = new int[arrayProperty.getNumElements() & 0xFFFF];
            for (int i = 0; i < propertyValues.length; i++)
            {
                propertyValues[i] = (int)arrayProperty.getElement(i);
            }
        }
    }

    private void writeComplexData()
    {
        int dataSize = propertyValues.length;
        // Replaces property 928 with a new array property of 4-byte elements built from
        // propertyValues.
        ArrayProperty arrayProperty = new ArrayProperty(928, ArrayHelper.computeByteSize(dataSize), 4);
        for (int i = 0; i < dataSize; i++)
        {
            arrayProperty.setElement(i, propertyValues[i]);
        }
        getProperties().setProperty(928, arrayProperty);
    }

    @Override
    public void writeFields(RecordWriter writer)
    {
        if (propertyValues != null && propertyValues.length > 0)
            writeComplexData();
        // The header instance is set to the property count right before the table is written.
        getHeader().setInstance((short)getProperties().size());
        getProperties().write(writer);
    }

    @Override
    public int getRecordSize()
    {
        // Size calculation rebuilds property 928 as well, so it changes the table and measures the
        // array as it will be written.
        if (propertyValues != null && propertyValues.length > 0)
            writeComplexData();

        return getProperties().getSize();
    }

    private int[] propertyValues = null;

    public int[] getPropertyValues()
    {
        return propertyValues;
    }

    public void setPropertyValues(int[] value)
    {
        if (value != null)
            propertyValues = value;
        else
            propertyValues = new int[0];
    }

    public boolean isFlagSet()
    {
        EscherProperty prop = getProperties().getProperty(927);
        BooleanProperty boolProperty = prop instanceof BooleanProperty ? (BooleanProperty)prop : null;
        // Returns false both when property 927 is missing and when it is not a BooleanProperty.
        if (boolProperty != null)
            return boolProperty.getValue();
        return false;
    }
}
