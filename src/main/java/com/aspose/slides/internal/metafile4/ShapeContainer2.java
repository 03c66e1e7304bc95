/*
 * A container record with a persist id whose getters find option, text, line, geometry and fill
 * children by keys built with TypeHelper.makeKey. Most getters keep the first non-null result in a
 * field; getOrCreateOptions and getLineFormat also create and insert a missing child when
 * isModifiable() is true.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.types.TypeHelper;

public class ShapeContainer2 extends ContainerRecord implements PersistableRecord
{
	private long shapeId;

	/**
	 * The parameter is compared with each NamedObjectAtom child's header instance, not its type;
	 * the first match wins.
	 */
	protected NamedObjectAtom findChildByType(short type)
	{
		for (int index = 0; index < getChildren().size(); index++)
		{
			if (TypeHelper.isInstance(getChildren().get_Item(index), NamedObjectAtom.class) && ((Record)getChildren().get_Item(index)).getHeader().getInstance() == type)
			{
				return (NamedObjectAtom)getChildren().get_Item(index);
			}
		}
		return null;
	}

	protected void setChildText(short type, String text)
	{
		// Non-null text updates or appends the atom and null removes it; null with no atom changes
		// nothing.
		NamedObjectAtom atom = findChildByType(type);
		if (atom != null)
		{
			if (text != null)
			{
				atom.setText(text);
			}
			else
			{
				getChildren().removeItem(atom);
			}
		}
		else if (text != null)
		{
			addChild(new NamedObjectAtom(text, type));
		}
	}

	private ShapeOptions cachedOptions;

	protected ShapeOptions getOrCreateOptions(boolean extended)
	{
		// One cache field serves both kinds, so once it is set it is returned whatever extended
		// is.
		if (cachedOptions != null)
		{
			return cachedOptions;
		}

		if (!extended)
		{
			cachedOptions = (ExtendedColorRecord)TypeHelper.tryCast(getChildByType(TypeHelper.makeKey(1007, 9)), ExtendedColorRecord.class);
		}
		else
		{
			cachedOptions = (ExtendedOptionsRecord)TypeHelper.tryCast(getChildByType(TypeHelper.makeKey(1009, 9)), ExtendedOptionsRecord.class);
		}

		if (cachedOptions == null && isModifiable())
		{
			if (!extended)
			{
				cachedOptions = new ExtendedColorRecord();
			}
			else
			{
				cachedOptions = new ExtendedOptionsRecord();
			}

			// Inserted at index 0, ahead of the existing children, unlike getLineFormat, which
			// appends.
			getChildren().insertItem(0, cachedOptions);
		}

		return cachedOptions;
	}

	private TextInfo cachedTextInfo = null;

	public TextInfo getTextInfo()
	{
		if (cachedTextInfo != null)
		{
			return cachedTextInfo;
		}

		// Only a non-null result stays cached; a null lookup is repeated on the next call.
		cachedTextInfo = (TextInfo)getChildByType(TypeHelper.makeKey(1036, 9));

		return cachedTextInfo;
	}

	private ColorSchemeAtom cachedLineFormat = null;

	public ColorSchemeAtom getLineFormat()
	{
		if (cachedLineFormat != null)
		{
			return cachedLineFormat;
		}

		// Matches instance 1 of this key.
		cachedLineFormat = (ColorSchemeAtom)getChildByTypeAndInstance(TypeHelper.makeKey(2032, 9), (short)1);

		if (cachedLineFormat == null && isModifiable())
		{
			cachedLineFormat = new ColorSchemeAtom();
			addChild(cachedLineFormat);
		}

		return cachedLineFormat;
	}

	private DocumentPropertiesHolder cachedGeometry = null;

	public DocumentPropertiesHolder getGeometry()
	{
		if (cachedGeometry != null)
		{
			return cachedGeometry;
		}

		cachedGeometry = (DocumentPropertiesHolder)TypeHelper.tryCast(getChildByType(TypeHelper.makeKey(5000, 9)), DocumentPropertiesHolder.class);

		return cachedGeometry;
	}

	public FillSettings getFillSettings()
	{
		// Not cached; the children are searched on every call.
		return (FillSettings)getChildByType(TypeHelper.makeKey(1038, 9));
	}

	private FillStyle cachedFillStyle = null;

	public FillStyle getFillStyle()
	{
		if (cachedFillStyle != null)
		{
			return cachedFillStyle;
		}

		cachedFillStyle = (FillStyle)getChildByType(TypeHelper.makeKey(1039, 9));
		return cachedFillStyle;
	}

	@Override
	public long getPersistId()
	{
		return shapeId;
	}

	@Override
	public void setPersistId(long value)
	{
		shapeId = value;
	}
}
