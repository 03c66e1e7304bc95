/*
 * Converts a colour-change effect between its markup element and an IColorEffect. Reading copies
 * the from and to colours, direction and colour space, then the optional offset model, scaling
 * percentage components down to fractions. Writing does the reverse, scaling fractions up by 100,
 * and leaves the offset model untouched when any component is NaN or no colour space is set. In
 * both directions the hue is wrapped into the range 0 up to 360.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.InvalidOperationException;

class ColorEffectConverter {
    /**
     * Model choice names are looked up here: index 0 selects the RGB branch and index 1 the HSL
     * branch.
     */
    private static final com.aspose.slides.internal.runtime.StringSwitch colorModels = new com.aspose.slides.internal.runtime.StringSwitch("rgb", "");

    public static void readColorEffect(IColorEffect e, com.aspose.slides.internal.markup.ColorEffectElement dr) {
        // A missing element is an error, not a no-op.
        if (dr == null)
            throw new InvalidOperationException();

        ShadowColorHelper.readColor(e.getFrom(), dr.getFromColor());
        ShadowColorHelper.readColor(e.getTo(), dr.getToColor());

        e.setDirection(dr.getDirection());
        e.setColorSpace(dr.getColorSpace());

        if (dr.getColorModel() != null) {
            switch (colorModels.indexOf(dr.getColorModel().getChoice().getName())) {
                case 0: {
                    com.aspose.slides.internal.markup.RgbComponents rgb =
                            (com.aspose.slides.internal.markup.RgbComponents) dr.getColorModel().getChoice().getValue();

                    // Markup components are percentages, so 50 becomes 0.5.
                    e.getBy().setValue0(rgb.getValue0() / 100f);
                    e.getBy().setValue1(rgb.getValue1() / 100f);
                    e.getBy().setValue2(rgb.getValue2() / 100f);
                    break;
                }

                case 1: {
                    com.aspose.slides.internal.markup.HslComponents hsl =
                            (com.aspose.slides.internal.markup.HslComponents) dr.getColorModel().getChoice().getValue();

                    e.getBy().setValue0(hsl.getHue());
                    // Java's remainder keeps the sign of the dividend, so -30 stays -30 and the
                    // next step adds 360 to give 330; a hue of 400 becomes 40.
                    e.getBy().setValue0(e.getBy().getValue0() % 360f);
                    if (e.getBy().getValue0() < 0)
                        e.getBy().setValue0(e.getBy().getValue0() + 360f);

                    e.getBy().setValue1(hsl.getSaturation() / 100f);
                    e.getBy().setValue2(hsl.getLuminance() / 100f);
                    break;
                }

                // Any other model name stops reading with an exception.
                default:
                    throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
            }
        }
    }

    /**
     * handle is an out-parameter: handle[0] receives the element's model handle before any early
     * return.
     */
    public static void writeColorEffect(IColorEffect e, com.aspose.slides.internal.markup.ChildEntry.Container store, com.aspose.slides.internal.markup.ElementHandle[] handle) {
        com.aspose.slides.internal.markup.ColorEffectElement dr =
                (com.aspose.slides.internal.markup.ColorEffectElement) store.find("").getValue();

        handle[0] = dr.getModelHandle();

        dr.setColorSpace((byte) e.getColorSpace());

        // A colour type of -1 means the colour was never set, so nothing is written for it.
        if (e.getFrom().getColorType() != -1) {
            com.aspose.slides.internal.markup.ColorChoice colorChoice = dr.getFromColorChoice();
            ShadowColorHelper.writeColor(e.getFrom(), colorChoice);
        }

        if (e.getTo().getColorType() != -1) {
            com.aspose.slides.internal.markup.ColorChoice colorChoice = dr.getToColorChoice();
            ShadowColorHelper.writeColor(e.getTo(), colorChoice);
        }

        dr.setDirection((byte) e.getDirection());

        // Offsets are written only when all three components are numbers and a colour space is
        // set.
        if (com.aspose.slides.ms.System.FloatHelper.isNaN(e.getBy().getValue0()) ||
                com.aspose.slides.ms.System.FloatHelper.isNaN(e.getBy().getValue1()) ||
                com.aspose.slides.ms.System.FloatHelper.isNaN(e.getBy().getValue2()) ||
                dr.getColorSpace() == -1)
            return;

        dr.normalizeModel();

        // Colour space 1 takes the HSL path; every other value writes RGB components.
        if (dr.getColorSpace() == 1) {
            com.aspose.slides.internal.markup.HslComponents h = (com.aspose.slides.internal.markup.HslComponents)
                    dr.getColorModel().find("").getValue();

            // The wrapped hue is also stored back into the effect, so writing can change e; for
            // example -90 becomes 270.
            e.getBy().setValue0(e.getBy().getValue0() % 360f);

            if (e.getBy().getValue0() < 0)
                e.getBy().setValue0(e.getBy().getValue0() + 360f);

            h.setHue(e.getBy().getValue0());
            // Fractions become percentages, so a saturation of 0.25 is written as 25.
            h.setSaturation(e.getBy().getValue1() * 100.0f);
            h.setLuminance(e.getBy().getValue2() * 100.0f);
        } else {
            com.aspose.slides.internal.markup.RgbComponents h = (com.aspose.slides.internal.markup.RgbComponents)
                    dr.getColorModel().find("rgb").getValue();

            // Each RGB fraction is scaled to a percentage, for example 0.5 becomes 50.
            h.setValue0(e.getBy().getValue0() * 100.0f);
            h.setValue1(e.getBy().getValue1() * 100.0f);
            h.setValue2(e.getBy().getValue2() * 100.0f);
        }
    }
}
