/*
 * Turns spreadsheet-style address text into reference objects. Each parser matches the text
 * against a regular expression, reads the captured groups by position, converts column letters
 * with columnLettersToIndex and row digits with Int32.parse. A '$' group marks an end as absolute;
 * a relative end has the base cell's column or row subtracted, so it is stored as an offset from
 * that cell. parseCell and parseCellRange throw on a mismatch and write through one-element
 * arrays, while the others return null, which lets parseAddress try one form after another.
 */
package com.aspose.slides;

import com.aspose.slides.internal.regex.RegexMatch;
import com.aspose.slides.internal.regex.RegexPattern;
import com.aspose.slides.ms.System.Int32;
import com.aspose.slides.ms.System.StringHelper;

/**
 * Stateless: every member is static and no fields are declared.
 */
class ReferenceFactory
{
    /**
     * Reads one cell address into column[0] and row[0]; the caller passes one-element arrays as
     * output slots. The column comes from columnLettersToIndex, so it counts from 1 (A gives 1),
     * and the row is the parsed digits as written.
     */
    public static void parseCell(String reference, int[] column, int[] row)
    {
        RegexMatch m = new RegexPattern("").match(reference);
        if (!m.isSuccess())
        {
            // Unlike the methods that return a CellReference, a mismatch here throws instead of
            // returning null, and the output arrays are left untouched.
            throw new CellInvalidReferenceException("An invalid cell address is detected.", reference);
        }
        column[0] = columnLettersToIndex(m.getGroups().get(1).getValue());
        row[0] = (int)Int32.parse(m.getGroups().get(2).getValue());
        return;
    }

    /**
     * Same as parseCell for two corners: groups 1 and 2 fill column1 and row1, groups 3 and 4 fill
     * column2 and row2. No order between the corners is enforced, so a range written backwards
     * keeps its corners as given.
     */
    public static void parseCellRange(String reference, int[] column1, int[] row1, int[] column2, int[] row2)
    {
        RegexMatch m = new RegexPattern("").match(reference);
        if (!m.isSuccess())
        {
            throw new CellInvalidReferenceException("An invalid cell range address is detected.", reference);
        }
        column1[0] = columnLettersToIndex(m.getGroups().get(1).getValue());
        row1[0] = (int)Int32.parse(m.getGroups().get(2).getValue());
        column2[0] = columnLettersToIndex(m.getGroups().get(3).getValue());
        row2[0] = (int)Int32.parse(m.getGroups().get(4).getValue());
        return;
    }

    /**
     * Builds a CellData for one cell relative to the base cell at cellColumnZeroBased and
     * cellRowZeroBased, labelled with the caller's sheetName; returns null when the text doesn't
     * match.
     */
    public static CellReference parseCellRef(String reference, int cellColumnZeroBased, int cellRowZeroBased, String sheetName)
    {
        RegexMatch m = new RegexPattern("").match(reference);
        if (!m.isSuccess())
            return null;

        // Group 1 holds the column's '$' marker; any other value, including an empty group, makes
        // the column relative.
        boolean columnRelative = !"$".equals(m.getGroups().get(1).getValue());
        int column = columnLettersToIndex(m.getGroups().get(2).getValue());
        if (columnRelative)
        {
            // Relative columns are stored as an offset: letters C give 3, and with a base column
            // of 1 the stored value is 2. Absolute columns keep the letter index.
            column -= cellColumnZeroBased;
        }

        boolean rowRelative = !"$".equals(m.getGroups().get(3).getValue());
        int row = (int)Int32.parse(m.getGroups().get(4).getValue());
        if (rowRelative)
        {
            // Same offset rule for rows: row 5 with a base row of 2 is stored as 3.
            row -= cellRowZeroBased;
        }

        // the references take the absolute ('$') flag
        RowReference rr = new RowReference(row, !rowRelative, sheetName);
        ColumnReference rc = new ColumnReference(column, !columnRelative, sheetName);
        CellData data = new CellData(rr, rc, sheetName);
        return data;
    }

