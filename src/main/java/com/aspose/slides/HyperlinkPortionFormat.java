/*
 * Extends the portion format with a bookmark id, click and mouse-over hyperlinks, a
 * smart-tag-clean bit and a force-defined flag. It is built from the line, fill, effect,
 * highlight, underline and flag objects of a given PortionFormat. It keeps that format's
 * FontPortionFormat as owner and creates a HyperlinkManager over the format. Setters call touch
 * after each change. The copy, merge and apply methods move these extra fields between formats
 * alongside the base properties handled by AbstractPortionFormat.
 */
package com.aspose.slides;

import com.aspose.slides.internal.common.ObjectHelper;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.StringHelper;

final class HyperlinkPortionFormat extends AbstractPortionFormat {
   private String bookmarkId;
   private Hyperlink hyperlinkClick;
   private Hyperlink hyperlinkMouseOver;
   private boolean forceDefined;
   private final HyperlinkManager hyperlinkManager;
   private final FontPortionFormat owner;

   HyperlinkPortionFormat(PortionFormat format) {
      super(format.getParent_Immediate(), format.getLineFormatImpl(), format.getFillFormatImpl(), format.getEffectFormatImpl(), format.getHighlightColorImpl(), format.getUnderlineLineFormatImpl(), format.getUnderlineFillFormatImpl(), format.getFlagsImpl());
      this.owner = format.getFontPortionFormat();
      // The bookmark id starts from a static accessor value rather than null, so mergeToFormat
      // does not fill it from another format until it has been set to null.
      this.bookmarkId = FontPropertyAccessors.languageTag.value;
      this.forceDefined = false;
      this.hyperlinkManager = new HyperlinkManager(format);
   }

   public final String getBookmarkId() {
      return this.bookmarkId;
   }

   public final void setBookmarkId(String bookmarkId) {
      this.bookmarkId = bookmarkId;
      this.touch();
   }

   public final IHyperlink getHyperlinkClick() {
      return this.hyperlinkClick;
   }

   public final void setHyperlinkClick(IHyperlink hyperlink) {
      // The cast requires a Hyperlink implementation; a non-null link gets the manager's owner as
      // its owner, while null simply clears the slot.
      this.hyperlinkClick = (Hyperlink)hyperlink;
      if (hyperlink != null) {
         this.hyperlinkClick.setOwner(this.hyperlinkManager.getOwner());
      }

      this.touch();
   }

   public final IHyperlink getHyperlinkMouseOver() {
      return this.hyperlinkMouseOver;
   }

   public final void setHyperlinkMouseOver(IHyperlink hyperlink) {
      // Same rule as the click hyperlink: a Hyperlink is required, and only a non-null link is
      // re-owned.
      this.hyperlinkMouseOver = (Hyperlink)hyperlink;
      if (hyperlink != null) {
         this.hyperlinkMouseOver.setOwner(this.hyperlinkManager.getOwner());
      }

      this.touch();
   }

   public final IHyperlinkManager getHyperlinkManager() {
      return this.hyperlinkManager;
   }

   // Bit 19 of the flags holds the smart-tag-clean state.
   public final boolean isSmartTagClean() {
      return this.readFlagBit(19);
   }

   public final void setSmartTagClean(boolean value) {
      // Only a real change writes the bit and calls touch, so setting the current value does
      // nothing.
      if (this.readFlagBit(19) != value) {
         this.writeFlagBit(19, value);
         this.touch();
      }

   }

   final FontPortionFormat getOwner() {
      return this.owner;
   }

   @Override
   void applyData(PortionFormatData data) {
      super.applyData(data);
      // Each setter overwrites its field even when the data value is null, and calls touch.
      this.setBookmarkId(data.getBookmarkId());
      this.setHyperlinkClick(data.getHyperlinkClick());
      this.setHyperlinkMouseOver(data.getHyperlinkMouseOver());
   }

   @Override
   void reset() {
      super.reset();
      // Clears through the setters so that touch is called for each cleared field.
      this.setHyperlinkClick((IHyperlink)null);
      this.setHyperlinkMouseOver((IHyperlink)null);
      this.setBookmarkId((String)null);
   }

   @Override
   void copyFromFormat(BasePortionFormat format) {
      super.copyFromFormat(format);
      // Only PortionFormat sources carry these fields; other formats copy just the base properties
      // and leave bookmark and hyperlinks unchanged. Values are copied even when null.
      if (TypeHelper.isOfType(format, PortionFormat.class)) {
         PortionFormat portionFormat = (PortionFormat)TypeHelper.asType(format, PortionFormat.class);
         this.setHyperlinkClick(portionFormat.getHyperlinkClick());
         this.setHyperlinkMouseOver(portionFormat.getHyperlinkMouseOver());
         this.setBookmarkId(portionFormat.getBookmarkId());
      }
   }

   @Override
   void mergeFromFormat(BasePortionFormat format) {
      super.mergeFromFormat(format);
      // Unlike copyFromFormat, only non-null values replace the fields, and they are assigned
      // directly, so an incoming hyperlink keeps its owner and touch is not called for them. The
      // cast requires an IPortionFormat, and the smart-tag bit is always taken from the source.
      IPortionFormat portionFormat = (IPortionFormat)format;
      if (portionFormat.getBookmarkId() != null) {
         this.bookmarkId = portionFormat.getBookmarkId();
      }

      if (portionFormat.getHyperlinkClick() != null) {
         this.hyperlinkClick = (Hyperlink)portionFormat.getHyperlinkClick();
      }

      if (portionFormat.getHyperlinkMouseOver() != null) {
         this.hyperlinkMouseOver = (Hyperlink)portionFormat.getHyperlinkMouseOver();
      }

      this.setSmartTagClean(portionFormat.getSmartTagClean());
   }

