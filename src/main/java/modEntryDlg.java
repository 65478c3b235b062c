/*
 * Dialog that loads an account's current entry from a web server, lets the user edit handle,
 * password, mail address, domain and four service ports, and sends the edits back. The constructor
 * reads a slash-separated string of handle, password, screen position and platform from
 * myMediator, loads the entry with getEntry, snapshots the loaded handle, password and domain, and
 * only then registers listeners. Every text change reruns checkInp, which enables the send button
 * only when all fields are filled and both password fields match. Sending calls sendEntry, which
 * passes a summary string back through myMediator on success, while cancel passes back an empty
 * string.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * アカウント、エントリ変更のダイアログ
 *
 * 変更ボタンを押すとサーバ側のエントリが修正される
 */
public class modEntryDlg extends Dialog {
    //親とのやり取り用
    Mediator myMediator;
    //OS名を取得、ターゲットOS依存用
    String osName = "";
    /**
     * Sent as the osVersion query parameter by getEntry and sendEntry; filled from the os.version
     * system property in the constructor after getEntry has already run, so the first request
     * carries the empty initial value.
     */
    String osVersion = "";
    /**
     * Line break appended after each message written to systemTxt by checkInp, getEntry and
     * sendEntry.
     */
    String returnKey = "";

    //パス区切り
    String fSeparator = "";
    //行区切り
    String lSeparator = "";

    //変更前のclientdata

    String passwordOld = "";
    /**
     * With passwordOld and handleOld, holds the values loaded from the server before any edits;
     * sendEntry sends them as passwordOld, domainOld and handleOld next to the new values.
     */
    String domainOld = "";
    String handleOld = "";

    String recIDx;

    boolean kDebug = true;
    //親から渡された位置を保持、ダイアログの位置決めに使う
    int pX = 100;
    /**
     * Together with pX, starts at 100, but the constructor resets both to 0 before parsing the
     * mediator string; 0 means no position was supplied, and addNotify then centers the dialog on
     * that axis.
     */
    int pY = 100;

    //splitXの分解結果
    String[] allIndex;

