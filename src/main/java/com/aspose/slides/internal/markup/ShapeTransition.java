/*
 * Models a shape's transition settings. The reading constructor resets every field to its default,
 * then fills fields from draw and presentation attributes and an optional sound child. writeTo
 * always emits draw:shape-id and emits each other attribute only when it differs from its default,
 * so an element holding only defaults writes just the shape id. The DEFAULT_ constants are shared
 * by resetDefaults and writeTo, so changing one changes both what is assumed on reading and what
 * is left out on writing.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.AttributeKeys;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Duration;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ShapeTransition extends XmlElement {
	private String shapeId;
	private int effect;
	private int direction;
	private int speed;
	/**
	 * Keeps one Duration instance; parsed and default values are passed into it through copyTo,
	 * and the field is not reassigned.
	 */
	private Duration delay = new Duration();
	private String startScale;
	private String pathId;
	private SoundElement sound;

	public final static int DEFAULT_EFFECT = EffectTypeParser.parse("none");
	public final static int DEFAULT_DIRECTION = PresetTypes.indexOfPreset("none");
	public final static int DEFAULT_SPEED = ShapeSpeedNames.parse("medium");
	/**
	 * Taken as a copy of Duration.EMPTY; resetDefaults copies it into delay, and writeTo compares
	 * delay against it.
	 */
	public final static Duration DEFAULT_DELAY = Duration.EMPTY.copy();

	/**
	 * Indexes 0 to 6 are attribute names; index 7, sound, is matched only against child local
	 * names in the second reading pass.
	 */
	private static final AttributeKeys attributeKeys = new AttributeKeys("draw:shape-id", "presentation:effect",
			"presentation:direction", "presentation:speed", "presentation:delay", "presentation:start-scale",
			"presentation:path-id", "sound");

	public ShapeTransition(XmlReaderBase reader) {
		// Defaults are set before readAttributes so that attributes missing from the element keep
		// their default values.
		resetDefaults();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {

				switch (attributeKeys.indexOf(name)) {
				case 0: {
					shapeId = value;

					return true;
				}

				case 1: {
					effect = EffectTypeParser.parse(value);

					return true;
				}

				case 2: {
					direction = PresetTypes.indexOfPreset(value);

					return true;
				}

				case 3: {
					speed = ShapeSpeedNames.parse(value);

					return true;
				}

				case 4:
					// The parsed delay is copied into the existing delay object, so DEFAULT_DELAY
					// is never the object being changed.
					parseDuration(value).copyTo(delay);

					return true;

				case 5:
					startScale = value;

					return true;

				case 6:
					pathId = value;

					return true;

				default:
					return false;
				}
			}
		});

		// Children are read after attributes; only a sound child is kept, and a later one replaces
		// an earlier one.
		readChildren(reader, new ChildHandler() {
			@Override
			public boolean handle(XmlReaderBase r) {
				switch (attributeKeys.indexOf(reader.getLocalName())) {
				case 7:
					sound = new SoundElement(reader);

					return true;

				default:
					return false;
				}
			}
		});
	}

	public ShapeTransition() {
		resetDefaults();
	}

	private void resetDefaults() {
		effect = DEFAULT_EFFECT;
		direction = DEFAULT_DIRECTION;
		speed = DEFAULT_SPEED;
		DEFAULT_DELAY.copyTo(delay);
		// startScale has no constant; the literal "100%" here is also what writeTo compares
		// against.
		startScale = "100%";
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		// shapeId has no default and is written whether or not it was set.
		writer.writeAttributeString("draw:shape-id", shapeId);

		if (effect != DEFAULT_EFFECT) {
			writer.writeAttributeString("presentation:effect", EffectTypeParser.format(effect));
		}

		if (direction != DEFAULT_DIRECTION) {
			writer.writeAttributeString("presentation:direction", PresetTypes.presetName(direction));
		}

		if (speed != DEFAULT_SPEED) {
			writer.writeAttributeString("presentation:speed", ShapeSpeedNames.format(speed));
		}

		if (Duration.notEquals(delay, DEFAULT_DELAY)) {
			// formatValue receives a copy of delay, not the stored object itself.
			writer.writeAttributeString("presentation:delay", formatValue(delay.copy()));
		}

		if (!"100%".equals(startScale)) {
			writer.writeAttributeString("presentation:start-scale", startScale);
		}

		// pathId has no default and is written whenever it was set.
		if (pathId != null) {
			writer.writeAttributeString("presentation:path-id", pathId);
		}

		// The sound child is nested after all attributes, under the presentation prefix.
		if (sound != null) {
			sound.writeTo("presentation", writer, "sound");
		}

		writer.writeEndElement();
	}
}
