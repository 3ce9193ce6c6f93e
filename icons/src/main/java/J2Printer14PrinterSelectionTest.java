/*
 * Lists the printer names that the printer object reports and, on a button press, prints a fully
 * expanded JTree on the selected one.
 */
import com.pridarel.j2printerworks.J2Printer14;
import com.pridarel.j2printerworks.J2TreePrinter;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTree;

/**
 * A class to test printer selection.  Select a printer in the 
 * frame's list and click "Print on selected printer", and a tree 
 * will be printed on the selected printer.
 * 
 */
class J2Printer14PrinterSelectionTest{

	static J2Printer14 printer;
	static JList list;
	
	public static void main( String[] args){

		JTree tree = new JTree();
		
		// getRowCount is read again on every pass and each expansion adds rows, so nested nodes
		// are reached too and the whole tree ends up expanded.
		for( int i = 0; i < tree.getRowCount(); i++)
			tree.expandRow( i);

		printer = new J2Printer14();
		printer.setSeparatePrintThread( false);
		printer.addPageable( new J2TreePrinter( tree));
		
		list = new JList( printer.getPrinterNames());
		JFrame frame = new JFrame( "J2Printer14 test");
		frame.getContentPane().setLayout( new BorderLayout());
		frame.getContentPane().add( new JScrollPane( list), BorderLayout.CENTER);
		
		JButton button = new JButton( "Print on selected printer");
		frame.getContentPane().add( button, BorderLayout.SOUTH);

		frame.setSize( 250, 200);
		frame.setVisible( true);

		button.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent e){
				printOnSelectedPrinter();
			}
		});
	}
	
	/**
	 * Exits the program after the attempt whether or not a printer was selected, so each run
	 * prints at most once.
	 */
	public static void printOnSelectedPrinter(){
		
		String printerName = (String) list.getSelectedValue();
		if( printerName == null)
			System.out.println( "\nNo printer selected!");
		else{
			printer.setPrinter( printerName);
			printer.print();
		}
		
		System.exit( 0);
	}
}
