/*
 * Checks that aliSms posts to the alisms endpoint and forwards the JSON's fields, with SMS_TYPE
 * added as normal.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.telbemex.message.client.AliSmsClient;

public class AliSmsClientTest extends MessageCenterTestBase {

	@Test
	void aliSmsSendsFieldsOfTheJson() {
		JSONObject json = new JSONObject();
		json.put("EXTEND", "ext-1");
		json.put("SMS_FREE_SIGN_NAME", "Telbemex");
		json.put("SMS_PARAM", "{\"code\":\"1234\"}");
		json.put("REC_NUM", "13800138000");
		json.put("SMS_TEMPLATE_CODE", "SMS_1");
		assertEquals("0000", AliSmsClient.aliSms(json));
		assertEquals("alisms", center.getLastEndpoint());
		assertEquals("normal", sent("SMS_TYPE"));
		// SMS_PARAM is JSON held as a plain string and must arrive as the same text.
		assertEquals("{\"code\":\"1234\"}", sent("SMS_PARAM"));
		assertEquals("13800138000", sent("REC_NUM"));
		assertEquals("SMS_1", sent("SMS_TEMPLATE_CODE"));
	}
}
