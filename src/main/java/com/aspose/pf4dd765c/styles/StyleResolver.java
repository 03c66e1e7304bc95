/*
 * Resolves CSS styles for a styled document by keeping a table of property definitions that can be
 * looked up by position, name or key, parsing style text with CssParser, and building per-element
 * cascaded PropertyValues that are cached on each element and then turned into computed values on
 * demand. computeStyles gathers matching rules from three kinds of sheet (the one set by
 * setClassStyle, the one set by setConstStyle, and the document's own sheets) and merges them with
 * attribute, inline and override styles. computeValue then resolves inheritance and initial values
 * through the definitions. applyStyles first registers font-face rules from every reachable sheet,
 * then walks the element tree in document order, caching styles for each element and its before
 * and after pseudo-elements and feeding counter-reset and counter-increment values into each
 * element's counter set.
 */
package com.aspose.pf4dd765c.styles;

import com.aspose.colors.HtmlDocumentBase;
import com.aspose.css.ICssRule;
import com.aspose.css.ICssStyleSheet;
import com.aspose.css.ICssValue;
import com.aspose.css.IElementStyle;
import com.aspose.css.IPageRule;
import com.aspose.css.IPrimitiveValue;
import com.aspose.css.IStyleDeclaration;
import com.aspose.css.IStyleRule;
import com.aspose.css.IStyleSheet;
import com.aspose.css.IStyleSheetList;
import com.aspose.css.IStyledElement;
import com.aspose.css.Keywords;
import com.aspose.css.ResourceRequest;
import com.aspose.css.ResourceResponse;
import com.aspose.css.RuleType;
import com.aspose.css.ValueList;
import com.aspose.css.collections.IndexMap;
import com.aspose.css.collections.LookupMap;
import com.aspose.css.collections.NameMap;
import com.aspose.pf4dd765c.css.CssParser;
import com.aspose.css.parser.ErrorHandlers;
import com.aspose.css.parser.ParseErrors;
import com.aspose.pf4dd765c.css.ParserHandler;
import com.aspose.pf4dd765c.css.StyleSheet;
import com.aspose.css.properties.FontFaceCollection;
import com.aspose.css.properties.FontFaceList;
import com.aspose.css.properties.IFontFaceCollection;
import com.aspose.css.properties.PropertyId;
import com.aspose.css.styles.definitions.PropertyDefinition;
import com.aspose.css.styles.definitions.ShorthandDefinition;
import com.aspose.css.styles.selectors.ISelector;
import com.aspose.css.styles.selectors.Selector;
import com.aspose.css.styles.values.PropertyValues;
import com.aspose.css.styles.values.UrlValue;
import com.aspose.markup.dom.nodes.Document;
import com.aspose.markup.dom.nodes.Element;
import com.aspose.markup.dom.nodes.Node;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.globalization.CultureInfo;
import com.aspose.slides.internal.system.io.CharStream;
import com.aspose.slides.internal.system.text.TextEncoding;

/**
 * One instance serves one style context and its owner document; the definition tables, the
 * font-face collection and the two extra style sheets are shared by every element it styles.
 */
public class StyleResolver implements Writer
{
    private HtmlDocumentBase owner;
    private final IStyleContext actualNode;
    /**
     * Starts as the library's default handler; computeValue and computeValueByName report compute
     * failures here before they fall back to initial values.
     */
    private StyleSheet errorSink = ErrorHandlers.getDefault();
    private ParserHandler observer;
    /**
     * Handlers are only added and removed here; nothing in this class reads the list.
     */
    private List<IStyleHandler> handlers = new List<IStyleHandler>();
    /**
     * Backing list for the font-face collection in writer, which wraps it in the constructor.
     */
    private FontFaceList builder = new FontFaceList();
    /**
     * Supplies the styles that come from element attributes; computeStyles reads it only when no
     * pseudo name is given.
     */
    private AttributeStyles fontHelper;
    /**
     * Receives every font-face rule found by visitRule, and getBuffer hands it out.
     */
    private FontFaceCollection writer;
    private StyleRegistry registry;
    /**
     * nameIndex, entries, keyEntries, keyIndex and indexKey are parallel views of one definition
     * list, all keyed by the definition's position in that list, so an index from one map is valid
     * in all the others.
     */
    private NameMap<Integer> nameIndex;
    private IndexMap<PropertyDefinition> entries;
    private LookupMap<PropertyId, PropertyDefinition> keyEntries;
    private LookupMap<PropertyId, Integer> keyIndex;
    private LookupMap<Integer, PropertyId> indexKey;
    /**
     * True at each position whose definition is a ShorthandDefinition; isFlagged reads it.
     */
    private IndexMap<Boolean> matchFlags;
    /**
     * Set by setClassStyle. Its normal declarations are applied first in computeStyles and its
     * important ones last, so its important declarations win over all others.
     */
    private ICssStyleSheet linkedStyle;
    /**
     * Set by setConstStyle. Both its normal and its important declarations are applied second in
     * computeStyles.
     */
    private ICssStyleSheet inlineStyle;
    
