/*
 * Rebuilds an APS page as a new tree while visiting the source page, so convertPage must be the
 * entry point that starts the visit and pops the finished root. nodeStack holds the container that
 * receives each copied node. Each group also pushes its transform and, if clipped, a page-space
 * clip box, and text placement and clipping read that state. Text runs are flipped into page
 * coordinates, their font size is snapped, and they are re-emitted as new ApsText nodes on the
 * page (one per glyph for converted fonts) when they fall inside the current clip. Text frames are
 * either wrapped in an orientation-correcting group or rasterized into a bitmap image when
 * convertToPath is set.
 */
package com.aspose.core;

import com.aspose.slides.Collections.Stack;
import com.aspose.slides.drawing.aps.ApsBlock;
import com.aspose.slides.drawing.aps.ApsContainer;
import com.aspose.slides.drawing.aps.ApsElement;
import com.aspose.slides.drawing.aps.ApsFrame;
import com.aspose.slides.drawing.aps.ApsGroup;
import com.aspose.slides.drawing.aps.ApsImage;
import com.aspose.slides.drawing.aps.ApsLine;
import com.aspose.slides.drawing.aps.ApsMarker;
import com.aspose.slides.drawing.aps.ApsPage;
import com.aspose.slides.drawing.aps.ApsPageBuilder;
import com.aspose.slides.drawing.aps.ApsPattern;
import com.aspose.slides.drawing.aps.ApsShading;
import com.aspose.slides.drawing.aps.ApsShape;
import com.aspose.slides.drawing.aps.ApsText;
import com.aspose.slides.drawing.aps.ApsVisitor;
import com.aspose.slides.drawing.aps.ApsXObject;
import com.aspose.slides.drawing.aps.GlyphPositions;
import com.aspose.slides.drawing.aps.drawing2d.ClipBoundsBuilder;
import com.aspose.slides.drawing.core.PathSet;
import com.aspose.slides.drawing.core.TextFont;
import com.aspose.slides.drawing.fonts.FontCache;
import com.aspose.slides.drawing.util.MatrixUtil;
import com.aspose.slides.internal.arrays.CharHelper;
import com.aspose.slides.pa5e0ff62.arrays.CultureException;
import com.aspose.slides.internal.arrays.IntHelper;
import com.aspose.slides.internal.arrays.MathHelper;
import com.aspose.slides.pa5e0ff62.arrays.PropertyNullException;
import com.aspose.slides.internal.arrays.drawing.Bitmap;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.Image;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.internal.arrays.drawing.StrokeOptions;
import com.aspose.slides.internal.arrays.drawing.core.ImageFormat;
import com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.Matrix;
import com.aspose.slides.internal.arrays.io.MemoryStream;
import com.aspose.slides.internal.drawing.TypeHelper;

import java.util.Iterator;

/**
* Builds a copy of the APS page tree.
*
*/
public class PageTreeRenderer extends ApsVisitor {
	/**
	 * Containers of the new tree; the top receives added children, and the bottom entry is the new
	 * page that convertPage pops.
	 */
	private Stack nodeStack = new Stack();
	/**
	 * One entry per open group (identity when the group has none), composed by currentTransform.
	 */
	private Stack transformStack = new Stack();
	/**
	 * Used by matrices of the form (1, 0, 0, -1, 0, pageHeight), which map y to pageHeight - y;
	 * with height 792 a y of 100 becomes 692.
	 */
	private float pageHeight;

	/**
	 * When false, the first bitmap allocation failure is rethrown without shrinking.
	 */
	public boolean retryOnFailure = true;

	/**
	 * Must be set before converting a page with text runs, because drawTextRun reads it without a
	 * null check.
	 */
	public RenderOptions renderOptions;

	/**
	 * Re-emitted text runs and rasterized frames are added here directly, not to the top of
	 * nodeStack.
	 */
	public ApsPage currentPage = null;
	private ApsPageBuilder pageBuilder = null;

	/**
	 * Page-space clip boxes of the open clipped groups; an empty stack means no clipping.
	 */
	private Stack clipStack = new Stack();

	private boolean convertToPath = false;

