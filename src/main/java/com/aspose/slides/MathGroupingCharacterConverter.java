/*
 * Converts a grouping-character math element between its OOXML element data and the
 * MathGroupingCharacter object model. readCharacter fills in defaults for absent properties,
 * converts the base element, then applies control-character formatting. writeCharacter always
 * emits position, vertical justification and character, attaches control properties through a
 * delegate, and then fills the base subtree.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.ooxml.ControlProperties;

class MathGroupingCharacterConverter
{
	public static MathGroupingCharacter readCharacter(com.aspose.slides.internal.ooxml.GroupCharacterData elementData, ShapeContext context)
	{
		if (elementData == null)
		{
			throw new ArgumentNullException("elementData");
		}

		// bottom curly bracket by default
		char character = '\u23DF';
		// These defaults hold unchanged only when the element has no properties block at all.
		int position = 2;
		int verticalJustification = 1;

		// With a properties block, an absent character becomes '\0' and an absent vertical
		// justification becomes 2 rather than 1, while an absent position keeps 2.
		if (elementData.getProperties() != null)
		{
			if (elementData.getProperties().getCharacter() != null)
			{
				character = elementData.getProperties().getCharacter().getValue();
			}
			else
			{
				character = '\0';
			}
			if (elementData.getProperties().getPosition() != null)
			{
				position = MathValueConverter.parseTopBottom(elementData.getProperties().getPosition().getValue());
			}
			if (elementData.getProperties().getVerticalJustification() != null)
			{
				verticalJustification = MathValueConverter.parseTopBottom(elementData.getProperties().getVerticalJustification().getValue());
			}
			else
			{
				verticalJustification = 2;
			}
		}

		// The base is converted first because the MathGroupingCharacter constructor takes the
		// converted base.
		IMathElement baseElement = MathElementConverter.toMathElement(elementData.getBase(), context);
		MathGroupingCharacter controlElement = new MathGroupingCharacter(baseElement, character, position, verticalJustification);

		if (elementData.getProperties() != null)
		{
			// Formatting is copied only when a properties block exists, since the control
			// properties are read from it.
			PortionFormatHelper.applyPortionFormat(controlElement.controlCharacterProperties, elementData.getProperties().getControlProperties(), context);
		}

		return controlElement;
	}

	public static void writeCharacter(MathGroupingCharacter domObject, com.aspose.slides.internal.ooxml.GroupCharacterData elementData, ExportContext writeOptions)
	{
		if (domObject == null)
		{
			throw new ArgumentNullException("domObject");
		}

		if (elementData == null)
		{
			throw new ArgumentNullException("elementData");
		}

		// A new properties block is built on each call, and it replaces whatever elementData held
		// once it is set at the end.
		com.aspose.slides.internal.ooxml.GroupCharacterProperties properties = new com.aspose.slides.internal.ooxml.GroupCharacterProperties();

		com.aspose.slides.internal.ooxml.TopBottomValue position = new com.aspose.slides.internal.ooxml.TopBottomValue();
		position.setValue(MathValueConverter.formatTopBottom(domObject.getPosition()));
		properties.setPosition(position);

		com.aspose.slides.internal.ooxml.TopBottomValue verticalJustification = new com.aspose.slides.internal.ooxml.TopBottomValue();
		verticalJustification.setValue(MathValueConverter.formatTopBottom(domObject.getVerticalJustification()));
		properties.setVerticalJustification(verticalJustification);

		com.aspose.slides.internal.ooxml.CharacterValue character = new com.aspose.slides.internal.ooxml.CharacterValue();
		character.setValue(domObject.getCharacter());
		properties.setCharacter(character);

		// The control-properties element is not created here; addControlProperties runs when the
		// delegate's invoke is called.
		PortionFormatHelper.applyPortionFormatLazy(domObject.controlCharacterProperties, new Func()
		{
			@Override
			public String getDelegateId()
			{
				// The id joins the identity hash of this properties instance with a fixed string,
				// tying it to the properties being built.
				return Integer.toString(System.identityHashCode(properties)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_GroupChrPrElementData.AddCtrlPr()";
			}

			public ControlProperties getProperties()
			{
				return properties.addControlProperties();
			}

			@Override
			public Object invoke()
			{
				return getProperties();
			}
		}, writeOptions);

		// Properties are attached before the base subtree is filled from domObject's base.
		elementData.setProperties(properties);
		MathElementConverter.fillInternalTree(elementData.getBase(), domObject.getBase(), writeOptions);
	}
}
