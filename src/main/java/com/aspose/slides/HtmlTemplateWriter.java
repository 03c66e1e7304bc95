/*
 * Writes HTML template output to a TextWriter, using the template context as its object model. For
 * an unlicensed presentation, writeHtml inserts a style block after the master.css link that
 * places text over the master background. buildMasterBackgroundCss decides from the presentation's
 * stored state, the host mode and the current strategy whether that text is shown and what it
 * says. writeDeferred and flushPending work as a pair: the first holds a header back and the
 * second writes it later.
 */
package com.aspose.slides;

import com.aspose.slides.internal.core.HostInfo;
import com.aspose.slides.internal.core.HostModes;
import com.aspose.slides.internal.core.HostRegistry;
import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.core.StrategyCodes;
import com.aspose.slides.internal.core.StrategySettings;
import com.aspose.slides.internal.io.TextWriter;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.StringExtensions;

import java.util.Arrays;

class HtmlTemplateWriter<TObject> extends TemplateWriterBase {
    protected HtmlTemplateWriter(TemplateContext<TObject> context, TextWriter textWriter) {
        setTemplateContext(context);
        this.writer = textWriter;
    }

    protected final TemplateContext<TObject> resolveContext() {
        return (TemplateContext<TObject>) TypeHelper.cast(this.context, TemplateContext.class);
    }

    protected final void setTemplateContext(TemplateContext<TObject> value) {
        this.context = value;
    }

    public final TemplateContext<TObject> getTemplateContext() {
        return resolveContext();
    }

    final TemplateContext<TObject> contextOf() {
        return resolveContext();
    }

    /**
     * Header held by writeDeferred until flushPending writes it.
     */
    private String pendingText = null;

    public final String passThrough(String text) {
        return text;
    }

    public final void writeHtml(String text) {
        // Applies only to a Presentation without a license whose text contains the master.css link
        // tag; all other text passes through unchanged.
        if (TypeHelper.isInstance(getTemplateContext().getObject(), Presentation.class)
                && !new License().isLicensed()
                && StringExtensions.contains(text, "<link rel=\"stylesheet\" type=\"text/css\" href=\"master.css\" />")) {
            text = StringExtensions.replace(text,
                    "<link rel=\"stylesheet\" type=\"text/css\" href=\"master.css\" />",
                    StringExtensions.concat(new String[]{"<link rel=\"stylesheet\" type=\"text/css\" href=\"master.css\" /><style type=\"text/css\">",
                            this.buildMasterBackgroundCss(),
                            "</style>"}));
        }
        this.writer.write(text);
    }

    // Builds the CSS rule for the master background overlay text, or an empty string when it is not shown.
    private String buildMasterBackgroundCss() {
        String[] lines = null;
        Presentation prs = TypeHelper.cast(getTemplateContext().getObject(), Presentation.class);
        int[] fontFileNameHash;
        byte[] obfuscatedFontData;
        {
            final byte[][] obfuscatedFontDataTemp = {null};
            // readState returns the flag array and hands back the stored text bytes through the
            // one-element array.
            fontFileNameHash = Presentation.readState((StateData) prs.getStateData(), obfuscatedFontDataTemp);
            obfuscatedFontData = obfuscatedFontDataTemp[0];
        }
        {
            // Lines default to the host's lines. They are replaced by the stored text, split on
            // any line break, when the flags equal WITH_TEXT and bytes were stored.
            lines = HostInfo.getLines();
            if (Arrays.equals(fontFileNameHash, (FontFlags.WITH_TEXT))) {
                if (obfuscatedFontData != null && obfuscatedFontData.length > 0) {
                    String bMasterPoorText = Presentation.decodeText(obfuscatedFontData);
                    lines = StringExtensions.split(bMasterPoorText, new String[]{"\r\n", "\n", "\r", "\n\r"}, 0);
                }
            }
        }
        // The strategy starts as DEFAULT. Reading it again can throw IllegalStateException, which
        // is logged and leads back to DEFAULT.
        int[] memStratCur = StrategyCodes.DEFAULT;
        if (StrategySettings.getCurrent() == StrategyCodes.DISABLED) {
            try {
                memStratCur = StrategySettings.getCurrent();
            } catch (IllegalStateException exp) {
                memStratCur = StrategyCodes.DEFAULT;
                MathUtil.logException(exp);
            }
        }
        // Text is shown for a presentation when the host mode is not STANDARD or no HostInfo host
        // is current, unless the flags are SUPPRESSED or the strategy is DISABLED.
        boolean showMissingFontHintText = (prs != null && (!Arrays.equals(HostInfo.getModeCode(), (HostModes.STANDARD)) || HostRegistry.getCurrent() == null || !(HostRegistry.getCurrent() instanceof HostInfo)) &&
                !Arrays.equals(fontFileNameHash, (FontFlags.SUPPRESSED)) &&
                !Arrays.equals(memStratCur, StrategyCodes.DISABLED));

        if (showMissingFontHintText) {
            // Lines are joined with the CSS newline escape, which pre-wrap shows as line breaks,
            // and the joined text fills the content value.
            String res = StringExtensions.join("\\a ", lines);
            return StringExtensions.format(
                    StringExtensions.concat(new String[]{
                            ".master-bg:after{{",
                            "content: '{0}';",
                            "white-space: pre-wrap;",
                            "position: absolute;",
                            "display: flex;",
                            "align-items: center;",
                            "justify-content: center;",
                            "width: 90%;",
                            "height: 90%;",
                            "font-size: 24pt;",
                            "font-family: sans-serif;",
                            "font-weight: bold;",
                            "color: #cfb1abc0;",
                            "margin: 5%;",
                            "text-shadow: -1px -1px 1px #000000aa;",
                            "text-align: center;}}"
                    }),
                    new Object[]{res}
            );
        } else {
            return "";
        }
    }

    /**
     * Writes deferredText at once and keeps header for flushPending; a second call before flushing
     * replaces the held header.
     */
    public final void writeDeferred(String text, String deferredText, int s, String header, int s1, int s2) {
        this.pendingText = header;
        writer.write(deferredText);
    }

    public final void flushPending() {
        // Clearing the field after writing means each held header is written at most once.
        writer.write(pendingText);
        pendingText = null;
    }

    public final void writeObject(String text, int s1, Object obj, int s2, int s3, boolean noProcessing) {
        writer.write(text);
        writer.write(obj);
    }

    public final void writeInt(int val) {
        writer.write(val);
    }

    public final void writeString(String val) {
        writer.write(val);
    }
}
