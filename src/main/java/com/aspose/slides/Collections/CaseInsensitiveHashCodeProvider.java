/*
 * Computes hash codes for keys so that strings differing only in letter case hash alike, while any
 * non-string object falls back to its own hashCode. Each instance lowercases with either the
 * invariant culture or a stored culture TextInfo, and textInfo stays null whenever the chosen
 * culture has the invariant LCID. getDefault keeps one shared instance under syncLock and replaces
 * it when the current culture's LCID no longer matches the one it was built for.
 * getDefaultInvariant returns the instance built once in the static initializer.
 */
package com.aspose.slides.Collections;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.globalization.TextInfo;
import com.aspose.slides.ms.System.CharExtensions;

@Deprecated
public class CaseInsensitiveHashCodeProvider implements IHashCodeProvider {

   static CaseInsensitiveHashCodeProvider invariantInstance;
   static CaseInsensitiveHashCodeProvider cachedDefault;
   private TextInfo textInfo;
   static final Object syncLock;

   public CaseInsensitiveHashCodeProvider(){
      CultureInfo current = CultureInfo.getCurrentCulture();
      CultureInfo invariant = CultureInfo.getInvariantCulture();
      if (!sameLocale(current, invariant))
         textInfo = current.getTextInfo();
   }

   public CaseInsensitiveHashCodeProvider(CultureInfo culture){
      if (culture == null)
         throw new ArgumentNullException("culture");
      if (!sameLocale(culture, CultureInfo.getInvariantCulture()))
         textInfo = culture.getTextInfo();
   }

   public static CaseInsensitiveHashCodeProvider getDefault(){
      synchronized (syncLock){
         if (cachedDefault == null)
            cachedDefault = new CaseInsensitiveHashCodeProvider();
         else if (cachedDefault.textInfo == null){
            if (!sameLocale(CultureInfo.getCurrentCulture(), CultureInfo.getInvariantCulture()))
               cachedDefault = new CaseInsensitiveHashCodeProvider();
         } else {
            CultureInfo current = CultureInfo.getCurrentCulture();
            // The cached default is replaced only when its TextInfo's LCID differs from the
            // current culture's, so repeated calls under one culture return the same object.
            if (!matchesLocale(cachedDefault.textInfo, current))
               cachedDefault = new CaseInsensitiveHashCodeProvider();
         }

         return cachedDefault;
      }
   }

   static boolean sameLocale(CultureInfo a, CultureInfo b){
      return a.getLcid() == b.getLcid();
   }

   static boolean matchesLocale(TextInfo textInfo, CultureInfo culture){
      return textInfo.getLcid() == culture.getLcid();
   }

   public static CaseInsensitiveHashCodeProvider getDefaultInvariant(){
      return invariantInstance;
   }

   @Override
   public int hashCode(Object obj){
      if (obj == null)
         throw new ArgumentNullException("obj");

      String str = (obj instanceof String) ? (String)obj : null;
      if (str == null)
         return obj.hashCode();

      int hash = 0;
      // Both branches fold lowercased chars as hash * 31 + c with silent int overflow; for example
      // "Ab" lowercases to 'a' (97) and 'b' (98), giving 97 * 31 + 98 = 3105, the same as "aB".
      if (textInfo == null || matchesLocale(textInfo, CultureInfo.getInvariantCulture())){
         for (int i = 0; i < str.length(); i++)
            hash = hash * 31 + CharExtensions.toLower(str.charAt(i), CultureInfo.getInvariantCulture());
      } else {
         str = textInfo.toLower(str);
         for (int i = 0; i < str.length(); i++)
            hash = hash * 31 + str.charAt(i);
      }

      return hash;
   }

   static {
      invariantInstance = new CaseInsensitiveHashCodeProvider(CultureInfo.getInvariantCulture());
      syncLock = new Object();
   }
}
