/*
 * Edits and inspects WMF and EMF picture data held in byte streams. renderToBytes and
 * renderFromName both end in applyEdits. That method reads a WMF and replaces picture record
 * bitmaps, either with a 256-pixel square rendering of a preview image or with bitmap metadata
 * taken from another WMF. It then rewrites the text data records with the given text wrapped to at
 * most two lines, and writes the metafile back out. convertTextAndImages and convertSingleImage
 * work the other way: they pull text and bitmaps out of a WMF or EMF and return one extracted
 * bitmap or the original bytes, passing the text back through a one-element array.
 */
package com.aspose.slides.internal.metafiles;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.imagedecode.CodePageMap;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.Image;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.SolidBrush;
import com.aspose.slides.internal.drawing.StringFormat;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.emf.EmfMetafile;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.emfrecords.StretchDibitsRecord;
import com.aspose.slides.internal.emfrecords.TextRecord;
import com.aspose.slides.internal.imaging.BitmapData;
import com.aspose.slides.internal.imaging.ImageFormat;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.marshal.Marshal;
import com.aspose.slides.internal.metafile5.EmfReader;
import com.aspose.slides.internal.metafile5.WmfReader;
import com.aspose.slides.internal.records.DataRecord;
import com.aspose.slides.internal.records.FontRecord;
import com.aspose.slides.internal.records.PictureRecord;
import com.aspose.slides.internal.records.Record;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.CharsetInfo;
import com.aspose.slides.internal.text.DecoderFallback;
import com.aspose.slides.internal.text.EncoderFallback;
import com.aspose.slides.internal.text.EncoderFallbackException;
import com.aspose.slides.internal.util2.CodePageEncodings;
import com.aspose.slides.internal.wmf.WmfMetafile;
import com.aspose.slides.internal.wmfobjects.BitmapInfoHeader;
import com.aspose.slides.internal.wmfobjects.BitmapMetadata;
import com.aspose.slides.internal.wmfobjects.LogFont;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

public class MetafileHelper {

    /**
     * The preview is drawn into a fresh 256 by 256 bitmap over a background fill, so transparent
     * areas of the preview show the default background colour. With no preview, applyEdits
     * receives null and takes its non-preview path with no replacement bitmaps.
     */
    public static byte[] renderToBytes(Image previewImage, String text, Stream rootStream, int charset) {
        TextRange toRenderImage = null;
        if (previewImage != null) {
            toRenderImage = new TextRange(256, 256, 2498570);
            Graphics g = Graphics.fromImage(toRenderImage);
            try {
                g.fillRectangle(new SolidBrush(ArgbColor.getDefaultBackground().toArgb()),
                        new Rectangle2(0, 0, 256, 256));
                g.drawImage(previewImage,
                        new Rectangle2(0, 0, 256, 256), 
                        new Rectangle2(0, 0, previewImage.getWidth(), previewImage.getHeight()),
                        2);
            } finally {
                if (g != null) {
                    g.dispose();
                }
            }
        }
        return applyEdits(toRenderImage, text, rootStream, null, null, charset);
    }


