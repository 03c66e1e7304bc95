/*
 * Registers ten named integer constants, Any through Monospaced with values 0 to 9, with EnumBase
 * in a static initializer; the private constructor blocks instances.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.EnumBase;

final class PanoseProportion extends EnumBase
{
	static
	{
		EnumBase.register(new EnumBase.Definition(PanoseProportion.class, Integer.class)
		{
			{
				addConstant("Any", 0);
				addConstant("NoFit", 1);
				addConstant("OldStyle", 2);
				addConstant("Modern", 3);
				addConstant("EvenWidth", 4);
				addConstant("Expanded", 5);
				addConstant("Condensed", 6);
				addConstant("VeryExpanded", 7);
				addConstant("VeryCondensed", 8);
				addConstant("Monospaced", 9);
			}
		});
	}

	private PanoseProportion()
	{

	}
}
