/*
 * Base for forward-only XML readers. Subclasses supply node navigation through the abstract
 * members, and this class builds higher-level operations on them. These include skipping subtrees,
 * joining content into strings, seeking named elements and serializing the current node's inner or
 * outer markup through an XmlTextWriterImpl that takes over the reader's quote character. Static
 * bit masks record which integer node types count as content or text. The static create overloads
 * route every input to an XmlReaderFactory, making a default one when none is given.
 */
package com.aspose.slides.ms.System.Xml;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.io.StringBuilderWriter;
import com.aspose.slides.internal.io.TextReader;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.internal.schema.SchemaInfo;
import com.aspose.slides.internal.text.Encodings;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Strings;

public abstract class XmlReaderBase implements IDisposable {
	// bit masks indexed by node type
	private static long contentNodeMask = 24600L;
	private static long attributeNodeMask = 123324L;
	private static long textNodeMask = 157084L;

	public XmlReaderFactory getReaderFactory() {
		return null;
	}

	public abstract int getNodeType();

	public String getName() {
		if (getPrefix().length() == 0) {
			return getLocalName();
		}
		return getNameTable().add(Strings.concat(new String[]{}));
	}

	public abstract String getLocalName();

	public abstract String getNamespaceUri();

	public abstract String getPrefix();

	public boolean isText() {
		return isTextNodeType(getNodeType());
	}

	public abstract String getValue();

	public abstract int getDepth();

	public abstract String getBaseUri();

	public abstract boolean isEmptyElement();

	public boolean isDefault() {
		return false;
	}

	public char getQuoteChar() {
		return '"';
	}

	public int getLineNumber() {
		return 0;
	}

	public SchemaInfo getSchemaInfo() {
		return TypeHelper.tryCast(this, SchemaInfo.class);
	}

	public abstract int getAttributeCount();

	public abstract String getAttribute(String p0);

	public abstract String getAttributeValue(int p0);

	public abstract boolean moveToAttribute(String p0);

	public void moveToAttributeIndex(int index) {
		// Negative indexes, indexes at or past getAttributeCount and any index on a node without
		// attributes throw. Otherwise the reader starts at the first attribute and steps forward
		// index times: index 2 means first, next, next.
		if (index >= 0 && index < getAttributeCount()) {
			moveNext();
			moveToFirstAttribute();
			for (int i = 0; i < index; i++) {
				moveToNextAttribute();
			}
		} else {
			throw new ArgumentOutOfRangeException("");
		}
	}

	public abstract boolean moveToFirstAttribute();

	public abstract boolean moveToNextAttribute();

	public abstract boolean moveNext();

	public abstract boolean hasMoreContent();

	public abstract boolean read();

	public abstract boolean isEndOfFile();

	public void onClose() {
	}

	public abstract int getState();

	public void skipElement() {
		if (getState() != 1) {
			return;
		}
		skipSubtree();
	}

	public abstract XmlNameTable getNameTable();

	public abstract String getAtomizedName(String p0);

	public boolean canReadValueChunk() {
		return false;
	}

	public abstract void close();

	public boolean canResolveEntity() {
		return false;
	}

	public int readValueChunk(char[] buffer, int index, int count) {
		throw new NotSupportedException(SR.getString(
				"ReadValueChunk method is not supported on this XmlReader. Use CanReadValueChunk property to find out if an XmlReader implements it."));
	}

	public String readString() {
		if (getState() != 1) {
			return Strings.Empty;
		}
		moveNext();
		// On a start tag the reader steps inside first; an empty element, or one whose next node
		// is type 15, gives an empty string.
		if (getNodeType() == 1) {
			if (isEmptyElement()) {
				return Strings.Empty;
			}
			if (!read()) {
				throw new InvalidOperationException(
						SR.getString("Operation is not valid due to the current state of the object."));
			}
			if (getNodeType() == 15) {
				return Strings.Empty;
			}
		}
		String result = Strings.Empty;
		// Values of consecutive content-type nodes are joined until another node type or the end
		// of input: two such nodes with values a and b give ab. The reader stays on the first node
		// not consumed.
		while (isContentNodeType(getNodeType())) {
			result = Strings.concat(result, getValue());
			if (!read()) {
				break;
			}
		}
		return result;
	}

