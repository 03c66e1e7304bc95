package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.odf.j4;
import com.aspose.slides.internal.odf.o7;
import com.aspose.slides.internal.odf.t5;
import com.aspose.slides.internal.odf.x1;
import com.aspose.slides.internal.colorparser.b0;
import com.aspose.slides.internal.colorparser.w0;
import com.aspose.slides.internal.w3r.z3;
import com.aspose.slides.ms.System.f2;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.o0;
import com.aspose.slides.ms.System.IntParser;

class c2e {
    private static final com.aspose.slides.internal.i0v.h6 a3 =
        new com.aspose.slides.internal.i0v.h6(
            "package", "acroexch.document.dc", "prism10.document", "word.document.12", "powerpoint.show.12",
            "excel.sheetbinarymacroenabled.12", "excel.sheet.12", "wordpad.document.1", "paint.picture",
            "msgraph.chart.8", "powerpoint.slide.8", "excel.sheet.8", "powerpoint.show.8", "word.document.8",
            "opendocument.mathdocument.1");

    public static void a3(OleObjectFrame frame,
                          com.aspose.slides.internal.s6w.x4n graphicFrame,
                          q4a context) {
        if (graphicFrame == null)
            return;

        e5k.a3(frame, graphicFrame, context);

        com.aspose.slides.internal.s6w.w7 objectContainer =
                graphicFrame.b9().a3().z0();
        com.aspose.slides.internal.s6w.o6b objData;

        if (com.aspose.slides.internal.p8p.v1.a3.a3("urn:schemas-microsoft-com:vml") &&
                objectContainer.w7() != null) {
            objData = objectContainer.w7();
        } else {
            objData = objectContainer.b9();
        }

        String relId = objData.s1();
        if (relId != null && !"".equals(relId)) {
            context.a3(relId, frame);
        }

        frame.setObjectIcon(objData.w7());

        if ("link".equals(objData.m3().a3())) {
            frame.s1(true);
        } else {
            frame.s1(false);
            frame.h6_3 = false;
        }

        frame.a3(new com.aspose.slides.internal.w5a.q4(
                (float) objData.h6(),
                (float) objData.w1()
        ));

        frame.setObjectName(objData.b9());

        String progId = objData.b3();
        frame.setObjectProgId(objData.e2());

        if (!"*".equals(progId) && !StringHelper.a3(progId)) {
            x1 pkgEntry =
                    context.a3().t8().a3(progId);

            if (StringHelper.b3("NULL", pkgEntry.a3())) {
                frame.p1().a3(true);
            } else if (pkgEntry.w1() == 1) {
                a3(pkgEntry.a3(), frame);
            } else {
                a3(pkgEntry, frame, context);
            }

            if (objData.o8() != null &&
                    objData.o8().s1() != null) {
                com.aspose.slides.internal.s6w.z0 mSht =
                        objData.o8().s1();

                com.aspose.slides.internal.s6w.t0 blipFill = mSht.s1();
                m2u.a3(
                        (PictureFillFormat) frame.getSubstitutePictureFormat(),
                        blipFill,
                        context.a3()
                );

                com.aspose.slides.internal.s6w.f5p shapeProps =
                        mSht.b9();

                q7z.a3(frame.getFillFormat(),
                        shapeProps.e2(),
                        context.a3());

                if (shapeProps.m3() != null) {
                    w4r.a3(frame.getLineFormat(),
                            shapeProps.m3());
                }

                p9m.a3(
                        new p9m.a3() {
                            @Override
                            public IEffectFormat a3() {
                                return frame.getEffectFormat();
                            }
                        },
                        shapeProps.o8(),
                        context.a3());

                PPImage picImage =
                        (PPImage) frame.getSubstitutePictureFormat()
                                       .getPicture().getImage();

                if (frame.isObjectIcon() && picImage != null &&
                        picImage.o8()) {

                    String nativePath = "";

                    if ("image/x-wmf".equals(picImage.getContentType())) {
                        String[] nativePathOut = {nativePath};
                        b0.a3(picImage.getBinaryData(), nativePathOut);
                        nativePath = nativePathOut[0];
                    } else if ("image/x-emf".equals(picImage.getContentType())) {
                        String[] nativePathOut = {nativePath};
                        b0.s1(picImage.getBinaryData(), nativePathOut);
                        nativePath = nativePathOut[0];
                    }

                    frame.b3 = nativePath;
                    frame.w7_4 = picImage.h6();
                }
            }
        }

        if ("link".equals(objData.m3().a3())) {
            frame.h6_3 = ((com.aspose.slides.internal.s6w.c6b)
                    objData.m3().s1()).a3();
        }
    }

