package com.aspose.slides.internal.points;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.pdfgeometry.PdfRectangle;
import com.aspose.slides.internal.pdfgeometry.PdfRectangleF;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.SystemArray;

/**
 * 
 *         Utility class of conversions related to the Bounds and PdfRectangle, PdfRectangleF.
 */
public class RectangleConverter
{
	/**
	 * Convert PdfRectangleF to Bounds.
	 * 
	 * @param rect Rectangle to convert.
	 * @return Converted rectangle.
	 */
	public static Bounds toRectangle(PdfRectangleF rect)
	{return Bounds.create(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());}


	/**
	 * Convert PdfRectangle, PdfRectangleF  to Bounds array.
	 * 
	 * @param rectArray Rectangle array to convert.
	 * @return Array of converted rectangles.
	 */
	public static Bounds[] toRectangleArray(SystemArray rectArray)
	{
		//Casting object to arrays
		PdfRectangle[] pdfRectangleArray =
				TypeHelper.tryCast(SystemArray.unwrap(rectArray), PdfRectangle[].class);

		// PdfRectangle[] is tried first, then PdfRectangleF[]; no other element type is accepted.
		if (pdfRectangleArray != null)
		{
			return toRectangleArray(pdfRectangleArray); //Convert rectangle array PdfRectangle to Bounds array.
		}

		PdfRectangleF[] pdfRectangleFArray =
				TypeHelper.tryCast(SystemArray.unwrap(rectArray), PdfRectangleF[].class);

		if (pdfRectangleFArray != null)
		{
			return toRectangleArray(pdfRectangleFArray); //Convert rectangle array PdfRectangleF to Bounds array.
		}

		// The parameter name reported in this exception is "pointsArray", not "rectArray".
		throw new ArgumentException(StringHelper.format("Support only {0} or {1} arrays.",
				new Object[]{TypeHelper.getType(PdfRectangle.class).getName(), TypeHelper.getType(PdfRectangleF.class).getName()}), "pointsArray");
	}


	/**
	 * Convert PdfRectangle array to Bounds array.
	 * 
	 * @param rectArray Rectangle array to convert.
	 * @return Array of converted rectangles.
	 */
	public static Bounds[] toRectangleArray(PdfRectangle[] rectArray)
	{
		// Each slot is filled by copyTo, so this conversion relies on createInstance giving
		// non-null Bounds elements.
		Bounds[] result = (Bounds[])  (Bounds[]) SystemArray
				.unwrap(SystemArray.createInstance(TypeHelper.getType(Bounds.class),  rectArray.length));

		for (int i = 0; i < rectArray.length; i++)
		{
			// The values are written into the existing element rather than stored as a new
			// reference, so result[i] keeps its identity.
			Bounds.create(rectArray[i].getX(), rectArray[i].getY(),
					rectArray[i].getWidth(), rectArray[i].getHeight()).copyTo(result[i]);
		}

		return result;
	}


	/**
	 * Convert PdfRectangleF array to Bounds array.
	 * 
	 * @param rectArray Rectangle array to convert.
	 * @return Array of converted rectangles.
	 */
	public static Bounds[] toRectangleArray(PdfRectangleF[] rectArray)
	{
		// Same sizing as the PdfRectangle overload: one Bounds per input, and an empty input gives
		// an empty array.
		Bounds[] result = (Bounds[])  (Bounds[])SystemArray
				.unwrap(SystemArray.createInstance(TypeHelper.getType(Bounds.class),  rectArray.length));

		for (int i = 0; i < rectArray.length; i++)
		{
			Bounds.create(rectArray[i].getX(), rectArray[i].getY(),
					rectArray[i].getWidth(), rectArray[i].getHeight()).copyTo(result[i]);
		}

		return result;
	}
}
