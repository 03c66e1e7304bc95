/*
 * Copies error-bar settings between the chart model and the serialized error-bar element, in both
 * directions. readErrorBars maps element codes to model codes, and writeErrorBars applies the
 * inverse mapping. Both hand shape formatting to ShapePropertiesWriter and move the extension data
 * through the ErrorBarsFormat extension holder. Both therefore rely on errBars being an
 * ErrorBarsFormat.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Function0;
import com.aspose.slides.internal.pptx.ErrorBarsElementData;
import com.aspose.slides.internal.markup.ShapeProperties;
import com.aspose.slides.internal.types.TypeHelper;

class ErrorBarsFormatHelper
{

	public static void readErrorBars(IErrorBarsFormat errBars, ErrorBarsElementData error, ChartContext chartContext)
	{
		// Reading any element makes the bars visible, whatever the element holds.
		errBars.setVisible(true);
		if (error.getBarType() != null)
		{
			// Element codes 2 and 3 become model types 1 and 2, and any other code becomes 0. For
			// example, element code 3 calls setType(2).
			switch (error.getBarType().getValue())
			{
				case 2:
					errBars.setType((byte)1);
					break;
				case 3:
					errBars.setType((byte)2);
					break;
				default:
					errBars.setType((byte)0);
					break;
			}
		}
		if (error.getValueTypeElement() != null)
		{
			// Each code maps to one less (1→0, 3→2, 4→3, 5→4), and any other code, including 2,
			// maps to 1. Only model types 1, 2 and 3 also read a numeric value from the value
			// element. If the value-type element is absent, the model's value type stays
			// unchanged.
			switch (error.getValueTypeElement().getValue())
			{
				case 1:
					errBars.setValueType((byte)0);
					break;
				case 3:
					errBars.setValueType((byte)2);
					errBars.setValue((float)error.getValueElement().getValue());
					break;
				case 4:
					errBars.setValueType((byte)3);
					errBars.setValue((float)error.getValueElement().getValue());
					break;
				case 5:
					errBars.setValueType((byte)4);
					break;
				default:
					errBars.setValueType((byte)1);
					errBars.setValue((float)error.getValueElement().getValue());
					break;
			}
		}
		ShapePropertiesWriter.readFormat(errBars.getFormat(), error.getShapeProperties(), chartContext);
		if (error.getNoEndCap() != null)
		{
			// The element stores "no end cap", so the model flag is its negation. When the element
			// is absent, the model keeps its current end-cap setting.
			errBars.setEndCap(!error.getNoEndCap().getValue());
		}
		TypeHelper.as(errBars, ErrorBarsFormat.class).getExtensionHolder().setValue(error.getExtensionData());
	}

	public static void writeErrorBars(IErrorBarsFormat errBars, final ErrorBarsElementData error, ExportContext writeOptions)
	{
		// This is the inverse of the read mapping: model 1→2, 2→3, and anything else→1. Element
		// code 1 read back falls to the default and gives model 0, so the three types survive a
		// round trip.
		switch (errBars.getType())
		{
			case 1:
				error.getBarType().setValue(2);
				break;
			case 2:
				error.getBarType().setValue(3);
				break;
			default:
				error.getBarType().setValue(1);
				break;
		}

		// Model codes map to one more. Only types 1 to 3 write a number, and
		// getOrCreateValueElement creates the value element on demand. An unknown value type
		// leaves the element's value type untouched.
		switch (errBars.getValueType())
		{
			case 0:
				error.getValueTypeElement().setValue(1);
				break;
			case 1:
				error.getValueTypeElement().setValue(2);
				error.getOrCreateValueElement().setValue(errBars.getValue());
				break;
			case 2:
				error.getValueTypeElement().setValue(3);
				error.getOrCreateValueElement().setValue(errBars.getValue());
				break;
			case 3:
				error.getValueTypeElement().setValue(4);
				error.getOrCreateValueElement().setValue(errBars.getValue());
				break;
			case 4:
				error.getValueTypeElement().setValue(5);
				break;
			default:
				break;
		}

		// This is always written, so an explicit no-end-cap element exists even when the bars have
		// an end cap.
		error.getOrCreateNoEndCap().setValue(!errBars.hasEndCap());
		// The delegate hands the writer the element's shape properties and creates them on demand.
		// Its id joins the element's identity hash with a fixed text, so each element gets its own
		// id.
		ShapePropertiesWriter.writeFormat(errBars.getFormat(), new Function0()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(error)
					+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.AddSpPr()";
			}

			public ShapeProperties getProperties()
			{
				return error.getOrCreateShapeProperties();
			}

			@Override
			public Object invoke()
			{
				return getProperties();
			}

		}, writeOptions, null, false);
		error.setExtensionData(TypeHelper.as(errBars, ErrorBarsFormat.class).getExtensionHolder().getValue());

	}
}
