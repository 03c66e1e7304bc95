/*
 * Turns a Type 2 charstring into a glyph outline. The StackInterpreter base passes each operator
 * name to executeOperator, which looks the name up in operatorNames and calls the matching
 * handler. Path handlers take relative coordinates from the shared operand stack, wrap them with
 * OperationFactory and add them to the PathBuilder. Hint handlers only count stems, and they can
 * take a leading width argument that moves the path origin. Most path and hint handlers clear the
 * stack at the end, so the next operator sees only its own operands. Subroutine calls point
 * boundsTracker at a byte range of subroutine data and pass it to runProgram.
 */
package com.aspose.type1;

import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.internal.arrays.MathUtils;
import com.aspose.slides.internal.arrays.RandomNumbers;
import com.aspose.slides.internal.collections.ElementKindMap;

/**
 * Operand pushing and stack storage come from StackInterpreter, reached through getStack(); this
 * class adds the Type 2 operator semantics.
 */
class Type2Interpreter extends StackInterpreter
{
    /**
     * Scratch copy of the operand stack that popArgs fills bottom-first, indexed by stack depth.
     */
    private double[] operandStack;
    /**
     * Running count of stem hints for the whole glyph. hintMask and cntrMask turn it into a mask
     * byte count.
     */
    private int stemCount;
    /**
     * Storage for put and get. put ignores an index outside 0..31, and get reads such an index as
     * 0.
     */
    private double[] transientArray;
    /**
     * Created on the first random operator and then reused for the rest of this interpreter's
     * life.
     */
    private RandomNumbers randomSource;
    /**
     * Static table that seac uses to turn character codes into glyph names; the last static block
     * fills it once when the class loads.
     */
    private static CharLookup charLookup;
    /**
     * Supplies the nominal width and the local subroutines for this glyph.
     */
    private GlyphContext glyphContext;
    /**
     * Supplies the global subroutines through getCff, glyph lookup for seac, and the shared set
     * that guards seac against recursion.
     */
    private FontProgram fontProgram;
    private PathBuilder path;
    /**
     * Built over the base stack in init; handlers ask it whether enough operands are present
     * before they pop.
     */
    private OperandChecker operandChecker;
    private FontFile glyph;
    /**
     * One tracker shared by both subroutine calls: each call sets its range before runProgram and
     * resets it in a finally block.
     */
    private BoundsTracker boundsTracker = new BoundsTracker();

    public Type2Interpreter(CharStringSource source, FontProgram fontProgram, GlyphContext glyphContext, FontFile glyph)
    {
        // The base class gets the charstring source first; glyph must be assigned before init,
        // because init builds the PathBuilder from it.
        super(source);
        this.fontProgram = fontProgram;
        this.glyphContext = glyphContext;

        this.glyph = glyph;
        this.init();
    }

    public void init()
    {
        // The current point starts at (0, 0), so the first relative moveto is measured from the
        // glyph origin.
        this.getGraphics().getState().setCurrentPoint(new PointD(0, 0));
        // A new PathBuilder drops any outline collected before, so calling init again starts the
        // glyph over.
        this.path = new PathBuilder(glyph);
        this.operandStack = new double[48]; // up to 48 values
        this.transientArray = new double[32]; // up to 32 transient array elements
        this.stemCount = 0;
        // The checker is bound to the base stack object, so it sees every later push and pop.
        this.operandChecker = new OperandChecker(getStack());
    }

    public FontFile getGlyph()
    {
        return glyph;
    }

    @Override
    public void executeOperator(String name)
    {
        // The case numbers are positions in operatorNames. An index outside 0..47 goes to default
        // and the operator is ignored.
        switch (operatorNames.indexOf(name))
        {
            case 0: // Hstem
                hStem();
                break;
            case 1: // Vstem
                vStem();
                break;
            case 2: // Vmoveto
                vMoveTo();
                break;
            case 3: // Rlineto
                rLineTo();
                break;
            case 4: // Hlineto
                hLineTo();
                break;
            case 5: // Vlineto
                vLineTo();
                break;
            case 6: // Rrcurveto
                rrCurveTo();
                break;
            case 7: // Callsubr
                callSubr();
                break;
            case 8: // Return
                returnOp();
                break;
            case 9: // Endchar
                endChar();
                break;
            case 10: // Hstemhm
                hStemHm();
                break;
            case 11: // Hintmask
                hintMask();
                break;
            case 12: // Cntrmask
                cntrMask();
                break;
            case 13: // Rmoveto
                rMoveTo();
                break;
            case 14: // Hmoveto
                hMoveTo();
                break;
            case 15: // Vstemhm
                vStemHm();
                break;
            case 16: // Rcurveline
                rCurveLine();
                break;
            case 17: // Rlinecurve
                rLineCurve();
                break;
            case 18: // Vvcurveto
                vvCurveTo();
                break;
            case 19: // Hhcurveto
                hhCurveTo();
                break;
            case 20: // Callgsubr
                callGSubr();
                break;
            case 21: // Vhcurveto
                vhCurveTo();
                break;
            case 22: // Hvcurveto
                hvCurveTo();
                break;
            case 23: // And
                and();
                break;
            case 24: // Or
                or();
                break;
            case 25: // Not
                not();
                break;
            case 26: // Abs
                abs();
                break;
            case 27: // Add
                add();
                break;
            case 28: // Sub
                sub();
                break;
            case 29: // Div
                div();
                break;
            case 30: // Neg
                neg();
                break;
            case 31: // Eq
                eq();
                break;
            case 32: // Drop
                drop();
                break;
            case 33: // Put
                put();
                break;
            case 34: // Get
                get();
                break;
            case 35: // Ifelse
                ifelse();
                break;
            case 36: // Random
                random();
                break;
            case 37: // Mul
                mul();
                break;
            case 38: // Sqrt
                sqrt();
                break;
            case 39: // Dup
                dup();
                break;
            case 40: // Exch
                exch();
                break;
            case 41: // Index
                index();
                break;
            case 42: // Roll
                roll();
                break;
            case 43: // Hflex
                hFlex();
                break;
            case 44: // Flex
                flex();
                break;
            case 45: // Hflex1
                hFlex1();
                break;
            case 46: // Flex1
                flex1();
                break;
            case 47: // PickUpYourFreakingMask
                pickUpMask();
                break;
            default:
                break;
        }
    }

