package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.format.FormatProviders;
import com.aspose.slides.internal.output.XmlOutputWriter;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.ms.System.IdentifierValue;
import com.aspose.slides.ms.System.StringExtensions;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

/**
 * Элемент с идентификатором автора, индексом, позицией, текстом и ответом
 */
public class ChangeInfo extends XmlElement
{
	/**
	 * Идентификатор автора
	 */
	private long authorId;
	
	/**
	 * ID изменения
	 */
	private IdentifierValue changeId = new IdentifierValue();
	
	/**
	 * Индекс
	 */
	private long index;
	
	/**
	 * Позиция
	 */
	private PosElement position;
	
	/**
	 * Текст
	 */
	private String text;
	
	/**
	 * Ответ
	 */
	private ParentNode reply;
	
	/**
	 * Пустое значение ID изменения
	 */
	public static final IdentifierValue EMPTY_CHANGE_ID = IdentifierValue.EMPTY.cloneValue();
	
	/**
	 * Имена атрибутов и дочерних элементов
	 */
	private static final StringSwitchMap attributeNames = new StringSwitchMap("authorId", "", "idx", "pos", "text", "");
	
	public ChangeInfo(final XmlReaderBase reader)
	{
		initChangeId();
		
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String attrName, String attrValue)
			{
				switch (attributeNames.indexOf(attrName)) {
					case 0: // authorId
						authorId = XmlElement.parseLong(attrValue);
						return true;
					case 1:
						IdentifierValue.parse(attrValue, FormatProviders.getDefault(), 16).copyTo(changeId);
						return true;
					case 2: // idx
						index = XmlElement.parseLong(attrValue);
						return true;
					default:
						return false;
				}
			}
		});
		
		this.readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase input)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 3: // pos
						position = new PosElement(reader);
						break;
					case 4: // text
						text = reader.readString();
						if (!reader.isEmptyElement())
						{
							while (reader.getNodeType() != 15)
							{
								reader.read();
								text = StringExtensions.concat(text, reader.readString());
							}
						}
						break;
					case 5:
						reply = new ParentNode(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}
	
	public ChangeInfo()
	{
		initChangeId();
		this.position = new PosElement();
	}
	
	/**
	 * Инициализация ID изменения пустым значением
	 */
	private void initChangeId()
	{
		EMPTY_CHANGE_ID.copyTo(changeId);
	}
	
	@Override
	public void write(String prefix, XmlOutputWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		writer.writeAttribute("authorId", XmlValueConverter.fromUnsigned(authorId));

		if (IdentifierValue.notEquals(changeId, EMPTY_CHANGE_ID))
		{
			writer.writeAttribute("", XmlValueConverter.fromIdentifier(changeId.cloneValue(), ""));
		}
		
		writer.writeAttribute("idx", XmlValueConverter.fromUnsigned(this.index));
		position.write("", writer, "pos");
		writeValue("", writer, "text", text, false);
		
		if (reply != null)
		{
			reply.write("", writer, "");
		}
		
		writer.writeEndElement();
	}
	
	public final void setReply(ChartPartHost host)
	{
		reply = (ParentNode) host;
	}
	
	/**
	 * Возвращает идентификатор автора
	 * @return Идентификатор автора
	 */
	public final long getAuthorId()
	{
		return this.authorId;
	}
	/**
	 * Устанавливает идентификатор автора
	 * @param value Идентификатор автора
	 */
	public final void setAuthorId(long value)
	{
		this.authorId = value;
	}
	
	/**
	 * Возвращает ID изменения
	 * @return ID изменения
	 */
	public final IdentifierValue getChangeId()
	{
		return this.changeId;
	}
	/**
	 * Копирует указанное значение в ID изменения
	 * @param value ID изменения
	 */
	public final void setChangeId(IdentifierValue value)
	{
		value.copyTo(this.changeId);
	}
	
	/**
	 * Возвращает индекс
	 * @return Индекс
	 */
	public final long getIndex()
	{
		return this.index;
	}
	/**
	 * Устанавливает индекс
	 * @param value Индекс
	 */
	public final void setIndex(long value)
	{
		this.index = value;
	}
	
	/**
	 * Возвращает позицию
	 * @return Позиция
	 */
	public final PosElement getPosition()
	{
		return this.position;
	}
	
	/**
	 * Возвращает текст
	 * @return Текст
	 */
	public final String getText()
	{
		return this.text;
	}
	/**
	 * Устанавливает текст
	 * @param value Текст
	 */
	public final void setText(String value)
	{
		this.text = value;
	}
	
	/**
	 * Возвращает ответ
	 * @return Ответ
	 */
	public final ChartPartHost getReply()
	{
		return this.reply;
	}
}
