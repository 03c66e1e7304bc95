package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;

/**
 * List of drawing guides with no duplicates by orientation and position.
 */
public final class DrawingGuidesCollection implements IDrawingGuidesCollection
{
    private final List<IDrawingGuide> guides = new List<IDrawingGuide>();

    DrawingGuidesCollection()
    {
    }
    
    /**
     * Returns drawing guide at specified position
     * @param index The position to search in
     */    
    @Override
    public final IDrawingGuide get_Item(int index)
    {
        return guides.get_Item(index);
    }

    /**
     * Creates new DrawingGuide
     * @param orientation Drawing guide orientation
     * @param position Drawing guide position
     */    
    @Override
    public final IDrawingGuide add(byte orientation, float position)
    {
        // NaN is rejected because it never equals itself, so the duplicate check below could not
        // match it.
        if (com.aspose.slides.ms.System.FloatHelper.isNaN(position))
            throw new ArgumentException("The value must be defined (not a float.NaN).", "position");

        DrawingGuide newItem = new DrawingGuide(orientation, position);
        // When an equal guide already exists, the new object is returned but not stored in the
        // list.
        addIfAbsent(newItem);
        return newItem;
    }

    // Adds the guide unless one with the same orientation and position exists; returns the guide's index
    final int addIfAbsent(final IDrawingGuide newItem)
    {
        int id = guides.findIndex(new com.aspose.slides.ms.System.Predicate()
        {
            
            public boolean matches(IDrawingGuide x)
            {
                // Positions are compared exactly as floats; 10.0f and 10.0001f count as two
                // separate guides.
                return x.getOrientation()  == newItem.getOrientation() && 
                       x.getPosition() == newItem.getPosition();
            }

            @Override
            public boolean invoke(Object o)
            {
                return matches((IDrawingGuide) o);
            }

        });
        if (id == -1)
        {
            guides.addItem(newItem);
            // The new guide was appended, so its index is the last one.
            return guides.size() - 1;
        }
        return id;
    }

    /**
     * Removes drawing guide at specified index
     * @param index The position to remove in
     */    
    @Override
    public final void removeAt(int index)
    {
        guides.removeAt(index);
    }
    
    /**
     * Remove all drawing guides
     */
    @Override
    public final void clear()
    {
        guides.clear();
    }    

    /**
     * Returns an enumerator that can be used to iterate through the collection.
     */
     @Override
     public final com.aspose.slides.Collections.Generic.IGenericEnumerator<com.aspose.slides.IDrawingGuide> iterator() {
       return guides.iterator();
     }
     public final com.aspose.slides.Collections.Generic.IGenericEnumerator<com.aspose.slides.IDrawingGuide>iteratorJava() {
       return guides.iteratorJava();
     }

    /**
     * Returns the number of guides.
     */    
    @Override
    public final int getCount()
    {
        return guides.size();
    }
    
    public final void copyTo(IDrawingGuide[] array, int arrayIndex)
    {
        guides.copyToTArray(array, arrayIndex);
    }
}
