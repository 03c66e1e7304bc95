/*
 * Loads and saves a theme override through an IOverrideThemeManager. Loading clears the manager's
 * override theme and fills it from the first theme-override relationship only. Saving, only when
 * the override is enabled, writes the theme and links its part from the slide's relationships.
 */
package com.aspose.slides;

import com.aspose.slides.internal.odf.PackageEntry;
import com.aspose.slides.internal.odf.RelationshipTypes;
import com.aspose.slides.internal.odf.StyleSnapshot;
import com.aspose.slides.internal.odf.XmlPart;

class OverrideThemeHelper {


    static void loadOverrideTheme(IOverrideThemeManager manager, ShapeContext context)
    {
        // Check for override theme
        manager.getOverrideTheme().clear();

        // Only the first entry is used; with no entry the theme stays cleared.
        PackageEntry[] themes = context.getRelationships().getEntriesByType(RelationshipTypes.THEME_OVERRIDE);
        if (themes.length > 0)
            new OverrideThemePart(themes[0].getPart(), context).loadOverrideTheme(manager);
    }

    static void saveOverrideTheme(IOverrideThemeManager manager, StyleSnapshot slideRels, DocumentContext context)
    {
        if (manager.isOverrideThemeEnabled())
        {
            PptxSerializator.writeThemeOverride(manager.getOverrideTheme(), context);
            // After writing, the part is looked up in the context's theme parts with the theme
            // object as the key.
            slideRels.addEntry((XmlPart) context.getThemeParts().get_Item(manager.getOverrideTheme()));
        }
    }

}
