/*
 * Parses CSS text, or a character stream, into a style sheet, and parses an inline declaration
 * list into a style declaration. Input goes through a lexer and tokenizer into a syntax tree.
 * parseTokenStream walks the top-level children, and dispatchRule routes each one by node kind to
 * a rule parser that signals begin and end events to the handler. Declarations pass through
 * parseDeclarations, parseDeclaration and parseValue, which build a chain of ValueNode objects and
 * hand it to the current state; page rules and inline styles swap that state for the duration and
 * then put it back. Selectors are built from the tree by parseComplexSelector,
 * parseSelectorSequence and parseNode using the shared selector and value factories, and every
 * problem found is sent to the resolver's error sink.
 */
package com.aspose.pf4dd765c.css;

import com.aspose.css.CssStyleSheet;
import com.aspose.css.ImportContext;
import com.aspose.css.ImportResult;
import com.aspose.css.RuleItem;
import com.aspose.css.RuleKind;
import com.aspose.css.StyleDeclaration;
import com.aspose.css.StyleFactory;
import com.aspose.css.dom.PageHeader;
import com.aspose.pf4dd765c.styles.StyleResolver;
import com.aspose.pf4dd765c.css.StyleSheet;
import com.aspose.css.dom.TokenBuffer;
import com.aspose.css.dom.UnknownStyle;
import com.aspose.css.dom.media.MediaQuery;
import com.aspose.css.dom.selectors.Selection;
import com.aspose.css.dom.selectors.Selector;
import com.aspose.css.dom.selectors.SelectorFactory;
import com.aspose.css.dom.selectors.SelectorPart;
import com.aspose.css.dom.selectors.SimpleSelector;
import com.aspose.css.dom.selectors.Value;
import com.aspose.css.dom.selectors.ValueFactory;
import com.aspose.css.grammar.CssLexer;
import com.aspose.css.grammar.CssValue;
import com.aspose.css.grammar.Tokenizer;
import com.aspose.css.parser.nth.ValueBuilder;
import com.aspose.document.css.context.DocumentContext;
import com.aspose.lexing.runtime.CharStreamAdapter;
import com.aspose.lexing.runtime.StringCharSource;
import com.aspose.lexing.runtime.Token;
import com.aspose.lexing.runtime.TokenReader;
import com.aspose.lexing.runtime.tree.SyntaxNode;
import com.aspose.lexing.runtime.tree.SyntaxToken;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.internal.system.EqualityHelper;
import com.aspose.slides.pa5e0ff62.arrays.MarkupException;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.internal.system.io.CharStream;
import com.aspose.slides.internal.system.io.MemoryStream;
import com.aspose.slides.internal.system.text.StringAccumulator;
import com.aspose.slides.internal.util.ElementKindMap;
import com.aspose.slides.internal.util.TypeHelper;

import java.util.Iterator;

/**
 * parseTokenStream, parsePage and parseImport cast handler to DefaultParserState, so a handler
 * given to setHandler must be one for those paths to work; during a whole-sheet parse a failed
 * cast is caught by the RuntimeException fallback and yields the empty sheet.
 */
public class CssParser implements Parser {
    /**
     * Receives the rule begin and end events; the constructor makes it the same object as state.
     */
    private ParserHandler handler;
    /**
     * Target of setDeclaration calls; it differs from handler only while parsePage or
     * parseDeclarationList has swapped it.
     */
    private ParserState state;
    private ErrorSink errorSink;
    private SelectorFactory selectorFactory = SelectorFactory.getInstance();
    private ValueFactory valueFactory = ValueFactory.getInstance();
    /**
     * Returned as-is by getTokens; nothing else in this class reads it.
     */
    private TokenBuffer tokenizerState = TokenBuffer.getInstance();
    private StyleResolver source;
    /**
     * Null when the one-argument constructor is used; passed on to DefaultParserState and
     * ImportParserState.
     */
    private DocumentContext mediaContext;

    /**
     * Used by parseImport for imported sheets, which therefore get no document context of their
     * own.
     */
    public CssParser(final StyleResolver source) {
        this(source, (DocumentContext) null);
    }

    /**
     * One DefaultParserState serves as both handler and state, so declaration events and rule
     * events reach the same object until either is swapped.
     */
    public CssParser(final StyleResolver source, final DocumentContext mediaContext) {
        errorSink = source.getErrorSink();
        this.source = source;
        this.mediaContext = mediaContext;
        DefaultParserState defaultState = new DefaultParserState(this, source, mediaContext);
        this.handler = defaultState;
        this.state = defaultState;
    }

    @Override
    public void setHandler(final ParserHandler handler) {
        this.handler = handler;
    }

    @Override
    public CssStyleSheet parseStyleSheet(final String s) {
        try {
            return this.parseTokenStream(new Tokenizer(new TokenReader(new CssLexer(new StringCharSource(s)))).getNodes());
        } catch (RuntimeException e1) {
            reportFailure(e1);
            // The fallback sheet comes from the context's factory with empty text and media "all",
            // and is bound to the same resolver and context as a normal result.
            StyleSheet w1 = (StyleSheet) ((StyleFactory) mediaContext.getFactory().getHandler()).createStyleSheet("", "all");
            w1.setSource(source, mediaContext);
            return w1;
        }
    }

