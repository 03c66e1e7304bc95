/*
 * Holds a numbering type attribute, optional f and nf formula children and an ordered list of lvl
 * children. The constructor sets defaults first, then reads the type attribute and the children
 * through one NAMES table, where index 0 is the attribute and 1 to 3 are the children.
 * writeElement always emits type, then f, nf and each level under the cx prefix in that fixed
 * order, whatever order they were read in.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class NumberingDefinition extends XmlElement
{
	/**
	 * Defaults to 0 in initFields and is converted by NumberFormatConverter when read and written.
	 */
	private int type;
	/**
	 * Both f and nf use FormulaElement; only the name they are written under tells them apart.
	 */
	private FormulaElement formula;
	private FormulaElement numberFormat;
	private List<LevelElement> levels;
	private static final StringSwitchMap NAMES = new StringSwitchMap("type", "f", "nf", "lvl");

	public NumberingDefinition(final XmlReaderBase reader)
	{
		initFields();
		forEachAttribute(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (NAMES.indexOf(name))
				{
					case 0:
						NumberingDefinition.this.type = NumberFormatConverter.parse(value);
						return true;
				}
				return false;
			}
		});
		forEachChild(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase child)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					// A repeated f or nf child replaces the earlier one, while each lvl is
					// appended.
					case 1:
						NumberingDefinition.this.formula = new FormulaElement(reader);
						break;
					case 2:
						NumberingDefinition.this.numberFormat = new FormulaElement(reader);
						break;
					case 3:
						LevelElement level = new LevelElement(reader);
						NumberingDefinition.this.levels.addItem(level);
						break;
					// Returns false for unknown children; the known cases break out to the shared
					// return true.
					default:
						return false;
				}
				return true;
			}
		});
	}

	public NumberingDefinition()
	{
		initFields();
	}

	private void initFields()
	{
		this.type = 0;
		this.levels = new List();
	}

	@Override
	public void writeElement(String prefix, SignatureStream stream, String name)
	{
		stream.writeStartElement(prefix, name, (String)null);
		stream.writeAttribute("type", NumberFormatConverter.format(this.type));
		if (this.formula != null)
		{
			this.formula.writeElement("cx", stream, "f");
		}
		if (this.numberFormat != null)
		{
			this.numberFormat.writeElement("cx", stream, "nf");
		}
		Iterator iterator = this.levels.iterator();
		try
		{
			while (iterator.hasNext())
			{
				LevelElement level = (LevelElement)iterator.next();
				level.writeElement("cx", stream, "lvl");
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		stream.writeEndElement();
	}

	/**
	 * Allows one f: throws if one already exists, otherwise creates, stores and returns an empty
	 * FormulaElement for the caller to fill.
	 */
	public final FormulaElement addFormula()
	{
		if (this.formula != null)
		{
			throw new com.aspose.slides.exceptions.Exception("Only one <f> element can be added.");
		}
		this.formula = new FormulaElement();
		return this.formula;
	}

	/**
	 * Replaces the formula without the check addFormula makes; null removes f from the output.
	 */
	public final void setFormula(FormulaElement formula)
	{
		this.formula = formula;
	}

	/**
	 * Appends a new empty level at the end and returns it, so it is written after the existing
	 * levels.
	 */
	public final LevelElement addLevel()
	{
		LevelElement level = new LevelElement();
		this.levels.addItem(level);
		return level;
	}

	public final int getType()
	{
		return this.type;
	}

	public final void setType(int type)
	{
		this.type = type;
	}

	public final FormulaElement getFormula()
	{
		return this.formula;
	}

	public final LevelElement[] getLevels()
	{
		return (LevelElement[])this.levels.toArray(new LevelElement[0]);
	}
}
