/*
 * Maps an element's presentation effect attributes to fields, then parses an optional sound child.
 * Effect, direction and speed are stored as codes from EffectTypeParser, PresetTypes and
 * ShapeSpeedNames. initDefaults sets these codes, the delay and the scale to defaults.
 * writeElement omits each optional attribute that still equals its default, so a
 * presentation:speed of medium that was read is not written back.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitch;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.q0;
import com.aspose.slides.ms.System.n7;

public class PresentationEffectElement extends XmlElement
{
	private String shapeId;
	private int effect;
	private int direction;
	private int speed;
	private n7 delay;
	private String startScale;
	private String pathId;
	private SoundElement sound;
	/**
	 * These defaults come from the same parsers used for reading, so a parsed none or medium
	 * equals these constants and is treated as unset on write.
	 */
	public static final int EFFECT_NONE = EffectTypeParser.parse("none");
	public static final int DIRECTION_NONE = PresetTypes.indexOfPreset("none");
	public static final int SPEED_MEDIUM = ShapeSpeedNames.parse("medium");
	public static final n7 DEFAULT_DELAY = n7.b9.l3();

	/**
	 * Indexes 0 to 6 are matched against attribute names and index 7 against child element names,
	 * so an attribute called sound falls through to false.
	 */
	private static final StringSwitch attributeKeys
		= new StringSwitch("draw:shape-id",
	/*  1 */			 "presentation:effect",
	/*  2 */			 "presentation:direction",
	/*  3 */			 "presentation:speed",
	/*  4 */			 "presentation:delay",
	/*  5 */			 "presentation:start-scale",
	/*  6 */			 "presentation:path-id",
	/*  7 */			 "sound");

	public PresentationEffectElement(q0 reader)
	{
		super();
		// delay is allocated before initDefaults, which passes it to w7 along with DEFAULT_DELAY.
		delay = new n7();
		initDefaults();
		forEachAttribute(reader, new AttributeHandler()
			{
				@Override
				public boolean handle(String attrName, String attrValue)
				{
					switch (attributeKeys.indexOf(attrName))
					{
					case 0:
						shapeId = attrValue;
						return true;
					case 1:
						effect = EffectTypeParser.parse(attrValue);
						return true;
					case 2:
						direction = PresetTypes.indexOfPreset(attrValue);
						return true;
					case 3:
						speed = ShapeSpeedNames.parse(attrValue);
						return true;
					case 4:
						XmlElement.parseDecimalValue(attrValue).w7(delay);
						return true;
					case 5:
						startScale = attrValue;
						return true;
					case 6:
						pathId = attrValue;
						return true;
					}

					return false;
				}
			});
		// Children are read after all attributes; only a sound child is kept, and a later one
		// replaces an earlier one.
		forEachChild(reader, new ChildHandler()
			{
				@Override
				public boolean handle(q0 child)
				{
					switch (attributeKeys.indexOf(reader.l3()))
					{
					case 7:
						sound = new SoundElement(reader);
						return true;
					}

					return false;
				}
			});
	}

	public PresentationEffectElement()
	{
		delay = new n7();
		initDefaults();
	}

	private void initDefaults()
	{
		effect = EFFECT_NONE;
		direction = DIRECTION_NONE;
		speed = SPEED_MEDIUM;
		DEFAULT_DELAY.w7(delay);
		startScale = "100%";
	}

	@Override
	public void writeElement(String prefix, SignatureStream writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// draw:shape-id is written even when shapeId was never set.
		writer.writeAttribute("draw:shape-id", shapeId);
		if (effect != EFFECT_NONE)
			writer.writeAttribute("presentation:effect", EffectTypeParser.format(effect));
		if (direction != DIRECTION_NONE)
			writer.writeAttribute("presentation:direction", PresetTypes.presetName(direction));
		if (speed != SPEED_MEDIUM)
			writer.writeAttribute("presentation:speed", ShapeSpeedNames.format(speed));
		if (n7.b3(delay, DEFAULT_DELAY))
			writer.writeAttribute("presentation:delay", formatDecimal(delay.l3()));
		// For example, a start-scale of 100% read from a file is not written back, while 50% is;
		// calling equals on the literal keeps a null startScale from throwing.
		if (!"100%".equals(startScale))
			writer.writeAttribute("presentation:start-scale", startScale);
		if (pathId != null)
			writer.writeAttribute("presentation:path-id", pathId);
		// The sound child is written last, after all attributes, under the presentation prefix.
		if (sound != null)
			sound.writeElement("presentation", writer, "sound");

		writer.writeEndElement();
	}
}