    @Override
    public CssStyleSheet parseStyleSheetStream(final CharStream charStream) {
        try {
            return this.parseTokenStream(new Tokenizer(new TokenReader(new CssLexer(new CharStreamAdapter(charStream)))).getNodes());
        } catch (RuntimeException e1) {
            reportFailure(e1);
            StyleSheet w1 = (StyleSheet) ((StyleFactory) mediaContext.getFactory().getHandler()).createStyleSheet("", "all");
            w1.setSource(source, mediaContext);
            return w1;
        }
    }

    @Override
    public StyleDeclaration parseStyle(final String s) {
        try {
            return this.parseDeclarationList(new Tokenizer(new TokenReader(new CssLexer(new StringCharSource(s)))).getDeclarations());
        } catch (RuntimeException e1) {
            reportFailure(e1);
            return new UnknownStyle(source);
        }
    }

    @Override
    public TokenBuffer getTokens() {
        return tokenizerState;
    }

    /**
     * Fatal errors keep the original exception as the cause; the other report methods pass only a
     * message.
     */
    private void reportFailure(final Throwable e1) {
        errorSink.addFatalError(new CssParseException(e1.getMessage(), e1));
    }

    private void reportException(final MarkupException ex) {
        errorSink.addError(new CssParseException(ex.getMessage()));
    }

    private void reportError(final String s) {
        errorSink.addError(new CssParseException(s));
    }

    /**
     * For the text "@" the sink receives "The character '@' is not valid in the current state."
     */
    private void reportInvalidCharacter(final String s) {
        errorSink.addError(new CssParseException(StringHelper.format("The character '{0}' is not valid in the current state.", s)));
    }

    private void reportMessage(final String s) {
        errorSink.addError(new CssParseException(s));
    }

    /**
     * beginDocument and endDocument bracket the walk even when the root is rejected. Each
     * top-level child is dispatched on its own, so an UnknownTokenException or
     * UnexpectedTokenException from one rule is reported and the loop moves on to the next child;
     * any other exception leaves the method and reaches the caller's fallback.
     */
    private CssStyleSheet parseTokenStream(final SyntaxNode node) {
        this.handler.beginDocument();
        // When the root is of kind 57, no child is dispatched and the returned document holds only
        // what beginDocument and endDocument produced.
        if (!this.hasMalformedBlock(node)) {
            final int length = node.getChildCount();
            for (int i = 0; i < length; ++i) {
                try {
                    this.dispatchRule(node.getChild(i));
                } catch (UnknownTokenException ex1) {
                    reportException(ex1);
                } catch (UnexpectedTokenException ex2) {
                    reportException(ex2);
                }
            }
        }
        this.handler.endDocument();
        return ((DefaultParserState) this.handler).getDocument();
    }

    /**
     * Swaps state for a fresh ImportParserState so that every setDeclaration call made by
     * parseDeclarations collects into it, and returns that collected result. Only children of kind
     * 101 are parsed. The finally block puts the earlier state back even when parsing throws.
     */
    private StyleDeclaration parseDeclarationList(final SyntaxNode node) {
        final ParserState previous = this.state;
        try {
            final ImportParserState styleState = new ImportParserState(this.source, this.mediaContext);
            this.state = styleState;
            for (int i = 0; i < node.getChildCount(); ++i) {
                final SyntaxNode child = node.getChild(i);
                if (101 == child.getKind()) {
                    this.parseDeclarations(child);
                }
            }
            return styleState.getResult();
        } finally {
            // Restores only when state actually changed; identity is compared through
            // EqualityHelper.isSame.
            if (!EqualityHelper.isSame(this.state, previous)) {
                this.state = previous;
            }
        }
    }

    /**
     * Routes one rule node to its parser by kind. Kinds 0, 53 and 56 report the node text as an
     * error, and any unlisted kind is ignored without a report. parseMedia calls back into this
     * method for its nested rules.
     */
    private void dispatchRule(final SyntaxNode node) {
        switch (node.getKind()) {
            case 0: {
                reportError(node.getText());
                break;
            }
            case 10: {
                this.parseSelectorText(node);
                break;
            }
            case 18: {
                this.parseCharset(node);
                break;
            }
            case 25: {
                this.parsePage(node);
                break;
            }
            case 41: {
                this.parseNamespace(node);
                break;
            }
            case 47: {
                this.parseImport(node);
                break;
            }
            case 53:
            case 56: {
                reportError(node.getText());
                break;
            }
            case 67: {
                this.parseMedia(node);
                break;
            }
            case 74: {
                this.parseProperty(node);
                break;
            }
            case 84: {
                this.parseSelectorGroup(node);
                break;
            }
            case 97: {
                this.parseComplexSelector(node);
                break;
            }
        }
    }