    /**
     * Variant of parseCellRef whose match carries the sheet in group 1, so the sheet name comes
     * from the reference instead of a parameter and every later group is shifted by one. A second
     * pattern is tried before giving up with null.
     */
    public static CellReference parseCellRefs(String reference, int cellColumnZeroBased, int cellRowZeroBased)
    {
        RegexMatch m = new RegexPattern("").match(reference);

        if (!m.isSuccess())
        {
            m = new RegexPattern("").match(reference);

            if (!m.isSuccess())
                return null;
        }

        // stripExternalPrefix drops any bracketed prefix up to the first ']' and turns a null or
        // empty group into an empty string.
        String sn = StringHelper.replace(stripExternalPrefix(m.getGroups().get(1).getValue()), "", "");

        boolean columnRelative = !"$".equals(m.getGroups().get(2).getValue());

        int column = columnLettersToIndex(m.getGroups().get(3).getValue());

        if (columnRelative)
        {
            column -= cellColumnZeroBased;
        }

        boolean rowRelative = !"$".equals(m.getGroups().get(4).getValue());

        int row = (int)Int32.parse(m.getGroups().get(5).getValue());

        if (rowRelative)
        {
            row -= cellRowZeroBased;
        }

        RowReference rr = new RowReference(row, !rowRelative, sn);

        ColumnReference rc = new ColumnReference(column, !columnRelative, sn);

        CellData data = new CellData(rr, rc, sn);
        return data;
    }

    /**
     * Reads two row numbers: groups 3 and 6 are the rows, groups 1 and 4 their optional sheet
     * parts, and groups 2 and 5 their '$' markers.
     */
    public static CellReference parseColumnRange(String reference, int cellRowZeroBased, String sheetName)
    {
        RegexMatch m = new RegexPattern("").match(reference);
        if (!m.isSuccess())
        {
            return null;
        }

        String sn1 = stripSheetName(m.getGroups().get(1).getValue());

        boolean row1Relative = !"$".equals(m.getGroups().get(2).getValue());
        int row1 = (int)Int32.parse(m.getGroups().get(3).getValue());

        String sn2 = stripSheetName(m.getGroups().get(4).getValue());

        boolean row2Relative = !"$".equals(m.getGroups().get(5).getValue());
        int row2 = (int)Int32.parse(m.getGroups().get(6).getValue());

        boolean allAbsolute = !row1Relative && !row2Relative;
        boolean allRelative = row1Relative && row2Relative;

        // A missing first sheet falls back to the caller's sheetName and a missing second sheet
        // falls back to the first, so a sheet given only on the left side also applies to the
        // right.
        if (sn1 == null)
        {
            sn1 = sheetName;
        }
        if (sn2 == null)
        {
            sn2 = sn1;
        }

        // both ends are the same row with the same kind of addressing
        if (row1 == row2 && (allAbsolute || allRelative))
        {
            // Collapses to one RowReference. For example, rows 5 and 5, both relative, with a base
            // row of 2 give RowReference(3, false, sn2). A pair where one row is absolute and the
            // other relative falls through to an area even when the numbers match.
            int row = row1;
            if (!allAbsolute)
            {
                row = row1 - cellRowZeroBased;
            }
            return new RowReference(row, allAbsolute, sn2);
        }
        else
        {
            // Each relative end is offset on its own, so in a mixed pair only the relative end
            // changes.
            if (row1Relative)
            {
                row1 -= cellRowZeroBased;
            }
            if (row2Relative)
            {
                row2 -= cellRowZeroBased;
            }
        }

        RowReference rr1 = new RowReference(row1, !row1Relative, sn1);
        RowReference rr2 = new RowReference(row2, !row2Relative, sn2);
        // The area is labelled with the caller's sheetName, while each end keeps its own resolved
        // sheet.
        return new AreaReference(rr1, rr2, sheetName);
    }

    /**
     * Row pair like parseColumnRange, but a single sheet comes from group 1 of the reference and
     * serves both ends and the area. A second pattern is tried on mismatch.
     */
    public static CellReference parseRowRange(String reference, int cellRowZeroBased)
    {
        RegexMatch m = new RegexPattern("").match(reference);
        if (!m.isSuccess())
        {
            m = new RegexPattern("").match(reference);
            if (!m.isSuccess())
            {
                return null;
            }
        }

        String sn = StringHelper.replace(stripExternalPrefix(m.getGroups().get(1).getValue()), "", "");

        boolean row1Relative = !"$".equals(m.getGroups().get(2).getValue());
        int row1 = (int)Int32.parse(m.getGroups().get(3).getValue());

        boolean row2Relative = !"$".equals(m.getGroups().get(4).getValue());
        int row2 = (int)Int32.parse(m.getGroups().get(5).getValue());

        boolean allAbsolute = !row1Relative && !row2Relative;
        boolean allRelative = row1Relative && row2Relative;

        // Same single-row collapse as parseColumnRange: only matching numbers with the same kind
        // of addressing give a lone RowReference.
        if (row1 == row2 && (allAbsolute || allRelative))
        {
            if (!allAbsolute)
            {
                row1 -= cellRowZeroBased;
            }
            RowReference rr = new RowReference(row1, allAbsolute, sn);
            return rr;
        }
        else
        {
            if (row1Relative)
            {
                row1 -= cellRowZeroBased;
            }
            if (row2Relative)
            {
                row2 -= cellRowZeroBased;
            }
        }

        RowReference rr1 = new RowReference(row1, !row1Relative, sn);
        RowReference rr2 = new RowReference(row2, !row2Relative, sn);
        return new AreaReference(rr1, rr2, sn);
    }

