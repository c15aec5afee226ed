/*
 * Builds a token push with one custom pair, a broadcast, a templated SMS and an ID check, sends
 * them in that order and prints the code each returns.
 */
import java.util.HashMap;

import com.alibaba.fastjson.JSONObject;
import com.telbemex.message.client.AliSmsClient;
import com.telbemex.message.client.AuthClient;
import com.telbemex.message.client.PushClient;

/**
 * Calls the message center named by "serverurl" (start the stand-in first) and prints each code.
 */
public class Example {

	public static void main(String[] args) {
		HashMap<String, String> custom = new HashMap<String, String>();
		custom.put("orderId", "20261217001");
		// The final false is the test flag, which the center receives as ISTEST 0.
		System.out.println("pushByToken: " + PushClient.pushByToken("p1", "device-token-1", "Order", "Your order has shipped", custom, "android", false));
		System.out.println("pushALL: " + PushClient.pushALL("p2", "Notice", "Service resumes at 08:00", "ios"));

		JSONObject sms = new JSONObject();
		sms.put("EXTEND", "order-20261217001");
		sms.put("SMS_FREE_SIGN_NAME", "Telbemex");
		sms.put("SMS_PARAM", "{\"code\":\"482913\"}");
		sms.put("REC_NUM", "13800138000");
		sms.put("SMS_TEMPLATE_CODE", "SMS_0001");
		System.out.println("aliSms: " + AliSmsClient.aliSms(sms));

		// This ID number passes the IDCard checks; a number that fails them returns -1 and nothing
		// is sent.
		System.out.println("authID: " + AuthClient.authID("a1", "张三", "11010519491231002X", true));
	}
}
