/*
 * Groups VoronoiSite objects keyed and ordered by id, with membership kept in step by
 * VoronoiSite.setOwner, which removes a site from its old set and adds it to the new one. relax
 * and moveSites give all members one shared centroid, and mergeFrom moves every site of another
 * set into this one. Bounds, a dirty flag and a colour are stored for callers and not used by the
 * set itself.
 */
package com.aspose.slides.internal.raster;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.SortedList;

class VoronoiSet {
    private Vector2 min = new Vector2();
    private Vector2 max = new Vector2();
    private boolean dirty;
    private Matrix color = new Matrix();
    private SortedList<Long, VoronoiSite> sites = new SortedList<Long, VoronoiSite>();

    public final void add(VoronoiSite site) {
        // A site whose id is already present replaces the stored one.
        sites.set_Item(site.getId(), site);
    }

    public final void remove(VoronoiSite site) {
        sites.removeItemByKey(site.getId());
    }

    public final void relax() {
        if (sites.size() < 2)
            return;

        // median is built as the mean of the centroids, not a true median.
        Vector2 median = new Vector2();

        for (KeyValuePair<Long, VoronoiSite> s : sites)
            Vector2.add(median, s.getValue().getCentroid()).set(median);

        Vector2.divide(median, sites.size()).set(median);

        // the sites are inside when no two of them point in opposite directions
        boolean inside = true;

        // Every ordered pair is checked, and the first negative dot product ends both loops.
        outerloop: for (KeyValuePair<Long, VoronoiSite> first : sites) {
            for (KeyValuePair<Long, VoronoiSite> second : sites) {
                if (first.getValue() != second.getValue() && (Vector2.dot(first.getValue().getDirection().copy(), second.getValue().getDirection().copy()) < 0.0f)) {
                    inside = false;
                    break outerloop;
                }
            }
        }

        if (inside) {
            // Averages, over the sites, how much farther each centroid lies from its position than
            // the mean does; a positive result pushes the mean that far along the normalised sum
            // of the directions.
            float distance = 0.0f;

            for (KeyValuePair<Long, VoronoiSite> s : sites)
                distance += s.getValue().getDistance() - Vector2.subtract(median, s.getValue().getPosition()).length();

            distance /= sites.size();

            if (distance > 0.0f) {
                Vector2 direction = new Vector2();

                for (KeyValuePair<Long, VoronoiSite> s : sites)
                    Vector2.add(direction, s.getValue().getDirection()).set(direction);

                direction.normalize().set(direction);

                Vector2.add(median, Vector2.scale(direction, distance)).set(median);
            }
        }

        // Every site ends with the same centroid, whether or not the mean was shifted.
        for (KeyValuePair<Long, VoronoiSite> s : sites)
            s.getValue().setCentroid(median.copy());
    }

    public final void moveSites(Vector2 where) {
        for (KeyValuePair<Long, VoronoiSite> s : sites)
            s.getValue().setCentroid(where.copy());
    }

    public final void mergeFrom(VoronoiSet other) {
        // Iterates a copy because setOwner removes each site from other.sites while the loop is
        // running.
        for (KeyValuePair<Long, VoronoiSite> s : new SortedList<Long, VoronoiSite>(other.sites))
            s.getValue().setOwner(this);
    }

    public final VoronoiSite median() {
        // Middle site in id order: with 4 sites this is index 2, the third smallest id; null when
        // the set is empty.
        return (sites.size() == 0) ? null : sites.getValues().get_Item(sites.size() / 2);
    }

    public final boolean hasSites() {
        return sites.size() > 0;
    }

    public final Vector2 getMin() {
        return min.copy();
    }
    public final void setMin(Vector2 value) {
        min = value.copy();
    }

    public final Vector2 getMax() {
        return max.copy();
    }
    public final void setMax(Vector2 value) {
        max = value.copy();
    }

    public final boolean isDirty() {
        return dirty;
    }
    public final void setDirty(boolean value) {
        dirty = value;
    }

    public final Matrix getColor() {
        return color.copy();
    }
    public final void setColor(Matrix value) {
        color = value.copy();
    }
}