    /**
     * Column counterpart of parseColumnRange: groups 3 and 6 are column letters turned into
     * indexes, with the same sheet fallbacks and single-column collapse. The value subtracted from
     * relative columns is the cellRowZeroBased argument; parseAddress passes the cell's column
     * there.
     */
    public static CellReference parseNamedCellRange(String reference, int cellRowZeroBased, String sheetName)
    {
        RegexMatch m = new RegexPattern("").match(reference);
        if (!m.isSuccess())
        {
            return null;
        }

        String sn1 = stripSheetName(m.getGroups().get(1).getValue());

        boolean column1Relative = !"$".equals(m.getGroups().get(2).getValue());
        int column1 = columnLettersToIndex(m.getGroups().get(3).getValue());

        String sn2 = stripSheetName(m.getGroups().get(4).getValue());

        boolean column2Relative = !"$".equals(m.getGroups().get(5).getValue());
        int column2 = columnLettersToIndex(m.getGroups().get(6).getValue());

        boolean allAbsolute = !column1Relative && !column2Relative;
        boolean allRelative = column1Relative && column2Relative;

        if (sn1 == null)
        {
            sn1 = sheetName;
        }
        if (sn2 == null)
        {
            sn2 = sn1;
        }

        // Columns B and B, both relative, with 1 subtracted give ColumnReference(1, false, sn2); B
        // paired with $B stays an area.
        if (column1 == column2 && (allAbsolute || allRelative))
        {
            int column = column1;
            if (!allAbsolute)
            {
                column = column1 - cellRowZeroBased;
            }
            return new ColumnReference(column, allAbsolute, sn2);
        }
        else
        {
            if (column1Relative)
            {
                column1 -= cellRowZeroBased;
            }
            if (column2Relative)
            {
                column2 -= cellRowZeroBased;
            }
        }

        ColumnReference rr1 = new ColumnReference(column1, !column1Relative, sn1);
        ColumnReference rr2 = new ColumnReference(column2, !column2Relative, sn2);
        return new AreaReference(rr1, rr2, sheetName);
    }

    /**
     * Column counterpart of parseRowRange, with the sheet taken from group 1 of the reference and
     * the same fallback pattern.
     */
    public static CellReference parseNamedRange(String reference, int cellRowZeroBased)
    {
        RegexMatch m = new RegexPattern("").match(reference);
        if (!m.isSuccess())
        {
            m = new RegexPattern("").match(reference);
            if (!m.isSuccess())
            {
                return null;
            }
        }

        String sn = StringHelper.replace(stripExternalPrefix(m.getGroups().get(1).getValue()), "", "");

        boolean column1Relative = !"$".equals(m.getGroups().get(2).getValue());
        int column1 = columnLettersToIndex(m.getGroups().get(3).getValue());

        boolean column2Relative = !"$".equals(m.getGroups().get(4).getValue());
        int column2 = columnLettersToIndex(m.getGroups().get(5).getValue());

        boolean allAbsolute = !column1Relative && !column2Relative;
        boolean allRelative = column1Relative && column2Relative;

        if (column1 == column2 && (allAbsolute || allRelative))
        {
            int column = column1;
            if (!allAbsolute)
            {
                column = column1 - cellRowZeroBased;
            }
            return new ColumnReference(column, allAbsolute, sn);
        }
        else
        {
            if (column1Relative)
            {
                column1 -= cellRowZeroBased;
            }
            if (column2Relative)
            {
                column2 -= cellRowZeroBased;
            }
        }

        ColumnReference rr1 = new ColumnReference(column1, !column1Relative, sn);
        ColumnReference rr2 = new ColumnReference(column2, !column2Relative, sn);
        return new AreaReference(rr1, rr2, sn);
    }

