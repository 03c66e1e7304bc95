/*
 * Maps numeric record IDs to the handler objects that process those records: a caller passes an ID
 * to getHandler and gets back the matching handler, or null. The map lives in a ThreadLocal. The
 * first getHandler call on a thread runs ensureInitialized, which finds no map and calls
 * initialize to build and publish one; later calls on that thread reuse it. Each thread therefore
 * gets its own handler instances, plus its own DrawingHelper and BitmapContext shared only among
 * that thread's drawing and bitmap handlers. No method here removes or rebuilds a published map.
 */
package com.aspose.slides.internal.recordhandlers;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.bitmaprecords.AlphaBlendHandler;
import com.aspose.slides.internal.bitmaprecords.BitBltHandler;
import com.aspose.slides.internal.bitmaprecords.BitmapContext;
import com.aspose.slides.internal.bitmaprecords.MaskBltHandler;
import com.aspose.slides.internal.bitmaprecords.PlgBltHandler;
import com.aspose.slides.internal.bitmaprecords.SetDiBitsToDeviceHandler;
import com.aspose.slides.internal.bitmaprecords.StretchBltHandler;
import com.aspose.slides.internal.bitmaprecords.StretchDiBitsHandler;
import com.aspose.slides.internal.bitmaprecords.TransparentBltHandler;
import com.aspose.slides.internal.cliprecords.ExcludeClipRectHandler;
import com.aspose.slides.internal.cliprecords.ExtSelectClipRgnHandler;
import com.aspose.slides.internal.cliprecords.IntersectClipRectHandler;
import com.aspose.slides.internal.cliprecords.OffsetClipRgnHandler;
import com.aspose.slides.internal.cliprecords.SelectClipPathHandler;
import com.aspose.slides.internal.cliprecords.SetMetaRgnHandler;
import com.aspose.slides.internal.commentparsing.CommentParser;
import com.aspose.slides.internal.commentreading.CommentReader;
import com.aspose.slides.internal.commentrecords.CommentHandler;
import com.aspose.slides.internal.controlrecords.EofHandler;
import com.aspose.slides.internal.controlrecords.HeaderHandler;
import com.aspose.slides.internal.drawingrecords.AngleArcHandler;
import com.aspose.slides.internal.drawingrecords.ArcHandler;
import com.aspose.slides.internal.drawingrecords.ArcToHandler;
import com.aspose.slides.internal.drawingrecords.ChordHandler;
import com.aspose.slides.internal.drawingrecords.DrawingHelper;
import com.aspose.slides.internal.drawingrecords.EllipseHandler;
import com.aspose.slides.internal.drawingrecords.ExtFloodFillHandler;
import com.aspose.slides.internal.drawingrecords.ExtTextOutAHandler;
import com.aspose.slides.internal.drawingrecords.ExtTextOutWHandler;
import com.aspose.slides.internal.drawingrecords.FillPathHandler;
import com.aspose.slides.internal.drawingrecords.FillRgnHandler;
import com.aspose.slides.internal.drawingrecords.FrameRgnHandler;
import com.aspose.slides.internal.drawingrecords.GradientFillHandler;
import com.aspose.slides.internal.drawingrecords.LineToHandler;
import com.aspose.slides.internal.drawingrecords.PaintRgnHandler;
import com.aspose.slides.internal.drawingrecords.PieHandler;
import com.aspose.slides.internal.drawingrecords.PolyBezier16Handler;
import com.aspose.slides.internal.drawingrecords.PolyBezierHandler;
import com.aspose.slides.internal.drawingrecords.PolyBezierTo16Handler;
import com.aspose.slides.internal.drawingrecords.PolyBezierToHandler;
import com.aspose.slides.internal.drawingrecords.PolyDraw16Handler;
import com.aspose.slides.internal.drawingrecords.PolyDrawHandler;
import com.aspose.slides.internal.drawingrecords.PolyPolygon16Handler;
import com.aspose.slides.internal.drawingrecords.PolyPolygonHandler;
import com.aspose.slides.internal.drawingrecords.PolyPolyline16Handler;
import com.aspose.slides.internal.drawingrecords.PolyPolylineHandler;
import com.aspose.slides.internal.drawingrecords.PolyTextOutAHandler;
import com.aspose.slides.internal.drawingrecords.PolyTextOutWHandler;
import com.aspose.slides.internal.drawingrecords.Polygon16Handler;
import com.aspose.slides.internal.drawingrecords.PolygonHandler;
import com.aspose.slides.internal.drawingrecords.Polyline16Handler;
import com.aspose.slides.internal.drawingrecords.PolylineHandler;
import com.aspose.slides.internal.drawingrecords.PolylineTo16Handler;
import com.aspose.slides.internal.drawingrecords.PolylineToHandler;
import com.aspose.slides.internal.drawingrecords.RectangleHandler;
import com.aspose.slides.internal.drawingrecords.RoundRectHandler;
import com.aspose.slides.internal.drawingrecords.SetPixelVHandler;
import com.aspose.slides.internal.drawingrecords.SmallTextOutHandler;
import com.aspose.slides.internal.drawingrecords.StrokeAndFillPathHandler;
import com.aspose.slides.internal.drawingrecords.StrokePathHandler;
import com.aspose.slides.internal.embeddedrecords.EmbeddedRecordHandler;
import com.aspose.slides.internal.embeddedrecords.EmbeddedRecordHandlers;
import com.aspose.slides.internal.escaperecords.DrawEscapeHandler;
import com.aspose.slides.internal.escaperecords.ExtEscapeHandler;
import com.aspose.slides.internal.escaperecords.NamedEscapeHandler;
import com.aspose.slides.internal.objectcreationrecords.CreateBrushIndirectHandler;
import com.aspose.slides.internal.objectcreationrecords.CreateColorSpaceHandler;
import com.aspose.slides.internal.objectcreationrecords.CreateColorSpaceWHandler;
import com.aspose.slides.internal.objectcreationrecords.CreateDibPatternBrushPtHandler;
import com.aspose.slides.internal.objectcreationrecords.CreateMonoBrushHandler;
import com.aspose.slides.internal.objectcreationrecords.CreatePaletteHandler;
import com.aspose.slides.internal.objectcreationrecords.CreatePenHandler;
import com.aspose.slides.internal.objectcreationrecords.ExtCreateFontIndirectWHandler;
import com.aspose.slides.internal.objectcreationrecords.ExtCreatePenHandler;
import com.aspose.slides.internal.objectrecords.ColorCorrectPaletteHandler;
import com.aspose.slides.internal.objectrecords.DeleteColorSpaceHandler;
import com.aspose.slides.internal.objectrecords.DeleteObjectHandler;
import com.aspose.slides.internal.objectrecords.ResizePaletteHandler;
import com.aspose.slides.internal.objectrecords.SelectObjectHandler;
import com.aspose.slides.internal.objectrecords.SelectPaletteHandler;
import com.aspose.slides.internal.objectrecords.SetColorSpaceHandler;
import com.aspose.slides.internal.objectrecords.SetPaletteEntriesHandler;
import com.aspose.slides.internal.openglrecords.GlsBoundedRecordHandler;
import com.aspose.slides.internal.openglrecords.GlsRecordHandler;
import com.aspose.slides.internal.pathrecords.AbortPathHandler;
import com.aspose.slides.internal.pathrecords.BeginPathHandler;
import com.aspose.slides.internal.pathrecords.CloseFigureHandler;
import com.aspose.slides.internal.pathrecords.EndPathHandler;
import com.aspose.slides.internal.pathrecords.FlattenPathHandler;
import com.aspose.slides.internal.pathrecords.WidenPathHandler;
import com.aspose.slides.internal.staterecords.ColorMatchToProfileWHandler;
import com.aspose.slides.internal.staterecords.ForceUfiMappingHandler;
import com.aspose.slides.internal.staterecords.InvertRgnHandler;
import com.aspose.slides.internal.staterecords.MoveToExHandler;
import com.aspose.slides.internal.staterecords.PixelFormatHandler;
import com.aspose.slides.internal.staterecords.RealizePaletteHandler;
import com.aspose.slides.internal.staterecords.RestoreDcHandler;
import com.aspose.slides.internal.staterecords.SaveDcHandler;
import com.aspose.slides.internal.staterecords.ScaleViewportExtExHandler;
import com.aspose.slides.internal.staterecords.ScaleWindowExtExHandler;
import com.aspose.slides.internal.staterecords.SetArcDirectionHandler;
import com.aspose.slides.internal.staterecords.SetBkColorHandler;
import com.aspose.slides.internal.staterecords.SetBkModeHandler;
import com.aspose.slides.internal.staterecords.SetBrushOrgExHandler;
import com.aspose.slides.internal.staterecords.SetColorAdjustmentHandler;
import com.aspose.slides.internal.staterecords.SetIcmModeHandler;
import com.aspose.slides.internal.staterecords.SetIcmProfileAHandler;
import com.aspose.slides.internal.staterecords.SetIcmProfileWHandler;
import com.aspose.slides.internal.staterecords.SetLayoutHandler;
import com.aspose.slides.internal.staterecords.SetLinkedUfisHandler;
import com.aspose.slides.internal.staterecords.SetMapModeHandler;
import com.aspose.slides.internal.staterecords.SetMapperFlagsHandler;
import com.aspose.slides.internal.staterecords.SetMiterLimitHandler;
import com.aspose.slides.internal.staterecords.SetPolyFillModeHandler;
import com.aspose.slides.internal.staterecords.SetRop2Handler;
import com.aspose.slides.internal.staterecords.SetStretchBltModeHandler;
import com.aspose.slides.internal.staterecords.SetTextAlignHandler;
import com.aspose.slides.internal.staterecords.SetTextColorHandler;
import com.aspose.slides.internal.staterecords.SetTextJustificationHandler;
import com.aspose.slides.internal.staterecords.SetViewportExtExHandler;
import com.aspose.slides.internal.staterecords.SetViewportOrgExHandler;
import com.aspose.slides.internal.staterecords.SetWindowExtExHandler;
import com.aspose.slides.internal.staterecords.SetWindowOrgExHandler;
import com.aspose.slides.internal.transformrecords.ModifyWorldTransformHandler;
import com.aspose.slides.internal.transformrecords.SetWorldTransformHandler;

