/*
 * Turns a PDF page's content stream into vector paths, text portions, paragraphs and a font list.
 * renderPage resets the shared state objects, pushes the page resources onto stateStack and feeds
 * the stream to processOperators. processOperators gathers operands until each operator token,
 * then passes them to the handler registered under that token's name. The constructor builds every
 * handler once, and each one holds references to the same final state fields. Their output
 * therefore accumulates in graphicsState, pathState and textState, which renderPage reads back
 * once the whole stream has been walked.
 */
package com.aspose.slides.internal.pdfcontent;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.cos.CosStream;
import com.aspose.slides.internal.contentops.DrawOperation;
import com.aspose.slides.internal.contentops.GraphicsRestoreOperator;
import com.aspose.slides.internal.contentops.SetCharSpacingOperator;
import com.aspose.slides.internal.contentops.SetRenderModeOperator;
import com.aspose.slides.internal.contentops.NextLineOperator;
import com.aspose.slides.internal.contentops.MoveToOperator;
import com.aspose.slides.internal.contentops.SetMiterLimitOperator;
import com.aspose.slides.internal.contentops.SetHorizontalScaleOperator;
import com.aspose.slides.internal.contentops.PatternResourceOperator;
import com.aspose.slides.internal.contentops.TextMoveOperator;
import com.aspose.slides.internal.contentops.SetMatrixBoundsOperator;
import com.aspose.slides.internal.contentops.TranslateMatrixOperator;
import com.aspose.slides.internal.contentops.SetNumericStateOperator;
import com.aspose.slides.internal.contentops.SetGrayColorOperator;
import com.aspose.slides.internal.contentops.SetStateValueOperator;
import com.aspose.slides.internal.contentops.SetGraphicsParameterOperator;
import com.aspose.slides.internal.contentops.NoPaintOperator;
import com.aspose.slides.internal.contentops.TextShowOperator;
import com.aspose.slides.internal.contentops.SetRgbColorOperator;
import com.aspose.slides.internal.contentops.TextArrayOperator;
import com.aspose.slides.internal.contentops.SetCmykColorOperator;
import com.aspose.slides.internal.contentops.GraphicsStateOperator;
import com.aspose.slides.internal.contentops.SetFlatnessOperator;
import com.aspose.slides.internal.contentops.NextLineShowTextOperator;
import com.aspose.slides.internal.contentops.CharSpacingOperator;
import com.aspose.slides.internal.contentops.GraphicsSaveOperator;
import com.aspose.slides.internal.contentops.PdfOperator;
import com.aspose.slides.internal.contentops.ExtGStateOperator;
import com.aspose.slides.internal.contentops.SetDashOperator;
import com.aspose.slides.internal.contentops.SetTextRiseOperator;
import com.aspose.slides.internal.contentops.NextLineShowTextSpacedOperator;
import com.aspose.slides.internal.contentops.SetGrayStrokeOperator;
import com.aspose.slides.internal.contentops.SetColorSpaceStrokeOperator;
import com.aspose.slides.internal.contentops.SetColorOperator;
import com.aspose.slides.internal.contentops.SetRgbStrokeOperator;
import com.aspose.slides.internal.contentops.SetLineWidthOperator;
import com.aspose.slides.internal.contentops.SetFontOperator;
import com.aspose.slides.internal.contentops.EndTextOperator;
import com.aspose.slides.internal.contentops.ShapeDrawer;
import com.aspose.slides.internal.contentops.ChartRenderer;
import com.aspose.slides.internal.contentops.SetFillCmykColorOperator;
import com.aspose.slides.internal.contentops.ConcatMatrixOperator;
import com.aspose.slides.internal.contentops.BeginTextOperator;
import com.aspose.slides.internal.contentops.SetLeadingOperator;
import com.aspose.slides.internal.contentops.RectangleOperator;
import com.aspose.slides.internal.contentops.CubicCurveOperator;
import com.aspose.slides.internal.contentops.CurveOperator;
import com.aspose.slides.internal.contentops.ClosePathOperator;
import com.aspose.slides.internal.contentops.ClipNonZeroOperator;
import com.aspose.slides.internal.contentops.ClipEvenOddOperator;
import com.aspose.slides.internal.contentops.MarkedContentOperator;
import com.aspose.slides.internal.parsing.CosStreamIterable;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.NullableValue;