    /**
     * Tries the two range forms first and returns the first non-null result. Only then does it
     * split at ':' and parse each side as a single cell, first with a sheet part via
     * parseCellRefs, then against the cell's own worksheet via parseCellRef.
     */
    public static CellReference parseAddress(String address, CellValue cell)
    {
        // whole-range forms first
        CellReference ca = parseNamedCellRange(address, cell.getColumn(), cell.getWorksheet().getName());
        if (ca == null)
        {
            ca = parseColumnRange(address, cell.getRow(), cell.getWorksheet().getName());
        }
        if (ca != null)
        {
            return ca;
        }

        // otherwise parse both sides of ':' as cell references
        String[] parts = StringHelper.split(address, ':');

        CellReference r1 = parseCellRefs(parts[0], cell.getColumn(), cell.getRow());
        if (r1 == null)
        {
            r1 = parseCellRef(parts[0], cell.getColumn(), cell.getRow(), cell.getWorksheet().getName());
        }

        CellReference r2 = parseCellRefs(parts[1], cell.getColumn(), cell.getRow());
        if (r2 == null)
        {
            r2 = parseCellRef(parts[1], cell.getColumn(), cell.getRow(), cell.getWorksheet().getName());
        }

        // Both sides must parse; if either is null the whole address gives null. The area built
        // here gets no sheet name of its own.
        if (r1 != null && r2 != null)
        {
            return new AreaReference(r1, r2);
        }

        return null;
    }

    /**
     * Returns null when the text doesn't match; otherwise takes the sheet from group 1 and labels
     * the area with it.
     */
    public static CellReference parseSheetRange(String reference, int cellColumnZeroBased, int cellRowZeroBased)
    {
        RegexMatch m = new RegexPattern("").match(reference);
        if (!m.isSuccess())
        {
            return null;
        }

        String sn = StringHelper.replace(stripExternalPrefix(m.getGroups().get(1).getValue()), "", "");

        CellReference r1 = parseCellRefs(StringHelper.concat(new String[]{}), cellColumnZeroBased, cellRowZeroBased);
        CellReference r2 = parseCellRefs(StringHelper.concat(new String[]{}), cellColumnZeroBased, cellRowZeroBased);

        return new AreaReference(r1, r2, sn);
    }

    /**
     * Bijective base 26 after uppercasing: each letter adds its 1-based alphabet position to the
     * running total times 26, so A gives 1, Z gives 26 and AB gives 1*26+2 = 28. An empty string
     * gives 0. Characters outside A to Z are not rejected and add values outside 1 to 26, and very
     * long strings overflow int silently.
     */
    public static int columnLettersToIndex(String lettersAsString)
    {
        lettersAsString = StringHelper.toUpper(lettersAsString);
        int sum = 0;
        for (int i = 0; i < lettersAsString.length(); i++)
        {
            sum *= 26;
            sum += lettersAsString.charAt(i) - 'A' + 1;
        }
        return sum;
    }

    /**
     * The loop runs once per letter position: 28 gives remainder 1 and leaves (28-1)/26 = 1, then
     * remainder 0 and leaves 0, so it makes two passes. Zero or a negative input skips the loop
     * and returns the starting literal.
     */
    public static String indexToColumnLetters(int arabic)
    {
        String literal = "";
        while (arabic > 0)
        {
            int remainder = (arabic - 1) % 26;
            literal = StringHelper.concatValues(new Object[]{});
            arabic = (arabic - remainder) / 26;
        }
        return literal;
    }

    /**
     * Extracts a sheet name from a sheet-qualified prefix. It returns null when the text is null,
     * empty or has no '!', which callers read as no sheet given.
     */
    private static String stripSheetName(String s)
    {
        if (StringHelper.isNullOrEmpty(s) || !StringHelper.contains(s, "!"))
        {
            return null;
        }
        // remove-from: [file.xlsx]Sheet1! or ['file.xlsx']Sheet1!
        if (StringHelper.contains(s, "]"))
        {
            // Keeps only what follows the first ']', so a workbook prefix in brackets is dropped.
            s = StringHelper.substringFrom(s, StringHelper.indexOf(s, "]") + 1);
        }
        // The '!' and then one trailing quote are removed in that order, so Sheet1! gives Sheet1.
        if (s.charAt(s.length() - 1) == '!')
        {
            s = StringHelper.substring(s, 0, s.length() - 1);
        }
        if (s.charAt(s.length() - 1) == '\'')
        {
            s = StringHelper.substring(s, 0, s.length() - 1);
        }
        return s;
    }

    /**
     * Unlike stripSheetName, null or empty input gives an empty string rather than null, and text
     * without ']' is returned unchanged.
     */
    private static String stripExternalPrefix(String s)
    {
        if (StringHelper.isNullOrEmpty(s))
        {
            return StringHelper.EMPTY;
        }
        // remove-from: [file.xlsx]
        if (!StringHelper.contains(s, "]"))
        {
            return s;
        }
        else
        {
            // end points just past the first ']', and the returned text starts there.
            int end = StringHelper.indexOfChar(s, ']');
            ++end;
            return StringHelper.substring(s, end, s.length() - end);
        }
    }
}