    /**
     * Builds the controls, parses the mediator string, fetches the entry and then wires listeners;
     * the order matters because fields filled by getEntry must not trigger checkInp before the old
     * values are saved.
     */
    public modEntryDlg(Frame parent, boolean modal) {
        //{{INIT_CONTROLS
        super(parent, modal);
        // Keeps the owner frame in the frame field; the dialog's own positioning in setVisible
        // uses getParent instead.
        frame = parent;
        myMediator = new Mediator();
        // With a null layout, each control sits at the absolute position given by its setBounds
        // call; addNotify later shifts every one by the window insets.
        setLayout(null);
        // addNotify reads this 480x420 size as the content size and grows the window by the insets
        // around it.
        setSize(480, 420);
        setVisible(false);
        title.setText("mobileDNS アカウント変更");
        title.setAlignment(Label.CENTER);
        this.add(title);
        title.setBackground(new Color(128, 128, 192));
        title.setForeground(Color.white);
        title.setFont(new Font("Dialog", Font.BOLD, 24));
        title.setBounds(10, 10, 460, 40);
        label2.setText("メールアドレス");
        this.add(label2);
        label2.setBounds(10, 121, 84, 14);
        label3.setText("ハンドル名");
        this.add(label3);
        label3.setBounds(10, 61, 110, 14);
        label4.setText("パスワード");
        this.add(label4);
        label4.setBounds(10, 81, 110, 14);
        label5.setText("パスワード確認用");
        this.add(label5);
        label5.setBounds(10, 101, 110, 14);
        this.add(handleTxt);
        handleTxt.setBounds(130, 60, 340, 18);
        this.add(passwordTxt);
        passwordTxt.setBounds(130, 80, 340, 18);
        this.add(passwordTxtSb);
        passwordTxtSb.setBounds(130, 100, 340, 18);
        this.add(mailTxt);
        mailTxt.setBounds(130, 120, 340, 18);
        this.add(domainTxt);
        domainTxt.setBounds(240, 140, 230, 18);
        this.add(portHTTPtxt);
        portHTTPtxt.setBounds(170, 160, 50, 18);
        this.add(portFTPtxt);
        portFTPtxt.setBounds(170, 180, 50, 18);
        this.add(portSMTPtxt);
        portSMTPtxt.setBounds(170, 200, 50, 18);
        this.add(portPOP3txt);
        portPOP3txt.setBounds(170, 220, 50, 18);
        label8.setText("システムメッセージ");
        label8.setAlignment(Label.CENTER);
        this.add(label8);
        label8.setBackground(new Color(128, 128, 192));
        label8.setForeground(Color.white);
        label8.setFont(new Font("Dialog", Font.PLAIN, 12));
        label8.setBounds(10, 255, 460, 14);
        systemTxt.setEditable(false);
        this.add(systemTxt);
        systemTxt.setForeground(Color.black);
        systemTxt.setBounds(10, 270, 460, 97);
        panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        this.add(panel1);
        panel1.setBounds(10, 380, 460, 30);
        sendBtn.setLabel("変更");
        panel1.add(sendBtn);
        sendBtn.setBackground(Color.lightGray);
        sendBtn.setForeground(Color.red);
        sendBtn.setFont(new Font("Dialog", Font.BOLD, 12));
        sendBtn.setBounds(187, 5, 40, 23);
        cancelBtn.setLabel("中止");
        panel1.add(cancelBtn);
        cancelBtn.setBackground(Color.lightGray);
        cancelBtn.setForeground(Color.red);
        cancelBtn.setFont(new Font("Dialog", Font.BOLD, 12));
        cancelBtn.setBounds(232, 5, 40, 23);
        label9.setText("ドメイン名");
        this.add(label9);
        label9.setBounds(10, 141, 65, 14);
        label7.setText("http://www.service.example/");
        this.add(label7);
        label7.setForeground(Color.black);
        label7.setBounds(130, 141, 110, 14);
        label10.setText("ポート番号");
        this.add(label10);
        label10.setBounds(10, 161, 60, 14);
        label11.setText("HTTP");
        this.add(label11);
        label11.setForeground(Color.black);
        label11.setBounds(130, 161, 35, 14);
        label12.setText("FTP");
        this.add(label12);
        label12.setForeground(Color.black);
        label12.setBounds(130, 181, 35, 14);
        label13.setText("SMTP");
        this.add(label13);
        label13.setForeground(Color.black);
        label13.setBounds(130, 201, 35, 14);
        defHTTPbtn.setLabel("初期値80にする");
        this.add(defHTTPbtn);
        defHTTPbtn.setForeground(Color.black);
        defHTTPbtn.setBounds(225, 160, 110, 16);
        defFTPbtn.setLabel("初期値21にする");
        this.add(defFTPbtn);
        defFTPbtn.setForeground(Color.black);
        defFTPbtn.setBounds(225, 180, 110, 16);
        defSMTPbtn.setLabel("初期値25にする");
        this.add(defSMTPbtn);
        defSMTPbtn.setForeground(Color.black);
        defSMTPbtn.setBounds(225, 200, 110, 16);
        label15.setText("POP3");
        this.add(label15);
        label15.setForeground(Color.black);
        label15.setBounds(130, 221, 35, 14);
        defPOP3btn.setLabel("初期値110にする");
        this.add(defPOP3btn);
        defPOP3btn.setForeground(Color.black);
        defPOP3btn.setBounds(225, 220, 110, 16);
        textArea1.setEditable(false);
        textArea1.setText("ルーターやプロクシサーバー越しでお使いいただく場合、ポート番号の変更をお勧めします。特に、複数台のマシーンから、同じサービス（例えば、WWWサービス）を行う場合は、必須要件になります。");
        this.add(textArea1);
        textArea1.setForeground(Color.black);
        textArea1.setFont(new Font("Dialog", Font.PLAIN, 10));
        textArea1.setBounds(340, 161, 130, 74);
        //}}

        setTitle("mobileDNS");
        // The send button starts disabled and is enabled only by checkInp after every required
        // field is filled.
        sendBtn.disable();

        //親から渡された情報、ハンドル名/パスワード/画面位置/プラットフォーム
        String talkTo = myMediator.getDeveloperTalk();

        String handle = "";
        String password = "";
        //キーの切り分け
        String platform = "?";

        // Reset so that a string without position fields leaves both coordinates at 0, which
        // addNotify treats as not supplied.
        pX = 0;
        pY = 0;

        // Each level cuts one field off the front at the next slash; when no slash remains, the
        // rest becomes the current field and later fields keep their defaults, so "abc/pw" sets
        // only handle and password.
        int indexBs = talkTo.indexOf("/");
        if (indexBs == -1) {
            handle = talkTo;
        } else {
            handle = talkTo.substring(0, indexBs);
            talkTo = talkTo.substring(indexBs + 1);
            indexBs = talkTo.indexOf("/");
            if (indexBs == -1) {
                password = talkTo;
            } else {
                password = talkTo.substring(0, indexBs);
                talkTo = talkTo.substring(indexBs + 1);
                indexBs = talkTo.indexOf("/");
                if (indexBs == -1) {
                    // A non-numeric position field makes Integer.parseInt throw
                    // NumberFormatException, which is not caught here and leaves the constructor.
                    pX = Integer.parseInt(talkTo);
                } else {
                    pX = Integer.parseInt(talkTo.substring(0, indexBs));
                    talkTo = talkTo.substring(indexBs + 1);
                    indexBs = talkTo.indexOf("/");
                    if (indexBs == -1) {
                        pY = Integer.parseInt(talkTo);
                    } else {
                        pY = Integer.parseInt(talkTo.substring(0, indexBs));
                        // Everything after the fourth slash becomes the platform, including any
                        // further slashes.
                        platform = talkTo.substring(indexBs + 1);
                    }
                }
            }
        }

        //使い終わったら消す
        myMediator.setDeveloperTalk("");

        // Runs before any text listener is registered, so filling the fields here does not call
        // checkInp and the send button stays disabled until the user edits a field.
        getEntry(handle, password);

        //変更比較用に変数待避
        passwordOld = passwordTxt.getText();
        // Snapshot taken right after getEntry, so it holds the server's values, or empty strings
        // if the lookup failed or returned no slash-separated data.
        domainOld = domainTxt.getText();
        handleOld = handleTxt.getText();

        // Read after getEntry, so only sendEntry sends the actual OS version.
        osVersion = System.getProperty("os.version");

        // Chooses a line break from the platform field; a platform starting with "Mac" other than
        // "MacOS_X" also sounds a beep.
        if (platform.startsWith("Win")) {
            returnKey = "\r\n";
        } else if (platform.equals("MacOS_X")) {
            returnKey = "\n";
        } else if (platform.startsWith("Mac")) {
            Toolkit.getDefaultToolkit().beep();
            returnKey = "\n";
        } else {
            returnKey = "\n";
        }
        // The line break used for all messages is finally taken from the JVM's line.separator
        // property.
        returnKey = System.getProperty("line.separator");

        //{{REGISTER_LISTENERS
        SymWindow aSymWindow = new SymWindow();
        // One SymText listener serves all nine input fields and one SymAction serves all six
        // buttons; each dispatches by comparing the event source.
        this.addWindowListener(aSymWindow);
        SymText aSymText = new SymText();
        handleTxt.addTextListener(aSymText);
        passwordTxt.addTextListener(aSymText);
        passwordTxtSb.addTextListener(aSymText);
        mailTxt.addTextListener(aSymText);
        domainTxt.addTextListener(aSymText);
        portHTTPtxt.addTextListener(aSymText);
        portFTPtxt.addTextListener(aSymText);
        portSMTPtxt.addTextListener(aSymText);
        portPOP3txt.addTextListener(aSymText);
        SymAction lSymAction = new SymAction();
        sendBtn.addActionListener(lSymAction);
        cancelBtn.addActionListener(lSymAction);
        defHTTPbtn.addActionListener(lSymAction);
        defFTPbtn.addActionListener(lSymAction);
        defSMTPbtn.addActionListener(lSymAction);
        defPOP3btn.addActionListener(lSymAction);
        //}}
    }

