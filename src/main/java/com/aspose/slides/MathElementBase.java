package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.Enums;
import com.aspose.slides.ms.System.StringHelper;

/**
 * Base class for all mathematical elements.
 */
public abstract class MathElementBase implements IMathElement, ChartGroupParent {
    //region * * * Static fields * * *
    /**
     * An empty array of IMathElement presented as static member to make 
     * easily available.
     */
    static final IMathElement[] emptyChildren = new IMathElement[0];
    
    //endregion 
    
    /**
     * Indicates whether the current element is an enumerable sequence of elements.
     * @return Indicating whether the current element is a sequence of elements.
     */
    boolean isElementSequence() {
        // Overridden by sequence types. The MathDelimiter constructor relies on this to decide
        // whether to split an element into its items.
        return false;
    }
    
    //region * * * Parent and visitor * * *
    
    @Override
    public ChartGroupParent getParent_Immediate() {
        // Returns null until setParent has been called, and again after resetParent.
        return parent;
    }
    
    /**
     * The accept operation for visitor.
     * @param visitor The visitor to accept.
     */
    abstract void accept(MathVisitor visitor);

    //endregion 
    
    
    //region * * * IMathElement implementation * * *
    
    /**
     * Appends a mathematical element to the existing mathematical object 
     * and returns IMathBlock containing merged sequence of elements 
     * to support method chaining. 
	 * @param mathElement Mathematical element to append.
     * @return IMathBlock containing merged sequence of elements to support method chaining.
     */
    @Override
    public IMathBlock join(IMathElement mathElement) {
        // A block argument is flattened into the new block, so a.join(b-block) holds a followed by
        // the items of the block, not a nested block.
        IMathBlock block = TypeHelper.as(mathElement, IMathBlock.class);
        if (block != null) {
            // Capacity is one for this element plus the block's count. Example: a block of 3 gives
            // capacity 4.
            MathBlock newBlock = new MathBlock(1 + block.getCount());
            newBlock.add(this);
            // The items of the block are added after this element. This element comes first in
            // both branches.
            newBlock.joinBlock(block);
            return newBlock;
        } else {
            // A non-block element, including null, is added as the second item of a two-item
            // block.
            MathBlock newBlock = new MathBlock(2);
            newBlock.add(this);
            newBlock.add(mathElement);
            return newBlock;
        }
    }
        
    /**
     * Appends mathematical text to the existing mathematical object 
     * as a MathematicalText element
     * and returns IMathBlock containing merged sequence of elements 
     * to support method chaining.
     * 
     * @param mathText Mathematical text to append.
     * @return IMathBlock containing merged sequence of elements to support method chaining.
     */
    @Override
    public IMathBlock join(String mathText) {
        // The string is wrapped in a new MathematicalText. join(IMathElement) then treats it as a
        // non-block element.
        return join(new MathematicalText(mathText));
    }

    /**
     * Creates and returns an IMathFraction object with the current 
     * mathematical object as a numerator and the passed mathematical element 
     * as a denominator of IMathFraction,
     * to support method chaining.
     * @param denominator Mathematical element to be used as denominator 
     * in the IMathFraction to be created.
     * @return IMathFraction containing the current object as numerator
     * and the passed mathematical element as denominator.
     */
    @Override
    public final IMathFraction divide(IMathElement denominator) {
        return new MathFraction(this, denominator);
    }
        
    /**
     * Creates and returns an IMathFraction object with the current 
     * mathematical object as a numerator and mathematical text 
     * as a MathematicalText as a denominator of IMathFraction, 
     * to support method chaining.
     * @param denominator Mathematical text to be used as denominator 
     * in the IMathFraction to be created.
     * @return IMathFraction containing the current object as numerator
     * and mathematical text as a MathematicalText as denominator.
     */
    @Override
    public final IMathFraction divide(String denominator) {
        return divide(new MathematicalText(denominator));
    }

    /**
     * Creates and returns an IMathFraction object with the current 
     * mathematical object as a numerator and the passed mathematical element 
     * as a denominator of IMathFraction, according to the specified fraction type, 
     * to support method chaining.
     * @param denominator Mathematical element to be used as denominator 
     * in the IMathFraction to be created. 
     * @param fractionType IMathFraction type to be created.
     * @return IMathFraction containing the current object as numerator
     * and the passed mathematical element as denominator.
     */
    @Override
    public final IMathFraction divide(IMathElement denominator, int fractionType) {
        // The fraction type is passed through unchecked.
        return new MathFraction(this, denominator, fractionType);
    }
    
    /**
     * Creates and returns an IMathFraction object with the current 
     * mathematical object as a numerator and mathematical text 
     * as a MathematicalText as a denominator of IMathFraction, 
     * according to the specified fraction type, to support method chaining.
     * @param denominator Mathematical text to be used as denominator 
     * in the IMathFraction to be created.
     * @param fractionType IMathFraction type to be created.
     * @return IMathFraction containing the current object as numerator
     * and mathematical text as a MathematicalText as denominator.
     */
    @Override
    public final IMathFraction divide(String denominator, int fractionType) {
        return divide(new MathematicalText(denominator), fractionType);
    }    
    
