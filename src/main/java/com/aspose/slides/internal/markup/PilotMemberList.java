/*
 * Keeps a list of PilotMember children read from "data-pilot-member" elements and writes each back
 * under the "table" prefix with that same local name.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.output.XmlOutputWriter;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeChecks;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class PilotMemberList extends XmlElement
{
	/**
	 * Created by both constructors, so reading and writing never meet a null list.
	 */
	private List<PilotMember> members;
	private static final StringSwitchMap names = new StringSwitchMap(("data-pilot-member"));
	
	public PilotMemberList(final XmlReaderBase reader)
	{
		this.initMembers();
		
		this.readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase input)
			{
				// Only the local name is matched, so the child's prefix is not checked; other
				// children return false.
				switch (names.indexOf(reader.getLocalName()))
				{
					case 0:
						PilotMember pilotMember = new PilotMember(reader);
						members.addItem(pilotMember);
						return true;
					
					default:
						return false;
				}
			}
		});
	}
	
	public PilotMemberList()
	{
		this.initMembers();
	}
	
	private void initMembers()
	{
		members = new List<PilotMember>();
	}
	
	@Override
	public void write(String prefix, XmlOutputWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		
		Iterator<PilotMember> iterator = members.iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Each member is written with the prefix "table", whatever prefix it was read
				// with.
				iterator.next().write("table", writer, "data-pilot-member");
			}
		}
		finally
		{
			// Disposal in finally runs only when the iterator implements IDisposable, even if a
			// member's write throws.
			if (TypeChecks.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		
		writer.writeEndElement();
	}
}
