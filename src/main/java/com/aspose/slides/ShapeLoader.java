/*
 * Builds the loading state for one shape from its drawing record container. The constructor runs
 * in a fixed order: initParent resolves the owning tree and group, and loadShapeData picks the
 * data container and reads identity, embedded data and the registration key. determineShapeType
 * then sets the shapeType code, and registerWithParent hands the loader to the tree. The code
 * later drives getLoader, which builds a state object lazily unless classification already created
 * one for an external object. Shared state lives in the parent's loading context: the next shape
 * id, loader maps, warnings and error counts.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.delegates.InterruptionCallback;
import com.aspose.slides.internal.embedding.EmbeddedDocument;
import com.aspose.slides.internal.escher.EscherBlobProperty;
import com.aspose.slides.internal.metafile4.EscherComplexRecord;
import com.aspose.slides.internal.metafile4.EscherContainerRecord;
import com.aspose.slides.internal.escher.EscherExtendedOptRecord;
import com.aspose.slides.internal.escher.EscherGroupContainer;
import com.aspose.slides.internal.escher.EscherOptRecord;
import com.aspose.slides.internal.escher.EscherRecord;
import com.aspose.slides.internal.escher.EscherShortProperty;
import com.aspose.slides.internal.escher.EscherSolverContainer;
import com.aspose.slides.internal.escher.EscherUIntProperty;
import com.aspose.slides.internal.escher.ExAtomRecord;
import com.aspose.slides.internal.escher.ExContainerRecord;
import com.aspose.slides.internal.escher.ExDataRecord;
import com.aspose.slides.internal.escher.ExEmbedContainer;
import com.aspose.slides.internal.escher.ExLinkContainer;
import com.aspose.slides.internal.escher.ExMediaRecord;
import com.aspose.slides.internal.escher.ExObjectList;
import com.aspose.slides.internal.escher.ExObjectRecord;
import com.aspose.slides.internal.escher.ExStorageRecord;
import com.aspose.slides.internal.escher.ShapeHashAtom;
import com.aspose.slides.internal.escher.ShapeKeyAtom;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.shapedata.ShapeDataSet;
import com.aspose.slides.ms.System.Convert;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Strings;

import java.util.Iterator;

/**
 * Загружает фигуру из записей её контейнера.
 * 
 */
class ShapeLoader
{

	/** Контейнер фигуры. **/
	private EscherComplexRecord container;
	/** Контейнер данных. **/
	private EscherContainerRecord dataContainer;
	/** Тип фигуры. **/
	private int shapeType = -1;
	/** Идентификатор фигуры. **/
	private long shapeId;
	/** Индекс фигуры. **/
	private long shapeIndex = 0;
	/** Родительская группа. **/
	private GroupShapeBuilder group;
	/** Родительская коллекция. **/
	private ShapeTreeLoader parent;
	/** Загрузчик. **/
	private ShapeState loader;

	/** Ранее загруженная связанная фигура. **/
	private ShapeLoader previousLoader = null;

	/**
	 * Document opened from the embedded blob; stays null when the shape has no usable blob.
	 */
	private EmbeddedDocument renderer;

	/**
	 * Primary and alternate data converted from the embedded document; the alternate part is
	 * parsed only after the primary parse succeeds.
	 */
	private ShapeDataSet dataStream;

	private boolean primaryLoaded = false;

	private boolean alternateLoaded = false;

	private boolean initialized = false;

	/**
	 * Parser created on first use and shared by the primary and alternate parses; its error list
	 * is read after each parse.
	 */
	private ShapeDataParser decoder;

	/**
	 * initParent must run first, because every later step reads getParent() or getGroup(). The
	 * loader starts initialized, and registerShape may clear that flag.
	 */
	ShapeLoader(EscherComplexRecord container, Object parent)
	{
		this.container = container;
		setInitialized(true);
		initParent(parent);
		loadShapeData();
		determineShapeType();
		registerWithParent();
	}

