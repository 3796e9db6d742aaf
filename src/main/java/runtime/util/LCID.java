/*
 * Translates numeric Windows locale codes into a Java Locale and a charset name. Both methods are
 * plain switch tables with no shared state, and a code missing from a table falls back to the JVM
 * default locale or the JVM default charset. The two tables cover different codes. A code that
 * getLocale knows may be absent from getEncoding, which gives the default charset, or be listed
 * there with no name, which gives null.
 */
package runtime.util;

import java.util.Locale;

import java.nio.charset.Charset;

public class LCID {
	/**
	 * The full code is matched exactly, with no masking, so an unlisted region variant gets the
	 * default locale even when another variant of the same language is listed.
	 */
	public static Locale getLocale(int lcid) {
		/**
		 * LCID lcid in vb.global_id = &H804 SYS_LANGUAGE
		 */
		Locale res = null;
		// Region variants of one language share the same value modulo 1024. For example, 1034,
		// 2058 and 3082 all leave 10 and map to Spanish, while 1025 through 16385 all leave 1 and
		// map to Arabic.
		switch (lcid) {
		case 1033:
			res = new Locale("en", "US");
			break;
		// The Chinese codes 2052, 1028, 3076, 4100 and 5124 all leave 4 modulo 1024; they differ
		// only in the region part, and each gets its own country.
		case 2052:
			res = new Locale("zh", "CN");
			break;
		case 1028:
			res = new Locale("zh", "TW");
			break;
		case 3076:
			res = new Locale("zh", "HK");
			break;
		case 4100:
			res = new Locale("zh", "SG");
			break;
		case 5124:
			res = new Locale("zh", "MO");
			break;
		// Some codes map to a language with an empty country string, giving a language-only Locale
		// in which no country-specific data is selected.
		case 1069:
			res = new Locale("eu", "");
			break;
		case 1071:
			res = new Locale("mk", "MK");
			break;
		case 1067:
			res = new Locale("hy", "AM");
			break;
		case 1026:
			res = new Locale("bg", "BG");
			break;
		case 1027:
			res = new Locale("ca", "");
			break;
		case 1050:
			res = new Locale("hr", "HR");
			break;
		case 1029:
			res = new Locale("cs", "CZ");
			break;
		case 1030:
			res = new Locale("da", "DK");
			break;
		case 1043:
			res = new Locale("nl", "NL");
			break;
		case 2067:
			res = new Locale("nl", "BE");
			break;
		case 1061:
			res = new Locale("et", "EE");
			break;
		case 1035:
			res = new Locale("fi", "FI");
			break;
		case 1036:
			res = new Locale("fr", "FR");
			break;
		case 2060:
			res = new Locale("fr", "BE");
			break;
		case 3084:
			res = new Locale("fr", "CA");
			break;
		case 4108:
			res = new Locale("fr", "CH");
			break;
		case 5132:
			res = new Locale("fr", "LU");
			break;
		case 1031:
			res = new Locale("de", "DE");
			break;
		case 2055:
			res = new Locale("de", "CH");
			break;
		case 3079:
			res = new Locale("de", "AT");
			break;
		case 4103:
			res = new Locale("de", "LU");
			break;
		case 5127:
			res = new Locale("de", "LI");
			break;
		case 1032:
			res = new Locale("el", "GR");
			break;
		case 1037:
			res = new Locale("he", "");
			break;
		case 1081:
			res = new Locale("hi", "IN");
			break;
		case 1038:
			res = new Locale("hu", "HU");
			break;
		case 1039:
			res = new Locale("is", "IS");
			break;
		case 1057:
			res = new Locale("id", "ID");
			break;
		case 1040:
			res = new Locale("it", "IT");
			break;
		case 2064:
			res = new Locale("it", "CH");
			break;
		case 1041:
			res = new Locale("ja", "JP");
			break;
		// 1042 and 2066 both yield Korean with country KR, so callers cannot tell them apart from
		// the result.
		case 1042:

			res = new Locale("ko", "KR");
			break;
		case 2066:
			res = new Locale("ko", "KR");
			break;
		// Other pairs also collapse to one Locale each: 2068 and 1044, 2074 and 3098, 1034 and
		// 3082, 1091 and 2115, and 1068 and 2092.
		case 2068:
			res = new Locale("no", "NO");
			break;
		case 1044:
			res = new Locale("no", "NO");
			break;
		case 1045:
			res = new Locale("pl", "PL");
			break;
		case 1046:
			res = new Locale("pt", "BR");
			break;
		case 2070:
			res = new Locale("pt", "PT");
			break;
		case 1048:
			res = new Locale("ro", "RO");
			break;
		case 2072:
			res = new Locale("ro", "MD");
			break;
		case 1049:
			res = new Locale("ru", "RU");
			break;
		case 2073:
			res = new Locale("ru", "MD");
			break;
		case 1060:
			res = new Locale("sl", "SI");
			break;
		case 2074:
			res = new Locale("sr", "SP");
			break;
		case 3098:
			res = new Locale("sr", "SP");
			break;
		case 1051:
			res = new Locale("sk", "SK");
			break;
		// Spanish variants run from 1034 to 20490 in steps of 1024, and each maps to its own
		// country except 3082, which repeats Spain.
		case 1034:
			res = new Locale("es", "ES");
			break;
		case 2058:
			res = new Locale("es", "MX");
			break;
		case 3082:
			res = new Locale("es", "ES");
			break;
		case 4106:
			res = new Locale("es", "GT");
			break;
		case 5130:
			res = new Locale("es", "CR");
			break;
		case 6154:
			res = new Locale("es", "PA");
			break;
		case 7178:
			res = new Locale("es", "DO");
			break;
		case 8202:
			res = new Locale("es", "VE");
			break;
		case 9226:
			res = new Locale("es", "CO");
			break;
		case 10250:
			res = new Locale("es", "PE");
			break;
		case 11274:
			res = new Locale("es", "AR");
			break;
		case 12298:
			res = new Locale("es", "EC");
			break;
		case 13322:
			res = new Locale("es", "CL");
			break;
		case 14346:
			res = new Locale("es", "UY");
			break;
		case 15370:
			res = new Locale("es", "PY");
			break;
		case 16394:
			res = new Locale("es", "BO");
			break;
		case 17418:
			res = new Locale("es", "SV");
			break;
		case 18442:
			res = new Locale("es", "HN");
			break;
		case 19466:
			res = new Locale("es", "NI");
			break;
		case 20490:
			res = new Locale("es", "PR");
			break;
		case 1053:
			res = new Locale("sv", "SE");
			break;
		case 2077:
			res = new Locale("sv", "FI");
			break;
		case 1054:
			res = new Locale("th", "TH");
			break;
		case 1055:
			res = new Locale("tr", "TR");
			break;
		case 1058:
			res = new Locale("uk", "UA");
			break;
		case 1056:
			res = new Locale("ur", "");
			break;
		case 1091:
			res = new Locale("uz", "UZ");
			break;
		case 2115:
			res = new Locale("uz", "UZ");
			break;
		case 1066:
			res = new Locale("vi", "VN");
			break;
		case 1085:
			res = new Locale("yi", "");
			break;
		case 1059:
			res = new Locale("be", "BY");
			break;
		// Arabic variants step by 1024 from 1025 to 16385, one country per step.
		case 1025:
			res = new Locale("ar", "SA");
			break;
		case 2049:
			res = new Locale("ar", "IQ");
			break;
		case 3073:
			res = new Locale("ar", "EG");
			break;
		case 4097:
			res = new Locale("ar", "LY");
			break;
		case 5121:
			res = new Locale("ar", "DZ");
			break;
		case 6145:
			res = new Locale("ar", "MA");
			break;
		case 7169:
			res = new Locale("ar", "TN");
			break;
		case 8193:
			res = new Locale("ar", "OM");
			break;
		case 9217:
			res = new Locale("ar", "YE");
			break;
		case 10241:
			res = new Locale("ar", "SY");
			break;
		case 11265:
			res = new Locale("ar", "JO");
			break;
		case 12289:
			res = new Locale("ar", "LB");
			break;
		case 13313:
			res = new Locale("ar", "KW");
			break;
		case 14337:
			res = new Locale("ar", "AE");
			break;
		case 15361:
			res = new Locale("ar", "BH");
			break;
		case 16385:
			res = new Locale("ar", "QA");
			break;
		// Only the English codes listed from here on, plus 1033 above, are recognized; any other
		// English code takes the default branch.
		case 4105:
			res = new Locale("en", "CA");
			break;
		case 2057:
			res = new Locale("en", "GB");
			break;
		case 3081:
			res = new Locale("en", "AU");
			break;
		case 5129:
			res = new Locale("en", "NZ");
			break;
		case 6153:
			res = new Locale("en", "IE");
			break;
		case 7177:
			res = new Locale("en", "ZA");
			break;
		case 8201:
			res = new Locale("en", "JM");
			break;
		case 9225:
			res = new Locale("en", "CB");
			break;
		case 10249:
			res = new Locale("en", "BZ");
			break;
		case 11273:
			res = new Locale("en", "TT");
			break;
		case 13321:
			res = new Locale("en", "PH");
			break;
		case 1047:
			res = new Locale("rm", "");
			break;
		case 1052:
			res = new Locale("sq", "AL");
			break;
		case 1062:
			res = new Locale("lv", "LV");
			break;
		case 1063:
			res = new Locale("lt", "LT");
			break;
		case 1065:
			res = new Locale("fa", "");
			break;
		case 1068:
			res = new Locale("az", "AZ");
			break;
		case 2092:
			res = new Locale("az", "AZ");
			break;
		case 1070:
			res = new Locale("sb", "");
			break;
		case 1072:
			res = new Locale("sx", "");
			break;
		case 1073:
			res = new Locale("ts", "");
			break;
		case 1074:
			res = new Locale("tn", "");
			break;
		case 1076:
			res = new Locale("xh", "");
			break;
		case 1077:
			res = new Locale("zu", "");
			break;
		case 1078:
			res = new Locale("af", "");
			break;
		case 1080:
			res = new Locale("fo", "FO");
			break;
		case 1082:
			res = new Locale("mt", "MT");
			break;
		case 1084:
			res = new Locale("gd", "GB");
			break;
		case 2108:
			res = new Locale("gd", "IE");
			break;
		case 1086:
			res = new Locale("ms", "MY");
			break;
		case 2110:
			res = new Locale("ms", "BN");
			break;
		case 1089:
			res = new Locale("sw", "");
			break;
		case 1092:
			res = new Locale("tt", "");
			break;
		case 1097:
			res = new Locale("ta", "IN");
			break;
		case 1102:
			res = new Locale("mr", "");
			break;
		case 1103:
			res = new Locale("sa", "");
			break;
		// res is never left null here: unmatched codes, including zero or negative ones, get the
		// JVM's current default Locale, which Locale.setDefault can change.
		default:
			res = Locale.getDefault();
			break;
		}
		// A different code may still return an equal Locale, as the repeated entries above show.
		return res;
	}