    /**
     * Builds all lookup tables in one pass over the factory's definitions, so they stay fixed for
     * the resolver's lifetime.
     */
    public StyleResolver(HtmlDocumentBase owner, final IStyleContext element)
    {
        this.owner = owner;
        actualNode = element;
        final IGenericList<PropertyDefinition> entries_ = new PropertyDefinitionFactory().createDefinitions();
        // The name and key indexes are created with -1 as their fallback value; getEntryByName
        // treats -1 as a missing name.
        nameIndex = new NameMap<Integer>(-1);
        entries = new IndexMap<PropertyDefinition>();
        keyEntries = new LookupMap<PropertyId, PropertyDefinition>();
        keyIndex = new LookupMap<PropertyId, Integer>(-1);
        indexKey = new LookupMap<Integer, PropertyId>();
        matchFlags = new IndexMap<Boolean>();
        // For each definition, position i_ becomes its index in every map. If a name or key
        // occurred twice, the later definition's position would replace the earlier one in the
        // name and key maps.
        for (int i_ = 0; i_ < entries_.size(); i_++)
        {
            entries.put(i_, entries_.get_Item(i_));
            nameIndex.put(entries_.get_Item(i_).getName(), i_);
            keyEntries.put(entries_.get_Item(i_).getKey(), entries_.get_Item(i_));
            keyIndex.put(entries_.get_Item(i_).getKey(), i_);
            indexKey.put(i_, entries_.get_Item(i_).getKey());
            matchFlags.put(i_, TypeHelper.is(entries_.get_Item(i_), ShorthandDefinition.class));
        }
        // The collection wraps builder, so font faces added through writer end up in that list.
        writer = new FontFaceCollection(builder);
        registry = new StyleRegistry();
        // Created last, and given this resolver.
        fontHelper = new AttributeStyles(this);
    }
    
    @Override
    public HtmlDocumentBase getDocument()
    {
        return TypeHelper.as(owner, HtmlDocumentBase.class);
    }
    
    public IStyleContext getNode()
    {
        return actualNode;
    }
    
    /**
     * Casts the context given to the constructor, so it fails with ClassCastException if that
     * context is some other IStyleContext implementation; getScope, findStyle and the media checks
     * all go through here.
     */
    public StyleContext getTypedNode()
    {
        return (StyleContext)actualNode;
    }
    
    @Override
    public void addHandler(IStyleHandler value)
    {
        handlers.addItem(value);
    }
    
    @Override
    public void removeHandler(IStyleHandler value)
    {
        handlers.removeItem(value);
    }
    
    @Override
    public StyleSheet getErrorSink()
    {
        return errorSink;
    }
    
    @Override
    public void setErrorSink(StyleSheet value)
    {
        errorSink = value;
    }
    
    @Override
    public ParserHandler getObserver()
    {
        return observer;
    }
    
    @Override
    public void setObserver(ParserHandler value)
    {
        observer = value;
    }
    
    @Override
    public ICssStyleSheet createStyle(String styleContent)
    {
        // The parser gets no scope node here, unlike in createStyleFromScope and findStyle.
        CssParser parser_ = new CssParser(this);
        return parser_.parseSelectors(styleContent);
    }
    
    @Override
    public ICssStyleSheet createStyleFromScope(Node scope)
    {
        CssParser parser_ = new CssParser(this, scope);
        // The scope node's full text content is parsed as a style sheet.
        return parser_.parseSelectors(scope.getTextContent());
    }
    
    @Override
    public ICssStyleSheet createStyleFromRule(CharStream rules)
    {
        CssParser parser_ = new CssParser(this);
        return parser_.parseSelectorStream(rules);
    }
    
    @Override
    public ICssStyleSheet findStyle(String name, Node scope)
    {
        // Loads the named resource through the context's resource loader. A null or zero-length
        // body yields null instead of an empty sheet.
        final ResourceResponse dataResource = getTypedNode().getResourceLoader().loadResource(this, new ResourceRequest(name));
        if (dataResource.getData() == null || DotNetArray.wrap(dataResource.getData()).getLength() == 0)
        {
            return null;
        }
        
        // Falls back to the default text encoding when the response does not name one.
        TextEncoding textEncoding = dataResource.getEncoding();
        if (textEncoding == null)
        {
            textEncoding = TextEncoding.getDefault();
        }
        
        final String fileContent_ = textEncoding.getString(dataResource.getData());
        final CssStyleSheet sheet = (CssStyleSheet)new CssParser(this, scope).parseSelectors(fileContent_);
        // The name becomes the sheet's href, which applyRules uses as the base for url values
        // declared in this sheet.
        sheet.setHref(name);
        return sheet;
    }
    
