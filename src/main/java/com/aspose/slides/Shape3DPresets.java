/*
 * Builds preset lists of Shape3DData objects from a FillParams. Each object carries a color, a
 * bevel, a depth and a position vector, chosen by the params' shape type, subtype, index and
 * optional rotation array. selectShapes, or getShapes, which calls it with the flag off,
 * dispatches on shape type and then subtype to exactly one private builder. Most builders start
 * from createDefaultShape, override its values, pick a position from an index switch and may then
 * turn that position with a matrix from createRotationMatrix. Every call returns a new list
 * holding one to three newly created shapes, and the class keeps no state between calls.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.internal.raster.GeometryUtils;
import com.aspose.slides.internal.raster.Matrix;
import com.aspose.slides.internal.raster.MatrixFactory;
import com.aspose.slides.internal.raster.Shape3DData;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * Holds only static methods and no fields, so results depend on the FillParams argument alone and
 * nothing carries over from one call to the next.
 */
class Shape3DPresets {
    /**
     * Supplies the base values that almost every builder starts from and then overwrites.
     * createHelixShape and createTorusShape start from a bare Shape3DData.create() instead and set
     * all four values themselves. The fallback branches of selectShapes and selectLatheShape
     * return these values unchanged.
     */
    static Shape3DData createDefaultShape() {
        Shape3DData shape = Shape3DData.create();
        shape.setColor(new Matrix(0.3f, 0.3f, 0.3f));
        shape.setPosition(new Matrix(1.5f, -1.0f, -2.0f).normalize().copy());
        shape.setBevel(new Matrix(0.3f));
        shape.setDepth(5.0f);
        return shape;
    }

    /**
     * Always passes false for isDifferentShapeParams. On this path shape type 25 therefore always
     * yields the frame preset, even with subtype 14. Shape type 1 never yields the ring preset and
     * ends in the default list.
     */
    static List<Shape3DData> getShapes(FillParams fillParams) {
        return selectShapes(fillParams, false);
    }

    /**
     * Checks are made in a fixed order: the three ranges (17 to 20, 13 to 16, 10 to 12), then
     * single types, then subtypes within a type. For example, shape type 3 with subtype 8 returns
     * the cube preset, while type 3 with any other subtype returns the cone preset. Types not
     * tested here, and types 1 and 4 whose subtype has no builder, reach the single default shape
     * at the end. fillParams must be non-null, because getShapeType is called on it first.
     */
    static List<Shape3DData> selectShapes(FillParams fillParams, boolean isDifferentShapeParams)
    {
        int shapeType = fillParams.getShapeType();
        int subType = fillParams.getSubType();

        // All four shape types 17 to 20 go to createRoundShape. That builder itself only tells
        // types 18 and 19 apart; types 17 and 20 get its unindexed position.
        if (shapeType >= 17 && shapeType <= 20)
            return createRoundShape(fillParams);

        // Likewise, createSphereShape gives its own position tables only to types 14 and 15. Types
        // 13 and 16 keep the sphere's fixed position.
        if (shapeType >= 13 && shapeType <= 16)
            return createSphereShape(fillParams);

        // Shape types 10 to 12 pass through a second dispatcher, which looks at the shape type
        // and, for type 10, at the subtype.
        if (shapeType >= 10 && shapeType <= 12)
            return selectLatheShape(fillParams);

        if (shapeType == 22)
            return createBoxShape(fillParams);

        if (shapeType == 8)
            return createDiamondShape(fillParams);

        // For shape type 0 the subtype decides. Subtypes 10, 8 and 7 get dedicated builders, and
        // every other subtype, including ones never seen, gets the prism preset.
        if (shapeType == 0)
        {
            if (subType == 10)
                return createDoubleFaceShape(fillParams);

            if (subType == 8)
                return createDoubleLayerShape(fillParams);

            if (subType == 7)
                return createTwinShapes(fillParams);

            return createPrismShape(fillParams);
        }

        // Shape type 26 with subtype 7 gives the disk preset. Any other subtype gives the slab
        // preset, which has the same color, bevel and depth but an eight-way position table.
        if (shapeType == 26)
        {
            if (fillParams.getSubType() == 7)
                return createDiskShape(fillParams);

            return createSlabShape(fillParams);
        }

        // Shape type 2 with subtype 1 gives the tube preset, and all other subtypes give the
        // pyramid preset.
        if (shapeType == 2)
        {
            if (fillParams.getSubType() == 1)
                return createTubeShape(fillParams);

            return createPyramidShape(fillParams);
        }

        if (shapeType == 3)
        {
            if (subType == 8)
                return createCubeShape(fillParams);

            return createConeShape(fillParams);
        }

        // The cap preset needs both subtype 14 and the flag set to true. Subtype 14 without the
        // flag, like every other subtype, gets the frame preset.
        if (shapeType == 25)
        {
            if (subType == 14 && isDifferentShapeParams)
                return createCapShape(fillParams);

            return createFrameShape(fillParams);
        }

        // Shape type 1 has no else branch of its own. Unless subtype is 9 and the flag is set,
        // control passes over the remaining checks, none of which match type 1, to the default
        // list at the end.
        if (shapeType == 1)
        {
            if (subType == 9 && isDifferentShapeParams)
                return createRingShape(fillParams);
        }

        // Shape type 7 with subtype 2 gives the torus preset. Every other subtype gives the helix
        // preset, so this type never falls through.
        if (shapeType == 7)
        {
            if (subType == 2)
                return createTorusShape(fillParams);

            return createHelixShape(fillParams);
        }

        // Like type 1, shape type 4 only returns early for subtypes 7 and 9. Other subtypes fall
        // through to the default list.
        if (shapeType == 4)
        {
            if (subType == 7)
                return createWedgeShape(fillParams);

            if (subType == 9)
                return createBarShape(fillParams);
        }

        if (shapeType == 5)
            return createPlateShapes(fillParams);

         // Fallback for every unmatched combination: a one-item list holding the base preset with
         // nothing overridden and no rotation applied.
         List<Shape3DData> shapeList = new List<Shape3DData>();
         shapeList.addItem(createDefaultShape());
         return shapeList;
    }

    /**
     * Plate preset: a darker, shallower variant of the base preset. Index 1 swaps in a different
     * position, while index 0 and any other index keep the initial one. The rotation array is
     * never read.
     */
    private static List<Shape3DData> createPlateShapes(FillParams fillParams)
    {
         Shape3DData shape = createDefaultShape();
         shape.setColor(new Matrix(0.16f, 0.16f, 0.16f));
         shape.setPosition(new Matrix(1.5f, -1.0f, -2.0f).normalize().copy());
         shape.setBevel(new Matrix(0.3f));
         shape.setDepth(2.0f);

         switch (fillParams.getIndex())
         {
            case 0:
                break;
            case 1:
                shape.setPosition(new Matrix(1.0f, 0.0f, -0.7f).normalize().copy());
                break;
         }

         List<Shape3DData> shapeList = new List<Shape3DData>();
         shapeList.addItem(shape);
         return shapeList;
    }

