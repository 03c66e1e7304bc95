/*
 * Loads per-culture formatting data from XML entries in a resource archive, and keeps fixed tables
 * that link integer culture codes to each other and to CultureRule objects. getCulture is the
 * entry point for data. On a cache miss it finds the entry named after the code, parses it with
 * DOM into a CultureDataSet holding DateTimeFormatData and NumberFormatData, and stores the result
 * in a static cache. A static initializer fills four lookup tables once, when the class loads;
 * getRule, getRules, getPrimaryCode and getAlternateCode only read them. The parsing helpers find
 * elements by tag name anywhere below a given element and take only the first child node of each
 * as its text.
 */
package com.aspose.slides.culture;

import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.internal.core.exceptions.CultureNotFoundException;
import com.aspose.slides.internal.core.internal.AlternateRule;
import com.aspose.slides.internal.core.internal.FixedRule;
import com.aspose.slides.internal.core.internal.OffsetRule;
import com.aspose.slides.internal.core.internal.CultureRule;
import com.aspose.slides.internal.core.internal.IndexRule;
import com.aspose.slides.internal.core.internal.ExtendedRule;
import com.aspose.slides.internal.core.internal.InvariantRule;
import com.aspose.slides.internal.core.internal.EraRule;
import com.aspose.slides.internal.core.internal.WeekRule;
import com.aspose.slides.internal.globalization.resources.ResourceArchive;
import com.aspose.slides.internal.globalization.resources.ResourceEntry;
import com.aspose.slides.internal.globalization.resources.ResourceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static state and static methods, so every caller in the process shares the same cache
 * and tables.
 */
public final class CultureDataLoader
{
	/**
	 * Parsed cultures keyed by the code passed to getCulture, not by the LCID attribute read from
	 * the file. Entries are added on first successful load and never removed, so each entry is
	 * parsed at most once per successful load.
	 */
	private static HashMap<Integer, CultureDataSet> cultureCache = new HashMap<Integer, CultureDataSet>();

	/**
	 * One rule per code, read by getRule. A hit returns the same shared instance on every call for
	 * that code.
	 */
	private static HashMap<Integer, CultureRule> ruleByCode = new HashMap<Integer, CultureRule>();
	/**
	 * An ordered rule array per code, read by getRules. Element order is kept exactly as written
	 * here, because getRules hands out the stored array itself.
	 */
	private static HashMap<Integer, CultureRule[]> ruleArrayByCode = new HashMap<Integer, CultureRule[]>();
	/**
	 * Maps a code to another code, read by getPrimaryCode. Every value stored here is also a key,
	 * so feeding a result back in never fails. At most two steps reach 127, 4 or 31748, which map
	 * to themselves; for example 2074 gives 31770, which gives 127.
	 */
	private static HashMap<Integer, Integer> primaryCodeMap = new HashMap<Integer, Integer>(); 
	/**
	 * Maps a code to another code, read by getAlternateCode. For every key k filled below,
	 * getPrimaryCode(getAlternateCode(k)) gives k back; for example 10 gives 3082, and
	 * primaryCodeMap maps 3082 back to 10.
	 */
	private static HashMap<Integer, Integer> alternateCodeMap = new HashMap<Integer, Integer>();