    @Override
    public IStyleDeclaration createEntryAccessor(String name, Node scope)
    {
        // A null or empty string gives an empty declaration backed by fresh PropertyValues; any
        // other string is parsed as declaration text against the scope.
        if (StringHelper.isNullOrEmpty(name))
        {
            return new PropertySetDeclaration(new PropertyValues(this), scope, this);
        }
        
        return new CssParser(this, scope).parseDeclaration(name);
    }
    
    @Override
    public IStyleDeclaration createWrapper(IStyledElement s)
    {
        // The styled element passed in is ignored; every call returns a new default declaration
        // bound to this resolver.
        return new DefaultDeclaration(this);
    }
    
    public String getKeyName(int i)
    {
        return entries.get(i).getName();
    }
    
    public String getEntryName(PropertyId key)
    {
        return keyEntries.get(key).getName();
    }
    
    public int indexOfName(String name)
    {
        // Returns the map's fallback of -1 for unknown names, so callers must check before using
        // the result as an index.
        return nameIndex.get(name);
    }
    
    public int indexOfKey(PropertyId key)
    {
        return keyIndex.get(key);
    }
    
    public PropertyId keyAt(int index)
    {
        return indexKey.get(index);
    }
    
    public int getEntryCount()
    {
        return entries.getCount();
    }
    
    public PropertyDefinition getEntryAt(int index)
    {
        return entries.get(index);
    }
    
    public PropertyDefinition getEntryByName(String name)
    {
        // With -1 as the not-found marker, an unknown name yields null instead of an index lookup.
        int index = nameIndex.get(name);
        if (index == -1)
        {
            return null;
        }
        
        return entries.get(index);
    }
    
    public PropertyDefinition getEntryByKey(PropertyId key)
    {
        return keyEntries.get(key);
    }
    
    public boolean isFlagged(int index)
    {
        // Reports whether the definition at this index is a shorthand, as recorded in the
        // constructor.
        return matchFlags.get(index);
    }
    
    // Normal declarations are applied first, important ones afterwards in reverse origin order.
    public PropertyValues computeStyles(Element element, String pseudo)
    {
        // Each setValue below overwrites earlier ones, so later steps win. Normal order is: class
        // sheet, const sheet, attribute styles, document sheets, style attribute. Then the
        // important steps run: important override declarations, then the important declarations of
        // the document sheets, the const sheet and the class sheet. Example: a property set
        // normally in both the class sheet and a document sheet ends up with the document sheet's
        // value, but if the class sheet marks it important, the class sheet's value wins.
        final PropertyValues result = new PropertyValues(this);
        HtmlDocumentBase actualElement_ = (HtmlDocumentBase)element.getOwnerDocument();
        IStyledElement style_ = (IStyledElement)element;
        CascadeList linked_ = null;
        CascadeList inline_ = null;
        CascadeList external_ = null;
        // Sheets with no rules leave their list null, and every later use checks for null or an
        // empty count before applying it.
        if (linkedStyle != null && linkedStyle.getCssRules().getLength() != 0L)
        {
            linked_ = collectRules(linkedStyle, element, pseudo);
        }
        
        if (inlineStyle != null && inlineStyle.getCssRules().getLength() != 0L)
        {
            inline_ = collectRules(inlineStyle, element, pseudo);
        }
        
        if (actualElement_ != null)
        {
            external_ = collectStyles(actualElement_.getStyleSheets(), element, pseudo);
        }
        
        // Override styles come from the owner document for this element and pseudo name; only
        // their important entries are used further down.
        final RenderContext inherited = (RenderContext)actualElement_.getOverrideStyle(element, pseudo);
        final RenderContext explicit = (RenderContext)style_.getInlineStyle();
        if (linked_ != null && linked_.getCount() != 0)
        {
            applyRules(result, linked_, false);
        }
        
        if (inline_ != null && inline_.getCount() != 0)
        {
            applyRules(result, inline_, false);
        }
        
        // Attribute-derived styles apply only to the element itself, never to its pseudo-elements,
        // and they carry no importance flag.
        if (pseudo == null)
        {
            final RenderContext barriers = fontHelper.getAttributeStyle(element);
            final int count = barriers.getCount();
            for (int i_ = 0; i_ < count; i_++)
            {
                result.setValue(barriers.getPropertyIndex(i_), barriers.getValue(i_));
            }
        }
        
        if (external_ != null && external_.getCount() != 0)
        {
            applyRules(result, external_, false);
        }
        
        // The style attribute likewise applies only with no pseudo name. It copies each entry's
        // own importance flag, so its important declarations stay marked even though they are
        // written during the normal pass.
        if (pseudo == null && explicit.getCount() != 0)
        {
            final int count = explicit.getCount();
            for (int i_ = 0; i_ < count; i_++)
            {
                final int key_ = explicit.getPropertyIndex(i_);
                result.setValue(key_, explicit.getValue(i_));
                result.setImportant(key_, explicit.isImportant(i_));
            }
            
        }
        
        for (int i_ = 0; i_ < inherited.getCount(); i_++)
        {
            // Normal override declarations are skipped entirely; they do not take part in the
            // cascade here.
            if (!inherited.isImportant(i_))
            {
                continue;
            }
            
            final int key_ = inherited.getPropertyIndex(i_);
            result.setValue(key_, inherited.getValue(i_));
            result.setImportant(key_, true);
        }
        
        if (external_ != null && external_.getCount() != 0)
        {
            applyRules(result, external_, true);
        }
        
        if (inline_ != null && inline_.getCount() != 0)
        {
            applyRules(result, inline_, true);
        }
        
        if (linked_ != null && linked_.getCount() != 0)
        {
            applyRules(result, linked_, true);
        }
        
        return result;
    }
    
