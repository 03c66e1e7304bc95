/*
 * Tracks a metafile player's drawing state: window and viewport mapping, world matrix, colours and
 * modes, the current path, and the pen, brush and font objects picked by handle from the
 * metafile's object table. Drawing code reads derived objects through lazy getters, which build a
 * Pen, Brush or Font from the selected object and cache it until a setter or selectObject clears
 * the cache. The device matrix is built from the mapping mode on first use or by
 * updateDeviceTransform, then combined with the world matrix in getDeviceTransform.
 */
package com.aspose.slides.internal.metafile;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.fonts.FontProvider;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.geometry.GraphicsPath;
import com.aspose.slides.internal.geometry.PointF;
import com.aspose.slides.internal.geometry.SizeF;
import com.aspose.slides.internal.graphics.ArrangeResult;
import com.aspose.slides.internal.graphics.Brush;
import com.aspose.slides.internal.graphics.Pen;
import com.aspose.slides.internal.graphics.SolidBrush;
import com.aspose.slides.internal.metadata.MetafileInfo;
import com.aspose.slides.internal.units.UnitConverter;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.StringExtensions;

public class DeviceContext implements Cloneable
{
	private final Metafile metafile;
	private final MetafileInfo metafileInfo;
	private Bounds window = Bounds.EMPTY.deepClone();
	private Bounds windowTransform = new Bounds();
	private int brushMode;
	private int mapMode;
	private Color brushColor;
	private Color textColor;
	private int backgroundMode;
	private int textExtra;
	private int polyFillMode;
	private int stretchMode;
	private int rop2;
	private int arcDirection;
	private int penMode;
	private int scale;
	private int fillFlags;
	private int textBreakExtra;
	private int mitreLimit;
	private int stretchCount;

	// Set once the window extent has been set.
	private boolean windowExtentSet;
	// Window size fitted by mapSize().
	private SizeF windowSize = SizeF.EMPTY.deepClone();

	private int brushDirty;

	// Active world matrix.
	private ArrangeResult worldMatrix;
	// Matrix computed by updateDeviceTransform() from the mapping mode.
	private ArrangeResult deviceMatrix;
	private GraphicsPath path;

	// Objects selected by selectObject().
	private PenObject currentPen;
	private BrushObject currentBrush;
	private FontObject currentFont;

	// Cached objects.
	private Pen objectCache;
	private Brush cachedDrawable;
	private Font cachedFont;

	public DeviceContext(Metafile metafile, MetafileInfo metafileInfo)
	{
		if (metafileInfo == null)
			throw new ArgumentNullException("metafileInfo");
		this.metafile = metafile;
		this.metafileInfo = metafileInfo;
		initialize();
	}

	public final SizeF measureString(String text)
	{
		SizeF size = getFontCache().measureString(text).deepClone();
		// Adds textExtra once per character to the measured width: a width of 50 for four
		// characters with textExtra 2 becomes 58; the height is unchanged.
		size = new SizeF(size.getWidth() + text.length() * textExtra, size.getHeight());
		return size;
	}

	/**
	 * Looks the handle up in the metafile's object table and throws if nothing is stored there.
	 * Selecting a brush, pen or font drops the matching cached object so the next getter rebuilds
	 * it; region, palette and type 11 objects are accepted but change nothing.
	 */
	public final void selectObject(int handle)
	{
		GdiObject obj = metafile.getObjectTable().getObject(handle);
		if (obj == null)
			throw new InvalidOperationException(StringExtensions.format("No Gdi object for handle {0}=0x{1:x}.", new Object[]{handle, handle}));
		switch (obj.getObjectType())
		{
			case 1: // Brush
				currentBrush = (BrushObject)obj;
				refreshBrush();
				break;
			case 2: // Pen
				currentPen = (PenObject)obj;
				objectCache = null;
				break;
			case 6: // Font
				currentFont = (FontObject)obj;
				cachedFont = null;
				break;
			case 4: // Region
				break;
			case 10: // Palette
				break;
			case 11:
				break;
			default:
				throw new InvalidOperationException("Unknown GDI object type.");
		}
	}

	/**
	 * Replaces only the window origin with the given point and keeps its size; unlike
	 * setWindowSize it leaves windowExtentSet unchanged.
	 */
	public final void setWindowExtent(PointF size)
	{
		window = new Bounds(size.getX(), size.getY(), window.getWidth(), window.getHeight());
	}

