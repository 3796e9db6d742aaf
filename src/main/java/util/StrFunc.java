package util;

import java.util.Arrays;

public final class StrFunc {
	private StrFunc() {
	}

	/** sorts names in place, case ignored, as the name tables are sorted */
	public static void qsort(String[] names) {
		Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
	}
}
