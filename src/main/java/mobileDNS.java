/*
 * Runs a desktop client that reports this machine to a remote service under a handle and password,
 * shows the domain, global IP and port entry the service returns, and asks the service to pause
 * the entry when the user leaves or changes credentials. The constructor builds the window, loads
 * the saved handle and browser path from a local data file, and asks for credentials through a
 * modal dialog that exchanges slash-separated strings over a Mediator. Pressing start launches one
 * background thread whose run loop calls sendCurrentIP about once a minute and turns the shared
 * fields eraMsg and fromServerMess into status text. Every request is an HTTP GET whose reply must
 * be a single serialized String, read through openStringStream. The flags setIP1st, runFlg and
 * sendSleepFlg, and the counter checksuu, are shared between the event handlers and the loop and
 * decide whether the next tick registers, pauses or idles.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Toolkit;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class mobileDNS extends JFrame implements Runnable {
	/**
	 * Carries strings between this frame and the credential dialogs: the frame puts context in
	 * with setDeveloperTalk and reads the answer back with getClientTalkX.
	 */
	Mediator myMediator;
	/**
	 * Background thread running run(); it is null until start is first pressed, and callaskJDialog
	 * reads that to choose between its idle and running branches.
	 */
	Thread updater;
	public long sleepAmount = 100;
	private String usedStr;
	
	String pathX = "mobileDNS.dat";
	String user = "";
	String browserDir = "";
	String osName = "";
	String osVersion = "";
	/**
	 * Line separator for the messages built here: CRLF when os.name starts with "Win", LF on every
	 * other system.
	 */
	String returnKey = "";
	String fSeparator = "/";
	String lSeparator = "";
	String keyStr = "";
	/**
	 * Record id taken from the latest server reply; makeXferHTML embeds it in the redirect page
	 * and writes no page while it is empty.
	 */
	String recIDmst = "";
	URL urlX = null;
	/**
	 * Cached first-registration URL, rebuilt on every call while setIP1st is false.
	 */
	URL setIp1URL = null;
	/**
	 * Cached URL for repeat registrations; it is built once and reused until a credential dialog
	 * sets it back to null, so changing credentials must clear it.
	 */
	URL setIp2URL = null;
	boolean runFlg = false;
	/**
	 * True after a successful registration. While true, sendCurrentIP sends the setIP2 opcode
	 * instead of setIP, and exit or credential changes send a sleep request first.
	 */
	boolean setIP1st = false;
	String recIDx;
	int kaisuu = 0;
	/**
	 * Tick counter for the run loop: a registration is sent only when it is 0, and it wraps after
	 * 1000. With a 60 ms sleep per tick that is roughly one request every 60 seconds plus the time
	 * the work takes. Setting it to 0 forces a request on the next tick.
	 */
	int checksuu = 0;
	int checksuuOld = 500;
	String currentIP = "";
	String quitAp = "";
	String dousaFlg = "";
	boolean okPassword = false;
	boolean kDebug = true;
	/**
	 * When true, the next successful registration also fetches the port entry once through
	 * getEntry.
	 */
	boolean getEntryX = true;
	/**
	 * Reply or diagnostic text from the last network call. The run loop matches marker phrases in
	 * it and clears it at the end of each tick, so each reply is handled once.
	 */
	String fromServerMess = "";
	/**
	 * Status marker written by the network methods and tested by exact match or substring in the
	 * run loop and the dialogs.
	 */
	String eraMsg = "";
	/**
	 * Credentials actually sent to the server. They are copied from the labels only after a dialog
	 * or a successful registration, so editing a label does not change a request in flight.
	 */
	String handleNmCnt = "";
	String passwordCnt = "";
	/**
	 * When true, the run loop sends a sleep request before doing anything else on that tick.
	 */
	boolean sendSleepFlg = false;
	/**
	 * Builds a fixed 410×310 absolute layout, wires the listeners, then loads the saved state and
	 * asks for credentials. The window stays hidden until main shows it, so the dialogs may appear
	 * first.
	 */
	public mobileDNS() {
		myMediator = new Mediator();
		setTitle("mobileDNS");
		getContentPane().setLayout(null);
		getContentPane().setBackground(new Color(204,204,204));
		setSize(410,310);
		setVisible(false);
		titleLabel.setText("mobileDNS");
		titleLabel.setAlignment(Label.CENTER);
		getContentPane().add(titleLabel);
		titleLabel.setBackground(new Color(128,128,192));
		titleLabel.setForeground(Color.white);
		titleLabel.setFont(new Font("Dialog", Font.BOLD, 40));
		titleLabel.setBounds(10,10,390,50);
		label1.setText("あなたの");
		getContentPane().add(label1);
		label1.setForeground(new Color(128,128,192));
		label1.setFont(new Font("Dialog", Font.BOLD, 12));
		label1.setBounds(10,65,60,14);
		getContentPane().add(dirStr);
		dirStr.setForeground(new Color(204,204,204));
		dirStr.setBounds(78,65,322,14);
		label3.setText("ハンドル名");
		getContentPane().add(label3);
		label3.setForeground(new Color(128,128,192));
		label3.setBounds(10,87,64,14);
		getContentPane().add(handleTxt);
		handleTxt.setBackground(Color.white);
		handleTxt.setForeground(Color.black);
		handleTxt.setFont(new Font("Dialog", Font.PLAIN, 12));
		handleTxt.setBounds(78,85,322,18);
		getContentPane().add(passwordTxt);
		// Foreground and background use the same gray, so the password held in this label is never
		// readable on screen; dirStr uses the same trick.
		passwordTxt.setBackground(new Color(204,204,204));
		passwordTxt.setForeground(new Color(204,204,204));
		passwordTxt.setFont(new Font("Dialog", Font.PLAIN, 12));
		passwordTxt.setBounds(12,257,30,18);
		label9.setText("URL");
		getContentPane().add(label9);
		label9.setForeground(new Color(128,128,192));
		label9.setFont(new Font("Dialog", Font.BOLD, 12));
		label9.setBounds(10,107,64,14);
		getContentPane().add(domainTxt);
		domainTxt.setForeground(Color.blue);
		domainTxt.setFont(new Font("Dialog", Font.BOLD, 12));
		domainTxt.setBounds(78,105,322,18);
		label7.setText("Port");
		getContentPane().add(label7);
		label7.setForeground(new Color(128,128,192));
		label7.setBounds(10,127,64,14);
		getContentPane().add(portTxt);
		portTxt.setForeground(Color.black);
		portTxt.setBounds(78,125,280,18);
		portModBtn.setLabel("変更");
		getContentPane().add(portModBtn);
		portModBtn.setBackground(Color.white);
		portModBtn.setBounds(360,126,40,16);
		label8.setText("システムメッセージ");
		getContentPane().add(label8);
		label8.setForeground(new Color(128,128,192));
		label8.setFont(new Font("Dialog", Font.PLAIN, 12));
		label8.setBounds(10,146,130,14);
		blingLabel.setText("○");
		blingLabel.setAlignment(Label.CENTER);
		getContentPane().add(blingLabel);
		blingLabel.setBackground(new Color(128,128,192));
		blingLabel.setForeground(Color.white);
		blingLabel.setBounds(388,147,11,11);
		startBtn.setLabel("開始");
		getContentPane().add(startBtn);
		startBtn.setBackground(Color.white);
		startBtn.setBounds(144,261,60,20);
		exitBtn.setLabel("終了");
		getContentPane().add(exitBtn);
		exitBtn.setBackground(Color.white);
		exitBtn.setBounds(206,261,60,20);
		centerLabel.setText("mobileDNSセンター");
		centerLabel.setAlignment(Label.CENTER);
		getContentPane().add(centerLabel);
		centerLabel.setBounds(135,285,140,14);
		JScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		JScrollPane1.setRequestFocusEnabled(false);
		JScrollPane1.setAutoscrolls(true);
		JScrollPane1.setOpaque(true);
		getContentPane().add(JScrollPane1);
		JScrollPane1.setBounds(10,162,390,90);
		systemTxt.setEditable(false);
		systemTxt.setRequestFocusEnabled(false);
		systemTxt.setTabSize(4);
		systemTxt.setLineWrap(true);
		JScrollPane1.getViewport().add(systemTxt);
		systemTxt.setBounds(0,0,387,87);
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		// The close box does nothing by itself; SymWindow routes it to exitApplication, so the
		// window closes only after the user confirms.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		SymAction lSymAction = new SymAction();
		portModBtn.addActionListener(lSymAction);
		SymMouse aSymMouse = new SymMouse(this);
		centerLabel.addMouseListener(aSymMouse);
		startBtn.addActionListener(lSymAction);
		exitBtn.addActionListener(lSymAction);
		handleTxt.addMouseListener(aSymMouse);
		passwordTxt.addMouseListener(aSymMouse);
		titleLabel.addMouseListener(aSymMouse);
		osName = System.getProperty("os.name");
		osVersion = System.getProperty("os.version");
		fSeparator = System.getProperty("file.separator");
		// "Mac OS X" must be tested before startsWith("Mac"), which would also match it. The
		// rewritten names "MacOS_X" and "Mac" are the exact values callXfer, callXferMain and
		// makeXferHTML branch on, and the names are also sent to the server.
		if(osName.startsWith("Win")){
			returnKey = "\r\n";
		}else if(osName.equals("Mac OS X")){
			returnKey = "\n";
			osName = "MacOS_X";
		}else if(osName.startsWith("Mac")){
			returnKey = "\n";
			osName = "Mac";
		}else{
			returnKey = "\n";
		}
		// The port-change button stays disabled until a registration succeeds; sendCurrentIP and
		// run enable it.
		portModBtn.setEnabled(false);
		// readF fills handleTxt from disk before the credentials are snapshotted. At startup the
		// password is empty, so the sleep request inside callaskJDialog is skipped and the dialog
		// always opens.
		readF();
		handleNmCnt = handleTxt.getText();
		passwordCnt = passwordTxt.getText();
		callaskJDialog();
		// keyStr is what callaskJDialog left after splitting the dialog answer; if it is empty (no
		// answer, or an empty password part), the user is asked whether to quit.
		if(keyStr.equals("")){
			exitApplication();
		}
	}
	boolean checkOtherServerFlg = false;
	int timeS,timeE;
	/**
	 * Classifies a failure by reading a fixed public lookup page, and returns a user-facing
	 * explanation while also setting eraMsg. A readable page with content means the network works,
	 * so the service is blamed. An empty page means a wider network problem. An IOException means
	 * local connectivity. Each path ends with eraMsg non-empty.
	 */
	protected String checkOtherServer(){
		checkOtherServerFlg = true;
		eraMsg = "";
		String returnMes = "";
		String errMes = "";
		try {
			urlX = new URL("http://whois.nic.ad.jp/cgi-bin/whois_gw?key=ns.vendor-net.example");
		} catch (MalformedURLException e) {
			eraMsg = "URLエラー";
			errMes = "mobileDNSエラー自動検出機能によると、このマシーンに異常が発生した可能";
			errMes += returnKey;
			errMes += "性があります。";
			errMes += returnKey;
			errMes += "mobileDNSを終了し、再度mobileDNSを起動してみて下さい。";
			errMes += returnKey;
			errMes += "それでも、異常が続く場合、";
			errMes += returnKey;
			errMes += "support@vendor-net.example 宛て、メールしてください。";
			errMes += returnKey;
			errMes += "表題欄に｢１１９｣だけで結構です。";
			errMes += returnKey;
			errMes += "可能な限り迅速に、ご返信いたします。（通常1時間以内）";
			errMes += returnKey;
			returnMes = errMes;
		}
		// The probe runs only if the URL was built; after a MalformedURLException, eraMsg is
		// already set and the URL-error message is returned.
		if(eraMsg.equals("")){
			try (InputStream is = urlX.openStream()) {
				DataInputStream dataInput = new DataInputStream(is);
				String saishu = "";
				String keepXx = "";
				while (keepXx != null) {
					keepXx = dataInput.readLine();
					if (keepXx!=null) {
						// Each line is passed through readX, so the sum is non-empty whenever the
						// page has at least one line, even a blank one, because readX appends a
						// newline.
						saishu += readX(keepXx);
					}
				}
				// An empty body counts as a network fault; any content, whatever it says, is taken
				// as proof that the wider network works.
				if(saishu.equals("")){
					eraMsg = "worldネットワークエラー";
					errMes = "インターネット通信に異常があるようです。";
					errMes += returnKey;
					errMes += "このままの状態で、Webブラウザで、お好みのサイトにアクセスして";
					errMes += returnKey;
					errMes += "みて下さい。";
					errMes += returnKey;
					errMes += "アクセスできなかったら、インターネット通信が復旧するまで、お待";
					errMes += returnKey;
					errMes += "ち頂く他、方法がありません。";
					errMes += returnKey;
					errMes += "mobileDNSを終了せず、このままお待ち頂くと、障害解消後、自動的";
					errMes += returnKey;
					errMes += "に使用可能となります。";
					errMes += returnKey;
					errMes += "";
					errMes += returnKey;
					errMes += "もし、mobileDNSを終了された場合、次回ご利用いただく前に、以下、";
					errMes += returnKey;
					errMes += "の事を実行して頂く必要があります。";
					errMes += returnKey;
					errMes += "";
					errMes += returnKey;
					errMes += "mobileDNS起動後、パネル最下部の｢mobileDNSセンター｣文字部をクリ";
					errMes += returnKey;
					errMes += "ックし、緊急セルフメンテを呼び出して下さい。";
					errMes += returnKey;
					errMes += "表示されたサイト情報ページ右下の、強制休止ボタンを、クリックし";
					errMes += returnKey;
					errMes += "てください。これで、OKです。";
					errMes += returnKey;
					errMes += "後は、いつも通り、開始ボタンを押して下さい。";
					errMes += returnKey;
					errMes += "";
					errMes += returnKey;
					errMes += "アクセスできたら、mobileDNSシステムに問題が発生している可能性";
					errMes += returnKey;
					errMes += "があります。恐れ入りますが、support@vendor-net.example 宛てメールをお";
					errMes += returnKey;
					errMes += "願いします。";
					errMes += returnKey;
					errMes += "表題欄に｢１００｣だけで結構です。可能な限り迅速に、ご返信いた";
					errMes += returnKey;
					errMes += "します。（通常1時間以内）";
					errMes += returnKey;
					errMes += "";
					errMes += returnKey;
					returnMes = errMes;
				}else{
					eraMsg = "mobileDNSサーバーエラー";
					errMes = "誠に申し訳御座いません。";
					errMes += returnKey;
					errMes += "";
					errMes += returnKey;
					errMes += "mobileDNSサーバーそのものか、使用している回線のトラブルが、発";
					errMes += returnKey;
					errMes += "生しました。申し訳御座いません。";
					errMes += returnKey;
					errMes += "";
					errMes += returnKey;
					errMes += "mobileDNSを終了せず、このままお待ち頂くと、障害解消後、自動的";
					errMes += returnKey;
					errMes += "に使用可能となります。";
					errMes += returnKey;
					errMes += "";
					errMes += returnKey;
					errMes += "もし、mobileDNSを終了された場合、次回ご利用いただく前に、以下、";
					errMes += returnKey;
					errMes += "の事を実行して頂く必要があります。";
					errMes += returnKey;
					errMes += "";
					errMes += returnKey;
					errMes += "mobileDNS起動後、パネル最下部の｢mobileDNSセンター｣文字部をクリ";
					errMes += returnKey;
					errMes += "ックし、緊急セルフメンテを呼び出して下さい。";
					errMes += returnKey;
					errMes += "表示されたサイト情報ページ右下の、強制休止ボタンを、クリックし";
					errMes += returnKey;
					errMes += "てください。これで、OKです。";
					errMes += returnKey;
					errMes += "後は、いつも通り、開始ボタンを押して下さい。";
					errMes += returnKey;
					errMes += "";
					errMes += returnKey;
					returnMes = errMes;
				}
			} catch (IOException e) {
				eraMsg = "ネットワークエラー";
			errMes = "インターネット通信そのものの障害が考えられます。";
			errMes += returnKey;
			errMes += "問題を確定するために、次の事を実行してください。";
			errMes += returnKey;
			errMes += "①mobileDNSは、終了せず、Webブラウザを起動し、どこかのサイトに";
			errMes += returnKey;
			errMes += "　アクセスしてください。";
			errMes += returnKey;
			errMes += "②アクセスできたら、一時的な通信障害だったと思われます。";
			errMes += returnKey;
			errMes += "　Webブラウザを終了し、このままお待ちください。";
			errMes += returnKey;
			errMes += "　障害解消後、自動的にサービスが再開されます。";
			errMes += returnKey;
			errMes += "③アクセスできなかったら、";
			errMes += returnKey;
			errMes += "　　1:マシーンのLANケーブルまたは、モデムケーブルの装着";
			errMes += returnKey;
			errMes += "　　　などを、確認後、";
			errMes += returnKey;
			errMes += "　　2:Webブラウザを起動し、どこかのサイトにアクセスしてくだ";
			errMes += returnKey;
			errMes += "　　　さい。";
			errMes += returnKey;
			errMes += "　　　アクセスできたら、一時的な通信障害だったと思われます。";
			errMes += returnKey;
			errMes += "　　　Webブラウザを終了し、このままお待ちください。";
			errMes += returnKey;
			errMes += "　　　障害解消後、自動的にサービスが再開されます。";
			errMes += returnKey;
			errMes += "④アクセスできなかったら、インターネット通信障害の可能性大で";
			errMes += returnKey;
			errMes += "　す。mobileDNSを終了せず、このまま、お待ちください。";
			errMes += returnKey;
			errMes += "　障害解消後、自動的にサービスが再開されます。";
			errMes += returnKey;
			errMes += "";
			errMes += returnKey;
			errMes += "なお、上記いづれのケースでも、mobileDNSを一旦、終了すること";
			errMes += returnKey;
			errMes += "も、可能です。その場合は、次回、mobileDNSの開始ボタンを押す";
			errMes += returnKey;
			errMes += "前に、以下の事を実行して頂く必要があります。";
			errMes += returnKey;
			errMes += "";
			errMes += returnKey;
			errMes += "mobileDNS起動後、パネル最下部の｢mobileDNSセンター｣文字部をクリ";
			errMes += returnKey;
			errMes += "ックし、緊急セルフメンテを呼び出して下さい。";
			errMes += returnKey;
			errMes += "表示されたサイト情報ページ右下の、強制休止ボタンを、クリックし";
			errMes += returnKey;
			errMes += "てください。これで、OKです。";
			errMes += returnKey;
			errMes += "後は、いつも通り、開始ボタンを押して下さい。";
			errMes += returnKey;
			returnMes = errMes;
		}
	}
	return returnMes;
}
/**
 * Sends the registration request and turns the reply into the domain, global IP and record id, or
 * into an error marker in eraMsg for the run loop. It makes at most two attempts, and okFlg stops
 * the loop early after a parsed reply or after checkOtherServer has classified a failure.
 */
