/*
 * Parses picture records lazily from the bytes of the "Pictures" stream, one record per requested
 * byte position. Each parsed record is added to the children and cached by position, so a later
 * call for the same position returns the same object.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.io.ByteArrayStream;
import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.storage.CompoundStorage;
import com.aspose.slides.internal.storage.StorageStream;

public class PictureStore extends ContainerRecord
{
	private byte[] pictureData = null;
	private Dictionary<Long, Record> recordCache = new Dictionary<Long, Record>();

	public void addRecord(PictureRecord value)
	{
		getChildren().addItem(value);
	}

	public PictureRecord getRecordAt(long position)
	{
		Record[] refRecord = new Record[] { null };
		recordCache.tryGetValue(position, refRecord);
		Record record = refRecord[0];
		if (record != null)
		{
			return record instanceof PictureRecord ? (PictureRecord)record : null;
		}

		RecordInfo info;
		// An out-of-range position returns null without reading anything.
		if (position < 0 || position >= pictureData.length)
		{
			return null;
		}

		ByteArrayStream stream = new ByteArrayStream(pictureData);

		ReferenceParser reader = new ReferenceParser(stream);

		stream.setPosition(position);

		info = new RecordInfo(reader);

		record = RecordReader.readRecord(info, null, null, reader);

		// A record of another type is neither added nor cached, so the same position is parsed
		// again on each call.
		if (!(record instanceof PictureRecord))
		{
			return null;
		}

		record.readRecord(reader, info);

		getChildren().addItem(record);

		recordCache.addItem(position, record);

		return record instanceof PictureRecord ? (PictureRecord)record : null;
	}

	public boolean hasData()
	{
		// Fewer than 8 bytes counts as no data.
		return pictureData != null && pictureData.length > 7;
	}

	public PictureStore(CompoundStorage storage)
	{
		StorageStream picturesStream = (StorageStream)storage.getRoot().getStream("Pictures");
		// Without a Pictures stream, pictureData stays null.
		if (picturesStream != null)
		{
			pictureData = picturesStream.getData();
		}
	}

	PictureStore()
	{

	}
}