	public int moveToContent() {
		while (true) {
			switch (getNodeType()) {
			case 1:
			case 3:
			case 4:
			case 5:
			case 15:
			case 16:
				return getNodeType();
			// On an attribute, moveNext is called once and the resulting node type is reported
			// without reading further.
			case 2:
				moveNext();
				return getNodeType();
			default:
				// Other node types are passed over with read; at the end of input the current type
				// is returned as is.
				if (!read()) {
					return getNodeType();
				}
			}
		}
	}

	public boolean isStartElement() {
		return moveToContent() == 1;
	}

	public boolean moveToNamedElement(String name) {
		if (name == null || name.length() == 0) {
			throw ArgumentChecks.nullOrEmpty(name, "name");
		}
		String atomized = getNameTable().add(name);
		// The name is atomized once, then the search runs forward through the rest of the input
		// with no depth limit, matching the full name.
		while (read()) {
			if (getNodeType() == 1 && XmlNameComparer.equal(atomized, getName())) {
				return true;
			}
		}
		return false;
	}

	public boolean moveToNamedElementNs(String localName, String namespaceUri) {
		if (localName == null || localName.length() == 0) {
			throw ArgumentChecks.nullOrEmpty(localName, "localName");
		}
		if (namespaceUri == null) {
			throw new ArgumentNullException("namespaceURI");
		}
		int depth = getDepth();
		// In state 0 the start depth is lowered by one so the scan covers the whole input. On a
		// node that is not a start tag, in any other state, false is returned; an empty element
		// has no descendants, so it returns false too.
		if (getNodeType() != 1) {
			if (getState() != 0) {
				return false;
			}
			depth--;
		} else if (isEmptyElement()) {
			return false;
		}
		String atomLocal = getNameTable().add(localName);
		String atomNs = getNameTable().add(namespaceUri);
		// Only deeper nodes are checked: starting on an element at depth 2, the loop ends at the
		// first node back at depth 2.
		while (read() && getDepth() > depth) {
			if (getNodeType() == 1 && XmlNameComparer.equal(atomLocal, getLocalName())
					&& XmlNameComparer.equal(atomNs, getNamespaceUri())) {
				return true;
			}
		}
		return false;
	}

	public String getInnerXml() {
		if (getState() != 1) {
			return Strings.Empty;
		}
		// A node that is neither element nor attribute makes the reader advance one step and gives
		// an empty result.
		if (getNodeType() != 2 && getNodeType() != 1) {
			read();
			return Strings.Empty;
		}
		StringBuilderWriter sw = new StringBuilderWriter(Encodings.getDefault());
		XmlWriter w = createWriter(sw);
		try {
			// createWriter always builds an XmlTextWriterImpl, which the casts here rely on; an
			// attribute yields its value, an element everything between its tags.
			if (getNodeType() == 2) {
				((XmlTextWriterImpl) w).setQuoteChar(getQuoteChar());
				writeAttributes(w);
			}
			if (getNodeType() == 1) {
				writeChildren(w, false);
			}
		} finally {
			w.close();
		}
		return sw.toString();
	}

