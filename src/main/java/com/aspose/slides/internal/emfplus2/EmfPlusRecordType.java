/*
 * Declares the EMF+ record type codes as named constants registered with the library's EnumBase
 * machinery, which maps each name to its numeric code. The static initializer runs once when the
 * class is loaded and registers all 58 constants in one EnumDefinition whose underlying type is
 * Short. Lookups by name or value work only after that registration. The codes are consecutive,
 * running from 16385 (0x4001) to 16442 (0x403A) in the order listed. The class has only a private
 * constructor, which is never called here, so it serves only as the key for the registered
 * definition.
 */
package com.aspose.slides.internal.emfplus2;

import com.aspose.slides.ms.System.EnumBase;

/**
 * Final, so the constant set registered below cannot be widened by a subclass.
 */
public final class EmfPlusRecordType extends EnumBase {
    /**
     * Private and empty; the constants exist only as entries in the registered definition, not as
     * instances of this class.
     */
    private EmfPlusRecordType() {
    }

    static {
        // The anonymous EnumDefinition subclass fills its table in an instance initializer block,
        // and Short.class fixes the storage type. Every value listed fits that type, since the
        // largest, 16442, is below Short.MAX_VALUE of 32767.
        EnumBase.register(new EnumBase.EnumDefinition(EmfPlusRecordType.class, Short.class) {
            {
                // Values are passed as Long even though the declared type is Short. Each code is
                // spelled out explicitly and is one more than the previous, e.g. EmfPlusHeader
                // 16385 and EmfPlusEndOfFile 16386, so the order of these calls does not decide
                // the codes.
                this.addConstant("EmfPlusHeader", Long.valueOf(16385L));
                this.addConstant("EmfPlusEndOfFile", Long.valueOf(16386L));
                this.addConstant("EmfPlusComment", Long.valueOf(16387L));
                this.addConstant("EmfPlusGetDC", Long.valueOf(16388L));
                this.addConstant("EmfPlusMultiFormatStart", Long.valueOf(16389L));
                this.addConstant("EmfPlusMultiFormatSection", Long.valueOf(16390L));
                this.addConstant("EmfPlusMultiFormatEnd", Long.valueOf(16391L));
                this.addConstant("EmfPlusObject", Long.valueOf(16392L));
                this.addConstant("EmfPlusClear", Long.valueOf(16393L));
                this.addConstant("EmfPlusFillRects", Long.valueOf(16394L));
                this.addConstant("EmfPlusDrawRects", Long.valueOf(16395L));
                this.addConstant("EmfPlusFillPolygon", Long.valueOf(16396L));
                this.addConstant("EmfPlusDrawLines", Long.valueOf(16397L));
                this.addConstant("EmfPlusFillEllipse", Long.valueOf(16398L));
                this.addConstant("EmfPlusDrawEllipse", Long.valueOf(16399L));
                this.addConstant("EmfPlusFillPie", Long.valueOf(16400L));
                this.addConstant("EmfPlusDrawPie", Long.valueOf(16401L));
                this.addConstant("EmfPlusDrawArc", Long.valueOf(16402L));
                this.addConstant("EmfPlusFillRegion", Long.valueOf(16403L));
                this.addConstant("EmfPlusFillPath", Long.valueOf(16404L));
                this.addConstant("EmfPlusDrawPath", Long.valueOf(16405L));
                this.addConstant("EmfPlusFillClosedCurve", Long.valueOf(16406L));
                this.addConstant("EmfPlusDrawClosedCurve", Long.valueOf(16407L));
                this.addConstant("EmfPlusDrawCurve", Long.valueOf(16408L));
                this.addConstant("EmfPlusDrawBeziers", Long.valueOf(16409L));
                this.addConstant("EmfPlusDrawImage", Long.valueOf(16410L));
                this.addConstant("EmfPlusDrawImagePoints", Long.valueOf(16411L));
                this.addConstant("EmfPlusDrawString", Long.valueOf(16412L));
                this.addConstant("EmfPlusSetRenderingOrigin", Long.valueOf(16413L));
                this.addConstant("EmfPlusSetAntiAliasMode", Long.valueOf(16414L));
                this.addConstant("EmfPlusSetTextRenderingHint", Long.valueOf(16415L));
                this.addConstant("EmfPlusSetTextContrast", Long.valueOf(16416L));
                this.addConstant("EmfPlusSetInterpolationMode", Long.valueOf(16417L));
                this.addConstant("EmfPlusSetPixelOffsetMode", Long.valueOf(16418L));
                this.addConstant("EmfPlusSetCompositingMode", Long.valueOf(16419L));
                this.addConstant("EmfPlusSetCompositingQuality", Long.valueOf(16420L));
                this.addConstant("EmfPlusSave", Long.valueOf(16421L));
                this.addConstant("EmfPlusRestore", Long.valueOf(16422L));
                this.addConstant("EmfPlusBeginContainer", Long.valueOf(16423L));
                this.addConstant("EmfPlusBeginContainerNoParams", Long.valueOf(16424L));
                this.addConstant("EmfPlusEndContainer", Long.valueOf(16425L));
                this.addConstant("EmfPlusSetWorldTransform", Long.valueOf(16426L));
                this.addConstant("EmfPlusResetWorldTransform", Long.valueOf(16427L));
                this.addConstant("EmfPlusMultiplyWorldTransform", Long.valueOf(16428L));
                this.addConstant("EmfPlusTranslateWorldTransform", Long.valueOf(16429L));
                this.addConstant("EmfPlusScaleWorldTransform", Long.valueOf(16430L));
                this.addConstant("EmfPlusRotateWorldTransform", Long.valueOf(16431L));
                this.addConstant("EmfPlusSetPageTransform", Long.valueOf(16432L));
                this.addConstant("EmfPlusResetClip", Long.valueOf(16433L));
                this.addConstant("EmfPlusSetClipRect", Long.valueOf(16434L));
                this.addConstant("EmfPlusSetClipPath", Long.valueOf(16435L));
                this.addConstant("EmfPlusSetClipRegion", Long.valueOf(16436L));
                this.addConstant("EmfPlusOffsetClip", Long.valueOf(16437L));
                this.addConstant("EmfPlusDrawDriverString", Long.valueOf(16438L));
                this.addConstant("EmfPlusStrokeFillPath", Long.valueOf(16439L));
                this.addConstant("EmfPlusSerializableObject", Long.valueOf(16440L));
                this.addConstant("EmfPlusSetTSGraphics", Long.valueOf(16441L));
                // The highest code, 16442 = 16385 + 57, which makes 58 entries in all.
                this.addConstant("EmfPlusSetTSClip", Long.valueOf(16442L));
            }
        });
    }
}
