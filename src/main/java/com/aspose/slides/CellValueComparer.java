/*
 * Compares two formula operands, each a boolean, number, string or cell reference, and wraps the
 * signed comparison result in a CellNodeResult. compare resolves both operands and passes them to
 * compareNodes, which picks one helper per pair of types; when the operands come in the reverse
 * order of a helper's parameters, the helper's result is negated. References are looked up on the
 * engine's current sheet, read from the workbook and compared by cell type through the WithCell
 * helpers. Errors come back through a one-element String array with Integer.MIN_VALUE as the
 * returned placeholder, and compare turns any non-empty error into a FormulaException.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;

/**
 * Holds only the calculation context, so each reference lookup reads the engine's current sheet at
 * call time.
 */
class CellValueComparer {
    public CellValueComparer(CalculationContext context) {
        this.context = context;
    }

    /**
     * Both operands are resolved before comparing, and the error slot is checked before the
     * integer result is trusted, because error paths return Integer.MIN_VALUE rather than a real
     * ordering.
     */
    public final CellNodeResult compare(CellNodeResult v1, CellNodeResult v2) {
        // A one-element array acts as an out-parameter that the helpers fill with an error text
        // such as "#VALUE!" or a cell's own error value.
        String[] getError = {null};
        int result = compareNodes(v1.resolve(), v2.resolve(), getError);

        String error = getError[0];
        // A null or empty error means the comparison succeeded; anything else aborts with the
        // error text as the exception message.
        if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(error)) {
            throw new FormulaException(error);
        }

