/*
 * Sends identity checks as ROOT XML documents to the service configured under "auth", after
 * screening the input locally. authID sends OPTCODE 0101 with name and ID card number. authBC4Key
 * sends OPTCODE 0102 and adds an account number and a mobile number. Both mark test calls with
 * ISTEST "1" or "0". Input that fails the local checks returns "-1" with no HTTP request;
 * otherwise the reply's CODE is returned.
 */
package com.telbemex.message.client;

import com.telbemex.message.common.util.CodeContiner;
import com.telbemex.message.common.util.IDCard;
import com.telbemex.message.common.util.RegexUtils;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class AuthClient extends AbstractClient {

	public static String authID(String authId, String realName, String idCardCode, boolean isTest) {
		Document body = DocumentHelper.createDocument();
		Element root = DocumentHelper.createElement("ROOT");
		body.add(root);

		Element optCodeNode = DocumentHelper.createElement("OPTCODE");
		optCodeNode.addText("0101");

		Element authIdNode = DocumentHelper.createElement("AUTHID");
		authIdNode.addText(authId);

		Element realNameNode = DocumentHelper.createElement("REALNAME");
		realNameNode.addText(realName);

		Element idCardCodeNode = DocumentHelper.createElement("IDCARDCODE");
		idCardCodeNode.addText(idCardCode);

		Element isTestNode = DocumentHelper.createElement("ISTEST");
		isTestNode.addText(isTest ? "1" : "0");

		root.add(optCodeNode);
		root.add(authIdNode);
		root.add(realNameNode);
		root.add(idCardCodeNode);
		root.add(isTestNode);

		// The document is built before this check but is posted only if the check passes.
		// IDCardValidate must return CodeContiner.SUCCESS and isName must be true, so an ID number
		// rejected locally returns "-1" at once.
		try {
			if (!CodeContiner.SUCCESS.equals(IDCard.IDCardValidate(idCardCode)) || IDCard.isName(realName) == false) {
				return "-1";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return AbstractClient.getRespinseCode(body, AbstractClient.getUrlByKey("auth"), "auth");
	}

	public static String authBC4Key(String authId, String realName, String idCardCode, String accountNo, String mobile, boolean isTest) {
		Document body = DocumentHelper.createDocument();
		Element root = DocumentHelper.createElement("ROOT");
		body.add(root);

		Element optCodeNode = DocumentHelper.createElement("OPTCODE");
		optCodeNode.addText("0102");

		Element authIdNode = DocumentHelper.createElement("AUTHID");
		authIdNode.addText(authId);

		Element realNameNode = DocumentHelper.createElement("REALNAME");
		realNameNode.addText(realName);

		Element idCardCodeNode = DocumentHelper.createElement("IDCARDCODE");
		idCardCodeNode.addText(idCardCode);

		Element accountNoNode = DocumentHelper.createElement("ACCOUNTNO");
		accountNoNode.addText(accountNo);

		Element mobileNode = DocumentHelper.createElement("MOBILE");
		mobileNode.addText(mobile);

		Element isTestNode = DocumentHelper.createElement("ISTEST");
		isTestNode.addText(isTest ? "1" : "0");

		root.add(optCodeNode);
		root.add(authIdNode);
		root.add(realNameNode);
		root.add(idCardCodeNode);
		root.add(accountNoNode);
		root.add(mobileNode);
		root.add(isTestNode);

		try {
			// Adds the bank account check in front of the two checks from authID. The || chain
			// stops at the first failure, so a bad account number returns "-1" without the ID card
			// or name being validated.
			if (RegexUtils.isBankerNumber(accountNo) == false || !CodeContiner.SUCCESS.equals(IDCard.IDCardValidate(idCardCode)) || IDCard.isName(realName) == false) {
				return "-1";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return AbstractClient.getRespinseCode(body, AbstractClient.getUrlByKey("auth"), "auth");
	}
}
