package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.IndexOutOfRangeException;
import com.aspose.slides.internal.common.TypeUtils;
import com.aspose.slides.internal.encoding.TextConverter;
import com.aspose.slides.internal.geometry.IntSize;
import com.aspose.slides.internal.io.BinaryStreamReader;
import com.aspose.slides.internal.records.NotesAtomRecord;
import com.aspose.slides.internal.records.OutlineTextRefAtom;
import com.aspose.slides.internal.records.PageAtom;
import com.aspose.slides.internal.metafile4.PersistIdRef;
import com.aspose.slides.internal.metafile4.Record;
import com.aspose.slides.internal.records.RecordHeader;
import com.aspose.slides.internal.records.SlideAtomRecord;
import com.aspose.slides.internal.records.TextBytesAtom;
import com.aspose.slides.internal.records.TextCharsAtom;
import com.aspose.slides.internal.records.TextRunAtom;
import com.aspose.slides.internal.text.LineBuilder;
import com.aspose.slides.ms.System.StringHelper;

class EscherNode
{
	//-----------------------------------------------------
	private PersistIdRef header;
	private PptDocument document;

	private BinaryStreamReader stream;
	private RecordHeader rootRecord;
	private PageAtom container;

	private List<Record> properties = new List<Record>();
	private List<OutlinedTextReader> shapes = new List<OutlinedTextReader>();
	private List<TextRunAtom> textRuns = new List<TextRunAtom>();

    private EscherNode parent, master;
	private String pathText = null, textCache = null;
	private String layoutCache = null;
	private int unitSize = -1, rowHeight = -1, paddedWidth = -1, maxRow = -1;

    private boolean closed = false;

	//-----------------------------------------------------

	/**
	Initializes a new instance of the {@link EscherNode} class.
	@param header The {@link PersistIdRef} header.
	@param document The {@link PptDocument} document.*/
	EscherNode(PersistIdRef header, PptDocument document)
	{
		this.document = document;
		this.header = header;
		stream = this.document.getStream();

		stream.getBaseStream().setPosition((long)this.document.getContent().getPersistOffsets().get_Item(this.header.getPersistId()) & 0xffffffffL);
		rootRecord = new RecordHeader(stream);

		RecordHeader record = new RecordHeader(stream);

		if ((record.getRecordType() & 0xffff) == 1007)
		{
			container = new SlideAtomRecord();
			((SlideAtomRecord)container).read(stream, record);
		}
		else
		{
			container = new NotesAtomRecord();
			((NotesAtomRecord)container).read(stream, record);
		}

		parseRecords(rootRecord);
	}


	//-----------------------------------------------------
	/** Parses the record passed by iterating over the sub-records found.
	@param record The record to parse whose sub-records will be parsed. */
	final void parseRecords(RecordHeader record)
	{
		RecordIterator iterator = new RecordIterator(record, stream);

		try
		{
            RecordHeader subRecord = iterator.nextRecord();
            while (subRecord != null)
			{
				switch (subRecord.getRecordType())
				{
					case 5000:
					case 5002:
					case 5003:
						parseRecords(subRecord);
						break;

					case 12000:
					{
						TextRunAtom textRun = new TextRunAtom();
						textRun.read(stream, subRecord);
						textRuns.addItem(textRun);
						break;
					}

					default:
						break;
				}

				subRecord = iterator.nextRecord();
			}
		}
		finally { if (iterator != null) iterator.dispose(); }
	}


	/** Iterates over the {@link EscherNode} passed looking for contained {@link OutlinedTextReader}.
	@param node The {@link EscherNode} to be iterated through.
	@param shapeMatrix The rows of the layout, one {@link LayoutRow} per line.
	@param depth How many parent levels are still to be included. */
	private void distributeShapes(EscherNode node, LayoutRow[] shapeMatrix, int depth)
	{
		OutlinedTextReader textReader;

		//Add the parent's shapes first when this node carries a parent id:
		if (!container.isNotes())
		{
			EscherNode nodeParent = node.getParent();
			if (depth > 0 && nodeParent != null)
				distributeShapes(nodeParent, shapeMatrix, depth - 1);
		}

		for (OutlinedTextReader tempTextReader : node.getShapes())
		{
			textReader = tempTextReader;
			if (!(!textReader.hasGlyphs() || !node.isHidden()))
				continue;

			int row = textReader.getSize().getY() / rowHeight;

			if (row < 0)
				row = 0;
			if (row > maxRow)
				row = maxRow;

			int col = textReader.getSize().getX() / unitSize;

			LayoutRow cell = shapeMatrix[row];

			if (cell == null)
			{
				cell = new LayoutRow(row);
				shapeMatrix[row] = cell;
			}

			while (cell.getCells().containsKey(col))
				col++;

			cell.getCells().addItem(col, textReader);
		}
	}

	
	//-----------------------------------------------------

