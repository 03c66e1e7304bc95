/*
 * Maps operator codes 0 through 24 to fixed names such as "And", "Plus" or "Unknown" by overriding
 * the name lookup inherited from EnumNames.
 */
package com.aspose.slides.internal.expressions;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.enums.EnumNames;

public class OperatorNames extends EnumNames {
	@Override
	public String getName(int d) {
		switch (Integer.valueOf(d)) {
			case 0:
				return "And";
			case 1:
				return "Or";
			case 2:
				return "NotEqual";
			case 3:
				return "LesserOrEqual";
			case 4:
				return "GreaterOrEqual";
			case 5:
				return "Lesser";
			case 6:
				return "Greater";
			case 7:
				return "Equal";
			case 8:
				return "Minus";
			case 9:
				return "Plus";
			case 10:
				return "Modulo";
			case 11:
				return "Div";
			case 12:
				return "Times";
			case 13:
				return "Pow";
			case 14:
				return "BitwiseAnd";
			case 15:
				return "BitwiseOr";
			case 16:
				return "BitwiseXOr";
			case 17:
				return "Same";
			case 18:
				return "NotSame";
			case 19:
				return "LeftShift";
			case 20:
				return "RightShift";
			case 21:
				return "UnsignedRightShift";
			case 22:
				return "InstanceOf";
			case 23:
				return "In";
			case 24:
				return "Unknown";

			// Any code outside 0 to 24, including negatives, raises an ArgumentException rather
			// than receiving a fallback name; code 24 already maps to "Unknown".
			default:
				throw new ArgumentException();
		}
	}
}
