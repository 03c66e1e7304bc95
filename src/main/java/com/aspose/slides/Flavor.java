/*
 * Lists the supported Markdown flavors as int constants numbered 0 to 23 with no gaps. They are
 * registered with the enum helper, so each value can be looked up by its name and each name by its
 * value. The class cannot be instantiated; callers pass the int values directly.
 */
package com.aspose.slides;

/**

 Supported markdown flavors
*/
public final class Flavor extends com.aspose.slides.ms.System.EnumBase
{
    /**
     Github flavor
    */
    public static final int Github = 0;
    /**
     Gruber flavor
    */
    public static final int Gruber = 1;
    /**
     MultiMarkdown flavor
    */
    public static final int MultiMarkdown = 2;
    /**
     CommonMark flavor
    */
    public static final int CommonMark = 3;
    /**
     MarkdownExtra flavor
    */
    public static final int MarkdownExtra = 4;
    /**
     Pandoc flavor
    */
    public static final int Pandoc = 5;
    /**
     Kramdown flavor
    */
    public static final int Kramdown = 6;
    /**
     Markua flavor
    */
    public static final int Markua = 7;
    /**
     Maruku flavor
    */
    public static final int Maruku = 8;
    /**
     Markdown2 flavor
    */
    public static final int Markdown2 = 9;
    /**
     Remarkable flavor
    */
    public static final int Remarkable = 10;
    /**
     Showdown flavor
    */
    public static final int Showdown = 11;
    /**
     Ghost flavor
    */
    public static final int Ghost = 12;
    /**
     GitLab flavor
    */
    public static final int GitLab = 13;
    /**
     Haroopad flavor
    */
    public static final int Haroopad = 14;
    /**
     IaWriter flavor
    */
    public static final int IaWriter = 15;
    /**
     Redcarpet flavor
    */
    public static final int Redcarpet = 16;
    /**
     ScholarlyMarkdown flavor
    */
    public static final int ScholarlyMarkdown = 17;
    /**
     Taiga flavor
    */
    public static final int Taiga = 18;
    /**
     Trello flavor
    */
    public static final int Trello = 19;
    /**
     S9ETextFormatter flavor
    */
    public static final int S9ETextFormatter = 20;
    /**
     XWiki flavor
    */
    public static final int XWiki = 21;
    /**
     StackOverflow flavor
    */
    public static final int StackOverflow = 22;
    /**
     Default flavor
    */
    public static final int Default = 23;

    /**
     * Runs once, when the class loads, so the name and value table exists before any lookup.
     */
    static
    {
        // A simple enum, not a flags enum, so each value stands for one choice; sums such as 1 + 2
        // name no flavor.
        register(new SimpleEnumInfo(Flavor.class, Integer.class)
        {
            {
                // These names and numbers are kept separately from the fields above and must match
                // them exactly, so adding a flavor needs both a new field and a new line here.
                addConstant("Github", 0);
                addConstant("Gruber", 1);
                addConstant("MultiMarkdown", 2);
                addConstant("CommonMark", 3);
                addConstant("MarkdownExtra", 4);
                addConstant("Pandoc", 5);
                addConstant("Kramdown", 6);
                addConstant("Markua", 7);
                addConstant("Maruku", 8);
                addConstant("Markdown2", 9);
                addConstant("Remarkable", 10);
                addConstant("Showdown", 11);
                addConstant("Ghost", 12);
                addConstant("GitLab", 13);
                addConstant("Haroopad", 14);
                addConstant("IaWriter", 15);
                addConstant("Redcarpet", 16);
                addConstant("ScholarlyMarkdown", 17);
                addConstant("Taiga", 18);
                addConstant("Trello", 19);
                addConstant("S9ETextFormatter", 20);
                addConstant("XWiki", 21);
                addConstant("StackOverflow", 22);
                // Default is the last value, 23, not zero; the zero value is Github.
                addConstant("Default", 23);
            }
        });
    }

    /**
     * Private, so no instances exist; only the static constants are used.
     */
    private Flavor()
    {
    }
}
