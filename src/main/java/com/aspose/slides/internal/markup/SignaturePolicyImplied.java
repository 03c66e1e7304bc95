/*
 * Reads the text of a SignaturePolicyImplied child and writes it back as a child element of that
 * name with the xd prefix inside the outer element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class SignaturePolicyImplied extends XmlElement
{
	private String value;
	private static final StringSwitchMap NAMES = new StringSwitchMap("SignaturePolicyImplied");

	public SignaturePolicyImplied(final XmlReaderBase reader)
	{
		forEachChild(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase child)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						// readString takes the current text; for a non-empty child the loop keeps
						// reading and appending each piece until the reader reaches an end tag, so
						// text split across two nodes is joined into one string.
						SignaturePolicyImplied.this.value = reader.readString();
						if (!reader.isEmptyElement())
						{
							// 15 is the end element node type
							while (reader.getNodeType() != 15)
							{
								reader.read();
								SignaturePolicyImplied.this.value = StringHelper.concat(SignaturePolicyImplied.this.value, reader.readString());
							}
						}
						return true;
				}
				return false;
			}
		});
	}

	/**
	 * Leaves value null until setValue is called.
	 */
	public SignaturePolicyImplied()
	{
	}

	@Override
	public void writeElement(String prefix, SignatureStream stream, String name)
	{
		stream.writeStartElement(prefix, name, (String)null);
		writeStringElement("xd", stream, "SignaturePolicyImplied", this.value, false);
		stream.writeEndElement();
	}

	public final void setValue(String value)
	{
		this.value = value;
	}
}
