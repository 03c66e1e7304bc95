/*
 * Turns document nodes into layout entries by looking up a handler keyed on the hash of each
 * node's exact runtime type and letting it append zero or more ThemeEntry objects to a
 * caller-supplied list. The constructor fills the table once, and every later collect call reads
 * it. EnumerableHandler and CompositeHandler call back into the registry for each child, so one
 * collect call on a container walks its subtree and adds entries in document order. collectSingle
 * wraps collect for callers that need exactly one entry. The remaining methods build context and
 * binding objects from their arguments.
 */
package com.aspose.slides.internal.layout3;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.xslfo.BidiOverride;
import com.aspose.slides.internal.xslfo.BlockContainer;
import com.aspose.slides.internal.elements.BookmarkElement;
import com.aspose.slides.internal.xslfo.CharacterElement;
import com.aspose.slides.internal.elements.ChartElement;
import com.aspose.slides.internal.elements.ComplexElement;
import com.aspose.slides.internal.elements.CompositeElement;
import com.aspose.slides.internal.elements.EnumerableElement;
import com.aspose.slides.internal.xslfo.ExternalGraphicElement;
import com.aspose.slides.internal.elements.FieldElement;
import com.aspose.slides.internal.xslfo.FoObject;
import com.aspose.slides.internal.elements.FormulaElement;
import com.aspose.slides.internal.elements.LabelElement;
import com.aspose.slides.internal.elements.LinkElement;
import com.aspose.slides.internal.elements.NamedElement;
import com.aspose.slides.internal.elements.PassiveElement;
import com.aspose.slides.internal.elements.RunElement;
import com.aspose.slides.internal.elements.ShapeElement;
import com.aspose.slides.internal.elements.SymbolElement;
import com.aspose.slides.internal.elements.TableElement;
import com.aspose.slides.internal.elements.TextElement;
import com.aspose.slides.internal.graphics.ShapeElementLayout;
import com.aspose.slides.internal.graphics.TextElementLayout;
import com.aspose.slides.internal.layouts.BidiLayout;
import com.aspose.slides.internal.breaking.BreakerContainer;
import com.aspose.slides.internal.layouts.ComplexBlockLayout;
import com.aspose.slides.internal.layouts.ComplexChartLayout;
import com.aspose.slides.internal.layouts.ComplexGraphicLayout;
import com.aspose.slides.internal.layouts.ComplexShapeLayout;
import com.aspose.slides.internal.layouts.ComplexTableLayout;
import com.aspose.slides.internal.layouts.ComplexTextLayout;
import com.aspose.slides.internal.layouts.ExternalGraphicLayout;
import com.aspose.slides.internal.layouts.FieldLayout;
import com.aspose.slides.internal.breaking.FirstLineLayout;
import com.aspose.slides.internal.breaking.FontLayout;
import com.aspose.slides.internal.layouts.FormulaLayout;
import com.aspose.slides.internal.layouts.LabelLayout;
import com.aspose.slides.internal.breaking.LayoutOperation;
import com.aspose.slides.internal.breaking.LayoutStateWriter;
import com.aspose.slides.internal.breaking.LineLayoutSource;
import com.aspose.slides.internal.breaking.ParagraphLayout;
import com.aspose.slides.internal.breaking.ShapeLayout;
import com.aspose.slides.internal.layouts.SymbolLayout;
import com.aspose.slides.internal.layouts.TextNodeLayout;
import com.aspose.slides.internal.breaking.TextRunLayout;
import com.aspose.slides.internal.nodes.Node;
import com.aspose.slides.internal.nodes.PlainNode;
import com.aspose.slides.internal.markup2.TextNode;
import com.aspose.slides.internal.flow.ContentNode;
import com.aspose.slides.internal.flow.ShapeRenderer;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.sequences.NodeIterator;
import com.aspose.slides.internal.sequences.SequenceIterator;
import com.aspose.slides.internal.specs.ExtraSpec;
import com.aspose.slides.internal.specs.LayoutInfo;
import com.aspose.slides.internal.specs.LayoutSpec;
import com.aspose.slides.internal.specs.LineDescriptor;
import com.aspose.slides.internal.specs.SpecInfo;
import com.aspose.slides.internal.layout2.TextFrameLayout;
import com.aspose.slides.internal.tablelayout.TableCell;
import com.aspose.slides.internal.tablelayout.TableContext;
import com.aspose.slides.internal.tables.TableGroup;
import com.aspose.slides.internal.tables.TableMarker;
import com.aspose.slides.internal.tables.TablePart;
import com.aspose.slides.internal.tablelayout.TableRow;
import com.aspose.slides.internal.tables.TableSection;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Type;