    /**
     * Children of kind 68 before the first kind-97 child each become a media query, and null
     * results are dropped. Other kinds in that first stretch are skipped. The index is left on the
     * first kind-97 child, so the second loop resumes there and dispatches every remaining kind-97
     * child as a nested rule. For example, children [68, 68, 97, 97] yield two queries and then
     * two nested rules.
     */
    private void parseMedia(final SyntaxNode node) {
        try {
            final List<MediaQuery> list = new List<MediaQuery>();
            int i = 0;
            while (i < node.getChildCount()) {
                final SyntaxNode child = node.getChild(i);
                if (child.getKind() == 68) {
                    final MediaQueryParser mediaQueryParser = new MediaQueryParser();
                    final MediaQuery mediaQuery = mediaQueryParser.parse(child);
                    if (mediaQuery != null) {
                        list.addItem(mediaQuery);
                    }
                } else {
                    if (child.getKind() == 97) {
                        break;
                    }
                }
                ++i;
            }
            // The media list is handed over before any nested rule is dispatched, so nested rule
            // events arrive after it.
            this.handler.setMediaQueries(list);
            while (i < node.getChildCount()) {
                final SyntaxNode child2 = node.getChild(i);
                if (child2.getKind() == 97) {
                    this.dispatchRule(child2);
                }
                ++i;
            }
            this.handler.endRule();
        } catch (CssParseException ex) {
            reportException(ex);
        }
    }

    /**
     * An empty node produces no events. Child 0 supplies the page text and child 1 the
     * declarations; a kind mismatch on either is reported but parsing carries on with that child.
     */
    private void parsePage(final SyntaxNode node) {
        if (node.getChildCount() == 0) {
            return;
        }
        final SyntaxNode child = node.getChild(0);
        if (child.getKind() != 45) {
            reportError(StringHelper.format("Unexpected token type '{0}'.", Tokenizer.tokenNames[node.getKind()]));
        }
        final String text = child.getNodeText();
        final SyntaxNode child2 = node.getChild(1);
        if (child2.getKind() != 101) {
            reportError(StringHelper.format("Unexpected token type '{0}'.", Tokenizer.tokenNames[node.getKind()]));
        }
        try {
            this.handler.startPage(text);
            final PageHeader pageHeader = (PageHeader) ((DefaultParserState) this.handler).getPageHeader();
            // Declarations in the page block are routed to a ParseNode wrapping the handler's page
            // header rather than to the handler itself.
            this.state = new ParseNode(pageHeader);
            this.parseDeclarations(child2);
            this.handler.endRule();
        } finally {
            // State is reset to the handler, not to whatever it held before, once the page is done
            // or if parsing throws.
            if (!EqualityHelper.isSame(this.state, this.handler)) {
                this.state = this.handler;
            }
        }
    }

    /**
     * startNamespace and endRule are always paired; a first child, when present, is parsed as
     * declarations even if its kind mismatch was reported.
     */
    private void parseNamespace(final SyntaxNode node) {
        this.handler.startNamespace();
        if (node.getChildCount() != 0) {
            final SyntaxNode child = node.getChild(0);
            if (child.getKind() != 101) {
                reportError(StringHelper.format("Unexpected token type '{0}'.", Tokenizer.tokenNames[node.getKind()]));
            }
            this.parseDeclarations(child);
        }
        this.handler.endRule();
    }

    /**
     * With one child the key is empty and that child is the value; otherwise child 0 gives the key
     * and child 1 the value, and later children are ignored. A value of kind 113 goes through
     * createExpression, and any other kind goes through createString on its text.
     */
    private void parseProperty(final SyntaxNode node) {
        String key;
        String s;
        if (node.getChildCount() == 1) {
            key = "";
            final SyntaxNode child = node.getChild(0);
            if (child.getKind() == 113) {
                s = ValueNodeFactory.createExpression(null, child).getText();
            } else {
                s = ValueNodeFactory.createString(null, child.getText()).getText();
            }
        } else {
            key = node.getChild(0).getText();
            final SyntaxNode child2 = node.getChild(1);
            if (child2.getKind() == 113) {
                s = ValueNodeFactory.createExpression(null, child2).getText();
            } else {
                s = ValueNodeFactory.createString(null, child2.getText()).getText();
            }
        }
        this.handler.setProperty(key, s);
    }

    private void parseCharset(final SyntaxNode node) {
        // Takes a fixed slice of the node text, starting at index 10 and sized from the text
        // length minus 12, as the charset value.
        final String substring = StringHelper.substring(node.getText(), 10, node.getText().length() - 12);
        this.handler.setCharset(substring);
        this.handler.endRule();
    }

