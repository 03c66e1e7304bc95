/*
 * Models an HTML form element: its accessors read and write form attributes, and its control
 * queries find descendants whose tag is in a fixed list of form-control names. That list is built
 * once on first use, shared by every instance through a static field guarded by a lock, and
 * wrapped read-only. getElements and getLength each run the tag-name query again against it.
 * Visitors see the form through enter and leave callbacks placed around its children.
 */
package com.aspose.p7cce53cf.p6a2feef8.html;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.ObjectModel.ReadOnlyCollection;
import com.aspose.p7cce53cf.p6a2feef8.HtmlElement;
import com.aspose.p7cce53cf.p6a2feef8.HtmlNodeVisitor;
import com.aspose.markup.core.nodes.Container;
import com.aspose.markup.core.nodes.Document;

public class FormElement extends HtmlElement {
    /**
     * Built lazily by getFormControls; volatile so that a thread reading a non-null value also
     * sees the collection that was filled under the lock.
     */
    private static volatile ReadOnlyCollection<String> formControlCache;
    private static final Object lock = new Object();

    private static IGenericEnumerable<String> getFormControls() {
        // Double-checked: the unlocked test skips locking once the cache exists, and the second
        // test inside the lock stops two threads that both saw null from each building the list.
        if (formControlCache == null) {
            synchronized (lock) {
                if (formControlCache == null) {
                    List formControls = new List(8);

                    formControls.addItem("BUTTON");
                    formControls.addItem("FIELDSET");
                    formControls.addItem("KEYGEN");
                    formControls.addItem("OUTPUT");
                    formControls.addItem("SELECT");
                    formControls.addItem("TEXTAREA");
                    formControls.addItem("INPUT");
                    formControls.addItem("OBJECT");
                    // Assigned only after all eight names are added, so the unlocked check cannot
                    // hand out a half-filled list.
                    formControlCache = new ReadOnlyCollection<>(formControls);
                }
            }
        }

        return formControlCache;
    }

    public FormElement(Document owner, Container parent) {
        super(owner, parent);
    }

    public HtmlCollection getElements() {
        // Each call wraps a fresh result of the tag-name query over the shared control list in a
        // new collection.
        return new NodeListCollection(getElementsByTagNames(getFormControls()));
    }

    public int getLength() {
        // Runs the same query again instead of going through getElements, so the count reflects
        // the tree at the time of this call.
        return getElementsByTagNames(getFormControls()).getLength();
    }

    public String getName() {
        // The attribute getters here pass "" as the fallback argument, and the setters write the
        // value straight to the attribute of the same name.
        return getAttribute("name", "");
    }

    public void setName(String value) {
        setAttribute("name", value);
    }

    public String getAcceptCharset() {
        return getAttribute("accept-charset", "");
    }

    public void setAcceptCharset(String value) {
        setAttribute("accept-charset", value);
    }

    public String getAction() {
        return getAttribute("action", "");
    }

    public void setAction(String value) {
        setAttribute("action", value);
    }

    public String getEncType() {
        return getAttribute("enctype", "");
    }

    public void setEncType(String value) {
        setAttribute("enctype", value);
    }

    public String getMethod() {
        return getAttribute("method", "");
    }

    public void setMethod(String value) {
        setAttribute("method", value);
    }

    public String getTarget() {
        return getAttribute("target", "");
    }

    public void setTarget(String value) {
        setAttribute("target", value);
    }

    public void submit() {
    }

    public void reset() {
    }

    @Override
    public void accept(HtmlNodeVisitor visitor) {
        // Enter, children, leave in that order, so a visitor can open form context before any
        // control inside it is visited and close it afterwards.
        visitor.enterForm(this);
        acceptChildren(visitor);
        visitor.leaveForm(this);
    }
}