	/**
	 * Runs once at class initialization, before any static method can run. After this block,
	 * nothing in this class writes to the four tables, so they stay fixed for the life of the
	 * class.
	 */
	static
	{
		// Code 1 gets an InvariantRule. Where a code appears in both rule tables, its single rule
		// here has the same type and argument as the first element of its array in
		// ruleArrayByCode, although the two are separate instances.
		ruleByCode.put(1, new InvariantRule());
		// Most codes get IndexRule(1). Each put builds its own instance, so codes never share a
		// rule object even when their rules are equal.
		ruleByCode.put(2, new IndexRule(1));
		ruleByCode.put(3, new IndexRule(1));
		ruleByCode.put(4, new IndexRule(1));
		ruleByCode.put(5, new IndexRule(1));
		ruleByCode.put(6, new IndexRule(1));
		ruleByCode.put(7, new IndexRule(1));
		ruleByCode.put(8, new IndexRule(1));
		ruleByCode.put(9, new IndexRule(1));
		ruleByCode.put(10, new IndexRule(1));
		ruleByCode.put(11, new IndexRule(1));
		ruleByCode.put(12, new IndexRule(1));
		ruleByCode.put(13, new IndexRule(1));
		ruleByCode.put(14, new IndexRule(1));
		ruleByCode.put(15, new IndexRule(1));
		ruleByCode.put(16, new IndexRule(1));
		ruleByCode.put(17, new IndexRule(1));
		ruleByCode.put(18, new IndexRule(1));
		ruleByCode.put(19, new IndexRule(1));
		ruleByCode.put(20, new IndexRule(1));
		ruleByCode.put(21, new IndexRule(1));
		ruleByCode.put(22, new IndexRule(1));
		// Code 23 has no entry. getRule(23) therefore falls back to a fresh IndexRule() built with
		// the no-argument constructor, not IndexRule(1).
		ruleByCode.put(24, new IndexRule(1));
		ruleByCode.put(25, new IndexRule(1));
		ruleByCode.put(26, new IndexRule(1));
		ruleByCode.put(27, new IndexRule(1));
		ruleByCode.put(28, new IndexRule(1));
		ruleByCode.put(29, new IndexRule(1));
		// Code 30 gets a FixedRule. Code 1054, which getPrimaryCode maps to 30, also gets a
		// FixedRule further down.
		ruleByCode.put(30, new FixedRule());
		ruleByCode.put(31, new IndexRule(1));
		ruleByCode.put(32, new IndexRule(1));
		ruleByCode.put(33, new IndexRule(1));
		ruleByCode.put(34, new IndexRule(1));
		ruleByCode.put(35, new IndexRule(1));
		ruleByCode.put(36, new IndexRule(1));
		ruleByCode.put(37, new IndexRule(1));
		ruleByCode.put(38, new IndexRule(1));
		ruleByCode.put(39, new IndexRule(1));
		// Code 41 takes IndexRule(12) rather than IndexRule(1). Code 1065, which getPrimaryCode
		// maps to 41, gets the same below.
		ruleByCode.put(41, new IndexRule(12));
		ruleByCode.put(42, new IndexRule(1));
		ruleByCode.put(43, new IndexRule(1));
		ruleByCode.put(44, new IndexRule(1));
		ruleByCode.put(45, new IndexRule(1));
		ruleByCode.put(47, new IndexRule(1));
		ruleByCode.put(54, new IndexRule(1));
		ruleByCode.put(55, new IndexRule(1));
		ruleByCode.put(56, new IndexRule(1));
		ruleByCode.put(57, new IndexRule(1));
		ruleByCode.put(62, new IndexRule(1));
		ruleByCode.put(63, new IndexRule(1));
		ruleByCode.put(64, new IndexRule(1));
		ruleByCode.put(65, new IndexRule(1));
		ruleByCode.put(67, new IndexRule(1));
		ruleByCode.put(68, new IndexRule(1));
		ruleByCode.put(70, new IndexRule(1));
		ruleByCode.put(71, new IndexRule(1));
		ruleByCode.put(73, new IndexRule(1));
		ruleByCode.put(74, new IndexRule(1));
		ruleByCode.put(75, new IndexRule(1));
		ruleByCode.put(78, new IndexRule(1));
		ruleByCode.put(79, new IndexRule(1));
		ruleByCode.put(80, new IndexRule(1));
		ruleByCode.put(86, new IndexRule(1));
		ruleByCode.put(87, new IndexRule(1));
		ruleByCode.put(90, new IndexRule(1));
		// Code 101 gets an InvariantRule, and so does 1125, which getPrimaryCode maps to 101.
		ruleByCode.put(101, new InvariantRule());
		// Code 127 is the value most primaryCodeMap entries lead to. Here it has an ordinary
		// IndexRule(1) entry.
		ruleByCode.put(127, new IndexRule(1));
		// Matches the InvariantRule given to code 1, which getPrimaryCode(1025) returns.
		ruleByCode.put(1025, new InvariantRule());
		ruleByCode.put(1026, new IndexRule(1));
		ruleByCode.put(1027, new IndexRule(1));
		ruleByCode.put(1028, new IndexRule(1));
		ruleByCode.put(1029, new IndexRule(1));
		ruleByCode.put(1030, new IndexRule(1));
		ruleByCode.put(1031, new IndexRule(1));
		ruleByCode.put(1032, new IndexRule(1));
		ruleByCode.put(1033, new IndexRule(1));
		ruleByCode.put(1035, new IndexRule(1));
		ruleByCode.put(1036, new IndexRule(1));
		ruleByCode.put(1037, new IndexRule(1));
		ruleByCode.put(1038, new IndexRule(1));
		ruleByCode.put(1039, new IndexRule(1));
		ruleByCode.put(1040, new IndexRule(1));
		ruleByCode.put(1041, new IndexRule(1));
		ruleByCode.put(1042, new IndexRule(1));
		ruleByCode.put(1043, new IndexRule(1));
		ruleByCode.put(1044, new IndexRule(1));
		ruleByCode.put(1045, new IndexRule(1));
		ruleByCode.put(1046, new IndexRule(1));
		ruleByCode.put(1048, new IndexRule(1));
		ruleByCode.put(1049, new IndexRule(1));
		ruleByCode.put(1050, new IndexRule(1));
		ruleByCode.put(1051, new IndexRule(1));
		ruleByCode.put(1052, new IndexRule(1));
		ruleByCode.put(1053, new IndexRule(1));
		// Pairs with the FixedRule for code 30 above.
		ruleByCode.put(1054, new FixedRule());
		ruleByCode.put(1055, new IndexRule(1));
		ruleByCode.put(1056, new IndexRule(1));
		ruleByCode.put(1057, new IndexRule(1));
		ruleByCode.put(1058, new IndexRule(1));
		ruleByCode.put(1059, new IndexRule(1));
		ruleByCode.put(1060, new IndexRule(1));
		ruleByCode.put(1061, new IndexRule(1));
		ruleByCode.put(1062, new IndexRule(1));
		ruleByCode.put(1063, new IndexRule(1));
		// Pairs with the IndexRule(12) for code 41 above.
		ruleByCode.put(1065, new IndexRule(12));
		ruleByCode.put(1066, new IndexRule(1));
		ruleByCode.put(1067, new IndexRule(1));
		ruleByCode.put(1068, new IndexRule(1));
		ruleByCode.put(1069, new IndexRule(1));
		ruleByCode.put(1071, new IndexRule(1));
		ruleByCode.put(1078, new IndexRule(1));
		ruleByCode.put(1079, new IndexRule(1));
		ruleByCode.put(1080, new IndexRule(1));
		ruleByCode.put(1081, new IndexRule(1));
		ruleByCode.put(1086, new IndexRule(1));
		ruleByCode.put(1087, new IndexRule(1));
		ruleByCode.put(1088, new IndexRule(1));
		ruleByCode.put(1089, new IndexRule(1));
		ruleByCode.put(1091, new IndexRule(1));
		ruleByCode.put(1092, new IndexRule(1));
		ruleByCode.put(1094, new IndexRule(1));
		ruleByCode.put(1095, new IndexRule(1));
		ruleByCode.put(1097, new IndexRule(1));
		ruleByCode.put(1098, new IndexRule(1));
		ruleByCode.put(1099, new IndexRule(1));
		ruleByCode.put(1102, new IndexRule(1));
		ruleByCode.put(1103, new IndexRule(1));
		ruleByCode.put(1104, new IndexRule(1));
		ruleByCode.put(1110, new IndexRule(1));
		ruleByCode.put(1111, new IndexRule(1));
		ruleByCode.put(1114, new IndexRule(1));
		// Pairs with the InvariantRule for code 101 above.
		ruleByCode.put(1125, new InvariantRule());
		ruleByCode.put(2049, new IndexRule(1));
		ruleByCode.put(2052, new IndexRule(1));
		ruleByCode.put(2055, new IndexRule(1));
		ruleByCode.put(2057, new IndexRule(1));
		ruleByCode.put(2058, new IndexRule(1));
		ruleByCode.put(2060, new IndexRule(1));
		ruleByCode.put(2064, new IndexRule(1));
		ruleByCode.put(2067, new IndexRule(1));
		ruleByCode.put(2068, new IndexRule(1));
		ruleByCode.put(2070, new IndexRule(1));
		ruleByCode.put(2074, new IndexRule(1));
		ruleByCode.put(2077, new IndexRule(1));
		ruleByCode.put(2092, new IndexRule(1));
		ruleByCode.put(2110, new IndexRule(1));
		ruleByCode.put(2115, new IndexRule(1));
		ruleByCode.put(3073, new IndexRule(1));
		ruleByCode.put(3076, new IndexRule(1));
		ruleByCode.put(3079, new IndexRule(1));
		ruleByCode.put(3081, new IndexRule(1));
		ruleByCode.put(3082, new IndexRule(1));
		ruleByCode.put(3084, new IndexRule(1));
		ruleByCode.put(3098, new IndexRule(1));
		ruleByCode.put(4097, new IndexRule(1));
		ruleByCode.put(4100, new IndexRule(1));
		ruleByCode.put(4103, new IndexRule(1));
		ruleByCode.put(4105, new IndexRule(1));
		ruleByCode.put(4106, new IndexRule(1));
		ruleByCode.put(4108, new IndexRule(1));
		ruleByCode.put(5121, new IndexRule(1));
		ruleByCode.put(5124, new IndexRule(1));
		ruleByCode.put(5127, new IndexRule(1));
		ruleByCode.put(5129, new IndexRule(1));
		ruleByCode.put(5130, new IndexRule(1));
		ruleByCode.put(5132, new IndexRule(1));
		ruleByCode.put(6145, new IndexRule(1));
		ruleByCode.put(6153, new IndexRule(1));
		ruleByCode.put(6154, new IndexRule(1));
		ruleByCode.put(6156, new IndexRule(1));
		ruleByCode.put(7169, new IndexRule(1));
		ruleByCode.put(7177, new IndexRule(1));
		ruleByCode.put(7178, new IndexRule(1));
		ruleByCode.put(8193, new IndexRule(1));
		ruleByCode.put(8201, new IndexRule(1));
		ruleByCode.put(8202, new IndexRule(1));
		ruleByCode.put(9217, new IndexRule(1));
		ruleByCode.put(9225, new IndexRule(1));
		ruleByCode.put(9226, new IndexRule(1));
		ruleByCode.put(10241, new IndexRule(1));
		ruleByCode.put(10249, new IndexRule(1));
		ruleByCode.put(10250, new IndexRule(1));
		ruleByCode.put(11265, new IndexRule(1));
		ruleByCode.put(11273, new IndexRule(1));
		ruleByCode.put(11274, new IndexRule(1));
		ruleByCode.put(12289, new IndexRule(1));
		ruleByCode.put(12297, new IndexRule(1));
		ruleByCode.put(12298, new IndexRule(1));
		ruleByCode.put(13313, new IndexRule(1));
		ruleByCode.put(13321, new IndexRule(1));
		ruleByCode.put(13322, new IndexRule(1));
		ruleByCode.put(14337, new IndexRule(1));
		ruleByCode.put(14346, new IndexRule(1));
		ruleByCode.put(15361, new IndexRule(1));
		ruleByCode.put(15370, new IndexRule(1));
		ruleByCode.put(16385, new IndexRule(1));
		ruleByCode.put(16394, new IndexRule(1));
		ruleByCode.put(17418, new IndexRule(1));
		ruleByCode.put(18442, new IndexRule(1));
		ruleByCode.put(19466, new IndexRule(1));
		ruleByCode.put(20490, new IndexRule(1));
		// 31748 and 31770 are values that primaryCodeMap gives for several larger codes, so
		// lookups that follow getPrimaryCode still find a rule here.
		ruleByCode.put(31748, new IndexRule(1));
		ruleByCode.put(31770, new IndexRule(1));
		// From here on, keys are not in numeric order. The order of puts into a HashMap only
		// matters if a key repeats, and then the later put wins.
		ruleByCode.put(6203, new IndexRule(1));
		ruleByCode.put(7194, new IndexRule(1));
		ruleByCode.put(1077, new IndexRule(1));
		ruleByCode.put(1076, new IndexRule(1));
		ruleByCode.put(1122, new IndexRule(1));
		ruleByCode.put(1074, new IndexRule(1));
		ruleByCode.put(2107, new IndexRule(1));
		ruleByCode.put(7227, new IndexRule(1));
		ruleByCode.put(4122, new IndexRule(1));
		ruleByCode.put(9275, new IndexRule(1));
		ruleByCode.put(3179, new IndexRule(1));
		ruleByCode.put(3131, new IndexRule(1));
		ruleByCode.put(8251, new IndexRule(1));
		ruleByCode.put(1106, new IndexRule(1));
		ruleByCode.put(5146, new IndexRule(1));
		ruleByCode.put(8218, new IndexRule(1));
		ruleByCode.put(1124, new IndexRule(1));
		ruleByCode.put(4155, new IndexRule(1));
		ruleByCode.put(1146, new IndexRule(1));
		ruleByCode.put(2141, new IndexRule(1));
		ruleByCode.put(1153, new IndexRule(1));
		ruleByCode.put(2155, new IndexRule(1));
		ruleByCode.put(2108, new IndexRule(1));
		ruleByCode.put(6170, new IndexRule(1));
		ruleByCode.put(1148, new IndexRule(1));
		ruleByCode.put(5179, new IndexRule(1));
		ruleByCode.put(1134, new IndexRule(1));
		ruleByCode.put(1132, new IndexRule(1));
		ruleByCode.put(1131, new IndexRule(1));
		ruleByCode.put(1083, new IndexRule(1));
		ruleByCode.put(1082, new IndexRule(1));
		ruleByCode.put(1047, new IndexRule(1));		
		
		// getRules(1) returns these six rules in this order. Code 1025's array below is the same
		// sequence with an OffsetRule inserted second.
		ruleArrayByCode.put(1, new CultureRule[] { new InvariantRule(), new IndexRule(2), new IndexRule(9), new IndexRule(10), new IndexRule(1), new IndexRule(12) });
		ruleArrayByCode.put(2, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(3, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(4, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(5, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(6, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(7, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(8, new CultureRule[] { new IndexRule(1) });
		// Code 9 adds IndexRule(2) after IndexRule(1). Codes 1033, 2057, 3081 and the other codes
		// that getPrimaryCode maps to 9 carry the same pair below.
		ruleArrayByCode.put(9, new CultureRule[] { new IndexRule(1), new IndexRule(2) });
		ruleArrayByCode.put(10, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(11, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(12, new CultureRule[] { new IndexRule(1) });
		// Code 13 is one of two codes, with 1037, whose array ends with an ExtendedRule.
		ruleArrayByCode.put(13, new CultureRule[] { new IndexRule(1), new ExtendedRule() });
		ruleArrayByCode.put(14, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(15, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(16, new CultureRule[] { new IndexRule(1) });
		// EraRule sits between two IndexRules here and for 1041. Moving it would change what
		// getRules callers see at each position.
		ruleArrayByCode.put(17, new CultureRule[] { new IndexRule(1), new EraRule(), new IndexRule(2) });
		// Same shape as code 17's array, but with a WeekRule in the middle. Code 1042 repeats it.
		ruleArrayByCode.put(18, new CultureRule[] { new IndexRule(1), new WeekRule(), new IndexRule(2) });
		ruleArrayByCode.put(19, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(20, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(21, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(22, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(24, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(25, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(26, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(27, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(28, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(29, new CultureRule[] { new IndexRule(1) });
		// FixedRule comes first, so getRules(30)[0] agrees with getRule(30).
		ruleArrayByCode.put(30, new CultureRule[] { new FixedRule(), new IndexRule(1) });
		ruleArrayByCode.put(31, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(32, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(33, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(34, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(35, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(36, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(37, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(38, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(39, new CultureRule[] { new IndexRule(1) });
		// Five rules starting with IndexRule(12). Code 1065 has an identical array.
		ruleArrayByCode.put(41, new CultureRule[] { new IndexRule(12), new IndexRule(2), new IndexRule(1), new InvariantRule(), new IndexRule(11) });
		ruleArrayByCode.put(42, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(43, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(44, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(45, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(47, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(54, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(55, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(56, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(57, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(62, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(63, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(64, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(65, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(67, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(68, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(70, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(71, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(73, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(74, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(75, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(78, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(79, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(80, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(86, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(87, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(90, new CultureRule[] { new IndexRule(1) });
		// InvariantRule first, matching getRule(101). Code 1125 repeats this pair.
		ruleArrayByCode.put(101, new CultureRule[] { new InvariantRule(), new IndexRule(1) });
		ruleArrayByCode.put(127, new CultureRule[] { new IndexRule(1) });
		// Seven entries. Compared with code 1's array, an OffsetRule is inserted after the
		// InvariantRule.
		ruleArrayByCode.put(1025, new CultureRule[] { new InvariantRule(), new OffsetRule(), new IndexRule(2), new IndexRule(9), new IndexRule(10), new IndexRule(1), new IndexRule(12) });
		ruleArrayByCode.put(1026, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1027, new CultureRule[] { new IndexRule(1) });
		// Code 1028 is the only code whose array includes an AlternateRule.
		ruleArrayByCode.put(1028, new CultureRule[] { new IndexRule(1), new IndexRule(2), new AlternateRule() });
		ruleArrayByCode.put(1029, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1030, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1031, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1032, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1033, new CultureRule[] { new IndexRule(1), new IndexRule(2)});
		ruleArrayByCode.put(1035, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1036, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1037, new CultureRule[] { new IndexRule(1), new ExtendedRule() });
		ruleArrayByCode.put(1038, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1039, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1040, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1041, new CultureRule[] { new IndexRule(1), new EraRule(), new IndexRule(2) });
		ruleArrayByCode.put(1042, new CultureRule[] { new IndexRule(1), new WeekRule(), new IndexRule(2) });
		ruleArrayByCode.put(1043, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1044, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1045, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1046, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1048, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1049, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1050, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1051, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1052, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1053, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1054, new CultureRule[] { new FixedRule(), new IndexRule(1) });
		ruleArrayByCode.put(1055, new CultureRule[] { new IndexRule(1) });
		// The InvariantRule is last here, unlike codes 1, 101 and 1025 where it comes first. That
		// is why getRule(1056) is IndexRule(1).
		ruleArrayByCode.put(1056, new CultureRule[] { new IndexRule(1), new IndexRule(2), new InvariantRule() });
		ruleArrayByCode.put(1057, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1058, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1059, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1060, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1061, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1062, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1063, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1065, new CultureRule[] { new IndexRule(12), new IndexRule(2), new IndexRule(1), new InvariantRule(), new IndexRule(11) });
		ruleArrayByCode.put(1066, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1067, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1068, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1069, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1071, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1078, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1079, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1080, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1081, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1086, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1087, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1088, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1089, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1091, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1092, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1094, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1095, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1097, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1098, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1099, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1102, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1103, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1104, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1110, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1111, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1114, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1125, new CultureRule[] { new InvariantRule(), new IndexRule(1) });
		// The OffsetRule comes before the InvariantRule and the tail is 9, 11, 12. Codes 3073,
		// 4097 and 5121 use different orders or tails, so these long arrays are not
		// interchangeable.
		ruleArrayByCode.put(2049, new CultureRule[] { new IndexRule(1), new OffsetRule(), new InvariantRule(), new IndexRule(2), new IndexRule(9), new IndexRule(11), new IndexRule(12) });
		ruleArrayByCode.put(2052, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(2055, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(2057, new CultureRule[] { new IndexRule(1), new IndexRule(2) });
		ruleArrayByCode.put(2058, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(2060, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(2064, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(2067, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(2068, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(2070, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(2074, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(2077, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(2092, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(2110, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(2115, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(3073, new CultureRule[] { new IndexRule(1), new OffsetRule(), new InvariantRule(), new IndexRule(2), new IndexRule(9), new IndexRule(10), new IndexRule(12) });
		ruleArrayByCode.put(3076, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(3079, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(3081, new CultureRule[] { new IndexRule(1), new IndexRule(2) });
		ruleArrayByCode.put(3082, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(3084, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(3098, new CultureRule[] { new IndexRule(1) });
		// Here the InvariantRule comes before the OffsetRule, the reverse of 2049 and 3073.
		ruleArrayByCode.put(4097, new CultureRule[] { new IndexRule(1), new InvariantRule(), new OffsetRule(), new IndexRule(2), new IndexRule(9), new IndexRule(10), new IndexRule(12) });
		ruleArrayByCode.put(4100, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(4103, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(4105, new CultureRule[] { new IndexRule(1), new IndexRule(2) });
		ruleArrayByCode.put(4106, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(4108, new CultureRule[] { new IndexRule(1) });		
		// This tail ends 9, 10, 11 rather than ending in 12. Codes 6145 and 7169 share this tail.
		ruleArrayByCode.put(5121, new CultureRule[] { new IndexRule(1), new InvariantRule(), new OffsetRule(), new IndexRule(2), new IndexRule(9), new IndexRule(10), new IndexRule(11) });
		ruleArrayByCode.put(5124, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(5127, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(5129, new CultureRule[] { new IndexRule(1), new IndexRule(2) });
		ruleArrayByCode.put(5130, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(5132, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(6145, new CultureRule[] { new IndexRule(1), new InvariantRule(), new OffsetRule(), new IndexRule(2), new IndexRule(9), new IndexRule(10), new IndexRule(11) });
		ruleArrayByCode.put(6153, new CultureRule[] { new IndexRule(1), new IndexRule(2) });
		ruleArrayByCode.put(6154, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(6156, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(7169, new CultureRule[] { new IndexRule(1), new InvariantRule(), new OffsetRule(), new IndexRule(2), new IndexRule(9), new IndexRule(10), new IndexRule(11) });
		ruleArrayByCode.put(7177, new CultureRule[] { new IndexRule(1), new IndexRule(2) });
		ruleArrayByCode.put(7178, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(8193, new CultureRule[] { new IndexRule(1), new InvariantRule(), new OffsetRule(), new IndexRule(2), new IndexRule(9), new IndexRule(10), new IndexRule(12) });
		ruleArrayByCode.put(8201, new CultureRule[] { new IndexRule(1), new IndexRule(2) });
		ruleArrayByCode.put(8202, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(9217, new CultureRule[] { new IndexRule(1), new OffsetRule(), new InvariantRule(), new IndexRule(2), new IndexRule(9), new IndexRule(10), new IndexRule(12) });
		ruleArrayByCode.put(9225, new CultureRule[] { new IndexRule(1), new IndexRule(2) });
		ruleArrayByCode.put(9226, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(10241, new CultureRule[] { new IndexRule(1), new OffsetRule(), new InvariantRule(), new IndexRule(2), new IndexRule(9), new IndexRule(11), new IndexRule(12) });
		ruleArrayByCode.put(10249, new CultureRule[] { new IndexRule(1), new IndexRule(2) });
		ruleArrayByCode.put(10250, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(11265, new CultureRule[] { new IndexRule(1), new OffsetRule(), new InvariantRule(), new IndexRule(2), new IndexRule(9), new IndexRule(11), new IndexRule(12) });
		ruleArrayByCode.put(11273, new CultureRule[] { new IndexRule(1), new IndexRule(2) });
		ruleArrayByCode.put(11274, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(12289, new CultureRule[] { new IndexRule(1), new OffsetRule(), new InvariantRule(), new IndexRule(2), new IndexRule(9), new IndexRule(11), new IndexRule(12) });
		ruleArrayByCode.put(12297, new CultureRule[] { new IndexRule(1), new IndexRule(2) });
		ruleArrayByCode.put(12298, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(13313, new CultureRule[] { new IndexRule(1), new InvariantRule(), new OffsetRule(), new IndexRule(2), new IndexRule(9), new IndexRule(10), new IndexRule(12) });
		ruleArrayByCode.put(13321, new CultureRule[] { new IndexRule(1), new IndexRule(2) });
		ruleArrayByCode.put(13322, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(14337, new CultureRule[] { new IndexRule(1), new OffsetRule(), new InvariantRule(), new IndexRule(2), new IndexRule(9), new IndexRule(10), new IndexRule(12) });
		ruleArrayByCode.put(14346, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(15361, new CultureRule[] { new IndexRule(1), new OffsetRule(), new InvariantRule(), new IndexRule(2), new IndexRule(9), new IndexRule(10), new IndexRule(12) });
		ruleArrayByCode.put(15370, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(16385, new CultureRule[] { new IndexRule(1), new OffsetRule(), new InvariantRule(), new IndexRule(2), new IndexRule(9), new IndexRule(10), new IndexRule(12) });
		ruleArrayByCode.put(16394, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(17418, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(18442, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(19466, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(20490, new CultureRule[] { new IndexRule(1) });
		// Codes 1028 and 31748 both have IndexRule(1) followed by IndexRule(2). Code 3076, which
		// getPrimaryCode maps to 31748, has only IndexRule(1).
		ruleArrayByCode.put(31748, new CultureRule[] { new IndexRule(1), new IndexRule(2) });
		ruleArrayByCode.put(31770, new CultureRule[] { new IndexRule(1) });
		// These later codes all get a single IndexRule(1), matching their single-rule entries in
		// ruleByCode.
		ruleArrayByCode.put(6203, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(7194, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1077, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1076, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1122, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1074, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(2107, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(7227, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(4122, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(9275, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(3179, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(3131, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(8251, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1106, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(5146, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(8218, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1124, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(4155, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1146, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(2141, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1153, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(2155, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(2108, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(6170, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1148, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(5179, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1134, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1132, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1131, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1083, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1082, new CultureRule[] { new IndexRule(1) });
		ruleArrayByCode.put(1047, new CultureRule[] { new IndexRule(1) });	

		// The small codes from 1 to 101 all map to 127, except code 4, which maps to itself.
		primaryCodeMap.put(1, 127);
		primaryCodeMap.put(2, 127);
		primaryCodeMap.put(3, 127);
		// Code 4 maps to itself, so a chain such as 2052 to 4 stops at 4 instead of continuing to
		// 127.
		primaryCodeMap.put(4, 4);
		primaryCodeMap.put(5, 127);
		primaryCodeMap.put(6, 127);
		primaryCodeMap.put(7, 127);
		primaryCodeMap.put(8, 127);
		primaryCodeMap.put(9, 127);
		primaryCodeMap.put(10, 127);
		primaryCodeMap.put(11, 127);
		primaryCodeMap.put(12, 127);
		primaryCodeMap.put(13, 127);
		primaryCodeMap.put(14, 127);
		primaryCodeMap.put(15, 127);
		primaryCodeMap.put(16, 127);
		primaryCodeMap.put(17, 127);
		primaryCodeMap.put(18, 127);
		primaryCodeMap.put(19, 127);
		primaryCodeMap.put(20, 127);
		primaryCodeMap.put(21, 127);
		primaryCodeMap.put(22, 127);
		primaryCodeMap.put(24, 127);
		primaryCodeMap.put(25, 127);
		primaryCodeMap.put(26, 127);
		primaryCodeMap.put(27, 127);
		primaryCodeMap.put(28, 127);
		primaryCodeMap.put(29, 127);
		primaryCodeMap.put(30, 127);
		primaryCodeMap.put(31, 127);
		primaryCodeMap.put(32, 127);
		primaryCodeMap.put(33, 127);
		primaryCodeMap.put(34, 127);
		primaryCodeMap.put(35, 127);
		primaryCodeMap.put(36, 127);
		primaryCodeMap.put(37, 127);
		primaryCodeMap.put(38, 127);
		primaryCodeMap.put(39, 127);
		primaryCodeMap.put(41, 127);
		primaryCodeMap.put(42, 127);
		primaryCodeMap.put(43, 127);
		primaryCodeMap.put(44, 127);
		primaryCodeMap.put(45, 127);
		primaryCodeMap.put(47, 127);
		primaryCodeMap.put(54, 127);
		primaryCodeMap.put(55, 127);
		primaryCodeMap.put(56, 127);
		primaryCodeMap.put(57, 127);
		primaryCodeMap.put(62, 127);
		primaryCodeMap.put(63, 127);
		primaryCodeMap.put(64, 127);
		primaryCodeMap.put(65, 127);
		primaryCodeMap.put(67, 127);
		primaryCodeMap.put(68, 127);
		primaryCodeMap.put(70, 127);
		primaryCodeMap.put(71, 127);
		primaryCodeMap.put(73, 127);
		primaryCodeMap.put(74, 127);
		primaryCodeMap.put(75, 127);
		primaryCodeMap.put(78, 127);
		primaryCodeMap.put(79, 127);
		primaryCodeMap.put(80, 127);
		primaryCodeMap.put(86, 127);
		primaryCodeMap.put(87, 127);
		primaryCodeMap.put(90, 127);
		primaryCodeMap.put(101, 127);
		// 127 maps to itself, so repeated getPrimaryCode calls settle there.
		primaryCodeMap.put(127, 127);
		// Codes from 1025 up mostly map to the code 1024 lower, for example 1025 to 1, 1033 to 9
		// and 1114 to 90. Code 1028 is an exception.
		primaryCodeMap.put(1025, 1);
		primaryCodeMap.put(1026, 2);
		primaryCodeMap.put(1027, 3);
		// Code 1028 maps to 31748, not to 4, and 31748 maps to itself below.
		primaryCodeMap.put(1028, 31748);
		primaryCodeMap.put(1029, 5);
		primaryCodeMap.put(1030, 6);
		primaryCodeMap.put(1031, 7);
		primaryCodeMap.put(1032, 8);
		primaryCodeMap.put(1033, 9);
		primaryCodeMap.put(1035, 11);
		primaryCodeMap.put(1036, 12);
		primaryCodeMap.put(1037, 13);
		primaryCodeMap.put(1038, 14);
		primaryCodeMap.put(1039, 15);
		primaryCodeMap.put(1040, 16);
		primaryCodeMap.put(1041, 17);
		primaryCodeMap.put(1042, 18);
		primaryCodeMap.put(1043, 19);
		primaryCodeMap.put(1044, 20);
		primaryCodeMap.put(1045, 21);
		primaryCodeMap.put(1046, 22);
		primaryCodeMap.put(1048, 24);
		primaryCodeMap.put(1049, 25);
		primaryCodeMap.put(1050, 26);
		primaryCodeMap.put(1051, 27);
		primaryCodeMap.put(1052, 28);
		primaryCodeMap.put(1053, 29);
		primaryCodeMap.put(1054, 30);
		primaryCodeMap.put(1055, 31);
		primaryCodeMap.put(1056, 32);
		primaryCodeMap.put(1057, 33);
		primaryCodeMap.put(1058, 34);
		primaryCodeMap.put(1059, 35);
		primaryCodeMap.put(1060, 36);
		primaryCodeMap.put(1061, 37);
		primaryCodeMap.put(1062, 38);
		primaryCodeMap.put(1063, 39);
		primaryCodeMap.put(1065, 41);
		primaryCodeMap.put(1066, 42);
		primaryCodeMap.put(1067, 43);
		primaryCodeMap.put(1068, 44);
		primaryCodeMap.put(1069, 45);
		primaryCodeMap.put(1071, 47);
		primaryCodeMap.put(1078, 54);
		primaryCodeMap.put(1079, 55);
		primaryCodeMap.put(1080, 56);
		primaryCodeMap.put(1081, 57);
		primaryCodeMap.put(1086, 62);
		primaryCodeMap.put(1087, 63);
		primaryCodeMap.put(1088, 64);
		primaryCodeMap.put(1089, 65);
		primaryCodeMap.put(1091, 67);
		primaryCodeMap.put(1092, 68);
		primaryCodeMap.put(1094, 70);
		primaryCodeMap.put(1095, 71);
		primaryCodeMap.put(1097, 73);
		primaryCodeMap.put(1098, 74);
		primaryCodeMap.put(1099, 75);
		primaryCodeMap.put(1102, 78);
		primaryCodeMap.put(1103, 79);
		primaryCodeMap.put(1104, 80);
		primaryCodeMap.put(1110, 86);
		primaryCodeMap.put(1111, 87);
		primaryCodeMap.put(1114, 90);
		primaryCodeMap.put(1125, 101);
		// Several larger codes share one target, for example 2049, 3073, 4097 and 16385 all map to
		// 1.
		primaryCodeMap.put(2049, 1);
		primaryCodeMap.put(2052, 4);
		primaryCodeMap.put(2055, 7);
		primaryCodeMap.put(2057, 9);
		primaryCodeMap.put(2058, 10);
		primaryCodeMap.put(2060, 12);
		primaryCodeMap.put(2064, 16);
		primaryCodeMap.put(2067, 19);
		primaryCodeMap.put(2068, 20);
		primaryCodeMap.put(2070, 22);
		// Chain example: 2074 maps to 31770, and 31770 maps to 127, so two calls reach 127.
		primaryCodeMap.put(2074, 31770);
		primaryCodeMap.put(2077, 29);
		primaryCodeMap.put(2092, 44);
		primaryCodeMap.put(2110, 62);
		primaryCodeMap.put(2115, 67);
		primaryCodeMap.put(3073, 1);
		primaryCodeMap.put(3076, 31748);
		primaryCodeMap.put(3079, 7);
		primaryCodeMap.put(3081, 9);
		primaryCodeMap.put(3082, 10);
		primaryCodeMap.put(3084, 12);
		primaryCodeMap.put(3098, 31770);
		primaryCodeMap.put(4097, 1);
		primaryCodeMap.put(4100, 4);
		primaryCodeMap.put(4103, 7);
		primaryCodeMap.put(4105, 9);
		primaryCodeMap.put(4106, 10);
		primaryCodeMap.put(4108, 12);
		primaryCodeMap.put(5121, 1);
		primaryCodeMap.put(5124, 31748);
		primaryCodeMap.put(5127, 7);
		primaryCodeMap.put(5129, 9);
		primaryCodeMap.put(5130, 10);
		primaryCodeMap.put(5132, 12);
		primaryCodeMap.put(6145, 1);
		primaryCodeMap.put(6153, 9);
		primaryCodeMap.put(6154, 10);
		primaryCodeMap.put(6156, 12);
		primaryCodeMap.put(7169, 1);
		primaryCodeMap.put(7177, 9);
		primaryCodeMap.put(7178, 10);
		primaryCodeMap.put(8193, 1);
		primaryCodeMap.put(8201, 9);
		primaryCodeMap.put(8202, 10);
		primaryCodeMap.put(9217, 1);
		primaryCodeMap.put(9225, 9);
		primaryCodeMap.put(9226, 10);
		primaryCodeMap.put(10241, 1);
		primaryCodeMap.put(10249, 9);
		primaryCodeMap.put(10250, 10);
		primaryCodeMap.put(11265, 1);
		primaryCodeMap.put(11273, 9);
		primaryCodeMap.put(11274, 10);
		primaryCodeMap.put(12289, 1);
		primaryCodeMap.put(12297, 9);
		primaryCodeMap.put(12298, 10);
		primaryCodeMap.put(13313, 1);
		primaryCodeMap.put(13321, 9);
		primaryCodeMap.put(13322, 10);
		primaryCodeMap.put(14337, 1);
		primaryCodeMap.put(14346, 10);
		primaryCodeMap.put(15361, 1);
		primaryCodeMap.put(15370, 10);
		primaryCodeMap.put(16385, 1);
		primaryCodeMap.put(16394, 10);
		primaryCodeMap.put(17418, 10);
		primaryCodeMap.put(18442, 10);
		primaryCodeMap.put(19466, 10);
		primaryCodeMap.put(20490, 10);
		// 31748 maps to itself, so 1028, 3076 and 5124 settle at 31748 rather than 127.
		primaryCodeMap.put(31748, 31748);
		// Unlike 31748, code 31770 goes on to 127.
		primaryCodeMap.put(31770, 127);
		// Several keys from here on, such as 1118 and 2143, appear only in this table. For them
		// getRule and getRules return the fallback IndexRule(), and getAlternateCode throws.
		primaryCodeMap.put(1118, 127);
		primaryCodeMap.put(2143, 127);
		primaryCodeMap.put(2141, 127);
		primaryCodeMap.put(6203, 127);
		primaryCodeMap.put(2128, 127);
		primaryCodeMap.put(1169, 127);
		// One of the few late entries that map to 9 rather than 127. The others are 16393 and
		// 18441.
		primaryCodeMap.put(17417, 9);
		primaryCodeMap.put(1164, 127);
		primaryCodeMap.put(2117, 127);
		primaryCodeMap.put(1160, 127);
		primaryCodeMap.put(1159, 127);
		primaryCodeMap.put(1158, 127);
		primaryCodeMap.put(1157, 127);
		primaryCodeMap.put(1156, 127);
		primaryCodeMap.put(1155, 127);
		primaryCodeMap.put(1154, 127);
		primaryCodeMap.put(1153, 127);
		primaryCodeMap.put(2108, 127);
		primaryCodeMap.put(2107, 127);
		primaryCodeMap.put(1150, 127);
		primaryCodeMap.put(9275, 127);
		primaryCodeMap.put(1148, 127);
		primaryCodeMap.put(1146, 127);
		primaryCodeMap.put(1144, 127);
		primaryCodeMap.put(2094, 127);
		primaryCodeMap.put(1136, 127);
		primaryCodeMap.put(1135, 127);
		primaryCodeMap.put(1134, 127);
		primaryCodeMap.put(1133, 127);
		primaryCodeMap.put(1132, 127);
		primaryCodeMap.put(1131, 127);
		primaryCodeMap.put(1130, 127);
		primaryCodeMap.put(1128, 127);
		primaryCodeMap.put(1124, 127);
		primaryCodeMap.put(1123, 127);
		primaryCodeMap.put(1122, 127);
		primaryCodeMap.put(1121, 127);
		primaryCodeMap.put(1083, 127);
		primaryCodeMap.put(1117, 127);
		primaryCodeMap.put(9242, 127);
		primaryCodeMap.put(1115, 127);
		primaryCodeMap.put(10266, 127);
		primaryCodeMap.put(1108, 127);
		primaryCodeMap.put(1107, 127);
		primaryCodeMap.put(1106, 127);
		primaryCodeMap.put(1105, 127);
		primaryCodeMap.put(8251, 127);
		primaryCodeMap.put(1101, 127);
		primaryCodeMap.put(1100, 127);
		primaryCodeMap.put(16393, 9);
		primaryCodeMap.put(1096, 127);
		primaryCodeMap.put(1093, 127);
		primaryCodeMap.put(1090, 127);
		primaryCodeMap.put(5146, 127);
		primaryCodeMap.put(1082, 127);
		primaryCodeMap.put(12314, 127);
		primaryCodeMap.put(3131, 127);
		primaryCodeMap.put(1077, 127);
		primaryCodeMap.put(1076, 127);
		primaryCodeMap.put(1074, 127);
		primaryCodeMap.put(1070, 127);
		primaryCodeMap.put(8218, 127);
		primaryCodeMap.put(1064, 127);
		primaryCodeMap.put(6170, 127);
		primaryCodeMap.put(4155, 127);
		primaryCodeMap.put(1047, 127);
		primaryCodeMap.put(5179, 127);
		primaryCodeMap.put(2155, 127);
		primaryCodeMap.put(3179, 127);
		// Code 4122 maps to 26, and 26 then maps to 127.
		primaryCodeMap.put(4122, 26);
		primaryCodeMap.put(11290, 127);
		primaryCodeMap.put(7227, 127);
		primaryCodeMap.put(18441, 9);
		primaryCodeMap.put(1152, 127);
		primaryCodeMap.put(7194, 127);
		primaryCodeMap.put(21514, 10);

		// Only codes 1 to 101, 31748 and 31770 are keys here. Calling getAlternateCode(1033) or
		// getAlternateCode(127) therefore throws NullPointerException when the missing value is
		// unboxed.
		alternateCodeMap.put(1, 1025);
		alternateCodeMap.put(2, 1026);
		alternateCodeMap.put(3, 1027);
		// Code 4 breaks the plus-1024 pattern and maps to 2052, which primaryCodeMap maps back to
		// 4.
		alternateCodeMap.put(4, 2052);
		alternateCodeMap.put(5, 1029);
		alternateCodeMap.put(6, 1030);
		alternateCodeMap.put(7, 1031);
		alternateCodeMap.put(8, 1032);
		alternateCodeMap.put(9, 1033);
		// Code 10 maps to 3082 rather than 1034. Code 1034 appears in none of the tables.
		alternateCodeMap.put(10, 3082);
		alternateCodeMap.put(11, 1035);
		alternateCodeMap.put(12, 1036);
		alternateCodeMap.put(13, 1037);
		alternateCodeMap.put(14, 1038);
		alternateCodeMap.put(15, 1039);
		alternateCodeMap.put(16, 1040);
		alternateCodeMap.put(17, 1041);
		alternateCodeMap.put(18, 1042);
		alternateCodeMap.put(19, 1043);
		alternateCodeMap.put(20, 1044);
		alternateCodeMap.put(21, 1045);
		alternateCodeMap.put(22, 1046);
		alternateCodeMap.put(24, 1048);
		alternateCodeMap.put(25, 1049);
		alternateCodeMap.put(26, 1050);
		alternateCodeMap.put(27, 1051);
		alternateCodeMap.put(28, 1052);
		alternateCodeMap.put(29, 1053);
		alternateCodeMap.put(30, 1054);
		alternateCodeMap.put(31, 1055);
		alternateCodeMap.put(32, 1056);
		alternateCodeMap.put(33, 1057);
		alternateCodeMap.put(34, 1058);
		alternateCodeMap.put(35, 1059);
		alternateCodeMap.put(36, 1060);
		alternateCodeMap.put(37, 1061);
		alternateCodeMap.put(38, 1062);
		alternateCodeMap.put(39, 1063);
		alternateCodeMap.put(41, 1065);
		alternateCodeMap.put(42, 1066);
		alternateCodeMap.put(43, 1067);
		alternateCodeMap.put(44, 1068);
		alternateCodeMap.put(45, 1069);
		alternateCodeMap.put(47, 1071);
		alternateCodeMap.put(54, 1078);
		alternateCodeMap.put(55, 1079);
		alternateCodeMap.put(56, 1080);
		alternateCodeMap.put(57, 1081);
		alternateCodeMap.put(62, 1086);
		alternateCodeMap.put(63, 1087);
		alternateCodeMap.put(64, 1088);
		alternateCodeMap.put(65, 1089);
		alternateCodeMap.put(67, 1091);
		alternateCodeMap.put(68, 1092);
		alternateCodeMap.put(70, 1094);
		alternateCodeMap.put(71, 1095);
		alternateCodeMap.put(73, 1097);
		alternateCodeMap.put(74, 1098);
		alternateCodeMap.put(75, 1099);
		alternateCodeMap.put(78, 1102);
		alternateCodeMap.put(79, 1103);
		alternateCodeMap.put(80, 1104);
		alternateCodeMap.put(86, 1110);
		alternateCodeMap.put(87, 1111);
		alternateCodeMap.put(90, 1114);
		alternateCodeMap.put(101, 1125);
		// Maps back to the codes that primaryCodeMap sends to 31748 and 31770: 3076 gives 31748,
		// and 2074 gives 31770.
		alternateCodeMap.put(31748, 3076);
		alternateCodeMap.put(31770, 2074);
	}

	/**
	 * Returns the mapped code for a key of primaryCodeMap. There is no default: the Integer from
	 * get is unboxed to int, so an unknown code such as 23 throws NullPointerException.
	 */
	public static int getPrimaryCode(int code)
	{
		return primaryCodeMap.get(code);
	}

	/**
	 * Same lookup over alternateCodeMap. Only the keys filled in the static block are valid; any
	 * other code throws NullPointerException on unboxing.
	 */
	public static int getAlternateCode(int code)
	{
		return alternateCodeMap.get(code);
	}

	/**
	 * Returns the cached CultureDataSet for a code, loading and parsing it on first use. A missing
	 * entry or a root element other than CultureInfo throws CultureNotFoundException. Parse
	 * failures propagate as runtime exceptions, and in both cases nothing is cached, so a later
	 * call tries again.
	 */
	public static CultureDataSet getCulture(int code)
	{
		// A null result is thrown on before the put below, so every cached value is non-null and
		// the final get always returns a value.
		if (cultureCache.containsKey(code) == false)
		{
			// Opens the archive and reads the XML for this one code. The result is null when the
			// entry does not exist or the root element is not CultureInfo.
			CultureDataSet c = loadCultureXml(code);
			// The exception message carries the entry name it searched for, for example "1033.xml"
			// for code 1033.
			if (c == null)
				throw new CultureNotFoundException(code + ".xml");
			// Cached under the requested code, so a later call with the same code skips the
			// archive and the XML parsing.
			cultureCache.put(code, c);
		}
		return cultureCache.get(code);
	}

	/**
	 * Builds a CultureDataSet from the archive entry named after the code. Returns null when no
	 * entry has that name, and leaves the exception for the caller to throw.
	 */
	private static CultureDataSet loadCultureXml(int code)
	{
		// ResourceArchive.open is called on every cache miss. The entry name is simply the decimal
		// code followed by ".xml".
		ResourceEntry entry = ResourceLocator.findEntry(
			ResourceArchive.open("System.Globalization", "patterns.dat"),
			code + ".xml");
		// Parsing runs only when an entry was found. parseCultureInfo can still return null if the
		// root tag is wrong.
		return entry == null ? null : parseCultureInfo(parseXmlDocument(entry));
	}

	/**
	 * Parses an archive entry as XML and returns its root element. Every checked failure is turned
	 * into an unchecked exception.
	 */
	private static Element parseXmlDocument(ResourceEntry entry)
	{
		try
		{
			// A new factory and builder are made for each parse; none are kept between calls.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Keep external entities and DTDs out of parsing
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The builder is created only after the features are set. This order matters, because
			// a builder takes the factory's settings when it is created.
			DocumentBuilder db = dbf.newDocumentBuilder();
			// The whole entry is read as a DOM tree in memory before any field is extracted.
			Document d = db.parse(entry.getStream().toInputStream());
			// Callers work only with the root element; the Document itself is not kept.
			Element x = d.getDocumentElement();
			return x;
		}
		catch (Exception e)
		{
			// Any failure is wrapped unchanged as the cause: an unsupported feature, malformed
			// XML, or an I/O error on the stream. getCulture does not catch it.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Turns a CultureInfo root element into a CultureDataSet, or returns null for any other root
	 * tag. The date-time and number sections are read only for cultures that are not neutral.
	 */
	private static CultureDataSet parseCultureInfo(Element cultureInfo)
	{
		// Any other root tag gives null, which getCulture reports the same way as a missing entry.
		if (cultureInfo.getTagName().equals("CultureInfo"))
		{
			CultureDataSet cultureData = new CultureDataSet();
			// getAttribute returns an empty string for an absent attribute, so a missing Name
			// gives an empty name rather than null.
			cultureData.name = cultureInfo.getAttribute("Name");
			// A missing or non-numeric LCID attribute makes parseInt throw NumberFormatException,
			// and the whole load fails.
			cultureData.lcid = Integer.parseInt(cultureInfo.getAttribute("LCID"));
			// parseBoolean is true only for "true" in any letter case. An absent attribute reads
			// as an empty string and so as false, and the culture is then treated as not neutral.
			cultureData.neutral = Boolean.parseBoolean(cultureInfo.getAttribute("IsNeutralCulture"));
			// For neutral cultures, dateTimeFormat and numberFormat are left as the CultureDataSet
			// constructor set them.
			if (!cultureData.neutral)
			{
				// Only direct children are examined, so a DateTimeFormat or NumberFormat element
				// nested deeper is ignored.
				NodeList list = cultureInfo.getChildNodes();
				for (int i = 0; i < list.getLength(); i++)
				{
					Node childNode = list.item(i);
					// Text and comment nodes between elements are skipped, so whitespace in the
					// XML has no effect.
					if (childNode.getNodeType() == Node.ELEMENT_NODE)
					{
						// If the same section appears twice, the later one overwrites the earlier.
						// A missing section leaves the constructor's value in place.
						if (((Element)childNode).getTagName().equals("DateTimeFormat"))
							cultureData.dateTimeFormat = parseDateTimeFormat(((Element)childNode));
						else if (((Element)childNode).getTagName().equals("NumberFormat"))
							cultureData.numberFormat = parseNumberFormat(((Element)childNode));
					}
				}
			}
			// The returned object is the one getCulture caches, so every caller for this code gets
			// this same instance.
			return cultureData;
		}
		return null;
	}

	/**
	 * Reads the NumberFormat section into a NumberFormatData by looking up each named child and
	 * converting the integer fields with parseInt. Any required element that is missing makes the
	 * lookup fail with an exception, and the whole culture load fails with it.
	 */
	private static NumberFormatData parseNumberFormat(Element element)
	{
		// Borrows the NumberFormatData held by a throwaway CultureDataSet. The field writes below
		// need that object to be non-null. The caller then stores this object in place of the real
		// set's own numberFormat.
		NumberFormatData data = new CultureDataSet().numberFormat;

		// Digit counts and pattern numbers are stored exactly as written. A value such as "2"
		// becomes 2, and non-numeric text throws NumberFormatException.
		data.currencyDecimalDigits = Integer.parseInt(getChildText(element, "CurrencyDecimalDigits"));
		// Separators and symbols are stored as raw text with no trimming, so any whitespace inside
		// the element is kept.
		data.currencyDecimalSeparator = getChildText(element, "CurrencyDecimalSeparator");
		data.currencyGroupSeparator = getChildText(element, "CurrencyGroupSeparator");
		data.currencyNegativePattern = Integer.parseInt(getChildText(element, "CurrencyNegativePattern"));
		data.currencyPositivePattern = Integer.parseInt(getChildText(element, "CurrencyPositivePattern"));
		// If the CurrencySymbol element is empty, getNodeText yields StringHelper.EMPTY instead of
		// failing.
		data.currencySymbol = getChildText(element, "CurrencySymbol");

		// Lookups search all descendants of the NumberFormat element, so the first element with
		// this name in document order wins, at any depth.
		data.numberDecimalDigits = Integer.parseInt(getChildText(element, "NumberDecimalDigits"));
		data.numberDecimalSeparator = getChildText(element, "NumberDecimalSeparator");
		data.numberGroupSeparator = getChildText(element, "NumberGroupSeparator");
		data.numberNegativePattern = Integer.parseInt(getChildText(element, "NumberNegativePattern"));

		// Percent fields mirror the currency fields above: digits, separators, two pattern
		// numbers, and a symbol.
		data.percentDecimalDigits = Integer.parseInt(getChildText(element, "PercentDecimalDigits"));
		data.percentDecimalSeparator = getChildText(element, "PercentDecimalSeparator");
		data.percentGroupSeparator = getChildText(element, "PercentGroupSeparator");
		data.percentNegativePattern = Integer.parseInt(getChildText(element, "PercentNegativePattern"));
		data.percentPositivePattern = Integer.parseInt(getChildText(element, "PercentPositivePattern"));
		data.percentSymbol = getChildText(element, "PercentSymbol");

		// The special-value symbols and signs are plain strings. None of them is checked for being
		// non-empty.
		data.nanSymbol = getChildText(element, "NaNSymbol");
		data.negativeInfinitySymbol = getChildText(element, "NegativeInfinitySymbol");
		data.positiveInfinitySymbol = getChildText(element, "PositiveInfinitySymbol");
		data.negativeSign = getChildText(element, "NegativeSign");
		data.positiveSign = getChildText(element, "PositiveSign");
		data.perMilleSymbol = getChildText(element, "PerMilleSymbol");

		// The NativeDigit values come back in document order. An empty NativeDigits element gives
		// a zero-length array.
		data.nativeDigits = getTextList(element, "NativeDigits/NativeDigit");

		// Group sizes are read as integers in order, for example NumberGroupSize values 3 and 2
		// give {3, 2}.
		data.numberGroupSizes = getIntList(element, "NumberGroupSizes/NumberGroupSize");
		data.numberGroupSizes = getIntList(element, "NumberGroupSizes/NumberGroupSize");
		// Percent and currency group sizes are read the same way from their own containers, so
		// each can differ from the number group sizes.
		data.percentGroupSizes = getIntList(element, "PercentGroupSizes/PercentGroupSize");
		data.currencyGroupSizes = getIntList(element, "CurrencyGroupSizes/CurrencyGroupSize");

		// Returns the filled object for the caller to store in the CultureDataSet.
		return data;
	}

	/**
	 * Reads the DateTimeFormat section into a DateTimeFormatData: integers via parseInt, single
	 * strings via getChildText, ordered name lists via getTextList, and the standard patterns as a
	 * map keyed by format character.
	 */
	private static DateTimeFormatData parseDateTimeFormat(Element element)
	{
		// Borrows the DateTimeFormatData from a throwaway CultureDataSet, the same way
		// parseNumberFormat does for number formats.
		DateTimeFormatData data = new CultureDataSet().dateTimeFormat;

		// Both values are stored as raw integers taken from the XML text. Text that is not a
		// number throws.
		data.firstDayOfWeek = Integer.parseInt(getChildText(element, "FirstDayOfWeek"));
		data.calendarWeekRule = Integer.parseInt(getChildText(element, "CalendarWeekRule"));
		// Each name list keeps document order, so index 0 is the first EraName child of EraNames.
		data.eraNames = getTextList(element, "EraNames/EraName");
		data.abbreviatedEraNames = getTextList(element, "AbbreviatedEraNames/AbbreviatedEraName");
		data.abbreviatedDayNames = getTextList(element, "AbbreviatedDayNames/AbbreviatedDayName");
		// Genitive month names are read separately from the plain month names, and the two lists
		// may differ in length.
		data.abbreviatedMonthGenitiveNames = getTextList(element, "AbbreviatedMonthGenitiveNames/AbbreviatedMonthGenitiveName");
		data.abbreviatedMonthNames = getTextList(element, "AbbreviatedMonthNames/AbbreviatedMonthName");
		data.dayNames = getTextList(element, "DayNames/DayName");
		data.monthGenitiveNames = getTextList(element, "MonthGenitiveNames/MonthGenitiveName");
		data.monthNames = getTextList(element, "MonthNames/MonthName");
		data.shortestDayNames = getTextList(element, "ShortestDayNames/ShortestDayName");
		// An empty AMDesignator or PMDesignator element gives StringHelper.EMPTY.
		data.amDesignator = getChildText(element, "AMDesignator");
		data.pmDesignator = getChildText(element, "PMDesignator");

		// Separators and patterns are copied as raw pattern text and are not checked for validity
		// here.
		data.dateSeparator = getChildText(element, "DateSeparator");
		data.timeSeparator = getChildText(element, "TimeSeparator");
		// These names must match the child tags exactly, including case, because
		// getElementsByTagName compares names exactly.
		data.fullDateTimePattern = getChildText(element, "FullDateTimePattern");
		data.longDatePattern = getChildText(element, "LongDatePattern");
		data.longTimePattern = getChildText(element, "LongTimePattern");
		data.shortDatePattern = getChildText(element, "ShortDatePattern");
		data.shortTimePattern = getChildText(element, "ShortTimePattern");
		// The element name is spelled with capitals, RFC1123Pattern, while the field name is not.
		data.rfc1123Pattern = getChildText(element, "RFC1123Pattern");
		data.sortableDateTimePattern = getChildText(element, "SortableDateTimePattern");
		data.universalSortableDateTimePattern = getChildText(element, "UniversalSortableDateTimePattern");
		data.monthDayPattern = getChildText(element, "MonthDayPattern");
		data.yearMonthPattern = getChildText(element, "YearMonthPattern");

		// Only direct DateTimePattern children of AllDateTimePatterns are collected. The
		// DateTimePattern elements nested under StandardDateTimePattern are not mixed into this
		// list.
		data.allDateTimePatterns = getTextList(element, "AllDateTimePatterns/DateTimePattern");
		// The three-step path names the container, each grouping element, and the pattern elements
		// inside each group.
		data.allStandardDateTimePatterns = getFormatMap(element, "AllStandardDateTimePatterns/StandardDateTimePattern/DateTimePattern");

		// Returns the filled object for the caller to store in the CultureDataSet.
		return data;
	}

	/**
	 * Returns the text of the first descendant with the given tag name. If no such element exists,
	 * item(0) is null and the following getNodeText call fails with NullPointerException.
	 */
	private static String getChildText(Element element, String elementName)
	{
		// getElementsByTagName searches every depth, so a same-named element deeper in the tree
		// counts if it comes first in document order.
		return getNodeText(element.getElementsByTagName(elementName).item(0));
	}

	/**
	 * Collects the text of the matching children of one container, named by a path of the form
	 * "Container/Item". For example, "DayNames/DayName" returns the text of each DayName directly
	 * under the first DayNames element.
	 */
	private static String[] getTextList(Element element, String path)
	{
		// The code uses only the first two path parts; any further part is ignored.
		String[] steps = StringHelper.split(path, '/');
		List<String> text = new ArrayList<String>();
		// The container is the first descendant with the first name, at any depth. If there is
		// none, calling getChildNodes on null throws.
		NodeList list = ((Element)element.getElementsByTagName(steps[0]).item(0)).getChildNodes();
		for (int i = 0; i < list.getLength(); i++)
		{
			Node node = list.item(i);
			// Only element children whose tag equals the second path part count. Other elements
			// and whitespace text are skipped.
			if (node.getNodeType() == Node.ELEMENT_NODE && ((Element)node).getTagName().equals(steps[1]))
				text.add(getNodeText(node));
		}
		// The list is converted to an array in insertion order. A container with no matching
		// children gives a zero-length array.
		return text.toArray(new String[0]);
	}

	/**
	 * Same walk as getTextList, but each item's text is parsed as an int. For example, two
	 * NumberGroupSize children with 3 and 0 give {3, 0}.
	 */
	private static int[] getIntList(Element element, String path)
	{
		// The path has the same two-part form, for example "CurrencyGroupSizes/CurrencyGroupSize".
		String[] steps = StringHelper.split(path, '/');
		List<Integer> numbers = new ArrayList<Integer>();
		// A missing container makes this line throw, just as in getTextList.
		NodeList list = ((Element)element.getElementsByTagName(steps[0]).item(0)).getChildNodes();
		for (int i = 0; i < list.getLength(); i++)
		{
			Node node = list.item(i);
			// An empty item element yields StringHelper.EMPTY, which parseInt rejects with
			// NumberFormatException.
			if (node.getNodeType() == Node.ELEMENT_NODE && ((Element)node).getTagName().equals(steps[1]))
				numbers.add(Integer.parseInt(getNodeText(node)));
		}
		// The array is sized from the list, so its length equals the number of matching children.
		int[] res = new int[numbers.size()];
		int index = 0;
		// Each Integer is unboxed into the array in list order.
		for (int i : numbers)
			res[index++] = i;
		return res;
	}
	
	/**
	 * Builds a map from a format character to the patterns listed under it, using a three-part
	 * path "Container/Group/Item". Each Group element with a Format attribute contributes one
	 * entry.
	 */
	private static HashMap<Character, String[]> getFormatMap(Element element, String path)
	{
		// HashMap keeps no order, so the order of groups in the XML is lost; only the pattern
		// order inside each group is kept.
		HashMap<Character, String[]> map = new HashMap<Character, String[]>();
		// steps[0] names the container, steps[1] each group, and steps[2] the pattern elements
		// inside a group.
		String[] steps = StringHelper.split(path, '/');
		// The first container at any depth is used, and its direct children are scanned for
		// groups.
		NodeList list = ((Element)element.getElementsByTagName(steps[0]).item(0)).getChildNodes();
		for (int i = 0; i < list.getLength(); i++)
		{
			Node node = list.item(i);
			// Groups must be direct children of the container and must match steps[1] exactly.
			if (node.getNodeType() == Node.ELEMENT_NODE && ((Element)node).getTagName().equals(steps[1]) &&
				((Element)node).getAttribute("Format") != null)
			{
				List<String> text = new ArrayList<String>();
				// The key is only the first character of the attribute, for example Format="d"
				// gives key 'd'.
				Character format = ((Element)node).getAttribute("Format").charAt(0);
				// Patterns are read from the group's direct children only.
				NodeList subList = node.getChildNodes();
				for (int j = 0; j < subList.getLength(); j++)
				{
					Node subNode = subList.item(j);
					// Only child elements named steps[2] count toward this group's list.
					if (subNode.getNodeType() == Node.ELEMENT_NODE && ((Element)subNode).getTagName().equals(steps[2]))
						text.add(getNodeText(subNode));
				}
				// If two groups share a format character, the later group replaces the earlier
				// one's patterns.
				map.put(format, text.toArray(new String[0]));
			}
		}
		// A container with no matching groups gives an empty map.
		return map;
	}

	/**
	 * Returns the value of the node's first child, which is the element's text when the element
	 * holds plain text. An element with no children gives StringHelper.EMPTY.
	 */
	private static String getNodeText(Node node)
	{
		// Only the first child is read. If the text is split across several nodes, only the first
		// part is returned.
		Node childNode = node.getFirstChild();
		// If the first child is itself an element, DOM returns null from getNodeValue, and that
		// null is passed on to the caller.
		return childNode == null ? StringHelper.EMPTY : childNode.getNodeValue();
	}

	/**
	 * Returns the shared rule stored for a code, or a new IndexRule() for any code not in the
	 * table. Callers comparing rules by identity see a different object on every fallback call.
	 */
	public static CultureRule getRule(int code)
	{
		// The key check is needed so that unknown codes reach the fallback instead of returning
		// null from get.
		if (ruleByCode.containsKey(code))
			return ruleByCode.get(code);
		// The fallback uses the no-argument IndexRule constructor, unlike the IndexRule(1) stored
		// for most listed codes.
		return new IndexRule();
	}

	/**
	 * Returns the rule array stored for a code, or a new single-element array holding IndexRule()
	 * for unknown codes such as 23.
	 */
	public static CultureRule[] getRules(int code)
	{
		// The stored array itself is returned, not a copy, so writing into it changes what every
		// later call for that code receives.
		if (ruleArrayByCode.containsKey(code))
			return ruleArrayByCode.get(code);
		// A fresh array and rule are built on each fallback, so changes to one result do not
		// affect the next.
		return new CultureRule[] { new IndexRule() };
	}
}