	/**
	 * Reset per page and pre-incremented, so ids on a page start at "1".
	 */
	private int idCounter = 0;

	public boolean getConvertToPath() {
		return convertToPath;
	}

	public void setConvertToPath(boolean value) {
		convertToPath = value;
	}

	/**
	 * The visit must leave the ApsPage pushed by beginPage on the stack; unbalanced begin and end
	 * calls leave something else there, which raises CultureException.
	 */
	public ApsPage convertPage(ApsPage oldPage) {
		pageBuilder = new ApsPageBuilder();
		oldPage.accept(this);

		ApsPage newPage = TypeHelper.castAs(nodeStack.pop(), ApsPage.class);
		if (newPage == null) {
			throw new CultureException("Structure of ApsPage object is not valid");
		}
		return newPage;
	}

	@Override
	public void beginPage(ApsPage page) {
		idCounter = 0;
		currentPage = new ApsPage(page.getWidth(), page.getHeight());
		nodeStack.push(currentPage);
		pageHeight = page.getHeight();
	}

	@Override
	public void endPage(ApsPage page) {
	}

	/**
	 * RectF.EMPTY stands for "no clip", and every caller treats an empty clip as passing all
	 * content.
	 */
	private RectF currentClip() {
		if ((clipStack.size() > 0)) {
			return (RectF) clipStack.peek();
		} else {
			return RectF.EMPTY;
		}
	}

	@Override
	public void beginGroup(ApsGroup group) {
		// The clip box is taken before this group's transform is pushed, so it is mapped only by
		// the enclosing groups' transforms; only the bounding box of the clip path is kept.
		if ((group.getClip() != null)) {
			ClipBoundsBuilder clipBuilder = new ClipBoundsBuilder();
			group.getClip().accept(clipBuilder);
			RectF clipRect = clipBuilder.getBounds()
					.transform(MatrixUtil.convert(currentTransform()))

					.clone();
			clipStack.push(clipRect.clone());
		}

		// A group holding only an image: scale by the image size and flip into page coordinates
		if ((group.getTransform() != null && !convertToPath && group.getChildCount() == 1
				&& group.getChild(0) instanceof ApsImage)) {
			ApsImage textFrame = TypeHelper.castAs(group.getChild(0), ApsImage.class);
			// For an image of 200 by 100 the first matrix scales x by 1/200 and y by -1/100 and
			// shifts y by 1, and the second flips y about pageHeight; both change the source
			// group's transform object.
			group.getTransform().multiply(
					new PathSet(1 / textFrame.getSize().getWidth(), 0,
							0, -1 / textFrame.getSize().getHeight(),
							0, 1),
					0);
			group.getTransform().multiply(
					new PathSet(1, 0, 0,
							-1, 0, pageHeight),
					1);
		}

		// Pushing identity for groups without a transform keeps exactly one entry per group, so
		// the pop in endGroup stays balanced.
		transformStack.push((group.getTransform() != null ? group.getTransform()
				: new PathSet(1, 0, 0, 1, 0, 0)));

		// The copy takes the source transform and clip, joins the current container and then
		// receives all children until endGroup.
		ApsGroup newGroup = new ApsGroup();
		newGroup.setTransform(group.getTransform());
		newGroup.setClip(group.getClip());
		((ApsContainer) nodeStack.peek()).addChild(newGroup);
		nodeStack.push(newGroup);
	}

	@Override
	public void endGroup(ApsGroup group) {
		// Popped under the same condition as the push in beginGroup, with size checks to tolerate
		// an empty stack.
		if (group.getClip() != null && clipStack.size() > 0) {
			clipStack.pop();
		}
		if (transformStack.size() > 0) {
			transformStack.pop();
		}
		nodeStack.pop();
	}

	private PathSet currentTransform() {
		// A new identity is built on each call, so callers may change the result without touching
		// the stack, and the whole stack is recomposed every time.
		PathSet result = new PathSet(1, 0, 0, 1, 0, 0);
		Iterator iterator = transformStack.iterator();
		while (iterator.hasNext()) {
			result.multiply((PathSet) iterator.next(), 1);
		}
		return result;
	}

