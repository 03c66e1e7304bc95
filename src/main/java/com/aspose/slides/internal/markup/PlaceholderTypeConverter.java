/*
 * Maps placeholder type names to byte codes and back through one EnumNames table.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.EnumNames;

public class PlaceholderTypeConverter
{
	final static EnumNames placeholderTypeTable
		= new EnumNames(-1,
		new String[] {"cust", "title", "tx", "twoColTx", "tbl", "txAndChart", "chartAndTx", "dgm", "chart", "txAndClipArt", "clipArtAndTx", "titleOnly", "blank", "txAndObj", "objAndTx", "objOnly", "obj", "txAndMedia", "mediaAndTx", "objOverTx", "txOverObj", "txAndTwoObj", "twoObjAndTx", "twoObjOverTx", "fourObj", "vertTx", "clipArtAndVertTx", "vertTitleAndTx", "vertTitleAndTxOverChart", "twoObj", "objAndTwoObj", "twoObjAndObj", "secHead", "twoTxTwoObj", "objTx", "picTx"});

	public static byte parsePlaceholderType(String name)
	{
		// Calls valueOf without a contains check and narrows the int result to byte, so only
		// results within -128 to 127 stay unchanged.
		return (byte)placeholderTypeTable.valueOf(name);
	}

	public static String formatPlaceholderType(byte value)
	{
		// The byte widens to int before the lookup, so a negative byte stays negative.
		return placeholderTypeTable.nameOf(value);
	}

}
