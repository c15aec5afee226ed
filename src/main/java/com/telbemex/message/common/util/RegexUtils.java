package com.telbemex.message.common.util;

/**
 * Format checks by regular expression.
 */
public class RegexUtils {

	/**
	 * A bank account number is 16 to 19 digits.
	 */
	public static boolean isBankerNumber(String accountNo) {
		return accountNo != null && accountNo.matches("\\d{16,19}");
	}
}
