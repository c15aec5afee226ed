/*
 * Builds push requests as ROOT XML documents, posts them to the service configured under "push",
 * and returns the CODE from the reply. The target is set by which element is present: TOKEN,
 * ACCOUNT or TAG with OPTCODE 0001, or ALL with OPTCODE 0002. Short overloads fill in an empty
 * custom map and, for tokens, isTest false, then delegate to the full method. Only pushByToken
 * sends ISTEST, and only the token and account forms can carry custom key/value pairs.
 */
package com.telbemex.message.client;

import java.util.HashMap;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class PushClient extends AbstractClient{

	/**
	 * Delegates with an empty custom map and isTest false, so the request carries ISTEST "0" and
	 * no CUSTOMS element.
	 */
	public static String pushByToken(String pushId,String token, String title, String content,String appType){
		return pushByToken(pushId,token,title,content,new HashMap<String,String>(), appType, false);
	}

	public static String pushByToken(String pushId,String token, String title, String content,String appType,boolean isTest) {
		return pushByToken(pushId,token,title,content,new HashMap<String,String>(),appType,isTest);
	}

	/**
	 * Content and every custom key and value go in as CDATA sections, so characters such as < and
	 * & pass through without entity escaping. The other fields are plain text.
	 */
	public static String pushByToken(String pushId,String token, String title, String content,HashMap<String,String> custom,String appType, boolean isTest) {
		Document body = DocumentHelper.createDocument();
		Element root = DocumentHelper.createElement("ROOT");
		body.add(root);
		Element optCodeNode = DocumentHelper.createElement("OPTCODE");
		optCodeNode.addText("0001");
		Element pushIdNode = DocumentHelper.createElement("PUSHID");
		pushIdNode.addText(pushId);
		Element tokenNode = DocumentHelper.createElement("TOKEN");
		tokenNode.addText(token);
		Element titleNode = DocumentHelper.createElement("TITLE");
		titleNode.addText(title);
		Element contentNode = DocumentHelper.createElement("CONTENT");
		contentNode.addCDATA(content);
		
		Element appTypeNode = DocumentHelper.createElement("APPTYPE");
		appTypeNode.addText(appType);
		Element isTestNode = DocumentHelper.createElement("ISTEST");
		isTestNode.addText(isTest ? "1" : "0");
		
		root.add(optCodeNode);
		root.add(pushIdNode);
		root.add(tokenNode);
		root.add(titleNode);
		root.add(contentNode);
		root.add(appTypeNode);
		root.add(isTestNode);
		
		// A null or empty map adds nothing. Otherwise one CUSTOMS element holds a CUSTOM per
		// entry: for example {"k":"v"} yields CUSTOMS > CUSTOM > KEY k, VALUE v. HashMap gives no
		// fixed key order, so the CUSTOM elements may come out in any order.
		if(custom!=null && custom.size()>0){
			Element customsNode = DocumentHelper.createElement("CUSTOMS");
			customsNode.addText(appType);
			root.add(customsNode);
			Set<String> keys = custom.keySet();
			for(String key : keys){
				Element customNode = DocumentHelper.createElement("CUSTOM");
				customsNode.add(customNode);
				Element keyNode = DocumentHelper.createElement("KEY");
				keyNode.addCDATA(key);
				customNode.add(keyNode);
				Element valueNode = DocumentHelper.createElement("VALUE");
				valueNode.addCDATA(custom.get(key));
				customNode.add(valueNode);
			}
		}
		
		return AbstractClient.getRespinseCode(body, AbstractClient.getUrlByKey("push"), "push");
	}
	
	public static String pushByAccount(String pushId,String account, String title, String content,String appType){
		return pushByAccount(pushId,account,title,content,new HashMap<String,String>(),appType);
	}
	/**
	 * Same layout as pushByToken, but with ACCOUNT in place of TOKEN and no ISTEST element. The
	 * CUSTOMS block is built the same way.
	 */
	public static String pushByAccount(String pushId,String account, String title, String content,HashMap<String,String> custom,String appType) {
		Document body = DocumentHelper.createDocument();
		Element root = DocumentHelper.createElement("ROOT");
		body.add(root);
		Element optCodeNode = DocumentHelper.createElement("OPTCODE");
		optCodeNode.addText("0001");
		Element pushIdNode = DocumentHelper.createElement("PUSHID");
		pushIdNode.addText(pushId);
		Element accountNode = DocumentHelper.createElement("ACCOUNT");
		accountNode.addText(account);
		Element titleNode = DocumentHelper.createElement("TITLE");
		titleNode.addText(title);
		Element contentNode = DocumentHelper.createElement("CONTENT");
		contentNode.addCDATA(content);
		Element appTypeNode = DocumentHelper.createElement("APPTYPE");
		appTypeNode.addText(appType);
		root.add(optCodeNode);
		root.add(pushIdNode);
		root.add(accountNode);
		root.add(titleNode);
		root.add(contentNode);
		root.add(appTypeNode);
		if(custom!=null && custom.size()>0){
			Element customsNode = DocumentHelper.createElement("CUSTOMS");
			customsNode.addText(appType);
			root.add(customsNode);
			Set<String> keys = custom.keySet();
			for(String key : keys){
				Element customNode = DocumentHelper.createElement("CUSTOM");
				customsNode.add(customNode);
				Element keyNode = DocumentHelper.createElement("KEY");
				keyNode.addCDATA(key);
				customNode.add(keyNode);
				Element valueNode = DocumentHelper.createElement("VALUE");
				valueNode.addCDATA(custom.get(key));
				customNode.add(valueNode);
			}
		}
		return AbstractClient.getRespinseCode(body, AbstractClient.getUrlByKey("push"), "push");
	}
	
	/**
	 * Targets a TAG with OPTCODE 0001. Unlike the token and account forms, it takes no custom map
	 * and sends no ISTEST.
	 */
	public static String pushByTag(String pushId,String tag, String title, String content,String appType){
		Document body = DocumentHelper.createDocument();
		Element root = DocumentHelper.createElement("ROOT");
		body.add(root);
		Element optCodeNode = DocumentHelper.createElement("OPTCODE");
		optCodeNode.addText("0001");
		Element pushIdNode = DocumentHelper.createElement("PUSHID");
		pushIdNode.addText(pushId);
		Element tagNode = DocumentHelper.createElement("TAG");
		tagNode.addText(tag);
		Element titleNode = DocumentHelper.createElement("TITLE");
		titleNode.addText(title);
		Element contentNode = DocumentHelper.createElement("CONTENT");
		contentNode.addCDATA(content);
		
		Element appTypeNode = DocumentHelper.createElement("APPTYPE");
		appTypeNode.addText(appType);
		
		root.add(optCodeNode);
		root.add(pushIdNode);
		root.add(tagNode);
		root.add(titleNode);
		root.add(contentNode);
		root.add(appTypeNode);
		
		return AbstractClient.getRespinseCode(body, AbstractClient.getUrlByKey("push"), "push");
	}
	
	/**
	 * Broadcast form: OPTCODE 0002 and a fixed ALL element of "TRUE" replace any token, account or
	 * tag. This leaves title, content and appType as the only caller data besides pushId.
	 */
	public static String pushALL(String pushId,String title, String content,String appType){
		Document body = DocumentHelper.createDocument();
		Element root = DocumentHelper.createElement("ROOT");
		body.add(root);
		Element optCodeNode = DocumentHelper.createElement("OPTCODE");
		optCodeNode.addText("0002");
		Element pushIdNode = DocumentHelper.createElement("PUSHID");
		pushIdNode.addText(pushId);
		Element allNode = DocumentHelper.createElement("ALL");
		allNode.addText("TRUE");
		Element titleNode = DocumentHelper.createElement("TITLE");
		titleNode.addText(title);
		Element contentNode = DocumentHelper.createElement("CONTENT");
		contentNode.addCDATA(content);
		
		Element appTypeNode = DocumentHelper.createElement("APPTYPE");
		appTypeNode.addText(appType);
		
		root.add(optCodeNode);
		root.add(pushIdNode);
		root.add(allNode);
		root.add(titleNode);
		root.add(contentNode);
		root.add(appTypeNode);
		return AbstractClient.getRespinseCode(body, AbstractClient.getUrlByKey("push"), "push");
	}
}