	private void writeChildren(XmlWriter w, boolean attr) {
		// Node type 0 starts at depth -1, so every node read counts as deeper and is written.
		int depth = getNodeType() == 0 ? -1 : getDepth();
		while (read() && depth < getDepth()) {
			switch (getNodeType()) {
			case 1:
				w.writeStartElement(getPrefix(), getLocalName(), getNamespaceUri());
				((XmlTextWriterImpl) w).setQuoteChar(getQuoteChar());
				w.writeAttributes(this, attr);
				// Empty elements are closed right after their attributes; others stay open until a
				// type 15 node writes the end tag.
				if (isEmptyElement()) {
					w.writeEmptyEnd();
				}
				continue;
			case 3:
				w.writeText(getValue());
				continue;
			case 4:
				w.writeCData(getValue());
				continue;
			case 5:
				w.writeEntityRef(getName());
				continue;
			case 7:
			case 17:
				w.writeProcessingInstruction(getName(), getValue());
				continue;
			case 8:
				w.writeComment(getValue());
				continue;
			case 10:
				w.writeDocType(getName(), getAttribute("PUBLIC"), getAttribute("SYSTEM"), getValue());
				continue;
			case 13:
			case 14:
				w.writeWhitespace(getValue());
				continue;
			case 15:
				w.writeEndElement();
				continue;
			default:
				continue;
			}
		}
		// If the loop stopped on the start element's own end tag, that tag is consumed so the
		// reader sits after the element.
		if (depth == getDepth() && getNodeType() == 15) {
			read();
		}
	}

	/**
	 * The name is captured first because walking the value pieces with hasMoreContent moves off
	 * the attribute, and moveToAttribute returns to it afterwards. Type 5 pieces are written as
	 * entity references, all others as text.
	 */
	private void writeAttributes(XmlWriter w) {
		String name = getName();
		while (hasMoreContent()) {
			if (getNodeType() == 5) {
				w.writeEntityRef(getName());
			} else {
				w.writeText(getValue());
			}
		}
		moveToAttribute(name);
	}

	public String getOuterXml() {
		if (getState() != 1) {
			return Strings.Empty;
		}
		if (getNodeType() != 2 && getNodeType() != 1) {
			read();
			return Strings.Empty;
		}
		StringBuilderWriter sw = new StringBuilderWriter(Encodings.getDefault());
		XmlWriter w = createWriter(sw);
		try {
			if (getNodeType() == 2) {
				w.writeAttributeString(getPrefix(), getLocalName(), getNamespaceUri());
				writeAttributes(w);
				w.writeFullEndElement();
			} else {
				w.writeNode(this, false);
			}
		} finally {
			w.close();
		}
		return sw.toString();
	}

	private XmlWriter createWriter(StringBuilderWriter sbw) {
		XmlTextWriterImpl w = new XmlTextWriterImpl(sbw);
		copyReaderSettings(w);
		return w;
	}

	private void copyReaderSettings(XmlTextWriterImpl w) {
		// A QuoteCharHolder's quote character is preferred; an AttributeQuoteHolder is consulted
		// only when the reader is not a QuoteCharHolder.
		QuoteCharHolder qch = TypeHelper.tryCast(this, QuoteCharHolder.class);
		if (qch != null) {
			w.setQuoteChar(qch.getQuoteChar());
		} else {
			AttributeQuoteHolder aqh = TypeHelper.tryCast(this, AttributeQuoteHolder.class);
			if (aqh != null) {
				w.setQuoteChar(aqh.getQuoteChar());
			}
		}
	}

	public boolean hasAttributeValues() {
		return getAttributeCount() > 0;
	}

	@Override
	public final void dispose() {
		disposeCore(true);
	}

	protected void disposeCore(boolean disposing) {
		// onClose runs only when disposing and the state is not already 4.
		if (disposing && getState() != 4) {
			onClose();
		}
	}

	public XmlLineInfo getXmlLineInfo() {
		return null;
	}

	public static boolean isContentNodeType(int nodeType) {
		return 0L != (contentNodeMask & 0xffffffffL & 1 << nodeType & 0xffffffffL);
	}

	public static boolean isTextNodeType(int nodeType) {
		return 0L != (textNodeMask & 0xffffffffL & 1 << nodeType & 0xffffffffL);
	}

	/**
	 * After moveNext, a non-empty start tag is skipped by reading until the depth falls back to
	 * its own, then past its end tag; any other node is skipped by one read. The result is whether
	 * a node follows.
	 */
	private boolean skipSubtree() {
		moveNext();
		if (getNodeType() == 1 && !isEmptyElement()) {
			int depth = getDepth();
			while (read() && depth < getDepth()) {
			}
			if (getNodeType() == 15) {
				return read();
			}
			return false;
		}
		return read();
	}

