/*
 * Copies slide data from a parsed document package into a presentation. Only a main part named
 * "presentation" is handled, and its content must be a PresentationDocument or an
 * InvalidOperationException is thrown. The presentation is first grown by cloning its first slide,
 * so that document slide i can be loaded into presentation slide i. Each slide then gets its
 * layout by name and its content, and its shapes are registered with the slide collection.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.docmodel.DocumentPackage;
import com.aspose.slides.internal.docmodel.PresentationDocument;
import com.aspose.slides.internal.docmodel.SlideData;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Strings;

import java.util.Iterator;

class SlideImporter {
  public static void applySlides(Presentation presentation, DocumentPackage documentPackage, SlideContextHolder contextHolder) {
    if (documentPackage.getMainPart() == null) {
      return;
    }

    if ("presentation".equals(documentPackage.getMainPart().getName())) {
      PresentationDocument presentationDoc = Operators.as(documentPackage.getMainPart().getContent(), PresentationDocument.class);
      if (presentationDoc == null) {
        throw new InvalidOperationException();
      }

      // With one starting slide, a 3-slide document adds 2 clones of slide 0, giving indexes 0 to
      // 2.
      if (presentationDoc.getSlides().length > 1) {
        for (int slideNumber = 1; slideNumber < presentationDoc.getSlides().length; ++slideNumber) {
          presentation.getSlides().addClone(presentation.getSlides().get_Item(0));
        }
      }

      for (int slideIndex = 0; slideIndex < presentationDoc.getSlides().length; ++slideIndex) {
        // The interruption check runs before each slide is loaded, so a requested stop throws
        // between slides.
        contextHolder.getContext().getInterruptionToken().throwIfInterruptionRequested();

        Slide slide = (Slide) presentation.getSlides().get_Item(slideIndex);
        SlideData slideData = presentationDoc.getSlides()[slideIndex];
        ILayoutSlide layoutSlide = findLayoutSlide(slideData.getLayoutName(), presentation.getLayoutSlides());
        // When no layout has that name, the slide keeps whatever layout it already had.
        if (layoutSlide != null) {
          slide.setLayoutSlide(layoutSlide);
        }

        SlideLoader.loadSlide(slide, slideData, presentationDoc.getSharedData(), contextHolder);

        ((SlideCollection) presentation.getSlides()).registerShapes(slide.getShapes());
      }
    }
  }

  /**
   * Returns the first layout slide whose name matches by Strings.areEqual, or null. The finally
   * block disposes the iterator on either return when it is IDisposable.
   */
  private static ILayoutSlide findLayoutSlide(String name, IGlobalLayoutSlideCollection layoutSlides) {
    Iterator iterator = layoutSlides.iterator();
    try {
      while (iterator.hasNext()) {
        ILayoutSlide layoutSlide = (ILayoutSlide) iterator.next();
        if (Strings.areEqual(layoutSlide.getName(), name)) {
          return layoutSlide;
        }
      }
      return null;
    } finally {
      if (Operators.isInstanceOf(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }
  }
}
