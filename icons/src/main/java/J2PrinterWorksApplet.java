import com.pridarel.j2printerworks.J2Printer;
import com.pridarel.j2printerworks.J2TextPrinter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;

/**
 * An example of using J2PrinterWorks within an applet.
 *
 * It is a simple applet on which are placed a text area displaying HTML-based text, and buttons which call page setup, print 
 * preview, and print operations.  
 * 
 */
public class J2PrinterWorksApplet
extends JApplet {

	/**
	 * Applet that offers print, print preview and page setup for an HTML text pane through
	 * J2Printer.
	 */
	JTextPane pane;
	J2Printer printer;

	public void init(){

		getContentPane().setLayout( new BorderLayout());

		pane = new JTextPane();
		pane.setSize( 150, 100);
		pane.setContentType( "text/html");
		pane.setText( 
				"<html><center><b><big>J2PrinterWorks Applet Test</big></b><br>"
				+"This is a basic test of <i>Java applet printing</i> using<br>"
				+"<b>J2PrinterWorks</b> by <b>Acme Print Co.</b><br>"
				+"<font face=monospaced>http://www.acmeprint.example</font><br></center></html>"
		);
		getContentPane().add( pane, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground( Color.white);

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
	 * Creates the printer on the first button press, after the pane is built. All three buttons
	 * then share that one printer.
	 */
	void prep(){
		if( printer == null)
			printer = new J2Printer( new J2TextPrinter( pane));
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
