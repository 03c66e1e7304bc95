/*
 * Reads a serialized OLE stream from a byte array and applies the class name, progId and embedded
 * bytes it finds to an OleObjectFrame. loadOleObject validates its arguments and then calls
 * parseOleStream. parseOleStream returns its three values through one-element arrays and reports
 * success with a boolean. On success, the progId is also passed through convertPath. convertPath
 * reports conversion errors to the load context instead of throwing them.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.EndOfStreamException;
import com.aspose.slides.exceptions.FormatException;

class OleObjectLoader {

    /**
     * Null arguments throw. An empty array returns false without touching the frame. Every other
     * outcome is a boolean: true only when parseOleStream succeeded and the frame was updated.
     */
    public static boolean loadOleObject(OleObjectFrame oleFrame, byte[] streamData, com.aspose.slides.internal.l5j.p1 context) {
        if (oleFrame == null) {
            throw new ArgumentNullException("oleFrame");
        }

        if (streamData == null) {
            throw new ArgumentNullException("streamData");
        }

        if (streamData.length == 0) {
            return false;
        }

        String oleClass = null;
        String progId = null;
        byte[] oleData = null;

        {
            // Java has no out parameters, so each value travels in a one-element array that
            // parseOleStream fills, and is then copied back into its local.
            String[] tempRef_progId = new String[]{progId};
            String[] tempRef_oleClass = new String[]{oleClass};
            byte[][] tempRef_oleData = new byte[][]{oleData};
            boolean result = parseOleStream(streamData, tempRef_progId, tempRef_oleClass, tempRef_oleData);
            progId = tempRef_progId[0];
            oleClass = tempRef_oleClass[0];
            oleData = tempRef_oleData[0];

            if (result) {
                oleFrame.s1(progId);
                oleFrame.a3(oleClass);
                // Both the raw bytes and the converted progId go to z0() through two a3 overloads.
                // If conversion fails, the second call still runs with the empty string that
                // convertPath returns.
                oleFrame.z0().a3(oleData);

                oleFrame.z0().a3(convertPath(progId, context));

                return true;
            }

            return false;
        }
    }

    private static boolean parseOleStream(byte[] inputData, String[] progId, String[] oleClass, byte[][] oleData) {
        // oleData is cleared first, so any early false return that does not set it leaves null.
        oleData[0] = null;

        com.aspose.slides.internal.w3r.z3 byteStream = new com.aspose.slides.internal.w3r.z3(inputData);
        try {
            com.aspose.slides.internal.w3r.a3 reader = new com.aspose.slides.internal.w3r.a3(byteStream);
            try {

                // The first value read must equal the array length minus 4. For a 100-byte input
                // it must be 96; any other value rejects the stream before anything else is read.
                if (reader.t6() != inputData.length - 4) {
                    oleClass[0] = null;
                    progId[0] = null;
                    return false;
                }

                reader.b0();

                // The class name comes before the progId in the stream. The reads in between only
                // advance the reader past fields that are not used here.
                oleClass[0] = com.aspose.slides.internal.p8p.w0.a3(reader);
                progId[0] = com.aspose.slides.internal.p8p.w0.a3(reader);

                reader.z0();

                reader.z0();

                reader.b0();

                // skip the next block; a malformed one ends parsing
                try {
                    // Only a FormatException is caught here. A stream that ends early falls
                    // through to the EndOfStreamException handler below.
                    p4q.a3(reader).a3();
                } catch (FormatException ex) {
                    return false;
                }

                // A zero or negative length means there is no payload, so parsing fails with
                // oleData left null.
                int dataLength = reader.t6();
                if (dataLength > 0) {
                    oleData[0] = reader.e2(dataLength);

                    // The payload is already stored in oleData before this test. A false result
                    // from this branch still leaves the bytes in place.
                    if (com.aspose.slides.ms.System.StringHelper.a3(progId[0]))
                        return false;
                    return true;
                }

                oleData[0] = null;
                return false;
            } catch (EndOfStreamException exx) {
                // A truncated stream clears the class and progId and then reaches the final return
                // false. Both streams are still disposed by the finally blocks.
                oleClass[0] = null;
                progId[0] = null;
            } finally {
                if (reader != null)
                    reader.dispose();
            }
        } finally {
            if (byteStream != null)
                byteStream.dispose();
        }

        return false;
    }

    private static String convertPath(String progID, com.aspose.slides.internal.l5j.p1 context) {
        try {
            return com.aspose.slides.internal.w3r.z0.b3(progID);
        } catch (ArgumentException ex) {
            // The exception text is reported with level 1 only when the context is a c5p or a w0h.
            // For any other context, including null, the error is dropped silently.
            if (com.aspose.slides.internal.runtime.TypeHelper.s1(context, c5p.class)) {
                ((c5p) context).a3(ex.toString(), 1);
            } else if (com.aspose.slides.internal.runtime.TypeHelper.s1(context, w0h.class)) {
                ((w0h) context).a3(ex.toString(), 1);
            }
            return "";
        }
    }
}
