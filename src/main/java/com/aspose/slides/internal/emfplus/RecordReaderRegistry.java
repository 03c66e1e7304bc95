/*
 * Maps each EMF+ record type id to the reader that decodes the body of a record of that type, and
 * returns a shared fallback reader for any id the table does not hold. The table is filled once,
 * by the static initializer, when the class is first used; only getReader reads it afterwards, and
 * nothing adds to or removes from it later. RecordListReader reads a record header, asks getReader
 * for a reader by the record's type, and then calls tryRead on that reader with the record and the
 * stream. Supporting another record type therefore takes one more entry in the static block. Each
 * reader is created once and the same instance is handed out for every record of its type.
 */
package com.aspose.slides.internal.emfplus;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.decoders.ArrayDecoder;
import com.aspose.slides.internal.decoders.AttributeDecoder;
import com.aspose.slides.internal.decoders.BeginContainerDecoder;
import com.aspose.slides.internal.decoders.BeginContainerNoParamsDecoder;
import com.aspose.slides.internal.decoders.ChunkDecoder;
import com.aspose.slides.internal.decoders.ClearDecoder;
import com.aspose.slides.internal.decoders.CommentDecoder;
import com.aspose.slides.internal.decoders.DrawArcDecoder;
import com.aspose.slides.internal.decoders.DrawClosedCurveDecoder;
import com.aspose.slides.internal.decoders.DrawEllipseDecoder;
import com.aspose.slides.internal.decoders.DrawImageDecoder;
import com.aspose.slides.internal.decoders.DrawLinesDecoder;
import com.aspose.slides.internal.decoders.DrawPathDecoder;
import com.aspose.slides.internal.decoders.DrawPieDecoder;
import com.aspose.slides.internal.decoders.DrawRectsDecoder;
import com.aspose.slides.internal.decoders.EndContainerDecoder;
import com.aspose.slides.internal.decoders.EndOfFileDecoder;
import com.aspose.slides.internal.decoders.FallbackDecoder;
import com.aspose.slides.internal.decoders.FieldDecoder;
import com.aspose.slides.internal.decoders.FillClosedCurveDecoder;
import com.aspose.slides.internal.decoders.FillEllipseDecoder;
import com.aspose.slides.internal.decoders.FillPathDecoder;
import com.aspose.slides.internal.decoders.FillPieDecoder;
import com.aspose.slides.internal.decoders.FillRectsDecoder;
import com.aspose.slides.internal.decoders.FillRegionDecoder;
import com.aspose.slides.internal.decoders.GetDcDecoder;
import com.aspose.slides.internal.decoders.GroupDecoder;
import com.aspose.slides.internal.decoders.HeaderDecoder;
import com.aspose.slides.internal.decoders.MultiplyWorldTransformDecoder;
import com.aspose.slides.internal.decoders.ObjectDecoder;
import com.aspose.slides.internal.decoders.OffsetClipDecoder;
import com.aspose.slides.internal.decoders.ResetClipDecoder;
import com.aspose.slides.internal.decoders.ResetWorldTransformDecoder;
import com.aspose.slides.internal.decoders.RestoreDecoder;
import com.aspose.slides.internal.decoders.RotateWorldTransformDecoder;
import com.aspose.slides.internal.decoders.SaveDecoder;
import com.aspose.slides.internal.decoders.ScaleWorldTransformDecoder;
import com.aspose.slides.internal.decoders.SetAntiAliasModeDecoder;
import com.aspose.slides.internal.decoders.SetClipPathDecoder;
import com.aspose.slides.internal.decoders.SetClipRectDecoder;
import com.aspose.slides.internal.decoders.SetClipRegionDecoder;
import com.aspose.slides.internal.decoders.SetCompositingModeDecoder;
import com.aspose.slides.internal.decoders.SetCompositingQualityDecoder;
import com.aspose.slides.internal.decoders.SetInterpolationModeDecoder;
import com.aspose.slides.internal.decoders.SetPageTransformDecoder;
import com.aspose.slides.internal.decoders.SetPixelOffsetModeDecoder;
import com.aspose.slides.internal.decoders.SetRenderingOriginDecoder;
import com.aspose.slides.internal.decoders.SetTextContrastDecoder;
import com.aspose.slides.internal.decoders.SetTextRenderingHintDecoder;
import com.aspose.slides.internal.decoders.SetTsClipDecoder;
import com.aspose.slides.internal.decoders.SetTsGraphicsDecoder;
import com.aspose.slides.internal.decoders.SetWorldTransformDecoder;
import com.aspose.slides.internal.decoders.TranslateWorldTransformDecoder;
import com.aspose.slides.internal.decoders.TypedObjectDecoder;
import com.aspose.slides.internal.decoders.ValueDecoder;

/**
 * The class is responsible for selecting the appropriate reader
 * for reading the EMF+ metafile records based on the record type.
 */
