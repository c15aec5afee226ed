/*
 * Tests each push form against the in-process center: the OPTCODE, the target field (TOKEN,
 * ACCOUNT, TAG or ALL), the content, a CUSTOMS block only when a map is given, and ISTEST, which
 * both token forms send and the account and tag forms leave out.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;

import org.dom4j.Element;
import org.junit.jupiter.api.Test;

import com.telbemex.message.client.PushClient;

public class PushClientTest extends MessageCenterTestBase {

	@Test
	void pushByTokenSendsTokenWithCustomsAndTestFlag() {
		HashMap<String, String> custom = new HashMap<String, String>();
		custom.put("orderId", "42");
		// Content with < and & must come back unchanged after the center decodes the body, so it
		// has to survive the XML encoding on the way.
		assertEquals("0000", PushClient.pushByToken("p1", "tok-1", "Title", "a < b & c", custom, "android", true));
		assertEquals("push", center.getLastEndpoint());
		assertEquals("0001", sent("OPTCODE"));
		assertEquals("tok-1", sent("TOKEN"));
		assertEquals("a < b & c", sent("CONTENT"));
		assertEquals("1", sent("ISTEST"));
		// The single map entry arrives as a CUSTOM under CUSTOMS with KEY and VALUE children.
		Element customNode = center.getLastRequest().getRootElement().element("CUSTOMS").element("CUSTOM");
		assertEquals("orderId", customNode.elementText("KEY"));
		assertEquals("42", customNode.elementText("VALUE"));

		assertEquals("0000", PushClient.pushByToken("p2", "tok-2", "Title", "Hello", "ios", true));
		assertEquals("1", sent("ISTEST"));
		assertNull(center.getLastRequest().getRootElement().element("CUSTOMS"));

		// Without the boolean, the token form sends ISTEST 0.
		assertEquals("0000", PushClient.pushByToken("p3", "tok-3", "Title", "Hello", "ios"));
		assertEquals("tok-3", sent("TOKEN"));
		assertEquals("0", sent("ISTEST"));
		assertNull(center.getLastRequest().getRootElement().element("CUSTOMS"));
	}

	@Test
	void pushByAccountSendsAccountWithoutTestFlag() {
		HashMap<String, String> custom = new HashMap<String, String>();
		custom.put("k", "v");
		assertEquals("0000", PushClient.pushByAccount("p4", "alice", "Title", "Hello", custom, "android"));
		assertEquals("0001", sent("OPTCODE"));
		assertEquals("alice", sent("ACCOUNT"));
		assertEquals("v", center.getLastRequest().getRootElement().element("CUSTOMS").element("CUSTOM").elementText("VALUE"));
		// sent gives null here because the account form adds no ISTEST element at all, not an
		// empty one.
		assertNull(sent("ISTEST"));

		assertEquals("0000", PushClient.pushByAccount("p5", "bob", "Title", "Hello", "android"));
		assertEquals("bob", sent("ACCOUNT"));
		assertNull(center.getLastRequest().getRootElement().element("CUSTOMS"));
	}

	@Test
	void pushByTagSendsTag() {
		assertEquals("0000", PushClient.pushByTag("p6", "vip", "Title", "Hello", "android"));
		assertEquals("0001", sent("OPTCODE"));
		assertEquals("vip", sent("TAG"));
		assertEquals("Hello", sent("CONTENT"));
		assertNull(sent("ISTEST"));
	}

	@Test
	void pushAllSendsBroadcast() {
		assertEquals("0000", PushClient.pushALL("p7", "Title", "Hello all", "ios"));
		assertEquals("0002", sent("OPTCODE"));
		// A broadcast uses OPTCODE 0002 and marks its target with ALL set to TRUE instead of a
		// token, account or tag.
		assertEquals("TRUE", sent("ALL"));
		assertEquals("Hello all", sent("CONTENT"));
	}
}
