/*
 * Copies a readable stream's full contents, from its start, into a writable stream in fixed-size
 * chunks. readAllBytes builds on this by copying into a memory stream and returning that stream's
 * bytes.
 */
package com.aspose.slides.internal.util;

import com.aspose.slides.internal.diagnostics.Assert;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;

public class StreamUtils {

    public static void copyStream(Stream source, Stream target, int bufferSize) {
        Assert.isTrue(source != null);
        Assert.isTrue(source.canRead());
        Assert.isTrue(target != null);
        Assert.isTrue(target.canWrite());
        // The source is rewound to the start, so the copy covers the whole stream no matter where
        // earlier reads left it. The target is written from its current position.
        source.seek(0L, 0);
        byte[] buffer = new byte[bufferSize];
        int bytesRead = 0;
        // Copying stops at the first read that returns 0 or less. A bufferSize of 0 copies
        // nothing, and a negative size throws when the array is created.
        while ((bytesRead = source.read(buffer, 0, buffer.length)) > 0)
            target.write(buffer, 0, bytesRead);
    }

    public static byte[] readAllBytes(Stream input) {
        Assert.isTrue(input != null);
        Assert.isTrue(input.canRead());
        MemoryStream ms = new MemoryStream();

        try {
            // The input is copied in 16 KB chunks. The memory stream is disposed after toArray has
            // produced the result, and also when copying fails.
            copyStream(input, ms, 16384);
            return ms.toArray();
        } finally {
            if (ms != null) ms.dispose();
        }
    }
}