	void loadShapeData()
	{
		// A container that is not itself a data container is treated as a group (code 1), whose
		// first child holds the data.
		dataContainer = Operators.tryCast(container, EscherContainerRecord.class);
		if (dataContainer == null)
		{
			shapeType = 1;
			dataContainer = Operators.tryCast(container.getChildren().get_Item(0), EscherContainerRecord.class);
		}

		// Throws NullReferenceException when neither the container nor its first child is a data
		// container.
		if (dataContainer == null)
		{
			throw new NullReferenceException("Shape container with data not found!");
		}

		loadShapeIdentity();
		loadInterruptibleData();
		registerShape();
	}

	/**
	 * Устанавливает идентификатор фигуры.
	 * @param id Идентификатор фигуры.
	 */
	final void setShapeId(long id)
	{
		shapeId = id;
	}

	/**
	 * Регистрация фигуры в родительском объекте.
	 */
	private void registerWithParent()
	{
		// Shapes without a tree or without a group are never added to the parent.
		if (getParent() == null)
		{
			return;
		}

		if (getGroup() == null)
		{
			return;
		}

		// An id whose low 32 bits are zero gets a fresh one from the context before registration.
		if ((shapeId & 0xffffffffL) == 0)
		{
			setShapeId(getParent().getContext().generateShapeId());
		}

		getParent().addLoader(this);
	}

	/**
	 * Определяет тип фигуры.
	 */
	private void determineShapeType()
	{
		// Group path: a table gives 4, else a composite gives 7, else the code stays 1. The
		// rotation and external-object checks below never run for groups.
		if (shapeType == 1)
		{
			if (getDataContainer().getExtendedOptions() == null)
			{
				return;
			}
			if (checkGroupContainer())
			{
				return;
			}
			if (checkShapeFlags())
			{
				return;
			}

			return;
		}

		EscherOptRecord dg = getDataContainer().getOptions();
		int recordInstance = getDataContainer().getBstore().getShapeType();

		// Code 0 is chosen only when the shape has no group and its record marks it as root.
		if (group == null && getDataContainer().getBstore().isRoot())
		{
			shapeType = 0;
			return;
		}

		// True only when the enclosing group is a TableModel; instances 20 and 1, 3 or 202 then
		// become codes 6 and 5, which createLoader maps to border and cell-merge states.
		boolean isOnGroup
			= (Operators.tryCast(getGroup(), TableModel.class) != null);
		switch (recordInstance)
		{
			case 0:
			{
				// Presence of option 325 selects code 3 over 2.
				if (dg != null && dg.getProperties().contains(325))
				{
					shapeType = 3;
				}
				else
				{
					shapeType = 2;
				}
				break;
			}
			case 20:
				if (isOnGroup)
				{
					shapeType = 6;
					return;
				}
				else if (Operators.isInstance(getGroup(), CompositeGroupBuilder.class))
				{
					shapeType = 8;
					return;
				}
				else
				{
					shapeType = 3;
				}
				break;
			case 1:
			case 3:
			case 202:
				if (isOnGroup)
				{
					shapeType = 5;
					return;
				}
				else
				{
					shapeType = 3;
				}
				break;
			case 75:
				// Code 9 only when option 261 holds a blob; otherwise 3.
				if (dg != null && Operators.tryCast(dg.getProperties().get(261),
						EscherBlobProperty.class) != null)
				{
					shapeType = 9;
				}
				else
				{
					shapeType = 3;
				}
				break;
			default:
				// Instances 32 to 40 inclusive map to 8; every other unlisted instance maps to 3.
				if (recordInstance >= 32 && recordInstance <= 40)
				{
					shapeType = 8;
				}
				else
				{
					shapeType = 3;
				}
				break;
		}

		// Any nonzero rotation overrides the code chosen above with 9. The external-object checks
		// that follow may override it again.
		if (((EscherContainerRecord)getDataContainer()).getRotation() != 0)
		{
			shapeType = 9;
		}

		ExObjectList opts = getParent().getContext().getDocument().getExObjects();
		// Continues only when the solver references an external object and the document has an
		// object list. Each match sets both the code and the loader, so getLoader later skips
		// createLoader.
		if (getDataContainer().getSolver() != null && getDataContainer().getSolver().getExObjectRef() != null
			&& opts != null)
		{
			long blipId = getDataContainer().getSolver().getExObjectRef().getId();
			ExObjectRecord marker = opts.findObject(blipId);
			// An object record whose storage is found wins over the media, link, embed, atom and
			// data lookups. Its record type picks control (15) or embedded object (14); any other
			// type throws ArgumentOutOfRangeException.
			if (marker != null && marker.getStorageRef() != null)
			{
				long blipRef = marker.getStorageRef().getStorageId();
				ExStorageRecord record = getParent().getContext().getStorages().find(blipRef);
				if (record != null)
				{
					ExContainerRecord exContainer = (ExContainerRecord)marker;
					switch (exContainer.getRecordType() & 0xffff)
					{
						case 4078:
							shapeType = 15;
							loader = new ControlState(this);
							((ControlState)loader).load(exContainer, record);
							break;
						case 4044:
						case 4046:
							shapeType = 14;
							loader = new EmbeddedObjectState(this);
							((EmbeddedObjectState)loader).load(exContainer, record);
							break;
						default:
							throw new ArgumentOutOfRangeException("pptExContainer");
					}

					return;
				}
			}

			ExMediaRecord q = opts.findMedia(blipId);
			if (q != null)
			{
				shapeType = 13;
				loader = new ExObjectState(this);
				((ExObjectState)loader).load(q);
				return;
			}

			// Atom and data lookups run only when no container matches; a container that is
			// neither a link nor an embed leaves the code unchanged.
			ExContainerRecord e = opts.findContainer(blipId);
			if (e != null)
			{
				ExLinkContainer k = Operators.tryCast(e, ExLinkContainer.class);
				ExEmbedContainer c = Operators.tryCast(e, ExEmbedContainer.class);

				if (k != null)
				{
					shapeType = 10;
					loader = new ExObjectState(this);
					((ExObjectState)loader).load(k);
					return;
				}
				else if (c != null)
				{
					shapeType = 11;
					loader = new ExObjectState(this);
					((ExObjectState)loader).load(c);
					return;
				}
			}
			else
			{
				ExAtomRecord d
					= Operators.tryCast(opts.findAtom(blipId), ExAtomRecord.class);
				if (d != null)
				{
					shapeType = 11;
					loader = new ExObjectState(this);
					((ExObjectState)loader).load(d);
					return;
				}
				else
				{
					ExDataRecord o4
						= Operators.tryCast(opts.findData(blipId), ExDataRecord.class);
					if (o4 != null)
					{
						shapeType = 12;
						loader = new ExObjectState(this);
						((ExObjectState)loader).load(o4);
						return;
					}
				}
			}
		}
	}