    /**
     * Bar preset: fillParams is not read at all, so neither index nor rotation changes the result,
     * and every call returns the same color, bevel, depth and position.
     */
    private static List<Shape3DData> createBarShape(FillParams fillParams)
    {
         Shape3DData shape = createDefaultShape();
         shape.setColor(new Matrix(0.7f, 0.7f, 0.7f));
         shape.setBevel(new Matrix(0.6f));
         shape.setDepth(8.0f);
         shape.setPosition(new Matrix(0.0f, -0.50f, -0.50f).normalize().copy());

         List<Shape3DData> shapeList = new List<Shape3DData>();
         shapeList.addItem(shape);
         return shapeList;
    }

    /**
     * Wedge preset: it matches the bar preset in color, bevel and depth and differs only in the z
     * component of the position. It also ignores fillParams entirely.
     */
    private static List<Shape3DData> createWedgeShape(FillParams fillParams)
    {
         Shape3DData shape = createDefaultShape();
         shape.setColor(new Matrix(0.7f, 0.7f, 0.7f));
         shape.setBevel(new Matrix(0.6f));
         shape.setDepth(8.0f);
         shape.setPosition(new Matrix(0.0f,- 0.50f, - 1.00f).normalize().copy());

         List<Shape3DData> shapeList = new List<Shape3DData>();
         shapeList.addItem(shape);
         return  shapeList;
    }

    /**
     * Double-face preset: fixed values, with a different position for index 0 only. Rotation is
     * applied only when hasRotation finds a nonzero angle, so a rotation array of all zeros leaves
     * the chosen position exactly as set.
     */
    private static List<Shape3DData> createDoubleFaceShape(FillParams fillParams)
    {
         Shape3DData shape = createDefaultShape();

         shape.setColor(new Matrix(0.6f, 0.6f, 0.6f));
         shape.setBevel(new Matrix(0.35f));
         shape.setDepth(3.0f);
         shape.setPosition(new Matrix(1.0f, -1.0f, -1.0f).normalize().copy());

         if (fillParams.getIndex() == 0)
            shape.setPosition(new Matrix(0.70f, - 1.0f, - 1.20f).normalize().copy());

         // Rotation comes after the index choice, so it turns whichever position was selected
         // rather than replacing it. The rotation array needs at least three entries, because
         // createRotationMatrix reads indexes 0 to 2.
         if (hasRotation(fillParams))
                shape.setPosition(createRotationMatrix(fillParams.getRotation()).toMatrix().transform(shape.getPosition().copy()).normalize().copy());

         List<Shape3DData> shapeList = new List<Shape3DData>();
         shapeList.addItem(shape);
         return shapeList;
    }

    /**
     * Helix preset: built from Shape3DData.create() rather than createDefaultShape, so it sets all
     * four values itself. The index is ignored.
     */
    private static List<Shape3DData> createHelixShape(FillParams fillParams)
    {
         Shape3DData shape = Shape3DData.create();
         shape.setColor(new Matrix(0.5f, 0.5f, 0.5f));
         shape.setBevel(new Matrix(0.3f));
         shape.setDepth(5f);
         shape.setPosition(new Matrix(1.0f, 0.0f, -0.5f).normalize().copy());

         // This tests only for a non-null array, unlike hasRotation. An array that is present but
         // all zeros still goes through the transform and is normalized again.
         if (fillParams.getRotation() != null)
                shape.setPosition(createRotationMatrix(fillParams.getRotation()).toMatrix().transform(shape.getPosition().copy()).normalize().copy());

         List<Shape3DData> shapeList = new List<Shape3DData>();
         shapeList.addItem(shape);
         return shapeList;
    }

    /**
     * Torus preset: like the helix preset, it starts from a bare Shape3DData and sets every value
     * itself. It ignores the index, and it rotates the position whenever a rotation array is
     * present.
     */
    private static List<Shape3DData> createTorusShape(FillParams fillParams)
    {
         Shape3DData shape = Shape3DData.create();
         shape.setColor(new Matrix(.7f, .7f, .7f));
         shape.setBevel(new Matrix(.5f));
         shape.setDepth(8.0f);
         shape.setPosition(new Matrix(0.0f, - 1.0f, - 0.5f).normalize().copy());

         if (fillParams.getRotation() != null)
                shape.setPosition(createRotationMatrix(fillParams.getRotation()).toMatrix().transform(shape.getPosition().copy()).normalize().copy());

         List<Shape3DData> shapeList = new List<Shape3DData>();
         shapeList.addItem(shape);
         return shapeList;
    }

    /**
     * Cap preset, reached only through selectShapes with the flag set to true. Index 1 replaces
     * all four values, and any other index returns the base preset unchanged. Rotation is not
     * read.
     */
    private static List<Shape3DData> createCapShape(FillParams fillParams)
    {
         Shape3DData shape = createDefaultShape();
         if (fillParams.getIndex() == 1)
         {
            shape.setColor(new Matrix(0.5f, 0.5f, 0.5f));
            shape.setBevel(new Matrix(0.25f));
            shape.setDepth(8.0f);
            shape.setPosition(new Matrix(0.00f, - 0.50f, - 0.60f).normalize().copy());
         }

         List<Shape3DData> shapeList = new List<Shape3DData>();
         shapeList.addItem(shape);
         return shapeList;
    }

    /**
     * Ring preset, also reached only with the flag set to true. As with the cap, only index 1
     * changes anything, and every other index leaves the base preset as is.
     */
    private static List<Shape3DData> createRingShape(FillParams fillParams)
    {
         Shape3DData shape = createDefaultShape();
         if (fillParams.getIndex() == 1)
         {
            shape.setColor(new Matrix(0.8f, 0.8f, 0.8f));
            shape.setBevel(new Matrix(0.35f));
            shape.setDepth(6.0f);
            shape.setPosition(new Matrix(0.0f, 0.0f, - 1.0f).normalize().copy());
         }

         List<Shape3DData> shapeList = new List<Shape3DData>();
         shapeList.addItem(shape);
         return shapeList;
    }

