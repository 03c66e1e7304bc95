/*
 * Replaces one definition of a SmartArt shape (data model, layout, quick style or colors) with a
 * built-in XML template chosen by an integer type. Each apply method first fetches the template
 * XML and throws ArgumentException naming the enum constant when none exists. It then clears the
 * current definition on the shape's SmartArtData and wraps the XML as a part in a new OpcPackage.
 * Finally the matching reader parses that part back into the same SmartArtData. The four methods
 * share createTempPart and differ only in template source, part name, part type and reader.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;

class SmartArtApplier 
{
	public static void applyDataModel(ISmartArt smart, int layoutType)
	{
		String dataModelXml = SmartArtDataModelTemplates.getXml(layoutType);
		// The lookup and null check run before anything is changed, so an unknown layoutType
		// throws and leaves the shape as it was.
		if (dataModelXml == null)
			throw new ArgumentException(com.aspose.slides.ms.System.StringHelper.format("SmartArt data model for layoutType {0} does not exist", 
				new Object[] { com.aspose.slides.ms.System.EnumHelper.getName(SmartArtLayoutType.class, layoutType) }), "layoutType");

		// The cast requires smart to be the concrete SmartArt class; any other ISmartArt
		// implementation throws ClassCastException.
		SmartArtData smartArtData = ((SmartArt)smart).getSmartArtData();
		// The data model is cleared before reading; if reading then throws, the shape is left with
		// a null data model.
		smartArtData.setDataModel((com.aspose.slides.internal.markup.DataModel)null);

		// A fresh package per call means the fixed part name cannot clash with a part left over
		// from an earlier call.
		com.aspose.slides.internal.packaging.OpcPackage pkg = new com.aspose.slides.internal.packaging.OpcPackage();
		
		// The reader context ties parsing to the presentation that owns the shape and uses the
		// token from InterruptionToken.getNone().
		DataModelReader loader = new DataModelReader(
			createTempPart(pkg, "tempDataPart", dataModelXml, new com.aspose.slides.internal.packaging.DiagramDataPartType()), new ReaderContext(smart.getPresentation(), InterruptionToken.getNone()));
		loader.readInto(smartArtData);
	}

	public static void applyLayoutTemplate(ISmartArt smart, int layoutType)
	{
		String layoutTempXml = SmartArtLayoutTemplates.getXml(layoutType);
		if (layoutTempXml == null)
			throw new ArgumentException(com.aspose.slides.ms.System.StringHelper.format("SmartArt layout template for layoutType {0} does not exist", 
				new Object[] { com.aspose.slides.ms.System.EnumHelper.getName(SmartArtLayoutType.class, layoutType) }), "layoutType");

		SmartArtData smartArtData = ((SmartArt)smart).getSmartArtData();
		// Cleared before reading for the same reason as the data model, here for the layout
		// definition.
		smartArtData.setLayoutDefinition((com.aspose.slides.internal.markup.LayoutDefinition)null);

		com.aspose.slides.internal.packaging.OpcPackage pkg = new com.aspose.slides.internal.packaging.OpcPackage();
		
		LayoutDefinitionReader loader = new LayoutDefinitionReader(
			createTempPart(pkg, "tempLayoutPart", layoutTempXml, new com.aspose.slides.internal.packaging.DiagramLayoutPartType()), new ReaderContext(smart.getPresentation(), InterruptionToken.getNone()));
		loader.readInto(smartArtData);
	}
	
	public static void applyQuickStyle(ISmartArt smart, int styleType)
	{
		String styleXml = SmartArtQuickStyleTemplates.getXml(styleType);
		// The ArgumentException names "quickStyleType" as the argument, and the enum name comes
		// from SmartArtQuickStyleType.
		if (styleXml == null)
			throw new ArgumentException(com.aspose.slides.ms.System.StringHelper.format("SmartArt style for type {0} does not exist", 
				new Object[] { com.aspose.slides.ms.System.EnumHelper.getName(SmartArtQuickStyleType.class, styleType) }), "quickStyleType");

		SmartArtData smartArtData = ((SmartArt)smart).getSmartArtData();
		smartArtData.setStyleDefinition((com.aspose.slides.internal.markup.StyleDefinition)null);

		com.aspose.slides.internal.packaging.OpcPackage pkg = new com.aspose.slides.internal.packaging.OpcPackage();
		
		StyleDefinitionReader loader = new StyleDefinitionReader(
			createTempPart(pkg, "tempQuickStylePart", styleXml, new com.aspose.slides.internal.packaging.DiagramStylePartType()), new ReaderContext(smart.getPresentation(), InterruptionToken.getNone()));
		loader.readInto(smartArtData);
	}
	
	public static void applyColorsTemplate(ISmartArt smart, int colorType)
	{
		String colorTemp = SmartArtColorsTemplates.getXml(colorType);
		// This message quotes the color type name in single quotes, unlike the other three.
		if (colorTemp == null)
			throw new ArgumentException(com.aspose.slides.ms.System.StringHelper.format("SmartArt colors template for colorType '{0}' does not exist",
				new Object[] { com.aspose.slides.ms.System.EnumHelper.getName(SmartArtColorType.class, colorType) }), "colorType");
		
		SmartArtData smartArtData = ((SmartArt)smart).getSmartArtData();
		smartArtData.setColorsDefinition((com.aspose.slides.internal.markup.ColorsDefinition)null);
		
		com.aspose.slides.internal.packaging.OpcPackage pkg = new com.aspose.slides.internal.packaging.OpcPackage();
		
		ColorsDefinitionReader loader = new ColorsDefinitionReader(
			createTempPart(pkg, "tempColorsPart", colorTemp, new com.aspose.slides.internal.packaging.DiagramColorsPartType()), new ReaderContext(smart.getPresentation(), InterruptionToken.getNone()));
		loader.readInto(smartArtData);
	}
	
	/**
	 * Builds the part path as "/ppt/diagrams/" + name + ".xml", so "tempColorsPart" gives
	 * "/ppt/diagrams/tempColorsPart.xml". The content is the template text turned into bytes by
	 * TextEncoding.getInstance(), and null is passed as the second argument to createPart.
	 */
	private static com.aspose.slides.internal.packaging.PackagePart createTempPart(com.aspose.slides.internal.packaging.OpcPackage pkg, String name, 
		String content, com.aspose.slides.internal.packaging.PartType type)
	{
		com.aspose.slides.internal.packaging.PackagePart part = pkg.createPart(com.aspose.slides.ms.System.StringHelper.concat(new String[] { "/ppt/diagrams/" , name, ".xml" }), null, type,
				com.aspose.slides.internal.text.TextEncoding.getInstance().getBytes(content));
		
		return part;
	}
}