public class HandlerRegistry implements RangeEntry
{
    /**
     * The handler table must exist before registerHandlers runs, because register writes into it.
     */
    public HandlerRegistry()
    {
        handlers = new Dictionary<Integer, Handler>();
        registerHandlers();
    }

    /**
     * Each node class maps to one handler. Classes mapped to the plain Handler, such as PlainNode,
     * PassiveElement and the table section, part, row, cell, group and marker types, produce no
     * entries. Because the plain Handler does not descend into children, nothing below such a node
     * is collected through the registry either.
     */
    protected final void registerHandlers()
    {
        register(TypeHelper.typeOf(TextNode.class), new CollectionHandler());
        register(TypeHelper.typeOf(PlainNode.class), new Handler());
        register(TypeHelper.typeOf(BidiOverride.class), new PictureHandler());
        register(TypeHelper.typeOf(BookmarkElement.class), new BookmarkHandler());
        register(TypeHelper.typeOf(FormulaElement.class), new FormulaHandler());
        register(TypeHelper.typeOf(SymbolElement.class), new SymbolHandler());
        register(TypeHelper.typeOf(LinkElement.class), new LinkHandler());
        register(TypeHelper.typeOf(ComplexElement.class), new ComplexHandler());
        register(TypeHelper.typeOf(ChartElement.class), new ChartHandler());
        register(TypeHelper.typeOf(TableElement.class), new TableHandler());
        register(TypeHelper.typeOf(EnumerableElement.class), new EnumerableHandler(this));
        register(TypeHelper.typeOf(PassiveElement.class), new Handler());
        register(TypeHelper.typeOf(CharacterElement.class), new CharHandler());
        register(TypeHelper.typeOf(ExternalGraphicElement.class), new NonEmptyHandler());
        register(TypeHelper.typeOf(BlockContainer.class), new ParagraphHandler());
        register(TypeHelper.typeOf(TextElement.class), new TextHandler());
        register(TypeHelper.typeOf(ShapeElement.class), new ShapeHandler());
        register(TypeHelper.typeOf(LabelElement.class), new LabelHandler());
        register(TypeHelper.typeOf(RunElement.class), new RunHandler());
        register(TypeHelper.typeOf(FieldElement.class), new FieldHandler());
        register(TypeHelper.typeOf(NamedElement.class), new NamedHandler());
        register(TypeHelper.typeOf(TableContext.class), new ExpressionHandler());
        register(TypeHelper.typeOf(TableSection.class), new Handler());
        register(TypeHelper.typeOf(TablePart.class), new Handler());
        register(TypeHelper.typeOf(TableRow.class), new Handler());
        register(TypeHelper.typeOf(TableCell.class), new Handler());
        register(TypeHelper.typeOf(TableGroup.class), new Handler());
        register(TypeHelper.typeOf(TableMarker.class), new Handler());
        register(TypeHelper.typeOf(CompositeElement.class), new CompositeHandler(this));
        // LineDescriptor shares the bookmark handler, so it is also turned into a ParagraphLayout
        // through the FoObject cast in that handler.
        register(TypeHelper.typeOf(LineDescriptor.class), new BookmarkHandler());
    }

    /**
     * The key is the hash code of the Type object, and lookups in collect use the same key, so
     * only the exact registered class matches, never its subclasses.
     */
    protected final void register(Type type, Handler handler)
    {
        handlers.addItem((type.hashCode()), handler);
    }

    @Override
    public final void collect(Node node, List<ThemeEntry> result)
    {
        // The lookup passes its result back through this single-element array.
        Handler[] lastHandlerOut = {null};

        // When a node's exact type has no entry, nothing is appended and no error is raised, so
        // unknown nodes are skipped.
        boolean b = handlers.tryGetValue(ObjectHelper.getType(node).hashCode(), lastHandlerOut);

        Handler handler = lastHandlerOut[0];

        if ((b))
        {
            handler.collect(node, result);
        }
    }