    /**
     * Uses rootStream only as a source of bitmaps and edits originalStream: the picture metadata
     * found in rootStream is handed to applyEdits, which writes it into the matching picture
     * records of originalStream.
     */
    public static byte[] renderFromName(String text, Stream rootStream, Stream originalStream, int charset) {
        BitmapMetadata smallMetadata = null;
        BitmapMetadata bigMetadata = null;

        WmfReader reader = new WmfReader(rootStream);
        try {
            WmfMetafile metafile = (WmfMetafile) reader.readWmf();
            Iterator enumerator = metafile.getRecords().iterator();
            try {
                while (enumerator.hasNext()) {
                    Record record = (Record) enumerator.next();
                    // Records whose header size is 2881 are read as picture records. A one-bit
                    // bitmap becomes the small metadata and any other bit count the big one; when
                    // several qualify, the last one seen wins.
                    if (record.getHeaderSize() == 2881) {
                        PictureRecord pr = TypeHelper.castAs(record,
                                PictureRecord.class);
                        if (pr.getMetadata().getHeader().getBitCount() == 1) {
                            smallMetadata = pr.getMetadata();
                        } else {
                            bigMetadata = pr.getMetadata();
                        }
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(enumerator, IDisposable.class)) {
                    ((IDisposable) enumerator).dispose();
                }
            }
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
        return applyEdits(null, text, originalStream, smallMetadata, bigMetadata, charset);
    }

    /**
     * Returns the original bytes unless the WMF holds one or two picture records, in which case
     * the last picture is saved in the default image format. text[0] receives the concatenated
     * text only when there are at most two non-empty strings, and stays empty otherwise.
     */
    public static byte[] convertTextAndImages(MemoryStream oldStream, String[] text) {
        text[0] = "";
        List<TextRange> picturesBitmap = new List<TextRange>();
        List<String> recordsData = new List<String>();
        WmfReader reader = new WmfReader(oldStream);
        try {
            LogFont font = null;
            WmfMetafile metafile = (WmfMetafile) reader.readWmf();
            Iterator records = metafile.getRecords().iterator();
            try {
                while (records.hasNext()) {
                    Record record = (Record) records.next();
                    if (record.getHeaderSize() == 2881) {
                        PictureRecord pr = TypeHelper.castAs(record,
                                PictureRecord.class);
                        picturesBitmap.addItem(pr.getMetadata().toBitmap((BitmapOptions) null));
                    }
                    // The most recent font record decides how each later data record is decoded,
                    // so record order matters: text that comes before any font record is decoded
                    // with code page 1252.
                    FontRecord fontRecord = TypeHelper.castAs(record,
                            FontRecord.class);
                    if (fontRecord != null) {
                        font = fontRecord.getFont();
                    }
                    if (record.getHeaderSize() == 2610) {
                        DataRecord dataRecord = TypeHelper.castAs(record,
                                DataRecord.class);
                        String data;
                        if (font != null) {
                            data = CodePageMap.getEncoding(font.getCharset(), font.getFaceName())
                                    .getString(dataRecord.getData());
                        } else {
                            data = CodePageEncodings.fromCodePage(1252).getString(dataRecord.getData());
                        }
                        if (!StringHelper.isNullOrEmpty(data)) {
                            // Strings that are empty after decoding are skipped. Otherwise a
                            // single trailing NUL is removed, so a record holding only a NUL still
                            // adds an empty string.
                            if (data.charAt(data.length() - 1) == '\0') {
                                data = StringHelper.substring(data, 0, data.length() - 1);
                            }
                            recordsData.addItem(data);
                        }
                    }

                }
            } finally {
                if (TypeHelper.isInstanceOf(records, IDisposable.class)) {
                    ((IDisposable) records).dispose();
                }
            }
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
        // With three or more text strings nothing is copied, and text[0] remains the empty string
        // set at the start.
        if (recordsData.size() <= 2) {
            Iterator records = recordsData.iterator();
            try {
                String rec;
                while (records.hasNext()) {
                    rec = (String) records.next();
                    text[0] = StringHelper.concat(text[0], rec);
                }
            } finally {
                if (TypeHelper.isInstanceOf(records, IDisposable.class)) {
                    ((IDisposable) records).dispose();
                }
            }
        }
        // Zero pictures or more than two means the input is returned unchanged; the extracted
        // bitmaps are still disposed first.
        if (picturesBitmap.size() > 2 || picturesBitmap.size() == 0) {
            {
                Iterator records = picturesBitmap.iterator();
                try {
                    TextRange rec;
                    while (records.hasNext()) {
                        rec = (TextRange) records.next();
                        rec.dispose();
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(records, IDisposable.class)) {
                        ((IDisposable) records).dispose();
                    }
                }
            }
            return oldStream.toArray();
        }
        MemoryStream result = new MemoryStream();
        // With one or two pictures only the last one is encoded, and every extracted bitmap is
        // disposed afterwards, including the one just saved.
        picturesBitmap.get_Item(picturesBitmap.size() - 1).save(result,
                ImageFormat.getDefault());
        Iterator records = picturesBitmap.iterator();
        try {
            TextRange rec;
            while (records.hasNext()) {
                rec = (TextRange) records.next();
                rec.dispose();
            }
        } finally {
            if (TypeHelper.isInstanceOf(records, IDisposable.class)) {
                ((IDisposable) records).dispose();
            }
        }
        return result.toArray();
    }

    /**
     * Works like convertTextAndImages but on EMF data: it collects bitmaps from records of type
     * 114 and text from records of type 84. It fills text[0] under the same at-most-two rule and
     * converts only when exactly one bitmap was found.
     */
    public static byte[] convertSingleImage(MemoryStream oldStream, String[] text) {
        text[0] = "";
        List<TextRange> picturesBitmap = new List<TextRange>();
        List<String> recordsData = new List<String>();

        EmfReader reader = new EmfReader(oldStream);
        try {
            EmfMetafile metafile = (EmfMetafile) reader.readEmf();
            Iterator records = metafile.getRecords().iterator();
            try {
                while (records.hasNext()) {
                    RecordHeader record = (RecordHeader) records.next();
                    if (record.getType() == 114) {
                        StretchDibitsRecord record114 = TypeHelper
                                .castAs(record, StretchDibitsRecord.class);
                        picturesBitmap.addItem(
                                record114.getDib().toBitmap((BitmapOptions) null));
                    }
                    if (record.getType() == 84) {
                        TextRecord record84 = TypeHelper.castAs(record,
                                TextRecord.class);
                        // The text is decoded with CharsetInfo.getUnicode regardless of any font
                        // in the file; unlike the WMF path, no trailing NUL is removed and empty
                        // strings are kept.
                        recordsData
                                .addItem(
                                        CharsetInfo.getUnicode().getString(record84.getText().getData()));
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(records, IDisposable.class)) {
                    ((IDisposable) records).dispose();
                }
            }
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
        if (recordsData.size() <= 2) {
            Iterator records = recordsData.iterator();
            try {
                String rec;
                while (records.hasNext()) {
                    rec = (String) records.next();
                    text[0] = StringHelper.concat(text[0], rec);
                }
            } finally {
                if (TypeHelper.isInstanceOf(records, IDisposable.class)) {
                    ((IDisposable) records).dispose();
                }
            }
        }
        if (picturesBitmap.size() == 1) {
            MemoryStream result = new MemoryStream();
            // The single bitmap is normalized before saving; with zero or several bitmaps the
            // original EMF bytes come back instead.
            picturesBitmap.get_Item(picturesBitmap.size() - 1).normalize();
            picturesBitmap.get_Item(picturesBitmap.size() - 1).save(result,
                    ImageFormat.getDefault());
            return result.toArray();
        }
        return oldStream.toArray();
    }

    /**
     * Reads the WMF in originalStream, edits its records in place and serializes the result. A
     * non-null previewImage selects the preview path; otherwise smallMetadata and bigMetadata,
     * either of which may be null, replace bitmaps by bit count. Text lines go into the existing
     * data records by position, so the metafile needs at least as many data records as wrapped
     * lines, and at least two when the text wraps to one line. Any charset other than 1252 also
     * needs a font record.
     */
    private static byte[] applyEdits(TextRange previewImage, String text, Stream originalStream, BitmapMetadata smallMetadata, BitmapMetadata bigMetadata, int charset) {
        List<DataRecord> dRecords = new List<DataRecord>();
        FontRecord font = null;
        PictureRecord pr = null;
        WmfReader reader = new WmfReader(originalStream);
        try {
            WmfMetafile metafile = (WmfMetafile) reader.readWmf();
            // The wrap width comes from the metafile header bounds, so the text is fitted to the
            // picture's own width.
            List<String> newStr = wrapText(text, metafile.getHeader().getBounds().getWidth());

            Iterator records = metafile.getRecords().iterator();
            try {
                while (records.hasNext()) {
                    Record rec = (Record) records.next();
                    PictureRecord s = TypeHelper
                            .castAs(rec, PictureRecord.class);
                    if (s != null) {
                        if (previewImage != null) {
                            // On the preview path one-bit pictures are not changed but remembered;
                            // the last one seen is removed from the metafile after the loop. The
                            // continue skips the font and data checks for that record.
                            if (s.getMetadata().getHeader().getBitCount() == 1) {
                                pr = s;
                                continue;
                            }
                            int delta;
                            BitmapMetadata mdata;
                            int oldBitmapHeight = s.getMetadata().getBits().length;
                            // delta is half the growth in pixel bytes. For example, old bits of
                            // 2000 bytes and new bits of 6000 give delta 2000, so a start offset
                            // of 500 becomes 2500. The masks keep the sum in unsigned 32-bit
                            // range, so a negative delta subtracts modulo 2^32.
                            delta = (((mdata = buildBitmapData(previewImage)).getBits().length - (oldBitmapHeight)) / 2);
                            s.setStartOffset(
                                    (s.getStartOffset() & 0xFFFFFFFFL) + (delta & 0xFFFFFFFFL) & 0xFFFFFFFFL);
                            s.setMetadata(mdata);
                            s.setRasterOperation(204L);
                            // Version and uid receive the preview width and height cut to their
                            // low 16 bits; a 256-pixel preview stores 256 in each.
                            s.setVersion(
                                    ((short) ((long) (long) previewImage.getWidth() & 0x0000FFFF)));
                            s.setUid(
                                    ((short) ((long) (long) previewImage.getHeight() & 0x0000FFFF)));
                        } else {
                            // Without a preview, one-bit pictures take smallMetadata and all
                            // others take bigMetadata; when the matching metadata is null the
                            // record keeps its bitmap. For a one-bit picture, the continue also
                            // skips the empty-text rewrite below.
                            if (s.getMetadata().getHeader().getBitCount() == 1) {
                                if (smallMetadata == null)
                                    continue;
                                s.setMetadata(smallMetadata);
                            }else if (bigMetadata != null) {
                                s.setMetadata(bigMetadata);
                            }
                            // Empty text rewrites the record type, data size and source offset of
                            // each picture record that reaches this point.
                            if (StringHelper.isNullOrEmpty(text)) {
                                s.setRecType((short) 82);
                                s.setDataSize((short) 96);
                                s.setSourceOffset((short) 0);
                            }
                        }
                    }
                    // Only the last font record survives the loop, and it is the one whose charset
                    // writeTextRecord may change.
                    FontRecord r = TypeHelper
                            .castAs(rec,
                                    FontRecord.class);
                    if (r != null) {
                        font = r;
                    }
                    DataRecord d = TypeHelper
                            .castAs(rec, DataRecord.class);
                    if (d != null)
                        dRecords.addItem(d);
                }
            } finally {
                if (TypeHelper.isInstanceOf(records, IDisposable.class)) {
                    ((IDisposable) records).dispose();
                }
            }
            // No wrapped lines means the text was null or empty, so every collected data record is
            // removed.
            if (newStr.size() == 0) {
                Iterator dData = dRecords.iterator();
                try {
                    while (dData.hasNext()) {
                        DataRecord d = (DataRecord) dData.next();
                        metafile.getRecords().remove(d);
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(dData, IDisposable.class)) {
                        ((IDisposable) dData).dispose();
                    }
                }
            } else {
                {
                    int i = 0;
                    for (; i < newStr.size(); i++) {
                        writeTextRecord(dRecords.get_Item(i), font,
                                newStr.get_Item(i),
                                charset);
                    }
                    // A one-line result leaves the second data record unused, so it is deleted;
                    // data records past the second are never touched.
                    if (newStr.size() == 1) {
                        metafile.getRecords().remove(dRecords.get_Item(1));
                    }
                }
            }
            if (pr != null)
                metafile.getRecords().remove(pr);
            MemoryStream resultStream = new MemoryStream();
            try {
                metafile.write(resultStream);
                return resultStream.toArray();
            } finally {
                if (resultStream != null) {
                    resultStream.dispose();
                }
            }
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }

	/**
	 * Splits text into at most two lines that fit within width + 2, as measured for a size-8 font
	 * on a 200 by 200 scratch bitmap. Returns an empty list for null or empty text, and otherwise
	 * one or two strings. For example, if "ab cd" first overflows at "ab c", the scan steps back
	 * to the space at index 2. The first line becomes "ab " and the rest, "cd", becomes the second
	 * line.
	 */
	private static List<String> wrapText(String text, int width) {
		List<String> newStr = new List<String>();
		String curDstr = "";
		float maxWidth = (float) (width + 2);
		float curWidth = 0;

		if(StringHelper.isNullOrEmpty(text))
			return newStr;

		Graphics recreateImage = Graphics.fromImage(new TextRange(200, 200));

		StringFormat format = new StringFormat(
				StringFormat.getGenericTypographic());
		
		format.setFormatFlags(format.getFormatFlags() | 0x800);
		Font by = new Font("Segoe UI", 8.0f);

		int i = 0;
		for (; i < text.length(); i++) {
			curDstr = StringHelper.append(curDstr, text.charAt(i));
			if ((curWidth = recreateImage.measureString(curDstr, by, new PointF(0, 0), format).getWidth()) > maxWidth) {
				// Only the first line may break at a word boundary. At that point curDstr equals
				// the text prefix up to i, so a space in it guarantees the backward scan stops
				// inside the text. If the overflowing character is itself a space, i steps back
				// once so that the space starts the next segment; without a usable space, i steps
				// back one so that the overflowing character is left for the next segment.
				if (StringHelper.contains(curDstr, " ") && newStr.size() == 0) {
					if (text.charAt(i) == ' ')
						--i;
					else
						while (text.charAt(i) != ' ')
							--i;
				} else
					--i;
				// Once a first line exists, an overflow cuts the current segment and stops the
				// loop, so any remaining text is dropped.
				if (newStr.size() != 0) {
					newStr.addItem(StringHelper.substring(curDstr, 0,
							(i - newStr.get_Item(0).length() - 1)));
					break;
				} else {
					// The first line is taken from the original text up to and including index i,
					// and measuring restarts with an empty segment from i + 1.
					newStr.addItem(StringHelper.substring(text, 0, i + 1));
					curDstr = "";
					curWidth = 0;
				}
			}
		}
		// If nothing overflowed, the whole text is the single line; after one break, whatever was
		// gathered since becomes the second line.
		if (newStr.size() == 0) {
			newStr.addItem(curDstr);
		} else if (newStr.size() == 1) {
			newStr.addItem(curDstr);
		}
		return newStr;
	}

    /**
     * Builds 24-bit bitmap metadata for the preview. The header gets a size of 40, one plane, the
     * image's width and height, and an image size equal to the pixel byte count, with an empty
     * colour table.
     */
    private static BitmapMetadata buildBitmapData(TextRange previewImage)
    {
        BitmapMetadata newMetadata = new BitmapMetadata();
        byte[] bmp = readPixelsRgb(previewImage);
        BitmapInfoHeader bitmap = new BitmapInfoHeader();
        bitmap.setBitCount(24);
        bitmap.setSize(40L);
        bitmap.setPlanes(1);
        bitmap.setWidth(previewImage.getWidth());
        bitmap.setHeight(previewImage.getHeight());
        bitmap.setImageSize((bmp.length & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        newMetadata.setHeader(bitmap);
        newMetadata.setColors(new byte[] { });
        newMetadata.setBits(bmp);
        return newMetadata;
    }

    /**
     * Locks the whole image, copies height times stride bytes out of it, and repacks them into an
     * array three quarters that size; for a stride of 1024 and 256 rows, 262144 bytes are read and
     * 196608 returned.
     */
    private static byte[] readPixelsRgb(TextRange previewImage) {
        BitmapData bmpData = null;
        try {       
        	bmpData = previewImage.lockBits(
                    new Rectangle2(0, 0, previewImage.getWidth(),
                    		previewImage.getHeight()),
                    1,
                    previewImage.getPixelFormat());
        	
            byte[] rgb = new byte[previewImage.getHeight() * bmpData.getStride()];
            byte[] rgbNEw = new byte[ (previewImage.getHeight() * bmpData.getStride()) / 4 * 3];
            Marshal.readBytes(bmpData.getScan0(),
                    rgb, 0, rgb.length);

            // copy 32-bit rows bottom-up into 24-bit pixels
        	int i = 0;
        	int k = previewImage.getHeight() - 1;
            for (; i < previewImage.getHeight(); i++, k--) {
            	int j = 0;
                for (; j < previewImage.getWidth(); j++) {
                    rgbNEw[(i * previewImage.getHeight() + j) * 3] = rgb[(k
                            * previewImage.getHeight() + j) * 4];
                    rgbNEw[(i * previewImage.getHeight() + j) * 3 + 1] = rgb[(k
                            * previewImage.getHeight() + j) * 4 + 1];
                    rgbNEw[(i * previewImage.getHeight() + j) * 3 + 2] = rgb[(k
                            * previewImage.getHeight() + j) * 4 + 2];
                }
            }
            return rgbNEw;
        } finally {
            if (bmpData != null) {
                // Unlocking in finally releases the image even when reading fails; bmpData stays
                // null if lockBits itself threw, so nothing is unlocked then.
                previewImage.unlockBits(bmpData);
            }
        }
    }

    /**
     * Stores text in a WMF data record by setting its name, encoding the bytes, and updating the
     * byte count and start offset. A charset other than 1252 is tried strictly, and on success the
     * font record's charset is switched to match. If any character cannot be encoded, the text
     * falls back to code page 1252 and the font is left as it was, because setCharset runs after
     * getBytes.
     */
    private static void writeTextRecord(DataRecord record, FontRecord font, String text,
    		int charset) {
        record.setName(text);
        int headerSize = 22;
        CharsetInfo cs = CodePageEncodings.fromCodePage(1252);
        if (charset != 1252) {
            try {
                record.setData(CharsetInfo.getEncoding(charset,
                        EncoderFallback.getExceptionFallback(),
                        DecoderFallback.getExceptionFallback()).getBytes(text));
                font.getFont().setCharset(CodePageMap.getCharsetId(charset));
            } catch (EncoderFallbackException e) {
                record.setData(cs.getBytes(text));
            }
        } else {
            record.setData(cs.getBytes(text));
        }
        // The count is the byte length cast to short, so lengths above 32767 keep only their low
        // 16 bits.
        int size = record.getData().length;
        record.setCount((short) size);
        // The start offset is the byte length plus a headerSize of 22, rounded up to an even
        // number and halved: 5 bytes give (5 + 22 + 1) / 2 = 14, and 6 bytes give (6 + 22) / 2 =
        // 14.
        record.setStartOffset(
                ((((size % 2) > 0) ? (size + headerSize + 1) : (size + headerSize))
                        & 0xFFFFFFFFL) / 2L & 0xFFFFFFFFL);
    }
}
