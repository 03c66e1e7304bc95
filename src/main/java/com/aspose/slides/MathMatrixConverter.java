/*
 * Converts matrices between the markup element data and MathMatrix. readMatrix sizes the matrix
 * from the row count and, for columns, either the widest row or the sum of the column property
 * counts, applies the column alignments and any other properties, then converts each cell in
 * place. writeMatrix goes the other way: it groups equal neighbouring column alignments into
 * column property entries, writes only the properties that differ from a fresh 1x1 matrix, hooks a
 * ctrlPr callback, and finally adds every row and cell in row-major order.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.markup.CtrlPr;
import com.aspose.slides.internal.markup.MathArgElementData;
import com.aspose.slides.internal.markup.MathByteValElement;
import com.aspose.slides.internal.markup.MathCountElement;
import com.aspose.slides.internal.markup.MathIntValElement2;
import com.aspose.slides.internal.markup.MathLongValElement;
import com.aspose.slides.internal.markup.MathValElement;
import com.aspose.slides.internal.markup.MatrixElementData;
import com.aspose.slides.internal.markup.MatrixPropertiesElementData;
import com.aspose.slides.internal.markup.MatrixRowElementData;
import com.aspose.slides.internal.markup.McPrContainer;
import com.aspose.slides.internal.markup.McPrElement;
import com.aspose.slides.internal.markup.ShapeItemList2;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class MathMatrixConverter {
    public static MathMatrix readMatrix(MatrixElementData elementData, ChartContext chartContext) {
        if (elementData == null) {
            // Unlike the array reader, null data throws instead of returning null.
            throw new ArgumentNullException("elementData");
        }

        int rowCount = elementData.getRows().length;
        // Without column properties the widest row gives the column count
        int columnCount = 1;
        // Starting at 1 keeps at least one column when there are no rows or every row is empty;
        // rows of 2 and 3 cells give 3.
        for (MatrixRowElementData row : elementData.getRows()) {
            columnCount = Math.max(columnCount, row.getCells().length);
        }

        List<Integer> columnsAlignment = new List<Integer>();

        if (elementData.getProperties() != null) {
            MatrixPropertiesElementData props = elementData.getProperties();
            if (props.getColumnProperties() != null) {
                // Column properties, when present, replace the widest-row count entirely.
                columnCount = 0;
                for (McPrContainer container : props.getColumnProperties().getItems()) {
                    if (container.getProperties() != null && container.getProperties().getCount() != null) {
                        // Count is a byte read as unsigned, so up to 255 columns per entry; an
                        // entry of count 3 with no alignment adds three columns of alignment 2.
                        byte count = container.getProperties().getCount().getVal();
                        int alignment = container.getProperties().getColumnAlignment() != null
                                ? MathAlignmentConverter.toColumnAlignment(
                                        container.getProperties().getColumnAlignment().getVal())
                                : 2;
                        columnCount += count & 0xff;
                        for (int i = 0; i < (count & 0xff); i++) {
                            columnsAlignment.addItem(alignment);
                        }
                    } else {
                        // An entry lacking properties or a count still stands for one column, with
                        // alignment 2.
                        columnCount++;
                        columnsAlignment.addItem(2);
                    }
                }
            }
        }

        // Dimensions are fixed here; alignments and cells are set into this matrix afterwards.
        MathMatrix matrix = new MathMatrix(rowCount, columnCount);

        // Alignments are applied to columns 0, 1, 2 and on in list order; with no column
        // properties the list is empty and the matrix keeps its own alignments.
        int i = 0;
        Iterator iterator = columnsAlignment.iterator();
        try {
            while (iterator.hasNext()) {
                int columnAlignment = TypeHelper.unbox(iterator.next(), int.class).intValue();
                matrix.setColumnAlignment(i++, columnAlignment);
            }
        } finally {
            // In finally so the iterator is released even if unboxing throws; only iterators
            // implementing IDisposable are disposed.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (elementData.getProperties() != null) {
            MatrixPropertiesElementData props = elementData.getProperties();
            if (props.getBaseJustification() != null) {
                matrix.setBaseJustification(
                        MathAlignmentConverter.toBaseJustification(props.getBaseJustification().getVal()));
            }

            if (props.getHidePlaceholders() != null) {
                matrix.setHidePlaceholders(OnOffConverter.toBoolean(props.getHidePlaceholders()));
            }

            if (props.getRowSpacingRule() != null) {
                // Rules are bytes read as unsigned via & 0xff.
                matrix.setRowGapRule(props.getRowSpacingRule().getVal() & 0xff);
            }

            if (props.getRowSpacing() != null) {
                matrix.setRowGap(props.getRowSpacing().getValue());
            }

            if (props.getColumnGapRule() != null) {
                matrix.setColumnGapRule(props.getColumnGapRule().getVal() & 0xff);
            }

            if (props.getColumnGap() != null) {
                matrix.setColumnGap(props.getColumnGap().getValue());
            }

            if (props.getMinColumnWidth() != null) {
                matrix.setMinColumnWidth(props.getMinColumnWidth().getValue());
            }

            // Control properties are read only when the properties element exists.
            PortionFormatHelper.applyPortionFormat(matrix.controlCharacterProperties, props.getCtrlPr(), chartContext);
        }

        // Cells are placed by position in the row arrays, so a row shorter than columnCount leaves
        // its trailing cells as the matrix created them.
        int rowIndex = 0;
        for (MatrixRowElementData row : elementData.getRows()) {
            int columnIndex = 0;
            for (MathArgElementData column : row.getCells()) {
                // Each cell is converted by MathElementConverter with the same chart context.
                matrix.set_Item(rowIndex, columnIndex, MathElementConverter.toMathElement(column, chartContext));
                columnIndex++;
            }

            rowIndex++;
        }

        return matrix;
    }

    public static void writeMatrix(MathMatrix matrix, MatrixElementData elementData, ExportContext exportContext) {
        if (matrix == null) {
            throw new ArgumentNullException("matrix");
        }

        if (elementData == null) {
            throw new ArgumentNullException("elementData");
        }

        MatrixPropertiesElementData props = new MatrixPropertiesElementData();
        // Properties are attached first and filled afterwards; the setters below change the
        // attached object.
        elementData.setProperties(props);

        ShapeItemList2 shapeItems = new ShapeItemList2();
        props.setColumnProperties(shapeItems);

        // Write the column properties
        int columnIndex = 0;
        // Run-length grouping: alignments [1, 1, 2] give two entries, count 2 with alignment 1,
        // then count 1 with alignment 2.
        while (columnIndex < matrix.getColumnCount()) {
            int columnAlignment = matrix.getColumnAlignment(columnIndex++);
            int count = 1;

            while (columnIndex < matrix.getColumnCount()
                    && matrix.getColumnAlignment(columnIndex) == columnAlignment) {
                count++;
                columnIndex++;
            }

            McPrElement container = shapeItems.addShape().addProperties();

            MathCountElement countElement = new MathCountElement();
            // Stored as a byte; readMatrix masks it with 0xff, so runs of up to 255 columns read
            // back unchanged.
            countElement.setVal((byte) count);
            container.setCount(countElement);

            MathIntValElement2 alignmentElement = new MathIntValElement2();
            alignmentElement.setVal(MathAlignmentConverter.fromColumnAlignment(columnAlignment));
            container.setColumnAlignment(alignmentElement);
        }

        // A fresh matrix supplies the default values; properties equal to them are left out of the
        // output.
        MathMatrix defaultMatrix = new MathMatrix(1, 1); // For creating default values

        if (matrix.getBaseJustification() != defaultMatrix.getBaseJustification()) {
            final MathValElement justificationElement = new MathValElement();
            justificationElement.setVal(MathAlignmentConverter.fromBaseJustification(matrix.getBaseJustification()));
            props.setBaseJustification(justificationElement);
        }

        if (matrix.getHidePlaceholders() != defaultMatrix.getHidePlaceholders()) {
            props.setHidePlaceholders(OnOffConverter.fromBoolean(matrix.getHidePlaceholders()));
        }

        if (matrix.getRowGapRule() != defaultMatrix.getRowGapRule()) {
            final MathByteValElement ruleElement = new MathByteValElement();
            ruleElement.setVal((byte) matrix.getRowGapRule());
            props.setRowSpacingRule(ruleElement);
        }

        // Gaps and widths are compared as unsigned 32-bit values; a value equal to the default is
        // not written.
        if ((matrix.getRowGap() & 0xffffffffL) != (defaultMatrix.getRowGap() & 0xffffffffL)) {
            final MathLongValElement spacingElement = new MathLongValElement();
            spacingElement.setValue(matrix.getRowGap());
            props.setRowSpacing(spacingElement);
        }

        if (matrix.getColumnGapRule() != defaultMatrix.getColumnGapRule()) {
            final MathByteValElement ruleElement = new MathByteValElement();
            ruleElement.setVal((byte) matrix.getColumnGapRule());
            props.setColumnGapRule(ruleElement);
        }

        if ((matrix.getColumnGap() & 0xffffffffL) != (defaultMatrix.getColumnGap() & 0xffffffffL)) {
            final MathLongValElement spacingElement = new MathLongValElement();
            spacingElement.setValue(matrix.getColumnGap());
            props.setColumnGap(spacingElement);
        }

        if ((matrix.getMinColumnWidth() & 0xffffffffL) != (defaultMatrix.getMinColumnWidth() & 0xffffffffL)) {
            final MathLongValElement spacingElement = new MathLongValElement();
            spacingElement.setValue(matrix.getMinColumnWidth());
            props.setMinColumnWidth(spacingElement);
        }

        // The callback passed to PortionFormatHelper adds a ctrlPr element to props when invoked.
        PortionFormatHelper.applyPortionFormatLazy(matrix.controlCharacterProperties, new Func() {
            @Override
            public String getDelegateId() {
                // The identity hash of props makes each matrix's callback id distinct.
                return System.identityHashCode(props)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MPrElementData.AddCtrlPr()";
            }

            public CtrlPr addCtrlPr() {
                return props.addCtrlPr();
            }

            @Override
            public Object invoke() {
                return addCtrlPr();
            }
        }, exportContext);

        // Add all elements
        for (int rowIndex = 0; rowIndex < matrix.getRowCount(); rowIndex++) {
            // Writes a full grid: every row gets getColumnCount cells, taken column by column, so
            // rows read with fewer cells come back with the full column count.
            MatrixRowElementData row = elementData.addRow();
            for (int colIndex = 0; colIndex < matrix.getColumnCount(); colIndex++) {
                MathElementConverter.fillInternalTreeNode(row.addCell(),
                        InternalMathNode.fromElement(matrix.get_Item(rowIndex, colIndex)), exportContext);
            }
        }
    }
}
