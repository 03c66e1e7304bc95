/*
 * Builds a tree of ParseNode objects from a tokenized spreadsheet formula by recursive descent,
 * with one method per precedence level from comparison down to primary operands, and records each
 * CellReference it creates in references. All methods share the tokenizer as a single cursor: each
 * expects the current token to be the first one it should read, and leaves the cursor on the first
 * token it did not consume. Failure is signalled by returning null, usually after setting
 * errorMessage. referenceMode and context decide how reference tokens become CellReference
 * objects.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.globalization.CultureProvider;
import com.aspose.slides.internal.regex.RegexMatch;
import com.aspose.slides.internal.regex.RegexPattern;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.StringHelper;

/**
 * parse() clears neither references nor errorMessage, so calling it twice on one instance appends
 * to the earlier results.
 */
class FormulaParser
{
    public final String getErrorMessage()
    {
        return errorMessage;
    }

    private void setErrorMessage(String value)
    {
        errorMessage = value;
    }

    /**
     * Set only where a failure is detected; outer methods pass the null upward without overwriting
     * it, so the message describes the innermost failure.
     */
    private String errorMessage;

    /**
     * Shared cursor over the token stream; token type 0 means end of input.
     */
    private final FormulaTokenizer tokenizer;
    private final int sheetIndex;
    private final int workbookIndex;
    /**
     * 0 selects ReferenceFactory, which also receives sheetIndex and workbookIndex; any other
     * value selects ExternalReferenceFactory, which is given neither index.
     */
    private final int referenceMode;
    /**
     * Optional; when null, getWorkbookName yields null and resolveExternalReference returns null.
     */
    private FormulaContext context;

    /**
     * Every CellReference created while parsing, in creation order, including both endpoints of a
     * combined range as well as the area itself.
     */
    private final IGenericList<CellReference> references;

    public final IGenericList<CellReference> getReferences()
    {
        return references;
    }

    public FormulaParser(FormulaTokenizer tokzr, int sheetIdx, int workbookIdx, int refMode)
    {
        this.tokenizer = tokzr;
        sheetIndex = sheetIdx;
        workbookIndex = workbookIdx;
        referenceMode = refMode;
        references = new List<CellReference>();
    }

    /**
     * Delegates first so references is initialized before context is stored.
     */
    public FormulaParser(FormulaTokenizer tokzr, int sheetIdx, int workbookIdx, int refMode, FormulaContext context)
    {
        this(tokzr, sheetIdx, workbookIdx, refMode);
        this.context = context;
    }

    public final ParseNode parse()
    {
        // The cursor must sit on the first token before descending, because every parse method
        // reads the current token rather than fetching a new one.
        tokenizer.moveNext();
        ParseNode node = parseComparison();
        if (node == null)
            return null;

        // token type 0 marks the end of the input
        if (tokenizer.getTokenType() != 0)
        {
            // Leftover tokens are reported here, including an operator left behind when an
            // ErrorNode left operand stopped a lower level early.
            setErrorMessage(StringHelper.format("An unexpected token '{0}' is encountered at position {1}.",
                new Object[] {tokenizer.getTokenText(), Integer.valueOf(tokenizer.getPosition())}));
            return null;
        }

        return node;
    }

    /**
     * Loops instead of recursing on the right, so comparisons chain left-associatively: a 13 b 15
     * c becomes ComparisonNode(2, ComparisonNode(0, a, b), c).
     */
    private ParseNode parseComparison()
    {
        ParseNode node = parseConcatenation();
        if (node == null)
            return null;

        // An ErrorNode left operand is returned as is, leaving any following operator token for
        // the caller; the same check recurs at each binary and postfix level.
        if (TypeHelper.isInstanceOf(node, ErrorNode.class))
            return node;

        while (true)
        {
            // comparison tokens 13..18 map onto operator codes 0..5
            int type;
            switch (tokenizer.getTokenType())
            {
                case 13:
                    type = 0;
                    break;

                case 14:
                    type = 1;
                    break;

                case 15:
                    type = 2;
                    break;

                case 16:
                    type = 3;
                    break;

                case 17:
                    type = 4;
                    break;

                case 18:
                    type = 5;
                    break;

                default:
                    return node;
            }

            // The operator token is consumed first; otherwise parseConcatenation would start on
            // the operator itself.
            tokenizer.moveNext();
            ParseNode rightChild = parseConcatenation();
            if (rightChild == null)
                return null;

            node = new ComparisonNode(type, node, rightChild);
        }
    }