    /**
     * Returns the computed value of property index for an element and pseudo name, with lazy
     * per-property work on top of the cached cascade. A null element is treated as a named page
     * style through computeValueByName.
     */
    public ICssValue computeValue(IStyledElement style, String pseudo, int index)
    {
        PropertyValues properties_;
        if (style == null)
        {
            return computeValueByName(pseudo, index);
        }
        
        // The cascaded styles are cached per pseudo name on the element, so computeStyles runs at
        // most once per element and pseudo until the cache is replaced.
        properties_ = style.getCachedStyle(pseudo);
        if (properties_ == null)
        {
            properties_ = computeStyles((Element)style, pseudo);
            style.setCachedStyle(pseudo, properties_);
        }
        
        ICssValue computed = properties_.getValue(index);
        // Once a value has been computed, the stored result is returned directly and the
        // definition is not consulted again.
        if (properties_.isComputed(index))
        {
            return computed;
        }
        
        final PropertyDefinition entry = getEntryAt(index);
        final IStyledElement enclosing = findEnclosingScope((Element)style);
        // Nothing cascaded: an inherited property takes the enclosing element's computed value,
        // resolved recursively for the same pseudo name and marked as inherited; otherwise, or at
        // the root, it takes the definition's initial value.
        if (computed == null)
        {
            if (entry.isInherited() && enclosing != null)
            {
                properties_.setInherited(index, true);
                computed = computeValue(enclosing, pseudo, index);
            }
            else
            {
                computed = entry.getInitialValue();
            }
        }
        else if (computed == Keywords.INHERIT)
        {
            if (enclosing != null)
            {
                properties_.setInherited(index, true);
                computed = computeValue(enclosing, pseudo, index);
            }
            else
            {
                computed = entry.getInitialValue();
            }
            
        }
        
        ICssValue result;
        try
        {
            // The definition turns the cascaded or inherited value into the computed one. If it
            // throws a RuntimeException, the error is reported and the computation is retried from
            // the initial value; a failure in that retry propagates to the caller.
            result = entry.compute(style, this, pseudo, properties_, computed, index);
        }
        catch (RuntimeException e)
        {
            getErrorSink().report(ParseErrors.fromException(e));
            result = entry.compute(style, this, pseudo, properties_, entry.getInitialValue(), index);
        }
        
        // The computed result replaces the cascaded value in place and is flagged, so later calls
        // take the early return.
        properties_.setValue(index, result);
        properties_.setComputed(index, true);
        return result;
    }
    
    /**
     * Merges the matches from every sheet in list order into one list; applyRules sorts it before
     * use, so this order matters only as input to that sort.
     */
    private CascadeList collectStyles(IStyleSheetList styles, Element element, String pseudo)
    {
        final CascadeList withChildren = new CascadeList();
        for (IStyleSheet next : styles)
        {
            final CascadeList local = collectRules((ICssStyleSheet)next, element, pseudo);
            if (local.getCount() != 0)
            {
                withChildren.addAll(local);
            }
        }
        
        return withChildren;
    }
    