    /**
     * The position of each name here is its case number in executeOperator. A new operator must be
     * appended in the same place in both, or the names and handlers no longer line up.
     */
    private static final ElementKindMap operatorNames ;

    static
    {
        operatorNames =
        new ElementKindMap(
            "hstem",
            "vstem",
            "vmoveto",
            "rlineto",
            "hlineto",
            "vlineto",

            "rrcurveto",
            "callsubr",
            "return",
            "endchar",
            "hstemhm",
            "hintmask",

            "cntrmask",
            "rmoveto",
            "hmoveto",
            "vstemhm",
            "rcurveline",
            "rlinecurve",

            "vvcurveto",
            "hhcurveto",
            "callgsubr",
            "vhcurveto",
            "hvcurveto",
            "and",

            "or",
            "not",
            "abs",
            "add",
            "sub",
            "div",

            "neg",
            "eq",
            "drop",
            "put",
            "get",
            "ifelse",

            "random",
            "mul",
            "sqrt",
            "dup",
            "exch",
            "index",

            "roll",
            "hflex",
            "flex",
            "hflex1",
            "flex1",
            "pickupyourfreakingmask");
    }

    public void endChar()
    {
        // A pending operation is applied before the finish, so it still reaches the path.
        processPending();
        // Four or more operands are read as accented-character arguments. For example, stack w adx
        // ady bchar achar: seac takes the top four and leaves w, which the next check uses as the
        // width.
        if (getStack().size() >= 4)
        {
            seac();
        }
        // a single remaining argument is the width
        if (getStack().size() == 1)
        {
            moveHorizontal(getStack().pop());
        }
        // finish runs on every endchar, whether or not seac or a width was present.
        path.finish();
    }

    /**
     * Builds an accented glyph from two other glyphs. The accent is added shifted by this glyph's
     * origin plus (adx, ady), then the base is added unshifted. Example: origin (100, 0) with adx
     * 20 and ady 300 shifts the accent by (120, 300).
     */
    public void seac()
    {
        // Operands come off top-first, so from bottom to top the stack holds adx ady bchar achar.
        int achar = (int)getStack().pop();
        int bchar = (int)getStack().pop();
        double ady = getStack().pop();
        double adx = getStack().pop();

        // If either code is already in the set, a composite is being resolved again inside itself,
        // and seac returns without drawing anything.
        if (fontProgram.getSeacChars().contains(achar)
            || fontProgram.getSeacChars().contains(bchar))
        {
            return;
        }

        // Set the recursion guard
        fontProgram.getSeacChars().addItem(achar);
        // The codes stay in the set while the two lookups run; the finally block removes them, so
        // the set is restored even if a lookup throws.
        fontProgram.getSeacChars().addItem(bchar);
        try
        {
            // The code is cast to char for the name lookup. findGlyph may return null, and the
            // null checks below then skip that component.
            CharKey accentCharKey = new CharKey(charLookup.getGlyphName((char)achar));
            FontFile accentGlyph = fontProgram.findGlyph(accentCharKey);
            CharKey baseCharKey = new CharKey(charLookup.getGlyphName((char)bchar));
            FontFile baseGlyph = fontProgram.findGlyph(baseCharKey);

            double adjustX = 0;
            double adjustY = 0;

            // The offset is computed only when the base glyph exists; otherwise the accent is
            // added at (0, 0).
            if (baseGlyph != null)
            {
                adjustX = getGlyph().getOriginX() + adx;
                adjustY = getGlyph().getOriginY() + ady;
            }

            if (accentGlyph != null)
            {
                path.appendOffsetPath(accentGlyph.getPath(), adjustX, adjustY);
            }

            if (baseGlyph != null)
            {
                path.appendPath(baseGlyph.getPath());
            }
        }
        finally
        {
            fontProgram.getSeacChars().removeItem(achar);
            fontProgram.getSeacChars().removeItem(bchar);
        }
    }

