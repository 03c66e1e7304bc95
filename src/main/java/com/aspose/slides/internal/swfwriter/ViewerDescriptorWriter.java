/*
 * Writes the viewer's configuration into the SWF as a binary-data record (tag 87), then a DoABC
 * record and a symbol-class record that bind that data's character id to the class named
 * DocumentDescriptor. The binary data is an XML document built in memory. It holds the localized
 * string bundles and viewer parameters from the context's viewer settings, then the context's
 * descriptor content. It ends with one page element per page, carrying its size and hyperlinks.
 * writeDocument must run the steps in this order because the id taken first is written into both
 * the data record and the symbol record.
 */
package com.aspose.slides.internal.swfwriter;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.conversion.ConvertUtils;
import com.aspose.slides.internal.encoding.TextEncoding;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.text.Decoration;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Convert;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringFunctions;
import com.aspose.slides.ms.System.Xml.XmlConvert;

import java.util.Iterator;

/// <summary>
///     Viewer descriptor writer.
/// </summary>
public class ViewerDescriptorWriter extends BaseWriter {
	public ViewerDescriptorWriter(ExportContext s) {
		super(s);
	}

	/// <summary>
	///     Writes the document.
	/// </summary>
	public final void writeDocument() {
		// Step 1 - Configuration XML
		short documentDescriptorId = context().nextCharacterId();

		// Bytes written between begin and end form the body of the record whose tag is passed to
		// end.
		RecordBlock l = new RecordBlock(context());
		l.begin();

		// Document descriptor id
		writer().writeShort(documentDescriptorId);
		// Reserved
		writer().writeInt(0);

		// Configuration XML
		writer().writeBytes(buildDescriptor());

		// Tag 87 is the SWF binary-data record: a 16-bit character id, a reserved 32-bit word,
		// then the payload.
		l.end(87);

		// Step 2 - Document descriptor class
		writeDocumentDescriptor(documentDescriptorId);
	}

	/// <summary>
	///     Builds the configuration XML descriptor.
	/// </summary>
	/// <returns>The configuration XML descriptor.</returns>
	private byte[] buildDescriptor() {
		// The XML is buffered in memory and turned into a byte array before the finally block
		// disposes the stream.
		MemoryStream ms = new MemoryStream();
		try {
			TextEncoding encoding = new TextEncoding(false);

			XmlWriter xw = new XmlWriter(ms, encoding, false);
			xw.writeStartDocument("document");
			{
				xw.writeStartElement("locales");
				{
					xw.writeStartElement("locale");
					{
						xw.writeAttribute("name", "");
						xw.writeAttribute("font", StringFunctions.concat(new String[] {}));
						{
							// One bundle per viewer area; each bundle omits strings that have no
							// text.
							writeBundle(xw, "topPane", context().getViewerSettings().getTopPaneStrings());
							writeBundle(xw, "leftPane", context().getViewerSettings().getLeftPaneStrings());
							writeBundle(xw, "bottomPane", context().getViewerSettings().getBottomPaneStrings());
							writeBundle(xw, "readModePane", context().getViewerSettings().getReadModePaneStrings());
							writeBundle(xw, "dialogs", context().getViewerSettings().getDialogStrings());
						}
						xw.writeEndElement();
					}
					xw.writeEndElement();
				}

				writeConfig(xw);

				// Descriptor content from the context is written between the config block and the
				// page list.
				context().getDescriptorContent().write(xw);

				// Pages appear in the context's list order, and each page element nests its own
				// hyperlinks.
				for (int i = 0; i < context().getPages().size(); i++) {
					PageInfo pi = (PageInfo) context().getPages().get_Item(i);

					xw.writeStartElement("page");
					{
						xw.writeAttribute("width", XmlConvert.toString(pi.getWidth()));
						xw.writeAttribute("height", XmlConvert.toString(pi.getHeight()));

						Iterator iterator = pi.getHyperlinks().iterator();
						try {
							while (iterator.hasNext()) {
								KeyValuePair off = (KeyValuePair) iterator.next();
								Decoration link = (Decoration) off.getValue();

								// A local link's target is trimmed and used as the key into the
								// context's local-link map; other links use an empty key, which is
								// not looked up.
								String toolTip = link.isLocal() && link.getTarget() != null ? StringFunctions.trim(link.getTarget(), new char[] {}) : StringFunctions.EMPTY;

								// Local links whose target is not in the local-link map are left
								// out of the output.
								if (link.isLocal() && !context().getLocalLinks().containsKey(toolTip)) {
									continue;
								}

								xw.writeStartElement("hyperlink");
								{
									xw.writeAttribute("", XmlConvert.toString(((Short) off.getKey()).shortValue()));
									xw.writeAttribute("islocal", XmlConvert.toString(link.isLocal()));

									// A local link's text is the value mapped from its target; an
									// external link's text is the target itself.
									xw.getTextWriter().writeText(link.isLocal() ? ((String) context().getLocalLinks().get_Item(toolTip)).toString() : link.getTarget());
								}
								xw.writeEndElement();
							}
						} finally {
							// The iterator is disposed only when it implements IDisposable, and it
							// is disposed even if writing throws.
							if (Operators.isInstanceOf(iterator, IDisposable.class)) {
								((IDisposable) iterator).dispose();
							}
						}
					}
					xw.writeEndElement();
				}
			}
			xw.writeEndDocument();

			return ConvertUtils.toByteArray(ms);
		} finally {
			if (ms != null) {
				ms.dispose();
			}
		}
	}