	/**
	 * Returns only a name string; nothing here checks that the running JVM supports the named
	 * charset.
	 */
	public static String getEncoding(int lcid) {
		/**
		 * LCID lcid in vb.global_id = &H804 SYS_LANGUAGE
		 */
		String res = null;
		// Unlike getLocale, this table has cases that break without assigning. Codes such as 1071,
		// 1029, 2067 and 1037 therefore return null, not the default charset.
		switch (lcid) {
		case 1033:
			res = "Cp437";
			break;
		case 2052:
			res = "GBK";
			break;
		case 1028:
			res = "Cp948";
			break;
		case 1071:
			break;
		case 1026:
			res = "Cp1251";
			break;
		case 1027:
			res = "Cp1252";
			break;
		case 1050:
			res = "MacCroatian";
			break;
		case 1029:
			break;
		case 1030:
			res = "Cp1252";
			break;
		case 1043:
			res = "Cp1252";
			break;
		case 2067:
			break;
		case 1061:
			res = "Cp922";
			break;
		case 1062:
			res = "Cp921";
			break;
		case 1063:
			res = "Cp921";
			break;
		case 1035:
			res = "Cp1252";
			break;
		case 1036:
			res = "Cp1252";
			break;
		case 2060:
			break;
		case 3084:
			res = "Cp1252";
			break;
		case 4108:
			break;
		case 1031:
			res = "Cp1252";
			break;
		case 2055:
			res = "Cp1252";
			break;
		case 3079:
			res = "Cp1252";
			break;
		case 1032:
			res = "Cp1253";
			break;
		case 1037:
			break;
		case 1038:
			res = "CP1250";
			break;
		case 1039:
			res = "Cp861";
			break;
		case 1040:
			res = "Cp1252";
			break;
		case 2064:
			res = "Cp1252";
			break;
		case 1041:
			res = "SJIS";
			break;
		case 1042:
			// Both Korean codes get the same name, matching their shared Locale in getLocale.
			res = "ISO2022KR";
			break;
		case 2066:
			res = "ISO2022KR";
			break;
		case 2068:
			res = "Cp1252";
			break;
		case 1044:
			res = "Cp1252";
			break;
		case 1045:
			break;
		// Both Portuguese codes get Cp860, although getLocale gives them different countries.
		case 1046:
			res = "Cp860";
			break;
		case 2070:
			res = "Cp860";
			break;
		case 1048:
			break;
		case 1049:
			res = "Cp866"; //or Cp855
			break;
		case 1060:
			break;
		case 3098:
			break;
		case 1051:
			break;
		case 1052:
			break;
		case 1034:
			res = "Cp1252";
			break;
		case 2058:
			res = "Cp1252";
			break;
		case 3082:
			res = "Cp1252";
			break;
		case 4106:
			res = "Cp1252";
			break;
		case 5130:
			res = "Cp1252";
			break;
		case 6154:
			res = "Cp1252";
			break;
		case 7178:
			res = "Cp1252";
			break;
		case 8202:
			res = "Cp1252";
			break;
		case 9226:
			res = "Cp1252";
			break;
		case 10250:
			res = "Cp1252";
			break;
		case 11274:
			res = "Cp1252";
			break;
		case 12298:
			res = "Cp1252";
			break;
		case 13322:
			res = "Cp1252";
			break;
		case 14346:
			res = "Cp1252";
			break;
		case 15370:
			res = "Cp1252";
			break;
		case 16394:
			res = "Cp1252";
			break;
		case 17418:
			res = "Cp1252";
			break;
		case 18442:
			res = "Cp1252";
			break;
		case 19466:
			res = "Cp1252";
			break;
		case 20490:
			res = "Cp1252";
			break;
		case 1053:
			res = "Cp1252";
			break;
		case 1054:
			res = "MS874";
			break;
		case 1055:
			res = "Cp857";
			break;
		case 1058:
			res = "Cp1251";
			break;
		// Of the Arabic codes, only 3073 is listed; the others take the default branch.
		case 3073:
			res = "Cp1256";
			break;
		// The English variants listed here use Cp437 or Cp1252; codes such as 8201 are absent and
		// so take the default charset.
		case 4105:
			res = "Cp437";
			break;
		case 2057:
			res = "Cp1252";
			break;
		case 3081:
			res = "Cp437";
			break;
		case 5129:
			res = "Cp437";
			break;
		case 6153:
			res = "Cp1252";
			break;
		case 7177:
			res = "Cp437";
			break;
		// Codes not listed at all get the name of the JVM default charset, which is fixed from
		// platform settings when the JVM starts.
		default:
			res = Charset.defaultCharset().name();
			break;
		}
		// The result can be null only through the empty cases above.
		return res;
	}

}
