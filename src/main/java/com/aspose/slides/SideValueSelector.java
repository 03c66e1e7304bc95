/*
 * Returns one edge or the center of an element node, chosen by a string key. The key is looked up
 * in a fixed table: index 0 selects the center, 1–2 left, 3–4 top, 5–6 right and 7–8 bottom.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;

class SideValueSelector implements EdgeValueSource
{
	public final String key;
	public SideValueSelector(String key)
	{
		this.key = key;
	}

	/**
	 * A key is valid exactly when its table index falls in 0 through 8.
	 */
	public static boolean isValidKey(String key)
	{
		switch (keyTable.indexOf(key))
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				return true;
		}
		return false;
	}
	@Override
	public final float getValue(ElementNode edges)
	{
		// The key is looked up again on every call; a key with no table index throws
		// NotImplementedException.
		switch (keyTable.indexOf(key))
		{
			case 0: return edges.getCenter();
			case 1:
			case 2: return edges.getLeft();
			case 3:
			case 4: return edges.getTop();
			case 5:
			case 6: return edges.getRight();
			case 7:
			case 8: return edges.getBottom();
		}
		throw new NotImplementedException();
	}

	private static final com.aspose.slides.internal.runtime.StringSwitchMap keyTable = new com.aspose.slides.internal.runtime.StringSwitchMap("$", 
        "", 
        "", 
        "", 
        "", 
        "", 
        "", 
        "", 
        "");
}