    /**
     * Collects the href and media list from the filtered tokens, checks that the rule sits in an
     * allowed position, announces it, then loads and parses the target. A kind-0 token reports the
     * node text and drops the rule with no handler events. Kinds 105 and 113 set the href, so a
     * later one overwrites an earlier one, and each kind-68 token adds one media query.
     */
    private void parseImport(final SyntaxNode node) {
        String text = null;
        final List<MediaQuery> list = new List<MediaQuery>();
        final TokenIterator tokenIterator = new TokenIterator(node, TokenFilter.create(22, 98, 100));
        while (tokenIterator.hasNext()) {
            switch (tokenIterator.getNode().getKind()) {
                case 0: {
                    reportException(CssErrors.createException(node.getText()));
                    return;
                }
                case 105: {
                    text = ValueNodeFactory.createString(null, tokenIterator.getNode().getText()).getText();
                    continue;
                }
                case 113: {
                    text = ValueNodeFactory.createExpression(null, tokenIterator.getNode()).getText();
                    continue;
                }
                case 68: {
                    list.addItem(new MediaQueryParser().parse(tokenIterator.getNode()));
                    continue;
                }
            }
        }
        // The check only sees rules already in the handler's document, that is, those that came
        // before this @import in the input.
        final StyleSheet result = (StyleSheet) ((DefaultParserState) this.handler).getDocument();
        if (result.getRules().getCount() != 0L) {
            // @import may only follow @charset, @namespace and other @import rules
            final Iterator iterator = result.getRules().iterator();
            while (iterator.hasNext()) {
                final RuleItem ruleItem = (RuleItem) iterator.next();
                if (RuleKind.CHARSET != ruleItem.getKind() && RuleKind.IMPORT != ruleItem.getKind()) {
                    if (RuleKind.NAMESPACE != ruleItem.getKind()) {
                        // The rule is dropped without startImport or endRule when anything other
                        // than @charset, @namespace or @import precedes it.
                        reportException(CssErrors.createException(StringHelper.format("Invalid @import position at line {0}.", node.getLine())));
                        return;
                    }
                }
            }
        }
        // startImport is sent before loading. endRule is sent afterwards whether or not anything
        // was loaded, while endImport is sent only when content was parsed.
        this.handler.startImport(text, list);
        final ImportContext importContext = new ImportContext(text);
        // The resolver's loader is asked for the href; a null or zero-length stream skips parsing
        // and endImport.
        final ImportResult load = this.source.getLoader().getHandler().load(this.source, importContext);
        if (load.getStream() != null && DotNetArray.getLength(load.getStream()).getLength() != 0) {
            final MemoryStream memoryStream = new MemoryStream(load.getStream());
            try {
                // A new parser with the one-argument constructor parses the bytes with its own
                // DefaultParserState, so @import rules inside the loaded sheet are loaded the same
                // way, recursively.
                final StyleSheet styleSheet = (StyleSheet) new CssParser(this.source).parseStyleSheetStream(memoryStream);
                styleSheet.setHref(text);
                this.handler.endImport(styleSheet);
            } finally {
                // Disposal sits in finally so the memory stream is released even when parsing or
                // endImport throws.
                if (memoryStream != null) {
                    memoryStream.dispose();
                }
            }
        }
        this.handler.endRule();
    }

    /**
     * Children of kind 45 or 90 are folded into a single selector through parseNode, each one
     * extending the result of the previous one. A kind-101 child has its declarations parsed at
     * once, in child order, so those events come before setSelectors. Other kinds are reported and
     * skipped. If no selector child exists, setSelectors is skipped but endRule is still sent.
     */
    private void parseSelectorGroup(final SyntaxNode node) {
        this.handler.startSelectorGroup();
        Selector item = null;
        int i = 0;
        while (i < node.getChildCount()) {
            final SyntaxNode child = node.getChild(i);
            switch (child.getKind()) {
                case 45:
                case 90: {
                    item = this.parseNode(child, item);
                    break;
                }
                case 101: {
                    this.parseDeclarations(child);
                    break;
                }
                default: {
                    reportError(StringHelper.format("Unexpected token type '{0}'.", Tokenizer.tokenNames[node.getKind()]));
                    break;
                }
            }
            ++i;
        }
        if (item != null) {
            this.handler.setSelectors(new SimpleSelector[] { item });
        }
        this.handler.endRule();
    }

    /**
     * Joins the node text of every child without separators, or uses the node's own text when it
     * has no children; children "a" and ".b" give "a.b".
     */
    private void parseSelectorText(final SyntaxNode node) {
        final StringAccumulator stringAccumulator = new StringAccumulator();
        if (node.getChildCount() != 0) {
            for (int i = 0; i < node.getChildCount(); ++i) {
                stringAccumulator.append(node.getChild(i).getNodeText());
            }
        } else {
            stringAccumulator.append(node.getNodeText());
        }
        this.handler.setSelectorText(stringAccumulator.toString());
        this.handler.endRule();
    }

    /**
     * Child 0 starts the first selector. Combinator kinds 5, 19, 30 and 89 consume the following
     * child as a sequence and combine it with the current selector as descendant, child, adjacent
     * or sibling. Kind 99 closes the current selector into the list and starts a new one from that
     * child, and kind 101 marks the declarations and ends the walk. For example, [a, 19, b, 99(c),
     * 101] yields the list [child(a, b), c].
     */
    private void parseComplexSelector(final SyntaxNode node) {
        final List<Selector> list = new List<Selector>();
        Selector selector = this.parseSelectorSequence(node.getChild(0));
        int n = 1;
        SyntaxNode declarations = null;
        boolean done = false;
        // The body reads child 1 before any count check, so the node is expected to have at least
        // two children.
        do {
            final SyntaxNode child = node.getChild(n);
            switch (child.getKind()) {
                case 0:
                case 56: {
                    // Thrown out to parseTokenStream, which reports it and skips the rest of this
                    // rule.
                    throw new UnknownTokenException(child.getText());
                }
                case 5: {
                    ++n;
                    final SyntaxNode next = node.getChild(n);
                    selector = this.selectorFactory.createDescendant(selector, this.parseSelectorSequence(next));
                    break;
                }
                case 19: {
                    ++n;
                    final SyntaxNode next = node.getChild(n);
                    selector = this.selectorFactory.createChild(selector, this.parseSelectorSequence(next));
                    break;
                }
                case 30: {
                    ++n;
                    final SyntaxNode next = node.getChild(n);
                    selector = this.selectorFactory.createAdjacent(selector, this.parseSelectorSequence(next));
                    break;
                }
                case 89: {
                    ++n;
                    final SyntaxNode next = node.getChild(n);
                    selector = this.selectorFactory.createSibling(selector, this.parseSelectorSequence(next));
                    break;
                }
                case 99: {
                    list.addItem(selector);
                    selector = this.parseSelectorSequence(child);
                    break;
                }
                case 101: {
                    declarations = child;
                    done = true;
                    break;
                }
            }
            ++n;
        } while (n < node.getChildCount() && !done);
        // The last selector is added here because the loop adds selectors to the list only when a
        // kind-99 child follows them.
        this.handler.startSelector();
        list.addItem(selector);
        this.handler.setSelectors((SimpleSelector[]) list.toArray(new SimpleSelector[0]));
        if (declarations != null) {
            this.parseDeclarations(declarations);
        }
        this.handler.endRule();
    }

