/*
 * Reads slide text from a PowerPoint binary document held in a compound file. The constructor
 * opens the current-user stream and loads everything at once: it follows the chain of user edit
 * atoms starting at the offset that stream reports, and merges each atom's persist directory into
 * persistMap. It then seeks to the record named by the first atom's persist directory id and scans
 * it. Records of type 1001 become currentUserEdit, and records of type 4080 become SlideRecordList
 * objects in recordSets, keyed by header instance. readSlideTexts builds one ISlideText per node
 * of the instance-0 list, up to a cap, taking layout and master text from the other two lists or
 * from each node's master.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.SeekableStream;
import com.aspose.slides.internal.licensing.ErrorReporter;
import com.aspose.slides.internal.licensing.LicenseCodes;
import com.aspose.slides.internal.licensing.LicenseData;
import com.aspose.slides.internal.licensing.LicenseManager;
import com.aspose.slides.internal.licensing.MeteredStatus;
import com.aspose.slides.internal.licensing.StatusCodes;
import com.aspose.slides.internal.operators.Operators;
import com.aspose.slides.internal.metafile4.CurrentUserStream;
import com.aspose.slides.internal.metafile4.PersistDirectory;
import com.aspose.slides.internal.metafile4.PersistEntry;
import com.aspose.slides.internal.metafile4.Record;
import com.aspose.slides.internal.ppt.RecordHeader;
import com.aspose.slides.internal.metafile4.SlideInfoRecord;
import com.aspose.slides.internal.metafile4.UserEditAtom;
import com.aspose.slides.internal.storage.CompoundFile;
import com.aspose.slides.internal.storage.StorageStream;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

class PptSlideTextReader 
{	
	private CompoundFile                 document;
	private CurrentUserStream            userEditReader;	
	private SeekableStream               documentStream; 		
	private BinaryReader                 persistReader;
	private UserEditAtom                 firstPersistDirectory = null;

	/**
	 * Slots are chosen by the instance field of each 4080 record header, so only instances 0 to 2
	 * fit; a higher instance throws inside load, and the constructor wraps that as
	 * PptReadException.
	 */
	private SlideRecordList[]            recordSets = new SlideRecordList[3];
	private SlideInfoRecord              currentUserEdit;
	/**
	 * Maps persist id to stream offset; the atom read first in the chain wins for any id, because
	 * later atoms only add ids not yet present.
	 */
	private SortedList<Long,Long>        persistMap = new SortedList<Long,Long>();
	private int textType;
	
	private int codePage = 1252;
	private Object presentation;
	
	private final int[] emptyIndexes = new int[0];
	private final int[] emptyOffsets = new int[0];
	
	/**
	 * Loading happens here, so a reader that constructs without error already holds its record
	 * sets. PptException passes through unchanged, and any other runtime failure is wrapped in
	 * PptReadException.
	 */
	public PptSlideTextReader(CompoundFile document, Object presentation) 
	{						
		this.document = document;
		this.presentation = presentation;
		
		userEditReader = CurrentUserStream.open(document);
		try
		{
			load();
		}
		catch (PptException e)
		{
			throw e;
		}
		catch (RuntimeException e)
		{
			throw new PptReadException("Couldn't read \"PowerPoint Document\" record.", e);			
		}
	}	
	
	/**
	 * Returns an empty array when no instance-0 record list was found. The textType argument picks
	 * between two ways of assembling each slide's text, and it is also kept in a field.
	 */
	public final ISlideText[] readSlideTexts(int textType)
	{
		this.textType = textType;

		SlideRecordList recordSet = getFirstRecordSet();
		if (recordSet == null)
		{
			return new ISlideText[0];
		}
	
		
		int slideCount = recordSet.getCount();
		// When isTextSupported returns true, at most two slides are produced; for example, a
		// five-node list yields an array of length 2.
		if (isTextSupported() == true)
		{
			if (slideCount > 2)
			{
				slideCount = 2;
			}
		}
		ISlideText[] slideTexts = new ISlideText[slideCount];
		
		// Mode 1 makes two passes. The first pass applies properties to every node at unit size 90
		// and keeps the smallest positive unit size below 90 that any node reports. For example,
		// nodes reporting 72, 0 and 80 give 72, and the 0 is ignored. The second pass applies that
		// shared size to each slide and its master before reading text.
		if (textType == 1)
		{
			int unitSize = 90;
			for (int index = 0; index < slideCount; index++)
			{
				EscherNode node = recordSet.getNode(index);
				node.setUnitSize(90);
				node.applyProperties(true);
				
				if (node.getUnitSize() > 0 && unitSize > node.getUnitSize())
				{
					unitSize = node.getUnitSize();
				}
			}
		
			for (int index = 0; index < slideCount; index++)
			{
				EscherNode child = recordSet.getNode(index);
				EscherNode parent = child.getMaster();
				
				child.setUnitSize(unitSize);
				
				// Without a master node, the master text slot of SlideTextData stays null.
				if (parent == null)
				{
					slideTexts[index] =new SlideTextData(
						child.getLayoutText(),
						null,
						null,
						null,
						child.getText());
				}
				else
				{
					parent.setUnitSize(unitSize);					
					slideTexts[index] = new SlideTextData(
						child.getLayoutText(),
						null,
						null,
						parent.getLayoutText(),
						child.getText());
				}
			}
		}
		else
		{			
			// Other modes read path text from each node. The layout title comes from the second
			// list, looked up by the node's parent id, and the master title comes from the third
			// list, looked up by the node's offset. A missing list or node leaves that slot null.
			for (int index = 0; index < slideCount; index++)
			{
				EscherNode child = recordSet.getNode(index);
				
				String layoutText = null;
				String layoutTitle = null;
				String masterTitle = null;
				String masterText = null;
				
				layoutText = child.getPathText();
				masterText = child.getText();
				
				if (recordSets[1] != null)
				{
					EscherNode parent = getSecondRecordSet().getNode(child.getParentId());
					if(parent != null)
					{
						layoutTitle = parent.getPathText();
					}				
				}
				
				if (recordSets[2] != null)
				{					
					EscherNode parent = getThirdRecordSet().getNode(child.getOffset());					
					if(parent != null)
					{
						masterTitle = parent.getPathText();
					}
				}
				slideTexts[index] =
					new SlideTextData(layoutText, layoutTitle, null, masterTitle, masterText);
			}
		}
		
		return slideTexts;
	}
	
	private void loadPersistDirectory()
	{
		long lastUserEditOffset = 0;
		
		// All later reads go through persistReader over this one seekable stream, so each read
		// depends on the position the previous step left behind.
		StorageStream stream = (StorageStream)document.getRoot().getEntry("PowerPoint Document");
		documentStream = new SeekableStream(stream.getStream());
		
		persistReader = new BinaryReader(documentStream);
		lastUserEditOffset = userEditReader.getLastUserEditOffset();
		HashSet<Long> visitedUserEditOffsets = new HashSet<Long>();
		
		// Each pass reads a user edit atom, merges its persist directory, then moves to the next
		// atom's offset.
		do
		{
			// Offsets are taken as unsigned 32-bit values, so -1 becomes 4294967295. The visited
			// set ends the walk when an offset repeats, which keeps a looping chain from running
			// forever.
			if (!visitedUserEditOffsets.add(lastUserEditOffset & 0xffffffffL))
			{
				break;
			}
			
            UserEditAtom atom = new UserEditAtom();
            readRecordAt(atom, lastUserEditOffset & 0xffffffffL);
			
			// Only the first atom read is kept; its persist directory id later selects the
			// document record to scan.
			if (firstPersistDirectory == null)
			{
				firstPersistDirectory = atom;
			}
			
            PersistDirectory persistDirecotry = new PersistDirectory();
			
			readRecordAt(persistDirecotry, atom.getPersistDirectoryOffset());
			
			Iterator iterator = persistDirecotry.getEntries().iterator();
			try
			{
				while (iterator.hasNext())
				{
					PersistEntry entry = (PersistEntry) iterator.next();
					// An id that is already mapped keeps its earlier offset, so entries from atoms
					// read earlier take precedence.
					if (!persistMap.containsKey(entry.getPersistId()))
					{
						persistMap.addItem(entry.getPersistId(), entry.getOffset());
					}
				}
			}
			finally
			{
				// The iterator is released only when it implements IDisposable.
				if (Operators.is(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
			// The walk stops once the next offset's low 32 bits are zero.
			lastUserEditOffset = atom.getLastUserEditOffset();
		}
		while ((lastUserEditOffset & 0xffffffffL) > 0);
		
		// Depends on the first atom and its persist id having been loaded by the walk above; the
		// stream is left at that record for readDocumentRecords.
		documentStream.setPosition(persistMap.get_Item(firstPersistDirectory.getPersistDirectoryId()) & 0xffffffffL);
		readDocumentRecords();
	}	
	
	private void load()
	{		
		loadPersistDirectory();		
	}
	
	private void readDocumentRecords()
	{
       // The header is read at the position set by loadPersistDirectory and handed to
       // RecordReader; records are then pulled one by one until readNext returns null.
       RecordHeader header = new RecordHeader(persistReader);
       RecordReader rr = new RecordReader(header, persistReader);
		try
		{
			header = rr.readNext();
			while (header != null)
			{
				switch (header.getType())
				{
					case 1001:
						readUserEdit(header);
						break;
				
					case 4080:
						// A later 4080 record with the same instance replaces the earlier list;
						// the list is given this reader so it can reach the shared stream and map.
						recordSets[header.getInstance()] = new SlideRecordList(header, this);
						break;

					default:
						break;
				}
				header = rr.readNext();
			}
		}
		finally
		{
			if (rr != null)
			{
				rr.dispose();
			}
		}
	}
	
	private void readUserEdit(RecordHeader header)
	{
		currentUserEdit = new SlideInfoRecord();
		currentUserEdit.readRecord(persistReader, header);
	}	
	
	/**
	 * Positions the shared stream first, because readRecord reads from wherever persistReader
	 * currently is.
	 */
	private void readRecordAt(Record record, long offset)
	{
		documentStream.setPosition(offset);
		readRecord(record);
	}
	
	private void readRecord(Record record)
	{
		record.readRecord(persistReader);
	}
	
	/**
	 * Shared with SlideRecordList, which receives this reader in its constructor.
	 */
	final BinaryReader getPersistReader()
	{
		return persistReader;
	}	
	
	final SortedList<Long,Long> getPersistMap()
	{
		return persistMap;
	}
	
	/**
	 * Decides whether readSlideTexts caps the slide count at two. The result is true only when all
	 * of the following hold: the license state code is not VALID_CODE or no LicenseData license is
	 * installed, the metered status is not ACTIVE, and the document header info matches neither
	 * HEADER_EXEMPT nor HEADER_WITH_INFO.
	 */
	final boolean isTextSupported()
	{
		String[] presDocStringByCodePage = { null };
		String[][] presDocStringsByLangId = { null };
		byte[][] headerInfoBlock = { null };
		int[] docLang = Presentation.getDocumentHeaderInfo((PresentationSource)presentation, headerInfoBlock);
		byte[] presDocstring = headerInfoBlock[0];				
		presDocStringsByLangId[0] = LicenseData.getDefaultNames();
		if (Arrays.equals(docLang, FontFlags.HEADER_WITH_INFO) && (presDocstring != null && presDocstring.length > 0))
		{
			presDocStringsByLangId[0] = StringHelper.splitByStrings(
				Presentation.decodeText(presDocstring), new String[] {}, 0);
		}
		
		int[] languages = StatusCodes.DEFAULT;
		if (MeteredStatus.getStatus() == StatusCodes.ACTIVE)
		{
			try
			{
				// If reading the metered status throws IllegalStateException, the default codes
				// are used and the error is reported rather than rethrown.
				languages = MeteredStatus.getStatus();
			}
			catch (IllegalStateException ex)
			{
				languages = StatusCodes.DEFAULT;
				ErrorReporter.report(ex);
			}
		}

		presDocStringByCodePage[0] = StringHelper.join("", presDocStringsByLangId[0]);
		return (!Arrays.equals(LicenseData.getStateCode(), LicenseCodes.VALID_CODE) ||
			LicenseManager.getLicense() == null || !(LicenseManager.getLicense() instanceof LicenseData)) &&
			!Arrays.equals(docLang, FontFlags.HEADER_EXEMPT) &&
			!Arrays.equals(languages, StatusCodes.ACTIVE) && !Arrays.equals(
				docLang, FontFlags.HEADER_WITH_INFO);
	}

	final SlideInfoRecord getCurrentUserEdit()
	{
		return currentUserEdit;
	}

	/**
	 * Slots 0 to 2 are null until a 4080 record with that instance has been read.
	 */
	final SlideRecordList getFirstRecordSet()
	{
		return recordSets[0];
	}

	final SlideRecordList getSecondRecordSet()
	{
		return recordSets[1];
	}

	final SlideRecordList getThirdRecordSet()
	{
		return recordSets[2];
	}		
}
