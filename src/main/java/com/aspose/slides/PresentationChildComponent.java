/*
 * A component that sits under a ChartGroupParent and also serves as a parent for its own parts. It
 * owns a shape container and two matching sets of thirteen style sections: StyleSectionHolder
 * formats and TableStyleSection transforms, one of each for fill, line, text, effect, shadow,
 * glow, reflection, soft edge, 3-D, bevel, scene 3-D, outline and hyperlink. All of them are built
 * once in the constructor with this component as owner, and the getters only return those
 * instances. The presentation is found lazily by searching from the parent with ComponentLocator
 * and caching the result.
 */
package com.aspose.slides;

class PresentationChildComponent implements IPresentationComponent,
		ChartGroupParent {
	/**
	 * Holds the guid and name set in the constructor; it is created by the field initializer, so
	 * it already exists when the constructor body runs.
	 */
	private ComponentAttributes attributes = new ComponentAttributes();

	PresentationChildComponent(ChartGroupParent parent,
			com.aspose.slides.ms.System.Guid guid, String name) {
		this.parent = parent;

		// A null guid throws NullPointerException here because copy is called on it.
		getAttributes().setGuid(guid.copy());
		getAttributes().setName(name);

		// The container and every holder below receive this while the constructor is still
		// running, so when each is built, the sections assigned after it are still null.
		this.shapeContainer = new ComponentShapeContainer(this);

		// Formats and transforms are paired by section name; adding a section means adding a
		// field, a getter and a construction line for both kinds.
		this.fillFormat = new StyleSectionHolder(this);
		this.lineFormat = new StyleSectionHolder(this);
		this.textFormat = new StyleSectionHolder(this);
		this.effectFormat = new StyleSectionHolder(this);
		this.shadowFormat = new StyleSectionHolder(this);
		this.glowFormat = new StyleSectionHolder(this);
		this.reflectionFormat = new StyleSectionHolder(this);
		this.softEdgeFormat = new StyleSectionHolder(this);
		this.threeDFormat = new StyleSectionHolder(this);
		this.bevelFormat = new StyleSectionHolder(this);
		this.scene3DFormat = new StyleSectionHolder(this);
		this.outlineFormat = new StyleSectionHolder(this);
		this.hyperlinkFormat = new StyleSectionHolder(this);

		this.fillTransform = new TableStyleSection(this);
		this.lineTransform = new TableStyleSection(this);
		this.textTransform = new TableStyleSection(this);
		this.effectTransform = new TableStyleSection(this);
		this.shadowTransform = new TableStyleSection(this);
		this.glowTransform = new TableStyleSection(this);
		this.reflectionTransform = new TableStyleSection(this);
		this.softEdgeTransform = new TableStyleSection(this);
		this.threeDTransform = new TableStyleSection(this);
		this.bevelTransform = new TableStyleSection(this);
		this.scene3DTransform = new TableStyleSection(this);
		this.outlineTransform = new TableStyleSection(this);
		this.hyperlinkTransform = new TableStyleSection(this);
	}

	final ComponentAttributes getAttributes() {
		return attributes;
	}

	@Override
	public final IPresentation getPresentation() {
		// Goes through getPresentationComponent; if no presentation component is found there, the
		// call here fails with NullPointerException.
		return getPresentationComponent().getPresentation();
	}

	final ComponentShapeContainer getShapeContainer() {
		return this.shapeContainer;
	}

	final StyleSectionHolder getFillFormat() {
		return fillFormat;
	}

	final StyleSectionHolder getLineFormat() {
		return lineFormat;
	}

	final StyleSectionHolder getTextFormat() {
		return textFormat;
	}

	final StyleSectionHolder getEffectFormat() {
		return effectFormat;
	}

	final StyleSectionHolder getShadowFormat() {
		return shadowFormat;
	}

	final StyleSectionHolder getGlowFormat() {
		return glowFormat;
	}

	final StyleSectionHolder getReflectionFormat() {
		return reflectionFormat;
	}

	final StyleSectionHolder getSoftEdgeFormat() {
		return softEdgeFormat;
	}

	final StyleSectionHolder getThreeDFormat() {
		return threeDFormat;
	}

	final StyleSectionHolder getBevelFormat() {
		return bevelFormat;
	}

	final StyleSectionHolder getScene3DFormat() {
		return scene3DFormat;
	}

	final StyleSectionHolder getOutlineFormat() {
		return outlineFormat;
	}

	final StyleSectionHolder getHyperlinkFormat() {
		return hyperlinkFormat;
	}

	final TableStyleSection getFillTransform() {
		return fillTransform;
	}

	final TableStyleSection getLineTransform() {
		return lineTransform;
	}

	final TableStyleSection getTextTransform() {
		return textTransform;
	}

	final TableStyleSection getEffectTransform() {
		return effectTransform;
	}

	final TableStyleSection getShadowTransform() {
		return shadowTransform;
	}

	final TableStyleSection getGlowTransform() {
		return glowTransform;
	}

	final TableStyleSection getReflectionTransform() {
		return reflectionTransform;
	}

	final TableStyleSection getSoftEdgeTransform() {
		return softEdgeTransform;
	}

	final TableStyleSection getThreeDTransform() {
		return threeDTransform;
	}

	final TableStyleSection getBevelTransform() {
		return bevelTransform;
	}

	final TableStyleSection getScene3DTransform() {
		return scene3DTransform;
	}

	final TableStyleSection getOutlineTransform() {
		return outlineTransform;
	}

	final TableStyleSection getHyperlinkTransform() {
		return hyperlinkTransform;
	}

	@Override
	public final ChartGroupParent getParent_Immediate() {
		return parent;
	}

	/**
	 * Passes a one-element array that ComponentLocator.locate fills in, starting the search from
	 * parent. A found result is cached, while a null result is not, so the search repeats on the
	 * next call.
	 */
	final IPresentationComponent getPresentationComponent() {
		if (presentationComponent == null) {
			IPresentationComponent[] pc = new IPresentationComponent[] {
					presentationComponent };
			ComponentLocator.locate(IPresentationComponent.class,
					parent, pc);
			presentationComponent = pc[0];
		}

		return presentationComponent;
	}

	private IPresentationComponent presentationComponent;

	private ComponentShapeContainer shapeContainer;

	/**
	 * Set once in the constructor and returned by getParent_Immediate; it is also where the
	 * presentation lookup starts.
	 */
	private ChartGroupParent parent;

	/**
	 * Format holders, one per style section, each matched by name with a transform field below.
	 */
	private StyleSectionHolder fillFormat;
	private StyleSectionHolder lineFormat;
	private StyleSectionHolder textFormat;
	private StyleSectionHolder effectFormat;

	private StyleSectionHolder shadowFormat;
	private StyleSectionHolder glowFormat;
	private StyleSectionHolder reflectionFormat;
	private StyleSectionHolder softEdgeFormat;

	private StyleSectionHolder threeDFormat;
	private StyleSectionHolder bevelFormat;
	private StyleSectionHolder scene3DFormat;
	private StyleSectionHolder outlineFormat;
	private StyleSectionHolder hyperlinkFormat;

	private TableStyleSection fillTransform;
	private TableStyleSection lineTransform;
	private TableStyleSection textTransform;
	private TableStyleSection effectTransform;

	private TableStyleSection shadowTransform;
	private TableStyleSection glowTransform;
	private TableStyleSection reflectionTransform;
	private TableStyleSection softEdgeTransform;

	private TableStyleSection threeDTransform;
	private TableStyleSection bevelTransform;
	private TableStyleSection scene3DTransform;
	private TableStyleSection outlineTransform;
	private TableStyleSection hyperlinkTransform;
}
