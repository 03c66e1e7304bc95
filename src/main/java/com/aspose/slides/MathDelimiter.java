package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * Specifies a mathematical sequence delimited by specified characters. 
 * It contains delimiter instance properties, including the preferred characters
 * to enclose the sequence and separate its elements, along with the argument 
 * that represents the elements to be delimited by the 
 * given characters.
 */
public final class MathDelimiter extends MathElementBase 
        implements IMathDelimiter, IHasControlCharacterProperties {

    /**
     * Returns the argument that represents the sequence of elements that should be delimited
     * by the given characters. 
     * @return Mathematical argument that represents the elements to be delimited 
     * by the given characters.
     */    
    @Override
    public final IMathElementCollection getArguments() {
        // Returns the live list, not a copy. Adding to it changes the delimited sequence.
        return arguments;
    }
    private IMathElementCollection arguments;
    
    /**
     * Indicates a preferred opening character that is to be used to enclose
     * this delimiter instance.
     * @return The opening character to be used to enclose the delimited 
     * sequence. The default one is '('.
     */
    @Override
    public final char getBeginningCharacter() {
        // '(' by default, from the private constructor. enclose() on a plain element may replace
        // it.
        return this.beginningCharacter;
    }
    /**
     * Indicates a preferred opening character that is to be used to enclose
     * this delimiter instance.
     * @param value The opening character to be used to enclose the delimited
     * sequence. The default one is '('.
     */
    @Override
    public final void setBeginningCharacter(char value) {
        this.beginningCharacter = value;
    }
    private char beginningCharacter;    
    
    /**
     * Indicates a preferred separator character that is to be used to isolate
     * the elements inside the sequence enclosed.
     * @return The separator character to be used to isolate the elements inside the 
     * sequence enclosed. The default one is '|'.
     */
    @Override
    public final char getSeparatorCharacter() {
        // The base-class enclose() sets this to '\0', which marks "no separator".
        return this.separatorCharacter;
    }
    /**
     * Indicates a preferred separator character that is to be used to isolate
     * the elements inside the sequence enclosed.
     * @param value The separator character to be used to isolate the elements inside the 
     * sequence enclosed. The default one is '|'.
     */
    @Override
    public final void setSeparatorCharacter(char value) {
        this.separatorCharacter = value;
    }    
    private char separatorCharacter;
    
    
    /**
     * Indicates a preferred closing character that is to be used to enclose
     * this delimiter instance.
     * @return The closing character to be used to enclose the delimited 
     * sequence. The default one is ')'.
     */    
    @Override
    public final char getEndingCharacter() {
        return this.endingCharacter;
    }
    /**
     * Indicates a preferred closing character that is to be used to enclose
     * this delimiter instance.
     * @param value The closing character to be used to enclose the delimited 
     * sequence. The default one is ')'.
     */
    @Override
    public final void setEndingCharacter(char value) {
        this.endingCharacter = value;
    }    
    private char endingCharacter;
    
    
    /**
     * Indicates whether the 
     * BeginningCharacter, SeparatorCharacter and 
     * EndingCharacter characters will grow (shall stretch vertically) 
     * to match the height of any content defined in the delimited sequence. 
     * @return Indicating whether the extensible delimiters will grow to match the argument height.
     */
    @Override
    public final boolean getGrowToMatchOperandHeight() {
        return this.growToMatchOperandHeight;
    }
    /**
     * Indicates whether the 
     * BeginningCharacter, SeparatorCharacter and 
     * EndingCharacter characters will grow (shall stretch vertically) 
     * to match the height of any content defined in the delimited sequence. 
     * @param value Indicating whether the extensible delimiters will grow to match the argument height.
     */
    @Override
    public final void setGrowToMatchOperandHeight(boolean value) {
        this.growToMatchOperandHeight = value;
    }        
    private boolean growToMatchOperandHeight;
    
    
    /**
     * Indicates preferred delimiter shape type specific to 
     * this element instance.
     * @return The delimiter shape type, such as straight, curved or matching shape. 
     * The default one is 0.
     */
    @Override
    public final int getDelimiterShape() {
        // The value is stored unchecked. Zero is both the default and what isStandardDelimiter
        // expects.
        return this.delimiterShape;
    }
    /**
     * Indicates preferred delimiter shape type specific to 
     * this element instance.
     * @param value The delimiter shape type, such as straight, curved or matching shape. 
     * The default one is 0.
     */
    @Override
    public final void setDelimiterShape(int value) {
        this.delimiterShape = value;
    }    
    private int delimiterShape;
    
    /**
     * Initializes a new instance of the MathDelimiter class with the specified parameters.
     * If the element is itself a sequence of elements, its elements become
     * the arguments of this delimiter.
     * 
     * @param element Mathematical argument that represents the elements to be delimited 
     * by the given characters. 
     */
    public MathDelimiter(IMathElement element) {
        // Runs the private constructor first, so the default characters and the control character
        // properties exist before the arguments are built.
        this();
        
        // A null element takes the single-item branch, so the list gets one null entry. The cast
        // is reached only for non-null elements, and it requires every IMathElement to extend
        // MathElementBase.
        if (element == null || !((MathElementBase)element).isElementSequence()) {
            arguments = new MathElementList();
            // The whole element becomes one argument. Only a sequence is split into separate
            // arguments.
            arguments.add(element);
        } else {
            // isElementSequence() returning true is the promise that the element can be enumerated
            // as IGenericEnumerable. The elements are copied into a new list, so they become the
            // separate arguments.
            arguments = new MathElementList((IGenericEnumerable<IMathElement>)element);
        }
    }

    /**
     * Initializes a new instance of the MathDelimiter class with the specified parameters.
     * 
     * @param mathElements Mathematical elements that should be delimited by 
     * the separator character and enclosed by BeginningCharacter and
     * EndingCharacter characters.
     * @param dummy A dummy argument that does not affect method call.
     */
    MathDelimiter(IGenericEnumerable<IMathElement> mathElements, Object dummy) {
        // The defaults are set before the null check, but the check throws before the object can
        // be used.
        this();
        // Null is rejected here. The public constructor instead turns null into a single null
        // argument.
        if (mathElements == null) {
            throw new ArgumentNullException("mathElements");
        }        
        // The enumerable is copied into a new list, so later changes to the source do not affect
        // this delimiter.
        arguments = new MathElementList(mathElements);
    }
    
    /**
     * Initializes default values of the MathDelimiter class.
     */
    private MathDelimiter() {
        this.setBeginningCharacter('(');
        this.setSeparatorCharacter('|');
        this.setEndingCharacter(')');
        this.setGrowToMatchOperandHeight(true);
        this.setDelimiterShape(0);
        controlCharacterProperties = new MathControlCharacterProperties();
    }    
    
    /**
     * Chaining helper. It changes this instance in place and returns it, rather than building a
     * new delimiter.
     */
    @Override
    public final IMathDelimiter delimit(char separatorCharacter) {
        this.setSeparatorCharacter(separatorCharacter);
        return this;
    }
    
    @Override
    public IMathDelimiter enclose(char beginningCharacter, char endingCharacter) {
        // Both characters equal to '\0' means this delimiter has no brackets yet, so it is reused
        // instead of nested. Example: (a|b) with '\0' on both sides, enclosed with '[' and ']',
        // becomes [a|b] and is still a single object.
        if (this.getBeginningCharacter() == '\0'
            && this.getEndingCharacter() == '\0') {
            this.setBeginningCharacter(beginningCharacter);
            this.setEndingCharacter(endingCharacter);
            return this;
        }
        // Otherwise the existing brackets are kept, and this delimiter is wrapped as the only
        // argument of a new one.
        return super.enclose(beginningCharacter, endingCharacter);
    }

    @Override
    public final IMathElement[] getChildren() {
        // An empty argument list gives the shared empty array instead of a new zero-length array.
        if (this.getArguments().getCount()== 0) {
            return emptyChildren;
        }
        // copyTo fills a fresh array. Callers may change it without affecting the argument list.
        IMathElement[] array = new IMathElement[getArguments().getCount()];
        this.getArguments().copyTo(array, 0);
        return array;
    }
    
    /**
     * True only when every setting equals the defaults of the private constructor. Changing a
     * default there also changes what counts as standard.
     */
    final boolean isStandardDelimiter() {
        return this.getBeginningCharacter() == '('
               && this.getSeparatorCharacter() == '|' 
               && this.getEndingCharacter() == ')'
               && this.getGrowToMatchOperandHeight() 
               && this.getDelimiterShape() == 0
               && controlCharacterProperties.isDefault();
    }
    
    //region * * * IHasControlCharacterProperties implementation * * *
    
    @Override
    void accept(MathVisitor visitor) {
        visitor.visitDelimiter(this);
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
