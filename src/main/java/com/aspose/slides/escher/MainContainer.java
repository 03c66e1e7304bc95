/*
 * Acts as a top-level container whose children are found by record type, and sometimes instance,
 * through typed getters that return null when the child is missing or of another class. The
 * childTypes table lists the accepted children as pairs of a type and a second value.
 * addChildRecord appends preset option records for known type and instance pairs. Two getters
 * cache their result in a field, and getSlideList can also create and attach a new slide list.
 */
package com.aspose.slides.escher;

import com.aspose.slides.internal.drawing.TypeHelper;

/**
 * Represents the main container.
 *
 */
public class MainContainer extends EscherContainer {
    static final int TYPE = 61457;

    /**
     * Caches for getDocumentInfo and getSlideList; null means not yet found, so the lookup is
     * repeated on each call until a child turns up.
     */
    private OptionRecord documentInfo;
    private SlideList slideList;

    /**
     * Thirteen pairs of a type and a second value; type 4082 appears twice, with 0 and 1, matching
     * the two bullet style getters.
     */
    private static final int[] childTypes = new int[] {3035, Integer.MAX_VALUE, 3036, Integer.MAX_VALUE, 3009, Integer.MAX_VALUE,
            4116, Integer.MAX_VALUE, 4082, 0, 4082, 1, 3011, Integer.MAX_VALUE, 4071, Integer.MAX_VALUE, 5000, Integer.MAX_VALUE, 3037, Integer.MAX_VALUE,
            1055, Integer.MAX_VALUE, 1056, Integer.MAX_VALUE, 1062, Integer.MAX_VALUE };

    /**
     * Initializes a new instance of the MainContainer class.
     */
    public MainContainer() {
        // Only the header type is set; no children are created here.
        getHeader().setType(TYPE);
    }

    /**
     * Adds the required child record.
     *
     * @param type Type of the record.
     * @param instance Instance of the record.
     */
    void addChildRecord(int type, int instance) {
        // Each known pair makes one new option record whose id equals the instance, plus a fixed
        // value and sometimes flags: type 1, instance 3 gives id 3, value 9, flags 2. Unknown
        // pairs leave the record null and nothing is added. There is no duplicate check, so
        // calling twice appends a second record.
        OptionRecord record = null;
        switch (type) {
            case 1:
                switch (instance) {
                    case 0:
                        record = new OptionRecord();
                        record.setId(0);
                        record.setValue(1);
                        break;
                    case 1:
                        record = new OptionRecord();
                        record.setId(1);
                        record.setValue(2);
                        break;
                    case 2:
                        record = new OptionRecord();
                        record.setId(2);
                        record.setValue(7);
                        record.setFlags(1);
                        break;
                    case 3:
                        record = new OptionRecord();
                        record.setId(3);
                        record.setValue(9);
                        record.setFlags(2);
                        break;
                    case 4:
                        record = new OptionRecord();
                        record.setId(4);
                        record.setValue(8);
                        record.setFlags(2);
                        break;
                }
                break;
            case 2:
                switch (instance) {
                    case 0:
                        record = new OptionRecord();
                        record.setId(0);
                        record.setValue(15);
                        break;
                    case 1:
                        record = new OptionRecord();
                        record.setId(1);
                        record.setValue(16);
                        break;
                }
                break;
        }
        if (record != null) {
            getChildren().addItem(record);
        }
    }

    /**
     * Gets the font collection.
     * 
     * @return The font collection
     */
    public FontCollection getFontCollection() {
        // Looked up on every call with no caching, so a child added later is found on the next
        // call.
        EscherRecord childRecord = getChildRecord(3035);
        return (childRecord instanceof FontCollection) ? (FontCollection) childRecord : null;
    }

    public PictureCollection getPictureCollection() {
        EscherRecord childRecord = getChildRecord(3036);
        return (childRecord instanceof PictureCollection) ? (PictureCollection) childRecord : null;
    }

    /**
     * Gets the text styles.
     * 
     * @return The text styles
     */
    public TextStyles getTextStyles() {
        EscherRecord childRecord = getChildRecord(3009);
        return (childRecord instanceof TextStyles) ? (TextStyles) childRecord : null;
    }

    public ImageContainer getImageContainer() {
        EscherRecord childRecord = getChildRecord(4116);
        return (childRecord instanceof ImageContainer) ? (ImageContainer) childRecord : null;
    }

    public BulletStyle getFirstBulletStyle() {
        // The two bullet styles share type 4082 and are told apart by instance 0 and 1.
        EscherRecord childRecord = getChildRecord(4082, (short)0);
        return (childRecord instanceof BulletStyle) ? (BulletStyle) childRecord : null;
    }

    public BulletStyle getSecondBulletStyle() {
        EscherRecord childRecord = getChildRecord(4082, (short)1);
        return (childRecord instanceof BulletStyle) ? (BulletStyle) childRecord : null;
    }

    public OptionRecord getDocumentInfo() {
        // Only a non-null result is cached; once cached, later changes to the children are not
        // seen here.
        if (this.documentInfo != null) {
            return this.documentInfo;
        }
        // Looked up by a key built from type 3011 and the value 9, not by type alone.
        EscherRecord childRecord = getChildRecord(TypeHelper.makeKey(3011, 9));
        this.documentInfo = (childRecord instanceof OptionRecord) ? (OptionRecord) childRecord : null;
        return this.documentInfo;
    }

    /**
     * Gets the page style.
     * 
     * @return The page style
     */
    public PageStyle getPageStyle() {
        EscherRecord childRecord = getChildRecord(4071);
        return (childRecord instanceof PageStyle) ? (PageStyle) childRecord : null;
    }

    /**
     * Gets the slide list.
     * 
     * @return The slide list.
     */
    public SlideList getSlideList() {
        if (this.slideList != null) {
            return this.slideList;
        }
        EscherRecord childRecord = getChildRecord(TypeHelper.makeKey(5000, 9));
        this.slideList = (childRecord instanceof SlideList) ? (SlideList) childRecord : null;

        // A new list is made only when none was found and isCreationAllowed permits it; it is
        // flagged as created and attached as a child, so later calls return it from the cache.
        // When creation is not allowed, null is returned.
        if (this.slideList == null && isCreationAllowed()) {
            this.slideList = new SlideList();
            this.slideList.setCreated(true);
            addChild(this.slideList);
        }
        return this.slideList;
    }

    /**
     * Gets the master list.
     *
     * @return The master list.
     */
    public MasterList getMasterList() {
        EscherRecord childRecord = getChildRecord(3037);
        return (childRecord instanceof MasterList) ? (MasterList) childRecord : null;
    }

    /**
     * Gets the note list.
     *
     * @return The note list.
     */
    public NoteList getNoteList() {
        EscherRecord childRecord = getChildRecord(1055);
        return (childRecord instanceof NoteList) ? (NoteList) childRecord : null;
    }

    /**
     * Gets the handout list.
     *
     * @return The handout list.
     */
    public HandoutList getHandoutList() {
        EscherRecord childRecord = getChildRecord(1056);
        return (childRecord instanceof HandoutList) ? (HandoutList) childRecord : null;
    }

    /**
     * Gets the slide show info.
     *
     * @return The slide show info.
     */
    public SlideShowInfo getSlideShowInfo() {
        EscherRecord childRecord = getChildRecord(1062);
        return (childRecord instanceof SlideShowInfo) ? (SlideShowInfo) childRecord : null;
    }

    @Override
    protected int[] getChildTypes() {
        // The same static array is returned to every instance, not a copy.
        return childTypes;
    }
}
