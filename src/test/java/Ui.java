import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Shared set-up of the tests: the stand-in behind Java's proxy settings, the program started as
 * main starts it, and a robot that clicks and types as a user would.
 */
class Ui {
	static MobileDnsServer server;
	static Robot robot;

	static void startServer() throws Exception {
		Mediator.clientTalkX = null;
		server = MobileDnsServer.start(0, System.getProperty("basedir") + "/stubs/accounts.txt");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.server.getAddress().getPort());
		if (robot == null) {
			robot = new Robot();
			robot.setAutoDelay(10);
		}
	}

	static void closeAll() throws Exception {
		server.server.stop(0);
		EventQueue.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof mobileDNS) {
					((mobileDNS) w).updater = null;
				}
				if (w.isShowing()) {
					w.dispose();
				}
			}
		});
	}

	interface DialogStep {
		void answer(askJDialog d) throws Exception;
	}

	/** Writes mobileDNS.dat, starts the program as main does and answers its login dialog. */
	static mobileDNS start(String dat, DialogStep step) throws Exception {
		Files.write(Paths.get("mobileDNS.dat"), dat.getBytes("UTF-8"));
		FutureTask<mobileDNS> main = new FutureTask<>(() -> {
			mobileDNS app = new mobileDNS();
			app.setVisible(true);
			return app;
		});
		new Thread(main).start();
		step.answer(window(askJDialog.class));
		main.get(10, TimeUnit.SECONDS);
		return window(mobileDNS.class);
	}

	static DialogStep login(String handle, String password) {
		return d -> {
			type(d.handleTxt, handle);
			type(d.passwordTxt, password);
			click(d.okBtn);
		};
	}

	/** Clicks the handle on the main window and answers the login dialog that opens. */
	static void again(mobileDNS app, DialogStep step) throws Exception {
		click(app.handleTxt);
		step.answer(window(askJDialog.class));
	}

	/** Presses 開始 and waits for the registration. */
	static void register(mobileDNS app) throws InterruptedException {
		click(app.startBtn);
		find(() -> app.systemTxt.getText().contains("グローバルIPアドレス:127.0.0.1") && !app.startBtn.isEnabled());
	}

	/** Lets the update clock run to the next minute and returns the request sent then. */
	static String minute(mobileDNS app, String opcode) throws InterruptedException {
		server.requests.clear();
		app.checksuu = 1000;
		return sent(opcode);
	}

	/** Waits for a request to the stand-in that contains the text. */
	static String sent(String text) throws InterruptedException {
		return find(() -> {
			for (String r : new ArrayList<>(server.requests)) {
				if (r.contains(text)) {
					return r;
				}
			}
			return null;
		});
	}

	/** Waits up to ten seconds for a value that is not null or false. */
	static <T> T find(Supplier<T> s) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		T t;
		while ((t = s.get()) == null || Boolean.FALSE.equals(t)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
		return t;
	}

	/** Waits for a showing window that matches. */
	static Window showing(Predicate<Window> match) throws InterruptedException {
		return find(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && match.test(w)) {
					return w;
				}
			}
			return null;
		});
	}

	static <T extends Window> T window(Class<T> cls) throws InterruptedException {
		return cls.cast(showing(w -> cls.isInstance(w) && w.isFocused()));
	}

	/** The message box that is showing. */
	static JOptionPane pane() throws InterruptedException {
		JDialog d = (JDialog) showing(w -> w instanceof JDialog
				&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane);
		return (JOptionPane) d.getContentPane().getComponent(0);
	}

	/** Presses the message box's n-th button (0 is Yes or OK, 1 is No) and waits until it is handled. */
	static void answer(int n) throws Exception {
		JOptionPane pane = pane();
		List<JButton> buttons = new ArrayList<>();
		collect(pane, buttons);
		EventQueue.invokeLater(buttons.get(n)::doClick);
		find(() -> !pane.isShowing());
		flush();
	}

	static void collect(Container c, List<JButton> buttons) {
		for (Component k : c.getComponents()) {
			if (k instanceof JButton) {
				buttons.add((JButton) k);
			} else if (k instanceof Container) {
				collect((Container) k, buttons);
			}
		}
	}

	static void click(Component c) {
		Point p = c.getLocationOnScreen();
		robot.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	}

	/** Empties the field, clicks it and types the text; '&' is typed with Shift, as on a US keyboard. */
	static void type(TextComponent field, String text) throws Exception {
		field.setText("");
		click(field);
		for (char ch : text.toCharArray()) {
			if (ch == '&') {
				robot.keyPress(KeyEvent.VK_SHIFT);
			}
			key(KeyEvent.getExtendedKeyCodeForChar(ch));
			if (ch == '&') {
				robot.keyRelease(KeyEvent.VK_SHIFT);
			}
		}
		find(() -> field.getText().equals(text));
		flush();
	}

	/** Waits until the events that are queued now have been handled. */
	static void flush() throws Exception {
		EventQueue.invokeAndWait(() -> {
		});
	}

	static void key(int code) {
		robot.keyPress(code);
		robot.keyRelease(code);
	}

	static void closeBox(Window w) {
		w.getToolkit().getSystemEventQueue().postEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
	}
}
