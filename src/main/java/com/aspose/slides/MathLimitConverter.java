/*
 * Converts a limit math object in both directions between the markup data form and the MathLimit
 * model. The base and limit subtrees go through MathElementConverter, and the control-character
 * properties go through PortionFormatHelper. When reading, properties are applied only if the
 * markup has them. When writing, a properties holder is created only when the model's control
 * properties are non-empty.
 */
package com.aspose.slides;

class MathLimitConverter
{
	public static MathLimit fromMathLimit(com.aspose.slides.internal.markup.MathLimitData mathLimitData, ChartContext context)
	{
		MathLimit limit = new MathLimit(MathElementConverter.toMathElement(mathLimitData.getBase(), context), MathElementConverter.toMathElement(mathLimitData.getLimit(), context), false);

		// Markup may carry no properties block, and then the model keeps its default
		// control-character properties.
		if (mathLimitData.getProperties() != null)
		{
			PortionFormatHelper.applyPortionFormat(limit.controlCharacterProperties, mathLimitData.getProperties().getCtrlPr(), context);
		}

		return limit;
	}


	public static com.aspose.slides.internal.markup.MathLimitData toMathLimit(MathLimit limit, DocumentContext context)
	{
		com.aspose.slides.internal.markup.MathLimitData newLimit = new com.aspose.slides.internal.markup.MathLimitData();
		MathElementConverter.fillInternalTree(newLimit.getBase(), limit.getBase(), context);
		MathElementConverter.fillInternalTree(newLimit.getLimit(), limit.getLimit(), context);
		// Empty control properties add no properties holder at all to the output.
		if (!limit.controlCharacterProperties.isEmpty())
		{
			com.aspose.slides.internal.markup.CtrlPrHolder controlProps = newLimit.getOrAddProperties();

			// The control properties element is created only when the delegate is invoked.
			PortionFormatHelper.applyPortionFormatLazy(limit.controlCharacterProperties, new com.aspose.slides.internal.delegates.Func()
			{
				@Override
				public String getDelegateId() { return System.identityHashCode(controlProps) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_LimLowPrElementData.AddCtrlPr()"; }
				public com.aspose.slides.internal.markup.CtrlPr getCtrlPr() { return controlProps.addCtrlPr(); }

				@Override
				public Object invoke()
				{
					return getCtrlPr();
				}
			}, context);
		}
		return newLimit;
	}
}
