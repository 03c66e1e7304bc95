/*
 * Builds interactive field elements (text lines, time, date, list and number fields) from field
 * nodes of a page layout tree and adds them to the current render state. process reads the opcode
 * in property 46: an opening opcode makes createElement build an element, unless the current
 * element already carries the node's id. Later nodes whose property 50 equals 149 feed section
 * text, gathered by joinText, into the element chosen by lastOpcode. currentElement and lastOpcode
 * persist between calls, so a field's opening node must arrive before its value and end-marker
 * nodes. Opcode 0x27 resets that state, and opcode 0xd6 renders its children into a nested page
 * state.
 */
package com.aspose.slides.internal.fo;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.fieldnodes.FieldNode;
import com.aspose.slides.internal.fonts.FontFamily;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.geometry.PointF;
import com.aspose.slides.internal.geometry.PointF2;
import com.aspose.slides.internal.nodes.ContainerNode;
import com.aspose.slides.internal.nodes.LayoutNode;
import com.aspose.slides.internal.nodes.SectionNode;
import com.aspose.slides.internal.rendering.RenderSettings;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.strings.CharBuffer;
import com.aspose.slides.internal.text.DateField;
import com.aspose.slides.internal.text.ListField;
import com.aspose.slides.internal.text.NumberField;
import com.aspose.slides.internal.text.ShapeContext;
import com.aspose.slides.internal.text.TextElement2;
import com.aspose.slides.internal.text.TextLine;
import com.aspose.slides.internal.text.TimeField;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Creates form field elements from field nodes while rendering them.
 */
public class TextFieldRenderer extends FoPageRenderer {

	public TextFieldRenderer(RenderSettings renderSettings, List<ShapeContext> shapeContext, boolean scaleImagesToOutputSize) {
		super(renderSettings, shapeContext, scaleImagesToOutputSize);
	}

	// Field element created for the most recent field node
	private TextElement2 currentElement = null;
	// Opcode of the most recent field node
	private int lastOpcode = 0x27;

	@Override
	public String getMimeType() {
		return "";
	}

	/**
	 * Both coordinates come from page values stored in thousandths, so a page width of 210000
	 * gives an x of 210.0; process passes this point as the offset of each new element.
	 */
	private PointF currentTransform() {
		return new PointF(pageWidth / 1000.0f, pageSize.getHeight() / 1000.0f);
	}

	// Field size, read from properties 48 and 49
	private static PointF2 readPosition(ContainerNode fieldPS) {
		// Both properties hold thousandths of a unit: 120000 and 20000 become a size of 120.0 by
		// 20.0.
		int fieldPx = TypeHelper.castTo(fieldPS.getProperty(48), int.class);
		int fieldPy = TypeHelper.castTo(fieldPS.getProperty(49), int.class);
		return new PointF2(fieldPx / 1000.0f, fieldPy / 1000.0f);
	}

	// Font properties, if the node has a font family
	private Font readFont(ContainerNode fieldPS) {
		// Without property 3 the method returns null, so elements built from such a node get a
		// null font; property 4 supplies the style that is passed together with the family and the
		// family's name.
		if (fieldPS.hasProperty(3)) {
			FontFamily family = (FontFamily) fieldPS.getProperty(3);
			int fieldStyle = TypeHelper.castTo(fieldPS.getProperty(4), int.class);
			return ListField.createFontInfo(family, fieldStyle, family.getName()).getFont();
		}

		return null;
	}

