/*
 * Converts picture effects between binary shape properties and the image transform collection.
 * readEffects reads properties from the shape's Dg options, falling back to the client anchor for
 * duotone colors. It adds alpha, grayscale, bi-level, color-change, luminance and duotone effects,
 * then decodes an optional byte block of color-change rules. writeEffects scans the transform
 * collection and writes properties back, skipping values equal to their defaults. toPercent and
 * fromPercent convert contrast between its fixed-point form and a percentage.
 */
package com.aspose.slides;

class PictureEffectsConverter {
    static void readEffects(ISlidesPicture picture, ShapeComponentProvider provider) {
        com.aspose.slides.internal.metafile4.ShapeRecord clientTextbox = provider.getPartData();
        com.aspose.slides.internal.metafile4.DgContainer dg = clientTextbox.getDgContainer();

        //process property of Dg
        if (dg != null && dg.getOptions() != null) {
            // Every option lookup goes through tryCast, so a property of some other type is
            // treated as absent.
            com.aspose.slides.internal.metafile4.IntegerProperty blipFlag = com.aspose.slides.internal.runtime.Operators.tryCast(dg.getOptions().findProperty(390), com.aspose.slides.internal.metafile4.IntegerProperty.class);
            com.aspose.slides.internal.metafile4.IntegerProperty transparency = com.aspose.slides.internal.runtime.Operators.tryCast(dg.getOptions().findProperty(386), com.aspose.slides.internal.metafile4.IntegerProperty.class);
            // Alpha is applied only when both property 390 and property 386 exist. The raw value
            // is read unsigned and scaled so that 65536 maps to 100; for example, 32768 gives 50.
            if (blipFlag != null && transparency != null) {
                picture.getImageTransform().addAlphaModulateFixedEffect((transparency.getValue() & 0xffffffffL) * 100f / 65536f);
            }

            com.aspose.slides.internal.metafile4.IntegerProperty pictureFlags = com.aspose.slides.internal.runtime.Operators.tryCast(dg.getOptions().findProperty(319), com.aspose.slides.internal.metafile4.IntegerProperty.class);
            if (pictureFlags != null) {
                // Only the bits under mask 6 are kept: 4 adds grayscale, 6 adds grayscale plus a
                // bi-level effect at 50, and 0 or 2 add nothing.
                switch ((int) (pictureFlags.getValue() & 0xffffffffL & 6L & 0xffffffffL)) {
                    case 4: {
                        picture.getImageTransform().addGrayScaleEffect();
                        break;
                    }
                    case 6: {
                        picture.getImageTransform().addGrayScaleEffect();
                        picture.getImageTransform().addBiLevelEffect(50f);
                        break;
                    }
                }
            }

            com.aspose.slides.internal.metafile4.IntegerProperty colorChangeFrom = com.aspose.slides.internal.runtime.Operators.tryCast(dg.getOptions().findProperty(263), com.aspose.slides.internal.metafile4.IntegerProperty.class);
            if (colorChangeFrom != null) {
                com.aspose.slides.internal.drawing.Color changeFrom = com.aspose.slides.internal.colorparser.MathUtil.fromPackedValue(colorChangeFrom.getValue()).toColor2();
                // The target color is the source color with alpha set to 0.
                com.aspose.slides.internal.drawing.Color changeTo = com.aspose.slides.internal.drawing.Color.fromAlphaAndColor(0, changeFrom.toColor2()).toColor2();

                IColorChange colorChange = picture.getImageTransform().addColorChangeEffect();
                ((ColorFormat) colorChange.getFromColor()).setInternalColor(changeFrom.toColor2());
                ((ColorFormat) colorChange.getToColor()).setInternalColor(changeTo.toColor2());
            }

            double brightness = 0;
            com.aspose.slides.internal.metafile4.IntegerProperty brightnessTemp = com.aspose.slides.internal.runtime.Operators.tryCast(dg.getOptions().findProperty(265), com.aspose.slides.internal.metafile4.IntegerProperty.class);
            if (brightnessTemp != null) {
                // Brightness is the FixedPointUtil.fromFixed result times 200, rounded;
                // writeEffects divides by 200 before converting back with toFixed.
                brightness = com.aspose.slides.ms.System.Maths.round(com.aspose.slides.internal.conversion.FixedPointUtil.fromFixed(brightnessTemp.getValue()) * 200.0);
            }

            double contrast = 0;
            com.aspose.slides.internal.metafile4.IntegerProperty contrastTemp = com.aspose.slides.internal.runtime.Operators.tryCast(dg.getOptions().findProperty(264), com.aspose.slides.internal.metafile4.IntegerProperty.class);
            if (contrastTemp != null) {
                contrast = toPercent(contrastTemp.getValue());
            }

            // A luminance effect is added only when brightness or contrast is non-zero.
            if (contrast != 0 || brightness != 0) {
                picture.getImageTransform().addLuminanceEffect((float) brightness, (float) contrast);
            }


            com.aspose.slides.internal.metafile4.IntegerProperty duotoneColor1 = com.aspose.slides.internal.runtime.Operators.tryCast(dg.getOptions().findProperty(282), com.aspose.slides.internal.metafile4.IntegerProperty.class);
            com.aspose.slides.internal.metafile4.IntegerProperty duotoneColor2 = com.aspose.slides.internal.runtime.Operators.tryCast(dg.getOptions().findProperty(283), com.aspose.slides.internal.metafile4.IntegerProperty.class);
            // When the Dg options lack property 282, both duotone colors come from the client
            // anchor's properties instead, but only if its boolean property 447 is present and
            // enabled.
            if (duotoneColor1 == null) {
                com.aspose.slides.internal.metafile4.ClientAnchorRecord clientAnchor = clientTextbox.getClientAnchor();
                if (clientAnchor != null && clientAnchor.getProperties() != null) {
                    com.aspose.slides.internal.metafile4.BooleanProperty pbaVisible = com.aspose.slides.internal.runtime.Operators.tryCast(clientAnchor.getProperties().findProperty(447), com.aspose.slides.internal.metafile4.BooleanProperty.class);
                    if (pbaVisible != null && pbaVisible.isEnabled()) {
                        duotoneColor1 = com.aspose.slides.internal.runtime.Operators.tryCast(clientAnchor.getProperties().findProperty(282), com.aspose.slides.internal.metafile4.IntegerProperty.class);
                        duotoneColor2 = com.aspose.slides.internal.runtime.Operators.tryCast(clientAnchor.getProperties().findProperty(283), com.aspose.slides.internal.metafile4.IntegerProperty.class);
                    }
                }
            }

            if (duotoneColor1 != null) {
                IDuotone duotone = picture.getImageTransform().addDuotoneEffect();
                ExtrusionColorWriter.writeColor(duotone.getColor1(), clientTextbox, null, duotoneColor1.getValue(), 386, 8);
                // A missing second color defaults to white, the same value writeEffects treats as
                // unset.
                if (duotoneColor2 != null) {
                    ExtrusionColorWriter.writeColor(duotone.getColor2(), clientTextbox, null, duotoneColor2.getValue(), 386, 8);
                } else {
                    ((ColorFormat) duotone.getColor2()).setInternalColor(com.aspose.slides.internal.drawing.Color.white().toColor2());
                }
            }
        }

        if (clientTextbox.getSolver() != null && clientTextbox.getSolver().getDataAtom() != null) {
            byte[] obledata = clientTextbox.getSolver().getDataAtom().getData();
            // 12-byte header followed by two tables of 44-byte entries
            if (obledata != null && obledata.length >= 12) {
                // Both counts are unsigned 16-bit values, read at offsets 2 and 4.
                int tableCount = com.aspose.slides.internal.conversion.FixedPointUtil.readUInt16(obledata, 2);
                int rulesCount = com.aspose.slides.internal.conversion.FixedPointUtil.readUInt16(obledata, 4);
                // The block is decoded only when each count is at most 64 and the length matches
                // exactly. For example, counts of 2 and 1 need 12 + 3 * 44 = 144 bytes; any other
                // length is ignored.
                if (tableCount <= 64 && rulesCount <= 64 && (tableCount + rulesCount) * 44 + 12 == obledata.length) {
                    int i = 12;
                    // The outer loop runs twice: first over tableCount entries, then over the
                    // second table after the update sets tableCount to rulesCount. The offset i
                    // carries across both tables.
                    for (int item = 0; item < 2; item++, tableCount = rulesCount) {
                        for (; tableCount > 0; --tableCount) {
                            int v = com.aspose.slides.internal.conversion.FixedPointUtil.readUInt16(obledata, i);
                            i += 2;
                            // Bit 0 of an entry's leading 16-bit word marks an active rule.
                            // Inactive entries skip the remaining 42 bytes, so every entry
                            // consumes 44 bytes.
                            if ((v & 1) != 0) {
                                // Each color occupies 6 bytes, and its components are the bytes at
                                // offsets 1, 3 and 5 within that span.
                                byte red = obledata[i + 1];
                                byte green = obledata[i + 3];
                                byte blue = obledata[i + 5];
                                i += 6;
                                long property = com.aspose.slides.internal.conversion.FixedPointUtil.readUInt32(obledata, i);
                                i += 4;

                                com.aspose.slides.internal.drawing.Color cSource = com.aspose.slides.internal.drawing.Color.EMPTY.toColor2();
                                int propertyTableIndex;
                                // If the low 16 bits of the property are below 8, the source is a
                                // table index from ViewBarStateConverter.getTableEntry. Otherwise
                                // the source is the explicit RGB read above, and the index is set
                                // to -1.
                                if ((property & 65535) < 8) {
                                    propertyTableIndex = ViewBarStateConverter.getTableEntry((int) (property & 65535));
                                } else {
                                    propertyTableIndex = -1;
                                    com.aspose.slides.internal.drawing.Color.fromRgb(red & 0xff, green & 0xff, blue & 0xff).copyTo(cSource);
                                }

                                red = obledata[i + 1];
                                green = obledata[i + 3];
                                blue = obledata[i + 5];
                                i += 6;

                                // These skips bring an active entry to 2 + 6 + 4 + 6 + 4 + 22 = 44
                                // bytes.
                                i += 4;
                                i += 22;
                                com.aspose.slides.internal.drawing.Color cDest = com.aspose.slides.internal.drawing.Color.fromRgb(red & 0xff, green & 0xff, blue & 0xff).toColor2();
                                if (propertyTableIndex != -1) {
                                    // A table index builds the ColorChange from that index; -1
                                    // selects the explicit source color instead.
                                    picture.getImageTransform().addItem(new ColorChange(cDest.toColor2(), propertyTableIndex, false, null));
                                } else {
                                    picture.getImageTransform().addItem(new ColorChange(cDest.toColor2(), cSource.toColor2(), false, null));
                                }
                            } else {
                                i += 42;
                            }
                        }
                    }
                }
            }
        }
    }

