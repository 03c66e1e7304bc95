/*
 * Registers the integer codes 0 through 10 with EnumBase under their names, so that EnumBase can
 * convert between each code and its name.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.EnumBase;

public final class ElementType extends EnumBase {
	static {
		register(new EnumBase.SimpleEnum(ElementType.class, Integer.class) {
			{

				addConstant("NotDefined", 0L);

				addConstant("etAll", 1L);

				addConstant("etDoc", 2L);

				addConstant("etNode", 3L);

				addConstant("etNorm", 4L);

				addConstant("", 5L);

				addConstant("etAsst", 6L);

				addConstant("", 7L);

				addConstant("", 8L);

				addConstant("etPres", 9L);

				addConstant("", 10L);
			}
		});
	}

	/**
	 * Private, so the class is never instantiated.
	 */
	private ElementType() {
	}
}
