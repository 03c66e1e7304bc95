/*
 * Holds the fixed list of diagram alignment and layout rule names and converts between a name and
 * its position in that list, both ways through one private NameTable.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.NameTable;

public class DiagramAlignmentNames {
	/**
	 * Array order defines the index values, so entries can only be appended if stored indexes are
	 * to keep their meaning.
	 */
	private static final NameTable NAMES = new NameTable(new String[] { "alignTx", "ar", "autoTxRot",
			"begPts", "begSty", "bendPt", "bkpt", "bkPtFixedVal", "chAlign", "chDir", "connRout", "contDir",
			"ctrShpMap", "dim", "dstNode", "endPts", "endSty", "fallback", "flowDir", "grDir", "hierAlign",
			"horzAlign", "linDir", "lnSpAfChP", "lnSpAfParP", "lnSpCh", "lnSpPar", "nodeHorzAlign", "nodeVertAlign",
			"off", "parTxLTRAlign", "parTxRTLAlign", "pyraAcctBkgdNode", "pyraAcctPos", "pyraAcctTxMar",
			"pyraAcctTxNode", "pyraLvlNode", "rotPath", "rtShortDist", "secChAlign", "secLinDir", "shpTxLTRAlignCh",
			"shpTxRTLAlignCh", "spanAng", "srcNode", "stAng", "stBulletLvl", "stElem", "txAnchorHorz",
			"txAnchorHorzCh", "txAnchorVert", "txAnchorVertCh", "txBlDir", "txDir", "vertAlign" });

	/**
	 * Returns the NameTable index as a full int, without narrowing it.
	 */
	public static int indexOfName(String name) {
		return NAMES.indexOf(name);
	}

	public static String nameAt(int index) {
		return NAMES.nameAt(index);
	}
}
