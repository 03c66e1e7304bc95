/*
 * Wraps one attribute table held by a render context and exposes attribute ids as typed views,
 * wrappers and integer values. The constructor resolves a scope name, then fetches that scope's
 * table from the context's element store or creates and stores it, so every instance with the same
 * scope in the same context shares one table. Each accessor maps an attribute id to a table
 * position through the index list, then either asks the list for a handle under this instance's
 * key or passes the id to an inherited getter. Child instances for scopes 3, 4 and 9 reach
 * separate tables in the same context, and a nested enumerator yields the ids whose table
 * positions are filled.
 */
package com.aspose.slides.internal.attributes;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.internal.css.CssAlternativeValue;
import com.aspose.slides.internal.css.CssContentValue;
import com.aspose.slides.internal.css.CssDirection;
import com.aspose.slides.internal.css.CssEffectValue;
import com.aspose.slides.internal.css.CssFontValue;
import com.aspose.slides.internal.css.CssGridValue;
import com.aspose.slides.internal.css.CssKeywordMode;
import com.aspose.slides.internal.css.CssLengthValue;
import com.aspose.slides.internal.css.CssPairValue;
import com.aspose.slides.internal.css.CssRangeValue;
import com.aspose.slides.internal.css.CssRectValue;
import com.aspose.slides.internal.css.CssShadeValue;
import com.aspose.slides.internal.css.CssStatusValue;
import com.aspose.slides.internal.css.CssSymbolValue;
import com.aspose.slides.internal.css.ThemeEntry;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.elements.ElementFactory;
import com.aspose.slides.internal.elements.ElementHandle;
import com.aspose.slides.internal.elements.ElementStore;
import com.aspose.slides.internal.indexing.IndexList;
import com.aspose.slides.internal.keys.AlignKey;
import com.aspose.slides.internal.keys.AxisUtils;
import com.aspose.slides.internal.keys.CodeKey;
import com.aspose.slides.internal.keys.FillKey;
import com.aspose.slides.internal.keys.HeightKey;
import com.aspose.slides.internal.keys.KerningKey;
import com.aspose.slides.internal.keys.KindKey;
import com.aspose.slides.internal.keys.LevelKey;
import com.aspose.slides.internal.keys.LineKey;
import com.aspose.slides.internal.keys.OpacityKey;
import com.aspose.slides.internal.keys.PitchKey;
import com.aspose.slides.internal.keys.ScaleKey;
import com.aspose.slides.internal.keys.SkewKey;
import com.aspose.slides.internal.keys.SpacingKey;
import com.aspose.slides.internal.keys.StyleKey;
import com.aspose.slides.internal.keys.SymbolKey;
import com.aspose.slides.internal.keys.TrackKey;
import com.aspose.slides.internal.keys.TypeLevelKey;
import com.aspose.slides.internal.keys.WeightKey;
import com.aspose.slides.internal.keys.WrapKey;
import com.aspose.slides.internal.naming.AttributeNames;
import com.aspose.slides.internal.render.RenderContext;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.runtime.ThreadLocalValue;
import com.aspose.slides.internal.tables.AttributeTable;
import com.aspose.slides.internal.views.BlockView;
import com.aspose.slides.internal.views.ClipView;
import com.aspose.slides.internal.views.ExtView;
import com.aspose.slides.internal.views.FlowView;
import com.aspose.slides.internal.views.GroupView;
import com.aspose.slides.internal.views.IndexedView;
import com.aspose.slides.internal.views.LineView;
import com.aspose.slides.internal.views.MarkView;
import com.aspose.slides.internal.views.PathView;
import com.aspose.slides.internal.views.ReferenceParser;
import com.aspose.slides.internal.views.SomeView;
import com.aspose.slides.internal.views.TextView;

/**
 * Each getter builds a new wrapper on every call, except getChild3, getChild4 and getCachedLayout,
 * which cache theirs per instance.
 */
public class Attributes extends Element
{
    /**
     * Owning context; it is cast to ElementStore for table storage and handle lookups, so it must
     * implement that type.
     */
    private RenderContext context;
    private AttributeTable table;
    private ElementFactory factory;
    /**
     * Maps attribute ids to table positions and back, and builds tables and handles; it comes from
     * the context's factory.
     */
    private IndexList indexList;
    /**
     * Scope name used as the table key; null for the default scope 0.
     */
    private String key;
    /**
     * Lazily built children for scopes 4 and 3; scope 9 is not cached.
     */
    private Attributes child4 = null;
    private Attributes child3 = null;
    /**
     * Built on the first getCachedLayout call and then reused; later table changes do not rebuild
     * the wrapper, only the handles it holds.
     */
    private CssContentValue layoutCache = null;