    /**
     * Produces one CascadeEntry per matching selector, pairing the selector with its rule. A rule
     * with two matching selectors therefore contributes two entries.
     */
    private CascadeList collectRules(ICssStyleSheet style, Element element, String pseudo)
    {
        final CascadeList withChildren = new CascadeList();
        for (ICssRule rule : style.getCssRules())
        {
            if (rule.getType() == RuleType.STYLE_RULE)
            {
                if (rule.getType() == RuleType.STYLE_RULE)
                {
                    final StyleRule group = TypeHelper.as(rule, StyleRule.class);
                    for (ISelector next : group.getSelectors())
                    {
                        Selector style_ = (Selector)next;
                        // Outside media rules, with no pseudo name, selectors that target a
                        // pseudo-element are skipped; for before or after, only selectors with a
                        // pseudo-element are tested. Any other pseudo name passes this filter and
                        // is left to matches.
                        if ((pseudo == null && style_.hasPseudoElement()) || ((pseudo != null && (StringHelper.areEqual(pseudo, "before") || StringHelper.areEqual(pseudo, "after"))) && !style_.hasPseudoElement()))
                        {
                            continue;
                        }
                        
                        if (style_.matches(element, pseudo))
                        {
                            withChildren.add(new CascadeEntry(style_, group));
                        }
                        
                    }
                    
                }
                
                continue;
            }
            
            if (rule.getType() == RuleType.IMPORT_RULE)
            {
                final ImportRule ruleGroup = (ImportRule)rule;
                // Imports whose sheet has not been loaded are skipped. A loaded import with an
                // empty media list is always followed; otherwise it is followed only when its
                // media matches the device's media type.
                if (ruleGroup.getStyleSheet() != null)
                {
                    if (ruleGroup.getMedia().getLength() == 0L)
                    {
                        final CascadeList local = collectRules(ruleGroup.getStyleSheet(), element, pseudo);
                        if (local.getCount() != 0)
                        {
                            withChildren.addAll(local);
                        }
                        
                        continue;
                    }
                    
                    if (ruleGroup.getMedia().matches(getTypedNode().getDevice().getMediaType()))
                    {
                        final CascadeList local = collectRules(ruleGroup.getStyleSheet(), element, pseudo);
                        if (local.getCount() != 0)
                        {
                            withChildren.addAll(local);
                        }
                        
                    }
                    
                }
                
                continue;
            }
            
            if (rule.getType() == RuleType.MEDIA_RULE)
            {
                final MediaRule pageGroup = (MediaRule)rule;
                // Only style rules directly inside a matching media rule are examined; nested
                // imports or media rules are not followed here.
                if (pageGroup.getMedia().matches(getTypedNode().getDevice().getMediaType()))
                {
                    for (ICssRule r2 : pageGroup.getCssRules())
                    {
                        if (r2.getType() == RuleType.STYLE_RULE)
                        {
                            final StyleRule group = (StyleRule)r2;
                            for (ISelector next : group.getSelectors())
                            {
                                Selector style_ = (Selector)next;
                                // Inside media rules, with no pseudo name every selector is
                                // tested; with any pseudo name only selectors that have a
                                // pseudo-element are tested.
                                if (pseudo == null || style_.hasPseudoElement())
                                {
                                    if (style_.matches(element, pseudo))
                                    {
                                        withChildren.add(new CascadeEntry(style_, group));
                                    }
                                    
                                }
                                
                            }
                            
                        }
                        
                    }
                    
                }
                
            }
            
        }
        
        return withChildren;
    }
    
    /**
     * Collects page rules for a named page, following imports under the same conditions as
     * collectRules. Page rules inside matching media rules are added without any selector check.
     */
    private CascadeList collectRulesFor(ICssStyleSheet style, String pseudo)
    {
        final CascadeList withChildren = new CascadeList();
        for (ICssRule rule : style.getCssRules())
        {
            if (rule.getType() == RuleType.IMPORT_RULE)
            {
                final ImportRule ruleGroup = (ImportRule)rule;
                if (ruleGroup.getStyleSheet() != null)
                {
                    if (ruleGroup.getMedia().getLength() == 0L)
                    {
                        final CascadeList local = collectRulesFor(ruleGroup.getStyleSheet(), pseudo);
                        if (local.getCount() != 0)
                        {
                            withChildren.addAll(local);
                        }
                        
                        continue;
                    }
                    
                    if (ruleGroup.getMedia().matches(getTypedNode().getDevice().getMediaType()))
                    {
                        final CascadeList local = collectRulesFor(ruleGroup.getStyleSheet(), pseudo);
                        if (local.getCount() != 0)
                        {
                            withChildren.addAll(local);
                        }
                        
                    }
                    
                }
                
                continue;
            }
            
            if (rule.getType() == RuleType.MEDIA_RULE)
            {
                final MediaRule pageGroup = (MediaRule)rule;
                if (pageGroup.getMedia().matches(getTypedNode().getDevice().getMediaType()))
                {
                    for (ICssRule r2 : pageGroup.getCssRules())
                    {
                        if (r2.getType() == RuleType.PAGE_RULE)
                        {
                            withChildren.add(new CascadeEntry(r2));
                        }
                        
                    }
                    
                }
                
                continue;
            }
            
            if (rule.getType() == RuleType.PAGE_RULE)
            {
                final PageRule propertyGroup = (PageRule)rule;
                // A top-level page rule with no selectors applies to every page name and is added
                // as a rule-only entry; each selector that matches the name with no element adds
                // its own entry.
                if (propertyGroup.getSelectors().getCount() == 0)
                {
                    withChildren.add(new CascadeEntry(rule));
                }
                
                for (ISelector next : propertyGroup.getSelectors())
                {
                    Selector srcStyleAttribute = (Selector)next;
                    if (srcStyleAttribute.matches(null, pseudo))
                    {
                        withChildren.add(new CascadeEntry(srcStyleAttribute, propertyGroup));
                    }
                    
                }
                
            }
            
        }
        
        return withChildren;
    }
    