    public static void a3(OleObjectFrame frame,
                          com.aspose.slides.internal.s6w.x4n graphicFrame,
                          c3s slideDrawer) {
        frame.p1();

        z1f context = slideDrawer.a3();

        e5k.a3(frame,
                graphicFrame, context);

        com.aspose.slides.internal.s6w.w7 objectContainer =
                graphicFrame.b9().a3().b3();

        com.aspose.slides.internal.s6w.o6b oldObjData =
                objectContainer.s1();

        com.aspose.slides.internal.s6w.o6b newObjData =
                objectContainer.a3();

        x1 pkgEntry = null;

        if (frame.isObjectLink()) {
            pkgEntry = context.v7().a3(com.aspose.slides.internal.l5j.n4.a3.a3(),
                    w0.a3(frame.getLinkPathLong()),
                    (byte) 1);
        } else if (frame.z3() != null) {
            t5 part =
                    a3(frame, context);
            part.a3((byte[]) frame.z3().clone());
            pkgEntry = context.v7().a3(part.l3().s1().a3(),
                    part.s1(),
                    (byte) 0);
        } else if (frame.p1().s1()) {
            pkgEntry = context.v7().a3(com.aspose.slides.internal.l5j.n6.a3.a3(), "NULL");
        }

        IPictureFillFormat svgPictureFormat =
                frame.getSubstitutePictureFormat();
        PPImage picImage =
                (PPImage) svgPictureFormat.getPicture().getImage();

        if (frame.isObjectIcon() && picImage != null) {
            svgPictureFormat = frame.b1();
        }

        String substituteIconName = StringHelper.a3("_x0000_s{0:D4}",
                new Object[]{Integer.valueOf(slideDrawer.a3(frame))});

        a3(frame, oldObjData, pkgEntry);
        oldObjData.s1(substituteIconName);
        a3(frame, newObjData, pkgEntry);

        com.aspose.slides.internal.s6w.z0 mSht =
                newObjData.a3().a3();
        mSht.a3().a3().a3("OLE substitute image");
        s0v.a3(frame, mSht.b9(), context);

        com.aspose.slides.internal.s6w.v0b prstGeom =
                (com.aspose.slides.internal.s6w.v0b)
                        mSht.b9().b9("prstGeom").s1();
        prstGeom.a3(5);
        prstGeom.a3();

        m2u.a3(
                (PictureFillFormat) svgPictureFormat,
                mSht.s1(),
                context
        );
    }

    static String a3(IOleObjectFrame frame) {
        String progId = StringHelper.h6(frame.getObjectProgId());

        u6m[] tmp = {null};

        boolean success = d3u.a3()
                .tryGetValue(progId, tmp);

        u6m formatInfo = tmp[0];

        return (!success) ? ".bin" : formatInfo.a3();
    }

    private static o7 b9(IOleObjectFrame frame) {
        String progId = StringHelper.h6(frame.getObjectProgId());

        u6m[] tmp = {null};

        boolean success = d3u.a3()
                .tryGetValue(progId, tmp);

        u6m formatInfo = tmp[0];

        return (!success) ? new j4() : formatInfo.s1();
    }

    static boolean s1(IOleObjectFrame frame) {
        String progId = StringHelper.h6(frame.getObjectProgId());

        u6m[] tmp = {null};

        boolean success = d3u.a3()
                .tryGetValue(progId, tmp);

        u6m formatInfo = tmp[0];

        return (!success) ? false : "1".equals(formatInfo.b9());
    }