import java.util.Iterator;

public class ContentStreamProcessor implements PageMetrics, ContentOperatorSource {
    private com.aspose.slides.internal.pdf.Page page;

    /**
     * A single instance is handed to both the path builder and the portion collector below, so
     * both work against one shared orderer. resetStates clears it together with them.
     */
    private final com.aspose.slides.internal.textlayout.Orderer colorState = new com.aspose.slides.internal.textlayout.SequentialOrderer();
    private final com.aspose.slides.internal.textlayout.PathSource graphicsState = new com.aspose.slides.internal.textlayout.PathBuilder(colorState);
    private final com.aspose.slides.internal.textlayout.PortionCollection pathState = new com.aspose.slides.internal.textlayout.PortionCollector(colorState);
    private final com.aspose.slides.internal.textlayout.TextBlockSource textState = new com.aspose.slides.internal.textlayout.ParagraphBuilder();
    private final GraphicsStateContainer currentState = new GraphicsStateStack();
    /**
     * Holds the resource dictionaries in scope. Resource-aware handlers (Do, gs, Tf, SC, SCN, sc,
     * scn) receive this stack rather than a fixed dictionary, and processContent pushes the page
     * resources only while a stream is being processed.
     */
    private final Stack<com.aspose.slides.internal.pdf.PageResources> stateStack = new Stack<com.aspose.slides.internal.pdf.PageResources>();
    /**
     * Maps operator names to handlers. Lookup is by exact, case-sensitive name, so pairs such as
     * w/W, s/S and cs/CS are separate entries. The constructor fills it, and nothing in this class
     * changes it afterwards.
     */
    private final Dictionary<String, DrawOperation> operators = new Dictionary<String, DrawOperation>();

    @Override
    public final float getLineWidth() {
        // Returns the media box height of the page last given to renderPage, or 0 before any page
        // has been set. Handlers reach it because this processor is passed to them.
        if (this.page != null) {
            return this.page.getMediaBox().getHeight();
        }

        return 0f;
    }

    public ContentStreamProcessor() {
        // Registration happens once per instance. Because handlers capture the final state fields
        // here, those objects must later be cleared rather than replaced.
        registerOperators();
    }

    public final PageContent renderPage(com.aspose.slides.internal.pdf.Page page) {
        // The page is stored before the empty-content check, so getLineWidth already reflects this
        // page even when it has no stream.
        this.page = page;

        com.aspose.slides.internal.pdf.PageResources resources = page.getResources();
        CosStream stream = null;
        if (page.getContents() != null) {
            stream = page.getContents().getStream();
        }

        // Returning here skips resetStates, but the fresh PageContent means output left over from
        // an earlier page is not returned for this one.
        if (stream == null) {
            return new PageContent();
        }

        // Without this reset, a processor reused for a second page would return that page's paths,
        // portions and paragraphs mixed with the first page's.
        resetStates();
        processContent(resources, stream);

        List<com.aspose.slides.internal.fonts.FontProgram> fontList = new List<com.aspose.slides.internal.fonts.FontProgram>();

        // The font list is read from resources after processing. If resources is null the font
        // list stays empty, as processContent also accepts null resources.
        Iterator iterator = resources != null ? resources.getFonts().getValues().iterator() : java.util.Collections.emptyIterator();
        try {
            while (iterator.hasNext()) {
                fontList.addItem((com.aspose.slides.internal.fonts.FontProgram) iterator.next());
            }
        } finally {
            // The iterator is disposed only when it also implements IDisposable; the empty
            // iterator used for null resources is simply left alone.
            if (com.aspose.slides.internal.runtime.TypeHelper.asType(iterator, IDisposable.class) != null) {
                ((IDisposable) iterator).dispose();
            }
        }

        // The result takes what the three collectors gathered during processContent, plus the
        // fonts copied above.
        PageContent result = new PageContent();
        result.setPaths(graphicsState.getPaths());
        result.setPortions(pathState.getPortions());
        result.setParagraphs(textState.getParagraphs());
        result.setFonts(fontList);

        return result;
    }


