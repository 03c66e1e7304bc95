/*
 * Stores a bullet's character code and bullet text, and tells the owning bullet format whenever
 * either value really changes. A new character code also resets the text.
 */
package com.aspose.slides;

import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.StringHelper;

class CharData extends EffectBase
{
	private short bulletCharCode = -1;
	private String bulletText = StringHelper.Empty;
	private IBulletFormat bulletFormat;

	public CharData(IBulletFormat bulletFormat)
	{
		this.bulletFormat = bulletFormat;
	}

	public final short getBulletCharCode()
	{
		return this.bulletCharCode;
	}
	public final void setBulletCharCode(short value)
	{
		// The codes are compared as floats with a closeness test, so setting the same code again
		// keeps the text and sends no notification.
		if (!MathUtil.areClose((float)this.bulletCharCode, (float)value))
		{
			this.bulletCharCode = value;
			this.bulletText = StringHelper.newString(new char[]{});
			this.notifyBulletChanged();
		}
	}

	public final String getBulletText()
	{
		return this.bulletText;
	}
	public final void setBulletText(String value)
	{
		if (!MathUtil.areEqual(this.bulletText, value))
		{
			this.bulletText = value;
			this.notifyBulletChanged();
		}
	}

	private void notifyBulletChanged()
	{
		// Only a bullet format that is a PVIObject is marked changed. Any other format, including
		// null, gets no notification.
		if (TypeHelper.is(this.bulletFormat, PVIObject.class))
		{
			((PVIObject)this.bulletFormat).markChanged();
		}
	}
}