protected void sendCurrentIP() {
	URL urlX = null;
	checkOtherServerFlg = false;
	String adrStr = null;
	boolean okFlg = false;
	for (int buckCnt = 0; buckCnt < 2; buckCnt++) {
		urlX = null;
		if (okFlg == true) {
			break;
		}
		String readStr = "";
		fromServerMess = "";
		eraMsg = "";
		String servletName = "/";
		// After a first success the lighter setIP2 opcode is used, and its URL is built only if
		// none is cached.
		if (setIP1st == true) {
			if (setIp2URL == null) {
				// Handle and password are URL-encoded through encodeX; osName and osVersion are
				// appended as they are.
				adrStr =
					servletName
						+ "?opcode=setIP2"
						+ "&handleTxt="
						+ encodeX(handleNmCnt)
						+ "&passwordTxt="
						+ encodeX(passwordCnt)
						+ "&osName="
						+osName
						+"&osVersion="
						+osVersion;
					try {
						setIp2URL =
							new URL("http", "www.service-net.example", 80, adrStr);
						okFlg = true;
					} catch (IOException mue) {
						fromServerMess = checkOtherServer() + returnKey;
						if (eraMsg
							.equals("mobileDNSサーバーエラー") == true) {
							okFlg = true;
						}
					}
			}
			urlX = setIp2URL;
		} else {
			adrStr =
				servletName
					+ "?opcode=setIP"
					+ "&handleTxt="
					+ encodeX(handleNmCnt)
					+ "&passwordTxt="
					+ encodeX(passwordCnt)
					+ "&osName="
					+osName
					+"&osVersion="
					+osVersion;
				try {
					setIp1URL =
						new URL("http", "www.service-net.example", 80, adrStr);
					okFlg = true;
				} catch (IOException mue) {
					fromServerMess = checkOtherServer() + returnKey;
					if (eraMsg
						.equals("mobileDNSサーバーエラー") == true) {
						okFlg = true;
					}
				}
				urlX = setIp1URL;
		}
		// The request is sent only when building the URL left no error marker.
		if (eraMsg.equals("")) {
			try {
				URLConnection urlCon = urlX.openConnection();
				urlCon.setDoOutput(true);
				urlCon.setUseCaches(false);
				urlCon.setDoInput(true);
				// openStringStream rejects any serialized class other than String, so an
				// unexpected reply type surfaces as an exception in the handler below.
				ObjectInputStream ois =
					openStringStream(
					urlCon.getInputStream());
				try {
					String calbckStr = (String) ois.readObject();
					int gtIndex =
						calbckStr.indexOf(">");
					// A reply of the form d>ip>r puts d in the domain label, reports ip as the
					// global address and keeps r as recIDmst. With only one '>', the whole
					// remainder is taken as the IP and recIDmst is cleared. A '>' at index 0 does
					// not count, so such a reply is treated as an error.
					if (gtIndex > 0) {
						String callbackX =
							calbckStr.substring(
								0,
								gtIndex);
						domainTxt.setText(callbackX);
						calbckStr =
							calbckStr.substring(gtIndex + 1);
						gtIndex = calbckStr.indexOf(">");
						if (gtIndex > 0) {
							callbackX =
								calbckStr.substring(
									0,
									gtIndex);
							fromServerMess = "グローバルIPアドレス:" + callbackX;
							recIDmst = "";
							recIDmst = calbckStr.substring(gtIndex + 1);
						} else {
							callbackX = calbckStr;
							fromServerMess = "グローバルIPアドレス:" + callbackX;
							recIDmst = "";
						}
						// The port entry is fetched only on the first success after credentials
						// change, because getEntryX is reset to false here.
						if (getEntryX == true) {
							getEntry();
							getEntryX = false;
						}
						portModBtn.setEnabled(true);
						eraMsg = "";
						setIP1st = true;
						// The credentials are re-snapshotted from the labels only after the server
						// has accepted them.
						handleNmCnt = handleTxt.getText();
						passwordCnt = passwordTxt.getText();
					} else {
						// A reply without a usable '>' is shown as the error text itself and
						// marked as an input error, which makes the run loop stop and re-enable
						// start.
						fromServerMess = calbckStr;
						eraMsg = "入力エラー";
						setIP1st = false;
						recIDmst = "";
						String recIDtmp = "***";
						// The record id is the text six characters after the start of "recID",
						// which skips the marker and one separator character. For "...recID=42"
						// that gives "42". Without the marker the placeholder "***" is kept.
						int recIDIndex = fromServerMess.indexOf("recID");
						if(recIDIndex >= 0) {
							recIDtmp = fromServerMess.substring(recIDIndex + 6);
						}
						recIDmst = recIDtmp;
					}
					checkOtherServerFlg = false;
					okFlg = true;
				} catch (Exception e) {
					fromServerMess =
						checkOtherServer()
							+ returnKey;
					if (eraMsg.equals("")) {
						fromServerMess = "mobileDNSサーバーは、正常に動いていますが、サーバーからのデ";
						fromServerMess += returnKey;
						fromServerMess += "ータを読込めません。(Exceptionエラー)";
						fromServerMess += returnKey;
						fromServerMess += "mobileDNSを終了し、再度 mobileDNS を試行してみて下さい。";
						fromServerMess += returnKey;
						fromServerMess += "それでも、異常が続く場合、";
						fromServerMess += returnKey;
						fromServerMess += "support@vendor-net.example 宛て、メールをお願いします。";
						fromServerMess += returnKey;
						fromServerMess += "表題欄に｢９９９｣だけで結構です。";
						fromServerMess += returnKey;
						fromServerMess += "　可能な限り迅速に、ご返信いたします。（通常1時間以内）";
						fromServerMess += returnKey;
						eraMsg = "通信エラー";
					}else{
						okFlg = true;
					}
					recIDmst = "";
				} finally {
					// The object stream is closed on every path once it has been opened, including
					// after a parse failure.
					ois.close();
				}
			} catch (IOException ie) {
				fromServerMess =
					checkOtherServer()
						+ returnKey;
				if (eraMsg.equals("") ){
					fromServerMess = "mobileDNSサーバーからのデータを読込めません。";
					eraMsg = "通信エラー";
				}else{
					okFlg = true;
				}
				recIDmst = "";
			}
		}
	}
}

	/**
	 * Wraps the response in an ObjectInputStream that accepts only java.lang.String during
	 * deserialization. If even the stream header cannot be read, the raw stream is closed here
	 * before the exception propagates, because the caller never gets an object to close.
	 */
	private ObjectInputStream openStringStream(InputStream in) throws IOException {
		try {
			return new ObjectInputStream(in) {
				protected Class resolveClass(java.io.ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!"java.lang.String".equals(desc.getName())) {
						throw new java.io.InvalidClassException(desc.getName(), "unexpected class in server response");
					}
					return super.resolveClass(desc);
				}
			};
		} catch (IOException e) {
			in.close();
			throw e;
		}
	}

	/**
	 * Asks the server to pause this handle's entry, using the parameters given rather than the
	 * labels. On success the status area turns green and eraMsg becomes the paused marker; on any
	 * failure the error is appended to the status area and eraMsg becomes the sleep-failure marker
	 * that callers test.
	 */
	public void sendSleep(String handleNmCnt, String passwordCnt) {
		// The success marker is set first, so when either credential is empty no request is made
		// and callers treat the call as not failed; the constructor depends on this at startup.
		eraMsg = "スリープ成功";
		String adrStr = null;
		if ((handleNmCnt.equals("") || passwordCnt.equals("")) != true) {
			try {
				String servletName = "/";
				adrStr =
					servletName
						+ "?opcode=sendSleep&handleTxt="
						+ encodeX(handleNmCnt)
						+ "&passwordTxt="
						+ encodeX(passwordCnt)
						+ "&currentIP="
						+ "000.000.000.000"
						+ "&osName="
						+osName
						+"&osVersion="
						+osVersion;
				URL url =
					new URL("http", "www.service-net.example", 80, adrStr);
				URLConnection urlCon = url.openConnection();
				urlCon.setDoOutput(true);
				urlCon.setUseCaches(false);
				urlCon.setDoInput(true);
				ObjectInputStream ois =
					openStringStream(urlCon.getInputStream());
				try {
					// The reply content is ignored; reading one String without error counts as
					// success.
					ois.readObject();
					systemTxt.setText("休止中。再開するには、開始ボタンをクリックして下さい。。");
					systemTxt.setForeground(Color.green);
					eraMsg = "休止中";
				} catch (Exception e) {
					Toolkit.getDefaultToolkit().beep();
					System.out.println("List Error:" + e);
					String callbackX = "";
					callbackX += systemTxt.getText() + returnKey;
					callbackX += "スリープ失敗。" + returnKey;
					callbackX += "mobileDNSサーバーからのデータを読込めませんでした。sendSleep()" + returnKey;
					systemTxt.setText(callbackX);
					systemTxt.setForeground(Color.red);
					eraMsg = "スリープ失敗";
				} finally {
					ois.close();
				}
			} catch (MalformedURLException mue) {
				Toolkit.getDefaultToolkit().beep();
				System.out.println("UError:" + mue);
				String callbackX = "";
				callbackX += systemTxt.getText() + returnKey;
				callbackX += "スリープ失敗。" + returnKey;
				callbackX += "mobileDNSサーバーへデータを送出できません。sendSleep()" + returnKey;
				callbackX += "" + returnKey;
				callbackX += "MalformedURLException" + returnKey;
				systemTxt.setText(callbackX);
				systemTxt.setForeground(Color.red);
				eraMsg = "スリープ失敗";
			} catch (IOException ie) {
				Toolkit.getDefaultToolkit().beep();
				System.out.println("IError:" + ie);
				String callbackX = "";
				callbackX += systemTxt.getText() + returnKey;
				callbackX += "スリープ失敗。" + returnKey;
				callbackX += "mobileDNSサーバーへデータを送出できません。sendSleep()" + returnKey;
				callbackX += "" + returnKey;
				callbackX += "IOException" + returnKey;
				systemTxt.setText(callbackX);
				systemTxt.setForeground(Color.red);
				eraMsg = "スリープ失敗";
			}
		}
	}
	/**
	 * Tells the server that the user is opening the service page. The reply is read and discarded,
	 * and failures are only appended in red to the status area, so the page is still opened
	 * afterwards.
	 */
	public void callXsite(String handleNmCnt, String passwordCnt) {
		String adrStr = null;
		if ((handleNmCnt.equals("") || passwordCnt.equals("")) != true) {
			try {
				String servletName = "/";
				adrStr =
					servletName
						+ "?opcode=callXsite&handleTxt="
						+ encodeX(handleNmCnt)
						+ "&passwordTxt="
						+ encodeX(passwordCnt)
						+ "&osName="
						+osName
						+"&osVersion="
						+osVersion;
				URL url =
					new URL("http", "www.service-net.example", 80, adrStr);
				URLConnection urlCon = url.openConnection();
				urlCon.setDoOutput(true);
				urlCon.setUseCaches(false);
				urlCon.setDoInput(true);
				ObjectInputStream ois =
					openStringStream(urlCon.getInputStream());
				try {
					ois.readObject();
				} catch (Exception e) {
					Toolkit.getDefaultToolkit().beep();
					System.out.println("List Error:" + e);
					String callbackX = "";
					callbackX += systemTxt.getText() + returnKey;
					callbackX += "mobileDNSセンター呼出し失敗。" + returnKey;
					callbackX += "mobileDNSサーバーからのデータを読込めませんでした。 callXsite()" + returnKey;
					systemTxt.setText(callbackX);
					systemTxt.setForeground(Color.red);
				} finally {
					ois.close();
				}
			} catch (MalformedURLException mue) {
				Toolkit.getDefaultToolkit().beep();
				System.out.println("UError:" + mue);
				String callbackX = "";
				callbackX += systemTxt.getText() + returnKey;
				callbackX += "mobileDNSセンター呼出し失敗" + returnKey;
				callbackX += "mobileDNSサーバーへデータを送出できません。 callXsite()" + returnKey;
				callbackX += "" + returnKey;
				callbackX += "MalformedURLException" + returnKey;
				systemTxt.setText(callbackX);
				systemTxt.setForeground(Color.red);
			} catch (IOException ie) {
				Toolkit.getDefaultToolkit().beep();
				System.out.println("IError:" + ie);
				String callbackX = "";
				callbackX += systemTxt.getText() + returnKey;
				callbackX += "mobileDNSセンター呼出し失敗" + returnKey;
				callbackX += "mobileDNSサーバーへデータを送出できません。 callXsite()" + returnKey;
				callbackX += "" + returnKey;
				callbackX += "IOException" + returnKey;
				systemTxt.setText(callbackX);
				systemTxt.setForeground(Color.red);
			}
		}
	}
	/**
	 * Fetches the registration entry and shows its ports. Unlike the other requests, it reads the
	 * handle and password straight from the labels rather than from the snapshot fields.
	 */
	public void getEntry() {
		String adrStr = null;
		String callbackX = null;
		try {
			String servletName = "/";
			adrStr =
				servletName
					+ "?opcode=getEntry&handleTxt="
					+ encodeX(handleTxt.getText())
					+ "&passwordTxt="
					+ encodeX(passwordTxt.getText())
					+ "&osName="
					+osName
					+"&osVersion="
					+osVersion;
			URL url = new URL("http", "www.service-net.example", 80, adrStr);
			URLConnection urlCon = url.openConnection();
			urlCon.setDoOutput(true);
			urlCon.setUseCaches(false);
			urlCon.setDoInput(true);
			ObjectInputStream ois =
				openStringStream(urlCon.getInputStream());
			try {
				String calbckStr = (String) ois.readObject();
				String saishu = "";
				callbackX = calbckStr;
				// The slash-separated reply skips four leading fields and then labels the next
				// four: "a/b/c/d/80/21/25/110/" becomes "HTTP=80,FTP=21,SMTP=25,POP3=110". Each
				// port is added only if another '/' follows it, so a missing trailing slash drops
				// the last port.
				int indx = callbackX.indexOf("/");
				if (indx >= 0) {
					// skip the leading fields, then read the HTTP, FTP, SMTP and POP3 ports
					calbckStr = callbackX.substring(indx + 1);
					indx = calbckStr.indexOf("/");
					if (indx == -1) {
						callbackX = "";
					} else {
						callbackX = calbckStr.substring(indx + 1);
					}
					indx = callbackX.indexOf("/");
					if (indx == -1) {
						calbckStr = "";
					} else {
						calbckStr = callbackX.substring(indx + 1);
					}
					indx = calbckStr.indexOf("/");
					if (indx == -1) {
						callbackX = "";
					} else {
						callbackX = calbckStr.substring(indx + 1);
					}
					indx = callbackX.indexOf("/");
					if (indx == -1) {
						calbckStr = "";
					} else {
						saishu += "HTTP=" + callbackX.substring(0, indx);
						calbckStr = callbackX.substring(indx + 1);
					}
					indx = calbckStr.indexOf("/");
					if (indx == -1) {
						callbackX = "";
					} else {
						saishu += "," + "FTP=" + calbckStr.substring(0, indx);
						callbackX = calbckStr.substring(indx + 1);
					}
					indx = callbackX.indexOf("/");
					if (indx == -1) {
						calbckStr = "";
					} else {
						saishu +=
							","
								+ "SMTP="
								+ callbackX.substring(0, indx);
						calbckStr = callbackX.substring(indx + 1);
					}
					indx = calbckStr.indexOf("/");
					if (indx != -1) {
						saishu +=
							","
								+ "POP3="
								+ calbckStr.substring(0, indx);
					}
				} else {
					// A reply with no '/' at all is shown unchanged, which is how server error
					// text reaches the port label.
					saishu = calbckStr;
				}
				portTxt.setText(saishu);
			} catch (Exception e) {
				System.out.println("List Error:" + e);
				portTxt.setText("リードエラー");
			}
			// A parse failure is caught inside, so the stream is closed on that path too; an
			// IOException from the connection skips this line.
			ois.close();
		} catch (MalformedURLException mue) {
			System.out.println("UError:" + mue);
			portTxt.setText("URLExceptionエラー");
		} catch (IOException ie) {
			System.out.println("IError:" + ie);
			portTxt.setText("IOExceptionエラー");
		}
	}
	/**
	 * Resets the session after a credential edit: it pauses a registered entry, enables start only
	 * when both labels are filled, and clears the flags so the next start registers from scratch
	 * and fetches the port entry again.
	 */
	public void checkInp() {
		if (setIP1st == true) {
			sendSleep(handleNmCnt, passwordCnt);
			if (eraMsg.equals("スリープ失敗") != true) {
				setIP1st = false;
			}
		}
		if (!handleTxt.getText().equals("") && !passwordTxt.getText().equals("")) {
			startBtn.setEnabled(true);
		} else {
			startBtn.setEnabled(false);
		}
		getEntryX = true;
		setIP1st = false;
		runFlg = false;
	}
	/**
	 * Loads "user=<handle>browser=<path>" from the data file in the working directory. Index 5
	 * skips "user=" and +8 skips "browser=", so "user=abcbrowser=/b" gives handle "abc" and path
	 * "/b". The first occurrence of "browser" is the split point. A missing file or marker is only
	 * printed, and both labels stay empty.
	 */
	public void readF() {
		char[] buf = new char[500];
		int cnt;
		String readData = "";
		try {
			File infileObj1 = new File(pathX);
			FileReader in = new FileReader(infileObj1);

			while ((cnt = in.read(buf, 0, buf.length)) != -1) {
				String lineRd = new String(buf, 0, cnt);
				readData += lineRd;
			}
			in.close();
			int paramSptIndex = readData.indexOf("browser");
			user = readData.substring(5,paramSptIndex);
			browserDir = readData.substring(paramSptIndex + 8);
			handleTxt.setText(user);
			dirStr.setText(browserDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Overwrites the data file with the current handle and browser path in the exact layout readF
	 * parses; the password is never written.
	 */
	public void writeF() {
		try {
			String writeData = "";
			writeData += "user=";
			writeData += handleTxt.getText();
			writeData += "browser=";
			writeData += dirStr.getText();
			File outfileObj1 = new File(pathX);
			FileWriter out = new FileWriter(outfileObj1);
			out.write(writeData);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Opens the service page. Mac OS X uses the system open command and needs no stored browser;
	 * other systems first ask for a browser executable when none is saved, and getBrowserDir
	 * continues to the launch once a file is chosen.
	 */
	public void callXfer() {
		if (osName.equals("MacOS_X")) {
			callXferMain();
		} else if(osName.startsWith("Mac")) {
			if(dirStr.getText().equals("")) {
				getBrowserDir();
			} else {
				callXferMain();
			}
		} else {
			if(dirStr.getText().equals("")) {
				getBrowserDir();
			} else {
				callXferMain();
			}
		}
	}
	/**
	 * Notifies the server, writes the redirect page into the working directory, and launches it
	 * with the platform's launcher. waitFor blocks the calling thread until the launched process
	 * exits. On a system matching none of the three branches, only the notification and page write
	 * happen.
	 */
	public void callXferMain() {
		callXsite(handleNmCnt, passwordCnt);
		makeXferHTML();
		String curDir = System.getProperty("user.dir");
		if(osName.startsWith("MacOS_X")) {
			String[] execName = new String[2];
			execName[0] = "open";
			execName[1] = curDir + fSeparator + "mobileDNS.html";
			Runtime rt = null;
			try {
				rt = Runtime.getRuntime();
				Process p = rt.exec(execName);
				p.waitFor();
				p.destroy();
			} catch (IOException e) {
				systemTxt.setText("エラー IOException");
			} catch(InterruptedException e) {
				systemTxt.setText("エラー InterruptedException");
			}
		} else if(osName.startsWith("Mac")) {
			String[] execName = new String[2];
			File file = new File("mobileDNS.html");
			execName[0] = dirStr.getText();
			execName[1] = file.toString();
			Runtime rt = null;
			try {
				rt = Runtime.getRuntime();
				Process p = rt.exec(execName);
				p.waitFor();
			} catch (IOException e) {
				systemTxt.setText(systemTxt.getText() + "エラー IOException");
			} catch(InterruptedException e) {
				systemTxt.setText(systemTxt.getText() + "エラー InterruptedException");
			}
		} else if(osName.startsWith("Win")) {
			String[] execName = new String[2];
			// On Windows both the browser path and the page path are wrapped in double quotes
			// before being passed as exec arguments.
			execName[0] = "\"" + dirStr.getText() + "\"";
			execName[1] = "\"" + curDir + fSeparator + "mobileDNS.html" + "\"";
			Runtime rt = null;
			try {
				rt = Runtime.getRuntime();
				Process p = rt.exec(execName);
				p.waitFor();
				p.destroy();
			} catch(IOException ioe) {
				systemTxt.setText(systemTxt.getText() + "エラー IOException");
			}catch(InterruptedException e) {
				systemTxt.setText(systemTxt.getText() + "エラー InterruptedException");
			}
		}
	}
	
	/**
	 * Writes mobileDNS.html into the working directory as a page whose script redirects the
	 * browser to a per-record page named with recIDmst. Nothing is written before a successful
	 * registration has supplied a record id.
	 */
	public void makeXferHTML() {
		if(!recIDmst.equals("")) {
			String htmlSrc = "";
			htmlSrc += "" ;
			htmlSrc +=  "<!DOCTYPE HTML PUBLIC \'-//W3C//DTD HTML 4.01 Transitional//EN\'>" + returnKey;
			htmlSrc += "<HTML><HEAD>" + returnKey;
			htmlSrc += "<META http-equiv='Content-Type' content='text/html; charset=Shift_JIS'>" + returnKey;
			htmlSrc += "<META http-equiv='Content-Style-Type' content='text/css'>" + returnKey;
			htmlSrc += "<TITLE>mobileDNSセンター</TITLE>" + returnKey;
			htmlSrc += "<script Language='JavaScript'>" + returnKey;
			htmlSrc += "<!--" + returnKey;
			htmlSrc += "location.href = " + "'http://www.service-net.example:9080/examples/basic/mobileDNShtml/callXsite" + recIDmst + ".html';" + returnKey;
			htmlSrc += "// -->" + returnKey;
			htmlSrc += "</script></HEAD><BODY'></BODY></HTML>'" + returnKey;
			String curDir = System.getProperty("user.dir");
			if(!curDir.equals("") && curDir != null) {
				try {
					File file = new File(curDir + fSeparator + "mobileDNS.html");
					// FileWriter creates the file anyway, so skipping createNewFile on classic Mac
					// does not stop the write.
					if(!file.exists() && !osName.equals("Mac")) {
						file.createNewFile();
					}
					FileWriter out = new FileWriter(file);
					out.write(htmlSrc);
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				systemTxt.setText("現在のディレクトリが取得できません。");
				systemTxt.setBackground(Color.red);
			}
		}
	}
	
	/**
	 * Lets the user pick the browser executable. Choosing a directory clears the stored path and
	 * saves that, while choosing a file stores it, saves it and immediately opens the service page
	 * with it. Cancelling changes nothing.
	 */
	public void getBrowserDir() {
		JFileChooser chooser = new JFileChooser();
		int returnVal = chooser.showDialog(this, null);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			File f = chooser.getSelectedFile();
			if(f != null) {
				if (f.isDirectory()) {
					javax.swing.JOptionPane.showMessageDialog(
						this,
						"You chose this directory: " + f.getAbsolutePath());
					dirStr.setText("");
					writeF();
				} else {
					String strFile = f.getAbsolutePath();
					dirStr.setText(strFile);
					writeF();
					callXferMain();
				}
			} else {
				System.out.println("You chose no file !");
			}
		}
	}

	/**
	 * Formats the current local time with zero padding as year.MM.dd, or as year.MM.dd HH:mm:ss
	 * unless the argument is the date-only keyword; a month of 3 becomes "03". The time is
	 * 24-hour, from HOUR_OF_DAY.
	 */
	private String getTodaytime(String Series){
		Date today;
		today = new Date();
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime( today );
		int month =  cal.get(cal.MONTH) + 1;
		int year =   cal.get(cal.YEAR);
		int day =    cal.get(cal.DATE);
		int hour =   cal.get(cal.HOUR_OF_DAY);
		int minute = cal.get(cal.MINUTE);
		int second = cal.get(cal.SECOND);
		cal.clear();	
		String yearSt = Integer.toString(year);
		String monthSt = Integer.toString(month);
		if(month < 10){
			monthSt = "0" + monthSt;
		}
		String daySt = Integer.toString(day);
		if(day < 10){
			daySt = "0" + daySt;
		}
		String hourSt = Integer.toString(hour); 
		if(hour < 10){
			hourSt = "0" + hourSt;
		}
		String minuteSt = Integer.toString(minute);
		if(minute < 10){
			minuteSt = "0" + minuteSt;
		}
		String secondSt = Integer.toString(second);
		if(second < 10){
			secondSt = "0" + secondSt;
		}
		String retime = "";
		if(Series.equals("日付のみ")){
			retime = (yearSt + "." + monthSt + "." + daySt);
		}else{
			retime = (yearSt + "." + monthSt + "." + daySt + " " +hourSt + ":" + minuteSt + ":" + secondSt);
		}
		return retime;
	}
	/**
	 * Appends a newline and round-trips the text through the JIS charset, so characters that
	 * charset cannot map come back as replacement characters; checkOtherServer uses the result
	 * only to see whether the page had any content.
	 */
	public String readX(String readValue) throws UnsupportedEncodingException {
	String arg = "";
	String retStr = "";
	arg = readValue + "\n";
	byte[] b = arg.getBytes("JIS");
	retStr = new String(b,"JIS");
	return retStr;
	}
	/**
	 * UTF-8 is a charset every Java runtime must support, so the IllegalStateException path is not
	 * reached in practice.
	 */
	public String encodeX(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	/**
	 * Splits on any of the characters in seki, using a counting pass and then a filling pass over
	 * two tokenizers. Empty fields vanish, so splitting "a//b" on "/" gives ["a","b"].
	 */
	public String[] splitX(String targetStr,String seki){
		StringTokenizer st = new StringTokenizer(targetStr,seki);
		int cnt = 0;
		String token = null;
		while(st.hasMoreTokens()) {
			token = st.nextToken();
			cnt++;
		}
		String[] recFldStr = new String[cnt];
		StringTokenizer st2 = new StringTokenizer(targetStr,seki);
		int idx = 0;
		while(st2.hasMoreTokens()) {
			token = st2.nextToken();
			if(token != null){
				recFldStr[idx] = token;
			}
			idx += 1;
		}
		return recFldStr;
	}
	public void callAboutDlg(){
		try {
			JOptionPane.showMessageDialog(this, "mobileDNS1.1.2");
		}catch(Exception e) {
		}
	}
	/**
	 * Opens the account editor, seeded through the Mediator with "handle/password/x/y/os", where x
	 * and y are the frame's screen position. The answer "handle/password/port/domain" is split
	 * field by field; with fewer slashes only the leading fields are set and port is cleared when
	 * only two are given. An answer without any '/' leaves all labels unchanged.
	 */
	public void callAccountDlg(){
		int locX = getLocationOnScreen().x;
		int locY = getLocationOnScreen().y;
		myMediator.setDeveloperTalk(handleNmCnt+"/"+passwordCnt+"/"+Integer.toString(locX) + "/" + Integer.toString(locY)+ "/"+osName);
		try {
			new modEntryDlg(this, true).setVisible(true);
			keyStr = myMediator.getClientTalkX();
			if(keyStr == null) {
				keyStr = "";
			}else {
				int gtIndex = keyStr.indexOf("/");
				if (gtIndex >= 0) {
					handleTxt.setText(keyStr.substring(0,gtIndex));
					keyStr = keyStr.substring(gtIndex + 1);
					gtIndex = keyStr.indexOf("/");
					if(gtIndex == -1) {
						passwordTxt.setText(keyStr);
						portTxt.setText("");
					}else {
						passwordTxt.setText(keyStr.substring(0,gtIndex));
						keyStr = keyStr.substring(gtIndex + 1);
						gtIndex = keyStr.indexOf("/");
						if(gtIndex == -1) {
							portTxt.setText(keyStr);
						}else {
							portTxt.setText(keyStr.substring(0,gtIndex));
							keyStr = keyStr.substring(gtIndex + 1);
							domainTxt.setText(keyStr);
						}
					}
				}
			}
			myMediator.setClientTalkX("");
			handleNmCnt = handleTxt.getText();
			passwordCnt = passwordTxt.getText();
			// Dropping the cached URL and zeroing checksuu makes the running loop register with
			// the new credentials on its next tick.
			setIp2URL = null;
			checksuu = 0;
		} catch (Exception e) {
		}
	}
	/**
	 * Shows the handle/password dialog, but only after pausing the current entry. If that pause
	 * fails, the dialog is not shown and keyStr keeps its old value. The answer "handle/password"
	 * fills both labels. What happens next depends on whether the background thread exists, as
	 * shown below.
	 */
	public void callaskJDialog() {
		runFlg = false;
		eraMsg = "";
		sendSleep(handleNmCnt, passwordCnt);
		if(eraMsg.equals("スリープ失敗")) {
			sendSleepFlg = false;
			setIP1st = false;
		}else {
			sendSleepFlg = false;
			setIP1st = false;
			int locX = getLocation().x;
			int locY = getLocation().y;
			myMediator.setDeveloperTalk(handleNmCnt+"/"+Integer.toString(locX) + "/" + Integer.toString(locY));
			try {
				askJDialog myFrame = new askJDialog();
				myFrame.setModal(true);
				myFrame.show();
				// The answer is consumed and then cleared on the Mediator, so a later dialog
				// cannot reread a stale value.
				keyStr = myMediator.getClientTalkX();
				if(keyStr == null) {
					keyStr = "";
				}else {
					int gtIndex = keyStr.indexOf("/");
					if (gtIndex >= 0) {
						handleTxt.setText(keyStr.substring(0,gtIndex));
						keyStr = keyStr.substring(gtIndex + 1);
						passwordTxt.setText(keyStr);
					}
				}
				myMediator.setClientTalkX("");
				if(!handleTxt.getText().equals("") && !passwordTxt.getText().equals("")) {
					handleNmCnt = handleTxt.getText();
					passwordCnt = passwordTxt.getText();
					setIp2URL = null;
					getEntryX = true;
					// Before the first start there is no thread, so the user is told to press
					// start. Otherwise runFlg goes back to true and checksuu to 0, and the running
					// loop re-registers immediately with start disabled.
					if(updater == null) {
						String fromServerMess = "開始ボタンを押して下さい。" + returnKey;
						systemTxt.setText(fromServerMess);
						runFlg = false;
						sendSleepFlg = false;
						setIP1st = false;
						checksuu = 0;
						startBtn.setEnabled(true);
					}else {
						String fromServerMess = "開始ボタンを押して下さい。" +returnKey;
						runFlg = true;
						sendSleepFlg = false;
						setIP1st = false;
						checksuu = 0;
						startBtn.setEnabled(false);
					}
				}else {
					String fromServerMess = "ハンドル名表示枠をクリックすると、" + returnKey;
					fromServerMess += "ハンドル名、パスワード記入パネルが、表示されます。" + returnKey;
					fromServerMess += "ハンドル名、パスワードをご記入後、" +returnKey;
					fromServerMess += "開始ボタンを押して下さい。" +returnKey;
					systemTxt.setText(fromServerMess);
					runFlg = false;
					sendSleepFlg = false;
					setIP1st = false;
					startBtn.setEnabled(true);
				}
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Returns the seconds elapsed within the current hour, from 0 to 3599: at minute 12 second 34
	 * it returns 12*60+34 = 754.
	 */
	private int getSecondX(){
		Date today;
		today = new Date();
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime( today );
		int month =  cal.get(cal.MONTH) + 1;
		int year =   cal.get(cal.YEAR);
		int day =    cal.get(cal.DATE);
		int hour =   cal.get(cal.HOUR_OF_DAY);
		int minute = cal.get(cal.MINUTE);
		int second = cal.get(cal.SECOND);
		second = minute * 60 + second;
		return second;
	}
	/**
	 * Sets runFlg before start, so a second press on an already running thread just re-arms the
	 * loop.
	 */
	private void startWatch() {
		runFlg = true;
		try {
			start();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Expects the date at fixed positions: four-digit year at 0–3, month at 5–6 and day at 8–9,
	 * with any single separator character. The Date constructor takes year minus 1900 and a
	 * zero-based month.
	 */
	private Date stringToDate(String nendStr){
		int year = Integer.parseInt(nendStr.substring(0,4));
		int month = Integer.parseInt(nendStr.substring(5,7)) ;
		int day = Integer.parseInt(nendStr.substring(8,10)) ;
		Date dateRet = new Date(year - 1900,month - 1,day);
		return dateRet;
	}

	/**
	 * Parses the same fixed-position layout as stringToDate, moves the calendar i+1 months forward
	 * with Calendar.add (which clamps the day at month end), and returns the dotted year, month
	 * and day fields.
	 */
	private String getAfterDateStr(String orgStr,int i) {
		Date today;
		today = new Date();
		int year = Integer.parseInt(orgStr.substring(0,4));
		int month = Integer.parseInt(orgStr.substring(5,7));
		int day = Integer.parseInt(orgStr.substring(8,10));
		month = month - 1;
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime( today );
		cal.set(year,month,day);
		cal.add(cal.MONTH,i+1);
		month =  cal.get(cal.MONTH);
		year =   cal.get(cal.YEAR);
		day =    cal.get(cal.DATE);
		int hour =   cal.get(cal.HOUR_OF_DAY);
		int minute = cal.get(cal.MINUTE);
		int second = cal.get(cal.SECOND);
		String yearSt = Integer.toString(year);
		String monthSt = Integer.toString(month);
		if(month < 10){
			monthSt = "0" + monthSt;
		}
		String daySt = Integer.toString(day);
		if(day < 10){
			daySt = "0" + daySt;
		}
		String hourSt = Integer.toString(hour);
		if(hour < 10){
			hourSt = "0" + hourSt;
		}
		String minuteSt = Integer.toString(minute);
		if(minute < 10){
			minuteSt = "0" + minuteSt;
		}
		String secondSt = Integer.toString(second);
		if(second < 10){
			secondSt = "0" + secondSt;
		}
		return (yearSt + "." + monthSt + "." + daySt);
	}

	public boolean handleEvent(Event event) {
		return super.handleEvent(event);
	}
	public void update(Graphics g) {
	}
	
	
	/**
	 * Creates the worker thread at most once; later calls do nothing while updater is set.
	 */
	public void start() {
		if (updater == null) {
			updater = new Thread(this);
			updater.start();
		}
	}
	
	
	/**
	 * Clearing updater also ends the run loop's while condition and lets start create a fresh
	 * thread.
	 */
	public void stop() {
		if (updater != null) {
			updater.stop();
			updater = null;
		}
	}
	int countX = 0;
	/**
	 * Worker loop, ticking every 60 ms while updater is set. Each active tick animates the
	 * indicator, sends any pending sleep, registers when checksuu is 0, and then maps the outcome
	 * to UI state. It exits only when updater is cleared or the sleep is interrupted.
	 */
	public void run() {
		while (updater != null) {
			if(runFlg){
				// The indicator cycles through three symbols, one step per tick, as a visible
				// heartbeat.
				if(blingLabel.getText().equals("○")) {
					blingLabel.setText("◎");
				}else if(blingLabel.getText().equals("◎")) {
					blingLabel.setText("●");
				}else if(blingLabel.getText().equals("●")) {
					blingLabel.setText("○");
				}
				quitAp = "";
				if (!handleTxt.getText().equals("") && !passwordTxt.getText().equals("")) {
					// A pending sleep is retried each tick until it stops failing, and only then
					// is the registration state cleared.
					if(sendSleepFlg == true) {
						sendSleep(handleNmCnt,passwordCnt);
						if(eraMsg.equals("スリープ失敗")) {
							System.out.println("スリープ失敗");
						}else {
							setIP1st = false;
							sendSleepFlg = false;
						}
					}
					if(checksuu == 0 && runFlg == true && sendSleepFlg == false) {
						sendCurrentIP();
					}
					// checksuu counts every active tick, whether or not a request went out.
					checksuu += 1;
					if(checksuu > 1000) {
						checksuu = 0;
					}
					// A local copy of eraMsg is taken so all the checks below see one consistent
					// value for this tick.
					String eraMsg = this.eraMsg;
					String okFlg = "no";
					// Branches are tested in order, and okFlg lets only the first match act. Order
					// matters: "ネットワークエラー" is also a substring of "worldネットワークエラー", so the more
					// specific check must stay first. A reply containing the global-IP marker
					// counts as success and adds the local host address, the part after '/'.
					int fMesIndex = fromServerMess.indexOf("グローバルIPアドレス");
					if(fMesIndex >= 0) {
						currentIP = "0.0.0.0";
						try {
							currentIP = InetAddress.getLocalHost().toString();
						} catch (UnknownHostException e) {
						}
						fMesIndex = currentIP.indexOf("/");
						systemTxt.setText("ローカルIPアドレス:" + currentIP.substring(fMesIndex + 1) +returnKey+ fromServerMess);
						systemTxt.setForeground(Color.black);
						okFlg = "yes";
						runFlg = true;
						startBtn.setEnabled(false);
						portModBtn.setEnabled(true);
					}
					// A paused reply keeps the loop alive but re-arms sendSleepFlg, so the sleep
					// request is sent again on the next tick, and start is enabled for resuming.
					if(okFlg.equals("no") && eraMsg.equals("休止中")){
						okFlg = "yes";
						runFlg = true;
						sendSleepFlg = true;
						startBtn.setEnabled(true);
						checksuu = 0;
					}
					// An input error shows the server text with the record id and stops the loop,
					// so the user must press start again.
					if(okFlg.equals("no") && eraMsg.equals("入力エラー")){
						systemTxt.setText(fromServerMess +" "+ recIDmst);
						systemTxt.setForeground(Color.red);
						okFlg = "yes";
						runFlg = false;
						sendSleepFlg = false;
						setIP1st = false;
						checksuu = 0;
						startBtn.setEnabled(true);
					}
					// Communication errors keep the loop running with setIP1st true and checksuu
					// reset, so the next tick retries with the cached setIP2 URL while start stays
					// disabled.
					if(okFlg.equals("no") && eraMsg.equals("通信エラー")){
						if(fromServerMess.equals("") != true){
							systemTxt.setText(fromServerMess);
							systemTxt.setForeground(Color.red);
						}
						okFlg = "yes";
						runFlg = true;
						sendSleepFlg = false;
						setIP1st = true;
						checksuu = 0;
						startBtn.setEnabled(false);
					}
					// Later phrases such as unconfirmable IP or handle, cable out or no local IP
					// switch the loop into repeated sleep requests with start enabled; an expired
					// contract stops the loop with start disabled.
					fMesIndex = fromServerMess.indexOf("IPアドレス確認不能");
					if(okFlg.equals("no") && fMesIndex >= 0){
						if(fromServerMess.equals("") != true){
							systemTxt.setText(fromServerMess);
							systemTxt.setForeground(Color.red);
						}
						okFlg = "yes";
						runFlg = true;
						sendSleepFlg = true;
						startBtn.setEnabled(true);
					}
					fMesIndex = fromServerMess.indexOf("ハンドル名確認不能");
					if(okFlg.equals("no") && fMesIndex >= 0){
						if(fromServerMess.equals("") != true){
							systemTxt.setText(fromServerMess);
							systemTxt.setForeground(Color.red);
						}
						okFlg = "yes";
						runFlg = true;
						sendSleepFlg = true;
						startBtn.setEnabled(true);
					}
					fMesIndex = fromServerMess.indexOf("ネットワークケーブルがハズレて");
					if(okFlg.equals("no") && fMesIndex >= 0){
						if(fromServerMess.equals("") != true){
							systemTxt.setText(fromServerMess);
							systemTxt.setForeground(Color.gray);
						}
						okFlg = "yes";
						runFlg = true;
						sendSleepFlg = true;
						startBtn.setEnabled(true);
					}
					fMesIndex = fromServerMess.indexOf("ローカルIPアドレスを取得できません");
					if(okFlg.equals("no") && fMesIndex >= 0){
						if(fromServerMess.equals("") != true){
							systemTxt.setText(fromServerMess);
							systemTxt.setForeground(Color.cyan);
						}
						okFlg = "yes";
						runFlg = true;
						sendSleepFlg = true;
						startBtn.setEnabled(true);
					}
					fMesIndex = fromServerMess.indexOf("mobileDNSサーバー異常");
					if(okFlg.equals("no") && fMesIndex >= 0){
						if(fromServerMess.equals("") != true){
							systemTxt.setText(fromServerMess);
							systemTxt.setForeground(Color.red);
						}
						okFlg = "yes";
						runFlg = true;
						sendSleepFlg = false;
						setIP1st = true;
						checksuu = 0;
						startBtn.setEnabled(false);
					}
					fMesIndex = fromServerMess.indexOf("契約期限切れ");
					if(okFlg.equals("no") && fMesIndex >= 0){
						systemTxt.setText(fromServerMess);
						systemTxt.setForeground(Color.red);
						okFlg = "yes";
						runFlg = false;
						sendSleepFlg = false;
						setIP1st = true;
						startBtn.setEnabled(false);
					}
					fMesIndex = fromServerMess.indexOf("パスワードが違い");
					if(okFlg.equals("no") && fMesIndex >= 0){
						if(fromServerMess.equals("") != true){
							systemTxt.setText(fromServerMess + " 要エンコード？");
							systemTxt.setForeground(Color.red);
						}
						okFlg = "yes";
						runFlg = false;
						sendSleepFlg = false;
						setIP1st = false;
						startBtn.setEnabled(true);
					}
					// This test and the remaining three look at eraMsg rather than the server
					// text, so they catch the markers that checkOtherServer sets.
					fMesIndex = eraMsg.indexOf("サーバーからの信号を受信できません");
					if(okFlg.equals("no") && fMesIndex >= 0){
						systemTxt.setText(fromServerMess);
						systemTxt.setForeground(Color.red);
						domainTxt.setText(eraMsg);
						okFlg = "yes";
						runFlg = true;
						sendSleepFlg = false;
						setIP1st = true;
						checksuu = 0;
						startBtn.setEnabled(false);
					}
					fMesIndex = eraMsg.indexOf("mobileDNSサーバーエラー");
					if(okFlg.equals("no") && fMesIndex >= 0){
						if(fromServerMess.equals("") != true){
							systemTxt.setText(fromServerMess);
							systemTxt.setForeground(Color.red);
						}
						okFlg = "yes";
						runFlg = true;
						sendSleepFlg = false;
						setIP1st = true;
						checksuu = 0;
						startBtn.setEnabled(false);
					}
					fMesIndex = eraMsg.indexOf("worldネットワークエラー");
					if(okFlg.equals("no") && fMesIndex >= 0){
						if(fromServerMess.equals("") != true){
							systemTxt.setText(fromServerMess);
							systemTxt.setForeground(Color.red);
						}
						okFlg = "yes";
						runFlg = true;
						sendSleepFlg = false;
						setIP1st = true;
						startBtn.setEnabled(false);
					}
					fMesIndex = eraMsg.indexOf("ネットワークエラー");
					if(okFlg.equals("no") && fMesIndex >= 0){
						if(fromServerMess.equals("") != true){
							systemTxt.setText(fromServerMess);
							systemTxt.setForeground(Color.red);
						}
						okFlg = "yes";
						runFlg = true;
						sendSleepFlg = false;
						setIP1st = true;
						checksuu = 0;
						startBtn.setEnabled(false);
					}
					// Clearing the message here keeps a reply from being handled again on ticks
					// where no request is sent.
					fromServerMess = "";
				}else{
					String fromServerMess = "ハンドル名表示枠をクリックすると、" + returnKey;
					fromServerMess += "ハンドル名、パスワード記入パネルが表示されます。" + returnKey;
					fromServerMess += "ハンドル名、パスワードをご記入後、" +returnKey;
					fromServerMess += "開始ボタンを押して下さい。" +returnKey;
					systemTxt.setText(fromServerMess);
					systemTxt.setForeground(Color.black);
				}
	 		}
			// Whatever path was taken, the port button is disabled whenever the loop is idle.
			if(runFlg == false){
				portModBtn.setEnabled(false);
			}
			try {
			Thread.sleep(60);
			} catch (InterruptedException e){
				break;
			}
	 	}
	}
	public mobileDNS(String title) {
		this();
		setTitle(title);
	}
	/**
	 * Any Throwable during construction, including from the startup dialogs, is printed and ends
	 * the process with status 1.
	 */
	public static void main(String[] args) {
		try {
		mobileDNS mobileDNS1 = new mobileDNS();
		mobileDNS1.setVisible(true);
		} catch(Throwable t) {
		t.printStackTrace();
	System.exit(1);
		}
	}
	/**
	 * Grows the frame by its insets and any menu bar height so the content area keeps the designed
	 * size, then centers it using the size taken before the peer existed. With 8-pixel sides and a
	 * 30-pixel top, 410×310 becomes 426×348; on a 1024×768 screen the origin is (307,229).
	 * frameSizeAdjusted limits this to the first call.
	 */
	public void addNotify() {
		Dimension d = getSize();
		super.addNotify();
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
		Insets insets = getInsets();
		javax.swing.JMenuBar menuBar = getRootPane().getJMenuBar();
		int menuHeight = 0;
		if(menuBar != null) menuHeight = menuBar.getPreferredSize().height;
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height + menuHeight);
		int wdth,hght;
		hght = Toolkit.getDefaultToolkit().getScreenSize().height;
		wdth = Toolkit.getDefaultToolkit().getScreenSize().width;
		int i,j;
		i = (wdth-d.width)/2;
		j = (hght-d.height)/2;
		setLocation(i,j);
	}
	boolean frameSizeAdjusted = false;
	java.awt.Label titleLabel = new java.awt.Label();
	java.awt.Label label1 = new java.awt.Label();
	java.awt.Label dirStr = new java.awt.Label();
	java.awt.Label label3 = new java.awt.Label();
	java.awt.Label handleTxt = new java.awt.Label();
	java.awt.Label passwordTxt = new java.awt.Label();
	java.awt.Label label9 = new java.awt.Label();
	java.awt.Label domainTxt = new java.awt.Label();
	java.awt.Label label7 = new java.awt.Label();
	java.awt.Label portTxt = new java.awt.Label();
	java.awt.Button portModBtn = new java.awt.Button();
	java.awt.Label label8 = new java.awt.Label();
	java.awt.Label blingLabel = new java.awt.Label();
	java.awt.Button startBtn = new java.awt.Button();
	java.awt.Button exitBtn = new java.awt.Button();
	java.awt.Label centerLabel = new java.awt.Label();
	javax.swing.JScrollPane JScrollPane1 = new javax.swing.JScrollPane();
	javax.swing.JTextArea systemTxt = new javax.swing.JTextArea();
	/**
	 * Confirms before quitting. On yes it pauses a registered entry, saves the handle and browser
	 * path, and exits the JVM. The exit still happens when the pause fails, and choosing no leaves
	 * everything running.
	 */
	void exitApplication() {
		try {
			Toolkit.getDefaultToolkit().beep();
			int ret = JOptionPane.showConfirmDialog(this,"mobileDNS を、終了しますか？","mobileDNS - Exit",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			if(ret == JOptionPane.YES_OPTION){
				if(setIP1st == true) {
					sendSleep(handleNmCnt, passwordCnt);
					if(eraMsg.equals("スリープ失敗") != true) {
						setIP1st = false;
					}
				}
				writeF();
				this.setVisible(false);
				dispose();
				System.exit(0);
			}
		}catch(Exception e) {
		}
	}
	boolean ok = false;
	/**
	 * The loop runs once unless the dialog throws, since ok is set after any answer. Cancel (null)
	 * changes nothing, while an empty answer pauses a registered entry and stops the run loop
	 * before the label is cleared.
	 */
	void enterHandleName() {
		ok = false;
		String answer = "";
		while(ok == false) {
			try {
				answer = JOptionPane.showInputDialog("ハンドル名は？");
				if(answer != null) {
					if(answer.equals("") == true){
						if(setIP1st == true) {
							sendSleep(handleNmCnt, passwordCnt);
							if(eraMsg.equals("スリープ失敗") != true) {
								setIP1st = false;
							}
						}
						getEntryX = true;
						runFlg = false;
					}
					handleTxt.setText(answer);
					if(!handleTxt.getText().equals("") && !passwordTxt.getText().equals("")) {
						startBtn.setEnabled(true);
					}else {
						startBtn.setEnabled(false);
					}
				}
				ok = true;
			}catch (Exception e) {
			}
		}
	}
	/**
	 * A non-empty new password pauses a registered entry and schedules a fresh port fetch. Any
	 * non-null answer, empty or not, stops the run loop until start is pressed again.
	 */
	void enterPassWord() {
		ok = false;
		String answer = "";
		while(ok == false) {
			try {
				answer = JOptionPane.showInputDialog("パスワードは？");
				if(answer != null) {
					if(answer.equals("") != true){
						if(setIP1st == true) {
							sendSleep(handleNmCnt, passwordCnt);
							if(eraMsg.equals("スリープ失敗") != true) {
								setIP1st = false;
							}
						}
						getEntryX = true;
					}
					passwordTxt.setText(answer);
					if(!handleTxt.getText().equals("") && !passwordTxt.getText().equals("")) {
						startBtn.setEnabled(true);
					}else {
						startBtn.setEnabled(false);
					}
					runFlg = false;
				}
				ok = true;
			}catch (Exception e) {

			}
		}
	}

	/**
	 * Routes the window-closing event of this frame only to the confirm-and-exit path.
	 */
	static class SymWindow extends java.awt.event.WindowAdapter {
		mobileDNS adaptee;
		SymWindow(mobileDNS adaptee) {
			this.adaptee = adaptee;
		}

		public void windowClosing(java.awt.event.WindowEvent event) {
			Object object = event.getSource();
			if (object == adaptee)
				adaptee.mobileDNS_WindowClosing(event);
		}
	}

	void mobileDNS_WindowClosing(java.awt.event.WindowEvent event) {
		mobileDNS_WindowClosing_Interaction1(event);
	}

	void mobileDNS_WindowClosing_Interaction1(java.awt.event.WindowEvent event) {
		try {
			exitApplication();
		} catch (Exception e) {
		}
	}

	/**
	 * Dispatches button clicks by source: the port button opens the account editor, start arms the
	 * worker, and exit asks for confirmation.
	 */
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object tObject = event.getSource();
			if (tObject == portModBtn)
				portModBtn_ActionPerformed(event);
			else if (tObject == startBtn)
				startBtn_ActionPerformed(event);
			else if (tObject == exitBtn)
				exitBtn_ActionPerformed(event);
		}
	}

	void portModBtn_ActionPerformed(java.awt.event.ActionEvent event) {
		portModBtn_ActionPerformed_Interaction1(event);
	}

	void portModBtn_ActionPerformed_Interaction1(java.awt.event.ActionEvent event) {
		try {
			callAccountDlg();
		} catch (Exception e) {
		}
	}

	/**
	 * Dispatches label clicks by source: the center label opens the service page, the handle label
	 * opens the credential dialog, and the title shows the version; the password label's handler
	 * does nothing.
	 */
	static class SymMouse extends java.awt.event.MouseAdapter {
		mobileDNS adaptee;
		SymMouse(mobileDNS adaptee) {
			this.adaptee = adaptee;
		}

		public void mouseClicked(java.awt.event.MouseEvent event) {
			Object object = event.getSource();
			if (object == adaptee.centerLabel)
				adaptee.centerLabel_MouseClicked(event);
			else if (object == adaptee.handleTxt)
				adaptee.handleTxt_MouseClicked(event);
			else if (object == adaptee.passwordTxt)
				adaptee.passwordTxt_MouseClicked(event);
			else if (object == adaptee.titleLabel)
				adaptee.titleLabel_MouseClicked(event);
		}
	}

	void centerLabel_MouseClicked(java.awt.event.MouseEvent event) {
		centerLabel_MouseClicked_Interaction1(event);
	}

	void centerLabel_MouseClicked_Interaction1(java.awt.event.MouseEvent event) {
		try {
			callXfer();
		} catch (Exception e) {
		}
	}

	void startBtn_ActionPerformed(java.awt.event.ActionEvent event) {
		startBtn_ActionPerformed_Interaction1(event);
	}

	void startBtn_ActionPerformed_Interaction1(java.awt.event.ActionEvent event) {
		try {
			startWatch();
		} catch (Exception e) {
		}
	}

	void exitBtn_ActionPerformed(java.awt.event.ActionEvent event) {
		exitBtn_ActionPerformed_Interaction1(event);
	}

	void exitBtn_ActionPerformed_Interaction1(java.awt.event.ActionEvent event) {
		try {
			exitApplication();
		} catch (Exception e) {
		}
	}

	void handleTxt_MouseClicked(java.awt.event.MouseEvent event) {
		handleTxt_MouseClicked_Interaction1(event);
	}

	void passwordTxt_MouseClicked(java.awt.event.MouseEvent event) {
	}

	void titleLabel_MouseClicked(java.awt.event.MouseEvent event) {
		titleLabel_MouseClicked_Interaction1(event);
	}

	void titleLabel_MouseClicked_Interaction1(java.awt.event.MouseEvent event) {
		try {
			callAboutDlg();
		} catch (Exception e) {
		}
	}

	/**
	 * Unlike the other handlers, this one has no catch here, though callaskJDialog catches
	 * exceptions from the dialog itself.
	 */
	void handleTxt_MouseClicked_Interaction1(java.awt.event.MouseEvent event) {
		callaskJDialog();
	}
}
