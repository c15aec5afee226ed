/*
 * Stand-in for the message center, which cannot be had here. It checks each envelope as the real
 * one would (XML structure, VALIDATE, BODY) and answers its CODE, but delivers nothing: no push or
 * SMS reaches a phone and no identity is checked with a registry. It prints each decoded request.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telbemex.message.common.util.CodeContiner;
import com.telbemex.message.common.util.ServerConfig;

public class MessageCenter {

	private final HttpServer server;
	private final String contextPath;
	private volatile String lastEndpoint;
	private volatile Document lastRequest;

	/**
	 * Binds to localhost at the port and path of the "serverurl" setting.
	 */
	public MessageCenter() throws IOException {
		URL url = new URL(ServerConfig.getInstance().getString("serverurl"));
		contextPath = url.getPath();
		server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
		server.createContext(contextPath, this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Path of the last accepted request below the "serverurl" path, such as "push".
	 */
	public String getLastEndpoint() {
		return lastEndpoint;
	}

	/**
	 * Decoded BODY of the last accepted request, or null before the first.
	 */
	public Document getLastRequest() {
		return lastRequest;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String endpoint = exchange.getRequestURI().getPath().substring(contextPath.length());
		String answer = "<ROOT><CODE>" + check(endpoint, readAll(exchange.getRequestBody())) + "</CODE></ROOT>";
		byte[] bytes = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String check(String endpoint, String envelope) {
		Element head;
		String bodyText;
		try {
			Element root = DocumentHelper.parseText(envelope).getRootElement();
			head = root.element("HEAD");
			bodyText = root.elementText("BODY");
		} catch (DocumentException e) {
			return CodeContiner.STRUCTURE_ERROR;
		}
		if (head == null) {
			return CodeContiner.STRUCTURE_ERROR_HEAD;
		}
		if (bodyText == null) {
			return CodeContiner.STRUCTURE_ERROR_BODY;
		}
		String signed = head.elementText("APPSERVER") + head.elementText("PUBLICKEY") + head.elementText("TIME")
				+ head.elementText("VERSION");
		if (!signed.equals(ServerConfig.deCode(head.elementText("VALIDATE")))) {
			return CodeContiner.ERROR_ECODE;
		}
		Document request;
		try {
			request = DocumentHelper.parseText(ServerConfig.deCode(bodyText));
		} catch (DocumentException e) {
			return CodeContiner.DECDOE_ERROR_DATE;
		}
		System.out.println("message center /" + endpoint + ": " + request.asXML());
		lastEndpoint = endpoint;
		lastRequest = request;
		return CodeContiner.SUCCESS;
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	public static void main(String[] args) throws Exception {
		new MessageCenter().start();
		System.out.println("message center stand-in at " + ServerConfig.getInstance().getString("serverurl"));
	}
}
