/*
 * Null-tolerant CharSequence helpers: contentEquals compares contents and isEmpty treats null the
 * same as zero length.
 */
package util.codec;

public class StringChecks {


	public static boolean contentEquals(CharSequence firstSeq, CharSequence secondSeq) {
		// The same reference is equal, including two nulls, while exactly one null is not equal.
		// Two Strings are compared with String.equals, and other types are compared char by char.
		if (firstSeq == secondSeq) {
			return true;
		} else if (null != firstSeq && null != secondSeq) {
			int singlePlainLength = firstSeq.length();
			if (singlePlainLength != secondSeq.length()) {
				return false;
			} else {
				if (firstSeq instanceof String && secondSeq instanceof String) {
					return firstSeq.equals(secondSeq);
				} else {
					for (int i = 0; i < singlePlainLength; i++) {
						if (firstSeq.charAt(i) != secondSeq.charAt(i)) {
							return false;
						}
					}
					return true;
				}
			}
		} else {
			return false;
		}
	}


	public static boolean isEmpty(CharSequence value) {
		return null == value || value.length() == 0;
	}
}
