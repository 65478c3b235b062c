/*
 * Stand-in for the mobileDNS service's HTTP server, which cannot be had here.
 * It is not the service: it answers the program's requests from a small account file.
 *
 * Start:  java stubs/MobileDnsServer.java PORT stubs/accounts.txt
 * Point the program at it with Java's proxy settings alone:
 *         java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT -jar target/mobileDNS.jar
 * Requests then arrive as "GET http://www.service-net.example:80/?opcode=..." (or www.service.example);
 * both names are the one service. Any other host gets 404. Each answer is one String written with
 * ObjectOutputStream. Accounts are lines "handle/password/domain/mail/http/ftp/smtp/pop3"; an
 * account's recID is its line number. Changes stay in memory; requests and changes are printed.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class MobileDnsServer implements HttpHandler {
	static final List<String> HOSTS = Arrays.asList("www.service-net.example", "www.service.example");
	static final String[] FIELDS = {"handleTxt", "passwordTxt", "domainTxt", "mailTxt",
			"portHTTPtxt", "portFTPtxt", "portSMTPtxt", "portPOP3txt"};

	HttpServer server;
	//handle/password/domain/mail/http/ftp/smtp/pop3, recID = index + 1
	final List<String[]> accounts = new ArrayList<>();
	//recID -> awake at ADDRESS / asleep
	final Map<Integer, String> states = new HashMap<>();
	//raw query of each request to the service, in order
	final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
	}

	static MobileDnsServer start(int port, String accountFile) throws IOException {
		MobileDnsServer s = new MobileDnsServer();
		for (String line : Files.readAllLines(Paths.get(accountFile), StandardCharsets.UTF_8)) {
			s.accounts.add(line.split("/", -1));
		}
		s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.server.createContext("/", s);
		s.server.start();
		System.out.println("mobileDNS stand-in: " + s.server.getAddress() + ", " + s.accounts.size() + " accounts");
		return s;
	}

	public void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		System.out.println(ex.getRequestMethod() + " " + uri);
		String answer = null;
		if (HOSTS.contains(uri.getHost()) && uri.getRawQuery() != null) {
			requests.add(uri.getRawQuery());
			Map<String, String> q = new HashMap<>();
			for (String pair : uri.getRawQuery().split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			answer = answer(q, ex.getRemoteAddress().getAddress().getHostAddress());
		}
		if (answer == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(buf);
			out.writeObject(answer);
			out.close();
			ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
			ex.sendResponseHeaders(200, buf.size());
			ex.getResponseBody().write(buf.toByteArray());
		}
		ex.close();
	}

	synchronized String answer(Map<String, String> q, String from) {
		String op = String.valueOf(q.get("opcode"));
		if (op.equals("reqPassWord")) {
			int i = find(q.get("handleTxt"));
			if (i < 0) {
				return unknown(q.get("handleTxt"));
			}
			String[] a = accounts.get(i);
			System.out.println("mail to " + a[3] + ": your mobileDNS password for " + a[0] + " is " + a[1]);
			return a[3] + " 宛てに、パスワードを送信しました。";
		}
		if (op.equals("modEntry")) {
			return modEntry(q);
		}
		if (!Arrays.asList("setIP", "setIP2", "sendSleep", "getEntry", "callXsite").contains(op)) {
			return null;
		}
		int i = find(q.get("handleTxt"));
		if (i < 0) {
			return unknown(q.get("handleTxt"));
		}
		String[] a = accounts.get(i);
		if (!a[1].equals(q.get("passwordTxt"))) {
			return "パスワードが違います。";
		}
		if (op.startsWith("setIP")) {
			change(i, "awake at " + from);
			return a[2] + ">" + from + ">" + (i + 1);
		} else if (op.equals("sendSleep")) {
			change(i, "asleep");
			return "休止しました。";
		} else if (op.equals("getEntry")) {
			return String.join("/", a) + "/";
		}
		return "mobileDNSセンターを呼び出しました。";
	}

	String modEntry(Map<String, String> q) {
		int i = find(q.get("handleOld"));
		if (i < 0) {
			return unknown(q.get("handleOld"));
		}
		if (!accounts.get(i)[1].equals(q.get("passwordOld"))) {
			return "パスワードが違います。";
		}
		for (int j = 0; j < accounts.size(); j++) {
			if (j != i && accounts.get(j)[0].equals(q.get("handleTxt"))) {
				return "ハンドル名 " + q.get("handleTxt") + " は、既に使われています。";
			}
			if (j != i && accounts.get(j)[2].equals(q.get("domainTxt"))) {
				return "ドメイン名 " + q.get("domainTxt") + " は、既に使われています。";
			}
		}
		String[] a = new String[FIELDS.length];
		for (int k = 0; k < a.length; k++) {
			a[k] = String.valueOf(q.get(FIELDS[k]));
		}
		accounts.set(i, a);
		System.out.println("recID " + (i + 1) + " changed: " + String.join("/", a));
		return "アカウントを変更しました。";
	}

	int find(String handle) {
		for (int i = 0; i < accounts.size(); i++) {
			if (accounts.get(i)[0].equals(handle)) {
				return i;
			}
		}
		return -1;
	}

	String unknown(String handle) {
		return "ハンドル名確認不能：" + handle + " は、登録されていません。";
	}

	void change(int i, String state) {
		states.put(i + 1, state);
		System.out.println(accounts.get(i)[0] + " (recID " + (i + 1) + "): " + state);
	}
}