    /**
     * Tokens 6 and 7 act as infix operators here, producing BinaryOperatorNode codes 0 and 1 left
     * to right; parseUnary treats the same token types as prefixes, and it only sees them where an
     * operand is expected.
     */
    private ParseNode parseConcatenation()
    {
        ParseNode node = parseAdditive();
        if (node == null)
            return null;

        if (TypeHelper.isInstanceOf(node, ErrorNode.class))
            return node;

        while (true)
        {
            switch (tokenizer.getTokenType())
            {
                case 6:
                    tokenizer.moveNext();
                    ParseNode rightAmp = parseAdditive();
                    if (rightAmp == null)
                        return null;
                    node = new BinaryOperatorNode(0, node, rightAmp);
                    break;

                case 7:
                    tokenizer.moveNext();
                    ParseNode rightColon = parseAdditive();
                    if (rightColon == null)
                        return null;
                    node = new BinaryOperatorNode(1, node, rightColon);
                    break;

                default:
                    return node;
            }
        }
    }

    /**
     * Token 8 gives code 2 and token 9 gives code 3, so a 8 b 9 c becomes BinaryOperatorNode(3,
     * BinaryOperatorNode(2, a, b), c).
     */
    private ParseNode parseAdditive()
    {
        ParseNode node = parseMultiplicative();
        if (node == null)
            return null;

        if (TypeHelper.isInstanceOf(node, ErrorNode.class))
            return node;

        while (true)
        {
            switch (tokenizer.getTokenType())
            {
                case 8:
                    tokenizer.moveNext();
                    ParseNode rightPlus = parseMultiplicative();
                    if (rightPlus == null)
                        return null;
                    node = new BinaryOperatorNode(2, node, rightPlus);
                    break;

                case 9:
                    tokenizer.moveNext();
                    ParseNode rightMinus = parseMultiplicative();
                    if (rightMinus == null)
                        return null;
                    node = new BinaryOperatorNode(3, node, rightMinus);
                    break;

                default:
                    return node;
            }
        }
    }

    /**
     * Only token 10 is recognized at this level, producing BinaryOperatorNode code 4 over operands
     * from parsePercent.
     */
    private ParseNode parseMultiplicative()
    {
        ParseNode node = parsePercent();
        if (node == null)
            return null;

        if (TypeHelper.isInstanceOf(node, ErrorNode.class))
            return node;

        while (true)
        {
            switch (tokenizer.getTokenType())
            {
                case 10:
                    tokenizer.moveNext();
                    ParseNode rightMul = parsePercent();
                    if (rightMul == null)
                        return null;
                    node = new BinaryOperatorNode(4, node, rightMul);
                    break;

                default:
                    return node;
            }
        }
    }

    /**
     * Token 11 is postfix and may repeat: 50 followed by two 11 tokens becomes
     * UnaryOperatorNode(5, UnaryOperatorNode(5, 50)). It wraps the result of parseUnary, so a
     * leading 7 is applied first: 7 50 11 gives UnaryOperatorNode(5, UnaryOperatorNode(1, 50)).
     */
    private ParseNode parsePercent()
    {
        ParseNode node = parseUnary();
        if (node == null)
            return null;

        if (TypeHelper.isInstanceOf(node, ErrorNode.class))
            return node;

        while (true)
        {
            switch (tokenizer.getTokenType())
            {
                case 11:
                    node = new UnaryOperatorNode(5, node);
                    tokenizer.moveNext();
                    break;
                default:
                    return node;
            }
        }
    }

