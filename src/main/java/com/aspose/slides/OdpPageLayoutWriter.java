/*
 * Writes page-layout and style entries into the automatic styles of an ODF styles document while a
 * presentation is exported. The constructor makes sure automatic styles exist and then adds three
 * named page layouts, sized from the presentation's slide and notes sizes. Each layout is
 * registered in the inherited page-layout map. getPageLayoutName later picks one of those names
 * for the slide the serialization context currently holds, and createStyle adds further style
 * elements to the same automatic-styles element.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.odf.DocumentStylesElementData;
import com.aspose.slides.internal.odf.PageLayout;
import com.aspose.slides.internal.odf.PageLayoutProperties;
import com.aspose.slides.internal.odf.StyleElement;
import com.aspose.slides.internal.odf.StylesElement;
import com.aspose.slides.internal.reflection.TypeHelper;
import com.aspose.slides.ms.System.StringExtensions;

class OdpPageLayoutWriter extends StylesElementBase {
  /**
   * Changed only by nextIndex; it starts at 0, so the first value handed out is 1.
   */
  private int pageLayoutCounter;
  private final DocumentStylesElementData stylesData;
  private final OdpSerializationContext context;

  public OdpPageLayoutWriter(OdpSerializationContext context, DocumentStylesElementData documentStylesElementData) {
    // Only the styles data is null-checked; the context is stored as given and is first used by
    // createPageLayouts.
    if (documentStylesElementData == null) {
      throw new ArgumentNullException("documentStylesElementData");
    } else {
      this.context = context;
      this.stylesData = documentStylesElementData;
      // Must run before createPageLayouts, because getStylesElement returns the automatic styles
      // and addElement is called on that element.
      if (this.getStylesData().getAutomaticStyles() == null) {
        this.getStylesData().createAutomaticStyles();
      }

      this.createPageLayouts();
    }
  }

  private void createPageLayouts() {
    PageLayout pageLayout1Info = (PageLayout)this.getStylesElement().addElement("page-layout").getValue();
    PageLayoutProperties pageLayoutProperties1 = pageLayout1Info.getProperties();
    PageLayout pageLayout3Info = (PageLayout)this.getStylesElement().addElement("page-layout").getValue();
    PageLayoutProperties pageLayoutProperties3 = pageLayout3Info.getProperties();
    pageLayout1Info.setName("pageLayout1");
    pageLayout3Info.setName("pageLayout3");
    // pageLayout1 always carries orientation 2 and pageLayout3 orientation 1, whatever the slide
    // orientation.
    pageLayoutProperties1.setOrientation(2);
    pageLayoutProperties3.setOrientation(1);
    ISlideSize size = this.getContext().getPresentation().getSlideSize();
    // At slide orientation 0, pageLayout1 gets the slide size as is and pageLayout3 gets it with
    // width and height swapped; otherwise the roles reverse. Either way, the layout
    // getPageLayoutName returns for ordinary slides holds the unswapped size: a 720 by 540 slide
    // at orientation 0 gives pageLayout1 720 by 540 and pageLayout3 540 by 720.
    if (size.getOrientation() == 0) {
      pageLayoutProperties1.setPageWidth(CssValueParser.formatLength(size.getSize().getWidth()));
      pageLayoutProperties1.setPageHeight(CssValueParser.formatLength(size.getSize().getHeight()));
      pageLayoutProperties3.setPageWidth(CssValueParser.formatLength(size.getSize().getHeight()));
      pageLayoutProperties3.setPageHeight(CssValueParser.formatLength(size.getSize().getWidth()));
    } else {
      pageLayoutProperties3.setPageWidth(CssValueParser.formatLength(size.getSize().getWidth()));
      pageLayoutProperties3.setPageHeight(CssValueParser.formatLength(size.getSize().getHeight()));
      pageLayoutProperties1.setPageWidth(CssValueParser.formatLength(size.getSize().getHeight()));
      pageLayoutProperties1.setPageHeight(CssValueParser.formatLength(size.getSize().getWidth()));
    }

    PageLayout noteLayout1Info = (PageLayout)this.getStylesElement().addElement("page-layout").getValue();
    PageLayoutProperties noteLayoutProperties1 = noteLayout1Info.getProperties();
    noteLayout1Info.setName("noteLayout1");
    noteLayoutProperties1.setOrientation(1);
    INotesSize nSize = this.getContext().getPresentation().getNotesSize();
    noteLayoutProperties1.setPageWidth(CssValueParser.formatLength(nSize.getSize().getWidth()));
    noteLayoutProperties1.setPageHeight(CssValueParser.formatLength(nSize.getSize().getHeight()));
    // These keys must match the strings getPageLayoutName returns.
    this.getPageLayouts().set_Item("pageLayout1", pageLayout1Info);
    this.getPageLayouts().set_Item("pageLayout3", pageLayout3Info);
    this.getPageLayouts().set_Item("noteLayout1", noteLayout1Info);
  }

  public final DocumentStylesElementData getStylesData() {
    return this.stylesData;
  }

  public final OdpSerializationContext getContext() {
    return this.context;
  }

  public final StyleElement createStyle() {
    // The style joins the automatic styles with family 11 and is then stored in the inherited
    // styles map under the name it was given.
    StyleElement style = (StyleElement)this.getStylesElement().addElement("style").getValue();
    style.setName(StringExtensions.format("", new Object[0]));
    style.setFamily(11);
    this.getStyles().set_Item(style.getName(), style);
    return style;
  }

  protected final StylesElement getStylesElement() {
    return this.getStylesData().getAutomaticStyles();
  }

  public final String getPageLayoutName() {
    // Handout and notes masters use the notes layout whatever the slide orientation.
    if (TypeHelper.isInstanceOf(this.context.getCurrentSlide(), MasterHandoutSlide.class) || TypeHelper.isInstanceOf(this.context.getCurrentSlide(), MasterNotesSlide.class)) {
      return "noteLayout1";
    } else {
      return this.context.getPresentation().getSlideSize().getOrientation() == 0 ? "pageLayout1" : "pageLayout3";
    }
  }

  public final int getStyleCount() {
    // Returns 0 whenever the common styles element is absent, even if automatic styles have
    // children; otherwise it counts the children of both elements.
    if (this.getStylesData().getStyles() == null) {
      return 0;
    } else {
      int count = this.getStylesData().getStyles().getChildren().size() + (this.getStylesData().getAutomaticStyles() == null ? 0 : this.getStylesData().getAutomaticStyles().getChildren().size());
      return count;
    }
  }

  public final int nextIndex() {
    return ++this.pageLayoutCounter;
  }
}
