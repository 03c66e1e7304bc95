/*
 * Wraps a ShapeContext2 while a shape is loaded from Escher records, and creates the matching
 * slide component on first use. It lazily reads text style info and a position value from the
 * container record's solver and tertiary records. It also caches the presentation's font list.
 * Position is only filled in as a side effect of getTextInfo, so getPosition returns -1 until
 * getTextInfo has run or when no position is stored.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.metafile4.EscherContainerRecord;
import com.aspose.slides.internal.metafile4.EscherSolverContainerRecord;
import com.aspose.slides.internal.metafile4.EscherTertiaryOptRecord;

class ShapeComponentProvider
{
    protected ShapeContext2 context;
    protected ISlideComponent component;
    private TextStyleInfo textStyleInfo;
    private TextFrameHolder shapeHelper;
    /**
     * -1 marks that no position has been read.
     */
    private int position = -1;
    private IFontData[] fonts;

    ShapeComponentProvider(ShapeContext2 context)
    {
        this.context = context;
    }

    void init()
    {
    }

    final void selectComponent()
    {
        // creates an empty component matching the stored shape type
        switch (context.getShapeType())
        {
            // Type codes 5 and 6, like any other code not listed, reach the default branch.
            case 1:
                component = getShapes().createEmptyAutoShape();
                break;
            case 2:
                component = getShapes().createEmptyTable();
                break;
            case 3:
                component = getShapes().createEmptyGroupShape();
                break;
            case 4:
                component = getShapes().createEmptyVmlShape();
                break;
            case 7:
                component = getShapes().createEmptyOleObjectFrame();
                break;
            case 8:
                component = getShapes().createEmptyChart();
                break;
            case 9:
                component = getShapes().createEmptyVideoFrame();
                break;
            case 10:
                component = getShapes().createEmptyAudioFrame((IAudio)null);
                break;
            case 11:
                component = getShapes().createEmptySmartArt("");
                break;
            case 12:
                component = getShapes().createEmptyZoomFrame();
                break;
            case 13:
                component = getShapes().createEmptyLine();
                break;
            case 14:
                component = getShapes().createEmptyPictureFrame();
                break;
            case 15:
                // Controls are added to the slide's control collection, not to the shape
                // collection.
                component = ((ControlCollection)getSlideContainer().getSlide().getControls()).addEmptyControl();
                break;
            // Any unsupported type code ends in NotImplementedException.
            default:
                component = getShapes().createEmptyTable();
                throw new NotImplementedException();
        }
    }

    /**
     * Removal goes through the shape collection, so it applies only to components that were added
     * there.
     */
    void removeComponent()
    {
        if (component != null)
        {
            getShapes().remove((IShape)component);
        }
    }

    /**
     * Reads text style info before checking for a tertiary record, so the style is loaded even
     * when no position is stored.
     */
    private void loadPosition()
    {
        EscherContainerRecord record = getPartData();

        if (record == null)
            return;

        loadTextInfo();
        EscherTertiaryOptRecord tertiary = record.getTertiary();
        if (tertiary == null)
            return;
        if (!tertiary.getPositionInfo().isSet())
            return;
        // The position changes only when the tertiary record marks its position info as set.
        position = tertiary.getPositionInfo().getValue().intValue();
    }

    /**
     * Calls getPartData without a null check, so it relies on loadPosition having checked that the
     * record exists.
     */
    private void loadTextInfo()
    {
        EscherSolverContainerRecord solver = getPartData().getSolver();

        if (solver == null)
            return;

        // later sources take precedence over earlier ones
        if (solver.getBaseStyle() != null)
        {
            // If both base and override styles are present, the override style is the one kept.
            textStyleInfo = new TextStyleInfo(solver.getBaseStyle());
        }
        if (solver.getInheritedStyle() != null)
        {
            textStyleInfo = new TextStyleInfo(solver.getInheritedStyle());
        }
        if (solver.getOverrideStyle() != null)
        {
            textStyleInfo = new TextStyleInfo(solver.getOverrideStyle());
        }
    }

    final EscherContainerRecord getPartData()
    {
        return (EscherContainerRecord)context.getDataContainer();
    }

    final SlideContext2 getSlideContainer()
    {
        return context.getParent();
    }

    final GroupShapeBuilder getShapeData()
    {
        return context.getGroup();
    }

    final ShapeCollection getShapes()
    {
        return context.getShapes();
    }

    final ShapeContext2 getParentContext()
    {
        return context.getPreviousLoader();
    }

    final ShapeContext2 getContext()
    {
        return context;
    } 

    /**
     * When the record has no solver styles, textStyleInfo stays null, so every call re-runs
     * loadPosition.
     */
    final TextStyleInfo getTextInfo()
    {
        if (textStyleInfo == null)
        {
            loadPosition();
        }
        return textStyleInfo;
    }

    final TextFrameHolder getShapeHelper()
    {
        if (shapeHelper == null)
        {
            shapeHelper = new TextFrameHolder(this);
        }
        return shapeHelper;
    }

    /**
     * Creating the component on first access can throw NotImplementedException for unsupported
     * shape types.
     */
    ISlideComponent getComponent()
    {
        if (component == null)
        {
            selectComponent();
        }
        return component;
    }

    final void setComponent(ISlideComponent component)
    {
        // The previous component, if any, is removed from the shape collection before it is
        // replaced.
        removeComponent();
        this.component = component;
    }

    final int getPosition()
    {
        return position;
    }

    final int getType()
    {
        return context.getShapeType();
    }

    /**
     * The font list is cached after the first call; getting it may create the component as a side
     * effect.
     */
    final IFontData[] getFonts2()
    {
        if (fonts == null)
        {
            fonts = getComponent().getPresentation().getFontsManager().getFonts();
        }
        return fonts;
    }
}
