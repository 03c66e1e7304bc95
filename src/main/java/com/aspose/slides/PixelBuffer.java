/*
 * Converts between Bitmap objects and a plain byte array holding 4 bytes per pixel in blue, green,
 * red, alpha order, row by row from the top. One codec is chosen once in the static initializer:
 * LockBitsCodec copies raw bitmap memory, and if probing it throws MethodAccessException the class
 * falls back to BmpStreamCodec, which encodes by saving to BMP and parsing the bytes, and decodes
 * pixel by pixel through PixelCodec. fromBitmap and toBitmap go through that codec and carry the
 * resolution across. A three-state alpha flag records whether pixels are known opaque, known to
 * have transparency, or not yet scanned, and decoders use it to pick the output pixel format.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.MethodAccessException;
import com.aspose.slides.internal.diagnostics.ExceptionHandler;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.PixelFormatHelper;
import com.aspose.slides.internal.drawing.Rectangle;
import com.aspose.slides.internal.helpers.HashHelper;
import com.aspose.slides.internal.helpers.ResolutionHelper;
import com.aspose.slides.internal.imaging.BitmapData;
import com.aspose.slides.internal.imaging.ImageFormat;
import com.aspose.slides.internal.interop.Marshal;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.structs.ValueTypeBase;
import com.aspose.slides.ms.System.BitConverter;
import com.aspose.slides.ms.System.ObjectHelper;

import java.util.Arrays;

class PixelBuffer {
  private final int width;
  private final int height;
  private float horizontalResolution;
  private float verticalResolution;
  /**
   * Length is width*height*4; pixel (x, y) starts at (y*width + x)*4, with blue at +0 and alpha at
   * +3.
   */
  private final byte[] pixels;
  // -1: not yet detected, 0: fully opaque, 1: has transparency
  private int alphaState;
  private static final BitmapCodec codec;

  /**
   * The undetected state -1 counts as having alpha, so an unscanned buffer reports true until
   * detectAlpha or disableAlpha sets 0.
   */
  public final boolean hasAlpha() {
    return this.alphaState != 0;
  }

  public final int getWidth() {
    return this.width;
  }

  public final int getHeight() {
    return this.height;
  }

  public final byte[] getPixels() {
    return this.pixels;
  }

  /**
   * Checks only the alpha byte of each pixel and stops at the first one not equal to -1, the
   * signed form of 255; the answer is cached, so later calls do nothing until resetAlpha sets the
   * state back to -1.
   */
  public final void detectAlpha() {
    if(this.alphaState < 0) {
      for(int i = 0; i < this.pixels.length; i += 4) {
        if(this.pixels[i + 3] != -1) {
          this.alphaState = 1;
          return;
        }
      }

      this.alphaState = 0;
    }

  }

  public final void enableAlpha() {
    this.alphaState = 1;
  }

  public final void disableAlpha() {
    this.alphaState = 0;
  }

  /**
   * Call after writing into getPixels so that the next detectAlpha rescans instead of keeping an
   * answer from the old contents.
   */
  public final void resetAlpha() {
    this.alphaState = -1;
  }

  /**
   * The new array is zero-filled, so every alpha byte starts at 0 and a fresh buffer scans as
   * having transparency.
   */
  public PixelBuffer(int width, int height) {
    this.alphaState = -1;
    this.width = width;
    this.height = height;
    this.pixels = new byte[this.width * this.height * 4];
  }

  // Probes direct access to bitmap memory; falls back to copying through a BMP stream.
  private static BitmapCodec createCodec() {
    BitmapCodec result;
    try {
      LockBitsCodec lockBitsCodec = new LockBitsCodec();
      // The 16x16 bitmap is encoded only to learn whether direct memory access is allowed; the
      // resulting buffer is discarded.
      lockBitsCodec.encode(new Bitmap(16, 16, 2498570));
      result = lockBitsCodec;
    } catch (MethodAccessException e) {
      // The exception is passed to ExceptionHandler and not rethrown, so class initialisation
      // still completes with the stream-based codec.
      ExceptionHandler.handle(e);
      result = new BmpStreamCodec();
    }

    return result;
  }

  public static PixelBuffer fromBitmap(Bitmap bitmap) {
    PixelBuffer buffer = codec.encode(bitmap);
    // Resolution is copied here because the codecs fill in only size and pixels.
    buffer.horizontalResolution = ResolutionHelper.getHorizontalResolution(bitmap);
    buffer.verticalResolution = ResolutionHelper.getVerticalResolution(bitmap);
    return buffer;
  }

  public final Bitmap toBitmap() {
    Bitmap bitmap = codec.decode(this);
    // A zero on either axis, as in a buffer made with the constructor rather than fromBitmap,
    // leaves the new bitmap at its default resolution.
    if(this.horizontalResolution != 0.0F && this.verticalResolution != 0.0F) {
      bitmap.setResolution(this.horizontalResolution, this.verticalResolution);
    }

    return bitmap;
  }

  static {
    codec = createCodec();
  }

  private static class LockBitsCodec extends BitmapCodec {
    private LockBitsCodec() {
    }

    PixelBuffer encode(Bitmap bitmap) {
      // Sources with alpha are normalised to one format and others to another. Sources at 3 bytes
      // per pixel are kept and copied in their own layout, and any other mismatch is redrawn by
      // convertFormat, after which each pixel takes 4 bytes.
      int format = PixelFormatHelper.hasAlpha(bitmap.getPixelFormat())?2498570:139273;
      int bytesPerPixel = PixelFormatHelper.getBitsPerPixel(bitmap.getPixelFormat()) / 8;
      if(bitmap.getPixelFormat() != format && bytesPerPixel != 3) {
        bitmap = convertFormat(bitmap, format);
        bytesPerPixel = 4;
      }

      BitmapData data = bitmap.lockBits(new Rectangle(0, 0, bitmap.getWidth(), bitmap.getHeight()), 1, bitmap.getPixelFormat());
      PixelBuffer buffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
      // padding is the extra bytes at the end of each locked row: for width 3 at 3 bytes per pixel
      // rowBytes is 9, and a stride of 12 gives padding 3.
      int rowBytes = bitmap.getWidth() * bytesPerPixel;
      int padding = data.getStride() - rowBytes;
      int size = data.getStride() * data.getHeight();
      // Without padding the bytes are copied straight into the buffer's own array, so 4-byte
      // pixels need no further work; with padding they go to a temporary array and are unpacked
      // below.
      byte[] source = padding == 0?buffer.pixels:new byte[size];
      Marshal.copyToArray(data.getScan0(), source, 0, size);
      bitmap.unlockBits(data);
      // Unpadded 24-bit rows are expanded in place to 32 bits, from the end backwards.
      if(padding == 0 && bytesPerPixel == 3) {
        // Working backwards keeps each write ahead of the source bytes still to be read. For width
        // 2, height 1: i=7 gives srcIndex 5 and fills bytes 4..6 from 3..5, then i=3 gives
        // srcIndex 2 and fills 0..2 from 0..2, with each alpha set to -1.
        for(int i = source.length - 1; i > 0; i -= 4) {
          int srcIndex = (i + 1) * bytesPerPixel / 4 - 1;
          source[i] = -1;
          source[i - 1] = source[srcIndex];
          source[i - 2] = source[srcIndex - 1];
          source[i - 3] = source[srcIndex - 2];
        }
      }

      int destIndex;
      int y;
      int x;
      // Padded rows are copied pixel by pixel, 3-byte pixels get alpha -1, and srcIndex skips the
      // padding bytes after each row.
      if(padding > 0) {
        int srcIndex = 0;
        destIndex = 0;

        for(y = 0; y < buffer.height; ++y) {
          for(x = 0; x < buffer.width; ++x) {
            buffer.pixels[destIndex] = source[srcIndex];
            buffer.pixels[destIndex + 1] = source[srcIndex + 1];
            buffer.pixels[destIndex + 2] = source[srcIndex + 2];
            if(bytesPerPixel == 4) {
              buffer.pixels[destIndex + 3] = source[srcIndex + 3];
            } else {
              buffer.pixels[destIndex + 3] = -1;
            }

            destIndex += 4;
            srcIndex += bytesPerPixel;
          }

          srcIndex += padding;
        }
      }

      return buffer;
    }

    Bitmap decode(PixelBuffer buffer) {
      buffer.detectAlpha();
      // The output format follows the alpha scan, so a buffer whose alpha bytes are all 255
      // becomes a bitmap in the format without alpha.
      Bitmap bitmap = new Bitmap(buffer.width, buffer.height, buffer.hasAlpha()?2498570:139273);
      BitmapData data = bitmap.lockBits(new Rectangle(0, 0, bitmap.getWidth(), bitmap.getHeight()), 2, bitmap.getPixelFormat());
      Marshal.copyFromArray(buffer.pixels, 0, data.getScan0(), buffer.pixels.length);
      bitmap.unlockBits(data);
      return bitmap;
    }
  }

  private static class BmpStreamCodec extends BitmapCodec {
    private static final PixelCodec pixelCodec;

    private BmpStreamCodec() {
    }

    // Reads the size fields of the BMP header and locates the last stored row.
    private void readHeader(BmpInfo info, int bytesPerPixel) {
      // Offsets 18 and 22 hold the width and height fields of the BMP info header, and offset 10
      // holds where pixel data begins.
      info.width = BitConverter.toInt32(info.data, 18);
      info.height = BitConverter.toInt32(info.data, 22);
      info.stride = info.width * bytesPerPixel;
      // BMP rows are padded to a multiple of 4 bytes: width 5 at 3 bytes per pixel gives 15, which
      // rounds up to 16.
      if(info.stride % 4 > 0) {
        info.stride += 4 - info.stride % 4;
      }

      // Rows are stored bottom-up, so the top image row is the last stored row; for height 4 and
      // stride 16 it begins 48 bytes past the data offset.
      info.dataStart = BitConverter.toInt32(info.data, 10) + (info.height - 1) * info.stride;
    }

    PixelBuffer encode(Bitmap bitmap) {
      // Sources without alpha are redrawn into a format different from the one LockBitsCodec uses,
      // which the branch below parses as 3 bytes per pixel.
      int format = PixelFormatHelper.hasAlpha(bitmap.getPixelFormat())?2498570:137224;
      if(bitmap.getPixelFormat() != format) {
        bitmap = convertFormat(bitmap, format);
      }

      int y;
      PixelBuffer buffer;
      BmpInfo info;
      // The alpha branch reads 4-byte pixels and leaves the alpha state undetected; the other
      // branch marks the buffer opaque up front and writes alpha as -1.
      if(bitmap.getPixelFormat() == 2498570) {
        buffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
        info = new BmpInfo();
        MemoryStream stream = new MemoryStream();

        try {
          bitmap.save(stream, ImageFormat.getBmp());
          info.data = stream.toArray();
          this.readHeader(info, 4);
          info.copyTo(info);
          stream.close();
        } finally {
          if(stream != null) {
            stream.dispose();
          }

        }

        for(y = 0; y < bitmap.getHeight(); ++y) {
          // Row y is read at dataStart minus y strides, walking the bottom-up BMP rows in reverse
          // so the buffer ends up top row first.
          int srcIndex = info.dataStart - info.stride * y;
          int rowEnd = (y + 1) * buffer.getWidth() * 4;

          for(int destIndex = y * buffer.getWidth() * 4; destIndex < rowEnd; srcIndex += 4) {
            buffer.getPixels()[destIndex] = info.data[srcIndex];
            buffer.getPixels()[destIndex + 1] = info.data[srcIndex + 1];
            buffer.getPixels()[destIndex + 2] = info.data[srcIndex + 2];
            buffer.getPixels()[destIndex + 3] = info.data[srcIndex + 3];
            destIndex += 4;
          }
        }
      } else {
        buffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
        buffer.disableAlpha();
        info = new BmpInfo();
        MemoryStream stream = new MemoryStream();

        try {
          bitmap.save(stream, ImageFormat.getBmp());
          info.data = stream.toArray();
          this.readHeader(info, 3);
          info.copyTo(info);
          stream.close();
        } finally {
          if(stream != null) {
            stream.dispose();
          }

        }

        for(y = 0; y < bitmap.getHeight(); ++y) {
          int srcIndex = info.dataStart - info.stride * y;
          int rowEnd = (y + 1) * buffer.getWidth() * 4;

          for(int destIndex = y * buffer.getWidth() * 4; destIndex < rowEnd; srcIndex += 3) {
            buffer.getPixels()[destIndex] = info.data[srcIndex];
            buffer.getPixels()[destIndex + 1] = info.data[srcIndex + 1];
            buffer.getPixels()[destIndex + 2] = info.data[srcIndex + 2];
            buffer.getPixels()[destIndex + 3] = -1;
            destIndex += 4;
          }
        }
      }

      return buffer;
    }

    /**
     * Decoding goes pixel by pixel through PixelCodec, because this codec is selected only when
     * the direct memory probe failed.
     */
    Bitmap decode(PixelBuffer buffer) {
      return pixelCodec.decode(buffer);
    }

    static {
      pixelCodec = new PixelCodec();
    }

    /**
     * Holds the parsed header values together with the saved BMP bytes; equality compares every
     * field, and the byte array through ObjectHelper.areEqual.
     */
    private static class BmpInfo extends ValueTypeBase {
      int width;
      int height;
      int stride;
      // Offset of the last stored row; BMP rows run bottom-up.
      int dataStart;
      byte[] data;

      public BmpInfo() {
      }

      public void copyTo(BmpInfo target) {
        target.width = this.width;
        target.height = this.height;
        target.stride = this.stride;
        target.dataStart = this.dataStart;
        target.data = this.data;
      }

      public BmpInfo copy() {
        BmpInfo result = new BmpInfo();
        this.copyTo(result);
        return result;
      }

      @Override
      public Object clone() {
        return this.copy();
      }

      private boolean fieldsEqual(BmpInfo other) {
        return other.width == this.width && other.height == this.height && other.stride == this.stride && other.dataStart == this.dataStart && ObjectHelper.areEqual(other.data, this.data);
      }

      @Override
      public int hashCode() {
        return 31 * HashHelper.combine(this.width, this.height, this.stride, this.dataStart) + Arrays.hashCode(this.data);
      }

      @Override
      public boolean equals(Object obj) {
        if(ObjectHelper.referenceEquals((Object)null, obj)) {
          return false;
        } else if(ObjectHelper.referenceEquals(this, obj)) {
          return true;
        } else if(!(obj instanceof BmpInfo)) {
          return false;
        } else {
          BmpInfo other = (BmpInfo)obj;
          return this.fieldsEqual(other);
        }
      }

      @Override
      public Object Clone() {
        return this.copy();
      }

      @Override
      public void CloneTo(Object target) {
        this.copyTo((BmpInfo) target);
      }
    }
  }

  private abstract static class BitmapCodec {
    abstract PixelBuffer encode(Bitmap bitmap);

    abstract Bitmap decode(PixelBuffer buffer);

    /**
     * A source already in the target format is returned as is, not copied. Otherwise it is drawn
     * onto a new bitmap of that format, cleared to transparent first, with the source's resolution
     * kept.
     */
    static Bitmap convertFormat(Bitmap source, int format) {
      if(source.getPixelFormat() == format) {
        return source;
      } else {
        Bitmap converted = new Bitmap(source.getWidth(), source.getHeight(), format);
        converted.setResolution(ResolutionHelper.getHorizontalResolution(source), ResolutionHelper.getVerticalResolution(source));
        Graphics graphics = Graphics.fromImage(converted);
        graphics.clear(Color.getTransparent().copy());
        graphics.setCompositingMode(1);
        graphics.drawImage(source, 0, 0);
        graphics.dispose();
        return converted;
      }
    }
  }

  private static class PixelCodec extends BitmapCodec {
    private PixelCodec() {
    }

    /**
     * Stores each pixel from getPixel as blue, green, red, alpha; for a source without alpha every
     * alpha byte is -1 and the state is set to opaque, so no later scan is needed.
     */
    PixelBuffer encode(Bitmap bitmap) {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      PixelBuffer buffer = new PixelBuffer(width, height);
      boolean hasAlpha = PixelFormatHelper.hasAlpha(bitmap.getPixelFormat());
      if(!hasAlpha) {
        buffer.disableAlpha();
      }

      int index = 0;

      for(int y = 0; y < height; ++y) {
        for(int x = 0; x < width; ++x) {
          Color color = bitmap.getPixel(x, y).copy();
          buffer.pixels[index] = color.getB();
          buffer.pixels[index + 1] = color.getG();
          buffer.pixels[index + 2] = color.getR();
          buffer.pixels[index + 3] = (byte)(hasAlpha?color.getA():-1);
          index += 4;
        }
      }

      return buffer;
    }

    Bitmap decode(PixelBuffer buffer) {
      int width = buffer.width;
      int height = buffer.height;
      buffer.detectAlpha();
      Bitmap bitmap = new Bitmap(width, height, buffer.hasAlpha()?2498570:139273);
      int index = 0;
      int y;
      int x;
      if(buffer.hasAlpha()) {
        for(y = 0; y < height; ++y) {
          for(x = 0; x < width; ++x) {
            // The & 255 turns signed bytes back into channel values from 0 to 255, so a stored -1
            // becomes 255.
            bitmap.setPixel(x, y, Color.fromArgb(buffer.pixels[index + 3] & 255, buffer.pixels[index + 2] & 255, buffer.pixels[index + 1] & 255, buffer.pixels[index] & 255).copy());
            index += 4;
          }
        }
      } else {
        for(y = 0; y < height; ++y) {
          for(x = 0; x < width; ++x) {
            // The opaque path ignores the stored alpha bytes and builds each colour from red,
            // green and blue alone.
            bitmap.setPixel(x, y, Color.fromRgb(buffer.pixels[index + 2] & 255, buffer.pixels[index + 1] & 255, buffer.pixels[index] & 255).copy());
            index += 4;
          }
        }
      }

      return bitmap;
    }
  }
}
