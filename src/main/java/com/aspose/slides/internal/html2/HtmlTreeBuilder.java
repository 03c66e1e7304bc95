/*
 * Builds an HTML document tree from a stream of tokens as a state machine. parse creates fresh
 * stacks and a tokeniser, then feeds each token to processToken until some insertion mode calls
 * stopRunning. processToken hands the token to the current InsertionMode, or to the
 * foreign-content mode when the adjusted current element lies outside the XHTML namespace. The
 * modes call back into this builder, which owns the state they change: the stack of open elements,
 * the list of active formatting elements with null markers, the template mode stack, the head and
 * form pointers and the frameset and foster-parenting flags. Insertion helpers place nodes where
 * getInsertionLocationFor points and push elements, while the scope tests, implied-end-tag
 * popping, formatting reconstruction and adoptionAgency follow the tree-construction algorithms of
 * the HTML parsing standard.
 */
package com.aspose.slides.internal.html2;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.internal.collections.IndexedEnumerator;
import com.aspose.slides.internal.dom.ContainerNode;
import com.aspose.slides.internal.dom.DocumentFragment;
import com.aspose.slides.internal.dom.HtmlDocument;
import com.aspose.slides.internal.dom.HtmlDomFactory;
import com.aspose.slides.internal.dom.HtmlElement;
import com.aspose.slides.internal.dom.ParseError;
import com.aspose.slides.internal.dom.QualifiedName;
import com.aspose.slides.internal.dom.SourceLocation;
import com.aspose.slides.internal.dom.TagNames;
import com.aspose.slides.internal.dom.names.TagSets;
import com.aspose.slides.internal.elements.FormAssociatedElement;
import com.aspose.slides.internal.elements.HtmlFormElement;
import com.aspose.slides.internal.elements.HtmlTemplateElement;
import com.aspose.slides.internal.errors.HtmlParseException;
import com.aspose.slides.internal.input.InputSource;
import com.aspose.slides.internal.modes.InsertionMode;
import com.aspose.slides.internal.parsing.ElementGroups;
import com.aspose.slides.internal.runtime.TypeOperators;
import com.aspose.slides.internal.tokens.TokeniserState;
import com.aspose.slides.internal.util.TagMatcher;
import com.aspose.slides.internal.xml.DomErrorHandler;
import com.aspose.slides.internal.xml.XmlAttribute;
import com.aspose.slides.internal.xml.XmlComment;
import com.aspose.slides.internal.xml.XmlDocument;
import com.aspose.slides.internal.xml.XmlElement;
import com.aspose.slides.internal.xml.XmlNode;
import com.aspose.slides.internal.xml.XmlText;
import com.aspose.slides.ms.System.EnumExtensions;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.ObjectExtensions;
import com.aspose.slides.ms.System.StringExtensions;

import java.util.Iterator;

public class HtmlTreeBuilder {
    private Tokeniser tokeniser;
    private HtmlDomFactory document;
    private XmlDocument writer; // the document being built
    private HtmlElement headElement; // the current head element
    private HtmlElement formElement; // the current form element
    private Token currentToken; // the current token being processed
    private InsertionMode state; // the current insertion mode
    /**
     * Single slot written by markState and read by restoreState; a second markState before a
     * restore overwrites the earlier mode, so only one level of return is kept.
     */
    private InsertionMode savedState;
    private boolean framesetOk;
    private HtmlElementStack stack; // stack of open elements
    /**
     * Holds the insertion modes of open template elements; resetInsertionMode reads its top
     * through getCurrentTemplateInsertionMode when it meets a template on the stack.
     */
    private InsertionModeStack templateInsertionModes;
    /**
     * Null entries are markers: pushMarker adds one, and clearFormattingToMarker removes entries
     * back through the last one.
     */
    private ElementList formattingElements; // active formatting elements
    /**
     * Looked up on the document's DOM configuration in the constructor; when it is null, both
     * report methods discard errors.
     */
    private DomErrorHandler errorHandler;
    /**
     * Stays null until resetPendingTableCharacters first creates it.
     */
    private PendingTableCharacters pendingTableCharacters; // chars in table to be shifted out
    /**
     * Read by getInsertionLocationFor, which redirects insertions only when this is set and the
     * target's name is in the foster-parenting set.
     */
    private boolean fosterInserts; // should next element be fostered?

    /**
     * Stands in for the bottom stack entry in getAdjustedCurrentElement while fragment parsing,
     * and in resetInsertionMode when its flag is set.
     */
    private HtmlElement contextElement; // fragment parsing
    private boolean fragmentParsing = false; // if parsing a fragment of html
    private boolean scriptingEnabled = true;
    private boolean running = false; // the parsing loop keeps going while this is set

    /**
     * The factory creates the target document once, and every parse writes into it; castOrNull
     * leaves errorHandler null when the error-handler parameter is not a DomErrorHandler.
     */
    public HtmlTreeBuilder(HtmlDomFactory document) {
        this.document = document;

        writer = document.createDocument();

        errorHandler = TypeOperators.castOrNull(writer.getDomConfig().getParameter("error-handler"), DomErrorHandler.class);
    }

    /**
     * Each call replaces the three stacks and the tokeniser and restarts at INITIAL, then
     * processes one token per loop pass; the loop ends only when a mode calls stopRunning, so some
     * mode must do so at end of input or this never returns.
     */
    public final XmlDocument parse(InputSource source) {
        stack = new HtmlElementStack();
        templateInsertionModes = new InsertionModeStack();
        formattingElements = new ElementList();

        state = InsertionMode.INITIAL;
        tokeniser = new Tokeniser(source, errorHandler);
        running = true;
        while (running) {
            processToken(tokeniser.readToken());
        }

        return writer;
    }

