/*
 * Copies preset shadow settings between a shadow object and markup preset data, in both
 * directions. copyShadowFrom reads direction, distance, color and preset from the data.
 * copyShadowFromLazy writes the same settings into data that its factory creates only when a
 * shadow is present.
 */
package com.aspose.slides;

class ShadowPresetHelper
{
	public static void copyShadowFrom(IPresetShadow shadow, com.aspose.slides.internal.markup.PresetShadowData preset)
	{
		if (preset == null)
		{
			return;
		}

		shadow.setDirection(preset.getDirection());
		shadow.setDistance(preset.getDistance());
		ShadowColorHelper.readColor(shadow.getShadowColor(), preset.getColor());
		shadow.setPreset(preset.getPreset());
	}

	public static void copyShadowFromLazy(IPresetShadow shadow, com.aspose.slides.internal.delegates.Func<com.aspose.slides.internal.markup.PresetShadowData> presetFactory)
	{
		if (shadow == null)
		{
			return;
		}

		// The factory is called once, after the null check, so no preset data is created for a
		// missing shadow.
		final com.aspose.slides.internal.markup.PresetShadowData preset = presetFactory.invoke();
		preset.setDirection(shadow.getDirection());
		preset.setDistance(shadow.getDistance());

		ShadowColorHelper.writeColor(shadow.getShadowColor(),
				new com.aspose.slides.internal.markup.ChildEntry.Factory()
				{
					@Override
					public String getDelegateId()
					{
						// The id starts with the preset's identity hash, so factories for
						// different preset objects get different ids.
						return System.identityHashCode(preset)
								+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PresetShadowEffectElementData.AddColor(System.String)";
					}

					@Override
					public com.aspose.slides.internal.markup.ChildEntry create(String psmPluginName)
					{
						// Each color the helper writes is added to this preset through addColor.
						return preset.addColor(psmPluginName);
					}
				});
		preset.setPreset(shadow.getPreset());
	}
}
