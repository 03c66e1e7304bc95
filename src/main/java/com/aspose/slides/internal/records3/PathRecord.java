/*
 * Reads a path record in this order: key, path, control and point offsets, control size, width,
 * flags, a brush style, and a counted list of 32-bit indices. Offsets into the record are measured
 * from 8 bytes before the parse offset. On render, all of these are combined into a GraphicsObject
 * stored in the renderer under the key.
 */
package com.aspose.slides.internal.records3;

import com.aspose.slides.internal.binary.ByteReader;
import com.aspose.slides.internal.blocks.Block;
import com.aspose.slides.internal.graphics.GraphicsObject;
import com.aspose.slides.internal.graphics.StreamData;
import com.aspose.slides.internal.parsing.ParseException;
import com.aspose.slides.internal.renderer.Renderer;
import com.aspose.slides.internal.renderstate.RenderState;
import com.aspose.slides.internal.graphics2.BrushStyle;

import java.io.IOException;

public final class PathRecord extends Block {
    /// <summary>
    /// Gets the type of the block.
    /// </summary>
    /// <value>The type of the block.</value>
    int blockType;

    /// <summary>
    /// Gets the width of the path.
    /// </summary>
    /// <value>The width.</value>
    int width;

    /// <summary>
    /// Gets the flags.
    /// </summary>
    /// <value>The flags.</value>
    int flags;

    /// <summary>
    /// Gets the brush header.
    /// </summary>
    /// <value>The header.</value>
    BrushStyle header;

    /// <summary>
    /// Gets the indices.
    /// </summary>
    /// <value>The indices.</value>
    int[] indices;

    /// <summary>
    /// Gets the path.
    /// </summary>
    /// <value>The path.</value>
    StreamData path;

    /**
     Parsing of path block.
     */
    @Override
    public void parse(byte[] data, int offset, int startOffset) throws ParseException, IOException {
        int pos = offset;
        // Same base as the image record. For example, offset 208 with pointOffset 40 puts the
        // point data at 240.
        pos -= 8;

        blockType = ByteReader.readInt32(data, offset);
        offset += 4;

        int pathOffset = ByteReader.readInt32(data, offset);
        offset += 4;

        int controlOffset = ByteReader.readInt32(data, offset);
        offset += 4;

        int pointOffset = ByteReader.readInt32(data, offset);
        offset += 4;

        int controlSize = ByteReader.readInt32(data, offset);
        offset += 4;

        width = ByteReader.readInt32(data, offset);
        offset += 4;

        flags = ByteReader.readInt32(data, offset);
        offset += 4;

        header = new BrushStyle();
        offset += header.readFull(data, offset);

        int indexCount = ByteReader.readInt32(data, offset);
        offset += 4;

        // The count is checked against the whole 32-bit values left in the buffer before
        // allocating. A negative or oversized count fails with IOException instead of a huge
        // allocation or a read past the end. For example, 30 bytes left allow at most 7 indices.
        if (indexCount < 0 || indexCount > (data.length - offset) / 4) {
            throw new IOException("Invalid index count in path record: " + indexCount);
        }

        indices = new int[indexCount];

        // The indices follow the count directly, four bytes each.
        for (int i = 0; i < indexCount; i++) {
            indices[i] = ByteReader.readInt32(data, offset);
            offset += 4;
        }

        // A zero or negative path offset leaves path null, and render passes that null on to
        // GraphicsObject.
        if (pathOffset > 0) {
            path = new StreamData();
            // pathOffset and pointOffset are rebased on pos, while controlOffset and controlSize
            // are passed as read.
            path.read(data, pos + pathOffset, controlOffset, pos + pointOffset, controlSize);
        }
    }

    /**
     Gets the type code.

     @return The code that specifies the type of object
     */
    @Override
    public int getTypeCode() {
        return 0x5f;
    }

    /**
     Renders the specified renderer.

     @param renderer
     The renderer.
     @param state
     The state.
     @param pass
     The pass.
     */
    @Override
    protected void render(Renderer renderer, RenderState state, int pass) throws ParseException {
        // Each render builds a fresh GraphicsObject from the parsed fields.
        GraphicsObject pathData = new GraphicsObject(width, flags, header, indices, path);
        renderer.setObject(blockType, pathData);
    }

}
