/*
 * Represents a transition on a shape: seven attributes and an optional nested sound element, each
 * parsed into its own field. Both constructors allocate delay and then apply the defaults, and the
 * reading constructor goes on to parse attributes and then children. Write emits the shape id for
 * every element. Effect, direction, speed and start scale are emitted only when they differ from
 * their defaults, and the path id only when it is set. The static block computes the defaults that
 * resetDefaults applies and that write compares against.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.TimeSpanValue;

public class TransitionElement extends com.aspose.slides.internal.markup.XmlElement {
    private String shapeId;
    /**
     * Effect, direction and speed hold codes produced by EffectTypeParser, PresetTypes and
     * ShapeSpeedNames, and write turns them back into names with the matching format calls.
     */
    private int effect;
    private int direction;
    private int speed;
    private com.aspose.slides.ms.System.TimeSpanValue delay;
    private String startScale;
    private String pathId;
    private SoundElement sound;
    /**
     * These are computed once in the static block by parsing "none", "none" and "medium", and
     * write compares against them with !=.
     */
    public static final int defaultEffect;
    public static final int defaultDirection;
    public static final int defaultSpeed;
    public static final com.aspose.slides.ms.System.TimeSpanValue defaultDelay;

    private static final com.aspose.slides.internal.util.NameTable attributeNames;

    public TransitionElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        // delay must be allocated before resetDefaults copies defaultDelay into it.
        delay = new TimeSpanValue();
        resetDefaults();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0 /*shapeId*/:
                        shapeId = value;
                        return true;

                    case 1 /*effect*/:
                        effect = EffectTypeParser.parse(value);
                        return true;

                    case 2 /*direction*/:
                        direction = PresetTypes.indexOfPreset(value);
                        return true;

                    case 3 /*speed*/:
                        speed = ShapeSpeedNames.parse(value);
                        return true;

                    case 4 /*delay*/:
                        // The parsed duration is copied into the delay object allocated in the
                        // constructor instead of replacing that object.
                        parseDuration(value).copyTo(delay);
                        return true;

                    case 5 /*startScale*/:
                        startScale = value;
                        return true;

                    case 6 /*pathId*/:
                        pathId = value;
                        return true;

                }
                return false;
            }
        });
        // Children are parsed after the attributes, and only a child named "sound" is taken.
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase childReader) {
                // Child names are looked up in the attribute table, where "sound" sits at index 7
                // after the seven prefixed attribute names.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 7 /*sound*/:
                        // The field holds a single sound, so a second sound child replaces the
                        // first.
                        sound = new SoundElement(reader);
                        return true;

                }
                return false;
            }
        });
    }

    public TransitionElement() {
        delay = new TimeSpanValue();
        resetDefaults();
    }

    private void resetDefaults() {
        effect = defaultEffect;
        direction = defaultDirection;
        speed = defaultSpeed;
        defaultDelay.copyTo(delay);
        // Write compares startScale with equals against the same literal, so exactly "100%" is
        // omitted while a value such as "100.0%" is written.
        startScale = "100%";
    }

    @Override
    public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // The shape id has no condition, so it is written for every element.
        writer.writeAttribute("draw:shape-id", shapeId);

        if (effect != defaultEffect) {
            writer.writeAttribute("presentation:effect", EffectTypeParser.format(effect));
        }
        if (direction != defaultDirection) {
            writer.writeAttribute("presentation:direction", PresetTypes.presetName(direction));
        }
        if (speed != defaultSpeed) {
            writer.writeAttribute("presentation:speed", ShapeSpeedNames.format(speed));
        }
        if ((TimeSpanValue.equal(delay, defaultDelay))) {
            writer.writeAttribute("presentation:delay", formatDuration(delay.copy()));
        }
        if (!"100%".equals(startScale)) {
            writer.writeAttribute("presentation:start-scale", startScale);
        }
        if (pathId != null) {
            writer.writeAttribute("presentation:path-id", pathId);
        }

        if (sound != null) {
            // The sound child comes after all attributes and is written under the "presentation"
            // prefix with the name "sound".
            sound.write("presentation", writer, "sound");
        }

        writer.writeEndElement();
    }

    static {
        // Each default comes from the same parser that reads the attribute, so the comparisons in
        // write match codes produced while reading.
        defaultEffect = EffectTypeParser.parse("none");
        defaultDirection = PresetTypes.indexOfPreset("none");
        defaultSpeed = ShapeSpeedNames.parse("medium");
        defaultDelay = com.aspose.slides.ms.System.TimeSpanValue.ZERO.copy();
        attributeNames = new com.aspose.slides.internal.util.NameTable("draw:shape-id", "presentation:effect", "presentation:direction", "presentation:speed", "presentation:delay", "presentation:start-scale", "presentation:path-id", "sound");
    }

}