    /**
     * Cube preset. Without a rotation array, the index picks one of eight positions, and any index
     * outside 0 to 7 keeps (0, 0, -1). With a non-null rotation array, the index is never
     * consulted and the method returns early.
     */
    private static List<Shape3DData> createCubeShape(FillParams fillParams)
    {
         Shape3DData shape = createDefaultShape();

         shape.setColor(new Matrix(.7f, .7f, .7f));
         shape.setBevel(new Matrix(.45f));
         shape.setDepth(20.0f);
         shape.setPosition(new Matrix(0.0f, 0.0f, - 1.0f).normalize().copy());

         if (fillParams.getRotation() != null)
         {
            // This fixed vector, not the position set above, is what gets rotated. On this path
            // the (0, 0, -1) default never reaches the output, whatever the index.
            Matrix rotation = new Matrix(1.00f, 0.00f, - 0.9f);
                shape.setPosition(createRotationMatrix(fillParams.getRotation()).toMatrix().transform(rotation.copy()).normalize().copy());

            List<Shape3DData> shapeList = new List<Shape3DData>();
            shapeList.addItem(shape);
            return shapeList;
         }

         // Reached only when the rotation array is null, so these index positions are never
         // rotated.
         switch (fillParams.getIndex())
         {
            case 0:
                shape.setPosition(new Matrix(1.0f, 1.0f, - 0.5f).normalize().copy());
                break;
            case 1:
                shape.setPosition(new Matrix(1.5f, 0.3f, - 1.0f).normalize().copy());
                break;
            case 2:
                shape.setPosition(new Matrix(1.0f, - 0.5f, - 1.0f).normalize().copy());
                break;
            case 3:
                shape.setPosition(new Matrix(0.0f, - 1.0f, - 1.00f).normalize().copy());
                break;
            case 4:
                shape.setPosition(new Matrix(-1.0f, - 1.0f, - 1.00f).normalize().copy());
                break;
            case 5:
                shape.setPosition(new Matrix(-1.0f, 0.0f, - 1.00f).normalize().copy());
                break;
            case 6:
                shape.setPosition(new Matrix(-1.0f, 1.0f, - 1.00f).normalize().copy());
                break;
            case 7:
                shape.setPosition(new Matrix(0.0f, - 1.0f, - 1.00f).normalize().copy());
                break;
         }
         List<Shape3DData> shapeList = new List<Shape3DData>();
         shapeList.addItem(shape);
         return shapeList;
    }

    /**
     * Pyramid preset: the index picks one of eight positions, and any other index keeps (0, 0,
     * -1). After that, a non-null rotation array turns the chosen position.
     */
    private static List<Shape3DData> createPyramidShape(FillParams fillParams)
    {
         Shape3DData shape = createDefaultShape();

         shape.setColor(new Matrix(0.6f, 0.6f, 0.6f));
         shape.setBevel(new Matrix(0.2f));
         shape.setDepth(16.0f);
         shape.setPosition(new Matrix(0.0f, 0.0f, - 1.0f).normalize().copy());

         switch (fillParams.getIndex())
         {
            case 0:
                shape.setPosition(new Matrix(0.0f, 1.0f, - 0.6f).normalize().copy());
                break;
            case 1:
                shape.setPosition(new Matrix(1.0f, 1.0f, - 1.0f).normalize().copy());
                break;
            case 2:
                shape.setPosition(new Matrix(1.0f, 0.0f, - 1.0f).normalize().copy());
                break;
            case 3:
                shape.setPosition(new Matrix(1.0f, - 1.0f, - 1.0f).normalize().copy());
                break;
            case 4:
                shape.setPosition(new Matrix(0.0f, - 1.0f, - 1.0f).normalize().copy());
                break;
            case 5:
                shape.setPosition(new Matrix(-1.0f, - 1.0f, - 1.0f).normalize().copy());
                break;
            case 6:
                shape.setPosition(new Matrix(-1.0f, 1.0f, - 1.0f).normalize().copy());
                break;
            case 7:
                shape.setPosition(new Matrix(-1.0f, 1.0f, - 1.0f).normalize().copy());
                break;
         }

         // Uses a non-null check rather than hasRotation, so a rotation array of all zeros still
         // passes through the transform here.
         if (fillParams.getRotation() != null)
                shape.setPosition(createRotationMatrix(fillParams.getRotation()).toMatrix().transform(shape.getPosition().copy()).normalize().copy());

         List<Shape3DData> shapeList = new List<Shape3DData>();
         shapeList.addItem(shape);
         return shapeList;
    }

    /**
     * Tube preset: index 1 is the only index with its own position. The rotation, if present, is
     * applied afterwards to whichever position was chosen.
     */
    private static List<Shape3DData> createTubeShape(FillParams fillParams)
    {
         Shape3DData shape = createDefaultShape();
         shape.setColor(new Matrix(0.6f, 0.6f, 0.6f));
         shape.setBevel(new Matrix(0.2f));
         shape.setDepth(10.0f);
         shape.setPosition(new Matrix(0.0f, 0.0f, - 1.0f).normalize().copy());

         if (fillParams.getIndex() == 1)
            shape.setPosition(new Matrix(-0.3f, -0.2f, - 0.25f).normalize().copy());

         if (fillParams.getRotation() != null)
             shape.setPosition(createRotationMatrix(fillParams.getRotation()).toMatrix().transform(shape.getPosition().copy()).normalize().copy());


         List<Shape3DData> shapeList = new List<Shape3DData>();
         shapeList.addItem(shape);
         return shapeList;
    }

    /**
     * Diamond preset: all eight indexed positions share the z component -0.8 before normalization,
     * and any other index keeps (0, 0, -1). A non-null rotation array turns the result.
     */
    private static List<Shape3DData> createDiamondShape(FillParams fillParams)
    {
         Shape3DData shape = createDefaultShape();

         shape.setColor(new Matrix(0.3f, 0.3f, 0.3f));
         shape.setBevel(new Matrix(0.7f));
         shape.setDepth(12.0f);
         shape.setPosition(new Matrix(0.0f, 0.0f, - 1.0f).normalize().copy());

         switch (fillParams.getIndex())
         {
            case 0:
                shape.setPosition(new Matrix(1.0f, 1.0f, - 0.8f).normalize().copy());
                break;
            case 1:
                shape.setPosition(new Matrix(0.8f, - 0.8f, - 0.8f).normalize().copy());
                break;
            case 2:
                shape.setPosition(new Matrix(1.0f, - 1.0f, - 0.8f).normalize().copy());
                break;
            case 3:
                shape.setPosition(new Matrix(0.0f, - 1.0f, - 0.8f).normalize().copy());
                break;
            case 4:
                shape.setPosition(new Matrix(-1.0f, - 1.0f, - 0.8f).normalize().copy());
                break;
            case 5:
                shape.setPosition(new Matrix(-1.0f, 0.0f, - 0.8f).normalize().copy());
                break;
            case 6:
                shape.setPosition(new Matrix(-1.0f, 1.0f, - 0.8f).normalize().copy());
                break;
            case 7:
                shape.setPosition(new Matrix(0.0f, 1.0f, - 0.8f).normalize().copy());
                break;
         }
         // Rotation comes last, so for example index 3 with a rotation array turns (0, -1, -0.8)
         // after it has been normalized.
         if (fillParams.getRotation() != null)
                shape.setPosition(createRotationMatrix(fillParams.getRotation()).toMatrix().transform(shape.getPosition().copy()).normalize().copy());

         List<Shape3DData> shapeList = new List<Shape3DData>();
         shapeList.addItem(shape);
         return shapeList;
    }

