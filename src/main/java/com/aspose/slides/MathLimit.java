package com.aspose.slides;

/**
 *  Represents a limit in Office Math object.
 * 
 */
public final class MathLimit extends MathElementBase implements IMathLimit, ControlCharacterPropertiesOwner {

    /**
     *  Gets limit of the base element.
     * 
     * @return The limit.
     */
    @Override
    public final IMathElement getLimit() {
        // The limit is read through its holder, not kept as a plain field like the base.
        return limitWrapper.getElement();
    }

    /**
     *  Gets and sets the location of the limit relative to the base element. 
     * If <c>true</c> then the limit is measured upwards, otherwise - downwards.
     * 
     * @return If <c>true</c> then the limit is measured upwards.
     */
    private boolean upperLimit;
    @Override
    public final boolean getUpperLimit() {
        return upperLimit;
    }
    @Override
    public final void setUpperLimit(boolean value) {
        upperLimit = value;
    }

    /**
     *  Gets the base element on which the limit is calculated.
     * 
     * @return The base element.
     */
    private IMathElement baseField;
    @Override
    public final IMathElement getBase() {
        return baseField;
    }

    /**
     *  The control character properties of the Limit object.
     * 
     */
    final ControlCharacterProperties controlCharacterProperties;
    @Override
    public final ControlCharacterProperties getControlCharacterProperties() {
        return controlCharacterProperties;
    }

    /**
     *  Initializes a new instance of the MathLimit class with specified base element and limit.
     * 
     * @param baseArg The base element.
     * @param limit A limit applied to the base element.
     * @param upperLimit If <c>true</c> then the limit is measured upwards.
     */
    public MathLimit(IMathElement baseArg, IMathElement limit, boolean upperLimit) {
        baseField = baseArg;
        // Only the limit goes into a holder, with tag -1; the base is stored directly.
        limitWrapper = MathElementHolder.create(limit, (byte) -1);
        setUpperLimit(upperLimit);
        controlCharacterProperties = new ControlCharacterProperties();
    }

    /**
     *  Initializes a new instance of the MathLimit class with specified base element and limit which 
     * located below by default.
     * 
     * @param baseArg The base element.
     * @param limit A limit applied to the base element.
     */
    public MathLimit(IMathElement baseArg, IMathElement limit) {
        // Without an explicit flag the limit is placed below the base.
        this(baseArg, limit, false);
    }

    /**
     *  Gets the children of this MathLimit.
     * 
     * @return The array with two elements - base element and limit.
     */
    private MathElementHolder limitWrapper;
    @Override
    public final IMathElement[] getChildren() {
        // Children are always listed base first, then limit.
        return super.getChildren(getBase(), getLimit());
    }

    @Override
    void accept(MathVisitor visitor) {
        visitor.visitLimit(this);
    }
}
