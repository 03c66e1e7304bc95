/*
 * Checks the defaults and guards of several export option classes. GifOptions copies frame sizes
 * both in and out, and MarkdownSaveOptions requires a placeholder in its slide number format. The
 * default XAML output saver writes files, creating missing parent folders and replacing longer
 * contents.
 */
package com.aspose.slides;

import static org.junit.jupiter.api.Assertions.*;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import java.awt.Dimension;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportOptionsTest
{
    @Test
    void gifOptionsKeepTheirOwnFrameSize()
    {
        GifOptions options = new GifOptions();
        assertEquals(new Dimension(0, 0), options.getFrameSize());
        assertEquals(25, options.getTransitionFps());
        assertEquals(1000, options.getDefaultDelay());
        Dimension size = new Dimension(640, 480);
        options.setFrameSize(size);
        // Changing the caller's Dimension after the set, or the Dimension returned by get, must
        // leave the stored size alone, so both directions copy.
        size.width = 1;
        options.getFrameSize().height = 1;
        assertEquals(new Dimension(640, 480), options.getFrameSize());
    }

    @Test
    void markdownSlideNumberFormatNeedsPlaceholder()
    {
        MarkdownSaveOptions options = new MarkdownSaveOptions();
        assertEquals("# {0}", options.getSlideNumberFormat());
        assertEquals("Images", options.getImagesSaveFolderName());
        assertEquals(System.getProperty("user.dir"), options.getBasePath());
        // A format without "{0}" is refused with ArgumentException, while an empty string counts
        // as missing and gives ArgumentNullException.
        assertThrows(ArgumentException.class, () -> options.setSlideNumberFormat("Slide"));
        assertThrows(ArgumentNullException.class, () -> options.setSlideNumberFormat(""));
        options.setSlideNumberFormat("Slide {0}");
        assertEquals("Slide {0}", options.getSlideNumberFormat());
    }

    @Test
    void xamlDefaultSaverWritesFiles(@TempDir Path dir) throws Exception
    {
        XamlOptions options = new XamlOptions();
        assertFalse(options.getExportHiddenSlides());
        Path target = dir.resolve("a/b/slide.xaml");
        // Folders a and b do not exist yet, so the saver has to create them.
        options.getOutputSaver().save(target.toString(), new byte[] { 1, 2, 3 });
        assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(target));
        // An empty path makes the saver throw BinaryConversionException.
        assertThrows(BinaryConversionException.class, () -> options.getOutputSaver().save("", new byte[0]));
    }

    @Test
    void xamlDefaultSaverReplacesLongerFile(@TempDir Path dir) throws Exception
    {
        Path target = dir.resolve("slide.xaml");
        // A 110-byte file is then saved over with 9 bytes; reading back exactly 9 bytes shows the
        // saver truncates the file rather than overwriting only its start.
        Files.write(target, new byte[110]);
        byte[] data = { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
        new XamlOptions().getOutputSaver().save(target.toString(), data);
        assertArrayEquals(data, Files.readAllBytes(target));
    }
}