	/**
	 * Проверяет, является ли фигура таблицей.
	 * @return Возвращает значение, указывающее, является ли фигура таблицей.
	 */
	private boolean checkGroupContainer()
	{
		if (!getDataContainer().getExtendedOptions().isTable())
		{
			return false;
		}

		shapeType = 4;
		return true;
	}

	/**
	 * Проверяет, содержит ли фигура определенный флаг.
	 * @return Возвращает значение, указывающее, что фигура имеет определенный флаг.
	 */
	private boolean checkShapeFlags()
	{
		// Needs option 1280 present and option 1284 as a short whose masked value, read as
		// 0–65535, is at least 1, so a negative short also passes. The group's children must then
		// all be supported.
		if (!getDataContainer().getExtendedOptions().getProperties().contains(1280))
		{
			return false;
		}

		EscherShortProperty f
			= Operators.tryCast(getDataContainer().getExtendedOptions().getProperties().get(1284),
					EscherShortProperty.class);

		if (f != null && (f.getValue() & 0xffff) >= 1)
		{
			if (!hasUnsupportedChildren())
			{
				shapeType = 7;
				return true;
			}
		}
		return false;
	}

	private boolean hasUnsupportedChildren()
	{
		// Any container other than a group container counts as unsupported.
		EscherGroupContainer clientData = Operators.tryCast(container, EscherGroupContainer.class);

		if (clientData == null)
		{
			return true;
		}

		// Accepted child shape types; any other type marks the group unsupported.
		List types = new List();
		types.addItem(75);
		types.addItem(3);
		types.addItem(1);
		types.addItem(2);
		types.addItem(23);
		types.addItem(8);
		types.addItem(42);
		types.addItem(20);
		types.addItem(32);
		types.addItem(33);
		types.addItem(34);

		// Первый дочерний элемент пропускается.
		boolean skipHeader = false;
		Iterator iterator = clientData.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				EscherRecord record = (EscherRecord)iterator.next();
				// Every child after the first must be a data container with a shape record of a
				// listed type. A group holding only its first child gives false.
				if (skipHeader)
				{
					EscherContainerRecord childAnchor = Operators.tryCast(record, EscherContainerRecord.class);
					if (childAnchor == null)
					{
						return true;
					}
					if (childAnchor.getBstore() == null)
					{
						return true;
					}
					if (!types.containsItem(childAnchor.getBstore().getShapeType()))
					{
						return true;
					}
				}
				else
				{
					skipHeader = true;
				}
			}
		}
		finally
		{
			// Runs on early returns too, disposing the iterator when it is disposable.
			if (Operators.tryCast(iterator, IDisposable.class) != null)
			{
				((IDisposable)iterator).dispose();
			}
		}

		return false;
	}

	/**
	 * Создает загрузчик для фигуры.
	 */
	private void createLoader()
	{
		// Maps codes to state classes. Every other code, such as 2, 3, 8 or 9, gets a plain
		// ShapeState.
		switch (shapeType)
		{
			case 0:
				loader = new RootShapeState(this);
				break;
			case 1:
				loader = new GroupShapeBuilder(this);
				break;
			case 4:
				loader = new TableModel(this);
				break;
			case 5:
				loader = new CellMergeData(this);
				break;
			case 6:
				loader = new BorderLineData(this);
				break;
			case 7:
				loader = new CompositeGroupBuilder(this);
				break;
			default:
				loader = new ShapeState(this);
				break;
		}
	}

	/**
	 * Инициализирует родительскую фигуру.
	 * @param parent Родительский объект.
	 */
	private void initParent(Object parent)
	{
		// The parent may be a tree loader or a group builder; anything else leaves both fields
		// null. For a group, the tree becomes the group's own shape tree, and this loader joins
		// the group's child list.
		this.parent = Operators.tryCast(parent, ShapeTreeLoader.class);
		group = Operators.tryCast(parent, GroupShapeBuilder.class);
		if (group != null)
		{
			this.parent = group.getGroupShape();
			group.getChildGroups().addItem(this);
		}
	}

	/**
	 * Загружает идентификатор и индекс фигуры.
	 */
	private void loadShapeIdentity()
	{
		if (getDataContainer().getBstore() != null)
		{
			shapeId = getDataContainer().getBstore().getShapeId();
			// Keeps the context's next id above every id read, comparing as unsigned 32-bit
			// values. Example: id 0x400 with next 0x3FF sets next to 0x401; id 0xFFFFFFFF wraps
			// next to 0.
			if ((shapeId & 0xffffffffL) >= (getParent().getContext().getNextShapeId() & 0xffffffffL))
			{
				getParent().getContext().setNextShapeId((shapeId & 0xffffffffL) + 1 & (long)0xffffffffL);
			}
		}

		EscherOptRecord dg = getDataContainer().getOptions();
		if (dg != null)
		{
			EscherUIntProperty d = (EscherUIntProperty)dg.getProperties().get(769);
			if (d != null)
			{
				// Option 769 links this shape to a loader already registered under that id; a zero
				// value means no link.
				if ((d.getValue() & 0xffffffffL) != 0
					&& getParent().getContext().getLoadersById().containsKey(d.getValue()))
				{
					previousLoader = (ShapeLoader)getParent().getContext().getLoadersById().get_Item(d.getValue());
				}
			}
		}
	}

	/**
	 * Регистрирует фигуру.
	 */
	private void registerShape()
	{
		ShapeKeyAtom shapeId;
		ShapeHashAtom shapeHash;

		EscherSolverContainer solver = getDataContainer().getSolver();
		if (solver == null)
		{
			return;
		}

		shapeId = solver.getShapeKey();
		shapeHash = solver.getShapeHash();

		// Registration needs both the key and the hash from the solver; otherwise nothing is
		// recorded.
		if (shapeId == null || shapeHash == null)
		{
			return;
		}

		// From version 2 the shape is compared with the base tree. Same key and same hash mark
		// this loader not initialized, and no map is changed in this branch.
		if (getParent().getVersion() >= 2)
		{
			ShapeTreeLoader source = getParent().getBaseTree();
			if (source.getLoadersByKey().containsKey(shapeId.getValue()))
			{
				EscherContainerRecord t = Operators.tryCast(
						((ShapeLoader)source.getLoadersByKey().get_Item(Long.valueOf(shapeId.getValue()))).getDataContainer(),
						EscherContainerRecord.class);

				if (t != null && shapeHash.isSameAs(t.getSolver().getShapeHash()))
				{
					this.setInitialized(false);
				}
			}
		}
		else
		{
			if (getParent().getLoadersByKey().containsKey(shapeId.getValue()))
			{
				// Duplicate key: this loader replaces the earlier one only when that one is marked
				// replaceable; otherwise the first one stays.
				if (((ShapeLoader)getParent().getLoadersByKey().get_Item(shapeId.getValue())).getDataContainer().getBstore().isReplaceable())
				{
					getParent().getLoadersByKey().set_Item(shapeId.getValue(), this);
				}
			}
			else
			{
				getParent().getLoadersByKey().addItem(Long.valueOf(shapeId.getValue()), this);
			}
		}
	}

	/// <summary>
	/// Loading shape-interruptible data
	/// </summary>
	private void loadInterruptibleData()
	{
		if (getParent() == null)
		{
			return;
		}

		EscherExtendedOptRecord z = getDataContainer().getExtendedOptions();

		// Runs only when embedded data isn't ignored and option 937 holds a blob. The context
		// counter grows even when the blob is too short to load.
		if (!getParent().isEmbeddedDataIgnored() && z != null
			&& (Operators.tryCast(z.getProperties().get(937),
				EscherBlobProperty.class) != null))
		{
			getParent().getContext().embeddedDataCount++;

			String s = "";

			if (getParent().getOwner() != null)
			{
				s = Strings.concat(s, Strings.concat(new String[] {}));
			}

			String id = Strings.concat(s, Strings.concat(new String[] {}));
			id = Strings.concat(id, Strings.concat(new String[] {}));
			EscherBlobProperty m = Operators.tryCast(z.getProperties().get(937), EscherBlobProperty.class);
			// Blobs of one byte or less are skipped.
			if (m != null && m.getData().length > 1)
			{

				try
				{
					renderer = new EmbeddedDocument(
						new MemoryStream(m.getData()),
						new InterruptionCallback()
						{
							@Override
							public String getDelegateId()
							{
								// Joins the identity hash of the context's interruption token with
								// a fixed method name, so callbacks made for the same token report
								// the same id.
								return Integer.toString(System.identityHashCode(ShapeLoader.this.getParent().getContext()
													.getInterruptionToken()))
									+ "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
							}

							@Override
							public void checkInterruption()
							{
								// Lets long work inside the embedded document stop when the
								// context requests an interruption.
								ShapeLoader.this.getParent().getContext().getInterruptionToken().throwIfInterruptionRequested();
							}
						});
					this.dataStream
						= new DownlevelShapeWriter(this.renderer.getContent(), getParent().getContext().getSettings())
								.write();

					tryParseData(id);
				}
				catch (RuntimeException error)
				{
					// Any runtime failure while opening, converting or parsing becomes two
					// warnings instead of propagating, and loading goes on.
					getParent().getContext().addWarning(id);
					getParent().getContext().addWarning(
						Strings.concat(new String[] {}));
				}
				// Alternate data is parsed only after the primary parse succeeded.
				if (primaryLoaded)
				{
					loadAlternateData();
				}
			}
		}
	}

	private void tryParseData(String ruleName)
	{
		if (getDataContainer() == null)
		{
			return;
		}

		LoadingContext context = getParent().getContext();

		if (decoder == null)
		{
			decoder = new ShapeDataParser(this);
		}

		// On failure errorCount grows. One error adds a single warning, several errors add one
		// warning each, and an empty error list adds only to the count.
		byte[] bs = Convert.toBytes(this.dataStream.getPrimaryData());

		primaryLoaded = decoder.parse(bs);

		if (!primaryLoaded)
		{
			context.errorCount++;
			if (decoder.getErrors().size() > 0)
			{
				if (decoder.getErrors().size() == 1)
				{
					context.addWarning(
						Strings.concat(new String[] {}));
				}
				else
				{
					Iterator iterator = decoder.getErrors().iterator();
					try
					{
						while (iterator.hasNext())
						{
							String errorItem = (String)iterator.next();
							context.addWarning(
								Strings.concat(new String[] {}));
						}
					}
					finally
					{
						if (Operators.tryCast(iterator, IDisposable.class) != null)
						{
							((IDisposable)iterator).dispose();
						}
					}
				}
			}
		}
	}

	private void loadAlternateData()
	{
		if (getDataContainer() == null)
		{
			return;
		}

		LoadingContext context = getParent().getContext();

		// Does nothing unless alternate data is present and non-empty.
		if (hasDataStream())
		{
			byte[] bs = Convert.toBytes(this.dataStream.getAlternateData());

			if (decoder == null)
			{
				decoder = new ShapeDataParser(this);
			}

			// Parses first with false and retries with true only on failure; alternateLoaded
			// becomes true if either attempt works.
			alternateLoaded = decoder.parse(bs, false);

			if (!alternateLoaded)
			{
				alternateLoaded = alternateLoaded | decoder.parse(bs, true);
			}

			if (!alternateLoaded)
			{
				context.errorCount++;
				if (decoder.getErrors().size() > 0)
				{
					if (decoder.getErrors().size() == 1)
					{
						context.addWarning(
							Strings.concat(new String[] {}));
					}
					else
					{
						Iterator iterator = decoder.getErrors().iterator();
						try
						{
							while (iterator.hasNext())
							{
								String errorItem = (String)iterator.next();
								context.addWarning(
									Strings.concat(new String[] {}));
							}
						}
						finally
						{
							if (Operators.tryCast(iterator, IDisposable.class) != null)
							{
								((IDisposable)iterator).dispose();
							}
						}
					}
				}
			}
		}
	}

	/// <summary>
	/// Gets container for shape of slide in file
	/// </summary>
	final EscherComplexRecord getContainer()
	{
		return container;
	}

	/// <summary>
	/// Gets container with real data about shape
	/// </summary>
	final EscherComplexRecord getDataContainer()
	{
		return dataContainer;
	}

	final ShapeTreeLoader getParent()
	{
		return parent;
	}

	/// <summary>
	/// Gets state of shape
	/// </summary>
	final ShapeState getLoader()
	{
		// Builds the state from shapeType on first request; a state already set during
		// classification is returned as is.
		if (loader == null)
		{
			createLoader();
		}
		return loader;
	}

	final GroupShapeBuilder getGroup()
	{
		return group;
	}

	final ShapeCollection getShapes()
	{
		// Valid only for shapes inside a group.
		return getGroup().getShapeCollection();
	}

	final int getShapeType()
	{
		return shapeType;
	}

	final long getShapeId()
	{
		return shapeId;
	}

	final long getShapeIndex()
	{
		return shapeIndex;
	}

	final void setShapeIndex(long value)
	{
		shapeIndex = value;
	}

	final ShapeLoader getPreviousLoader()
	{
		return previousLoader;
	}

	final EmbeddedDocument getRenderer()
	{
		return renderer;
	}

	final boolean isPrimaryLoaded()
	{
		return primaryLoaded;
	}

	final boolean isAlternateLoaded()
	{
		return alternateLoaded;
	}

	final boolean hasDataStream()
	{
		// True only when alternate data exists and is not empty; primary data alone does not
		// count.
		return dataStream != null && !Strings.isNullOrEmpty(dataStream.getAlternateData());
	}

	final boolean isInitialized()
	{
		return initialized;
	}

	final void setInitialized(boolean value)
	{
		initialized = value;
	}
}