    /**
     * Encloses the current mathematical object into parentheses, 
     * creating an IMathDelimiter object 
     * and returns created IMathDelimiter object
     * to support method chaining.
     * 
     * @return IMathDelimiter containing the current object enclosed by parentheses.
     */
    @Override
    public final IMathDelimiter enclose() {
        // Calls the overridable enclose, so a MathDelimiter reuses itself when its brackets are
        // both '\0'.
        return this.enclose('(', ')');
    }
        
    /**
     * Encloses the current mathematical object into matching brackets characters
     * to the left and the right of the element, 
     * creating an IMathDelimiter object without a separator character
     * and returns created IMathDelimiter object
     * to support method chaining.
     * @param beginningCharacter Preferred opening character that is to be used to enclose
     * the current object.
     * @param endingCharacter Preferred closing character that is to be used to enclose
     * the current object.
     * @return IMathDelimiter containing the current object enclosed 
     * by matching brackets characters to the left and to the right.
     */
    @Override
    public IMathDelimiter enclose(char beginningCharacter, char endingCharacter) {
        // The new delimiter holds this element as one argument, unless this element is a sequence.
        // A sequence is split into its items.
        MathDelimiter parentheses = new MathDelimiter(this);
        parentheses.setBeginningCharacter(beginningCharacter);
        parentheses.setEndingCharacter(endingCharacter);
        // Clears the '|' default, so a plain enclosure draws no separator between its arguments.
        parentheses.setSeparatorCharacter('\0');
        return parentheses;
    }

    /**
     * Creates a function object with the current math element object as the function name
     * and functionArgument as its argument
     * and returns created IMathFunction object
     * to support method chaining.
     * @param functionArgument Argument used as the base of the mathematical function.
     * @return IMathFunction with the current object as its name
     * and functionArgument as its argument.
     */
    @Override
    public final IMathFunction function(IMathElement functionArgument) {
        return new MathFunction(this, functionArgument);
    }
    
    /**
     * Creates a function object with the current math element object as the function name
     * and functionArgument as its argument
     * and returns created IMathFunction object
     * to support method chaining.
     * @param functionArgument Mathematical text used as the base of the mathematical function.
     * @return IMathFunction with the current object as its name
     * and functionArgument, which is itself a mathematical text, as its argument.
     */
    @Override
    public final IMathFunction function(String functionArgument) {
        return function(new MathematicalText(functionArgument));
    }        
    
    /**
     * Creates a function object named functionName
     * with the current mathematical object
     * included as an argument of the created function object
     * and returns created IMathFunction object
     * to support method chaining.
     * @param functionName Mathematical element used as the name of new function.
     * @return IMathFunction contains current object as its argument and functionName
     * as its name that is itself a mathematical element.
     */
    @Override
    public final IMathFunction asArgumentOfFunction(IMathElement functionName) {
        return new MathFunction(functionName, this);
    }
    
    /**
     * Creates a function object and includes the functionName
     * function as a MathematicalText with the current mathematical object
     * included as an argument of the created function object
     * and returns created IMathFunction object
     * to support method chaining.
     * @param functionName Mathematical text used as the name of new function.
     * @return IMathFunction contains current object as its argument and functionName
     * as its name that is itself a mathematical text.
     */
    @Override
    public final IMathFunction asArgumentOfFunction(String functionName) {
        return asArgumentOfFunction(new MathematicalText(functionName));
    }      
    
    /**
     * Creates a function object using predefined functionType 
     * and includes the functionName
     * function as a MathematicalText with the current mathematical object
     * included as an argument of the created function object
     * and returns created IMathFunction object
     * to support method chaining.
     * @param functionType A predefined function type that represents a mathematical function. 
     * Based on the value of this parameter functionName will be selected 
     * as the name of function.
     * @return IMathFunction contains current object as its argument and functionName
     * as its name that is itself a mathematical element.
     */
    @Override
    public final IMathFunction asArgumentOfFunction(int functionType) {
        // Types 0 to 13 give a plain function name. Types 14 to 25 give inverse forms written as
        // name^-1. Example: type 14 maps through getFunctionNameByType(0).
        switch (functionType) {
        case MathFunctionsOfOneArgument.Sin:
        case MathFunctionsOfOneArgument.Cos:
        case MathFunctionsOfOneArgument.Tan:
        case MathFunctionsOfOneArgument.Csc:
        case MathFunctionsOfOneArgument.Sec:
        case MathFunctionsOfOneArgument.Cot:
        case MathFunctionsOfOneArgument.Sinh:
        case MathFunctionsOfOneArgument.Cosh:
        case MathFunctionsOfOneArgument.Tanh:
        case MathFunctionsOfOneArgument.Csch:
        case MathFunctionsOfOneArgument.Sech:
        case MathFunctionsOfOneArgument.Coth:            
        case MathFunctionsOfOneArgument.Log:
        case MathFunctionsOfOneArgument.Ln:
            // Case 13 and the ones before it use the name text directly as the function name, with
            // this element as the argument.
            return asArgumentOfFunction(getFunctionNameByType(functionType));
            
        case MathFunctionsOfOneArgument.ArcSin:        
        case MathFunctionsOfOneArgument.ArcCos:        
        case MathFunctionsOfOneArgument.ArcTan:        
        case MathFunctionsOfOneArgument.ArcCsc:        
        case MathFunctionsOfOneArgument.ArcSec:        
        case MathFunctionsOfOneArgument.ArcCot:        
        case MathFunctionsOfOneArgument.ArcSinh:        
        case MathFunctionsOfOneArgument.ArcCosh:        
        case MathFunctionsOfOneArgument.ArcTanh:        
        case MathFunctionsOfOneArgument.ArcCsch:        
        case MathFunctionsOfOneArgument.ArcSech:
        case MathFunctionsOfOneArgument.ArcCoth:            
            // Types 14 to 25 are the inverses of types 0 to 11, in the same order: type 14 is
            // sin^-1.
            return createSuperscriptText(getFunctionNameByType(functionType - 14)).function(this);
            
        default: 
            // The message uses the enum name of the value for the unknown type.
            throw new InvalidOperationException(StringHelper.format("Invalid value = '{0}' of argument '{1}' of function '{2}'", 
                    new Object[]{Enums.getName(MathFunctionsOfOneArgument.class, functionType),
                    "functionType",
                    "AsArgumentOfFunction(FunctionType)"}));
        }
    }
        