	/** Performs the layout in matrix form if all the text elements
	were positioned exactly according to size and position on the page.
	@return A {@link LineBuilder} representation of the layout text. */
	final LineBuilder layoutText()
	{
	    LineBuilder text = new LineBuilder();
		IntSize box = (container.isNotes() ? document.getContent().getDocumentAtom().getNotesSize() : document.getContent().getDocumentAtom().getSlideSize()).toSize();

		int width = box.getWidth() / unitSize;
		paddedWidth = width / 10 * 10;
		if (paddedWidth < width)
			paddedWidth += 10;

		maxRow = paddedWidth * box.getHeight() / box.getWidth();
		maxRow /= 3; //Reduce the number of lines.
		rowHeight = box.getHeight() / maxRow;

		LayoutRow[] shapeMatrix = new LayoutRow[maxRow + 1];

		distributeShapes(this, shapeMatrix, 1);

		int maxLength = 0, minPadding = 0;

		boolean anyText = false;
		List<String> lines = new List<String>();

		for (int r = 0; r <= maxRow; r++)
		{
			LayoutRow row = shapeMatrix[r];

			if (row == null)
			{
				minPadding++;
				if (lines.size() < minPadding)
					lines.addItem("");
			}
			else
			{
			    if (minPadding < maxLength)
					minPadding = maxLength;

				for (KeyValuePair<Integer, OutlinedTextReader> cell : row.getCells())
				{
					int r0 = minPadding;
					int c0 = 0;

                    String[] subLines = StringHelper.split(cell.getValue().getOutlinedText(), '\r', (char)0x0b);

					while (c0 < subLines.length && r0 + c0 < lines.size())
					{
                        String previewLine = lines.get_Item(r0 + c0);
						if (previewLine.length() + 1 >= cell.getKey())
						{
							r0 += c0 + 1;
							c0 = 0;
						}
						else c0++;
					}

					for (String line : subLines)
					{
						String prevString;

						if (line.length() > 0)
							anyText = true;

						if (r0 >= lines.size())
							lines.addItem((prevString = (cell.getKey() > 0 ? (StringHelper.repeat(' ', (int)cell.getKey())) : "")));
						else
						{
							prevString = lines.get_Item(r0);
                            int padding = cell.getKey() - prevString.length();
                            if (padding > 0)
								prevString = StringHelper.concat(prevString, StringHelper.repeat(' ', padding));
						}

						lines.set_Item(r0, StringHelper.concatAll(new String[]{prevString, line}));

						r0++;
					}

					if (maxLength < r0)
						maxLength = r0;
				}
			}//if row!=null
		} //for

		if (anyText)
		{
			text.appendLine(StringHelper.repeat('_', paddedWidth));
			for (String line : lines)
            {
				text.appendLine(line);
			}
		}

		return text;
	}


	//-----------------------------------------------------

	/** Parses the underlying stream to extract the properties and shapes of
	a given {@link EscherNode}. */
	final void applyProperties(boolean applyMaster)
    {
		if (this.closed)
			return;

		EscherNode parent = this.getParent();

		if(parent != null)
		{
			parent.setUnitSize(this.unitSize);
			parent.applyProperties(true);
		}

		RecordIterator iterator = new RecordIterator(this.rootRecord, this.stream);

		try
		{
            RecordHeader spgr = iterator.nextRecord();

            if(spgr != null)
			{
                RecordHeader dg = iterator.findRecord(1036);

                if(dg != null)
                {
				    RecordIterator group = new RecordIterator(dg, this.stream);

				    try
				    {
                        RecordHeader record = group.findRecord(61442);

					    if (record != null)
						    this.parseGroup(record);
				    }
				    finally { if (group != null) group.dispose(); }
                }//if (dg!=null)
            } //if (spgr!=null)
        }
		finally { if (iterator != null) iterator.dispose(); }

		if (applyMaster)
		{
            EscherNode master = this.getMaster();

			if(master != null)
			{
				master.setUnitSize(this.unitSize);
				master.applyProperties(false);
			}
		}

		this.closed = true;
    }