class RecordReaderRegistry {
    /**
     * Keys are boxed Short values. getReader receives a short, which autoboxes to Short, so
     * lookups match only because every key is stored as Short. A key boxed as Integer would be
     * equal in number but never found. The field is private and written only in the static block,
     * so the set of handled types is fixed once the class has loaded.
     */
    private static Dictionary<Short, RecordReader> readersByType;
    /**
     * Handed out for every type id without an entry, so getReader never returns null. Callers can
     * call tryRead on the result without a null check. One instance serves all unknown ids.
     */
    private static FallbackDecoder defaultReader = new FallbackDecoder();

    static {
        // Lookups go by key, so the order of the entries below has no effect. No id appears twice.
        // The ids fall between 16385 and 16442 with gaps: 16389, 16390, 16391 and 16439 have no
        // entry, so records with those ids get the fallback reader.
        readersByType = new Dictionary<Short, RecordReader>();

        // Every entry uses the same pattern. The int literal is cast to short, and the value does
        // not change because each id here is below 32767. It is then boxed into the final Short
        // key and paired with a new reader instance.
        final Short offsetClipType = (short) 16437;
        readersByType.addItem(offsetClipType, new OffsetClipDecoder());

        final Short resetClipType = (short) 16433;
        readersByType.addItem(resetClipType, new ResetClipDecoder());

        final Short setClipPathType = (short) 16435;
        readersByType.addItem(setClipPathType, new SetClipPathDecoder());

        final Short setClipRectType = (short) 16434;
        readersByType.addItem(setClipRectType, new SetClipRectDecoder());

        final Short setClipRegionType = (short) 16436;
        readersByType.addItem(setClipRegionType, new SetClipRegionDecoder());

        // The ids 16385 to 16388 (header, end of file, comment and the one named getDc) each have
        // their own reader. The next id in the table after them is 16392.
        final Short commentType = (short) 16387;
        readersByType.addItem(commentType, new CommentDecoder());

        final Short endOfFileType = (short) 16386;
        readersByType.addItem(endOfFileType, new EndOfFileDecoder());

        final Short getDcType = (short) 16388;
        readersByType.addItem(getDcType, new GetDcDecoder());

        final Short headerType = (short) 16385;
        readersByType.addItem(headerType, new HeaderDecoder());

        final Short clearType = (short) 16393;
        readersByType.addItem(clearType, new ClearDecoder());

        final Short drawArcType = (short) 16402;
        readersByType.addItem(drawArcType, new DrawArcDecoder());

        // This id is served by ValueDecoder rather than a reader named after the record. Whatever
        // class is registered here decodes every record that carries this id.
        final Short drawBeziersType = (short) 16409;
        readersByType.addItem(drawBeziersType, new ValueDecoder());

        final Short drawClosedCurveType = (short) 16407;
        readersByType.addItem(drawClosedCurveType, new DrawClosedCurveDecoder());

        // Served by GroupDecoder; replacing the class here changes the decoding of every record
        // with this id.
        final Short drawCurveType = (short) 16408;
        readersByType.addItem(drawCurveType, new GroupDecoder());

        final Short drawDriverStringType = (short) 16438;
        readersByType.addItem(drawDriverStringType, new AttributeDecoder());

        final Short drawEllipseType = (short) 16399;
        readersByType.addItem(drawEllipseType, new DrawEllipseDecoder());

        final Short drawImageType = (short) 16410;
        readersByType.addItem(drawImageType, new DrawImageDecoder());

        final Short drawImagePointsType = (short) 16411;
        // The image-points id has a reader separate from the plain draw-image id 16410, so the two
        // record layouts are decoded independently.
        readersByType.addItem(drawImagePointsType, new ArrayDecoder());

        final Short drawLinesType = (short) 16397;
        readersByType.addItem(drawLinesType, new DrawLinesDecoder());

        final Short drawPathType = (short) 16405;
        readersByType.addItem(drawPathType, new DrawPathDecoder());

        final Short drawPieType = (short) 16401;
        readersByType.addItem(drawPieType, new DrawPieDecoder());

        final Short drawRectsType = (short) 16395;
        readersByType.addItem(drawRectsType, new DrawRectsDecoder());

        final Short drawStringType = (short) 16412;
        readersByType.addItem(drawStringType, new ChunkDecoder());

        final Short fillClosedCurveType = (short) 16406;
        readersByType.addItem(fillClosedCurveType, new FillClosedCurveDecoder());

        final Short fillEllipseType = (short) 16398;
        readersByType.addItem(fillEllipseType, new FillEllipseDecoder());

        final Short fillPathType = (short) 16404;
        readersByType.addItem(fillPathType, new FillPathDecoder());

        final Short fillPieType = (short) 16400;
        readersByType.addItem(fillPieType, new FillPieDecoder());

        final Short fillPolygonType = (short) 16396;
        readersByType.addItem(fillPolygonType, new FieldDecoder());

        final Short fillRectsType = (short) 16394;
        readersByType.addItem(fillRectsType, new FillRectsDecoder());

        final Short fillRegionType = (short) 16403;
        readersByType.addItem(fillRegionType, new FillRegionDecoder());

        // Object records (16392) and serializable object records (16440) are registered to
        // different readers, so each id is decoded by its own reader class.
        final Short objectType = (short) 16392;
        readersByType.addItem(objectType, new ObjectDecoder());

        final Short serializableObjectType = (short) 16440;
        readersByType.addItem(serializableObjectType, new TypedObjectDecoder());

        final Short setAntiAliasModeType = (short) 16414;
        readersByType.addItem(setAntiAliasModeType, new SetAntiAliasModeDecoder());

        final Short setCompositingModeType = (short) 16419;
        readersByType.addItem(setCompositingModeType, new SetCompositingModeDecoder());

        final Short setCompositingQualityType = (short) 16420;
        readersByType.addItem(setCompositingQualityType, new SetCompositingQualityDecoder());

        final Short setInterpolationModeType = (short) 16417;
        readersByType.addItem(setInterpolationModeType, new SetInterpolationModeDecoder());

        final Short setPixelOffsetModeType = (short) 16418;
        readersByType.addItem(setPixelOffsetModeType, new SetPixelOffsetModeDecoder());

        final Short setRenderingOriginType = (short) 16413;
        readersByType.addItem(setRenderingOriginType, new SetRenderingOriginDecoder());

        final Short setTextContrastType = (short) 16416;
        readersByType.addItem(setTextContrastType, new SetTextContrastDecoder());

        final Short setTextRenderingHintType = (short) 16415;
        readersByType.addItem(setTextRenderingHintType, new SetTextRenderingHintDecoder());

        // The two begin-container ids (16423 and 16424) and the end-container id (16425) each map
        // to their own reader. Any pairing between them is not enforced in this class.
        final Short beginContainerType = (short) 16423;
        readersByType.addItem(beginContainerType, new BeginContainerDecoder());

        final Short beginContainerNoParamsType = (short) 16424;
        readersByType.addItem(beginContainerNoParamsType, new BeginContainerNoParamsDecoder());

        final Short endContainerType = (short) 16425;
        readersByType.addItem(endContainerType, new EndContainerDecoder());

        // Restore (16422) and save (16421) also get separate readers; this table only picks a
        // reader per id and keeps no state between records.
        final Short restoreType = (short) 16422;
        readersByType.addItem(restoreType, new RestoreDecoder());

        final Short saveType = (short) 16421;
        readersByType.addItem(saveType, new SaveDecoder());

        // The ids 16441 and 16442 are the highest in the table; any id above them reaches the
        // fallback reader.
        final Short setTsClipType = (short) 16442;
        readersByType.addItem(setTsClipType, new SetTsClipDecoder());

        final Short setTsGraphicsType = (short) 16441;
        readersByType.addItem(setTsGraphicsType, new SetTsGraphicsDecoder());

        // The world-transform ids 16426 to 16431 and the page-transform id 16432 form an unbroken
        // run, each with its own reader.
        final Short multiplyWorldTransformType = (short) 16428;
        readersByType.addItem(multiplyWorldTransformType, new MultiplyWorldTransformDecoder());

        final Short resetWorldTransformType = (short) 16427;
        readersByType.addItem(resetWorldTransformType, new ResetWorldTransformDecoder());

        final Short rotateWorldTransformType = (short) 16431;
        readersByType.addItem(rotateWorldTransformType, new RotateWorldTransformDecoder());

        final Short scaleWorldTransformType = (short) 16430;
        readersByType.addItem(scaleWorldTransformType, new ScaleWorldTransformDecoder());

        final Short setPageTransformType = (short) 16432;
        readersByType.addItem(setPageTransformType, new SetPageTransformDecoder());

        final Short setWorldTransformType = (short) 16426;
        readersByType.addItem(setWorldTransformType, new SetWorldTransformDecoder());

        final Short translateWorldTransformType = (short) 16429;
        readersByType.addItem(translateWorldTransformType, new TranslateWorldTransformDecoder());
    }

    /**
     * Gets the reader for the record with the specified record type.
     *
     * @param recordType Type of the record.
     * @return Appropriate reader for the record of the given record type, or the fallback reader.
     */
    public static RecordReader getReader(short recordType) {
        // Example: a recordType of 16437 boxes to a Short equal to the key stored above, so this
        // call returns the OffsetClipDecoder instance. An id of 16389 finds no key and falls
        // through to the fallback branch.
        if (readersByType.containsKey(recordType)) {
            // Returns the shared instance stored at class load, not a fresh reader, so every
            // record of this type is read by the same object.
            return readersByType.get_Item(recordType);
        } else {
            // Every id without an entry ends here, including 16389, 16390, 16391, 16439, anything
            // outside the 16385 to 16442 range and any negative short.
            return defaultReader;
        }

    }
}