    /**
     * The token is recorded first so that reportUnexpectedToken and parseRawText can read it. An
     * adjusted element whose namespace is null or anything but XHTML sends the token to
     * IN_FOREIGN_CONTENT without changing state. A null adjusted element or an XHTML one uses the
     * current mode, and the mode's result is returned.
     */
    public final boolean processToken(Token token) {
        this.currentToken = token;

        // elements outside the XHTML namespace are handled as foreign content
        HtmlElement c = getAdjustedCurrentElement();
        if (c != null && (c.getNamespaceURI() == null
                || !ObjectExtensions.areEqual(c.getNamespaceURI(), "http://www.w3.org/1999/xhtml")))
            return InsertionMode.IN_FOREIGN_CONTENT.process(token, this);

        return state.process(token, this);
    }

    /**
     * Creates an element with no attributes by name and places it through insertNode, so it also
     * becomes the new current node.
     */
    public final HtmlElement insertElement(String name) {
        HtmlElement element = (HtmlElement) writer.createElement(name);
        insertNode(element);

        return element;
    }

    /**
     * Unlike the two variants below, this follows the computed insertion location, including
     * foster parenting and template contents; a null reference child means append.
     */
    public final XmlNode insertComment(CommentToken commentToken) {
        XmlComment comment = writer.createComment(commentToken.getData());
        InsertionLocation location = getInsertionLocation().resolve();
        if (location.getReferenceChild() == null)
            location.getParent().appendChild(comment);
        else
            location.getParent().insertBefore(comment, location.getReferenceChild());
        return comment;
    }

    /**
     * Appends straight to the given parent and skips the insertion-location logic.
     */
    public final XmlNode insertCommentInto(CommentToken commentToken, XmlNode parent) {
        XmlComment comment = writer.createComment(commentToken.getData());
        parent.appendChild(comment);
        return comment;
    }

    /**
     * Appends at document level, after any children the document already has.
     */
    public final XmlNode insertCommentIntoDocument(CommentToken commentToken) {
        XmlComment comment = writer.createComment(commentToken.getData());
        writer.appendChild(comment);
        return comment;
    }

    /**
     * Text whose resolved parent is the document node (node type 9) is dropped silently.
     */
    public final void insertCharacters(CharacterToken characterToken) {
        InsertionLocation location = getInsertionLocation().resolve();

        // text is never inserted directly into the document node
        if (location.getParent().getNodeType() == 9) {
            return;
        }

        // merge with a preceding text node
        if (location.getParent().getLastChild() != null && location.getParent().getLastChild().getNodeType() == 3) {
            ((XmlText) location.getParent().getLastChild()).appendData(characterToken.getData());
            // Node type 3 is a text node, so consecutive character tokens for the same parent
            // collapse into one node: tokens a then b give a single text node ab.
            return;
        }

        // Otherwise a new text node is made; a null reference child appends it, else it goes
        // before that child.
        XmlText text = writer.createTextNode(characterToken.getData());
        if (location.getReferenceChild() == null)
            location.getParent().appendChild(text);
        else
            location.getParent().insertBefore(text, location.getReferenceChild());
    }

    /**
     * Builds a namespaced element and copies each token attribute by name and value; it neither
     * inserts the element nor touches the stack.
     */
    public final HtmlElement createElementNs(StartTagToken startTag, String namespaceUri) {
        HtmlElement el = (HtmlElement) writer.createElementNs(namespaceUri, startTag.getName());
        for (Tag.Attribute attr : startTag.getAttributes()) {
            el.setAttribute(attr.getName(), attr.getValue());
        }

        // associate form-associated elements with the current form
        if (TagMatcher.isAnyOf(startTag.getQualifiedName().getLocalName(), TagSets.Groups.formAssociated)
                && getFormElement() != null) {
            // This runs only when the local name is in the form-associated set and a form pointer
            // is set; elements that castOrNull cannot turn into FormAssociatedElement stay
            // unassociated.
            FormAssociatedElement element = TypeOperators.castOrNull(el, FormAssociatedElement.class);
            if (element != null) {
                element.setForm((HtmlFormElement) getFormElement());
            }
        }

        return el;
    }

    /**
     * Creates the element by name alone and does no form association. The first loop registers
     * only the first attribute whose prefix is xmlns with the document's namespace manager, using
     * its local name and value; xmlns:svg, for example, registers prefix svg. The cast assumes the
     * factory produced an HtmlDocument.
     */
    public final HtmlElement createElement(StartTagToken startTag) {
        // register the first xmlns declaration with the document
        for (Tag.Attribute a : startTag.getAttributes()) {
            XmlAttribute attr = writer.createAttribute(a.getName());
            if (StringExtensions.areEqual(attr.getPrefix(), "xmlns")) {
                ((HtmlDocument) writer).getNamespaceManager().addNamespace(attr.getLocalName(), a.getValue());
                break;
            }
        }
        // Attributes are then copied again as fresh attribute nodes with their values set, and
        // attached with setAttributeNode.
        HtmlElement el = (HtmlElement) writer.createElement(startTag.getName());
        for (Tag.Attribute a : startTag.getAttributes()) {
            XmlAttribute attr = writer.createAttribute(a.getName());
            attr.setValue(a.getValue());
            el.setAttributeNode(attr);
        }

        return el;
    }

