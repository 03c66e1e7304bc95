/*
 * Serializes a ChartDataWorkbook into an OOXML spreadsheet package and writes it to a stream in
 * one of four package formats. save creates an OutputPackage and a shared ChartDataContext2, then
 * prepares the source. It then writes the workbook part, its relationships and sheets, then the
 * document properties, styles and shared strings parts. The package reaches the stream only at the
 * end. Each helper creates its part, passes it to a writer together with the shared context and
 * registers it with the package.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.opc.AppPropertiesPart;
import com.aspose.slides.internal.opc.CorePropertiesPart;
import com.aspose.slides.internal.opc.CustomPropertiesPart;
import com.aspose.slides.internal.opc.FlatOutputFormat;
import com.aspose.slides.internal.opc.OutputFormat;
import com.aspose.slides.internal.opc.OutputPackage;
import com.aspose.slides.internal.opc.SharedStringsPart;
import com.aspose.slides.internal.opc.SingleFileOutputFormat;
import com.aspose.slides.internal.opc.StylesPart;
import com.aspose.slides.internal.opc.XmlOutputFormat;
import com.aspose.slides.internal.odf.XmlPart;
import com.aspose.slides.internal.opc.ZipOutputFormat;

class XlsxSerializer
{
    /**
     * Created per save and shared by every part writer, so they all see one package and one source
     * workbook.
     */
    private ChartDataContext2 workbookContext;
    /**
     * Set at the start of save and never cleared, so each instance serializes one workbook.
     */
    private boolean saving = false;

    public void save(ChartDataWorkbook sourceData, Stream result, int outputType)
    {
        if (saving)
        {
            throw new com.aspose.slides.exceptions.Exception("XlsxSerializator instance can call WriteWorkbookToZipFile() method only once.");
        }
        // The flag is set before any work, so even a save that throws, for example on an invalid
        // outputType, leaves the instance unable to save again.
        saving = true;

        OutputPackage package1 = new OutputPackage();
        workbookContext = new ChartDataContext2(package1, sourceData);
        // External data is flushed and the workbook state prepared before the first part is
        // created, so every part writer below runs after both steps.
        if (sourceData.getExternalData() != null)
        {
            sourceData.flushExternalData();
        }
        sourceData.state.prepare();
        // The package format comes from the outputType argument. Values outside 0..3 throw
        // ArgumentOutOfRangeException.
        XmlPart partWorkbook = package1.createPart("/xl/workbook.xml", null, createOutputPackage(outputType));
        writeWorkbookPart(sourceData, partWorkbook);
        new WorkbookRelsWriter(partWorkbook, workbookContext).write(sourceData);
        package1.getContentTypes().registerPart(partWorkbook);
        writeCoreProperties(package1, sourceData);
        writeAppProperties(package1, sourceData);
        writeCustomProperties(package1, sourceData);
        writeStyles(package1, sourceData);
        writeSharedStrings(package1, sourceData);
        // Parts are only built in memory until here; the whole package is written to the result
        // stream in one pass.
        package1.writeTo(result);
    }

    private OutputFormat createOutputPackage(int format)
    {
        switch (format)
        {
            case 0:
                return new ZipOutputFormat();
            case 1:
                return new FlatOutputFormat();
            case 2:
                return new SingleFileOutputFormat();
            case 3:
                return new XmlOutputFormat();
            default:
                throw new ArgumentOutOfRangeException("outputType");
        }
    }

    private void writeSharedStrings(OutputPackage package1, ChartDataWorkbook sourceData)
    {
        XmlPart partSharedStrings = package1.createPart("/xl/sharedStrings.xml", null, new SharedStringsPart());
        new SharedStringsWriter(partSharedStrings, workbookContext).write(sourceData);
        // Styles and shared strings are registered through the package relations, whereas the
        // workbook and property parts are registered in the content types.
        package1.getPackageRelations().getRelations().registerPart(partSharedStrings);
    }

    private void writeStyles(OutputPackage package1, ChartDataWorkbook sourceData)
    {
        XmlPart partStyles = package1.createPart("/xl/styles.xml", null, new StylesPart());
        new StylesWriter(partStyles, workbookContext).write(sourceData);
        package1.getPackageRelations().getRelations().registerPart(partStyles);
    }

    private void writeWorkbookPart(ChartDataWorkbook sourceData, XmlPart partWorkbook)
    {
        WorkbookData workbookData = sourceData.getData();
        // The workbook part lists the sheets and defined names first; each sheet is then written
        // separately through the context's owner.
        WorkbookPartWriter.writeWorkbook(partWorkbook, workbookData.getSheets(), workbookData.getDefinedNames());

        for (WorkbookSheet sheet : workbookData.getSheets())
        {
            WorkbookPartWriter.writeSheet(workbookContext.getOwner(), sheet);
        }
    }

    private void writeCoreProperties(OutputPackage package1, ChartDataWorkbook sourceData)
    {
        // An existing core properties part is kept as is and not rewritten.
        if (package1.getPart("/docProps/core.xml") != null)
        {
            return;
        }
        XmlPart partDocPropsProp = package1.createPart("/docProps/core.xml", null, new CorePropertiesPart());
        new CorePropertiesWriter(partDocPropsProp, workbookContext).write(sourceData.getData().getDocumentProperties());
        package1.getContentTypes().registerPart(partDocPropsProp);
    }

    private void writeAppProperties(OutputPackage package1, ChartDataWorkbook sourceData)
    {
        XmlPart partDocPropsApp = package1.createPart("/docProps/app.xml", null, new AppPropertiesPart());
        new AppPropertiesWriter(partDocPropsApp, workbookContext).write(sourceData.getData().getDocumentProperties(), null);
        package1.getContentTypes().registerPart(partDocPropsApp);
    }

    private void writeCustomProperties(OutputPackage package1, ChartDataWorkbook sourceData)
    {
        // The custom properties part is created only when there is at least one custom property,
        // and here it is registered before its contents are written.
        if (sourceData.getData().getDocumentProperties().getCountOfCustomProperties() > 0)
        {
            XmlPart partDocPropsCustom = package1.createPart("/docProps/custom.xml", null, new CustomPropertiesPart());
            package1.getContentTypes().registerPart(partDocPropsCustom);
            new CustomPropertiesSerializer(partDocPropsCustom, workbookContext)
                    .writeProperties(sourceData.getData().getDocumentProperties());
        }
    }
}
