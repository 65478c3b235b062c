/*
 * Shows a login dialog that asks for a handle name and password and passes them back through the
 * shared Mediator strings. The constructor reads developerTalk as "handle" or "handle/X/Y", fills
 * the handle field and the position, then clears developerTalk. Each key release in either field
 * reruns checkInp to enable the buttons. OK writes "handle/password" into clientTalkX and
 * disposes, while forget Password asks a web service for the password and shows its reply in the
 * message area. addNotify places the window from the parsed X and Y.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.swing.JDialog;

public class askJDialog extends JDialog{
	Mediator myMediator = new Mediator();
	//共通--------------------------------------------------------------
	String osName="";
	String osVersion="";
	/**
	 * Line ending used when building text for the message area, chosen from the OS name in the
	 * constructor.
	 */
	String returnKey="";
	/**
	 * Position parsed from developerTalk; 0 means not given, and addNotify then centres on that
	 * axis.
	 */
	int pX=0,pY=0;
	//---------------------------------------------------------------
	public askJDialog(Frame parent) {
		super(parent);				
		// With no layout manager, every component is placed by setBounds in pixels of the content
		// area; addNotify later grows the window by its insets.
		getContentPane().setLayout(null);
		setSize(400,194);
		setVisible(false);
		label1.setText("あなたの");
		getContentPane().add(label1);
		label1.setForeground(new Color(128, 128, 255));
		label1.setFont(new Font("Dialog", Font.BOLD, 12));
		label1.setBounds(10,20,60,14);
		label3.setText("ハンドル名");
		getContentPane().add(label3);
		label3.setForeground(new Color(128, 128, 255));
		label3.setBounds(10,42,64,14);
		label4.setText("パスワード");
		getContentPane().add(label4);
		label4.setForeground(new Color(128, 128, 255));
		label4.setBounds(10,62,64,14);
		getContentPane().add(handleTxt);
		handleTxt.setBounds(85,40,300,18);
		passwordTxt.setEchoChar('*');
		getContentPane().add(passwordTxt);
		passwordTxt.setBounds(85,60,300,18);
		okBtn.setLabel("OK");
		getContentPane().add(okBtn);
		okBtn.setBackground(Color.lightGray);
		okBtn.setBounds(73,162,70,20);
		CancelBtn.setLabel("Cancel");
		getContentPane().add(CancelBtn);
		CancelBtn.setBackground(Color.lightGray);
		CancelBtn.setBounds(147,162,70,20);
		getContentPane().add(systemTxt);
		systemTxt.setBounds(10,90,380,60);
		forgetBtn.setLabel("forget Password");
		getContentPane().add(forgetBtn);
		forgetBtn.setBackground(Color.lightGray);
		forgetBtn.setBounds(220,162,120,20);
		setTitle("mobileDNS");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		//共通--------------------------------------------------------------
		//システムの取得
		osName = System.getProperty("os.name");
		osVersion = System.getProperty("os.version");
		//システムのラインフィード切替
		if ( osName.startsWith( "Win" ) ) {
			returnKey = "\r\n";
		} else if ( osName.equals( "Mac OS X" ) ) {
			osName = "MacOS_X";
			returnKey = "\n";
		} else if ( osName.startsWith( "Mac" ) ) {
			returnKey = "\n";
		} else {//UNIX系(Linux/Solaris)
			returnKey = "\n";
		}
		//---------------------------------------------------------------
		SymAction lSymAction = new SymAction();
		okBtn.addActionListener(lSymAction);
		CancelBtn.addActionListener(lSymAction);
		forgetBtn.addActionListener(lSymAction);
		
		SymKey aSymKey = new SymKey(this);
		handleTxt.addKeyListener(aSymKey);
		passwordTxt.addKeyListener(aSymKey);
		//-------------------------------------------------------------------
		String askerTalk = myMediator.getDeveloperTalk();
		// ハンドル名/X/Y
		int locateIndex = askerTalk.indexOf("/");
		if (locateIndex == -1) {
			//場所の指定なし ハンドル名のみ
			handleTxt.setText(askerTalk);
		} else {
			handleTxt.setText(askerTalk.substring(0, locateIndex));
			askerTalk = askerTalk.substring(locateIndex + 1);
			
			locateIndex = askerTalk.indexOf("/");
			if (locateIndex != -1) {
				pX = Integer.parseInt(askerTalk.substring(0, locateIndex));
				pY = Integer.parseInt(askerTalk.substring(locateIndex + 1));
			}
		}
		//-------------------------------------------------------------------
		myMediator.setDeveloperTalk("");
		//----------------------------------------------------------------------
		if (handleTxt.getText().equals("")) {
			okBtn.setEnabled(false);
			forgetBtn.setEnabled(false);
			String aTalk = "ハンドル名と、パスワードを記入後、" + returnKey;
			aTalk = aTalk + "OKボタンをクリックしてください。"
					+ returnKey;
			systemTxt.setText(aTalk);
		} else {
			okBtn.setEnabled(true);
			forgetBtn.setEnabled(true);
			String aTalk = "パスワードを記入後、"
					+ returnKey;
			aTalk = aTalk + "OKボタンをクリックしてください。"
					+ returnKey;
			systemTxt.setText(aTalk);
		}
	}
	
	/**
	 * Sends a GET to "/?opcode=reqPassWord&handleTxt=" plus the UTF-8 encoded handle on port 80
	 * and expects one serialized String back, which replaces the message area text.
	 */
	public void getPassWord() {
		try {
			String address = "/";
			address = address + "?opcode=reqPassWord&handleTxt="
					+ URLEncoder.encode(handleTxt.getText(), "UTF-8");
			URL url = new URL("http", "www.service.example", 80, address);
			URLConnection con = url.openConnection();
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setDoInput(true);
			InputStream in = con.getInputStream();
			ObjectInputStream ois;
			try {
				ois = new ObjectInputStream(in) {
					// Any class other than String in the stream raises InvalidClassException,
					// which the read below catches and prints.
					protected Class<?> resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						if (!String.class.getName().equals(desc.getName())) {
							throw new InvalidClassException(desc.getName());
						}
						return super.resolveClass(desc);
					}
				};
			} catch (IOException e) {
				in.close();
				throw e;
			}
			try {
				String reFromS = (String) ois.readObject();
				systemTxt.setText( reFromS );
			} catch (Exception e) {
				System.out.println("List Error:" + e);
			}
			ois.close();
		} catch (MalformedURLException e) {
			System.out.println("UError:" + e);
		} catch (IOException e) {
			System.out.println("IError:" + e);
		}
		
	}
	/**
	 * Rebuilds the messages on each keystroke. OK is enabled only when both handle and password
	 * are non-empty, forget Password whenever the handle is.
	 */
	public void checkInp() {
		// Stays 1 unless a field is empty; OK is enabled only when it is still 1.
		int i = 1;
		//---------------------------------------------------------------------------------メッセージ欄クリアー
		systemTxt.setText( "");
		//---------------------------------------------------------------------------------
		if (handleTxt.getText().equals("")) {
			systemTxt.setText( systemTxt.getText() + "ハンドル名が記入されていません。" + returnKey);
			i = 0;
			forgetBtn.setEnabled(false);
		} else {
			forgetBtn.setEnabled(true);
		}
		if (passwordTxt.getText().equals("")) {
			systemTxt.setText( systemTxt.getText() + "パスワードが記入されていません。" + returnKey);
			i = 0;
		} 
		if (i != 0){
			okBtn.setEnabled(true);
		}else{
			okBtn.setEnabled(false);
		}
	}
	public void closeDlg(){
		String handle = handleTxt.getText() ;
		String password = passwordTxt.getText();
		// Example: handle "taro" and password "pw" give "taro/pw".
		String aTalk = handle + "/" +  password;
		myMediator.setClientTalkX(aTalk);
		try {
			dispose();
		} catch (Exception e) {
		}
	}
	/**
	 * Closes without touching clientTalkX; the caller empties it after each read, so it sees no
	 * result.
	 */
	public void cancelDlg(){
		try {
			dispose();
		} catch (Exception e) {
		}
	}
	/**
	 * Passes a null parent frame to the main constructor.
	 */
	public askJDialog() {
		this((Frame) null);
	}
	
	public askJDialog(String title) {
		this();
		setTitle(title);
	}
	
	/**
	 * Calls with false are ignored, so closing goes through dispose: in closeDlg, in cancelDlg and,
	 * for the close box, through DISPOSE_ON_CLOSE.
	 */
	public void setVisible(boolean b) {
		if(b){
			super.setVisible(b);
		}
	}
	/**
	 * Shows the dialog alone; with developerTalk at its initial "", both fields start empty and
	 * the window is centred.
	 */
	static public void main(String[] args) {
		(new askJDialog()).setVisible(true);
	}
	//--------------------------------------------表示位置の決定---------------------------------------------------
	public void addNotify() {
		// The size is read before super.addNotify because the constructor set the content size;
		// the insets are then added to it once, and frameSizeAdjusted stops later addNotify calls
		// from growing it again.
		Dimension d = getSize();
		super.addNotify();
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
		//まず、ペインの大きさを得る
		Insets insets = getInsets();
		//ペインのサイズを設定
		setSize(insets.left + insets.right + d.width,
				insets.top + insets.bottom + d.height);
		//表示位置を決める
		int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
		int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		int x=0;
		int y=0;

		//共通--------------------------------------------------------------
		if (pX == 0 && pY == 0) {//場所の指定がなければ、中央へ
			y = (screenHeight - d.height) / 2;
			x = (screenWidth - d.width) / 2;
		} else {
			// Example: pX 0 and pY 300 give y 310 with x centred; pY 0 and pX 120 give x 130 with
			// y centred; both set gives x pX+5 and y pY+10.
			if (pX == 0) {//スクリーンの横方向中央に
				y = pY +10;
				x = (screenWidth - d.width) / 2;
				
			} else if (pY == 0) {//スクリーンの縦方向中央に
				y = (screenHeight - d.height) / 2;
				x = pX +10;
			} else {//指定した場所の近くに配置
				y = pY +10;
				x = pX + 5;
			}
		}
		setLocation(x, y);
		//---------------------
	}
	boolean frameSizeAdjusted = false;
	Label label1 = new Label();
	Label label3 = new Label();
	Label label4 = new Label();
	TextField handleTxt = new TextField();
	TextField passwordTxt = new TextField();
	Button okBtn = new Button();
	Button CancelBtn = new Button();
	TextArea systemTxt = new TextArea();
	Button forgetBtn = new Button();

	/**
	 * Dispatches on the identity of the event source; all three buttons share one instance.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == okBtn)
				okBtn_ActionPerformed(event);
			else if (object == CancelBtn) {
				CancelBtn_ActionPerformed(event);
			} else if (object == forgetBtn) {
				forgetBtn_ActionPerformed(event);
			}
		}
	}
	
	void okBtn_ActionPerformed(ActionEvent event) {
		okBtn_ActionPerformed_Interaction1(event);
	}
	
	/**
	 * Any exception from closeDlg is dropped, and the dialog may then stay open.
	 */
	void okBtn_ActionPerformed_Interaction1(ActionEvent event) {
		try {
			closeDlg();
		} catch (Exception e) {
		}
	}
	void CancelBtn_ActionPerformed(ActionEvent event) {
		CancelBtn_ActionPerformed_Interaction1(event);
	}
	
	void CancelBtn_ActionPerformed_Interaction1(ActionEvent event) {
		try {
			cancelDlg();
		} catch (Exception e) {
		}
	}
	
	void forgetBtn_ActionPerformed(ActionEvent event) {
		forgetBtn_ActionPerformed_Interaction1(event);
	}
	
	/**
	 * getPassWord runs on the event thread, so the dialog waits for the network reply.
	 */
	void forgetBtn_ActionPerformed_Interaction1(ActionEvent event) {
		try {
			getPassWord();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Holds the dialog explicitly because it is a static nested class. Only keyReleased is
	 * handled, so the field already contains the typed character when checkInp reads it.
	 */
	static class SymKey extends KeyAdapter {
		private final askJDialog outer;
		SymKey(askJDialog adaptee) {
			outer = adaptee;
		}
		public void keyReleased(KeyEvent event) {
			Object object = event.getSource();
			if (object == outer.handleTxt)
				outer.handleTxt_KeyReleased(event);
			else if (object == outer.passwordTxt)
				outer.passwordTxt_KeyReleased(event);
		}
	}
	
	/**
	 * Key releases in either field lead to the same checkInp, so the button state always reflects
	 * both fields.
	 */
	void handleTxt_KeyReleased(KeyEvent event) {
		handleTxt_KeyReleased_Interaction1(event);
	}
	
	void handleTxt_KeyReleased_Interaction1(KeyEvent event) {
		try {
			checkInp();
		} catch (Exception e) {
		}
	}
	
	void passwordTxt_KeyReleased(KeyEvent event) {
		passwordTxt_KeyReleased_Interaction1(event);
	}
	
	void passwordTxt_KeyReleased_Interaction1(KeyEvent event) {
		try {
			checkInp();
		} catch (Exception e) {
		}
	}
}
