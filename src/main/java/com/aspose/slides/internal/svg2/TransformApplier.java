/*
 * Parses a node's transform attribute and attaches the resulting arrangement to a text element. It
 * wraps a TransformParser that other classes can read through getTransform. A layout box receives
 * the arrangement on its container when it has one, a font entry receives it directly, and any
 * other element type is left unchanged.
 */
package com.aspose.slides.internal.svg2;

import com.aspose.slides.internal.conversion.TransformConverter;
import com.aspose.slides.internal.dom.Node2;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.internal.layout.ArrangeResult;
import com.aspose.slides.internal.rendering.RenderContext;
import com.aspose.slides.internal.svgcommon.TransformParser;
import com.aspose.slides.internal.text.FontEntry;
import com.aspose.slides.internal.text.LayoutBox;
import com.aspose.slides.internal.text.TextElement;

public class TransformApplier {
	
	private final TransformParser transform;

	public TransformApplier(TransformParser transform) {
		this.transform = transform;
	}

	public final TransformParser getTransform() {
		return this.transform;
	}

	public final void applyTransform(Node2 node, TextElement element, RenderContext context) {
		// The attribute is parsed with the context's settings and converted once, then reused by
		// whichever branch applies.
		ArrangeResult arrangeResult = TransformConverter.convert(this.transform.parse(node.attributes.get("transform"), context.getSettings()));
		LayoutBox layoutBox = TypeHelper.tryCast(element, LayoutBox.class);
		if (layoutBox != null) {
			// When the box has a container, only the container receives the transform, and the
			// box's own transform is not set by this call.
			if (layoutBox.getContainer() != null)
				layoutBox.getContainer().setTransform(arrangeResult);
			else
				layoutBox.setTransform(arrangeResult);
		} else {
			FontEntry fontEntry = TypeHelper.tryCast(element, FontEntry.class);
			if (fontEntry != null)
				fontEntry.setTransform(arrangeResult);
		}
	}
}
