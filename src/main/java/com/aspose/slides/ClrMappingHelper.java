/*
 * Copies a color mapping, made of twelve color slots plus an extension list, between a
 * ClrMappingData store and ColorMappingElement objects in both directions. The write methods fill
 * the store from an element and set its overridden flag. The read and apply methods fill an
 * element from the store. Both directions use the same slot order: background1, text1,
 * background2, text2, accent1 to accent6, hyperlink and followed hyperlink, at indexes 0 to 11.
 * The chart and theme-manager entry points only fetch the store, from the chart or by cast from a
 * BaseThemeManager, and then delegate.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.drawingml.ColorMappingElement;
import com.aspose.slides.internal.drawingml.ColorMappingOverrideElement;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.ms.System.StringHelper;

class ClrMappingHelper {
   /**
    * Index 0 is the master-mapping choice name and index 1 the override choice name; writeOverride
    * switches on these positions, so their order must not change.
    */
   private static final StringSwitchMap mappingKeys = new StringSwitchMap(new String[]{"masterClrMapping", "overrideClrMapping"});

   public static void writeChartMapping(Chart chart, ColorMappingElement mapping) {
      writeMappingTo(chart.getClrMappingData(), mapping);
   }

   public static void writeThemeMapping(IThemeManager manager, ColorMappingElement mapping) {
      // The manager must be a BaseThemeManager, or the cast throws ClassCastException; the same
      // holds for the other theme entry points.
      writeMappingTo(((BaseThemeManager)manager).getClrMappingData(), mapping);
   }

   public static void writeThemeOverride(IThemeManager manager, ColorMappingOverrideElement overrideElement) {
      ClrMappingData mappingData = ((BaseThemeManager)manager).getClrMappingData();
      // Cleared first so that an override element that is null, has no choice, or picks the master
      // mapping leaves the store marked as not overridden.
      mappingData.setOverridden(false);
      writeOverride(mappingData, overrideElement);
   }

   static void writeOverride(ClrMappingData mappingData, ColorMappingOverrideElement overrideElement) {
      if (overrideElement != null) {
         if (overrideElement.getChoice() != null) {
            // Choice 0 (master) keeps the store as it is, choice 1 copies the override mapping in,
            // and any other choice name throws.
            switch (mappingKeys.indexOf(overrideElement.getChoice().getName())) {
               case 0:
                  break;
               case 1:
                  writeMappingTo(mappingData, (ColorMappingElement)overrideElement.getChoice().getValue());
                  break;
               default:
                  throw new com.aspose.slides.exceptions.Exception(StringHelper.concatAll(new String[]{}));
            }
         }

      }
   }

   static void writeMappingTo(ClrMappingData mappingData, ColorMappingElement mapping) {
      // A null mapping leaves the flag false and the slots untouched; otherwise the flag is set
      // and all twelve slots and the extension list are replaced.
      mappingData.setOverridden(false);
      if (mapping != null) {
         mappingData.setOverridden(true);
         mappingData.setExtensionList(mapping.getExtensionList());
         mappingData.setMapping(0, mapping.getBackground1());
         mappingData.setMapping(1, mapping.getText1());
         mappingData.setMapping(2, mapping.getBackground2());
         mappingData.setMapping(3, mapping.getText2());
         mappingData.setMapping(4, mapping.getAccent1());
         mappingData.setMapping(5, mapping.getAccent2());
         mappingData.setMapping(6, mapping.getAccent3());
         mappingData.setMapping(7, mapping.getAccent4());
         mappingData.setMapping(8, mapping.getAccent5());
         mappingData.setMapping(9, mapping.getAccent6());
         mappingData.setMapping(10, mapping.getHyperlink());
         mappingData.setMapping(11, mapping.getFollowedHyperlink());
      }
   }

   public static void readThemeMapping(IThemeManager manager, ColorMappingElement mapping) {
      readMappingFrom(((BaseThemeManager)manager).getClrMappingData(), mapping);
   }

   static void readOverride(ClrMappingData mappingData, ColorMappingOverrideElement overrideElement) {
      // With an overridden store the override choice is selected and its element is filled from
      // the store; with a null or non-overridden store the master choice is selected and nothing
      // is copied.
      if (mappingData != null && mappingData.isOverridden()) {
         readMappingFrom(mappingData, (ColorMappingElement)overrideElement.selectChoice("overrideClrMapping").getValue());
      } else {
         overrideElement.selectChoice("masterClrMapping");
      }

   }

   public static void applyChartMapping(Chart chart, Func<ColorMappingElement> factory) {
      if (chart.getClrMappingData().isOverridden()) {
         ColorMappingElement mapping = factory.invoke();
         readMappingFrom(chart.getClrMappingData(), mapping);
      }
   }

   static void applyMapping(ClrMappingData mappingData, Func<ColorMappingElement> factory) {
      // The factory runs only when the store is overridden, so no element is created for a mapping
      // that follows the master.
      if (mappingData.isOverridden()) {
         ColorMappingElement mapping = factory.invoke();
         readMappingFrom(mappingData, mapping);
      }
   }

   static void readMappingFrom(ClrMappingData mappingData, ColorMappingElement mapping) {
      // Slot indexes here must match writeMappingTo; for example, index 4 is accent1 in both, so a
      // write followed by a read returns the same twelve values.
      mapping.setExtensionList(mappingData.getExtensionList());
      mapping.setBackground1(mappingData.getMapping(0));
      mapping.setText1(mappingData.getMapping(1));
      mapping.setBackground2(mappingData.getMapping(2));
      mapping.setText2(mappingData.getMapping(3));
      mapping.setAccent1(mappingData.getMapping(4));
      mapping.setAccent2(mappingData.getMapping(5));
      mapping.setAccent3(mappingData.getMapping(6));
      mapping.setAccent4(mappingData.getMapping(7));
      mapping.setAccent5(mappingData.getMapping(8));
      mapping.setAccent6(mappingData.getMapping(9));
      mapping.setHyperlink(mappingData.getMapping(10));
      mapping.setFollowedHyperlink(mappingData.getMapping(11));
   }
}