	/** Iterates over the {@link RecordHeader} passed searching for group records.
	@param record The {@link RecordHeader} whose sub-records will be iterated. */
	private void parseGroup(RecordHeader record)
    {
		if (record == null)
			return;

		GroupContext shapeContext = new GroupContext(this.stream);
		RecordIterator iterator = new RecordIterator(record, this.stream);

		try
		{
            RecordHeader subRecord = iterator.nextRecord();
            while (subRecord != null)
			{
				switch (subRecord.getRecordType())
				{
					case 61443:	//Shape Group
						parseGroup(subRecord);
						break;

					case 61444:	//Shape
						parseShape(subRecord, shapeContext);
						break;

					default:
						break;
				}
				subRecord = iterator.nextRecord();
			}
		}
		finally { if (iterator != null) iterator.dispose(); }
	}

	/** Iterates over the {@link RecordHeader} passed searching for shape records.
	@param record The {@link RecordHeader} whose sub-records will be iterated.
	@param shapeContext A {@link GroupContext} instance shared by the shapes of a group. */
	private void parseShape(RecordHeader record,GroupContext shapeContext)
    {
		if (record == null)
			return;

		OutlinedTextReader textReader = new OutlinedTextReader(shapeContext, stream);
		RecordIterator iterator = new RecordIterator(record, this.stream);

		try
		{
            RecordHeader subRecord = iterator.nextRecord();
            while (subRecord != null)
			{
				switch (subRecord.getRecordType())
				{
					case 61457:
						textReader.readHeader(subRecord);
						break;

					case 61455:
					case 61456:
						textReader.readFillRecord(subRecord);
						break;

					case 61453:
						textReader.readOutlinedText(subRecord, this.properties);
						if (!StringHelper.isNullOrEmpty(textReader.getOutlinedText()))
						{
							this.shapes.addItem(textReader);

							this.addProperty(textReader.createTextRecord(this.document.isUnicode()));
						}
						break;

					case 61449:
						shapeContext.readGroupAtom(subRecord);
						subRecord = null;
						break;
				}

				if (subRecord != null)
					subRecord = iterator.nextRecord();
			}
		}
		finally { if (iterator != null) iterator.dispose(); }
    }

	//-----------------------------------------------------

    /** Walks through the shape tree within the Spgr container.
	@return The {@link LineBuilder} representation of the found shapes. */
	final LineBuilder getTextOutline()
    {
		LineBuilder text = new LineBuilder();

		RecordIterator iterator = new RecordIterator(this.rootRecord, this.stream);

		try
		{
            RecordHeader spgr = iterator.nextRecord();

            if(spgr != null)
			{
                RecordHeader dg = iterator.findRecord(1036);

                if(dg != null)
                {
				    RecordIterator group = new RecordIterator(dg, this.stream);

				    try
				    {
                        RecordHeader record = group.findRecord(61442);

					    if (record != null)
						    this.collectOutline(record, text);
				    }
				    finally { if (group != null) group.dispose(); }
                }//if (dg!=null)
            } //if (spgr!=null)
        }
		finally { if (iterator != null) iterator.dispose(); }

		return text;
	}

	/** Returns a {@link LineBuilder} representation of the {@link TextRunAtom} objects.
	@return A {@link LineBuilder} representation of the {@link TextRunAtom} objects. */
	final LineBuilder getTextRuns()
	{
	    LineBuilder text = new LineBuilder();

		for (TextRunAtom textRun : textRuns)
			text.appendLine(textRun.getText());

		return text;
	}

	//-----------------------------------------------------

	/** Searches the record passed for shape records.
	@param record The record whose sub-records will be parsed.
	@param text A {@link LineBuilder} object to store the text data. */
	private void collectOutline(RecordHeader record, LineBuilder text)
    {
		if (record == null)
			return;

		RecordIterator iterator = new RecordIterator(record, this.stream);

		try
		{
            RecordHeader subRecord = iterator.nextRecord();
            while (subRecord != null)
			{
				switch (subRecord.getRecordType())
				{
					case 61443:	//Shape Group
						collectOutline(subRecord, text);
						break;

					case 61444:	//Shape
						collectFirstText(subRecord, text);
						break;

					default:
						break;
				}

				subRecord = iterator.nextRecord();
			}
		}
		finally { if (iterator != null) iterator.dispose(); }
	}