	@Override
	public void drawTextRun(ApsText textRun) {
		textRun.setId(IntHelper.toString(++idCounter));
		// With no transform the run gets only the page flip; otherwise its own transform takes a
		// y-negation in one position and the page flip in the other.
		if (textRun.getTransform() == null) {
			textRun.setTransform(new PathSet(
					1, 0, 0, -1, 0, pageHeight));
		} else {
			textRun.getTransform().multiply(new PathSet(
					1, 0, 0, -1, 0, 0),
					0);
			textRun.getTransform().multiply(new PathSet(
					1, 0, 0,
					-1, 0, pageHeight),
					1);
		}
		PathSet matrix = textRun.getTransform();
		PointF origin = textRun.getTransform().transformPoint(textRun.getPosition().clone()).clone();

		// Averages the absolute x and y scales; with M11 2, M22 -2 and size 10 the font is
		// requested at (2 + 2) / 2 * 10 = 20.
		float sizeScale = ((MathHelper.abs(matrix.getM11()) + MathHelper.abs(matrix.getM22())) / 2)
				* textRun.getFont().getSize();

		TextFont font;
		// Embedded font data is used only when the options allow it and the run carries some;
		// otherwise the font is looked up by family name.
		if (renderOptions.isUseEmbeddedFonts() && textRun.getFont().getFontData() != null) {
			font = new TextFont(sizeScale, textRun.getFont()
					.getStyle(), textRun.getFont().getFontData());
		} else {
			font = FontCache.getInstance().getFont(textRun.getFont().getFamilyName(), sizeScale,
					textRun.getFont().getStyle());
		}
		// A zero-size font drops the run, though its id has already been assigned.
		if (font.getSize() == 0)
			return;

		// Kept before snapping so scaleForPDF can correct the measured width.
		float fontSize = font.getSize();

		// Snap the font size to half points
		if (!(RenderingContext.getCurrent().getTextSettings().getScaleMode() == 1
				&& RenderingContext.getCurrent().getTextSettings().getRoundingMode() == 0)) {
			// Snapping is skipped only for scale mode 1 with rounding mode 0. Examples: 10.2
			// becomes 10, 10.6 becomes 10.5, 10.8 becomes 11, and 0.1 becomes 0.5 because a size
			// of zero is not allowed.
			float floorSize = (float) MathHelper.floor(font.getSize());
			float fraction = font.getSize() - floorSize;
			if (fraction <= 0.25) {
				if (floorSize != 0) {
					font.setSize(floorSize);
				} else {
					font.setSize(0.5f);
				}
			} else if (fraction <= 0.75) {
				font.setSize(floorSize + 0.5f);
			} else {
				font.setSize(floorSize + 1.0f);
			}
		}

		// A null font type counts as not converted.
		boolean convertedFont = (textRun.getFontType() == null ? false : textRun.getFontType().equals("convertedFont"));

		RectF clip = currentClip().clone();
		if (convertedFont) {
			if (textRun.getCharPositions() != null) {
				// Each glyph is placed from a fresh copy of origin, shifted by |M11 * offset| +
				// |M11 * advance|; with M11 2, offset 1 and advance 30 the x moves by 62. The text
				// must have at least getCount() characters, or charAt throws.
				GlyphPositions positions = new GlyphPositions(textRun.getCharPositions());
				float advance = 0;
				for (int i = 0; i < positions.getCount(); i++) {
					PointF origin2 = origin.clone();
					float glyphAdvance = 0;
					float width = positions.getWidth(i);
					float charWidth = textRun.getFont().measureString(CharHelper.toString(textRun.getText().charAt(i)))
							.getWidth();
					float offset = positions.getOffset(i);
					origin2 = new PointF(origin2.getX()
							+ MathHelper.abs(matrix.getM11() * (offset))
							+ MathHelper.abs(matrix.getM11() * (advance)), origin2.getY());
					DrawContext s = font.measureString(CharHelper.toString(textRun.getText().charAt(i))).clone();
					// Width comes from the source font scaled by |M11| and height from the snapped
					// font; a zero width falls back to M11 times the position width, without abs.
					s = new DrawContext(MathHelper.abs(matrix.getM11() * (charWidth)),
							s.getHeight());
					if (s.getWidth() == 0) {
						s.setWidth(matrix.getM11() * (width));
					}

					if (clip.isEmpty() ||
							!RectF.intersect(clip.clone(),
									new RectF(origin2.clone(), s.clone())).isEmpty()) {
						// A space is dropped unless its box is narrower than the font's space or
						// the settings ask for spaces.
						if (textRun.getText().charAt(i) != ' ' || s.getWidth() < font.getCharWidth(' ')
								|| RenderingContext.getCurrent().getTextSettings().isRenderSpaces()) {
							ApsText run3 =
									new ApsText(font, textRun.getFill(), textRun.getStroke(),
											origin2.clone(),
											CharHelper.toString(textRun.getText().charAt(i)), s.clone(),
											textRun
													.getStyle());

							run3.setId(IntHelper.toString(++idCounter));
							run3.setTag(textRun.getTag());
							currentPage.addChild(run3);
						}
					}
					// Advance accumulates unscaled position widths; scaling happens when origin2
					// is computed.
					advance += width;
				}
			} else {
				DrawContext s = font.measureString(textRun.getText()).clone();

				// A stored size is replaced only when the measurement is more than twice as wide
				// (whole size) or else more than twice as tall (height only); 50x12 measured as
				// 120x12 gives 2.4, so 120x12 is used. A zero dimension always takes the measured
				// size.
				if ((textRun.getSize().getWidth() != 0 && textRun.getSize().getHeight() != 0)) {
					if (s.getWidth() / textRun.getSize().getWidth() > 2) {
						textRun.setSize(s.clone());
					} else if (s.getHeight() / textRun.getSize().getHeight() > 2) {
						textRun.setSize(new DrawContext(textRun.getSize().getWidth(),
								s.getHeight()));
					}
				} else {
					textRun.setSize(s
							.clone());
				}

				if (clip.isEmpty()
						|| !RectF.intersect(clip.clone(),
								new RectF(origin.clone(), textRun.getSize().clone()))
										.isEmpty()) {
					ApsText run2 =
							new ApsText(font, textRun.getFill(), textRun.getStroke(),
									origin.clone(),
									textRun.getText(), textRun.getSize().clone(),
									textRun
											.getStyle());

					run2.setId(IntHelper.toString(++idCounter));
					run2.setTag(textRun.getTag());
					currentPage.addChild(run2);
				}
			}

		} else {
			// Here the run stays whole, and the positions only yield its total width.
			if (textRun.getCharPositions() != null) {
				GlyphPositions positions = new GlyphPositions(textRun.getCharPositions());
				float advance = 0;
				for (int i = 0; i < positions.getCount(); i++) {
					float glyphAdvance = 0;
					float width;
					width = positions.getWidth(i);
					// A non-positive position width falls back to the source font's own
					// measurement of that character.
					if (width > 0) {
						glyphAdvance = width;
					} else {
						glyphAdvance = textRun.getFont()
								.measureString(CharHelper.toString(textRun.getText().charAt(i)))
								.getWidth();
					}
					float offset = positions.getOffset(i);
					// A nonzero offset moves the origin only for the first glyph and widens only
					// the last glyph's advance.
					if (offset != 0) {
						if (i == 0) {
							origin = new PointF(origin.getX()
									+ MathHelper.abs(matrix.getM11() * (offset)), origin.getY());
						}

						if (i == positions.getCount() - 1) {
							glyphAdvance += offset;
						}
					}
					advance += glyphAdvance;
				}

				// Corrects for snapping: fontSize 10.2 snapped to 10 gives 1 - 0.2 / 10 = 0.98 of
				// the scaled advance.
				float scaleForPDF = 1 - (fontSize - font.getSize()) / font.getSize();

				DrawContext s = font.measureString(textRun.getText()).clone();
				textRun.setSize(new DrawContext(MathHelper.abs(matrix.getM11() * (advance) * scaleForPDF),
						s.getHeight()));
			} else {
				DrawContext s = font.measureString(textRun.getText()).clone();

				if ((textRun.getSize().getWidth() != 0 && textRun.getSize().getHeight() != 0)) {
					if (s.getWidth() / textRun.getSize().getWidth() > 2) {
						textRun.setSize(s.clone());
					} else if (s.getHeight() / textRun.getSize().getHeight() > 2) {
						textRun.setSize(new DrawContext(textRun.getSize().getWidth(),
								s.getHeight()));
					}
				} else {
					textRun.setSize(s.clone());
				}
			}

			if (clip.isEmpty()
					|| !(RectF.intersect(clip.clone(), new RectF(origin.clone(),
							textRun.getSize()
									.clone()))).isEmpty()) {
				ApsText run =
						new ApsText(font, textRun.getFill(), textRun.getStroke(),
								origin.clone(),
								textRun.getText(), textRun.getSize().clone(),
								textRun.getStyle());
				run.setId(IntHelper.toString(++idCounter));
				run.setTag(textRun.getTag());
				currentPage.addChild(run);
			}
		}
	}

