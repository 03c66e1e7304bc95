/*
 * Keeps the decoded text of one module and converts it to and from the packed bytes of its storage
 * stream. The three-argument constructor skips the leading bytes counted by the record group's
 * chunk offset, unpacks the rest with PackedDataCodec and decodes it with the project's code page.
 * write encodes the current text with the same code page, adds a trailing zero byte and packs the
 * result into the given stream. After the two-argument constructor, code stays null until setCode
 * is called.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.util2.CodePageEncodings;
import com.aspose.slides.internal.storage.StorageStream;
import com.aspose.slides.internal.text.CharsetInfo;
import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.ms.System.ArrayUtil;
import com.aspose.slides.ms.System.ArrayWrapper;

public class ModuleSource {

    private final VbaProject2 project;

    private final RecordGroup stream;

    private String code;

    public ModuleSource(RecordGroup stream, VbaProject2 project) {
        if (stream == null) {
            throw new ArgumentNullException();
        }
        if (project == null) {
            throw new ArgumentNullException();
        }

        this.stream = stream;
        this.project = project;
    }

    public ModuleSource(StorageStream source, RecordGroup stream, VbaProject2 project) {
        if (source == null) {
            throw new ArgumentNullException();
        }
        if (stream == null) {
            throw new ArgumentNullException();
        }
        if (project == null) {
            throw new ArgumentNullException();
        }

        this.stream = stream;
        this.project = project;

        // Runs last because decodeCode reads both stream and project, which must already be
        // assigned.
        decodeCode(source.getData());
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String value) {
        code = value;
    }

    public final RecordGroup getStream() {
        return stream;
    }

	public final VbaProject2 getProject() {
        return project;
    }

    public final void write(StorageStream source) {
        // The code page is masked to 16 bits, as in decodeCode, so reading and writing use the
        // same encoding.
        CharsetInfo encoding = CodePageEncodings.fromCodePage(project.getInfo().getSizeInfo().getCodePage() & 0xffff);

        byte[] bytes = encoding.getBytes(code);
        List<Byte> list = new List<Byte>(ArrayWrapper.wrap(MathUtil.toBoxed(bytes)));
        // One zero byte follows the encoded text before packing.
        list.addItem((byte)0);
        source.setData(PackedDataCodec.compress(MathUtil.toBytes(list)));
    }

    private void decodeCode(byte[] bytes) {
        // The offset is taken as unsigned 32 bits; an offset beyond the data length is a format
        // error, while an offset equal to the length leaves an empty packed buffer.
        long offset = stream.getChunks().getOffset() & 0xffffffffL;
        if (offset > bytes.length) {
            throw new FormatException2();
        }

        // Example: 50 data bytes with offset 10 copy bytes 10..49 into a 40-byte array.
        byte[] compressedData = new byte[bytes.length - (int)offset];
        ArrayUtil.copy(ArrayWrapper.wrap(bytes), (int)offset, ArrayWrapper.wrap(compressedData), 0, compressedData.length);

        code = StringDecoder.decode(PackedDataCodec.reencode(compressedData), project.getInfo().getSizeInfo().getCodePage() & 0xffff);
    }
}
