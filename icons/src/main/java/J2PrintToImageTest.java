/*
 * Shows the entries of one directory in a table and renders a chosen page of that table to an
 * image. init builds the table and a row of controls, reads the directory into eight column
 * vectors served by the table model, sizes the columns, and hands the JTable to a table printer
 * that in turn feeds a page printer. The button handler reads the page, scale, outline flag and
 * file name, gets the page image, saves it as JPEG and opens it in a new window. Edits to the page
 * field keep the file name in step.
 */
import com.pridarel.j2printerworks.ImagePanel;
import com.pridarel.j2printerworks.J2Printer;
import com.pridarel.j2printerworks.J2TablePrinter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Date;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class J2PrintToImageTest 
extends JApplet{

	public void init() {

		getContentPane().setLayout( new BorderLayout(0,0));
		setSize(800,527);

		JScrollPane1.setOpaque( true);
		getContentPane().add( "Center", JScrollPane1);

		JTable1.setAutoResizeMode( JTable.AUTO_RESIZE_OFF);
		JScrollPane1.getViewport().add( JTable1);
		JTable1.setFont( new Font( "Dialog", Font.PLAIN, 11));
		JTable1.setBounds( 0,0,0,0);

		JPanel1.setAlignmentY( 0.0f);
		JPanel1.setLayout( new BoxLayout( JPanel1, BoxLayout.X_AXIS));
		getContentPane().add( "South", JPanel1);

		JButtonPrintToFile.setText( "Print to File");
		JButtonPrintToFile.setActionCommand( "Print");
		JPanel1.add( JButtonPrintToFile);
		JLabelSpacer1.setText( "    ");
		JPanel1.add( JLabelSpacer1);
		JLabel1.setText( "Page:");
		JPanel1.add( JLabel1);
		JLabel1.setFont( new Font( "Dialog", Font.BOLD, 11));
		JTextFieldPageNum.setText( "1");
		JTextFieldPageNum.setColumns( 3);
		JPanel1.add( JTextFieldPageNum);
		JLabelSpacer2.setText( "    ");
		JPanel1.add( JLabelSpacer2);
		JLabel2.setText( "Scale:");
		JPanel1.add( JLabel2);
		JLabel2.setFont( new Font( "Dialog", Font.BOLD, 11));
		JTextFieldScale.setText( "1.0");
		JTextFieldScale.setColumns( 3);
		JPanel1.add( JTextFieldScale);
		JLabelSpacer3.setText( "    ");
		JPanel1.add( JLabelSpacer3);
		JCheckBoxOutline.setText( "Draw outline");
		JCheckBoxOutline.setSelected( true);
		JPanel1.add( JCheckBoxOutline);
		JCheckBoxOutline.setFont( new Font( "Dialog", Font.BOLD, 11));
		JLabelSpacer4.setText( "    ");
		JPanel1.add( JLabelSpacer4);
		JLabel3.setText( "File name:");
		JPanel1.add( JLabel3);
		JLabel3.setFont( new Font( "Dialog", Font.BOLD, 11));
		JTextFieldFileName.setText( "page1.jpg");
		JTextFieldFileName.setColumns( 20);
		JPanel1.add( JTextFieldFileName);

		directory = new File( ".");

		// On Windows the listing starts at the drive root C:\ instead of the working directory.
		if( System.getProperty( "os.name").startsWith( "Windows") == true) {
			directory = new File( "C:\\");
		}

		// The wait cursor covers the blocking directory scan and the column measurement, and is
		// reset only after both finish.
		setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
		attributes = readDirectory( directory);

		JTable1.setModel( new MyTableModel( this, attributes));

		adjustColumnWidths( JTable1);
		repaint();

		setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));

		// Printing goes through two layers: the table printer wraps JTable1 and serves as the
		// pageable from which the page printer renders.
		tablePrinter = new J2TablePrinter();
		tablePrinter.setTable( JTable1);

		printer = new J2Printer();
		printer.setPageable( tablePrinter);

		SymAction action = 
			new SymAction();
		JButtonPrintToFile.addActionListener( action);

		// Every insert, removal or attribute change in the page field rewrites the file name, so
		// typing 12 gives page12.jpg and replaces any name typed by hand.
		JTextFieldPageNum.getDocument().addDocumentListener( new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				updateFileName();
			}
			public void insertUpdate(DocumentEvent e) {
				updateFileName();
			}
			public void removeUpdate(DocumentEvent e) {
				updateFileName();
			}
		});
	}

	void updateFileName(){
		JTextFieldFileName.setText( "page" + JTextFieldPageNum.getText() + ".jpg");
	}

	/**
	 * Stores the table column by column: attributes[c] holds every value of column c indexed by
	 * row, and the eight names line up with the eight vectors that readDirectory builds.
	 */
	static class MyTableModel extends AbstractTableModel {

		String columnNames[];
		Vector[] attributes;
		private final J2PrintToImageTest owner;

		MyTableModel( J2PrintToImageTest owner, Vector[] attributes){

			this.owner = owner;

			columnNames = new String[]  {
				"Name",
				"Length",
				"Last modified",
				"Directory",
				"Read",
				"Write",
				"Hidden",
				"Path"
			};

			this.attributes = attributes;
		}

		public int getColumnCount(){
			return columnNames.length;
		}

		/**
		 * The row count comes from column 0 alone, which holds because readDirectory appends to
		 * all eight vectors once per entry.
		 */
		public int getRowCount(){
			return attributes[0].size();
		}

		public String getColumnName(int col){
			return columnNames[col];
		}

		public Object getValueAt(int row, int col){
			return attributes[col].elementAt(row);
		}

		/**
		 * The class of the row 0 value picks the renderer for the whole column, such as Long for
		 * Length and ImageIcon for the flag columns, so this needs at least one row.
		 */
		public Class getColumnClass( int col){
			return getValueAt( 0, col).getClass();
		}

		public boolean isCellEditable( int row, int col){
			return true;
		}

		/**
		 * An edit replaces the element in that column's vector and fires an update so the cell
		 * repaints.
		 */
		public void setValueAt( Object value, int row, int col){
			attributes[col].setElementAt( value, row);
			fireTableCellUpdated( row, col);
		}
	}

	/**
	 * Resolves the name against this class's location on the classpath, so the images folder must
	 * sit beside the compiled class.
	 */
	ImageIcon getImageIcon( String filename){

		URL url = this.getClass().getResource( filename);
		return new ImageIcon( url);
	}


	/**
	 * Builds the eight vectors in the model's column order, with one element per entry in the
	 * order File.list returns them. For example, for directory . and entry a.txt on a system using
	 * /, the Name column gets a.txt and the Path column gets ./a.txt. Flags become icons: a
	 * directory gets a check, readable or writable gets a green ball and otherwise a red one,
	 * hidden gets a yellow ball, and the remaining cases get white.
	 */
	Vector[] readDirectory( File directory){

		Vector v[] = new Vector[8];

		ImageIcon checkIcon = getImageIcon("images/check.gif");
		getImageIcon("images/ex.gif");

		ImageIcon redBallIcon = getImageIcon( "images/red-ball.gif");
		ImageIcon yellowBallIcon = getImageIcon( "images/yellow-ball.gif");
		ImageIcon greenBallIcon = getImageIcon( "images/green-ball.gif");
		ImageIcon whiteBallIcon = getImageIcon( "images/white-ball.gif");

		int i;

		for (i = 0; i < 8; i++) {
			v[i] = new Vector();
		}

		String path = directory.getPath();
		String[] list = directory.list();

		for( i = 0; i < list.length; i++){

			String temp = path + File.separator + list[i];
			File file = new File( temp);

			v[0].addElement( file.getName());
			v[1].addElement ( new Long( file.length()));
			v[2].addElement ( new Date( file.lastModified()).toString());
			v[3].addElement (( file.isDirectory() ? checkIcon : whiteBallIcon));
			v[4].addElement (( file.canRead() ? greenBallIcon : redBallIcon));
			v[5].addElement (( file.canWrite() ? greenBallIcon : redBallIcon));
			v[6].addElement (( file.isHidden() ? yellowBallIcon : whiteBallIcon));
			v[7].addElement ( file.getPath());
		}

		return v;
	}

	/**
	 * Sets each column's preferred width to the larger of its minimum plus 5 and the rendered
	 * width of a sample value. Columns flagged in measureLongest (Name, Last modified, Path) use
	 * their longest String by character count, and the others use row 0. For example, Length has
	 * minimum 39, so it starts at 44 and grows only if its rendered value needs more. Both arrays
	 * assume exactly the eight columns of MyTableModel.
	 */
	void adjustColumnWidths( JTable table){

		boolean measureLongest[] = { true, false, true, false, false, false, false, true };
		int minColumnWidths[] = {  33, 39, 77, 50, 35, 35, 40, 26 };

		int i, j;

		for( i = 0; i < table.getColumnCount(); i++){

			TableColumn column = table.getColumnModel().getColumn( i);
			int width = minColumnWidths[i] + 5;
			TableModel model = table.getModel();
			Object value;

			if( measureLongest[i] == true){

				String longest = "";

				for( j = 0; j < model.getRowCount(); j++){
					// The cast requires every flagged column to hold Strings, so flagging an icon
					// or Long column would throw ClassCastException.
					if( ((String) model.getValueAt( j, i)).length() >
					longest.length()){
						longest = (String) model.getValueAt( j, i);
					}
				}

				value = longest;
			}
			else {
				value = model.getValueAt( 0, i);
			}

			// Rendering the sample through the table's own default renderer gives the width it
			// really needs, with fonts and icons included.
			TableCellRenderer cellRenderer = 
				table.getDefaultRenderer( model.getColumnClass( i));

			Component c = cellRenderer.getTableCellRendererComponent( 
					table, value, false, false, 0, i);

			Dimension d = c.getPreferredSize();

			width = Math.max( width, d.width);
			column.setPreferredWidth( width);
		}
	}


	/**
	 * These are created with the instance, before init runs, so init only configures and places
	 * them.
	 */
	JScrollPane JScrollPane1 = new JScrollPane();

	JTable JTable1 = new JTable();
	JPanel JPanel1 = new JPanel();
	JButton JButtonPrintToFile = new JButton();
	JLabel JLabelSpacer1 = new JLabel();
	JLabel JLabel1 = new JLabel();
	JTextField JTextFieldPageNum = new JTextField();
	JLabel JLabelSpacer2 = new JLabel();
	JLabel JLabel2 = new JLabel();
	JTextField JTextFieldScale = new JTextField();
	JLabel JLabelSpacer3 = new JLabel();
	JCheckBox JCheckBoxOutline = new JCheckBox();
	JLabel JLabelSpacer4 = new JLabel();
	JLabel JLabel3 = new JLabel();
	JTextField JTextFieldFileName = new JTextField();

	/**
	 * Both are set in init, and the button handler relies on them.
	 */
	J2Printer printer;
	J2TablePrinter tablePrinter;
	/**
	 * When run as an application, DriverFrame supplies the window and calls init itself, because
	 * no browser starts the applet.
	 */
	public static void main(String[] args) {

		(new DriverFrame()).show();
	}

	File directory;
	Vector[] attributes;

	/**
	 * Routes clicks by event source, and only the print-to-file button is handled.
	 */
	class SymAction
	implements ActionListener {
		public void actionPerformed( ActionEvent event) {
			Object obj = event.getSource();
			if (obj == JButtonPrintToFile) {
				JButtonPrintToFile_actionPerformed( event);
			}
		}
	}


	/**
	 * The fields are parsed with Integer.valueOf and Double.valueOf, so non-numeric text throws
	 * NumberFormatException out of the handler before anything is rendered.
	 */
	void JButtonPrintToFile_actionPerformed( ActionEvent event) {

		tablePrinter.setMaximumPages( 1, 0);
		
		int pageNum = Integer.valueOf( JTextFieldPageNum.getText()).intValue();
		double scale = Double.valueOf( JTextFieldScale.getText()).doubleValue();
		String fileName = JTextFieldFileName.getText();
		
		BufferedImage image = printer.getPageImage( pageNum, scale, true, true);
		// The outline is drawn before saving so it is in the JPEG too; drawRect spans width-1 by
		// height-1, so on an image 600 pixels wide it covers x from 0 to 599, the last column.
		if ( JCheckBoxOutline.isSelected()) {
			Graphics g = image.getGraphics();
			g.setColor( Color.black);
			g.drawRect( 0, 0, image.getWidth() - 1, image.getHeight() - 1);
			g.dispose();
		}
		printer.saveImageToJPEG( image, fileName);
		
		// DISPOSE_ON_CLOSE lets this preview window close without ending the program, unlike the
		// main window.
		JFrame frame = new JFrame( "Print To Image test");
		frame.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE);
		ImagePanel imagePanel = new ImagePanel( image);
		frame.getContentPane().add( new JScrollPane( imagePanel));
		
		frame.pack();
		frame.setVisible( true);
	}
}
