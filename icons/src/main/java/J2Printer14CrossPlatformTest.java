/*
 * Standalone window that prints an HTML text pane through a J2Printer14, with default job
 * attributes, buttons for settings, preview, page setup and print, and a checkbox that switches
 * the dialog style. main configures the printer and its attribute set once and keeps them, with
 * the frame, in static fields that the anonymous listeners read later on the event thread.
 */
import com.pridarel.j2printerworks.J2Printer14;
import com.pridarel.j2printerworks.J2TextPrinter;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

class J2Printer14CrossPlatformTest{

	static J2Printer14 printer;
	static PrintRequestAttributeSet aset;
	static JFrame frame;
	
	public static void main( String[] args){

		JTextPane pane = new JTextPane();
		pane.setContentType( "text/html");
		pane.setText( "<html>Here are two lines of <b>HTML text</b><br>that <i>will</i> be printed</html>");

		J2TextPrinter textPrinter = new J2TextPrinter( pane);

		printer = new J2Printer14();
		printer.setSeparatePrintThread( false);
		printer.addPageable( textPrinter);
		printer.setLeftMargin( 0.5);
		printer.setRightMargin( 0.625);
		printer.setTopMargin( 0.75);
		printer.setBottomMargin( 0.875);
		
		//
		// To set default print attributes, create a PrintRequestAttributeSet and
		// set it on the J2Printer14 instance.  Two copies, landscape mode, a 
		// #10 envelope, and a printjob name are set in the following lines.
		//
		
		aset = new HashPrintRequestAttributeSet();
		aset.add( new Copies( 2));
		aset.add( new JobName( "My print job name", null));
		aset.add( OrientationRequested.LANDSCAPE);
		aset.add( MediaSizeName.NA_NUMBER_10_ENVELOPE);
		printer.setPrintRequestAttributeSet( aset);
		
		frame = new JFrame( "J2Printer14 test");
		frame.getContentPane().setLayout( new BorderLayout());
		frame.getContentPane().add( new JScrollPane( pane), BorderLayout.CENTER);
		
		JPanel controlPanel = new JPanel();
		JButton settingsButton = new JButton( "Settings");
		JButton previewButton = new JButton( "Print Preview");
		JButton setupButton = new JButton( "Page Setup");
		JButton printButton = new JButton( "Print");
		controlPanel.add( settingsButton);
		controlPanel.add( previewButton);
		controlPanel.add( setupButton);
		controlPanel.add( printButton);
		printButton.grabFocus();
		
		frame.getContentPane().add( controlPanel, BorderLayout.SOUTH);
		
		JCheckBox crossPlatformToggle = new JCheckBox( "Use cross-platform dialogs", true);
		// Reassigning the variable does not remove the first panel, which stays in the south,
		// while this second panel holds the checkbox in the north.
		controlPanel = new JPanel();
		controlPanel.add( crossPlatformToggle);
		frame.getContentPane().add( controlPanel, BorderLayout.NORTH);
		crossPlatformToggle.setFocusPainted( false);

		frame.setBounds( 25, 25, 450, 200);
		frame.setVisible( true);
		
		// The checkbox starts checked, but nothing is sent to the printer until it changes, so the
		// printer's own setting applies until the first toggle.
		crossPlatformToggle.addItemListener( new ItemListener(){
			public void itemStateChanged( ItemEvent e){
				printer.setCrossPlatformDialogs( ((JCheckBox) e.getSource()).isSelected());
			}
		});
		
		settingsButton.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent e){
				// A new settings dialog is made on each click, owned by the main frame and bound
				// to the shared printer.
				J2PrinterSettingsDialog settingsDialog = new J2PrinterSettingsDialog(
						frame, printer);

				settingsDialog.setVisible(true);
			}
		});
		
		previewButton.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent e){
				// The main frame is the preview's owner here, so the preview stays tied to this
				// window.
				printer.showPrintPreviewDialog( frame);
			}
		});
		
		setupButton.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent e){
				printer.showPageSetupDialog();
			}
		});
		
		printButton.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent e){
				printer.print();
			}
		});
		
		// Closing the window ends the process, along with any preview or dialog still open.
		frame.addWindowListener( new WindowAdapter(){
			public void windowClosing( WindowEvent e){
				System.exit( 0);
			}
		});
	}
}
