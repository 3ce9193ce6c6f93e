/*
 * Applet that shows a fixed HTML text pane and prints it, previews it or opens page setup through
 * one printer created on demand. The cross-platform dialog checkbox is applied before each of
 * these actions.
 */
import com.pridarel.j2printerworks.J2Printer14;
import com.pridarel.j2printerworks.J2TextPrinter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;

/**
 * Applet that prints, previews and sets up the page of an HTML text pane
 * using J2Printer14, optionally with cross-platform dialogs.
 */
public class J2Printer14Applet 
	extends JApplet{

	JTextPane pane;
	/**
	 * Created on the first button press and then reused, so the same instance serves every later
	 * action.
	 */
	J2Printer14 printer;
	JCheckBox crossplatform;
	
	public void init(){

		getContentPane().setLayout( new BorderLayout());
		pane = new JTextPane();
		pane.setSize( 150, 100);
		pane.setContentType( "text/html");
		pane.setText( 
				"<html><center><b><big>"
				+"J2Printer14 Applet Test</big></b><br>"
				+"This is a basic test of <i>JDK 1.4 applet printing</i> using<br>"
				+"<b>J2PrinterWorks</b> by <b>Acme Print Co.</b><br>"	
				+"<font face=monospaced>http://www.acmeprint.example</font><br></center></html>"
		);
		getContentPane().add( pane, BorderLayout.CENTER);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground( Color.white);
		
		// Checked by default, and its state is read at each action rather than when it is toggled.
		crossplatform = new JCheckBox( "Cross-platform dialogs", true);
		crossplatform.setBackground( Color.white);
		buttonPanel.add( crossplatform);
		
		JButton print = new JButton( "Print");
		JButton preview = new JButton( "Print preview");
		JButton setup = new JButton( "Page Setup");
		buttonPanel.add( print);
		buttonPanel.add( preview);
		buttonPanel.add( setup);
		getContentPane().add( buttonPanel, BorderLayout.SOUTH);
		
		print.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent e){
				print();
			}
		});
		
		preview.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent e){
				preview();
			}
		});
		
		setup.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent e){
				setup();
			}
		});
	}

	/**
	 * Every action calls this first: it builds the printer once around the pane and then copies
	 * the checkbox state into it, so a toggle takes effect on the next print, preview or setup.
	 */
	void prep(){
		if( printer == null)
			printer = new J2Printer14( new J2TextPrinter( pane));
		
		printer.setCrossPlatformDialogs( crossplatform.isSelected());
	}
	
	void print(){
		prep();
		printer.print();
	}
	
	void preview(){
		prep();
		// A fresh, never-shown JFrame is passed as the dialog owner, a new one on every preview,
		// and is released once the preview has closed.
		JFrame owner = new JFrame();
		printer.showPrintPreviewDialog( owner);
		owner.dispose();
	}
	
	void setup(){
		prep();
		printer.showPageSetupDialog();
	}
}
