/*
 * Models an HTML frame element whose accessors map to frame attributes, with noresize handled as a
 * present-or-absent flag. It also holds an HtmlDocument reference that only setOwner assigns, kept
 * apart from the Document passed to the constructor. Visitors receive it through a single
 * visitFrame call, and its children are not traversed.
 */
package com.aspose.p7cce53cf.p6a2feef8.html;

import com.aspose.p7cce53cf.p6a2feef8.HtmlElement;
import com.aspose.p7cce53cf.p6a2feef8.HtmlNodeVisitor;
import com.aspose.markup.core.nodes.Container;
import com.aspose.markup.core.nodes.Document;

public class FrameElement extends HtmlElement {
    /**
     * Separate from the owner Document given to the constructor; stays null until setOwner is
     * called.
     */
    private HtmlDocument owner;

    public FrameElement(Document owner, Container parent) {
        super(owner, parent);
    }

    public String getFrameBorder() {
        return getAttribute("frameborder", "");
    }

    public void setFrameBorder(String value) {
        setAttribute("frameborder", value);
    }

    public String getLongDesc() {
        return getAttribute("longdesc", "");
    }

    public void setLongDesc(String value) {
        setAttribute("longdesc", value);
    }

    public String getMarginHeight() {
        return getAttribute("marginheight", "");
    }

    public void setMarginHeight(String value) {
        setAttribute("marginheight", value);
    }

    public String getMarginWidth() {
        return getAttribute("marginwidth", "");
    }

    public void setMarginWidth(String value) {
        setAttribute("marginwidth", value);
    }

    public String getName() {
        return getAttribute("name", "");
    }

    public void setName(String value) {
        setAttribute("name", value);
    }

    public boolean isNoResize() {
        // True whenever the noresize attribute exists, whatever its value; setNoResize changes it
        // through setBooleanAttribute.
        return hasAttribute("noresize");
    }

    public void setNoResize(boolean value) {
        setBooleanAttribute("noresize", value);
    }

    public String getScrolling() {
        return getAttribute("scrolling", "");
    }

    public void setScrolling(String value) {
        setAttribute("scrolling", value);
    }

    public String getSrc() {
        return getAttribute("src", "");
    }

    public void setSrc(String value) {
        setAttribute("src", value);
    }

    public HtmlDocument getOwner() {
        return owner;
    }

    public void setOwner(HtmlDocument value) {
        owner = value;
    }

    @Override
    public void accept(HtmlNodeVisitor visitor) {
        // Unlike forms there is no enter/leave pair and acceptChildren is not called, so nodes
        // below the frame are not visited from here.
        visitor.visitFrame(this);
    }
}
