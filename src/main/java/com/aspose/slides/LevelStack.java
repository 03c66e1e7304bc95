/*
 * Stores objects by non-negative level in a list that grows on demand, so levels never set, or
 * beyond its end, read back as null.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

class LevelStack
{
	//-----------------------------------------------------

	private List<Object> levels = new List<Object>();

	//-----------------------------------------------------

	public final Object getItem(int level)
	{
		if (level < 0)
			throw new ArgumentOutOfRangeException("level must be >= 0");

		if (level >= levels.size())
			return null;
		else if (levels.get_Item(level) != null)
			return levels.get_Item(level);
		else
			return null;
    }


	public final void setItem(int level, Object value)
	{
		if (level < 0)
			throw new ArgumentOutOfRangeException("level must be >= 0");

		// Pads with nulls so the index exists: setting level 3 on an empty stack adds four
		// entries.
		for (int i = levels.size(); i <= level; i++)
			levels.addItem(null);

		// A null value leaves any stored entry unchanged, so entries cannot be cleared.
		if (value != null)
			levels.set_Item(level, value);
	}

    //-----------------------------------------------------

	final int size()
	{
		return this.levels.size();
	}

}
