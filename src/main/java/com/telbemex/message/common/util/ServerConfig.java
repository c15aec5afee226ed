/*
 * Reads settings from the serverConfig resource bundle through a lazily created shared instance,
 * and builds encrypted request XML. getXml encrypts a check string and the body XML, then fills
 * them with the plain settings into the requestXML template and parses the result with dom4j.
 * Encryption goes through one EncryptionDecryption made from the privatekey setting, and any
 * failure there turns into an empty string.
 */
package com.telbemex.message.common.util;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerConfig {

	private static final Logger logger = LoggerFactory.getLogger(ServerConfig.class);
	private static ResourceBundle messageResourceBundle = null;
	/**
	 * Each thread gets its own SimpleDateFormat, because one instance keeps mutable parse and
	 * format state.
	 */
	private static ThreadLocal<SimpleDateFormat> dateFormat=ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
	private static EncryptionDecryption encryptionDecryption=null;
	
	private static ServerConfig serverConfig = null;
	private static long time;
	private final static long reFreshTime = 300000;
	
	private ServerConfig() {
		messageResourceBundle=ResourceBundle.getBundle("serverConfig");
		time = System.currentTimeMillis();
	}
	
	public static ServerConfig getInstance(){
		if(serverConfig==null){
			serverConfig=new ServerConfig();
		}
		return serverConfig;
	}
	
	private static EncryptionDecryption getEncryptionDecryption(){
		if(encryptionDecryption==null ){
			try {
				// If construction throws, the field stays null, so the next call tries again and
				// enCode or deCode return an empty string meanwhile.
				encryptionDecryption=new EncryptionDecryption(getInstance().getString("privatekey"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return encryptionDecryption;
	}
	
	public static String enCode(String data){
		if(getEncryptionDecryption()!=null){
			try {
				return encryptionDecryption.encrypt(data);
			} catch (Exception e) {
				return "";
			}
		}
		return "";
	}
	
	public static String deCode(String data){
		if(getEncryptionDecryption()!=null ){
			try {
				return encryptionDecryption.decrypt(data);
			} catch (Exception e) {
				return "";
			}
		}
		return "";
	}
	
	private static void reFresh() {
		messageResourceBundle = ResourceBundle.getBundle("serverConfig");
		time = System.currentTimeMillis();
	}
	
	/**
	 * An absent key means false; Boolean.parseBoolean gives true only for "true" in any letter
	 * case.
	 */
	public boolean isTest() {
		if (messageResourceBundle.containsKey("isTest")) {
			return Boolean.parseBoolean(messageResourceBundle.getString("isTest"));
		}else{
			return false;
		}
	}
	
	public boolean isOnline(){
		if (messageResourceBundle.containsKey("online")) {
			return Boolean.parseBoolean(messageResourceBundle.getString("online"));
		}else{
			return false;
		}
	}

	public boolean isSsoOn() {
		if (messageResourceBundle.containsKey("ssoOn")) {
			return Boolean.parseBoolean(messageResourceBundle.getString("ssoOn"));
		}else{
			return false;
		}
	}

	/**
	 * A missing key yields an empty string instead of a MissingResourceException.
	 */
	public String getString(String key) {
		if(messageResourceBundle.containsKey(key)){
			return messageResourceBundle.getString(key);
		}
		else{
			return "";
		}
	}
	
	
	
	
	/**
	 * The arguments fill the template's {0}, {1} and later placeholders in order; if parsing
	 * fails, this returns null.
	 */
	public static Document getRequestDocument(Object... arguments) {
		Document request = null;
		try {
			String requestText = MessageFormat.format(getInstance().getString("requestXML"), arguments);
			System.out.println(requestText);
			request = DocumentHelper.parseText(requestText);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return request;
	}
	
	public static String getXml(Document body) {
		String appserver=getInstance().getString("appserver");
		String publickey=getInstance().getString("publickey");
		String time=dateFormat.get().format(new Date(System.currentTimeMillis()));
		String version=getInstance().getString("version");
		// The four values are joined with no separator before encryption, so appserver "A",
		// publickey "K" and version "1" give "AK" + time + "1".
		String validate=enCode(appserver+publickey+time+version);
		String bodyXmlString=enCode(body.asXML());
		return getRequestDocument(appserver,publickey,time,version,validate,bodyXmlString).asXML();
	}	
}
