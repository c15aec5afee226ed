/*
 * Tests the identity checks: each call must reach the auth endpoint with its OPTCODE and fields
 * and its boolean sent as ISTEST 1 or 0, and input that fails validation must return -1 without
 * any request.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.dom4j.Document;
import org.junit.jupiter.api.Test;

import com.telbemex.message.client.AuthClient;

public class AuthClientTest extends MessageCenterTestBase {

	@Test
	void authIDSendsIdentity() {
		assertEquals("0000", AuthClient.authID("a1", "张三", "11010519491231002X", true));
		assertEquals("auth", center.getLastEndpoint());
		assertEquals("0101", sent("OPTCODE"));
		assertEquals("a1", sent("AUTHID"));
		assertEquals("张三", sent("REALNAME"));
		assertEquals("11010519491231002X", sent("IDCARDCODE"));
		assertEquals("1", sent("ISTEST"));
	}

	@Test
	void authBC4KeySendsCardAndMobile() {
		assertEquals("0000", AuthClient.authBC4Key("a2", "李四", "110101199003074477", "6222020200112233445", "13800138000", false));
		assertEquals("0102", sent("OPTCODE"));
		assertEquals("6222020200112233445", sent("ACCOUNTNO"));
		assertEquals("13800138000", sent("MOBILE"));
		assertEquals("0", sent("ISTEST"));
	}

	@Test
	void badInputIsRefusedBeforeSending() {
		Document before = center.getLastRequest();
		// The first 17 digits match the valid number above, but the check character is 1 instead
		// of X, so the check-digit rule fails.
		assertEquals("-1", AuthClient.authID("a3", "张三", "110105194912310021", true));
		// The account has 15 digits, one short of the 16 that isBankerNumber needs.
		assertEquals("-1", AuthClient.authBC4Key("a4", "李四", "110101199003074477", "622202020011223", "13800138000", false));
		// The reference must stay the same whether or not an earlier test sent anything, which
		// shows neither call reached the center.
		assertSame(before, center.getLastRequest());
	}
}