	public final void setWindowSize(SizeF size)
	{
		window = new Bounds(window.getX(), window.getY(), size.getWidth(), size.getHeight());
		this.windowExtentSet = true;
	}

	/**
	 * Stores the size squared off by scaleToFit, so (300, -200) becomes (200, -200); mapping mode
	 * 7 uses it as its target size.
	 */
	public final void mapSize(SizeF size)
	{
		SizeF newWindowSize = scaleToFit(size.deepClone());
		newWindowSize.copyTo(windowSize);
	}

	/**
	 * Starts from a shallow field copy, then deep-clones windowSize, both matrices and the path,
	 * which can change in place. Window, windowTransform, the selected objects and the cached pen,
	 * brush and font stay shared with the original.
	 */
	public final DeviceContext copy()
	{
		DeviceContext copy = (DeviceContext)cloneState();
		// Deep copy.
		copy.windowSize = windowSize.deepClone();
		if (worldMatrix != null)
			copy.worldMatrix = worldMatrix.deepClone();
		if (deviceMatrix != null)
			copy.deviceMatrix = deviceMatrix.deepClone();
		if (path != null)
			copy.path = path.deepClone();
		return copy;
	}

	private void initialize()
	{
		MetafileInfo.defaultBounds.copyTo(window);

		brushMode = 2;
		mapMode = 8;
		brushColor = Color.WHITE;
		textColor = Color.BLACK;
		backgroundMode = 0;
		textExtra = 0;
		polyFillMode = 1;
		stretchMode = 1;
		rop2 = 13;
		arcDirection = 3;
		penMode = 0;
		scale = 1;
		fillFlags = 0;
		textBreakExtra = 0;
		mitreLimit = 0;
		stretchCount = 4;

		brushDirty = 1;

		worldMatrix = new ArrangeResult();

		path = null;

		currentPen = new PenObject();
		currentBrush = new BrushObject();
		currentFont = new FontObject();

		// Cached objects.
		objectCache = new Pen(textColor);
		objectCache.setStartCap(2);
		objectCache.setEndCap(2);
		objectCache.setLineJoin(2);

		cachedDrawable = new SolidBrush(brushColor);

		cachedFont = FontProvider.getInstance().createFont("Microsoft Sans Serif", 12f, 0);
		metafileInfo.getDisplaySize().copyTo(windowSize);
		this.windowExtentSet = false;
	}

	/**
	 * Shared by selectObject, setBrushColor and setBrushMode. A hatched brush gets the brush
	 * colour as background in brush mode 2 and transparency otherwise, and the cached brush is
	 * always dropped so the change shows on the next getCachedDrawable.
	 */
	private void refreshBrush()
	{
		if (currentBrush != null && currentBrush.getBrushStyle() == 2)
		{
			// Hatch background depends on the brush mode.
			currentBrush.setBackColor(getBrushMode() == 2 ? brushColor : Color.TRANSPARENT);
		}
		cachedDrawable = null;
	}

	/**
	 * Returns no pen while rop2 is 11. Otherwise it builds the pen once from the selected
	 * PenObject and getBrushColor, and keeps it until selectObject picks a pen or setRop2 changes
	 * the value.
	 */
	public final Pen getObjectCache()
	{
		if (rop2 == 11)
			return null;
		if (objectCache == null)
			objectCache = currentPen.createPen(getBrushColor());
		return objectCache;
	}

	/**
	 * A hollow brush makes createBrush return null, so the cache stays empty and the brush object
	 * is asked again on every call.
	 */
	public final Brush getCachedDrawable()
	{
		if (cachedDrawable == null)
		{
			cachedDrawable = currentBrush.createBrush(computeTransform());
		}
		return cachedDrawable;
	}

	/**
	 * Builds a brush for any stored handle without selecting or caching it; the handle must refer
	 * to a BrushObject, or the cast fails.
	 */
	public final Brush buildBrushDrawable(int handle)
	{
		return ((BrushObject)metafile.getObjectTable().getObject(handle)).createBrush(computeTransform());
	}

