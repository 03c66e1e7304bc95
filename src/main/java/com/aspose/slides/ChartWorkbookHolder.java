/*
 * Owns the workbook behind one chart and decides when, and from where, it gets loaded. An int
 * state moves from 0 (nothing loaded) to 1 (loading) to 2 (workbook ready), while the chart's
 * workbook source info says whether the data is embedded (0) or external (1). Embedded bytes wait
 * in pendingStream until getWorkbook calls loadPendingWorkbook. External bytes are fetched by
 * resolveExternalWorkbook from a file, a URL or the resource loading callback. Export and source
 * index read from the loaded workbook once state is 2, and from pending data or stored values
 * before that.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.io.File;
import com.aspose.slides.internal.io.FileInfo;
import com.aspose.slides.internal.io.Path;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.net.WebRequest;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.workbook.StreamBytes;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/// <summary>
/// Holds the workbook of a chart:
/// workbook state, pending stream, loading, external source resolving and exporting.
/// </summary>
class ChartWorkbookHolder implements IChartWorkbookHolder {

	/**
	 * The owning chart supplies the chart data, the presentation with its load options, and the
	 * workbook source info that stores the external path and source type.
	 */
	private final Chart chart;

	/// <summary>
	/// Workbook associated with chart.
	/// </summary>
	private ChartDataWorkbook workbook;

	// Workbook loading state (to manage loading of embedded or external workbooks).
	private int state;

	// Workbook stream (can be embedded or external).
	private com.aspose.slides.internal.io.MemoryStream pendingStream;

	/**
	 * Index stored before the workbook is loaded; once state is 2, getSourceIndex reports the
	 * workbook's own index instead.
	 */
	private int sourceIndex;
	/**
	 * Copied into every ChartDataWorkbook this holder creates, whether it is loaded from a stream,
	 * built empty or recovered from the chart cache.
	 */
	private String workbookPath;

	ChartWorkbookHolder(Chart chart) {
		this.chart = chart;
		// State 0 means nothing is loaded yet, so the first getWorkbook call triggers
		// loadPendingWorkbook.
		setState(0);
	}

	/// <summary>
	/// Returns associated workbook object, loading a pending workbook first.
	/// May return null if workbook is not ready.
	/// </summary>
	/// <value>The workbook.</value>
	@Override
	public final IChartDataWorkbook getWorkbook() {
		// Loading happens here rather than in the constructor, so an external workbook is only
		// fetched, and can only fail, when its data is first needed.
		loadPendingWorkbook();
		return workbook;
	}

	/// <summary>
	/// Path to workbook which is set by user. This path may not point to existing file.
	/// </summary>
	/// <value>The external workbook path.</value>
	@Override
	public final String getExternalWorkbookPath() {
		if (chart == null || chart.getWorkbookSourceInfo() == null)
			return null;

		// Only source type 1 reports the stored path; an embedded source gives null even if a path
		// is stored.
		return (getSourceType() == 1) ? chart.getWorkbookSourceInfo().getPath() : null;
	}

	/// <summary>
	/// Gets the workbook path which is passed to the created workbooks.
	/// </summary>
	/// <value>The workbook path.</value>
	public final String getWorkbookPath() {
		return this.workbookPath;
	}

	/// <summary>
	/// Sets the workbook path which is passed to the created workbooks.
	/// </summary>
	/// <value>The workbook path.</value>
	public final void setWorkbookPath(String value) {
		this.workbookPath = value;
	}

	/// <summary>
	/// Gets the state of workbook.
	/// </summary>
	@Override
	public final int getState() {
		return this.state;
	}

	/// <summary>
	/// Sets the state of workbook.
	/// </summary>
	/// <param name="value">The value.</param>
	private void setState(int value) {
		this.state = value;
	}

	/// <summary>
	/// Loads workbook for chart from stream.
	/// </summary>
	/// <param name="stream">The stream.</param>
	@Override
	public final void loadWorkbookStream(com.aspose.slides.internal.io.MemoryStream stream) {
		if (stream == null)
			return;

		// Once a workbook is loaded, the new stream replaces it directly instead of going through
		// pendingStream, because loadPendingWorkbook only loads in state 0.
		if (getState() == 2) // Workbook already loaded.
		{
			// Handle RenderStateGuard
			com.aspose.slides.ms.System.ThreadContext tempVar = com.aspose.slides.ms.System.ThreadContext.current();
			// The captured context handle is passed to begin, end and restore, so the guard is
			// closed on both the normal path and the failing one.
			com.aspose.slides.ms.System.ThreadContext handle = tempVar.capture();
			try {
				RenderStateGuard.begin(handle.capture());
				workbook = new ChartDataWorkbook(chart.getChartData(), stream,
						com.aspose.slides.internal.workbook.XlsxOpenMethod.DEFAULT, InterruptionToken.getNone());
				workbook.setWorkbookPath(getWorkbookPath());
				RenderStateGuard.end(handle.capture(), stream);
			} // If an exception occurs, the guard state has to be restored manually.
			catch (RuntimeException e) {
				// The exception is rethrown unchanged after the guard is restored; if the
				// constructor threw, the workbook field keeps its old value.
				RenderStateGuard.restore(handle.capture());
				throw e;
			}
		} else {
			// The caller's stream is copied into a fresh MemoryStream, and copyStream rewinds both
			// streams.
			pendingStream = new com.aspose.slides.internal.io.MemoryStream();
			copyStream(stream, pendingStream);
			// This loads at once only for an embedded source in state 0. For an external source in
			// state 0 it fetches from the external path and overwrites the copied stream.
			loadPendingWorkbook();
		}
	}

	/// <summary>
	/// Sets the external workbook.
	/// </summary>
	/// <param name="url">Link to external workbook. It can be absolute or relative path to workbook,
	/// or url here.</param>
	/// <param name="loadWorkbook">Whether the workbook is loaded right away.</param>
	@Override
	public final void setExternalWorkbook(String url, boolean loadWorkbook) {
		// State goes back to 0 so any workbook loaded earlier counts as stale, and source type 1
		// makes later loads fetch from this url.
		chart.getWorkbookSourceInfo().setPath(url);
		setState(0);
		chart.getWorkbookSourceInfo().setSourceType((byte) 1);
		// When loadWorkbook is false nothing is fetched now; the next getWorkbook loads from the
		// url.
		if (loadWorkbook) {
			// This resolve runs while state is still 0, so the fallback that looks beside the
			// presentation file is not tried. Unlike loadPendingWorkbook, the fetched stream stays
			// in pendingStream.
			pendingStream = resolveExternalWorkbook(getExternalWorkbookPath());
			ChartWorkbookLoader.loadFromStream(chart, getPendingStream());
			setState(2);
			ChartDataSynchronizer.synchronize(chart.getChartData());
		}
	}

	/// <summary>
	/// Export workbook stream.
	/// <para>Exports embedded workbook stream: either pending stream or workbook.</para>
	/// <para>For external workbook: tries to load it and return the stream, throws NotImplementedException in case of fail.</para>
	/// </summary>
	/// <returns>The stream.</returns>
	@Override
	public final com.aspose.slides.internal.io.MemoryStream exportWorkbookStream() {
		com.aspose.slides.internal.io.MemoryStream stream = new com.aspose.slides.internal.io.MemoryStream();

		// A loaded workbook is serialized again on every export, so edits made after loading are
		// included.
		if (getState() == 2) {
			workbook.writeTo(stream);
		} else if (getSourceType() == 1)	// external workbook
		{
			// loads the external workbook and copies it
			com.aspose.slides.internal.io.MemoryStream tempStream = resolveExternalWorkbook(getExternalWorkbookPath());
			if (tempStream == null) {
				throw new NotImplementedException("External workbook is not available or can't be loaded.");
			}
			copyStream(tempStream, stream);
		} else	// external workbook is not used
		{
			// just exports existing stream
			copyStream(pendingStream, stream);
		}

		// Rewound so the caller reads from the first byte.
		stream.setPosition(0);
		return stream;
	}

	@Override
	public final int getSourceIndex() {
		// In state 2 the index is read through getWorkbook, so the workbook's own index takes
		// precedence over the stored sourceIndex.
		return getState() == 2 ? ((ChartDataWorkbook) getWorkbook()).getIndex() : sourceIndex;
	}

	@Override
	public final void setSourceIndex(int value) {
		// Only allowed before the workbook is loaded
		com.aspose.slides.internal.diagnostics.Debug.check(getState() != 2);
		// After loading, the stored value is no longer read, which is why the debug check rejects
		// setting it in state 2.
		sourceIndex = value;
	}

	/// <summary>
	/// Returns where workbook is stored: in the presentation, external or none.
	/// </summary>
	@Override
	public final int getSourceType() {
		if (chart == null || chart.getWorkbookSourceInfo() == null)
			return 0;
		// Any stored type other than 1 is reported as 0, embedded.
		return (chart.getWorkbookSourceInfo().getSourceType() == 1) ? 1 : 0;
	}

	@Override
	public final boolean tryLoadWorkbook(Stream excelStream, List<String> customXmlSheetNames,
			com.aspose.slides.internal.workbook.XlsxOpenMethod xlsxOpenMethod, InterruptionToken token) {
		try {
			// add ends true only when a stream was given and every name in customXmlSheetNames is
			// a worksheet of the loaded workbook; an empty name list keeps it true.
			boolean add = false;
			if (excelStream != null) {
				workbook = new ChartDataWorkbook(chart.getChartData(), excelStream, xlsxOpenMethod, token);
				workbook.setWorkbookPath(getWorkbookPath());
				add = true;
				Iterator iterator = customXmlSheetNames.iterator();
				try {
					while (iterator.hasNext()) {
						String sheet = (String) iterator.next();
						// One missing sheet is enough to throw away the loaded workbook.
						if (!workbook.hasWorksheet(sheet)) {
							add = false;
							break;
						}
					}
				} finally {
					if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
						((IDisposable) iterator).dispose();
					}
				}
			}
			// A missing stream or a failed sheet check puts an empty workbook in place, so a
			// workbook is set whether the method returns true or false.
			if (!add || excelStream == null) {
				workbook = new ChartDataWorkbook(chart.getChartData());
				workbook.setWorkbookPath(getWorkbookPath());
				return false;
			}
		} catch (RuntimeException e) {
			// Exceptions from opening the stream are passed to handleException, then lead to the
			// same empty workbook and a false result.
			com.aspose.slides.internal.util.CommonHelper.handleException(e);
			workbook = new ChartDataWorkbook(chart.getChartData());
			workbook.setWorkbookPath(getWorkbookPath());
			return false;
		}
		return true;
	}

	@Override
	public final void validateCellWorkbook(IChartDataCell cell) {
		if (getSourceType() != 0) // external workbook (only embedded workbooks need validation)
			return;

		// raise exception if cell belongs to some other workbook
		ChartDataCell c = TypeHelper.as(cell, ChartDataCell.class);
		// getWorkbook may load a pending workbook before the comparison, and only the identity of
		// the owner workbook is tested.
		if (cell != null && c.getOwnerWorkbook() != getWorkbook())
			throw new InvalidOperationException(
					"Wrong workbook has been used. Chart uses another workbook as a data source.");
	}

	@Override
	public final com.aspose.slides.internal.io.MemoryStream getPendingStream() {
		return pendingStream;
	}

	@Override
	public final void setPendingStream(com.aspose.slides.internal.io.MemoryStream value) {
		pendingStream = value;
	}

	/// <inheritdoc />
	/// <summary>
	/// Loads external or pending workbook, depending on chart state.
	/// </summary>
	@Override
	public final void loadPendingWorkbook() {
		// An external source in a state other than 0 is left alone. So is an embedded source that
		// already has a workbook and no pending stream waiting in state 0.
		switch (getSourceType()) {
		case 0: // Embedded workbook
		{
			// State 1 marks the load in progress. The pending stream is dropped after loading, and
			// the data is synchronized with the chart before state becomes 2.
			if (getState() == 0 && getPendingStream() != null) {
				setState(1);
				ChartWorkbookLoader.loadFromStream(chart, getPendingStream());
				pendingStream = null;
				ChartDataSynchronizer.synchronize(chart.getChartData());
				setState(2);
				com.aspose.slides.internal.diagnostics.Debug.trace("CHART: Embedded workbook has been loaded");
			} else if (workbook == null) {
				setState(1);
				workbook = new ChartDataWorkbook(chart.getChartData());
				workbook.setWorkbookPath(getWorkbookPath());

				setState(2);
				com.aspose.slides.internal.diagnostics.Debug.trace("CHART: Workbook has been created");
			}
			break;
		}

		case 1: // External workbook
		{
			// Only state 0 starts a fetch, so an external workbook that is loaded or being loaded
			// is not fetched again.
			if (getState() == 0) {
				// try to load the workbook from path
				// If failed, raises exception unless the workbook may be recovered from the chart cache

				Presentation presentation = (Presentation) (chart.getPresentation());
				// State must be 1 before resolving, because resolveExternalWorkbook only tries the
				// file name beside the presentation when state is 1.
				setState(1);
				pendingStream = resolveExternalWorkbook(getExternalWorkbookPath());
				if (pendingStream == null) {
					if (!presentation.getLoadOptions().getSpreadsheetOptions().getRecoverWorkbookFromChartCache()) {
						// Resetting to 0 lets a later call retry the fetch.
						setState(0);
						throw new InvalidOperationException(
								"Chart uses external workbook. External workbook is not available or can't be loaded.");
					} else {
						// Recovery builds an empty workbook and fills it from the values cached in
						// the chart. It then switches the source type to embedded, so later calls
						// stop looking for the external file.
						workbook = new ChartDataWorkbook(chart.getChartData());
						workbook.setWorkbookPath(getWorkbookPath());

						ChartWorkbookLoader.fillFromChartCache(workbook, chart.getChartData());
						ChartDataSynchronizer.synchronize(chart.getChartData());
						chart.getWorkbookSourceInfo().setSourceType((byte) 0);
						setState(2);
						com.aspose.slides.internal.diagnostics.Debug.trace("CHART: External workbook has been recovered and loaded");
						// Leaves the switch and skips the stream load below.
						break;
					}
				}

				ChartWorkbookLoader.loadFromStream(chart, getPendingStream());
				ChartDataSynchronizer.synchronize(chart.getChartData());
				pendingStream = null;
				setState(2);
				com.aspose.slides.internal.diagnostics.Debug.trace("CHART: External workbook has been loaded");
			}
			break;
		}
		}
	}

	private com.aspose.slides.internal.io.MemoryStream resolveExternalWorkbook(String externalWorkbookPath) {
		// The recover flag decides, throughout this method, whether a failed lookup returns null
		// or throws.
		LoadOptions opt = TypeHelper.as(chart.getPresentation(), Presentation.class).getLoadOptions();
		boolean recover = opt.getSpreadsheetOptions().getRecoverWorkbookFromChartCache();

		externalWorkbookPath = ExternalLinkHelper.normalize(externalWorkbookPath);

		// An empty path after normalizing gives null when recovery is on and InvalidDataException
		// otherwise.
		if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(externalWorkbookPath)) {
			if (recover) {
				return null;
			} else {
				throw new InvalidDataException("External workbook path is empty");
			}
		}

		WorkbookLoadingArgs args = new WorkbookLoadingArgs(externalWorkbookPath);
		// Action 0 loads from the path, 1 skips loading and returns null, and 2 takes the bytes
		// the callback put into args. Any other value fails like an unavailable workbook.
		int action = 0; // Default loading when no callback is set.
		if (opt.getResourceLoadingCallback() != null)
			action = opt.getResourceLoadingCallback().resourceLoading(args);

		switch (action) {
		case 0:
			if (com.aspose.slides.ms.System.StringHelper.startsWith(externalWorkbookPath, "file:///")) {
				String path = com.aspose.slides.ms.System.StringHelper.replace(externalWorkbookPath, "file:///",
						com.aspose.slides.ms.System.StringHelper.EMPTY);
				FileInfo file = new FileInfo(path);

				// If the file is missing during a pending load, the same file name is looked for
				// in the presentation's folder. With the presentation at D:/decks/p.pptx, the
				// example above tries D:/decks/book.xlsx, and if that file exists its normalized
				// path replaces externalWorkbookPath.
				if (!file.exists() && getState() == 1) {
					String relPath = Path
							.getFileName(com.aspose.slides.ms.System.StringHelper.replace(externalWorkbookPath, "\\", "/"));

					if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(relPath)) {
						String presPath = TypeHelper.as(chart.getPresentation(), Presentation.class).filePath;
						if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(presPath)) {
							path = Path.combine(Path.getDirectoryName(presPath), relPath);
							file = new FileInfo(path);
							if (file.exists()) {
								externalWorkbookPath = ExternalLinkHelper.normalize(path);
							}
						}
					}
				}

				if (file.exists()) {
					// Only .xlsx and .xls are accepted, compared in lower case so BOOK.XLSX
					// passes. Any other extension throws even when recovery is on.
					if (com.aspose.slides.ms.System.StringHelper.endsWith(com.aspose.slides.ms.System.StringHelper.toLower(externalWorkbookPath), ".xlsx")
							|| com.aspose.slides.ms.System.StringHelper.endsWith(com.aspose.slides.ms.System.StringHelper.toLower(externalWorkbookPath), ".xls")) {
						byte[] data = File.readAllBytes(file.getFullName());
						// The source info is updated only when the path changed, as after the
						// relocation above, so the chart points at the file that was actually
						// read.
						if (!com.aspose.slides.ms.System.StringHelper.areEqual(chart.getWorkbookSourceInfo().getPath(), externalWorkbookPath)) {
							chart.getWorkbookSourceInfo().setPath(externalWorkbookPath);
						}
						return new com.aspose.slides.internal.io.MemoryStream(data);
					} else {
						throw new NotImplementedException("Workbook format is not supported");
					}
				} else {
					if (recover) {
						return null;
					} else {
						throw new InvalidOperationException("External workbook is not available.");
					}
				}
			} else {
				if (com.aspose.slides.ms.System.StringHelper.indexOf(externalWorkbookPath, ':') > 1) {
					try {
						com.aspose.slides.internal.net.WebResponse src = WebRequest
								.create(externalWorkbookPath).getResponse();
						try {
							Stream stream = src.getResponseStream();
							try {
								byte[] data = StreamBytes.readAll(stream);
								return new com.aspose.slides.internal.io.MemoryStream(data);
							} finally {
								if (stream != null) {
									stream.dispose();
								}
							}
						} finally {
							if (src != null) {
								src.dispose();
							}
						}
					} catch (RuntimeException e) {
						// Any failure in the request or the read becomes null under recovery, and
						// otherwise an InvalidOperationException carrying the original exception's
						// text.
						if (recover) {
							return null;
						} else {
							throw new InvalidOperationException("Error occurred during loading workbook: " + e);
						}
					}
				} else {
					return null;
				}
			}
		// Every branch of case 0 returns or throws, so control never falls into case 1.
		case 1:
			return null;

		case 2:
			try {
				// Null or empty callback data returns null. Only non-empty bytes are wrapped, and
				// the source path is updated to match them.
				if (args.getData() != null) {
					if (args.getData().length > 0) {
						if (!com.aspose.slides.ms.System.StringHelper.areEqual(chart.getWorkbookSourceInfo().getPath(), externalWorkbookPath))
							chart.getWorkbookSourceInfo().setPath(externalWorkbookPath);
						return new com.aspose.slides.internal.io.MemoryStream(args.getData());
					} else {
						return null;
					}
				} else {
					return null;
				}
			} catch (RuntimeException e) {
			}
			// Reached only when reading the callback data threw, since every path inside the try
			// returns; the exception is dropped and recover decides the outcome.
			if (recover) {
				return null;
			} else {
				throw new InvalidOperationException(
						"Chart uses external workbook. External workbook is not available or can't be loaded.");
			}
		default:
			if (recover) {
				return null;
			} else {
				throw new NotImplementedException("External workbook is not available or can't be loaded.");
			}
		}
	}

	private void copyStream(Stream src, Stream dst) {
		// The source is rewound first so the whole stream is copied whatever its position, in
		// 4096-byte chunks until read returns 0.
		src.setPosition(0);
		byte[] buffer = new byte[4096];
		int read;
		while ((read = src.read(buffer, 0, buffer.length)) > 0) {
			dst.write(buffer, 0, read);
		}
		// The destination is rewound so it can be read back at once.
		dst.setPosition(0);
	}
}