    /**
     * Per-thread index that starts at 0 on each thread; nothing in this class reads it except the
     * static getter.
     */
    private static final ThreadLocalValue<Integer> currentIndex = new ThreadLocalValue<Integer>(0);

    public Attributes(RenderContext c)
    {
        this(c, 0);
    }

    /**
     * The factory must cast to ElementFactory and the context to ElementStore; the index list is
     * taken before the table because it creates missing tables.
     */
    public Attributes(RenderContext c, int i)
    {
        context = c;
        factory = Operators.castAs(c.getFactory(), ElementFactory.class);
        indexList = (IndexList)factory.getIndexList();

        // A non-zero scope selects a table stored under that scope's name
        if (i == 0)
        {
            key = null;
        }
        else
        {
            // The scope number is turned into a name through the AttributeScope type, so for
            // example scope 4 stores its table under that name rather than under null.
            key = AttributeNames.getName(Operators.typeOf(AttributeScope.class), i);
        }

        // Tables are created once per key and shared through the context
        table = ((ElementStore)c).getTable(key);
        if (table == null)
        {
            // The new table is registered right away so later constructions and handle lookups
            // under this key find it.
            table = indexList.createTable(c, key);
            ((ElementStore)c).putTable(key, table);
        }
    }

    public static Attributes create(RenderContext c)
    {
        return new Attributes(c);
    }

    /**
     * True only when the position mapped from id n holds a non-null entry; an id that maps to an
     * empty position gives false.
     */
    public final boolean hasItem(int n)
    {
        int m = indexList.toIndex(n);
        return table.get(m) != null;
    }

    @Override
    public ElementHandle getHandle(int NameId)
    {
        int m = indexList.toIndex(NameId);
        return (indexList.getHandle(Operators.castAs(context, ElementStore.class), key, m));
    }

    /**
     * Like getHandle but with an explicit table name in place of this instance's key;
     * getCachedLayout passes null, which is the key the default scope uses.
     */
    public ElementHandle getNamedHandle(int NameId, String name)
    {
        int m = indexList.toIndex(NameId);
        return (indexList.getHandle(Operators.castAs(context, ElementStore.class), name, m));
    }

    public static int getCurrentIndex()
    {
        return currentIndex.get();
    }

    public static void setCurrentIndex(int value)
    {
        currentIndex.set(value);
    }

    /**
     * The first call creates the scope-4 child and stores it, so later calls return the same
     * instance and any state it caches.
     */
    public final Attributes getChild4()
    {
        if (child4 == null)
        {
            return child4 = newChild(4);
        }
        return child4;
    }

    public final Attributes getChild3()
    {
        if (child3 == null)
        {
            return child3 = newChild(3);
        }
        return child3;
    }

    /**
     * Unlike getChild3 and getChild4, each call builds a fresh scope-9 instance; the table under
     * it is still shared through the context.
     */
    public final Attributes getChild9()
    {
        return newChild(9);
    }

    /**
     * The id is passed as the scope number, so it selects which named table the child uses.
     */
    private Attributes newChild(int NameId)
    {
        return new Attributes(context, NameId);
    }

    public final CssAlternativeValue getSliceView()
    {
        return new CssAlternativeValue(getHandle(3));
    }

    /**
     * Enum-valued getters pass a key type and an attribute id to the inherited getEnumValue;
     * several ids can share one key type, as 291 and 292 both do with TypeLevelKey.
     */
    public final int getLevel()
    {
        return getEnumValue(Operators.typeOf(LevelKey.class), 4);
    }

    public final CssStatusValue getStatusView()
    {
        return new CssStatusValue(getHandle(15));
    }

    /**
     * Views built from this rather than from a handle get the whole instance, so they can reach
     * any attribute of this scope.
     */
    public final ReferenceParser getIndexer()
    {
        return new ReferenceParser(this);
    }

    public final CssLengthValue getHeaderView()
    {
        return new CssLengthValue(getHandle(26));
    }

    public final BlockView getBlockView()
    {
        return new BlockView(this);
    }

    public final ThemeEntry getPointerView()
    {
        return new ThemeEntry(getHandle(65));
    }

    public final int getCodeLevel()
    {
        return getEnumValue(Operators.typeOf(CodeKey.class), 69);
    }

    public final int getKindValue()
    {
        return getEnumValue(Operators.typeOf(KindKey.class), 70);
    }

    public final CssRangeValue getRangeView()
    {
        return new CssRangeValue(getHandle(71));
    }

