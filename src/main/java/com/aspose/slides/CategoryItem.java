/*
 * A node in a tree of multi-level chart categories. The recursive constructor takes a range of
 * categories and, at one level, splits it into runs of equal values. It creates one child per run
 * and recurses one level lower until level -1, where nodes are leaves. Each node's value is the
 * text, at the level above, of the first category in its range. Selection, hiding and label are
 * plain flags set from outside.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.StringHelper;

class CategoryItem {
  private CategoryItem parent;
  private Object value;
  private boolean expanded;
  private boolean selected;
  private boolean hidden;
  private String label;
  private List<CategoryItem> children;

  /**
   * Builds a node with no children; its value is stored as given rather than read from categories.
   */
  CategoryItem(CategoryItem parent, Object value) {
    setParent(parent);
    setValue(value);
    setChildren(new List<CategoryItem>());
  }

  // Groups the categories in [startIndex, endIndex) by the given level and builds the child items recursively.
  CategoryItem(ChartCategoryCollection chartCategories, CategoryItem parent, int level, int startIndex,
      int endIndex) {
    setChildren(new List<CategoryItem>());
    setParent(parent);
    // Value is the text of the first category's entry at `level + 1`, or "" when that entry is
    // null.
    setValue(
        ((ChartCategory) chartCategories.get_Item(startIndex)).getLevels().getValue(level + 1) == null ? ""
            : ((ChartCategory) chartCategories.get_Item(startIndex)).getLevels().getValue(level + 1)
                .toString());
    // Level -1 nodes are leaves and get no children.
    if (level == -1) {
      return;
    }
    // At level 0 each category becomes its own leaf. The child is called with `startIndex ==
    // endIndex == i`, so its value is category i's level-0 entry.
    if (level == 0) {
      for (int i = startIndex; i < endIndex; i++) {
        getChildren().addItem(new CategoryItem(chartCategories, this, level - 1, i, i));
      }
    } else {
      // A new run starts only where the value differs from the current run's value and is
      // non-empty; empty or null values stay in the current run. Example: values A, "", B over
      // [0,3) give children [0,2) and [2,3).
      Object oPrev = ((ChartCategory) chartCategories.get_Item(startIndex)).getLevels().getValue(level);
      Object oCurr;
      int startPos = startIndex;
      for (int i = startIndex; i < endIndex; i++) {
        oCurr = ((ChartCategory) chartCategories.get_Item(i)).getLevels().getValue(level);
        if (oPrev != null && oCurr != null && !StringHelper.areEqual(oPrev.toString(), oCurr.toString())
            && !"".equals(oCurr.toString())) {
          getChildren().addItem(new CategoryItem(chartCategories, this, level - 1, startPos, i));
          startPos = i;
          oPrev = oCurr;
        }
      }
      // The last run is added only when its value is non-null and non-empty. If the first
      // category's value here is null, no split ever happens and the node gets no children.
      if (oPrev != null && !"".equals(oPrev.toString())) {
        CategoryItem subCategory = new CategoryItem(chartCategories, this, level - 1, startPos, endIndex);
        getChildren().addItem(subCategory);
      }
    }
  }

  public final CategoryItem getParent() {
    return parent;
  }

  public final void setParent(CategoryItem value) {
    parent = value;
  }

  public final Object getValue() {
    return value;
  }

  public final void setValue(Object value) {
    this.value = value;
  }

  public final boolean isExpanded() {
    return expanded;
  }

  public final boolean isSelected() {
    return selected;
  }

  public final void setSelected(boolean value) {
    selected = value;
  }

  public final boolean isHidden() {
    return hidden;
  }

  public final void setHidden(boolean value) {
    hidden = value;
  }

  public final String getLabel() {
    return label;
  }

  public final void setLabel(String value) {
    label = value;
  }

  public final List<CategoryItem> getChildren() {
    return children;
  }

  public final void setChildren(List<CategoryItem> value) {
    children = value;
  }
}