    /**
     * Sorts the list in place, then copies each entry's declarations whose importance equals the
     * flag into properties. Later entries overwrite earlier ones, so after sorting the last
     * matching declaration for a property wins. Calling it twice on one list, normal then
     * important, re-sorts the same list.
     */
    private void applyRules(PropertyValues properties, CascadeList styles, boolean important)
    {
        styles.sort();
        for (CascadeEntry cascadable : styles)
        {
            RenderContext child = null;
            // Only style and page rules carry declarations; CascadeEntry values are built from
            // these two rule kinds alone.
            if (cascadable.getRule().getType() == RuleType.STYLE_RULE)
            {
                child = (RenderContext)((IStyleRule)cascadable.getRule()).getStyle();
            }
            else if (cascadable.getRule().getType() == RuleType.PAGE_RULE)
            {
                child = (RenderContext)((IPageRule)cascadable.getRule()).getStyle();
            }
            
            for (int i_ = 0; i_ < child.getCount(); i_++)
            {
                final int index = child.getPropertyIndex(i_);
                if (important != child.isImportant(i_))
                {
                    continue;
                }
                
                ICssValue value = child.getValue(i_);
                // Relative URLs are resolved against the location of the rule's style sheet.
                if (TypeHelper.is(value, UrlValue.class) && cascadable.getRule().getParentStyleSheet().getHref() != null)
                {
                    // The base is the href up to and including its last slash. Example: href
                    // css/site.css with url img/a.png gives css/img/a.png. With no slash,
                    // lastIndexOf returns -1, the base becomes empty and the URL is kept. The
                    // prefix is added to every UrlValue, whatever its form.
                    final UrlValue uri = TypeHelper.as(value, UrlValue.class);
                    int index_ = StringHelper.lastIndexOf(cascadable.getRule().getParentStyleSheet().getHref(), '/') + 1;
                    final String baseUri_ = StringHelper.substring(cascadable.getRule().getParentStyleSheet().getHref(), 0, index_);
                    value = new UrlValue(StringHelper.concat(baseUri_, uri.getUrl()));
                }
                
                // The importance flag is stored with the value so that later passes and
                // computeValue can see which declarations were important.
                properties.setValue(index, value);
                properties.setImportant(index, child.isImportant(i_));
            }
            
        }
        
    }
    
    /**
     * Builds the cascade for a named page from the page rules of all document sheets, applying
     * normal then important declarations from the same merged list.
     */
    private PropertyValues computeNamedStyles(String name)
    {
        PropertyValues result = new PropertyValues(this);
        CascadeList styles = new CascadeList();
        for (IStyleSheet next : getDocument().getStyleSheets())
        {
            CascadeList local = collectRulesFor((ICssStyleSheet)next, name);
            if (local.getCount() != 0)
            {
                styles.addAll(local);
            }
            
        }
        
        applyRules(result, styles, false);
        applyRules(result, styles, true);
        return result;
    }
    
    public ICssValue computeValueByName(String name, int index)
    {
        // Named styles are cached on the document under the name, just as element styles are
        // cached under their pseudo name.
        PropertyValues properties_ = getDocument().getCachedStyle(name);
        if (properties_ == null)
        {
            properties_ = computeNamedStyles(name);
            getDocument().setCachedStyle(name, properties_);
        }
        
        ICssValue computed = properties_.getValue(index);
        if (properties_.isComputed(index))
        {
            return computed;
        }
        
        // Unlike computeValue, there is no inheritance step: a missing cascaded value goes to the
        // definition as is, with a null element.
        PropertyDefinition entry = getEntryAt(index);
        ICssValue result_;
        try
        {
            result_ = entry.compute(null, this, name, properties_, computed, index);
        }
        catch (RuntimeException e)
        {
            // A failed compute is reported and retried from the initial value, the same fallback
            // computeValue uses.
            getErrorSink().report(ParseErrors.fromException(e));
            result_ = entry.compute(null, this, name, properties_, entry.getInitialValue(), index);
        }
        
        properties_.setValue(index, result_);
        properties_.setComputed(index, true);
        return result_;
    }
    
    /**
     * Walks up from the parent, never from the element itself, and returns the nearest ancestor
     * that is an IStyledElement, or null when the walk reaches a node with no parent.
     */
    public static IStyledElement findEnclosingScope(Element element)
    {
        Node parent_ = element.getParentNode();
        do
        {
            final IStyledElement style_ = TypeHelper.as(parent_, IStyledElement.class);
            if (style_ != null)
            {
                return style_;
            }
            
            parent_ = parent_.getParentNode();
        }
        while (parent_ != null);
        return null;
    }
    