    public final ArgbColor getWrapped()
    {
        return getColor(72);
    }

    public final CssContentValue getCachedLayout()
    {
        if (layoutCache == null)
        {
            // Pairs the handle for id 83 in this scope with the handle for id 216 looked up under
            // the null key.
            return layoutCache = new CssContentValue(getHandle(83), getNamedHandle(216, (String)null));
        }
        return layoutCache;
    }

    public final SomeView getSomeView()
    {
        return new SomeView(this);
    }

    public final int getTypeLevel()
    {
        return getEnumValue(Operators.typeOf(TypeLevelKey.class), 291);
    }

    public final int getDepthLevel()
    {
        return getEnumValue(Operators.typeOf(TypeLevelKey.class), 292);
    }

    public final int getSymbolValue()
    {
        return getEnumValue(Operators.typeOf(SymbolKey.class), 91);
    }

    public final CssFontValue getFontView()
    {
        return new CssFontValue(getHandle(92));
    }

    public final int getAlignLevel()
    {
        return getEnumValue(Operators.typeOf(AlignKey.class), 93);
    }

    public final CssDirection getDirectionView()
    {
        return new CssDirection(getHandle(100));
    }

    public final int getStyleKind()
    {
        return getEnumValue(Operators.typeOf(StyleKey.class), 101);
    }

    public final int getFillLevel()
    {
        return getEnumValue(Operators.typeOf(FillKey.class), 111);
    }

    public final PathView getPathView()
    {
        return new PathView(this);
    }

    public final ThemeEntry getLinkView()
    {
        return new ThemeEntry(getHandle(142));
    }

    public final ThemeEntry getSizeView()
    {
        return new ThemeEntry(getHandle(150));
    }

    public final CssPairValue getPairView()
    {
        return new CssPairValue(getHandle(151));
    }

    public final CssSymbolValue getSymbolView()
    {
        return new CssSymbolValue(getHandle(153));
    }

    public final ExtView getExtView()
    {
        return new ExtView(this);
    }

    public final GroupView getGroupView()
    {
        return new GroupView(this);
    }

    public final FlowView getFlowView()
    {
        return new FlowView(this);
    }

    public final CssGridValue getRowView()
    {
        return new CssGridValue(getHandle(173));
    }

    public final CssGridValue getColView()
    {
        return new CssGridValue(getHandle(174));
    }

    public final CssGridValue getCellView()
    {
        return new CssGridValue(getHandle(175));
    }

    public final CssGridValue getMergeView()
    {
        return new CssGridValue(getHandle(176));
    }

    /**
     * Reads the float from the indexed view for id 187 and converts it to an int through Operators
     * with mode 13; getScaleValue does the same for id 284.
     */
    public final int getWidthValue()
    {
        return Operators.convertToInt(Float.valueOf(getIndexedView(187).getValue()), 13);
    }

    public final MarkView getMarkView()
    {
        return new MarkView(this);
    }

    public final LineView getLineView()
    {
        return new LineView(this);
    }

    public final TextView getTextView()
    {
        return new TextView(this);
    }

    /**
     * Ids 203, 204 and 205 are all read as SpacingKey values and differ only in the attribute id
     * passed.
     */
    public final int getSpacingValue()
    {
        return getEnumValue(Operators.typeOf(SpacingKey.class), 203);
    }

    public final int getIndentValue()
    {
        return getEnumValue(Operators.typeOf(SpacingKey.class), 204);
    }

    public final int getOffsetValue()
    {
        return getEnumValue(Operators.typeOf(SpacingKey.class), 205);
    }

    public final IndexedView getBorderView()
    {
        return getIndexedView(213);
    }

    public final CssShadeValue getShadeView()
    {
        return new CssShadeValue(getHandle(212));
    }

    public final CssKeywordMode getGlowView()
    {
        return new CssKeywordMode(getHandle(214));
    }

    public final int getHeightValue()
    {
        return getEnumValue(Operators.typeOf(HeightKey.class), 215);
    }

    public final IndexedView getMarginView()
    {
        return getIndexedView(221);
    }

    public final ThemeEntry getAnchorView()
    {
        return new ThemeEntry(getHandle(222));
    }

    public final int getWeightValue()
    {
        return getEnumValue(Operators.typeOf(WeightKey.class), 238);
    }

    /**
     * Reads id 240 using AxisUtils as the enum type.
     */
    public final int getBaseValue()
    {
        return getEnumValue(Operators.typeOf(AxisUtils.class), 240);
    }

