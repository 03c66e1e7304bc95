/*
 * Serializes a math block or a whole math paragraph to a stream as a MathML document. A
 * tab-indented XmlWriter in the default text encoding emits a math root in the MathML namespace
 * with a display attribute, and a MathMlElementWriter renders the contents. A MathMlContext tracks
 * the display mode and block nesting. enterBlock and exitBlock bracket the rendering in
 * try/finally so the context unwinds even if rendering throws, and the writer is disposed in an
 * outer finally. For paragraphs, a mathsize attribute comes from the font height of the first
 * qualifying leaf element, and several blocks are written inside an mtable whose columnalign comes
 * from the paragraph's justification.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.TextEncoding;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlWriterSettings;

import java.util.Iterator;

class MathMlWriter {
    public final void writeBlock(IMathBlock block, Stream stream) {
        MathMlContext context = new MathMlContext();
        // Display mode 1 is set just before it is tested, so the display attribute here is always
        // "block".
        context.setDisplayMode(1);

        XmlWriterSettings settings = new XmlWriterSettings();
        settings.setIndent(true);
        settings.setIndentChars("\t");
        settings.setEncoding(TextEncoding.getDefault());

        XmlWriter writer = XmlWriter.create(stream, settings);
        try {
            writer.writeStartElementWithNamespace("math", "http://www.w3.org/1998/Math/MathML");
            writer.writeAttributeString("display", context.getDisplayMode() == 1 ? "block" : "inline");
            // A lone block is entered with true, just as the paragraph path does when it holds
            // exactly one block.
            context.enterBlock(true);
            try {
                MathMlElementWriter renderer = new MathMlElementWriter(writer, context);
                renderer.write(block);
                // The math element is closed and flushed inside the inner try, so this happens
                // before exitBlock and before the writer is disposed.
                writer.writeEndElement();
                writer.flush();
            }
            finally {
                context.exitBlock();
            }
        }
        finally { if (writer != null) writer.dispose(); }
    }

    public final void writeParagraph(IMathParagraph paragraph, Stream stream) {
        MathMlContext context = new MathMlContext();
        context.setDisplayMode(1);
        XmlWriterSettings settings = new XmlWriterSettings();
        settings.setIndent(true);
        settings.setIndentChars("\t");
        settings.setEncoding(TextEncoding.getDefault());
        XmlWriter writer = XmlWriter.create(stream, settings);
        try {
            writer.writeStartElementWithNamespace("math", "http://www.w3.org/1998/Math/MathML");
            writer.writeAttributeString("display", context.getDisplayMode() == 1 ? "block" : "inline");
            // mathsize must be written before any child element, because XmlWriter attributes have
            // to precede element content.
            writeMathSize(writer, paragraph);
            // An empty paragraph produces only the math element with its attributes and no
            // children.
            if (paragraph.getCount() > 0) {
                String justify = null;
                // Justification 1 maps to left, 2 to right, and 3 or 4 to center; any other value
                // leaves justify null.
                switch (paragraph.getJustification()) {
                    case 1:
                        justify = "left";
                        break;
                    case 2:
                        justify = "right";
                        break;
                    case 3:
                    case 4:
                        justify = "center";
                        break;
                }
                // The flag is true only for exactly one block. For example, a count of 1 renders
                // that block directly, while a count of 3 goes through the mtable.
                context.enterBlock(paragraph.getCount() == 1);
                try {
                    MathMlElementWriter renderer = new MathMlElementWriter(writer, context);
                    if (paragraph.getCount() > 1) {
                        writer.writeStartElement("mtable");
                        writer.writeAttributeString("columnalign", justify);
						Iterator iterator = paragraph.iterator();
						try {
							while (iterator.hasNext()) {
								IMathBlock formulaBlock = (IMathBlock) iterator.next();
								writer.writeStartElement("");
								writer.writeStartElement("");
								renderer.write(formulaBlock);
								writer.writeEndElement();
								writer.writeEndElement();
							}
						}
						finally {
							// The iterator is disposed only when it implements IDisposable; plain
							// Java iterators are left alone.
							if (TypeHelper.canCastTo(iterator, IDisposable.class)) {
								((IDisposable) iterator).dispose();
							}
						}

                        writer.writeEndElement();
                    }
                    else {
                        // With a single block, no table wrapper is written, and the block is
                        // rendered straight into the math element.
                        renderer.write(paragraph.get_Item(0));
                    }
                }
                finally {
                    context.exitBlock();
                }
            }
            writer.writeEndElement();
            writer.flush();
        }
        finally { if (writer != null) writer.dispose(); }
    }

    /**
     * A NaN font height signals that no size was found, and then the mathsize attribute is
     * omitted.
     */
    private void writeMathSize(XmlWriter writer, IMathParagraph paragraph) {
        float size = getFontHeight2(paragraph);
        if (FloatHelper.isNaN(size)) {
            return;
        }
        writer.writeAttributeString("mathsize", formatSize(size));
    }

    private String formatSize(float size) {
        return StringHelper.concat(new String[]{});
    }

    /**
     * Flattens every block into leaf elements, then returns the font height of the first
     * MathematicalText, or of the first ControlCharacterElement whose properties and portion
     * format are both set. For example, leaves [control character without format, text at 18] give
     * 18. It returns NaN for a null or empty paragraph, or when no leaf qualifies.
     */
    private float getFontHeight2(IMathParagraph paragraph) {
        if (paragraph != null && paragraph.getCount() != 0) {
            List<IMathElement> texts = new List<IMathElement>();
						Iterator iterator = paragraph.iterator();
						try {
							while (iterator.hasNext()) {
								collectLeafElements((IMathElement) iterator.next(), texts);
							}
						}
						finally {
							if (TypeHelper.canCastTo(iterator, IDisposable.class)) {
								((IDisposable) iterator).dispose();
							}
						}

						Iterator textIterator = texts.iterator();
						try {
							while (textIterator.hasNext()) {
								IMathElement formulaElement = (IMathElement) textIterator.next();
								// The first qualifying leaf wins, so later leaves with other font
								// heights are ignored.
								if (TypeHelper.isInstanceOf(formulaElement, MathematicalText.class)) {
									return (((MathematicalText) formulaElement).getFormat().getFontHeight());
								}
								if (TypeHelper.isInstanceOf(formulaElement, ControlCharacterElement.class)) {
									ControlCharacterElement controlElement = (ControlCharacterElement) formulaElement;
									if (controlElement.getControlCharacterProperties() != null && controlElement.getControlCharacterProperties().getPortionFormat() != null) {
										return (controlElement.getControlCharacterProperties().getPortionFormat().getFontHeight());
									}
								}
							}
							return Float.NaN;
						}
						finally {
							if (TypeHelper.canCastTo(textIterator, IDisposable.class)) {
								((IDisposable) textIterator).dispose();
							}
						}
        }
        return Float.NaN;
    }

    /**
     * Walks the tree depth-first and in order, expanding MathBlock children recursively; any other
     * element, even a composite one that is not a MathBlock, is added whole as a leaf.
     */
    private void collectLeafElements(IMathElement formulaElement, List<IMathElement> texts) {
        if (TypeHelper.isInstanceOf(formulaElement, MathBlock.class)) {
			Iterator iterator = ((MathBlock) formulaElement).iterator();
			try {
				while (iterator.hasNext()) {
					collectLeafElements((IMathElement) iterator.next(), texts);
				}
			}
			finally {
				if (TypeHelper.canCastTo(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
        }
        else {
            texts.addItem(formulaElement);
        }
    }
}
