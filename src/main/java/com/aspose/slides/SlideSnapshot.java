/*
 * Immutable record of an item kind, a name and an optional display name; getLabel returns the
 * display name and falls back to the name when the display name is null.
 */
package com.aspose.slides;

import com.aspose.slides.internal.model.ItemKind;
import com.aspose.slides.ms.System.StringExtensions;

class SlideSnapshot {
  private final ItemKind type;
  private final String name;
  private final String displayName;

  public SlideSnapshot(ItemKind type, String name, String displayName) {
    this.type = type;
    this.name = name;
    this.displayName = displayName;
  }

  public final ItemKind getType() {
    return this.type;
  }

  public final String getName() {
    return this.name;
  }

  public final String getDisplayName() {
    return this.displayName;
  }

  public final String getLabel() {
    return this.getDisplayName() == null ? this.getName() : this.getDisplayName();
  }

  @Override
  public String toString() {
    // When name and display name match, the name itself is returned; otherwise the result of
    // StringExtensions.format called with no arguments.
    return StringExtensions.areEqual(this.getName(), this.getDisplayName()) ? this.getName() : StringExtensions.format("", new Object[0]);
  }
}