    /**
     * Create, then insert: the element is placed at the current insertion location and becomes the
     * current node.
     */
    public final HtmlElement insertStartTag(StartTagToken startTag) {
        HtmlElement el = createElement(startTag);

        insertNode(el);

        return el;
    }

    public final HtmlElement insertStartTagNs(StartTagToken startTag, String namespaceUri) {
        HtmlElement el = createElementNs(startTag, namespaceUri);
        insertNode(el);

        return el;
    }

    /**
     * The location is computed before the push so that it reflects the previous current node;
     * pushing first would make the new element its own target.
     */
    public final HtmlElement insertNode(HtmlElement element) {
        InsertionLocation location = getInsertionLocation().resolve();
        if (location.getReferenceChild() == null)
            location.getParent().appendChild(element);
        else
            location.getParent().insertBefore(element, location.getReferenceChild());
        stack.push(element);

        return element;
    }

    public final void pushStack(HtmlElement element) {
        stack.push(element);
    }

    public final XmlElement popStack() {
        return stack.pop();
    }

    public final HtmlElementStack getStack() {
        return stack;
    }

    // pops elements until one with any of the given tag names has been popped
    public final boolean popUntilAnyTagPopped(String... tagNames) {
        // The matching element is popped too; if nothing matches, the stack ends up empty and
        // false is returned.
        while (stack.size() != 0) {
            if (TagMatcher.isAnyOf(stack.pop().getQualifiedName().getLocalName(), tagNames))
                return true;
        }

        return false;
    }

    /**
     * For a single name: the stack html, body, p, span with name p pops span, then p, and returns
     * true.
     */
    public final boolean popUntilTagPopped(String tagName) {
        while (stack.size() != 0) {
            if (StringExtensions.areEqual(stack.pop().getQualifiedName().getLocalName(), tagName))
                return true;
        }

        return false;
    }

    /**
     * Compares by identity, so an element that merely looks equal does not stop the popping.
     */
    public final boolean popUntilElementPopped(XmlElement element) {
        while (stack.size() != 0) {
            if (stack.pop() == element)
                return true;
        }

        return false;
    }

    // pops elements until one with any of the given tag names is the current node
    public final boolean popUntilAnyTag(String... tagNames) {
        // Unlike the Popped variants, the matching element stays on the stack as the current node;
        // an empty stack yields false.
        while (stack.size() != 0) {
            if (TagMatcher.isAnyOf(stack.peek().getQualifiedName().getLocalName(), tagNames))
                return true;
            stack.pop();
        }

        return false;
    }

    // pops elements until the current node is in the XHTML namespace
    public final boolean popUntilHtmlElement() {
        // A null namespace does not equal the XHTML URI, so such elements are popped.
        while (stack.size() != 0) {
            if (ObjectExtensions.areEqual(stack.peek().getNamespaceURI(),
                    "http://www.w3.org/1999/xhtml"))
                return true;
            stack.pop();
        }

        return false;
    }

    public final HtmlElement peekStack() {
        return stack.peek();
    }

    /**
     * Only while fragment parsing with exactly one element open is contextElement returned instead
     * of the current node.
     */
    public final HtmlElement getAdjustedCurrentElement() {
        if (getStack().size() == 1 && isFragmentParsing())
            return this.contextElement;

        return peekStack();
    }

    public final XmlDocument getDocument() {
        return writer;
    }

    public final Tokeniser getTokeniser() {
        return tokeniser;
    }

    public final void setState(InsertionMode state) {
        this.state = state;
    }

    public final void markState() {
        this.savedState = state;
    }

    /**
     * Restores the mode saved by the latest markState; without an earlier markState, state becomes
     * null.
     */
    public final void restoreState() {
        this.state = this.savedState;
    }

    public final boolean isFramesetOk() {
        return framesetOk;
    }

    public final void setFramesetOk(boolean framesetOk) {
        this.framesetOk = framesetOk;
    }

    public final HtmlElement getHeadElement() {
        return this.headElement;
    }

    public final void setHeadElement(HtmlElement headElement) {
        this.headElement = headElement;
    }

    public final HtmlElement getFormElement() {
        return formElement;
    }

    public final void setFormElement(HtmlElement formElement) {
        this.formElement = formElement;
    }

    public final InsertionMode getState() {
        return this.state;
    }

    /**
     * Uses the default scope: the walk stops with false at any default-scope boundary name.
     */
    public final boolean isInScope(String targetName) {
        return isInScopeExcept(targetName, null);
    }

    public final boolean isAnyInScope(String[] targetNames) {
        return isInScopeExceptArray(targetNames, null);
    }

    /**
     * When field is non-null, its names act as extra boundaries on top of the default scope;
     * isInListScope and isInFormattingScope use this.
     */
    public final boolean isInScopeExcept(String targetName, String[] field) {
        return inScopeOf(targetName, ElementGroups.Names.defaultScope, field);
    }

    public final boolean isInScopeExceptArray(String[] targetNames, String[] field) {
        return inScopeOfAny(targetNames, ElementGroups.Names.defaultScope, field);
    }

    public final boolean isInListScope(String name) {
        return isInScopeExcept(name, ElementGroups.Names.listItemScope);
    }

    /**
     * Uses table-scope boundaries only, with no default ones; true if any of the names is reached
     * first.
     */
    public final boolean isInTableScope(String... name) {
        return inScopeOfAny(name, ElementGroups.Names.tableScope, null);
    }

    public final boolean isTagInTableScope(String name) {
        return inScopeOf(name, ElementGroups.Names.tableScope, null);
    }

