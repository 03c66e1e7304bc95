/*
 * Abstract chart element that ranks itself by extent against the elements at the same index in its
 * owning layout container, and draws itself clipped to its parent's bounds. Both render passes
 * open a clip on the parent rectangle, work on this element's own rectangle, and always close the
 * clip. Plain rendering registers and draws an area only once per renderer, while effect rendering
 * draws effects every time unless the renderer turns effects off.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;

/// Chart element that is ordered by extent among the elements sharing its index in the owner container.
abstract class ChartElementBase extends ChartElementBase2 {

  public ChartElementBase(ChartPoint parentChartPoint)
  {
    super(parentChartPoint);
  }

  /**
   *  True when no element at the same index has a larger extent.
   */
  protected final boolean hasMaxOrder()
  {
      // The comparison is strict, so ties count as maximal: with extents 3, 5 and 5 at one index,
      // both elements with extent 5 return true.
      ChartElementBase2[] e = this.getOwnerContainer().getOrderGroups().getElements(this.getIndex());

      for (int i = 0; i < e.length; i++) {
          if (e[i].getExtent() > this.getExtent()) {
              return false;
          }
      }
      return true;
  }

  /**
   *  True when no element at the same index has a smaller extent.
   */
  protected final boolean hasMinOrder()
  {
      // Ties count as minimal as well: with extents 3, 3 and 5, both elements with extent 3 return
      // true.
      ChartElementBase2[] e = this.getOwnerContainer().getOrderGroups().getElements(this.getIndex());

      for (int i = 0; i < e.length; i++) {
          if (e[i].getExtent() < this.getExtent()) {
              return false;
          }
      }
      return true;
  }

  @Override
  protected void applyLabelOptions(LabelOptions labelOptions)
  {
  }

  @Override
  protected void render()
  {
      // A zero width or height returns before any clip is opened, so nothing is drawn or
      // registered.
      if (getWidth() == 0 || getHeight() == 0)
      {
          return;
      }
      ChartContext2 ctx = getRenderer().getCanvas().getContext();
      Bounds rect = new Bounds(getParentElement().getX(), getParentElement().getY(), getParentElement().getWidth(), getParentElement().getHeight());
      ClipScope clip = new ClipScope(ctx);
      clip.begin(rect.toRectangle());
      try
      {
          Bounds invisibleRect = new Bounds(getX(), getY(), getWidth(), getHeight());
          // addArea runs before drawArea, so later calls with the same rectangle skip both steps
          // and the area is not drawn twice.
          if (!getRenderer().containsArea(invisibleRect.toRectangle()))
          {
              getRenderer().addArea(invisibleRect.toRectangle());
              getRenderer().drawArea(invisibleRect.toRectangle());
          }
      }
      finally
      {
          // The clip opened on the parent bounds is closed even if drawing throws.
          clip.end();
      }
  }


  @Override
  void renderEffects()
  {
      if(!isRenderable())
      {
          return;
      }
      // The null check on the renderer comes only after isRenderable, which runs first.
      if(getRenderer() == null || getRenderer().getOptions().isNoEffects())
      {
          return;
      }

      ChartContext2 ctx = getRenderer().getCanvas().getContext();
      Bounds rect = new Bounds(getParentElement().getX(), getParentElement().getY(), getParentElement().getWidth(), getParentElement().getHeight());
      ClipScope clip = new ClipScope(ctx);
      clip.begin(rect.toRectangle());
      try
      {
          Bounds invisibleRect = new Bounds(getX(), getY(), getWidth(), getHeight());
          getRenderer().drawEffects(invisibleRect.toRectangle());
      }
      finally
      {
          clip.end();
      }
  }

  abstract PointF getFillSettings();

  abstract PointF getEffectSettings();

  /**
   *  Position of this element in the owner container's items.
   */
  protected final int getIndex()
  {
      // indexOf gives -1 when this element is not among the container's items.
      return (getOwnerContainer()).items.indexOf(this);
  }

  protected final ChartElementLayout getOwnerContainer()
  {
      // The cast throws ClassCastException when the parent element is not a ChartElementLayout.
      return (ChartElementLayout)getParentElement();
  }

}