    @Override
    public void applyStyles(HtmlDocumentBase document)
    {
        // Only a Document with a document element is styled; anything else returns without work.
        final Document layoutRoot = TypeHelper.as(document, Document.class);
        if (layoutRoot == null)
        {
            return ;
        }
        
        if (layoutRoot.getDocumentElement() == null)
        {
            return ;
        }
        
        // Font faces are collected before the tree walk, so the collection in writer is complete
        // before any element styles are computed.
        visitRules(document);
        applyStylesTo(layoutRoot.getDocumentElement());
    }
    
    @Override
    public IElementStyle createSelector(IStyledElement scope)
    {
        // Each call makes a new ElementStyle over the scope, so the scope must be an Element.
        return new ElementStyle((Element)scope);
    }
    
    @Override
    public IFontFaceCollection getBuffer()
    {
        return writer;
    }
    
    @Override
    public void setClassStyle(String name)
    {
        // The text is parsed as a full sheet. Only styles computed after this call see it, because
        // computeStyles results already cached on elements are reused.
        linkedStyle = createStyle(name);
    }
    
    @Override
    public void setConstStyle(String name)
    {
        // Parsed like setClassStyle; the result is used in computeStyles as the const sheet.
        inlineStyle = createStyle(name);
    }
    
    public StyleRegistry getRegistry()
    {
        return registry;
    }
    
    @Override
    public void applyToScope(IStyledElement scope)
    {
        // Styles the scope and its whole element subtree, without the font-face pass that
        // applyStyles runs first.
        applyStylesTo(TypeHelper.as(scope, Element.class));
    }
    
    /**
     * Pre-order walk: an element is styled before its children, so by the time a child is
     * processed, each ancestor reached through this walk already has its main style cached.
     */
    private void applyStylesTo(Element element)
    {
        IStyledElement target = TypeHelper.as(element, IStyledElement.class);
        if (target != null)
        {
            PropertyValues cached = target.getCachedStyle(null);
            if (cached == null)
            {
                cached = computeStyles(element, null);
                target.setCachedStyle(null, cached);
            }
            
            // The three property indices are looked up by key once per element and used for the
            // element and both pseudo-elements.
            int indexA = indexOfKey(PropertyId.COUNTER_RESET);
            int indexB = indexOfKey(PropertyId.COUNTER_INCREMENT);
            int indexC = indexOfKey(PropertyId.CONTENT);
            // Counter resets are applied before increments for each scope, so a counter reset and
            // incremented on the same element takes the increment on top of the reset value.
            ICssValue valueA1 = cached.getValue(indexA);
            if (valueA1 != null)
            {
                applyTextProperties(target, valueA1, null);
            }
            
            ICssValue valueB1 = cached.getValue(indexB);
            if (valueB1 != null)
            {
                applyLineProperties(target, valueB1, null);
            }
            
            PropertyValues beforeStyle = target.getCachedStyle("before");
            if (beforeStyle == null)
            {
                beforeStyle = computeStyles(element, "before");
                target.setCachedStyle("before", beforeStyle);
            }
            
            // A pseudo-element's counter values are applied only when its content value is present
            // in the cascade; without content, its counter declarations are ignored.
            if (beforeStyle.getValue(indexC) != null)
            {
                ICssValue valueA2 = beforeStyle.getValue(indexA);
                if (valueA2 != null)
                {
                    applyTextProperties(target, valueA2, "before");
                }
                
                ICssValue valueB2 = beforeStyle.getValue(indexB);
                if (valueB2 != null)
                {
                    applyLineProperties(target, valueB2, "before");
                }
                
            }
            
            PropertyValues afterStyle = target.getCachedStyle("after");
            if (afterStyle == null)
            {
                afterStyle = computeStyles(element, "after");
                target.setCachedStyle("after", afterStyle);
            }
            
            if (afterStyle.getValue(indexC) != null)
            {
                ICssValue valueA3 = afterStyle.getValue(indexA);
                if (valueA3 != null)
                {
                    applyTextProperties(target, valueA3, "after");
                }
                
                ICssValue valueB3 = afterStyle.getValue(indexB);
                if (valueB3 != null)
                {
                    applyLineProperties(target, valueB3, "after");
                }
                
            }
            
            IStyledElement next = findEnclosingScope(element);
            if (next != null)
            {
                // Runs only when the nearest styled ancestor has a cached main style. Inherited
                // properties for which afterStyle has no cascaded value are computed right away
                // through computeValue, which stores them in the target's main style.
                PropertyValues valueA4 = next.getCachedStyle(null);
                if (valueA4 != null)
                {
                    int count = getEntryCount();
                    for (int index = 0; index < count; index++)
                    {
                        ICssValue currentValue = valueA4.getValue(index);
                        ICssValue computedValue = afterStyle.getValue(index);
                        if (currentValue != null && computedValue == null)
                        {
                            PropertyDefinition valueC8 = getEntryAt(index);
                            if (valueC8.isInherited())
                            {
                                computeValue(target, null, index);
                            }
                            
                        }
                        
                    }
                    
                }
                
            }
            
        }
        
        // Only element nodes are styled.
        Node next = element.getFirstChild();
        // Text and other non-element nodes are stepped over; only node type 1 is recursed into.
        while (next != null)
        {
            if (next.getNodeType() == 1)
            {
                applyStylesTo((Element)next);
            }
            
            next = next.getNextSibling();
        }
        
    }
    