    /**
     * Frame preset. With no nonzero rotation angle, it returns the base preset untouched. With at
     * least one nonzero angle, it sets its own values and rotates its own starting position. For
     * example, rotation {0, 0, 0} or null gives the base preset, while {0, 0, 30} gives the
     * rotated frame values.
     */
    private static List<Shape3DData> createFrameShape(FillParams fillParams)
    {
         Shape3DData shape = createDefaultShape();
         if (hasRotation(fillParams))
         {
            shape.setColor(new Matrix(0.7f, 0.7f, 0.7f));
            shape.setBevel(new Matrix(0.5f));
            shape.setDepth(8.0f);
            shape.setPosition(new Matrix(0.5f,- 1.0f, - 1.00f).normalize().copy());
            // The position set just above is rotated at once. It is the only position this branch
            // ever uses, since the frame preset has no index table.
            shape.setPosition(createRotationMatrix(fillParams.getRotation()).toMatrix().transform(shape.getPosition().copy()).normalize().copy());

            List<Shape3DData> shapeList = new List<Shape3DData>();
            shapeList.addItem(shape);
            return  shapeList;
         }

         List<Shape3DData> shapeList = new List<Shape3DData>();
         shapeList.addItem(shape);
         return shapeList;
    }

    /**
     * Prism preset: the initial position equals the index-3 vector, so index 3 and any index
     * outside 0 to 7 end with the same position. The rotation is applied only when hasRotation
     * finds a nonzero angle.
     */
    private static List<Shape3DData> createPrismShape(FillParams fillParams)
    {
         Shape3DData shape = createDefaultShape();

         shape.setColor(new Matrix(0.7f, 0.7f, 0.7f));
         shape.setBevel(new Matrix(0.5f));
         shape.setDepth(8.0f);
         shape.setPosition(new Matrix(1.0f, - 1.0f, - 1.0f).normalize().copy());

         switch (fillParams.getIndex())
         {
            case 0:
                shape.setPosition(new Matrix(1.0f, 1.0f, - 1.0f).normalize().copy());
                break;
            case 1:
                shape.setPosition(new Matrix(1.0f, 0.7f, - 1.0f).normalize().copy());
                break;
            case 2:
                shape.setPosition(new Matrix(-1.0f, - 0.5f, - 1.0f).normalize().copy());
                break;
            case 3:
                shape.setPosition(new Matrix(1.0f, - 1.0f, - 1.0f).normalize().copy());
                break;
            case 4:
                shape.setPosition(new Matrix(0.0f, - 1.0f, - 1.0f).normalize().copy());
                break;
            case 5:
                shape.setPosition(new Matrix(-1.0f, - 1.0f, - 1.0f).normalize().copy());
                break;
            case 6:
                shape.setPosition(new Matrix(-1.0f, 0.0f, - 1.0f).normalize().copy());
                break;
            case 7:
                shape.setPosition(new Matrix(-1.0f, 1.0f, - 1.0f).normalize().copy());
                break;
         }

         // Rotation follows the index switch, so it always turns the index-chosen position.
         if (hasRotation(fillParams))
         {
            shape.setPosition(createRotationMatrix(fillParams.getRotation()).toMatrix().transform(shape.getPosition().copy()).normalize().copy());
         }

         List<Shape3DData> shapeList = new List<Shape3DData>();
         shapeList.addItem(shape);
         return shapeList;
    }

    /**
     * Double-layer preset returning three shapes in a fixed order: the base layer, then two
     * clones. All three share color 0.2 and start with bevel 0.55, depth 8 and the (1, -1, -1)
     * position. The third then gets its own bevel and depth. Only index 1 moves the two clones.
     * Every other index moves only the first shape, and the clones keep the shared starting
     * position.
     */
    private static List<Shape3DData> createDoubleLayerShape(FillParams fillParams)
    {
         Shape3DData shape = createDefaultShape();

         shape.setColor(new Matrix(0.2f));
         shape.setBevel(new Matrix(0.55f));
         shape.setDepth(8.0f);
         shape.setPosition(new Matrix(1.0f, - 1.0f, - 1.0f).normalize().copy());

         // Cloning happens after the shared values are set and before the per-index positions. The
         // clones therefore start with the shared color, bevel, depth and position, not with any
         // index-specific position.
         Shape3DData shape2 = ((Shape3DData)shape.deepClone()).markDirty();

         Shape3DData shape3 = ((Shape3DData)shape.deepClone()).markDirty();

         // Only the third shape gets the larger depth and smaller bevel. The second keeps 0.55 and
         // 8 from the base.
         shape3.setBevel(new Matrix(0.45f));
         shape3.setDepth(10.0f);

          switch (fillParams.getIndex())
         {
            case 0:
                shape.setPosition(new Matrix(1.0f, 1.0f, - 1.0f).normalize().copy());
                break;
            case 1:
                // Index 1 is the only case that sets all three positions. The clone positions here
                // have positive or near-zero z components, unlike the base layer's.
                shape.setPosition(new Matrix(0.4f, 0.5f, - 0.7f).normalize().copy());
                shape3.setPosition(new Matrix(-0.45f, 0.07f, 0.53f).normalize().copy());
                shape2.setPosition(new Matrix(-0.28f, -0.9f, 0.1f).normalize().copy());
                break;
            case 2:
                shape.setPosition(new Matrix(-1.0f, - 0.5f, - 1.0f).normalize().copy());
                break;
            case 3:
                shape.setPosition(new Matrix(1.0f, - 1.0f, - 1.0f).normalize().copy());
                break;
            case 4:
                shape.setPosition(new Matrix(0.0f, - 1.0f, - 1.0f).normalize().copy());
                break;
            case 5:
                shape.setPosition(new Matrix(-1.0f, - 1.0f, - 1.0f).normalize().copy());
                break;
            case 6:
                shape.setPosition(new Matrix(-1.0f, 0.0f, - 1.0f).normalize().copy());
                break;
            case 7:
                shape.setPosition(new Matrix(-1.0f, 1.0f, - 1.0f).normalize().copy());
                break;
         }

         List<Shape3DData> shapeList = new List<Shape3DData>();
         shapeList.addItem(shape);
         shapeList.addItem(shape2);
         shapeList.addItem(shape3);

         // One rotation matrix is built once and applied to every shape in list order, so all
         // three positions are turned by the same rotation.
         if (hasRotation(fillParams))
         {
             MatrixFactory rotationMatrix = createRotationMatrix(fillParams.getRotation()).toMatrix();
             Iterator iterator = shapeList.iterator();
             try
             {
                 while (iterator.hasNext())
                 {
                     Shape3DData s = (Shape3DData) iterator.next();
                     s.setPosition(rotationMatrix.transform(s.getPosition().copy()).normalize().copy());
                 }
             }
             finally
             {
                 // Disposal runs in finally and only when the iterator implements IDisposable. It
                 // still happens if a transform throws partway through the list.
                 if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                     ((IDisposable) iterator).dispose();
             }
         }

         return shapeList;
    }

