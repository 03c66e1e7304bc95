/*
 * Reads a dataModel element from the current XML part into a handler and writes the handler's
 * stored model back under this writer's namespace. readDataModel scans every node between
 * beginRead and endRead, so when several dataModel elements appear, the last one sets both the
 * model and the source part. writeDataModel detaches the model from its parent and, given an
 * entry, records the entry name as an extension first.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.DiagramUtils;
import com.aspose.slides.internal.markup.MarkupWriter;
import com.aspose.slides.internal.odf.PackageEntry;
import com.aspose.slides.internal.odf.XmlPart;

/**
 * Extracts and writes data model parts.
 */
class DataModelWriter extends ControlStreamBase {
    final void readDataModel(StyleDefinitionHandler handler) {
        beginRead();
        while (getReader().read()) {
            if (getReader().getNodeType() == 1 && "dataModel".equals(getReader().getLocalName())) {
                handler.setDataModel(new MarkupWriter(getReader()));
                handler.setSourcePart(getContext().getCurrentPart());
            }
        }
        endRead();
    }

    final void writeDataModel(StyleDefinitionHandler handler, PackageEntry entry) {
        beginWrite();
        MarkupWriter dataModel = handler.getDataModel();
        dataModel.setParent(null);
        // A null entry skips the extension and writes the model unchanged.
        if (entry != null)
            DiagramUtils.addDataModelExt(dataModel.getRoot(), entry.getEntryName());
        dataModel.write(null, getNamespace(), "dataModel");
        endWrite();
    }

    public DataModelWriter(XmlPart part, ShapeContext context) {
        super(part, context);
    }

    public DataModelWriter(XmlPart part, ExportContext context) {
        super(part, context);
    }
}