    /**
     * Recursion lets prefixes stack, so two 7 tokens before 1 give UnaryOperatorNode(1,
     * UnaryOperatorNode(1, 1)), while token 6 adds no node. Prefixes apply to the whole result of
     * parseRange, including a combined area.
     */
    private ParseNode parseUnary()
    {
        switch (tokenizer.getTokenType())
        {
            // unary plus is skipped
            case 6:
                tokenizer.moveNext();
                return parseUnary();

            // unary minus
            case 7:
                tokenizer.moveNext();
                ParseNode operand = parseUnary();
                if (operand == null)
                    return null;
                return new UnaryOperatorNode(1, operand);

            default:
                return parseRange();
        }
    }

    /**
     * Inspects the token after one primary: token 12 joins two references into an area, and token
     * 23 attaches a range text to the operand and to everything parsed after it. Any other token
     * returns the primary untouched, even when it is null.
     */
    private ParseNode parseRange()
    {
        ParseNode node = parsePrimary();
        switch (tokenizer.getTokenType())
        {
            case 12:
                if (node == null)
                    return null;

                if (TypeHelper.isInstanceOf(node, ErrorNode.class))
                    return node;

                tokenizer.moveNext();

                ParseNode rightChild = parsePrimary();
                if (rightChild == null)
                    return null;

                // Both sides must be ReferenceNode results of parsePrimary, so a number or a
                // parenthesized expression on either side is rejected. The endpoints were already
                // recorded, so A1 12 B2 adds three entries to references: each cell and then the
                // area.
                if (!TypeHelper.isInstanceOf(node, ReferenceNode.class) ||
                        !TypeHelper.isInstanceOf(rightChild, ReferenceNode.class))
                {
                    setErrorMessage(StringHelper.format("An invalid range reference is encountered at position {0}.",
                        new Object[] {Integer.valueOf(tokenizer.getPosition())}));
                    return null;
                }

                CellReference startRef = ((ReferenceNode)node).getReference();
                CellReference endRef = ((ReferenceNode)rightChild).getReference();
                // The area takes its workbook name from the start reference only.
                AreaReference areaRef = new AreaReference(startRef, endRef, startRef.getWorkbookName());
                node = new ReferenceNode(areaRef);
                references.addItem(areaRef);
                break;

            case 23:
                // The range text is read before moveNext makes the next token current.
                String range = tokenizer.getTokenText();
                tokenizer.moveNext();

                // The right side is parsed at concatenation level, so it absorbs the
                // concatenation, additive and multiplicative operators that follow, but it stops
                // at a comparison.
                node = SheetReferenceFactory.create(node, parseConcatenation(), range);
                break;
        }

        return node;
    }