	/** Extracts the first textual content from the record passed.
	@param record The {@link RecordHeader} which will be checked.
	@param shapeText A {@link LineBuilder} instance to store the extracted text. */
	private void collectFirstText(RecordHeader record, LineBuilder shapeText)
    {
		if (record == null)
			return;

		RecordIterator iterator = new RecordIterator(record, this.stream);

		try
		{
            RecordHeader properties = iterator.findRecord(61453);

            if(properties != null)
			{
				RecordIterator group = new RecordIterator(properties, this.stream);
				try
				{
                    record = group.nextRecord();
                    while (record != null)
					{
                        boolean unicode = this.document.isUnicode();

						switch (record.getRecordType())
						{
							case 4000:
								TextCharsAtom textCharsAtom = new TextCharsAtom(null);
								textCharsAtom.read(this.stream, record);
								shapeText.appendLine(unicode ?
									(TextConverter.convert(textCharsAtom.getText())) :
									(textCharsAtom.getText()));
								return;

							case 4008:
								TextBytesAtom textBytesAtom = new TextBytesAtom(null);
								textBytesAtom.read(this.stream,record);
								shapeText.appendLine(unicode ?
									(TextConverter.convert(textBytesAtom.getText())) :
									(textBytesAtom.getText()));
								return;

							case 3998:
								OutlineTextRefAtom textRef = new OutlineTextRefAtom(null);
								textRef.read(this.stream,record);
								if (textRef.getIndex() < this.properties.size())
								{
									Record record1 = this.properties.get_Item(textRef.getIndex());

									if ((record1.getType() & 0xffff) == 4000)
									{
										shapeText.appendLine(unicode ?
											(TextConverter.convert(((TextCharsAtom)record1).getText())) :
											(((TextCharsAtom)record1).getText()));
									}
									else
									{
										shapeText.appendLine(unicode ?
											(TextConverter.convert(((TextBytesAtom)record1).getText())) :
											(((TextBytesAtom)record1).getText()));
									}
									return;
								}
								else throw new IndexOutOfRangeException("No outlined text!");
						}

                        record = group.nextRecord();
					}
				}
				finally { if (group != null) group.dispose(); }
			}
		}
		finally { if (iterator != null) iterator.dispose(); }
    }

	//-----------------------------------------------------

	    final void addProperty(Record record)
		{
			this.properties.addItem(record);
		}

		final List<OutlinedTextReader> getShapes()
		{
			return this.shapes;
		}

		final EscherNode getParent()
		{
			if (this.parent == null)
			{
				if ((this.getParentId() & 0xffffffffL) == 0L) 
					return null;

				this.parent = this.document.getContent().getMasters().find(this.getParentId());
				if (this.parent == null)
				{
					this.parent = this.document.getContent().getSlides().find(this.getParentId());
				}
			}

			return this.parent;
		}

		final EscherNode getMaster()
		{
			if (this.master == null)
			{
				if (TypeUtils.isInstanceOf(this.container, NotesAtomRecord.class))
				{
					if (this.document.getContent().getSlides() != null)
					{
						this.master = this.document.getContent().getSlides().find(this.getOffset());
					}		
				}
				else if(this.document.getContent().getNotes() != null) 
				{
					this.master = this.document.getContent().getNotes().find(this.getOffset());
				}
			}

			return this.master;
		}

		//----------------------------------------------------

		/** Returns a textual representation of {@link LineBuilder}. */
		final String getPathText()
		{
			if (StringHelper.isNullOrEmpty(this.pathText))
				this.pathText = this.getTextOutline().toString();

			return this.pathText;
		}


		/** Returns a textual representation of {@link LineBuilder}. */
		final String getText()
		{
			if (StringHelper.isNullOrEmpty(this.textCache))
				this.textCache = this.getTextRuns().toString();

			return this.textCache;
		}


		/** Returns a textual representation of {@link LineBuilder}. */
		final String getLayoutText()
		{
			if (StringHelper.isNullOrEmpty(this.layoutCache))
				this.layoutCache = this.layoutText().toString();

			return this.layoutCache;
		}

		final int getUnitSize()
		{
			return this.unitSize;
		}

		final void setUnitSize(int value)
		{
			if (value > 0 && (this.unitSize > value || this.unitSize < 0))
				this.unitSize = value;
		}

		//----------------------------------------------------

		/** Returns the id by which the linked node returned by {@link #getMaster()} is looked up. */
		public final long getOffset()
		{
			return this.container.getLinkedId();
		}


		/** Id of this node's parent, or 0 when the container carries none. */
		public final long getParentId()
		{
			if (!this.container.isNotes())
			{
				return (long)((SlideAtomRecord)this.container).getMasterId();
			}
			else
			{
				return 0;
			}
		}


		/** Whether this node is "hidden". */
		public final boolean isHidden()
		{
			return (((this.header.getFlags() & 0x80000000L)) & 0xffffffffL) != 0;
		}

		//----------------------------------------------------

    }
