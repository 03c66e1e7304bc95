package com.aspose.slides.internal.points;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.pdfgeometry.IPdfPoint;
import com.aspose.slides.internal.pdfgeometry.PdfPoint;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.SystemArray;

/**
 * Utility class of conversions related to the PointF and {@link PdfPoint} {@link IPdfPoint}
 */
public class PointConverter {
	/**
	 * Convert IPdfPoint to PointF.
	 * 
	 * @param point The point for converting.
	 * @return The point converted to PointF.
	 */
	public static PointF toPointF(IPdfPoint point)
	{ return new PointF(point.getX(), point.getY());}


	/**
	 * Convert array of PdfPoint or IPdfPoint to array PointF.
	 * 
	 * @param pointsArray Array for converting.
	 * @param isIncremental "true" if point cordinates increments are used - (x1,y1,x2,y2,...).
	 * @param isClosed "true" if last point coordinates equal first point coordinates.
	 * @return Array points where all point have absolute coordinates.
	 */
	public static PointF[] toPointFArray(SystemArray pointsArray, boolean isIncremental, boolean isClosed)
	{
		//Trying to cast object to arrays.
		PdfPoint[] pdfPointArray =
			 TypeHelper.tryCast(SystemArray.unwrap(pointsArray), PdfPoint[].class);
		// The PdfPoint[] cast is tried before IPdfPoint[], so an array matching both takes the
		// PdfPoint overload.
		if (pdfPointArray != null)
		{
			// The whole array is converted: offset 0 and count equal to its length.
			return toPointFArrayRange(pdfPointArray, 0, pointsArray.getLength(), isIncremental, isClosed);
		}

		IPdfPoint[] iPdfPointArray =
			 TypeHelper.tryCast(SystemArray.unwrap(pointsArray), IPdfPoint[].class);

		if (iPdfPointArray != null)
		{
			return toPointFArrayRange(iPdfPointArray, 0, pointsArray.getLength(), isIncremental, isClosed);
		}

		// Any array that is neither PdfPoint[] nor IPdfPoint[] is rejected here instead of being
		// converted element by element.
		throw new ArgumentException(StringHelper.format("Support only {0} or {1} arrays.",
			new Object[]{TypeHelper.getType(PdfPoint.class).getName(), TypeHelper.getType(IPdfPoint.class).getName()}), "pointsArray");
	}


	/**
	 * Convert range of array PdfPoint to PointF array.
	 * 
	 * @param pointsArray Array of points for converting.
	 * @param offset Start point offset.
	 * @param count Number of point
	 * @param isIncremental "true" if point cordinates increments are used - (x1,y1,x2,y2,...).
	 * @param isClosed "true" if last point coordinates equal first point coordinates.
	 * @return Array with converted points.
	 */
	public static PointF[] toPointFArrayRange(PdfPoint[] pointsArray, int offset, int count, boolean isIncremental, boolean isClosed)
	{
		// An empty source array always fails here, because offset must be at most length - 1.
		if (offset < 0 || offset > pointsArray.length - 1)
		{
			throw new ArgumentOutOfRangeException("offset");
		}

		// A negative count is not rejected here; it only fails later when the result array is
		// sized.
		if (offset + count > pointsArray.length)
		{
			throw new ArgumentOutOfRangeException("count");
		}

		// One extra slot is reserved when isClosed is set, so a closed path of 3 points yields 4
		// entries.
		PointF[] result =  (PointF[])  (PointF[]) SystemArray.unwrap(SystemArray.createInstance(TypeHelper.getType(PointF.class), count + (isClosed ? 1 : 0)));

		//Converting incremental points array to absolute point array.
		if (isIncremental)
		{
			float currentX = 0;
			float currentY = 0;
			for (int i = 0; i < count; i++)
			{
				// Each point is offset by the running total of the previous source points:
				// inputs (1,1),(2,2),(3,3) give (1,1),(3,3),(6,6).
				result[i] = new PointF(pointsArray[i + offset].getX() + currentX, pointsArray[i + offset].getY() +
					currentY);
				currentX += pointsArray[i + offset].getX();
				currentY += pointsArray[i + offset].getY();
			}
		}
		else
		{ //If array isn't increment.
			for (int i = 0; i < count; i++)
			{
				result[i] = new PointF(pointsArray[i + offset].getX(), pointsArray[i + offset].getY());
			}
		}

		if (isClosed)
		{
			// The closing slot receives a copy of the first converted point, so it also matches in
			// incremental mode.
			result[0].copyTo(result[result.length - 1]);
		}

		return result;
	}

	/**
	 * Convert range of array IPdfPoint to PointF array.
	 * 
	 * @param pointsArray Array of points for converting.
	 * @param offset Start point offset.
	 * @param count Number of point.
	 * @param isIncremental "true" if point cordinates increments are used - (x1,y1,x2,y2,...).
	 * @param isClosed "true" if last point coordinates equal first point coordinates.
	 * @return Array with converted points.
	 */
	public static PointF[] toPointFArrayRange(IPdfPoint[] pointsArray, int offset, int count, boolean isIncremental, boolean isClosed)
	{
		// Same bounds rules as the PdfPoint overload: offset must fall inside the array, so an
		// empty array always throws.
		if (offset < 0 || offset > pointsArray.length - 1)
		{
			throw new ArgumentOutOfRangeException("offset");
		}

		if (offset + count > pointsArray.length)
		{
			throw new ArgumentOutOfRangeException("count");
		}

		// The size includes one closing slot when isClosed is set.
		PointF[] result =  (PointF[])  (PointF[]) SystemArray.unwrap(SystemArray.createInstance(TypeHelper.getType(PointF.class),  count + (isClosed ? 1 : 0)));

		//Converting incremental points array to absolute point array.
		if (isIncremental)
		{
			float currentX = 0;
			float currentY = 0;
			for (int i = 0; i < count; i++)
			{
				// The accumulated value of the previous inputs is added, exactly as in the
				// PdfPoint overload.
				result[i] = new PointF(pointsArray[i + offset].getX() + currentX, pointsArray[i + offset].getY() +
					currentY);
				currentX += pointsArray[i + offset].getX();
				currentY += pointsArray[i + offset].getY();
			}
		}
		else
		{
			for (int i = 0; i < count; i++)
			{
				result[i] = new PointF(pointsArray[i + offset].getX(), pointsArray[i + offset].getY());
			}
		}

		if (isClosed)
		{
			// The last slot mirrors result[0]; with count 0 and isClosed this is the only slot and
			// copies an unset element.
			result[0].copyTo(result[result.length - 1]);
		}

		return result;
	}
}