/**
 Registry of available record handlers.

 Uses the record ID as the key for the handler.
*/
public class HandlerRegistry
{
	/**
	 * Holds one handler map per thread instead of one static map, so handler instances and the
	 * helpers they share never cross threads, and building the map needs no locking. The value
	 * stays null on a thread until ensureInitialized runs there. Once set, it is kept for as long
	 * as the thread lives, since nothing in this class clears it.
	 */
	private static ThreadLocal<Dictionary<Long, RecordHandler>> registry = new
            ThreadLocal
			<Dictionary<Long, RecordHandler>>();

	/**
	 Builds the handler map for the current thread.
	*/
	private static void initialize()
	{
		// Built in a local variable that shadows the static field's name, and published only by
		// the final set call, so a lookup on this thread never sees a half-filled map. The
		// qualified HandlerRegistry.registry at the end refers to the ThreadLocal field, not to
		// this local.
		Dictionary<Long, RecordHandler> registry =
				new Dictionary
						<Long, RecordHandler>();
		// This one helper instance is passed to every drawing handler registered below (arcs,
		// polygons, text output, path fills and so on). Any state it holds is therefore seen by
		// all of them within this thread's map.
		DrawingHelper propHelper = new DrawingHelper();
		// A single context is likewise handed to all eight bitmap handlers, keyed 76 through 81,
		// 114 and 116, so they all work against the same bitmap state.
		BitmapContext context = new BitmapContext();
		// Keys are boxed with Long.valueOf so they compare by value with the long that getHandler
		// boxes for its lookup. For example, the entry stored under Long.valueOf(114) is what
		// getHandler(114L) finds.
		registry
				.addItem(Long.valueOf(114), new AlphaBlendHandler(context));
		registry
				.addItem(Long.valueOf(76), new BitBltHandler(context));
		registry
				.addItem(Long.valueOf(78), new MaskBltHandler(context));

		registry
				.addItem(Long.valueOf(79), new PlgBltHandler(context));
		registry
				.addItem(Long.valueOf(80), new SetDiBitsToDeviceHandler(context));
		registry
				.addItem(Long.valueOf(77), new StretchBltHandler(context));
		registry
				.addItem(Long.valueOf(81), new StretchDiBitsHandler(context));
		registry
				.addItem(Long.valueOf(116), new TransparentBltHandler(context));
		// The clip handlers receive no shared helper from this method, and neither do the escape,
		// object, path, state and transform handlers further down; only the bitmap and drawing
		// handlers get one.
		registry
				.addItem(Long.valueOf(29), new ExcludeClipRectHandler());
		registry
				.addItem(Long.valueOf(75), new ExtSelectClipRgnHandler());
		registry
				.addItem(Long.valueOf(30), new IntersectClipRectHandler());
		registry
				.addItem(Long.valueOf(26), new OffsetClipRgnHandler());
		registry
				.addItem(Long.valueOf(67), new SelectClipPathHandler());
		registry
				.addItem(Long.valueOf(28), new SetMetaRgnHandler());
		// ID 70 goes to a comment handler whose parser is given a factory. The anonymous factory
		// below turns a short code found inside a comment record into an embedded-record handler
		// by delegating to EmbeddedRecordHandlers.forType. Embedded records are thus resolved
		// through that separate lookup, not through this registry.
		registry
				.addItem(Long.valueOf(70), new CommentHandler(
						new CommentParser(new CommentReader.HandlerFactory()
						{
							@Override
							public EmbeddedRecordHandler create(short code)
							{
								// Whatever forType yields for the code is passed straight back to
								// the parser unchanged; this factory adds no caching or checks of
								// its own.
								return EmbeddedRecordHandlers.forType(code);
							}
						})));
		// The end-of-file record (14) and the header record (1) are registered like any other ID.
		// The registry itself imposes no order in which records must arrive; it only answers
		// lookups.
		registry
				.addItem(Long.valueOf(14), new EofHandler());
		registry
				.addItem(Long.valueOf(1), new HeaderHandler());
		// From here through StrokePathHandler, every handler receives propHelper. The 16-suffixed
		// variants have IDs separate from their counterparts (PolyBezier at 2 and PolyBezier16 at
		// 85, Polygon at 3 and Polygon16 at 86), so each variant needs its own entry.
		registry
				.addItem(Long.valueOf(41), new AngleArcHandler(propHelper));
		registry
				.addItem(Long.valueOf(45), new ArcHandler(propHelper));
		registry
				.addItem(Long.valueOf(55), new ArcToHandler(propHelper));
		registry
				.addItem(Long.valueOf(46), new ChordHandler(propHelper));
		registry
				.addItem(Long.valueOf(42), new EllipseHandler(propHelper));
		registry
				.addItem(Long.valueOf(53), new ExtFloodFillHandler(propHelper));
		registry
				.addItem(Long.valueOf(83), new ExtTextOutAHandler(propHelper));
		registry
				.addItem(Long.valueOf(84), new ExtTextOutWHandler(propHelper));
		registry
				.addItem(Long.valueOf(62), new FillPathHandler(propHelper));
		registry
				.addItem(Long.valueOf(71), new FillRgnHandler(propHelper));
		registry
				.addItem(Long.valueOf(72), new FrameRgnHandler(propHelper));
		registry
				.addItem(Long.valueOf(118), new GradientFillHandler(propHelper));
		registry
				.addItem(Long.valueOf(54), new LineToHandler(propHelper));
		registry
				.addItem(Long.valueOf(74), new PaintRgnHandler(propHelper));
		registry
				.addItem(Long.valueOf(47), new PieHandler(propHelper));
		registry
				.addItem(Long.valueOf(2), new PolyBezierHandler(propHelper));
		registry
				.addItem(Long.valueOf(85), new PolyBezier16Handler(propHelper));
		registry
				.addItem(Long.valueOf(5), new PolyBezierToHandler(propHelper));

		registry
				.addItem(Long.valueOf(88), new PolyBezierTo16Handler(propHelper));
		registry
				.addItem(Long.valueOf(56), new PolyDrawHandler(propHelper));
		registry
				.addItem(Long.valueOf(92), new PolyDraw16Handler(propHelper));
		registry
				.addItem(Long.valueOf(3), new PolygonHandler(propHelper));
		registry
				.addItem(Long.valueOf(86), new Polygon16Handler(propHelper));
		registry
				.addItem(Long.valueOf(4), new PolylineHandler(propHelper));
		registry
				.addItem(Long.valueOf(87), new Polyline16Handler(propHelper));
		registry
				.addItem(Long.valueOf(6), new PolylineToHandler(propHelper));
		registry
				.addItem(Long.valueOf(89), new PolylineTo16Handler(propHelper));
		registry
				.addItem(Long.valueOf(8), new PolyPolygonHandler(propHelper));
		registry
				.addItem(Long.valueOf(91), new PolyPolygon16Handler(propHelper));
		registry
				.addItem(Long.valueOf(7), new PolyPolylineHandler(propHelper));
		registry
				.addItem(Long.valueOf(90), new PolyPolyline16Handler(propHelper));
		registry
				.addItem(Long.valueOf(96), new PolyTextOutAHandler(propHelper));
		registry
				.addItem(Long.valueOf(97), new PolyTextOutWHandler(propHelper));
		registry
				.addItem(Long.valueOf(43), new RectangleHandler(propHelper));
		registry
				.addItem(Long.valueOf(44), new RoundRectHandler(propHelper));
		registry
				.addItem(Long.valueOf(15), new SetPixelVHandler(propHelper));
		registry
				.addItem(Long.valueOf(108), new SmallTextOutHandler(propHelper));
		registry
				.addItem(Long.valueOf(63), new StrokeAndFillPathHandler(propHelper));
		registry
				.addItem(Long.valueOf(64), new StrokePathHandler(propHelper));
		registry
				.addItem(Long.valueOf(105), new DrawEscapeHandler());
		registry
				.addItem(Long.valueOf(106), new ExtEscapeHandler());
		registry
				.addItem(Long.valueOf(110), new NamedEscapeHandler());
		// The object-creation handlers, keyed 38, 39, 49, 82, 93 to 95, 99 and 122, and the object
		// handlers after them are constructed without arguments.
		registry
				.addItem(Long.valueOf(39), new CreateBrushIndirectHandler());
		registry
				.addItem(Long.valueOf(99), new CreateColorSpaceHandler());
		registry
				.addItem(Long.valueOf(122), new CreateColorSpaceWHandler());
		registry
				.addItem(Long.valueOf(94), new CreateDibPatternBrushPtHandler());
		registry
				.addItem(Long.valueOf(93), new CreateMonoBrushHandler());
		registry
				.addItem(Long.valueOf(49), new CreatePaletteHandler());
		registry
				.addItem(Long.valueOf(38), new CreatePenHandler());

		registry
				.addItem(Long.valueOf(82), new ExtCreateFontIndirectWHandler());
		registry
				.addItem(Long.valueOf(95), new ExtCreatePenHandler());
		registry
				.addItem(Long.valueOf(111), new ColorCorrectPaletteHandler());
		registry
				.addItem(Long.valueOf(101), new DeleteColorSpaceHandler());
		registry
				.addItem(Long.valueOf(40), new DeleteObjectHandler());
		registry
				.addItem(Long.valueOf(51), new ResizePaletteHandler());
		registry
				.addItem(Long.valueOf(37), new SelectObjectHandler());
		registry
				.addItem(Long.valueOf(48), new SelectPaletteHandler());
		registry
				.addItem(Long.valueOf(100), new SetColorSpaceHandler());
		registry
				.addItem(Long.valueOf(50), new SetPaletteEntriesHandler());
		registry
				.addItem(Long.valueOf(103), new GlsBoundedRecordHandler());
		registry
				.addItem(Long.valueOf(102), new GlsRecordHandler());
		registry
				.addItem(Long.valueOf(68), new AbortPathHandler());
		registry
				.addItem(Long.valueOf(59), new BeginPathHandler());
		registry
				.addItem(Long.valueOf(61), new CloseFigureHandler());
		registry
				.addItem(Long.valueOf(60), new EndPathHandler());
		registry
				.addItem(Long.valueOf(65), new FlattenPathHandler());
		registry
				.addItem(Long.valueOf(66), new WidenPathHandler());
		registry
				.addItem(Long.valueOf(121), new ColorMatchToProfileWHandler());
		registry
				.addItem(Long.valueOf(109), new ForceUfiMappingHandler());
		registry
				.addItem(Long.valueOf(73), new InvertRgnHandler());
		registry
				.addItem(Long.valueOf(27), new MoveToExHandler());
		registry
				.addItem(Long.valueOf(104), new PixelFormatHandler());
		registry
				.addItem(Long.valueOf(52), new RealizePaletteHandler());
		registry
				.addItem(Long.valueOf(34), new RestoreDcHandler());
		registry
				.addItem(Long.valueOf(33), new SaveDcHandler());
		registry
				.addItem(Long.valueOf(31), new ScaleViewportExtExHandler());
		registry
				.addItem(Long.valueOf(32), new ScaleWindowExtExHandler());
		registry
				.addItem(Long.valueOf(57), new SetArcDirectionHandler());
		registry
				.addItem(Long.valueOf(25), new SetBkColorHandler());
		registry
				.addItem(Long.valueOf(18), new SetBkModeHandler());
		registry
				.addItem(Long.valueOf(13), new SetBrushOrgExHandler());
		registry
				.addItem(Long.valueOf(23), new SetColorAdjustmentHandler());
		registry
				.addItem(Long.valueOf(98), new SetIcmModeHandler());
		registry
				.addItem(Long.valueOf(112), new SetIcmProfileAHandler());
		registry
				.addItem(Long.valueOf(113), new SetIcmProfileWHandler());
		registry
				.addItem(Long.valueOf(115), new SetLayoutHandler());
		registry
				.addItem(Long.valueOf(119), new SetLinkedUfisHandler());
		registry
				.addItem(Long.valueOf(17), new SetMapModeHandler());
		registry
				.addItem(Long.valueOf(16), new SetMapperFlagsHandler());
		registry
				.addItem(Long.valueOf(58), new SetMiterLimitHandler());
		registry
				.addItem(Long.valueOf(19), new SetPolyFillModeHandler());
		registry
				.addItem(Long.valueOf(20), new SetRop2Handler());
		registry
				.addItem(Long.valueOf(21), new SetStretchBltModeHandler());
		registry
				.addItem(Long.valueOf(22), new SetTextAlignHandler());
		registry
				.addItem(Long.valueOf(24), new SetTextColorHandler());
		registry
				.addItem(Long.valueOf(120), new SetTextJustificationHandler());
		registry
				.addItem(Long.valueOf(11), new SetViewportExtExHandler());
		registry
				.addItem(Long.valueOf(12), new SetViewportOrgExHandler());
		registry
				.addItem(Long.valueOf(9), new SetWindowExtExHandler());
		registry
				.addItem(Long.valueOf(10), new SetWindowOrgExHandler());
		// The two world-transform handlers are the last entries. The order of the addItem calls
		// does not matter to callers, because every lookup goes by key.
		registry
				.addItem(Long.valueOf(36), new ModifyWorldTransformHandler());
		registry
				.addItem(Long.valueOf(35), new SetWorldTransformHandler());
		// Publishing the finished map last means that if any constructor above throws, the
		// ThreadLocal stays null. The next getHandler call on this thread then runs initialize
		// again from scratch.
		HandlerRegistry.registry.set(registry);
	}

	/**
	 * Lazy per-thread guard. get() returns only the calling thread's value, so two threads
	 * arriving here at once each build their own map and never race on a shared one.
	 */
	private static void ensureInitialized()
	{
		if (HandlerRegistry.registry.get() == null)
		{
			initialize();
		}
	}

	/**
	 Return a handler based on the given record ID.

	 param recordId The record ID

	 return A handler if defined, else null
	*/
	public static RecordHandler getHandler(long recordId)
	{
		// Guarantees the calling thread has a published map before the lookup, so the get() two
		// lines down returns a map rather than null.
		ensureInitialized();
		// Single-element array used as an out parameter: tryGetValue writes the found handler into
		// slot 0 and reports whether the key existed through its boolean return value.
		RecordHandler[] outObject = {null};
		// recordId is autoboxed to Long here to match the Long keys stored by initialize.
		boolean success = HandlerRegistry.registry.get().tryGetValue(recordId, outObject);
		RecordHandler handler = outObject[0];
		// The handler is returned only when the lookup succeeded. Unregistered IDs, such as 0, 69,
		// 107, 117 or anything above 122, yield null, so callers must check for null before
		// dispatching a record.
		return success ? handler : null;
	}
}