	@Override
	public void beginXObject(ApsXObject xObject) {
		// The copy gets identity when it has no transform and then the page flip, but it pushes
		// nothing on transformStack, so groups inside it compose only group transforms.
		ApsXObject xObj = new ApsXObject(xObject.getContent());
		xObj.setBounds(xObject.getBounds());
		xObj.setResources(xObject.getResources());
		xObj.setClip(xObject.getClip());
		xObj.setTransform(xObject.getTransform());
		if ((xObj.getTransform() == null)) {
			xObj.setTransform(new PathSet(1, 0, 0, 1, 0, 0));
		}

		xObj.getTransform().multiply(new PathSet(
				1, 0, 0, -1, 0, pageHeight),
				1);
		((ApsContainer) nodeStack.peek()).addChild(xObj);
		nodeStack.push(xObj);
	}

	@Override
	public void endXObject(ApsXObject xObject) {
		nodeStack.pop();
	}

	@Override
	public void beginBlock(ApsBlock block) {
		ApsBlock abl = new ApsBlock();
		abl.setProperties(block.getProperties());
		((ApsContainer) nodeStack.peek()).addChild(abl);
		nodeStack.push(abl);
	}

	@Override
	public void endBlock(ApsBlock block) {
		nodeStack.pop();
	}

	/**
	 * Shapes and the other leaf nodes below are added to the current container without any
	 * transform or clip handling.
	 */
	@Override
	public void addShape(ApsShape shape) {
		((ApsContainer) nodeStack.peek()).addChild(shape);
	}

