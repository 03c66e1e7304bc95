/*
 * Walks a document model as a visitor and turns it into items written to an output sink. Entering
 * a container dispatches one FrameItem per frame. Leaving an element with content runs a layout
 * task from the configured engine and keeps it as the current task. dispatch writes plain items at
 * once but holds linked items until every key has targets, registering unresolved keys in the
 * pending registry. end applies the current task, drains deferred items, dispatches the navigation
 * map, completes pending references and finishes the sink.
 */
package com.aspose.slides.internal.flow;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.breaking.LayoutCache;
import com.aspose.slides.internal.deferred.DeferredItem;
import com.aspose.slides.internal.frames.Frame;
import com.aspose.slides.internal.graphics.Surface;
import com.aspose.slides.internal.layout3.DefaultLayoutEngine;
import com.aspose.slides.internal.layout3.LayoutEngine;
import com.aspose.slides.internal.layout3.LayoutTask;
import com.aspose.slides.internal.layout3.ShapeLayoutTask;
import com.aspose.slides.internal.meta.Summary;
import com.aspose.slides.internal.model.ContainerElement;
import com.aspose.slides.internal.model.DocumentNode;
import com.aspose.slides.internal.model.ModelElement;
import com.aspose.slides.internal.navigation.NavigationMap;
import com.aspose.slides.internal.rendering.ElementWriter;
import com.aspose.slides.internal.rendering.Renderer;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.streams.Stream;
import com.aspose.slides.internal.visitors.DocumentVisitor;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

public class ShapeRenderer extends DocumentVisitor {
	private LayoutEngine layout;
	protected OutputSink sink;
	private boolean enabled = true;
	private PendingRegistry pending;
	private DocumentNode document;
	private ElementWriter writer = new ElementWriter();
	private LayoutTask current;
	private int counter;

	/**
	 * The sink is created first, and the layout engine falls back to DefaultLayoutEngine when the
	 * settings give none.
	 */
	public ShapeRenderer(Renderer renderer, String name, Stream stm) {
		super(renderer);
		counter = 0;
		initSink(renderer, name, stm);
		layout = renderer.getSettings().getLayoutEngine();
		if (layout == null)
			layout = new DefaultLayoutEngine();

		pending = new PendingRegistry();
		enabled = renderer.isEnabled();
	}

	protected final void initSink(Renderer renderer, String name, Stream stm) {
		sink = new DefaultOutputSink(renderer, name, device, stm);
	}

	public final OutputSink getSink() {
		return sink;
	}

	public final LayoutEngine getLayout() {
		return layout;
	}

	public final PendingRegistry getPending() {
		return pending;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	@Override
	public void begin() {
	}

	@Override
	public void visitDocument(DocumentNode info) {
		Summary summary = info.getSummary();
		if (summary != null)
			sink.writeSummary(summary);
	}

	/**
	 * Applies the held task to the surface, releases it and clears it, so a task goes through this
	 * path once; with no task held it does nothing.
	 */
	private void releaseCurrent(Surface surface) {
		if (current != null) {
			current.apply(surface);
			current.release();
			current = null;
		}
	}

	@Override
	public void enterElement(ModelElement shape) {
		processBlock((ContainerElement) shape);
	}

	private void processBlock(ContainerElement frame) {
		// The document of the last processed container is the one end uses for deferred items, the
		// navigation map and references.
		document = frame.getDocument();
		if (current == null) {
			releaseCurrent(document.getSurface());
			if (document.getMaster() != null)
				releaseCurrent(document.getMaster().getSurface());
		}

		processFrames(frame.getFrames());
		// complete runs only after all frames have been dispatched.
		frame.complete();
	}

	private void processFrames(List<Frame> frames) {
		Iterator iterator = frames.iterator();
		try {
			while (iterator.hasNext()) {
				Frame frame = (Frame) iterator.next();
				dispatch(new FrameItem(frame));
			}
		} finally {
			if (TypeHelper.canCastTo(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

	@Override
	public void exitElement(ModelElement shape) {
		try {
			if (shape.getContent() != null) {
				// Elements without content create no task.
				ShapeLayoutTask branch = getLayout().createTask(this, shape);
				branch.run();
				current = branch;
			}
		} finally {
			// The shared layout cache is reset whether or not the task throws.
			LayoutCache.getInstance().reset();
		}
	}

	public final void emit(ContainerElement shape, int transform) {
		writer.write(shape, transform);
	}

	@Override
	public void end() {
		// Any task still held is applied and released before the remaining output is flushed.
		releaseCurrent((Surface) null);
		if (document != null) {
			List extras;
			if ((extras = document.getDeferredItems()) != null)
				while (extras.size() > 0) {
					DeferredItem shape = (DeferredItem) extras.get_Item(0);
					extras.removeAt(0);
					dispatch(new DeferredOutputItem(shape));
				}

			NavigationMap map = document.getNavigationMap();
			if (map != null) {
				MapItem mark = new MapItem(map);
				dispatch(mark);
				// An unresolved map is still written, directly to the sink.
				if (!mark.isResolved())
					sink.write(mark);
			}

			pending.complete(document.getReferences());
		}

		// finish runs even when no document was seen.
		sink.finish();
	}

	private void dispatch(OutputItem item) {
		// Items that are not LinkedItem are written immediately.
		if (!TypeHelper.isInstanceOf(item, LinkedItem.class))
			sink.write(item);
		else {
			LinkedItem baton = (LinkedItem) item;
			for (String o : baton.getKeys()) {
				List p = pending.getTargets(o);
				// A key with no targets is reported through the renderer's callback and the item
				// is registered under it; keys that have targets resolve the item at once.
				if (p == null || p.size() == 0) {
					UnresolvedLinkReporter.forCallback(getRenderer().getCallback()).report(this, item.getSource(), o);
					pending.register(o, baton);
				} else
					baton.resolve(o, p);
			}

			// The item is written only if it is resolved after all keys; otherwise it is not
			// written here.
			if (baton.isResolved())
				sink.write(item);
		}
	}

	public final String nextKey() {
		counter++;
		return StringHelper.concat(new String[]{});
	}
}
