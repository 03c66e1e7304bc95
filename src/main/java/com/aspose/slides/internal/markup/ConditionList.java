/*
 * Reads and writes an element whose children are repeated Condition entries, kept in document
 * order. The reader constructor creates an empty list, and readChildren hands each child to the
 * handler. The handler builds a Condition from the reader for every child matching the single key
 * and appends it. write opens the element, writes each condition in list order and closes it.
 * addCondition appends a fresh empty Condition so content can be built in code, and getConditions
 * returns the list as an array.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.common.KeyTable;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.internal.common.TypeHelper;

import java.util.Iterator;

public class ConditionList extends XmlElement
{
    public ConditionList(final XmlReaderBase reader)
    {
        initConditions();
        readChildren(reader, new XmlElement.ChildHandler()
        {
            @Override
            public boolean handle(XmlReaderBase xmlReader)
            {
                switch (keys.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        Condition condition = new Condition(reader);
                        // Every matching child is appended, so duplicates stay as separate entries
                        // and nothing replaces an earlier one.
                        conditions.addItem(condition);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public ConditionList()
    {
        initConditions();
    }

    private void initConditions()
    {
        conditions = new List<Condition>();
    }

    @Override
    public void write(String name, XmlWriter writer, String defaultNamespace)
    {
        writer.startElement(name, defaultNamespace, null);
        // The loop sits in try/finally so that an iterator implementing IDisposable is disposed
        // even when a condition's write throws.
        Iterator<Condition> iterator = conditions.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Condition condition = iterator.next();
                condition.write("", writer, "cond");
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
        writer.endElement();
    }

    /**
     * The new Condition is both stored and returned, so the caller fills it in place and its
     * changes appear on the next write.
     */
    public final Condition addCondition()
    {
        Condition condition = new Condition();
        conditions.addItem(condition);
        return condition;
    }

    public final Condition[] getConditions()
    {
        return conditions.toArray(new Condition[0]);
    }

    private List<Condition> conditions;
    private static final KeyTable keys = new KeyTable("cond");
}