	@Override
	public void addElement(ApsElement element) {
		((ApsContainer) nodeStack.peek()).addChild(element);
	}

	/**
	 * The holder arrays let the retry helper report the size it finally used; after one shrink
	 * from 300x150 to 200x100, tr gains a 2/3 scale on both axes.
	 */
	private Bitmap createBitmap(int width, int height, int pixelFormat, PathSet tr,
	  int retries) {
  	int actualWidth = width;
  	int actualHeight = height;
  	int[] widthHolder = new int[] { actualWidth };
  	int[] heightHolder = new int[] { actualHeight };
  	Bitmap bitmap = createBitmapWithRetry(widthHolder, heightHolder,
			  pixelFormat, retries);
  	actualWidth = widthHolder[0];
  	actualHeight = heightHolder[0];
  	if (actualWidth != width || actualHeight != height) {
  		tr.append(new PathSet((float) actualWidth / width, 0, 0,
					  (float) actualHeight / height, 0, 0));
  	}
  	return bitmap;
  }

	/**
	 * Compound assignment truncates each shrunk dimension to int, so a width of 300 goes to 200
	 * and then 133.
	 */
	private final static float RETRY_SCALE = 2f / 3;

	// On allocation failure, retries with a smaller bitmap
	private Bitmap createBitmapWithRetry(int[] actualWidth, int[] actualHeight, int pixelFormat,
	  int retries) {
  	try {
			return new Bitmap(actualWidth[0], actualHeight[0], pixelFormat);
  	} catch (Throwable e) {
  		// Only these two exception types are retried; any other failure, or running out of
  		// retries, is wrapped in a RuntimeException.
  		if (retryOnFailure && retries > 0 && (e instanceof PropertyNullException || e instanceof CultureException)) {
  			actualWidth[0] *= RETRY_SCALE;
  			actualHeight[0] *= RETRY_SCALE;
  			return createBitmapWithRetry(actualWidth, actualHeight, pixelFormat, --retries);

  		} else {
  			throw new RuntimeException(e);
  		}
  	}
  }