    /**
     * Twin-shape preset returning two shapes. The index is never consulted, so every index yields
     * the same pair, and the rotation is applied only when hasRotation finds a nonzero angle.
     */
    private static List<Shape3DData> createTwinShapes(FillParams fillParams)
    {
         Shape3DData shape = createDefaultShape();

         shape.setColor(new Matrix(0.3f, 0.3f, 0.3f));
         shape.setBevel(new Matrix(0.15f));
         shape.setDepth(3.0f);
         shape.setPosition(new Matrix(0.4f, 0.25f, - 0.55f).normalize().copy());

         // The clone inherits the first shape's values, but the next four lines overwrite all of
         // them, so the two shapes share nothing except how they were created.
         Shape3DData shape2 = ((Shape3DData)shape.deepClone()).markDirty();

         shape2.setColor(new Matrix(0.4f, 0.4f, 0.4f));
         shape2.setBevel(new Matrix(0.2f));
         shape2.setDepth(6.0f);
         shape2.setPosition(new Matrix(-0.28f, -0.3f, 0.18f).normalize().copy());

         List<Shape3DData> shapeList = new List<Shape3DData>();
         shapeList.addItem(shape);
         shapeList.addItem(shape2);

         // Both shapes are turned by the same matrix, built once outside the loop.
         if (hasRotation(fillParams))
         {
             MatrixFactory rotationMatrix = createRotationMatrix(fillParams.getRotation()).toMatrix();
             Iterator iterator = shapeList.iterator();
             try
             {
                 while (iterator.hasNext())
                 {
                     Shape3DData s = (Shape3DData) iterator.next();
                     s.setPosition(rotationMatrix.transform(s.getPosition().copy()).normalize().copy());
                 }
             }
             finally
             {
                 // As in the double-layer preset, the iterator is disposed only if it implements
                 // IDisposable, and disposal also runs when a transform throws.
                 if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                     ((IDisposable) iterator).dispose();
             }
         }

         return shapeList;
    }

    /**
     * Box preset: the index picks one of eight positions, and any other index keeps (0, 0, -1). A
     * non-null rotation array then turns the chosen position.
     */
    private static List<Shape3DData> createBoxShape(FillParams fillParams)
    {
        Shape3DData shape = createDefaultShape();

        shape.setColor(new Matrix(0.55f, 0.55f, 0.55f));
        shape.setBevel(new Matrix(0.2f));
        shape.setDepth(8.0f);
        shape.setPosition(new Matrix(0.0f, 0.0f, - 1.0f).normalize().copy());

        switch (fillParams.getIndex())
        {
            case 0:
                shape.setPosition(new Matrix(0.00f, - 1.00f, - 1.00f).normalize().copy());
                break;
            case 1:
                shape.setPosition(new Matrix(0.00f, - 1.0f, - 1.2f).normalize().copy());
                break;
            case 2:
                shape.setPosition(new Matrix( - 1.00f, 0.00f, - 1.2f).normalize().copy());
                break;
            case 3:
                shape.setPosition(new Matrix( - 1.00f, 0.00f, - 1.2f).normalize().copy());
                break;
            case 4:
                shape.setPosition(new Matrix( 0.00f, 1.00f, - 1.00f).normalize().copy());
                break;
            case 5:
                shape.setPosition(new Matrix( 0.00f, 1.00f, - 1.0f).normalize().copy());
                break;
            case 6:
                shape.setPosition(new Matrix( 1.00f, 0.00f, - 1.2f).normalize().copy());
                break;
            case 7:
                shape.setPosition(new Matrix( 1.00f, 0.00f, - 1.2f).normalize().copy());
                break;
        }

        // The non-null test means an all-zero rotation array is still applied here.
        if (fillParams.getRotation() != null)
            shape.setPosition(createRotationMatrix(fillParams.getRotation()).toMatrix().transform(shape.getPosition().copy()).normalize().copy());

        List<Shape3DData> shapeList = new List<Shape3DData>();
        shapeList.addItem(shape);
        return shapeList;
    }

    /**
     * Disk preset: only index 1 has its own position, and every other index keeps (0, 0, -1). A
     * non-null rotation array turns the result.
     */
    private static List<Shape3DData> createDiskShape(FillParams fillParams)
    {
        Shape3DData shape = createDefaultShape();

        shape.setColor(new Matrix(0.5f, 0.5f, 0.5f));
        shape.setBevel(new Matrix(0.4f));
        shape.setDepth(12.0f);
        shape.setPosition(new Matrix(0.0f, 0.0f, - 1.0f).normalize().copy());

        if (fillParams.getIndex() == 1)
            shape.setPosition(new Matrix(0.35f, 1.0f, - 0.6f).normalize().copy());

        if (fillParams.getRotation() != null)
            shape.setPosition(createRotationMatrix(fillParams.getRotation()).toMatrix().transform(shape.getPosition().copy()).normalize().copy());

        List<Shape3DData> shapeList = new List<Shape3DData>();
        shapeList.addItem(shape);
        return shapeList;
    }