    /**
     * Creates a function object using predefined functionType with two arguments 
     * and includes additionalArgument
     * as the function's second argument
     * and returns created IMathFunction object
     * to support method chaining.
     * @param functionType Predefined type of two-argument mathematical function.
     * @param additionalArgument Mathematical element to be used as the second argument 
     * in the function object to be created.
     * @return IMathFunction contains current object as its argument and additionalArgument
     * as its additional argument.
     */
    @Override
    public final IMathFunction asArgumentOfFunction(int functionType, IMathElement additionalArgument) {
        // Type 0 puts the extra argument as a subscript of the name. Types 1 to 3 put it as a
        // lower limit under the name. Other values throw.
        switch (functionType) {
        case MathFunctionsOfTwoArguments.Log:
            return createSubscriptText(getTwoArgumentFunctionNameByType(functionType), additionalArgument).function(this);
            
        case MathFunctionsOfTwoArguments.Lim:
        case MathFunctionsOfTwoArguments.Min:
        case MathFunctionsOfTwoArguments.Max:
            return createLowerLimitText(getTwoArgumentFunctionNameByType(functionType), additionalArgument).function(this);
            
        default:
            throw new NotImplementedException(StringHelper.concat(new String[]{"Not implemented type of function ", Enums.getName(MathFunctionsOfTwoArguments.class, functionType)}));
        }
    }
        
    /**
     * Creates a function object using predefined functionType with two arguments 
     * and includes additionalArgument 
     * as the function's second argument
     * and returns created IMathFunction object
     * to support method chaining. 
     * @param functionType Predefined type of two-argument mathematical function.
     * @param additionalArgument Mathematical text to be used as the second argument 
     * in the function object to be created.
     * @return IMathFunction contains current object as its argument and additionalArgument
     * as its additional argument.
     */
    @Override
    public final IMathFunction asArgumentOfFunction(int functionType, String additionalArgument) {
        // The string is wrapped in a new MathematicalText before the type is dispatched, so an
        // invalid type still throws the same exceptions.
        return asArgumentOfFunction(functionType, new MathematicalText(additionalArgument));
    }   
    
    /**
     * Creates a subscript object 
     * and includes the current mathematical object as the subscript base,
     * while the given subscript is used as the subscript element.
     * Returns created IMathSubscriptElement object
     * to support method chaining.
     * @param subscript Mathematical element to be used as subscript.
     * @return IMathSubscriptElement containing the current object as its base 
     * and subscript as its subscript.
     */
    @Override
    public final IMathSubscriptElement setSubscript(IMathElement subscript) {
        return new MathSubscriptElement(this,subscript);
    }
            
    /**
     * Creates a subscript object 
     * and includes the current mathematical object as the subscript base,
     * while the given subscript (wrapped as MathematicalText) is used as the subscript element.
     * Returns created IMathSubscriptElement object
     * to support method chaining.
     * @param subscript Mathematical text to be used as subscript.
     * @return IMathSubscriptElement containing the current object as its base 
     * and subscript as its subscript.
     */    
    @Override
    public final IMathSubscriptElement setSubscript(String subscript) {
        return setSubscript(new MathematicalText(subscript));
    }
        
    /**
     * Creates a superscript object 
     * and includes the current mathematical object as the superscript base,
     * while the given superscript is used as the superscript element.
     * Returns created IMathSuperscriptElement object
     * to support method chaining.
     * @param superscript Mathematical element to be used as superscript.
     * @return IMathSuperscriptElement containing the current object as its base 
     * and superscript as its superscript.
     */    
    @Override
    public final IMathSuperscriptElement setSuperscript(IMathElement superscript) {
        return new MathSuperscriptElement(this, superscript);
    }
    
    /**
     * Creates a superscript object 
     * and includes the current mathematical object as the superscript base,
     * while the given superscript (wrapped as MathematicalText) is used as the superscript element.
     * Returns created IMathSuperscriptElement object
     * to support method chaining.
     * @param superscript Mathematical text to be used as superscript.
     * @return IMathSuperscriptElement containing the current object as its base 
     * and superscript as its superscript.
     */    
    @Override
    public final IMathSuperscriptElement setSuperscript(String superscript) {
        return setSuperscript(new MathematicalText(superscript));
    }        
    
