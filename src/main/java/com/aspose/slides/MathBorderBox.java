package com.aspose.slides;

/**
 * Specifies a mathematical border box that represents the argument used as the base to which any of 
 * the borders to be hidden or drawn as strikethroughs should be applied. 
 */
public final class MathBorderBox extends MathElementBase implements IMathBorderBox, IHasControlCharacterProperties {
    /**
     * Returns the container element instance for the base. 
     * @return Containing the argument used as the base to which any of the borders to be 
     * hidden or drawn as strikethroughs should be applied.
     */
    @Override
    public final IMathElement getBase() {
        // Can return null, because the base passed to the constructor is stored without a null
        // check.
        return base;
    }
    
    /**
     * The base is fixed at construction. The private setter is the only writer, and only the
     * constructor calls it.
     */
    private IMathElement base;
    /**
     * Private, so the base can be replaced only from inside this class. Callers change the flags
     * instead.
     */
    private void setBase(IMathElement value) {
        base = value;
    }
    
        
    /**
     * Indicates whether the top border will be hidden for this element instance.
     * @return Indicating whether the top border will be hidden.
     */    
    @Override
    public final boolean getHideTop() {
        // Defaults to false, because the field is never set by the single-argument constructor.
        return this.hideTop;
    }
    /**
     * Indicates whether the top border will be hidden for this element instance.
     * @param value Indicating whether the top border will be hidden.
     */
    @Override
    public final void setHideTop(boolean value) {
        this.hideTop = value;
    }
    /**
     * Java's default of false means the top border is shown unless this is set.
     */
    private boolean hideTop;
    
    
    /**
     * Indicates whether the bottom border will be hidden for this element instance.
     * @return Indicating whether the bottom border will be hidden.
     */
    @Override
    public final boolean getHideBottom() {
        return this.hideBottom;
    }
    /**
     * Indicates whether the bottom border will be hidden for this element instance.
     * @param value Indicating whether the bottom border will be hidden.
     */
    @Override
    public final void setHideBottom(boolean value) {
        this.hideBottom = value;
    }    
    /**
     * Java's default of false means the bottom border is shown unless this is set.
     */
    private boolean hideBottom;
    
   
    /**
     * Indicates whether the left border will be hidden for this element instance.
     * @return Indicating whether the left border will be hidden.
     */    
    @Override
    public final boolean getHideLeft() {
        return this.hideLeft;
    }
    /**
     * Indicates whether the left border will be hidden for this element instance.
     * @param value Indicating whether the left border will be hidden.
     */
    @Override
    public final void setHideLeft(boolean value) {
        this.hideLeft = value;
    }
    /**
     * Java's default of false means the left border is shown unless this is set.
     */
    private boolean hideLeft;
    
    
    /**
     * Indicates whether the right border will be hidden for this element instance.
     * @return Indicating whether the right border will be hidden.
     */    
    @Override
    public final boolean getHideRight() {
        return this.hideRight;
    }
    /**
     * Indicates whether the right border will be hidden for this element instance.
     * @param value Indicating whether the right border will be hidden.
     */
    @Override
    public final void setHideRight(boolean value) {
        this.hideRight = value;
    }
    /**
     * Java's default of false means the right border is shown unless this is set.
     */
    private boolean hideRight;
    
    
    /**
     * Indicates whether a horizontal strikethrough will be added at the center of the
     * container element instance for the base or not.
     * @return Indicating whether a horizontal strikethrough will be added at the center 
     * of the container element instance for the base or not.
     */    
    @Override
    public final boolean getStrikethroughHorizontal() {
        return this.strikethroughHorizontal;
    }
    /**
     * Indicates whether a horizontal strikethrough will be added at the center of the
     * container element instance for the base or not.
     * @param value Indicating whether a horizontal strikethrough will be added at the center 
     * of the container element instance for the base or not.
     */
    @Override
    public final void setStrikethroughHorizontal(boolean value) {
        this.strikethroughHorizontal = value;
    }
    /**
     * The four strikethrough flags are independent, so any combination may be set at once.
     */
    private boolean strikethroughHorizontal;
    
    
    /**
     * Indicates whether a vertical strikethrough will be added at the center of the
     * container element instance for the base or not.
     * @return Indicating whether a vertical strikethrough will be added at the center 
     * of the container element instance for the base or not.
     */    
    @Override
    public final boolean getStrikethroughVertical() {
        return this.strikethroughVertical;
    }
    /**
     * Indicates whether a vertical strikethrough will be added at the center of the
     * container element instance for the base or not.
     * @param value Indicating whether a vertical strikethrough will be added at the center 
     * of the container element instance for the base or not.
     */
    @Override
    public final void setStrikethroughVertical(boolean value) {
        this.strikethroughVertical = value;
    }
    /**
     * Java's default of false means no vertical strikethrough unless this is set.
     */
    private boolean strikethroughVertical;
    
    
    /**
     * Indicates whether a strikethrough that goes from bottom-left to top-right will be added 
     * at the center of the container element instance for the base or not.
     * @return Indicating whether a strikethrough that goes from bottom-left to top-right will be added 
     * at the center of the container element instance for the base or not.
     */    
    @Override
    public final boolean getStrikethroughBottomLeftToTopRight() {
        return this.strikethroughBottomLeftToTopRight;
    }
    /**
     * Indicates whether a strikethrough that goes from bottom-left to top-right will be added 
     * at the center of the container element instance for the base or not.
     * @param value Indicating whether a strikethrough that goes from bottom-left to top-right
     * will be added at the center of the container element instance for the base or not.
     */
    @Override
    public final void setStrikethroughBottomLeftToTopRight(boolean value) {
        this.strikethroughBottomLeftToTopRight = value;
    }
    /**
     * Java's default of false means no diagonal strikethrough unless this is set.
     */
    private boolean strikethroughBottomLeftToTopRight;
    
    
    /**
     * Indicates whether a strikethrough that goes from top-left to bottom-right will be added 
     * at the center of the container element instance for the base or not.
     * @return Indicating whether a strikethrough that goes from top-left to bottom-right will be added 
     * at the center of the container element instance for the base or not.
     */    
    @Override
    public final boolean getStrikethroughTopLeftToBottomRight() {
        return this.strikethroughTopLeftToBottomRight;
    }
    /**
     * Indicates whether a strikethrough that goes from top-left to bottom-right will be added 
     * at the center of the container element instance for the base or not.
     * @param value Indicating whether a strikethrough that goes from top-left to bottom-right 
     * will be added at the center of the container element instance for the base or not.
     */
    @Override
    public final void setStrikethroughTopLeftToBottomRight(boolean value) {
        this.strikethroughTopLeftToBottomRight = value;
    }    
    /**
     * Java's default of false means no diagonal strikethrough unless this is set.
     */
    private boolean strikethroughTopLeftToBottomRight;    
    
    
    /**
     * Initializes a new instance of the MathBorderBox class with the specified parameters.
     * @param element Argument used as the base to which any of the borders to be 
     * hidden or drawn as strikethroughs should be applied.
     */
    public MathBorderBox(IMathElement element) {
        // A null element is accepted here. getChildren then reports no children instead of a null
        // entry.
        this.setBase(element);
        // Each box gets its own properties object, so changing one box never affects another box.
        controlCharacterProperties = new MathControlCharacterProperties();
    }


