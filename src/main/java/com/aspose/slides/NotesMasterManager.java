/*
 * Manages the presentation's single master notes slide: it returns it, removes it, creates a bare
 * one, or creates one carrying a freshly initialized override theme. populateNotesSlide fills an
 * existing notes slide with the default content. That content is the background, a zeroed group
 * transform, and six placeholders created in a fixed order: header, date/time, slide image, notes
 * body, footer and slide number. It also sets a nine-level notes text style, the notes view scale
 * and the extension flags. The static helpers each add one 229.5 by 39 placeholder at a corner of
 * the notes page, and every text frame goes through applyTextFrameDefaults.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.model.ExtensionElement;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.Nullable;

final class NotesMasterManager extends DomObject<Presentation> implements IMasterNotesSlideManager
{
    @Override
    public final IMasterNotesSlide getMasterNotesSlide()
    {
        return notesSlide;
    }
    
    @Override
    public final IMasterNotesSlide setDefaultMasterNotesSlide()
    {
        // Replaces any existing notes slide, then gives the new one a theme built for the owning
        // presentation and enables it as the override.
        notesSlide = new MasterNotesSlide(this);

        MasterTheme theme = new MasterTheme(this.parent);
        ThemeInitializer.initialize(theme);

        notesSlide.getThemeManager().setOverrideTheme(theme);
        notesSlide.getThemeManager().setOverrideThemeEnabled(true);

        return notesSlide;
    }

    @Override
    public final void removeMasterNotesSlide()
    {
        // After this, getMasterNotesSlide returns null until one of the create methods runs again.
        notesSlide = null;
    }

    /**
     * Creates an empty slide with no override theme; populateNotesSlide is what then fills it.
     */
    final MasterNotesSlide createNotesSlide()
    {
    	notesSlide = new MasterNotesSlide(this);
    	return notesSlide;
    }
    
    /**
     * Null until setDefaultMasterNotesSlide or createNotesSlide assigns it; populateNotesSlide
     * dereferences it immediately.
     */
    private MasterNotesSlide notesSlide;
    // in EMU
    static final Insets defaultMargins = new Insets(91440.0, 45720.0, 91440.0, 45720.0);

	NotesMasterManager(Presentation presentation)
	{
		super(presentation);
	}
	
	/**
	 * Precondition: a notes slide must already exist, or the first line throws
	 * NullPointerException. Each call adds another full set of placeholders, so calling it twice
	 * duplicates them.
	 */
	final void populateNotesSlide()
	{
		Background background = (Background) notesSlide.getBackground();
		background.setType((byte)0);
		background.getStyleReference().setIndex(1001);
		background.getStyleColor().setSchemeColor(0);
		
		notesSlide.groupShape.getTransform().setLocation(Coordinate.EMPTY.copy());
		notesSlide.groupShape.setChildOffset(Coordinate.EMPTY.copy());
		notesSlide.groupShape.setChildExtent(Coordinate.EMPTY.copy());
		notesSlide.groupShape.setExtent(Coordinate.EMPTY.copy());
		// The placeholders get indexes 0 to 5 and names ending in 1 to 6, in the order they are
		// created here.
		createHeaderPlaceholder(notesSlide, "Header 1");
		createDateTimePlaceholder(notesSlide, "DateTime 2");
		
		AutoShape shape8 = ((ShapeCollection)notesSlide.groupShape.getShapes()).createAutoShape();
		shape8.initDefaults();
		ThreeDFormatState threeDState = shape8.getTransform();
		
		// Slide size type 2 gets a fixed image box, while every other type derives the box from
		// the slide and notes sizes.
		if (notesSlide.getPresentation().getSlideSize().getType() == 2)
		{
			threeDState.setLocation(new Coordinate(75.25, 97.25));
			shape8.resize(379.0, 262.37503937007875);
		}
		else
		{
			PointF notesSize = ((NotesSize)notesSlide.getPresentation().getNotesSize()).getSizeValue().toPointF();
			SlideSize slideSize = (SlideSize) notesSlide.getPresentation().getSlideSize();
            PointF slidePointSize = slideSize.getSizeValue().toPointF();
			// keep the slide's aspect ratio at a fixed height, centered horizontally
			double imageWidth = slidePointSize.getX() * 243.0 / slidePointSize.getY();
			double imageLeft = (notesSize.getX() - imageWidth) / 2.0;
			threeDState.setLocation(new Coordinate(imageLeft, 90.0));
			shape8.resize(imageWidth, 243.0);
		}
		
		shape8.getNonVisualProperties().setType(5);

		shape8.setAlternativeText("");
		shape8.setName("SlideImage 3");
		shape8.addPlaceholder((byte)0, (byte)0, (byte)14, 2L, false);
		shape8.getAutoShapeLock().setGroupingLocked(true);
		shape8.getAutoShapeLock().setRotateLocked(true);
		shape8.getAutoShapeLock().setAspectRatioLocked(true);
		shape8.getFillFormat().setFillType((byte)0);
		shape8.getLineFormat().setWidth(1.0);
		shape8.getLineFormat().getFillFormat().setFillType((byte)1);
		shape8.getLineFormat().getFillFormat().getSolidFillColor().setPresetColor(7);
		// ensureTextFrame creates the frame if needed, so the format is never read from a missing
		// frame.
		TextFrameFormat textFrameFormat = (TextFrameFormat)shape8.ensureTextFrame().getTextFrameFormat();
		// The shared defaults are applied first, so the anchoring set on the next line overrides
		// them.
		applyTextFrameDefaults(textFrameFormat);
		textFrameFormat.setAnchoringType((byte)1);

        AutoShape shape9 = ((ShapeCollection)notesSlide.groupShape.getShapes()).createAutoShape();
		shape9.initDefaults();
        ThreeDFormatState threeD = shape9.getTransform();

        // The notes body box uses fixed values in both branches; only the slide size type chooses
        // between them.
        if (notesSlide.getPresentation().getSlideSize().getType() == 2)
		{
			threeD.setLocation(new Coordinate(53.0, 374.12503937007875));
			shape9.resize(423.5, 306.25);
		}
		else
		{
			threeD.setLocation(new Coordinate(54.0, 346.5));
			shape9.resize(432.0, 283.5);
		}
		
        shape9.getNonVisualProperties().setType(5);

        shape9.setAlternativeText("");
        shape9.setName("Notes 4");
		shape9.addPlaceholder((byte)0, (byte)2, (byte)1, 3L, false);
		shape9.getAutoShapeLock().setGroupingLocked(true);
		TextFrameFormat textFrameFormat1 = (TextFrameFormat)shape9.ensureTextFrame().getTextFrameFormat();
		// The 12 pt font height goes on the body's local style, separately from the notes style
		// set up further down.
		textFrameFormat1.getLocalTextStyle().getDefaultParagraphFormat().getDefaultPortionFormat().setFontHeight(12);
		applyTextFrameDefaults(textFrameFormat1);

		// Five sample paragraphs at depths 0 to 4. Each reads portion 0 after setText, so setText
		// must leave at least one portion.
		Paragraph paragraph1 = new Paragraph();
		paragraph1.setText("First Level");
		shape9.getTextFrame().getParagraphs().add(paragraph1);
		paragraph1.getParagraphFormat().setDepth((short)0);
		paragraph1.getPortions().get_Item(0).getPortionFormat().setSmartTagClean(false);
		
		Paragraph paragraph2 = new Paragraph();
		paragraph2.setText("Second Level");
		shape9.getTextFrame().getParagraphs().add(paragraph2);
		paragraph2.getParagraphFormat().setDepth((short)1);
		paragraph2.getPortions().get_Item(0).getPortionFormat().setSmartTagClean(false);

		Paragraph paragraph3 = new Paragraph();
		paragraph3.setText("Third level");
		shape9.getTextFrame().getParagraphs().add(paragraph3);
		paragraph3.getParagraphFormat().setDepth((short)2);
		paragraph3.getPortions().get_Item(0).getPortionFormat().setSmartTagClean(false);

		Paragraph paragraph4 = new Paragraph();
		paragraph4.setText("Fourth level");
		shape9.getTextFrame().getParagraphs().add(paragraph4);
		paragraph4.getParagraphFormat().setDepth((short)3);
		paragraph4.getPortions().get_Item(0).getPortionFormat().setSmartTagClean(false);

		Paragraph paragraph5 = new Paragraph();
		paragraph5.setText("Fifth level");
		shape9.getTextFrame().getParagraphs().add(paragraph5);
		paragraph5.getParagraphFormat().setDepth((short)4);
		paragraph5.getPortions().get_Item(0).getPortionFormat().setSmartTagClean(false);

		// The same level override of 2 is written to both the local and the base text style of the
		// body.
		textFrameFormat1.getLocalTextStyle().setLevelOverride(new Nullable<Integer>(Integer.valueOf(2)));
		textFrameFormat1.getBaseTextStyle().setLevelOverride(new Nullable<Integer>(Integer.valueOf(2)));
		createFooterPlaceholder(notesSlide, "Footer 5");
        createSlideNumberPlaceholder(notesSlide, "SlideNumber 6");
                
		TextStyle notesStyle = (TextStyle) notesSlide.getNotesStyle();
		// The notes style is cleared and level 0 is created before getLevel(0) reads it; without
		// ensureLevelCount that level might not exist.
		notesStyle.resetLevels();
		notesStyle.ensureLevelCount(1);
		ParagraphFormat previousParagraphFormat = (ParagraphFormat) notesStyle.getLevel(0);
		
		float marginLeft = 0;
		previousParagraphFormat.setMarginLeft(marginLeft);
		previousParagraphFormat.setAlignment((byte)0);
		// The default tab size is 360 * 0.2 = 72.
		previousParagraphFormat.setDefaultTabSize(360 * 0.2f);
		previousParagraphFormat.setRightToLeft((byte)0);
		previousParagraphFormat.setEastAsianLineBreak((byte)1);
		previousParagraphFormat.setLatinLineBreak((byte)0);
		previousParagraphFormat.setHangingPunctuation((byte)1);
		PortionFormat portionFormatA = previousParagraphFormat.getPortionFormatImpl();
		
		portionFormatA.setFontHeight(12);
		portionFormatA.setKerningMinimalSize(12);
		portionFormatA.getFillFormat().setFillType((byte)1);
		portionFormatA.getFillFormat().getSolidFillColor().setSchemeColor((byte)1);
		portionFormatA.setLatinFont(new FontData(""));
		portionFormatA.setEastAsianFont(new FontData(""));
		portionFormatA.setComplexScriptFont(new FontData(""));
		ParagraphFormat currentParagraphFormat;
        int level;
		// Levels 1 to 8 each copy the level before them, so every level inherits all of level 0's
		// settings and differs only in its left margin. That margin is 36 times the level: level 1
		// gets 36, level 8 gets 288. Despite its name, previousParagraphFormat holds the level
		// being written, and currentParagraphFormat holds the one copied from.
		for (level = 1; level < 9; level++)
		{
			// each level is indented by a further half inch (457200 EMU)
			marginLeft += 36.0f;
			currentParagraphFormat = previousParagraphFormat;
			// The style is grown to level + 1 entries before getLevel(level), so the requested
			// index exists.
			notesStyle.ensureLevelCount(level + 1);
			previousParagraphFormat = (ParagraphFormat) notesStyle.getLevel(level);
			previousParagraphFormat.copyFrom(currentParagraphFormat);
			previousParagraphFormat.setMarginLeft(marginLeft);
			
		}
		
		// Changes the presentation's notes view properties, not only the slide.
		notesSlide.getPresentation().getViewProperties().getNotesViewProperties().setVariableScale(true);

		// A new extension element replaces any existing one before its flags are set.
		notesSlide.getExtraProperties().setElement(new ExtensionElement());
		notesSlide.getExtraProperties().getFlags().setHidden(false);
		notesSlide.getExtraProperties().getFlags().setLocked(false);
		notesSlide.getExtraProperties().getFlags().setPreserved(false);
		notesSlide.getExtraProperties().getFlags().setEnabled(true);
	}

	/**
	 * Sets the text direction, the wrap and the margins, which are defaultMargins divided by
	 * 12700. For example, 91440 / 12700 = 7.2 and 45720 / 12700 = 3.6, giving margins of 7.2, 3.6,
	 * 7.2 and 3.6.
	 */
	static void applyTextFrameDefaults(TextFrameFormat textFrameFormat)
	{
		textFrameFormat.setTextVerticalType((byte)0);
		// EMU to points
		textFrameFormat.setMargins(Insets.divide(defaultMargins, 12700.0).copy());
		textFrameFormat.setTextWrap((byte)0);
	}
	
	/**
	 * Header placeholder at the top-left corner (0, 0), with alignment 0 and 12 pt text at level
	 * 0.
	 */
	static AutoShape createHeaderPlaceholder(MasterNotesSlide notesSlide, String name)
	{
		AutoShape shape2 = ((ShapeCollection)notesSlide.groupShape.getShapes()).createAutoShape();
		shape2.initDefaults();
		shape2.getTransform().setLocation(Coordinate.EMPTY.copy());
		shape2.resize(229.5, 39.0);
		shape2.getNonVisualProperties().setType(5);
		shape2.setAlternativeText("");
		shape2.setName(name);
		shape2.addPlaceholder((byte)0, (byte)2, (byte)7, 0L, false);
		shape2.getAutoShapeLock().setGroupingLocked(true);
		TextFrameFormat textFrameFormat = (TextFrameFormat)shape2.ensureTextFrame().getTextFrameFormat();
		applyTextFrameDefaults(textFrameFormat);
		
		IParagraphFormat pf = textFrameFormat.getLocalTextStyle().getLevelFormat(0);
		pf.setAlignment(0);
		IPortionFormat portionf = pf.getDefaultPortionFormat();
		portionf.setFontHeight(12);
		return shape2;
	}

    static AutoShape createFooterPlaceholder(MasterNotesSlide notesSlide, String name)
    {
    	// The notes page size fixes the corner. With a page height of 720, the footer's top is at
    	// 720 - 39 = 681, so its bottom edge meets the page bottom.
    	PointF notesSize = ((NotesSize)notesSlide.getPresentation().getNotesSize()).getSizeValue().toPointF();
    	
        AutoShape shape2 = ((ShapeCollection)notesSlide.groupShape.getShapes()).createAutoShape();
        shape2.initDefaults();
        shape2.getTransform().setLocation(new Coordinate(0.0, notesSize.getY() - 39.0));
        shape2.resize(229.5, 39.0);
        shape2.getNonVisualProperties().setType(5);
        shape2.setAlternativeText("");
        shape2.setName(name);
        shape2.addPlaceholder((byte)0, (byte)2, (byte)6, 4L, false);
        shape2.getAutoShapeLock().setGroupingLocked(true);
        TextFrameFormat textFrameFormat = (TextFrameFormat)shape2.ensureTextFrame().getTextFrameFormat();
        applyTextFrameDefaults(textFrameFormat);
        textFrameFormat.setAnchoringType((byte)2);
        IParagraphFormat pf = textFrameFormat.getLocalTextStyle().getLevelFormat(0);
        pf.setAlignment(0);
        IPortionFormat portionf = pf.getDefaultPortionFormat();
        portionf.setFontHeight(12);
        return shape2;
    }

    static AutoShape createDateTimePlaceholder(MasterNotesSlide notesSlide, String name)
    {
    	PointF notesSize = ((NotesSize)notesSlide.getPresentation().getNotesSize()).getSizeValue().toPointF();
    	
        AutoShape shape2 = ((ShapeCollection)notesSlide.groupShape.getShapes()).createAutoShape();
        shape2.initDefaults();
        // Top-right corner: with a notes width of 540, x = 540 - 229.5 = 310.5.
        shape2.getTransform().setLocation(new Coordinate(notesSize.getX() - 229.5, 0.0));
        shape2.resize(229.5, 39.0);
        shape2.getNonVisualProperties().setType(5);
        shape2.setAlternativeText("");
        shape2.setName(name);
        shape2.addPlaceholder((byte)0, (byte)0, (byte)4, 1L, false);
        shape2.getAutoShapeLock().setGroupingLocked(true);
        TextFrameFormat textFrameFormat = (TextFrameFormat)shape2.ensureTextFrame().getTextFrameFormat();
        applyTextFrameDefaults(textFrameFormat);
        IParagraphFormat pf = textFrameFormat.getLocalTextStyle().getLevelFormat(0);
        pf.setAlignment(2);
        IPortionFormat portionf = pf.getDefaultPortionFormat();
        portionf.setFontHeight(12);
        // The text is the date at the moment the slide is populated, and the field is then
        // attached to the first portion that setText produced.
        shape2.getTextFrame().setText(DateTime.getNow().toShortDateString());
        shape2.getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).addField("datetimeFigureOut");
        return shape2;
    }

    static AutoShape createSlideNumberPlaceholder(MasterNotesSlide notesSlide, String name)
    {
    	PointF notesSize = ((NotesSize)notesSlide.getPresentation().getNotesSize()).getSizeValue().toPointF();
    	
        AutoShape shape2 = ((ShapeCollection)notesSlide.groupShape.getShapes()).createAutoShape();
        shape2.initDefaults();
        // Bottom-right corner: x and y are the page width minus 229.5 and the page height minus
        // 39.
        shape2.getTransform().setLocation(new Coordinate(notesSize.getX() - 229.5, notesSize.getY() - 39.0));
        shape2.resize(229.5, 39.0);
        shape2.getNonVisualProperties().setType(5);
        shape2.setAlternativeText("");
        shape2.setName(name);
        shape2.addPlaceholder((byte)0, (byte)2, (byte)5, 5L, false);
        shape2.getAutoShapeLock().setGroupingLocked(true);
        TextFrameFormat textFrameFormat = (TextFrameFormat)shape2.ensureTextFrame().getTextFrameFormat();
        applyTextFrameDefaults(textFrameFormat);
        textFrameFormat.setAnchoringType((byte)2);
        IParagraphFormat pf = textFrameFormat.getLocalTextStyle().getLevelFormat(0);
        pf.setAlignment(2);
        IPortionFormat portionf = pf.getDefaultPortionFormat();
        portionf.setFontHeight(12);
        // Empty text still has to yield a first paragraph with a first portion, because the next
        // two lines read both before attaching the slide number field.
        shape2.getTextFrame().setText("");
        shape2.getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setSmartTagClean(false);
        shape2.getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).addField("slidenum");
        return shape2;
    }
}