    /**
     * Creates a RightSubSuperscriptElement object 
     * and includes the current mathematical object as the base 
     * of RightSubSuperscriptElement,
     * while the given subscript and superscript are used as the two corresponding elements.
     * Returns created RightSubSuperscriptElement object
     * to support method chaining.
     * @param subscript Mathematical element to be used as subscript.
     * @param superscript Mathematical element to be used as superscript.
     * @return RightSubSuperscriptElement containing current object as its base
     * and subscript as its subscript and superscript as its superscript.
     */
    @Override
    public final IMathRightSubSuperscriptElement setSubSuperscriptOnTheRight(IMathElement subscript, IMathElement superscript) {
        return new MathRightSubSuperscriptElement(this, subscript, superscript);
    }
        
    /**
     * Creates a RightSubSuperscriptElement object 
     * and includes the current mathematical object as the base 
     * of RightSubSuperscriptElement,
     * while the given subscript and superscript (wrapped as MathematicalTexts) 
     * are used as the two corresponding elements.
     * Returns created RightSubSuperscriptElement object
     * to support method chaining.
     * @param subscript Mathematical text to be used as subscript.
     * @param superscript Mathematical text to be used as superscript.
     * @return RightSubSuperscriptElement containing current object as its base
     * and subscript as its subscript and superscript as its superscript.
     */
    @Override
    public final IMathRightSubSuperscriptElement setSubSuperscriptOnTheRight(String subscript, String superscript) {
        return setSubSuperscriptOnTheRight(new MathematicalText(subscript), new MathematicalText(superscript));
    }
    
    /**
     * Creates a LeftSubSuperscriptElement object 
     * and includes the current mathematical object as the base 
     * of LeftSubSuperscriptElement,
     * while the given subscript and superscript are used as the two corresponding elements.
     * Returns created LeftSubSuperscriptElement object
     * to support method chaining.
     * @param subscript Mathematical element to be used as subscript.
     * @param superscript Mathematical element to be used as superscript.
     * @return LeftSubSuperscriptElement containing current object as its base
     * and subscript as its subscript and superscript as its superscript.
     */    
    @Override
    public final IMathLeftSubSuperscriptElement setSubSuperscriptOnTheLeft(IMathElement subscript, IMathElement superscript) {
        return new MathLeftSubSuperscriptElement(this, subscript, superscript);        
    }
            
    /**
     * Creates a LeftSubSuperscriptElement object 
     * and includes the current mathematical object as the base 
     * of LeftSubSuperscriptElement,
     * while the given subscript and superscript (wrapped as MathematicalTexts) 
     * are used as the two corresponding elements.
     * Returns created LeftSubSuperscriptElement object
     * to support method chaining.
     * @param subscript Mathematical text to be used as subscript.
     * @param superscript Mathematical text to be used as superscript.
     * @return LeftSubSuperscriptElement containing current object as its base
     * and subscript as its subscript and superscript as its superscript.
     */
    @Override
    public final IMathLeftSubSuperscriptElement setSubSuperscriptOnTheLeft(String subscript, String superscript) {
        return setSubSuperscriptOnTheLeft(new MathematicalText(subscript), new MathematicalText(superscript));
    }    
    
    /**
     * Creates an IMathRadical object 
     * and includes the current mathematical object as the radicand
     * with degree set to be the given value.
     * Returns created IMathRadical object
     * to support method chaining.
     * @param degree Number that describes what kind of root of the radicand should be extracted.
     * @return IMathRadical containing current object as its radicand
     * and degree as its degree.
     */
    @Override
    public final IMathRadical radical(IMathElement degree) {
        return new MathRadical(this, degree);
    }
        
    /**
     * Creates an IMathRadical object 
     * and includes the current mathematical object as the radicand
     * with degree set to be the given value (wrapped as MathematicalText).
     * Returns created IMathRadical object
     * to support method chaining.
     * @param degree Mathematical text representation of a number that describes 
     * what kind of root of the radicand should be extracted.
     * @return IMathRadical containing current object as its radicand
     * and degree as its degree.
     */
    @Override
    public final IMathRadical radical(String degree) {
        return radical(new MathematicalText(degree));
    }

    
    /**
     * Makes the current object as the base of the IMathLimit element 
     * with a symbol placed above.
     * Returns created IMathLimit object
     * to support method chaining.
     * @param limit Mathematical element to be used as limit.
     * @return IMathLimit containing current object as its base
     * and limit as its limit.
     */
    @Override
    public final IMathLimit setUpperLimit(IMathElement limit) {
        return new MathLimit(this, limit, true);
    }        

    /**
     * Makes the current object as the base of the IMathLimit element 
     * with a symbol placed above.
     * Wraps given limit as MathematicalText
     * with IMathLimit containing current object as its base
     * and limit as its limit.
     * @param limit Mathematical text to be used as limit.
     * @return IMathLimit containing current object as its base
     * and limit as its limit.
     */    
    @Override
    public final IMathLimit setUpperLimit(String limit) {
        return setUpperLimit(new MathematicalText(limit));
    }
    
