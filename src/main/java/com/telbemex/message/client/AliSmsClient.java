/*
 * Sends an SMS request by copying five fields from a JSON object, plus a fixed SMS_TYPE, into a
 * ROOT XML document and posting it to the service configured under "alisms". It returns the
 * reply's CODE, or CodeContiner.ERROR_SYS on failure.
 */
package com.telbemex.message.client;

import com.alibaba.fastjson.JSONObject;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class AliSmsClient extends AbstractClient {

	/**
	 * Each value is read with getString under the same name as its element, e.g. JSON key
	 * "REC_NUM" fills REC_NUM. SMS_TYPE is always "normal", and the children go into ROOT in the
	 * order added below.
	 */
	public static String aliSms(JSONObject json) {
		Document body= DocumentHelper.createDocument();
		Element root= DocumentHelper.createElement("ROOT");
		body.add(root);
		Element extendNode= DocumentHelper.createElement("EXTEND");
		extendNode.addText(json.getString("EXTEND"));
		
		Element smsTypeNode= DocumentHelper.createElement("SMS_TYPE");
		smsTypeNode.addText("normal");
		
		Element smsFreeSignNameNode= DocumentHelper.createElement("SMS_FREE_SIGN_NAME");
		smsFreeSignNameNode.addText(json.getString("SMS_FREE_SIGN_NAME"));
		
		Element smsParamNode= DocumentHelper.createElement("SMS_PARAM");
		smsParamNode.addText(json.getString("SMS_PARAM"));
		
		Element recNumNode= DocumentHelper.createElement("REC_NUM");
		recNumNode.addText(json.getString("REC_NUM"));
		
		Element smsTemplateCodeNode= DocumentHelper.createElement("SMS_TEMPLATE_CODE");
		smsTemplateCodeNode.addText(json.getString("SMS_TEMPLATE_CODE"));
		
		root.add(extendNode);
		root.add(smsTypeNode);
		root.add(smsFreeSignNameNode);
		root.add(smsParamNode);
		root.add(recNumNode);
		root.add(smsTemplateCodeNode);
		return AbstractClient.getRespinseCode(body, AbstractClient.getUrlByKey("alisms"), "alisms");
	}
}
