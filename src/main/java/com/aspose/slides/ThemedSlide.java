/*
 * Wraps a slide's XML part and reads its theme-override relationship. The ShapeContext constructor
 * sets only the RenderContext2 field. The slide constructor sets only the ControlStyleOptions
 * field and passes the part, the save context's content types and the slide's part name to
 * WorkbookPartWriter.write, so one getter returns null. Overrides are applied to or refreshed on a
 * master theme manager, and collectShapes gathers shapes recursively through groups.
 */
package com.aspose.slides;

import com.aspose.slides.internal.odf.PackageEntry;
import com.aspose.slides.internal.packaging.RelationshipTypes;
import com.aspose.slides.internal.odf.XmlPart;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ThemedSlide extends ControlStreamBase {
    private RenderContext2 themeRecord;
    private ControlStyleOptions shapeCollector;

    public final RenderContext2 getThemeRecord() {
        return themeRecord;
    }

    public final ControlStyleOptions getShapeCollector() {
        return shapeCollector;
    }

    public ThemedSlide(XmlPart part, ShapeContext context) {
        super(part, context);
        themeRecord = new RenderContext2(context, getBallPoint());
    }

    public ThemedSlide(XmlPart part, DocumentContext documentContext, IBaseSlide slide) {
        super(part, documentContext);
        shapeCollector = new ControlStyleOptions(slide, documentContext, getBallPoint());

        BaseSlide refSlide = (BaseSlide) slide;
        SlidePartInfo sideBar = refSlide.getPartInfo();
        WorkbookPartWriter.write(part, ((Presentation) documentContext.getPresentation()).getSaveContext().getContentTypes(),
                sideBar.getPartName());
    }

    protected final void applyMasterTheme(IMasterThemeManager manager) {
        // The override is disabled before the lookup, so when no override part exists the manager
        // is left disabled.
        manager.setOverrideThemeEnabled(false);
        ThemeOverride theme = findOverrideTheme();
        if (theme != null) {
            theme.apply(manager);
        }
    }

    protected final void refreshMasterTheme(IMasterThemeManager manager) {
        ThemeOverride theme = findOverrideTheme();
        if (theme != null) {
            theme.update(manager);
        }
    }

    final void collectShapes(IShapeCollection shapes, ControlStyleOptions collector) {
        Iterator iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                Shape shape = (Shape) (IShape) iterator.next();

                // A skipped shape is not added, but when it is a group its children are still
                // visited.
                if (!shape.isSkipped()) {
                    collector.add(shape, shape.getShapeInfo().getUniqueKey());
                }

                if (TypeHelper.is(shape, IGroupShape.class)) {
                    collectShapes(((IGroupShape) shape).getShapes(), collector);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private ThemeOverride findOverrideTheme() {
        // Only the first matching relationship is used, and each call builds a new ThemeOverride.
        final PackageEntry[] themes = getPart().getRelationships().getByType(RelationshipTypes.THEME_OVERRIDE);
        if (themes.length > 0) {
            return new ThemeOverride(themes[0].getTarget(), getPart());
        }

        return null;
    }
}
