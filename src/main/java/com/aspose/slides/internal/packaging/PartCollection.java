/*
 * Stores package parts keyed by part name and hands them out by name lookup or by iterating the
 * stored values.
 */
package com.aspose.slides.internal.packaging;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.internal.collections.StringDictionary;

public class PartCollection implements IGenericEnumerable<PackagePart>
{
    private final StringDictionary<PackagePart> parts;

    public PartCollection()
    {
        parts = new StringDictionary<PackagePart>(false);
    }

    public final void add(PackagePart part)
    {
        // Each part is keyed by its own getName value.
        parts.addItem(part.getName(), part);
    }

    public final PackagePart get(String partName)
    {
        // tryGetValue fills the one-element array; a missing name leaves it null, so get returns
        // null.
        PackagePart[] result = new PackagePart[1];
        parts.tryGetValue(partName, result);
        return result[0];
    }

    @Override
    public final IGenericEnumerator<PackagePart> iterator()
    {
        return parts.getValues().iterator();
    }
}
