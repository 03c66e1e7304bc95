/*
 * Holds HTML attribute names as string constants, which the element classes pass as keys to
 * getAttribute, setAttribute, hasAttribute and their int, short, float and boolean forms. A getter
 * and its setter use the same constant, so changing a value here moves both to another attribute
 * at once, and values already stored under the old name are no longer found.
 */
package com.aspose.p7cce53cf.p6a2feef8.html;

/**
 * Names of HTML attributes.
 */
public class HtmlAttributes
{
    public static final String LANG = "lang";
    public static final String DIR = "dir";
    public static final String CLASS = "class";
    public static final String CHARSET = "charset";
    public static final String COORDS = "coords";
    /**
     * LinkElement reads this key with each "&amp;" turned into "&" but writes it unchanged, so
     * what its getter returns can differ from the stored text.
     */
    public static final String HREF = "href";
    public static final String HREFLANG = "hreflang";
    public static final String NAME = "name";
    public static final String REL = "rel";
    public static final String SHAPE = "shape";
    public static final String TABINDEX = "tabindex";
    public static final String ACCESSKEY = "accesskey";
    /**
     * ImgElement reads width and height as floats checked against a digit pattern with a default
     * of 0, while IFrameElement and ObjectElement keep the same keys as plain strings.
     */
    public static final String WIDTH = "width";
    public static final String VSPACE = "vspace";
    public static final String OBJECT = "object";
    public static final String HSPACE = "hspace";
    public static final String HEIGHT = "height";
    public static final String CODEBASE = "codebase";
    public static final String CODE = "code";
    public static final String ARCHIVE = "archive";
    public static final String ALT = "alt";
    public static final String ALIGN = "align";
    public static final String NOHREF = "nohref";
    public static final String TARGET = "target";
    public static final String COLOR = "color";
    public static final String FACE = "face";
    public static final String SIZE = "size";
    public static final String ALINK = "alink";
    public static final String BACKGROUND = "background";
    public static final String BGCOLOR = "bgcolor";
    public static final String LINK = "link";
    public static final String TEXT = "text";
    public static final String VLINK = "vlink";
    public static final String CLEAR = "clear";
    /**
     * The constant name uses an underscore, but the value keeps the hyphen of the real attribute
     * name, as HTTP_EQUIV does.
     */
    public static final String ACCEPT_CHARSET = "accept-charset";
    public static final String ACTION = "action";
    public static final String ENCTYPE = "enctype";
    public static final String METHOD = "method";
    /**
     * InputElement copies the value under this key into its cache the first time it is set or the
     * cached value is read, so after a later write the cache still holds the earlier value.
     */
    public static final String VALUE = "value";
    /**
     * InputElement lowercases this value to choose a visitor call, and treats empty or unknown
     * types as text; ScriptElement returns "text/javascript" when it is absent.
     */
    public static final String TYPE = "type";
    public static final String DISABLED = "disabled";
    public static final String COMPACT = "compact";
    public static final String FRAMEBORDER = "frameborder";
    public static final String LONGDESC = "longdesc";
    public static final String MARGINHEIGHT = "marginheight";
    public static final String MARGINWIDTH = "marginwidth";
    public static final String NORESIZE = "noresize";
    public static final String SCROLLING = "scrolling";
    public static final String SRC = "src";
    public static final String COLS = "cols";
    public static final String ROWS = "rows";
    public static final String PROFILE = "profile";
    public static final String NOSHADE = "noshade";
    public static final String VERSION = "version";
    public static final String USEMAP = "usemap";
    public static final String ISMAP = "ismap";
    public static final String BORDER = "border";
    public static final String READONLY = "readonly";
    /**
     * InputElement reads this as a short with a default of 32767, the largest short, but writes it
     * as an int.
     */
    public static final String MAXLENGTH = "maxlength";
    /**
     * For this and the other boolean attributes, such as disabled, readonly and selected, only
     * presence is tested, so any value, even an empty one, counts as set.
     */
    public static final String CHECKED = "checked";
    public static final String ACCEPT = "accept";
    public static final String PROMPT = "prompt";
    /**
     * The key is the standard attribute name "for"; only the Java identifier follows htmlFor.
     * LabelElement and ScriptElement both read and write
     * it through this constant, so they agree only while both keep using it.
     */
    public static final String HTMLFOR = "for";
    public static final String REV = "rev";
    public static final String MEDIA = "media";
    public static final String CONTENT = "content";
    public static final String HTTP_EQUIV = "http-equiv";
    public static final String SCHEME = "scheme";
    public static final String DATETIME = "datetime";
    public static final String CITE = "cite";
    public static final String STANDBY = "standby";
    public static final String DECLARE = "declare";
    public static final String DATA = "data";
    public static final String CODETYPE = "codetype";
    public static final String CLASSID = "classid";
    public static final String START = "start";
    public static final String LABEL = "label";
    /**
     * OptionElement caches the selected state under this key the same way InputElement caches
     * checked: the first set records the state from before that write.
     */
    public static final String SELECTED = "selected";
    public static final String VALUETYPE = "valuetype";
    public static final String DEFER = "defer";
    public static final String EVENT = "event";
    public static final String LENGTH = "length";
    public static final String MULTIPLE = "multiple";
    public static final String ABBR = "abbr";
    public static final String AXIS = "axis";
    public static final String CHAR = "char";
    public static final String CHAROFF = "charoff";
    public static final String COLSPAN = "colspan";
    public static final String HEADERS = "headers";
    public static final String NOWRAP = "nowrap";
    public static final String ROWSPAN = "rowspan";
    public static final String SCOPE = "scope";
    public static final String VALIGN = "valign";
    public static final String SUMMARY = "summary";
    public static final String RULES = "rules";
    public static final String FRAME = "frame";
    public static final String CELLSPACING = "cellspacing";
    public static final String CELLPADDING = "cellpadding";
    public static final String TITLE = "title";
    public static final String ID = "id";
}
