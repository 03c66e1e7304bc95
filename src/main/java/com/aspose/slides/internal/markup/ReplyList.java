/*
 * Keeps the replies of a comment as CommentElement objects. Reading adds one per "reply" child,
 * and building adds one per addReply call. write emits each under the name "reply", and getReplies
 * hands callers the current replies as an array.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.output.XmlOutputWriter;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeChecks;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

/**
 * Список ответов
 */
public class ReplyList extends XmlElement
{
	/**
	 * Список ответов
	 */
	private List<CommentElement> replies;
	
	/**
	 * Наименования потомков
	 */
	private static final StringSwitchMap names = new StringSwitchMap("reply");
	
	public ReplyList(final XmlReaderBase reader)
	{
		// The list exists before readChildren runs so the handler can append to it.
		this.initReplies();
		this.readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase input)
			{
				// Each "reply" child is appended, duplicates included; other names return false.
				switch (names.indexOf(reader.getLocalName())) {
					case 0: // reply
						CommentElement commentData = new CommentElement(reader);
						replies.addItem(commentData);
						return true;
					default:
						return false;
				}
			}
		});
	}
	
	public ReplyList()
	{
		this.initReplies();
	}
	
	/**
	 * Инициализация списка ответов
	 */
	private void initReplies()
	{
		replies = new List<CommentElement>();
	}
	
	@Override
	public void write(String prefix, XmlOutputWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		
		Iterator<CommentElement> iterator = replies.iterator();
		try
		{
			while (iterator.hasNext())
			{
				iterator.next().write("", writer, "reply");
			}
		}
		finally
		{
			// The iterator is disposed in finally only when it implements IDisposable, so this
			// also runs when a reply's write throws.
			if (TypeChecks.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		
		writer.writeEndElement();
	}
	
	/**
	 * Добавляет новый комментарий к списку ответов
	 * @return Новый комментарий
	 */
	public final CommentElement addReply()
	{
		// The new reply is added before it is returned, so the caller's later edits to it appear
		// in what write emits.
		CommentElement reply = new CommentElement();
		replies.addItem(reply);
		return reply;
	}
	
	/**
	 * Возвращает список коментариев
	 * @return Список комментариев
	 */
	public final CommentElement[] getReplies()
	{
		// Returns the current replies as an array.
		return replies.toArray(new CommentElement[0]);
	}
}