    /**
     * Makes the current object as the base of the IMathLimit element 
     * with a symbol placed below.
     * Returns created IMathLimit object
     * to support method chaining.
     * @param limit Mathematical element to be used as limit.
     * @return IMathLimit containing current object as its base
     * and limit as its limit.
     */    
    @Override
    public final IMathLimit setLowerLimit(IMathElement limit) {
        return new MathLimit(this, limit, false);
    }    

    /**
     * Makes the current object as the base of IMathLimit element 
     * with a symbol placed below.
     * Wraps given limit as MathematicalText
     * with IMathLimit containing current object as its base
     * and limit as its limit.
     * @param limit Mathematical text to be used as limit.
     * @return IMathLimit containing current object as its base
     * and limit as its limit.
     */        
    @Override
    public final IMathLimit setLowerLimit(String limit) {
        return setLowerLimit(new MathematicalText(limit));
    }    
    
    /**
     * Returns an IMathNaryOperator object with the current mathematical object as base, 
     * given lower- and upper limits and according to the given type.
     * @param type Pre-defined type of N-ary operator, 
     * such as coproduct or summation operator. Determines the rendering of operator symbol.
     * @param lowerLimit Mathematical element to be presented as lower limit. 
     * @param upperLimit Mathematical element to be presented as upper limit.
     * @return IMathNaryOperator object with current object as base and given lower- 
     * and upper limits.
     */
    @Override
    public final IMathNaryOperator nary(int type, IMathElement lowerLimit, IMathElement upperLimit) {
        // An invalid type throws before the operator is built, so no element is half created.
        return new MathNaryOperator(getNaryCharacterByType(type), this, lowerLimit, upperLimit);
    }
        
    /**
     * Returns an IMathNaryOperator object with the current mathematical object as base, 
     * given lower- and upper limits (wrapped as MathematicalText objects)
     * and according to the given type.
     * @param type Pre-defined type of N-ary operator, 
     * such as coproduct or summation operator. Determines the rendering of operator symbol.
     * @param lowerLimit Mathematical text to be presented as lower limit. 
     * @param upperLimit Mathematical text to be presented as upper limit.
     * @return IMathNaryOperator object with current object as base and given lower- 
     * and upper limits.
     */    
    @Override
    public final IMathNaryOperator nary(int type, String lowerLimit, String upperLimit) {
        return nary(type, new MathematicalText(lowerLimit), new MathematicalText(upperLimit));
    }    
    
    /**
     * Returns an IMathArray object with the current mathematical element 
     * set as its single element.
     * @return IMathArray containing only one element set as current object.
     */
    @Override
    public IMathArray toMathArray() {
        return new MathArray(this);
    }    
    
    /**
     * Returns an IMathNaryOperator object with the current mathematical object as base, 
     * given lower- and upper limits
     * and according to the given type. Also, specifies limitLocations.
     * @param integralType The pre-defined type of integral operator, 
     * such as closed path/line integral operator. Determines the rendering of operator symbol.
     * @param lowerLimit Mathematical element to be presented as lower limit. 
     * @param upperLimit Mathematical element to be presented as upper limit.
     * @param limitLocations The value that describes how limits should be presented. 
     * @return IMathNaryOperator object with current object as base and given lower- 
     * and upper limits.
     */
    @Override
    public final IMathNaryOperator integral(int integralType, IMathElement lowerLimit, IMathElement upperLimit, int limitLocations) {
        // The limit location is applied after construction. The three-argument overload leaves the
        // MathNaryOperator default in place.
        MathNaryOperator op = new MathNaryOperator(getIntegralCharacterByType(integralType), this, lowerLimit, upperLimit);
        op.setLimitLocation(limitLocations);
        return op;
    }
        
    /**
     * Returns an IMathNaryOperator object with the current mathematical object as base, 
     * given lower- and upper limits
     * and according to the given type.
     * @param integralType The pre-defined type of integral operator, 
     * such as closed path/line integral operator. Determines the rendering of operator symbol.
     * @param lowerLimit Mathematical element to be presented as lower limit. 
     * @param upperLimit Mathematical element to be presented as upper limit.
     * @return IMathNaryOperator object with current object as base and given lower- 
     * and upper limits.
     */
    @Override
    public final IMathNaryOperator integral(int integralType, IMathElement lowerLimit, IMathElement upperLimit) {
        // An invalid integral type throws InvalidOperationException from the character lookup.
        return new MathNaryOperator(getIntegralCharacterByType(integralType), this, lowerLimit, upperLimit);
    }
                
    /**
     * Returns an IMathNaryOperator object with the current mathematical object as base, 
     * without limits and according to the given type.
     * @param integralType The pre-defined type of integral operator, 
     * such as closed path/line integral operator. Determines the rendering of operator symbol.
     * @return IMathNaryOperator object with current object as base.
     */    
    @Override
    public final IMathNaryOperator integral(int integralType) {
        return new MathNaryOperator(getIntegralCharacterByType(integralType), this);
    }    

