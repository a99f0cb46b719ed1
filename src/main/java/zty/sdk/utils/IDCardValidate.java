/*
 * Checks a resident ID number one step at a time and returns the number itself, or a Chinese
 * message naming the first check that failed, so a result equal to the input means the number is
 * valid.
 */
package zty.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Checks a Chinese resident ID number (18 digits, or the older 15). */
public class IDCardValidate {

	private static final List<String> AREAS = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33",
			"34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
			"71", "81", "82", "91");
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK = "10X98765432";

	/** The ID itself when it is valid, else what is wrong with it. */
	public static String validate_effective(String id) {
		if (id.length() != 18 && id.length() != 15) {
			return "身份证号码长度应该为15位或18位";
		}
		// With 18 characters, the first 17 must be digits and the last may be a digit, x or X; a
		// 15-character number must be all digits.
		String digits = id.length() == 18 ? id.substring(0, 17) : id;
		if (!digits.matches("\\d+") || id.length() == 18 && !id.substring(17).matches("[0-9xX]")) {
			return "身份证号码除最后一位外都应为数字";
		}
		if (!AREAS.contains(id.substring(0, 2))) {
			return "身份证号码地区编码错误";
		}
		// The 15-character form has a two-digit year, read as 19xx, so 800101 becomes 19800101.
		String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			Date date = format.parse(birth);
			// The strict parse rejects dates such as 19990230, and the string comparison rejects
			// years before 1900, since "18991231" sorts below "1900".
			if (date.after(new Date()) || birth.compareTo("1900") < 0) {
				return "身份证号码出生日期不在有效范围";
			}
		} catch (ParseException e) {
			return "身份证号码出生日期无效";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			// sum % 11 indexes CHECK, so a remainder of 0 needs a final 1 and a remainder of 2
			// needs X; the case of the final character doesn't matter.
			if (CHECK.charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
				return "身份证号码校验位错误，不是合法的身份证号码";
			}
		}
		return id;
	}
}
