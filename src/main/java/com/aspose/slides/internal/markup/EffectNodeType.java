/*
 * Registers a byte-backed enumeration with EnumBase, so that its named constants can be looked up
 * through that registry. NotDefined holds -1, and the other nine names take 0 through 8 in
 * declaration order.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.EnumBase;

public final class EffectNodeType extends EnumBase
{
    static
    {
		EnumBase.register(new EnumBase.SimpleEnum(EffectNodeType.class, Byte.class)
        {
            {
                addConstant("NotDefined", -1L);
                addConstant("ClickEffect", (long)0x00);
                addConstant("WithEffect", (long)0x01);
                addConstant("AfterEffect", (long)0x02);
                addConstant("MainSequence", (long)0x03);
                addConstant("InteractiveSequence", (long)0x04);
                addConstant("ClickParagraph", (long)0x05);
                addConstant("WithGroup", (long)0x06);
                addConstant("AfterGroup", (long)0x07);
                addConstant("TimingRoot", (long)0x08);
            }
        });
    }
    /**
     * Private, so the type is never instantiated; only the static registration is used.
     */
    private EffectNodeType()	{	}
};
