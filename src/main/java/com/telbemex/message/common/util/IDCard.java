package com.telbemex.message.common.util;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Arrays;
import java.util.List;

/**
 * Checks of an 18-character mainland resident ID number and of a Chinese real name.
 */
public class IDCard {

	private static final List<String> PROVINCE_CODES = Arrays.asList("11", "12", "13", "14", "15", "21", "22",
			"23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52",
			"53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	private static final String CHECK_CODES = "10X98765432";

	private static final DateTimeFormatter BIRTHDAY_FORMAT = DateTimeFormatter.ofPattern("uuuuMMdd")
			.withResolverStyle(ResolverStyle.STRICT);

	/**
	 * Returns CodeContiner.SUCCESS for a valid number, otherwise a text that names the rule that
	 * failed. The check character may be a lower-case x.
	 */
	public static String IDCardValidate(String idCardCode) throws Exception {
		if (idCardCode == null || !idCardCode.matches("\\d{17}[0-9Xx]")) {
			return "身份证号码应为17位数字加一位数字或X";
		}
		if (!PROVINCE_CODES.contains(idCardCode.substring(0, 2))) {
			return "身份证号码地区编码错误";
		}
		try {
			LocalDate birthday = LocalDate.parse(idCardCode.substring(6, 14), BIRTHDAY_FORMAT);
			if (birthday.isAfter(LocalDate.now())) {
				return "身份证号码出生日期晚于今天";
			}
		} catch (DateTimeParseException e) {
			return "身份证号码出生日期无效";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCardCode.charAt(i) - '0') * WEIGHTS[i];
		}
		if (CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(idCardCode.charAt(17))) {
			return "身份证号码校验位错误";
		}
		return CodeContiner.SUCCESS;
	}

	/**
	 * Two or more Chinese characters; the parts of a minority name may be joined by "·".
	 */
	public static boolean isName(String realName) {
		return realName != null && realName.matches("[\u4e00-\u9fa5]+(\u00b7[\u4e00-\u9fa5]+)*")
				&& realName.replace("\u00b7", "").length() >= 2;
	}
}