    public final boolean isInFormattingScope(String name) {
        return isInScopeExcept(name, ElementGroups.Names.formattingScope);
    }

    /**
     * With both boundary lists null, nothing ends the walk early, so this is true whenever any
     * select element is open anywhere on the stack.
     */
    public final boolean isSelectInScope() {
        return inScopeOf("select", null, null);
    }

    /**
     * Matches by local name only; the namespace is ignored.
     */
    public final boolean isSpecial(HtmlElement el) {
        return TagMatcher.isAnyOf(el.getQualifiedName().getLocalName(), ElementGroups.Names.special);
    }

    private boolean inScopeOf(String name, String[] o1, String[] o2) {
        return inScopeOfAny(new String[]{name}, o1, o2);
    }

    // walks the stack; a match wins, a boundary tag from either list ends the search
    private boolean inScopeOfAny(String[] targetNames, String[] o1, String[] o2) {
        // The target test runs before the boundary tests, so a name listed both as target and as
        // boundary counts as found; an exhausted stack gives false.
        IGenericEnumerator enumerator = getStack().iterator();
        while (enumerator.hasNext()) {
            String elName = ((HtmlElement) enumerator.next()).getQualifiedName().getLocalName();
            if (TagMatcher.isAnyOf(elName, targetNames))
                return true;
            if (o1 != null && TagMatcher.isAnyOf(elName, o1))
                return false;
            if (o2 != null && TagMatcher.isAnyOf(elName, o2))
                return false;
        }

        return false;
    }

    public final void pushFormattingElement(HtmlElement element) {
        // Noah's Ark clause: at most three equal entries after the last marker
        int numSeen = 0;

        // Walks from the end back to the last marker, counting entries equal under
        // isSameFormattingElement, and removes the entry where the count reaches three, the oldest
        // of the three nearest. Example: [marker, b1, b2, b3] plus b4 counts b3, b2, b1, removes
        // b1 and ends as [marker, b2, b3, b4].
        IGenericEnumerator enumerator = formattingElements.reverseIterator();
        while (enumerator.hasNext()) {
            HtmlElement el = (HtmlElement) enumerator.next();
            if (el == null) //marker
                break;
            if (isSameFormattingElement(element, el))
                numSeen++;
            if (numSeen == 3) {
                formattingElements.removeItem(el);
                break;
            }
        }

        // The new element is always appended, whether or not an entry was dropped.
        formattingElements.addItem(element);
    }

