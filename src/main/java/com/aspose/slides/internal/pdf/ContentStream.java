/*
 * Holds one PDF content stream behind a single CosStream reference, whether the source object is
 * one stream or an array of streams joined through a CosStreamSequence. fromCosObject picks the
 * wrapper from the runtime type of the COS object. getBytes drains that stream into memory, and
 * getFilterNames reports the filter chain from the stream's Filter entry. The held stream is fixed
 * at construction and shared by every accessor, so all of them see the same object.
 */
package com.aspose.slides.internal.pdf;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.internal.cos.CosArray;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.cos.CosObjectHolder;
import com.aspose.slides.internal.cos.CosStream;
import com.aspose.slides.internal.cos.CosStreamSequence;
import com.aspose.slides.internal.cosobjects.CosList;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.internal.util.StreamUtils;
import com.aspose.slides.ms.System.StringFormatter;
import com.aspose.slides.ms.System.TypeInfo;
import com.aspose.slides.ms.System.TypeResolver;

public class ContentStream implements CosObjectHolder {

    private final CosStream lexer;

    public ContentStream(CosStream lexer) {
        this.lexer = lexer;
    }

    /**
     * Null input and an empty array both return null rather than throwing. A non-empty array is
     * wrapped as one sequence, so two streams in an array give a ContentStream over a
     * CosStreamSequence of both. Any other non-null type raises IOException.
     */
    public static ContentStream fromCosObject(CosObject o) {

        ContentStream result = null;

        if (TypeHelper.is(o, CosStream.class)) {
            CosStream lexer = TypeHelper.as(o, CosStream.class);
            result = new ContentStream(lexer);

        } else if (TypeHelper.is(o, CosArray.class) && ((CosArray) o).size() > 0) {
            CosArray array = TypeHelper.as(o, CosArray.class);

            CosStreamSequence wrapper = new CosStreamSequence(array);
            result = new ContentStream(wrapper);
        } else if (o != null && !TypeHelper.is(o, CosArray.class)) {
            // This branch runs only for a non-null object that is neither a stream nor an array,
            // because an empty array fails the earlier test and is excluded here.
            TypeInfo type = TypeResolver.getType(o);
            String message = StringFormatter.format("Unknown type is encountered: {0}", type.getFullName());
            throw new IOException(message);
        }

        return result;
    }

    @Override
    public final CosObject getCosObject() {
        return lexer;
    }

    /**
     * Opens a fresh stream from the held object on every call and copies it in 4096-byte chunks
     * into a memory buffer. The input is disposed in the finally block even when the copy throws,
     * and the output buffer is then read back as the result.
     */
    public final byte[] getBytes() {
        MemoryStream output = new MemoryStream();

        Stream input = null;
        try {
            input = lexer.openStream();
            com.aspose.slides.internal.util.StreamUtils.copyStream(input, output, 4096);
        } finally {
            if (input != null) {
                input.dispose();
            }
        }

        return StreamUtils.readAllBytes(output);
    }

    public final CosStream getLexer() {
        return lexer;
    }

    /**
     * Returns an empty list when Filter is absent or of another type. A single name is wrapped
     * together with the stream and the DecodeParms key, and an array is converted to a list of
     * names.
     */
    public final List<CosName> getFilterNames() {
        List<CosName> list = new List<CosName>();
        CosObject filter = lexer.getFilter();

        if (TypeHelper.is(filter, CosName.class)) {
            CosName name = TypeHelper.as(filter, CosName.class);

            list = new CosList<CosName>(name, name, lexer, CosName.DECODE_PARMS);
        } else if (TypeHelper.is(filter, CosArray.class)) {
            list = TypeHelper.as(filter, CosArray.class).toList(CosName.class);
        }

        return list;
    }


}
