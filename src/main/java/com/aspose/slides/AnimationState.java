package com.aspose.slides;

import com.aspose.slides.Collections.Generic.SortedList;

class AnimationState extends EffectBase
{
	/**
	 * One table row: a code, with an optional subcode array or optional text. Each constructor
	 * sets at most one of ranges and text, and leaves the other null.
	 */
	static class CodeEntry
	{
		private final int code;
		private final int[] ranges;
		private final String text;
		/**
		 Constructor
		*/
		public CodeEntry(int code)
		{
			this.code = code;
			this.ranges = null;
			this.text = null;
		}
		/**
		 Constructor
		*/
		public CodeEntry(int code, int... ranges)
		{
			this.code = code;
			// The varargs array is stored as passed, and getRanges returns that same array, so a
			// caller can change what containsSubtype and getRangeValue see.
			this.ranges = ranges;
			this.text = null;
		}
		/**
		 Constructor
		*/
		public CodeEntry(int code, String text)
		{
			this.code = code;
			this.ranges = null;
			this.text = text;
		}
		/**
		 Gets code
		*/
		public final int getCode()
		{
			return code;
		}
		/**
		 Gets text
		*/
		public final String getText()
		{
			return text;
		}
		/**
		 Gets subcodes
		*/
		public final int[] getRanges()
		{
			return ranges;
		}
		/**
		 If subcode exists 
		 @param (subtype) Subcode
		 @return (boolExists) If subcode exists
		*/
		public final boolean containsSubtype(int subtype)
		{
			// Scans the whole array even after a match, since continue does not leave the loop. A
			// null ranges array gives false, as does a subtype that is not listed.
			boolean boolExists = false;
			if (ranges != null)
			for (int n : ranges)
			if (n == subtype)
			{
				boolExists = true;
				continue;
			}
			return boolExists;
		}
	}


	private boolean enabled;
	private static final SortedList<Integer, CodeEntry> primaryCodes = new SortedList<Integer, CodeEntry>();
	private static final SortedList<Integer, CodeEntry> secondaryCodes = new SortedList<Integer, CodeEntry>();
	private static final SortedList<Integer, CodeEntry> simpleEffects = new SortedList<Integer, CodeEntry>();
	private static final SortedList<Integer, CodeEntry> mediaEffects = new SortedList<Integer, CodeEntry>();
	private static final SortedList<Integer, CodeEntry> extraCodes = new SortedList<Integer, CodeEntry>();
	private static final SortedList<Integer, CodeEntry> indexedEntries = new SortedList<Integer, CodeEntry>();
	private static final SortedList<Integer, SortedList<Integer, String>> entranceEffects = new SortedList<Integer, SortedList<Integer, String>>();
	private static final SortedList<Integer, SortedList<Integer, String>> emphasisEffects = new SortedList<Integer, SortedList<Integer, String>>();
	private static final SortedList<Integer, SortedList<Integer, String>> exitEffects = new SortedList<Integer, SortedList<Integer, String>>();
	private int pageIndex;
	private int level;
	private boolean visible;
	private IShape shape;
	private ITextAnimation textAnimation;
	private com.aspose.slides.internal.markup.ContentHolder effectFormat;
	private com.aspose.slides.internal.markup.ContentHolder secondaryFormat;
	private com.aspose.slides.internal.markup.TimingSettings timingSettings;
	private com.aspose.slides.internal.markup.BuildInfo buildInfo;
	private byte presetType;
	private byte mode = 0;
	private boolean reversed;
	private com.aspose.slides.internal.markup.ParagraphFormat paragraphFormat;
	private int duration;
	private int delay;
	private int repeatCount;
	private IAudio sound;
	/**
	 * Three of the index fields start at -1, while pageIndex, shapeIndex and sequenceIndex start
	 * at 0.
	 */
	private int triggerIndex = -1;
	private int buildLevel = -1;
	private int groupIndex = -1;
	private int shapeIndex;
	private int sequenceIndex;

	/**
	 Gets the index of the slide the animation is associated with.
	*/
	public final int getPageIndex()
	{
		return pageIndex;
	}
	/**
	 Sets the index of the slide the animation is associated with.
	*/
	public final void setPageIndex(int value)
	{
		pageIndex = value;
	}

	/**
	 Gets animation level
	*/
	public final int getLevel()
	{
		return level;
	}
	/**
	 Sets animation level
	*/
	public final void setLevel(int value)
	{
		level = value;
	}

	/**
	 Gets the animated object visibility.
	*/
	public final boolean isVisible()
	{
		return visible;
	}
	/**
	 Sets the animated object visibility.
	*/
	public final void setVisible(boolean value)
	{
		visible = value;
	}

	/**
	 Gets an animated shape.
	*/
	public final IShape getShape()
	{
		return shape;
	}
	/**
	 Sets an animated shape.
	*/
	public final void setShape(IShape value)
	{
		shape = value;
	}

