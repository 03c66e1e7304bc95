/*
 * Computes the effective paragraph formatting of a text style for a default paragraph slot and
 * nine outline levels, layering the style's own level formats over a parent effective style.
 * forComponent picks that parent from where the style lives: a placeholder's text frame, the
 * master slide's title, body or other style, a notes style, a chart, or the presentation default.
 * applyTo then builds each level from the parent level and the local format, and refreshLevels and
 * refresh push slide context into every level. Four shared static styles serve as fixed parents:
 * an all-unset style, an empty default, a chart style and a notes style.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.IndexOutOfRangeException;
import com.aspose.slides.exceptions.NotImplementedException;

class EffectiveTextStyle extends EffectiveDataBase<TextStyle, EffectiveTextStyle> implements ITextStyleEffectiveData
{
    /**
     * Always ten slots: index 0 holds the default paragraph format and indices 1 to 9 hold outline
     * levels 0 to 8.
     */
    private ParagraphEffectiveData[] levels;

    /**
     * Every slot starts as ParagraphEffectiveData.empty() until applyTo replaces it.
     */
    EffectiveTextStyle(TextStyle textStyle)
    {
        super(textStyle);

        levels = new ParagraphEffectiveData[10]; // 0 for Default level, 1-9 for other.
        for(int i = 0; i < levels.length; ++i) { levels[i] = ParagraphEffectiveData.empty(); }
    }

    /**
     * Each level is copied from defaultStyle through cloneLevel with this instance as root; a null
     * defaultStyle gives the same empty levels as the other constructor.
     */
    EffectiveTextStyle(TextStyle textStyle, EffectiveTextStyle defaultStyle)
    {
        super(textStyle);

        levels = new ParagraphEffectiveData[10]; // 0 for Default level, 1-9 for other.
        if (defaultStyle != null)
        {
            for (int i = 0; i < levels.length; ++i) { levels[i] = defaultStyle.cloneLevel(i, this); }
        }
        else
        {
            for (int i = 0; i < levels.length; ++i) { levels[i] = ParagraphEffectiveData.empty(); }
        }
    }

    @Override
    public final IParagraphFormatEffectiveData getLevel(int level)
    {
        return getLevelFormat(level);
    }

    /**
     * Maps public level 0..8 onto array slots 1..9, so level 2 reads levels[3]; level -1 or 9
     * throws IndexOutOfRangeException.
     */
    final ParagraphEffectiveData getLevelFormat(int level)
    {
        if (level >= 0 && level <= 8)
        {
            return levels[level + 1]; // Use index 0 for default level.
        }

        throw new IndexOutOfRangeException("Level index must lay in 0..8 interval.");
    }

    @Override
    public final IParagraphFormatEffectiveData getDefaultParagraphFormat()
    {
        return levels[0]; // Index 0 for default level.
    }

    /**
     * Returns the style that textStyle should inherit from, not an effective style for textStyle
     * itself, and the result may be one of the shared static styles.
     */
    static EffectiveTextStyle forComponent(TextStyle textStyle)
    {
        final IPresentationComponent owner = textStyle.getParent_IPresentationComponent();

        EffectiveTextStyle defaultStyle = null;
		// For text in a shape, the shape's base placeholder is tried first, then the master slide,
		// then the fallback near the end of this branch.
		if (com.aspose.slides.internal.types.TypeHelper.is(owner, TextFrame.class))
        {
            TextFrame textFrame = (TextFrame)owner;
            if (com.aspose.slides.internal.types.TypeHelper.is(textFrame.getParent_Immediate(), GeometryShape.class))
		    {
                final GeometryShape shape = (GeometryShape)textFrame.getParent_Immediate();
                // Only an AutoShape or SmartArtShape placeholder supplies a text frame; any other
                // placeholder type leaves defaultStyle null.
                final GeometryShape placeholder = com.aspose.slides.internal.types.TypeHelper.as(shape.getBasePlaceholder(), GeometryShape.class);
                if (placeholder != null)
                {
                    TextFrame placeholderTF = null;
                    if (com.aspose.slides.internal.types.TypeHelper.is(placeholder, AutoShape.class))
                    {
                        placeholderTF = ((AutoShape)placeholder).getTextFrameInternal();
                    }
                    else if (com.aspose.slides.internal.types.TypeHelper.is(placeholder, SmartArtShape.class))
                    {
                        placeholderTF = ((SmartArtShape)placeholder).getTextFrameInternal();
                    }

                    defaultStyle = placeholderTF != null ? placeholderTF.textData.getStyle().getEffectiveStyle() : null;
                }

                // With no placeholder style, the master slide's style is chosen by the kind of
                // placeholder the shape has.
                if (defaultStyle == null)
                {
                    BaseSlide placeholderSlide = (BaseSlide)textFrame.getSlide();

                    BaseSlide referencedSlide = placeholderSlide;

                    MasterSlide masterSlide = referencedSlide.findMasterSlide();
                    if (masterSlide != null)
                    {
                        final IPlaceholder placeholderRef = shape.getPlaceholder();
                        if(placeholderRef != null)
                        {
                            // placeholderStyleKinds turns the placeholder type into 1 for title, 2
                            // for body or 3 for other; any other value leaves defaultStyle null
                            // for the later fallback.
                            switch (TextFrame.placeholderStyleKinds.get(Byte.valueOf(placeholderRef.getType())).intValue())
                            {
                                case 1:
                                    defaultStyle = ((TextStyle)masterSlide.getTitleStyle()).getEffectiveStyle();
                                    break;
                                case 2:
                                    defaultStyle = ((TextStyle)masterSlide.getBodyStyle()).getEffectiveStyle();
                                    break;
                                case 3:
                                    defaultStyle = ((TextStyle)masterSlide.getOtherStyle()).getEffectiveStyle();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    else if (com.aspose.slides.internal.types.TypeHelper.is(referencedSlide, MasterNotesSlide.class) && ((MasterNotesSlide)referencedSlide).getNotesStyle()!=null)
                    {
                        // Reached only when no master slide is found and the slide is a master
                        // notes slide that has a notes style.
                        defaultStyle = ((TextStyle)((MasterNotesSlide)referencedSlide).getNotesStyle()).getEffectiveStyle();
                    }
                }
		    }
		    else if (com.aspose.slides.internal.types.TypeHelper.is(textFrame.getParent_Immediate(), Cell.class))
		    {
                // Table cell text inherits the master slide's other style.
                MasterSlide masterSlide = ((BaseSlide)textFrame.getSlide()).findMasterSlide();
                if (masterSlide != null)
                {
                    defaultStyle = ((TextStyle)masterSlide.getOtherStyle()).getEffectiveStyle();
                }
		    }
			else if (com.aspose.slides.internal.types.TypeHelper.is(textFrame.getParent_Immediate(), IOverridableText.class))
		    {
                // The master slide lookup leaves defaultStyle null either way, so chart text
                // always reaches the fallback below.
                IBaseSlide chartSlide = ((Chart)((IOverridableText)textFrame.getParent_Immediate()).getChart()).getSlide();
                BaseSlide placeholderSlide = (BaseSlide)chartSlide;

                MasterSlide masterSlide = placeholderSlide.findMasterSlide();
                if (masterSlide != null)
                {
                    // Chart text takes no style from the master slide.
                    defaultStyle = null;
                }
		    }

            // Last resort: text under a Chart gets chartStyle, text under a MasterNotesSlide gets
            // notesStyle, and anything else gets the presentation's default text style.
            if (defaultStyle == null)
            {
                Chart chart = null;
                defaultStyle = ComponentLocator.tryFindParent(Chart.class, textFrame, new Chart[]{ chart })
                    ? chartStyle
                    : (ComponentLocator.tryFindParent(MasterNotesSlide.class, textFrame, new MasterNotesSlide[]{ null })
                    ? notesStyle
                    : ((Presentation)textFrame.getPresentation()).defaultTextStyle.getEffectiveStyle());
            }

        }
		else if (com.aspose.slides.internal.types.TypeHelper.is(owner, IFormattedTextContainer.class))
        {
            // defaultStyle is still null after the master lookup, so formatted chart text always
            // inherits the presentation's default text style.
            IBaseSlide chartSlide = ((Chart)((IFormattedTextContainer)owner).getChart()).getSlide();
            BaseSlide placeholderSlide = (BaseSlide)chartSlide;

            MasterSlide masterSlide = placeholderSlide.findMasterSlide();
            if (masterSlide != null)
            {
                // Chart text takes no style from the master slide.
                defaultStyle = null;
            }

            if (defaultStyle == null)
            {
                defaultStyle = ((Presentation)owner.getPresentation()).defaultTextStyle.getEffectiveStyle();
            }
        }
        else if (com.aspose.slides.internal.types.TypeHelper.is(owner, MasterSlide.class))
        {
            // A master slide's own style inherits the all-unset style, and a master notes slide's
            // the notes style; both return at once.
            return masterStyle;
        }
        else if (com.aspose.slides.internal.types.TypeHelper.is(owner, MasterNotesSlide.class))
        {
            return notesStyle;
        }
        else if (com.aspose.slides.internal.types.TypeHelper.is(owner, Presentation.class))
        {
            // The presentation's default text style also sits on the all-unset style.
            defaultStyle = masterStyle;
        }
        else
        {
            // Owners of any other type are not handled and throw.
            throw new NotImplementedException();
        }

        return defaultStyle;
    }

    /**
     * Every slot holds the one shared ParagraphEffectiveData.unset instance, unlike createDefault,
     * which calls empty() once per slot.
     */
    private static EffectiveTextStyle createEmpty()
    {
        final EffectiveTextStyle result = new EffectiveTextStyle(null);
        final ParagraphEffectiveData t = ParagraphEffectiveData.unset;
        for (int i = 0; i < result.levels.length; i++)
        {
            result.levels[i] = t;
        }

        return result;
    }

    /**
     * Returns the shared static default style whatever this instance holds; applyTo uses it when
     * no source is given.
     */
    final EffectiveTextStyle getDefaultStyle() { return EffectiveTextStyle.defaultStyle; }

    private static EffectiveTextStyle createDefault()
    {
        final EffectiveTextStyle result = new EffectiveTextStyle(null);
        for (int i = 0; i < result.levels.length; i++)
        {
            result.levels[i] = ParagraphEffectiveData.empty();
        }

        return result;
    }

    /**
     * Every slot gets ParagraphEffectiveData.defaultFormat(), the fixed parent for text inside
     * charts.
     */
    private static EffectiveTextStyle createChart()
    {
        final EffectiveTextStyle result = new EffectiveTextStyle(null);
        for (int i = 0; i < result.levels.length; i++)
        {
            result.levels[i] = ParagraphEffectiveData.defaultFormat();
        }

        return result;
    }

    /**
     * Each slot gets a left margin of 36 points per level below it: the default slot and level 0
     * get 0, and level 2 (slot 3) gets 72.
     */
    private static EffectiveTextStyle createNotes()
    {
        final EffectiveTextStyle result = new EffectiveTextStyle(null);
        for (int i = 0; i < result.levels.length; i++)
        {
            result.levels[i] = ParagraphEffectiveData.defaultStyle();
            result.levels[i].marginLeft = 36.0f * (i > 0 ? i - 1 : 0);
        }

        return result;
    }

    /**
     * The comparison is by reference, so only a slot holding the same instance that empty()
     * returns stays empty; any other slot is copied with root as its new owner.
     */
    private ParagraphEffectiveData cloneLevel(int index, EffectiveTextStyle root)
    {
        return levels[index] != ParagraphEffectiveData.empty() ? new ParagraphEffectiveData(root, levels[index], 0) : ParagraphEffectiveData.empty();
    }

    @Override
    void applyTo(IEffectiveData source, TextStyle textStyle)
    {
        // A null source falls back to the shared default style so every level still has a parent
        // slot to read.
        EffectiveTextStyle dataSource = source == null ? getDefaultStyle() : (EffectiveTextStyle)source;

        for (int i = 0; i < levels.length; i++)
        {
            ParagraphEffectiveData data;

            // The level format is read at the same index i, so slot 0 pairs the default paragraph
            // format with the parent's default slot.
            ParagraphFormat fmt = textStyle.getLevelFormats()[i];
            ParagraphEffectiveData dataSrcLevel = dataSource.levels[i];

            // Four cases: a local format over a non-empty parent level merges both, a local format
            // alone builds from fmt, no local format copies the parent level, and neither leaves
            // the level empty.
            if (fmt != null)
            {
                // Emptiness is tested by reference identity with empty(), as in cloneLevel.
                if (!com.aspose.slides.ms.System.ObjectHelper.referenceEquals(dataSrcLevel, ParagraphEffectiveData.empty()))
                {
                    data = new ParagraphEffectiveData(this, dataSrcLevel, fmt);
                }
                else
                {
                    data = new ParagraphEffectiveData(this, fmt);
                }
            }
            else
            {
                if (!com.aspose.slides.ms.System.ObjectHelper.referenceEquals(dataSrcLevel, ParagraphEffectiveData.empty()))
                {
                    data = new ParagraphEffectiveData(this, dataSrcLevel, 0);
                }
                else
                {
                    data = ParagraphEffectiveData.empty();
                }
            }

            levels[i] = data;
        }
    }

    @Override
    void refreshLevels(IBaseSlide slide, FormatContext render)
	{
		// Each level recomputes against the given slide and format context; every slot is visited,
		// including the default.
		for (int i = 0; i < levels.length; i++)
		{
			levels[i].update(slide, render);
        }
	}

    @Override
    void refresh(IBaseSlide slide)
    {
        // Lighter pass that gives each level only the slide.
        for (int i = 0; i < levels.length; i++)
        {
            levels[i].refresh(slide);
        }
    }

    @Override
    boolean equalsStyle(EffectiveTextStyle other)
    {
        // Two styles are equal when they are the same object or when all ten slots match by
        // EqualityHelper.areEqual; a null other is never equal.
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, other))
            return true;

        if (other == null)
            return false;

        for (int i = 0; i < levels.length; i++)
        {
            if (!com.aspose.slides.internal.util.EqualityHelper.areEqual(levels[i], other.levels[i])) { return false; }
        }

        return true;
    }

    /**
     * Same as the two-argument constructor; a null defaultStyle yields empty levels.
     */
    static EffectiveTextStyle create(TextStyle textStyle, EffectiveTextStyle defaultStyle)
    {
        return new EffectiveTextStyle(textStyle, defaultStyle);
    }

    /**
     * The shared styles are built in declaration order when the class is initialized, each with a
     * null TextStyle; forComponent and getDefaultStyle hand them out as they are.
     */
    private static final EffectiveTextStyle masterStyle = createEmpty();
    private static final EffectiveTextStyle defaultStyle = createDefault();
    private static final EffectiveTextStyle chartStyle = createChart();
    private static final EffectiveTextStyle notesStyle = createNotes();
}
