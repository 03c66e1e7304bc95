/*
 * Writes one paragraph's bullet as an HTML span to the TextWriter. The paragraph comes from the
 * context object, and the parent TextFrame and the table flag come from the context locals. The
 * span's style is built from the effective paragraph format and the parent frame's effective
 * format. The actual bullet text follows the style. Bullets of type 3 also get an img whose source
 * comes from the bullet picture and whose style is the bullet box style.
 */
package com.aspose.slides;

import com.aspose.slides.internal.io.TextWriter;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.StringHelper;

class ParagraphTemplateWriter extends HtmlTemplateWriter<Paragraph> {
	public ParagraphTemplateWriter(TemplateContext<Paragraph> context, TextWriter textWriter) {
		super(context, textWriter);
	}
	@Override
	public void writeContent()  {
		writeHtml("\r\n");
		Paragraph paragraph = contextOf().getObject();
		// This entry must be present and must be a TextFrame, because getEffectiveParagraphText
		// reads its frame format.
		TextFrame parentFrame = (TextFrame)contextOf().getLocal().get("parent");
		// Because of unboxing, a missing "tableContent" entry throws NullPointerException here.
		boolean tableContent = (Boolean)contextOf().getLocal().get("tableContent");
	 
    IParagraphFormatEffectiveData paragraphFormatEffective = paragraph.getParagraphFormat().getEffective();
    double effectiveIndent = -MathUtils.abs(paragraphFormatEffective.getIndent());
    double[] offset_0  = {effectiveIndent, 0, 0, 0};
    if (paragraphFormatEffective.getBullet().getType() == 3) {
        offset_0[2] -= TextStyleBuilder.bulletHeight(paragraphFormatEffective, contextOf());
    }
    String actualBulletValue = paragraphFormatEffective.getBullet().getActualBulletValue();
    String str = StringHelper.concat(new String[]{ });
    String bulletPicSrc = StringHelper.concat(new String[]{ });
    String paraStyle = getEffectiveParagraphText(paragraph, parentFrame, tableContent);
writeHtml("\r\n");
writeHtml("\r\n<span class=\"portion\"");
// Each attribute is written by the same three calls in order: writeDeferred, then writeObject,
// then flushPending. The img attributes below repeat that order.
writeDeferred("style", " style=\"", 2091, "\"", 2116, 1);

writeObject("", 2099, passThrough(paraStyle), 2099, 17, false);

flushPending();
writeHtml("");
writeString(passThrough(actualBulletValue)); 
writeHtml("\r\n");
 if (paragraphFormatEffective.getBullet().getType() == 3) {
 
writeHtml("        <img");
writeDeferred("src", " src=\"", 2233, "\"", 2272, 1);

writeObject("", 2239, getBulletImageSource(paragraph), 2239, 33, false);

flushPending();
writeDeferred("style", " style=\"", 2273, "\"", 2318, 1);

writeObject("", 2281, getParagraphStyle(paragraph), 2281, 37, false);

flushPending();
writeHtml(" />\r\n");
  
    }
// The span is closed after the optional img, so the image sits inside the span.
writeHtml("</span>");
    }
    
	private String getEffectiveParagraphText(Paragraph paragraph, TextFrame parent, boolean isTableContent) {
		IParagraphFormatEffectiveData paragraphFormatEffective = paragraph.getParagraphFormat().getEffective();
		ITextFrameFormatEffectiveData effectiveParentFormat = parent.getTextFrameFormat().getEffective();
		return TextStyleBuilder.bulletStyle(paragraphFormatEffective, effectiveParentFormat, isTableContent,contextOf());
	}
	
	private String getBulletImageSource(Paragraph paragraph) {
		return ImageSourceResolver.resolve(paragraph.getParagraphFormat().getEffective().getBullet().getPicture().getImage(), contextOf());
	}
	
	private String getParagraphStyle(Paragraph paragraph) {
		return TextStyleBuilder.bulletBoxStyle(paragraph.getParagraphFormat().getEffective(),contextOf());
	}
}
