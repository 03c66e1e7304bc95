/*
 * Collects GeoHierarchyEntity children of an element in reading order and writes each of them back
 * inside one element of the given name. Both constructors create the entity list before anything
 * else, so writeTo always has a list to walk. An element without matching children writes as an
 * empty element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class GeoHierarchyList extends XmlElement
{

	public GeoHierarchyList(final com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		initEntities();
		readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handleChild(com.aspose.slides.ms.System.Xml.XmlReaderBase nested)
			{
				// The name is taken from the outer reader. Only index 0 of names
				// ("geoHierarchyEntity") creates an entity, and returning false reports any other
				// child as unhandled.
				switch (names.indexOf(reader.getLocalName()))
				{
					case 0:
						GeoHierarchyEntity _GeoHierarchyEntity = new GeoHierarchyEntity(reader);
						entities.addItem(_GeoHierarchyEntity);
						return true;
				}
				return false;
			}
		});
	}

	public GeoHierarchyList()
	{
		initEntities();
	}

	private void initEntities()
	{
		entities = new List<GeoHierarchyEntity>();
	}

	@Override
	public void writeTo(String name, com.aspose.slides.internal.markupwriter.MarkupWriter writer, String prefix)
	{
		writer.writeStartElement(name, prefix, null);
		Iterator<GeoHierarchyEntity> iterator = entities.iterator();
		try
		{
			while (iterator.hasNext())
			{
				GeoHierarchyEntity GeoHierarchyEntity = iterator.next();
				// Each entity is written with the same writer, in the order it was read or added.
				GeoHierarchyEntity.writeTo("", writer, "geoHierarchyEntity");
			}
		}
		finally
		{
			// The iterator is disposed in finally when it implements IDisposable, even if an
			// entity's writeTo throws.
			if (com.aspose.slides.internal.helpers.TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		writer.writeEndElement();
	}

	private List<GeoHierarchyEntity> entities;

	private static final com.aspose.slides.internal.helpers.NameIndex names = new com.aspose.slides.internal.helpers.NameIndex("geoHierarchyEntity");
}
