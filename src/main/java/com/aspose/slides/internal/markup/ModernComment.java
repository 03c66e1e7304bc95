/*
 * Models one comment: GUID ids, status, created and start dates, assignee and completion, plus
 * optional moniker, anchor, position, reply list, text body and extension children. The reading
 * constructor applies defaults through initFields, then parses attributes, then child elements. It
 * uses the single attributeNames index for both: indices 0 to 6 are attributes and 7 to 14 are
 * children. writeTo emits attributes, leaving out those still at their default, and then each
 * non-null child.
 */
package com.aspose.slides.internal.markup;

public class ModernComment extends XmlElement
{
	public ModernComment(final com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		initFields();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						authorId = new com.aspose.slides.ms.System.GuidValue(value);
						return true;
					case 1:
						commentId = new com.aspose.slides.ms.System.GuidValue(value);
						return true;
					case 2:
						status = StatusMapper.fromName(value);
						return true;
					case 3:
						// Both dates are parsed with the culture helper's format provider and
						// copied into the existing field. The field reference itself is never
						// reassigned.
						com.aspose.slides.ms.System.DateTimeValue.parse(value, com.aspose.slides.internal.culture.CultureHelper.getFormatProvider(), 16).copyTo(created);
						return true;
					case 4:
						com.aspose.slides.ms.System.DateTimeValue.parse(value, com.aspose.slides.internal.culture.CultureHelper.getFormatProvider(), 16).copyTo(startDate);
						return true;
					case 5:
						assignedTo = value;
						return true;
					case 6:
						// A trailing "%" means the number is already a percentage: "45%" gives
						// 45.0. Otherwise the integer is divided by 1000: "45000" gives 45.0. An
						// empty value makes charAt throw.
						complete = value.charAt(value.length() - 1) == '%'
							? (float)com.aspose.slides.ms.System.Xml.XmlConvertHelper.toDouble(com.aspose.slides.ms.System.StringHelper.substring(value, 0, value.length() - 1))
							: com.aspose.slides.ms.System.Xml.XmlConvertHelper.toInt32(value) / 1000.0F;
						return true;
				}
				return false;
			}
		});

		readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handleChild(com.aspose.slides.ms.System.Xml.XmlReaderBase nested)
			{
				// Children are looked up in the same index as the attributes, so their cases start
				// at 7. Names matching no case return false and are reported as unhandled.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 7:
						slideMoniker = new SlideMoniker(reader);
						return true;
					case 8:
						deMoniker = new DeMoniker(reader);
						return true;
					case 9:
						txMoniker = new TxMoniker(reader);
						return true;
					case 10:
						unknownAnchor = new UnknownAnchor(reader);
						return true;
					case 11:
						pos = new PosElement(reader);
						return true;
					case 12:
						replyList = new ReplyList(reader);
						return true;
					case 13:
						txBody = new TxBodyElement(reader);
						return true;
					case 14:
						unknownChild = new ExtensionList3(reader);
						return true;
				}
				return false;
			}
		});
	}

	public ModernComment()
	{
		initFields();
	}

	private void initFields()
	{
		// Defaults are empty GUIDs, defaultStatus, the minimum date for created and startDate, an
		// empty assignedTo and a complete of 0. writeTo compares against these values to decide
		// which attributes to omit.
		com.aspose.slides.ms.System.GuidValue.empty.copyTo(authorId);
		com.aspose.slides.ms.System.GuidValue.empty.copyTo(commentId);
		status = defaultStatus;
		com.aspose.slides.ms.System.DateTimeValue.minValue.copyTo(created);
		minDate.copyTo(startDate);
		assignedTo = "";
		complete = 0.0F;
	}

	@Override
	public void writeTo(String name, com.aspose.slides.internal.markupwriter.MarkupWriter writer, String prefix)
	{
		writer.writeStartElement(name, prefix, null);

		writer.writeAttribute("", com.aspose.slides.ms.System.StringHelper.concatAll(new String[]{}));
		writer.writeAttribute("authorId", com.aspose.slides.ms.System.StringHelper.concatAll(new String[]{}));
		// status, startDate, assignedTo and complete are omitted while they hold their defaults,
		// whereas created is always written.
		if (status != defaultStatus)
			writer.writeAttribute("status", StatusMapper.toName(status));
		writer.writeAttribute("created", com.aspose.slides.ms.System.Xml.XmlConvertHelper.dateTimeToString(created.copy(), ""));
		if (com.aspose.slides.ms.System.DateTimeValue.notEquals(startDate, minDate))
			writer.writeAttribute("startDate", com.aspose.slides.ms.System.Xml.XmlConvertHelper.dateTimeToString(startDate.copy(), ""));
		if (!"".equals(assignedTo))
			writer.writeAttribute("assignedTo", assignedTo);
		if (complete != 0)
		{
			if (writer.usePercentFormat)
				writer.writeAttribute("complete", com.aspose.slides.ms.System.StringHelper.concatAll(new String[]{}));
			else
			{
				// This reverses the non-percent reading. For example, 45.0 times 1000 is rounded
				// to 45000 and then converted before being written.
				double complete_tmp = com.aspose.slides.ms.System.MathHelper.round(complete * 1000F);
				writer.writeAttribute("complete", com.aspose.slides.ms.System.Xml.XmlConvertHelper.valueToString(com.aspose.slides.internal.helpers.TypeHelper.convertToType((Double)complete_tmp, 14)));
			}
		}

		// Children are written in this fixed order whatever order they were read in: slide, de and
		// tx monikers, unknownAnchor, pos, replyLst, txBody, then the extension list.
		if (slideMoniker != null)
			slideMoniker.writeTo("", writer, "");

		if (deMoniker != null)
			deMoniker.writeTo("", writer, "");

		if (txMoniker != null)
			txMoniker.writeTo("", writer, "");

		if (unknownAnchor != null)
			unknownAnchor.writeTo("", writer, "unknownAnchor");

		if (pos != null)
			pos.writeTo("", writer, "pos");

		if (replyList != null)
			replyList.writeTo("", writer, "replyLst");

		if (txBody != null)
			txBody.writeTo("", writer, "txBody");

		if (unknownChild != null)
			unknownChild.writeTo("", writer, "");

		writer.writeEndElement();
	}

	/**
	 * unknownAnchor and the extension child have no add method here. They are set only by the
	 * reading constructor.
	 */
	public final SlideMoniker addSlideMoniker()
	{
		if (slideMoniker != null)
			throw new com.aspose.slides.exceptions.Exception("Only one <sldMkLst> element can be added.");

		slideMoniker = new SlideMoniker();
		return slideMoniker;
	}

	public final DeMoniker addDeMoniker()
	{
		if (deMoniker != null)
			throw new com.aspose.slides.exceptions.Exception("Only one <deMkLst> element can be added.");

		deMoniker = new DeMoniker();
		return deMoniker;
	}

	public final TxMoniker addTxMoniker()
	{
		if (txMoniker != null)
			throw new com.aspose.slides.exceptions.Exception("Only one <txMkLst> element can be added.");

		txMoniker = new TxMoniker();
		return txMoniker;
	}

	public final PosElement addPos()
	{
		if (pos != null)
			throw new com.aspose.slides.exceptions.Exception("Only one <pos> element can be added.");

		pos = new PosElement();
		return pos;
	}

	public final ReplyList addReplyList()
	{
		if (replyList != null)
			throw new com.aspose.slides.exceptions.Exception("Only one <replyLst> element can be added.");

		replyList = new ReplyList();
		return replyList;
	}

	public final TxBodyElement addTxBody()
	{
		if (txBody != null)
			throw new com.aspose.slides.exceptions.Exception("Only one <txBody> element can be added.");

		txBody = new TxBodyElement();
		return txBody;
	}

	/**
	 * The GUID and date fields are created at declaration because initFields and the setters copy
	 * into an existing instance instead of assigning a new one.
	 */
	private com.aspose.slides.ms.System.GuidValue authorId = new com.aspose.slides.ms.System.GuidValue();
	private com.aspose.slides.ms.System.GuidValue commentId = new com.aspose.slides.ms.System.GuidValue();
	private int status;

	public final int getStatus()
	{
		return status;
	}
	public final void setStatus(int value)
	{
		status = value;
	}


	private com.aspose.slides.ms.System.DateTimeValue created = new com.aspose.slides.ms.System.DateTimeValue();
	private com.aspose.slides.ms.System.DateTimeValue startDate = new com.aspose.slides.ms.System.DateTimeValue();
	private String assignedTo;
	private float complete;
	private SlideMoniker slideMoniker;
	private DeMoniker deMoniker;
	private TxMoniker txMoniker;
	private UnknownAnchor unknownAnchor;
	private PosElement pos;
	private ReplyList replyList;
	private TxBodyElement txBody;
	private ExtensionList3 unknownChild;

	/**
	 * Resolved once through StatusMapper. Both initFields and writeTo compare status against it.
	 */
	public static final int defaultStatus = StatusMapper.fromName("active");
	/**
	 * startDate starts from this copy of the minimum date. On write, notEquals against it leaves
	 * an unset start date out.
	 */
	public static final com.aspose.slides.ms.System.DateTimeValue minDate = com.aspose.slides.ms.System.DateTimeValue.minValue.copy();

	private static final com.aspose.slides.internal.helpers.NameIndex attributeNames = new com.aspose.slides.internal.helpers.NameIndex("", "authorId", "status", "created", "startDate", "assignedTo", "complete", "", "", "", "unknownAnchor", "pos", "replyLst", "txBody", "");

	public final com.aspose.slides.ms.System.GuidValue getAuthorId()
	{
		return authorId;
	}
	/**
	 * The argument is copied into the held authorId through copyTo, not stored by reference. A
	 * null argument throws NullPointerException.
	 */
	public final void setAuthorId(com.aspose.slides.ms.System.GuidValue value)
	{
		value.copyTo(authorId);
	}

	public final com.aspose.slides.ms.System.GuidValue getCommentId()
	{
		return commentId;
	}
	/**
	 * Like setAuthorId, this copies into the existing field. A later change to the argument's
	 * reference is not picked up.
	 */
	public final void setCommentId(com.aspose.slides.ms.System.GuidValue value)
	{
		value.copyTo(commentId);
	}

	public final com.aspose.slides.ms.System.DateTimeValue getCreated()
	{
		return created;
	}
	/**
	 * created is overwritten in place. A caller holding the object from getCreated sees the new
	 * value.
	 */
	public final void setCreated(com.aspose.slides.ms.System.DateTimeValue value)
	{
		value.copyTo(created);
	}

	public final DeMoniker getDeMoniker()
	{
		return this.deMoniker;
	}

	public final TxMoniker getTxMoniker()
	{
		return this.txMoniker;
	}

	public final PosElement getPos()
	{
		return this.pos;
	}

	public final ReplyList getReplyList()
	{
		return this.replyList;
	}

	public final TxBodyElement getTxBody()
	{
		return this.txBody;
	}
}
