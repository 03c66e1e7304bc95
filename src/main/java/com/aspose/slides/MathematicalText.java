package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.ms.System.StringHelper;

/**
 *  Represents simple and complex math elements.
 * 
 */
public final class MathematicalText extends MathElementBase implements IMathematicalText {
    /**
     *  Gets and sets math entity value.
     * 
     * @return The math entity value.
     */
    private String value;
    @Override
    public final String getValue() {
        return value;
    }
    @Override
    public final void setValue(String value) {
        this.value = value;
    }

    /**
     *  Gets the PortionFormat object of this Portion.
     * 
     * @return The format of the portion.
     */
    private final PortionFormat format;
    @Override
    public final IPortionFormat getFormat() {
        return format;
    }

    /**
     *  Gets the children of this MathematicalText.
     * 
     * @return The empty array of children.
     */
    @Override
    public final IMathElement[] getChildren() {
        return emptyChildren;
    }

    private FormatSettings layoutInfo = new FormatSettings();
    final FormatSettings getLayoutInfo() {
        return layoutInfo;
    }
    final void setLayoutInfo(FormatSettings value) {
        layoutInfo = value;
    }

    @Override
    void accept(MathVisitor visitor) {
        visitor.visitText(this);
    }

    static int getStyleCode(IPortionFormat portionFormat) {
        // A null format gives 0; a format with neither bold nor italic set gives 1.
        if (portionFormat == null) {
            return 0;
        }

        // A format that is both bold and italic must be checked before the single-style cases, or
        // it would be reported as only bold.
        if (portionFormat.getFontBold() == 1 && portionFormat.getFontItalic() == 1) {
            return 4; // BoldItalic
        }

        if (portionFormat.getFontBold() == 1) {
            return 2; // Bold
        }

        if (portionFormat.getFontItalic() == 1) {
            return 3; // Italic
        }

        return 1;
    }

    /**
     *  Initializes a new instance of the MathematicalText class without any element.
     * 
     */
    public MathematicalText() {
        this(StringHelper.empty);
    }

    public MathematicalText(char mathSymbol) {
        // Makes a one-character string from the symbol.
        this(StringHelper.repeat(mathSymbol, 1));
    }

    /**
     *  Initializes a new instance of the MathematicalText class with the specified math entity value. 
     * Initializes portion format with default values.
     * 
     * @param mathText The math entity value.
     */
    public MathematicalText(String mathText) {
        if (mathText == null) {
            // Null text is rejected, while an empty string is allowed, as the no-argument
            // constructor shows.
            throw new ArgumentNullException("mathText");
        }

        value = mathText;
        format = new PortionFormat();
    }

    /**
     *  Initializes a new instance of the MathematicalText class with the specified math entity value and portion format.
     * 
     * @param mathText The math entity value.
     * @param portionFormat The portion format.
     */
    public MathematicalText(String mathText, IPortionFormat portionFormat) {
        if (mathText == null) {
            throw new ArgumentNullException("mathText");
        }

        if (portionFormat == null) {
            throw new ArgumentNullException("portionFormat");
        }

        // The given format is kept by reference, not copied, and must actually be a PortionFormat
        // or the cast fails.
        format = (PortionFormat) portionFormat;
        value = mathText;
    }
}