    /**
     * Each leaf case reads the token text before calling moveNext, because moveNext replaces the
     * current token; reference cases also append the new CellReference to references.
     */
    private ParseNode parsePrimary()
    {
        switch (tokenizer.getTokenType())
        {
            case 1:
                return parseName();

            case 2:
                ParseNode boolNode = new BooleanNode(parseBoolean(tokenizer.getTokenText()));
                tokenizer.moveNext();
                return boolNode;

            case 3:
                ParseNode numberNode = new NumberNode(parseNumber(tokenizer.getTokenText()));
                tokenizer.moveNext();
                return numberNode;

            case 4:
                ParseNode textNode = new TextNode(parseText(tokenizer.getTokenText()));
                tokenizer.moveNext();
                return textNode;

            case 5:
                ParseNode rawNode = new RawTokenNode(identity(tokenizer.getTokenText()));
                tokenizer.moveNext();
                return rawNode;

            case 19:
                return parseParenthesized();

            case 21:
                return parseFunction();

            case 24:
                CellReference cellRange = createCellRange(tokenizer.getTokenText());
                ParseNode cellRangeNode = new ReferenceNode(cellRange);
                references.addItem(cellRange);
                tokenizer.moveNext();
                return cellRangeNode;

            case 25:
                CellReference cell = createSingleCell(tokenizer.getTokenText());
                ParseNode cellNode = new ReferenceNode(cell);
                references.addItem(cell);
                tokenizer.moveNext();
                return cellNode;

            case 26:
                CellReference rowRef = createRowRange(tokenizer.getTokenText());
                ParseNode rowNode = new ReferenceNode(rowRef);
                references.addItem(rowRef);
                tokenizer.moveNext();
                return rowNode;

            case 27:
                CellReference colRef = createColumnRange(tokenizer.getTokenText());
                ParseNode colNode = new ReferenceNode(colRef);
                references.addItem(colRef);
                tokenizer.moveNext();
                return colNode;

            case 28:
                CellReference sheetRef = createSheetRef(tokenizer.getTokenText());
                ParseNode sheetNode = new ReferenceNode(sheetRef);
                references.addItem(sheetRef);
                tokenizer.moveNext();
                return sheetNode;

            case 29:
                CellReference ref = createRowRef(tokenizer.getTokenText());
                ParseNode refNode = new ReferenceNode(ref);
                references.addItem(ref);
                tokenizer.moveNext();
                return refNode;

            case 30:
                ParseNode errorNode = new ErrorNode(tokenizer.getTokenText());
                tokenizer.moveNext();
                return errorNode;

            case 31:
                CellReference definedNameRef = createReference3D(tokenizer.getTokenText());
                ParseNode definedNameNode = new ReferenceNode(definedNameRef);
                references.addItem(definedNameRef);
                tokenizer.moveNext();
                return definedNameNode;

            case 32:
                CellReference cell3dRef = createNameReference(tokenizer.getTokenText());
                ParseNode cell3dNode = new ReferenceNode(cell3dRef);
                references.addItem(cell3dRef);
                tokenizer.moveNext();
                return cell3dNode;

            case 33:
                CellReference fnRef = createFunctionReference(tokenizer.getTokenText());
                ParseNode fnNode = new ReferenceNode(fnRef);
                references.addItem(fnRef);
                tokenizer.moveNext();
                return fnNode;

            default:
                // Reached, for example, after a trailing operator, where an operand was required
                // but the input ended.
                if (tokenizer.getTokenType() == 0)
                {
                    setErrorMessage("Unexpected end of the expression.");
                    return null;
                }

                setErrorMessage(
                    StringHelper.format("An unexpected token \"{0}\" is encountered at position {1}.",
                        new Object[] {tokenizer.getTokenText(),
                        Integer.valueOf(tokenizer.getPosition())}));
                return null;
        }
    }

    /**
     * Case-insensitive: TRUE, true or True give true; any other text gives false.
     */
    private boolean parseBoolean(String text)
    {
        return "TRUE".equals(
            StringHelper.toUpper(text));
    }

    /**
     * The invariant culture makes '.' the decimal separator whatever the machine locale, so 1.5
     * parses to 1.5.
     */
    private double parseNumber(String text)
    {
        return DoubleHelper.parse(text, CultureProvider.getInvariantCulture());
    }

    /**
     * The token must include both quotes, so it is at least two characters long; for example, the
     * token "say ""hi""" yields say "hi".
     */
    private String parseText(String text)
    {
        // strips the enclosing quotes and unescapes doubled quotes
        return StringHelper.replace(
            StringHelper.substring(text, 1, text.length() - 2),
            "\"\"",
            "\"");
    }

    private String identity(String text)
    {
        return text;
    }

    /**
     * Called with the open-parenthesis token (19) current; the inner expression restarts at
     * comparison level, so any operator is allowed inside, and ParenthesizedNode keeps the
     * grouping in the tree.
     */
    private ParseNode parseParenthesized()
    {
        tokenizer.moveNext();
        ParseNode node = parseComparison();
        if (node == null)
            return null;

        if (tokenizer.getTokenType() != 20)
        {
            setErrorMessage("The close parenthesis is missed.");
            return null;
        }

        tokenizer.moveNext();
        return new ParenthesizedNode(node);
    }

