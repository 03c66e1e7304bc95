package com.aspose.slides;

/**
 Specifies possible types of handouts.
 */
public final class HandoutType extends com.aspose.slides.ms.System.Enum {
    /**
     1 slide per page.
     */
    public static final int Handouts1 = 0;
    /**
     2 slides per page.
     */
    public static final int Handouts2 = 1;
    /**
     3 slides per page.
     */
    public static final int Handouts3 = 2;
    /**
     4 slides per page horizontal orientation.
     */
    public static final int Handouts4Horizontal = 3;
    /**
     4 slides per page vertical orientation.
     */
    public static final int Handouts4Vertical = 4;
    /**
     6 slides per page horizontal orientation.
     */
    public static final int Handouts6Horizontal = 5;
    /**
     6 slides per page vertical orientation.
     */
    public static final int Handouts6Vertical = 6;
    /**
     9 slides per page horizontal orientation.
     */
    public static final int Handouts9Horizontal = 7;
    /**
     9 slides per page vertical orientation.
     */
    public static final int Handouts9Vertical = 8;

    static {
        com.aspose.slides.ms.System.Enum.register(new com.aspose.slides.ms.System.Enum.EnumDefinition(HandoutType.class, Integer.class) {
            {
                addConstant("Handouts1", 0L);
                addConstant("Handouts2", 1L);
                addConstant("Handouts3", 2L);
                addConstant("Handouts4Horizontal", 3L);
                addConstant("Handouts4Vertical", 4L);
                addConstant("Handouts6Horizontal", 5L);
                addConstant("Handouts6Vertical", 6L);
                addConstant("Handouts9Horizontal", 7L);
                addConstant("Handouts9Vertical", 8L);
            }
        });
    }

    private HandoutType() {
    }
}
