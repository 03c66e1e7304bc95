package com.aspose.slides;

/**
 *  Represents a n-ary operator in a math formula.
 * 
 */
public final class MathNaryOperator extends MathElementBase implements IMathNaryOperator, ControlCharacterPropertiesOwner {
    /**
     *  Gets base element to which the current operator is applied.
     * 
     * @return The base element.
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
     *  Gets the operator subscript.
     * 
     * @return The subscript.
     */
    @Override
    public final IMathElement getSubscript() {
        return subscriptWrapper.getElement();
    }

    /**
     *  Gets the operator superscript.
     * 
     * @return The superscript.
     */
    @Override
    public final IMathElement getSuperscript() {
        return superscriptWrapper.getElement();
    }

    /**
     *  Gets the operator character.
     * 
     * @return The character representation of the operator.
     */
    @Override
    public final char getOperator() {
        return operatorProperties.getOperator();
    }
    @Override
    public final void setOperator(char value) {
        operatorProperties.setOperator(value);
    }

    /**
     *  Gets or sets location option specifying how the limits around the operator are displayed.
     * 
     * @return The limit location.
     */
    @Override
    public final int getLimitLocation() {
        return operatorProperties.getLimitLocation();
    }
    @Override
    public final void setLimitLocation(int value) {
        operatorProperties.setLimitLocation(value);
    }

    /**
     *  Gets or sets a value indicating whether the n-ary operator size depends on the size of its 
     * operands.
     * 
     * @return <c>true</c> if the n-ary operator size depends on the size of its operands; otherwise, 
     * <c>false</c>.
     */
    @Override
    public final boolean getGrowToMatchOperandHeight() {
        return operatorProperties.getGrowToMatchOperandHeight();
    }
    @Override
    public final void setGrowToMatchOperandHeight(boolean value) {
        operatorProperties.setGrowToMatchOperandHeight(value);
    }

    /**
     *  Gets and sets value indicating whether the subscript of the operator is hidden.
     * 
     * @return <c>true</c> if the subscript of the operator is hidden; otherwise, <c>false</c>.
     */
    @Override
    public final boolean getHideSubscript() {
        return operatorProperties.getHideSubscript();
    }
    @Override
    public final void setHideSubscript(boolean value) {
        operatorProperties.setHideSubscript(value);
    }

    /**
     *  Gets and sets value indicating whether the superscript of the operator is hidden.
     * 
     * @return <c>true</c> if the superscript of the operator is hidden; otherwise, <c>false</c>.
     */
    @Override
    public final boolean getHideSuperscript() {
        return operatorProperties.getHideSuperscript();
    }
    @Override
    public final void setHideSuperscript(boolean value) {
        operatorProperties.setHideSuperscript(value);
    }

    /**
     *  Gets the children of this MathNaryOperator object.
     * 
     * @return The array with all not null children.
     */
    private MathElementHolder subscriptWrapper;
    private MathElementHolder superscriptWrapper;
    @Override
    public final IMathElement[] getChildren() {
        // Children are listed in the order base, subscript, superscript.
        return super.getChildren(getBase(), getSubscript(), getSuperscript());
    }

    /**
     *  Gets control character properties of the MathNaryOperator object.
     * 
     * @return The control character properties.
     */
    @Override
    public final ControlCharacterProperties getControlCharacterProperties() {
        // The control character properties come from the operator properties and are not stored in
        // a separate field.
        return operatorProperties.getControlCharacterProperties();
    }

    /**
     *  The operator properties.
     * 
     */
    private NaryOperatorProperties operatorProperties;

    /**
     *  Initializes a new instance of the MathNaryOperator class.
     * 
     * @param operatorSymbol An operator character of the n-ary operator.
     * @param baseArgument The base argument to which the operator is applied.
     * @param lowerLimit The lower limit of the operator.
     * @param upperLimit The upper limit of the operator.
     */
    public MathNaryOperator(char operatorSymbol, IMathElement baseArgument, IMathElement lowerLimit, IMathElement upperLimit) {
        // A limit passed as null marks the matching subscript or superscript as hidden.
        this(baseArgument, lowerLimit, upperLimit, new NaryOperatorProperties(operatorSymbol, lowerLimit == null, upperLimit == null));
    }

    MathNaryOperator(IMathElement base, IMathElement subscript, IMathElement superscript, IMathNaryOperatorProperties properties) {
        setBase(base);
        // Subscript and superscript are each kept in a holder created with tag -1.
        subscriptWrapper = MathElementHolder.create(subscript, (byte) -1);
        superscriptWrapper = MathElementHolder.create(superscript, (byte) -1);
        // Both limits are given this operator as their parent.
        if (subscriptWrapper != null && subscriptWrapper.getElement() != null) {
            ((MathElementBase) subscriptWrapper.getElement()).setParent(this);
        }
        if (superscriptWrapper != null && superscriptWrapper.getElement() != null) {
            ((MathElementBase) superscriptWrapper.getElement()).setParent(this);
        }

        // The given properties are copied into a new object, so later changes to the caller's
        // object have no effect here. Null falls back to default properties.
        operatorProperties = properties != null ? new NaryOperatorProperties(properties) : new NaryOperatorProperties();
    }

    /**
     *  Initializes a new instance of the MathNaryOperator class.
     * 
     * @param operatorSymbol An operator character of the n-ary operator.
     * @param baseArgument The base argument to which the operator is applied.
     * @param lowerLimit The lower limit of the operator.
     */
    public MathNaryOperator(char operatorSymbol, IMathElement baseArgument, IMathElement lowerLimit) {
        // With no upper limit given, the superscript is null and so starts hidden.
        this(operatorSymbol, baseArgument, lowerLimit, null);
    }

    /**
     *  Initializes a new instance of the MathNaryOperator class.
     * 
     * @param operatorSymbol An operator character of the n-ary operator.
     * @param baseArgument The base argument to which the operator is applied.
     */
    public MathNaryOperator(char operatorSymbol, IMathElement baseArgument) {
        this(operatorSymbol, baseArgument, null, null);
    }

    final boolean canGrowToOperand() {
        return operatorProperties.canGrowToOperand();
    }

    @Override
    void accept(MathVisitor visitor) {
        visitor.visitNaryOperator(this);
    }
}
