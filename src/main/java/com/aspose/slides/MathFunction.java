package com.aspose.slides;

/**
 *  Represents a built-in function Office Math object.
 * 
 */
public final class MathFunction extends MathElementBase implements IMathFunction, ControlCharacterPropertiesOwner {
    /**
     *  Gets name of the function.
     * 
     * @return The name of the function.
     */
    private IMathElement name;
    @Override
    public final IMathElement getName() {
        return name;
    }
    private void setName(IMathElement value) {
        name = value;
    }

    /**
     *  Gets base argument of the function.
     * 
     * @return The base argument of the function
     */
    private IMathElement base;
    @Override
    public final IMathElement getBase() {
        return base;
    }
    private void setBase(IMathElement value) {
        base = value;
    }

    /**
     *  Initializes a new instance of the MathFunction class with specified name and base argument.
     * 
     * @param funcName The name of the function.
     * @param baseArgument The base argument of the function.
     */
    public MathFunction(IMathElement funcName, IMathElement baseArgument)
    {
        // Name and base are stored as given; neither is checked for null, and getChildren passes
        // both to the base-class helper.
        setName(funcName);
        setBase(baseArgument);
        controlCharacterProperties = new ControlCharacterProperties();
    }

    public MathFunction(String funcName, IMathElement baseArgument) {
        // Wraps a plain name string in a MathematicalText, which throws when the string is null.
        this(new MathematicalText(funcName), baseArgument);
    }

    /**
     *  Gets the children of this MathFunction.
     * 
     * @return The array of children of this MathFunction.
     */
    @Override
    public final IMathElement[] getChildren()
    {
        // Children are always listed name first, then base.
        return super.getChildren(getName(), getBase());
    }

    final ControlCharacterProperties controlCharacterProperties;
    @Override
    public final ControlCharacterProperties getControlCharacterProperties() {
        return controlCharacterProperties;
    }

    @Override
    void accept(MathVisitor visitor) {
        visitor.visitFunction(this);
    }
}
