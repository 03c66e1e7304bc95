/*
 * Copies normal-view settings both ways between the view model and the serialized view data. These
 * are the outline-icon and splitter flags, the two bar states, single-view preference, and the
 * restored left and top sizes and auto-adjust flags. applyViewProperties reads from the data, and
 * extractViewProperties writes back the same fields. Bar states are renumbered on the way through.
 */
package com.aspose.slides;

class NormalViewMapper {
    public static void applyViewProperties(INormalViewProperties view,
            com.aspose.slides.internal.serialization.NormalViewData viewPropertiesPart) {
        view.setShowOutlineIcons(viewPropertiesPart.getShowOutlineIcons());
        view.setSnapVerticalSplitter(viewPropertiesPart.getSnapVerticalSplitter());
        view.setVerticalBarState(toInternalBarState(viewPropertiesPart.getVerticalBarState()));
        view.setHorizontalBarState(toInternalBarState(viewPropertiesPart.getHorizontalBarState()));
        view.setPreferSingleView(viewPropertiesPart.getPreferSingleView());

        view.getRestoredLeft().setDimensionSize(viewPropertiesPart.getRestoredLeft().getDimensionSize());
        view.getRestoredLeft()
                .setAutoAdjust(viewPropertiesPart.getRestoredLeft().getAutoAdjust());

        view.getRestoredTop().setDimensionSize(viewPropertiesPart.getRestoredTop().getDimensionSize());
        view.getRestoredTop().setAutoAdjust(viewPropertiesPart.getRestoredTop().getAutoAdjust());
    }

    public static void extractViewProperties(INormalViewProperties view,
            com.aspose.slides.internal.serialization.NormalViewData viewPropertiesPart) {
        viewPropertiesPart.setShowOutlineIcons(view.getShowOutlineIcons());
        viewPropertiesPart.setSnapVerticalSplitter(view.getSnapVerticalSplitter());

        viewPropertiesPart.setVerticalBarState(toExternalBarState(view.getVerticalBarState()));
        viewPropertiesPart
                .setHorizontalBarState(toExternalBarState(view.getHorizontalBarState()));
        viewPropertiesPart.setPreferSingleView(view.getPreferSingleView());
        viewPropertiesPart.getRestoredLeft()
                .setDimensionSize(view.getRestoredLeft().getDimensionSize());
        viewPropertiesPart.getRestoredLeft()
                .setAutoAdjust(view.getRestoredLeft().getAutoAdjust());
        viewPropertiesPart.getRestoredTop()
                .setDimensionSize(view.getRestoredTop().getDimensionSize());
        viewPropertiesPart.getRestoredTop()
                .setAutoAdjust(view.getRestoredTop().getAutoAdjust());
    }

    /**
     * Maps serialized states 1, 2 and 3 to 0, 1 and 2, and any other value to 2. A value such as 7
     * therefore comes back as 3 after a round trip.
     */
    private static int toInternalBarState(int barState) {
        switch (barState) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 2;
        }
    }

    /**
     * The inverse of toInternalBarState for 0, 1 and 2; any other value becomes 3.
     */
    private static int toExternalBarState(int barState) {
        switch (barState) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 3;
        }
    }
}
