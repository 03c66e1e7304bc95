/*
 * Moves the document-settings element between an XML reader or writer and the presentation's ODP
 * settings. readSettings scans the whole stream and stores each document-settings element it
 * finds. writeSettings takes the stored settings, or a fresh empty instance, and may add a
 * configuration root holding a LoadReadonly item set to true, depending on the font state and the
 * parser status checks. It then writes the settings. Each method brackets its work in begin/end
 * calls on the base class, so the reader or writer is only used between them.
 */
package com.aspose.slides;

import java.util.Arrays;

class DocumentSettingsSerializer extends OdpShapeBase {
    /**
     * Constructor for the load path, which receives a LoadContext.
     */
    public DocumentSettingsSerializer(com.aspose.slides.internal.odf.ManifestEntry manifestEntry, LoadContext loadContext) {
        super(manifestEntry, loadContext);
    }

    /**
     * Constructor for the save path, which receives an OdpSerializationContext.
     */
    public DocumentSettingsSerializer(com.aspose.slides.internal.odf.ManifestEntry manifestEntry, OdpSerializationContext odpSerializationContext) {
        super(manifestEntry, odpSerializationContext);
    }

    final void readSettings(Presentation presentation) {
        beginRead();
        while (getReader().read()) {
            // Only nodes of type 1 whose local name is document-settings are handled. Every other
            // node is skipped while the loop keeps reading to the end of the stream.
            if (getReader().getNodeType() == 1) {
                if ("document-settings".equals(getReader().getLocalName())) {
                    com.aspose.slides.internal.markup.DocumentSettings documentSettings =
                            new com.aspose.slides.internal.markup.DocumentSettings(getReader());
                    // Each match replaces the previous value, so with several document-settings
                    // elements the last one wins.
                    presentation.getOdpSettings().setDocumentSettings(documentSettings);
                }
            }
        }
        endRead();
    }

    final void writeSettings(Presentation presentation) {
        beginWrite();
        com.aspose.slides.internal.markup.DocumentSettings docSetts =
                presentation.getOdpSettings().getDocumentSettings();
        // A fresh instance is used only for this write and is never stored back on the
        // presentation. When stored settings do exist, the config sets added below are attached to
        // them and remain after the write.
        if (docSetts == null)
            docSetts =
                    new com.aspose.slides.internal.markup.DocumentSettings();

        // The one-element arrays act as out-parameters. getFontState fills currentFontData[0] and
        // returns the font flags.
        String currentFontname[][] = {null};
        byte currentFontData[][] = {null};
        int currentFontFlags[] = Presentation.getFontState((PresentationSource) (presentation
                .getSource()), currentFontData);

        byte[] currentFont = currentFontData[0];

        currentFontname[0] = com.aspose.slides.internal.colorparser.ColorParser.getDefaultNames();
        if (Arrays.equals(currentFontFlags, FontFlags.WITH_FONT_DATA) && (currentFont != null) &&
                (currentFont.length > 0)) {
            currentFontname[0] = com.aspose.slides.ms.System.StringHelper.split(
                    Presentation.getFontName(currentFont),  new String[] {}, 0);
        }

        int langId[] = com.aspose.slides.internal.colorparser.StatusCodes.DEFAULT;
        if (com.aspose.slides.internal.colorparser.ParserStatus.current() == com.aspose.slides.internal.colorparser.StatusCodes.PENDING)
        {
            // If reading the current status throws IllegalStateException, the error is logged and
            // langId falls back to DEFAULT, so the write still completes.
            try {
                langId = com.aspose.slides.internal.colorparser.ParserStatus.current();
            } catch (IllegalStateException ex) {
                langId = com.aspose.slides.internal.colorparser.StatusCodes.DEFAULT;
                com.aspose.slides.internal.colorparser.ErrorLog.log(ex);
            }
        }

        // Arrays.equals compares array contents. LoadReadonly is written only when all three hold:
        // the color parser is not ACTIVE or the registry holds no ColorParser; the font flags
        // differ from NO_READONLY; and langId differs from PENDING.
        if ((!Arrays.equals(com.aspose.slides.internal.colorparser.ColorParser.getState(),
                com.aspose.slides.internal.colorparser.ParserStates.ACTIVE) ||
                com.aspose.slides.internal.colorparser.ParserRegistry.getCurrent() == null ||
                !(com.aspose.slides.internal.colorparser.ParserRegistry.getCurrent() instanceof com.aspose.slides.internal.colorparser.ColorParser)) &&
                !Arrays.equals(currentFontFlags, FontFlags.NO_READONLY) &&
                !Arrays.equals(langId, com.aspose.slides.internal.colorparser.StatusCodes.PENDING)) {
            com.aspose.slides.internal.markup.ConfigItemSets configSets;
            // Reuses the existing ConfigItemSets. Otherwise it creates one and attaches it to
            // docSetts, so the new item is written with the settings.
            if (docSetts.getConfigItemSets() != null)
                configSets = docSetts.getConfigItemSets();
            else {
                configSets = new com.aspose.slides.internal.markup.ConfigItemSets();
                docSetts.setConfigItemSets(configSets);
            }


            com.aspose.slides.internal.markup.ConfigItem configItem = createConfigRoot(configSets);

            writeLoadReadonly(configItem, true);
        }
        // Writes under the same local name that readSettings looks for, so a written file reads
        // back through the same path.
        docSetts.write(null, getWriter(),
                "document-settings");

        endWrite();
    }

    /**
     * Adds a new item to the given sets, names it as the configuration-settings root, and returns
     * it so that child items can be appended.
     */
    private com.aspose.slides.internal.markup.ConfigItem createConfigRoot(com.aspose.slides.internal.markup.ConfigItemSets configSets) {
        com.aspose.slides.internal.markup.ConfigItem configItem = configSets.createItem();
        configItem.setName("ooo:configuration-settings");
        return configItem;
    }

    /**
     * Appends one config-item child to the root and casts its value to ConfigItemValue. It sets
     * the name LoadReadonly, type 1, and the text true or false from the flag. In this class the
     * method is only called with true.
     */
    private void writeLoadReadonly(com.aspose.slides.internal.markup.ConfigItem configRoot, boolean readonly) {
        com.aspose.slides.internal.markup.ConfigItemValue singleCfgItem = (com.aspose.slides.internal.markup.ConfigItemValue) configRoot.addElement("config-item").getValue();
        singleCfgItem.setName("LoadReadonly");
        singleCfgItem.setType(1);
        singleCfgItem.setText(readonly ? "true" : "false");
    }
}