    /**
     * Rebuilds the message area from scratch on every call, appending one line per empty field,
     * and leaves the send button enabled only if no check failed.
     */
    public void checkInp() {
        boolean okx = true;
        //reset
        systemTxt.setText("");
        // Each empty-field check appends its own line and clears okx, so several missing fields
        // are all reported at once rather than stopping at the first.
        if (mailTxt.getText().equals("")) {
            systemTxt.setText(systemTxt.getText() + "メールアドレスが記入されていません。" + returnKey);
            okx = false;
        }

        if (handleTxt.getText().equals("")) {
            systemTxt.setText(systemTxt.getText() + "ハンドル名が記入されていません。" + returnKey);
            okx = false;
        }

        if (passwordTxt.getText().equals("")) {
            systemTxt.setText(systemTxt.getText() + "パスワードが記入されていません。" + returnKey);
            okx = false;
        }

        if (passwordTxtSb.getText().equals("")) {
            systemTxt.setText(systemTxt.getText() + "パスワード確認欄が記入されていません。" + returnKey);
            okx = false;
        }
        if (domainTxt.getText().equals("")) {
            systemTxt.setText(systemTxt.getText() + "ドメイン名が記入されていません。" + returnKey);
            okx = false;
        }

        if (portHTTPtxt.getText().equals("")) {
            systemTxt.setText(systemTxt.getText() + "HTTPポートが記入されていません。" + returnKey);
            okx = false;
        }

        if (portFTPtxt.getText().equals("")) {
            systemTxt.setText(systemTxt.getText() + "FTPポートが記入されていません。" + returnKey);
            okx = false;
        }

        if (portSMTPtxt.getText().equals("")) {
            systemTxt.setText(systemTxt.getText() + "SMTPポートが記入されていません。" + returnKey);
            okx = false;
        }

        if (portPOP3txt.getText().equals("")) {
            systemTxt.setText(systemTxt.getText() + "POP3ポートが記入されていません。" + returnKey);
            okx = false;
        }

        //パスワード入力チェック
        if (
            !passwordTxt.getText().equals("") &&
            !passwordTxtSb.getText().equals("")) {
            // The match check runs only when both password fields are non-empty, so an empty field
            // is reported once as missing rather than also as a mismatch.
            if (!passwordTxt.getText().equals(passwordTxtSb.getText())) {
                systemTxt.setText(
                    systemTxt.getText()
                        + "パスワードとパスワード確認用の記入内容が一致していません。"
                        + returnKey
                        + "再記入お願いします。");
                okx = false;
            }
        }
        // For example, all fields filled but the passwords "abc" and "abd" leaves okx false and
        // the button disabled.
        if (okx) {
            sendBtn.setEnabled(true);
        } else {
            sendBtn.disable();
        }
    }