    private static t5 a3(
            OleObjectFrame frame, z1f context) {

        // reuse the original embedded file name when it is free in /ppt/embeddings
        if (!StringHelper.a3(frame.getEmbeddedFileName()) &&
                StringHelper.s1(frame.getEmbeddedFileName(), "/ppt/embeddings") &&
                w0.a3(context.b3().m3(),
                        new com.aspose.slides.ms.System.d1() {
                            public boolean a3(t5 entry) {
                                return StringHelper.b3(entry.s1(),
                                        frame.getEmbeddedFileName());
                            }

                            @Override
                            public boolean invoke(Object o) {
                                return a3((t5) o);
                            }
                        }) == -1) {

            if (StringHelper.m3(frame.getEmbeddedFileName(),
                    "oleObject")) {
                int oleNativeNumber = 0;
                String tmp = StringHelper.a3(
                        StringHelper.s1(frame.getEmbeddedFileName(), 0,
                                StringHelper.w7(frame.getEmbeddedFileName(), '.')),
                        StringHelper.concat(new String[]{ "/ppt/embeddings", "/oleObject" }), "");

                int[] oleNativeNumberOut = {oleNativeNumber};

                if (IntParser.a3(tmp, oleNativeNumberOut) &&
                        context.c4() < oleNativeNumberOut[0]) {
                    context.s1(oleNativeNumberOut[0]);
                }
            }
            else {
                context.i2();
            }

            o7 dataWriter = StringHelper.b9(frame.getEmbeddedFileName(), ".bin")
                    ? new j4()
                    : b9(frame);

            return context.b3().a3(frame.getEmbeddedFileName(),
                    null, dataWriter);
        }

        boolean isOleNative = s1(frame);

        String extension = isOleNative ? a3(frame) : ".bin";
        o7 dataWriter = isOleNative
                ? b9(frame)
                : new j4();

        String fileName = StringHelper.a3(
                new String[]{ "/ppt/embeddings", "/oleObject{0}", extension });

        return context.b3().a3(fileName,
                new com.aspose.slides.internal.l5j.o8.a3() {
                    @Override
                    public String getDelegateId() {
                        return "" + System.identityHashCode(context) +
                                "Aspose.Slides.PptxSerialization." +
                                "PptxSerializationContext.GetNextOleObjectFileNumber()";
                    }

                    @Override
                    public int a3() {
                        return context.i2();
                    }
                },
                dataWriter);
    }

    private static void a3(IOleObjectFrame frame,
                           com.aspose.slides.internal.s6w.o6b oldObjData,
                           x1 pkgEntry) {
        com.aspose.slides.internal.w5a.q4 size = ((OleObjectFrame) frame).a3()
                                                                         .b3();
        if (size.a3() || frame.isObjectIcon()) {
            size = new com.aspose.slides.internal.w5a.q4(frame.getWidth(),
                    frame.getHeight());
        }

        oldObjData.b9(frame.getObjectName());
        oldObjData.b3(frame.getObjectProgId());
        oldObjData.a3(frame.isObjectIcon());

        oldObjData.a3(size.s1());
        oldObjData.s1(size.b9());

        if (frame.isObjectLink()) {
            ((com.aspose.slides.internal.s6w.c6b)
                    oldObjData.a3("link")
                              .s1()).a3(frame.getUpdateAutomatic());
        } else {
            oldObjData.a3("embed");
        }

        if (pkgEntry != null) {
            oldObjData.w7(pkgEntry.b3());
        }
    }

    static void a3(String fullName, OleObjectFrame frame) {
        try {
            o0 uri = new o0(fullName);
            com.aspose.slides.internal.w3r.z0.a3(uri.p1());
            frame.setLinkPathLong(uri.e2()
                    ? uri.p1()
                    : uri.s1());
        } catch (RuntimeException e) {
            frame.setLinkPathLong(fullName);
            w0.a3(e);
        }
    }

