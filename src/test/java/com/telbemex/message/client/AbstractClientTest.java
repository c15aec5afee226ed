/*
 * Tests the HTTP round trip of AbstractClient against local JDK servers. One is a plain server at
 * the port and path of "serverurl"; the other is an HTTPS server on a free port with a freshly
 * made self-signed certificate. Both record the request body and reply with a set answer. The
 * checks cover the raw answer being returned, UTF-8 text arriving intact, the code 0005 for an
 * answer without a usable CODE or with no server, and an envelope sent over TLS.
 */
package com.telbemex.message.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.dom4j.DocumentHelper;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.telbemex.message.common.util.ServerConfig;

public class AbstractClientTest {

	/**
	 * Reply the handler sends; each test sets it before the client call, since the handler reads
	 * it per request.
	 */
	private String answer;
	/**
	 * Request body the handler last read, decoded as UTF-8.
	 */
	private String received;

	private void handle(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;) {
			bytes.write(b);
		}
		received = bytes.toString("UTF-8");
		// The exact byte count goes to sendResponseHeaders, so the client gets a fixed-length
		// body.
		byte[] out = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		OutputStream body = exchange.getResponseBody();
		body.write(out);
		body.close();
	}

	/**
	 * A server in place of the message center, at the port and path of "serverurl".
	 */
	private HttpServer serveAtServerUrl() throws IOException {
		URL url = new URL(ServerConfig.getInstance().getString("serverurl"));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
		server.createContext(url.getPath(), this::handle);
		server.start();
		return server;
	}

	@Test
	void respinseReturnsTheAnswerBody() throws Exception {
		answer = "<ROOT><CODE>0000</CODE><MSG>sent</MSG></ROOT>";
		HttpServer server = serveAtServerUrl();
		try {
			// The String form posts the text as given, and the Chinese characters must arrive
			// intact in UTF-8.
			assertEquals(answer, AbstractClient.respinse("<ROOT>中文</ROOT>", AbstractClient.getUrlByKey("push")));
			assertEquals("<ROOT>中文</ROOT>", received);
		} finally {
			server.stop(0);
		}
	}

	@Test
	void respinseCodeIsSystemErrorForABadOrMissingAnswer() throws Exception {
		HttpServer server = serveAtServerUrl();
		try {
			answer = "<ROOT><MSG>no code</MSG></ROOT>";
			assertEquals("0005", AbstractClient.getRespinseCode(DocumentHelper.parseText("<ROOT/>"), AbstractClient.getUrlByKey("push"), "push"));
			// Here CODE holds 0000 only through an entity declared in a DOCTYPE; the test still
			// expects 0005, so such an answer must not yield a success code.
			answer = "<?xml version=\"1.0\"?><!DOCTYPE ROOT [<!ENTITY c \"0000\">]><ROOT><CODE>&c;</CODE></ROOT>";
			assertEquals("0005", AbstractClient.getRespinseCode(DocumentHelper.parseText("<ROOT/>"), AbstractClient.getUrlByKey("push"), "push"));
		} finally {
			server.stop(0);
		}
		// With the server stopped nothing listens, and the failed connection must also give 0005.
		assertEquals("0005", AbstractClient.getRespinseCode(DocumentHelper.parseText("<ROOT/>"), AbstractClient.getUrlByKey("push"), "push"));
	}

	@Test
	void respinseOverHttpsTakesASelfSignedCertificate() throws Exception {
		Path dir = Files.createTempDirectory("tls");
		String keystore = dir.resolve("server.p12").toString();
		// keytool from the running JDK makes a one-day RSA key pair for CN=localhost in a PKCS12
		// store.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "server", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "1", "-storetype",
				"PKCS12", "-keystore", keystore, "-storepass", "changeit").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(new FileInputStream(keystore), "changeit".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);

		answer = "<ROOT><CODE>0000</CODE></ROOT>";
		// Port 0 lets the system pick a free port, which is read back to build the URL.
		HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ctx));
		server.createContext("/", this::handle);
		server.start();
		try {
			String url = "https://localhost:" + server.getAddress().getPort() + "/messagecenter/push";
			assertEquals(answer, AbstractClient.respinse(DocumentHelper.parseText("<ROOT/>"), url));
			// The Document form wraps the body in an envelope whose HEAD names APPSERVER as
			// backend.
			assertEquals("backend", DocumentHelper.parseText(received).getRootElement().element("HEAD").elementText("APPSERVER"));
		} finally {
			server.stop(0);
		}
	}
}
