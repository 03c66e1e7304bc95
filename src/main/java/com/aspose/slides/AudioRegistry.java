/*
 * Registers audio clips in the binary document's sound collection while saving, giving each
 * distinct data key one numeric id. getOrAddAudio first checks the context's id map. Only on a
 * miss does it create the collection if needed, append a filled entry with the next id from the
 * collection's counter, and record that id under the data key so later calls reuse it.
 */
package com.aspose.slides;

class AudioRegistry
{
	public static int getOrAddAudio(IAudio audio, PresentationContext ctx)
	{
		// The one-element array receives the id from tryGetValue; its value is returned only when
		// the lookup succeeds.
		Integer[] idPtr = new Integer[] { 0 };
		boolean has = ctx.getAudioIds().tryGetValue(((Audio)audio).getDataKey(), idPtr);
		int id = idPtr[0];
		if (has)
		{
			return id;
		}
		
		com.aspose.slides.internal.metafile4.SoundCollection audioPart = getAudioPart(ctx);
		id = addAudioEntry((Audio)audio, audioPart);
		// Caching the id under the data key means a later clip with the same data key gets the
		// same id and no second entry.
		ctx.getAudioIds().addItem(((Audio)audio).getDataKey(), id);
		
		return id;
	}

	private static com.aspose.slides.internal.metafile4.SoundCollection getAudioPart(PresentationContext ctx)
	{
		com.aspose.slides.internal.metafile4.Document doc = ctx.getSaveContext().getBinaryDocument().getDocument();
		com.aspose.slides.internal.metafile4.SoundCollection audioPart = doc.getSoundCollection();
		if (audioPart == null)
		{
			audioPart = new com.aspose.slides.internal.metafile4.SoundCollection();
			// Starting the counter at 0 makes the first id handed out by nextAudioId equal 1.
			audioPart.getIdCounter().setValue(0);
			doc.setSoundCollection(audioPart);
		}
		return audioPart;
	}

	private static int addAudioEntry(Audio audio, com.aspose.slides.internal.metafile4.SoundCollection audioPart)
	{
		int audioId = nextAudioId(audioPart);
		
		com.aspose.slides.internal.metafile4.SoundEntry entry = new com.aspose.slides.internal.metafile4.SoundEntry();
		audioPart.getEntries().addItem(entry);
		
		String audioUri = audio.getSourceInfo().getFileName();
		// A missing file name is stored as an empty name rather than null.
		if (audioUri == null)
		{
			audioUri = com.aspose.slides.ms.System.StringHelper.Empty;
		}
		entry.getName().setText(audioUri);
		
		String audioType = com.aspose.slides.internal.io.PathUtils.getExtension(audio.getSourceInfo().getFileName());
		if (audioType == null)
		{
			audioType = com.aspose.slides.ms.System.StringHelper.Empty;
		}
		
		// Only the extensions ".wav" and ".aif" are stored as they are, with the leading dot. Any
		// other, including an empty one, is written as "wave", so "clip.mp3" gets type "wave".
		if (com.aspose.slides.ms.System.StringHelper.equals(audioType, ".wav", (short) 5)
				|| com.aspose.slides.ms.System.StringHelper.equals(audioType, ".aif", (short) 5))
		{
			entry.getType().setText(audioType);
		}
		else
		{
			entry.getType().setText("wave");
		}
		entry.setId(audioId);
		
		entry.getData().setData(audio.getBinaryData());
		
		return audioId;
	}
	
	private static int nextAudioId(com.aspose.slides.internal.metafile4.SoundCollection audioPart)
	{
		// The counter is bumped before the id is returned, so ids run 1, 2, 3 within one
		// collection.
		int audioId = audioPart.getIdCounter().getValue() + 1;
		audioPart.getIdCounter().setValue(audioId);
		return audioId;
	}
}