    private static void a3(x1 pkgEntry,
                           OleObjectFrame frame,
                           q4a context) {
        t5 part =
                pkgEntry.s1();

        if (part == null) {
            frame.p1().a3(true);
            return;
        }

        part.a3(true);

        try {
            if (part.w7() == null) {
                context.a3()
                        .a3(StringHelper.a3(
                                        "Embedded OLE-object data not found: {0}",
                                        new Object[]{part}),
                                1);
                return;
            }
        } catch (com.aspose.slides.internal.g9s.q4 ex) {
            context.a3()
                    .a3(StringHelper.a3(
                                    "Embedded OLE-object is corrupted: {0}",
                                    new Object[]{part}),
                            1);
            frame.p1().a3(true);
            return;
        }

        frame.a3(part.w7());

        z3 dataStrm = new z3(part.w7());
        try {
            frame.s1(pkgEntry.a3());

            if (!a3(dataStrm, frame,
                    context.a3())) {
                a3(pkgEntry, frame);
            } else if (context.a3()
                            .z3().b3().getDeleteEmbeddedBinaryObjects()) {
                frame.a3(new byte[0]);
            }
        } finally {
            if (dataStrm != null) {
                dataStrm.dispose();
            }
        }

        if (frame.z3() != null) {
            if (frame.z0().getEmbeddedFileData() == null) {
                frame.z0().a3(frame.z3());
            }
            if (StringHelper.a3(
                    frame.z0().getEmbeddedFileExtension())) {
                frame.z0().a3("bin");
            }
        } else {
            frame.a3(new OleEmbeddedDataInfo());
        }
    }

    static boolean a3(z3 oleNativeObjData,
                      OleObjectFrame frame,
                      com.aspose.slides.internal.l5j.p1 p) {
        boolean startsWithP = false;
        int dataFirstByte = oleNativeObjData.readByte();
        if (dataFirstByte > 0) {
            oleNativeObjData.seek( -1, 1);
            if ((byte) dataFirstByte == 80) {
                startsWithP = true;
            }
        }
        if (startsWithP) {
            frame.z0()
                 .a3(oleNativeObjData.toArray());
            return false;
        }

        boolean isZipFile = false;

        // compare the first four bytes with the "PK\3\4" zip signature
        if (oleNativeObjData.getLength() >= 4) {
            int signature = (int) ((oleNativeObjData.readByte()) |
                    (oleNativeObjData.readByte()) <<
                            8 |
                    (oleNativeObjData.readByte()) <<
                            16 |
                    (oleNativeObjData.readByte()) <<
                            24);
            oleNativeObjData.seek( -4, 1);
            isZipFile = signature ==
                    (int) ('P' |
                            (int) ('K') <<
                                    8 |
                            (int) ((byte) (3)) <<
                                    16 |
                            (int) ((byte) (4)) <<
                                    24);
        }

        if (isZipFile) {
            return false;
        }

        com.aspose.slides.internal.j8.p1 compoundFile = null;
        com.aspose.slides.internal.j8.p1[] tmpCompoundFile = {null};
        boolean isCompoundFile = a3(oleNativeObjData,
                tmpCompoundFile, frame.getEmbeddedFileName(),
                p);
        compoundFile = tmpCompoundFile[0];

        if (isCompoundFile) {
            f2 actualClsid =
                    new f2(compoundFile.a3().h6());

            if (d3u.s1()
                   .containsKey(actualClsid.b9()) &&
                    compoundFile.a3()
                                .a3()
                                .size() > 0) {
                if (StringHelper.a3(frame.getObjectProgId())) {
                    frame.setObjectProgId((String) d3u.s1()
                            .get_Item(
                                    actualClsid.b9()));
                }

                u6m formatInfo =
                        (u6m) d3u.a3()
                                 .get_Item(
                                         d3u.s1()
                                            .get_Item(
                                                    actualClsid
                                                            .b9()));
                frame.z0().a3(formatInfo.a3());
                frame.a3(formatInfo.b3());

                switch (a3.a3((String) d3u.s1()
                        .get_Item(actualClsid.b9())
                )) {
                    case 0:
                        return u4c.a3(frame,
                                ((com.aspose.slides.internal.j8.h6)compoundFile.a3()
                                                                                 .w7(
                                                                                         "\u0001Ole10Native")).a3(),
                                p);
                    case 1:
                    case 2:
                        if (compoundFile.a3()
                                        .s1("CONTENTS")) {
                            frame.z0().a3(((com.aspose.slides.internal.j8.h6)compoundFile.a3()
                                                                                                   .w7(
                                                                                                           "CONTENTS")).s1());
                        }
                        return true;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        try {
                            frame.z0().a3(((com.aspose.slides.internal.j8.h6)compoundFile.a3()
                                                                                                   .w7(
                                                                                                           "Package")).s1());
                            return true;
                        } catch (RuntimeException e) {
                            f2.a3.b9(actualClsid);
                            break;
                        }
                    case 7:
                        frame.z0().a3(((com.aspose.slides.internal.j8.h6)compoundFile.a3()
                                                                                               .w7(
                                                                                                       "Contents")).s1());
                        return true;
                    case 8:
                    {
                        byte[] ole10Native =
                            ((com.aspose.slides.internal.j8.h6)compoundFile.a3()
                                                                                          .w7(
                                                                                                  "\u0001Ole10Native")).s1();
                        if ((ole10Native != null) &&
                                (ole10Native.length > 4)) {
                            byte[] streamData =
                                    new byte[ole10Native.length - 4];
                            System.arraycopy(ole10Native, 4,
                                    streamData, 0,
                                    ole10Native.length -
                                            4);
                            frame.z0()
                                 .a3(streamData);
                        }
                    }
                        return true;
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        f2.a3.b9(actualClsid);
                        break;
                    default:
                        break;
                }
            }

            if (f2.a3(actualClsid,
                    f2.a3) &&
                    d3u.a3()
                       .containsKey(StringHelper.b3(frame.getObjectProgId()))) {
                u6m formatInfo =
                        (u6m) d3u.a3()
                                 .get_Item(
                                         StringHelper.b3(
                                                 frame.getObjectProgId()));
                frame.z0().a3(formatInfo.a3());
                frame.a3(formatInfo.b3());

                if ("1".equals(formatInfo.b9())) {
                    compoundFile.a3().b9("\u0001Ole");
                    compoundFile.a3()
                                .b9("\u0001CompObj");
                    compoundFile.a3()
                                .b9("\u0002OlePres000");

                    try {
                        z3 stream = new z3();
                        compoundFile.s1(stream);
                        frame.z0().a3(stream.toArray());
                    } catch (RuntimeException e) {
                        frame.z0()
                             .a3(oleNativeObjData.toArray());
                    }

                    return true;
                }
            }
        }

        frame.z0().a3(".bin");
        frame.z0().a3(oleNativeObjData.toArray());
        return true;
    }