    /**
    *サーバからエントリを得て、各欄に表示する
    *
    * @param handle  ハンドル名
    * @param password　パスワード
    */
    public void getEntry(String handle, String password) {

        // Requests the entry for the given handle and password, then splits the returned string
        // into the eight fields; every error is written to the message area instead of being
        // thrown.
        try {
            String rcode;

            // Handle and password are URL-encoded as UTF-8; an encoding failure would be an
            // UnsupportedEncodingException, which the IOException handler below catches.
            String ops = "?opcode=getEntry"
                + "&handleTxt="
                + URLEncoder.encode(handle, "UTF-8")
                + "&passwordTxt="
                + URLEncoder.encode(password, "UTF-8")
                + "&osName="
                + osName
                + "&osVersion="
                + osVersion;

            // The parameters ride in the path of a plain HTTP GET on port 80; nothing is written
            // to the connection.
            URL url =
            new URL(
                "http",
                "www.service.example",
                80,
                "/" + ops);

            URLConnection con = url.openConnection();

            //Inputストリームを獲得
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setDoInput(true);
            // openStringInput accepts only a serialized String, so any other object type makes
            // readObject below fail and land in the inner catch.
            ObjectInputStream ins = openStringInput(con.getInputStream());

            try {
                // The reply is one String; a null reply would make the indexOf call below throw,
                // also handled by the inner catch.
                rcode = (String) ins.readObject();

                // A reply with at least one slash is treated as an entry; one with no slash at all
                // is treated as a message and goes to the else branch.
                int res_code = rcode.indexOf("/");
                if (res_code > -1) {
                    handleTxt.setText(rcode.substring(0, res_code));

                    rcode = rcode.substring(res_code + 1);
                    res_code = rcode.indexOf("/");
                    // Each field is taken only if a slash follows it; once a slash is missing,
                    // rcode becomes empty and every later field keeps its previous text. For
                    // example "abc/pw/dom/a@b/80/21/25/110/" fills all eight, while "abc/pw" fills
                    // only the handle.
                    if (res_code == -1) {
                        rcode = "";
                    } else {
                        // The same password goes into both password fields so that the match check
                        // in checkInp passes without retyping.
                        passwordTxt.setText(rcode.substring(0, res_code));
                        passwordTxtSb.setText(rcode.substring(0, res_code));
                        rcode = rcode.substring(res_code + 1);
                    }

                    res_code = rcode.indexOf("/");
                    if (res_code == -1) {
                        rcode = "";
                    } else {
                        domainTxt.setText(rcode.substring(0, res_code));
                        rcode = rcode.substring(res_code + 1);
                    }

                    res_code = rcode.indexOf("/");
                    if (res_code == -1) {
                        rcode = "";
                    } else {
                        mailTxt.setText(rcode.substring(0, res_code));
                        rcode = rcode.substring(res_code + 1);
                    }

                    res_code = rcode.indexOf("/");
                    if (res_code == -1) {
                        rcode = "";
                    } else {
                        portHTTPtxt.setText(rcode.substring(0, res_code));
                        rcode = rcode.substring(res_code + 1);
                    }

                    res_code = rcode.indexOf("/");
                    if (res_code == -1) {
                        rcode = "";
                    } else {
                        portFTPtxt.setText(rcode.substring(0, res_code));
                        rcode = rcode.substring(res_code + 1);
                    }

                    res_code = rcode.indexOf("/");
                    if (res_code == -1) {
                        rcode = "";
                    } else {
                        portSMTPtxt.setText(rcode.substring(0, res_code));
                        rcode = rcode.substring(res_code + 1);
                    }

                    res_code = rcode.indexOf("/");
                    if (res_code == -1) {
                        rcode = "";
                    } else {
                        portPOP3txt.setText(rcode.substring(0, res_code));
                        rcode = rcode.substring(res_code + 1);
                    }

                    // The parsed remainder is discarded and replaced by fixed instructions for the
                    // user.
                    rcode =
                        "変更箇所だけを書替え、変更ボタンをクリックしてください。"
                            + returnKey;
                    rcode
                        += "アドレス公開後のドメイン変更は、お勧めできません。"
                            + returnKey;

                    systemTxt.setText(rcode);
                } else {
                    // No slash means no entry: all fields are cleared and the server's text is
                    // shown as-is.
                    handleTxt.setText("");
                    passwordTxt.setText("");
                    passwordTxtSb.setText("");
                    domainTxt.setText("");
                    mailTxt.setText("");
                    portHTTPtxt.setText("");
                    portFTPtxt.setText("");
                    portSMTPtxt.setText("");
                    portPOP3txt.setText("");

                    systemTxt.setText(rcode);
                }
            } catch (Exception e2) {
                // Read or parse errors are logged and shown, and the stream is still closed
                // afterwards because this catch does not rethrow.
                System.out.println("List Error:" + e2);
                systemTxt.setText("List Error:" + e2);
            }

            //for close
            ins.close();
        } catch (MalformedURLException e1) {
            // A failure to build the URL, open the connection or create the object stream ends up
            // here, and no fields are changed.
            System.out.println("UError:" + e1);
            systemTxt.setText("UError:" + e1);
        } catch (IOException e2) {
            System.out.println("IError:" + e2);
            systemTxt.setText("IOException :" + e2);
        }
    }