	/**
	 * Transform handed to pattern brushes. For header file type 2 it scales by dpi / 96, so 192
	 * dpi gives 2. Otherwise it scales by the inverse of the device transform's scale, so a device
	 * scale of 4 gives 0.25.
	 */
	private ArrangeResult computeTransform()
	{
		ArrangeResult m = new ArrangeResult();
		switch (metafile.getHeader().getFileType())
		{
			case 2:
				float scale = metafile.getHeader().getDpi() / 96f;
				m.scale(scale, scale, 0);
				break;
			default:
				m.scale(1 / getDeviceTransform().getScaleX(), 1 / getDeviceTransform().getScaleY(), 0);
				break;
		}
		return m;
	}

	public final FontObject getCurrentFont()
	{
		return currentFont;
	}

	public final Font getFontCache()
	{
		if (cachedFont == null)
			cachedFont = currentFont.createFont();
		return cachedFont;
	}

	public final Bounds getWindow()
	{
		return window;
	}

	public final Color getBrushColor()
	{
		if (brushMode == 1)
		{
			int alpha = 0; // Make transparent.
			return new Color(alpha, brushColor);
		}
		return brushColor;
	}

	public final void setBrushColor(Color value)
	{
		brushColor = value;
		refreshBrush();
	}

	public final int getBrushMode()
	{
		return brushMode;
	}

	public final void setBrushMode(int value)
	{
		brushMode = value;
		refreshBrush();
	}

	public final Color getTextColor()
	{
		return textColor;
	}

	public final void setTextColor(Color value)
	{
		textColor = value;
	}

	public final int getBackgroundMode()
	{
		return backgroundMode;
	}

	public final void setBackgroundMode(int value)
	{
		backgroundMode = value;
	}

	/**
	 * Only resets the window size and extent flag; an already built device matrix keeps the old
	 * mode until updateDeviceTransform runs.
	 */
	public final void setMapMode(int value)
	{
		mapMode = value;
		metafileInfo.getDisplaySize().copyTo(windowSize);
		this.windowExtentSet = false;
	}

	public final int getPolyFillMode()
	{
		return polyFillMode;
	}

	public final void setPolyFillMode(int value)
	{
		polyFillMode = value;
	}

	public final void setStretchMode(int value)
	{
		stretchMode = value;
	}

	public final int getRop2()
	{
		return rop2;
	}

	public final void setRop2(int value)
	{
		if (value != rop2)
		{
			rop2 = value;
			objectCache = null;
		}
	}

	public final void setArcDirection(int value)
	{
		arcDirection = value;
	}

	public final Bounds getWindowTransform()
	{
		return windowTransform.deepClone();
	}

	public final void setWindowTransform(Bounds value)
	{
		windowTransform = value.deepClone();
	}

	public final int getTextExtra()
	{
		return textExtra;
	}

	public final void setTextExtra(int value)
	{
		textExtra = value;
	}

	private ArrangeResult getDeviceMatrix()
	{
		if (deviceMatrix == null)
			updateDeviceTransform();
		return deviceMatrix;
	}

