package com.aspose.slides;

/**
 *  Represents a radical object.
 * 
 */
public final class MathRadical extends MathElementBase implements IMathRadical, ControlCharacterPropertiesOwner {
    /**
     *  Gets base argument for which the radical is extracted.
     * 
     * @return The base argument.
     */
    private final IMathElement base;
    @Override
    public final IMathElement getBase() {
        return base;
    }

    /**
     *  Gets degree of the radical.
     * 
     * @return The degree of the radical.
     */
    @Override
    public final IMathElement getDegree() {
        return degreeWrapper.getElement();
    }

    /**
     *  Gets and sets value indicating whether degree is hidden.
     * 
     * @return <c>true</c> if degree is hidden; otherwise, <c>false</c>.
     */
    private boolean hideDegree;
    @Override
    public final boolean getHideDegree() {
        return hideDegree;
    }
    @Override
    public final void setHideDegree(boolean value) {
        hideDegree = value;
    }

    /**
     *  Gets value indicating whether the degree should be drawn.
     * 
     * @return <c>true</c> if the degree is not hidden and the control character properties allow it.
     */
    final boolean shouldDrawDegree() {
        // The degree is drawn only when it is not hidden and the control character properties are
        // enabled.
        return !getHideDegree() && controlCharacterProperties.isEnabled();
    }

    /**
     *  Gets control character properties of the MathRadical object.
     * 
     * @return The control character properties.
     */
    final ControlCharacterProperties controlCharacterProperties;
    @Override
    public final ControlCharacterProperties getControlCharacterProperties() {
        return controlCharacterProperties;
    }

    /**
     *  Initializes a new instance of the Radical class with specified base and degree.
     * 
     * @param baseArgument The base argument.
     * @param degreeArgument The degree of the radical.
     */
    public MathRadical(IMathElement baseArgument, IMathElement degreeArgument) {
        this.base = baseArgument;
        // The degree is kept in a holder with tag -2; the base is stored directly.
        degreeWrapper = MathElementHolder.create(degreeArgument, (byte) -2);
        controlCharacterProperties = new ControlCharacterProperties();
    }

    /**
     *  Gets the children of this MathRadical.
     * 
     * @return The array with the two elements - base and degree.
     */
    private MathElementHolder degreeWrapper;
    @Override
    public final IMathElement[] getChildren() {
        // Children are listed base first, then degree.
        return super.getChildren(getBase(), getDegree());
    }

    @Override
    void accept(MathVisitor visitor) {
        visitor.visitRadical(this);
    }
}
