/*
 * Extends the page sequence holder with an output writer. The writer comes from the settings'
 * cache and is started on the given stream at construction. Each laid-out item is written at once
 * when the writer is open and the item is ready; otherwise it goes to a pending list. After every
 * item the pending list is flushed, and when the flush returns true the queued header commands are
 * written and cleared. Commands are routed by placement into immediate output, headers or footers.
 * finish flushes every pending item regardless of readiness, writes headers and then footers, and
 * ends the writer.
 */
package com.aspose.slides.internal.flow;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.fonts.DefaultFont;
import com.aspose.slides.internal.io.WriteException;
import com.aspose.slides.internal.iteration.Cursor;
import com.aspose.slides.internal.iteration.ListCursor;
import com.aspose.slides.internal.layout3.LayoutItem;
import com.aspose.slides.internal.rendering.LoaderException;
import com.aspose.slides.internal.rendering.RenderSettings;
import com.aspose.slides.internal.output.ErrorReporter;
import com.aspose.slides.internal.output.OutputWriter;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.streams.Stream;
import com.aspose.slides.internal.text.TextSource;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Strings;

import java.util.Iterator;

public class LayoutWriter extends PageSequenceHolder {
    protected OutputWriter outputWriter;
    protected List<LayoutItem> pendingItems = new List<LayoutItem>();
    private List<Command> headers = new List<Command>();
    private List<Command> footers = new List<Command>();

    /**
     * The default font is handed to the writer before it is checked. Both an undefined font and an
     * IOException while starting the output surface as LoaderException.
     */
    public LayoutWriter(RenderSettings settings, String outputName, DefaultFont defaultFont, Stream outputStream) {
        outputWriter = settings.getCache().createWriter(settings, outputName);
        try {
            outputWriter.setDefaultFont(defaultFont);
            if (!defaultFont.isDefined())
                throw new LoaderException("No default font defined by OutputConverter");

            outputWriter.begin(outputStream);
        } catch (IOException e) {
            throw new LoaderException(e.getMessage());
        }
    }

    @Override
    public void writeText(TextSource textPart) {
        outputWriter.writeText(textPart);
    }

    @Override
    public void setPageSequence(PageSequence pageSequence) {
        super.setPageSequence(pageSequence);
        // The writer learns of the new sequence only when it is already open; otherwise the
        // sequence is passed to it later, during flushPending.
        if (outputWriter.isOpen()) {
            outputWriter.setPageSequence(getCurrentSequence());
        }
    }

    @Override
    public void layoutItem(LayoutItem item) {
        super.layoutItem(item);
        boolean writeItem = outputWriter.isOpen() && item.isReady();
        if (writeItem) {
            if (!outputWriter.isOpen() && item.getSequence().isStartOf(item)) {
                outputWriter.setPageSequence(getCurrentSequence());
            }

            try {
                outputWriter.writeItem(item);

            } catch (IOException e) {
                // An IOException is reported to the settings' event sink rather than thrown, and
                // the item is still released, so layout carries on with the next item.
                ErrorReporter.bind(outputWriter.getSettings().getEventSink())
                        .report(this, e);
            } catch (LoaderException ex) {
                String str = Strings.concat(new String[]{});
                throw new InvalidOperationException(Strings.concat(new String[]{}));
            }

            item.release();
        } else {
            // Items that are not ready, or that arrive while the writer is closed, wait in
            // pendingItems.
            deferItem(item);
        }

        // Headers go out after any item whose flush returns true, which happens while the writer
        // is open or once nothing is pending.
        if (flushPending(item, false)) {
            writeCommands(headers);
            headers.clear();
        }
    }

    // Writes the buffered items that are ready (or all of them on the final chunk).
    protected final boolean flushPending(LayoutItem cause, boolean finalChunk) {
        // Items are taken in list order. While the writer is open, a not-ready item is skipped and
        // left in the list. While it is closed, the first not-ready item stops the scan and keeps
        // every later item behind it. The result is true when the writer is open, otherwise true
        // only when the list has been emptied.
        boolean endWriteItems = false;
        Cursor cursor = new ListCursor<LayoutItem>(pendingItems);
        while (cursor.hasNext()) {
            LayoutItem item = (LayoutItem)cursor.next();
            if (item.isReady() || finalChunk) {
                if (!outputWriter.isOpen() && item.getSequence().isStartOf(item)) {
                    outputWriter.setPageSequence(item.getSequence());
                }

                writeItem(item);
                item.release();
                // Removing through the cursor keeps the walk over pendingItems valid while it
                // shrinks.
                cursor.remove();
            } else if (!outputWriter.isOpen()) {
                break;
            }
        }

        endWriteItems = outputWriter.isOpen();
        if (endWriteItems) {
            return endWriteItems;
        } else {
            return pendingItems.size() == 0;
        }
    }

    protected final void writeItem(LayoutItem item) {
        outputWriter.writeItem(item);
        // Only for an item that is still not ready, each of its target names is resolved through
        // the reference binder of the settings' event sink.
        if (!item.isReady()) {
            for (String name : item.getTargets()) {
                ReferenceBinder.bind(outputWriter.getSettings().getEventSink())
                        .resolve(this, item.getAnchor(), name);
            }
        }

    }

    /**
     * A deferred item is always kept in pendingItems; it is also buffered in the writer only when
     * the writer is open.
     */
    protected final void deferItem(LayoutItem item) {
        if (outputWriter.isOpen()) {
            outputWriter.bufferItem(item);
        }
        pendingItems.addItem(item);
    }

    @Override
    public void addCommand(Command command) {
        // 0: written at once, 1: header, 2: footer
        switch (command.getPlacement()) {
            case 0:
                outputWriter.addCommand(command);
                break;
            case 1:
                headers.addItem(command);
                break;
            case 2:
                footers.addItem(command);
                break;
            default:
                throw new com.aspose.slides.exceptions.Exception();
        }
    }

    private void writeCommands(List<Command> commands) {
        Iterator iterator = commands.iterator();
        try {
            while (iterator.hasNext()) {
                Command command = (Command) iterator.next();
                outputWriter.addCommand(command);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public void finish() {
        // On the final chunk every pending item is written whether ready or not. Footers are
        // written only here, after the headers, and unlike headers they are not cleared
        // afterwards.
        flushPending(null, true);
        writeCommands(headers);
        headers.clear();
        writeCommands(footers);
        try {
            outputWriter.end();
        } catch (IOException e) {
            // An IOException while ending the output is rethrown as WriteException with the same
            // message.
            throw new WriteException(e.getMessage());
        }
    }
}
