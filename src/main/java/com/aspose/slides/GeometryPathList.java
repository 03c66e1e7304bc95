/*
 * Keeps a list of PathSegment3 wrappers in step with the entries of a ConnectionList2. The
 * constructor wraps each existing entry in order, and each later addition goes both to the local
 * list and, as its data, to the source; iteration reads only the local list.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;

class GeometryPathList implements IGenericEnumerable<PathSegment3> {
    private final com.aspose.slides.internal.markup.ConnectionList2 source;
    private final List<PathSegment3> nodes;


    public GeometryPathList(com.aspose.slides.internal.markup.ConnectionList2 source)
    {
        this.source = source;
        com.aspose.slides.internal.markup.PathSegmentData[] entries = source.getEntries();
        this.nodes = new List<PathSegment3>(entries.length);
        for (com.aspose.slides.internal.markup.PathSegmentData node : entries)
            this.nodes.addItem(new PathSegment3(node));
    }

    /**
     * Both appends happen together, which keeps the one-to-one order between nodes and source
     * entries that the constructor sets up.
     */
    public final void addNode(PathSegment3 segment)
    {
        this.nodes.addItem(segment);
        this.source.addEntry(PathSegment3.getData(segment));
    }

    /**
     * Both anchors are set with this list passed in before the segment is appended, so it is fully
     * configured when added.
     */
    final PathSegment3 createNode(int kind, SmartArtShapeAdapter anchor1, SmartArtShapeAdapter anchor2, String dir)
    {
        PathSegment3 segment = new PathSegment3(kind);
        segment.setStartAnchor(anchor1, this);
        segment.setEndAnchor(anchor2, this);
        segment.setDirection(dir);
        addNode(segment);
        return segment;
    }

    @Override
    public final IGenericEnumerator<PathSegment3> iterator()
    {
        return this.nodes.iterator();
    }
}
