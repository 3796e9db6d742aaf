package util;

/** case-insensitive string helpers: script names are case-insensitive */
public final class HcString {
	private HcString() {
	}

	/** index of the element of list equal to s, case ignored, else -1 */
	public static int findstring(String[] list, String s) {
		if (list == null || s == null) return -1;
		for (int i = 0; i < list.length; i++) {
			if (s.equalsIgnoreCase(list[i])) return i;
		}
		return -1;
	}

	public static String tolowcase(String s) {
		return s == null ? null : s.toLowerCase();
	}

	public static int compareTo(String a, String b) {
		return a.compareToIgnoreCase(b);
	}
}