	public void drawTextAsPath(ApsImage textFrame) {
		try {
			PathSet tr = currentTransform();
			PathSet pathM = new PathSet(1, 0, 0, -1, 0, pageHeight);
			// The linear part of the current transform, with its off-diagonals negated, is
			// combined with the page flip and a 1/size normalization; translations are dropped and
			// restored when the image is placed.
			Matrix m = new Matrix(tr.getM11(), -tr.getM12(), -tr.getM21(),
				tr.getM22(), 0, 0);
			m.multiply(new Matrix(pathM.getM11(), pathM.getM12(),
				pathM.getM21(), pathM.getM22(), 0, 0));
			m.multiply(new Matrix(1 / textFrame.getSize().getWidth(), 0, 0,
				-1 / textFrame.getSize().getHeight(), 0, 0));
			RectF textRect = new RectF(0, 0, textFrame.getSize().getWidth(),
				textFrame.getSize().getHeight());
			PointF[] corners =
				new PointF[] { new PointF(textRect.getLeft(), textRect.getTop()),
				new PointF(textRect.getRight(), textRect.getTop()), new PointF(textRect.getLeft(), textRect.getBottom()),
				new PointF(textRect.getRight(), textRect.getBottom())
				};
			m.transformPoints(corners);
			// Starting at 0 means the bounding box always contains the origin.
			float x1 = 0, y1 = 0, x2 = 0, y2 = 0;
			for (PointF pt : corners) {
				x1 = MathHelper.min(x1, pt.getX());
				y1 = MathHelper.min(y1, pt.getY());
				x2 = MathHelper.max(x2, pt.getX());
				y2 = MathHelper.max(y2, pt.getY());
			}
			float w = MathHelper.abs(x2 - x1);
			float h = MathHelper.abs(y2 - y1);

			// Makes the bitmap's longer side equal the frame's longer side: a 200x100 frame mapped
			// to a 50x25 box gives a factor of 4 and a 200x100 bitmap.
			float scaleFactor = MathHelper.max(textFrame.getSize().getWidth(), textFrame.getSize().getHeight())
				/ MathHelper.max(w, h);

			float newWidth = w * scaleFactor;
			float newHeight = h * scaleFactor;
			int actualWidth = (int) MathHelper.ceiling(newWidth);
			int actualHeight = (int) MathHelper.ceiling(newHeight);

			// Stretches drawing to fill the ceiling-rounded bitmap; a width of 199.5 rounded to
			// 200 gives about 1.0025.
			float removedRightSpace = (float) actualWidth / newWidth;
			float removedBottomSpace = (float) actualHeight / newHeight;

			// Both off-diagonal elements must be nonzero to count as rotated, which forces the
			// other pixel format.
			boolean rotated = m.getElements()[1] != 0 && m.getElements()[2] != 0;

			Image raster = loadRasterImage(textFrame.getImageData(),rotated);

			PathSet t = new PathSet(1, 0, 0, 1, 0, 0);

			int targetFormat = rotated || raster.getPixelFormat() != 137224
				? 2498570
				: 137224;

			// Allows up to five shrinking retries, and t records any shrink, which is folded into
			// both the scale and the translation below.
			Bitmap bitmap = createBitmap(actualWidth, actualHeight, targetFormat, t, 5);
			StrokeOptions renderer = StrokeOptions.fromImage(bitmap);

			m.multiply(new Matrix(scaleFactor * t.getM11() * removedRightSpace, 0, 0,
				scaleFactor * t.getM22() * removedBottomSpace, 0, 0));

			// The translation moves the box's minimum corner to the bitmap origin at the same
			// scale as the drawing.
			renderer.setTransform(new Matrix(m.getElements()[0], m.getElements()[1], m.getElements()[2],
				m.getElements()[3], -x1 * scaleFactor * t.getM11() * removedRightSpace, -y1 * scaleFactor * t.getM22()
					* removedBottomSpace));
			renderer.drawImage(raster, 0, 0);

			// The image's page position comes from the current transform's offsets, with y flipped
			// by pageHeight, and its size is the unscaled box w by h.
			ApsImage newTextFrame = new ApsImage(new PointF(
					currentTransform().getOffsetX()
							- currentTransform().getM12()
							+ x1
				, pageHeight - currentTransform().getOffsetY() - currentTransform().getM22() + y1),
				new DrawContext(w, h),
			encodeBitmap(bitmap));

			currentPage.addChild(newTextFrame);
		} catch (Throwable e) {
				// For the two allocation-related exception types the source frame's image data is
				// cleared; every failure is still rethrown.
				if (e instanceof PropertyNullException || e instanceof CultureException) {
					textFrame.setImageData(null);
				}
			throw new RuntimeException(e);
		}
	}

