/*
 * Reads and writes a chart title between the TitleElementData markup and an IChartTitle.
 * applyTitle decides the overlay flag and keeps any string reference used as title text. It then
 * applies shape properties, layout, text body and the overlay extension to the title. saveTitle
 * writes the same parts back, marking every paragraph of the override text frame as overriding
 * before the text body is saved. Both methods cast to ChartTitle to reach its ChartTitleModel,
 * which carries the text reference and overlay flag between the two directions.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ChartTitleSerializer {

    public static void applyTitle(IChartTitle title, final com.aspose.slides.internal.markup.TitleElementData titleElement,
                                  ChartContext chartContext) {
        if (titleElement == null) {
            return;
        }
        ChartTitleModel titleView = ((ChartTitle) title).getTitleModel();
        // Set when the document's application version has a major part of 12 or less; for example,
        // "12.0000" splits to "12" and sets it. A non-numeric major part throws FormatException,
        // which is swallowed and leaves the flag false.
        boolean MayContainRunLanguageId = false;
        {
            // Documents written by application version 12 or earlier
            String appVersion = ((DocumentProperties) chartContext.getDocument().getDocumentProperties()).getAppVersion();
            if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(appVersion)) {
                String[] parts = com.aspose.slides.ms.System.StringHelper.split(appVersion, '.');
                if (parts.length > 0) {
                    try {
                        if (com.aspose.slides.ms.System.IntParser.parse(parts[0]) <= 12) {
                            MayContainRunLanguageId = true;
                        }
                    } catch (FormatException exception) {
                    }
                }
            }
        }

        boolean isLegacyDocument = ((DocumentProperties) chartContext.getDocument().getDocumentProperties()).isLegacyDocument();

        // With no overlay element, legacy documents from version 12 or earlier get false, other
        // legacy documents get true, and non-legacy documents always get true. An explicit overlay
        // element wins in every case.
        if (titleElement.getOverlay() == null) {
            if (isLegacyDocument) {
                title.setOverlay(!MayContainRunLanguageId);
            } else {
                title.setOverlay(true);
            }
        } else {
            title.setOverlay(titleElement.getOverlay().getValue());
        }
        // A title whose text is a strRef keeps that element as its text reference, which saveTitle
        // writes back when no text element is produced.
        if (titleElement.getText() != null && "strRef"
                .equals(titleElement.getText().getContent().getElementName())) {
            ((ChartTitle) title).getTitleModel().setTextReference(titleElement.getText());
        }

        ShapePropertiesWriter.applyShapeProperties(title.getFormat(), titleElement.getShapeProperties(), chartContext);

        LayoutWriter.applyLayout(titleView, titleElement.getLayout());

        TextBodyWriter.applyTextBody(title, titleElement.getText(), titleElement.getTextProperties(), chartContext);
        titleView.setOverlayFlag(titleElement.getExtensionList());

    }

    public static void saveTitle(IChartTitle title, final com.aspose.slides.internal.markup.TitleElementData titleElement,
                                 ExportContext exportContext) {

        ChartTitleModel titleView = ((ChartTitle) title).getTitleModel();
        // The overlay element is always written, even when it holds the value applyTitle would
        // have assumed.
        titleElement.addOverlay().setValue(title.getOverlay());

        ShapePropertiesWriter.saveShapeProperties(title.getFormat(),
                new com.aspose.slides.internal.delegates.InvokeDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(titleElement) +
                                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddSpPr()";
                    }

                    public com.aspose.slides.internal.markup.ShapePropertiesElementData getValue() {
                        return titleElement.addShapeProperties();
                    }

                    @Override
                    public Object invoke() {
                        return getValue();
                    }
                }, exportContext, null, false);

        LayoutWriter.saveLayout(titleView, new com.aspose.slides.internal.delegates.InvokeDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(titleElement) +
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddLayout()";
            }

            public com.aspose.slides.internal.markup.LayoutElementData getValue() {
                return titleElement.addLayout();
            }

            @Override
            public Object invoke() {
                return getValue();
            }
        });

        // Every paragraph is flagged as overriding before the text body is saved. The finally
        // block runs the disposal check on the iterator even if a cast inside the loop throws.
        if (title.getTextFrameForOverriding() != null) {
            Iterator iterator = title.getTextFrameForOverriding().getParagraphs().iterator();

            try {
                while (iterator.hasNext()) {
                    ((ParagraphFormat) ((IParagraph) iterator.next()).getParagraphFormat()).getParagraphSettings()
                            .setOverride(true);

                }

            } finally {
                if (com.aspose.slides.internal.runtime.Operators.as(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

        }

        TextBodyWriter.saveTextBody(title, new com.aspose.slides.internal.delegates.InvokeDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(titleElement) +
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddTx()";
            }

            public com.aspose.slides.internal.markup.TextElementData getValue() {
                return titleElement.addText();
            }

            @Override
            public Object invoke() {
                return getValue();
            }
        }, new com.aspose.slides.internal.delegates.InvokeDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(titleElement) +
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddTxPr()";
            }

            public com.aspose.slides.internal.markup.TextPropertiesElementData getValue() {
                return titleElement.addTextProperties();
            }

            @Override
            public Object invoke() {
                return getValue();
            }
        }, exportContext);

        // When the text body writer added no text element, the stored string reference is written
        // instead, so a referenced title survives a round trip.
        if (((ChartTitle) title).getTitleModel().getTextReference() != null &&
                titleElement.getText() == null) {
            titleElement.setText(((ChartTitle) title).getTitleModel().getTextReference());
        }

        // The overlay extension that applyTitle stored in the model is written back as the
        // extension list.
        titleElement.setExtensionList(titleView.getOverlayFlag());
    }
}