	public final boolean hasValidationInfo() {
		if (isDefault()) {
			return true;
		}
		SchemaInfo info = getSchemaInfo();
		if (info != null && info.isNil()) {
			return true;
		}
		return false;
	}

	public XmlNamespaceManager getNamespaceManager() {
		return null;
	}

	public static int getSchemaKind(XmlReaderBase reader) {
		SchemaMetadata metadata = findSchemaInfo(reader);
		return (metadata != null) ? metadata.getKind() : 2;
	}

	private static SchemaMetadata findSchemaInfo(XmlReaderBase reader) {
		// Sources are checked in a fixed order, and the first match wins: the reader itself, a
		// QuoteCharHolder, a SchemaNodeHolder, then an AttributeQuoteHolder, which reaches the
		// metadata through its owner.
		SchemaMetadata metadata = TypeHelper.tryCast(reader, SchemaMetadata.class);
		if (metadata != null) {
			return metadata;
		}
		QuoteCharHolder quoteHolder = TypeHelper.tryCast(reader, QuoteCharHolder.class);
		if (quoteHolder != null) {
			return quoteHolder.getSchemaMetadata();
		}
		SchemaNodeHolder nodeHolder = TypeHelper.tryCast(reader, SchemaNodeHolder.class);
		if (nodeHolder != null) {
			return nodeHolder.getSchemaMetadata();
		}
		AttributeQuoteHolder attributeHolder = TypeHelper.tryCast(reader, AttributeQuoteHolder.class);
		if (attributeHolder != null) {
			return attributeHolder.getOwner().getSchemaMetadata();
		}
		return null;
	}

	public static XmlReaderBase createFromString(String xml) {
		return create(xml, (XmlReaderFactory) null, (XmlReaderSettings) null);
	}

	public static XmlReaderBase create(String xml, XmlReaderFactory factory, XmlReaderSettings settings) {
		// A null factory is replaced by a new default XmlReaderFactory, here and in the other
		// create overloads.
		if (factory == null) {
			factory = new XmlReaderFactory();
		}
		return factory.create(xml, settings);
	}

	public static XmlReaderBase create(Stream stream) {
		return create(stream, (XmlReaderFactory) null, Strings.Empty);
	}

	public static XmlReaderBase create(Stream stream, XmlReaderFactory factory, String root) {
		if (factory == null) {
			factory = new XmlReaderFactory();
		}
		return factory.create(stream, null, root, null);
	}

	public static XmlReaderBase create(TextReader data) {
		return create(data, (XmlReaderFactory) null, Strings.Empty);
	}

	public static XmlReaderBase create(TextReader data, XmlReaderFactory factory) {
		return create(data, factory, Strings.Empty);
	}

	public static XmlReaderBase create(TextReader data, XmlReaderFactory factory, String root) {
		if (factory == null) {
			factory = new XmlReaderFactory();
		}
		return factory.create(data, root, null);
	}

	public static XmlReaderBase create(TextReader data, XmlReaderFactory factory, XmlReaderSettings settings) {
		if (factory == null) {
			factory = new XmlReaderFactory();
		}
		return factory.create(data, Strings.Empty, settings);
	}

	public static XmlReaderBase create(XmlReaderBase reader, XmlReaderFactory factory) {
		if (factory == null) {
			factory = new XmlReaderFactory();
		}
		return factory.create(reader);
	}

	public static int getBufferSize(Stream stream) {
		// Seekable streams shorter than 4096 bytes use their length, and those longer than 65536
		// bytes use 8192; all others use 4096. A 1000-byte stream gives 1000, a 100000-byte one
		// 8192, an empty seekable one 0.
		int bufferSize = 4096;
		if (stream.canSeek()) {
			long len = stream.getLength();
			if (len < bufferSize) {
				bufferSize = (int) len;
			} else if (len > 65536L) {
				bufferSize = 8192;
			}
		}
		return bufferSize;
	}
}
