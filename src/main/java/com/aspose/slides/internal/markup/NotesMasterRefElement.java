/*
 * Holds at most one notesMasterId child. The child is either read from the element's children or
 * created once through createNotesMasterId, and it is written under the p prefix inside the
 * element's tags.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitch;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.q0;

public class NotesMasterRefElement extends XmlElement
{
	private NotesMasterIdElement notesMaster;

	private static final StringSwitch attributeKeys
		= new StringSwitch("notesMasterId");

	public NotesMasterRefElement(q0 reader)
	{
		super();
		// When several notesMasterId children are read, each replaces the previous one, so the
		// last is kept.
		forEachChild(reader, new ChildHandler()
			{
				@Override
				public boolean handle(q0 child)
				{
					switch (attributeKeys.indexOf(reader.l3()))
					{
					case 0:
						notesMaster = new NotesMasterIdElement(reader);
						return true;
					}

					return false;
				}
			});
	}

	public NotesMasterRefElement()
	{
	}

	@Override
	public void writeElement(String prefix, SignatureStream writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		if (notesMaster != null)
			notesMaster.writeElement("p", writer, "notesMasterId");

		writer.writeEndElement();
	}

	public final NotesMasterIdElement createNotesMasterId()
	{
		// Throws if a child already exists, including one parsed from a reader, so callers must
		// check getNotesMasterId before creating one.
		if (notesMaster != null)
			throw new com.aspose.slides.exceptions.Exception("Only one <notesMasterId> element can be added.");
		notesMaster = new NotesMasterIdElement();
		return notesMaster;
	}

	/**
	 * Returns null until a child is parsed or created.
	 */
	public final NotesMasterIdElement getNotesMasterId()
	{
		return notesMaster;
	}
}
