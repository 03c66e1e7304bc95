/*
 * Wraps an optional portion format and compares two holders by it.
 */
package com.aspose.slides;

class PortionFormatHolder extends EffectBase implements com.aspose.slides.ms.System.h3<PortionFormatHolder> {
	public PortionFormatHolder() {
		portionFormat = null;
	}

	final boolean isEmpty() {
		return null == portionFormat;
	}

	private IPortionFormat portionFormat;

	public final IPortionFormat getPortionFormat() {
		return portionFormat;
	}

	public final void setPortionFormat(IPortionFormat value) {
		portionFormat = value;
	}

	/**
	 * A null holder gives false and two null formats count as equal. Two non-null formats are
	 * compared with equals, and one null with one non-null gives false.
	 */
	public final boolean a3(PortionFormatHolder holder) {
		if (holder == null) {
			return false;
		} else if ((getPortionFormat() == null) && (holder.getPortionFormat() == null)) {
			return true;
		} else if ((getPortionFormat() != null) && (holder.getPortionFormat() != null)) {
			return getPortionFormat().equals(holder.getPortionFormat());
		} else {
			return false;
		}
	}
}
