/*
 * Holds presentation-wide view and document settings, such as display toggles, zoom, first slide
 * number, style elements, sections, comment authors, custom data and shows, print and VBA data,
 * together with two id counters. Most members are plain accessors. The exceptions are
 * setServerZoom, which checks its range, and the allocate and update methods, which hand out shape
 * and slide ids and move the counters past ids already seen. The counter checks look only at the
 * low 32 bits of each value, read as unsigned.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.markup.ChartPartHost;
import com.aspose.slides.internal.odf.DefaultTextStyleElement;
import com.aspose.slides.internal.odf.PresentationStyleElement;
import com.aspose.slides.internal.odf.TableStylesElement;

class ViewProperties2 extends EffectBase {
  private PasswordHasher shapeIdPool = new PasswordHasher();
  private int selectedTab = 0;
  private DefaultTextStyleElement defaultTextStyle;
  private PresentationStyleElement presentationStyle;
  private TableStylesElement tableStyles;
  private ChartPartHost colorScheme;
  private float serverZoom = 0.5F;
  private boolean showComments = true;
  private boolean showRuler = false;
  private boolean showGuides = false;
  private boolean showOutline = false;
  private boolean showThumbnails = true;
  private boolean autoCompress = false;
  private boolean showFormatting = true;
  private int firstSlideNumber = 1;
  private SectionList sectionList;
  private CommentAuthorList commentAuthors;
  private CustomDataContainer customData = new CustomDataContainer();
  private List<CustomShow> customShows = new List();
  private PrintSettings printSettings;
  /**
   * Shape ids start at 256; once the counter's low 32 bits pass 2147483647, allocation restarts at
   * 256 and sets nextIdWrapped.
   */
  private long nextShapeId = 256L;
  /**
   * Slide ids start at 2147483648, which is 2^31, and are handed out by plain increment.
   */
  private long nextSlideId = 2147483648L;
  private byte[] thumbnailData;
  private byte[] printerData;
  private VbaProject vbaProject;
  private MasterSlideInfo masterSlide;
  /**
   * Only ever set to true, so after the first wrap every later shape allocation checks the
   * presentation for ids in use.
   */
  private boolean nextIdWrapped;

  public final PasswordHasher getShapeIdPool() {
    return this.shapeIdPool;
  }

  public final void setSelectedTab(int value) {
    this.selectedTab = value;
  }

  public final DefaultTextStyleElement getDefaultTextStyle() {
    return this.defaultTextStyle;
  }

  public final void setDefaultTextStyle(DefaultTextStyleElement value) {
    this.defaultTextStyle = value;
  }

  public final MasterSlideInfo getMasterSlide() {
    return this.masterSlide;
  }

  public final void setMasterSlide(MasterSlideInfo value) {
    this.masterSlide = value;
  }

  public final PresentationStyleElement getPresentationStyle() {
    return this.presentationStyle;
  }

  public final void setPresentationStyle(PresentationStyleElement value) {
    this.presentationStyle = value;
  }

  public final TableStylesElement getTableStyles() {
    return this.tableStyles;
  }

  public final void setTableStyles(TableStylesElement value) {
    this.tableStyles = value;
  }

  public final ChartPartHost getColorScheme() {
    return this.colorScheme;
  }

  public final void setColorScheme(ChartPartHost value) {
    this.colorScheme = value;
  }

  public final float getServerZoom() {
    return this.serverZoom;
  }

  public final void setServerZoom(float value) {
    // Both bounds are inclusive: 0 and 100 are stored, while 100.5 or -0.1 throws.
    if (!(value < 0.0F) && !(value > 100.0F)) {
      this.serverZoom = value;
    } else {
      throw new ArgumentOutOfRangeException("ServerZoom must be in range [0;100]");
    }
  }

  public final boolean isShowComments() {
    return this.showComments;
  }

  public final void setShowComments(boolean value) {
    this.showComments = value;
  }

  public final boolean isShowRuler() {
    return this.showRuler;
  }

  public final void setShowRuler(boolean value) {
    this.showRuler = value;
  }

  public final boolean isShowGuides() {
    return this.showGuides;
  }

  public final void setShowGuides(boolean value) {
    this.showGuides = value;
  }

  public final boolean isShowOutline() {
    return this.showOutline;
  }

  public final void setShowOutline(boolean value) {
    this.showOutline = value;
  }

  public final boolean isShowThumbnails() {
    return this.showThumbnails;
  }

  public final void setShowThumbnails(boolean value) {
    this.showThumbnails = value;
  }

  public final boolean isAutoCompress() {
    return this.autoCompress;
  }

  public final void setAutoCompress(boolean value) {
    this.autoCompress = value;
  }

  public final boolean isShowFormatting() {
    return this.showFormatting;
  }

  public final void setShowFormatting(boolean value) {
    this.showFormatting = value;
  }

  public final int getFirstSlideNumber() {
    return this.firstSlideNumber;
  }

  public final void setFirstSlideNumber(int value) {
    this.firstSlideNumber = value;
  }

  public final SectionList getSectionList() {
    return this.sectionList;
  }

  public final void setSectionList(SectionList value) {
    this.sectionList = value;
  }

  public final CommentAuthorList getCommentAuthors() {
    return this.commentAuthors;
  }

  public final void setCommentAuthors(CommentAuthorList value) {
    this.commentAuthors = value;
  }

  public final CustomDataContainer getCustomData() {
    return this.customData;
  }

  public final List<CustomShow> getCustomShows() {
    return this.customShows;
  }

  public final PrintSettings getPrintSettings() {
    return this.printSettings;
  }

  public final void setPrintSettings(PrintSettings value) {
    this.printSettings = value;
  }

  public final byte[] getThumbnailData() {
    return this.thumbnailData;
  }

  public final void setThumbnailData(byte[] value) {
    this.thumbnailData = value;
  }

  public final VbaProject getVbaProject() {
    return this.vbaProject;
  }

  public final void setVbaProject(VbaProject value) {
    this.vbaProject = value;
  }

  public final byte[] getPrinterData() {
    return this.printerData;
  }

  public final void setPrinterData(byte[] value) {
    this.printerData = value;
  }

  public final long allocateShapeId(Presentation presentation) {
    // The wrap check runs before an id is taken, so 2147483647 is the largest id returned before
    // wrapping; the next call returns 256, or the first id above it that is free.
    if ((this.nextShapeId & 4294967295L) > 2147483647L) {
      this.nextShapeId = 256L;
      this.nextIdWrapped = true;
    }

    // once the counter has wrapped, skip ids the presentation already uses
    long id;
    for (id = this.nextShapeId++; this.nextIdWrapped && presentation.isShapeIdInUse(id); id = this.nextShapeId++) {
    }

    return id;
  }

  public final void updateShapeIdCounter(long shapeId) {
    // Moves only when the counter is at or below the given id, so the counter never moves back: a
    // counter of 256 with shapeId 1000 becomes 1001, while shapeId 100 leaves it at 256.
    if ((this.nextShapeId & 4294967295L) <= (shapeId & 4294967295L)) {
      this.nextShapeId = (shapeId & 4294967295L) + 1L & 4294967295L;
    }

  }

  public final long allocateSlideId() {
    // Returns the current value and then increments it, so the first call returns 2147483648.
    return this.nextSlideId++;
  }

  public final void updateSlideIdCounter(long slideId) {
    // 0xFFFFFFFF does not advance the counter
    if ((slideId & 4294967295L) != 4294967295L && (this.nextSlideId & 4294967295L) <= (slideId & 4294967295L)) {
      // Example: a counter of 2147483648 with slideId 2147483650 becomes 2147483651, while a
      // smaller slideId leaves the counter unchanged.
      this.nextSlideId = (slideId & 4294967295L) + 1L & 4294967295L;
    }

  }
}