	// Creates the field element for the opcode and adds it to the current state
	private void createElement(int opcode, PointF offset, PointF2 size, Font font, String value, float py) {
		// lastOpcode is updated before the switch, so an opcode without a case here still decides
		// how later value nodes are routed, and those nodes then match no element type.
		lastOpcode = opcode;
		// The label's top edge is the baseline minus half the field height: a baseline of 50 and a
		// height of 20 put it at y 40, with x taken from the offset.
		PointF labelSize = new PointF(offset.getX(), py - size.getHeight() / 2);

		switch (opcode) {
			case 0x27:
				currentElement = null;
				break;
			case 0xcf:
				{
					TextLine textLine = new TextLine(labelSize.copy(), value, size.copy(), false);
					textLine.setFont(font);
					currentElement = textLine;
				}
				break;
			case 0xd0:
				{
					// Time and date fields ignore the size and font read for the node and get a
					// fixed third argument of 10.
					TimeField timeField = new TimeField(labelSize.copy(), value, 10);
					currentElement = timeField;
				}
				break;
			case 0xd1:
				{
					DateField dateField = new DateField(labelSize.copy(), value, 10);
					currentElement = dateField;
				}
				break;
			case 0xd2:
				{
					// The list starts with no items; process appends them later, one per value
					// node.
					ListField listField = new ListField(labelSize.copy(), value, new List<>(), 0);
					listField.setFont(font);
					listField.setSize(size.copy());
					currentElement = listField;
				}
				break;
			case 0xd4:
				{
					// A zero height yields no number field, so the value nodes that follow find no
					// NumberField and change nothing.
					if (size.getHeight() == 0) {
						currentElement = null;
					} else {
						NumberField numberField = new NumberField(labelSize.copy(), value, size.copy());
						numberField.setFont(font);
						currentElement = numberField;
					}
				}
				break;
			default:
				break;
		}

		if (currentElement != null) {
			currentState().addElement(currentElement);
		}
	}

