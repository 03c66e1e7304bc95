/*
 * Converts between a point collection and a TavList. loadPoints turns each entry's time text,
 * formula and value into a Point, and savePoints writes each point back as a new entry. Times are
 * kept as floats, with the stored number divided by 1000 on load and multiplied by 1000 on save.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.TavEntry;
import com.aspose.slides.internal.markup.TavList;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.NetString;
import com.aspose.slides.ms.System.SingleHelper;
import com.aspose.slides.ms.System.Xml.XmlConvert;

import java.util.Iterator;

class PointCollectionConverter
{
	public static void loadPoints(IPointCollection objectToConvert, TavList listsList)
	{
		// A null list leaves the collection unchanged.
		if (listsList == null)
			return;

		for (TavEntry elem : listsList.getItems())
		{
			float time = Float.NaN;

			// Null or empty text gives 0, and a trailing % keeps the number unscaled, so 50% gives
			// 50. indefinite leaves NaN, and other text is divided by 1000, so 1500 gives 1.5.
			if (NetString.isNullOrEmpty(elem.getTime()))
				time = 0;
			else if (elem.getTime().charAt(elem.getTime().length() - 1) == '%') //procent
				time = (float)XmlConvert.toDouble(NetString.substring(elem.getTime(), 0, elem.getTime().length() - 1));
			else if (!"indefinite".equals(elem.getTime()))
				time = XmlConvert.toNumber(elem.getTime()) / 1000.0f;

			// A missing formula becomes an empty string, so a Point never gets a null formula.
			String formula = elem.getFormula() == null ? "" : elem.getFormula();

			// Entries without a value are skipped; the cast requires the collection to be a
			// PointCollection.
			if (elem.getValue() != null)
				((PointCollection)objectToConvert).addPoint(new Point(time, PropertyValueConverter.readValue(elem.getValue()), formula));
		}
	}

	public static void savePoints(IPointCollection objectToConvert, TavList listsList)
	{
		Iterator iterator = objectToConvert.iterator();
		try
		{
			while (iterator.hasNext())
			{
				IPoint point = (IPoint)iterator.next();
				TavEntry item = listsList.addNewItem();
				// A NaN time writes no time; otherwise time times 1000 is rounded, so 1.5 is
				// written as 1500 and 0.0004 as 0.
				if (!SingleHelper.isNaN(point.getTime()))
					item.setTime(XmlConvert.convertToString(TypeHelper.convertByTypeCode(Double.valueOf(MathHelper.round(point.getTime() * 1000)), 0xe)));
				item.setFormula(point.getFormula());
				PropertyValueConverter.writeValue(point.getValue(), item.createValue());
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}
}
