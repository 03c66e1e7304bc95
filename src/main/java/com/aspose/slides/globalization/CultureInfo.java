/*
 * Represents cultures identified by numeric culture ids, built from a name, an id or a Java
 * Locale. A static table maps names to ids and a second table holds per-id code-page data;
 * constructors resolve the name or id through these tables, check the id against a supported list,
 * then load calendar, date-time and number format data from CultureDataLoader. Strict cultures
 * whose id is neutral get no formats, while non-strict ones load formats from an alternate id.
 * Some static getters hand out shared instances cached by lower-cased name and by id under one
 * lock, and many accessors fill their fields lazily on first call.
 */
package com.aspose.slides.globalization;

import com.aspose.slides.pa5e0ff62.arrays.ArgumentException;
import com.aspose.slides.pa5e0ff62.arrays.ArgumentNullException;
import com.aspose.slides.pa5e0ff62.arrays.CultureException;
import com.aspose.slides.pa5e0ff62.arrays.DeepCloneable;
import com.aspose.slides.pa5e0ff62.arrays.IDeepCloneable;
import com.aspose.slides.pa5e0ff62.arrays.NotSupportedCultureException;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.pa5e0ff62.arrays.TypeInfo;
import com.aspose.slides.runtime.arrays.threading.ThreadCultures;
import com.aspose.slides.culture.CultureDataLoader;
import com.aspose.slides.culture.CultureDataSet;
import com.aspose.slides.runtime.types.TypeHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * Public constructors always leave strict true; only the package constructor, used by fromLocale,
 * makes non-strict instances. getService hands out the date-time or number format, and deepClone
 * builds independent copies of them.
 */
public class CultureInfo implements DeepCloneable, IDeepCloneable, Cloneable {
	/**
	 * Shared instances keyed by the culture name lower-cased with String.toLowerCase(); filled by
	 * getCultureByName and getCultureById, and read and written only inside
	 * synchronized(cacheLock).
	 */
	private static java.util.HashMap cacheByName = new java.util.HashMap();
	/**
	 * Shared instances keyed by culture id, kept in step with cacheByName by the same two methods,
	 * so an instance first fetched by name can later be returned by id and the other way round.
	 */
	private static java.util.HashMap cacheById = new java.util.HashMap();
	/**
	 * Monitor for both caches; each lookup, construction on a miss and the two puts run as one
	 * block, so two threads cannot both build the same culture and the maps stay consistent.
	 */
	private static Object cacheLock = new Object();
	/**
	 * Loaded from CultureDataLoader.getRule during construction; getCultureData loads it again
	 * only while it is still null.
	 */
	private CalendarData calendarData;
	/**
	 * Filled lazily by getCalendars; shallowCopy clones this array for the copy.
	 */
	private CalendarData[] calendars;
	/**
	 * Built lazily by getTextInfo from cultureDataById; package-visible, and shallowCopy gives the
	 * copy a clone of it.
	 */
	TextInfo textInfo = null;
	/**
	 * Created lazily by getCompareInfo with this culture as argument; shallowCopy does not carry
	 * it over, so a copy builds its own.
	 */
	CompareInfo compareInfo;
	/**
	 * The string constructors keep the caller's spelling, e.g. 'EN-us' stays 'EN-us' though its id
	 * is found case-insensitively; the int constructor stores the table's spelling.
	 */
	private String name;
	/**
	 * Boxed so the private constructor can leave it null, in which case getUseUserOverride reports
	 * false.
	 */
	private Boolean useUserOverride;
	/**
	 * Set only for the invariant culture in the static block; copies made by shallowCopy start
	 * with false.
	 */
	private boolean readOnly = false;
	/**
	 * When true, a neutral culture gets no date-time or number format and getDateTimeFormat
	 * throws; when false, its formats are loaded from the alternate id CultureDataLoader returns.
	 */
	private boolean strict = true;
	/**
	 * Cache for toLocale, built on its first call from name and reused afterwards.
	 */
	private java.util.Locale javaLocale = null;
	/**
	 * Null for strict neutral cultures until getNumberFormat builds a default; setNumberFormat may
	 * replace it with any value, including null, which makes the next getNumberFormat rebuild it.
	 */
	private NumberFormatInfo numberFormat = null;
	/**
	 * The -1 default survives only in an instance from the private constructor; every other
	 * constructor overwrites it, and shallowCopy copies the source's id over it.
	 */
	private Integer lcid = -1;
	/**
	 * Set by initCultureData for non-neutral or non-strict cultures, otherwise created lazily by
	 * getDateTimeFormat from the culture's own id.
	 */
	private DateTimeFormatInfo dateTimeFormat;
	/**
	 * Written by initCultureData and shallowCopy, but isNeutral recomputes the answer from the id
	 * instead of reading this field.
	 */
	private boolean neutral = true;
	/**
	 * Built at the end of the static block from id 127, which the table pairs with the empty name;
	 * one shared instance marked read-only.
	 */
	private static CultureInfo invariantCulture;
	/**
	 * Name-to-id table; idFromName tries the exact key first and falls back to a case-insensitive
	 * scan, and nameFromId scans all entries for the reverse direction.
	 */
	private static java.util.HashMap<String, Integer> lcidByName = new java.util.HashMap<String, Integer>();
	/**
	 * Set of the table's ids, used by nameFromId as a membership test before its linear scan; null
	 * until the static block fills it.
	 */
	private static java.util.HashSet<Integer> validLcids;
	/**
	 * Per-id code-page and list-separator data read by getTextInfo; an id without an entry makes
	 * getTextInfo throw.
	 */
	private static java.util.HashMap<Integer, CultureInfoData> cultureDataById;