	/**
	 Gets animated text data.
	*/
	public final ITextAnimation getTextAnimation()
	{
		return textAnimation;
	}
	/**
	 Sets animated text data.
	*/
	public final void setTextAnimation(ITextAnimation value)
	{
		textAnimation = value;
		// The one-element array read hands back the same reference, so the field ends up equal to
		// value.
		textAnimation = (new ITextAnimation[]{textAnimation})[0];
	}

	final void createTextAnimation()
	{
		textAnimation = new TextAnimation();
	}

	/**
	 Gets the effect to apply to the animated object.
	*/
	public final com.aspose.slides.internal.markup.ContentHolder getEffectFormat()
	{
		return effectFormat;
	}
	/**
	 Sets the effect to apply to the animated object.
	*/
	public final void setEffectFormat(com.aspose.slides.internal.markup.ContentHolder value)
	{
		effectFormat = value;
	}

	/**
	 Gets the secondary effect format.
	*/
	public final com.aspose.slides.internal.markup.ContentHolder getSecondaryFormat()
	{
		return secondaryFormat;
	}
	/**
	 Sets the secondary effect format.
	*/
	public final void setSecondaryFormat(com.aspose.slides.internal.markup.ContentHolder value)
	{
		secondaryFormat = value;
	}

	/**
	 Gets the animated shape building info.
	*/
	public final com.aspose.slides.internal.markup.BuildInfo getBuildInfo()
	{
		return buildInfo;
	}
	/**
	 Sets the animated shape building info.
	*/
	public final void setBuildInfo(com.aspose.slides.internal.markup.BuildInfo value)
	{
		buildInfo = value;
	}

	/**
	 Gets a preset animation type.
	*/
	public final byte getPresetType()
	{
		return presetType;
	}
	/**
	 Sets a preset animation type.
	*/
	public final void setPresetType(byte value)
	{
		presetType = value;
	}

	/**
	 Gets whether to reverse the original animation order.
	*/
	public final boolean isReversed()
	{
		return reversed;
	}
	/**
	 Sets whether to reverse the original animation order.
	*/
	public final void setReversed(boolean value)
	{
		reversed = value;
	}

	/**
	 Gets attributes of the paragraph to build for the animation.
	*/
	public final com.aspose.slides.internal.markup.ParagraphFormat getParagraphFormat()
	{
		return paragraphFormat;
	}
	/**
	 Sets attributes of the paragraph to build for the animation.
	*/
	public final void setParagraphFormat(com.aspose.slides.internal.markup.ParagraphFormat value)
	{
		paragraphFormat = value;
	}

	/**
	 Gets the duration of the animation.
	*/
	public final int getDuration()
	{
		return duration;
	}
	/**
	 Sets the duration of the animation.
	*/
	public final void setDuration(int value)
	{
		duration = value;
	}

	/**
	 Gets the delay time of the animation. The default value is 0.
	*/
	public final int getDelay()
	{
		return delay;
	}
	/**
	 Sets the delay time of the animation. The default value is 0.
	*/
	public final void setDelay(int value)
	{
		delay = value;
	}

	/**
	 Gets the animation repeat count.
	*/
	public final int getRepeatCount()
	{
		return repeatCount;
	}
	/**
	 Sets the animation repeat count.
	*/
	public final void setRepeatCount(int value)
	{
		repeatCount = value;
	}

	/**
	 Gets a sound-effect file accompanying the animation.
	*/
	public final IAudio getSound()
	{
		return sound;
	}
	/**
	 Sets a sound-effect file accompanying the animation.
	*/
	public final void setSound(IAudio value)
	{
		sound = value;
	}

	/**
	 Gets whether the animation is enabled.
	*/
	public final boolean isEnabled()
	{
		return enabled;
	}
	/**
	 Sets whether the animation is enabled.
	*/
	public final void setEnabled(boolean value)
	{
		enabled = value;
	}

	final com.aspose.slides.internal.markup.TimingSettings getTimingSettings()
	{
		return timingSettings;
	}
	final void setTimingSettings(com.aspose.slides.internal.markup.TimingSettings value)
	{
		timingSettings = value;
	}

	/**
	 Gets the index of the trigger starting the animation.
	*/
	public final int getTriggerIndex()
	{
		return triggerIndex;
	}
	/**
	 Sets the index of the trigger starting the animation.
	*/
	public final void setTriggerIndex(int value)
	{
		triggerIndex = value;
	}

	/**
	 Gets the index of the slide building level.
	*/
	public final int getBuildLevel()
	{
		return buildLevel;
	}
	/**
	 Sets the index of the slide building level.
	*/
	public final void setBuildLevel(int value)
	{
		buildLevel = value;
	}

	/**
	 Gets the group index of the animation.
	*/
	public final int getGroupIndex()
	{
		return groupIndex;
	}
	/**
	 Sets the group index of the slide animation.
	*/
	public final void setGroupIndex(int value)
	{
		groupIndex = value;
	}