    /**
     * Returns an IMathNaryOperator object with the current mathematical object as base, 
     * given lower- and upper limits (wrapped as MathematicalText)
     * and according to the given type. Also, specifies limitLocations.
     * @param integralType The pre-defined type of integral operator, 
     * such as closed path/line integral operator. Determines the rendering of operator symbol.
     * @param lowerLimit Mathematical text to be presented as lower limit. 
     * @param upperLimit Mathematical text to be presented as upper limit.
     * @param limitLocations The value that describes how limits should be presented. 
     * @return IMathNaryOperator object with current object as base and given lower- 
     * and upper limits.
     */
    @Override
    public final IMathNaryOperator integral(int integralType, String lowerLimit, String upperLimit, int limitLocations) {
        return integral(integralType, new MathematicalText(lowerLimit), new MathematicalText(upperLimit), limitLocations);
    }
        
    /**
     * Returns an IMathNaryOperator object with the current mathematical object as base, 
     * given lower- and upper limits (wrapped as MathematicalText)
     * and according to the given type.
     * @param integralType The pre-defined type of integral operator, 
     * such as closed path/line integral operator. Determines the rendering of operator symbol.
     * @param lowerLimit Mathematical text to be presented as lower limit. 
     * @param upperLimit Mathematical text to be presented as upper limit.
     * @return IMathNaryOperator object with current object as base and given lower- 
     * and upper limits.
     */    
    @Override
    public final IMathNaryOperator integral(int integralType, String lowerLimit, String upperLimit) {
        return integral(integralType, new MathematicalText(lowerLimit), new MathematicalText(upperLimit));
    }    
    
    /**
     * Returns an IMathAccent object with the current mathematical object as the base 
     * and the given accent character as an accent character, 
     * to support method chaining.
     * @param accentCharacter The accent character to be drawn atop the base of IMathAccent object.
     * @return IMathAccent object with current object as the base and the given accent character as
     * an accent character.
     */
    @Override
    public final IMathAccent accent(char accentCharacter) {
        return new MathAccent(this, accentCharacter);
    }
        
    /**
     * Returns an IMathBar object with the current mathematical object as the base 
     * and bar position at the top of base, to support method chaining.
     * @return IMathBar object with the current mathematical object as the base 
     * and bar position at the top of base.
     */
    @Override
    public final IMathBar overbar() {
        // Position 1 means a bar on top. underbar passes 2 for the bottom.
        return new MathBar(this, 1);
    }
        
    /**
     * Returns an IMathBar object with the current mathematical object as the base 
     * and bar position at the bottom of base, to support method chaining.
     * @return IMathBar object with the current mathematical object as the base 
     * and bar position at the bottom of base.
     */
    @Override
    public final IMathBar underbar() {
        return new MathBar(this, 2);
    }
        
    /**
     * Returns an IMathGroupingCharacter object with the current mathematical object as the base
     * to support method chaining.
     * @return IMathGroupingCharacter object with the current mathematical object as the base.
     */
    @Override
    public final IMathGroupingCharacter group() {
        return new MathGroupingCharacter(this);
    }        
    
    /**
     * Returns an IMathGroupingCharacter object with the current mathematical object as the base,
     * placed below or above character depending on the passed value 
     * of position and with the usage of passed verticalJustification
     * to support method chaining.
     * @param character A character acting as the code for the 
     * character which will be positioned in relation with the base.
     * @param position Indicates where the character should be placed with respect to the 
     * element.
     * @param verticalJustification The vertical location of the baseline with respect 
     * to the whole IMathGroupingCharacter element.
     * @return IMathGroupingCharacter object.
     */
    @Override
    public final IMathGroupingCharacter group(char character, int position, int verticalJustification) {
        return new MathGroupingCharacter(this, character, position, verticalJustification);
    }
        
    /**
     * Creates an IMathBorderBox object with the current mathematical object as the base
     * to support method chaining.
     * @return IMathBorderBox object
     */
    @Override
    public final IMathBorderBox toBorderBox() {
        return new MathBorderBox(this);
    }

    /**
     * Creates an IMathBorderBox object with the current mathematical object as the base,
     * drawn with additional effects such as hidden borders or strikethroughs,
     * if needed, 
     * to support method chaining.
     * @param hideTop Indicates whether the top border of the BorderBox is hidden
     * @param hideBottom Indicates whether the bottom border of the BorderBox is hidden
     * @param hideLeft Indicates whether the left border of the BorderBox is hidden
     * @param hideRight Indicates whether the right border of the BorderBox is hidden
     * @param strikethroughHorizontal Indicates whether a horizontal strikethrough is 
     * presented over the BorderBox
     * @param strikethroughVertical Indicates whether a vertical strikethrough is presented
     * over the BorderBox
     * @param strikethroughBottomLeftToTopRight Indicates whether a strikethrough that 
     * goes from bottom-left to top-right is presented over the BorderBox
     * @param strikethroughTopLeftToBottomRight Indicates whether a strikethrough that 
     * goes from top-left to bottom-right is presented over the BorderBox
     * @return IMathBorderBox object
     */
    @Override
    public final IMathBorderBox toBorderBox(boolean hideTop, boolean hideBottom, boolean hideLeft, boolean hideRight,
                                            boolean strikethroughHorizontal, boolean strikethroughVertical,
                                            boolean strikethroughBottomLeftToTopRight, boolean strikethroughTopLeftToBottomRight) {
        // Repeats the setter sequence of the nine-argument MathBorderBox constructor. The result
        // is the same as calling that constructor.
        MathBorderBox ret = new MathBorderBox(this);
        ret.setHideTop(hideTop);
        ret.setHideBottom(hideBottom);
        ret.setHideLeft(hideLeft);
        ret.setHideRight(hideRight);
        
        ret.setStrikethroughHorizontal(strikethroughHorizontal);
        ret.setStrikethroughVertical(strikethroughVertical);
        
        ret.setStrikethroughBottomLeftToTopRight(strikethroughBottomLeftToTopRight);
        ret.setStrikethroughTopLeftToBottomRight(strikethroughTopLeftToBottomRight);
        return ret;
    }
    