   @Override
   void copyToFormat(PortionFormat format) {
      super.copyToFormat(format);
      // Pushes this format's values into the target only where they are non-null, so the target
      // keeps its own values otherwise; the smart-tag bit is always copied.
      if (this.getHyperlinkClick() != null) {
         format.setHyperlinkClick(this.getHyperlinkClick());
      }

      if (this.getHyperlinkMouseOver() != null) {
         format.setHyperlinkMouseOver(this.getHyperlinkMouseOver());
      }

      if (this.getBookmarkId() != null) {
         format.setBookmarkId(this.getBookmarkId());
      }

      format.setSmartTagClean(this.isSmartTagClean());
   }

   @Override
   void mergeToFormat(PortionFormat format) {
      super.mergeToFormat(format);
      // Fills this format from the given one: the smart-tag bit is always taken over, while
      // hyperlinks, bookmark id and the Latin, East Asian and complex-script fonts are filled only
      // where this format holds null.
      this.setSmartTagClean(format.getSmartTagClean());
      if (this.getHyperlinkClick() == null) {
         this.setHyperlinkClick(format.getHyperlinkClick());
      }

      if (this.getHyperlinkMouseOver() == null) {
         this.setHyperlinkMouseOver(format.getHyperlinkMouseOver());
      }

      if (this.getBookmarkId() == null) {
         this.setBookmarkId(format.getBookmarkId());
      }

      if (this.getLatinFont() == null) {
         this.setLatinFont(format.getLatinFont());
      }

      if (this.getEastAsianFont() == null) {
         this.setEastAsianFont(format.getEastAsianFont());
      }

      if (this.getComplexScriptFont() == null) {
         this.setComplexScriptFont(format.getComplexScriptFont());
      }

   }

   final boolean isForceDefined() {
      return this.forceDefined;
   }

   final void setForceDefined(boolean forceDefined) {
      this.forceDefined = forceDefined;
      this.touch();
   }

   @Override
   public boolean equals(Object obj) {
      // A base format that is not equivalent fails at once; for an IPortionFormat the bookmark id
      // and both hyperlinks must also match, compared by value through the helpers.
      if (TypeHelper.isOfType(obj, IBasePortionFormat.class) && !isEquivalent(this, (IBasePortionFormat)obj)) {
         return false;
      } else {
         if (TypeHelper.isOfType(obj, IPortionFormat.class)) {
            IPortionFormat other = (IPortionFormat)obj;
            if (other == null) {
               return false;
            }

            if (!StringHelper.areEqual(this.getBookmarkId(), other.getBookmarkId())) {
               return false;
            }

            if (!ObjectHelper.objectsEqual(this.getHyperlinkClick(), other.getHyperlinkClick())) {
               return false;
            }

            if (!ObjectHelper.objectsEqual(this.getHyperlinkMouseOver(), other.getHyperlinkMouseOver())) {
               return false;
            }
         }

         return true;
      }
   }

   // True when only the smart-tag flag is set and every other property is left undefined.
   final boolean isDefaultFormat() {
      // 524288 is 1 << 19, so the flag word must hold the smart-tag bit and nothing else, and the
      // paragraph flags must have all 32 low bits set. Float properties count as undefined only
      // when NaN, and all fonts, language ids, the bookmark and both hyperlinks must be null.
      if (this.getFlags() == 524288 && (paragraphFlags.getValue() & 4294967295L) == 4294967295L) {
         return this.getLineFormat().isFormatNotDefined() && ((FillFormat)this.getFillFormat()).isFillNotDefined() && EffectFormat.isEffectNotDefined((EffectFormat)this.getEffectFormat()) && ((ColorFormat)this.getHighlightColor()).isColorNotDefined() && this.getUnderlineLineFormat().isFormatNotDefined() && ((FillFormat)this.getUnderlineFillFormat()).isFillNotDefined() && ObjectHelper.floatsEqual(this.getFontHeight(), Float.NaN) && ObjectHelper.objectsEqual(this.getLatinFont(), null) && ObjectHelper.objectsEqual(this.getEastAsianFont(), null) && ObjectHelper.objectsEqual(this.getComplexScriptFont(), null) && ObjectHelper.objectsEqual(this.getSymbolFont(), null) && ObjectHelper.floatsEqual(this.getEscapement(), Float.NaN) && ObjectHelper.floatsEqual(this.getKerningMinimalSize(), Float.NaN) && this.getLanguageId() == null && this.getAlternativeLanguageId() == null && ObjectHelper.floatsEqual(this.getSpacing(), Float.NaN) ? this.getBookmarkId() == null && ObjectHelper.objectsEqual(this.getHyperlinkClick(), null) && ObjectHelper.objectsEqual(this.getHyperlinkMouseOver(), null) : false;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Uses only the base hash, so the bookmark and hyperlinks compared in equals do not affect
      // it.
      return super.hashCode();
   }
}
