/*
 * Posts XML requests over HTTP and turns the replies into result codes for the client classes that
 * extend it. A caller builds a dom4j Document, getUrlByKey joins the configured base URL with a
 * per-service path, respinse serialises and posts it, and getRespinseCode parses the reply for its
 * CODE text. Everything is static and keeps no state beyond the logger, and request or parse
 * failures are logged and become an empty reply or an error code rather than an exception.
 */
package com.telbemex.message.client;

import com.telbemex.message.common.util.CodeContiner;
import com.telbemex.message.common.util.SSLClient;
import com.telbemex.message.common.util.ServerConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * Client 为 C/S 结构的client端
 */
public abstract class AbstractClient {
	private static final Logger logger = LoggerFactory
			.getLogger(AbstractClient.class);

	/**
	 * Chars read per loop when copying a servlet request body: 4 × 1024 = 4096.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

	/**
	 * Posts a ready XML string with a plain HTTP client, as UTF-8 application/xml with Connection:
	 * close. Returns the response body whatever its status code, or "" if encoding, protocol or
	 * I/O fails.
	 */
	public static String respinse(String request, String url) {
		HttpPost method = new HttpPost(url);
		method.setHeader("Connection", "close");
		String resData = "";
		try {

			StringEntity entity = new StringEntity(request, "utf-8");// 解决中文乱码问题
			entity.setContentEncoding("UTF-8");
			entity.setContentType("application/xml");
			method.setEntity(entity);

			HttpResponse result = new DefaultHttpClient().execute(method);

			// 请求成功
			resData = EntityUtils.toString(result.getEntity());
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			logger.error("UnsupportedEncodingException 1",e.fillInStackTrace());
		}
		catch (ClientProtocolException e) {
			e.printStackTrace();
			logger.error("ClientProtocolException 1",e.fillInStackTrace());
		}
		catch (IOException e) {
			e.printStackTrace();
			logger.error("IOException 1",e.fillInStackTrace());
		}
		return resData;
	}

	/**
	 * Uses SSLClient whenever the URL contains "https" anywhere, not only as its scheme. sb
	 * collects URL, request and response and is logged in finally, so a failed call still logs its
	 * request; if getXml fails, sb stays empty and nothing is logged at info. Any exception
	 * returns "".
	 */
	public static String respinse(Document body, String url) {
		String resData = "";
		StringBuffer sb = new StringBuffer();
		try {
			DefaultHttpClient client;
			if (url.contains("https"))
				client = new SSLClient();
			else
				client = new DefaultHttpClient();

			HttpPost method = new HttpPost(url);
			method.setHeader("Connection", "close");

			String requestString = ServerConfig.getXml(body);
			sb.append("===========start ==================\n");
			sb.append(url).append("\n");
			sb.append("request:").append(requestString).append("\n");

			StringEntity entity = new StringEntity(requestString, "utf-8");// 解决中文乱码问题
			entity.setContentEncoding("UTF-8");
			entity.setContentType("application/xml");
			method.setEntity(entity);
			HttpResponse result = client.execute(method);
			// 请求成功
			// 通过EntityUtils类，将返回的结果转换为字符串。
			resData = EntityUtils.toString(result.getEntity());
			sb.append("##########################################\n");
			sb.append("response:").append(resData).append("\n");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			logger.error("UnsupportedEncodingException 2",e.fillInStackTrace());
		}
		catch (ClientProtocolException e) {
			e.printStackTrace();
			logger.error("ClientProtocolException 2",e.fillInStackTrace());
		}
		catch (IOException e) {
			e.printStackTrace();
			logger.error("IOException 2",e.fillInStackTrace());
		}
		catch(Exception e){
			e.printStackTrace();
			logger.error("Exception 1",e.fillInStackTrace());
		}
		finally {
			if(sb.length()>0){
				logger.info(sb.toString());
			}
		}
		

		return resData;
	}

	/**
	 * Returns the trimmed CODE text under the reply's root. An empty reply, bad XML, a DOCTYPE, or
	 * a blank or missing CODE all give CodeContiner.ERROR_SYS: a failed POST returns "",
	 * reader.read throws DocumentException on it, and the catch sets ERROR_SYS.
	 */
	public static String getRespinseCode(Document body, String url, String key) {
		String code = "-1";
		try {
			String reXml =AbstractClient.respinse(body, AbstractClient.getUrlByKey(key));
			// 禁止DOCTYPE，防止外部实体注入
			SAXReader reader = new SAXReader();
			// This runs only after the POST has gone out, so if the parser rejects the feature,
			// the SAXException branch returns ERROR_SYS even though the server already got the
			// request.
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document resd = reader.read(new StringReader(reXml));
			code = resd.getRootElement().elementTextTrim("CODE");
			if (code == null || code.length() <= 0)
				code = CodeContiner.ERROR_SYS;
		}
		catch (DocumentException e) {
			e.printStackTrace();
			logger.error("regist DocumentException" ,e.fillInStackTrace());
			code = CodeContiner.ERROR_SYS;
		}
		catch (SAXException e) {
			e.printStackTrace();
			logger.error("regist SAXException" ,e.fillInStackTrace());
			code = CodeContiner.ERROR_SYS;
		}
		return code;
	}

	public static String getUrlByKey(String key) {
		// Joins the "serverurl" config value and the value under key with no separator added: a
		// base of "A/" and a key value of "b" give "A/b", so one of the two must carry the slash.
		return ServerConfig.getInstance().getString("serverurl")+ServerConfig.getInstance().getString(key);
	}

	private static String getRequestBodyXml(HttpServletRequest request)
			throws IOException {
		// 首先创建一个字符输入流
		Reader input = new InputStreamReader(request.getInputStream());
		// 创建一个字符输出流，字符输出流的目的地 是一个字符串
		Writer output = new StringWriter();
		char[] buffer = new char[DEFAULT_BUFFER_SIZE];
		for (int n; (n = input.read(buffer)) != -1;) {
			output.write(buffer, 0, n);
		}
		return output.toString();
	}

}
