/*
 * Saves images and shapes from a presentation as numbered files in a folder under a base path, and
 * returns each file name so the caller can link to it. The constructor builds the relative folder
 * "./<name>/", joins it to the base path and creates it on disk. Every export method then takes a
 * name from the shared counter and writes the file into that full path. Bitmaps become PNG,
 * PPImage objects get a format chosen from their content type, and shapes become SVG.
 */
package com.aspose.slides;

/**
 * Implementation of the IExternalImageExporting interface
 */
class ImageExporter implements IExternalImageExporting
{
	
	/**
	 * Holds the relative form that getDirectory returns, while fullPath is the location written to
	 * on disk.
	 */
	private String directory; 
	
	/**
	 * Gets the name of the destination directory.
	 */
	private String getDirectoryName()
	{ return directory; }
	private void setDirectory(String value)
	{ directory = value; }
	
	private String fullPath; 
	private String getFullPath()
	{ return fullPath; }
	private void setFullPath(String value)
	{ fullPath = value; }
	
	/**
	 * The counter is shared by all three export methods and only ever increases after
	 * construction, which keeps names unique within one instance.
	 */
	private int imageCounter; 
	private int getImageCounter()
	{ return imageCounter; }
	private void setImageCounter(int value)
	{ imageCounter = value; }
	
	/**
	 * Initializes a new instance of the ImageExporter class.
	 */
	public ImageExporter(String basePath, String imagesDirName)
	{
			setDirectory(com.aspose.slides.ms.System.StringHelper.format("./{0}/", new Object[]{imagesDirName}));
			setFullPath(com.aspose.slides.internal.io.PathHelper.combine(basePath, getDirectoryName()));
			com.aspose.slides.internal.io.DirectoryHelper.createDirectory(getFullPath());
			// Numbering starts at 1, so the first file is named Image_1 plus its extension.
			setImageCounter(1);
	}
			
			
	/**
	 * Initializes a new instance of the ImageExporter class.
	 */
	public ImageExporter(String basePath)
	{
			this(basePath, "Images");
		
	}
	
	/**
	 * Processes image and returns a relative link
	 * 
	 * @param bitmap - image to save
	 * 
	 * @return Relative path
	 */
	@Override
	@Deprecated public final String exportImage(com.aspose.slides.internal.drawing.Bitmap bitmap)
	{
		com.aspose.slides.internal.imaging.ImageFormat imgType = com.aspose.slides.internal.imaging.ImageFormat.getPng();
		String path = nextPngName();
		writeImage(path, bitmap, imgType);
		return path;
	}
	
	/**
	 * Processes image and returns a relative link
	 * 
	 * @param ppImage - image to save
	 * 
	 * @return Relative path
	 */
	@Override
	public final String exportPPImage(IPPImage ppImage)
	{
		com.aspose.slides.internal.imaging.ImageFormat imgType = mimeToImageType(ppImage.getContentType());
		String path = nextImageNameForType(imgType);
		// The cast needs the concrete PPImage type; any other IPPImage implementation throws
		// ClassCastException.
		writeImage(path, ((PPImage)ppImage).getBitmap(), imgType);
		return path;
	}
	
	/**
	 * Convert shape to vector image and return a relative link
	 * 
	 * @param shape - shape to convert
	 * 
	 * @return Relative path
	 */
	@Override
	public final String exportShape(IShape shape)
	{
		String path = nextImageName("svg");
		// The name is appended to fullPath with no separator, so fullPath must already end in one
		// for the file to land inside the folder.
		com.aspose.slides.internal.io.FileStream stream = com.aspose.slides.internal.io.FileHelper.create ( com.aspose.slides.ms.System.StringHelper.concat(new String[] { getFullPath(), path }));
			try
			{
				((Shape)shape).writeAsSvg(stream);
			}
			finally
			{
				// The finally block releases the stream even when writeAsSvg throws, though a
				// partly written file may remain.
				if (stream != null)
					stream.dispose();
			}
		return path;
	}
	
	@Override
	public final String getDirectory()
	{
		return getDirectoryName();
	}
	
	protected static com.aspose.slides.internal.imaging.ImageFormat mimeToImageType(String mimeType)
	{
		com.aspose.slides.internal.imaging.ImageFormat type = com.aspose.slides.internal.imaging.ImageFormat.getJpeg();
		// The position in mimeTypes picks the format. For example, "image/png" gives 3 and so PNG,
		// while a type not in the list, such as "image/tiff", matches no case and keeps the JPEG
		// default.
		switch (mimeTypes.indexOf(mimeType))
		{
			case 0:
				type = com.aspose.slides.internal.imaging.ImageFormat.getJpeg();
			break;
			case 1:
				type = com.aspose.slides.internal.imaging.ImageFormat.getEmf();
			break;
			case 2:
				type = com.aspose.slides.internal.imaging.ImageFormat.getBmp();
			break;
			case 3:
				type = com.aspose.slides.internal.imaging.ImageFormat.getPng();
			break;
			case 4:
				type = com.aspose.slides.internal.imaging.ImageFormat.getWmf();
			break;
			case 5:
				type = com.aspose.slides.internal.imaging.ImageFormat.getGif();
			break;
		}
		
		return type;
	}
	
	/**
	 * The order of these six strings must match the case numbers in mimeToImageType.
	 */
	private static final com.aspose.slides.internal.util.StringSwitchMap mimeTypes = new com.aspose.slides.internal.util.StringSwitchMap("image/jpeg", "image/emf", "image/bmp", "image/png", "image/wmf", "image/gif");
	
	private String nextPngName()
	{
		String name = com.aspose.slides.ms.System.StringHelper.format("{0}_{1}.png", new Object[] {"Image", getImageCounter()});
		setImageCounter(getImageCounter() + 1);
		return name;
	}
	
	private String nextImageNameForType(com.aspose.slides.internal.imaging.ImageFormat imgType)
	{
		// The extension is the lower-cased toString text of the format, so the file extension
		// depends on how ImageFormat renders itself.
		return nextImageName(com.aspose.slides.ms.System.StringHelper.toLower(imgType.toString()));
	}
	
	private String nextImageName(String extension)
	{
		String name = com.aspose.slides.ms.System.StringHelper.format("{0}_{1}.{2}", new Object[] {"Image", getImageCounter(), extension});
		setImageCounter(getImageCounter() + 1);
		return name;
	}
	
	private void writeImage(String path, com.aspose.slides.internal.drawing.Bitmap bitmap, com.aspose.slides.internal.imaging.ImageFormat imgType)
	{
			// As in exportShape, the target is fullPath and the name joined by plain
			// concatenation.
			bitmap.save(com.aspose.slides.ms.System.StringHelper.concat(new String[] {getFullPath(),path}), imgType);
			setImageCounter(getImageCounter() + 1);
	}
}