	/// <summary>
	///     Writes the configuration.
	/// </summary>
	/// <param name="xw">The XML writer.</param>
	private void writeConfig(XmlWriter xw) {
		// Configuration
		xw.writeStartElement("config");
		{
			// Every setting other than the logo image is marked as overridable.
			writeParam(xw, "showFullScreen", XmlConvert.toString(context().getViewerSettings().getShowFullScreen()), true);
			writeParam(xw, "showPageStepper", XmlConvert.toString(context().getViewerSettings().getShowPageStepper()), true);
			writeParam(xw, "showSearch", XmlConvert.toString(context().getViewerSettings().getShowSearch()), true);
			writeParam(xw, "showTopPane", XmlConvert.toString(context().getViewerSettings().getShowTopPane()), true);
			writeParam(xw, "showBottomPane", XmlConvert.toString(context().getViewerSettings().getShowBottomPane()), true);
			writeParam(xw, "showLeftPane", XmlConvert.toString(context().getViewerSettings().getShowLeftPane()), true);
			writeParam(xw, "startOpenLeftPane", XmlConvert.toString(context().getViewerSettings().getStartOpenLeftPane()), true);
			writeParam(xw, "allowReadMode", XmlConvert.toString(context().getViewerSettings().getAllowReadMode()), true);
			writeParam(xw, "enableContextMenu", XmlConvert.toString(context().getViewerSettings().getEnableContextMenu()), true);
			writeParam(xw, "controlFlags", XmlConvert.toString(context().getViewerSettings().getControlFlags()), true);
			writeParam(xw, "leftPaneTabs", XmlConvert.toString(context().getViewerSettings().getLeftPaneTabs()), true);

			if (context().getViewerSettings().getLogoImage() != null) {
				// The logo bytes are embedded as Base64 text and marked as not overridable.
				writeParam(xw, "logoImage", Convert.toBase64String(context().getViewerSettings().getLogoImage()), false);
			}

			// The logo link is written only when it has text.
			if (ConvertUtils.hasText(context().getViewerSettings().getLogoLink())) {
				writeParam(xw, "logoLink", context().getViewerSettings().getLogoLink(), true);
			}
		}
		xw.writeEndElement();
	}

	/// <summary>
	///     Writes the parameter.
	/// </summary>
	/// <param name="xw">The XML writer.</param>
	/// <param name="key">The parameter name.</param>
	/// <param name="value">The parameter value.</param>
	/// <param name="overrideFlag">Whether the value may be overridden.</param>
	private static void writeParam(XmlWriter xw, String key, String value, boolean overrideFlag) {
		xw.writeStartElement("param");
		{
			xw.writeAttribute("name", key);
			xw.writeAttribute("allowOverride", XmlConvert.toString(overrideFlag));
			// The value is written as the element's text content, not as an attribute.
			xw.getTextWriter().writeText(value);
		}
		xw.writeEndElement();
	}

	/// <summary>
	///     Writes resource bundle.
	/// </summary>
	/// <param name="xw">The XML writer.</param>
	/// <param name="bundleName">Name of the bundle.</param>
	/// <param name="strings">The strings.</param>
	private static void writeBundle(XmlWriter xw, String bundleName, Dictionary<String, String> strings) {
		xw.writeStartElement("bundle");
		{
			xw.writeAttribute("name", bundleName);

			Iterator iterator = strings.iterator();
			try {
				while (iterator.hasNext()) {
					KeyValuePair item = (KeyValuePair) iterator.next();
					final String key = (String) item.getKey();
					final String value = (String) item.getValue();

					// Items with an empty or missing value are skipped, so a bundle may end up
					// with no items.
					if (!ConvertUtils.hasText(value)) {
						continue;
					}

					xw.writeStartElement("item");
					{
						xw.writeAttribute("", key);
						xw.writeAttribute("", value);
					}
					xw.writeEndElement();
				}
			} finally {
				if (Operators.isInstanceOf(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}
		xw.writeEndElement();
	}

	/// <summary>
	///     Writes the document descriptor.
	/// </summary>
	/// <param name="documentDescriptorId">The document descriptor id.</param>
	private void writeDocumentDescriptor(short documentDescriptorId) {
		String className = "DocumentDescriptor";

		// Define ABC
		RecordBlock l = new RecordBlock(context());
		{
			// The DoABC body holds a 32-bit word with the value 1, the null-terminated class name
			// and the bytecode taken from the resources.
			l.begin();
			{
				writer().writeInt(1);
				writer().writeString(className);
				writer().writeBytes(SwfResources.getDocumentDescriptorAbcData());
			}
			l.end(0x52); // DoABC
		}

		// Symbol class
		l.begin();
		{
			writer().writeShort((short) 1); // Number of symbols

			// The id given to the binary-data record in writeDocument, which links that data to
			// the class name.
			writer().writeShort(documentDescriptorId);
			writer().writeString(className);
		}

		l.end(0x4C); // Set class
	}
}