    /**
     * Called with the function-start token current; its text carries both the name and the open
     * parenthesis.
     */
    private ParseNode parseFunction()
    {
        final String underlineConst = "_xlfn.";
        // Group 3 captures the bare name after an optional _xlfn. prefix and any number of _xlws.
        // prefixes, so _xlfn._xlws.SORT( yields SORT.
        RegexPattern startPattern = new RegexPattern("(_xlfn\\.)?(_xlws\\.)*([A-Z0-9\\.]+)\\(");
        RegexMatch sm = startPattern.match(tokenizer.getTokenText());
        String name;
        if (sm.isSuccess())
        {
            name = sm.getGroups().get(3).getValue();
        }
        else
        {
            // Used for text the pattern rejects, such as a lower-case name: every _xlfn. is
            // removed and trailing '(' characters are trimmed, so _xlfn.foo( becomes foo.
            name = StringHelper.trimEnd(
                StringHelper.replace(tokenizer.getTokenText(), underlineConst, ""),
                new char[] {'('});
        }

        FunctionCall node = new FunctionCall(name);

        // Non-null only while an argument has been parsed since the last separator or the open
        // parenthesis; this is how an empty argument slot is detected.
        ParseNode argumentNode = null;

        tokenizer.moveNext();

        // Traces: F(,1) yields MissingArgumentNode then 1; F(1,) yields 1 then
        // MissingArgumentNode; F() yields no arguments, since the loop body never runs.
        while (tokenizer.getTokenType() != 20)
        {
            if (tokenizer.getTokenType() == 0)
            {
                setErrorMessage(StringHelper.format("The close parenthesis is missed for the {0} function.",
                    new Object[] {name}));
                return null;
            }

            // a separator without a preceding argument means an omitted argument
            if (tokenizer.getTokenType() == 22)
            {
                if (argumentNode == null)
                    node.addArgument(new MissingArgumentNode());
                // The separator closes the current slot; resetting lets the next separator see
                // whether its slot stayed empty.
                argumentNode = null;
                tokenizer.moveNext();

                // A separator directly before the closing parenthesis leaves a trailing empty
                // slot, which is added here because the loop ends before any later separator could
                // add it.
                if (tokenizer.getTokenType() == 20)
                {
                    argumentNode = new MissingArgumentNode();
                    node.addArgument(argumentNode);
                }
                continue;
            }

            // Each argument is a full comparison-level expression, which stops at the separator or
            // the closing parenthesis.
            argumentNode = parseComparison();
            if (argumentNode == null)
                return null;
            node.addArgument(argumentNode);
        }

        // Consumes the closing parenthesis so the caller resumes after the call.
        tokenizer.moveNext();

        return node;
    }

    /**
     * A token that starts with a letter is consumed and becomes the #NAME? error value instead of
     * a failure; any other first character makes parsing fail.
     */
    private ParseNode parseName()
    {
        if (CharHelper.isLetter(tokenizer.getTokenText().charAt(0)))
        {
            tokenizer.moveNext();
            return new ErrorNode("#NAME?");
        }

        setErrorMessage(StringHelper.format(
            "Undefined symbol sequence '{0}' is encountered at position {1}.",
            new Object[] {tokenizer.getTokenText(),
            Integer.valueOf(tokenizer.getPosition())}));
        return null;
    }

    /**
     * Each helper below picks its factory by referenceMode; the workbook name from context is
     * passed only to the factory methods that take it.
     */
    private CellReference createSingleCell(String name)
    {
        return referenceMode == 0
            ? ReferenceFactory.createSingleCell(name, sheetIndex, getWorkbookName())
            : ExternalReferenceFactory.createSingleCell(name, getWorkbookName());
    }

    private CellReference createRowRange(String index)
    {
        return referenceMode == 0
            ? ReferenceFactory.createRowRange(index, workbookIndex, getWorkbookName())
            : ExternalReferenceFactory.createRowRange(index, getWorkbookName());
    }

    private CellReference createCellRange(String text)
    {
        return referenceMode == 0
            ? ReferenceFactory.createCellRange(text, workbookIndex, sheetIndex, getWorkbookName())
            : ExternalReferenceFactory.createCellRange(text, getWorkbookName());
    }

    private CellReference createColumnRange(String name)
    {
        return referenceMode == 0
            ? ReferenceFactory.createColumnRange(name, workbookIndex, sheetIndex)
            : ExternalReferenceFactory.createColumnRange(name);
    }

    private CellReference createSheetRef(String name)
    {
        return referenceMode == 0
            ? ReferenceFactory.createSheetRef(name, sheetIndex)
            : ExternalReferenceFactory.createSheetRef(name);
    }

