/*
 * Draws an OLE object frame as a sequence of rectangles inside one beginShape and endShape pair:
 * first the shape's fill, then the embedded picture or icon, then the border. Hidden shapes and
 * frames with a NaN position or size draw nothing. When the render context is an OleChart, the
 * frame is attached to it under certain PDF options, and the picture may be handed to it directly
 * instead of being drawn as a picture fill.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.imaging.ImageHelper;
import com.aspose.slides.internal.layout.ArrangeResult;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.FloatHelper;

final class OleObjectRenderer extends ShapeRenderer2
{

    public OleObjectRenderer(OleObjectFrame oleObjectFrame)
    {
        super(oleObjectFrame);
    }

    public final OleObjectFrame getOleObjectFrame()
    {
        return (OleObjectFrame)super.getShape();
    }

    /**
     Renders the OLE object frame.

     @param renderContext Render context.
     @param layoutContext Layout context.
     @param token Interruption token.
    */
    @Override
    void render(RenderContext2 renderContext, LayoutContext layoutContext, InterruptionToken token)
    {
        if (getShape().getHidden())
            return;

        ShapeFrame frame = getFrame();

        float x = frame.getX();
        float y = frame.getY();
        float width = frame.getWidth();
        float height = frame.getHeight();

        // A NaN in any frame value skips all drawing, beginShape included, so the begin and end
        // calls stay paired.
        if (!FloatHelper.isNaN(x) && !FloatHelper.isNaN(y)
                && !FloatHelper.isNaN(width) && !FloatHelper.isNaN(height))
        {
            renderContext.beginShape(new ArrangeResult());

            FillContext fillContext = new FillContext(frame.cloneT(), new ArrangeResult(), null, getParentContext(), layoutContext);
            RectangleF slideBounds = new RectangleF(x, y, width, height);

            renderContext.drawRectangle(slideBounds.cloneRectangle(), null, ShapeFill.fromFillFormat(fillContext, (FillFormat)getShape().getFillFormat()));

            PictureFillFormat picture = getOleObjectFrame().pictureFormat;
            if (picture.getPicture().getImage() != null)
            {
                // castAs yields null when the render context is not an OleChart, which selects the
                // plain picture-fill paths below.
                OleChart oleChart = TypeHelper.castAs(renderContext, OleChart.class);

                if (oleChart != null)
                {
                    if (oleChart.getPdfOptions() != null && oleChart.getPdfOptions().getIncludeOleData() && !(oleChart.getPdfOptions().getCompliance() == 4 || oleChart.getPdfOptions().getCompliance() == 3 || oleChart.getPdfOptions().getCompliance() == 10))
                    {
                        oleChart.setOleObjectFrame(getOleObjectFrame());
                    }
                }
                if (((PPImage)picture.getPicture().getImage()).isMetafile() || getOleObjectFrame().isObjectIcon())
                {
                    // For an icon, the icon picture format is rebuilt on each render, stored on
                    // the frame, and drawn in place of the object's picture.
                    if (getOleObjectFrame().isObjectIcon())
                    {
                        getOleObjectFrame().iconPictureFormat = getOleObjectFrame().createIconPictureFormat();
                        picture = getOleObjectFrame().iconPictureFormat;
                    }

                    if (oleChart == null || oleChart.isRasterized())
                    {
                        PictureFillData2 pictureFillData = new PictureFillData2(fillContext, picture);
                        // Without an OleChart the picture fill is always used; with a rasterizing
                        // OleChart it is used only when the image bytes are a recognized format,
                        // and missing bytes count as an empty array.
                        if (ImageHelper.isKnownFormat(pictureFillData.getImageSource().hasBytes() ? pictureFillData.getImageSource().getBytes() : new byte[0]) || oleChart == null)
                        {
                            renderContext.drawRectangle(slideBounds.cloneRectangle(), null, pictureFillData);
                        }
                        else
                        {
                            // unrecognized image data: render through a fill context bound to the render context
                            fillContext = new FillContext(frame.cloneT(), renderContext, null, getParentContext(),
                                    5, layoutContext);
                            renderContext.drawRectangle(slideBounds.cloneRectangle(), null, new PictureFillData2(fillContext, picture));
                        }
                    }
                    else
                    {
                        // A non-rasterizing OleChart receives the image and target bounds
                        // directly.
                        oleChart.drawImage(picture.getPicture().getImage(), slideBounds.cloneRectangle(), null);
                    }
                    // Detaches the frame attached above once the metafile or icon image has been
                    // drawn.
                    if (oleChart != null)
                        oleChart.setOleObjectFrame((IOleObjectFrame)null);
                }
                else
                {
                    PictureFillData2 pictureFillData = new PictureFillData2(fillContext, picture);
                    renderContext.drawRectangle(slideBounds.cloneRectangle(), null, pictureFillData);
                }
            }

            ILineFormat line = getShape().getLineFormat();
            if (!line.isFormatNotDefined())
            {
                // A NaN width counts as zero, and the rectangle grows by half the thickness on
                // each side, e.g. x 10, width 100 and thickness 4 give x 8 and width 104. The
                // border uses the current fillContext, which may be the one rebuilt for
                // unrecognized image data.
                float thickness = DoubleHelper.isNaN(line.getWidth()) ? 0.0f : (float)line.getWidth();
                renderContext.drawRectangle(new RectangleF(x - thickness / 2.0f, y - thickness / 2.0f, width + thickness, height + thickness), new BorderFormat(fillContext, (LineFormat)line), null);
            }

            renderContext.endShape();
        }
    }
}
