/*
 * Moves text portion formatting between a portion format and property records. applyStyle reads
 * records from a shape state's part data into the portion, and extractStyle writes the portion
 * back as properties on the export context's start entry. Both write the outline only when the
 * text frame has no 3D format or one without effects, and both handle fill and effects through
 * shared helpers before the records. Spacing and flag bits are written in the forms the reading
 * side interprets.
 */
package com.aspose.slides;

class PortionStyleMapper {
  static void applyStyle(final IPortionFormat portion, com.aspose.slides.ShapeState state) {

    com.aspose.slides.internal.metafile4.EscherContainerRecord pd = state.getPartData();
    TextFrame textFrame = state.getShapeHelper().getTextFrame();

    if ((textFrame.getFrameFormat().getThreeDFormat() == null) || !((ThreeDFormat) textFrame.getFrameFormat().getThreeDFormat()).hasEffects(true)) {
      LineFormatUtil.applyLineStyle(portion.getLineFormat(), (byte)-1, false, state);
    }
    FillFormatUtil.applyFill((FillFormat) portion.getFillFormat(), state);
    ShapeEffectsHelper.applyEffects(portion.getEffectFormat(), state);

    com.aspose.slides.internal.metafile4.RecordCollection records = pd.getBstore().getRecords();
    com.aspose.slides.internal.metafile4.FontSizeProperty fs = com.aspose.slides.internal.runtime
    	.TypeHelper.as(records.getRecord(195), com.aspose.slides.internal.metafile4.FontSizeProperty.class);
    if (fs != null) {
      portion.setFontHeight(fs.getValue().toFloat());
    } else {
      // With no size record the height becomes 36, so the spacing below is always scaled from a
      // real height.
      portion.setFontHeight(36f); // Default fonts size
    }

    com.aspose.slides.internal.metafile4.SpacingProperty spc = com.aspose.slides.internal.runtime
    	.TypeHelper.as(records.getRecord(196), com.aspose.slides.internal.metafile4.SpacingProperty.class);
    // The record holds a factor of the font height: above 1 adds height times the excess, below 1
    // subtracts half the height times the shortfall, and exactly 1 leaves spacing untouched. With
    // height 20, factor 1.25 gives 5 and factor 0.8 gives -2.
    if (spc != null) {
      if (spc.getValue().toFloat() > 1.0f)
        portion.setSpacing(portion.getFontHeight() * (spc.getValue().toFloat() - 1.0f));
      else if (spc.getValue().toFloat() < 1.0f)
        portion.setSpacing(
          -(portion.getFontHeight() / 2.0f * (1.0f - spc.getValue().toFloat())));
    }

    com.aspose.slides.internal.metafile4.ShapeFlags shapeFlags = com.aspose.slides.internal.runtime
    	.TypeHelper.as(records.getRecord(255), com.aspose.slides.internal.metafile4.ShapeFlags.class);
    // Each style is set only when both bits of its pair are present; otherwise the portion keeps
    // its existing value.
    if (shapeFlags != null) {
      if (shapeFlags.hasBit28() && shapeFlags.hasBit12()) {
        // Only the presence of kerning is stored, so any value read back becomes 0.1.
        portion.setKerningMinimalSize(0.1f);
      }
      if (shapeFlags.hasBit21() && shapeFlags.hasBit5()) {
        portion.setFontBold((byte)1);
      }
      if (shapeFlags.hasBit20() && shapeFlags.hasBit4()) {
        portion.setFontItalic((byte)1);
      }
      if (shapeFlags.hasBit19() && shapeFlags.hasBit3()) {
        portion.setFontUnderline((byte)2);
      }
      if (shapeFlags.hasBit26() && shapeFlags.hasBit10()) {
        // Stretching also needs a PortionFormat instance and a header instance of 144.
        if (com.aspose.slides.internal.runtime.TypeHelper.is(portion,
            (PortionFormat.class)) && pd.getHeader().getInstance() == 144) {
          ((PortionFormat)portion).setStretched(true);
        }
      }
    }

    com.aspose.slides.internal.metafile4.FontNameProperty fn = com.aspose.slides.internal.runtime
    	.TypeHelper.as(records.getRecord(197), com.aspose.slides.internal.metafile4.FontNameProperty.class);
    if (fn != null) {
      String fontName = ShapeContextCleaner.toText(fn.getValue());
      portion.setLatinFont(new FontData(fontName));
    }
  }

