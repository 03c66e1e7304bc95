package com.aspose.slides.escher;

import com.aspose.slides.drawing.binary.GuidConverter;
import com.aspose.slides.internal.arrays.Guid;
import com.aspose.slides.pa5e0ff62.arrays.MarkupException;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.RenderedImage;
import com.aspose.slides.internal.arrays.drawing.common.ImageFormatKind;
import com.aspose.slides.internal.arrays.escher.CharStream;
import com.aspose.slides.internal.arrays.escher.RenderContext;
import com.aspose.slides.internal.common.common.ActionRunner;
import java.awt.geom.Dimension2D;
import java.io.OutputStream;

/**
 * Represents the base image format record.
 *
 */
public abstract class ImageFormatBase extends ImageBaseRecord {
    /**
     * Record types for image formats start here; getFormatCode subtracts this from the header
     * type.
     */
    protected static final int BLIP_FIRST_TYPE = 61464;
    /**
     * A GUID is always read as exactly this many bytes.
     */
    protected static final int GUID_LENGTH = 16;

	private Guid guid;
	private byte[] data;
	/**
	 * Starts at 0 in the constructor; nothing in this class reads or changes it afterwards.
	 */
	public long tag;

    /**
     * Initializes a new instance of the ImageFormatBase class.
     * 
     * @param type Type of the record
     * @param version Version of the record
     */
    public ImageFormatBase(int type, byte version) {
        super(type, version);
		// Starts with a fresh Guid so getGuid and getUuid never return null before any data is
		// parsed.
		this.guid = new Guid();
		this.tag = 0;
    }

    /**
     * Gets GUID of the image
     * 
     * @return GUID of the image 
     */
	public Guid getGuid()
	{
		return this.guid;
	}
	/**
	 * Gets the GUID of the image as a UUID.
	 * 
	 * @return UUID of the image
	 */
	public java.util.UUID getUuid()
	{
		return Guid.toUuid(getGuid());
	}

	/**
	 * Sets GUID of the image
	 * 
	 * @param value GUID of the image
	 */
	public void setGuid(Guid value)
	{
		this.guid.copyFrom(value);
	}
	/**
	 * Sets Uuid of the image
	 * 
	 * @param value UUID of the image
	 */
	public void setUuid(java.util.UUID value)
	{
		setGuid(Guid.fromUuid(value));
	}

    /**
     * Gets binary data of the image format
     * 
     * @return Binary data of the image format
     */
	public byte[] getData()
	{
		// Returns the stored array itself, so changes made by a caller show up in this record.
		return this.data;
	}

    /**
     * Sets binary data of the image format
     * 
     * @param value Binary data of the image format
     */
	public void setData(byte[] value)
	{
		// Keeps the caller's array as given, and accepts null.
		this.data = value;
	}

    /**
     * Gets the code of the format of the image
     * 
     * @return Code of the format of the image
     */
	public int getFormatCode()
	{
		// The header type is masked to its unsigned low 16 bits before the base is subtracted. For
		// example, type 61470 gives code 6, which getImageFormat maps to PNG.
		return (getHeader().getType() & 0xffff) - BLIP_FIRST_TYPE;
	}

    /**
     * Gets the image format
     * 
     * @return Format of the image 
     */
    public ImageFormatKind getImageFormat() {
        // Codes 2 and 4 both map to EMF. Any code outside 2..7 throws, so an unknown record type
        // fails here rather than later.
        switch (getFormatCode()) {
            case 2:
                return ImageFormatKind.emf();
            case 3:
                return ImageFormatKind.wmf();
            case 4:
                return ImageFormatKind.emf();
            case 5:
                return ImageFormatKind.jpeg();
            case 6:
                return ImageFormatKind.png();
            case 7:
                return ImageFormatKind.bmp();
            default:
                throw new MarkupException("Unsupported image format.");
        }
    }

    /**
     * Gets the name of the image format.
     * 
     * @return Name of the image format.
     */
    String getExtension() {
        // Must list the same codes as getImageFormat, so that a record that has a format also has
        // a name.
        switch (getFormatCode()) {
            case 2:
                return "Emf";
            case 3:
                return "Wmf";
            case 4:
                return "Emf";
            case 5:
                return "Jpeg";
            case 6:
                return "Png";
            case 7:
                return "Bmp";
            default:
                throw new MarkupException("Unsupported image format.");
        }
    }

    /**
     * Reads a <see cref="Guid"/> from the render context.
     *
     * @param context The render context.
     * @return
     * The <see cref="Guid"/>.
     */
    protected static Guid readGuid(RenderContext context) {
        // Consumes exactly 16 bytes from the context, whatever the rest of the record holds.
        final byte[] bytes = context.readBytes(GUID_LENGTH);
        return new Guid(bytes);
    }

    /**
     * Reads the GUID of the image from binary data
     * 
     * @param data Binary data holding the GUID
     */
    protected void parseData(byte[] data) {
        // Replaces the current Guid object instead of changing it in place, so a Guid taken
        // earlier from getGuid is not updated.
        this.guid = GuidConverter.fromBytes(data);
    }

    /**
     * Writes the content of the image format
     * 
     * @param stream Stream for writing
     */
    abstract void writeContent(CharStream stream);

    /**
     * Writes everything to the stream
     */
    public void writeTo(OutputStream stream) {
        // The work is wrapped in a StreamWriteAction and handed to ActionRunner instead of writing
        // directly here.
        ActionRunner.run(new StreamWriteAction(this, stream));
    }

    /**
     * Writes everything to byte array
     */
    public abstract byte[] toBytes();

    abstract RenderedImage renderImage(DrawContext context);

    /**
     * Converts the requested size into a DrawContext and lets the concrete format do the drawing.
     */
    public RenderedImage render(Dimension2D size) {
        return renderImage(DrawContext.fromDimension(size));
    }

    @Override
    public abstract int getRecordSize();
}