    /**
    *変更内容をサーバへ送り、成功したら親へ返して閉じる
    */
    public void sendEntry() {

        try {
            String rcode;

            // Sends every current field plus the pre-edit handle, password and domain, all
            // URL-encoded as UTF-8; recIDkey is always 0.
            String ops = "?opcode=modEntry"
                + "&recIDkey=0"
                + "&handleTxt="
                + URLEncoder.encode(handleTxt.getText(), "UTF-8")
                + "&passwordTxt="
                + URLEncoder.encode(passwordTxt.getText(), "UTF-8")
                + "&domainTxt="
                + URLEncoder.encode(domainTxt.getText(), "UTF-8")
                + "&mailTxt="
                + URLEncoder.encode(mailTxt.getText(), "UTF-8")
                + "&portHTTPtxt="
                + URLEncoder.encode(portHTTPtxt.getText(), "UTF-8")
                + "&portFTPtxt="
                + URLEncoder.encode(portFTPtxt.getText(), "UTF-8")
                + "&portSMTPtxt="
                + URLEncoder.encode(portSMTPtxt.getText(), "UTF-8")
                + "&portPOP3txt="
                + URLEncoder.encode(portPOP3txt.getText(), "UTF-8")
                //重複チェック、変更時用のデータ
                + "&passwordOld="
                + URLEncoder.encode(passwordOld, "UTF-8")
                + "&handleOld="
                + URLEncoder.encode(handleOld, "UTF-8")
                + "&domainOld="
                + URLEncoder.encode(domainOld, "UTF-8")
                //OSバージョン
                + "&osName="
                + osName
                + "&osVersion="
                + osVersion;

            URL url =
                new URL(
                    "http",
                    "www.service.example",
                    80,
                    "/" + ops);

            URLConnection con = url.openConnection();

            //Inputストリームを獲得
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setDoInput(true);
            // As in getEntry, only a serialized String is accepted as the reply.
            ObjectInputStream ins = openStringInput(con.getInputStream());

            try {
                boolean errUp = false;
                rcode = (String) ins.readObject();

                // The reply is classed as an error if it contains any of three fixed phrases
                // (handle name, domain name or wrong password); any other reply counts as success.
                if (rcode.indexOf("ハンドル名") >= 0) {
                    errUp = true;
                }
                if (rcode.indexOf("ドメイン名") >= 0) {
                    errUp = true;
                }
                if (rcode.indexOf("パスワードが違い") >= 0) {
                    errUp = true;
                }
                if (errUp) {
                    systemTxt.setText(rcode);
                } else {
                    //親へ変更内容を返す
                    //送受用の文字列完成
                    String answer = handleTxt.getText() + "/";
                    // Builds handle/password/ports/domain, for example
                    // "abc/pw/HTTP=80,FTP=21,SMTP=25,POP3=110/dom", with commas between the four
                    // port entries and slashes between the four groups.
                    answer += passwordTxt.getText() + "/";
                    answer += "HTTP=" + portHTTPtxt.getText() + ",";
                    answer += "FTP=" + portFTPtxt.getText() + ",";
                    answer += "SMTP=" + portSMTPtxt.getText() + ",";
                    answer += "POP3=" + portPOP3txt.getText() + "/";
                    answer += domainTxt.getText();
                    // The answer must be stored before closeDlg disposes the dialog; on the error
                    // path nothing is stored and the dialog stays open.
                    myMediator.setClientTalkX(answer);
                    closeDlg();
                }
            }
            catch (Exception e2) {
                // Covers a rejected reply type, a null reply and any exception thrown while
                // storing the answer or closing; the message is shown and the dialog stays open.
                System.out.println("List Error:" + e2);
                systemTxt.setText("List Error:" + e2);
            }

            //for close
            ins.close();
        } catch (MalformedURLException e1) {
            System.out.println("UError:" + e1);
            systemTxt.setText("UError:" + e1);
        } catch (IOException e2) {
            System.out.println("IError:" + e2);
            systemTxt.setText("IOException :" + e2);
        }
    }

