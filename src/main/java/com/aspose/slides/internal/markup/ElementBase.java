/*
 * Abstract base for named markup elements that expose style, level, content, index and a list of
 * named children. Subclasses must supply the abstract accessors, while the optional ones default
 * to 0, null, NaN or a no-op, so a subclass overrides only what it keeps. findChild and
 * resolveFlag are helpers shared by all subclasses.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

public abstract class ElementBase extends XmlElement {
	public abstract String getName();

	public abstract void setStyleName(String paramString);

	public abstract String getStyleName();

	public abstract void setDataStyleName(String paramString);

	public abstract String getDataStyleName();

	public abstract int getLevel();

	public abstract void setLevel(int paramInt);

	public abstract String getContent();

	public abstract void setContent(String paramString);

	public abstract int getDisplayType();

	public abstract void setNameValue(int paramInt);

	public abstract int getIndex();

	public abstract void setIndex(int paramInt);

	public int getFlags() {
		return 0;
	}

	public void setFlagsValue(int value) {
	}

	public int getCount() {
		return 0;
	}

	public void setDepth(int value) {
	}

	public String getTitle() {
		return null;
	}

	public void setDescription(String value) {
	}

	public String getNote() {
		return null;
	}

	public abstract List<ChildEntry> getChildren();

	public abstract ChildEntry getChildByName(String paramString);

	public abstract String getRef();

	public void setRef(String value) {
	}

	/**
	 * NaN, not 0, means "no ratio", so callers must test with Float.isNaN, because == never
	 * matches NaN.
	 */
	public float getRatio() {
		return Float.NaN;
	}

	public void setRatio(float value) {
	}

	public abstract void setTargetName(String paramString);

	public void setOrder(int value) {
	}

	public void setMode(int value) {
	}

	public String getCaption() {
		return null;
	}

	public void setCaption(String value) {
	}

	public String getSource() {
		return null;
	}

	public void setSource(String value) {
	}

	public String getHint() {
		return null;
	}

	public void setKey(String value) {
	}

	public String getSubtitle() {
		return null;
	}

	public void setSubtitle(String value) {
	}

	public String getAlias() {
		return null;
	}

	public void setAlias(String value) {
	}

	/**
	 * Walks getChildren in order and returns the element of the first entry whose name matches
	 * under StringHelper.areEqual; no match, or an empty child list, gives null.
	 */
	public final XmlElement findChild(String name) {
		Iterator iterator = getChildren().iterator();
		try {
			while (iterator.hasNext()) {
				ChildEntry entry = (ChildEntry) iterator.next();
				if (StringHelper.areEqual(entry.getName(), name))
					return entry.getElement();
			}
		} finally {
			// Disposal sits in finally, so an early return from inside the loop still releases an
			// IDisposable iterator.
			if (TypeHelper.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();

			}
		}
		return null;
	}

	// 0 falls back to the default, 1 and 3 mean true
	public static boolean resolveFlag(int value, boolean defaultValue) {
		// Worked cases: resolveFlag(0, true) is true, resolveFlag(3, false) is true, and
		// resolveFlag(2, true) is false, as is any value other than 0, 1 or 3.
		return (value == 0) ? defaultValue : ((value == 1 || value == 3));
	}
}
