/*
 * Tests IDCard.IDCardValidate, IDCard.isName and RegexUtils.isBankerNumber on passing and failing
 * inputs.
 */
package com.telbemex.message.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class IDCardTest {

	@Test
	void idCardValidateRules() throws Exception {
		// The weighted sum of the first 17 digits is 167, and 167 % 11 = 2 selects X from
		// CHECK_CODES; the lower-case x on the next line matches after toUpperCase.
		assertEquals("0000", IDCard.IDCardValidate("11010519491231002X"));
		assertEquals("0000", IDCard.IDCardValidate("11010519491231002x"));
		// Here the sum is 214, and 214 % 11 = 5 selects 7, so the same digits ending in 8 fail
		// below.
		assertEquals("0000", IDCard.IDCardValidate("110101199003074477"));
		// The year 2000 is a leap year, so February 29 passes the strict formatter.
		assertEquals("0000", IDCard.IDCardValidate("11010120000229123X"));
		// wrong check character
		assertNotEquals("0000", IDCard.IDCardValidate("110101199003074478"));
		// each of these carries the right check character for its digits
		assertNotEquals("0000", IDCard.IDCardValidate("110101199902301231"));
		// 1900 is not a leap year, so its February 29 fails the strict parse.
		assertNotEquals("0000", IDCard.IDCardValidate("110101190002291233"));
		// This birth date lies after today.
		assertNotEquals("0000", IDCard.IDCardValidate("110101209912311237"));
		// Area code 10 is not in PROVINCE_CODES.
		assertNotEquals("0000", IDCard.IDCardValidate("100101199003074475"));
		assertNotEquals("0000", IDCard.IDCardValidate("11010119900307447"));
		// An X before the last place fails the pattern of 17 digits plus one.
		assertNotEquals("0000", IDCard.IDCardValidate("1101011990030744X7"));
		assertNotEquals("0000", IDCard.IDCardValidate(null));
	}

	@Test
	void isNameRules() {
		assertTrue(IDCard.isName("张三"));
		assertTrue(IDCard.isName("阿依古丽·买买提"));
		assertFalse(IDCard.isName("张"));
		assertFalse(IDCard.isName("Zhang San"));
		assertFalse(IDCard.isName("张三1"));
		// The pattern needs Chinese characters before each middle dot, so a leading dot fails.
		assertFalse(IDCard.isName("·张三"));
		assertFalse(IDCard.isName(null));
	}

	@Test
	void isBankerNumberRules() {
		assertTrue(RegexUtils.isBankerNumber("6222020200112233"));
		assertTrue(RegexUtils.isBankerNumber("6222020200112233445"));
		assertFalse(RegexUtils.isBankerNumber("622202020011223"));
		assertFalse(RegexUtils.isBankerNumber("62220202001122334456"));
		assertFalse(RegexUtils.isBankerNumber("62220202001122a3"));
		assertFalse(RegexUtils.isBankerNumber(null));
	}
}