    static void writeEffects(IImageTransformOperationCollection template, com.aspose.slides.internal.metafile4.DgContainer dg, PresentationContext context) {
        // -1 means no qualifying ColorChange was found. Only a non-negative packed value is
        // written as property 263.
        int rgb = -1;
        for (int idx = 0; idx < template.size(); idx++) {
            ColorChange colorChange = com.aspose.slides.internal.runtime.Operators.tryCast(template.get_Item(idx), ColorChange.class);
            if (colorChange != null) {
                long colorFrom = com.aspose.slides.internal.colorparser.MathUtil.toPackedValue(((ColorFormat) colorChange.getFromColor()).getArgb().toColor2());
                // A ColorChange qualifies only when its from and to colors pack to the same value
                // and its to color has alpha 0, which is the form readEffects builds from property
                // 263. The first match wins.
                if (colorFrom == com.aspose.slides.internal.colorparser.MathUtil.toPackedValue(((ColorFormat) colorChange.getToColor()).getArgb().toColor2()) && (((ColorFormat) colorChange.getToColor()).getArgb().getAlpha() & 0xff) == 0) {
                    rgb = (int) colorFrom;
                    break;
                }
            }
        }
        if (rgb > -1) {
            com.aspose.slides.internal.metafile4.IntegerProperty colorChangeFrom = new com.aspose.slides.internal.metafile4.IntegerProperty(263, false, rgb & 0xffffffffL);
            dg.getOptions().addProperty(colorChangeFrom);
        }

        long brightness = 0;
        // 65536 is the contrast that toPercent maps to 0, so an absent Luminance leaves both
        // values at defaults that are not written.
        long contrast = 65536;
        for (int idx = 0; idx < template.size(); idx++) {
            Luminance imgContrast = com.aspose.slides.internal.runtime.Operators.tryCast(template.get_Item(idx), Luminance.class);
            if (imgContrast != null) {
                // Only the first Luminance in the collection is used.
                brightness = com.aspose.slides.internal.conversion.FixedPointUtil.toFixed(imgContrast.getRawBrightness() / 200.0F);
                contrast = fromPercent(imgContrast.getRawContrast());
                break;
            }
        }
        if ((brightness & 0xffffffffL) != 0) {
            com.aspose.slides.internal.metafile4.IntegerProperty contrastTemp = new com.aspose.slides.internal.metafile4.IntegerProperty(265, false, brightness);
            dg.getOptions().addProperty(contrastTemp);
        }
        // Each property is written only when it differs from its default.
        if ((contrast & 0xffffffffL) != 65536) {
            com.aspose.slides.internal.metafile4.IntegerProperty contrastTemp = new com.aspose.slides.internal.metafile4.IntegerProperty(264, false, contrast);
            dg.getOptions().addProperty(contrastTemp);
        }

        for (int i = 0; i < template.size(); i++) {
            IAlphaModulateFixed item = com.aspose.slides.internal.runtime.Operators.tryCast(template.get_Item(i), AlphaModulateFixed.class);
            // Only the first AlphaModulateFixed below 100 is written, using setProperty. An amount
            // of 50 scales to 32768 before Operators.toFixedPoint, and the result is masked to its
            // low 16 bits.
            if (item != null && item.getAmount() < 100) {
                com.aspose.slides.internal.metafile4.IntegerProperty alphaTransparency = new com.aspose.slides.internal.metafile4.IntegerProperty(386, false, com.aspose.slides.internal.runtime.Operators.toFixedPoint(Float.valueOf(item.getAmount() * 65536f / 100), 13) & 0xffffffffL & 0xffffL & 0xffffffffL);
                dg.getOptions().setProperty(alphaTransparency);
                break;
            }
        }

        boolean grayScale = false;
        boolean biLevel = false;
        // White (0xffffff) is the unset value, and a duotone color equal to it is not written.
        long color1 = 0xffffff;
        long color2 = 0xffffff;
        com.aspose.slides.internal.metafile4.IntegerProperty duotoneColor1;
        com.aspose.slides.internal.metafile4.IntegerProperty duotoneColor2;
        // All items are scanned, and the grayscale and bi-level flags are gathered in the same
        // pass.
        for (int i = 0; i < template.size(); i++) {
            IDuotone duotone = com.aspose.slides.internal.runtime.Operators.tryCast(template.get_Item(i), IDuotone.class);
            if (duotone != null) {
                color1 = ExtrusionColorWriter.toColorValue(duotone.getColor1(), context);
                color2 = ExtrusionColorWriter.toColorValue(duotone.getColor2(), context);
                if ((color1 & 0xffffffffL) != 0xffffff) {
                    duotoneColor1 = new com.aspose.slides.internal.metafile4.IntegerProperty(282, false, color1);
                    dg.getOptions().addProperty(duotoneColor1);
                    // The second color is written only after the first, since readEffects uses
                    // property 283 only alongside 282.
                    if ((color2 & 0xffffffffL) != 0xffffff) {
                        duotoneColor2 = new com.aspose.slides.internal.metafile4.IntegerProperty(283, false, color2);
                        dg.getOptions().addProperty(duotoneColor2);
                    }
                }
            }
            if (com.aspose.slides.internal.runtime.Operators.isInstanceOf(template.get_Item(i), GrayScale.class)) {
                grayScale = true;
            }
            if (com.aspose.slides.internal.runtime.Operators.isInstanceOf(template.get_Item(i), BiLevel.class)) {
                biLevel = true;
            }
        }
        if (grayScale) {
            // An existing PictureFlagsProperty is reused if one is found; otherwise a new one is
            // created and added.
            com.aspose.slides.internal.metafile4.PictureFlagsProperty pictureFlags = com.aspose.slides.internal.runtime.Operators.tryCast(dg.getOptions().findProperty(319), com.aspose.slides.internal.metafile4.PictureFlagsProperty.class);
            if (pictureFlags == null) {
                pictureFlags = new com.aspose.slides.internal.metafile4.PictureFlagsProperty();
                dg.getOptions().addProperty(pictureFlags);
            }
            pictureFlags.setGrayScale(true);
            // Bi-level is written only together with grayscale, matching case 6 in readEffects; a
            // BiLevel on its own writes nothing.
            if (biLevel) {
                pictureFlags.setBiLevel(true);
            }
        }
    }

