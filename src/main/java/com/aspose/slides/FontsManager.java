/*
 * Handles font sources and fallback-font choice for one set of LoadOptions. Loading, lookup and
 * metrics calls go to a FontCacheManager built from the options' document-level font sources.
 * Fallback names for a character code come from two coverage maps: a user map copied lazily from
 * the attached fallback rules collection, and the internal coverageMap. The merged list is then
 * reordered by document-level and system substitution rules. The user map is dropped whenever the
 * rules collection is replaced or reports a change through UserFallbackChangedHandler, and the
 * next getUserCoverageMap call rebuilds it.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.FontMetrics;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class FontsManager implements IDisposable {
   private final LoadOptions options;
   private final FontCacheManager fontSourceSet;
   private final FontNameCache fontCache;
   /**
    * User-supplied rules, null until getFallbackRules or setFallbackRules attaches a collection
    * and registers this manager's change handler on it.
    */
   private FontFallBackRulesCollection fallbackRules = null;
   private FontFallBackRuleCollection coverageMap = null;
   /**
    * Copy of the user rules; null marks it as stale, and getUserCoverageMap rebuilds it on demand.
    */
   private FontFallBackRuleCollection userCoverageMap = null;
   /**
    * Per-base-font system rules that getOrCreateRule creates and caches, so later lookups for the
    * same base font reuse them.
    */
   private FontSubstitutionRuleSet systemFallbacks = null;
   /**
    * Document-level substitution rules that reorderFonts consults by name before the system rules.
    */
   private FontSubstitutionRuleSet documentFallbacks = null;
   private String defaultFontName;

   public FontsManager(LoadOptions options) {
      this.options = options;
      this.fontSourceSet = new FontCacheManager(options.getDocumentLevelFontSources());
      this.fontCache = new FontNameCache();
      this.coverageMap = new FontFallBackRuleCollection(this.fontCache);
      this.documentFallbacks = new FontSubstitutionRuleSet(this.fontCache);
      this.systemFallbacks = new FontSubstitutionRuleSet(this.fontCache);
   }

   public final FontDataCache getFontSources() {
      return this.fontSourceSet.getMemoryCache();
   }

   public final IFontFallBackRulesCollection getFallbackRules() {
      // Creating the collection lazily means callers always get a non-null collection that already
      // has the change handler attached.
      if(this.fallbackRules == null) {
         this.attachFallbackRules(new FontFallBackRulesCollection());
      }

      return this.fallbackRules;
   }

   public final void setFallbackRules(IFontFallBackRulesCollection value) {
      // The identity check stops re-setting the same collection from detaching its handler and
      // dropping the user coverage. A value that is not a FontFallBackRulesCollection fails the
      // cast with ClassCastException.
      if(this.fallbackRules != value) {
         this.attachFallbackRules((FontFallBackRulesCollection)value);
      }

   }

   final String getDefaultFontName() {
      return this.defaultFontName;
   }

   final void setDefaultFontName(String value) {
      this.defaultFontName = value;
   }

   /**
    * Uses a throwaway coverage map built only from familyNames and keepDefaultRules, ignoring user
    * rules, and returns null rather than an empty array when no rule covers code. For example,
    * with keepDefaultRules true and code 3600 (inside 3584–3711), the result is ["Angsana New"].
    */
   final String[] getFallbackFonts(int code, byte[] familyNames, boolean keepDefaultRules) {
      FontFallBackRuleCollection tempCoverage = this.createCoverageMap(familyNames, keepDefaultRules);
      FontNameInfo[] codeFonts = this.getFontsForCode(code, tempCoverage);
      int initialCount = codeFonts != null?codeFonts.length:0;
      if(initialCount == 0) {
         return null;
      } else {
         List fontList = new List(initialCount + 1);
         fontList.addRange(com.aspose.slides.ms.System.ArrayExtensions.asEnumerable(codeFonts));
         String[] result = new String[fontList.size()];
         int index = 0;
         Iterator iterator = fontList.iterator();

         try {
            while(iterator.hasNext()) {
               FontNameInfo fontInfo = (FontNameInfo)iterator.next();
               result[index] = fontInfo.getName();
               ++index;
            }
         } finally {
            if(TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }

         return result;
      }
   }

   /**
    * Rules go into a fresh FontNameCache so these temporary rules leave the shared fontCache
    * untouched. Family type 9 or a monospaced face adds Courier New for 8352–8399, and a
    * monospaced face also adds three more ranges plus the single code 181.
    */
   private FontFallBackRuleCollection createCoverageMap(byte[] familyNames, boolean keepDefaultRules) {
      FontNameCache fontCacheTmp = new FontNameCache();
      FontFallBackRuleCollection tempCoverage = new FontFallBackRuleCollection(fontCacheTmp);
      if(keepDefaultRules) {
         tempCoverage.addRule(3584L, 3711L, "Angsana New");
      }

      if(familyNames == null) {
         return tempCoverage;
      } else {
         FallbackFontSelector fontSelector = new FallbackFontSelector(familyNames);
         if(fontSelector.getFamilyType() == 9 || fontSelector.isMonospaced()) {
            tempCoverage.addRule(8352L, 8399L, "Courier New");
         }

         if(fontSelector.isMonospaced()) {
            tempCoverage.addRule(880L, 1023L, "Courier New");
            tempCoverage.addRule(8448L, 8527L, "Courier New");
            tempCoverage.addRule(8704L, 8959L, "Courier New");
            tempCoverage.addRule(181L, 181L, "Courier New");
         }

         return tempCoverage;
      }
   }

   /**
    * The handler is detached from the old collection first, so its later edits no longer reset
    * this manager. The user coverage is then discarded because the rules changed. A null value
    * leaves no user rules, and the rebuilt user map is then empty.
    */
   private void attachFallbackRules(FontFallBackRulesCollection value) {
      if(this.fallbackRules != null) {
         this.fallbackRules.setChangeHandler((FontFallBackRulesCollection.ChangeHandler)null);
      }

      this.fallbackRules = value;
      this.resetUserCoverage();
      if(this.fallbackRules != null) {
         this.fallbackRules.setChangeHandler(new FontsManager.UserFallbackChangedHandler());
      }

   }

   /**
    * Rules are cleared before the reference is dropped, so any holder of the old map sees it
    * emptied rather than stale.
    */
   final void resetUserCoverage() {
      if(this.userCoverageMap != null) {
         this.userCoverageMap.clearRules();
         this.userCoverageMap = null;
      }

   }

   /**
    * Returns the cached family when it already holds TrueType data keyed by locaTableType;
    * otherwise it clears the family cache and loads. fileFormat & 255 passes the byte unsigned, so
    * (byte)-1 becomes 255.
    */
   public final FontFamilyData getOrLoadFont(byte[] fontData, byte[] cmapTableDirectory, String fontFileName, byte fontDataNumber, byte[] fontStreamData, byte fileFormat, int locaTableType, boolean enableSubsetting) {
      FontFamilyData familyData = this.getFontSources().getFamily(fontFileName);
      if(familyData != null && familyData.getTrueTypeDataMap().getKeys().containsItem(locaTableType)) {
         return familyData;
      } else {
         this.fontSourceSet.clearFamilyCache();
         return this.getFontSources().loadFamily(fontFileName, fontDataNumber, fontStreamData, fileFormat & 255, locaTableType, fontData, cmapTableDirectory, enableSubsetting, this.options);
      }
   }

   public final boolean hasFontSources() {
      return this.fontSourceSet.getMemoryCache().getCount() > 0;
   }

   final FontFamilyData findFont(String fontFyleName) {
      // Returns null without a name lookup when the memory cache holds no families.
      return !this.hasFontSources()?null:this.getFontSources().getFamily(fontFyleName);
   }

   public final FontMetrics getFontMetrics(String name, float oldEmSize, int style) {
      return this.fontSourceSet.findFontData(name, oldEmSize, style);
   }

   final FontFallBackRuleCollection getUserCoverageMap() {
      if(this.userCoverageMap == null) {
         this.rebuildUserCoverageMap();
      }

      return this.userCoverageMap;
   }

   /**
    * Each user rule is copied into a new FontFallBackRule with the same range and font contexts,
    * so the user's own rule objects are never inserted into the internal map. Every rule must be a
    * FontFallBackRule, or the cast throws.
    */
   private void rebuildUserCoverageMap() {
      this.userCoverageMap = new FontFallBackRuleCollection(this.fontCache);
      if(this.fallbackRules != null) {
         Iterator iterator = this.fallbackRules.iterator();

         try {
            while(iterator.hasNext()) {
               IFontFallBackRule rule = (IFontFallBackRule)iterator.next();
               com.aspose.slides.ms.System.DebugOutput.write(com.aspose.slides.ms.System.StringExtensions.concat(new String[]{}));
               FontFallBackRule rulePriv = (FontFallBackRule)rule;
               FontFallBackRule newRule = new FontFallBackRule(rulePriv.getRangeStartIndex(), rulePriv.getRangeEndIndex());
               newRule.getFontContexts().addRange(rulePriv.getFontContexts());
               this.userCoverageMap.insertRule(newRule);
            }
         } finally {
            if(TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }

      }
   }

   /**
    * User-rule fonts come first, then internal-coverage fonts not already present, and the result
    * is reordered for the base font name. When nothing covers code, this returns an empty array,
    * not null. For example, user fonts [A, B] and internal fonts [B, C] merge to [A, B, C] before
    * reordering.
    */
   final String[] getFallbackNames(int code, String name, byte[] familyNames) {
      FallbackFontSelector fontSelector = new FallbackFontSelector(familyNames);
      FontNameInfo[] onCoderFonts = this.getFontsForCode(code, this.getUserCoverageMap());
      FontNameInfo[] fallbackCoderFonts = this.getFontsForCode(code, this.coverageMap);
      int onCoderCount = onCoderFonts != null?onCoderFonts.length:0;
      int combinedCount = onCoderCount;
      int fallbackCoderCount = fallbackCoderFonts != null?fallbackCoderFonts.length:0;
      List combinedList = new List(onCoderCount + fallbackCoderCount + 1);
      if(onCoderFonts != null) {
         combinedList.addRange(com.aspose.slides.ms.System.ArrayExtensions.asEnumerable(onCoderFonts));
      }

      if(fallbackCoderFonts != null) {
         if(combinedCount > 0) {
            FontNameInfo[] fallbackArray = fallbackCoderFonts;
            int fallbackLength = fallbackCoderFonts.length;

            for(int n = 0; n < fallbackLength; ++n) {
               FontNameInfo fallbackFont = fallbackArray[n];

               int k;
               // Presence is tested by reference, so a FontNameInfo is skipped only if that same
               // object was already added from the user rules.
               for(k = 0; k < combinedCount && fallbackFont != combinedList.get_Item(k); ++k) {
                  ;
               }

               // Skip fonts already taken from the user rules
               if(k >= combinedCount) {
                  combinedList.addItem(fallbackFont);
               }
            }
         } else {
            combinedList.addRange(com.aspose.slides.ms.System.ArrayExtensions.asEnumerable(fallbackCoderFonts));
         }
      }

      if(combinedList != null && combinedList.size() > 0) {
         this.reorderFonts(combinedList, name, fontSelector);
      }

      String[] result = new String[combinedList.size()];
      int index = 0;
      Iterator iterator = combinedList.iterator();

      try {
         while(iterator.hasNext()) {
            FontNameInfo fontName = (FontNameInfo)iterator.next();
            result[index] = fontName.getName();
            ++index;
         }
      } finally {
         if(TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }

      return result;
   }

   private FontNameInfo[] getFontsForCode(int code, FontFallBackRuleCollection coverageToAnalyze) {
      if(coverageToAnalyze.getRuleCount() < 1) {
         return null;
      } else {
         // The code is widened as unsigned 32-bit, so -1 looks up 4294967295. Null is returned for
         // an empty collection or when no rule covers the code.
         FontFallBackRule rule = (FontFallBackRule)coverageToAnalyze.findRule((long)code & 4294967295L);
         return rule == null?null:rule.getFontContexts().toArray(new FontNameInfo[0]);
      }
   }

   // Moves the fonts preferred by the document and system fallbacks to the front, keeping their order
   private void reorderFonts(List fonts, String level, FallbackFontSelector fontSelector) {
      // The priority list is the document rule's fonts followed by system-rule fonts not already
      // in it, compared by reference. Either source may be absent, and if both are, the fonts are
      // left as they are.
      FontSubstitutionRule documentLevelFallbackList = this.documentFallbacks.findByName(level);
      FontSubstitutionRule systemRule = this.getOrCreateRule(this.systemFallbacks, level, fontSelector);
      List prioritizedList = null;
      if(documentLevelFallbackList != null) {
         prioritizedList = new List(documentLevelFallbackList.getFonts());
      }

      if(systemRule != null) {
         if(prioritizedList != null) {
            int size = prioritizedList.size();
            if(size > 0) {
               Iterator systemIterator = systemRule.getFonts().iterator();

               try {
                  while(systemIterator.hasNext()) {
                     FontNameInfo info = (FontNameInfo)systemIterator.next();

                     int i;
                     for(i = 0; i < size && info != prioritizedList.get_Item(i); ++i) {
                        ;
                     }

                     if(i >= size) {
                        prioritizedList.addItem(info);
                     }
                  }
               } finally {
                  if(TypeHelper.isInstanceOf(systemIterator, IDisposable.class)) {
                     ((IDisposable)systemIterator).dispose();
                  }

               }
            } else {
               prioritizedList.addRange(systemRule.getFonts());
            }
         } else {
            prioritizedList = new List(systemRule.getFonts());
         }
      }

      if(prioritizedList != null && prioritizedList.size() != 0) {
         int i = 0;
         Iterator prioritizedIterator = prioritizedList.iterator();

         try {
            while(prioritizedIterator.hasNext()) {
               FontNameInfo prioritizedItem = (FontNameInfo)prioritizedIterator.next();

               // Each prioritized font is searched only from the insert point i onward and moved
               // there, so earlier placements stay fixed. For example, fonts [A, B, C] with
               // priorities [C, A] become [C, A, B]: C moves from 2 to 0, then A is already at 1.
               // Priority fonts that are absent from the list are skipped.
               for(int j = i; j < fonts.size(); ++j) {
                  if(prioritizedItem == fonts.get_Item(j)) {
                     if(j > i) {
                        fonts.removeAt(j);
                        fonts.insertItem(i, prioritizedItem);
                     }

                     ++i;
                     break;
                  }
               }
            }
         } finally {
            if(TypeHelper.isInstanceOf(prioritizedIterator, IDisposable.class)) {
               ((IDisposable)prioritizedIterator).dispose();
            }

         }

      }
   }

   /**
    * Returns the cached rule for the base font's FontNameInfo if one exists. Monospaced selectors
    * get null and nothing is cached, so only document rules can reorder for them. Otherwise the
    * first candidate creates the rule, later candidates are appended, and the result is cached in
    * rules.
    */
   private FontSubstitutionRule getOrCreateRule(FontSubstitutionRuleSet rules, String level, FallbackFontSelector fontSelector) {
      FontNameInfo baseFont = this.fontCache.getFontName(level);
      FontSubstitutionRule result = rules.findByFont(baseFont);
      if(result != null) {
         return result;
      } else if(fontSelector.isMonospaced()) {
         return null;
      } else {
         Iterator iterator = this.fontCache.getFallbackCandidates(fontSelector, level).iterator();

         try {
            while(iterator.hasNext()) {
               FontNameInfo item = (FontNameInfo)iterator.next();
               if(result == null) {
                  result = new FontSubstitutionRule(baseFont, item);
               } else {
                  result.addFont(item, false);
               }
            }
         } finally {
            if(TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }

         rules.addRule(result);
         return result;
      }
   }

   public final void dispose() {
      // Only the font source set holds disposable resources here, and the coverage maps and rule
      // sets are left as they are.
      this.fontSourceSet.dispose();
   }

   public final FormatInfo getFontFace(String fontName, byte charset, int pitchAndFamily, float size, int fontStyle, boolean strict) {
      return this.fontSourceSet.findFont(fontName, charset, pitchAndFamily, size, fontStyle, strict);
   }

   public final void clearCache() {
      // Clears only the size-dependent caches, keeping loaded families and fallback data.
      this.fontSourceSet.clearSizedCaches();
   }

   public final void flushFontSources() {
      this.fontSourceSet.clearFallbackCache();
   }

   /**
    * Registered on the attached rules collection, which calls invoke after a change so the next
    * fallback lookup rebuilds the user coverage. getDelegateId returns a fixed identifier string.
    */
   private class UserFallbackChangedHandler implements FontFallBackRulesCollection.ChangeHandler {
      @Override
      public String getDelegateId() {
         return "Aspose.Slides.FontsManagerInternal.UserFallBackDataWasChanged()";
      }

      @Override
      public void invoke() {
         FontsManager.this.resetUserCoverage();
      }
   }
}