    /**
     * A kind-0 child is reported and stops the walk, discarding every declaration after it. Other
     * kinds that are not 29 are reported and skipped, and each kind-29 child is parsed as one
     * declaration.
     */
    private void parseDeclarations(final SyntaxNode node) {
        for (int length = node.getChildCount(), i = 0; i < length; ++i) {
            final SyntaxNode child = node.getChild(i);
            if (child.getKind() == 0) {
                reportError(StringHelper.format("Unexpected token type '{0}'.", child.getText()));
                return;
            }
            if (child.getKind() != 29) {
                reportError(StringHelper.format("Unexpected token type '{0}'.", Tokenizer.tokenNames[child.getKind()]));
            } else {
                this.parseDeclaration(child);
            }
        }
    }

    /**
     * Expected children, in order: an optional kind-117 child, an optional kind-39 child whose
     * first child must read "important", a kind-45 name, then a kind-116 value list. Fewer than
     * two children, or any mismatch, is reported and the method returns without calling
     * setDeclaration.
     */
    private void parseDeclaration(final SyntaxNode node) {
        if (node.getChildCount() <= 1) {
            reportError("Invalid property declaration.");
            return;
        }
        ValueNode next = null;
        boolean important = false;
        int n = 0;
        SyntaxNode child = node.getChild(n);
        if (child.getKind() == 117) {
            child = node.getChild(++n);
        }
        if (child.getKind() == 39) {
            if (!"important".equals(child.getChild(0).getText())) {
                reportError(StringHelper.format("Undefined rule !'{0}'", child.getChild(0).getText()));
                return;
            }
            important = true;
            child = node.getChild(++n);
        }
        if (child.getKind() != 45) {
            reportError(StringHelper.format("Unexpected token type '{0}'.", Tokenizer.tokenNames[child.getKind()]));
            return;
        }
        // The property name comes from the CssValue carried by the name token, not from the raw
        // node text.
        String name = ((CssValue) ((SyntaxToken) child).getValue()).getName();
        SyntaxNode child2 = node.getChild(++n);
        if (child2.getKind() != 116) {
            reportError(StringHelper.format("Unexpected token type '{0}'.", Tokenizer.tokenNames[node.getKind()]));
            return;
        }
        try {
            // Each value child is attached to the chain through parseValue, with next holding the
            // node returned last.
            for (int i = 0; i < child2.getChildCount(); ++i) {
                next = this.parseValue(child2.getChild(i), next);
            }
            // When the returned node still has a following node, the chain is rewound to its first
            // node before being stored.
            if (next != null && next.getNext() != null) {
                next = next.getFirst();
            }
            this.state.setDeclaration(name, next, important);
            return;
        } catch (UnknownTokenException ex1) {
            throw ex1;
        } catch (CssParseException ex2) {
            reportException(ex2);
        }
    }

    /**
     * Builds one ValueNode for a value token and attaches it to the chain passed in as first. The
     * name comes from the CssValue when the token is one, otherwise from the token text. A
     * token-less node, or an unlisted kind, throws: kind 0 as UnknownTokenException and any other
     * kind through createUnexpected.
     */
    private ValueNode parseValue(final SyntaxNode node, ValueNode first) {
        Token token = ((SyntaxToken) node).getValue();
        if (token == null) {
            throw CssErrors.createUnexpected(node.getKind(), node.getText());
        }
        final CssValue as = TypeHelper.as(token, CssValue.class);
        String name = (as != null) ? as.getName() : token.getText();
        switch (node.getKind()) {
            case 31:
            case 79:
            case 87: {
                first = ValueNodeFactory.createSimple(first, node);
                break;
            }
            case 42: {
                first = this.parseFunction(node, first);
                break;
            }
            case 44: {
                first = ValueNodeFactory.createDimension(first, node);
                break;
            }
            case 45: {
                // Both the text length and the name are checked, so a node whose name is "inherit"
                // but whose text is longer than 7 characters becomes a plain identifier.
                if (node.getText().length() == 7 && "inherit".equals(name)) {
                    first = ValueNodeFactory.createKeyword(first, (short) 12, "inherit");
                    break;
                }
                first = ValueNodeFactory.createIdentifier(first, name);
                break;
            }
            case 69: {
                first = ValueNodeFactory.createKeyword(first, (short) 2, name);
                break;
            }
            case 88: {
                first = ValueNodeFactory.createKeyword(first, (short) 1, name);
                break;
            }
            case 103: {
                first = ValueNodeFactory.createKeyword(first, (short) 4, name);
                break;
            }
            case 22: {
                // A kind-22 token always becomes a keyword with the literal text "," and code 0,
                // whatever its own text.
                first = ValueNodeFactory.createKeyword(first, (short) 0, ",");
                break;
            }
            case 105: {
                first = ValueNodeFactory.createString(first, name);
                break;
            }
            case 113: {
                first = ValueNodeFactory.createExpression(first, node);
                break;
            }
            default: {
                if (node.getKind() == 0) {
                    throw new UnknownTokenException(node.getText());
                }
                throw CssErrors.createUnexpected(node.getKind(), node.getText());
            }
        }
        return first;
    }

