/*
 * Drives the mobileDNS program through real mouse and key events from Ui's robot, against a
 * MobileDnsServer that is started fresh for each test and reached through the HTTP proxy settings.
 * Each test writes mobileDNS.dat, starts the main window, answers the login dialog, and then
 * checks window fields, the server's recorded raw queries and its in-memory accounts. startServer
 * has to run first, because it sets Ui.server and the robot that every Ui helper uses. closeAll
 * stops the server and disposes every showing window, so the next test finds only its own dialogs.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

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
	public void closeAll() throws Exception {
		Ui.closeAll();
	}

	@Test
	public void logInHandsHandleAndPasswordToTheMainWindow() throws Exception {
		// The dat text carries the handle that prefills the login dialog, as the next line checks.
		mobileDNS app = Ui.start("user=alicebrowser=", d -> {
			assertEquals("alice", d.handleTxt.getText());
			Ui.type(d.passwordTxt, "x");
			// One typed character clears the message and enables OK; backspace empties the field
			// again, and the dialog must then disable OK and show the missing-password message.
			Ui.find(() -> d.systemTxt.getText().isEmpty() && d.okBtn.isEnabled());
			Ui.key(KeyEvent.VK_BACK_SPACE);
			Ui.find(() -> d.systemTxt.getText().contains("パスワードが記入されていません。") && !d.okBtn.isEnabled());
			Ui.login("alice", "alicepw").answer(d);
		});
		assertEquals("alice", app.handleTxt.getText());
		assertEquals("alicepw", app.passwordTxt.getText());
		assertTrue(app.startBtn.isEnabled());
		assertTrue(app.systemTxt.getText().startsWith("開始ボタンを押して下さい。"));

		// The login dialog opened again from the main window must hide when its close box is used.
		Ui.again(app, d -> {
			Ui.closeBox(d);
			Ui.find(() -> !d.isShowing());
		});
	}

	@Test
	public void loginDialogOwnMainOpensWithEmptyFields() throws Exception {
		URL classes = askJDialog.class.getProtectionDomain().getCodeSource().getLocation();
		// A null parent means askJDialog and everything it loads are defined afresh from the class
		// directory, so static state left by earlier tests does not carry over.
		ClassLoader fresh = new URLClassLoader(new URL[] {classes}, null);
		fresh.loadClass("askJDialog").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		// Matching on the class loader tells this dialog apart from any askJDialog loaded by the
		// test's own loader.
		Window d = Ui.showing(w -> w.getClass().getClassLoader() == fresh);
		Field handle = d.getClass().getDeclaredField("handleTxt");
		handle.setAccessible(true);
		assertEquals("", ((TextField) handle.get(d)).getText());
	}

	@Test
	public void forgetPasswordShowsTheServersAnswer() throws Exception {
		Ui.start("user=alicebrowser=", d -> {
			Ui.click(d.forgetBtn);
			// The mail address comes from alice's line in the account file; the handle "nobody"
			// has no line there, so the server answers with its unknown-handle message.
			Ui.find(() -> d.systemTxt.getText().contains("alice@example.com"));
			Ui.type(d.handleTxt, "nobody");
			Ui.click(d.forgetBtn);
			Ui.find(() -> d.systemTxt.getText().contains("ハンドル名確認不能"));
			Ui.login("alice", "alicepw").answer(d);
		});
	}

	@Test
	public void startRegistersTheIpAndShowsUrlPortsAndAddresses() throws Exception {
		mobileDNS app = Ui.start("user=alicebrowser=", Ui.login("alice", "alicepw"));
		Ui.register(app);
		assertEquals("alice", app.domainTxt.getText());
		// These ports are the ones stored in alice's account line.
		Ui.find(() -> app.portTxt.getText().equals("HTTP=80,FTP=21,SMTP=25,POP3=110"));
		assertTrue(app.systemTxt.getText().startsWith("ローカルIPアドレス:"));

		// A wrong password gets the server's password error, which the window shows in red while
		// re-enabling the start button.
		Ui.again(app, Ui.login("alice", "wrong"));
		Ui.find(() -> app.systemTxt.getText().contains("パスワードが違います")
				&& app.systemTxt.getForeground().equals(Color.red) && app.startBtn.isEnabled());
	}

	@Test
	public void updatesGoOutAsTheCurrentLogin() throws Exception {
		mobileDNS app = Ui.start("user=alicebrowser=", Ui.login("alice", "alicepw"));
		Ui.register(app);
		// Ui.minute sets checksuu to 1000 so the update clock's next tick sends setIP2 with the
		// current login.
		assertTrue(Ui.minute(app, "opcode=setIP2").contains("handleTxt=alice&passwordTxt=alicepw&"));

		Ui.again(app, Ui.login("bob", "bobpw"));
		Ui.find(() -> app.portTxt.getText().equals("HTTP=8080,FTP=2121,SMTP=2525,POP3=1110"));
		assertTrue(Ui.minute(app, "opcode=setIP2").contains("handleTxt=bob&passwordTxt=bobpw&"));
	}

	@Test
	public void changeAccountStoresItOnTheServerAndInTheMainWindow() throws Exception {
		mobileDNS app = Ui.start("user=bobbrowser=", Ui.login("bob", "bobpw"));
		Ui.register(app);
		String ports = "HTTP=8080,FTP=2121,SMTP=2525,POP3=1110";
		Ui.find(() -> app.portTxt.getText().equals(ports));
		Ui.click(app.portModBtn);
		modEntryDlg closed = Ui.window(modEntryDlg.class);
		Ui.closeBox(closed);
		Ui.find(() -> !closed.isShowing());
		Ui.flush();
		assertEquals(ports, app.portTxt.getText());

		Ui.click(app.portModBtn);
		modEntryDlg m = Ui.window(modEntryDlg.class);
		// '&' is typed with Shift; until the second password field matches, the dialog reports a
		// mismatch and keeps send disabled.
		Ui.type(m.passwordTxt, "new&pw");
		assertTrue(m.systemTxt.getText().contains("一致していません"));
		assertFalse(m.sendBtn.isEnabled());
		Ui.type(m.passwordTxtSb, "new&pw");
		Ui.click(m.defHTTPbtn);
		Ui.find(() -> m.portHTTPtxt.getText().equals("80"));
		Ui.type(m.portFTPtxt, "2100");
		Ui.server.requests.clear();
		Ui.click(m.sendBtn);
		Ui.find(() -> !m.isShowing());
		Ui.flush();
		// Index 1 is bob's account, recID 2; the server stores the decoded password "new&pw".
		assertArrayEquals(new String[] {"bob", "new&pw", "bob", "bob@example.com", "80", "2100", "2525", "1110"},
				Ui.server.accounts.get(1));
		String changed = "HTTP=80,FTP=2100,SMTP=2525,POP3=1110";
		assertEquals(changed, app.portTxt.getText());
		// The '&' goes out percent-encoded as %26, so it cannot split the query.
		Ui.sent("opcode=setIP2&handleTxt=bob&passwordTxt=new%26pw&");

		Ui.server.requests.clear();
		Ui.again(app, d -> Ui.click(d.CancelBtn));
		assertTrue(Ui.sent("opcode=setIP&").contains("handleTxt=bob&passwordTxt=new%26pw&"));
		Ui.find(() -> app.portModBtn.isEnabled());
		Ui.click(app.portModBtn);
		modEntryDlg cancelled = Ui.window(modEntryDlg.class);
		assertEquals("new&pw", cancelled.passwordTxt.getText());
		Ui.click(cancelled.cancelBtn);
		Ui.find(() -> !cancelled.isShowing());
		Ui.flush();
		assertEquals(changed, app.portTxt.getText());
		assertEquals("new&pw", app.passwordTxt.getText());
	}

	@Test
	public void exitAsksPutsTheAccountToSleepAndSavesTheHandle() throws Exception {
		mobileDNS app = Ui.start("user=alicebrowser=", Ui.login("alice", "alicepw"));
		Ui.register(app);
		Ui.closeBox(app);
		// Button 1 is No, so the window stays open.
		Ui.answer(1);
		assertTrue(app.isShowing());

		Files.delete(Paths.get("mobileDNS.dat"));
		List<Integer> exits = new ArrayList<>();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				exits.add(status);
				throw new SecurityException("the test JVM stays");
			}
		});
		try {
			Ui.click(app.exitBtn);
			Ui.answer(0);
			Ui.find(() -> !exits.isEmpty());
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals("[0]", exits.toString());
		Ui.sent("opcode=sendSleep&handleTxt=alice&passwordTxt=alicepw&");
		assertEquals("user=alicebrowser=", new String(Files.readAllBytes(Paths.get("mobileDNS.dat")), "UTF-8"));
	}

	@Test
	public void titleShowsTheAboutBox() throws Exception {
		mobileDNS app = Ui.start("user=alicebrowser=", Ui.login("alice", "alicepw"));
		Ui.click(app.titleLabel);
		assertEquals("mobileDNS1.1.2", Ui.pane().getMessage());
		Ui.answer(0);
	}

	@Test
	public void centerCallsTheSiteAndWritesThePageThatPointsAtIt() throws Exception {
		// /usr/bin/true as the browser command exits at once, so no real browser opens.
		mobileDNS app = Ui.start("user=alicebrowser=/usr/bin/true", Ui.login("alice", "alicepw"));
		Ui.register(app);
		File html = new File("mobileDNS.html");
		html.delete();
		Ui.click(app.centerLabel);
		Ui.sent("opcode=callXsite&handleTxt=alice&passwordTxt=alicepw&");
		Ui.find(() -> html.exists());
		String page = new String(Files.readAllBytes(html.toPath()), "UTF-8");
		assertTrue(page.contains("/callXsite1.html'"));
	}

	@Test
	public void startWithTheServerDownShowsTheNetworkError() throws Exception {
		mobileDNS app = Ui.start("user=alicebrowser=", Ui.login("alice", "alicepw"));
		// With the server stopped, the proxy connection fails and the window must show the network
		// error in red.
		Ui.server.server.stop(0);
		Ui.click(app.startBtn);
		Ui.find(() -> app.systemTxt.getText().contains("インターネット通信そのものの障害")
				&& app.systemTxt.getForeground().equals(Color.red));
	}
}