    public void rMoveTo()
    {
        // A pending operation is applied first, so it goes onto the path before the new subpath
        // starts.
        processPending();
        if (operandChecker.hasTwoOperands())
        {
            double dy1 = getStack().pop();
            double dx1 = getStack().pop();

            // a single remaining argument is the width
            if (getStack().size() == 1)
            {
                moveHorizontal(getStack().pop());
            }

            MoveToOperation moveOp = OperationFactory.createMoveTo(this, dx1, dy1);
            path.moveTo(moveOp);
        }
        else
        {
            // On a bad operand count nothing is drawn, but the clear below still empties the
            // stack.
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
        getStack().clear();
    }

    public void hMoveTo()
    {
        // Same as rMoveTo with dy fixed at 0: one operand, plus an optional width under it.
        processPending();
        if (operandChecker.hasOneOperand())
        {
            double dx1 = getStack().pop();

            // a single remaining argument is the width
            if (getStack().size() == 1)
            {
                moveHorizontal(getStack().pop());
            }

            MoveToOperation moveOp = OperationFactory.createMoveTo(this, dx1, 0);
            path.moveTo(moveOp);
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
        getStack().clear();
    }

    /**
     * The width operand is a difference from the nominal width. Example: nominalWidthX 500 and
     * operand -20 set the origin to (480, 0).
     */
    private void moveHorizontal(double width)
    {
        double x = glyphContext.getWidthInfo().nominalWidthX + width;
        path.setOrigin(x, 0);
    }

    public void vMoveTo()
    {
        // Same as rMoveTo with dx fixed at 0.
        processPending();
        if (operandChecker.hasOneOperand())
        {
            double dy1 = getStack().pop();

            // a single remaining argument is the width
            if (getStack().size() == 1)
            {
                moveHorizontal(getStack().pop());
            }

            MoveToOperation moveOp = OperationFactory.createMoveTo(this, 0, dy1);
            path.moveTo(moveOp);
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
        getStack().clear();
    }

    public void rLineTo()
    {
        // start 0 uses every operand as (dx, dy) pairs.
        drawLines(0);
        getStack().clear();
    }

    /**
     * Draws lines from the bottom of the stack and stops when start operands are left. It then
     * pushes those operands back in their first order for the next call. Example: rlinecurve with
     * 10 operands and start 6 draws two lines from operands 0..3 and pushes back operands 4..9 for
     * drawCurves.
     */
    public void drawLines(int start)
    {
        // popArgs empties the base stack, so every operand now lives only in operandStack.
        int n = popArgs();
        int i = 0;
        while (i < n - start)
        {
            double dx = operandStack[i++];
            double dy = operandStack[i++];
            LineToOperation lineOp = OperationFactory.createLineTo(this, dx, dy);
            path.lineTo(lineOp);
        }
        // push the last start values back for the next operator
        if (start > 0)
        {
            // The loop counts args down, so operandStack[n - start] is pushed first and the last
            // operand ends on top.
            for (int args = start; args > 0; --args)
            {
                if (n - args >= 0)
                {
                    getStack().push(operandStack[n - args]);
                }
            }
        }
    }

    public void hLineTo()
    {
        alternatingLines(true);
        getStack().clear();
    }

    public void vLineTo()
    {
        alternatingLines(false);
        getStack().clear();
    }

    /**
     * Each operand is one line, and the axis switches after each. Example: hlineto with 10 20 30
     * draws (10, 0), (0, 20), then (30, 0).
     */
    private void alternatingLines(boolean startHorizontal)
    {
        int n = popArgs();
        int i = 0;
        while (i < n)
        {
            double d = operandStack[i++];
            LineToOperation lineOp = startHorizontal ? OperationFactory
                .createLineTo(this, d, 0) : OperationFactory.createLineTo(
                    this,
                    0,
                    d);
            path.lineTo(lineOp);
            startHorizontal = !startHorizontal; // alternate
        }
    }

    public void rrCurveTo()
    {
        drawCurves(0);
        getStack().clear();
    }

    /**
     * Reads six operands per curve from the bottom and leaves start operands for the next call, in
     * the same way as drawLines.
     */
    public void drawCurves(int start)
    {
        int n = popArgs();
        int i = 0;
        while (i < n - start)
        {
            double dx1 = operandStack[i++];
            double dy1 = operandStack[i++];
            double dx2 = operandStack[i++];
            double dy2 = operandStack[i++];
            double dx3 = operandStack[i++];
            double dy3 = operandStack[i++];
            CurveToOperation curveOp = OperationFactory.createCurveTo(
                this,
                dx1,
                dy1,
                dx2,
                dy2,
                dx3,
                dy3);
            path.curveTo(curveOp);
        }
        // push the last start values back for the next operator
        if (start > 0)
        {
            for (int args = start; args > 0; --args)
            {
                if (n - args >= 0)
                {
                    getStack().push(operandStack[n - args]);
                }
            }
        }
    }

    /**
     * If the count is not a multiple of four, the extra first operand is dy1 of the first curve.
     * Every curve ends with dy3 = 0. Example: 9 operands make a 5-operand curve and then a
     * 4-operand curve.
     */
    public void hhCurveTo()
    {
        int n = popArgs();
        int i = 0;
        while (i < n)
        {
            double dy1 = 0;
            // The check is only true at i == 0, so later curves always take exactly four operands.
            if (i == 0 && (n % 4) > 0)
            {
                dy1 = operandStack[i++];
            }
            double dx1 = operandStack[i++];
            double dx2 = operandStack[i++];
            double dy2 = operandStack[i++];
            double dx3 = operandStack[i++];
            double dy3 = 0;
            CurveToOperation curveOp = OperationFactory.createCurveTo(
                this,
                dx1,
                dy1,
                dx2,
                dy2,
                dx3,
                dy3);
            path.curveTo(curveOp);
        }
        getStack().clear();
    }

    public void hvCurveTo()
    {
        alternatingCurves(true);
        getStack().clear();
    }

    /**
     * Each curve takes four operands, and the starting axis switches from curve to curve. A
     * leftover fifth operand on the last curve becomes its final off-axis coordinate. Example:
     * hvcurveto with 8 operands draws curve 1 as (dx1, 0, dx2, dy2, 0, dy3) and curve 2 as (0,
     * dy1, dx2, dy2, dx3, 0).
     */
    public void alternatingCurves(boolean startHorizontal)
    {
        if (getStack().size() == 6)
        {
            // drop the bottom operand of six, keeping the other five in order
            double[] args = new double[5];
            // args[0] gets the top value. After the bottom value is popped, pushing args from the
            // end back to index 0 restores the other five in their first order.
            for (int i = 0; i < DotNetArray.wrap(args).getLength(); i++)
            {
                args[i] = getStack().pop();
            }
            getStack().pop();
            for (int i = DotNetArray.wrap(args).getLength() - 1; i >= 0; i--)
            {
                getStack().push(args[i]);
            }
        }
        int n = popArgs();
        int i = 0;
        while (i < n)
        {
            double dx1;
            double dy1;
            double dx2;
            double dy2;
            double dx3;
            double dy3;
            // the curve direction switches every four operands
            if (startHorizontal ? (((i / 4) % 2 != 0)) :
            (((i / 4) % 2 == 0)))
            {
                dx1 = 0;
                dy3 = 0;
                dy1 = operandStack[i++];
                dx2 = operandStack[i++];
                dy2 = operandStack[i++];
                dx3 = operandStack[i++];
                // This is true only when exactly one operand is left after the four just read.
                // Example: n = 5 reads the fifth at i == 4.
                if (i == n - 1 && n % 4 > 0)
                {
                    dy3 = operandStack[i++];
                }
            }
            else
            {
                dy1 = 0;
                dx3 = 0;
                dx1 = operandStack[i++];
                dx2 = operandStack[i++];
                dy2 = operandStack[i++];
                dy3 = operandStack[i++];
                if (i == n - 1 && n % 4 > 0)
                {
                    dx3 = operandStack[i++];
                }
            }

            CurveToOperation curveOp = OperationFactory.createCurveTo(
                this,
                dx1,
                dy1,
                dx2,
                dy2,
                dx3,
                dy3);
            path.curveTo(curveOp);
        }
    }

    public void rCurveLine()
    {
        // drawCurves(2) draws every curve and pushes back the last two operands; drawLines(0) then
        // draws them as the final line. Example: 8 operands give one curve and one line.
        drawCurves(2);
        drawLines(0);
        getStack().clear();
    }

    public void rLineCurve()
    {
        // drawLines(6) keeps the last six operands for the single closing curve that drawCurves(0)
        // draws.
        drawLines(6);
        drawCurves(0);
        getStack().clear();
    }

    public void vhCurveTo()
    {
        alternatingCurves(false);
        getStack().clear();
    }

    /**
     * Works like hhCurveTo with the axes swapped: an extra first operand becomes dx1 of the first
     * curve, and every curve ends with dx3 = 0.
     */
    public void vvCurveTo()
    {
        int n = popArgs();
        int i = 0;
        while (i < n)
        {
            double dx1 = 0;
            if (i == 0 && (n % 4) > 0)
            {
                dx1 = operandStack[i++];
            }
            double dy1 = operandStack[i++];
            double dx2 = operandStack[i++];
            double dy2 = operandStack[i++];
            double dx3 = 0;
            double dy3 = operandStack[i++];
            CurveToOperation curveOp = OperationFactory.createCurveTo(
                this,
                dx1,
                dy1,
                dx2,
                dy2,
                dx3,
                dy3);
            path.curveTo(curveOp);
        }
        getStack().clear();
    }

    /**
     * Needs 13 operands. The top one is discarded, and the other twelve form two curves in stack
     * order.
     */
    public void flex()
    {
        if (operandChecker.hasOperands(13))
        {
            getStack().pop(); // ignore junk
            double dy6 = getStack().pop();
            double dx6 = getStack().pop();
            double dy5 = getStack().pop();
            double dx5 = getStack().pop();
            double dy4 = getStack().pop();
            double dx4 = getStack().pop();
            double dy3 = getStack().pop();
            double dx3 = getStack().pop();
            double dy2 = getStack().pop();
            double dx2 = getStack().pop();
            double dy1 = getStack().pop();

            // The pop in the argument list runs only when this call is evaluated, after dy1 was
            // taken, so it reads dx1 from the bottom of the twelve.
            CurveToOperation curveOp1 = OperationFactory.createCurveTo(
                this,
                getStack().pop(),
                dy1,
                dx2,
                dy2,
                dx3,
                dy3);
            path.curveTo(curveOp1);
            CurveToOperation curveOp2 = OperationFactory.createCurveTo(
                this,
                dx4,
                dy4,
                dx5,
                dy5,
                dx6,
                dy6);
            path.curveTo(curveOp2);
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
        getStack().clear();
    }

    /**
     * Needs 7 operands, dx1 dx2 dy2 dx3 dx4 dx5 dx6; every other y delta is 0.
     */
    public void hFlex()
    {
        if (operandChecker.hasOperands(7))
        {
            double dy6 = 0;
            double dx6 = getStack().pop();
            double dy5 = 0;
            double dx5 = getStack().pop();
            double dy4 = 0;
            double dx4 = getStack().pop();
            double dy3 = 0;
            double dx3 = getStack().pop();
            double dy2 = getStack().pop();
            double dx2 = getStack().pop();
            // Setting dy5 to -dy2 brings the second curve back to the starting height, so the flex
            // ends level with where it began.
            dy5 = -dy2;

            // The pop here is evaluated last and supplies dx1, the bottom of the seven operands.
            CurveToOperation curveOp1 = OperationFactory.createCurveTo(
                this,
                getStack().pop(),
                0,
                dx2,
                dy2,
                dx3,
                dy3);
            path.curveTo(curveOp1);
            CurveToOperation curveOp2 = OperationFactory.createCurveTo(
                this,
                dx4,
                dy4,
                dx5,
                dy5,
                dx6,
                dy6);
            path.curveTo(curveOp2);
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
        getStack().clear();
    }

    /**
     * Needs 9 operands, dx1 dy1 dx2 dy2 dx3 dx4 dx5 dy5 dx6. The join and end points lie on the x
     * axis of their curves.
     */
    public void hFlex1()
    {
        if (operandChecker.hasOperands(9))
        {
            double dy6 = 0;
            double dx6 = getStack().pop();
            double dy5 = getStack().pop();
            double dx5 = getStack().pop();
            double dy4 = 0;
            double dx4 = getStack().pop();
            double dy3 = 0;
            double dx3 = getStack().pop();
            double dy2 = getStack().pop();
            double dx2 = getStack().pop();
            double dy1 = getStack().pop();
            // dy6 cancels the other y deltas, so the flex ends at its starting height. Example:
            // dy1 5, dy2 10 and dy5 -3 give dy6 = -12.
            dy6 = -(dy1 + dy2 + dy5);

            // This last pop reads dx1, the bottom operand.
            CurveToOperation curveOp1 = OperationFactory.createCurveTo(
                this,
                getStack().pop(),
                dy1,
                dx2,
                dy2,
                dx3,
                dy3);
            path.curveTo(curveOp1);
            CurveToOperation curveOp2 = OperationFactory.createCurveTo(
                this,
                dx4,
                dy4,
                dx5,
                dy5,
                dx6,
                dy6);
            path.curveTo(curveOp2);
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
        getStack().clear();
    }

    /**
     * The top operand is the final delta d6 and is popped before the check for the other ten.
     * Which axis it goes to depends on the overall direction of the first five points.
     */
    public void flex1()
    {
        double dz6 = getStack().pop();
        if (operandChecker.hasOperands(10))
        {
            double dy6 = 0;
            double dx6 = 0;

            double dy5 = getStack().pop();
            double dx5 = getStack().pop();
            double dy4 = getStack().pop();
            double dx4 = getStack().pop();
            double dy3 = getStack().pop();
            double dx3 = getStack().pop();
            double dy2 = getStack().pop();
            double dx2 = getStack().pop();
            double dy1 = getStack().pop();
            double dx1 = getStack().pop();

            // If the x deltas add up to more in absolute value than the y deltas, d6 becomes dx6
            // and dy6 stays 0; otherwise d6 becomes dy6. Example: x total 50 and y total 10 make
            // d6 horizontal.
            if (MathUtils.abs(dx1 + dx2 + dx3 + dx4 + dx5) > MathUtils
                .abs(dy1 + dy2 + dy3 + dy4 + dy5))
            {
                dx6 = dz6;
            }
            else
            {
                dy6 = dz6;
            }

            CurveToOperation curveOp1 = OperationFactory.createCurveTo(
                this,
                dx1,
                dy1,
                dx2,
                dy2,
                dx3,
                dy3);
            path.curveTo(curveOp1);
            CurveToOperation curveOp2 = OperationFactory.createCurveTo(
                this,
                dx4,
                dy4,
                dx5,
                dy5,
                dx6,
                dy6);
            path.curveTo(curveOp2);
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
        getStack().clear();
    }

    /**
     * Stem positions are popped and thrown away; only stemCount grows, by one for each pair.
     * Example: 5 operands give two stems, and the bottom operand is left as the width.
     */
    public void hStem()
    {
        if (operandChecker.hasTwoOperands())
        {
            // must have at least 2 arguments
            getStack().pop();
            getStack().pop();
            double yb = 0;
            double yt = 0;
            stemCount++;

            // the rest of the arguments are in pairs.
            while (getStack().size() >= 2)
            {
                getStack().pop();
                getStack().pop();
                stemCount++;
            }
        }
        // The width check runs whether or not the operand check passed, so a single operand is
        // always taken as the width.
        if (getStack().size() == 1)
        {
            moveHorizontal(getStack().pop());
        }
        getStack().clear();
    }

    /**
     * Same pair-counting and width handling as hStem, for vertical stems.
     */
    public void vStem()
    {
        if (operandChecker.hasTwoOperands())
        {
            getStack().pop();
            getStack().pop();
            double xl = 0;
            double xr = 0;
            stemCount++;
            while (getStack().size() >= 2)
            {
                getStack().pop();
                getStack().pop();
                stemCount++;
            }
        }
        if (getStack().size() == 1)
        {
            moveHorizontal(getStack().pop());
        }
        getStack().clear();
    }

    /**
     * Counts stems in the same way as hStem. The hintmask variant is handled the same here.
     */
    public void hStemHm()
    {
        if (operandChecker.hasTwoOperands())
        { // must have at least 2 arguments
            getStack().pop();
            getStack().pop();
            double yb = 0;
            double yt = 0;

            stemCount++;

            while (getStack().size() >= 2)
            {
                getStack().pop();
                getStack().pop();
                stemCount++;
            }
        }
        if (getStack().size() == 1)
        {
            moveHorizontal(getStack().pop());
        }
        getStack().clear();
    }

    /**
     * Counts stems in the same way as vStem.
     */
    public void vStemHm()
    {
        if (operandChecker.hasTwoOperands())
        {
            getStack().pop();
            getStack().pop();
            double xl = 0;
            double xr = 0;

            stemCount++;

            while (getStack().size() >= 2)
            {
                getStack().pop();
                getStack().pop();
                stemCount++;
            }
        }
        if (getStack().size() == 1)
        {
            moveHorizontal(getStack().pop());
        }
        getStack().clear();
    }

    /**
     * Pairs still on the stack are counted as implicit stems before the mask. The mask byte count
     * is then left on the stack as its only value. Example: 10 stems give (10 + 7) >> 3 = 2 bytes.
     */
    public void hintMask()
    {
        while (getStack().size() > 1)
        {
            getStack().pop();
            getStack().pop();

            stemCount++;
        }
        if (getStack().size() == 1)
        {
            moveHorizontal(getStack().pop());
        }
        getStack().clear();

        // Adding 7 before the shift rounds up, so every stem gets a bit. Example: 9 stems need 2
        // bytes, not 1.
        getStack().push((stemCount + 7) >> 3);
    }

    /**
     * Same stem counting and byte-count push as hintMask.
     */
    public void cntrMask()
    {
        while (getStack().size() > 1)
        {
            getStack().pop();
            getStack().pop();
            stemCount++;
        }
        if (getStack().size() == 1)
        {
            moveHorizontal(getStack().pop());
        }
        getStack().clear();

        getStack().push((stemCount + 7) >> 3);
    }

    public void pickUpMask()
    {
        // Only empties the stack; no mask is recorded.
        getStack().clear();
    }

    public void abs()
    {
        if (operandChecker.hasOneOperand())
        {
            double position = getStack().pop();
            getStack().push(Arithmetic.abs(position));
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void add()
    {
        if (operandChecker.hasTwoOperands())
        {
            // n1 is the top value. Arithmetic gets the operands in stack order, so for 2 3 add it
            // receives (2, 3).
            double n1 = getStack().pop();
            double n2 = getStack().pop();
            double sum = Arithmetic.add(n2, n1);
            getStack().push(sum);
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void sub()
    {
        if (operandChecker.hasTwoOperands())
        {
            // The deeper value comes first: for 7 3 sub, subtract gets (7, 3).
            double n1 = getStack().pop();
            double n2 = getStack().pop();
            double difference = Arithmetic.subtract(n2, n1);
            getStack().push(difference);
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void div()
    {
        if (operandChecker.hasTwoOperands())
        {
            // The deeper value is the dividend: for 10 4 div, divide gets (10, 4).
            double n1 = getStack().pop();
            double n2 = getStack().pop();
            double quotient = Arithmetic.divide(n2, n1);
            getStack().push(quotient);
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void neg()
    {
        if (operandChecker.hasOneOperand())
        {
            double n1 = getStack().pop();
            double negative = Arithmetic.negate(n1);
            getStack().push(negative);
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void random()
    {
        if (randomSource == null)
        {
            randomSource = new RandomNumbers();
        }
        double num = 0;
        while ((num = randomSource.nextDouble()) == 0);
        getStack().push(num);
    }

    public void mul()
    {
        if (operandChecker.hasTwoOperands())
        {
            double n1 = getStack().pop();
            double n2 = getStack().pop();
            double product = Arithmetic.multiply(n2, n1);
            getStack().push(product);
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void sqrt()
    {
        if (operandChecker.hasOneOperand())
        {
            double num = getStack().pop();
            double result = Arithmetic.sqrt(num);
            getStack().push(result);
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void drop()
    {
        // Removes the top value without checking the operand count.
        getStack().pop();
    }

    public void exch()
    {
        // The top value is pushed back first, so the two top values trade places.
        double a = getStack().pop();
        double b = getStack().pop();
        getStack().push(a);
        getStack().push(b);
    }

    public void index()
    {
        // j counts down from the top, with 0 meaning the top value. When j is less than the number
        // of values left, the value j places from the top is pushed again. Otherwise 0 is pushed.
        long j = (long)getStack().pop();
        if (j < getStack().size())
        {
            // The stack is copied out and then pushed back whole, only so the chosen element can
            // be read by position. Example: a b c with 1 index gives a b c b.
            int count = popArgs(); // recovers an array, actually
            double num = operandStack[(int)(((long)count) - 1 - j)];
            for (int k = 0; k < count; k++)
                getStack().push(operandStack[k]);
            getStack().push(num);
        }
        else
        {
            getStack().push(0);
        }
    }

    public void roll()
    {
        // j is popped first, then the count of values to roll. A count of 0 or less returns with
        // both already taken off the stack.
        long j = (long)getStack().pop();
        long nRolling = (long)getStack().pop();

        if (nRolling <= 0)
            return; // nothing to do

        int stackSize = popArgs(); // recovers an array, actually
        // Index of the last value below the rolled range. Example: a b c d with 3 1 roll gives 0,
        // so a stays on the bottom.
        long keepOnBottomBound = ((long)stackSize) - 1 - nRolling;

        // the values below the rolled range are pushed back unchanged
        for (long i = 0; i <= keepOnBottomBound; i++)
        {
            getStack().push(operandStack[(int)i]);
        }

        // A negative j rotates toward the bottom. Example: b c d with j = -1 is pushed back as c d
        // b. A positive j rotates toward the top: with j = 1 it becomes d b c.
        if (j < 0)
        {
            long jj = keepOnBottomBound + 1 + (int)MathUtils.abs(j);
            while (jj < stackSize)
            {
                getStack().push(operandStack[(int)jj]);
                jj++;
            }
            jj = keepOnBottomBound + 1;
            while (jj < keepOnBottomBound + 1 + (int)MathUtils.abs(j))
            {
                getStack().push(operandStack[(int)jj]);
                jj++;
            }
        }
        else
        {
            long jj = stackSize - j;
            while (jj < stackSize)
            {
                getStack().push(operandStack[(int)jj]);
                jj++;
            }
            jj = keepOnBottomBound + 1;
            while (jj < stackSize - j)
            {
                getStack().push(operandStack[(int)jj]);
                jj++;
            }
        }
    }

    public void dup()
    {
        double a = getStack().pop();
        getStack().push(a);
        getStack().push(a);
    }

    public void put()
    {
        if (operandChecker.hasOneOperand())
        {
            // The index is the top value and the value to store is under it.
            int index = (int)getStack().pop();
            double value = getStack().pop();
            if (index >= 0 && index < transientArray.length)
            {
                transientArray[index] = value;
            }
        }
    }

    public void get()
    {
        if (operandChecker.hasOneOperand())
        {
            int index = (int)getStack().pop();
            // An index outside the array still pushes a value (0), so the stack depth is the same
            // either way.
            if (index >= 0 && index < transientArray.length)
            {
                getStack().push(transientArray[index]);
            }
            else
            {
                getStack().push(0);
            }
        }
    }

    public void and()
    {
        if (operandChecker.hasTwoOperands())
        {
            double n1 = getStack().pop();
            // Any nonzero value counts as true; the result is always 1 or 0.
            if (getStack().pop() != 0 && n1 != 0)
            {
                getStack().push(1);
            }
            else
            {
                getStack().push(0);
            }
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void or()
    {
        if (operandChecker.hasTwoOperands())
        {
            double n1 = getStack().pop();
            // Pushes 0 only when both values are 0.
            if (getStack().pop() == 0 && n1 == 0)
            {
                getStack().push(0);
            }
            else
            {
                getStack().push(1);
            }
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void not()
    {
        if (operandChecker.hasOneOperand())
        {
            // Pushes 1 only for an exact 0.
            if (getStack().pop() != 0)
            {
                getStack().push(0);
            }
            else
            {
                getStack().push(1);
            }
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void eq()
    {
        if (operandChecker.hasTwoOperands())
        {
            double n1 = getStack().pop();
            // Compares the two doubles exactly; no tolerance is used.
            if (getStack().pop() == n1)
            {
                getStack().push(1);
            }
            else
            {
                getStack().push(0);
            }
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void ifelse()
    {
        // From bottom to top the stack holds s1 s2 v1 v2. s1 is kept when v1 <= v2, otherwise s2.
        // Example: 10 20 3 5 leaves 10.
        if (operandChecker.hasOperands(4))
        {
            double v2 = getStack().pop();
            double v1 = getStack().pop();
            double s2 = getStack().pop();
            double s1 = getStack().pop();
            if (v1 <= v2)
            {
                getStack().push(s1);
            }
            else
            {
                getStack().push(s2);
            }
        }
        else
        {
            getLog().error("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void callSubr()
    {
        if (operandChecker.hasOneOperand())
        {
            int gsubrNumber = (int)getStack().pop();
            int begin = 0;
            int length = 0;
            // The bias from the local subroutine info is added to the operand to get the real
            // index. An index out of range does nothing, but the operand is still popped.
            int n = gsubrNumber + glyphContext.getLocalSubrInfo().getBias();
            if (n >= 0 && n < glyphContext.getLocalSubrs().getCount())
            {
                try
                {
                    // Single-element arrays act as out parameters, so getRange can return the
                    // start and length of entry n.
                    int[] beginOut = {begin};
                    int[] lengthOut = {length};
                    glyphContext.getLocalSubrs().getRange(n, beginOut, lengthOut);
                    begin = beginOut[0];
                    length = lengthOut[0];
                    boundsTracker.setRange(
                        glyphContext.getLocalSubrs().getData(),
                        begin,
                        length);
                    // The subroutine runs on the same operand stack, path and stem count as the
                    // calling charstring.
                    runProgram(boundsTracker);
                }
                finally
                {
                    // The reset runs even if the subroutine throws, so the tracker never keeps a
                    // stale range.
                    boundsTracker.reset();
                }
            }
        }
    }

    public void callGSubr()
    {
        if (operandChecker.hasOneOperand())
        {
            int gsubrNumber = (int)getStack().pop();
            int begin = 0;
            int length = 0;
            // Same as callSubr, but the bias and the subroutine data come from the global
            // subroutines in the font program.
            int n = gsubrNumber + fontProgram.getCff().getGlobalSubrInfo()
                .getBias();

            if (n >= 0 && n < fontProgram.getCff().getGlobalSubrs().getCount())
            {
                try
                {
                    int[] beginOut = {begin};
                    int[] lengthOut = {length};
                    fontProgram.getCff().getGlobalSubrs().getRange(n, beginOut, lengthOut);
                    begin = beginOut[0];
                    length = lengthOut[0];
                    boundsTracker.setRange(
                        fontProgram.getCff().getGlobalSubrs().getData(),
                        begin,
                        length);
                    runProgram(boundsTracker);
                }
                finally
                {
                    boundsTracker.reset();
                }
            }
        }
    }

    /**
     * Does nothing here; the return operator only ends the subroutine's bytes.
     */
    public void returnOp()
    {
    }

    // moves the whole operand stack into operandStack, bottom value first
    private int popArgs()
    {
        int someInt = getStack().size();
        while (getStack().size() > 0)
        {
            // Java works out the index before the pop runs, so each value lands at its depth minus
            // one. Example: stack 4 5 6 fills [2] = 6, [1] = 5, [0] = 4, and the count 3 is
            // returned with the stack empty.
            operandStack[getStack().size() - 1] = getStack().pop();
        }
        return someInt;
    }

    // applies a pending operation, if there is one
    public void processPending()
    {
        // The factory gives null when there is nothing pending; only a non-null operation is
        // applied.
        PendingOperation op = OperationFactory.createPending(this);
        if (op != null)
        {
            path.applyPending(op);
        }
    }

    static
    {
        // Runs once when the class loads, after the operatorNames block, so seac always has a
        // ready lookup table.
        charLookup = new CharLookup();
        charLookup.initialize();
    }
}