    /**
     * Above 0x10000 the result is 100 - 6553600 / value, so 0x20000 gives 50. Below 0x10000 it is
     * value * 100 / 65536 - 100, so 0x8000 gives -50.
     */
    private static double toPercent(long value) {
        if ((value & 0xffffffffL) == 0x10000) {
            return 0;
        }
        if ((value & 0xffffffffL) == 0) {
            return -100;
        }

        if ((value & 0xffffffffL) > 0x10000) {
            return com.aspose.slides.ms.System.Maths.round(100.0 - 6.5536E06 / (value & 0xffffffffL));
        } else {
            return com.aspose.slides.ms.System.Maths.round(((value & 0xffffffffL) * 100L & 0xffffffffL) / 65536f - 100f);
        }
    }

    /**
     * Inverse of toPercent. Positive values use 6553600 / (100 - value), so 50 gives 131072, and
     * negative values use (value + 100) * 65536 / 100, so -50 gives 32768. Operators.toFixedPoint
     * then converts the rounded result.
     */
    private static long fromPercent(double value) {
        if (value == 0) {
            return 0x10000;
        }

        // 100 is handled separately because the positive branch would divide by 100 - value, which
        // is zero.
        if (value == 100) {
            return 2147483647L;
        }

        if (value > 0) {
            return com.aspose.slides.internal.runtime.Operators.toFixedPoint(com.aspose.slides.ms.System.Maths.round(6.5536E06 / (100.0 - value)), 14);
        } else {
            return com.aspose.slides.internal.runtime.Operators.toFixedPoint(com.aspose.slides.ms.System.Maths.round((value + 100.0) * 65536.0 / 100.0), 14);
        }
    }
}