	static {
		// The empty name maps to 127, the same id idFromName returns directly for an empty string
		// and the id of the invariant culture, so nameFromId(127) gives back the empty name.
		lcidByName.put("", 127);
		lcidByName.put("af", 54);
		lcidByName.put("af-ZA", 1078);
		lcidByName.put("am-ET", 1118);
		lcidByName.put("ar", 1);
		lcidByName.put("ar-AE", 14337);
		lcidByName.put("ar-BH", 15361);
		lcidByName.put("ar-DZ", 5121);
		lcidByName.put("ar-EG", 3073);
		lcidByName.put("ar-IQ", 2049);
		lcidByName.put("ar-JO", 11265);
		lcidByName.put("ar-KW", 13313);
		lcidByName.put("ar-LB", 12289);
		lcidByName.put("ar-LY", 4097);
		lcidByName.put("ar-MA", 6145);
		lcidByName.put("arn-CL", 1146);
		lcidByName.put("ar-OM", 8193);
		lcidByName.put("ar-QA", 16385);
		lcidByName.put("ar-SA", 1025);
		lcidByName.put("ar-SY", 10241);
		lcidByName.put("ar-TN", 7169);
		lcidByName.put("ar-YE", 9217);
		lcidByName.put("as-IN", 1101);
		lcidByName.put("az", 44);
		lcidByName.put("az-Cyrl-AZ", 2092);
		lcidByName.put("az-Latn-AZ", 1068);
		lcidByName.put("ba-RU", 1133);
		lcidByName.put("be", 35);
		lcidByName.put("be-BY", 1059);
		lcidByName.put("bg", 2);
		lcidByName.put("bg-BG", 1026);
		lcidByName.put("bn-BD", 2117);
		lcidByName.put("bn-IN", 1093);
		lcidByName.put("bo-CN", 1105);
		lcidByName.put("br-FR", 1150);
		lcidByName.put("bs-Cyrl-BA", 8218);
		lcidByName.put("bs-Latn-BA", 5146);
		lcidByName.put("ca", 3);
		lcidByName.put("ca-ES", 1027);
		lcidByName.put("co-FR", 1155);
		lcidByName.put("cs", 5);
		lcidByName.put("cs-CZ", 1029);
		lcidByName.put("cy-GB", 1106);
		lcidByName.put("da", 6);
		lcidByName.put("da-DK", 1030);
		lcidByName.put("de", 7);
		lcidByName.put("de-AT", 3079);
		lcidByName.put("de-CH", 2055);
		lcidByName.put("de-DE", 1031);
		lcidByName.put("de-LI", 5127);
		lcidByName.put("de-LU", 4103);
		lcidByName.put("dsb-DE", 2094);
		lcidByName.put("dv", 101);
		lcidByName.put("dv-MV", 1125);
		lcidByName.put("el", 8);
		lcidByName.put("el-GR", 1032);
		// Ids of language-only names such as this one appear in isNeutralLcid, so a strict
		// instance built from 'en' (9) carries no formats.
		lcidByName.put("en", 9);
		// Region parts need not be letters; toLocale turns 'en-029' into language 'en' and country
		// '029'.
		lcidByName.put("en-029", 9225);
		lcidByName.put("en-AU", 3081);
		lcidByName.put("en-BZ", 10249);
		lcidByName.put("en-CA", 4105);
		lcidByName.put("en-GB", 2057);
		lcidByName.put("en-IE", 6153);
		lcidByName.put("en-IN", 16393);
		lcidByName.put("en-JM", 8201);
		lcidByName.put("en-MY", 17417);
		lcidByName.put("en-NZ", 5129);
		lcidByName.put("en-PH", 13321);
		lcidByName.put("en-SG", 18441);
		lcidByName.put("en-TT", 11273);
		// 'en-US' resolves to 1033, the instance getUSCulture ends up caching under 'en-us' and
		// 1033.
		lcidByName.put("en-US", 1033);
		lcidByName.put("en-ZA", 7177);
		lcidByName.put("en-ZW", 12297);
		lcidByName.put("es", 10);
		lcidByName.put("es-AR", 11274);
		lcidByName.put("es-BO", 16394);
		lcidByName.put("es-CL", 13322);
		lcidByName.put("es-CO", 9226);
		lcidByName.put("es-CR", 5130);
		lcidByName.put("es-DO", 7178);
		lcidByName.put("es-EC", 12298);
		lcidByName.put("es-ES", 3082);
		lcidByName.put("es-GT", 4106);
		lcidByName.put("es-HN", 18442);
		lcidByName.put("es-MX", 2058);
		lcidByName.put("es-NI", 19466);
		lcidByName.put("es-PA", 6154);
		lcidByName.put("es-PE", 10250);
		lcidByName.put("es-PR", 20490);
		lcidByName.put("es-PY", 15370);
		lcidByName.put("es-SV", 17418);
		lcidByName.put("es-US", 21514);
		lcidByName.put("es-UY", 14346);
		lcidByName.put("es-VE", 8202);
		lcidByName.put("et", 37);
		lcidByName.put("et-EE", 1061);
		lcidByName.put("eu", 45);
		lcidByName.put("eu-ES", 1069);
		lcidByName.put("fa", 41);
		lcidByName.put("fa-IR", 1065);
		lcidByName.put("fi", 11);
		lcidByName.put("fi-FI", 1035);
		lcidByName.put("fil-PH", 1124);
		lcidByName.put("fo", 56);
		lcidByName.put("fo-FO", 1080);
		lcidByName.put("fr", 12);
		lcidByName.put("fr-BE", 2060);
		lcidByName.put("fr-CA", 3084);
		lcidByName.put("fr-CH", 4108);
		lcidByName.put("fr-FR", 1036);
		lcidByName.put("fr-LU", 5132);
		lcidByName.put("fr-MC", 6156);
		lcidByName.put("fy-NL", 1122);
		lcidByName.put("ga-IE", 2108);
		lcidByName.put("gd-GB", 1169);
		lcidByName.put("gl", 86);
		lcidByName.put("gl-ES", 1110);
		lcidByName.put("gsw-FR", 1156);
		lcidByName.put("gu", 71);
		lcidByName.put("gu-IN", 1095);
		lcidByName.put("ha-Latn-NG", 1128);
		lcidByName.put("he", 13);
		lcidByName.put("he-IL", 1037);
		lcidByName.put("hi", 57);
		lcidByName.put("hi-IN", 1081);
		lcidByName.put("hr", 26);
		lcidByName.put("hr-BA", 4122);
		lcidByName.put("hr-HR", 1050);
		lcidByName.put("hsb-DE", 1070);
		lcidByName.put("hu", 14);
		lcidByName.put("hu-HU", 1038);
		lcidByName.put("hy", 43);
		lcidByName.put("hy-AM", 1067);
		lcidByName.put("id", 33);
		lcidByName.put("id-ID", 1057);
		lcidByName.put("ig-NG", 1136);
		lcidByName.put("ii-CN", 1144);
		lcidByName.put("is", 15);
		lcidByName.put("is-IS", 1039);
		lcidByName.put("it", 16);
		lcidByName.put("it-CH", 2064);
		lcidByName.put("it-IT", 1040);
		lcidByName.put("iu-Cans-CA", 1117);
		lcidByName.put("iu-Latn-CA", 2141);
		lcidByName.put("ja", 17);
		lcidByName.put("ja-JP", 1041);
		lcidByName.put("ka", 55);
		lcidByName.put("ka-GE", 1079);
		lcidByName.put("kk", 63);
		lcidByName.put("kk-KZ", 1087);
		lcidByName.put("kl-GL", 1135);
		lcidByName.put("km-KH", 1107);
		lcidByName.put("kn", 75);
		lcidByName.put("kn-IN", 1099);
		lcidByName.put("ko", 18);
		lcidByName.put("kok", 87);
		lcidByName.put("kok-IN", 1111);
		lcidByName.put("ko-KR", 1042);
		lcidByName.put("ky", 64);
		lcidByName.put("ky-KG", 1088);
		lcidByName.put("lb-LU", 1134);
		lcidByName.put("lo-LA", 1108);
		lcidByName.put("lt", 39);
		lcidByName.put("lt-LT", 1063);
		lcidByName.put("lv", 38);
		lcidByName.put("lv-LV", 1062);
		lcidByName.put("mi-NZ", 1153);
		lcidByName.put("mk", 47);
		lcidByName.put("mk-MK", 1071);
		lcidByName.put("ml-IN", 1100);
		lcidByName.put("mn", 80);
		lcidByName.put("mn-MN", 1104);
		lcidByName.put("mn-Mong-CN", 2128);
		lcidByName.put("moh-CA", 1148);
		lcidByName.put("mr", 78);
		lcidByName.put("mr-IN", 1102);
		lcidByName.put("ms", 62);
		lcidByName.put("ms-BN", 2110);
		lcidByName.put("ms-MY", 1086);
		lcidByName.put("mt-MT", 1082);
		lcidByName.put("nb-NO", 1044);
		lcidByName.put("ne-NP", 1121);
		lcidByName.put("nl", 19);
		lcidByName.put("nl-BE", 2067);
		lcidByName.put("nl-NL", 1043);
		lcidByName.put("nn-NO", 2068);
		lcidByName.put("no", 20);
		// 'ns-ZA' and 'nso-ZA' share id 1132, so nameFromId returns whichever of the two the
		// HashMap iterates to first, an order HashMap does not specify.
		lcidByName.put("ns-ZA", 1132);
		lcidByName.put("nso-ZA", 1132);
		lcidByName.put("oc-FR", 1154);
		lcidByName.put("or-IN", 1096);
		lcidByName.put("pa", 70);
		lcidByName.put("pa-IN", 1094);
		lcidByName.put("pl", 21);
		lcidByName.put("pl-PL", 1045);
		lcidByName.put("prs-AF", 1164);
		lcidByName.put("ps-AF", 1123);
		lcidByName.put("pt", 22);
		lcidByName.put("pt-BR", 1046);
		lcidByName.put("pt-PT", 2070);
		lcidByName.put("qut-GT", 1158);
		lcidByName.put("quz-BO", 1131);
		lcidByName.put("quz-EC", 2155);
		lcidByName.put("quz-PE", 3179);
		lcidByName.put("rm-CH", 1047);
		lcidByName.put("ro", 24);
		lcidByName.put("ro-RO", 1048);
		lcidByName.put("ru", 25);
		lcidByName.put("ru-RU", 1049);
		lcidByName.put("rw-RW", 1159);
		lcidByName.put("sa", 79);
		lcidByName.put("sah-RU", 1157);
		lcidByName.put("sa-IN", 1103);
		lcidByName.put("se-FI", 3131);
		lcidByName.put("se-NO", 1083);
		lcidByName.put("se-SE", 2107);
		lcidByName.put("si-LK", 1115);
		lcidByName.put("sk", 27);
		lcidByName.put("sk-SK", 1051);
		lcidByName.put("sl", 36);
		lcidByName.put("sl-SI", 1060);
		lcidByName.put("sma-NO", 6203);
		lcidByName.put("sma-SE", 7227);
		lcidByName.put("smj-NO", 4155);
		lcidByName.put("smj-SE", 5179);
		lcidByName.put("smn-FI", 9275);
		lcidByName.put("sms-FI", 8251);
		lcidByName.put("sq", 28);
		lcidByName.put("sq-AL", 1052);
		// 'sr' carries 31770, which isNeutralLcid lists as neutral even though it lies far above
		// the other neutral ids.
		lcidByName.put("sr", 31770);
		lcidByName.put("sr-Cyrl-BA", 7194);
		lcidByName.put("sr-Cyrl-CS", 3098);
		lcidByName.put("sr-Cyrl-ME", 12314);
		lcidByName.put("sr-Cyrl-RS", 10266);
		lcidByName.put("sr-Latn-BA", 6170);
		lcidByName.put("sr-Latn-CS", 2074);
		lcidByName.put("sr-Latn-ME", 11290);
		lcidByName.put("sr-Latn-RS", 9242);
		lcidByName.put("sv", 29);
		lcidByName.put("sv-FI", 2077);
		lcidByName.put("sv-SE", 1053);
		lcidByName.put("sw", 65);
		lcidByName.put("sw-KE", 1089);
		lcidByName.put("syr", 90);
		lcidByName.put("syr-SY", 1114);
		lcidByName.put("ta", 73);
		lcidByName.put("ta-IN", 1097);
		lcidByName.put("te", 74);
		lcidByName.put("te-IN", 1098);
		lcidByName.put("tg-Cyrl-TJ", 1064);
		lcidByName.put("th", 30);
		lcidByName.put("th-TH", 1054);
		lcidByName.put("tk-TM", 1090);
		lcidByName.put("tn-ZA", 1074);
		lcidByName.put("tr", 31);
		lcidByName.put("tr-TR", 1055);
		lcidByName.put("tt", 68);
		lcidByName.put("tt-RU", 1092);
		lcidByName.put("tzm-Latn-DZ", 2143);
		lcidByName.put("ug-CN", 1152);
		lcidByName.put("uk", 34);
		lcidByName.put("uk-UA", 1058);
		lcidByName.put("ur", 32);
		lcidByName.put("ur-PK", 1056);
		lcidByName.put("uz", 67);
		lcidByName.put("uz-Cyrl-UZ", 2115);
		lcidByName.put("uz-Latn-UZ", 1091);
		lcidByName.put("vi", 42);
		lcidByName.put("vi-VN", 1066);
		lcidByName.put("wo-SN", 1160);
		lcidByName.put("xh-ZA", 1076);
		lcidByName.put("yo-NG", 1130);
		// 'zh-CHS' (4) and 'zh-CHT' (31748) both count as neutral in isNeutralLcid;
		// mapJavaLocaleName sends plain 'zh' to 'zh-CN', not to either of these.
		lcidByName.put("zh-CHS", 4);
		lcidByName.put("zh-CHT", 31748);
		lcidByName.put("zh-CN", 2052);
		lcidByName.put("zh-HK", 3076);
		lcidByName.put("zh-MO", 5124);
		lcidByName.put("zh-SG", 4100);
		lcidByName.put("zh-TW", 1028);
		lcidByName.put("zu-ZA", 1077);
		// Built after every put so it holds each distinct id once; the shared id 1132 appears a
		// single time.
		validLcids = new java.util.HashSet<Integer>(lcidByName.values());
		// Must exist before the registerCultureData calls below, which put into it.
		cultureDataById = new java.util.HashMap<Integer, CultureInfoData>();
		// lcid, ANSI, EBCDIC, Mac and OEM code pages, list separator, right-to-left
		registerCultureData(127, 1252, 37, 10000, 437, ',', false);
		// Each call adds one entry keyed by the first argument; a repeated id would overwrite the
		// earlier entry.
		registerCultureData(54, 1252, 500, 10000, 850, ',', false);
		registerCultureData(1078, 1252, 500, 10000, 850, ',', false);
		// Some rows pass 0 and small values instead of the usual code pages, and some pass the
		// list separator as a numeric char cast; registerCultureData stores them unchanged.
		registerCultureData(1118, 0, 500, 2, 1, (char)4963, false);
		registerCultureData(1, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(14337, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(15361, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(5121, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(3073, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(2049, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(11265, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(13313, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(12289, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(4097, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(6145, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(1146, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(8193, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(16385, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(1025, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(10241, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(7169, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(9217, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(1101, 0, 500, 2, 1, ',', false);
		registerCultureData(44, 1254, 20905, 10081, 857, ';', false);
		registerCultureData(2092, 1251, 20880, 10007, 866, ';', false);
		registerCultureData(1068, 1254, 20905, 10081, 857, ';', false);
		registerCultureData(1133, 1251, 20880, 10007, 866, ';', false);
		registerCultureData(35, 1251, 500, 10007, 866, ';', false);
		registerCultureData(1059, 1251, 500, 10007, 866, ';', false);
		registerCultureData(2, 1251, 20420, 10007, 866, ';', false);
		registerCultureData(1026, 1251, 20420, 10007, 866, ';', false);
		registerCultureData(2117, 0, 500, 2, 1, ',', false);
		registerCultureData(1093, 0, 500, 2, 1, ',', false);
		registerCultureData(1105, 0, 500, 2, 1, ',', false);
		registerCultureData(1150, 1252, 20297, 10000, 850, ';', false);
		registerCultureData(8218, 1251, 870, 10082, 855, ';', false);
		registerCultureData(5146, 1250, 870, 10082, 852, ';', false);
		registerCultureData(3, 1252, 500, 10000, 850, ';', false);
		registerCultureData(1027, 1252, 500, 10000, 850, ';', false);
		registerCultureData(1155, 1252, 20297, 10000, 850, ';', false);
		registerCultureData(5, 1250, 500, 10029, 852, ';', false);
		registerCultureData(1029, 1250, 500, 10029, 852, ';', false);
		registerCultureData(1106, 1252, 20285, 10000, 850, ',', false);
		registerCultureData(6, 1252, 20277, 10000, 850, ';', false);
		registerCultureData(1030, 1252, 20277, 10000, 850, ';', false);
		registerCultureData(7, 1252, 20273, 10000, 850, ';', false);
		registerCultureData(3079, 1252, 20273, 10000, 850, ';', false);
		registerCultureData(2055, 1252, 20273, 10000, 850, ';', false);
		registerCultureData(1031, 1252, 20273, 10000, 850, ';', false);
		registerCultureData(5127, 1252, 20273, 10000, 850, ';', false);
		registerCultureData(4103, 1252, 20273, 10000, 850, ';', false);
		registerCultureData(2094, 1252, 870, 10000, 850, ';', false);
		registerCultureData(101, 0, 500, 2, 1, (char)1548, true);
		registerCultureData(1125, 0, 500, 2, 1, (char)1548, true);
		registerCultureData(8, 1253, 20273, 10006, 737, ';', false);
		registerCultureData(1032, 1253, 20273, 10006, 737, ';', false);
		registerCultureData(9, 1252, 37, 10000, 437, ',', false);
		registerCultureData(9225, 1252, 500, 10000, 850, ',', false);
		registerCultureData(3081, 1252, 500, 10000, 850, ',', false);
		registerCultureData(10249, 1252, 500, 10000, 850, ';', false);
		registerCultureData(4105, 1252, 37, 10000, 850, ',', false);
		registerCultureData(2057, 1252, 20285, 10000, 850, ',', false);
		registerCultureData(6153, 1252, 500, 10000, 850, ',', false);
		registerCultureData(16393, 1252, 37, 10000, 437, ',', false);
		registerCultureData(8201, 1252, 500, 10000, 850, ',', false);
		registerCultureData(17417, 1252, 37, 10000, 437, ',', false);
		registerCultureData(5129, 1252, 500, 10000, 850, ',', false);
		registerCultureData(13321, 1252, 500, 10000, 437, ',', false);
		registerCultureData(18441, 1252, 37, 10000, 437, ',', false);
		registerCultureData(11273, 1252, 500, 10000, 850, ';', false);
		registerCultureData(1033, 1252, 37, 10000, 437, ',', false);
		registerCultureData(7177, 1252, 500, 10000, 437, ',', false);
		registerCultureData(12297, 1252, 500, 10000, 437, ',', false);
		registerCultureData(10, 1252, 20284, 10000, 850, ';', false);
		registerCultureData(11274, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(16394, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(13322, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(9226, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(5130, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(7178, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(12298, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(3082, 1252, 20284, 10000, 850, ';', false);
		registerCultureData(4106, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(18442, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(2058, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(19466, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(6154, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(10250, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(20490, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(15370, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(17418, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(21514, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(14346, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(8202, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(37, 1257, 500, 10029, 775, ';', false);
		registerCultureData(1061, 1257, 500, 10029, 775, ';', false);
		registerCultureData(45, 1252, 500, 10000, 850, ';', false);
		registerCultureData(1069, 1252, 500, 10000, 850, ';', false);
		registerCultureData(41, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(1065, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(11, 1252, 20278, 10000, 850, ';', false);
		registerCultureData(1035, 1252, 20278, 10000, 850, ';', false);
		registerCultureData(1124, 1252, 500, 10000, 437, ',', false);
		registerCultureData(56, 1252, 20277, 10079, 850, ';', false);
		registerCultureData(1080, 1252, 20277, 10079, 850, ';', false);
		registerCultureData(12, 1252, 20297, 10000, 850, ';', false);
		registerCultureData(2060, 1252, 20297, 10000, 850, ';', false);
		registerCultureData(3084, 1252, 20297, 10000, 850, ';', false);
		registerCultureData(4108, 1252, 20297, 10000, 850, ';', false);
		registerCultureData(1036, 1252, 20297, 10000, 850, ';', false);
		registerCultureData(5132, 1252, 20297, 10000, 850, ';', false);
		registerCultureData(6156, 1252, 20297, 10000, 850, ';', false);
		registerCultureData(1122, 1252, 500, 10000, 850, ';', false);
		registerCultureData(2108, 1252, 500, 10000, 850, ',', false);
		registerCultureData(1169, 1252, 20285, 10000, 850, ',', false);
		registerCultureData(86, 1252, 500, 10000, 850, ',', false);
		registerCultureData(1110, 1252, 500, 10000, 850, ',', false);
		registerCultureData(1156, 1252, 20297, 10000, 850, ';', false);
		registerCultureData(71, 0, 500, 2, 1, ',', false);
		registerCultureData(1095, 0, 500, 2, 1, ',', false);
		registerCultureData(1128, 1252, 37, 10000, 437, ',', false);
		registerCultureData(13, 1255, 500, 10005, 862, ',', true);
		registerCultureData(1037, 1255, 500, 10005, 862, ',', true);
		registerCultureData(57, 0, 500, 2, 1, ',', false);
		registerCultureData(1081, 0, 500, 2, 1, ',', false);
		registerCultureData(26, 1250, 500, 10082, 852, ';', false);
		registerCultureData(4122, 1250, 870, 10082, 852, ';', false);
		registerCultureData(1050, 1250, 500, 10082, 852, ';', false);
		registerCultureData(1070, 1252, 870, 10000, 850, ';', false);
		registerCultureData(14, 1250, 500, 10029, 852, ';', false);
		registerCultureData(1038, 1250, 500, 10029, 852, ';', false);
		registerCultureData(43, 0, 500, 2, 1, ',', false);
		registerCultureData(1067, 0, 500, 2, 1, ',', false);
		registerCultureData(33, 1252, 500, 10000, 850, ';', false);
		registerCultureData(1057, 1252, 500, 10000, 850, ';', false);
		registerCultureData(1136, 1252, 37, 10000, 437, ',', false);
		registerCultureData(1144, 0, 500, 2, 1, ',', false);
		registerCultureData(15, 1252, 20871, 10079, 850, ';', false);
		registerCultureData(1039, 1252, 20871, 10079, 850, ';', false);
		registerCultureData(16, 1252, 20280, 10000, 850, ';', false);
		registerCultureData(2064, 1252, 500, 10000, 850, ';', false);
		registerCultureData(1040, 1252, 20280, 10000, 850, ';', false);
		registerCultureData(1117, 0, 500, 2, 1, ',', false);
		registerCultureData(2141, 1252, 37, 10000, 437, ',', false);
		registerCultureData(17, 932, 20290, 10001, 932, ',', false);
		registerCultureData(1041, 932, 20290, 10001, 932, ',', false);
		registerCultureData(55, 0, 500, 2, 1, ';', false);
		registerCultureData(1079, 0, 500, 2, 1, ';', false);
		registerCultureData(63, 1251, 20880, 10007, 866, ';', false);
		registerCultureData(1087, 1251, 20880, 10007, 866, ';', false);
		registerCultureData(1135, 1252, 20277, 10000, 850, ';', false);
		registerCultureData(1107, 0, 500, 2, 1, ',', false);
		registerCultureData(75, 0, 500, 2, 1, ',', false);
		registerCultureData(1099, 0, 500, 2, 1, ',', false);
		registerCultureData(18, 949, 20833, 10003, 949, ',', false);
		registerCultureData(87, 0, 500, 2, 1, ',', false);
		registerCultureData(1111, 0, 500, 2, 1, ',', false);
		registerCultureData(1042, 949, 20833, 10003, 949, ',', false);
		registerCultureData(64, 1251, 20880, 10007, 866, ';', false);
		registerCultureData(1088, 1251, 20880, 10007, 866, ';', false);
		registerCultureData(1134, 1252, 20297, 10000, 850, ';', false);
		registerCultureData(1108, 0, 500, 2, 1, ',', false);
		registerCultureData(39, 1257, 500, 10029, 775, ';', false);
		registerCultureData(1063, 1257, 500, 10029, 775, ';', false);
		registerCultureData(38, 1257, 500, 10029, 775, ';', false);
		registerCultureData(1062, 1257, 500, 10029, 775, ';', false);
		registerCultureData(1153, 0, 500, 2, 1, ',', false);
		registerCultureData(47, 1251, 500, 10007, 866, ';', false);
		registerCultureData(1071, 1251, 500, 10007, 866, ';', false);
		registerCultureData(1100, 0, 500, 2, 1, ',', false);
		registerCultureData(80, 1251, 20880, 10007, 866, ';', false);
		registerCultureData(1104, 1251, 20880, 10007, 866, ';', false);
		registerCultureData(2128, 0, 500, 2, 1, ',', false);
		registerCultureData(1148, 1252, 37, 10000, 850, ',', false);
		registerCultureData(78, 0, 500, 2, 1, ',', false);
		registerCultureData(1102, 0, 500, 2, 1, ',', false);
		registerCultureData(62, 1252, 500, 10000, 850, ';', false);
		registerCultureData(2110, 1252, 500, 10000, 850, ';', false);
		registerCultureData(1086, 1252, 500, 10000, 850, ';', false);
		registerCultureData(1082, 0, 500, 2, 1, ',', false);
		registerCultureData(1044, 1252, 20277, 10000, 850, ';', false);
		registerCultureData(1121, 0, 500, 2, 1, ',', false);
		registerCultureData(19, 1252, 500, 10000, 850, ';', false);
		registerCultureData(2067, 1252, 500, 10000, 850, ';', false);
		registerCultureData(1043, 1252, 500, 10000, 850, ';', false);
		registerCultureData(2068, 1252, 20277, 10000, 850, ';', false);
		registerCultureData(20, 1252, 20277, 10000, 850, ';', false);
		registerCultureData(1132, 1252, 500, 10000, 850, ',', false);
		registerCultureData(1154, 1252, 20297, 10000, 850, ';', false);
		registerCultureData(1096, 0, 500, 2, 1, ',', false);
		registerCultureData(70, 0, 500, 2, 1, ',', false);
		registerCultureData(1094, 0, 500, 2, 1, ',', false);
		registerCultureData(21, 1250, 20880, 10029, 852, ';', false);
		registerCultureData(1045, 1250, 20880, 10029, 852, ';', false);
		registerCultureData(1164, 1256, 20420, 10004, 720, ';', false);
		registerCultureData(1123, 0, 500, 2, 1, ';', false);
		registerCultureData(22, 1252, 500, 10000, 850, ';', false);
		registerCultureData(1046, 1252, 500, 10000, 850, ';', false);
		registerCultureData(2070, 1252, 500, 10000, 850, ';', false);
		registerCultureData(1158, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(1131, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(2155, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(3179, 1252, 20284, 10000, 850, ',', false);
		registerCultureData(1047, 1252, 20273, 10000, 850, ';', false);
		registerCultureData(24, 1250, 20880, 10029, 852, ';', false);
		registerCultureData(1048, 1250, 20880, 10029, 852, ';', false);
		registerCultureData(25, 1251, 20880, 10007, 866, ';', false);
		registerCultureData(1049, 1251, 20880, 10007, 866, ';', false);
		registerCultureData(1159, 1252, 37, 10000, 437, ';', false);
		registerCultureData(79, 0, 500, 2, 1, ',', false);
		registerCultureData(1157, 1251, 20880, 10007, 866, ';', false);
		registerCultureData(1103, 0, 500, 2, 1, ',', false);
		registerCultureData(3131, 1252, 20278, 10000, 850, ';', false);
		registerCultureData(1083, 1252, 20277, 10000, 850, ';', false);
		registerCultureData(2107, 1252, 20278, 10000, 850, ';', false);
		registerCultureData(1115, 0, 500, 2, 1, ',', false);
		registerCultureData(27, 1250, 20880, 10029, 852, ';', false);
		registerCultureData(1051, 1250, 20880, 10029, 852, ';', false);
		registerCultureData(36, 1250, 20880, 10029, 852, ';', false);
		registerCultureData(1060, 1250, 20880, 10029, 852, ';', false);
		registerCultureData(6203, 1252, 20277, 10000, 850, ';', false);
		registerCultureData(7227, 1252, 20278, 10000, 850, ';', false);
		registerCultureData(4155, 1252, 20277, 10000, 850, ';', false);
		registerCultureData(5179, 1252, 20278, 10000, 850, ';', false);
		registerCultureData(9275, 1252, 20278, 10000, 850, ';', false);
		registerCultureData(8251, 1252, 20278, 10000, 850, ';', false);
		registerCultureData(28, 1250, 20880, 10029, 852, ';', false);
		registerCultureData(1052, 1250, 20880, 10029, 852, ';', false);
		registerCultureData(31770, 1251, 21025, 10007, 855, ';', false);
		registerCultureData(7194, 1251, 21025, 10007, 855, ';', false);
		registerCultureData(3098, 1251, 21025, 10007, 855, ';', false);
		registerCultureData(12314, 1251, 21025, 10007, 855, ';', false);
		registerCultureData(10266, 1251, 21025, 10007, 855, ';', false);
		registerCultureData(6170, 1250, 870, 10082, 852, ';', false);
		registerCultureData(2074, 1250, 500, 10029, 852, ';', false);
		registerCultureData(11290, 1250, 500, 10029, 852, ';', false);
		registerCultureData(9242, 1250, 500, 10029, 852, ';', false);
		registerCultureData(29, 1252, 20278, 10000, 850, ';', false);
		registerCultureData(2077, 1252, 20278, 10000, 850, ';', false);
		registerCultureData(1053, 1252, 20278, 10000, 850, ';', false);
		registerCultureData(65, 1252, 500, 10000, 437, ',', false);
		registerCultureData(1089, 1252, 500, 10000, 437, ',', false);
		registerCultureData(90, 0, 500, 2, 1, ',', true);
		registerCultureData(1114, 0, 500, 2, 1, ',', true);
		registerCultureData(73, 0, 500, 2, 1, ',', false);
		registerCultureData(1097, 0, 500, 2, 1, ',', false);
		registerCultureData(74, 0, 500, 2, 1, ',', false);
		registerCultureData(1098, 0, 500, 2, 1, ',', false);
		registerCultureData(1064, 1251, 20880, 10007, 866, ';', false);
		registerCultureData(30, 874, 20838, 10021, 874, ',', false);
		registerCultureData(1054, 874, 20838, 10021, 874, ',', false);
		registerCultureData(1090, 1250, 20880, 10029, 852, ';', false);
		registerCultureData(1074, 1252, 500, 10000, 850, ',', false);
		registerCultureData(31, 1254, 20905, 10081, 857, ';', false);
		registerCultureData(1055, 1254, 20905, 10081, 857, ';', false);
		registerCultureData(68, 1251, 20880, 10007, 866, ';', false);
		registerCultureData(1092, 1251, 20880, 10007, 866, ';', false);
		registerCultureData(2143, 1252, 20297, 10000, 850, ';', false);
		registerCultureData(1152, 1256, 20420, 10004, 720, ',', false);
		registerCultureData(34, 1251, 500, 10017, 866, ';', false);
		registerCultureData(1058, 1251, 500, 10017, 866, ';', false);
		registerCultureData(32, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(1056, 1256, 20420, 10004, 720, ';', true);
		registerCultureData(67, 1254, 500, 10029, 857, ';', false);
		registerCultureData(2115, 1251, 20880, 10007, 866, ';', false);
		registerCultureData(1091, 1254, 500, 10029, 857, ';', false);
		registerCultureData(42, 1258, 500, 10000, 1258, ',', false);
		registerCultureData(1066, 1258, 500, 10000, 1258, ',', false);
		registerCultureData(1160, 1252, 20297, 10000, 850, ';', false);
		registerCultureData(1076, 1252, 500, 10000, 850, ',', false);
		registerCultureData(1130, 1252, 37, 10000, 437, ',', false);
		registerCultureData(4, 936, 500, 10008, 936, ',', false);
		registerCultureData(31748, 950, 500, 10002, 950, ',', false);
		registerCultureData(2052, 936, 500, 10008, 936, ',', false);
		registerCultureData(3076, 950, 500, 10002, 950, ',', false);
		registerCultureData(5124, 950, 500, 10002, 950, ',', false);
		registerCultureData(4100, 936, 500, 10008, 936, ',', false);
		registerCultureData(1028, 950, 500, 10002, 950, ',', false);
		registerCultureData(1077, 1252, 500, 10000, 850, ',', false);
		// Runs last because the constructor reads lcidByName, validLcids and isSupportedLcid; 127
		// is supported and not neutral, so the invariant gets full formats, and its
		// useUserOverride is false.
		CultureInfo invariant = new CultureInfo(127, false);
		// Only this instance is flagged read-only by the class.
		invariant.readOnly = true;
		invariantCulture = invariant;
	}

	/**
	 * Leaves lcid at -1 and name and useUserOverride null; used only by shallowCopy, which fills
	 * the fields the copy needs.
	 */
	private CultureInfo() {
	}

	/**
	 * Delegates with useUserOverride true; strict stays true, so a neutral id yields a culture
	 * with no formats.
	 */
	public CultureInfo(int cultureId) {
		this(cultureId, true);
	}

	/**
	 * nameFromId runs first and throws ArgumentException for a negative id or CultureException for
	 * an id missing from the table, so an id must both have a table name and pass isSupportedLcid;
	 * e.g. 1033 resolves to 'en-US' and then loads its data.
	 */
	public CultureInfo(int cultureId, boolean useUserOverride) {
		this.name = nameFromId(cultureId);
		this.lcid = Integer.valueOf(cultureId);
		this.useUserOverride = Boolean.valueOf(useUserOverride);
		if(isSupportedLcid(this.lcid.intValue())) {
			this.initCultureData(this.lcid.intValue());
		} else {
			throw new CultureException(StringHelper.format("Culture ID: {0} is not a supported culture", new Object[]{this.lcid}));
		}
	}

	public CultureInfo(String name) {
		this(name, true);
	}

	/**
	 * idFromName throws for null or unknown names and maps '' to 127; the name field keeps the
	 * caller's casing even when the id came from the case-insensitive scan.
	 */
	public CultureInfo(String name, boolean useUserOverride) {
		this.name = name;
		this.useUserOverride = Boolean.valueOf(useUserOverride);
		this.lcid = Integer.valueOf(idFromName(name));
		if(isSupportedLcid(this.lcid.intValue())) {
			this.initCultureData(this.lcid.intValue());
		} else {
			throw new CultureException(StringHelper.format("Culture ID: {0} is not a supported culture", new Object[]{this.lcid}));
		}
	}

	/**
	 * Only constructor that can set strict to false, and fromLocale calls it with false;
	 * useUserOverride is always true here.
	 */
	CultureInfo(boolean strict, String name) {
		this.strict = strict;
		this.name = name;
		this.useUserOverride = Boolean.valueOf(true);
		this.lcid = Integer.valueOf(idFromName(name));
		if(isSupportedLcid(this.lcid.intValue())) {
			this.initCultureData(this.lcid.intValue());
		} else {
			throw new CultureException("Culture ID: " + this.lcid + " is not a supported culture");
		}
	}

	/**
	 * Order matters: calendarData and neutral come from the original id before a non-strict
	 * neutral id is swapped for its alternate, so only the formats use the alternate. Example:
	 * strict 'en' (9, neutral) skips the format block entirely, while non-strict 'en' loads its
	 * formats from CultureDataLoader.getAlternateCode(9).
	 */
	private void initCultureData(int cultureId) {
		this.calendarData = CultureDataLoader.getRule(cultureId);
		this.neutral = this.isNeutralLcid(cultureId);
		if(this.neutral && !this.strict) {
			// Only the local variable changes; this.lcid keeps the neutral id, which setCultureId
			// writes into the number format at the end.
			cultureId = CultureDataLoader.getAlternateCode(cultureId);
		}
		if(!this.neutral || !this.strict) {
			this.dateTimeFormat = new DateTimeFormatInfo(cultureId, false);
			// Starts from NumberFormatInfo(false) and copies each field of the loaded data set one
			// by one; a field added to the data set is not carried over unless a setter call is
			// added here and in getNumberFormat.
			this.numberFormat = new NumberFormatInfo(false);
			// Used without a null check, so CultureDataLoader.getCulture must return data for
			// every id reaching this point.
			CultureDataSet cultureData = CultureDataLoader.getCulture(cultureId);
			this.numberFormat.setNegativeSign(cultureData.data.negativeSign);
			this.numberFormat.setPositiveSign(cultureData.data.positiveSign);
			this.numberFormat.setPercentSymbol(cultureData.data.percentSymbol);
			this.numberFormat.setCurrencySymbol(cultureData.data.currencySymbol);
			this.numberFormat.setDecimalSeparator(cultureData.data.decimalSeparator);
			this.numberFormat.setGroupSeparator(cultureData.data.groupSeparator);
			this.numberFormat.setNanSymbol(cultureData.data.nanSymbol);
			this.numberFormat.setInfinitySymbol(cultureData.data.infinitySymbol);
			this.numberFormat.setCurrencyDecimalDigits(cultureData.data.currencyDecimalDigits);
			this.numberFormat.setNumberDecimalDigits(cultureData.data.numberDecimalDigits);
			this.numberFormat.setDigitSubstitution(cultureData.data.digitSubstitution);
			this.numberFormat.setCalendarType(cultureData.data.calendarType);
			this.numberFormat.setNativeDigits(cultureData.data.nativeDigits);
			this.numberFormat.setLcid(cultureData.data.lcid);
			this.numberFormat.setDateTimeFormatInfo(cultureData.data.dateTimeFormatInfo);
			this.numberFormat.setNeutral(cultureData.data.neutral);
			this.numberFormat.setCalendars(cultureData.data.calendars);
			this.numberFormat.setParentName(cultureData.data.parentName);
			this.numberFormat.setTextInfo(cultureData.data.textInfo);
			this.numberFormat.setThreeLetterName(cultureData.data.threeLetterName);
			this.numberFormat.setTwoLetterName(cultureData.data.twoLetterName);
			this.numberFormat.setCompareInfo(cultureData.data.compareInfo);
			this.numberFormat.setEnglishName(cultureData.data.englishName);
			this.numberFormat.setNativeName(cultureData.data.nativeName);
			this.numberFormat.setUseUserOverride(cultureData.data.useUserOverride);
			this.numberFormat.setBaseType(cultureData.data.baseType);
			this.numberFormat.setSortName(cultureData.data.sortName);
			// Written after the copies so the number format reports this culture's own id, not the
			// alternate id used for loading.
			this.numberFormat.setCultureId(this.lcid);
		}
	}

	/**
	 * Stores only the four code pages and the list separator in a new CultureInfoData; put
	 * replaces any earlier entry for the same id.
	 */
	private static void registerCultureData(int cultureId, int ansiCodePage, int ebcdicCodePage, int macCodePage, int oemCodePage, char listSeparator, boolean rightToLeft) {
		CultureInfoData data = new CultureInfoData(ansiCodePage, ebcdicCodePage, macCodePage, oemCodePage, listSeparator);
		cultureDataById.put(Integer.valueOf(cultureId), data);
	}

	/**
	 * Negative ids fail with ArgumentException before any lookup. A known id is found by scanning
	 * every table entry for a matching value, so the cost grows with the table and an id shared by
	 * two names returns whichever iterates first.
	 */
	private static String nameFromId(int cultureId) {
		if(cultureId < 0) {
			throw new ArgumentException("Positive number required");
		} else {
			if(validLcids.contains(Integer.valueOf(cultureId))) {
				Iterator iterator = lcidByName.entrySet().iterator();
				while(iterator.hasNext()) {
					Entry entry = (Entry)iterator.next();
					if(((Integer)entry.getValue()).intValue() == cultureId) {
						return (String)entry.getKey();
					}
				}
			}
			throw new CultureException(StringHelper.format("Culture ID: {0} is not a supported culture", new Object[]{Integer.valueOf(cultureId)}));
		}
	}

	/**
	 * Resolution order: null throws ArgumentNullException, '' gives 127 without a lookup, then the
	 * exact HashMap key, then a case-insensitive scan. Example: 'EN-us' misses the exact lookup,
	 * the scan matches 'en-US' and the method returns 1033.
	 */
	private static int idFromName(String name) {
		Object unused = null;
		if(name == null) {
			throw new ArgumentNullException("name");
		} else if(name.length() == 0) {
			return 127;
		} else {
			Integer id = (Integer)lcidByName.get(name);
			if(id == null) {
				// The loop does not stop at a match, so if several keys matched ignoring case the
				// last one iterated would win; the table's keys do not differ only in case, so at
				// most one matches.
				Iterator iterator = lcidByName.keySet().iterator();
				while(iterator.hasNext()) {
					String key = (String)iterator.next();
					if(key.equalsIgnoreCase(name)) {
						id = (Integer)lcidByName.get(key);
					}
				}
			}
			if(id == null) {
				throw new CultureException(StringHelper.format("Culture Name: {0} is not a supported culture", new Object[]{name}));
			} else {
				return id.intValue();
			}
		}
	}

	public static int getLcid(String name) {
		return 0;
	}

	/**
	 * Returns the rule loaded in the constructor; only an instance whose calendarData is still
	 * null causes a load by this culture's id.
	 */
	public CalendarData getCultureData() {
		if(this.calendarData == null) {
			this.calendarData = CultureDataLoader.getRule(this.getLcid());
		}
		return this.calendarData;
	}

	/**
	 * Alias of getCurrentCulture.
	 */
	public static CultureInfo getCurrentCultureInfo() {
		return getCurrentCulture();
	}

	/**
	 * Reads the current thread's ThreadCultures holder through its getNumberFormat accessor, which
	 * yields a CultureInfo; nothing is cached here.
	 */
	public static CultureInfo getCurrentCulture() {
		return ThreadCultures.getCurrent().getNumberFormat();
	}

	/**
	 * Returns the same shared instance on every call, built once in the static block with id 127
	 * and the empty name.
	 */
	public static CultureInfo getInvariantCulture() {
		return invariantCulture;
	}

	/**
	 * Goes through the name cache, so repeated calls return one shared instance, built with
	 * useUserOverride false and strict true.
	 */
	public static CultureInfo getRussianCulture() {
		return getCultureByName("ru-RU");
	}

	public static CultureInfo getUSCulture() {
		return getCultureByName("en-US");
	}

	/**
	 * Reads the thread's UI culture through getCurrentUICulture, a different slot from the one
	 * getCurrentCulture reads.
	 */
	public static CultureInfo getUICulture() {
		return ThreadCultures.getCurrent().getCurrentUICulture();
	}

	public static CultureInfo[] getCultures(int types) {
		return null;
	}

	/**
	 * Returns the stored format when present. Otherwise builds one: a supported non-neutral
	 * culture gets every field copied from CultureDataLoader data, while a neutral one gets a
	 * default NumberFormatInfo with only its culture id set. The result is cached, so this branch
	 * runs once unless setNumberFormat(null) clears it.
	 */
	public NumberFormatInfo getNumberFormat() {
		if(this.numberFormat != null) {
			return this.numberFormat;
		} else {
			int cultureId = this.getLcid();
			NumberFormatInfo format = new NumberFormatInfo();
			// Unlike initCultureData this path never swaps to an alternate id and tests neutrality
			// by id rather than by the strict flag, so a neutral culture such as 'de' (7) ends up
			// with default symbols.
			if(!this.isNeutral() && isSupportedLcid(this.getLcid())) {
				CultureDataSet cultureData = CultureDataLoader.getCulture(cultureId);
				format.setNegativeSign(cultureData.data.negativeSign);
				format.setPositiveSign(cultureData.data.positiveSign);
				format.setPercentSymbol(cultureData.data.percentSymbol);
				format.setCurrencySymbol(cultureData.data.currencySymbol);
				format.setDecimalSeparator(cultureData.data.decimalSeparator);
				format.setGroupSeparator(cultureData.data.groupSeparator);
				format.setNanSymbol(cultureData.data.nanSymbol);
				format.setInfinitySymbol(cultureData.data.infinitySymbol);
				format.setCurrencyDecimalDigits(cultureData.data.currencyDecimalDigits);
				format.setNumberDecimalDigits(cultureData.data.numberDecimalDigits);
				format.setDigitSubstitution(cultureData.data.digitSubstitution);
				format.setCalendarType(cultureData.data.calendarType);
				format.setNativeDigits(cultureData.data.nativeDigits);
				format.setLcid(cultureData.data.lcid);
				format.setDateTimeFormatInfo(cultureData.data.dateTimeFormatInfo);
				format.setNeutral(cultureData.data.neutral);
				format.setCalendars(cultureData.data.calendars);
				format.setParentName(cultureData.data.parentName);
				format.setTextInfo(cultureData.data.textInfo);
				format.setThreeLetterName(cultureData.data.threeLetterName);
				format.setTwoLetterName(cultureData.data.twoLetterName);
				format.setCompareInfo(cultureData.data.compareInfo);
				format.setEnglishName(cultureData.data.englishName);
				format.setNativeName(cultureData.data.nativeName);
				format.setUseUserOverride(cultureData.data.useUserOverride);
				format.setBaseType(cultureData.data.baseType);
				format.setSortName(cultureData.data.sortName);
			}
			// Set on both branches so even a default format reports which culture created it.
			format.setCultureId(cultureId);
			this.numberFormat = format;
			return format;
		}
	}

	/**
	 * Linear scan over an array rebuilt on each call; the loop continues after a match but the
	 * result is the same. The list is kept apart from lcidByName: 1034 is listed here but has no
	 * table name, so new CultureInfo(1034) still fails in nameFromId.
	 */
	private static boolean isSupportedLcid(int cultureId) {
		boolean supported = false;

		int[] supportedLcids = new int[] { 
        	1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 
        	11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 
        	21, 22, 24, 25, 26, 27, 28, 29, 30, 31, 
        	32, 33, 34, 35, 36, 37, 38, 39, 41, 42, 
        	43, 44, 45, 47, 54, 55, 56, 57, 62, 63, 
        	64, 65, 67, 68, 70, 71, 73, 74, 75, 78, 
        	79, 80, 86, 87, 90, 101, 127, 1025, 1026, 1027, 
        	1028, 1029, 1030, 1031, 1032, 1033, 1034, 1035, 1036, 1037, 
        	1038, 1039, 1040, 1041, 1042, 1043, 1044, 1045, 1046, 1047, 
        	1048, 1049, 1050, 1051, 1052, 1053, 1054, 1055, 1056, 1057, 
        	1058, 1059, 1060, 1061, 1062, 1063, 1064, 1065, 1066, 1067, 
        	1068, 1069, 1070, 1071, 1074, 1076, 1077, 1078, 1079, 1080, 
        	1081, 1082, 1083, 1086, 1087, 1088, 1089, 1090, 1091, 1092, 
        	1093, 1094, 1095, 1096, 1097, 1098, 1099, 1100, 1101, 1102, 
        	1103, 1104, 1105, 1106, 1107, 1108, 1110, 1111, 1114, 1115, 
        	1117, 1118, 1121, 1122, 1123, 1124, 1125, 1128, 1130, 1131, 
        	1132, 1133, 1134, 1135, 1136, 1144, 1146, 1148, 1150, 1152, 
        	1153, 1154, 1155, 1156, 1157, 1158, 1159, 1160, 1164, 1169, 
        	2049, 2052, 2055, 2057, 2058, 2060, 2064, 2067, 2068, 2070, 
        	2074, 2077, 2092, 2094, 2107, 2108, 2110, 2115, 2117, 2128, 
        	2141, 2143, 2155, 3073, 3076, 3079, 3081, 3082, 3084, 3098, 
        	3131, 3179, 4097, 4100, 4103, 4105, 4106, 4108, 4122, 4155, 
        	5121, 5124, 5127, 5129, 5130, 5132, 5146, 5179, 6145, 6153, 
        	6154, 6156, 6170, 6203, 7169, 7177, 7178, 7194, 7227, 8193, 
        	8201, 8202, 8218, 8251, 9217, 9225, 9226, 9242, 9275, 10241, 
        	10249, 10250, 10266, 11265, 11273, 11274, 11290, 12289, 12297, 12298, 
        	12314, 13313, 13321, 13322, 14337, 14346, 15361, 15370, 16385, 16393, 
        	16394, 17417, 17418, 18441, 18442, 19466, 20490, 21514, 31748, 31770 };

		for (int i = 0; i < supportedLcids.length; i++) {
			if(cultureId == supportedLcids[i]) {
				supported = true;
			}
		}	

		return supported;
	}

	/**
	 * Replaces the cached format as given; passing null makes the next getNumberFormat rebuild
	 * one.
	 */
	public void setNumberFormat(NumberFormatInfo numberFormat) {
		this.numberFormat = numberFormat;
	}

	/**
	 * Replaces the cached format; passing null makes getDateTimeFormat rebuild it from this
	 * culture's own id, never from an alternate id.
	 */
	public void setDateTimeFormat(DateTimeFormatInfo dateTimeFormat) {
		this.dateTimeFormat = dateTimeFormat;
	}

	/**
	 * Combines the locale's language code, not a display name, with the country name shown in the
	 * JVM default locale; for 'en-US' under an English default this gives 'en (United States)'.
	 */
	public String getEnglishDisplayName() {
		java.util.Locale locale = toLocale(this);
		return locale.getLanguage() + " (" + locale.getDisplayCountry() + ")";
	}

	/**
	 * Both parts are rendered in English whatever the default locale is, e.g. 'en-US' gives
	 * 'English (United States)'; a name without a region yields empty parentheses.
	 */
	public String getLanguageAndCountry() {
		java.util.Locale locale = toLocale(this);
		return locale.getDisplayLanguage(java.util.Locale.ENGLISH) + " (" + locale.getDisplayCountry(java.util.Locale.ENGLISH) + ")";
	}

	public void flush() {
	}

	/**
	 * The list holds the table's language-only ids up to 101 plus 31748 and 31770; 127 is absent,
	 * so the invariant culture is not neutral. The array is rebuilt on every call.
	 */
	private boolean isNeutralLcid(int cultureId) {
		int[] neutralLcids = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 41, 42, 43, 44, 45, 47, 54, 55, 56, 57, 62, 63, 64, 65, 67, 68, 70, 71, 73, 74, 75, 78, 79, 80, 86, 87, 90, 101, 31748, 31770};
		for(int neutralLcid : neutralLcids) {
			if(cultureId == neutralLcid) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Derived from the id each time rather than read from the neutral field.
	 */
	public boolean isNeutral() {
		return this.isNeutralLcid(this.getLcid());
	}

	public boolean isReadOnly() {
		return this.readOnly;
	}

	/**
	 * Unboxes lcid; the value is -1 only for an uninitialised private-constructor instance.
	 */
	public int getLcid() {
		return this.lcid;
	}

	/**
	 * Returns the name as stored, so its case may differ from the table key.
	 */
	public String getName() {
		return this.name;
	}

	// Maps Java locale names, including legacy ones, to culture names.
	private static String mapJavaLocaleName(java.util.Locale locale) {
		// Comparisons use the lower-cased Locale.toString form, e.g. 'ja_JP_JP_#u-ca-japanese'
		// becomes 'ja_jp_jp_#u-ca-japanese', but the fallback at the end uses the original casing.
		String lowered = locale.toString().toLowerCase();
		String cultureName;
		if(lowered.equals("ar_sd")) {
			cultureName = "ar";
		} else if(lowered.equals("el_cy")) {
			cultureName = "el";
		} else if(lowered.equals("en_mt")) {
			cultureName = "en";
		} else if(lowered.equals("ga")) {
			cultureName = "ga-IE";
		} else if(lowered.equals("iw")) {
			cultureName = "he";
		} else if(lowered.equals("iw_il")) {
			cultureName = "he-IL";
		} else if(lowered.equals("in")) {
			cultureName = "id";
		} else if(lowered.equals("in_id")) {
			cultureName = "id-ID";
		} else if(lowered.equals("ja_jp_jp")) {
			cultureName = "ja-JP";
		} else if(lowered.equals("ja_jp_jp_#u-ca-japanese")) {
			cultureName = "ja-JP";
		} else if(lowered.equals("mt")) {
			cultureName = "mt-MT";
		} else if(!lowered.equals("no_no") && !lowered.equals("no_no_ny")) {
			// 'sh', 'sh_yu', 'sr__#latn' and 'sr_yu' fail this test and become the neutral 'sr'
			// through the inner else.
			if(!lowered.equals("sh") && !lowered.equals("sh_yu") && !lowered.equals("sr__#latn") && !lowered.equals("sr_yu")) {
				if(lowered.equals("sr_ba_#latn")) {
					cultureName = "sr-Latn-BA";
				} else if(lowered.equals("sr_me_#latn")) {
					cultureName = "sr-Latn-ME";
				} else if(lowered.equals("sr_rs_#latn")) {
					cultureName = "sr-Latn-RS";
				} else if(!lowered.equals("th_th_th") && !lowered.equals("th_th_th_#u-nu-thai")) {
					if(lowered.equals("zh")) {
						cultureName = "zh-CN";
					} else {
						// Fallback: underscores become dashes, e.g. a Locale for language 'de' and
						// country 'AT' gives 'de-AT'. A form with a script or extension keeps its
						// '#' part and matches no table key, so idFromName later throws
						// CultureException.
						cultureName = locale.toString().replace('_', '-');
					}
				} else {
					cultureName = "th-TH";
				}
			} else {
				cultureName = "sr";
			}
		} else {
			cultureName = "no";
		}
		return cultureName;
	}

	/**
	 * Language and country are rendered in the culture's own language, with no space before the
	 * parenthesis.
	 */
	public String getDisplayName() {
		java.util.Locale locale = toLocale(this);
		return locale.getDisplayLanguage(locale) + "(" + locale.getDisplayCountry(locale) + ")";
	}

	/**
	 * Loads all rules for the id once and reuses the array afterwards.
	 */
	public CalendarData[] getCalendars() {
		if(this.calendars == null) {
			this.calendars = CultureDataLoader.getRules(this.getLcid());
		}
		return this.calendars;
	}

	/**
	 * Builds a new, uncached culture for CultureDataLoader.getPrimaryCode through the public int
	 * constructor, so the parent is strict with useUserOverride true, and a primary code with no
	 * table name throws CultureException.
	 */
	public CultureInfo getParent() {
		int parentId = CultureDataLoader.getPrimaryCode(this.getLcid());
		return new CultureInfo(parentId);
	}

	/**
	 * Lazy; the data comes from cultureDataById for this id, and an id without an entry raises
	 * NullPointerException naming the culture.
	 */
	public TextInfo getTextInfo() {
		if(this.textInfo == null) {
			int cultureId = this.getLcid();
			CultureInfoData data = (CultureInfoData)cultureDataById.get(Integer.valueOf(cultureId));
			if(data == null) {
				throw new NullPointerException("textInfoData is null for " + this.getName());
			}
			this.textInfo = new TextInfo(this, cultureId, data);
		}
		return this.textInfo;
	}

	/**
	 * Taken from the cached Java locale's language; Locale.getISO3Language throws
	 * MissingResourceException when no three-letter code exists.
	 */
	public String getThreeLetterName() {
		return toLocale(this).getISO3Language();
	}

	/**
	 * Returns the name's first segment as java.util.Locale normalises it; for the invariant
	 * culture it is empty.
	 */
	public String getTwoLetterName() {
		return toLocale(this).getLanguage();
	}

	/**
	 * Always a new uncached instance, unlike getCultureByName, with strict and useUserOverride
	 * both true.
	 */
	public static CultureInfo getCulture(String name) {
		return new CultureInfo(name);
	}

	/**
	 * Builds new instances, one per table entry whose id passes isSupportedLcid, in HashMap order;
	 * neutral names and both names sharing id 1132 are included, and only the empty-name entry
	 * gets useUserOverride false. Nothing is cached.
	 */
	public static CultureInfo[] getSpecificCultures(CultureInfo[] cultures) {
		ArrayList list = new ArrayList();
		Iterator iterator = lcidByName.entrySet().iterator();
		while(iterator.hasNext()) {
			Entry entry = (Entry)iterator.next();
			if(isSupportedLcid(((Integer)entry.getValue()).intValue())) {
				list.add(new CultureInfo((String)entry.getKey(), !((String)entry.getKey()).equals("")));
			}
		}
		return (CultureInfo[])list.toArray(new CultureInfo[list.size()]);
	}

	/**
	 * Built from the culture's own id, never from the alternate id initCultureData may use.
	 */
	private static DateTimeFormatInfo createDateTimeFormat(CultureInfo culture) {
		return new DateTimeFormatInfo(culture.getLcid(), false);
	}

	public DateTimeFormatInfo getDateTimeFormat() {
		// Checked before the lazy build, so a strict neutral culture throws
		// NotSupportedCultureException even when a format was set through setDateTimeFormat.
		if(this.isNeutral() && this.strict) {
			throw new NotSupportedCultureException(StringHelper.concat(new String[]{"Culture \"", this.getName(), "\" is ", "a neutral culture. It can not be used in formatting ", "and parsing and therefore cannot be set as the thread\'s ", "current culture."}));
		}
		if(this.dateTimeFormat == null) {
			this.dateTimeFormat = createDateTimeFormat(this);
		}
		return this.dateTimeFormat;
	}

	@Override
	public String toString() {
		return this.getName();
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == null) {
			return false;
		} else {
			// The cast assumes a CultureInfo argument; an object of another type makes the cast
			// throw ClassCastException.
			CultureInfo other = (CultureInfo)obj;
			// Cheap identity fields come first; formats are compared only when this culture can
			// produce them, since getDateTimeFormat would throw for a strict neutral one. Example:
			// two strict 'de' (7) instances are equal on id, strict and name alone.
			boolean result = other.getLcid() == this.getLcid() && other.strict == this.strict && StringHelper.equals(other.name, this.name);
			if(result && (!this.isNeutral() || !this.strict)) {
				result = this.getDateTimeFormat().equals(other.getDateTimeFormat()) && this.getNumberFormat().equals(other.getNumberFormat());
			}
			return result;
		}
	}

	public CompareInfo getCompareInfo() {
		// Created once per instance and reused afterwards.
		if(this.compareInfo == null) {
			this.compareInfo = new CompareInfo(this);
		}
		return this.compareInfo;
	}

	/**
	 * Copies identity fields plus clones of the calendar array and text info; calling getCalendars
	 * and getTextInfo here also fills this instance's lazy fields. Formats, compareInfo,
	 * javaLocale and readOnly are not copied, so the copy's formats stay null until deepClone or a
	 * getter sets them.
	 */
	protected Object shallowCopy() {
			CultureInfo copy = new CultureInfo();
			copy.lcid = this.lcid;
			copy.neutral = this.neutral;
			copy.calendarData = this.calendarData;
			// Array clone is shallow: the CalendarData elements are shared with the source.
			copy.calendars = (CalendarData[])this.getCalendars().clone();
			copy.textInfo = (TextInfo)this.getTextInfo().clone();
			copy.name = this.getName();
			copy.useUserOverride = this.getUseUserOverride();
			copy.strict = this.strict;
			return copy;
	}

	@Override
	public Object deepClone() {
		CultureInfo copy = (CultureInfo)this.shallowCopy();
		// Skipped for strict neutral cultures, whose getDateTimeFormat would throw; such a copy
		// builds a default number format on its first getNumberFormat call.
		if(!this.isNeutral() || !this.strict) {
			copy.setDateTimeFormat((DateTimeFormatInfo)this.getDateTimeFormat().deepClone());
			copy.setNumberFormat((NumberFormatInfo)this.getNumberFormat().deepClone());
		}
		return copy;
	}

	@Override
	public Object getService(TypeInfo type) {
		// Returns null for any type other than the two format types; asking a strict neutral
		// culture for DateTimeFormatInfo throws.
		Object service = null;
		if(type.isSameType(TypeHelper.typeOf(DateTimeFormatInfo.class))) {
			service = this.getDateTimeFormat();
		} else if(type.isSameType(TypeHelper.typeOf(NumberFormatInfo.class))) {
			service = this.getNumberFormat();
		}
		return service;
	}

	public boolean getUseUserOverride() {
		// A null flag, possible only from the private constructor, reads as false.
		if(this.useUserOverride != null) {
			return this.useUserOverride.booleanValue();
		} else {
			return false;
		}
	}

	/**
	 * On a hit or a miss the instance is written into both maps under the lock; a miss builds a
	 * strict culture with useUserOverride false. An unknown name throws from the constructor
	 * inside the lock, leaving both caches unchanged. Example: 'EN-US' misses, builds id 1033 and
	 * is stored under 'en-us' and 1033.
	 */
	public static CultureInfo getCultureByName(String name) {
		if(name == null) {
			throw new ArgumentNullException("name");
		} else {
			CultureInfo culture;
			synchronized(cacheLock) {
				culture = (CultureInfo)cacheByName.get(name.toLowerCase());
				if(culture == null) {
					culture = new CultureInfo(name, false);
				}
				// Re-putting on a hit lets a culture cached by name fill the id cache too; when
				// two names share an id, the later call's instance replaces the id entry.
				cacheById.put(Integer.valueOf(culture.getLcid()), culture);
				cacheByName.put(name.toLowerCase(), culture);
			}
			return culture;
		}
	}

	/**
	 * Mirror of getCultureByName keyed by id, with the name key taken from the culture's table
	 * name lower-cased; a negative or unknown id throws inside the lock before any put.
	 */
	public static CultureInfo getCultureById(int cultureId) {
		CultureInfo culture;
		synchronized(cacheLock) {
			culture = (CultureInfo)cacheById.get(Integer.valueOf(cultureId));
			if(culture == null) {
				culture = new CultureInfo(cultureId, false);
			}
			cacheById.put(Integer.valueOf(cultureId), culture);
			cacheByName.put(culture.getName().toLowerCase(), culture);
		}
		return culture;
	}

	// Splits "language-script-region" into language, country and variant.
	public static java.util.Locale toLocale(CultureInfo culture) {
		// Returns null for a null culture; otherwise the name is split once and the Locale is
		// cached in javaLocale.
		String language;
		if(culture == null) {
			return null;
		} else {
			if(culture.javaLocale == null) {
				language = "";
				String country = "";
				String variant = "";
				// 45 is the char code of '-'. Example: 'sr-Latn-RS' first gives language 'sr' and
				// rest 'Latn-RS'; the second dash moves 'Latn' into variant and leaves country
				// 'RS'. 'en-US' yields ('en', 'US', '') and '' yields an empty locale.
				int dash = culture.name.indexOf(45);
				if(dash >= 0) {
					language = culture.name.substring(0, dash);
					country = culture.name.substring(dash + 1);
					dash = country.indexOf(45);
					if(dash >= 0) {
						variant = country.substring(0, dash);
						country = country.substring(dash + 1);
					}
				} else {
					language = culture.name;
				}
				// java.util.Locale normalises the case of language and country, so getLanguage may
				// differ in case from the name's first segment.
				culture.javaLocale = new java.util.Locale(language, country, variant);
			}
			return culture.javaLocale;
		}
	}

	public static CultureInfo fromLocale(java.util.Locale locale) {
		// Non-strict, so a neutral result such as 'no' (20) still gets formats loaded from its
		// alternate id; the instance is not cached, and a mapped name missing from the table
		// throws CultureException.
		return locale == null ? null : new CultureInfo(false, mapJavaLocaleName(locale));
	}
}