    /**
     * Collects into a fresh list and demands exactly one entry. Nodes whose handler adds nothing,
     * such as a zero character or an empty text node, fail the first check. Composite nodes, which
     * add themselves plus their children, fail the second check whenever they have any collected
     * child.
     */
    @Override
    public final ThemeEntry collectSingle(Node node)
    {
        List<ThemeEntry> result = new List<ThemeEntry>();

        collect(node, result);

        // Both failure cases throw InvalidOperationException with an empty message built from an
        // empty argument array.
        if (result.size() == 0)
        {
            throw new InvalidOperationException(StringHelper.concat(new Object[]{}));
        }

        if (result.size() > 1)
        {
            throw new InvalidOperationException(StringHelper.concat(new Object[]{}));
        }

        return result.get_Item(0);
    }

    /**
     * This factory and the four below only construct the named object from their arguments and
     * keep no reference to it.
     */
    @Override
    public final LayoutContext createContext
            (
                ShapeRenderer shape, LayoutInfo layoutInfo
            )
    {
        return new LayoutContext(shape, layoutInfo);
    }

    @Override
    public final SpecBinding createSpecBinding
            (
                LayoutContext context, LayoutSpec spec
            )
    {
        return new SpecBinding(context, spec);
    }

    @Override
    public final LineLayoutSource createLineSource
            (
                LayoutContext context, LineDescriptor desc
            )
    {
        return new LineLayoutSource(context, desc);
    }

    @Override
    public final InfoBinding createInfoBinding
            (
                LayoutContext context, SpecInfo info, ExtraSpec extra
            )
    {
        return new InfoBinding(context, info, extra);
    }

    @Override
    public final InfoBinding createNodeBinding
            (
                LayoutContext context, SpecInfo info, ContentNode node
            )
    {
        return new InfoBinding(context, info, node);
    }

    /**
     * Keyed by the hash code of a node class's Type and filled only during construction.
     */
    private Dictionary<Integer, Handler> handlers;

    /**
     * The base handler appends nothing. It serves both as the fallback for node kinds that need no
     * layout entry and as the parent that the specific handlers override.
     */
    public static class Handler
    {
        public void collect(Node node, List<ThemeEntry> result)
        {
        }
    }

