/*
 * Registers sixteen named integer constants, valued 0 through 15, with EnumBase under this class.
 * EnumBase does all name and value lookup for the kind, and the private constructor means no
 * instance is ever created.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.EnumBase;

final class BorderEffectKind extends EnumBase
{
	static
	{
		// The static block runs once, when the class is first initialized, so the constant set is
		// registered before any EnumBase lookup on this type can reach it.
		EnumBase.register(new EnumBase.ConstantSet(BorderEffectKind.class, Integer.class)
		{
			{
addConstant("Any", 0L);
addConstant("", 1L);
addConstant("NormalIContact", 2L);
addConstant("NormalIWeighted", 3L);
addConstant("NormalIBoxed", 4L);
addConstant("NormalIFlattened", 5L);
addConstant("NormalIRounded", 6L);
addConstant("NormalIOffCenter", 7L);
addConstant("NormalISquare", 8L);
addConstant("ObliqueIContact", 9L);
addConstant("ObliqueIWeighted", 10L);
addConstant("ObliqueIBoxed", 11L);
addConstant("ObliqueIFlattened", 12L);
addConstant("ObliqueIRounded", 13L);
addConstant("ObliqueIOffCenter", 14L);
addConstant("ObliqueISquare", 15L);
			}
		});
	}
	
	private BorderEffectKind() { } // private constructor
}
