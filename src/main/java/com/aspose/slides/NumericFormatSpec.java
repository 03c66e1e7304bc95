/*
 * Holds a set of number-formatting symbols and flag bits derived from a format code, a newline
 * mode, a grouping switch and a mask. applyOptions runs one init method per concern. Each init
 * method switches on the format code and either ORs a bit into flags or assigns one symbol field.
 * Everything is fixed in the constructor and then read through getters; mask is the only field
 * with a public setter.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.CharExtensions;
import com.aspose.slides.ms.System.StringHelper;

class NumericFormatSpec {
  /**
   * Holds the constructor's fourth argument and can be changed later through setMask.
   */
  private int mask;
  /**
   * A bit set built only by OR-ing: 1 from initFlags, 8 from initSuffix, 4 from
   * initGroupSeparator, 2 from initInfinitySymbol and 0x10 from initDateSeparator. It starts at 0
   * and no shown code clears a bit.
   */
  private int flags;
  private char decimalSymbol;
  private String positiveSign;
  private String negativeSign;
  private String currencySymbol;
  private String percentSymbol;
  private String exponentSymbol;
  private String prefix;
  private int width;
  private String suffix;
  private String groupSeparator;
  private String literal;
  private char fillChar;
  private String nanSymbol;
  private String infinitySymbol;
  private String dateSeparator;
  private char alignChar;
  private String textFormat;
  private boolean useGrouping;

  public final int getMask() {
    return this.mask;
  }

  public final void setMask(int value) {
    this.mask = value;
  }

  public final int getFlags() {
    return this.flags;
  }

  private void setFlags(int value) {
    this.flags = value;
  }

  public final char getDecimalSymbol() {
    return this.decimalSymbol;
  }

  private void setDecimalSymbol(char value) {
    this.decimalSymbol = value;
  }

  public final String getPositiveSign() {
    return this.positiveSign;
  }

  private void setPositiveSign(String value) {
    this.positiveSign = value;
  }

  public final String getNegativeSign() {
    return this.negativeSign;
  }

  private void setNegativeSign(String value) {
    this.negativeSign = value;
  }

  public final String getCurrencySymbol() {
    return this.currencySymbol;
  }

  private void setCurrencySymbol(String value) {
    this.currencySymbol = value;
  }

  public final String getPercentSymbol() {
    return this.percentSymbol;
  }

  private void setPercentSymbol(String value) {
    this.percentSymbol = value;
  }

  public final String getExponentSymbol() {
    return this.exponentSymbol;
  }

  private void setExponentSymbol(String value) {
    this.exponentSymbol = value;
  }

  public final String getPrefix() {
    return this.prefix;
  }

  private void setPrefix(String value) {
    this.prefix = value;
  }

  public final int getWidth() {
    return this.width;
  }

  private void setWidth(int value) {
    this.width = value;
  }

  public final String getSuffix() {
    return this.suffix;
  }

  private void setSuffix(String value) {
    this.suffix = value;
  }

  public final String getGroupSeparator() {
    return this.groupSeparator;
  }

  private void setGroupSeparator(String value) {
    this.groupSeparator = value;
  }

  public final String getLiteral() {
    return this.literal;
  }

  private void setLiteral(String value) {
    this.literal = value;
  }

  public final char getFillChar() {
    return this.fillChar;
  }

  private void setFillChar(char value) {
    this.fillChar = value;
  }

  public final String getNanSymbol() {
    return this.nanSymbol;
  }

  private void setNanSymbol(String value) {
    this.nanSymbol = value;
  }

  public final String getInfinitySymbol() {
    return this.infinitySymbol;
  }

  private void setInfinitySymbol(String value) {
    this.infinitySymbol = value;
  }

  public final String getDateSeparator() {
    return this.dateSeparator;
  }

  private void setDateSeparator(String value) {
    this.dateSeparator = value;
  }

  public final char getAlignChar() {
    return this.alignChar;
  }

  private void setAlignChar(char value) {
    this.alignChar = value;
  }

  public final String getTextFormat() {
    return this.textFormat;
  }

  private void setTextFormat(String value) {
    this.textFormat = value;
  }

  public final boolean isUseGrouping() {
    return this.useGrouping;
  }

  private void setUseGrouping(boolean value) {
    this.useGrouping = value;
  }

  /**
   * Uses format code 0, newline mode 1 (a line-feed literal), no grouping and mask 1; code 0
   * collects bits 8, 4 and 0x10, so flags end as 28.
   */
  public NumericFormatSpec() {
    this.applyOptions(0, 1, false, 1);
  }

  /**
   * The precision argument is stored as mask, not in a separate field.
   */
  public NumericFormatSpec(int formatCode, int newLineMode, boolean useGrouping, int precision) {
    this.applyOptions(formatCode, newLineMode, useGrouping, precision);
  }

  /**
   * Runs only from the constructors on a fresh object, so flags start at 0 and accumulate across
   * the calls. In the suffix, group-separator, infinity and date-separator switches, a code that
   * takes a flag bit leaves that field unassigned, so it stays null. Example: code 1 collects 1,
   * 8, 4, 2 and 0x10, giving flags 31.
   */
  private void applyOptions(int formatCode, int newlineCode, boolean useGrouping, int mask) {
    this.initFlags(formatCode);
    this.initSuffix(formatCode);
    this.initGroupSeparator(formatCode);
    this.initInfinitySymbol(formatCode);
    this.initDateSeparator(formatCode);
    this.initDecimalSymbol(formatCode);
    this.initNegativeSign(formatCode);
    this.initCurrencySymbol(formatCode);
    this.initExponentPrefixAndPercent(formatCode);
    this.initNanFillAndWidth(formatCode);
    this.initTextFormatAndAlign(formatCode);
    this.initPositiveSign(formatCode);
    this.initLiteral(newlineCode);
    this.setMask(mask);
    this.setUseGrouping(useGrouping);
  }

  /**
   * Code 21 is the only code with its own case; every other code takes the default branch.
   */
  private void initDecimalSymbol(int formatCode) {
    switch (formatCode) {
      case 21:
        this.setDecimalSymbol('=');
        break;
      default:
        this.setDecimalSymbol('#');
        break;
    }
  }

  private void initPositiveSign(int formatCode) {
    switch (formatCode) {
      case 21:
        this.setPositiveSign("");
        break;
      default:
        this.setPositiveSign("");
        break;
    }
  }

  private void initNegativeSign(int formatCode) {
    switch (formatCode) {
      case 21:
        this.setNegativeSign("");
        break;
      default:
        this.setNegativeSign("");
        break;
    }
  }

  private void initCurrencySymbol(int formatCode) {
    switch (formatCode) {
      case 21:
        this.setCurrencySymbol("");
        break;
      default:
        this.setCurrencySymbol("");
        break;
    }
  }

  private void initExponentPrefixAndPercent(int formatCode) {
    switch (formatCode) {
      case 21:
        this.setExponentSymbol("");
        this.setPrefix("");
        this.setPercentSymbol("");
        break;
      default:
        this.setExponentSymbol("");
        this.setPrefix("");
        this.setPercentSymbol("");
        break;
    }
  }

  /**
   * Codes listed here set bit 8 and leave suffix unassigned, so getSuffix returns null for them.
   */
  private void initSuffix(int formatCode) {
    switch (formatCode) {
      case 0:
      case 1:
      case 3:
      case 4:
      case 6:
      case 8:
      case 9:
      case 11:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      case 22:
        this.setFlags(this.getFlags() | 8);
        break;
      case 21:
        this.setSuffix("");
        break;
      default:
        this.setSuffix("");
        break;
    }
  }

  /**
   * This list differs from the suffix list: codes 9 and 16 set no bit here and get a group
   * separator assigned instead.
   */
  private void initGroupSeparator(int formatCode) {
    switch (formatCode) {
      case 0:
      case 1:
      case 3:
      case 4:
      case 6:
      case 8:
      case 11:
      case 13:
      case 14:
      case 15:
      case 17:
      case 18:
      case 19:
      case 22:
        this.setFlags(this.getFlags() | 4);
        break;
      case 16:
        this.setGroupSeparator("");
        break;
      case 21:
        this.setGroupSeparator("");
        break;
      default:
        this.setGroupSeparator("");
        break;
    }
  }

  /**
   * Mode 0 gives a literal built from zero objects, mode 2 a carriage return, and any other mode,
   * including the default 1, a line feed.
   */
  private void initLiteral(int newlineCode) {
    switch (newlineCode) {
      case 0:
        this.setLiteral(StringHelper.concat(new Object[0]));
        break;
      case 2:
        this.setLiteral(CharExtensions.asString('\r'));
        break;
      default:
        this.setLiteral(CharExtensions.asString('\n'));
        break;
    }
  }

  /**
   * Code 21 fills with '1' at width 1; all other codes fill with a space at width 4.
   */
  private void initNanFillAndWidth(int formatCode) {
    switch (formatCode) {
      case 21:
        this.setNanSymbol("");
        this.setFillChar('1');
        this.setWidth(1);
        break;
      default:
        this.setNanSymbol("");
        this.setFillChar(' ');
        this.setWidth(4);
        break;
    }
  }

  /**
   * Codes 2, 4 and 7 have their own case but, like 21 and the default, end with an assigned
   * infinity symbol; only the listed flag codes leave it null.
   */
  private void initInfinitySymbol(int formatCode) {
    switch (formatCode) {
      case 1:
      case 3:
      case 6:
      case 8:
      case 9:
      case 14:
      case 15:
      case 17:
      case 18:
      case 22:
        this.setFlags(this.getFlags() | 2);
        break;
      case 2:
      case 4:
      case 7:
        this.setInfinitySymbol("");
        break;
      case 21:
        this.setInfinitySymbol("");
        break;
      default:
        this.setInfinitySymbol("");
        break;
    }
  }

  /**
   * Setting bit 1 is all this switch does; codes outside the list leave flags untouched.
   */
  private void initFlags(int formatCode) {
    switch (formatCode) {
      case 1:
      case 3:
      case 10:
      case 12:
      case 17:
      case 19:
      case 20:
        this.setFlags(this.getFlags() | 1);
        break;
      default:
        break;
    }
  }

  /**
   * Codes 10, 12, 14 and 16 get a date separator, as do 21 and any unlisted code; the listed codes
   * take bit 0x10 instead.
   */
  private void initDateSeparator(int formatCode) {
    switch (formatCode) {
      case 0:
      case 1:
      case 3:
      case 4:
      case 6:
      case 8:
      case 9:
      case 11:
      case 13:
      case 15:
      case 17:
      case 18:
      case 19:
      case 20:
      case 22:
        this.setFlags(this.getFlags() | 0x10);
        break;
      case 10:
      case 12:
      case 14:
      case 16:
        this.setDateSeparator("");
        break;
      case 21:
        this.setDateSeparator("");
        break;
      default:
        this.setDateSeparator("");
        break;
    }
  }

  /**
   * Code 21 uses '*' as the align char; all other codes use a space.
   */
  private void initTextFormatAndAlign(int formatCode) {
    switch (formatCode) {
      case 21:
        this.setTextFormat("");
        this.setAlignChar('*');
        break;
      default:
        this.setTextFormat("");
        this.setAlignChar(' ');
        break;
    }
  }
}