    /**
     * Initializes a new instance of the MathBorderBox class with the specified parameters.
     * 
     * @param element Argument used as the base to which any of the borders to be 
     * hidden or drawn as strikethroughs should be applied.
     * @param hideTop Indicating whether the top border will be hidden for this element instance.
     * @param hideBottom Indicating whether the bottom border will be hidden for this element instance.
     * @param hideLeft Indicating whether the left border will be hidden for this element instance.
     * @param hideRight Indicating whether the right border will be hidden for this element instance.
     * @param strikethroughHorizontal Indicating whether a horizontal strikethrough will be added at the center 
     * of the container element instance for the base or not.
     * @param strikethroughVertical Indicating whether a vertical strikethrough will be added at the center 
     * of the container element instance for the base or not.
     * @param strikethroughBottomLeftToTopRight Indicating whether a strikethrough that goes from bottom-left to top-right will be added 
     * at the center of the container element instance for the base or not.
     * @param strikethroughTopLeftToBottomRight Indicates whether a strikethrough that goes from top-left to bottom-right will be added 
     * at the center of the container element instance for the base or not.
     */
    public MathBorderBox(IMathElement element,
                         boolean hideTop, boolean hideBottom, boolean hideLeft, boolean hideRight,
                         boolean strikethroughHorizontal, boolean strikethroughVertical,
                         boolean strikethroughBottomLeftToTopRight, boolean strikethroughTopLeftToBottomRight) {
        // Chains to the single-argument constructor first, so the base and the control character
        // properties exist before the flags are applied. Removing this call would leave the final
        // field unassigned, which does not compile.
        this(element);
        
        this.setHideTop(hideTop);
        this.setHideBottom(hideBottom);        
        this.setHideLeft(hideLeft);
        this.setHideRight(hideRight);
        
        this.setStrikethroughHorizontal(strikethroughHorizontal);
        this.setStrikethroughVertical(strikethroughVertical);
        
        this.setStrikethroughBottomLeftToTopRight(strikethroughBottomLeftToTopRight);
        this.setStrikethroughTopLeftToBottomRight(strikethroughTopLeftToBottomRight);
    }
    
    @Override
    public final IMathElement[] getChildren() {
        // A null base yields the shared empty array, so callers never see a null element in the
        // result.
        if (this.getBase() == null) {
            // Callers must not write into this array, because it is a shared static instance.
            return emptyChildren;
        }
        // A fresh array is built on each call. Changing it does not touch the base reference held
        // by the box.
        return new IMathElement[] { this.getBase() };
    }
    
    @Override
    public final MathControlCharacterProperties getControlCharacterProperties() {
        return controlCharacterProperties;
    }
    
    /**
     * Package-visible and final. Code in the same package can read it directly, but cannot replace
     * it.
     */
    final MathControlCharacterProperties controlCharacterProperties;
    
    @Override
    void accept(MathVisitor visitor) {
        // Double dispatch to the visitor's method for border boxes.
        visitor.visitBorderBox(this);
    }
}
