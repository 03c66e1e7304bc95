/*
 * Models a select control. Its options are the OPTION elements found by tag name, and a fresh
 * collection is built on every getOptions call. The selection lives only in the selectedIndex
 * field, and setValue and getValue map it to option text. setLength adds or removes OPTION
 * elements to reach a target count. The owning form is cached after the first ancestor lookup, and
 * traversal can be cut short or redirected by the visitor that visitSelect returns.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.dom.DomHtmlElement;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.internal.markup.HtmlElementBase;
import com.aspose.slides.internal.markup.HtmlVisitor;
import com.aspose.slides.internal.dom.Node2;
import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

public class HtmlSelectElement extends HtmlElementBase implements FormControl
{
	public HtmlSelectElement(XmlExternalId owner, XmlDocument2 ownerDocument)
	{
		super(owner, ownerDocument);
	}

	public final String getType()
	{
		// The result is select-multiple when the multiple flag is present and select-one
		// otherwise.
		return getMultiple() ? "select-multiple" : "select-one";
	}

	/**
	 * Index into getOptions(), where -1 means no selection. It is held only in this field, so
	 * adding or removing options does not adjust it.
	 */
	private int selectedIndex = -1;
	public final int getSelectedIndex()
	{
		return selectedIndex;
	}

	public final void setSelectedIndex(int value)
	{
		// Out-of-range values collapse to -1. For example, with 3 options, setting 3 or -5 clears
		// the selection and setting 2 selects the last option.
		if ((value < 0) || (value > (getLength() - 1)))
		{
			value = -1;
		}
		selectedIndex = value;
	}

	public final String getValue()
	{
		if (selectedIndex == -1)
		{
			return StringHelper.Empty;
		}
		// The value is the selected option's text content, not any attribute.
		return getOptions().item(selectedIndex).getTextContent();
	}

	public final void setValue(String value)
	{
		// Scans for the first option whose text equals value. With options A, B, B and value B the
		// index becomes 1, and with no match it becomes -1, which clears the selection.
		IGenericEnumerator _enum = getOptions().iterator();
		int num2 = 0;
		int index = -1;
		while (_enum.hasNext())
		{
			if (StringHelper.areEqual(((DomHtmlElement) _enum.next()).getTextContent(), value))
			{
				index = num2;
				break;
			}
			num2++;
		}
		selectedIndex = index;
	}

	public final int getLength()
	{
		// The length is recounted on each call because getOptions builds a new collection.
		return getOptions().getLength();
	}

	public final void setLength(int value)
	{
		if (value != getOptions().getLength())
		{
			if (value < 0)
			{
				// A negative target is treated as 0, which removes every option.
				value = 0;
			}
			if (value < getOptions().getLength())
			{
				// Skip the first 'value' options and collect the rest for removal
				IGenericEnumerator _enum = getOptions().iterator();
				List toRemove = new List<>();
				while (_enum.hasNext())
				{
					if (value == 0)
					{
						toRemove.addItem(_enum.next());
						continue;
					}
					_enum.next();
					value--;
				}

				// Removal waits until the enumeration above has finished, so the tree does not
				// change while the options are being iterated.
				Iterator _toRemove = toRemove.iterator();
				try 
				{
					while (_toRemove.hasNext())
					{
						removeChild((Node2) _toRemove.next());
					}
				}
				finally
				{
					if (TypeHelper.isInstance(_toRemove, IDisposable.class))
					{
						((IDisposable) _toRemove).dispose();
					}
				}
			}
			else
			{
				// The list grows by appending new empty OPTION elements, so going from 2 to 5
				// appends 3.
				int num = value - getOptions().getLength();
				while (num != 0)
				{
					appendElement(getDocument().createElement("OPTION"));
					num--;
				}
			}
		}
	}
	
	/**
	 * Cached owning form, resolved from the ancestors on first use unless setForm supplied one.
	 */
	private FormElement form;
	public final FormElement getForm()
	{
		if (form == null)
		{
			form = getAncestorOfType(FormElement.class);
		}
		return form;
	}

	@Override
	public final void setForm(FormElement value)
	{
		form = value;
	}

	public final HtmlOptionCollection getOptions()
	{
		// Each call wraps a new lookup of OPTION elements by tag name, so the result reflects the
		// tree at the time of the call.
		return new HtmlTagOptionCollection(getElementsByTagName("OPTION"));
	}

	public final boolean getDisabled()
	{
		return getFlag("disabled");
	}

	public final void setDisabled(boolean value)
	{
		setFlag("disabled", value);
	}

	public final boolean getMultiple()
	{
		return getFlag("multiple");
	}

	public final void setMultiple(boolean value)
	{
		setFlag("multiple", value);
	}

	public final String getName()
	{
		return getAttribute("name", StringHelper.Empty);
	}

	public final void setName(String value)
	{
		setAttribute("name", value);
	}

	public final int getSize()
	{
		// Size defaults to 1 when the attribute is absent.
		return getAttributeValue("size", Integer.valueOf(1), Integer.class).intValue();
	}

	public final void setSize(int value)
	{
		setIntAttribute("size", value);
	}

	public final int getTabIndex()
	{
		return getAttributeValue("tabindex", Integer.valueOf(0), Integer.class).intValue();
	}

	public final void setTabIndex(int value)
	{
		setIntAttribute("tabindex", value);
	}

	@Override
	public void accept(HtmlVisitor visitor)
	{
		// A null result from visitSelect skips both the children and leaveSelect. Otherwise the
		// returned visitor walks the options, and leaveSelect receives both the original visitor
		// and the returned one.
		HtmlVisitor selectVisit = visitor.visitSelect(this);
		if (selectVisit == null)
		{
			return;
		}
		visitChildren(selectVisit);
		visitor.leaveSelect(this, selectVisit);
	}
}
