package com.aspose.slides;

/**
 * Specifies a mathematical fraction with dynamic reconstruction of the fraction layout. 
 * It contains fraction instance properties, including the numerator and denominator elements.
 */
public final class MathFraction extends MathElementBase implements IMathFraction, IHasControlCharacterProperties {

    /**
     * Indicates fraction type specific to 
     * this element instance.
     * @return Indicating the fraction type, such as linear, skewed or skewed linear. 
     */
    @Override
    public final int getFractionType() {
        // The value is stored as given. No range check is done.
        return this.fractionType;
    }
    /**
     * Indicates fraction type specific to 
     * this element instance.
     * @param value Indicating the fraction type, such as linear, skewed or skewed linear. 
     */
    @Override
    public final void setFractionType(int value) {
        this.fractionType = value;
    }    
    private int fractionType;
    
    /**
     * Returns the numerator of the current fraction. 
     * Allows to get complex numerators, so the element instance to be returned can be IMathBlock 
     * and to resolve the block contents one needs to iterate through them. 
     * @return Numerator of the current fraction.
     */
    @Override
    public final IMathElement getNumerator() {
        // May return null. The constructor stores its arguments without a null check.
        return this.numerator;
    }
    /**
     * Sets the numerator of the current fraction. 
     * @param value Numerator of the current fraction.
     */
    private void setNumerator(IMathElement value) {
        this.numerator = value;
    }    
    private IMathElement numerator;
    
    /**
     * Returns the denominator of the current fraction. 
     * Allows to get complex denominators, so the element instance to be returned can be IMathBlock 
     * and to resolve the block contents one needs to iterate through them. 
     * @return Denominator of the current fraction.
     */
    @Override
    public final IMathElement getDenominator() {
        return this.denominator;
    }
    /**
     * Sets the denominator of the current fraction. 
     * @param value Denominator of the current fraction.
     */
    private void setDenominator(IMathElement value) {
        this.denominator = value;
    }
    private IMathElement denominator;    
    
    /**
     * Creates a mathematical fraction using specified numerator 
     * and denominator and specified fraction type.
     * @param numerator Mathematical element used as numerator.
     * @param denominator Mathematical element used as denominator.
     * @param fractionType Fraction type such as linear, skewed or skewed linear.
     */
    public MathFraction(IMathElement numerator, IMathElement denominator, int fractionType) {
        // The numerator and denominator are set only here. Their setters are private, so both are
        // fixed after construction.
        this.setNumerator(numerator);
        this.setDenominator(denominator);
        this.setFractionType(fractionType);        
        // Each fraction gets its own properties object.
        controlCharacterProperties = new MathControlCharacterProperties();
    }
    
    /**
     * Creates a mathematical fraction using specified numerator 
     * and denominator with fraction type 1,
     * which can be further changed by calling 
     * FractionType property and changing its value.
     * @param numerator Mathematical element used as numerator.
     * @param denominator Mathematical element used as denominator.
     */
    public MathFraction(IMathElement numerator, IMathElement denominator) {
        // Type 1 is the default. It is also the only type that isStandardFraction accepts.
        this(numerator, denominator, 1);
    }
    
    
    @Override
    public final IMathElement[] getChildren() {
        // Null parts are left out. A fraction with only a denominator reports one child.
        return super.getChildren(getNumerator(), getDenominator());
    }
    
    final boolean isStandardFraction() {
        // Standard means type 1 and default control character properties. It must match the
        // default chosen in the two-argument constructor.
        return this.getFractionType() == 1 
                && controlCharacterProperties.isDefault();
    }
    
    //region * * * IHasControlCharacterProperties implementation * * *
    @Override
    void accept(MathVisitor visitor) {
        // Double dispatch to the MathFraction overload of the visitor.
        visitor.visitFraction(this);
    }
    
    /**
     * Control character properties
     */
    @Override
    public final MathControlCharacterProperties getControlCharacterProperties() {
        return this.controlCharacterProperties;
    }
    final MathControlCharacterProperties controlCharacterProperties;    
    
    //endregion 
}
