/*
 * Read-only string list over a List that is created on first use. Every accessor goes through
 * ensureList, so a fresh instance reports a count of 0 and contains gives false.
 */
package com.aspose.slides.internal.dom;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.domapi.IStringList;

public class TokenList implements IStringList {
    private List<String> names;

    public final int getCount() {
        return this.ensureList().size();
    }

    @Override
    public final boolean contains(String token) {
        return this.ensureList().containsItem(token);
    }

	/**
	 * Creates the list on first use, without locking.
	 */
	private List<String> ensureList() {
		if (names == null) {
			names = new List<String>();
		}
		return names;
	}

	@Override
	public final IGenericEnumerator<String> iterator() {
		return ensureList().iterator();
	}

	public final String getItem(int index) {
		return ensureList().get_Item(index);
	}
}
