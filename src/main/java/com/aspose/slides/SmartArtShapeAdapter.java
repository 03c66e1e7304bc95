/*
 * Bridges a SmartArt node's stored data element and a live AutoShape built for that SmartArt. The
 * constructor loads text, shape properties and non-visual info from the node data into the shape.
 * It then records version baselines and hooks a text-change callback. hasChanged compares current
 * versions against those baselines. copyStyleTo, copyStyleFrom and copyTextFrom move formatting
 * and text between the AutoShape and a SmartArtShape. writeTo serializes the shape back into the
 * node data, clearing each property group before rewriting it.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class SmartArtShapeAdapter {

    /**
     * Starts true only when the node data already carried a text body (m3() was non-null at
     * construction); afterwards it changes only through setModified.
     */
    private boolean modified;
    private final com.aspose.slides.internal.s6w.c4g nodeData;
    private final AutoShape autoShape;
    /**
     * The three baselines are taken in the constructor after the text is loaded, so the loading
     * itself never counts as a change in hasChanged.
     */
    private long initialParagraphVersion;
    private long initialFormatVersion;
    private long initialPortionVersion;

    public final TextFrame getTextFrame() {
        return autoShape.s1();
    }

    public final ThreeDFormat get3DFormat() {
        return autoShape.e7();
    }

    public final com.aspose.slides.internal.s6w.u8a getTextBody() {
        // Calls nodeData.a3() when w1() is null, then returns w1() read afresh.
        if (nodeData.w1() == null) {
            nodeData.a3();
        }
        return nodeData.w1();
    }

    public final void setText(String value) {
        nodeData.s1(value);
    }

    public final String getNodeText() {
        return nodeData.b3();
    }

    public final void setDataText(String value) {
        nodeData.a3(value);
    }

    public final int getLevel() {
        return nodeData.h6();
    }

    public final void setLevel(int value) {
        nodeData.a3(value);
    }

    public final int getShapeType() {
        return autoShape.getShapeType();
    }

    public final void setShapeType(int value) {
        autoShape.setShapeType(value);
    }

    // versions are compared as unsigned 32-bit values
    public final boolean hasChanged() {
        // Any one of the three checks differing makes the result true. For example, a paragraph
        // version that moved from 5 to 6 reports a change even when format and portion sums are
        // untouched. A stored value of -1 masks to 4294967295, the same as an unsigned read of
        // that version.
        return (((ParagraphCollection) autoShape.s1().getParagraphs()).w7() & 0xFFFFFFFFL) != (initialParagraphVersion & 0xFFFFFFFFL) || (((TextFrameFormat) autoShape.s1().getTextFrameFormat()).getVersion() & 0xFFFFFFFFL) != (initialFormatVersion & 0xFFFFFFFFL) || (computeVersionSum() & 0xFFFFFFFFL) != (initialPortionVersion & 0xFFFFFFFFL);
    }

    /**
     * The order below matters. Text is loaded first, then the baselines are recorded, and only
     * then is the change callback installed, so loading does not fire onTextChanged.
     */
    public SmartArtShapeAdapter(com.aspose.slides.internal.s6w.c4g a_CT_ModelElementData, SmartArt smartArt, c5p context) {
        nodeData = a_CT_ModelElementData;
        autoShape = new AutoShape(smartArt);

        {
            setModified(a_CT_ModelElementData.m3() != null);
            TextFrame textFrame;
            if (a_CT_ModelElementData.m3() != null) {
                // An existing text body is loaded into the shape's own frame. Otherwise a new
                // empty text frame is added, so a frame exists in both cases.
                textFrame = autoShape.p1();
                g7i.a3(textFrame, a_CT_ModelElementData.m3(), context);

            } else {
                textFrame = (TextFrame) autoShape.addTextFrame(com.aspose.slides.ms.System.StringHelper.EMPTY);
            }

            initialParagraphVersion = ((ParagraphCollection) textFrame.getParagraphs()).w7();
            initialFormatVersion = ((TextFrameFormat) textFrame.getTextFrameFormat()).getVersion();
            initialPortionVersion = computeVersionSum();

            // Every change reported by the frame's format calls onTextChanged. The delegate id
            // string identifies this handler to the event mechanism.
            textFrame.o8().b9_4 = new TextFrameFormat.a3() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.SmartArt.DiagramPoint.OnTextFrameChanged()";
                }

                @Override
                public void a3() {
                    SmartArtShapeAdapter.this.onTextChanged();
                }
            };

            // The shape-properties element is created when missing, so the read from e2() below
            // never sees null.
            if (a_CT_ModelElementData.e2() == null) {
                a_CT_ModelElementData.s1();
            }

            y8t.a3(autoShape, a_CT_ModelElementData.e2(), context);
            if (a_CT_ModelElementData.e2().m3() != null && autoShape.getLineFormat().getFillFormat().getFillType() == -1) {
                autoShape.getLineFormat().getFillFormat().setFillType((byte) 1);
            }
            if (this.nodeData.o8() != null) {
                // Hyperlinks, hidden flag, alternative text and name are loaded only when o8()
                // exists and e8u.s1 finds a v4o in it.
                final com.aspose.slides.internal.s6w.v4o tagRel = com.aspose.slides.internal.s6w.e8u.s1(this.nodeData.o8());
                if (tagRel != null) {
                    h5h.a3(autoShape, tagRel.e2(), tagRel.m3(), context);
                    autoShape.setHidden(tagRel.w1());
                    autoShape.setAlternativeText(tagRel.b3());
                    autoShape.setName(tagRel.w7());
                }
            }
        }
    }

    /**
     * Fill and the u3()/r2() pair are copied only when their fill type is not -1, so that value
     * never overwrites the target. Shape properties, 3D and effects are always copied.
     */
    public final void copyStyleTo(SmartArtShape smartArtShape) {
        copyShapeProperties(autoShape, smartArtShape);
        if (autoShape.getFillFormat().getFillType() != -1) {
            ((FillFormat) smartArtShape.getFillFormat()).a3(autoShape.getFillFormat());
        }
        if (autoShape.u3().getFillFormat().getFillType() != -1) {
            smartArtShape.r2().a3(autoShape.u3());
        }
        smartArtShape.e7().a3(autoShape.e7());

        smartArtShape.l1().a3((IEffectFormat) autoShape.l1());

    }

    /**
     * Unlike copyStyleTo, every group is copied unconditionally, so the SmartArtShape's values
     * fully replace this shape's.
     */
    public final void copyStyleFrom(SmartArtShape smartArtShape) {
        copyShapeProperties(smartArtShape, autoShape);
        ((FillFormat) autoShape.getFillFormat()).a3(smartArtShape.getFillFormat());
        autoShape.r2().a3(smartArtShape.u3());
        autoShape.e7().a3(smartArtShape.e7());

        autoShape.l1().a3((IEffectFormat) smartArtShape.l1());

    }

    public final void copyTextFrom(SmartArtShape smartArtShape) {
        // Replaces this shape's text frame content with the SmartArtShape's b9() frame.
        autoShape.s1().a3((ITextFrame) smartArtShape.b9());
    }

    public final void writeTo(z1f context) {
        final SmartArtShapeAdapter tempVar = this;

        // A new q8s goes to nodeData before anything else, so w1() below starts from a fresh
        // element.
        tempVar.nodeData.a3(new com.aspose.slides.internal.s6w.q8s());
        if (!com.aspose.slides.ms.System.StringHelper.b3(autoShape.s1().getText(), com.aspose.slides.ms.System.StringHelper.EMPTY)) {
            tempVar.nodeData.w1().a3((byte) -1);
        }

        if (autoShape.s1() != null) {
            Iterator<IParagraph> tempEnumerator = autoShape.s1()
                    .getParagraphs().iterator();
            try {
                // The break exits only the portion loop. w1().w7(1) is therefore called once for
                // each paragraph that has at least one portion with a font height that is not NaN,
                // and the scan goes on with the next paragraph.
                while (tempEnumerator.hasNext()) {
                    IParagraph paragraph = tempEnumerator.next();

                    Iterator<IPortion> tempEnumerator2
                            = paragraph.getPortions().iterator();
                    try {
                        while (tempEnumerator2.hasNext()) {
                            IPortion portion = tempEnumerator2.next();
                            if (!com.aspose.slides.ms.System.FloatHelper.isNaN(portion.getPortionFormat().getFontHeight())) {
                                tempVar.nodeData.w1().w7((byte) 1);
                                break;
                            }

                        }
                    } finally {
                        if (com.aspose.slides.internal.runtime.TypeHelper.is(tempEnumerator2, IDisposable.class)) {
                            ((IDisposable) tempEnumerator2).dispose();
                        }
                    }
                }
            } finally {
                if (com.aspose.slides.internal.runtime.TypeHelper.is(tempEnumerator, IDisposable.class)) {
                    ((IDisposable) tempEnumerator).dispose();
                }
            }
        }

        g7i.a3(autoShape.s1(), tempVar.nodeData.m3(), context);

        // Each property group is first set to null and rewritten only when the shape has a value,
        // so nothing left from loading or an earlier writeTo survives. Geometry is written only
        // for shape types other than -1 and 0.
        tempVar.nodeData.e2().a3((com.aspose.slides.internal.s6w.d1) null);
        if (autoShape.getShapeType() != -1 && autoShape.getShapeType() != 0) {
            h2u.s1(autoShape, tempVar.nodeData.e2());
        }

        tempVar.nodeData.e2().s1((com.aspose.slides.internal.s6w.d1) null);
        if (autoShape.getFillFormat().getFillType() != -1) {
            // The writer receives a factory rather than an element. Each call creates the fill
            // child on the current e2() element for the name it is given. The delegate id combines
            // that element's identity hash with the method name.
            q7z.a3(autoShape.getFillFormat(), new com.aspose.slides.internal.s6w.d1.a3() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(SmartArtShapeAdapter.this.nodeData.e2()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddFillProperties(System.String)";
                }

                @Override
                public com.aspose.slides.internal.s6w.d1 a3(String x0) {
                    return SmartArtShapeAdapter.this.nodeData.e2().s1(x0);
                }
            }, context);
        }

        tempVar.nodeData.e2().a3((com.aspose.slides.internal.s6w.n8l) null);
        if (!autoShape.getLineFormat().isFormatNotDefined()) {
            // Line properties are written only when the line format is defined; the factory
            // creates the child through e2().s1().
            w4r.a3(autoShape.getLineFormat(), new com.aspose.slides.internal.l4.b9() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(SmartArtShapeAdapter.this.nodeData.e2()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
                }

                public com.aspose.slides.internal.s6w.n8l create() {
                    return SmartArtShapeAdapter.this.nodeData.e2().s1();
                }

                @Override
                public Object invoke() {
                    return create();
                }
            });
        }

        tempVar.nodeData.e2().b9((com.aspose.slides.internal.s6w.d1) null);
        // Effects are written only when isNoEffects() is false.
        if (!autoShape.getEffectFormat().isNoEffects()) {
            p9m.a3(autoShape.getEffectFormat(), new com.aspose.slides.internal.s6w.d1.a3() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(SmartArtShapeAdapter.this.nodeData.e2()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectProperties(System.String)";
                }

                @Override
                public com.aspose.slides.internal.s6w.d1 a3(String x0) {
                    return SmartArtShapeAdapter.this.nodeData.e2().a3(x0);
                }
            }, context);
        }

        // Both 3D children are cleared first. Scene and shape 3D are written only when
        // e7().a3(true) holds, with one factory for each; the third argument is null.
        tempVar.nodeData.e2().a3((com.aspose.slides.internal.s6w.q5f) null);
        tempVar.nodeData.e2().a3((com.aspose.slides.internal.s6w.l9w) null);
        if (autoShape.e7().a3(true)) {
            s0f.a3(autoShape.e7(), new com.aspose.slides.internal.l4.b9() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(SmartArtShapeAdapter.this.nodeData.e2()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddScene3d()";
                }

                public com.aspose.slides.internal.s6w.l9w create() {
                    return SmartArtShapeAdapter.this.nodeData.e2().b9();
                }

                @Override
                public Object invoke() {
                    return create();
                }
            }, new com.aspose.slides.internal.l4.b9() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(SmartArtShapeAdapter.this.nodeData.e2()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddSp3d()";
                }

                public com.aspose.slides.internal.s6w.q5f create() {
                    return SmartArtShapeAdapter.this.nodeData.e2().w7();
                }

                @Override
                public Object invoke() {
                    return create();
                }
            }, null);

        }

        // Non-visual info is written only when hasHyperlinks is true. A shape that is only hidden,
        // with no name, alt text or hyperlinks, has its o8 data cleared and its hidden flag is not
        // stored.
        if (hasHyperlinks()) {
            if (tempVar.nodeData.o8() == null) {
                // Calls nodeData.w7() when o8() is null, so e8u.a3 below gets a container.
                tempVar.nodeData.w7();
            }

            // A new v4o is built on each write from the current name, alternative text and hidden
            // flag. Click and hover hyperlinks are added through factories that create their
            // elements on it.
            final com.aspose.slides.internal.s6w.v4o drawingInfo = new com.aspose.slides.internal.s6w.v4o();
            drawingInfo.a3(autoShape.getName());
            drawingInfo.s1(autoShape.getAlternativeText());
            drawingInfo.a3(autoShape.getHidden());
            h5h.a3(autoShape, new com.aspose.slides.internal.l4.b9() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(drawingInfo) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.AddHlinkClick()";
                }

                public com.aspose.slides.internal.s6w.f6r create() {
                    return drawingInfo.a3();
                }

                @Override
                public Object invoke() {
                    return create();
                }
            }, new com.aspose.slides.internal.l4.b9() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(drawingInfo) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.AddHlinkHover()";
                }

                public com.aspose.slides.internal.s6w.f6r create() {
                    return drawingInfo.s1();
                }

                @Override
                public Object invoke() {
                    return create();
                }
            }, context);

            com.aspose.slides.internal.s6w.e8u.a3(tempVar.nodeData.o8(), drawingInfo);
        } else {
            tempVar.nodeData.a3((com.aspose.slides.internal.s6w.p1) null);
        }
    }

    public final boolean isModified() {
        return modified;
    }

    public final void setModified(boolean value) {
        modified = value;
    }

    @Override
    public String toString() {
        return getNodeText();
    }

    private boolean hasHyperlinks() {
        // True when the name or alternative text passes the StringHelper check, or when either
        // hyperlink is set; the hidden flag plays no part.
        return !com.aspose.slides.ms.System.StringHelper.a3(autoShape.getName()) || !com.aspose.slides.ms.System.StringHelper.a3(autoShape.getAlternativeText()) || autoShape.getHyperlinkClick() != null || autoShape.getHyperlinkMouseOver() != null;
    }

    private static void copyShapeProperties(IShape source, IShape destination) {
        destination.setHidden(source.getHidden());
        destination.setAlternativeText(source.getAlternativeText());
        destination.setName(source.getName());
        // Only a click hyperlink with action type 1 is rebuilt as a new Hyperlink from the old one
        // and its frame, tooltip, history, sound and highlight settings. Any other click
        // hyperlink, and the mouse-over hyperlink, are passed to the setters as they are.
        if (source.getHyperlinkClick() != null && source.getHyperlinkClick().getActionType() == 1) {
            Hyperlink old = (Hyperlink) source.getHyperlinkClick();
            destination.setHyperlinkClick(new Hyperlink(old, old.getTargetFrame(), old.getTooltip(), old.getHistory(),
                    old.getStopSoundOnClick(), old.getHighlightClick()));

        } else {
            destination.setHyperlinkClick(source.getHyperlinkClick());
        }
        destination.setHyperlinkMouseOver(source.getHyperlinkMouseOver());
    }

    // sums the portion versions with unsigned 32-bit wraparound
    private long computeVersionSum() {
        // A shape without a text frame sums to 0. With two portions at versions 4294967295 and 2,
        // the masked sum wraps to 1.
        long result = 0;

        if (autoShape.s1() != null) {
            Iterator<IParagraph> tempEnumerator = autoShape.s1()
                    .getParagraphs().iterator();
            try {
                while (tempEnumerator.hasNext()) {
                    IParagraph paragraph = tempEnumerator.next();

                    Iterator<IPortion> tempEnumerator2
                            = paragraph.getPortions().iterator();
                    try {
                        while (tempEnumerator2.hasNext()) {
                            IPortion portion = tempEnumerator2.next();
                            result = (result & 0xFFFFFFFFL) + (((Portion) portion).s1().getVersion() & 0xFFFFFFFFL)
                                    & 0xFFFFFFFFL;

                        }
                    } finally {
                        if (com.aspose.slides.internal.runtime.TypeHelper.is(tempEnumerator2, IDisposable.class)) {
                            ((IDisposable) tempEnumerator2).dispose();
                        }
                    }
                }
            } finally {
                if (com.aspose.slides.internal.runtime.TypeHelper.is(tempEnumerator, IDisposable.class)) {
                    ((IDisposable) tempEnumerator).dispose();
                }
            }
        }

        return result;
    }

    private void onTextChanged() {
        // Does nothing unless z5() is a SmartArt. When it is, b9(false) is called on that
        // SmartArt's a3().
        SmartArt art = com.aspose.slides.internal.runtime.TypeHelper.a3(autoShape.z5(), SmartArt.class);
        if (art != null) {
            art.a3().b9(false);
        }
    }

    /**
     * Static access to the node data, which has no instance getter.
     */
    public static com.aspose.slides.internal.s6w.c4g getNodeData(SmartArtShapeAdapter adapter) {
        return adapter.nodeData;
    }
}
