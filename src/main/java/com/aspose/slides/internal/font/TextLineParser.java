/*
 * Parser that captures the raw text of one line. It registers "TrackKern" as its start marker and
 * CRLF, CR and LF as end markers, and it has no tokens. Each byte passed to appendChar is decoded
 * with TextEncoding and added to builder, and finish stores the result in text. reset must run
 * before any appendChar call, since it creates the builder.
 */
package com.aspose.slides.internal.font;

public class TextLineParser extends TokenParserBase
{
    private String text;

    public final String getText()
    {
        return this.text;
    }

    private com.aspose.slides.internal.text.TextBuilder builder;

    public TextLineParser(ParserContext context, TokenParserBase parent)
    {
        super(context, parent);
        startMarkers = new byte[][] { com.aspose.slides.internal.text.TextEncoding.getInstance().getBytes("TrackKern")};
        endMarkers = new byte[][] { com.aspose.slides.internal.text.TextEncoding.getInstance().getBytes("\r\n"), com.aspose.slides.internal.text.TextEncoding.getInstance().getBytes("\r"), com.aspose.slides.internal.text.TextEncoding.getInstance().getBytes("\n") };
        super.setTokens(new Token[0]);
    }

    @Override
    public void reset()
    {
        // text stays null until finish runs.
        text = null;
        builder = new com.aspose.slides.internal.text.TextBuilder();
        super.reset();
    }

    @Override
    protected void appendChar(int code)
    {
        // code indexes into input; each byte is decoded on its own, so multi-byte sequences are
        // decoded one byte at a time.
        builder.append(com.aspose.slides.internal.text.TextEncoding.getInstance().getString(new byte[] {input[code]}));
        super.appendChar(code);
    }

    @Override
    public void append(Object obj)
    {
        super.append(obj);
    }

    @Override
    protected void finish()
    {
        // The collected text is published only here, before the base finish runs.
        text = builder.toString();
        super.finish();
    }
}