    /**
     * Slab preset: it has the same color, bevel and depth as the disk preset but a full eight-way
     * position table. Indexes outside 0 to 7 keep (0, 0, -1), and a non-null rotation array is
     * applied last.
     */
    private static List<Shape3DData> createSlabShape(FillParams fillParams)
    {
        Shape3DData shape = createDefaultShape();
        shape.setColor(new Matrix(0.5f, 0.5f, 0.5f));
        shape.setBevel(new Matrix(0.4f));
        shape.setDepth(12.0f);
        shape.setPosition(new Matrix(0.0f, 0.0f, - 1.0f).normalize().copy());

        switch (fillParams.getIndex())
        {
            case 0:
                shape.setPosition(new Matrix(0.0f, 1.0f, - 1.0f).normalize().copy());
                break;
            case 1:
                shape.setPosition(new Matrix(1.0f, 1.0f, - 1.0f).normalize().copy());
                break;
            case 2:
                shape.setPosition(new Matrix(1.0f, 0.0f, - 1.0f).normalize().copy());
                break;
            case 3:
                shape.setPosition(new Matrix(1.0f, - 1.0f, - 1.0f).normalize().copy());
                break;
            case 4:
                shape.setPosition(new Matrix(0.0f, - 1.0f, - 1.0f).normalize().copy());
                break;
            case 5:
                shape.setPosition(new Matrix(-1.0f, - 1.0f, - 1.0f).normalize().copy());
                break;
            case 6:
                shape.setPosition(new Matrix(-1.0f, 0.0f, - 1.0f).normalize().copy());
                break;
            case 7:
                shape.setPosition(new Matrix(-1.0f, 1.0f, - 1.0f).normalize().copy());
                break;
        }

        if (fillParams.getRotation() != null)
            shape.setPosition(createRotationMatrix(fillParams.getRotation()).toMatrix().transform(shape.getPosition().copy()).normalize().copy());

        List<Shape3DData> shapeList = new List<Shape3DData>();
        shapeList.addItem(shape);
        return shapeList;
    }

