/*
 * Moves chart axis settings between the markup element model and the axis object, in both
 * directions. applyAxis reads an AxisElementData into an IAxis: visibility, value or category
 * scaling from the extension list, gridlines, tick marks, fill and text formats, number format,
 * title and display units. saveAxis writes the same kinds of data back, and creates child elements
 * only where the axis holds non-default values. The two tick-mark converters are inverse mappings.
 * applyLinesFormat and loadLinesFormat form the gridline pair, sharing a fill-type marker that
 * decides whether a gridline element is written on save.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.SerializationException;

class ChartAxisSerializer {
    /**
     * Returns at once for a null element, leaving the axis untouched. The has-title flag is set
     * only after the title content has been applied. Display units are read last, so the percent
     * case can replace the number format read earlier.
     */
    public static void applyAxis(IAxis axis, com.aspose.slides.internal.markup.AxisElementData axisElement,
                                 ApplyContext applyContext) {
        if (axisElement == null) {
            return;
        }

        // Records the element's axis id in the style state; saveAxis does not read it back but
        // writes the index passed to it instead.
        StyleState axisStyle = ((Axis) axis).getStyleState();
        axisStyle.setIndex(axisElement.getAxisId());

        ChartContext chartContext = applyContext.getDocumentContext().getChartContext();

        // A deleted axis in markup becomes an invisible axis; saveAxis writes the negation back,
        // so visibility round-trips.
        axis.setVisible(!axisElement.isDeleted());

        // Value scaling exists only when the extension list holds a ValueScalingElementData;
        // otherwise max, min and units keep whatever the axis already has.
        if (com.aspose.slides.internal.runtime.Operators.is(axisElement.getExtensionList().getValue(),
                com.aspose.slides.internal.markup.ValueScalingElementData.class)) {
            com.aspose.slides.internal.markup.ValueScalingElementData scaling = com.aspose.slides.internal.runtime.Operators
                    .as(axisElement.getExtensionList().getValue(), com.aspose.slides.internal.markup.ValueScalingElementData.class);
            // The automatic flag is cleared as soon as the text is present, even if parsing fails;
            // in that case the setter is skipped and the axis keeps its previous maximum. tryParse
            // reports success and writes the number into element 0 of the one-slot array, standing
            // in for an out parameter.
            if (scaling.getMaxValue() != null) {
                axis.setAutomaticMaxValue(false);
                double newValue = 0.0;
                double[] tempVar = new double[] { newValue };
                boolean isGood = com.aspose.slides.ms.System.DoubleParser.tryParse(scaling.getMaxValue(), tempVar);
                newValue = tempVar[0];
                if (isGood) {
                    axis.setMaxValue(newValue);
                }
            }

            // Same pattern as the maximum: present text disables the automatic minimum, and only
            // text that parses is stored.
            if (scaling.getMinValue() != null) {
                axis.setAutomaticMinValue(false);
                double newValue = 0.0;
                double[] tempVar = new double[] { newValue };
                boolean isGood = com.aspose.slides.ms.System.DoubleParser.tryParse(scaling.getMinValue(), tempVar);
                newValue = tempVar[0];
                if (isGood) {
                    axis.setMinValue(newValue);
                }
            }

            // Same pattern for the major unit: presence alone turns automatic off.
            if (scaling.getMajorUnit() != null) {
                axis.setAutomaticMajorUnit(false);
                double newValue = 0.0;
                double[] tempVar = new double[] { newValue };
                boolean isGood = com.aspose.slides.ms.System.DoubleParser.tryParse(scaling.getMajorUnit(), tempVar);
                newValue = tempVar[0];
                if (isGood) {
                    axis.setMajorUnit(newValue);
                }
            }

            // Same pattern for the minor unit.
            if (scaling.getMinorUnit() != null) {
                axis.setAutomaticMinorUnit(false);
                double newValue = 0.0;
                double[] tempVar = new double[] { newValue };
                boolean isGood = com.aspose.slides.ms.System.DoubleParser.tryParse(scaling.getMinorUnit(), tempVar);
                newValue = tempVar[0];
                if (isGood) {
                    axis.setMinorUnit(newValue);
                }
            }
        }

        if (com.aspose.slides.internal.runtime.Operators.is(axis, Axis.class)) {
            Axis vAxis = (Axis) axis;
            // Starts at NaN, so an axis without category scaling, or with an unparsable gap width,
            // ends with no gap width rather than a leftover one.
            vAxis.setCategoryGapWidth(Double.NaN);

            if (com.aspose.slides.internal.runtime.Operators.is(axisElement.getExtensionList().getValue(),
                    com.aspose.slides.internal.markup.CategoryScalingElementData.class)) {
                com.aspose.slides.internal.markup.CategoryScalingElementData gapWidth = com.aspose.slides.internal.runtime.Operators
                        .as(axisElement.getExtensionList().getValue(), com.aspose.slides.internal.markup.CategoryScalingElementData.class);
                if (gapWidth.getGapWidth() != null) {
                    double gw = 0.0;
                    double[] tempVar = new double[] { gw };
                    // Parsed with the invariant culture, so the decimal separator does not depend
                    // on the default locale; the style flags are passed through as they stand.
                    boolean isGood = com.aspose.slides.ms.System.DoubleParser.tryParse(gapWidth.getGapWidth(),
                            511,
                            com.aspose.slides.internal.globalization.Cultures.getInvariant(), tempVar);
                    gw = tempVar[0];
                    if (isGood) {
                        vAxis.setCategoryGapWidth(gw);
                    }
                }
            }
        }

        // Called even when the element lacks gridlines, because applyLinesFormat records that
        // absence in the fill type that saveAxis later inspects.
        applyLinesFormat(axis.getMajorGridLinesFormat(), axisElement.getMajorGridLines(), applyContext);
        applyLinesFormat(axis.getMinorGridLinesFormat(), axisElement.getMinorGridLines(), applyContext);

        // A missing tick-mark element becomes type 2, the value saveAxis treats as default and
        // skips. A present one goes through toTickMarkType; for example, markup type 4 also
        // becomes 2.
        if (axisElement.getMajorTickMark() != null) {
            axis.setMajorTickMark(toTickMarkType(axisElement.getMajorTickMark()));
            axisStyle.setSeed(axisElement.getMajorTickMark().getValue());
        } else {
            axis.setMajorTickMark(2);
        }

        if (axisElement.getMinorTickMark() != null) {
            axis.setMinorTickMark(toTickMarkType(axisElement.getMinorTickMark()));
            axisStyle.setCount(axisElement.getMinorTickMark().getValue());
        } else {
            axis.setMinorTickMark(2);
        }

        ChartFormatSerializer.applyFormat(axis.getFormat(), axisElement.getShapeProperties(), chartContext);

        TextFormatWriter.applyTextFormat(axis.getTextFormat(), axisElement.getTextProperties(), chartContext);

        if (axisElement.getNumberFormat() != null) {
            // A nonzero value means the format is linked to the source data.
            axis.setNumberFormatLinkedToSource(axisElement.getNumberFormat().getValue() != 0);
            axis.setNumberFormat(NumberFormatConverter.toNumberFormat(axisElement.getNumberFormat().getFormatCode()));
        }

        if (axisElement.getTextSettings() != null) {
            axisStyle.setRank(axisElement.getTextSettings().getGlow());
        }

        AxisTitleSerializer.applyTitle(axis.getTitle(), axisElement.getTitle(), chartContext);

        axis.setTitle(axisElement.getTitle() != null);
        // Markup values 0 through 9 are copied unchanged as the display unit. Value 10 sets a
        // percent number format instead, overriding the one read above, and any other value is
        // ignored. The units label is applied before the switch, and only when the element carries
        // one.
        if (axisElement.getDisplayUnits() != null) {

            if (axisElement.getDisplayUnits().getLabel() != null) {
                AxisUnitsSerializer.applyUnitsLabel(((Axis) axis).getDisplayUnitsLabel(),
                        axisElement.getDisplayUnits().getLabel(), chartContext);
            }
            switch (axisElement.getDisplayUnits().getValue()) {
                case 0:
                    axis.setDisplayUnit(0);
                    break;
                case 1:
                    axis.setDisplayUnit(1);
                    break;
                case 2:
                    axis.setDisplayUnit(2);
                    break;
                case 3:
                    axis.setDisplayUnit(3);
                    break;
                case 4:
                    axis.setDisplayUnit(4);
                    break;
                case 5:
                    axis.setDisplayUnit(5);
                    break;
                case 6:
                    axis.setDisplayUnit(6);
                    break;
                case 7:
                    axis.setDisplayUnit(7);
                    break;
                case 8:
                    axis.setDisplayUnit(8);
                    break;
                case 9:
                    axis.setDisplayUnit(9);
                    break;
                case 10:
                    axis.setNumberFormat("0%");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Converts a markup tick-mark type to the axis value: 1→1, 2→3, 3→0, 4→2. Any other type
     * throws SerializationException, which aborts the whole applyAxis call.
     */
    private static int toTickMarkType(com.aspose.slides.internal.markup.TickMarksElementData tickMark) {
        switch (tickMark.getType()) {
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 0;
            case 4:
                return 2;
            default:
                throw new SerializationException("Not supported element value");
        }
    }

    /**
     * Inverse of toTickMarkType: 0→3, 1→1, 2→4, 3→2. A value read by applyAxis is therefore
     * written back as the same markup type; for example, markup 2 → value 3 → markup 2. Unknown
     * values throw SerializationException.
     */
    private static int toTickMarkValue(int tickMark) {
        switch (tickMark) {
            case 0:
                return 3;
            case 1:
                return 1;
            case 2:
                return 4;
            case 3:
                return 2;
            default:
                throw new SerializationException("TickMarkType value");
        }
    }

    /**
     * Records whether the gridline element existed by setting the line fill type: 0 when absent,
     * -1 when present. That marker lets saveAxis emit a gridline that was present but had no
     * formatting. The line, effects and angle are applied only when the element has shape
     * properties.
     */
    private static void applyLinesFormat(final IChartLinesFormat format,
                                         final com.aspose.slides.internal.markup.GridLinesElementData linesFormatElement,
                                         final ApplyContext applyContext) {
        format.getLine().getFillFormat().setFillType(linesFormatElement == null ? (byte) 0 : (byte) -1);

        if (linesFormatElement == null) {
            return;
        }

        final com.aspose.slides.internal.markup.ShapePropertiesElementData shapeProperties = linesFormatElement.getShapeProperties();

        if (shapeProperties == null) {
            return;
        }

        LineFormatter.applyLine(format.getLine(), shapeProperties.getLineProperties());

        EffectFormatter.applyEffects(format.getEffect(), shapeProperties.getEffectProperties(),
                applyContext.getDocumentContext().getChartContext());
        ((ChartLinesFormat) format).getStyle().setAngle(shapeProperties.getAngle());
    }

    /**
     * True only for a non-null format whose line is defined or whose effect list is not empty; the
     * null check lets callers pass a missing format.
     */
    private static boolean isLinesFormatDefined(com.aspose.slides.IChartLinesFormat linesFormat) {
        return (linesFormat != null &&
                (!linesFormat.getLine().isFormatNotDefined() || !linesFormat.getEffect().isNoEffects()));
    }

    /**
     * Returns without adding anything when the format is undefined, so a gridline kept only by the
     * -1 fill marker stays empty. The line and effect savers receive factories rather than
     * elements, so line properties and each effect are created only if those savers invoke them.
     */
    public static void loadLinesFormat(IChartLinesFormat linesFormat,
                                       com.aspose.slides.internal.markup.GridLinesElementData linesFormatData,
                                       ExportContext exportContext) {
        if (!isLinesFormatDefined(linesFormat)) {
            return;
        }

        final com.aspose.slides.internal.markup.ShapePropertiesElementData shapeProperties = linesFormatData.addShapeProperties();

        LineFormatter.saveLine(linesFormat.getLine(),
                new com.aspose.slides.internal.delegates.InvokeDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(shapeProperties) +
                                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
                    }

                    public com.aspose.slides.internal.markup.LinePropertiesElementData getValue() {
                        return shapeProperties.addLineProperties();
                    }

                    @Override
                    public Object invoke() {
                        return getValue();
                    }
                });

        EffectFormatter.saveEffects(linesFormat.getEffect(),
                new com.aspose.slides.internal.markup.EffectElementData.Factory() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(shapeProperties) +
                                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectProperties(System.String)";
                    }

                    @Override
                    public com.aspose.slides.internal.markup.EffectElementData create(String effectName) {
                        return shapeProperties.createEffect(effectName);
                    }
                }, exportContext);

        // The angle is copied last, onto the shape properties created above.
        shapeProperties.setAngle(((ChartLinesFormat) linesFormat).getStyle().getAngle());
    }

    /**
     * Returns at once for a null axis. The index becomes the axis id. Elements are left out for
     * default data: a blank number format, no title, automatic bounds, tick type 2, tick label
     * position 3 and display unit 0.
     */
    public static void saveAxis(IAxis axis, final com.aspose.slides.internal.markup.AxisElementData axisElement,
                                final ExportContext exportContext, long index) {

        if (axis == null) {
            return;
        }

        axisElement.setAxisId(index);

        StyleState styleState = ((Axis) axis).getStyleState();

        axisElement.setShadow(styleState.getShadow());

        axisElement.setDeleted(!axis.isVisible());

        // Whitespace-only formats count as blank; for example, " " trims to "" and no number
        // format element is written.
        if (!"".equals(com.aspose.slides.ms.System.StringHelper.trim(axis.getNumberFormat()))) {
            com.aspose.slides.internal.markup.NumberFormatElementData numberFormat = axisElement.getNumberFormatElement();
            numberFormat.setSourceLinked(axis.isNumberFormatLinkedToSource() ? (byte) 1 : (byte) 0);
            numberFormat.setFormatCode(axis.getNumberFormat());
        }

        if (axis.hasTitle()) {
            AxisTitleSerializer.saveTitle(axis.getTitle(), axisElement.addTitle(), exportContext);
        }

        // Fill and text formats get lazy factories, so their property elements are added to the
        // axis element only if the writer invokes them.
        ChartFormatSerializer.saveFormat(axis.getFormat(),
                new com.aspose.slides.internal.delegates.InvokeDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(axisElement) +
                                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisElementData.AddSpPr()";
                    }

                    public com.aspose.slides.internal.markup.ShapePropertiesElementData getValue() {
                        return axisElement.addShapeProperties();
                    }

                    @Override
                    public Object invoke() {
                        return getValue();
                    }
                }, exportContext);

        TextFormatWriter.saveTextFormat(axis.getTextFormat(),
                new com.aspose.slides.internal.delegates.InvokeDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(axisElement) +
                                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisElementData.AddTxPr()";
                    }

                    public com.aspose.slides.internal.markup.TextPropertiesElementData getValue() {
                        return axisElement.addTextProperties();
                    }

                    @Override
                    public Object invoke() {
                        return getValue();
                    }
                }, exportContext);

        // Written when the gridline has real formatting or carries the -1 fill marker set by
        // applyLinesFormat. For example, a gridline read without shape properties has fill -1 and
        // no defined line, so an empty gridline element is written.
        if (isLinesFormatDefined(axis.getMajorGridLinesFormat()) ||
                (axis.getMajorGridLinesFormat().getLine().getFillFormat().getFillType() == -1)) {
            loadLinesFormat(axis.getMajorGridLinesFormat(), axisElement.addMajorGridLines(), exportContext);
        }

        if (isLinesFormatDefined(axis.getMinorGridLinesFormat()) ||
                (axis.getMinorGridLinesFormat().getLine().getFillFormat().getFillType() == -1)) {
            loadLinesFormat(axis.getMinorGridLinesFormat(), axisElement.addMinorGridLines(), exportContext);
        }

        // Type 2 is the default that applyAxis assigns for a missing tick mark, so it is not
        // written; other values go through toTickMarkValue.
        if (axis.getMajorTickMark() != 2) {
            com.aspose.slides.internal.markup.TickMarksElementData majorTickMark = new com.aspose.slides.internal.markup.TickMarksElementData();
            majorTickMark.setType(toTickMarkValue(axis.getMajorTickMark()));
            majorTickMark.setValue(styleState.getReflection());
            axisElement.setTickMark(majorTickMark);
        }

        if (axis.getMinorTickMark() != 2) {
            com.aspose.slides.internal.markup.TickMarksElementData minorTickMark = new com.aspose.slides.internal.markup.TickMarksElementData();
            minorTickMark.setType(toTickMarkValue(axis.getMinorTickMark()));
            minorTickMark.setValue(styleState.getSoftEdge());
            axisElement.setTickMark(minorTickMark);
        }

        // Text properties are created for every tick label position except 3, and the style
        // state's glow is copied only when it is set.
        if (axis.getTickLabelPosition() != 3) {
            axisElement.createTextProperties();
            if (styleState.getGlow() != null) {
                axisElement.getTextSettings().setGlow(styleState.getGlow());
            }
        }

        // This method never sets the extension list, so it must already hold value scaling for
        // display units and bounds to be written.
        if (com.aspose.slides.internal.runtime.Operators.is(axisElement.getExtensionList().getValue(),
                com.aspose.slides.internal.markup.ValueScalingElementData.class)) {
            // Display unit 0 writes nothing. Values 1 through 9 map to the same built-in unit. Any
            // other value still creates the display units element and label, but with no built-in
            // unit.
            if (axis.getDisplayUnit() != 0) {
                axisElement.createDisplayUnits();
                AxisUnitsSerializer.saveUnitsLabel(((Axis) axis).getDisplayUnitsLabel(),
                        new com.aspose.slides.internal.delegates.InvokeDelegate() {
                            @Override
                            public String getDelegateId() {
                                return System.identityHashCode(axisElement.getDisplayUnits()) +
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsElementData.AddUnitsLabel()";
                            }

                            public com.aspose.slides.internal.markup.UnitsLabelElementData getValue() {
                                return axisElement.getDisplayUnits().addLabel();
                            }

                            @Override
                            public Object invoke() {
                                return getValue();
                            }
                        }, exportContext);

                switch (axis.getDisplayUnit()) {
                    case 1:
                        axisElement.getDisplayUnits().setBuiltInUnit(1);
                        break;
                    case 2:
                        axisElement.getDisplayUnits().setBuiltInUnit(2);
                        break;
                    case 3:
                        axisElement.getDisplayUnits().setBuiltInUnit(3);
                        break;
                    case 4:
                        axisElement.getDisplayUnits().setBuiltInUnit(4);
                        break;
                    case 5:
                        axisElement.getDisplayUnits().setBuiltInUnit(5);
                        break;
                    case 6:
                        axisElement.getDisplayUnits().setBuiltInUnit(6);
                        break;
                    case 7:
                        axisElement.getDisplayUnits().setBuiltInUnit(7);
                        break;
                    case 8:
                        axisElement.getDisplayUnits().setBuiltInUnit(8);
                        break;
                    case 9:
                        axisElement.getDisplayUnits().setBuiltInUnit(9);
                        break;
                    default:
                        break;
                }
            }

            com.aspose.slides.internal.markup.ValueScalingElementData scaling = com.aspose.slides.internal.runtime.Operators
                    .as(axisElement.getExtensionList().getValue(), com.aspose.slides.internal.markup.ValueScalingElementData.class);

            // Only bounds and units that are not automatic are written, as XML number strings.
            if (!axis.isAutomaticMaxValue()) {
                scaling.setMaxValue(com.aspose.slides.ms.System.Xml.XmlValueConverter.toXmlString(axis.getMaxValue()));
            }

            if (!axis.isAutomaticMinValue()) {
                scaling.setMinValue(com.aspose.slides.ms.System.Xml.XmlValueConverter.toXmlString(axis.getMinValue()));
            }

            if (!axis.isAutomaticMajorUnit()) {
                scaling.setMajorUnit(com.aspose.slides.ms.System.Xml.XmlValueConverter.toXmlString(axis.getMajorUnit()));
            }

            if (!axis.isAutomaticMinorUnit()) {
                scaling.setMinorUnit(com.aspose.slides.ms.System.Xml.XmlValueConverter.toXmlString(axis.getMinorUnit()));
            }

        }

        if (com.aspose.slides.internal.runtime.Operators.is(axisElement.getExtensionList().getValue(),
                com.aspose.slides.internal.markup.CategoryScalingElementData.class)) {
            com.aspose.slides.internal.markup.CategoryScalingElementData gapWidth = com.aspose.slides.internal.runtime.Operators
                    .as(axisElement.getExtensionList().getValue(), com.aspose.slides.internal.markup.CategoryScalingElementData.class);
            // The category gap width comes from the first series, divided by 100; for example, a
            // series gap width of 150 is written as 1.5. With no series, nothing is written.
            if (axis.getChart().getChartData().getSeries().size() > 0) {
                gapWidth.setGapWidth(com.aspose.slides.ms.System.Xml.XmlValueConverter
                        .toXmlString(axis.getChart().getChartData().getSeries().get_Item(0).getGapWidth() / 100f));
            }
        }
    }
}