	/**
	 Gets the shape index in the animation group.
	*/
	public final int getShapeIndex()
	{
		return shapeIndex;
	}
	/**
	 Sets the shape index in the animation group.
	*/
	public final void setShapeIndex(int value)
	{
		shapeIndex = value;
	}

	public final int getSequenceIndex()
	{
		return sequenceIndex;
	}
	public final void setSequenceIndex(int value)
	{
		sequenceIndex = value;
	}

	/**
	 * Runs once when the class loads, so every static table is filled before any static lookup in
	 * this class can run.
	 */
	static
	{
		initialize();
		initializeTables();
	}

	public static int getEntryValue(int key, byte docMode)
	{
		// get_Item on a SortedList keyed by key is expected to fail for a missing key. An unknown
		// docMode throws PptxException before the lookup.
		return getEntries(docMode).get_Item(key).getCode();
	}

	public static SortedList<Integer, CodeEntry> getEntries(byte docMode)
	{
		SortedList<Integer, CodeEntry> tempVar;
		switch (docMode)
		{
			// Modes 0 and 1 share one table. Mode 5 maps to mediaEffects and mode 4 to extraCodes,
			// so the mode numbers do not follow the field declaration order.
			case 0:
			case 1:
				tempVar = primaryCodes;
				break;
			case 2:
				tempVar = secondaryCodes;
				break;
			case 3:
				tempVar = simpleEffects;
				break;
			case 4:
				tempVar = extraCodes;
				break;
			case 5:
				tempVar = mediaEffects;
				break;
			default:
				throw new PptxException("Not found approriate value!");
		}
		return tempVar;
	}

	public static int getRangeValue(byte docMode, int keyValue, long subtypeValue)
	{
		// Modes 3 and 4 return 0 without a lookup, so getEntries is only reached for modes 0, 1, 2
		// and 5 and cannot throw here.
		if (docMode != 3 && docMode != 4)
		{
			SortedList<Integer, CodeEntry> entries = getEntries(docMode);
			CodeEntry[] entryOut = new CodeEntry[1];
			// Short-circuit order matters: getRanges() is only read after tryGetValue succeeds,
			// and the length test keeps the index below in bounds. A missing key, a null range
			// array, or a subtype at or past its length all fall through and return 0.
			boolean found = entries.tryGetValue(keyValue, entryOut) && entryOut[0].getRanges() != null && entryOut[0].getRanges().length > subtypeValue;
			CodeEntry entry = entryOut[0];
			if (found)
			{
				// The cast is safe only because the length check above has already bounded
				// subtypeValue. For example, with ranges {4, 7, 9} and subtypeValue 1 this returns
				// 7, while subtypeValue 3 returns 0.
				return entry.getRanges()[(int)subtypeValue];
			}
		}
		return 0;
	}

	public static int findKeyByValue(byte docMode, int keyValue, long subtypeValue)
	{
		// Modes 3 and 4 return 0 without a search. Any other mode outside 0 to 5 reaches
		// getEntries and throws PptxException on the first code match.
		if (docMode != 3 && docMode != 4)
		{
			SortedList<Integer, CodeEntry> entries = indexedEntries;
			for (int i = 0; i < entries.size(); i++)
			{
				// The long subtypeValue is compared against each entry's int code, so only codes
				// equal to it match. A code can appear under several keys, so the search goes on
				// past a match whose key the entry does not list.
				if (entries.getValues().get_Item(i).getCode() == subtypeValue)
				{
					int key = entries.getKeys().get_Item(i);
					SortedList<Integer, CodeEntry> entries1 = getEntries(docMode);
					CodeEntry[] entryOut = new CodeEntry[1];
					// The key from indexedEntries counts only if the entry for keyValue lists it
					// among its ranges. A missing keyValue, or an entry with null ranges, never
					// matches.
					boolean found = entries1.tryGetValue(keyValue, entryOut) && entryOut[0].containsSubtype(key);
					CodeEntry entry = entryOut[0];
					if (found)
					{
						// Returns the first key in sorted order that passes both checks, and 0
						// when none does.
						return entries.getKeys().get_Item(i);
					}
				}
			}
		}
		return 0;
	}

	public static int getIndexedValue(int key)
	{
		// Reads the shared indexedEntries table, whatever the document mode.
		return indexedEntries.get_Item(key).getCode();
	}

	public static int findIndexOfValue(long value, byte docMode)
	{
		SortedList<Integer, CodeEntry> list = getEntries(docMode);
		if (list != null)
		{
			for (int i = 0; i < list.size(); i++)
			{
				if (list.getValues().get_Item(i).getCode() == value)
				{
					return list.getKeys().get_Item(i);
				}
			}
		}
		// 31 is returned when no entry's code equals value, so callers cannot tell a miss from a
		// real key of 31. An unknown docMode throws in getEntries before this point.
		return 31;
	}
}