    private void visitRules(HtmlDocumentBase document)
    {
        // Each document sheet is walked in order, with its imports followed.
        for (final IStyleSheet sheet : document.getStyleSheets())
        {
            visitRule((ICssStyleSheet)sheet);
        }
        
    }
    
    /**
     * Only font-face and import rules are handled here; font-face rules inside media rules are not
     * reached by this walk.
     */
    private void visitRule(ICssStyleSheet stylesheet)
    {
        for (final ICssRule rule : stylesheet.getCssRules())
        {
            if (rule.getType() == RuleType.FONT_FACE_RULE)
            {
                final FontFaceRule pseudoRule = (FontFaceRule)rule;
                writer.add(pseudoRule);
            }
            else if (rule.getType() == RuleType.IMPORT_RULE)
            {
                final ImportRule ruleGroup = (ImportRule)rule;
                if (ruleGroup.getStyleSheet() != null)
                {
                    // Imports follow the same rule as in collectRules: unloaded sheets are
                    // skipped, an empty media list always matches, and otherwise the device's
                    // media type must match.
                    if (ruleGroup.getMedia().getLength() == 0L)
                    {
                        visitRule(ruleGroup.getStyleSheet());
                    }
                    else if (ruleGroup.getMedia().matches(getTypedNode().getDevice().getMediaType()))
                    {
                        visitRule(ruleGroup.getStyleSheet());
                    }
                    
                }
                
            }
            
        }
        
    }
    
    public static final CultureInfo DEFAULT_CULTURE = new CultureInfo("en-US");
    
    // Reads pairs of an identifier optionally followed by a number.
    private void applyTextProperties(IStyledElement target, ICssValue x, String context)
    {
        // A whole value of none leaves the counters unchanged.
        if (x == Keywords.NONE)
        {
            return ;
        }
        
        CounterSet parent = (CounterSet)target.getCounters();
        // The value is read as a list; a none item inside it stops the walk at that point.
        IGenericEnumerator<IPrimitiveValue> enumerator = ((ValueList)x).iterator();
        String deferredKey = null;
        while (enumerator.hasNext())
        {
            final IPrimitiveValue argument = enumerator.next();
            if (argument == Keywords.NONE)
            {
                break;
            }
            
            // A type-21 item names a counter. If a name was already pending with no number, that
            // earlier counter is reset before the new name takes its place.
            if (argument.getPrimitiveType() == 21)
            {
                if (deferredKey != null)
                {
                    parent.resetCounter(deferredKey, context);
                }
                
                deferredKey = argument.getStringValue();
            }
            else if (argument.getPrimitiveType() == 1)
            {
                if (deferredKey != null)
                {
                    parent.setCounter(deferredKey, TypeHelper.convert(argument.getFloatValue((short)1), 13), context);
                    deferredKey = null;
                }
                
            }
            
        }
        
        // A name left pending at the end, with no number after it, is reset.
        if (deferredKey != null)
        {
            parent.resetCounter(deferredKey, context);
        }
        
    }
    
    // Reads pairs of an identifier optionally followed by a number.
    private void applyLineProperties(IStyledElement target, ICssValue x, String context)
    {
        // Same walk as applyTextProperties, but it increments counters instead of resetting them.
        // Example: items a, b, 2 give incrementCounter(a) and then incrementCounterBy(b, 2).
        if (x == Keywords.NONE)
        {
            return ;
        }
        
        CounterSet parent = (CounterSet)target.getCounters();
        IGenericEnumerator<IPrimitiveValue> enumerator = ((ValueList)x).iterator();
        String deferredKey = null;
        while (enumerator.hasNext())
        {
            final IPrimitiveValue argument = enumerator.next();
            if (argument == Keywords.NONE)
            {
                break;
            }
            
            // A new name first increments the previous pending name by the default step.
            if (argument.getPrimitiveType() == 21)
            {
                if (deferredKey != null)
                {
                    parent.incrementCounter(deferredKey, context);
                }
                
                deferredKey = argument.getStringValue();
            }
            else if (argument.getPrimitiveType() == 1)
            {
                if (deferredKey != null)
                {
                    parent.incrementCounterBy(deferredKey, TypeHelper.convert(argument.getFloatValue((short)1), 13), context);
                    deferredKey = null;
                }
                
            }
            
        }
        
        // A trailing name with no number is incremented by the default step.
        if (deferredKey != null)
        {
            parent.incrementCounter(deferredKey, context);
        }
        
    }
    
    @Override
    public IStyleContext getScope()
    {
        // Returns the same context as getNode, cast through getTypedNode.
        return getTypedNode();
    }
}