    /**
     * Cone preset returning two shapes whose positions mirror each other across the x axis: (2, 0,
     * -0.5) and (-2, 0, -0.5). The index is ignored. A non-null rotation array turns both shapes
     * with one shared matrix.
     */
    private static List<Shape3DData> createConeShape(FillParams fillParams)
    {
        Shape3DData shape = createDefaultShape();

        shape.setColor(new Matrix(0.850f, 0.850f, 0.850f));
        shape.setBevel(new Matrix(0.3f));
        shape.setDepth(8.0f);
        shape.setPosition(new Matrix(0.0f, 0.0f, - 1.0f).normalize().copy());

        // The clone is taken before the two positions are set, so both shapes share color, bevel
        // and depth. Each shape then gets its own position on the next two lines.
        Shape3DData shape2 = ((Shape3DData)shape.deepClone()).markDirty();

        shape.setPosition(new Matrix(2.0f, 0.0f, -0.5f).normalize().copy());
        shape2.setPosition(new Matrix(-2.0f, 0.0f, -0.5f).normalize().copy());

        List<Shape3DData> shapeList = new List<Shape3DData>();
        shapeList.addItem(shape);
        shapeList.addItem(shape2);

        if (fillParams.getRotation() != null)
        {
            MatrixFactory rotationMatrix = createRotationMatrix(fillParams.getRotation()).toMatrix();
            Iterator iterator = shapeList.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    Shape3DData s = (Shape3DData) iterator.next();
                    s.setPosition(rotationMatrix.transform(s.getPosition().copy()).normalize().copy());
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        return shapeList;
    }

    /**
     * Sphere preset, used for shape types 13 to 16. Types 14 and 15 each have their own
     * eight-entry position table. Types 13 and 16, and any index outside 0 to 7, keep (0, 0, -1).
     * The rotation array is never read.
     */
    private static List<Shape3DData> createSphereShape(FillParams fillParams)
    {
        Shape3DData shape = createDefaultShape();
        shape.setColor(new Matrix(0.20f, 0.20f, 0.20f));
        shape.setBevel(new Matrix(0.35f));
        shape.setDepth(8.0f);
        shape.setPosition(new Matrix(0.0f, 0.0f, - 1.0f).normalize().copy());

        int index = fillParams.getIndex();
        int shapeType = fillParams.getShapeType();

        // Shape type 14's table. It is the same one createRoundShape uses for type 18.
        if (shapeType == 14)
        {
            switch (index)
            {
                case 0:
                    shape.setPosition(new Matrix(1.5f, 0.0f, - 1.0f).normalize().copy());
                    break;
                case 1:
                    shape.setPosition(new Matrix(0.8f, - 1.0f, - 1.0f).normalize().copy());
                    break;
                case 2:
                    shape.setPosition(new Matrix(0.0f, - 1.5f, - 1.0f).normalize().copy());
                    break;
                case 3:
                    shape.setPosition(new Matrix(-1.0f, - 1.0f, - 1.0f).normalize().copy());
                    break;
                case 4:
                    shape.setPosition(new Matrix(-1.5f, 0.0f, - 1.0f).normalize().copy());
                    break;
                case 5:
                    shape.setPosition(new Matrix(-0.5f, 0.5f, - 1.0f).normalize().copy());
                    break;
                case 6:
                    shape.setPosition(new Matrix(0.0f, 1.5f, - 1.0f).normalize().copy());
                    break;
                case 7:
                    shape.setPosition(new Matrix(1.0f, 1.0f, - 1.0f).normalize().copy());
                    break;
            }
        }

        // Shape type 15's table. It matches createRoundShape's type-19 table, and its index 0 is
        // the only entry with a positive z component.
        if (shapeType == 15)
        {
            switch (index)
            {
                case 0:
                    shape.setPosition(new Matrix(1.0f, 1.0f, 1.0f).normalize().copy());
                    break;
                case 1:
                    shape.setPosition(new Matrix(1.4f, 0.0f, - 1.0f).normalize().copy());
                    break;
                case 2:
                    shape.setPosition(new Matrix(1.0f, - 1.0f, - 1.0f).normalize().copy());
                    break;
                case 3:
                    shape.setPosition(new Matrix(0.0f, - 0.7f, - 1.3f).normalize().copy());
                    break;
                case 4:
                    shape.setPosition(new Matrix(-1.0f, - 1.0f, - 1.0f).normalize().copy());
                    break;
                case 5:
                    shape.setPosition(new Matrix(-1.0f, 0.0f, - 1.0f).normalize().copy());
                    break;
                case 6:
                    shape.setPosition(new Matrix(-1.0f, 1.0f, - 1.0f).normalize().copy());
                    break;
                case 7:
                    shape.setPosition(new Matrix(0.0f, 1.5f, - 1.0f).normalize().copy());
                    break;
            }
        }
        List<Shape3DData> shapeList = new List<Shape3DData>();
        shapeList.addItem(shape);
        return shapeList;
    }

    /**
     * Round preset, used for shape types 17 to 20. Here (0, 0, -1) is set without normalize(), and
     * types 17 and 20 return it as is, while the indexed positions for 18 and 19 are normalized.
     * The rotation array is never read.
     */
    private static List<Shape3DData> createRoundShape(FillParams fillParams)
    {
        Shape3DData shape = createDefaultShape();
        shape.setColor(new Matrix(0.350f, 0.350f, 0.350f));
        shape.setBevel(new Matrix(0.35f));
        shape.setDepth(15.0f);
        shape.setPosition(new Matrix(0.0f, 0.0f, - 1.0f));

        int index = fillParams.getIndex();
        int shapeType = fillParams.getShapeType();

        // The type-18 table matches the sphere's type-14 table, and each branch returns its own
        // one-item list.
        if (shapeType == 18)
        {
            switch (index)
            {
                case 0:
                    shape.setPosition(new Matrix(1.5f, 0.0f, - 1.0f).normalize().copy());
                    break;
                case 1:
                    shape.setPosition(new Matrix(0.8f, - 1.0f, - 1.0f).normalize().copy());
                    break;
                case 2:
                    shape.setPosition(new Matrix(0.0f, - 1.5f, - 1.0f).normalize().copy());
                    break;
                case 3:
                    shape.setPosition(new Matrix(-1.0f, - 1.0f, - 1.0f).normalize().copy());
                    break;
                case 4:
                    shape.setPosition(new Matrix(-1.5f, 0.0f, - 1.0f).normalize().copy());
                    break;
                case 5:
                    shape.setPosition(new Matrix(-0.5f, 0.5f, - 1.0f).normalize().copy());
                    break;
                case 6:
                    shape.setPosition(new Matrix(0.0f, 1.5f, - 1.0f).normalize().copy());
                    break;
                case 7:
                    shape.setPosition(new Matrix(1.0f, 1.0f, - 1.0f).normalize().copy());
                    break;
            }

            List<Shape3DData> shapeList = new List<Shape3DData>();
            shapeList.addItem(shape);
            return shapeList;
        }

        // The type-19 table matches the sphere's type-15 table. Its index 0 is the only position
        // here with a positive z component.
        if (shapeType == 19)
        {
            switch (index)
            {
                case 0:
                    shape.setPosition(new Matrix(1.0f, 1.0f, 1.0f).normalize().copy());
                    break;
                case 1:
                    shape.setPosition(new Matrix(1.4f, 0.0f, - 1.0f).normalize().copy());
                    break;
                case 2:
                    shape.setPosition(new Matrix(1.0f, - 1.0f, - 1.0f).normalize().copy());
                    break;
                case 3:
                    shape.setPosition(new Matrix(0.0f, - 0.7f, - 1.3f).normalize().copy());
                    break;
                case 4:
                    shape.setPosition(new Matrix(-1.0f, - 1.0f, - 1.0f).normalize().copy());
                    break;
                case 5:
                    shape.setPosition(new Matrix(-1.0f, 0.0f, - 1.0f).normalize().copy());
                    break;
                case 6:
                    shape.setPosition(new Matrix(-1.0f, 1.0f, - 1.0f).normalize().copy());
                    break;
                case 7:
                    shape.setPosition(new Matrix(0.0f, 1.5f, - 1.0f).normalize().copy());
                    break;
            }

            List<Shape3DData> shapeList = new List<Shape3DData>();
            shapeList.addItem(shape);
            return shapeList;
        }

        // Reached for shape types 17 and 20, and for any other shape type that gets here. The
        // unnormalized (0, 0, -1) position is kept.
        List<Shape3DData> shapeList = new List<Shape3DData>();
        shapeList.addItem(shape);
        return shapeList;
    }

    /**
     * Second-level dispatch for shape types 10 to 12. Type 10 splits on subtype 3 (thin preset)
     * versus every other subtype (lathe torus), type 11 gives the spindle preset and type 12 the
     * arc preset. The shape built on the first line is returned only when none of these types
     * match.
     */
    private static List<Shape3DData> selectLatheShape(FillParams fillParams)
    {
        Shape3DData shape = createDefaultShape();

         int shapeType = fillParams.getShapeType();

        if (shapeType == 10)
        {
            if (fillParams.getSubType() == 3)
                return createThinShape(fillParams);

            return createTorusShapeLathe(fillParams);
        }

        if (shapeType == 11)
        {
            return createSpindleShape(fillParams);
        }

        if (shapeType == 12)
        {
            return createArcShape(fillParams);
        }

        List<Shape3DData> shapeList = new List<Shape3DData>();
        shapeList.addItem(shape);
        return shapeList;
    }

    /**
     * Lathe torus preset: a dark color with a shallow bevel. The index picks one of eight
     * positions. Any other index sets (0, 0, -1) through the default branch without normalize().
     */
    private static List<Shape3DData> createTorusShapeLathe(FillParams fillParams)
{
        Shape3DData shape = createDefaultShape();

        int index = fillParams.getIndex();

        shape.setColor(new Matrix(0.200f, 0.200f, 0.200f));
        shape.setBevel(new Matrix(0.10f));
        shape.setDepth(8.0f);

        switch (index)
        {
            case 0:
                shape.setPosition(new Matrix(1.5f, 0.0f, - 1.0f).normalize().copy());
                break;
            case 1:
                shape.setPosition(new Matrix(0.8f, 0.7f, - 0.7f).normalize().copy());
                break;
            case 2:
                shape.setPosition(new Matrix(0.0f, - 1.5f, - 1.0f).normalize().copy());
                break;
            case 3:
                shape.setPosition(new Matrix(-1.0f, - 1.0f, - 1.0f).normalize().copy());
                break;
            case 4:
                shape.setPosition(new Matrix(-1.5f, 0.0f, - 1.0f).normalize().copy());
                break;
            case 5:
                shape.setPosition(new Matrix(-0.8f, - 0.5f, - 0.7f).normalize().copy());
                break;
            case 6:
                shape.setPosition(new Matrix(0.0f, 1.5f, - 1.0f).normalize().copy());
                break;
            case 7:
                shape.setPosition(new Matrix(1.0f, 1.0f, - 1.0f).normalize().copy());
                break;
            default:
                shape.setPosition(new Matrix(0.0f,0.0f,- 1.0f));
                break;
        }

        List<Shape3DData> shapeList = new List<Shape3DData>();
        shapeList.addItem(shape);
        return shapeList;
}

    /**
     * Spindle preset: same color, bevel and depth as the lathe torus. It has no default branch, so
     * an index outside 0 to 7 keeps the normalized base position from createDefaultShape rather
     * than (0, 0, -1).
     */
    private static List<Shape3DData> createSpindleShape(FillParams fillParams)
{
        Shape3DData shape = createDefaultShape();

        int index = fillParams.getIndex();

        shape.setColor(new Matrix(0.200f, 0.200f, 0.200f));
        shape.setBevel(new Matrix(0.10f));
        shape.setDepth(8.0f);

        switch (index)
        {
            case 0:
                shape.setPosition(new Matrix(1.0f, 1.0f, - 1.0f).normalize().copy());
                break;
            case 1:
                shape.setPosition(new Matrix(1.3f, 0.4f, - 1.0f).normalize().copy());
                break;
            case 2:
                shape.setPosition(new Matrix(0.8f, - 1.0f, - 1.0f).normalize().copy());
                break;
            case 3:
                shape.setPosition(new Matrix(0.0f, - 1.5f, - 1.0f).normalize().copy());
                break;
            case 4:
                shape.setPosition(new Matrix(-1.0f, - 1.0f, - 1.0f).normalize().copy());
                break;
            case 5:
                shape.setPosition(new Matrix(-1.2f, - 0.5f, - 1.0f).normalize().copy());
                break;
            case 6:
                shape.setPosition(new Matrix(-0.5f, 0.5f, - 1.0f).normalize().copy());
                break;
            case 7:
                shape.setPosition(new Matrix(0.0f, 1.5f, - 1.0f).normalize().copy());
                break;
        }

        List<Shape3DData> shapeList = new List<Shape3DData>();
        shapeList.addItem(shape);
        return shapeList;
}

    /**
     * Arc preset: same values as the other lathe presets, with its own eight-entry table. Indexes
     * outside 0 to 7 take the default branch's unnormalized (0, 0, -1).
     */
    private static List<Shape3DData> createArcShape(FillParams fillParams)
{
    Shape3DData shape = createDefaultShape();

    int index = fillParams.getIndex();

    shape.setColor(new Matrix(0.200f, 0.200f, 0.200f));
    shape.setBevel(new Matrix(0.10f));
    shape.setDepth(8.0f);

    switch (index)
    {
        case 0:
            shape.setPosition(new Matrix(0.0f, 1.5f, - 1.0f).normalize().copy());
            break;
        case 1:
            shape.setPosition(new Matrix(1.0f, - 0.6f, - 1.0f).normalize().copy());
            break;
        case 2:
            shape.setPosition(new Matrix(1.5f, 0.0f, - 1.0f).normalize().copy());
            break;
        case 3:
            shape.setPosition(new Matrix(0.8f, - 1.0f, - 1.0f).normalize().copy());
            break;
        case 4:
            shape.setPosition(new Matrix(0.0f, - 1.5f, - 1.0f).normalize().copy());
            break;
        case 5:
            shape.setPosition(new Matrix(-0.8f, 0.5f, - 0.7f).normalize().copy());
            break;
        case 6:
            shape.setPosition(new Matrix(-1.5f, 0.0f, - 1.0f).normalize().copy());
            break;
        case 7:
            shape.setPosition(new Matrix(-0.5f, 0.5f, - 1.0f).normalize().copy());
            break;
        default:
            shape.setPosition(new Matrix(0.0f,0.0f,- 1.0f));
            break;
    }

    List<Shape3DData> shapeList = new List<Shape3DData>();
    shapeList.addItem(shape);
    return shapeList;
}

    /**
     * Thin preset: the darkest color of all presets, with both bevel and depth set to zero. Its
     * position table matches the lathe torus table except for index 1, and the default branch
     * again sets an unnormalized (0, 0, -1).
     */
    private static List<Shape3DData> createThinShape(FillParams fillParams)
{
    Shape3DData shape = createDefaultShape();

    int index = fillParams.getIndex();

    shape.setColor(new Matrix(0.050f, 0.050f, 0.050f));
    shape.setBevel(new Matrix(0.0f));
    shape.setDepth(0.0f);

    switch (index)
    {
        case 0:
            shape.setPosition(new Matrix(1.5f, 0.0f, - 1.0f).normalize().copy());
            break;
        case 1:
            shape.setPosition(new Matrix(0.2f, 0.15f, - 0.25f).normalize().copy());
            break;
        case 2:
            shape.setPosition(new Matrix(0.0f, - 1.5f, - 1.0f).normalize().copy());
            break;
        case 3:
            shape.setPosition(new Matrix(-1.0f, - 1.0f, - 1.0f).normalize().copy());
            break;
        case 4:
            shape.setPosition(new Matrix(-1.5f, 0.0f, - 1.0f).normalize().copy());
            break;
        case 5:
            shape.setPosition(new Matrix(-0.8f, - 0.5f, - 0.7f).normalize().copy());
            break;
        case 6:
            shape.setPosition(new Matrix(0.0f, 1.5f, - 1.0f).normalize().copy());
            break;
        case 7:
            shape.setPosition(new Matrix(1.0f, 1.0f, - 1.0f).normalize().copy());
            break;
        default:
            shape.setPosition(new Matrix(0.0f,0.0f,- 1.0f));
            break;
    }

    List<Shape3DData> shapeList = new List<Shape3DData>();
    shapeList.addItem(shape);
    return shapeList;
}

    /**
     * Returns true only when the rotation array is non-null and at least one entry is nonzero. For
     * example, {0, 0, 15} returns true at i = 2, while {0, 0, 0}, an empty array and null all
     * return false. Every entry is checked, not just the first three, so a nonzero fourth entry
     * also counts. A null argument throws ArgumentNullException before the array is read.
     */
    private static boolean hasRotation(FillParams shape3DBaseSettings)
    {
        if(shape3DBaseSettings==null)
                throw new ArgumentNullException("shape3DBaseSettings");

        if (shape3DBaseSettings.getRotation() != null)
        {
            for(int i=0;i<shape3DBaseSettings.getRotation().length;i++)
            {
                if(shape3DBaseSettings.getRotation()[i]!=0)
                    return true;
            }

            return false;
        }else
            return false;
    }

    /**
     * Reads exactly three entries, with index 0 driving the X rotation, 1 the Y rotation and 2 the
     * Z rotation. A shorter array throws ArrayIndexOutOfBoundsException, and a null array throws
     * NullPointerException. Callers call toMatrix() on the result before calling transform.
     */
    private static MatrixFactory createRotationMatrix(float[] rotation)
    {
        // Per-axis rotations from degrees, combined as (Y * X) * Z with the Z angle negated.
        MatrixFactory x = MatrixFactory.rotationX(GeometryUtils.toRadians(rotation[0])).toMatrix();
        MatrixFactory y = MatrixFactory.rotationY(GeometryUtils.toRadians(rotation[1])).toMatrix();
        MatrixFactory z = MatrixFactory.rotationZ(-GeometryUtils.toRadians(rotation[2])).toMatrix();
        return MatrixFactory.multiply(MatrixFactory.multiply(y, x), z);
    }
}
