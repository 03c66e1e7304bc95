/*
 * Moves table cell style data in both directions between a StyleSectionHolder and the XML element
 * data of a table cell style. Reading pulls the eight border lines, the fill and the extension
 * data out of an existing element. Writing obtains the cell style element from a factory only when
 * the holder has data, and adds a borders child only when some border state or border extension is
 * set. Each border side and the fill are given a factory that adds the target child only when
 * invoked.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.xml.BorderLineElementData;
import com.aspose.slides.internal.xml.TableCellBorderStyleElementData;
import com.aspose.slides.internal.xml.TableStyleCellStyleElementData;
import com.aspose.slides.internal.xml.ThemeableFillStyleElementData;

/**
 Transfers table cell style data between style holders and XML element data.
*/
class StyleElementWriter
{

    /**
     Reads the style element cell properties into the styles
     
     @param styles The styles
     @param elementCellProperties The element cell properties
     @param shapeContext The shape context
    */
    public static void applyCellProperties(final StyleSectionHolder styles, TableStyleCellStyleElementData elementCellProperties,
            ShapeContext shapeContext)
    {
        // A null element leaves the holder untouched.
        if (elementCellProperties == null)
        {
            return;
        }
        // Without a borders element the border holders keep their current values, but the fill and
        // the cell extension below are still read.
        if (elementCellProperties.getBorders() != null)
        {
            // Held in a final local because the same element supplies all eight sides and the
            // extension.
            final TableCellBorderStyleElementData border = elementCellProperties.getBorders();
            // Each of the eight sides, including both diagonals, is read into the holder of the
            // same name.
            StyleValueCopier.readBorder(styles.getLeftBorder(), border.getLeft());
            StyleValueCopier.readBorder(styles.getRightBorder(), border.getRight());
            StyleValueCopier.readBorder(styles.getTopBorder(), border.getTop());
            StyleValueCopier.readBorder(styles.getBottomBorder(), border.getBottom());
            StyleValueCopier.readBorder(styles.getInsideHBorder(), border.getInsideH());
            StyleValueCopier.readBorder(styles.getInsideVBorder(), border.getInsideV());
            StyleValueCopier.readBorder(styles.getTl2brBorder(), border.getTl2br());
            StyleValueCopier.readBorder(styles.getTr2blBorder(), border.getTr2bl());
            styles.getExtensionData().setExtension(border.getExtension());
        }

        // The shape context is passed only to the fill reader; border reading does not take it.
        FillStyleSerializer.readFillStyle(styles.getFill(), elementCellProperties.getFill(), shapeContext);
        // The cell-level extension is read last, after any borders extension has been stored.
        styles.getExtensionData().setExtension(elementCellProperties.getExtension());
    }

