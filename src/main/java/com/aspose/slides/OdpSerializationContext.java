/*
 * Holds the per-export state used while writing a presentation as an ODP package and hands out
 * stable relative paths for the parts it writes. Images registered by id get sequential Pictures/
 * file names. OLE data and image replacements draw their numbers from one shared object counter.
 * Audio and video get Media/ paths numbered by how many of that kind are already registered. The
 * markup document context must be set before fill styles are added, and each repeat request for
 * the same item returns the path it was first given.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.SortedDictionary;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Arrays;
import java.util.Iterator;

class OdpSerializationContext extends com.aspose.slides.internal.serialization.SerializationContextBase
{
	/**
	 * Keyed by image id; each value's Index is fixed when the id is first registered and is the
	 * number used in its picture file name.
	 */
	private final IGenericDictionary<Long, ImageData> imageDataById = new Dictionary<Long, ImageData>();
	private IGenericDictionary<IAudio, String> audioPaths;
	private IGenericDictionary<IVideo, String> videoPaths;
	/**
	 * Sorted by the object number assigned in getImagePath, so iteration runs in ascending number
	 * order.
	 */
	private final IGenericDictionary<Integer, IPPImage> imagesByIndex = new SortedDictionary<Integer, IPPImage>();
	/**
	 * Maps each OLE payload to the object number it was first given, so asking again for the same
	 * payload reuses that number.
	 */
	private final IGenericDictionary<byte[], Integer> oleObjectIndexes = new Dictionary<byte[], Integer>();
	final Presentation getPresentation()
	{
		return presentation;
	}
	public final com.aspose.slides.internal.markup.MarkupDocument getContext()
	{
		return context;
	}
	public final void setContext(com.aspose.slides.internal.markup.MarkupDocument value)
	{
		context = value;
	}

	public final IGenericEnumerable<ImageData> getImageDataValues()
	{
		return imageDataById.getValues();
	}

	public final IGenericDictionary<Integer, IPPImage> getImagesByIndex()
	{
		return imagesByIndex;
	}

	public final IGenericDictionary<byte[], Integer> getOleObjectIndexes()
	{
		return oleObjectIndexes;
	}

	public final IGenericDictionary<IAudio, String> getAudioPaths()
	{
		return audioPaths;
	}

	private void setAudioPaths(IGenericDictionary<IAudio, String> value)
	{
		audioPaths = value;
	}

	public final IGenericDictionary<IVideo, String> getVideoPaths()
	{
		return videoPaths;
	}

	private void setVideoPaths(IGenericDictionary<IVideo, String> value)
	{
		videoPaths = value;
	}

	public final BaseSlide getCurrentSlide()
	{
		return currentSlide;
	}

	public final void setCurrentSlide(BaseSlide value)
	{
		currentSlide = value;
	}

	public final InterruptionToken getInterruptionToken()
	{
		return interruptionToken;
	}

	private com.aspose.slides.internal.markup.MarkupDocument context;
	private final Presentation presentation;
	private int objectCounter;
	private boolean completed;
	private final InterruptionToken interruptionToken;

	private BaseSlide currentSlide;

	/**
	 * The cast means the presentation passed in must be a Presentation, or construction fails; the
	 * media maps are created here, so their getters never return null.
	 */
	public OdpSerializationContext(IPresentation presentation, InterruptionToken interruptionToken)
	{
		this.presentation = (Presentation) presentation;
		this.interruptionToken = interruptionToken;
		setAudioPaths(new Dictionary<IAudio, String>());
		setVideoPaths(new Dictionary<IVideo, String>());
	}

	public final String getOleObjectPath(byte[] oleObjectData)
	{
		if (oleObjectData == null)
		{
			throw new ArgumentNullException("oleObjectData");
		}

		int index = getOleObjectIndex(oleObjectData);

		// The leading "./" makes the path relative, e.g. index 2 gives "./Object 2".
		return ("./" + OdpSerializationContext
				.getObjectPath(index));
	}

	public final String getImagePath(IPPImage image)
	{
		if (image == null)
		{
			throw new ArgumentNullException("image");
		}

		// If no entry matches, index stays 0. When entries match, the last one in ascending key
		// order wins.
		int index = 0;
		Iterator iterator = imagesByIndex.iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair<Integer, IPPImage> item = (KeyValuePair<Integer, IPPImage>) iterator.next();
				if (item.getValue().equals(image))
				{
					index = item.getKey();
				}
			}
		}
		finally
		{
			if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		// Records the image under the current counter only when its number is below the counter
		// and that slot is free. With counter 3, an unseen image and key 3 unused, it is stored at
		// 3 and the path is "ObjectReplacements/Object 3". If key 3 already holds another image,
		// index stays 0.
		if (index < getObjectCounter() && !imagesByIndex.containsKey(getObjectCounter()))
		{
			index = getObjectCounter();
			imagesByIndex.addItem(index, image);
		}

		return OdpSerializationContext.getObjectReplacementPath(index);
	}

	public final String getAudioPath(IAudio audio)
	{
		if (audio == null)
		{
			throw new ArgumentNullException("audio");
		}

		String[] pathHolder = {null};
		boolean found = getAudioPaths().tryGetValue(audio, pathHolder);
		String path = pathHolder[0];
		if (!found)
		{
			Audio audioItem = (Audio) audio;
			String name = audioItem.getMediaFile().getFileName();
			// Empty names and the bare name "media" get a numbered generic name. With two audios
			// already mapped this is "media3".
			if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(name) || com.aspose.slides.ms.System.StringHelper.equals(name, "media"))
			{
				name = (("media"
						+ com.aspose.slides.ms.System.Int32Helper.toString(getAudioPaths().size() + 1)));
			}
			else
			{
				int dotIndex = com.aspose.slides.ms.System.StringHelper.lastIndexOf(name, '.');
				// A dot at position 0 or no dot at all leaves the name unchanged and unnumbered.
				// "clip.wav" with one audio mapped becomes "clip2".
				if (dotIndex > 0)
				{
					name = (com.aspose.slides.ms.System.StringHelper.substring(name, 0, dotIndex)
							+ com.aspose.slides.ms.System.Int32Helper.toString(getAudioPaths().size() + 1));
				}
			}

			// The extension comes from the audio object, not from the original file name, e.g.
			// "Media/clip2.wav" when its extension is wav.
			path = com.aspose.slides.ms.System.StringHelper.format("Media/{0}.{1}", new Object[]{name, audioItem.getFileExtension()});

			getAudioPaths().addItem(audio, path);
		}

		return path;
	}

	public final String getVideoPath(IVideo video)
	{
		if (video == null)
		{
			throw new ArgumentNullException("video");
		}

		String[] pathHolder = {null};
		boolean found = getVideoPaths().tryGetValue(video, pathHolder);
		String path = pathHolder[0];
		if (!found)
		{
			// Videos ignore their file names. The third distinct video gets "Media/media3.<ext>".
			path = com.aspose.slides.ms.System.StringHelper.format("Media/{0}{1}.{2}", new Object[]{"media", Integer.valueOf(getVideoPaths().size() + 1),
					((Video) video).getFileExtension()});

			getVideoPaths().addItem(video, path);
		}

		return path;
	}

	public final String registerImageData(final long id, String contentType, byte[] bytes,
										  com.aspose.slides.internal.delegates.Func<byte[]> getBinaryData)
	{
		// Either the bytes or a delegate that supplies them later must be given.
		if (bytes == null && getBinaryData == null)
		{
			throw new ArgumentNullException("bytes");
		}

		ImageData data = new ImageData();
		ImageData[] dataHolder = {data};
		boolean found = imageDataById.tryGetValue(id, dataHolder);
		// On a hit this copies the stored entry into the local copy, so the original Index and
		// content type are used for the file name.
		dataHolder[0].CloneTo(data);

		// An id seen before keeps the index it was first given
		if (!found)
		{
			data = new ImageData();
			// Indexes start at 1 and follow registration order, e.g. the second new id gets Index
			// 2.
			data.Index = imageDataById.size() + 1;
			data.ContentType = contentType;
			data.BinaryData = bytes;
			data.GetBinaryData = getBinaryData;

			// A copy is stored, so the local value can be changed afterwards without altering the
			// map entry.
			imageDataById.addItem(id, data.Clone());
		}

		return getPictureFileName(data.Index, data.ContentType);
	}

	public final String getPPImagePath(final PPImage image)
	{
		if (image == null)
		{
			throw new ArgumentNullException("image");
		}

		// Passes no bytes and a delegate instead, so the image's binary data is read only when the
		// delegate is invoked.
		return registerImageData(image.getImageId(), image.getContentType(), null, new com.aspose.slides.internal.delegates.Func<byte[]>()
		{
			public byte[] invoke()
			{
				return image.getBinaryData();
			}
		});
	}

	public final void addPicture(PictureFillFormatWriter pictureFill, PPImage image)
	{
		String imagePath = getPPImagePath(image);
		addPictureFill(pictureFill, imagePath);
	}

	public final void addPictureFill(PictureFillFormatWriter pictureFill, String imagePath)
	{
		// The name uses the style child count taken before the fill element is appended: with 4
		// children the name is "Img4". Each fill added here gets a distinct name as long as
		// children are only added. getContext() must be set first.
		String imageName = com.aspose.slides.ms.System.StringHelper.format("Img{0}", new Object[]{Integer.valueOf(getContext().getStyles().getChildren().size())});

		pictureFill.setImageName(imageName);

		com.aspose.slides.internal.markup.FillImageElement fillFormat =
				(com.aspose.slides.internal.markup.FillImageElement)getContext().getStyles().addElement("fill-image").getElement();

		fillFormat.setName(imageName);
		fillFormat.setHref(imagePath);
	}

	public static String getPictureFileName(int index, String contentType)
	{
		// The extension is derived from the content type, e.g. index 1 gives
		// "Pictures/image1.<ext>".
		return com.aspose.slides.ms.System.StringHelper.format("Pictures/image{0}.{1}", new Object[]{Integer.valueOf(index),
				ImageCollection.getExtensionByContentType(contentType)});
	}

	public static String getObjectReplacementPath(int index)
	{
		return com.aspose.slides.ms.System.StringHelper.format("ObjectReplacements/Object {0}", new Object[]{Integer.valueOf(index)});
	}

	public static String getObjectPath(int index)
	{
		return com.aspose.slides.ms.System.StringHelper.format("Object {0}", new Object[]{Integer.valueOf(index)});
	}

	public final int nextObjectIndex()
	{
		// Pre-increment, so the first number handed out is 1 and the counter equals the last
		// number issued.
		return ++objectCounter;
	}

	public final int getObjectCounter()
	{
		return objectCounter;
	}

	public final boolean isCompleted()
	{
		return completed;
	}

	public final void setCompleted(boolean value)
	{
		completed = value;
	}

	private int getOleObjectIndex(byte[] oleObjectData)
	{
		if (oleObjectData == null)
		{
			throw new ArgumentNullException("oleObjectData");
		}

		// A payload seen before reuses its number. A new payload advances the shared counter,
		// which also shifts the slot getImagePath uses.
		if (oleObjectIndexes.containsKey(oleObjectData))
		{
			return oleObjectIndexes.get_Item(oleObjectData);
		}

		int index = nextObjectIndex();
		oleObjectIndexes.addItem(oleObjectData, index);

		return index;
	}

	/**
	 * Mutable value type whose Clone and CloneTo copy all four fields shallowly, so a clone shares
	 * the same byte array and delegate.
	 */
	public static class ImageData extends com.aspose.slides.internal.runtime.Struct<ImageData>
	{
		public int Index;
		public String ContentType;
		public byte[] BinaryData;
		public com.aspose.slides.internal.delegates.Func<byte[]> GetBinaryData;

		@Override
		public void CloneTo(ImageData that)
		{
			that.Index = Index;
			that.ContentType = ContentType;
			that.BinaryData = BinaryData;
			that.GetBinaryData = GetBinaryData;
		}

		@Override
		public ImageData Clone()
		{
			ImageData data = new ImageData();
			CloneTo(data);
			return data;
		}

		@Override
		public Object clone()
		{
			return Clone();
		}

		private boolean fieldsEqual(ImageData data)
		{
			return data.Index == Index && com.aspose.slides.ms.System.ObjectHelper.equals(data.ContentType, ContentType)
					&& com.aspose.slides.ms.System.ObjectHelper.equals(data.BinaryData, BinaryData)
					&& com.aspose.slides.ms.System.ObjectHelper.equals(data.GetBinaryData, GetBinaryData);
		}

		@Override
		public int hashCode()
		{
			// Hashes the array contents and leaves out the delegate. Values that are equal under
			// equals still share a hash, because equals compares the delegate as well.
			return 31 * com.aspose.slides.internal.hashing.HashCodeHelper.combine(Index, ContentType) + Arrays.hashCode(BinaryData);
		}

		@Override
		public boolean equals(Object obj)
		{
			if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(null, obj))
			{
				return false;
			}
			if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, obj))
			{
				return true;
			}
			if (!(obj instanceof ImageData))
			{
				return false;
			}
			return fieldsEqual((ImageData) obj);
		}

		/**
		 * Calls the instance equals on the first argument, so that argument must not be null.
		 */
		public static boolean equals(ImageData obj1, ImageData obj2)
		{
			return obj1.equals(obj2);
		}
	}

}
