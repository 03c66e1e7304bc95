/*
 * Wraps a connection markup element. The constructor decodes the element's reference string once
 * into a connector flag and an index. Flip, angle, site index, hidden state and sites are read
 * from the element on every call.
 */
package com.aspose.slides;

class ConnectionSettings extends ConnectionBase
{
    public final int getIndex()
    {
        return index;
    }

    public final boolean isConnector()
    {
        return connector;
    }

    public final boolean isFlipped()
    {
        return getMarkup().isFlipped();
    }

    public final double getAngle()
    {
        return getMarkup().getAngle();
    }

    public final int getSiteIndex()
    {
        return getMarkup().getSiteIndex();
    }

    public final boolean isHidden()
    {
        return getMarkup().isHidden();
    }

    public final com.aspose.slides.internal.markup.PageItem[] getSites()
    {
        // When the element has no site list this returns null, not an empty array.
        return getMarkup().getSites() != null ? getMarkup().getSites().toArray() : null;
    }

    public ConnectionSettings(com.aspose.slides.internal.markup.ConnectionElement markup)
    {
        // Reference "conn" marks a connector with index -1. "none" also gives index -1 but no
        // connector flag, and any other text is parsed as an integer index.
        if ("conn".equals(markup.getReference()))
        {
            connector = true;
            index = -1;
        }
        else
        {
            index = "none".equals(markup.getReference()) ? -1 : com.aspose.slides.internal.markup.MarkupNumbers.parseInt(markup.getReference());
        }
    }

    private boolean connector;
    private int index;

    private com.aspose.slides.internal.markup.ConnectionElement getMarkup()
    {
        return (com.aspose.slides.internal.markup.ConnectionElement)getElement();
    }
}