    /**
     Writes the styles' cell borders and fill into the style element
     
     @param styles The styles
     @param elementStyle The element style
     @param exportContext The export context
    */
    public static void applyCellStyleWithBorders(final StyleSectionHolder styles, Func<TableStyleCellStyleElementData> elementStyle,
            ExportContext exportContext)
    {
        // Returning before the factory is invoked means no cell style element is created for a
        // holder without data.
        if (!styles.hasData())
        {
            return;
        }

        // The factory is invoked exactly once here, and the resulting element is reused for the
        // borders, the fill and the extension.
        final TableStyleCellStyleElementData elementStyle1 = elementStyle.invoke();

        // Any non-zero border state or a border extension is enough to create the borders element.
        // With all eight states at 0 and no extension, it is omitted.
        if (styles.getLeftBorder().getState() != 0 || styles.getRightBorder().getState() != 0 || styles.getTopBorder().getState() != 0 || styles.getBottomBorder().getState() != 0
                || styles.getInsideHBorder().getState() != 0 || styles.getInsideVBorder().getState() != 0 || styles.getTl2brBorder().getState() != 0
                || styles.getTr2blBorder().getState() != 0 || styles.getExtensionData().getBorderExtension() != null)
        {
            // Final so the anonymous factories below can capture it.
            final TableCellBorderStyleElementData d = elementStyle1.addBorders();
            // A factory is passed rather than a child element, so the left border element is added
            // to d only if writeBorder invokes it. The same pattern repeats for each side.
            StyleValueCopier.writeBorder(styles.getLeftBorder(), new Func() {
                @Override public String getDelegateId()
                {
                    // The id joins the identity hash of d with a fixed name for the add call, so
                    // it varies with both the target element and the side.
                    return System.identityHashCode (d) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddLeft()"; //$NON-NLS-1$
                }
                public BorderLineElementData getLeft()
                {
                    return d.addLeft();
                }
                @Override
                public Object invoke()
                {
                    // invoke forwards to the named helper, which calls d.addLeft and returns the
                    // resulting border line element.
                    return getLeft();
                }
            });
            StyleValueCopier.writeBorder(styles.getRightBorder(), new Func() {
                @Override public String getDelegateId()
                {
                    return System.identityHashCode(d) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddRight()"; //$NON-NLS-1$
                }

                public BorderLineElementData getRight()
                {
                    return d.addRight();
                }

                @Override
                public Object invoke()
                {
                    return getRight();
                }
            });
            StyleValueCopier.writeBorder(styles.getTopBorder(), new Func() {
                @Override public String getDelegateId()
                {
                    return System.identityHashCode(d)+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddTop()"; //$NON-NLS-1$
                }

                public BorderLineElementData getTop()
                {
                    return d.addTop();
                }

                @Override
                public Object invoke()
                {
                    return getTop();
                }
            });
            StyleValueCopier.writeBorder(styles.getBottomBorder(), new Func() {
                @Override public String getDelegateId()
                {
                    return System.identityHashCode(d)+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddBottom()"; //$NON-NLS-1$
                }

                public BorderLineElementData getBottom()
                {
                    return d.addBottom();
                }

                @Override
                public Object invoke()
                {
                    return getBottom();
                }
            });
            StyleValueCopier.writeBorder(styles.getInsideHBorder(), new Func() {
                @Override public String getDelegateId()
                {
                    return System.identityHashCode(d) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddInsideH()"; //$NON-NLS-1$
                }

                public BorderLineElementData getInsideH()
                {
                    return d.addInsideH();
                }

                @Override
                public Object invoke()
                {
                    return getInsideH();
                }
            });
            StyleValueCopier.writeBorder(styles.getInsideVBorder(), new Func()
            {
                @Override public String getDelegateId()
                {
                    return
                        System.identityHashCode(d) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddInsideV()"; //$NON-NLS-1$

                }

                public BorderLineElementData getInsideV()
                {
                    return d.addInsideV();
                }

                @Override
                public Object invoke()
                {
                    return getInsideV();
                }
            });
            StyleValueCopier.writeBorder(styles.getTl2brBorder(), new Func()
            {
                @Override public String getDelegateId()
                {
                    return
                        System.identityHashCode(d) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddTl2br()"; //$NON-NLS-1$

                }

                public BorderLineElementData getTl2br()
                {
                    return d.addTl2br();
                }

                @Override
                public Object invoke()
                {
                    return getTl2br();
                }
            });
            StyleValueCopier.writeBorder(styles.getTr2blBorder(), new Func()
            {
                @Override public String getDelegateId()
                {
                    return
                        System.identityHashCode(d) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddTr2bl()"; //$NON-NLS-1$

                }

                public BorderLineElementData getTr2bl()
                {
                    return d.addTr2bl();
                }

                @Override
                public Object invoke()
                {
                    return getTr2bl();
                }
            });
            // The border extension goes on the borders element, separate from the cell extension
            // written on the style element at the end.
            d.setExtension(styles.getExtensionData().getBorderExtension());
        }

        // The fill factory adds a themeable fill style to elementStyle1 under the key the fill
        // serializer supplies, and does so only when the serializer calls create.
        FillStyleSerializer.writeFillStyle(styles.getFill(), new ThemeableFillStyleElementData.Creator() {
            @Override public String getDelegateId()
            {
                // As with the border factories, the id pairs the identity hash of elementStyle1
                // with a fixed name for the add call.
                return System.identityHashCode(elementStyle1) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleCellStyleElementData.AddThemeableFillStyle(System.String)"; //$NON-NLS-1$
            }

            @Override
            public ThemeableFillStyleElementData create(String key)
            {
                return elementStyle1.addThemeableFillStyle(key);
            }
        }, exportContext);

        // The cell extension is written even when no borders element was added, since only hasData
        // gates this method.
        elementStyle1.setExtension(styles.getExtensionData().getCellExtension());
    }
}
