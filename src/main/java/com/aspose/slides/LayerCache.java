/*
 * Keeps render layers keyed by an int in six roles (frames, layers, tracks, overlays, masks,
 * borders), each role having a ShapeLayer dictionary and an ImageLayer or BrushLayer dictionary.
 * The add methods accumulate rather than replace: an image layer for a key already present is
 * merged into the stored one, and a brush layer's content items are appended to the stored layer's
 * items. The getters hand out the live dictionaries, so the cache and its callers share one set of
 * maps. The apply methods later run a stored brush layer over a list of shape metrics.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.rendering.ImageLayer;

class LayerCache {
  private Dictionary<Integer, ShapeLayer> shapeFrames;
  private final Dictionary<Integer, ImageLayer> imageFrames = new Dictionary();
  private Dictionary<Integer, ShapeLayer> shapeLayers;
  private final Dictionary<Integer, ImageLayer> imageLayers = new Dictionary();
  private Dictionary<Integer, ShapeLayer> shapeTracks;
  private final Dictionary<Integer, BrushLayer> brushTracks = new Dictionary();
  private Dictionary<Integer, ShapeLayer> shapeOverlays;
  private final Dictionary<Integer, BrushLayer> brushOverlays = new Dictionary();
  private Dictionary<Integer, ShapeLayer> shapeMasks;
  private final Dictionary<Integer, ImageLayer> imageMasks = new Dictionary();
  private Dictionary<Integer, ShapeLayer> shapeBorders;
  private final Dictionary<Integer, ImageLayer> imageBorders = new Dictionary();

  /**
   * The shape dictionaries start empty here and the others start empty at their declarations, so
   * every map exists once construction ends and no getter returns null.
   */
  public LayerCache() {
    this.shapeFrames = new Dictionary();
    this.shapeLayers = new Dictionary();
    this.shapeTracks = new Dictionary();
    this.shapeOverlays = new Dictionary();
    this.shapeMasks = new Dictionary();
    this.shapeBorders = new Dictionary();
  }

  /**
   * Returns the dictionary itself rather than a copy, so entries a caller adds or removes change
   * the cache's state.
   */
  public final Dictionary<Integer, ShapeLayer> getShapeFrames() {
    return this.shapeFrames;
  }

  public final Dictionary<Integer, ImageLayer> getImageFrames() {
    return this.imageFrames;
  }

  public final Dictionary<Integer, ShapeLayer> getShapeTracks() {
    return this.shapeTracks;
  }

  public final Dictionary<Integer, BrushLayer> getBrushTracks() {
    return this.brushTracks;
  }

  public final Dictionary<Integer, ShapeLayer> getShapeOverlays() {
    return this.shapeOverlays;
  }

  public final Dictionary<Integer, BrushLayer> getBrushOverlays() {
    return this.brushOverlays;
  }

  /**
   * Looks up the brush overlay stored under key and applies it to the metrics; a layer must
   * already be stored under key, for example through addBrushOverlay.
   */
  public final void applyBrushOverlay(int key, List<ShapeMetrics> metrics) {
    this.brushOverlays.get_Item(key).apply(metrics);
  }

  /**
   * Same lookup on the track dictionary; after two addBrushTrack calls with one key, the applied
   * layer carries the items given by both calls.
   */
  public final void applyBrushTrack(int key, List<ShapeMetrics> metrics) {
    this.brushTracks.get_Item(key).apply(metrics);
  }

  public final Dictionary<Integer, ShapeLayer> getShapeMasks() {
    return this.shapeMasks;
  }

  public final Dictionary<Integer, ImageLayer> getImageMasks() {
    return this.imageMasks;
  }

  public final Dictionary<Integer, ShapeLayer> getShapeBorders() {
    return this.shapeBorders;
  }

  public final Dictionary<Integer, ImageLayer> getImageBorders() {
    return this.imageBorders;
  }

  // Stores the layer under the key, or merges it into the layer already stored there.
  public final void addImageFrame(int key, ImageLayer layer) {
    if(!this.imageFrames.containsKey(key)) {
      this.imageFrames.addItem(Integer.valueOf(key), layer);
    } else {
      this.imageFrames.get_Item(key).merge((Object) layer);
    }

  }

  /**
   * Same store-or-merge rule as addImageFrame, on the imageLayers map: the first layer given for a
   * key stays stored, and later ones are merged into it.
   */
  public final void addImageLayer(int key, ImageLayer layer) {
    if(!this.imageLayers.containsKey(key)) {
      this.imageLayers.addItem(Integer.valueOf(key), layer);
    } else {
      this.imageLayers.get_Item(key).merge((Object) layer);
    }

  }

  /**
   * A repeat key does not merge layers as the image methods do: the stored layer is kept, the new
   * layer's item collection is appended to its items, and the second BrushLayer object itself is
   * not stored.
   */
  public final void addBrushTrack(int key, BrushLayer layer) {
    if(!this.brushTracks.containsKey(key)) {
      this.brushTracks.addItem(Integer.valueOf(key), layer);
    } else {
      this.brushTracks.get_Item(key).getContent().getItems().append((Object) layer.getContent().getItems());
    }

  }

  public final void addBrushOverlay(int key, BrushLayer layer) {
    if(!this.brushOverlays.containsKey(key)) {
      this.brushOverlays.addItem(Integer.valueOf(key), layer);
    } else {
      this.brushOverlays.get_Item(key).getContent().getItems().append((Object) layer.getContent().getItems());
    }

  }

  /**
   * Masks follow the same rule: the first layer for a key is stored and later ones are merged into
   * it.
   */
  public final void addImageMask(int key, ImageLayer layer) {
    if(!this.imageMasks.containsKey(key)) {
      this.imageMasks.addItem(Integer.valueOf(key), layer);
    } else {
      this.imageMasks.get_Item(key).merge((Object) layer);
    }

  }

  public final void addImageBorder(int key, ImageLayer layer) {
    if(!this.imageBorders.containsKey(key)) {
      this.imageBorders.addItem(Integer.valueOf(key), layer);
    } else {
      this.imageBorders.get_Item(key).merge((Object) layer);
    }

  }
}
