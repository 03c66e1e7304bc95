package com.aspose.slides;

/**
 *  Represents additional math characters (' Under-format' or' Over-format').
 * 
 */
public final class MathGroupingCharacter extends MathElementBase implements IMathGroupingCharacter, ControlCharacterPropertiesOwner {
    /**
     *  Gets base element to which the grouping character is applied.
     * 
     * @return The base element.
     */
    @Override
    public final IMathElement getBase() {
        return baseWrapper.getElement();
    }

    /**
     *  Gets grouping character.
     * 
     * @return The character.
     */
    private char character;
    @Override
    public final char getCharacter() {
        return character;
    }
    @Override
    public final void setCharacter(char value) {
        character = value;
    }

    /**
     *  Gets position of the grouping character
     * 
     * @return The position of the grouping character
     */
    private int position;
    @Override
    public final int getPosition() {
        return position;
    }
    @Override
    public final void setPosition(int value) {
        position = value;
    }

    /**
     *  Gets vertical justification of the grouping character.
     * 
     * @return The vertical justification.
     */
    private int verticalJustification;
    @Override
    public final int getVerticalJustification() {
        return verticalJustification;
    }
    @Override
    public final void setVerticalJustification(int value) {
        verticalJustification = value;
    }

    /**
     *  Gets control character properties of the GroupingCharacter object.
     * 
     * @return The control character properties.
     */
    final ControlCharacterProperties controlCharacterProperties;
    @Override
    public final ControlCharacterProperties getControlCharacterProperties() {
        return controlCharacterProperties;
    }

    /**
     *  Initializes a new instance of the MathGroupingCharacter class with specified base element.
     * 
     * @param element The base element.
     */
    public MathGroupingCharacter(IMathElement element) {
        // Defaults to position 2 and vertical justification 1, with the fixed default character
        // shown here.
        this(element, (char)0x23df, 2, 1);
    }

    /**
     *  Initializes a new instance of the MathGroupingCharacter class with specified base element, 
     * grouping character, position and vertical justification.
     * 
     * @param element The base element.
     * @param character The grouping character.
     * @param position The position of the grouping character.
     * @param verticalJustification The vertical justification of the grouping character.
     */
    public MathGroupingCharacter(IMathElement element, char character, int position, int verticalJustification) {
        // The base is kept inside a holder created with tag 0, and getBase reads it back through
        // that holder.
        baseWrapper = MathElementHolder.create(element, (byte) 0);

        setCharacter(character);
        setPosition(position);
        setVerticalJustification(verticalJustification);
        // Each instance gets its own control character properties; they are never shared between
        // objects.
        controlCharacterProperties = new ControlCharacterProperties();
    }

    /**
     *  Gets the children of this MathGroupingCharacter.
     * 
     * @return The array containing one MathElement.
     */
    private MathElementHolder baseWrapper;
    @Override
    public final IMathElement[] getChildren() {
        return super.getChildren(getBase());
    }

    @Override
    void accept(MathVisitor visitor) {
        visitor.visitGroupingCharacter(this);
    }
}