	/**
	 * Replaces the device matrix with one derived from mapMode. Mode 1 leaves the identity, modes
	 * 2 to 6 scale by a fixed factor with the y axis negated, and unknown modes throw.
	 */
	public final void updateDeviceTransform()
	{
		deviceMatrix = new ArrangeResult();
		switch (mapMode)
		{
			case 1:
				break;
			case 2:
				deviceMatrix.scale(UnitConverter.getLoMetric(), -UnitConverter.getLoMetric(), 0);
				break;
			case 3:
				deviceMatrix.scale(UnitConverter.getHiMetric(), -UnitConverter.getHiMetric(), 0);
				break;
			case 4:
				deviceMatrix.scale(UnitConverter.getLoEnglish(), -UnitConverter.getLoEnglish(), 0);
				break;
			case 5:
				deviceMatrix.scale(UnitConverter.getHiEnglish(), -UnitConverter.getHiEnglish(), 0);
				break;
			case 6:
				deviceMatrix.scale(0.05F, -0.05F, 0);
				break;
			case 7:
				checkViewport();
				// With a window size set, both axes use a square fit of the window. A 400 x 200
				// window fits to 200 x 200, so a stored window size of 800 x 600 gives scales 4
				// and 3; the offset is the negated window origin times the scale plus the viewport
				// origin.
				if (windowExtentSet)
				{
					SizeF fitted = scaleToFit(window.getSize().deepClone()).deepClone();
					float scaleX = fitted.getWidth() == 0.0F ? 0.0F : windowSize.getWidth() / fitted.getWidth();
					float scaleY = fitted.getHeight() == 0.0F ? 0.0F : windowSize.getHeight() / fitted.getHeight();
					deviceMatrix.translate(-getWindow().getX() * scaleX + metafile.getViewport().getX(), -getWindow().getY() * scaleY + metafile.getViewport().getY(), 0);
					deviceMatrix.scale(scaleX, scaleY, 0);
					break;
				}
				// Without a set window size this mode falls back to the same scaling as mode 2.
				deviceMatrix.scale(UnitConverter.getLoMetric(), -UnitConverter.getLoMetric(), 0);
				break;
			case 8:
			{
				checkViewport();
				// Each axis maps window to viewport on its own, and a zero window size gives a
				// zero scale instead of a division by zero. A viewport of 800 x 600 over a 400 x
				// 300 window at origin (10, 20), with viewport origin (0, 0), gives scale 2 and
				// offset (-20, -40).
				float scaleX = window.getWidth() == 0.0F ? 0.0F : metafile.getViewport().getWidth() / window.getWidth();
				float scaleY = window.getHeight() == 0.0F ? 0.0F : metafile.getViewport().getHeight() / window.getHeight();
				deviceMatrix.translate(-getWindow().getX() * scaleX + metafile.getViewport().getX(), -getWindow().getY() * scaleY + metafile.getViewport().getY(), 0);
				deviceMatrix.scale(scaleX, scaleY, 0);
				break;
			}
			default:
				throw new InvalidOperationException("Unknown mapping mode.");
		}
	}

	private void checkViewport()
	{
		if (metafile.getViewport().getWidth() == 0.0F)
			throw new InvalidOperationException("Viewport width is invalid.");
		if (metafile.getViewport().getHeight() == 0.0F)
			throw new InvalidOperationException("Viewport height is invalid.");
	}

	/**
	 * Works on a clone so the cached device matrix is not changed by the multiplication with the
	 * world matrix.
	 */
	public final ArrangeResult getDeviceTransform()
	{
		ArrangeResult result = getDeviceMatrix().deepClone();
		result.multiply(worldMatrix, 0);
		return result;
	}

	/**
	 * Keeps the given instance itself, so in-place multiplications by applyWorldMatrix modes 2 and
	 * 3 also change the caller's object.
	 */
	public final void setWorldMatrix(ArrangeResult value)
	{
		worldMatrix = value;
	}

	public final void applyWorldMatrix(ArrangeResult value, int mode)
	{
		// Mode 1 resets to identity, 2 and 3 multiply, 4 replaces.
		switch (mode)
		{
			case 1:
				setWorldMatrix(new ArrangeResult());
				break;
			case 2:
				this.worldMatrix.multiply(value, 0);
				break;
			case 3:
				this.worldMatrix.multiply(value, 1);
				break;
			case 4:
				setWorldMatrix(value);
				break;
		}
	}

	/**
	 * Squares a size off to its smaller absolute side while keeping each side's sign: (-300, 200)
	 * becomes (-200, 200).
	 */
	private static SizeF scaleToFit(SizeF size)
	{
		float deltaX = MathUtils.abs(size.getWidth());
		float deltaY = MathUtils.abs(size.getHeight());
		float delta = deltaX < deltaY ? deltaX : deltaY;
		float outputWidth = MathUtils.sign(size.getWidth()) * delta;
		float outputHeight = MathUtils.sign(size.getHeight()) * delta;
		return new SizeF(outputWidth, outputHeight);
	}

	public final GraphicsPath getPath()
	{
		if (path == null)
		{
			path = new GraphicsPath();
		}
		return path;
	}

	public final void setPath(GraphicsPath value)
	{
		path = value;
	}

	public final boolean hasPath()
	{
		return path != null;
	}

	/**
	 * Object.clone copies every field by reference, and copy() then deep-clones the mutable parts;
	 * the class implements Cloneable, so the catch only satisfies the checked signature.
	 */
	protected Object cloneState()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