    /**
     * Wraps the stream so deserialization resolves only java.lang.String: resolveClass throws
     * InvalidClassException for any other class name and resolveProxyClass rejects every proxy.
     * Creating an ObjectInputStream reads the stream header, so a bad or truncated header throws
     * here; the underlying stream is then closed before the exception is rethrown, since the
     * caller never receives a stream to close.
     */
    private static ObjectInputStream openStringInput(InputStream in) throws IOException {
        try {
            return new ObjectInputStream(in) {
                protected Class resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException {
                    // The check compares the descriptor's class name with String's before letting
                    // the default resolution load anything.
                    if (!String.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "unexpected type");
                    }
                    return super.resolveClass(desc);
                }

                protected Class resolveProxyClass(String[] interfaces)
                    throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("proxy", "unexpected type");
                }
            };
        } catch (IOException e) {
            in.close();
            throw e;
        }
    }

    /**
     * Fills the HTTP port with its standard value; defFTP, defSMTP and defPOP3 below do the same
     * for 21, 25 and 110.
     */
    public void defHTTP() {
        portHTTPtxt.setText("80");
    }

    public void defFTP() {
        portFTPtxt.setText("21");
    }

    public void defSMTP() {
        portSMTPtxt.setText("25");
    }
    public void defPOP3() {
        portPOP3txt.setText("110");
    }

    /**
     *中止してクローズ
     */
    public void cancelDlg() {
        //親に空文字を返す
        myMediator.setClientTalkX( "");
        // The empty string passed to setClientTalkX just before this call is what separates cancel
        // from the slash-separated answer passed on success.
        closeDlg();
    }

    /**
     *クローズ
     */
    public void closeDlg() {
        //release
        try {
            // Releases the dialog's native resources; any exception from dispose is ignored.
            dispose();
        } catch (Exception err) {
        }
    }

    /**
     * Joins every property as name=value separated by "&", with values appended as they are, for
     * example {a=1, b=2} gives "a=1&b=2" in the enumeration's order; a null map gives an empty
     * string.
     */
    public String toEncodedString(Properties pForm) {
        StringBuffer bufParameter = new StringBuffer();
        if (pForm != null) {
            String andInstruction = "";
            // propertyNames also yields names that exist only in the defaults of the Properties
            // object.
            for (Enumeration names = pForm.propertyNames();
                names.hasMoreElements();
                ) {
                String paraName = (String) names.nextElement();
                bufParameter.append(
                    andInstruction + paraName + "=" + pForm.getProperty(paraName));
                andInstruction = "&";
            }
        }
        return bufParameter.toString();
    }

    /**
     * Splits str on any character in delim and stores the tokens in allIndex, replacing any
     * earlier result; it makes one pass to count tokens and a second to fill an array of exactly
     * that size.
     */
    public void splitX(String str, String delim) {
        int ulSiz;
        String token;

        /*
      split処理
        文字列分解、個数取得
        */
        StringTokenizer stkn0 = new StringTokenizer(str, delim);

        ulSiz = 0;

        // StringTokenizer skips empty tokens, so "a,,b" split on "," gives two tokens, "a" and
        // "b", and an empty string gives a zero-length array.
        while (stkn0.hasMoreTokens()) {
            token = stkn0.nextToken();
            ulSiz++;
        }
        allIndex = new String[ulSiz];

        ulSiz = 0;

        StringTokenizer stkn = new StringTokenizer(str, delim);

        while (stkn.hasMoreTokens()) {
            token = stkn.nextToken();
            if (token != null) {
                allIndex[ulSiz] = token;
            }
            ulSiz++;
        }
    }

    // Used for addNotify check.
    boolean fComponentsAdjusted = false;
    /**
     * Reference width and height used by addNotify to move the dialog up or left when it would run
     * off the screen.
     */
    int wOrg = 410;
    int hOrg = 330;

    /**
     * Runs when the native peer is created: grows the window by its insets, shifts every control
     * by the top-left inset, then places the dialog near the parent-supplied position or centers
     * it on the screen.
     */
    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        // The size is captured before super.addNotify, so d is the content size set in the
        // constructor and not a size that already includes insets.
        super.addNotify();

        // addNotify can run again if the peer is recreated; the flag keeps the inset shift from
        // being applied twice.
        if (fComponentsAdjusted)
            return;

        // Adjust components according to the insets
        Insets insets = getInsets();
        // For example, insets of 4 left and right and 23 top and 4 bottom turn 480x420 into
        // 488x451.
        setSize(
            insets.left + insets.right + d.width,
            insets.top + insets.bottom + d.height);
        Component components[] = getComponents();
        // Controls were placed for a window without borders, so each one moves right and down by
        // the left and top insets.
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }

        // Used for addNotify check.
        fComponentsAdjusted = true;
        //親より少しずらした位置にする
        int h = Toolkit.getDefaultToolkit().getScreenSize().height;
        int w = Toolkit.getDefaultToolkit().getScreenSize().width;

        int xx = 0;
        int yy = 0;

        // With screen 1024x768 and d of 480x420 and no position supplied, the result is xx =
        // (1024-480)/2 = 272 and yy = (768-420)/2 = 174. A missing coordinate centers only that
        // axis; a supplied one offsets by 10.
        if (pX == 0 && pY == 0) {
            yy = (h - d.height) / 2;
            xx = (w - d.width) / 2;
        } else if (pX == 0) {
            yy = pY + 10;
            xx = (w - d.width) / 2;
        } else if (pY == 0) {
            yy = (h - d.height) / 2;
            xx = pX + 10;
        } else {
            // If the dialog would reach within 20 pixels of the bottom edge, it is moved up
            // instead: with pY 400 on a 768-high screen, 410+420+20 = 850 >= 768, so yy =
            // 400+330-10-420 = 300.
            if ((pY + 10) + d.height + 20 >= h) {
                yy = pY + hOrg - 10 - d.height;
            } else {
                yy = pY + 10;
            }
            // The same for width without the 20-pixel margin: pX 600 on a 1024-wide screen gives
            // 610+480 = 1090 >= 1024, so xx = 600+410-10-480 = 520.
            if ((pX + 10) + d.width >= w) {
                xx = pX + wOrg - 10 - d.width;
            } else {
                xx = pX + 10;
            }
        }
        setLocation(xx, yy);
    }

    Frame frame;

    /**
     * Same as the two-argument constructor, then replaces the fixed title with the one given.
     */
    public modEntryDlg(Frame parent, String title, boolean modal) {
        this(parent, modal);
        setTitle(title);
    }

    /**
     * When shown, centers the dialog over its parent's current bounds; this runs after addNotify
     * and sets the final position.
     */
    public void setVisible(boolean b) {
        if (b) {
            Rectangle bounds = getParent().getBounds();
            Rectangle abounds = getBounds();

            // For example, a parent at (100,100) sized 800x600 and a dialog of 480x420 give
            // (100+160, 100+90) = (260,190).
            setLocation(
                bounds.x + (bounds.width - abounds.width) / 2,
                bounds.y + (bounds.height - abounds.height) / 2);
        }
        // Hiding passes straight through without moving the dialog.
        super.setVisible(b);
    }

    //{{DECLARE_CONTROLS
    Label title = new Label();
        Label label2 = new Label();
        Label label3 = new Label();
        Label label4 = new Label();
        Label label5 = new Label();
        TextField handleTxt = new TextField();
        TextField passwordTxt = new TextField();
        TextField passwordTxtSb = new TextField();
        TextField mailTxt = new TextField();
        TextField domainTxt = new TextField();
        TextField portHTTPtxt = new TextField();
        TextField portFTPtxt = new TextField();
        TextField portSMTPtxt = new TextField();
        TextField portPOP3txt = new TextField();
        Label label8 = new Label();
        /**
         * Read-only message area that checkInp, getEntry and sendEntry overwrite or append to.
         */
        TextArea systemTxt = new TextArea("", 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
        Panel panel1 = new Panel();
        Button sendBtn = new Button();
        Button cancelBtn = new Button();
        Label label9 = new Label();
        Label label7 = new Label();
        Label label10 = new Label();
        Label label11 = new Label();
        Label label12 = new Label();
        Label label13 = new Label();
        Button defHTTPbtn = new Button();
        Button defFTPbtn = new Button();
        Button defSMTPbtn = new Button();
        Label label15 = new Label();
        Button defPOP3btn = new Button();
        TextArea textArea1 = new TextArea("", 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
        //}}

    class SymWindow extends WindowAdapter {
        /**
         * Only a closing event from this dialog itself is handled; other sources are ignored.
         */
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == modEntryDlg.this)
                modEntryDlg_WindowClosing(event);
        }
    }

    /**
     * Closing from the window frame only hides the dialog; unlike cancelDlg it neither disposes it
     * nor passes anything through myMediator.
     */
    void modEntryDlg_WindowClosing(WindowEvent event) {
        // Hide the Window
        this.setVisible(false);
    }

    class SymText implements TextListener {
        /**
         * Any edit to any of the nine input fields ends in checkInp, so the send button always
         * reflects the current contents.
         */
        public void textValueChanged(TextEvent event) {
            Object object = event.getSource();
            if (object == handleTxt)
                handleTxt_TextValueChanged(event);
            else if (object == passwordTxt)
                passwordTxt_TextValueChanged(event);
            else if (object == passwordTxtSb)
                passwordTxtSb_TextValueChanged(event);
            else if (object == mailTxt)
                mailTxt_TextValueChanged(event);
            else if (object == domainTxt)
                domainTxt_TextValueChanged(event);
            else if (object == portHTTPtxt)
                portHTTPtxt_TextValueChanged(event);
            else if (object == portFTPtxt)
                portFTPtxt_TextValueChanged(event);
            else if (object == portSMTPtxt)
                portSMTPtxt_TextValueChanged(event);
            else if (object == portPOP3txt)
                portPOP3txt_TextValueChanged(event);
        }
    }

    /**
     * Each *_TextValueChanged method forwards to its Interaction1 method, which calls checkInp and
     * ignores any exception so the listener never throws.
     */
    void handleTxt_TextValueChanged(TextEvent event) {
        handleTxt_TextValueChanged_Interaction1(event);

    }

    void handleTxt_TextValueChanged_Interaction1(
        TextEvent event) {
        try {
            checkInp();
        } catch (Exception e) {
        }
    }

    void passwordTxt_TextValueChanged(TextEvent event) {
        passwordTxt_TextValueChanged_Interaction1(event);
    }

    void passwordTxt_TextValueChanged_Interaction1(
        TextEvent event) {
        try {

            checkInp();
        } catch (Exception e) {
        }
    }

    void passwordTxtSb_TextValueChanged(TextEvent event) {
        passwordTxtSb_TextValueChanged_Interaction1(event);
    }

    void passwordTxtSb_TextValueChanged_Interaction1(
        TextEvent event) {
        try {

            checkInp();
        } catch (Exception e) {
        }
    }

    void mailTxt_TextValueChanged(TextEvent event) {
        mailTxt_TextValueChanged_Interaction1(event);
    }

    void mailTxt_TextValueChanged_Interaction1(TextEvent event) {
        try {
            checkInp();
        } catch (Exception e) {
        }
    }

    void domainTxt_TextValueChanged(TextEvent event) {
        domainTxt_TextValueChanged_Interaction1(event);
    }

    void domainTxt_TextValueChanged_Interaction1(
        TextEvent event) {
        try {

            checkInp();
        } catch (Exception e) {
        }
    }

    void portHTTPtxt_TextValueChanged(TextEvent event) {
        portHTTPtxt_TextValueChanged_Interaction1(event);
    }

    void portHTTPtxt_TextValueChanged_Interaction1(
        TextEvent event) {
        try {

            checkInp();
        } catch (Exception e) {
        }
    }

    void portFTPtxt_TextValueChanged(TextEvent event) {
        portFTPtxt_TextValueChanged_Interaction1(event);
    }

    void portFTPtxt_TextValueChanged_Interaction1(
        TextEvent event) {
        try {

            checkInp();
        } catch (Exception e) {
        }
    }

    void portSMTPtxt_TextValueChanged(TextEvent event) {
        portSMTPtxt_TextValueChanged_Interaction1(event);
    }

    void portSMTPtxt_TextValueChanged_Interaction1(
        TextEvent event) {
        try {

            checkInp();
        } catch (Exception e) {
        }
    }

    void portPOP3txt_TextValueChanged(TextEvent event) {
        portPOP3txt_TextValueChanged_Interaction1(event);
    }

    void portPOP3txt_TextValueChanged_Interaction1(
        TextEvent event) {
        try {

            checkInp();
        } catch (Exception e) {
        }
    }

    /**
     * Routes each button to its handler by comparing the event source; a source matching no button
     * is ignored.
     */
    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == sendBtn)
                sendBtn_ActionPerformed(event);
            else if (object == cancelBtn)
                cancelBtn_ActionPerformed(event);
            else if (object == defHTTPbtn)
                defHTTPbtn_ActionPerformed(event);
            else if (object == defFTPbtn)
                defFTPbtn_ActionPerformed(event);
            else if (object == defSMTPbtn)
                defSMTPbtn_ActionPerformed(event);
            else if (object == defPOP3btn)
                defPOP3btn_ActionPerformed(event);
        }
    }

    void sendBtn_ActionPerformed(ActionEvent event) {
        sendBtn_ActionPerformed_Interaction1(event);
    }

    /**
     * Any exception escaping sendEntry is swallowed here, so a failure may leave no message beyond
     * what sendEntry itself wrote.
     */
    void sendBtn_ActionPerformed_Interaction1(ActionEvent event) {
        try {
            sendEntry();
        } catch (Exception e) {
        }
    }

    void cancelBtn_ActionPerformed(ActionEvent event) {
        cancelBtn_ActionPerformed_Interaction1(event);

    }

    /**
     * Cancel passes an empty string through myMediator and disposes the dialog; exceptions are
     * ignored.
     */
    void cancelBtn_ActionPerformed_Interaction1(ActionEvent event) {
        try {
            cancelDlg();

        } catch (Exception e) {
        }
    }

    void defHTTPbtn_ActionPerformed(ActionEvent event) {
        defHTTPbtn_ActionPerformed_Interaction1(event);
    }

    /**
     * Each default-port button's Interaction1 handler writes its port value and ignores
     * exceptions, like the other handlers.
     */
    void defHTTPbtn_ActionPerformed_Interaction1(
        ActionEvent event) {
        try {
            defHTTP();
        } catch (Exception e) {
        }
    }

    void defFTPbtn_ActionPerformed(ActionEvent event) {
        defFTPbtn_ActionPerformed_Interaction1(event);

    }

    void defFTPbtn_ActionPerformed_Interaction1(
        ActionEvent event) {
        try {
            defFTP();
        } catch (Exception e) {
        }
    }

    void defSMTPbtn_ActionPerformed(ActionEvent event) {
        defSMTPbtn_ActionPerformed_Interaction1(event);

    }

    void defSMTPbtn_ActionPerformed_Interaction1(
        ActionEvent event) {
        try {
            defSMTP();
        } catch (Exception e) {
        }
    }

    void defPOP3btn_ActionPerformed(ActionEvent event) {
        defPOP3btn_ActionPerformed_Interaction1(event);

    }

    void defPOP3btn_ActionPerformed_Interaction1(
        ActionEvent event) {
        try {
            defPOP3();
        } catch (Exception e) {
        }
    }
}
