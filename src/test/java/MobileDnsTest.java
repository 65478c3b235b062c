import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** One short test a job, through the program as mobileDNS joins it, against the stand-in. */
public class MobileDnsTest {
	@Before
	public void startServer() throws Exception {
		Ui.startServer();
	}

	@After
	public void closeAll() {
		Ui.closeAll();
	}

	@Test
	public void logInHandsHandleAndPasswordToTheMainWindow() throws Exception {
		mobileDNS app = Ui.start("user=alicebrowser=", "alicepw");
		assertEquals("alice", app.handleTxt.getText());
		assertEquals("alicepw", app.passwordTxt.getText());
		assertTrue(app.startBtn.isEnabled());
		assertTrue(app.systemTxt.getText().startsWith("開始ボタンを押して下さい。"));
	}
}
