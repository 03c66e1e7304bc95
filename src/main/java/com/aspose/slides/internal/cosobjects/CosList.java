/*
 * Pairs a list of plain values with a CosArray. The static converters build a list from a CosArray
 * and keep that array alongside it. toCosArray hands back the stored array for a CosList and
 * otherwise builds a new array from the item types. Nothing here copies later changes to the list
 * items into the stored array.
 */
package com.aspose.slides.internal.cosobjects;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.cos.CosArray;
import com.aspose.slides.internal.cos.CosDictionary;
import com.aspose.slides.internal.cos.CosInteger;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.cos.CosNumber;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.cos.CosObjectHolder;
import com.aspose.slides.internal.cos.CosReal;
import com.aspose.slides.internal.cos.CosString;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.Convert;

public class CosList<T> extends List<T>
{
	private CosArray cosArray;

	public final CosArray getCosArray()
	{
		return cosArray;
	}

	private void setCosArray(CosArray value)
	{
		cosArray = value;
	}

	public CosList()
	{
		setCosArray(new CosArray());
	}

	public CosList(List<T> list, CosArray cosArray)
	{
		super(list);
		setCosArray(cosArray);
		if (size() != getCosArray().size())
		{
			// Set when the two sizes differ, as when toIntegerList drops non-numeric elements.
			sizeMismatch = true;
		}
	}

	private boolean sizeMismatch;

	public CosList(T item, CosObject cosItem, CosDictionary metadata, CosName label)
	{
		setCosArray(new CosArray());
		getCosArray().add(cosItem);
		addItem(item);
		this.metadata = metadata;
		this.label = label;
	}

	private CosDictionary metadata;

	public static CosList<Float> toFloatList(CosArray cosArray)
	{
		CosList<Float> cosFloatList = null;
		if (cosArray != null)
		{
			List<Float> list = new List<Float>(cosArray.size());
			for (int i = 0; i < cosArray.size(); i++)
			{
				CosObject cosObjectItem = cosArray.get(i);
				// A non-numeric element becomes NaN, so each list item stays at the same index as
				// its array element.
				if (TypeHelper.isInstance(cosObjectItem, CosNumber.class))
				{
					Float value = ((CosNumber)((cosObjectItem instanceof CosNumber) ? cosObjectItem : null)).floatValue();
					list.addItem(value);
				}
				else
				{
					list.addItem(Float.NaN);
				}
			}
			cosFloatList = new CosList<Float>(list, cosArray);
		}
		return cosFloatList;
	}

	public static List<Integer> toIntegerList(CosArray cosArray)
	{
		CosList<Integer> cosIntegerList = null;
		if (cosArray != null)
		{
			// Non-numeric elements are dropped, so indexes can shift: [1, /Name, 3] gives [1, 3]
			// and a size mismatch. The result is still a CosList despite the declared List type.
			List<Integer> list = new CosList<Integer>();
			for (int i = 0; i < cosArray.size(); i++)
			{
				CosNumber num =
						 TypeHelper.tryCast(cosArray.get(i), CosNumber.class);
				if (num != null)
				{
					Integer int32Item = num.intValue();
					list.addItem(int32Item);
				}
			}
			cosIntegerList = new CosList<Integer>(list, cosArray);
		}
		return cosIntegerList;
	}

	public static <T> CosArray toCosArray(List<T> list)
	{
		CosArray cosArray = null;
		if (list != null)
		{
			if (TypeHelper.isInstance(list, CosList.class))
			{
				// Returns the stored array as it is, not rebuilt from the current items.
				cosArray = ((CosList)((list instanceof CosList) ? list : null)).getCosArray();
			}
			else
			{
				cosArray = buildCosArray(list);
			}
		}
		return cosArray;
	}

	public static List<String> toStringList(CosArray cosArray)
	{
		CosList<String> cosStringList = null;
		if (cosArray != null)
		{
			List<String> list = new List<String>();
			for (int i = 0; i < cosArray.size(); i++)
			{
				// Every element is cast to CosName, so any other element type throws
				// ClassCastException.
				String stringItem = ((CosName)cosArray.get(i)).getValue();
				list.addItem(stringItem);
			}
			cosStringList = new CosList<String>(list, cosArray);
		}
		return cosStringList;
	}

	private static <T> CosArray buildCosArray(List<T> list)
	{
		CosArray cosArray = new CosArray();
		for (int i = 0; i < list.size(); i++)
		{
			// Maps by runtime type. String becomes CosString, Integer and Long become CosInteger,
			// Float and Double become CosReal, a CosObjectHolder supplies its own object, and null
			// becomes the COS null. Any other type throws ArgumentException.
			Object item = (Object) list.get_Item(i);
			if (TypeHelper.isInstance(item, String.class))
			{
				String s = (String) item;
				cosArray.add(new CosString(s));
			}
			else if (TypeHelper.isInstance(item, Integer.class))
			{
				cosArray.add(CosInteger.valueOf(Convert.toInt64(TypeHelper.unbox
						(item, int.class))));
			}
			else if (TypeHelper.isInstance(item, Long.class))
			{
				cosArray.add(CosInteger.valueOf(TypeHelper.unbox(item, long.class)));
			}
			else if (TypeHelper.isInstance(item, Float.class))
			{
				cosArray.add(new CosReal(TypeHelper.unbox(item, float.class)));
			}
			else if (TypeHelper.isInstance(item, Double.class))
			{
				// A Double is narrowed to float, so precision beyond float is lost.
				float f = Convert.toSingle(item);
				cosArray.add(new CosReal(f));
			}
			else if (TypeHelper.isInstance(item, CosObjectHolder.class))
			{
				cosArray.add(((CosObjectHolder)item).toCosObject());
			}
			else if (item == null)
			{
				cosArray.add(CosObject.getNull());
			}
			else
			{
				throw new ArgumentException("Illegal converting of type to CosObject");
			}
		}
		return cosArray;
	}

	private CosName label;
}