	private static Image loadRasterImage(byte[] data, boolean rotated) {
		// The decoded image is redrawn at the same size into a new bitmap of the chosen format,
		// which then decides the encoding in encodeBitmap.
		Image raster = Image.fromStream(new MemoryStream(data));

		int targetFormat = rotated || raster.getPixelFormat() != 137224
				? 2498570
				: 137224;

		Bitmap bitmap = new Bitmap(raster.getWidth(), raster.getHeight(), targetFormat);
		StrokeOptions pixelWriter = StrokeOptions.fromImage(bitmap);
		pixelWriter.drawImage(raster, 0, 0, raster.getWidth(), raster.getHeight());

		return bitmap;
	}

	private byte[] encodeBitmap(Bitmap bitmap) {
		MemoryStream ms = new MemoryStream();
		// One pixel format is saved as PNG and any other as JPEG.
		if (bitmap.getPixelFormat() == 137224) {
			bitmap.save(ms, ImageFormat.getPng());
		} else {
			bitmap.save(ms, ImageFormat.getJpeg());
		}
		return ms.toArray();
	}

	@Override
	public void drawTextFrame(ApsImage textFrame) {
		textFrame.setId(IntHelper.toString(++idCounter));
		if (convertToPath) {
			drawTextAsPath(textFrame);
		} else {
			// tr is a fresh product, so the appends below do not change the stacked transforms.
			PathSet tr = currentTransform();
			RectF r = tr.transformRect(
				new RectF(textFrame.getPosition().clone(), textFrame.getSize().clone())).clone();
			ApsGroup g = new ApsGroup();
			g.setTransform(new PathSet());
			// A negative height means the frame is drawn upside down; a y-flip about the frame
			// height is added, and r is recomputed so the width test sees the corrected box.
			if ((r.getHeight() < 0)) {
				PathSet tpx = new PathSet(1, 0, 0, -1, 0, textFrame.getSize().getHeight());
				tr.append(tpx);
				tr.transformRect(new RectF(textFrame.getPosition().clone(), textFrame.getSize().clone()))
					.copyTo(r);
				g.setTransform(tpx);
			}
			if ((r.getWidth() < 0)) {
				PathSet tpx = new PathSet(-1, 0, 0, 1, textFrame.getSize().getWidth(), 0);
				tr.append(tpx);
				tr.transformRect(new RectF(textFrame.getPosition().clone(), textFrame.getSize().clone()))
					.copyTo(r);
				g.getTransform().append(tpx);
			}
			// The source frame itself goes into the wrapper group, which is not pushed and so does
			// not become a container.
			g.addChild(textFrame);
			((ApsContainer) nodeStack.peek()).addChild(g);
		}
	}

	@Override
	public void addFrame(ApsFrame frame) {
		((ApsContainer) nodeStack.peek()).addChild(frame);
	}

	@Override
	public void addLine(ApsLine line) {
		((ApsContainer) nodeStack.peek()).addChild(line);
	}

	@Override
	public void addMarker(ApsMarker marker) {
		((ApsContainer) nodeStack.peek()).addChild(marker);
	}

	@Override
	public void addShading(ApsShading shading) {
		((ApsContainer) nodeStack.peek()).addChild(shading);
	}

	@Override
	public void addPattern(ApsPattern pattern) {
		((ApsContainer) nodeStack.peek()).addChild(pattern);
	}
}