    /**
     * Arguments come from child 0 as a value group, or are null when there are no children. The
     * first two characters pick a branch: "rect(" and "rgb(" get dedicated function kinds 38 and
     * 27, and every other name becomes a generic function carrying the full text. For example,
     * "red(" enters the 'e' branch, fails the "rect(" check and becomes generic, while "radial("
     * falls through the inner switch to the generic case.
     */
    private ValueNode parseFunction(final SyntaxNode node, final ValueNode valueNode) {
        final String text = node.getText();
        ValueNode first = null;
        if (node.getChildCount() != 0) {
            first = this.parseValueGroup(node.getChild(0));
        }
        switch (text.charAt(0)) {
            case 'R':
            case 'r': {
                switch (text.charAt(1)) {
                    case 'E':
                    case 'e': {
                        if (!StringHelper.startsWith(text, "rect(", (short) 3)) {
                            return ValueNodeFactory.createFunction(valueNode, text, first);
                        }
                        return ValueNodeFactory.createFunctionWithKind(valueNode, (short) 38, first);
                    }
                    case 'G':
                    case 'g': {
                        if (!StringHelper.startsWith(text, "rgb(", (short) 3)) {
                            return ValueNodeFactory.createFunction(valueNode, text, first);
                        }
                        return ValueNodeFactory.createFunctionWithKind(valueNode, (short) 27, first);
                    }
                }
                break;
            }
        }
        return ValueNodeFactory.createFunction(valueNode, text, first);
    }

    /**
     * Accepts only kind 116 and throws otherwise. Children are chained left to right and the
     * chain's head is returned, or null when the group is empty.
     */
    private ValueNode parseValueGroup(final SyntaxNode node) {
        if (node.getKind() != 116) {
            throw CssErrors.createUnexpected(node.getKind(), node.getText());
        }
        int i = 0;
        ValueNode valueNode = null;
        while (i < node.getChildCount()) {
            valueNode = this.parseValue(node.getChild(i++), valueNode);
        }
        if (valueNode != null) {
            return valueNode.getFirst();
        }
        return null;
    }

    /**
     * Like parseSelectorSequence but starts at a given child index, which lets :not( skip the
     * pseudo-class name and any leading kind-117 child; the index must name an existing child.
     */
    private Selector parseSelectorSequenceText(final SyntaxNode node, int index) {
        Selector selector = this.parseNode(node.getChild(index++), null);
        while (index < node.getChildCount()) {
            selector = this.parseNode(node.getChild(index++), selector);
        }
        return selector;
    }

    /**
     * Folds the children left to right through parseNode, each step extending the selector built
     * so far; a kind-0 node is rejected up front.
     */
    private Selector parseSelectorSequence(final SyntaxNode node) {
        if (node.getKind() == 0) {
            throw new UnexpectedTokenException(node.getText());
        }
        Selector selector = this.parseNode(node.getChild(0), null);
        if (node.getChildCount() != 1) {
            for (int i = 1; i < node.getChildCount(); ++i) {
                selector = this.parseNode(node.getChild(i), selector);
            }
        }
        return selector;
    }

