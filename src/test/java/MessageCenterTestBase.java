import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * Runs the message-center stand-in in-process for the tests of one class.
 */
public abstract class MessageCenterTestBase {

	protected static MessageCenter center;

	@BeforeAll
	static void startCenter() throws Exception {
		center = new MessageCenter();
		center.start();
	}

	@AfterAll
	static void stopCenter() {
		center.stop();
	}

	/**
	 * Text of a child of ROOT in the last request the stand-in accepted.
	 */
	protected static String sent(String name) {
		return center.getLastRequest().getRootElement().elementText(name);
	}
}