    static boolean a3(z3 oleNativeObjData,
                      com.aspose.slides.internal.j8.p1[] compoundFileRef,
                      String embeddedFileName,
                      com.aspose.slides.internal.l5j.p1 p) {
        compoundFileRef[0] = null;

        try {
            compoundFileRef[0] = new com.aspose.slides.internal.j8.p1(
                    oleNativeObjData);

            if ((compoundFileRef[0].a3() != null) &&
                    com.aspose.slides.internal.runtime.TypeHelper.s1(
                            compoundFileRef[0].a3()
                                              .w1(),
                            com.aspose.slides.internal.j8.h6.class) &&
                    ((com.aspose.slides.internal.j8.h6)compoundFileRef[0]
                            .a3()
                            .w1()).b9()) {
                ((c5p) p)
                        .a3(StringHelper.a3(
                                        "Embedded OLE-object has broken sectors: {0}",
                                        new Object[]{embeddedFileName}),
                                0);
            }
        } catch (RuntimeException e) {
            ((c5p) p)
                    .a3(StringHelper.a3(
                                    "Embedded OLE-object {0} corrupted",
                                    new Object[]{embeddedFileName}),
                            0);
            return false;
        }

        return true;
    }

    private static void a3(x1 pkgEntry,
                           OleObjectFrame frame) {
        try {
            frame.s1(pkgEntry.a3());

            String progId = StringHelper.b3(frame.getObjectProgId());

            if (d3u.a3()
                   .containsKey(progId)) {
                frame.a3(((u6m) d3u.a3()
                        .get_Item(progId)).b3());
            }

            frame.z0().a3(com.aspose.slides.internal.w3r.z0.b3(
                    frame.getEmbeddedFileName()));
        } catch (ArgumentException e) {
            frame.z0().a3("bin");
            w0.a3(e);
        }
    }
}
