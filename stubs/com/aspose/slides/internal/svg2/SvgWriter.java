package com.aspose.slides.internal.svg2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.text.TextPage;

import java.awt.Font;
import java.util.Locale;

/**
 * Stand-in for the XHTML layout engine's SVG output (a renderer part that is not rebuilt): writes
 * laid-out pages as one SVG document, the pages one below the other, each run of text as a text
 * element in its font and color.
 */
public final class SvgWriter {

    private SvgWriter() {
    }

    /**
     * @param embedFonts whether fonts are embedded; the stand-in embeds none and names the family
     */
    public static String toSvg(TextPage[] pages, boolean embedFonts) {
        if (pages == null) {
            throw new ArgumentNullException("pages");
        }
        float width = 0;
        float height = 0;
        for (TextPage page : pages) {
            width = Math.max(width, page.getWidth());
            height += page.getHeight();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"").append(number(width)).append("\" height=\"")
                .append(number(height)).append("\">");
        float top = 0;
        for (TextPage page : pages) {
            for (TextPage.Run run : page.getRuns()) {
                Font font = run.getFont();
                sb.append("<text xml:space=\"preserve\" x=\"").append(number(run.getX())).append("\" y=\"")
                        .append(number(top + run.getY())).append("\" font-family=\"").append(escape(font.getFamily(Locale.ROOT)))
                        .append("\" font-size=\"").append(number(font.getSize2D())).append('"');
                if (font.isBold()) {
                    sb.append(" font-weight=\"bold\"");
                }
                if (font.isItalic()) {
                    sb.append(" font-style=\"italic\"");
                }
                if (run.getColor() != null) {
                    sb.append(" fill=\"").append(escape(run.getColor())).append('"');
                }
                sb.append('>').append(escape(run.getText())).append("</text>");
            }
            top += page.getHeight();
        }
        return sb.append("</svg>").toString();
    }

    private static String number(float value) {
        return String.format(Locale.ROOT, "%.2f", value).replaceAll("\\.?0+$", "");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