    /**
     * Equal means the same qualified name, the same attribute count, and every attribute of a
     * found on b by name with an equal value, in any order. The finally block disposes the
     * iterator on the early returns as well.
     */
    private boolean isSameFormattingElement(HtmlElement a, HtmlElement b) {
        if (!a.getQualifiedName().matches(b.getQualifiedName()))
            return false;
        if (a.getAttributes().getCount() != b.getAttributes().getCount())
            return false;
        Iterator iterator = a.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlAttribute attr = (XmlAttribute) iterator.next();
                XmlAttribute b2 = b.getAttributeNode(attr.getName());
                if (b2 == null)
                    return false;
                if (!StringExtensions.areEqual(attr.getValue(), b2.getValue()))
                    return false;
            }
            return true;
        } finally {
            if (TypeOperators.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Nothing happens when the list is empty, its last entry is a marker, or that entry is still
     * open on the stack.
     */
    public final void reconstructFormattingElements() {
        if (formattingElements.size() == 0)
            return;

        HtmlElement last = formattingElements.getLast();
        if (last == null
                || isOnStack(last))
            return;

        // Rewind: pos steps back while entries are neither markers nor open, and reaching index 0
        // sets skip so that entry 0 itself is recreated first. Example: [marker, a, b] with
        // neither a nor b open stops at the marker at 0, then recreates a at 1 and b at 2; [a]
        // alone recreates a at 0.
        int pos = formattingElements.size() - 1;
        boolean skip = false;
        // rewind to the entry after the last marker or open element
        do {
            if (pos == 0) { //beginning of the list
                skip = true;
                break;
            }
            last = formattingElements.get_Item(--pos);
        }
        while (last != null //marker
                && !isOnStack(last));

        // advance and recreate each entry
        do {
            // Each advance recreates the entry by local name at the current insertion location,
            // which also pushes it onto the stack, and then swaps it into the list; the loop ends
            // at the last index.
            if (!skip) {
                last = formattingElements.get_Item(++pos);
            }
            skip = false;
            XmlElement newEl = this.insertElement(last.getQualifiedName().getLocalName());

            Iterator iterator = last.getAttributes().iterator();
            try {
                while (iterator.hasNext()) {
                    XmlAttribute attr = (XmlAttribute) iterator.next();
                    // Each attribute is copied into a fresh node by name and value, so the new
                    // element does not share attribute nodes with the old one.
                    XmlAttribute newAttr = last.getOwnerDocument().createAttribute(attr.getName());
                    newAttr.setValue(attr.getValue());
                    newEl.getAttributeMap().setNamedItem(newAttr);
                }
            } finally {
                if (TypeOperators.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // replace the entry with the new element
            formattingElements.set_Item(pos, newEl);
        }
        while (pos != formattingElements.size() - 1);
    }

    public final void clearFormattingToMarker() {
        // Removes entries from the end, including the marker, and then stops; with no marker the
        // whole list is emptied. Removal uses the reverse iterator's current index, so that
        // iterator must tolerate removing the entry it just returned.
        IndexedEnumerator iterator = (IndexedEnumerator) formattingElements.reverseIterator();
        while (iterator.hasNext()) {
            HtmlElement el = (HtmlElement) iterator.next();
            formattingElements.removeAt(iterator.getIndex());
            if (el == null)
                break;
        }
    }

    public final boolean removeFormattingElement(HtmlElement el) {
        return formattingElements.removeItem(el);
    }

    /**
     * Checks identity, not equality under isSameFormattingElement.
     */
    public final boolean containsFormattingElement(HtmlElement el) {
        IGenericEnumerator enumerator = formattingElements.reverseIterator();
        while (enumerator.hasNext()) {
            if (enumerator.next() == el)
                return true;
        }
        return false;
    }

    // searches back to the last marker
    public final HtmlElement findFormattingElement(String name) {
        IGenericEnumerator enumerator = formattingElements.reverseIterator();
        // Matching uses QualifiedName.matches against the name parsed by valueOf; entries before
        // the last marker are never found.
        QualifiedName key = QualifiedName.valueOf(name);

        while (enumerator.hasNext()) {
            HtmlElement value = (HtmlElement) enumerator.next();
            if (value == null)
                break;
            if (value.getQualifiedName().matches(key))
                return value;
        }

        return null;
    }

    /**
     * Null is the marker value; the reverse walks in this class stop at it.
     */
    public final void pushMarker() {
        this.formattingElements.addItem(null);
    }

    /**
     * Searches the whole stack by local name, with no scope boundaries.
     */
    public final boolean hasTagOnStack(String name) {
        IGenericEnumerator enumerator = stack.iterator();
        while (enumerator.hasNext()) {
            if (StringExtensions.areEqual(((HtmlElement) enumerator.next()).getQualifiedName().getLocalName(), name))
                return true;
        }

        return false;
    }

    public final boolean isOnStack(XmlElement el) {
        IGenericEnumerator enumerator = stack.iterator();
        while (enumerator.hasNext()) {
            if (enumerator.next() == el)
                return true;
        }
        return false;
    }

    /**
     * Pops while the current node's name is an implied-end-tag name; with a target, popping also
     * stops once the target is the current node. Example: if li and p are both in that set, target
     * li on a stack ending li, p pops only the p.
     */
    public final void generateImpliedEndTagsExcept(String target) {
        // if there's a target then we stop on that:
        if (target != null) {
            while (!StringExtensions.areEqual(peekStack().getQualifiedName().getLocalName(), target) &&
                    TagMatcher.isAnyOf(peekStack().getQualifiedName().getLocalName(), ElementGroups.Names.impliedEndTags)) {
                popStack();
            }
        } else {
            while (TagMatcher.isAnyOf(peekStack().getQualifiedName().getLocalName(),
                    ElementGroups.Names.impliedEndTags)) {
                popStack();
            }
        }
    }

    /**
     * After the implied end tags other than p, a current node that is not p is reported, and
     * popping then continues until a p has been popped, even when other elements sit above it.
     */
    public final void closePElement() {
        String closeFor = "p";
        generateImpliedEndTagsExcept(closeFor);
        if (!StringExtensions.areEqual(peekStack().getQualifiedName().getLocalName(), closeFor)) {
            //parse error
            reportUnexpectedToken(state);
        }
        popUntilTagPopped(closeFor);
    }

    public final void generateImpliedEndTags() {
        generateImpliedEndTagsExcept((String) null);
    }

    /**
     * Handles an end tag for a formatting element. When the current node already has the tag name,
     * it is popped, dropped from the formatting list, and false is returned. Otherwise the outer
     * loop runs at most 8 times, each pass finding the latest matching entry again. The result is
     * true when handled, false after a not-in-scope error, or processAnyOtherEndTag's result when
     * no entry exists.
     */
    public final boolean adoptionAgency(String tagName) {
        if (StringExtensions.areEqual(peekStack().getQualifiedName().getLocalName(), tagName)) {
            HtmlElement el = peekStack();
            this.popUntilElementPopped(el);
            if (this.containsFormattingElement(el))
                this.removeFormattingElement(el);
            return false;
        }

        int outer = 0;
        while (outer < 8) {
            outer++;
            // the last formatting element with this tag name
            HtmlElement formatEl = findFormattingElement(tagName);

            if (formatEl == null)
                // handled as any other end tag
                return state.processAnyOtherEndTag(currentToken, this);

            // An entry that is no longer open on the stack is reported and removed, and the tag
            // counts as handled.
            if (!isOnStack(formatEl)) {
                //parse error
                reportUnexpectedToken(state);
                removeFormattingElement(formatEl);
                return true;
            }
            if (!isInScope(formatEl.getQualifiedName().getLocalName())) {
                //parse error
                reportUnexpectedToken(state);
                return false;
            }

            // A formatting element below the current node is only reported; processing continues.
            if (!peekStack().equals(formatEl))
                reportUnexpectedToken(state);

            // furthest block: first special element above the formatting element
            HtmlElement furthestBlock = null;
            // Stack indices grow toward the current node, so the search runs upward from the
            // formatting element and stops at the first special element; the element one index
            // lower is the common ancestor.
            int formatElStackPos = stack.indexOf(formatEl);
            for (int pos = formatElStackPos; pos < stack.size(); pos++) {
                HtmlElement candidate = stack.get(pos);
                if (isSpecial(candidate)) {
                    furthestBlock = candidate;
                    break;
                }
            }

            // When no special element lies above it, popping through the formatting element and
            // dropping its entry finishes the work.
            if (furthestBlock == null) {
                popUntilElementPopped(formatEl);
                removeFormattingElement(formatEl);
                return true;
            }

            HtmlElement commonAncestor = stack.get(formatElStackPos - 1);

            // bookmark
            int entryPosition = formattingElements.indexOf(formatEl);

            // node walks from the furthest block toward the formatting element; lastNode is the
            // subtree built so far that ends up under the common ancestor.
            HtmlElement node = furthestBlock;
            HtmlElement lastNode = furthestBlock;
            int inner = 0;
            // Keeps the stack neighbour of a node just removed, because getElementAbove cannot
            // locate a node that is off the stack.
            HtmlElement nextAfterRemoval = null;
            while (true) {
                inner++;
                // Moves one element down the stack towards the formatting element. A node already
                // removed from the stack continues from the element that was below it.
                if (nextAfterRemoval != null) {
                    node = nextAfterRemoval;
                    nextAfterRemoval = null;
                } else if (isOnStack(node))
                    node = stack.getElementAbove(node);
                // Worked case, if p is special: <b>1<p>2</b> with stack html, body, b, p gives
                // furthest block p and common ancestor body. node steps from p to b, so p moves
                // into body, a copy b' takes p's children and becomes p's child, b' replaces b at
                // the bookmarked list index, and the stack becomes html, body, p, b'. The next
                // outer pass finds b' with nothing special above it and pops it.
                if (node == formatEl) {
                    // Passing the common ancestor as the target lets foster parenting apply when
                    // fosterInserts is set and its name is in the foster-parenting set.
                    InsertionLocation loc = getInsertionLocationFor(commonAncestor).resolve();
                    if (loc.getReferenceChild() != null)
                        loc.getParent().insertBefore(lastNode, loc.getReferenceChild());
                    else
                        loc.getParent().appendChild(lastNode);

                    // create an element for the formatting element's token
                    HtmlElement repl = (HtmlElement) writer.createElement(formatEl.getQualifiedName().getLocalName());
                    Iterator iterator = formatEl.getAttributes().iterator();
                    try {
                        while (iterator.hasNext()) {
                            XmlAttribute attribute = (XmlAttribute) iterator.next();
                            repl.setAttribute(attribute.getName(), attribute.getValue());
                        }
                    } finally {
                        if (TypeOperators.isInstanceOf(iterator, IDisposable.class)) {
                            ((IDisposable) iterator).dispose();
                        }
                    }
                    // move the children of the furthest block into it
                    while (furthestBlock.hasChildNodes()) {
                        repl.appendChild(furthestBlock.getFirstChild());
                    }

                    // The first child is moved repeatedly until the furthest block is empty, and
                    // the copy is then appended so that it wraps the former content.
                    furthestBlock.appendChild(repl);

                    this.removeFormattingElement(formatEl);
                    // Removing first and then inserting at the saved index puts the copy at the
                    // formatting element's old list position, provided no earlier entry was
                    // removed in between.
                    this.formattingElements.insertItem(entryPosition, repl);

                    this.stack.remove(formatEl);
                    // The copy goes directly above the furthest block on the stack, matching its
                    // place in the tree.
                    this.stack.insert(stack.indexOf(furthestBlock) + 1, repl);
                    break;
                }
                // After the third inner step, a node that still has a formatting entry loses it,
                // and the next check then treats it as a node without one.
                if (inner > 3 && this.containsFormattingElement(node))
                    this.removeFormattingElement(node);
                // A node without an entry is dropped from the stack only; its tree position is
                // untouched, and the walk resumes from the element below it.
                if (!this.containsFormattingElement(node)) {
                    nextAfterRemoval = stack.getElementAbove(node);
                    this.getStack().remove(node);
                    continue;
                }
                // A formatting node is cloned by name and attributes, attached to the common
                // ancestor, and swapped in for the old node in both the list and the stack, so
                // later steps see the clone.
                HtmlElement replacement = (HtmlElement) writer.createElement(node.getQualifiedName().getLocalName());
                Iterator iterator = node.getAttributes().iterator();
                try {
                    while (iterator.hasNext()) {
                        XmlAttribute attribute = (XmlAttribute) iterator.next();
                        replacement.setAttribute(attribute.getName(), attribute.getValue());
                    }
                } finally {
                    if (TypeOperators.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }

                commonAncestor.appendChild(replacement);
                this.formattingElements.set_Item(this.formattingElements.indexOf(node), replacement);
                this.stack.set(this.stack.indexOf(node), replacement);

                node = replacement;
                // lastNode is detached from its current parent before being appended, so the
                // growing subtree is moved rather than copied and becomes the clone's child.
                if (lastNode.getParentNode() != null) {
                    lastNode.getParentNode().removeChild(lastNode);
                }
                node.appendChild(lastNode);
                lastNode = node;
            }
        }
        return true;
    }

    public final InsertionLocation getInsertionLocation() {
        return getInsertionLocationFor((HtmlElement) null);
    }

    /**
     * The argument overrides the current node as the target; adoptionAgency passes the common
     * ancestor here.
     */
    public final InsertionLocation getInsertionLocationFor(HtmlElement table) // table optional
    {
        HtmlElement target = table != null ? table : this.peekStack();

        ContainerNode parent;
        // Foster parenting applies only when fosterInserts is set and the target's local name is
        // in the fosterParenting set; otherwise the target itself is the parent.
        if (this.isFosterInserts()
                && TagMatcher.isAnyOf(target.getQualifiedName().getLocalName(),
                ElementGroups.Names.fosterParenting)) {
            HtmlElement lastTemplate = this.getStack().findLast(TagNames.template);
            HtmlElement lastTable = this.getStack().findLast(TagNames.table);
            // A template opened after the last table wins, and nodes go into its content fragment;
            // a higher stack index means nearer the current node.
            if (lastTemplate != null && (lastTable == null || this.getStack().indexOf(lastTemplate) > this.getStack().indexOf(lastTable))) {
                DocumentFragment contents = ((HtmlTemplateElement) lastTemplate).getContent();
                return new InsertionLocation(contents);
            }
            // With no table open, nodes are appended to the bottom stack entry.
            if (lastTable == null) {
                HtmlElement firstElement = this.stack.getFirst();
                return new InsertionLocation(firstElement);
            }
            // A table with a parent gets the node inserted just before it; a table with no parent
            // falls back to the element below it on the stack as the parent.
            if (lastTable.getParentNode() != null) {
                return new InsertionLocation(lastTable.getParentNode(), lastTable);
            }
            parent = this.getStack().getElementAbove(lastTable);
        } else {
            parent = target;
        }

        // if the target is a template, insert into its contents:
        HtmlTemplateElement template = TypeOperators.castOrNull(parent, HtmlTemplateElement.class);
        // Applies to both branches that fall through, so a template parent never receives these
        // children directly.
        if (template != null)
            parent = template.getContent();

        return new InsertionLocation(parent);
    }

    public final void flushTokeniser() {
        tokeniser.flush();
    }

    /**
     * Starts a fresh buffer and discards any characters gathered before.
     */
    public final void resetPendingTableCharacters() {
        pendingTableCharacters = new PendingTableCharacters();
    }

    public final PendingTableCharacters getPendingTableCharacters() {
        return pendingTableCharacters;
    }

    public final boolean isFosterInserts() {
        return fosterInserts;
    }

    public final void setFosterInserts(boolean fosterInserts) {
        this.fosterInserts = fosterInserts;
    }

    public final boolean isFragmentParsing() {
        return fragmentParsing;
    }

    public final boolean isScriptingEnabled() {
        return scriptingEnabled;
    }

    public final InsertionModeStack getTemplateInsertionModes() {
        return templateInsertionModes;
    }

    /**
     * Returns null when no template mode is stacked; resetInsertionMode passes that value straight
     * to setState.
     */
    public final InsertionMode getCurrentTemplateInsertionMode() {
        if (this.templateInsertionModes.size() == 0)
            return null;

        return this.templateInsertionModes.peek();
    }

    public final HtmlDomFactory getDomFactory() {
        return this.document;
    }

    // inserts the current start tag, switches the tokeniser and continues in text mode
    public final void parseRawText(TokeniserState tokeniserState) {
        insertStartTag(currentToken.asStartTag());

        tokeniser.setState(tokeniserState);

        // Saving the mode before switching to TEXT lets restoreState return to the mode that saw
        // the start tag once the raw text ends.
        markState();

        setState(InsertionMode.TEXT);
    }

    /**
     * Stops at the first table-scope element and keeps it as the current node without popping it.
     */
    public final void clearStackToTableContext() {
        popUntilAnyTag(ElementGroups.Names.tableScope);
    }

    /**
     * Walks the open elements from the current node toward the bottom entry, getFirst, and takes
     * the mode from the first decisive name. last marks reaching that bottom entry, which
     * dueToTemplate replaces with contextElement. Example: html, body, table, tbody, tr, td gives
     * IN_CELL, and html, body, div gives IN_BODY via body.
     */
    public final void resetInsertionMode(boolean dueToTemplate) {
        boolean last = false;
        IGenericEnumerator enumerator = stack.iterator();
        HtmlElement first = stack.getFirst();

        while (enumerator.hasNext()) {
            HtmlElement node = (HtmlElement) enumerator.next();
            if (node == first) {
                last = true;
                if (dueToTemplate) {
                    node = this.contextElement;
                }
            }

            String normName = node.getQualifiedName().getLocalName();
            if (StringExtensions.areEqual("select", normName)) {
                // Only a select that is not the bottom entry looks for an enclosing table,
                // stepping down by stack index. Reaching the bottom entry or a template first
                // gives IN_SELECT; a table gives IN_SELECT_IN_TABLE.
                if (!last) {
                    // look for an enclosing table
                    HtmlElement ancestor = node;
                    do {
                        if (ancestor == first) {
                            setState(InsertionMode.IN_SELECT);
                            return;
                        }
                        ancestor = stack.get(stack.indexOf(ancestor) - 1);
                        if (ancestor.getQualifiedName().matches(TagNames.template)) {
                            setState(InsertionMode.IN_SELECT);
                            return;
                        }
                    } while (!StringExtensions.areEqual(ancestor.getQualifiedName().getLocalName(), "table"));
                    setState(InsertionMode.IN_SELECT_IN_TABLE);
                    return;
                }
                setState(InsertionMode.IN_SELECT);
                break;
            }
            // td and th count only when they are not the bottom entry.
            if (TagMatcher.isAnyOf(normName, "td", "th") && !last) {
                setState(InsertionMode.IN_CELL);
                break;
            }
            if (StringExtensions.areEqual("tr", normName)) {
                setState(InsertionMode.IN_ROW);
                break;
            }
            if (TagMatcher.isAnyOf(normName, "tbody", "thead", "tfoot")) {
                setState(InsertionMode.IN_TABLE_BODY);
                break;
            }
            if (StringExtensions.areEqual("caption", normName)) {
                setState(InsertionMode.IN_CAPTION);
                break;
            }
            if (StringExtensions.areEqual("colgroup", normName)) {
                setState(InsertionMode.IN_COLUMN_GROUP);
                break;
            }
            if (StringExtensions.areEqual("table", normName)) {
                setState(InsertionMode.IN_TABLE);
            } else if (StringExtensions.areEqual("template", normName)) {
                setState(this.getCurrentTemplateInsertionMode());
            } else if (StringExtensions.areEqual("head", normName)) {
                // head as the bottom entry means IN_BODY; anywhere else it means IN_HEAD.
                if (last) {
                    setState(InsertionMode.IN_BODY);
                } else {
                    setState(InsertionMode.IN_HEAD);
                }
            } else if (StringExtensions.areEqual("body", normName)) {
                setState(InsertionMode.IN_BODY);
            } else if (StringExtensions.areEqual("frameset", normName)) {
                setState(InsertionMode.IN_FRAMESET);
            } else if (StringExtensions.areEqual("html", normName)) {
                // For html, the head pointer decides: unset gives BEFORE_HEAD, set gives
                // AFTER_HEAD.
                if (this.getHeadElement() == null) {
                    setState(InsertionMode.BEFORE_HEAD);
                } else {
                    setState(InsertionMode.AFTER_HEAD);
                }
            } else {
                // Other names are skipped until the bottom entry, which defaults to IN_BODY;
                // continue bypasses the final break.
                if (!last) {
                    continue;
                }
                setState(InsertionMode.IN_BODY);
            }
            break;
        }
    }

    /**
     * Pops until tbody, tfoot, thead, template or html is current, and keeps that element.
     */
    public final void clearStackToTableBodyContext() {
        popUntilAnyTag("tbody", "tfoot", "thead", TagNames.template.getLocalName(),
                TagNames.html.getLocalName());
    }

    public final void clearStackToTableRowContext() {
        popUntilAnyTag("tr", TagNames.template.getLocalName(), "html");
    }

    /**
     * Ends a cell: if the current node is not td or th after the implied end tags, that is
     * reported. Everything through the nearest td or th is then popped, formatting entries back
     * through the last marker are cleared, and the mode returns to IN_ROW.
     */
    public final void closeCell() {
        generateImpliedEndTags();
        if (!TagMatcher.isAnyOf(peekStack().getQualifiedName().getLocalName(), "td", "th")) {
            //parse error
            reportUnexpectedToken(state);
        }
        popUntilAnyTagPopped("td", "th");
        clearFormattingToMarker();
        setState(InsertionMode.IN_ROW);
    }

    /**
     * Rewrites attribute names in place with NameNormalizer and returns the same token; asTag
     * expects a tag token, and names already normalised are left alone.
     */
    public final Token normalizeAttributeNames(Token token) {
        for (Tag.Attribute attr : token.asTag().getAttributes()) {
            String name = attr.getName();
            String normalized = NameNormalizer.normalizeAttributeName(name);
            if (!ObjectExtensions.areEqual(name, normalized)) {
                attr.setName(normalized);
            }
        }

        return token;
    }

    /**
     * Identity passthrough: the token comes back unchanged.
     */
    public final Token keepToken(Token token) {
        return token;
    }

    /**
     * Normalises the tag name in place in the same way and returns the same token.
     */
    public final Token normalizeTagName(Token token) {
        Tag tag = token.asTag();
        String name = tag.getName();
        String normalized = NameNormalizer.normalizeTagName(name);
        if (!ObjectExtensions.areEqual(name, normalized))
            tag.setName(normalized);

        return token;
    }

    public final Token keepTokenUnchanged(Token token) {
        return token;
    }

    /**
     * This is the only exit from the loop in parse; it takes effect after the current token's
     * processing returns.
     */
    public final void stopRunning() {
        this.running = false;
    }

    public final void doNothing() {}

    /**
     * Builds a ParseError with 1 as its first argument and the exception message. Its source
     * location carries only the tokeniser's input position, with the other fields -1 or null.
     * Without an error handler nothing is reported.
     */
    public final void reportParseError(HtmlParseException ex) {
        if (errorHandler != null) {
            errorHandler.handleError(new ParseError(
                    (byte) 1, ex.getMessage(), "",
                    null,
                    null,
                    new SourceLocation(-1L, -1L,
                            tokeniser.getInput().getPosition(), -1L, null, null)));
        }
    }

    /**
     * Like reportParseError, but with 2 as the first argument and a message naming the current
     * token's type and the class name of the given mode.
     */
    public final void reportUnexpectedToken(InsertionMode state) {
        if (errorHandler != null) {
            errorHandler.handleError(new ParseError(
                    (byte) 2, StringExtensions.format("Unexpected token [{0}] when in state [{1}]",
                    new Object[]{EnumExtensions.getName(TokenType.class, this.currentToken.getType()),
                    ObjectExtensions.getType(state).getName()}), "",
                    null,
                    null,
                    new SourceLocation(-1L, -1L,
                            tokeniser.getInput().getPosition(), -1L, null, null)));
        }
    }

    public final void switchTokeniserToRcdata() {
        this.tokeniser.switchToRcdata();
    }

    public final void switchTokeniserToRawText() {
        this.tokeniser.switchToRawText();
    }

    public final void setTokeniserEndTagName(String name) {
        this.tokeniser.setEndTagName(name);
    }

    @Override
    public String toString() {
        // Doubled braces are escapes in this format syntax and produce literal braces around the
        // fields.
        return StringExtensions.format("DOMBuilder{{currentToken={0}, state={1}}}",
                new Object[]{this.currentToken, ObjectExtensions.getType(this.state).getName()});
    }
}