        return new CellNodeResult(result);
    }

    private int compareNodes(CellNodeResult v1, CellNodeResult v2, String[] getError) {
        // The slot is cleared first so an error left over from an earlier call cannot abort this
        // comparison.
        getError[0] = null;
        // result types: 0 boolean, 1 number, 2 string, 3 cell reference.
        // numbers sort before strings, and strings before booleans.
        String errorMsg = "Unknown node result type '{0}' is encountered.";

        // Each outer branch fixes the left type and each inner branch the right type; only the
        // upper half of the pairs has its own helper, and the others reuse it with swapped
        // arguments.
        if (v1.getType() == 0) {
            if (v2.getType() == 0) {
                return compareBooleans(com.aspose.slides.internal.conversion.Operators.unbox(v1.getValue(), boolean.class), com.aspose.slides.internal.conversion.Operators.unbox(v2.getValue(), boolean.class));
            } else if (v2.getType() == 1) {
                return compareBooleanWithNumber(com.aspose.slides.internal.conversion.Operators.unbox(v1.getValue(), boolean.class), toNullableDouble(v2.getValue()).getValue());
            } else if (v2.getType() == 2) {
                return compareBooleanWithString(com.aspose.slides.internal.conversion.Operators.unbox(v1.getValue(), boolean.class), (String)v2.getValue());
            } else if (v2.getType() == 3) {
                return compareBooleanWithReference(com.aspose.slides.internal.conversion.Operators.unbox(v1.getValue(), boolean.class), (CellReference)v2.getValue(), getError);
            } else throw new CellUnsupportedDataException(com.aspose.slides.ms.System.StringHelper.format(errorMsg, new Object[]{ com.aspose.slides.ms.System.EnumHelper.getName(CellNodeResultType.class, v2.getType()) }));
        }

        if (v1.getType() == 1) {
            if (v2.getType() == 0) {
                // The boolean-with-number helper takes the boolean first, so the arguments are
                // swapped and the sign flipped: comparing 3 with true gives 1 from the helper and
                // -1 here, so the number sorts below the boolean. Flipping an error placeholder is
                // harmless, because negating Integer.MIN_VALUE overflows back to
                // Integer.MIN_VALUE.
                return -compareBooleanWithNumber(com.aspose.slides.internal.conversion.Operators.unbox(v2.getValue(), boolean.class), toNullableDouble(v1.getValue()).getValue());
            } else if (v2.getType() == 1) {
                return compareNumbers(toNullableDouble(v1.getValue()).getValue(), toNullableDouble(v2.getValue()).getValue());
            } else if (v2.getType() == 2) {
                return compareNumberWithString(toNullableDouble(v1.getValue()).getValue(), (String)v2.getValue());
            } else if (v2.getType() == 3) {
                return compareNumberWithReference(toNullableDouble(v1.getValue()).getValue(), (CellReference)v2.getValue(), getError);
            } else throw new CellUnsupportedDataException(com.aspose.slides.ms.System.StringHelper.format(errorMsg, new Object[]{ com.aspose.slides.ms.System.EnumHelper.getName(CellNodeResultType.class, v2.getType()) }));
        }

       if (v1.getType() == 2) {
            if (v2.getType() == 0) {
                return -compareBooleanWithString(com.aspose.slides.internal.conversion.Operators.unbox(v2.getValue(), boolean.class), (String)v1.getValue());
            } else if (v2.getType() == 1) {
                return -compareNumberWithString(toNullableDouble(v2.getValue()).getValue(), (String)v1.getValue());
            } else if (v2.getType() == 2) {
                return compareStrings((String)v1.getValue(), (String)v2.getValue());
            } else if (v2.getType() == 3) {
                return compareStringWithReference((String)v1.getValue(), (CellReference)v2.getValue(), getError);
            } else throw new CellUnsupportedDataException(com.aspose.slides.ms.System.StringHelper.format(errorMsg, new Object[]{ com.aspose.slides.ms.System.EnumHelper.getName(CellNodeResultType.class, v2.getType()) }));
        }

        if (v1.getType() == 3) {
            if (v2.getType() == 0) {
                return -compareBooleanWithReference(com.aspose.slides.internal.conversion.Operators.unbox(v2.getValue(), boolean.class), (CellReference)v1.getValue(), getError);
            } else if (v2.getType() == 1) {
                return -compareNumberWithReference(toNullableDouble(v2.getValue()).getValue(), (CellReference)v1.getValue(), getError);
            } else if (v2.getType() == 2) {
                return -compareStringWithReference((String)v2.getValue(), (CellReference)v1.getValue(), getError);
            } else if (v2.getType() == 3) {
                return compareReferences((CellReference)v1.getValue(), (CellReference)v2.getValue(), getError);
            } else throw new CellUnsupportedDataException(com.aspose.slides.ms.System.StringHelper.format(errorMsg, new Object[]{ com.aspose.slides.ms.System.EnumHelper.getName(CellNodeResultType.class, v2.getType()) }));
        }

        // Reached only when the left operand's type is none of the four handled codes; the enum
        // name of that code fills the {0} placeholder.
        throw new CellUnsupportedDataException(com.aspose.slides.ms.System.StringHelper.format(errorMsg, new Object[]{ com.aspose.slides.ms.System.EnumHelper.getName(CellNodeResultType.class, v1.getType()) }));
    }

    /**
     * Returns an empty Nullable for null or non-numeric values instead of throwing, so the number
     * helpers treat those values as missing.
     */
    private com.aspose.slides.ms.System.Nullable<Double> toNullableDouble(Object value) {
        if (value == null) return new com.aspose.slides.ms.System.Nullable<Double>();
        // only numeric type codes convert to a number
        switch(com.aspose.slides.ms.System.ConvertHelper.getTypeCode(value)) {
            case 5: break;
            case 6: break;
            case 7: break;
            case 8: break;
            case 9: break;
            case 10: break;
            case 11: break;
            case 12: break;
            case 13: break;
            case 14: break;
            case 15: break;
            default:
                return new com.aspose.slides.ms.System.Nullable<Double>();
        }

        // Only the numeric type codes listed above reach this conversion; every other code has
        // already returned an empty result.
        return new com.aspose.slides.ms.System.Nullable<Double>(com.aspose.slides.ms.System.ConvertHelper.toDouble(value));
    }

    /**
     * Orders false below true; for example, true against false gives 1 and false against true
     * gives -1.
     */
    private int compareBooleans(boolean v1, boolean v2) {
        if (v1) return v2 ? 0 : 1;
        return v2 ? -1 : 0;
    }

    /**
     * Any present number sorts below any boolean. When the number is missing, false counts as
     * equal to it (0) and true as greater (1).
     */
    private int compareBooleanWithNumber(boolean v1, com.aspose.slides.ms.System.Nullable<Double> v2) {
        if (v2.hasValue()) return 1;
        return v1 ? 1 : 0;
    }

    private int compareBooleanWithString(boolean v1, String v2) {
        // Booleans sort above every string, whatever either value is.
        return 1;
    }

    private int compareBooleanWithReference(boolean v1, CellReference v2, String[] getError) {
        // The reference is resolved against the current sheet; a null result means it points to no
        // cell and is reported as #VALUE!.
        CellData cell = v2.getCellData(context.getEngine().getCurrentSheet());

        if (cell == null) {
            getError[0] = "#VALUE!";
            return Integer.MIN_VALUE;
        }

        // The value is read again through the workbook, using the resolved cell's sheet and its
        // row and column indexes, so the comparison uses the stored cell value and its type code.
        CellValue cellValue = context.getEngine().getWorkbook().getWorksheets().get(cell.getSheet()).getCell(cell.getRow().getIndex(), cell.getColumn().getIndex());
        return compareBooleanWithCell(v1, cellValue, getError);
    }

    private int compareNumbers(com.aspose.slides.ms.System.Nullable<Double> v1, com.aspose.slides.ms.System.Nullable<Double> v2) {
        // Missing numbers count as 0, so a missing value equals 0 and is less than 2.
        double d1 = v1.hasValue() ? v1.get() : 0;
        double d2 = v2.hasValue() ? v2.get() : 0;
        // Values closer than 1e-15 count as equal: 0.1 + 0.2 against 0.3 differs by about 5.6e-17
        // and gives 0, while 2 against 5 gives -1.
        return (com.aspose.slides.ms.System.MathHelper.abs(d1 - d2) < 1e-15) ? 0 : (d1 < d2) ? -1 : 1;
    }

    private int compareNumberWithString(com.aspose.slides.ms.System.Nullable<Double> v1, String v2) {
        // A present number always sorts below a string. A missing number equals only the empty
        // string and sorts below any other string.
        if (v1.hasValue()) return -1;
        return "".equals(v2) ? 0 : -1;
    }

    private int compareNumberWithReference(com.aspose.slides.ms.System.Nullable<Double> v1, CellReference v2, String[] getError) {
        CellData cell = v2.getCellData(context.getEngine().getCurrentSheet());

        if (cell == null) {
            getError[0] = "#VALUE!";
            return Integer.MIN_VALUE;
        }

        CellValue cellValue = context.getEngine().getWorkbook().getWorksheets().get(cell.getSheet()).getCell(cell.getRow().getIndex(), cell.getColumn().getIndex());
        return compareNumberWithCell(v1.getValue(), cellValue, getError);
    }

    private int compareStrings(String v1, String v2) {
        // Both strings are normalized before comparing, so the result follows StringHelper.compare
        // and may be any signed integer, not only -1, 0 or 1.
        return com.aspose.slides.ms.System.StringHelper.compare(com.aspose.slides.ms.System.StringHelper.normalize(v1), com.aspose.slides.ms.System.StringHelper.normalize(v2));
    }

    private int compareStringWithReference(String v1, CellReference v2, String[] getError) {
        CellData cell = v2.getCellData(context.getEngine().getCurrentSheet());

        if (cell == null) {
            getError[0] = "#VALUE!";
            return Integer.MIN_VALUE;
        }

        CellValue cellValue = context.getEngine().getWorkbook().getWorksheets().get(cell.getSheet()).getCell(cell.getRow().getIndex(), cell.getColumn().getIndex());
        return compareStringWithCell(v1, cellValue, getError);
    }

    private int compareReferences(CellReference v1, CellReference v2, String[] getError) {
        // Both references must resolve; the first one that fails sets #VALUE! and ends the
        // comparison before any cell value is read.
        CellData cell = v1.getCellData(context.getEngine().getCurrentSheet());

        if (cell == null) {
            getError[0] = "#VALUE!";
            return Integer.MIN_VALUE;
        }

        CellData cell2 = v2.getCellData(context.getEngine().getCurrentSheet());

        if (cell2 == null) {
            getError[0] = "#VALUE!";
            return Integer.MIN_VALUE;
        }

        CellValue cellValue = context.getEngine().getWorkbook().getWorksheets().get(cell.getSheet()).getCell(cell.getRow().getIndex(), cell.getColumn().getIndex());
        CellValue cellValue2 = context.getEngine().getWorkbook().getWorksheets().get(cell2.getSheet()).getCell(cell2.getRow().getIndex(), cell2.getColumn().getIndex());
        return compareCells(cellValue, cellValue2, getError);
    }

    // cell types: 0 boolean, 1 number, 2 error, 3 to 5 string values.
    private int compareBooleanWithCell(boolean v1, CellValue v2, String[] getError) {
        getError[0] = null;
        // An empty cell acts like a missing number, so false equals it and true is greater.
        if (v2.getValue() == null) return v1 ? 1 : 0;
        switch (v2.getType()) {
            case 0:
                return compareBooleans(v1, com.aspose.slides.internal.conversion.Operators.unbox(v2.getValue(), boolean.class));
            case 1:
                return compareBooleanWithNumber(v1, toNullableDouble(v2.getValue()).getValue());
            case 2:
                // An error cell passes its own error text up, so the FormulaException carries the
                // cell's error rather than #VALUE!.
                getError[0] = (String)v2.getValue();
                return Integer.MIN_VALUE;
            case 3:
            case 4:
            case 5:
                return compareBooleanWithString(v1, (String)v2.getValue());

            default:
                throw new ArgumentException(com.aspose.slides.ms.System.StringHelper.concat(new String[]{"Unexpected cell type ", com.aspose.slides.ms.System.EnumHelper.getName(com.aspose.slides.internal.cells.CellValueType.class, v2.getType()), " is encountered."}));
        }
    }

    private int compareNumberWithCell(com.aspose.slides.ms.System.Nullable<Double> v1, CellValue v2, String[] getError) {
        getError[0] = null;

        // An empty cell is handled before the type switch, like the boolean and string variants.
        // It acts like a missing number.
        if (v2.getValue() == null) return compareNumbers(v1.getValue(), new com.aspose.slides.ms.System.Nullable<Double>());
        switch (v2.getType()) {
            case 0:
                return -compareBooleanWithNumber(com.aspose.slides.internal.conversion.Operators.unbox(v2.getValue(), boolean.class), v1.getValue());
            case 1:
                return compareNumbers(v1.getValue(), toNullableDouble(v2.getValue()).getValue());
            case 2:
                getError[0] = (String)v2.getValue();
                return Integer.MIN_VALUE;
            case 3:
            case 4:
            case 5:
                return compareNumberWithString(v1.getValue(), (String)v2.getValue());

            default:
                throw new ArgumentException(com.aspose.slides.ms.System.StringHelper.concat(new String[]{"Unexpected cell type ", com.aspose.slides.ms.System.EnumHelper.getName(com.aspose.slides.internal.cells.CellValueType.class, v2.getType()), " is encountered."}));
        }
    }

    private int compareStringWithCell(String v1, CellValue v2, String[] getError) {
        getError[0] = null;
        // A null or empty string equals an empty cell. A non-empty string against an empty cell
        // falls through to the type switch.
        if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(v1) && (v2.getValue() == null)) return 0;

        switch (v2.getType()) {
            case 0:
                // The cell value is the left side of the boolean-with-string and
                // number-with-string helpers, so their results are negated to keep the string on
                // the left.
                return -compareBooleanWithString(com.aspose.slides.internal.conversion.Operators.unbox(v2.getValue(), boolean.class), v1);
            case 1:
                return -compareNumberWithString(toNullableDouble(v2.getValue()).getValue(), v1);
            case 2:
                getError[0] = (String)v2.getValue();
                return Integer.MIN_VALUE;
            case 3:
            case 4:
            case 5:
                return compareStrings(v1, (String)v2.getValue());

            default:
                throw new ArgumentException(com.aspose.slides.ms.System.StringHelper.concat(new String[]{"Unexpected cell type ", com.aspose.slides.ms.System.EnumHelper.getName(com.aspose.slides.internal.cells.CellValueType.class, v2.getType()), " is encountered."}));

        }
    }

    private int compareCells(CellValue v1, CellValue v2, String[] getError) {
        getError[0] = null;

        // The left cell's type picks the helper, and that helper then switches on the right cell's
        // type, giving the same type ordering as for plain operands.
        switch (v1.getType()) {
            case 0:
                return compareBooleanWithCell(com.aspose.slides.internal.conversion.Operators.unbox(v1.getValue(), boolean.class), v2, getError);
            case 1:
                return compareNumberWithCell(toNullableDouble(v1.getValue()).getValue(), v2, getError);
            case 2:
                // An error in the left cell ends the comparison without reading the right cell.
                getError[0] = (String)v1.getValue();
                return Integer.MIN_VALUE;
            case 3:
            case 4:
            case 5:
                return compareStringWithCell((String)v1.getValue(), v2, getError);
            default:
                throw new ArgumentException(com.aspose.slides.ms.System.StringHelper.concat(new String[]{"Unexpected cell type ", com.aspose.slides.ms.System.EnumHelper.getName(com.aspose.slides.internal.cells.CellValueType.class, v1.getType()), " is encountered."}));
        }
    }

    /**
     * Set once in the constructor; it supplies the engine used for the current sheet and the
     * workbook in every reference lookup.
     */
    private CalculationContext context;
}