  /**
   * Every property goes to the export context's start entry, and the portion must be a
   * PortionFormat for the stretch check at the end.
   */
  static void extractStyle(final IPortionFormat portion, final ITextFrameFormat textFrameFormat, com.aspose.slides.ShapeExportContext context) {

    if ((textFrameFormat.getThreeDFormat() == null) || !((ThreeDFormat) textFrameFormat.getThreeDFormat()).hasEffects(true)) {
      LineFormatUtil.writeLineStyle(portion.getLineFormat(), context.getTimelineNode(), (byte)-1, context.getSettings().getValue());
    }

    FillFormatUtil.writeFill(portion.getFillFormat(), context);
    ShapeEffectsHelper.saveShapeEffects(context);

    com.aspose.slides.internal.metafile4.EscherDgContainerRecord dg = context.getStartEntry();

    if (!com.aspose.slides.ms.System.FloatUtils.isNaN(portion.getFontHeight())) {
      com.aspose.slides.internal.metafile4.FontSizeProperty fs = new com.aspose.slides.internal.metafile4
      	.FontSizeProperty(
        com.aspose.slides.internal.colorparser.FixedPoint.fromFloat(portion.getFontHeight()));
      dg.getProperties().add(fs);
    }

    if (!com.aspose.slides.ms.System.FloatUtils.isNaN(portion.getSpacing())) {
      // Inverse of the reading formula: spacing 5 at height 20 gives 5 / 20 + 1 = 1.25, spacing -2
      // gives 1 - 2 / 10 = 0.8, and a factor of exactly 1 writes no record.
      float spcf = 1.0f;
      if (portion.getSpacing() > 0.0f) {
        spcf = portion.getSpacing() / portion.getFontHeight() + 1.0f;
      } else if (portion.getSpacing() < 0.0f) {
        spcf = 1.0f - -portion.getSpacing() /
          (portion.getFontHeight() / 2.0f);
      }

      if (spcf != 1.0f) {
        com.aspose.slides.internal.metafile4.SpacingProperty spc = new com.aspose.slides.internal.metafile4
        	.SpacingProperty(com.aspose.slides.internal.colorparser.FixedPoint.fromFloat(spcf));
        dg.getProperties().add(spc);
      }
    }

    if (portion.getLatinFont() != null) {
      com.aspose.slides.internal.metafile4.FontNameProperty fn =
      	new com.aspose.slides.internal.metafile4.FontNameProperty(197, portion.getLatinFont().getFontName());
      dg.getProperties().add(fn);
    }

    // A flags record is always written with bits 30 and 14 set, even when no style applies; each
    // style then sets both bits of its pair.
    com.aspose.slides.internal.metafile4.ShapeFlags shapeFlags =
    	new com.aspose.slides.internal.metafile4.ShapeFlags();
    shapeFlags.setBit30(true);
    shapeFlags.setBit14(true);

    if (portion.getFontBold() == 1) {
      shapeFlags.setBit21(true);
      shapeFlags.setBit5(true);
    }

    if (portion.getFontItalic() == 1) {
      shapeFlags.setBit20(true);
      shapeFlags.setBit4(true);
    }

    // Only presence is written, so a kerning size read back through applyStyle becomes 0.1.
    if (!com.aspose.slides.ms.System.FloatUtils.isNaN(portion.getKerningMinimalSize())) {
      shapeFlags.setBit28(true);
      shapeFlags.setBit12(true);
    }

    if (portion.getFontUnderline() == 2) {
      shapeFlags.setBit19(true);
      shapeFlags.setBit3(true);
    }

    if (portion.getStrikethroughType() == 1) {
      shapeFlags.setBit16(true);
      shapeFlags.setBit0(true);
    }

    // The stretch pair is also written when text wrapping is 0, even if the portion is not
    // stretched.
    if (((PortionFormat)portion).isStretched() ||
      textFrameFormat.getWrapText() == 0) {
      shapeFlags.setBit26(true);
      shapeFlags.setBit10(true);
    }

    dg.getProperties().add(shapeFlags);
  }
}
