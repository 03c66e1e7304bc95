/*
 * Holds the effective light rig settings (direction, light type and three rotation values), which
 * start from fixed defaults that reset restores. assign copies another instance's values and then
 * overlays the values the LightRig sets explicitly, and isSameAs compares all three.
 */
package com.aspose.slides;

import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.internal.util.ArrayHelper;

final class LightRigData extends EffectiveDataBase<LightRig, LightRigData> implements ILightRigEffectiveData
{
	int direction = 1;
	int lightType = 25;
	float[] rotation = new float[] { 0f, 0f, 0f };

	final void reset()
	{
		direction = 1;
		lightType = 25;
		if (rotation != null)
		{
			rotation[0] = 0;
			rotation[1] = 0;
			rotation[2] = 0;
		}
	}

	@Override
	public final int getDirection()
	{
		return direction;
	}

	@Override
	public final int getLightType()
	{
		return lightType;
	}

	@Override
	public final float[] getRotation()
	{
		return rotation != null ? TypeHelper.cast(com.aspose.slides.ms.System.ArrayWrapper.wrap(rotation).deepClone(),
			float[].class) : null;
	}

	final void copyFrom(CellFormatBase cellFormat)
	{
		// cellFormat must be a LightRigData, or the cast throws. The rotation array is cloned, so
		// the two instances never share it.
		LightRigData lightRigData = (LightRigData)cellFormat;
		direction = lightRigData.direction;
		lightType = lightRigData.lightType;
		rotation = lightRigData.rotation != null ? lightRigData.rotation.clone() : null;
	}

	@Override
	void assign(CellFormatBase cellFormat, LightRig obj)
	{
		copyFrom(cellFormat);
		applyRig(obj);
	}

	final void applyRig(LightRig lightRig)
	{
		// A value of -1 marks an unset direction or light type. Once any value is set, rotation is
		// replaced by the rig's rotation, even when only the direction or the type was given.
		if (lightRig.getDirection() != -1 || lightRig.getLightType() != -1 || lightRig.getRotationData() != null)
		{
			if (lightRig.getDirection() != -1)
				direction = lightRig.getDirection();
			if (lightRig.getLightType() != -1)
				lightType = lightRig.getLightType();

			rotation = lightRig.getRotation();
		}
	}

	@Override boolean isSameAs(LightRigData other)
	{
		if (other == null)
			return false;
		return direction == other.direction && lightType == other.lightType && ArrayHelper.areEqual(rotation, other.rotation);
	}
}