    /**
     * Creates an IMathBox object with the current mathematical object as the base
     * to support method chaining.
     * @return IMathBox object
     */
    @Override
    public final IMathBox toBox() {
        return new MathBox(this);
    }

    //endregion 
    
    //region * * * Protected * * *
    /**
     * Creates new instance. Only subclasses can call it.
     */
    protected MathElementBase() {
    }

    /**
     * Sets the parent of the mathematical element to the specified one.
     * Parent is not released unless the method ResetParent 
     * is called.
     * @param parentImmediate Immediate parent of the current mathematical element.
     */
    final void setParent(MathElementBase parentImmediate) {
        // A parent must be cleared with resetParent before a new one is set. This check makes an
        // element belong to at most one parent at a time.
        if (this.parent != null)
            throw new PptxEditException("It is not possible to set a new math element parent without removing the old one.");
        // Null is rejected even when no parent is set. resetParent is the only way to clear the
        // field.
        if (parentImmediate == null)
            throw new ArgumentNullException("parentImmediate", "To set the value to null you need to call the method ResetParent");
        // Assigned only after both checks pass, so a failed call leaves the old state unchanged.
        this.parent = parentImmediate;
    }

    /**
     * Resets the parent of the mathematical element. 
     * To release parent of the current element, 
     * or set it to another value, call this method.
     */
    final void resetParent() {
        // Has no guard. Calling it on an element without a parent does nothing.
        this.parent = null;
    }    
    
    //endregion 
    
    //region * * * Fields * * *
    
    private MathElementBase parent;
    
    //endregion 
    
    //region * * * IMathElement implementation * * *
    @Override
    public IMathElement[] getChildren () {
        // Every concrete element must override this. Calling the base version always throws.
        throw new NotImplementedException();
    }

    /**
     * Null children are dropped in order, and the rest keep their relative order. Example: (a,
     * null, c) gives [a, c].
     */
    protected final IMathElement[] getChildren (IMathElement child1, IMathElement child2, IMathElement child3) {
        if (child1 == null) {
            // Only the first null is checked at each step. The two-argument overload then removes
            // any further null.
            return getChildren(child2, child3);
        } else if (child2 == null) {
            return getChildren(child1, child3);
        } else if (child3 == null) {
            return getChildren(child1, child2);
        }
        return new IMathElement[] { child1, child2, child3 };
    }
    
    /**
     * Returns the shared emptyChildren array when both are null. Callers must not write into it.
     */
    protected final IMathElement[] getChildren (IMathElement child1, IMathElement child2) {
        if (child1 == null) {
            if (child2 == null) {
                return emptyChildren;
            }
            return new IMathElement[] { child2 };
        } else if (child2 == null) {
            return new IMathElement[] { child1 };
        }
        return new IMathElement[] { child1, child2 };
    }

    /**
     * A single null child gives the shared empty array.
     */
    protected final IMathElement[] getChildren (IMathElement child) {
        if (child == null) {
            return emptyChildren;
        }
        return new IMathElement[] { child };
    }
    
    //endregion 


    //region * * * FunctionNameByType * * *
    
    /**
     * Returns a character corresponding to the given integral type.
     * @param integralType An integral's predefined type.
     * @return A character corresponding to the given integral type.
     */
    private static char getIntegralCharacterByType(int integralType) {
        // Types 0 to 5 map to the consecutive code points U+222B to U+2230. Other values throw
        // InvalidOperationException.
        switch (integralType)
        {
            case MathIntegralTypes.Simple:
                return '\u222B';
            
            case MathIntegralTypes.Double:
                return '\u222C';
            
            case MathIntegralTypes.Triple:
                return '\u222D';
            
            case MathIntegralTypes.Closed:
                return '\u222E';
            
            case MathIntegralTypes.ClosedSurface:
                return '\u222F';
            
            case MathIntegralTypes.ClosedVolume:
                return '\u2230';
            
            default:
                throw new InvalidOperationException(StringHelper.format("Invalid value = '{0}' of argument '{1}' of function '{2}'", 
                        new Object[]{Enums.getName(MathIntegralTypes.class, integralType),
                        "integralType",
                        "GetIntegralCharacterByType"}));
        }
    }
    