    /**
     * Adds one selector node to the selector built so far. Kinds yielding a standalone selector
     * (element, universal, link, pseudo-element) set selector3, and condition kinds (attribute,
     * class, id, pseudo-class) set selectorPart.
     */
    private Selector parseNode(final SyntaxNode node, final Selector selector) {
        Selector selector3 = null;
        SelectorPart selectorPart = null;
        switch (node.getKind()) {
            case 11: {
                selectorPart = this.parseAttributeSelector(node);
                break;
            }
            case 20: {
                selectorPart = this.valueFactory.createClass(null, CssValue.parseClassName(node));
                break;
            }
            // An optional kind-78 child supplies the namespace, which is empty when that child has
            // no children of its own; the next child is kind 8 for a namespaced universal
            // selector, or otherwise an element name.
            case 33: {
                SyntaxNode syntaxNode = node.getChild(0);
                String s = null;
                if (syntaxNode.getKind() == 78) {
                    s = ((syntaxNode.getChildCount() == 0) ? "" : CssValue.parseIdentifier(syntaxNode.getChild(0)));
                    syntaxNode = node.getChild(1);
                }
                if (syntaxNode.getKind() == 8) {
                    selector3 = this.selectorFactory.createNamespacedUniversal(s);
                    break;
                }
                selector3 = this.selectorFactory.createElement(s, CssValue.parseIdentifier(syntaxNode));
                break;
            }
            case 44: {
                selectorPart = this.valueFactory.createId(null, CssValue.parseHashName(node));
                break;
            }
            case 45: {
                selector3 = this.selectorFactory.createElement(null, CssValue.parseIdentifier(node));
                break;
            }
            case 90: {
                if (node.getChildCount() == 0) {
                    // Moves the following siblings under this node
                    final int n = node.getIndex() + 1;
                    final SyntaxNode parent = node.getParent();
                    while (n < parent.getChildCount()) {
                        final SyntaxNode child = parent.getChild(n);
                        parent.removeChild(n);
                        node.addChild(child);
                    }
                }
                // A leading kind-117 child is skipped. text is the pseudo name, and n3 is left on
                // the first argument child.
                int n3 = 0;
                if (node.getChild(n3).getKind() == 117) {
                    ++n3;
                }
                final String text = node.getChild(n3).getText();
                ++n3;
                // Any difference outside 1..2 is forced to 1; 2 selects the pseudo-element branch
                // and 1 the pseudo-class lookup, so a difference of 3 or 0 is treated as 1.
                int value = node.getChildSpan() - node.getNamePosition();
                if (value > 2 || value <= 0) {
                    value = 1;
                }
                switch (value) {
                    case 2: {
                        // In this branch only index 11 is rejected; every other name, known or
                        // not, becomes a pseudo-element named by the original text.
                        switch (CssParser.pseudoClassNames.indexOf(StringHelper.toLowerCase(text))) {
                            case 11: {
                                throw new UnexpectedTokenException(text);
                            }
                            case 28:
                            case 29:
                            case 30:
                            case 31:
                            case 32:
                            case 33:
                            case 34:
                            case 35: {
                                selector3 = this.selectorFactory.createPseudoElement(null, text);
                                break;
                            }
                            default: {
                                selector3 = this.selectorFactory.createPseudoElement(null, text);
                                break;
                            }
                        }
                        break;
                    }
                    case 1: {
                        // The index is the name's position in pseudoClassNames after lowercasing,
                        // so "First-Child" gives 0. Names with arguments must include the "(" to
                        // match, as in "nth-child(" giving 7.
                        final int n4 = CssParser.pseudoClassNames.indexOf(StringHelper.toLowerCase(text));
                        switch (n4) {
                            case 0: {
                                selectorPart = this.valueFactory.createFirstChild();
                                break;
                            }
                            case 1: {
                                selectorPart = this.valueFactory.createLastChild();
                                break;
                            }
                            case 2: {
                                selectorPart = this.valueFactory.createOnlyChild();
                                break;
                            }
                            case 3: {
                                selectorPart = this.valueFactory.createFirstOfType();
                                break;
                            }
                            case 4: {
                                selectorPart = this.valueFactory.createLastOfType();
                                break;
                            }
                            case 5: {
                                selectorPart = this.valueFactory.createOnlyOfType();
                                break;
                            }
                            case 6: {
                                selectorPart = this.valueFactory.createRoot();
                                break;
                            }
                            case 7: {
                                selectorPart = this.valueFactory.createNthChild(CssParser.parseTextArgument(node));
                                break;
                            }
                            case 8: {
                                selectorPart = this.valueFactory.createNthLastChild(CssParser.parseTextArgument(node));
                                break;
                            }
                            case 9: {
                                selectorPart = this.valueFactory.createNthOfType(CssParser.parseTextArgument(node));
                                break;
                            }
                            case 10: {
                                selectorPart = this.valueFactory.createNthLastOfType(CssParser.parseTextArgument(node));
                                break;
                            }
                            case 11: {
                                // Every child from index 1 onward except those of kind 22 becomes
                                // a language entry; for children [name, "en", 22, "fr"] the list
                                // is ["en", "fr"].
                                final IGenericList<String> list = new List<String>();
                                int k = 1;
                                while (k < node.getChildCount()) {
                                    final SyntaxNode child2 = node.getChild(k++);
                                    if (child2.getKind() != 22) {
                                        list.addItem(child2.getText());
                                    }
                                }
                                selectorPart = this.valueFactory.createLang(list);
                                break;
                            }
                            case 12: {
                                // The inner selector is parsed from n3, and inner selectors of
                                // kind 9, or of kind 0 whose getSelectors is a Value, are thrown
                                // out with the :not name.
                                final Selector selectorSequenceText = this.parseSelectorSequenceText(node, n3);
                                selectorPart = this.valueFactory.createNot(selectorSequenceText);
                                if (selectorSequenceText.getKind() == 9) {
                                    throw new UnexpectedTokenException(selectorPart.getName());
                                }
                                if (selectorSequenceText.getKind() == 0 && TypeHelper.isInstance(((Selection) selectorSequenceText).getSelectors(), Value.class)) {
                                    throw new UnexpectedTokenException(selectorPart.getName());
                                }
                                break;
                            }
                            case 13: {
                                selectorPart = this.valueFactory.createEnabled();
                                break;
                            }
                            case 14: {
                                selectorPart = this.valueFactory.createDisabled();
                                break;
                            }
                            case 15: {
                                selectorPart = this.valueFactory.createChecked();
                                break;
                            }
                            case 16: {
                                selectorPart = this.valueFactory.createIndeterminate();
                                break;
                            }
                            case 17: {
                                selectorPart = this.valueFactory.createValid();
                                break;
                            }
                            case 18: {
                                selectorPart = this.valueFactory.createInvalid();
                                break;
                            }
                            case 19: {
                                selectorPart = this.valueFactory.createRequired();
                                break;
                            }
                            case 20: {
                                selectorPart = this.valueFactory.createOptional();
                                break;
                            }
                            case 21: {
                                selectorPart = this.valueFactory.createInRange();
                                break;
                            }
                            case 22: {
                                selectorPart = this.valueFactory.createOutOfRange();
                                break;
                            }
                            case 23: {
                                selectorPart = this.valueFactory.createReadOnly();
                                break;
                            }
                            case 24: {
                                selectorPart = this.valueFactory.createReadWrite();
                                break;
                            }
                            case 25: {
                                // The direction is the text of the first argument child.
                                selectorPart = this.valueFactory.createDir(node.getChild(n3).getText());
                                break;
                            }
                            case 26: {
                                selectorPart = this.valueFactory.createEmpty();
                                break;
                            }
                            case 27: {
                                // :link yields a standalone selector rather than a condition
                                // attached to the previous one.
                                selector3 = this.selectorFactory.createLink();
                                break;
                            }
                            case 28:
                            case 29:
                            case 30:
                            case 31: {
                                selector3 = this.selectorFactory.createPseudoElement(null, text);
                                break;
                            }
                            default: {
                                selector3 = this.selectorFactory.createPseudoElement(null, text);
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        // A standalone selector is joined to the previous one as a compound, and a condition is
        // attached to the previous selector or, when there is none, to a universal selector; ".x"
        // alone becomes a part on universal with class x. Unlisted kinds return the previous
        // selector unchanged.
        if (selector3 != null) {
            if (selector == null) {
                return selector3;
            }
            return this.selectorFactory.createCompound(selector, selector3);
        } else {
            if (selectorPart != null) {
                return this.selectorFactory.createPart((selector != null) ? selector : this.selectorFactory.createUniversal(), selectorPart);
            }
            return selector;
        }
    }

    /**
     * An optional kind-78 child gives the namespace: empty when it has no children, otherwise its
     * first child's text. The next child is the attribute name. Exactly nothing or exactly two
     * children (operator and value) may follow, and any other count throws with the node text. For
     * example, [lang, 104, "en"] gives createAttributeDash(null, "lang", "en").
     */
    private SelectorPart parseAttributeSelector(final SyntaxNode node) {
        int i = 0;
        String text2 = null;
        if (node.getChild(i).getKind() == 78) {
            if (node.getChild(i).getChildCount() == 0) {
                text2 = StringHelper.EMPTY;
            } else {
                text2 = node.getChild(i).getChild(0).getText();
            }
            ++i;
        }
        final String text3 = node.getChild(i).getText();
        if (i == node.getChildCount() - 1) {
            return this.valueFactory.createAttributeExists(text2, text3);
        }
        if (i != node.getChildCount() - 3) {
            throw new UnknownTokenException(node.getNodeText());
        }
        // The value goes through createString, the same path used for string values in
        // declarations.
        final String text4 = ValueNodeFactory.createString(null, node.getChild(i + 2).getText()).getText();
        switch (node.getChild(i + 1).getKind()) {
            case 24: {
                return this.valueFactory.createAttributeEquals(text2, text3, text4);
            }
            case 28: {
                return this.valueFactory.createAttributeIncludes(text2, text3, text4);
            }
            case 104: {
                return this.valueFactory.createAttributeDash(text2, text3, text4);
            }
            case 34: {
                return this.valueFactory.createAttributePrefix(text2, text3, text4);
            }
            case 35: {
                return this.valueFactory.createAttributeSuffix(text2, text3, text4);
            }
            case 49: {
                return this.valueFactory.createAttributeSubstring(text2, text3, text4);
            }
            default: {
                throw CssErrors.createUnexpectedNode(node.getChild(i + 1));
            }
        }
    }

    /**
     * With exactly two children, the second child's text is the argument, as in [nth-child(,
     * "2n+1"] giving "2n+1". Otherwise every child from index 1 is appended through appendNode and
     * the joined text is parsed.
     */
    private static ValueBuilder parseTextArgument(final SyntaxNode node) {
        if (node.getChildCount() == 2) {
            return ValueBuilder.of(node.getChild(1).getText());
        }
        int n = 1;
        final StringAccumulator stringAccumulator = new StringAccumulator();
        while (n < node.getChildCount()) {
            stringAccumulator.appendNode(node.getChild(n++));
        }
        return ValueBuilder.of(stringAccumulator.toString());
    }

    /**
     * Only a root of kind 57 counts as malformed; its text is reported as an invalid character and
     * the walk is skipped.
     */
    private boolean hasMalformedBlock(final SyntaxNode node) {
        if (node.getKind() == 57) {
            this.reportInvalidCharacter(node.getText());
            return true;
        }
        return false;
    }

    /**
     * Order matters: parseNode switches on each name's index in this map, so inserting or moving
     * an entry changes which factory method a name reaches.
     */
    private static final ElementKindMap pseudoClassNames = new ElementKindMap("first-child", "last-child", "only-child", "first-of-type", "last-of-type", "only-of-type", "root", "nth-child(", "nth-last-child(", "nth-of-type(", "nth-last-of-type(", "lang(", "not(", "enabled", "disabled", "checked", "indeterminate", "valid", "invalid", "required", "optional", "in-range", "out-of-range", "read-only", "read-write", "dir(", "empty", "link", "target", "selection", "hover", "focus", "first-line", "first-letter", "before", "after");
}
