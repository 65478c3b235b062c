import java.awt.Component;
import java.awt.Container;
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

	interface Step {
		void run() throws Exception;
	}

	static void startServer() throws Exception {
		server = MobileDnsServer.start(0, System.getProperty("basedir") + "/stubs/accounts.txt");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.server.getAddress().getPort());
		if (robot == null) {
			robot = new Robot();
			robot.setAutoDelay(10);
		}
	}

	static void closeAll() {
		server.server.stop(0);
		for (Window w : Window.getWindows()) {
			if (w instanceof mobileDNS) {
				((mobileDNS) w).updater = null;
			}
			w.dispose();
		}
	}

	/** Writes mobileDNS.dat, starts the program as main does and logs in with the password. */
	static mobileDNS start(String dat, String password) throws Exception {
		Files.write(Paths.get("mobileDNS.dat"), dat.getBytes("UTF-8"));
		FutureTask<Void> login = later(() -> {
			askJDialog d = window(askJDialog.class);
			type(d.passwordTxt, password);
			click(d.okBtn);
		});
		mobileDNS app = new mobileDNS();
		app.setVisible(true);
		login.get();
		return app;
	}

	/** Runs the steps on another thread, as a user answers a modal dialog. */
	static FutureTask<Void> later(Step s) {
		FutureTask<Void> f = new FutureTask<>(() -> {
			s.run();
			return null;
		});
		new Thread(f).start();
		return f;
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
		robot.waitForIdle();
		return t;
	}

	static <T extends Window> T window(Class<T> cls) throws InterruptedException {
		return cls.cast(find(() -> {
			for (Window w : Window.getWindows()) {
				if (cls.isInstance(w) && w.isShowing()) {
					return w;
				}
			}
			return null;
		}));
	}

	/** The message box that is showing. */
	static JOptionPane pane() throws InterruptedException {
		return find(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
				}
			}
			return null;
		});
	}

	/** Presses the message box's n-th button: 0 is Yes or OK, 1 is No. */
	static void answer(int n) throws InterruptedException {
		List<JButton> buttons = new ArrayList<>();
		collect(pane(), buttons);
		click(buttons.get(n));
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
		robot.waitForIdle();
	}

	/** Empties the field with the keyboard and types the text. */
	static void type(TextComponent field, String text) {
		click(field);
		key(KeyEvent.VK_END);
		for (int i = field.getText().length(); i > 0; i--) {
			key(KeyEvent.VK_BACK_SPACE);
		}
		for (char ch : text.toCharArray()) {
			key(KeyEvent.getExtendedKeyCodeForChar(ch));
		}
		robot.waitForIdle();
	}

	static void key(int code) {
		robot.keyPress(code);
		robot.keyRelease(code);
	}

	static void closeBox(Window w) {
		w.getToolkit().getSystemEventQueue().postEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
	}
}
