/*
 * Keeps an ordered list of TrackElement entries, filled from track children while reading or
 * through addTrack, and writes each one under the p173 prefix as track inside a wrapper element.
 * Both constructors create the list, so reading, adding and writing never meet a null list.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.AttributeKeys;
import com.aspose.slides.internal.util.TypeChecks;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class TrackListElement extends XmlElement {
	private List<TrackElement> tracks;

	private static final AttributeKeys attributeKeys = new AttributeKeys("track");

	public TrackListElement(XmlReaderBase reader) {
		initList();

		readChildren(reader, new ChildHandler() {
			@Override
			public boolean handle(XmlReaderBase r) {
				// Each track child becomes one list entry, so the order written matches the order
				// read, followed by any tracks added later.
				switch (attributeKeys.indexOf(reader.getLocalName())) {
				case 0:
					TrackElement track = new TrackElement(reader);

					tracks.addItem(track);

					return true;

				default:
					return false;
				}
			}
		});
	}

	public TrackListElement() {
		initList();
	}

	private void initList() {
		tracks = new List<TrackElement>();
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		Iterator<TrackElement> iterator = tracks.iterator();
		try {
			while (iterator.hasNext()) {
				// The prefix and name of each track are fixed here, separate from the wrapper's
				// own prefix and name.
				iterator.next().writeTo("p173", writer, "track");
			}
		} finally {
			// Disposal runs in finally, whether or not writing a track throws.
			if (TypeChecks.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

	public final void addTrack(TrackElement track) {
		// Appends to the end of the list, so the track is written after those already held.
		tracks.addItem(track);
	}

	public final TrackElement[] getTracks() {
		// Returns the tracks as an array in list order.
		return tracks.toArray(new TrackElement[0]);
	}

}