    private CellReference createRowRef(String name)
    {
        return referenceMode == 0
            ? ReferenceFactory.createRowRef(name, workbookIndex)
            : ExternalReferenceFactory.createRowRef(name);
    }

    private CellReference createReference3D(String name)
    {
        return referenceMode == 0
            ? ReferenceFactory.createReference3D(name, workbookIndex, sheetIndex)
            : ExternalReferenceFactory.createReference3D(name);
    }

    /**
     * Tries array reference patterns 3 and then 4; it returns null when neither matches, and
     * otherwise resolves the match through the context workbook.
     */
    private CellReference createFunctionReference(String token)
    {
        RegexMatch sm =
            new RegexPattern(((TokenPattern)FormulaTokenPatterns.getArrayReferencePatterns().get_Item(3)).getPattern()).match(token);
        if (!sm.isSuccess())
        {
            sm = new RegexPattern(((TokenPattern)FormulaTokenPatterns.getArrayReferencePatterns().get_Item(4)).getPattern()).match(token);
        }

        if (!sm.isSuccess())
            return null;
        return resolveExternalReference(sm);
    }

    /**
     * Same scheme with patterns 0, 1 and 2; the first match wins.
     */
    private CellReference createNameReference(String token)
    {
        RegexMatch sm =
            new RegexPattern(((TokenPattern)FormulaTokenPatterns.getArrayReferencePatterns().get_Item(0)).getPattern()).match(token);
        if (!sm.isSuccess())
        {
            sm =
                new RegexPattern(((TokenPattern)FormulaTokenPatterns.getArrayReferencePatterns().get_Item(1)).getPattern()).match(token);
        }

        if (!sm.isSuccess())
        {
            sm =
                new RegexPattern(((TokenPattern)FormulaTokenPatterns.getArrayReferencePatterns().get_Item(2)).getPattern()).match(token);
        }

        if (!sm.isSuccess())
            return null;
        return resolveExternalReference(sm);
    }

    /**
     * Turns a matched external reference into an A1 address and re-creates it as a reference
     * qualified by the workbook name. Group 1 selects the workbook via findCell, which reports the
     * workbook name through sh.
     */
    private CellReference resolveExternalReference(RegexMatch sm)
    {
        if (context == null)
            return null;

        // One-element array used as an out parameter: findCell writes the workbook name into
        // sh[0].
        String[] sh = new String[] {null};

        SheetResolver workbook = ((ChartDataWorkbookAdapter)context.getWorkbook()).findCell(
            sm.getGroups().get(1).getValue(),
            sh);
        String workbookName = sh[0];
        if (workbook == null)
            return null;

        String sheetName = sm.getGroups().get(2).getValue();
        if ((sheetName == null))
            return null;

        // The match shape decides the arguments. With five groups, groups 2, 3 and 4 go in order.
        // If group 2 starts with #, it goes first with group 3 and null. Otherwise group 2 moves
        // to the second position, after null, with group 3 last.
        String a1 = sm.getGroups().getCount() == 5
            ? workbook.resolveAddress(
                sheetName,
                sm.getGroups().get(3).getValue(),
                sm.getGroups().get(4).getValue(),
                sheetIndex)
            : StringHelper.startsWith(sheetName, "#")
            ? workbook.resolveAddress(
                sheetName,
                sm.getGroups().get(3).getValue(),
                null,
                sheetIndex)
            : workbook.resolveAddress(
                null,
                sheetName,
                sm.getGroups().get(3).getValue(),
                sheetIndex);
        if (a1 == null)
            return null;

        // A colon in the address selects createReference3D, otherwise createColumnRange; with
        // workbook name Book and address A1:B2, the text passed is 'Book'!A1:B2.
        return StringHelper.indexOf(a1, ':') != -1
            ? createReference3D(StringHelper.concat(new String[] {"'", workbookName, "'!", a1}))
            : createColumnRange(StringHelper.concat(new String[] {"'", workbookName, "'!", a1}));
    }

    private String getWorkbookName()
    {
        if (context == null)
            return null;

        return context.getWorkbookName();
    }
}