    /**
     * Walks the stream's tokens in order and treats every COS object as an operand for the next
     * operator. For example, the tokens 1 0 0 rg dispatch the rg handler with a three-item list.
     * Operands that trail after the last operator are never dispatched.
     */
    @Override
    public final void processOperators(CosStream stream) {
        List<CosObject> arguments = new List<CosObject>();
        IGenericEnumerator enumerator = new CosStreamIterable(stream).getEnumerator();
        while (enumerator.hasNext()) {
            Object item = enumerator.next();
            if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(item, CosObject.class)) {
                CosObject cosObject = com.aspose.slides.internal.runtime.TypeHelper.asType(item, CosObject.class);
                arguments.addItem(cosObject);
                continue;
            }
            if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(item, PdfOperator.class)) {
                dispatchOperator(com.aspose.slides.internal.runtime.TypeHelper.asType(item, PdfOperator.class), arguments);
                // A new list is created instead of clearing the old one, so a handler that keeps
                // the list it was given still sees its operands unchanged.
                arguments = new List<CosObject>();
                continue;
            }

            arguments.addItem((CosObject) item);
        }
    }

    /**
     * Handlers are grouped into graphics state, text, colour, path construction and painting.
     * Several handlers receive this processor, which gives them access to getLineWidth and
     * processOperators.
     */
    private void registerOperators() {
        // Do receives this processor twice, under both interfaces the class implements.
        operators.addItem("Do", new ShapeDrawer(currentState, stateStack, this, pathState, graphicsState, this));

        operators.addItem("gs", new ExtGStateOperator(currentState, stateStack));
        operators.addItem("w", new SetLineWidthOperator(currentState));
        operators.addItem("J", new SetFlatnessOperator(currentState));
        operators.addItem("j", new SetStateValueOperator(currentState));
        operators.addItem("d", new SetDashOperator(currentState));
        operators.addItem("M", new SetMiterLimitOperator(currentState));
        operators.addItem("cm", new ConcatMatrixOperator(currentState));
        operators.addItem("q", new GraphicsSaveOperator(currentState));
        operators.addItem("Q", new GraphicsRestoreOperator(currentState));

        operators.addItem("BT", new BeginTextOperator(textState));
        operators.addItem("ET", new EndTextOperator(textState));
        operators.addItem("Tc", new SetCharSpacingOperator(currentState));
        operators.addItem("Tw", new CharSpacingOperator(currentState));
        operators.addItem("Ts", new SetTextRiseOperator(currentState));
        operators.addItem("Tz", new SetHorizontalScaleOperator(currentState));
        operators.addItem("Tf", new SetFontOperator(currentState, stateStack));
        operators.addItem("Tj", new TextShowOperator(currentState, this, textState));
        operators.addItem("TJ", new TextArrayOperator(currentState, this, textState));
        operators.addItem("Tm", new SetMatrixBoundsOperator(textState));
        operators.addItem("Td", new TranslateMatrixOperator(textState));
        // T*, TD, ' and " receive the dictionary itself, which is still being filled at this
        // point. Their lookups happen only when they run, and by then every entry in this method
        // has been added.
        operators.addItem("T*", new NextLineOperator(operators, currentState));
        operators.addItem("TL", new SetGraphicsParameterOperator(currentState));
        operators.addItem("TD", new TextMoveOperator(operators));
        operators.addItem("Tr", new SetRenderModeOperator(currentState));
        operators.addItem("'", new NextLineShowTextOperator(operators));
        operators.addItem("\"", new NextLineShowTextSpacedOperator(operators));

        operators.addItem("CS", new SetColorSpaceStrokeOperator(currentState));
        operators.addItem("i", new SetNumericStateOperator(currentState));
        operators.addItem("cs", new GraphicsStateOperator(currentState));
        // SC and SCN get separate instances of the same handler class, as do sc and scn below.
        operators.addItem("SC", new SetColorOperator(currentState, stateStack));
        operators.addItem("SCN", new SetColorOperator(currentState, stateStack));
        operators.addItem("sc", new PatternResourceOperator(currentState, stateStack, this));
        operators.addItem("scn", new PatternResourceOperator(currentState, stateStack, this));
        operators.addItem("rg", new SetRgbColorOperator(currentState));
        operators.addItem("RG", new SetRgbStrokeOperator(currentState));
        operators.addItem("g", new SetGrayColorOperator(currentState));
        operators.addItem("G", new SetGrayStrokeOperator(currentState));
        operators.addItem("K", new SetCmykColorOperator(currentState));
        operators.addItem("k", new SetFillCmykColorOperator(currentState));

        operators.addItem("m", new MoveToOperator(currentState, graphicsState, this));
        operators.addItem("l", new SetLeadingOperator(currentState, graphicsState, this));
        operators.addItem("re", new RectangleOperator(currentState, graphicsState, this));
        operators.addItem("c", new CubicCurveOperator(currentState, graphicsState, this));
        operators.addItem("y", new CurveOperator(currentState, graphicsState, this));
        operators.addItem("h", new ClosePathOperator(graphicsState));
        operators.addItem("n", new NoPaintOperator(graphicsState));
        // One renderer class covers every painting operator. The first flag is true for S, s, B,
        // B*, b and b*. The value is 0 for the starred names (the even-odd fill operators in PDF),
        // 1 for f, F, B and b, and null for S and s, which only stroke. The last flag is false
        // only for S, B and B*.
        operators.addItem("f*", new ChartRenderer(currentState, graphicsState, false, new NullableValue<Integer>(0), true));
        operators.addItem("f", new ChartRenderer(currentState, graphicsState, false, new NullableValue<Integer>(1), true));
        operators.addItem("F", new ChartRenderer(currentState, graphicsState, false, new NullableValue<Integer>(1), true));
        operators.addItem("S", new ChartRenderer(currentState, graphicsState, true, null, false));
        operators.addItem("s", new ChartRenderer(currentState, graphicsState, true, null, true));
        operators.addItem("B*", new ChartRenderer(currentState, graphicsState, true, new NullableValue<Integer>(0), false));
        operators.addItem("B", new ChartRenderer(currentState, graphicsState, true, new NullableValue<Integer>(1), false));
        operators.addItem("b", new ChartRenderer(currentState, graphicsState, true, new NullableValue<Integer>(1), true));
        operators.addItem("b*", new ChartRenderer(currentState, graphicsState, true, new NullableValue<Integer>(0), true));
        operators.addItem("W", new ClipNonZeroOperator(graphicsState));
        operators.addItem("W*", new ClipEvenOddOperator(graphicsState));

        // Of the marked-content operators, only BDC is registered; any other such name is ignored
        // by dispatchOperator.
        operators.addItem("BDC", new MarkedContentOperator(currentState, this, textState));
    }

    /**
     * Every collector that renderPage reads, plus the shared orderer and the graphics state,
     * returns to its start here. This keeps state from leaking from one page into the next.
     */
    private void resetStates() {
        graphicsState.reset();
        colorState.clear();
        currentState.reset();
        pathState.clear();
        textState.clear();
    }

    private void processContent(com.aspose.slides.internal.pdf.PageResources resources, CosStream stream) {
        // The resources are on the stack only while this stream runs and are popped afterwards.
        // With null resources, handlers see whatever the stack already holds, which is nothing on
        // a fresh processor.
        if (resources != null) {
            stateStack.push(resources);
            processOperators(stream);
            stateStack.pop();
        } else {
            processOperators(stream);
        }
    }

    /**
     * Operators with no registered name are skipped silently. Their operands are still dropped,
     * because processOperators starts a new list after every operator.
     */
    private void dispatchOperator(PdfOperator startOfArguments, List<CosObject> arguments) {
        DrawOperation op = findOperator(startOfArguments.operatorName);
        if (op == null) {
            return;
        }

        op.process(startOfArguments, arguments);
    }

    private DrawOperation findOperator(String token) {
        // Checking containsKey first means an unknown name yields null instead of being passed to
        // get_Item.
        if (operators.containsKey(token)) {
            return operators.get_Item(token);
        }
        return null;
    }
}