    /**
     * Always appends one ParagraphLayout, casting the node to FoObject whatever type it was
     * registered under.
     */
    public static class BookmarkHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            result.addItem(new ParagraphLayout((FoObject) node));
        }
    }

    public static class FormulaHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            result.addItem(new FormulaLayout((FormulaElement) node));
        }
    }

    public static class SymbolHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            SymbolElement symbol = TypeHelper.tryCast(node, SymbolElement.class);

            // An underscore character becomes a SymbolItem; any other character becomes a
            // SymbolLayout.
            if (symbol.getCharacter() == '_')
            {
                result.addItem(new SymbolItem(symbol));
            }
            else
            {
                result.addItem(new SymbolLayout(symbol));
            }
        }
    }

    public static class LinkHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            result.addItem(new BreakerContainer((LinkElement) node));
        }
    }

    public static class ComplexHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            // The element's first child decides which complex layout to build, and that child is
            // passed to the layout together with the element.
            Node.ChildIterator iterFor = ((ComplexElement) node).getChildIterator();

            Node firstChild;

            firstChild = null;

            if (iterFor != null)
            {
                firstChild = iterFor.getFirstChild();
            }

            // The checks run in order and the first matching type wins, so a child that matches
            // several of these types gets the earliest layout listed.
            if (TypeHelper.isInstance(firstChild, BlockContainer.class))
            {
                result.addItem(new ComplexBlockLayout((ComplexElement) node, (BlockContainer) firstChild));
            }
            else if (TypeHelper.isInstance(firstChild, ChartElement.class))
            {
                result.addItem(new ComplexChartLayout((ComplexElement) node, (ChartElement) firstChild));
            }
            else if (TypeHelper.isInstance(firstChild, TableContext.class))
            {
                result.addItem(new ComplexTableLayout((ComplexElement) node, (TableContext) firstChild));
            }
            else if (TypeHelper.isInstance(firstChild, TextElement.class))
            {
                result.addItem(new ComplexTextLayout((ComplexElement) node, (TextElement) firstChild));
            }
            else if (TypeHelper.isInstance(firstChild, ShapeElement.class))
            {
                result.addItem(new ComplexShapeLayout((ComplexElement) node, (ShapeElement) firstChild));
            }
            else if (TypeHelper.isInstance(firstChild, ExternalGraphicElement.class))
            {
                result.addItem(new ComplexGraphicLayout((ComplexElement) node, (ExternalGraphicElement) firstChild));
            }
            else
            {
                // A first child that matches none of the listed types ends here with a
                // LayoutStateWriter built from the element alone.
                result.addItem(new LayoutStateWriter((ComplexElement) node));
            }
        }
    }

    public static class ChartHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            result.addItem(new ChartLayout((ChartElement) node));
        }
    }

    public static class TableHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            result.addItem(new LayoutOperation((TableElement) node));
        }
    }

    public static class CharHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            CharacterElement character = (CharacterElement) node;

            // A character value of 0 produces no entry, so such characters leave no trace in the
            // layout list.
            if (character.getCharacter() != 0)
            {
                result.addItem(new TextRunLayout(character));
            }
        }
    }

    public static class NonEmptyHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            ExternalGraphicElement external = (ExternalGraphicElement) node;

            // A graphic whose source is null or empty produces no entry; otherwise one
            // ExternalGraphicLayout is added.
            if (!StringHelper.isNullOrEmpty(external.getSource()))
            {
                result.addItem(new ExternalGraphicLayout(external));
            }
        }
    }

    public static class ParagraphHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            result.addItem(new BlockLayout((BlockContainer) node));
        }
    }

    public static class TextHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            result.addItem(new TextElementLayout((TextElement) node));
        }
    }

    public static class ShapeHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            result.addItem(new ShapeElementLayout((ShapeElement) node));
        }
    }

    public static class LabelHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            result.addItem(new LabelLayout((LabelElement) node));
        }
    }

    public static class RunHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            result.addItem(new FontLayout((RunElement) node));
        }
    }

    public static class FieldHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            result.addItem(new FieldLayout((FieldElement) node));
        }
    }

    public static class NamedHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            result.addItem(new FirstLineLayout((NamedElement) node));
        }
    }

    public static class ExpressionHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            // Adds one TextFrameLayout per table context node.
            TableContext table = (TableContext) node;
            result.addItem(new TextFrameLayout(table));
        }
    }

    public static class PictureHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            // The safe cast lets a node of another type pass without an exception; in that case
            // nothing is added.
            BidiOverride bidi = TypeHelper.tryCast(node, BidiOverride.class);

            if (bidi != null)
            {
                result.addItem(new BidiLayout(bidi));
            }
        }
    }

    public static class CollectionHandler extends Handler
    {
        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            TextNode text = (TextNode) node;

            // Only text nodes whose length2 is above zero get a TextNodeLayout, so empty text adds
            // no entries.
            if (text.length2() > 0)
            {
                result.addItem(new TextNodeLayout(text));
            }
        }
    }

    /**
     * Adds no entry for the node itself and only passes each child back to the registry. The
     * result holds the children's entries, flattened, in iteration order.
     */
    public static class EnumerableHandler extends Handler
    {
        public EnumerableHandler(HandlerRegistry registry)
        {
            this.registry = registry;
        }

        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            // A node with no child iterator contributes nothing and is not an error.
            NodeIterator enumerable = (NodeIterator) node.getChildIterator();

            if (enumerable == null)
            {
                return;
            }

            while (enumerable.moveNext())
            {
                Node child = (Node) enumerable.next();

                // Each child goes through the full type lookup again, so nested enumerable or
                // composite children are expanded recursively.
                registry.collect(child, result);
            }
        }

        private HandlerRegistry registry;
    }

    /**
     * Unlike EnumerableHandler, this handler adds an entry for the node itself before its
     * children, so a composite's ShapeLayout always comes before its descendants' entries.
     */
    public static class CompositeHandler extends Handler
    {
        public CompositeHandler(HandlerRegistry registry)
        {
            this.registry = registry;
        }

        @Override
        public void collect(Node node, List<ThemeEntry> result)
        {
            // Added before the child check, so a composite with no children still yields exactly
            // one entry.
            result.addItem(new ShapeLayout((CompositeElement) node));

            SequenceIterator iterFor = node.getChildIterator();

            if (iterFor == null)
            {
                return;
            }

            while (iterFor.moveNext())
            {
                Node child = (Node) iterFor.next();

                registry.collect(child, result);
            }
        }

        private HandlerRegistry registry;
    }
}
