package com.aspose.slides;

/**
 * Specifies a mathematical box that represents the argument used as the base for the box. 
 * Also, can be used for various controlling purposes.
 */
public final class MathBox extends MathElementBase implements IMathBox, IHasControlCharacterProperties {
    /**
     * Returns the container element instance for the base of the box. 
     * @return Mathematical argument that should be placed as the base inside 
     * the box.
     */    
    @Override
    public final IMathElement getBase() {
        // The base is read through the wrapper on every call. Whatever MathElementHolder currently
        // holds is what callers see.
        return baseWrapper.getElement();
    }
    
    /**
     * Indicates whether the box will be defined as operator emulator or 
     * not for this element instance.
     * @return Indicating whether the box will be defined as operator emulator or not.
     */    
    @Override
    public final boolean getOperatorEmulator() {
        return this.operatorEmulator;
    }
    /**
     * Indicates whether the box will be defined as operator emulator or 
     * not for this element instance.
     * @param value Indicating whether the box will be defined as operator emulator or not.
     */
    @Override
    public final void setOperatorEmulator(boolean value) {
        this.operatorEmulator = value;
    }
    private boolean operatorEmulator;
    
    
    /**
     * Indicates whether line breaking will be allowed for this
     * element instance.
     * @return Indicating whether line breaking will be allowed.
     */    
    @Override
    public final boolean getNoBreak() {
        // True by default, because the constructor sets it. Unlike the other flags here, it does
        // not rely on Java's zero value.
        return this.noBreak;
    }
    /**
     * Indicates whether line breaking will be allowed for this
     * element instance.
     * @param value Indicating whether line breaking will be allowed.
     */
    @Override
    public final void setNoBreak(boolean value) {
        this.noBreak = value;
    }    
    private boolean noBreak;
    
    
    /**
     * Indicates whether the box will be defined as differential or 
     * not for this element instance.
     * @return Indicating whether the box will be defined as differential or not.
     */    
    @Override
    public final boolean getDifferential() {
        return this.differential;
    }
    /**
     * Indicates whether the box will be defined as differential or 
     * not for this element instance.
     * @param value Indicating whether the box will be defined as differential or not.
     */
    @Override
    public final void setDifferential(boolean value) {
        this.differential = value;
    }
    private boolean differential;
    
    
    /**
     * Indicates whether the box will be defined as an alignment point or 
     * not for this element instance.
     * @return Indicating whether the box will be defined as an alignment point or not.
     */    
    @Override
    public final boolean getAlignmentPoint() {
        return this.alignmentPoint;
    }
    /**
     * Indicates whether the box will be defined as an alignment point or 
     * not for this element instance.
     * @param value Indicating whether the box will be defined as an alignment point or not.
     */
    @Override
    public final void setAlignmentPoint(boolean value) {
        this.alignmentPoint = value;
    }
    private boolean alignmentPoint;
    
    
    /**
     * Indicates if the break point of that function should be used 
     * when no further break operations need to be made.
     * @return The identification of the terminal number character 
     * that should be displayed at the given break point. 
     */    
    @Override
    public final byte getExplicitBreak() {
        // The value is kept as given. No range check is done on the byte.
        return this.explicitBreak;
    }
    /**
     * Indicates if the break point of that function should be used 
     * when no further break operations need to be made.
     * @param value The identification of the terminal number character 
     * that should be displayed at the given break point. 
     */
    @Override
    public final void setExplicitBreak(byte value) {
        this.explicitBreak = value;
    }
    private byte explicitBreak;
    
    /**
     * Initializes a new instance of the MathBox class with the specified parameters.
     * @param element Mathematical argument that should be placed as the base inside 
     * the box.
     */
    public MathBox(IMathElement element) {
        // The element is wrapped together with a byte argument of 0. Its meaning is defined inside
        // MathElementHolder.
        baseWrapper = MathElementHolder.create(element, (byte) 0);

        // The defaults are set explicitly. Only noBreak differs from Java's zero values: the
        // others match what the fields would hold anyway.
        this.setOperatorEmulator(false);
        // New boxes forbid line breaking unless a caller clears this flag.
        this.setNoBreak(true);
        this.setDifferential(false);
        this.setAlignmentPoint(false);
        this.setExplicitBreak((byte)0);
        // Each box gets its own properties object. No other element shares it.
        controlCharacterProperties = new MathControlCharacterProperties();
    }
    
    @Override
    public final IMathElement[] getChildren() {
        // Goes through getBase(), so a null element kept in the wrapper gives the shared empty
        // array.
        if (this.getBase() == null) {
            return emptyChildren;
        }
        return new IMathElement[] { this.getBase() };
    }
    
    @Override
    public final MathControlCharacterProperties getControlCharacterProperties() {
        return controlCharacterProperties;
    }
    
    final MathControlCharacterProperties controlCharacterProperties;
    
    @Override
    void accept(MathVisitor visitor) {
        visitor.visitBox(this);
    }
    
    /**
     * Assigned once in the constructor and never reassigned. getBase() depends on it being
     * non-null.
     */
    private MathElementHolder baseWrapper;
}
