/*
 * A site with a fixed id, a position and a movable centroid; distance, offset and direction are
 * derived from centroid minus position on each call, and setOwner changes the owner link and set
 * membership together.
 */
package com.aspose.slides.internal.raster;

class VoronoiSite {
    private Vector2 position = new Vector2();
    private Vector2 centroid = new Vector2();
    private int weight;
    private VoronoiSet owner;

    /**
     * VoronoiSet stores the site under this key, and it is final, so a stored site cannot change
     * its key.
     */
    private final long siteId;

    public VoronoiSite(long siteID, Vector2 position, Vector2 centroid, int weight) {
        siteId = siteID;
        setPosition(position.copy());
        setCentroid(centroid.copy());
        setWeight(weight);
    }

    public final long getId() {
        return siteId;
    }

    public final Vector2 getPosition() {
        return position.copy();
    }
    public final void setPosition(Vector2 value) {
        position = value.copy();
    }

    public final Vector2 getCentroid() {
        return centroid.copy();
    }
    public final void setCentroid(Vector2 value) {
        centroid = value.copy();
    }

    public final int getWeight() {
        return weight;
    }
    public final void setWeight( int value ) {
        weight = value;
    }

    public final float getDistance() {
        return Vector2.subtract(getCentroid(), getPosition()).length();
    }

    public final Vector2 getOffset() {
        return Vector2.subtract(getCentroid(), getPosition());
    }

    public final Vector2 getDirection() {
        return Vector2.subtract(getCentroid(), getPosition()).normalize();
    }

    public final Vector2 moveToward( float distance ) {
        // distance is a fraction of the offset: 0 gives the position, 1 the centroid and 0.5 the
        // midpoint.
        return Vector2.add(getPosition(), Vector2.scale(getOffset(), distance));
    }

    public final boolean clipEdge(VoronoiSite to, Vector2[] edge) {
        // Intersects this site's position-to-centroid segment with the one of to, passing edge to
        // intersectSegments as its out array.
        return GeometryUtils.intersectSegments(getPosition().copy(), getCentroid().copy(), to.getPosition().copy(), to.getCentroid().copy(), edge);
    }

    public final VoronoiSet getOwner() {
        return owner;
    }
    public final void setOwner( VoronoiSet value ) {
        // Removing the site from its old set first keeps it out of its previous set, and passing
        // null just detaches it.
        if (owner != null)
            owner.remove(this);

        owner = value;

        if (owner != null)
            owner.add(this);
    }
}
