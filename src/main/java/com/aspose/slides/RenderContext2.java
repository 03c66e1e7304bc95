/*
 * Keeps lookup tables for one render pass, tied to an owning chart context and an XML part.
 * Components are kept by name and placeholders by id in sorted maps; entries whose key is already
 * taken go to side lists instead. The add methods store nothing while the owner is read-only and
 * still report success. The XML part supplies the style snapshot according to the owner's chart
 * type, and it can be swapped later for a non-null part.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.odf.StyleSnapshot;
import com.aspose.slides.internal.odf.XmlPart;
import com.aspose.slides.ms.System.StringComparers;
import com.aspose.slides.ms.System.ValueConverter;

class RenderContext2
{
    private ChartContext owner;
    private XmlPart context;
    /**
     * Ordered by the comparer from StringComparers; holds the first component stored under each
     * name.
     */
    private final SortedList<String, ISlideComponent> componentsByName;
    /**
     * Receives components whose name was already taken or was "0"; these never enter the name map.
     */
    private final List<ISlideComponent> components;
    private final Dictionary<IConnector, com.aspose.slides.internal.markup.ConnectorEntry> connectorMap;
    /**
     * Holds the first placeholder stored under each id.
     */
    private final SortedList<Long, IPlaceholder> placeholdersById;
    /**
     * Receives placeholders whose id was already taken, when the caller forces uniqueness.
     */
    private final List<IPlaceholder> placeholders;

    public RenderContext2(ChartContext owner, XmlPart context)
    {
        this.owner = owner;
        this.context = context;
        componentsByName = new SortedList<String, ISlideComponent>(StringComparers.getComparer());
        components = new List<ISlideComponent>();
        connectorMap = new Dictionary<IConnector, com.aspose.slides.internal.markup.ConnectorEntry>();
        placeholdersById = new SortedList<Long, IPlaceholder>();
        placeholders = new List<IPlaceholder>();
    }

    public final ChartContext getOwner()
    {
        return owner;
    }

    public final XmlPart getContext()
    {
        return context;
    }

    /**
     * Chart types 0 to 2 read styles from the context directly. Type 3 returns null when there is
     * no context. Any other type throws ArgumentOutOfRangeException.
     */
    public final StyleSnapshot getHolder()
    {
        switch (owner.getChartType())
        {
            case 0:
            case 1:
            case 2:
                return context.getStyles();
            case 3:
                return context == null ? null : context.getStyles();
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    public final SortedList<String, ISlideComponent> getComponentsByName()
    {
        return componentsByName;
    }

    public final List<ISlideComponent> getComponents()
    {
        return components;
    }

    /**
     * Returns false only for a duplicate or "0" name; the component then goes to the side list.
     * Returns true when it was stored by name, and also when the owner is read-only and nothing
     * was stored.
     */
    public final boolean addComponent(String name, ISlideComponent component)
    {
        if (!owner.isReadOnly())
        {
            if (getComponentsByName().containsKey(name) || "0".equals(name))
            {
                getComponents().addItem(component);
                return false;
            }

            getComponentsByName().addItem(name, component);
        }

        return true;
    }

    /**
     * Unlike addComponent, this ignores the read-only flag and overwrites an existing entry with
     * the same unique-name text.
     */
    public final void addOrReplaceShape(IShape shape)
    {
        String name = ValueConverter.toText(((Shape)shape).getUniqueName());
        if (getComponentsByName().containsKey(name))
            getComponentsByName().set_Item(name, shape);
        else
            getComponentsByName().addItem(name, shape);
    }

    public final SortedList<Long, IPlaceholder> getPlaceholdersById()
    {
        return placeholdersById;
    }

    public final List<IPlaceholder> getPlaceholders()
    {
        return placeholders;
    }

    /**
     * A duplicate id returns false in both cases. With forceUniqueId the placeholder lands in the
     * side list; without it, it is dropped. A read-only owner returns true and stores nothing.
     */
    public final boolean addPlaceholder(long id, IPlaceholder newPlaceholder, boolean forceUniqueId)
    {
        if (!owner.isReadOnly())
        {
            if (getPlaceholdersById().containsKey(id))
            {
                if (forceUniqueId)
                {
                    getPlaceholders().addItem(newPlaceholder);
                    return false;
                }

                return false;
            }

            getPlaceholdersById().addItem(id, newPlaceholder);
        }

        return true;
    }

    /**
     * Defaults forceUniqueId to true, so duplicates are kept in the side list.
     */
    public final boolean addPlaceholder(long key, IPlaceholder value)
    {
        return addPlaceholder(key, value, true);
    }

    public final Dictionary<IConnector, com.aspose.slides.internal.markup.ConnectorEntry> getConnectorMap()
    {
        return connectorMap;
    }

    /**
     * A null argument is ignored, leaving the previous part in place.
     */
    final void setContext(XmlPart context)
    {
        if (context != null)
            this.context = context;
    }
}
