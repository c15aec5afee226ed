/*
 * Tests the envelope from ServerConfig.getXml: VALIDATE in HEAD must decode to APPSERVER,
 * PUBLICKEY, TIME and VERSION joined, the rule the in-process center checks, and BODY must decode
 * to the body's XML.
 */
package com.telbemex.message.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.jupiter.api.Test;

public class ServerConfigTest {

	@Test
	void envelopeDecodesBack() throws Exception {
		Document body = DocumentHelper.parseText("<ROOT><REALNAME>张三</REALNAME></ROOT>");
		Element envelope = DocumentHelper.parseText(ServerConfig.getXml(body)).getRootElement();
		Element head = envelope.element("HEAD");
		assertEquals(19, head.elementText("TIME").length());
		assertEquals(head.elementText("APPSERVER") + head.elementText("PUBLICKEY") + head.elementText("TIME")
				+ head.elementText("VERSION"), ServerConfig.deCode(head.elementText("VALIDATE")));
		assertEquals(body.asXML(), ServerConfig.deCode(envelope.elementText("BODY")));
	}

	@Test
	void deCodeOfForeignTextGivesEmpty() throws Exception {
		// deCode returns an empty string rather than throwing for non-hex text or for text
		// encrypted under another key.
		assertEquals("", ServerConfig.deCode("not hex"));
		assertEquals("", ServerConfig.deCode(new EncryptionDecryption("otherkey1").encrypt("secret")));
	}
}
