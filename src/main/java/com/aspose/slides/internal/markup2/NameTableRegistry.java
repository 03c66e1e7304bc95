/*
 * Keeps named tables of value transforms and looks up a transform by table name and key. register
 * stores each table and its entries under the table's name. findTransform uses the key's entry, or
 * the table's "<default>" entry when the key is missing. If a registered table yields no
 * transform, it throws a LoaderException at the parse location. A table name that was never
 * registered gets a FallbackTransform for that name.
 */
package com.aspose.slides.internal.markup2;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.layout.transform.FallbackTransform;
import com.aspose.slides.internal.rendering.LoadContext;
import com.aspose.slides.internal.rendering.LoaderException;
import com.aspose.slides.internal.parser.ParseLocation;
import com.aspose.slides.ms.System.StringHelper;

public class NameTableRegistry
{
    protected Dictionary<String, Dictionary<String, NameTable.ValueTransform>> transforms =
        new Dictionary<String, Dictionary<String, NameTable.ValueTransform>>();
    protected Dictionary<String, NameTable> tables = new Dictionary<String, NameTable>();

    /**
     * The load context is accepted but not stored or used.
     */
    public NameTableRegistry(LoadContext context)
    {
        initialize();
    }

    private static void initialize()
    {
    }

    public final void register(NameTable t)
    {
        transforms.addItem(t.getName(), t.getEntries());
        tables.addItem(t.getName(), t);
    }

    public final NameTable.ValueTransform findTransform(String tableName, String key, ParseLocation context)
    {
        NameTable.ValueTransform result = null;

        // The one-element array acts as an out parameter for tryGetValue; it stays null when the
        // table name is unknown.
        Dictionary[] tableHolder = new Dictionary[] {null};
        boolean found = transforms.tryGetValue(tableName, tableHolder);
        Dictionary<String, NameTable.ValueTransform> table = tableHolder[0];
        if (found)
        {
            // Unknown keys fall back to the table's "<default>" entry
            if (table.containsKey(key))
                result = table.get_Item(key);
            else
                result = table.get_Item("<default>");
        }

        if (result == null)
        {
            if (tables.containsKey(tableName))
            {
                // A registered table that has neither the key nor a usable "<default>" entry is a
                // load error, not a reason for a fallback.
                throw new LoaderException(StringHelper.concat(new String[] { }), context);
            }
            result = new FallbackTransform(tableName);
        }

        return result;
    }

    public final NameTable getTable(String tableName)
    {
        return tables.get_Item(tableName);
    }
}
