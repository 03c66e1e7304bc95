/*
 * Collects vertices, faces, material vertex sets and extra faces in lists that callers fill
 * through the getters, then build writes them into the ByteStream given to the constructor. build
 * first applies every extra face through MeshUtils.apply, then appends vertices to the stream's
 * points and faces to its edges, and finally turns each material entry into a VertexData that goes
 * both into the stream and into the returned list.
 */
package com.aspose.slides.internal.raster;

final class ModelBuilder {
    private ByteStream source;
    private PointSet vertices;
    private EdgeList faces;
    private FaceList materials;
    private EdgeList extraFaces;
    private ObjectList result;

    /**
     * The getters return the live lists, so whatever callers add to them is what build later
     * copies into the source.
     */
    public final PointSet getVertices() {
        return vertices;
    }

    public final EdgeList getFaces() {
        return faces;
    }

    public final FaceList getMaterials() {
        return materials;
    }

    public final EdgeList getExtraFaces() {
        return extraFaces;
    }

    public final ObjectList getResult() {
        return result;
    }

    public ModelBuilder(ByteStream source) {
        this.source = source;

        vertices = new PointSet();
        faces = new EdgeList();
        materials = new FaceList();
        extraFaces = new EdgeList();
        result = new ObjectList();
    }

    /**
     * Nothing is cleared afterwards, so a second build call appends the same points, edges and
     * vertex data to the source again; each call returns a new list.
     */
    public final ObjectList build() {

        for (int i = 0; i < getExtraFaces().size(); i++) {
            MeshUtils.apply(source, getExtraFaces().get(i), true);
        }

        for (int i = 0; i < getVertices().size(); i++) {
            source.getPoints().add(getVertices().get(i));
        }

        for (int i = 0; i < getFaces().size(); i++) {
            source.getEdges().add(getFaces().get(i));
        }

        ObjectList result = new ObjectList();
        for (int i = 0; i < getMaterials().size(); i++) {
            VertexData vertexData;
            source.getVertexData().add(vertexData = new VertexData(getMaterials().get(i).positions,
                    getMaterials().get(i).normals, getMaterials().get(i).texCoords, getMaterials().get(i).colors,
                    getMaterials().get(i).tangents, getMaterials().get(i).weights));
            result.add(vertexData);
        }
        return result;
    }
}