    /**
     * Returns a character corresponding to the given N-ary type.
     * @param naryType An N-ary operator's predefined type.
     * @return A character corresponding to the given N-ary type.
     */
    private static char getNaryCharacterByType(int naryType) {
        // Types 0 to 6 map to fixed operator code points. A type outside that range throws before
        // any operator is built.
        switch (naryType) {
            case MathNaryOperatorTypes.Sum:
                return '\u2211';
            
            case MathNaryOperatorTypes.Product:
                return '\u220F';
            
            case MathNaryOperatorTypes.Coproduct:
                return '\u2210';
            
            case MathNaryOperatorTypes.Intersection:
                return '\u2229';
            
            case MathNaryOperatorTypes.Union:
                return '\u222A';
            
            case MathNaryOperatorTypes.LogicalAnd:
                return '\u2227';
            
            case MathNaryOperatorTypes.LogicalOr:
                return '\u2228';
            
            default:
                throw new InvalidOperationException(StringHelper.format("Invalid value = '{0}' of argument '{1}' of function '{2}'",
                        new Object[]{Enums.getName(MathNaryOperatorTypes.class, naryType),
                        "naryType",
                        "GetNaryCharacterByType"}));
        }
    }
    
    /**
     * Returns a function name corresponding to the given type.
     * @param functionType A type of an one-parameter mathematical function.
     * @return A function name corresponding to the given type.
     */
    private static String getFunctionNameByType(int functionType) {
        // Covers 0 to 13. The superscript branch of asArgumentOfFunction maps 14 to 25 onto 0 to
        // 11.
        switch (functionType) {
        case MathFunctionsOfOneArgument.Sin:
            return "sin";
            
        case MathFunctionsOfOneArgument.Cos:
            return "cos";
            
        case MathFunctionsOfOneArgument.Tan:
            return "tan";
            
        case MathFunctionsOfOneArgument.Csc:
            return "csc";
            
        case MathFunctionsOfOneArgument.Sec:
            return "sec";
            
        case MathFunctionsOfOneArgument.Cot:
            return "cot";
            
        case MathFunctionsOfOneArgument.Sinh:
            return "sinh";
            
        case MathFunctionsOfOneArgument.Cosh:
            return "cosh";
            
        case MathFunctionsOfOneArgument.Tanh:
            return "tanh";
            
        case MathFunctionsOfOneArgument.Csch:
            return "csch";
            
        case MathFunctionsOfOneArgument.Sech:
            return "sech";
            
        case MathFunctionsOfOneArgument.Coth:
            return "coth";
            
        case MathFunctionsOfOneArgument.Log:
            return "log";
            
        case MathFunctionsOfOneArgument.Ln:
            return "ln";

        default:
            // Unknown types raise NotImplementedException, not the InvalidOperationException used
            // by the other lookups.
            throw new NotImplementedException(StringHelper.concat(new String[]{"GetFunctionNameByType: Not implemented type of function ", Enums.getName(MathFunctionsOfOneArgument.class, functionType)}));
        }
    }
    
    /**
     * Returns a function name corresponding to the given type.
     * @param functionType A type of a two-parameter mathematical function.
     * @return A function name corresponding to the given type.
     */
    private static String getTwoArgumentFunctionNameByType(int functionType) {
        // Indices match the switch in asArgumentOfFunction(int, IMathElement): 0 is log with a
        // subscript, and 1 to 3 are limit-style names.
        switch (functionType) {
        case MathFunctionsOfTwoArguments.Log:
            return "log";
            
        case MathFunctionsOfTwoArguments.Lim:
            return "lim";
            
        case MathFunctionsOfTwoArguments.Min:
            return "min";
            
        case MathFunctionsOfTwoArguments.Max:
            return "max";
            
        default:
            throw new NotImplementedException(StringHelper.concat(new String[]{"GetFunctionNameByType: Not implemented type of function ", Enums.getName(MathFunctionsOfTwoArguments.class, functionType)}));
        }
    }


    
    /**
     * Creates a text element with a "-1" superscript.
     * @param baseText Text used as the base of the superscript element.
     * @return MathSuperscriptElement with the given text as base and "-1" as superscript.
     */
    private static MathSuperscriptElement createSuperscriptText(String baseText) {
        // The cast holds because setSuperscript always constructs a MathSuperscriptElement.
        return (MathSuperscriptElement) (new MathematicalText(baseText)).setSuperscript(new MathematicalText("-1"));
    }
    
    /**
     * Sets a subscript to the given base text.
     * @param baseText Text used as the base of the subscript element.
     * @param subscript Element being set as the subscript.
     * @return MathSubscriptElement containing the specified base 
     * and subscript.
     */
    private static MathSubscriptElement createSubscriptText(String baseText, IMathElement subscript) {
        // The cast holds because setSubscript always constructs a MathSubscriptElement.
        return (MathSubscriptElement) (new MathematicalText(baseText)).setSubscript(subscript);
    }
    
    /**
     * Creates a limit object with the specified text as its base and the given element as its lower limit.
     * @param baseText Text used as the base of the limit object.
     * @param limit Element being used as the lower limit.
     * @return MathLimit object containing base and limit parts.
     */
    private static MathLimit createLowerLimitText(String baseText, IMathElement limit) {
        // The cast holds because setLowerLimit always constructs a MathLimit, with false meaning
        // the limit is below.
        return (MathLimit) (new MathematicalText(baseText)).setLowerLimit(limit);
    }    
    //endregion 
}