    public final int getOpacityValue()
    {
        return getEnumValue(Operators.typeOf(OpacityKey.class), 241);
    }

    public final ClipView getClipView()
    {
        return new ClipView(this);
    }

    public final IndexedView getPaddingView()
    {
        return getIndexedView(254);
    }

    public final CssRectValue getRectView()
    {
        return new CssRectValue(getHandle(258));
    }

    public final int getWrapValue()
    {
        return getEnumValue(Operators.typeOf(WrapKey.class), 260);
    }

    public final ThemeEntry getTabView()
    {
        return new ThemeEntry(getHandle(262));
    }

    public final int getKerningValue()
    {
        return getEnumValue(Operators.typeOf(KerningKey.class), 271);
    }

    public final CssEffectValue getEffectView()
    {
        return new CssEffectValue(getHandle(272));
    }

    public final int getLineValue()
    {
        return getEnumValue(Operators.typeOf(LineKey.class), 273);
    }

    public final int getTrackValue()
    {
        return getEnumValue(Operators.typeOf(TrackKey.class), 283);
    }

    public final int getScaleValue()
    {
        return Operators.convertToInt(Float.valueOf(getIndexedView(284).getValue()), 13);
    }

    public final ThemeEntry getCropView()
    {
        return new ThemeEntry(getHandle(285));
    }

    public final CssPairValue getOutlineView()
    {
        return new CssPairValue(getHandle(287));
    }

    /**
     * Reads id 286 with ScaleKey, which differs from getScaleValue, which reads id 284 as a
     * converted float.
     */
    public final int getRatioValue()
    {
        return getEnumValue(Operators.typeOf(ScaleKey.class), 286);
    }

    public final int getSkewValue()
    {
        return getEnumValue(Operators.typeOf(SkewKey.class), 290);
    }

    public final int getPitchValue()
    {
        return getEnumValue(Operators.typeOf(PitchKey.class), 288);
    }

    public final ThemeEntry getTransformView()
    {
        return new ThemeEntry(getHandle(289));
    }

    /**
     * Each call wraps the live table and index list, so entries added before iteration starts are
     * visited.
     */
    public final Attributes.AttributeEnumerable getIterable()
    {
        return new Attributes.AttributeEnumerable(table, indexList);
    }

    /**
     * Text comes straight from the table's own toString.
     */
    public final String toText()
    {
        return table.toString();
    }

    // Yields the ids of the positions that hold an entry in the table
    private static class AttributeEnumerator implements IGenericEnumerator
    {
        private AttributeTable layoutRef;
        private IndexList values;
        private int position = 0;
        private int count;
        private int current;

        /**
         * The count is captured once, so positions the index list gains after construction are not
         * visited.
         */
        public AttributeEnumerator(AttributeTable table, IndexList indexList)
        {
            layoutRef = table;
            values = indexList;
            count = indexList.getCount();
        }

        @Override
        public final void dispose()
        {
            layoutRef = null;
            values = null;
        }

        /**
         * Scans forward from the saved position, skipping empty entries; on the first filled one
         * it records that position's id and moves past it. For example, with count 4 and entries
         * only at positions 1 and 3, the first call stops at 1 and leaves position at 2, the
         * second stops at 3 and leaves it at 4, and the third returns false.
         */
        @Override
        public final boolean hasNext()
        {
            while (position < count)
            {
                if (layoutRef.get(position) != null)
                {
                    current = values.getIdAt(position);
                    position++;
                    return true;
                }
                position++;
            }
            return false;
        }

        /**
         * Only the position is rewound; current keeps its last id until hasNext finds a filled
         * entry again.
         */
        @Override
        public final void reset()
        {
            position = 0;
        }

        /**
         * Returns the id found by the last successful hasNext; it does not advance, so hasNext
         * must be called before each read.
         */
        public final Integer getCurrent()
        {
            if (position == -1) return 0;
            return current;
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        /**
         * Returns the current id without moving, so calling next twice in a row yields the same
         * id.
         */
        @Override
        public Object next()
        {
            return this.getCurrent();
        }
    }

    /**
     * Each iterator call starts a new enumerator at position 0 over the same table and index list,
     * so separate iterations do not share progress.
     */
    public static class AttributeEnumerable implements IGenericEnumerable<Integer>
    {
        private AttributeTable table;
        private IndexList values;

        public AttributeEnumerable(AttributeTable table, IndexList indexList)
        {
            this.table = table;
            values = indexList;
        }

        @Override
        public final IGenericEnumerator<Integer> iterator()
        {
            return new AttributeEnumerator(table, values);
        }
    }
}