	// Concatenates the text of the section nodes
	private static String joinText(List<LayoutNode> textStr) {
		// Nodes that are not section nodes are skipped, so an empty list gives an empty string;
		// sections "Ja" and "ne" give "Jane".
		CharBuffer value = new CharBuffer();
		Iterator iterator = textStr.iterator();
		try {
			while (iterator.hasNext()) {
				LayoutNode ps = (LayoutNode) iterator.next();
				SectionNode sectionNode = TypeHelper.as(ps, SectionNode.class);
				if (sectionNode != null) {
					value.append(sectionNode.getText());
				}
			}
		} finally {
			// The iterator is disposed in the finally block when it implements IDisposable, even
			// if appending throws.
			if (TypeHelper.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		return value.toString();
	}

	private static boolean isEndMarker(ContainerNode ps) {
		// Property 51 equal to 149 marks the last value node of a field; process uses it to select
		// the final list item and to select time and date fields.
		return ps.hasProperty(51) && ((Integer) ps.getProperty(51)).intValue() == 149;
	}

	@Override
	protected void process(ContainerNode ps) {
		// This string is both the id given to beginElement and the id later stamped on the created
		// element.
		String guid = getStringProperty((FieldNode) ps);
		new Bounds();
		float baseline = 0.0f;
		// The bounds start at the page position and take the node's width and height, all in
		// thousandths, and are then moved down by the node's vertical offset.
		Bounds mfr = new Bounds(pageWidth / 1000.0f, pageSize.getHeight() / 1000.0f, ps.getWidth() / 1000.0f, ps.getHeight() / 1000.0f);

		com.aspose.slides.internal.arrange.ArrangeResult lc = new com.aspose.slides.internal.arrange.ArrangeResult();
		lc.translate(0, ((ContainerNode) ps).getVerticalOffset() / 1000.0f);
		lc.setOrigin(((Bounds) mfr).copy()).applyTo(((Bounds) mfr));

		// The baseline is the vertical centre of the shifted box: y 40 with height 20 gives 50.
		baseline = ((Bounds) mfr).getY() + ((Bounds) mfr).getHeight() / 2.0f;

		// beginElement is paired with endElement in the finally block, so the element is closed
		// even when processing throws.
		beginElement(guid, ((Bounds) mfr).copy());
		try {
			if (ps.hasProperty(46)) {
				int opcode = (int) ps.getProperty(46);

				if (opcode == 0x27)
				{
					currentElement = null;
					lastOpcode = opcode;
				} else if (opcode != 0xd6
						&& (currentElement == null || !StringHelper.areEqual(currentElement.getId(), guid))) {
					// An element is built only when none is current or the current one has another
					// id, so a repeated node of the same field reuses its element instead of
					// adding a duplicate; 0xd6 never reaches createElement.
					PointF position = currentTransform().copy();

					PointF2 size = readPosition(ps).copy();
					Font font = readFont(ps);
					String value = getStringProperty((FieldNode) ps);

					createElement(opcode, position, size, font, value, baseline);
					// Stamping the id makes the id test above treat later nodes of this field as
					// the same element.
					if (currentElement != null) {
						currentElement.setId(guid);
					}
				}
			}

			// A value node is routed by lastOpcode, not by its own opcode, so it depends on an
			// earlier opening node having set both that opcode and currentElement.
			if (ps.hasProperty(50) && ((Integer) ps.getProperty(50)).intValue() == 149) {
				switch (lastOpcode) {
					case 0xcf: {
							TextLine textLine = TypeHelper.as(currentElement, TextLine.class);
							if (textLine != null) {
								// Only a text line whose value is still null or empty takes the
								// joined section text.
								if (StringHelper.isNullOrEmpty(textLine.getValue())) {
									String value = joinText(ps.children);
									textLine.setValue(value);
								} else {
									String[] value = new String[]{};
									textLine.setValue(StringHelper.concat(value));
								}
							}
						}
						break;
					case 0xd1:
						{
							DateField dateField = TypeHelper.as(currentElement, DateField.class);
							if (dateField != null) {
								String value = joinText(ps.children);
								dateField.setValue(value);
							}
						}
						break;
					case 0xd2:
						{
							ListField listField = TypeHelper.as(currentElement, ListField.class);
							if (listField != null) {
								if (listField.getItems() == null) {
									listField.setItems(new List<>());
								}
								String item = joinText(ps.children);
								// Each value node adds one item in arrival order, and the
								// placeholder @{EMPTY_VALUE} is stored as an empty string; nodes
								// "A", "@{EMPTY_VALUE}" and "C", with the end marker on the last,
								// give items A, "" and C with selected index 2.
								if (StringHelper.areEqual(item, "@{EMPTY_VALUE}")) {
									item = StringHelper.EMPTY;
								}
								listField.getItems().addItem(item);
								if (isEndMarker(ps)) {
									listField.setSelectedIndex(listField.getItems().size() - 1);
								}
							}
						}
						break;
					case 0xd4:
						{
							NumberField numberField = TypeHelper.as(currentElement, NumberField.class);
							if (numberField != null) {
								String value = joinText(ps.children);
								numberField.setValue(value);
							}
						}
						break;
					default:
						break;
				}
			}

			// The end marker selects time and date fields; for list fields it was already handled
			// together with the last item.
			if (isEndMarker(ps)) {
				switch (lastOpcode) {
					case 0xd0:
						{
							TimeField timeField = TypeHelper.as(currentElement, TimeField.class);
							if (timeField != null) {
								timeField.setSelected(true);
							}
						}
						break;
					case 0xd1:
						{
							DateField dateField = TypeHelper.as(currentElement, DateField.class);
							if (dateField != null) {
								dateField.setSelected(true);
							}
						}
						break;
					default:
						break;
				}
			}

			// Create state for render children elements
			if (ps.hasProperty(46) && TypeHelper.castTo(ps.getProperty(46), int.class).intValue() == 0xd6)
			{
				// The children render into a fresh page state, which is handed to currentElement
				// before endPageState pops it; after the pop, the element's result is stored in
				// the outer state.
				beginPageState();
				super.process(ps);

				currentElement.setState(currentState());

				endPageState();
				currentState().setResult(currentElement.getResult());
			} else {
				super.process(ps);
			}

		} finally {
			endElement();
		}
	}
}
