/*
 * Builds a sample document from several J2PrinterWorks printers, lets the user choose which parts
 * go into it, and drives print, preview and page setup through one shared J2Printer. main first
 * blocks on a modal dialog that settles onScreen, then shows the control frame with its buttons
 * disabled, builds every text, table, tree, panel and flow printer (opening a window for each
 * source component when onScreen is true), registers nine Pageables and only then enables the
 * buttons. Every check box click rebuilds the printer's Pageable list from scratch.
 * PrintingStatusListener turns the printer's property changes into messages in the frame's bottom
 * label. makeFileTree, buildTree and expandAllRows turn a directory into a fully expanded JTree.
 */
import com.pridarel.j2printerworks.HorizontalLine;
import com.pridarel.j2printerworks.ImagePanel;
import com.pridarel.j2printerworks.J2FlowPrinter;
import com.pridarel.j2printerworks.J2Label;
import com.pridarel.j2printerworks.J2PanelPrinter;
import com.pridarel.j2printerworks.J2Printer;
import com.pridarel.j2printerworks.J2TablePrinter;
import com.pridarel.j2printerworks.J2TextPrinter;
import com.pridarel.j2printerworks.J2TreePrinter;
import com.pridarel.j2printerworks.PageEject;
import com.pridarel.j2printerworks.VerticalGap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;

public class J2PrinterWorksTestApplication {

  /**
   * The one J2Printer shared by main, the four button listeners, the check box listener and
   * PrintingStatusListener; its list of Pageables is what Print and Print Preview act on, so
   * whatever was last added or cleared here decides the output.
   */
  static J2Printer printer      = new J2Printer();
  /**
   * Set once by the start-up dialog before main goes on, then read by each later "if (onScreen)"
   * block. Closing that dialog exits the program, so main only continues after one of the two
   * buttons has chosen true or false.
   */
  public static boolean onScreen = false;
  /**
   * Setter called from the two dialog button listeners.
   */
  public static void setOnScreen(boolean b) {
    onScreen = b;
  }

  /**
   * Static so that windowToFront, and through it PrintingStatusListener and the page setup
   * listener, can raise the control window, and so panelPrinter3 can print its content pane.
   */
  static JFrame frame;

  public static void main( String[] args)
  {

    // ask whether or not always display component on screen

    JFrame askFrame = new JFrame();
    // The third argument makes the dialog modal, so setVisible(true) further down blocks main
    // until a button hides the dialog. askFrame is only an owner for the dialog and is never
    // shown.
    final JDialog askDialog = new JDialog(askFrame, "J2PrinterWorks Test Application", true);
    // A read-only text area serves as the dialog's multi-line message; its newlines give the line
    // breaks.
    JTextArea textArea = new JTextArea("This application prints a document that contains multiple\n"
                                          + "JTextPane, JTable, JTree, JPanel, and other components.\n"
                                          + "\n"
                                          + "Do you also want these displayed on the screen?\n");
    textArea.setBorder(new EmptyBorder(10,10,10,10));
    textArea.setFont(new Font("SanSerif",Font.BOLD,12));
    // Not opaque, so the dialog's own background shows through; not editable, so the message can't
    // be typed over.
    textArea.setOpaque(false);
    textArea.setEditable(false);
        
    askDialog.getContentPane().add(textArea, BorderLayout.CENTER);
    AbstractButton displayButton = new JButton("Display");
    AbstractButton noDisplayButton = new JButton("Don't display");
    Container buttonPanel = new JPanel();
    buttonPanel.add(displayButton);
    buttonPanel.add(noDisplayButton);
    askDialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    // Each button records the answer and hides the dialog; hiding it ends the blocking
    // setVisible(true) call and lets main carry on with onScreen decided.
    displayButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
		setOnScreen(true);
		askDialog.setVisible(false);
	  }
    });
    noDisplayButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
		setOnScreen(false);
		askDialog.setVisible(false);
	  }
    });
    // Closing the dialog without choosing ends the whole program rather than leaving main with no
    // answer.
    askDialog.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    // pack must run before getBounds so that the centring below uses the dialog's real size and
    // not zero.
    askDialog.pack();

    //  centre it on the display
    Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();
    Rectangle d = askDialog.getBounds();
    // Centring puts the top-left corner at half the leftover space on each axis: a 1280x1024
    // screen and a 400x150 dialog give a location of (440, 437).
    askDialog.setLocation((ds.width-d.width)/2,(ds.height-d.height)/2);
    askDialog.toFront();
    askFrame.toFront();
    // main stops here until one of the buttons hides the dialog.
    askDialog.setVisible(true);


    //  default to 100% in Print Preview dialog
    printer.setPrintPreviewScale(1.0);

    // create the GUI
    frame = new JFrame("J2PrinterWorks Test Application");
    // The frame gets a fixed 350x335 size instead of being packed, and that size is what the
    // centring further down uses.
    frame.getContentPane().setLayout(new BorderLayout());
    frame.setSize(350, 335);
    // Closing the control window ends the program, including any onScreen windows.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });

    // add buttons to top of window
    Container topbox = new JPanel();
    // All four buttons start disabled and are enabled only at the end of main, after every
    // Pageable has been registered, so nothing can be printed or previewed while the document is
    // still being built.
    final AbstractButton previewButton = new JButton("Print Preview");
    previewButton.setEnabled(false);
    final AbstractButton printButton = new JButton("Print");
    printButton.setEnabled(false);
    final AbstractButton pageSetupButton = new JButton("Simple Page Setup");
    pageSetupButton.setEnabled(false);
    final AbstractButton psdButton = new JButton("Detailed Page Setup");
    psdButton.setEnabled(false);
    // A 2x2 grid fills row by row: Print Preview and Print on top, the two page setup buttons
    // below.
    topbox.setLayout(new GridLayout(2,2));
    topbox.add(previewButton);
    topbox.add(printButton);
    topbox.add(pageSetupButton);
    topbox.add(psdButton);
    frame.getContentPane().add(topbox, BorderLayout.NORTH);

    // add a label at the bottom of the window
    final JLabel lab = new JLabel();
    lab.setHorizontalAlignment(JLabel.CENTER);
    lab.setFont(new Font("SansSerif",Font.BOLD,14));
    lab.setForeground(Color.blue.darker().darker());
    lab.setOpaque(true);
    lab.setBackground(new Color(240,240,240));
    frame.getContentPane().add(lab, BorderLayout.SOUTH);

    // add some check boxes in a grid to the middle
    JPanel checkBoxGrid = new JPanel();
    Color frameColor = Color.white;
    checkBoxGrid.setBackground(frameColor);
    // Nine rows for the nine check boxes, one per row.
    checkBoxGrid.setLayout(new GridLayout(9,1));

    // Every box starts selected, matching the nine addPageable calls made near the end of main, so
    // the first print contains everything. The boxes are final because the shared listener reads
    // them.
    final JCheckBox cbtext1 = new JCheckBox("J2TextPrinter 1 (overview)", true);
    cbtext1.setBackground(frameColor);
    checkBoxGrid.add(cbtext1);

    final JCheckBox cbtable1 = new JCheckBox("J2TablePrinter 1 (100 companies)", true);
    cbtable1.setBackground(frameColor);
    checkBoxGrid.add(cbtable1);
    final JCheckBox cbtable2 = new JCheckBox("J2TablePrinter 2 (50 companies)", true);
    cbtable2.setBackground(frameColor);
    checkBoxGrid.add(cbtable2);
    final JCheckBox cbtable3 = new JCheckBox("J2TablePrinter 3 (50 companies on 1 page)", true);
    cbtable3.setBackground(frameColor);
    checkBoxGrid.add(cbtable3);

    final JCheckBox cbtree1 = new JCheckBox("J2TreePrinter 1 (file directory)", true);
    cbtree1.setBackground(frameColor);
    checkBoxGrid.add(cbtree1);

    final JCheckBox cbpanel1 = new JCheckBox("J2PanelPrinter 1 (many Components)", true);
    cbpanel1.setBackground(frameColor);
    checkBoxGrid.add(cbpanel1);
    final JCheckBox cbpanel2 = new JCheckBox("J2PanelPrinter 2 (Image)", true);
    cbpanel2.setBackground(frameColor);
    checkBoxGrid.add(cbpanel2);
    final JCheckBox cbpanel3 = new JCheckBox("J2PanelPrinter 3 (Frame contents)", true);
    cbpanel3.setBackground(frameColor);
    checkBoxGrid.add(cbpanel3);

    final JCheckBox cbflow1 = new JCheckBox("J2FlowPrinter 1 (many Flowables)", true);
    cbflow1.setBackground(frameColor);
    checkBoxGrid.add(cbflow1);

    // add printer status indicating/monitoring GUI
    printer.addPropertyChangeListener(new PrintingStatusListener(printer, lab));

    // add the check boxes to the centre
    JPanel centerBin = new JPanel();
    centerBin.setBackground(frameColor);
    // centerBin keeps JPanel's default FlowLayout, which keeps the grid at its preferred size
    // instead of stretching it over the whole center area.
    centerBin.add(checkBoxGrid);

    // finish initializing frame
    frame.getContentPane().add(centerBin, BorderLayout.CENTER);

    // initialize logic for buttons
    printButton.addActionListener(new ActionListener() {
      // Prints whatever Pageables the check boxes have left registered.
      public void actionPerformed(ActionEvent e) {
        printer.print();
      }
    });
    pageSetupButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // After the page setup dialog closes, the control frame is raised again so it isn't left
        // behind other windows.
        printer.showPageSetupDialog();
        windowToFront();
      }
    });
    previewButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The preview dialog is given the control frame as its owner.
        printer.showPrintPreviewDialog(frame);
      }
    });
    psdButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // call detailed page setup dialog
        J2PrinterWorksPageSetupDialog psd = new J2PrinterWorksPageSetupDialog(frame, printer);
        psd.setVisible(true);
      }
    });

    //  centre it on the display
    ds = Toolkit.getDefaultToolkit().getScreenSize();
    // ds and d are reused from the dialog centring; the frame's fixed size gives the same
    // half-leftover calculation.
    d = frame.getBounds();
    frame.setLocation((ds.width-d.width)/2,(ds.height-d.height)/2);
    // The frame is shown before the document is built, so the progress messages written into lab
    // below appear in it.
    frame.setVisible(true);

    // this is how long document prep takes
    lab.setText("Begin document creation...");

    // *** make a test J2TextPrinter instance using a long HTML string

    final String pathName = (new File("./images")).getAbsolutePath().replaceFirst("^/", "");

    // pathName is absolute because the img tags need file URLs; the tags put "file:/" before it,
    // so a leading slash (as this platform's paths have) is dropped. Other resources (images/...,
    // F100.txt) are opened relative to the working directory, so the program must be started from
    // the directory that holds them.
    StringBuffer sb = new StringBuffer();
    // One long HTML string becomes the whole first Pageable. Fonts are set by face and relative
    // size, and the three img tags near the J2TextPrinter section depend on pathName.
    sb.append("<html>");
    sb.append("<center>");
    sb.append("<b><font face=Serif size=+1>A J2PrinterWorks Test Document</font><br>");
    sb.append("<font face=Serif size=+0>Brightleaf Software</font></b>");
    sb.append("<br>");
    sb.append("<font face=Monospaced size=-1>http://www.brightleaf.example</font></tt><br>");
    sb.append("<font face=SansSerif size=-1>January 28, 2002");
    sb.append("<font face=SansSerif size=-3><br>&nbsp;</font>");
    sb.append("<hr align=center width=50%>");
    sb.append("<font face=SansSerif size=-3><br>&nbsp;</font>");
    sb.append("<font face=Serif size=-1><i>Abstract</i></font>");
    sb.append("</center>");
    sb.append("<font face=Serif size=-2>This document is designed for testing the J2PrinterWorks Java 2 printing component from Brightleaf Software.");
    sb.append("  It will illustrate the use of each of the J2PrinterWorks printing components:");
    sb.append(" J2TextPrinter, J2TablePrinter, J2TreePrinter, J2PanelPrinter, and J2FlowPrinter.");
    sb.append("  It also shows how J2PrinterWorks supports properties like headers/footers, margins, orientation, and scale.");
    sb.append("<br>");
    sb.append("</font>");
    sb.append("<br>");
    sb.append("<font face=Serif size=+0><b>Pageables</b></font><br>");
    sb.append("<font face=Serif size=-1>");
    sb.append("J2PrinterWorks can create and print an overall document consisting of one or more multi-page java.awt.print.Pageable instances,");
    sb.append(" where each Pageable starts and ends on page boundaries.");
    sb.append("  <br><br>J2PrinterWorks comes with 5 Pageable components:");
    sb.append("<ul compact type=circle>");
    sb.append("<li><b>J2TextPrinter</b> - paginates any JTextPane (or JTextPane subclass)</li>");
    sb.append("<li><b>J2TablePrinter</b> - paginates any JTable (or JTable subclass)</li>");
    sb.append("<li><b>J2TreePrinter</b> - paginates any JTree (or JTree subclass)</li>");
    sb.append("<li><b>J2PanelPrinter</b> - paginates any JPanel, Component, or Image</li>");
    sb.append("<li><b>J2FlowPrinter</b> - paginates a series of Flowable instances printed back-to-back (see below)</li>");
    sb.append("</ul></font><font face=Serif size=-1>");
    sb.append("In addition, you can create and intermix your own custom java.awt.print.Pageable instances with any of the above.");
    sb.append("<br><br>This document will also demonstrate how you can change the headers, footers, margins, centering, orientation, and scale separately for each Pageable.");
    sb.append("  There are left, right, and center headers and footers.");
    sb.append("  Each can be either a simple one-line String or a JLabel defined using HTML with multiple lines, rich text, and images.");
    sb.append("They can include page numbers and date/time formatting and can be different on the first page of any Pageable.");
    sb.append("</font>");
    sb.append("<br>");
    sb.append("<br>");
    sb.append("<font face=Serif size=+0><b>Flowables</b></font><br>");
    sb.append("<font face=Serif size=-1>");
    sb.append("In addition to supporting Pageables, J2PrinterWorks introduces a new printing interface called Flowable.");
    sb.append("  Like Pageables, Flowables are printable components that may span multiple pages,");
    sb.append(" but unlike Pageables, they can also begin and end in the middle of any page.");
    sb.append("  A J2FlowPrinter instance can group any number of Flowable instances,");
    sb.append(" one immediately following the other back-to-back down the page.");
    sb.append("  The resulting J2FlowPrinter instance can be used as a Pageable (i.e., starting and ending on page boundaries),");
    sb.append(" but it can also be used as a Flowable, allowing you to nest J2FlowPrinter instances within other J2FlowPrinter instances.");
    sb.append("  <p>The following Flowables are provided by J2PrinterWorks:");
    sb.append("<ul compact type=circle>");
    sb.append("<li><b>J2TextPrinter</b> - a Flowable (as well as a Pageable) for JTextPane</li>");
    sb.append("<li><b>J2TablePrinter</b> - a Flowable (as well as a Pageable) for JTable</li>");
    sb.append("<li><b>J2TreePrinter</b> - a Flowable (as well as a Pageable) for JTree</li>");
    sb.append("<li><b>J2PanelPrinter</b> - a Flowable (as well as a Pageable) for any JPanel, Component, or Image</li>");
    sb.append("<li><b>J2FlowPrinter</b> - a Flowable as well as a Pageable for any sequence of Flowables</li>");
    sb.append("<li><b>HorizontalLine</b> - a Flowable for drawing a horizontal line between successive Flowables</li>");
    sb.append("<li><b>VerticalGap</b> - a Flowable for leaving a gap between successive Flowables</li>");
    sb.append("<li><b>PageEject</b> - a Flowable for starting the next Flowable at the top of a new page</li>");
    sb.append("</ul></font><font face=Serif size=-1>");
    sb.append("You can also create and intermix your own custom com.pridarel.j2printerworks.Flowable instances.");
    sb.append("<br><br>By stringing together a series of Flowables, you can do things like include a JTable, a JTree, an Image,");
    sb.append(" or a Graphics drawing within an overall text document made up of multiple JTextPane instances,");
    sb.append(" placing titles above and/or captions below any of these components.");
    sb.append("  Each Flowable can be horizontally justified left, right, or center within a page,");
    sb.append(" and vertically justified top, bottom, or center within the remaining space in the page.");
    sb.append("</font>");
    sb.append("<br><br><font face=Serif size=+0><b>J2Printer and J2Printer14</b></font>");
    sb.append("<br><font face=Serif size=-1>J2PrinterWorks manages the Java printing process using a class called J2Printer.");
    sb.append("  A simple printing job might consist of the following code:</font>");
    sb.append("<center>");
    // A borderless fixed-width table is used only to lay out the monospaced code sample as
    // separate centered lines.
    sb.append("<table compact width=520 cellpadding=0 cellspacing=0 height=0>");
    sb.append("<tr><font face=monospaced size=-1>J2Printer printer = new J2Printer();</font></tr>");
    sb.append("<tr><font face=monospaced size=-1>printer.setLeftFooter(\"Overall footer\"); // global properties</font></tr>");
    sb.append("<tr><font face=monospaced size=-1>J2TextPrinter j2text1 = new J2TextPrinter(yourJTextPane);</font></tr>");
    sb.append("<tr><font face=monospaced size=-1>J2TablePrinter j2table1 = new J2TextPrinter(yourJTable);</font></tr>");
    sb.append("<tr><font face=monospaced size=-1>j2text1.setLeftFooter(\"My footer\"); // this Pageable properties</font></tr>");
    sb.append("<tr><font face=monospaced size=-1>printer.addPageable(j2text1);</font></tr>");
    sb.append("<tr><font face=monospaced size=-1>printer.addPageable(j2table1);</font></tr>");
    sb.append("<tr><font face=monospaced size=-1>printer.print();</tr></font>");
    sb.append("</table>");
    sb.append("</center>");
    sb.append("<font face=Serif size=-1>The J2Printer class supports printing in a background thread, detecting print progress events, ");
    sb.append("and display of page setup, print preview, and print dialogs.");
    sb.append("  The properties you set at the J2Printer level will be used for all Pageables in your document,");
    sb.append(" unless any given Pageable sets its own values for these properties.");
    sb.append("  <br><br>The JDK 1.4 release extends Java printing capabilities to include print request attributes,");
    sb.append(" printer discovery, programmatic printer selection, and cross-platform page setup and print dialogs.");
    sb.append("  J2PrinterWorks provides a special subclass of J2Printer called J2Printer14");
    sb.append(" which supports these additional capabilities (but requires JDK 1.4 or later,");
    sb.append(" whereas all other J2PrinterWorks classes can build and run under JDK 1.2, 1.3, or 1.4).");
    sb.append("  Simply substitute</font>");
    sb.append("<center>");
    sb.append("<table compact width=520 cellpadding=0 cellspacing=0 height=0>");
    sb.append("<tr><font face=monospaced size=-1>J2Printer14 printer = new J2Printer14();</font></tr>");
    sb.append("</table>");
    sb.append("</center>");
    sb.append("<font face=Serif size=-1>in the code sample above to begin utilizing ");
    sb.append("the JDK 1.4 printing capabilities.");
    sb.append("  All the J2PrinterWorks classes other than J2Printer14 ");
    sb.append("can build and run under JDK 1.2, JDK 1.3, or JDK 1.4.");
    sb.append("</font>");
    sb.append("<br><br><font face=Serif size=+0><b>J2TextPrinter</b></font>");
    sb.append("<br><font face=Serif size=-1>A J2TextPrinter instance will print a JTextPane as a Pageable or a Flowable.");
    sb.append("  Everything since the beginning of \"A J2PrinterWorks Test Document\" has been a single J2TextPrinter instance");
    sb.append(" used as a Pageable.");
    sb.append("  This J2TextPrinter instance contains a JTextPane instance specified using one long HTML string.");
    sb.append("  The JTextPane could also be specified using the Java class StyledDocument or by reading an RTF or HTML file.");
    sb.append("  HTML can contain images like this: ");
    // With a working directory of /home/u/app, pathName is "home/u/app/images" and this tag's
    // source becomes file:/home/u/app/images/check.gif.
    sb.append("<img src=file:/" + pathName + "/check.gif>&nbsp;or this: ");
    sb.append("<img src=file:/" + pathName + "/ex.gif>&nbsp;");
    sb.append("or even this:");
    sb.append("<center><img src=file:/" + pathName + "/J2PrinterWorksC32.gif></center>");
    sb.append("Elsewhere in this document we have demonstrated the use of HTML tables, HTML bulleted lists, and ");
    sb.append("HTML separators like line breaks and horizontal lines.  ");
    sb.append("<br><br>J2TextPrinter will reflow (rewrap) the contents of the JTextPane to fit the width of the page, ");
    sb.append("taking the current page size ");
    sb.append("and margins into account.  Alternatively, you can turn on \"WYSIWYG\" mode for your J2TextPrinter ");
    sb.append("instance to cause the printed pages to retain the layout of the specified JTextPane.  ");
    sb.append("J2TextPrinter paginates a JTextPane instance over multiple pages by breaking the ");
    sb.append("text on line boundaries.");
    sb.append("</font>");
    sb.append("<br><br><font face=Serif size=+0><b>J2TablePrinter</b></font>");
    sb.append("<br><font face=Serif size=-1>A J2TablePrinter instance will print a JTable as a Pageable or a Flowable.  ");
    sb.append("J2TablePrinter can paginate JTable instances across multiple pages both vertically ");
    sb.append("and horizontally, breaking the JTable on row ");
    sb.append("and column boundaries.  Rows and columns can be of variable height and width.  ");
    sb.append("Column headings can appear on all pages, only on the top pages, or not at all.  ");
    sb.append("The JTable can be left, right, or center justified horizontally, ");
    sb.append("and top, bottom, or center justified vertically.  ");
    sb.append("You can also control whether the gridlines and outside lines are to be printed.  ");
    sb.append("J2TablePrinter prints the JTable \"WYSIWYG\", so that you can specify any foreground ");
    sb.append("and background colors, fonts, intercell spacing, or even define your own ");
    sb.append("custom cell renderers, and all of these will be reflected in the printed output.");
    sb.append("</font>");
    sb.append("<br><br><font face=Serif size=+0><b>J2TreePrinter</b></font>");
    sb.append("<br><font face=Serif size=-1>A J2TreePrinter instance will print a JTree as a Pageable or a Flowable.  ");
    sb.append("J2TreePrinter paginates JTree instances across multiple pages vertically, ");
    sb.append("breaking the JTree on row (tree node) boundaries.  A JTree that is too wide horizontally ");
    sb.append("will be rescaled to fit the page width, with the resulting rescaled JTree paginated ");
    sb.append("vertically across multiple pages as required.  ");
    sb.append("The JTree can be left, right, or center justified horizontally, and ");
    sb.append("top, bottom, or center justified vertically.  ");
    sb.append("You can also draw an outside line of any color around the JTree.");
    sb.append("</font>");
    sb.append("<br><br><font face=Serif size=+0><b>J2PanelPrinter</b></font>");
    sb.append("<br><font face=Serif size=-1>A J2PanelPrinter instance will print ");
    sb.append("any JPanel, Component, or Image as a Pageable or a Flowable.  ");
    sb.append("The JPanel may contain one or more Components using a ");
    sb.append("a user-specified LayoutManager, or it can print an individual Component, Container, ");
    sb.append("JComponent, Image, or any Graphics drawing in a JPanel paint method.  ");
    sb.append("The JPanel, Component, or Image should either fit within a printed page, or be appropriate for ");
    sb.append("either \"shrink-to-fit\" mode (which will scale the output to fit within a single ");
    sb.append("page) ");
    sb.append("or for \"tile\" mode (which will break pages using simple pixel boundary ");
    sb.append("pagination, such as for an Image).  ");
    sb.append("The JPanel, Component, or Image can be left, right, or center justified horizontally or ");
    sb.append("top, bottom, or center justified vertically.  ");
    sb.append("You can set the background color and/or ");
    sb.append("draw a surrounding outside line.");
    sb.append("</font>");
    sb.append("<br><br><font face=Serif size=+0><b>J2FlowPrinter</b></font>");
    sb.append("<br><font face=Serif size=-1>A J2FlowPrinter instance will print a series of Flowables as a Pageable or a Flowable.  ");
    sb.append("Multiple J2TextPrinter, J2TablePrinter, J2TreePrinter, ");
    sb.append("J2PanelPrinter, and even other J2FlowPrinter instances can be intermixed along with ");
    sb.append("HorizontalLine, VerticalGap, and PageEject instances, as well as your own custom Flowables, and printed ");
    sb.append("back-to-back down the printed page.  Each component can be separately justified left, right, or center horizontally ");
    sb.append("or top, bottom, or center vertically.  ");
    sb.append("J2FlowPrinter provides a effective way to embed tables, images, ");
    sb.append("and/or drawings each with their own titles and/or captions in an overall text-based document.");
    sb.append("</font>");
    sb.append("<br><br><font face=Serif size=+0><b>J2PrinterWorks Product Family</b></font>");
    sb.append("<br><font face=Serif size=-1>J2PrinterWorks is available in three product configurations: as a full product, as a special edition ");
    sb.append("tailored for users of J2TextPrinter, and as a special edition tailored for users of J2TablePrinter.  ");
    sb.append("The J2TextPrinter and J2TablePrinter editions each include J2PanelPrinter and J2FlowPrinter so, ");
    sb.append("for example, J2TablePrinter can print multiple JTables intermixed with titles and ");
    sb.append("captions within the same document.  The following table lists the classes included with ");
    sb.append("each member of the J2PrinterWorks ");
    sb.append("product family:</font><br>");
    // A bordered table is built with one row per class and one column per edition; "Y" and "eval"
    // are plain cell text.
    sb.append("<center><table border cellpadding=0>");
    sb.append("<tr><td><font face=sansserif size=-2>Class:</font></td>");
    sb.append("<td><font face=sansserif size=-2>J2PrinterWorks</font></td><td><font face=sansserif size=-2><center>J2TextPrinter<br>Edition</center></font></td>");
    sb.append("<td><font face=sansserif size=-2><center>J2TablePrinter<br>Edition</center></font></td></tr>");
    sb.append("<tr><td><font face=sansserif size=-2>J2Printer, J2Printer14</font></td><td><center>Y</td><td><center>Y</td><td><center>Y</td></tr>");
    sb.append("<tr><td><font face=sansserif size=-2>J2TextPrinter</font></td><td><center>Y</td><td><center>Y</td><td><center>eval</td></tr>");
    sb.append("<tr><td><font face=sansserif size=-2>J2TablePrinter</font></td><td><center>Y</td><td><center>eval</td><td><center>Y</td></tr>");
    sb.append("<tr><td><font face=sansserif size=-2>J2TreePrinter</font></td><td><center>Y</td><td><center>eval</td><td><center>eval</td></tr>");
    sb.append("<tr><td><font face=sansserif size=-2>J2PanelPrinter</font></td><td><center>Y</td><td><center>Y</td><td><center>Y</td></tr>");
    sb.append("<tr><td><font face=sansserif size=-2>J2FlowPrinter</font></td><td><center>Y</td><td><center>Y</td><td><center>Y</td></tr>");
    sb.append("<tr><td><font face=sansserif size=-2>HorizontalLine, VerticalGap, PageEject</font></td><td><center>Y</td><td><center>Y</td><td><center>Y</td></tr>");
    sb.append("</table></center>");
    sb.append("<br><font face=Serif size=+0><b>Additional Information</b></font>");
    sb.append("<br><font face=Serif size=-1>J2PrinterWorks is available in Individual or Site Licenses for either Binary or Source Code versions.  ");
    sb.append("Pricing is on a per-developer basis and there are no run-time royalties for distributing J2PrinterWorks as part of ");
    sb.append("your software.  To learn more about J2PrinterWorks, view print samples or the complete documentation, ");
    sb.append("download the Free Trial Version, or purchase on-line, ");
    sb.append("please visit the Brightleaf Software web site at</font> <font face=monospaced size=-1 color=#0000ff><u>http://www.brightleaf.example</u></font>.");
    sb.append("<br>&nbsp;");
    sb.append("</html>");

    // The HTML string is turned into a JTextPane, and that pane is what both the printer and the
    // onScreen window use; making it non-editable keeps its text as built.
    JTextPane docPane = J2TextPrinter.makeHTMLPane(sb.toString());
    docPane.setEditable(false);

    lab.setText("make textPrinter 1 (overview)");
    // textPrinter1 is registered as a Pageable only; it is not one of the Flowables added to
    // flowPrinter1.
    J2TextPrinter textPrinter1 = new J2TextPrinter(docPane);
    textPrinter1.setCloningUsed(false);
    // Each onScreen block shows the same component object the printer wraps, not a copy made for
    // display.
    if (onScreen) {
      JFrame f = new JFrame("J2TextPrinter overview test");
      f.getContentPane().add(new JScrollPane(docPane));
      f.setSize(600, 600);
      f.setLocation(10,10);
      f.setVisible(true);
    }

    //  read F100.txt (tab-separated, first line skipped) into a table with columns
    //  Rank, Symbol, Company, Price, Shares, Market Cap

    Vector h1 = new Vector();
    h1.addElement("Rank");
    h1.addElement("Symbol");
    h1.addElement("Company");
    h1.addElement("Price");
    h1.addElement("Shares");
    h1.addElement("Market Cap");
    Vector r1 = new Vector();
    try {
      // F100.txt is opened relative to the working directory. The first readLine throws away the
      // header line, and every later line is split on tabs with only its first six tokens kept, so
      // extra columns are ignored.
      BufferedReader src = new BufferedReader(new FileReader("F100.txt"));
      String nxt = src.readLine();
      // ready() stays true while unread characters remain, so the loop ends at end of file.
      while (src.ready()) {
        nxt = src.readLine();
        StringTokenizer st = new StringTokenizer(nxt, "\t");
        Vector r = new Vector();
        for (int c=0; c < 6; c++) {
          // A line with fewer than six tabs-separated fields makes nextToken throw; the catch
          // below then ends the reading, with all rows read up to that point kept.
          r.addElement(st.nextToken());
        }
        r1.addElement(r);
      }
      src.close();
    } catch (Exception e) { }
    // JTable(Vector, Vector) takes each element of r1 as one row Vector and h1 as the column
    // names.
    JTable table100 = new JTable(r1, h1);
    // The six widths add up to 45+55+205+45+55+80 = 485 pixels; with auto-resize off these widths
    // are kept instead of being squeezed to fit a viewport.
    table100.getColumnModel().getColumn(0).setPreferredWidth(45);
    table100.getColumnModel().getColumn(1).setPreferredWidth(55);
    table100.getColumnModel().getColumn(2).setPreferredWidth(205);
    table100.getColumnModel().getColumn(3).setPreferredWidth(45);
    table100.getColumnModel().getColumn(4).setPreferredWidth(55);
    table100.getColumnModel().getColumn(5).setPreferredWidth(80);
    table100.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    //  make a couple of test J2TablePrinter instances

    lab.setText("make tablePrinter 1 (100 companies)");
    // Footers are set separately for the first page (J2Printer.FIRST) and the rest
    // (J2Printer.REST); for REST only the left and right footers are set here, so the center
    // footer on those pages is not set by this printer.
    J2TablePrinter tablePrinter1 = new J2TablePrinter(table100);
    tablePrinter1.setLeftFooter(J2Printer.FIRST, new J2Label("<html><font face=SansSerif size=-1>This is a <b>J2TablePrinter</b><br>printing a JTable<br>as a Pageable</font></html>")); 
    tablePrinter1.setLeftFooter(J2Printer.REST, new J2Label("<html><font face=SansSerif size=-1>More of a J2TablePrinter<br>printing a JTable<br>as a Pageable</font></html>"));
    tablePrinter1.setRightFooter(J2Printer.FIRST, new J2Label("<html><font face=Serif size=-1>Note the center footer<br>on the rest of pages is the<br>global (J2Printer) value</html>"));
    // This footer label carries an icon as well as HTML text, with the text placed by
    // JLabel.RIGHT; the icon is loaded from a path relative to the working directory.
    tablePrinter1.setCenterFooter(J2Printer.FIRST, new J2Label("<html><font face=Serif size=-1>The left, center, and right footers are<br>JLabel instances and can have images,<br>multiple lines, & <i>different fonts</i></font></html>", new ImageIcon("images/check.gif"), JLabel.RIGHT));
    tablePrinter1.setRightFooter(J2Printer.REST, new J2Label("<html><font face=Serif size=-1>Each Pageable has separate<br>headers & footers for the<br><i>first</i> page and <i>rest</i> of the pages</font></html>"));
    if (onScreen) {
      JFrame f = new JFrame("J2TablePrinter 100 companies test");
      f.getContentPane().add(new JScrollPane(table100));
      f.pack();
      f.setLocation(30,30);
      f.setVisible(true);
    }

    //  read the first 50 rows of F100.txt, this time with all 13 columns

    Vector h2 = new Vector();
    h2.addElement("Rank");
    h2.addElement("Symbol");
    h2.addElement("Company");
    h2.addElement("Price");
    h2.addElement("Shares");
    h2.addElement("Market Cap");
    h2.addElement("Revenue");
    h2.addElement("F500 rank");
    h2.addElement("MarketCap/Rev");
    h2.addElement("MarketCap/Rev rank");
    h2.addElement("Employees");
    h2.addElement("Rev/Emp");
    h2.addElement("Rev/Emp rank");
    Vector r2 = new Vector();
    try {
      // Here exactly 50 lines after the header are read by count rather than with ready(). If the
      // file has fewer, readLine returns null and building a StringTokenizer on it throws; the
      // catch keeps the rows read so far.
      BufferedReader src = new BufferedReader(new FileReader("F100.txt"));
      String nxt = src.readLine();
      for (int r=0; r < 50; r++) {
        nxt = src.readLine();
        StringTokenizer st = new StringTokenizer(nxt, "\t");
        Vector t = new Vector();
        for (int c=0; c < 13; c++) {
          t.addElement(st.nextToken());
        }
        r2.addElement(t);
      }
      src.close();
    } catch (Exception e) { }
    // The thirteen widths add up to 1105 pixels, far wider than the six-column table's 485, which
    // is why this one is printed in landscape.
    JTable table50 = new JTable(r2, h2);
    table50.getColumnModel().getColumn(0).setPreferredWidth(45);
    table50.getColumnModel().getColumn(1).setPreferredWidth(55);
    table50.getColumnModel().getColumn(2).setPreferredWidth(205);
    table50.getColumnModel().getColumn(3).setPreferredWidth(45);
    table50.getColumnModel().getColumn(4).setPreferredWidth(55);
    table50.getColumnModel().getColumn(5).setPreferredWidth(80);
    table50.getColumnModel().getColumn(6).setPreferredWidth(70);
    table50.getColumnModel().getColumn(7).setPreferredWidth(75);
    table50.getColumnModel().getColumn(8).setPreferredWidth(105);
    table50.getColumnModel().getColumn(9).setPreferredWidth(130);
    table50.getColumnModel().getColumn(10).setPreferredWidth(80);
    table50.getColumnModel().getColumn(11).setPreferredWidth(70);
    table50.getColumnModel().getColumn(12).setPreferredWidth(90);
    table50.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    lab.setText("make textPrinter 2 (50 companies)");
    // tablePrinter2 and tablePrinter3 wrap the same table50 object, so both Pageables print the
    // same rows with different settings.
    J2TablePrinter tablePrinter2 = new J2TablePrinter(table50);
    tablePrinter2.setOrientation(PageFormat.LANDSCAPE);
    tablePrinter2.setColumnHeaderPrinting(1);
    tablePrinter2.setLeftFooter(new J2Label("<html><font face=SansSerif size=-1>This <b>J2TablePrinter</b> instance is<br>printing another JTable<br>as a Pageable</font></html>"));
    // The center footer is an HTML label whose img tag is built with pathName in the same file URL
    // form as the overview text.
    tablePrinter2.setCenterFooter(new J2Label("<html><img src=file:/" + pathName + "/J2PrinterWorksC32.gif></html>"));
    tablePrinter2.setRightFooter(J2Printer.FIRST, new J2Label("<html><font face=Serif size=-1>Each Pageable has its own orientation.<br>This Pageable is <b>LANDSCAPE</b> and<br>paginated horizontally & vertically</html>"));
    tablePrinter2.setRightFooter(J2Printer.REST, new J2Label("<html><font face=Serif size=-1>Note this JTable only prints<br>column headings on the top pages<br>and not on any subsequent pages.</html>"));
    if (onScreen) {
      JFrame f = new JFrame("J2TablePrinter 50 companies test");
      f.getContentPane().add(new JScrollPane(table50));
      f.pack();
      f.setLocation(50,50);
      f.setVisible(true);
    }

    lab.setText("make tablePrinter 3 (50 companies 1 page)");
    // A second printer for table50 with its own orientation, footers and page limit; none of these
    // settings are shared with tablePrinter2.
    J2TablePrinter tablePrinter3 = new J2TablePrinter(table50);
    tablePrinter3.setOrientation(PageFormat.LANDSCAPE);
    tablePrinter3.setLeftFooter(new J2Label("<html><font face=SansSerif size=-1>This <b>J2TablePrinter</b> instance<br>is printing this JTable (again)<br>as a Pageable</font></html>"));
    tablePrinter3.setRightFooter(new J2Label("<html><font face=Serif size=-1>Each Pageable has its own scaling<br>factor.  This Pageable requested the<br>entire JTable to fit on one page.</font></html>"));
    tablePrinter3.setMaximumPages(1,1);

    //  make a test J2TreePrinter instance using a JTree that is the file directory tree

    JTree fileJTree = makeFileTree("..");
    expandAllRows(fileJTree);

    lab.setText("make treePrinter 1 (file directory)");
    // treePrinter1 is registered as a Pageable and is also Flowable 19 of flowPrinter1.
    J2TreePrinter treePrinter1 = new J2TreePrinter(fileJTree);
    treePrinter1.setLeftFooter(new J2Label("<html><font face=SansSerif size=-1>This is a <b>J2TreePrinter</b><br>printing a JTree<br>as a Pageable</font></html>"));
    treePrinter1.setCenterFooter(J2Printer.REST, new J2Label("<html><font face=Serif size=-1>Note the center footer<br>on the first page was the<br>global (J2Printer) value</html>"));
    treePrinter1.setRightFooter(new J2Label("<html><font face=Serif size=-1>J2TreePrinter shrinks its JTree<br>to fit to <u>one page</u> wide, broken<br>over multiple pages vertically</font></html>"));
    if (onScreen) {
      JFrame f = new JFrame("J2TreePrinter file directory test");
      f.getContentPane().add(new JScrollPane(fileJTree));
      f.pack();
      f.setLocation(70,70);
      f.setVisible(true);
    }

    //  Now we will print a JPanel containing a bunch of test Components

    lab.setText("make panelPrinter 1 (many Components)");
    J2PanelPrinter panelPrinter1;
    // The empty panel is handed to the printer at setPanel before its children are added; the
    // additions below go into that same object, so the printer sees them.
    panelPrinter1 = new J2PanelPrinter();

    JPanel testComponents = new JPanel();
    testComponents.setBackground(Color.white);
    // The preferred size fixes the panel at 425x400, and JPanel's default FlowLayout wraps the
    // children into rows within that width.
    testComponents.setPreferredSize(new Dimension(425,400));
    panelPrinter1.setHorizontalAlignment(JLabel.CENTER);
    panelPrinter1.setVerticalAlignment(JLabel.CENTER);
    panelPrinter1.setPageRule(0);
    panelPrinter1.setPanel(testComponents);

    // A 4x4 table whose only non-empty cells lie on the diagonal, one word per row.
    final Object[] columnNames = {"This", "is", "a", "JTable"};
    final Object[][] cells = {
						{"table", "", "", ""},
						{"", "data", "", ""},
						{"", "", "goes", ""},
						{"", "", "", "here"}
					   };
    JComponent scrollPane = new JScrollPane(new JTable(cells, columnNames));
    // The scroll pane is held at 400x83 pixels, so it takes nearly a full row of the 425-wide
    // panel.
    scrollPane.setPreferredSize(new Dimension(400,83));
    testComponents.add(scrollPane);

    testComponents.add(new JButton("This is a JButton"));

    // The panel has no children, so its overridden getPreferredSize (180x150) is what FlowLayout
    // sizes it by. The bars stand on the horizontal axis at y=125: 100+25, 75+50 and 50+75 all end
    // there, and each bar is filled first and then outlined in black.
    testComponents.add( new JPanel() {
       public void paint(java.awt.Graphics g) {
           g.drawLine(25,135,25,25);
           g.drawLine(15,125,175,125);
           g.setColor(Color.yellow);
           g.fillRect(50, 100, 25, 25);
           g.setColor(Color.black);
           g.drawRect(50, 100, 25, 25);
           g.setColor(Color.pink);
           g.fillRect(85, 75, 25, 50);
           g.setColor(Color.black);
           g.drawRect(85, 75, 25, 50);
           g.setColor(Color.orange);
           g.fillRect(120, 50, 25, 75);
           g.setColor(Color.black);
           g.drawRect(120, 50, 25, 75);
           g.setFont(new Font("SansSerif", Font.PLAIN, 10));
           // Each label's baseline sits a few pixels above the top of its bar: 95 over the bar
           // starting at 100, 70 over 75, 45 over 50.
           g.drawString("Graphics", 40, 95);
           g.drawString("in a", 90, 70);
           g.drawString("JPanel", 115, 45);
       }
       public Dimension getPreferredSize() {
          return new Dimension(180,150);
       }
    });

    JComponent textarea = new JTextArea("This is a JTextArea\nwhich contains several lines\nof text using a single font");
    testComponents.add(textarea);

    testComponents.add(new JLabel("<html>This is a JLabel with<br>multiple lines and <i>an image</i></html>", new ImageIcon("images/check.gif"), JLabel.RIGHT));

    // The text baseline is at y=25 and the image is drawn from x=125; passing this as the
    // ImageObserver lets the panel be told as image data arrives.
    testComponents.add( new JPanel() {
       public void paint(java.awt.Graphics g) {
           g.drawString("An image in a JPanel:", 0, 25);
           g.drawImage(new ImageIcon("images/J2PrinterWorksC32.gif").getImage(), 125, 0, this);
	  }
	  public Dimension getPreferredSize() {
	     // With no children, these 200x40 pixels are all FlowLayout has to size this panel by.
	     return new Dimension(200,40);
	  }
    });

    JCheckBox checkbox = new JCheckBox("This is a JCheckBox", true);
    checkbox.setBackground(Color.white);
    testComponents.add(checkbox);
    
    // The "text/html" content type makes the pane render the bold, italic and teletype tags
    // instead of showing them.
    JEditorPane editor = new JEditorPane("text/html", "This is a <b>JEditorPane</b> using <i>HTML</i> to get <tt>different fonts.</tt>");
    testComponents.add(editor);

    // Footer style LINE for this Pageable; panelPrinter3 below uses NONE.
    panelPrinter1.setFooterStyle(J2Printer.LINE);
    panelPrinter1.setLeftFooter(new J2Label("<html><font face=SansSerif size=-1>This is a <b>J2PanelPrinter</b><br>printing a JPanel<br>as a Pageable</font></html>"));
    panelPrinter1.setCenterFooter(new J2Label("<html><font face=Serif size=-1>Note header & footer styles<br>can be BOX, LINE (as in<br>this case), or NONE</font></html>"));
    panelPrinter1.setRightFooter(new J2Label("<html><font face=Serif size=-1>J2PanelPrinter can<br><b>shrink-to-fit</b> to one page<br>or <b>tile</b> across multiple pages</font></html>"));
    if (onScreen) {
      JFrame f = new JFrame("J2PanelPrinter many Components test");
      f.getContentPane().add(new JScrollPane(testComponents));
      f.pack();
      f.setLocation(90,90);
      f.setVisible(true);
    }

    //  make a J2PanelPrinter for an Image

    lab.setText("make panelPrinter 2 (Image)");
    // ImageIcon loads the image fully before returning, so the printer gets an Image with known
    // dimensions. The same Image is also shown in the onScreen window.
    Image image = (new ImageIcon("images/image.jpg")).getImage();
    // Using the Image constructor, so no JPanel is needed; the Pageable is printed in landscape.
    J2PanelPrinter panelPrinter2 = new J2PanelPrinter(image);
    panelPrinter2.setOrientation(PageFormat.LANDSCAPE);
    panelPrinter2.setLeftFooter(new J2Label("<html><font face=SansSerif size=-1>This <b>J2PanelPrinter</b><br>instance is printing<br>an Image</font></html>"));
    panelPrinter2.setCenterFooter(new J2Label("<html><img src=file:/" + pathName + "/J2PrinterWorksC32.gif></html>"));
    panelPrinter2.setRightFooter(new J2Label("<html><font face=Serif size=-1>J2PanelPrinter has a<br>constructor for Images, and<br>can either <i>shrink-to-fit</i> or <i>tile</i></font></html>"));
    if (onScreen) {
      JFrame f = new JFrame("J2PanelPrinter Image test");
      ImagePanel imagePanel = new ImagePanel(image);
      f.getContentPane().add(imagePanel);
      f.pack();
      f.setLocation(110,110);
      f.setVisible(true);
    }

    //  make a J2PanelPrinter for a Frame

    lab.setText("make panelPrinter 3 (Frame contents)");
    // panelPrinter3 prints the control frame's content pane itself, so its output shows the
    // buttons, check boxes and status label as they are at printing time.
    J2PanelPrinter panelPrinter3 = new J2PanelPrinter();
    panelPrinter3.setHorizontalAlignment(JLabel.CENTER);
    panelPrinter3.setVerticalAlignment(JLabel.CENTER);
    // An outside line is drawn around the printed content, and footer style NONE is used instead
    // of LINE.
    panelPrinter3.setOutsideLines(true);
    panelPrinter3.setFooterStyle(J2Printer.NONE);
    panelPrinter3.setLeftFooter(new J2Label("<html><font face=SansSerif size=-1>This <b>J2PanelPrinter</b><br>is printing the<br>contents of a JFrame</font></html>"));
    panelPrinter3.setCenterFooter(new J2Label("<html><font face=Serif size=-1>HTML footers can also have<br>dates: <b>|||EEE, MMM d, yyyy|||</b><br>and page numbers: <u>Page ###</u></font></html>"));
    panelPrinter3.setRightFooter(new J2Label("<html><font face=Serif size=-1>Note header & footer styles<br>can be BOX, LINE, or<br>NONE (as in this case)</font></html>"));
    panelPrinter3.setComponent(frame.getContentPane());

    //  make a J2FlowPrinter instance containing multiple Flowables: a J2TextPrinter
    //  instance defined using HTML, a PageEject, another J2TextPrinter using HTML,
    //  and a J2TablePrinter

    lab.setText("make flowPrinter 1 (multiple Flowables)");

    // flowPrinter1 collects the twenty Flowables added further down and prints them one after
    // another down the page; the header gap is set to zero for it.
    J2FlowPrinter flowPrinter1 = new J2FlowPrinter();
    flowPrinter1.setGapBelowHeader(0);

    // *** This is the first Flowable we will add to the J2FlowPrinter instance:

    sb = new StringBuffer();
    // First Flowable: a title block and abstract that in structure match the first document's
    // opening, followed by the Flowable overview.
    sb.append("<html>");
    sb.append("<center>");
    sb.append("<b><font face=Serif size=+1>J2FlowPrinter Test</font><br>");
    sb.append("<font face=Serif size=+0>Brightleaf Software</font></b>");
    sb.append("<br>");
    sb.append("<font face=Monospaced size=-1>http://www.brightleaf.example</font></tt><br>");
    sb.append("<font face=SansSerif size=-1>January 28, 2002");
    sb.append("<font face=SansSerif size=-3><br>&nbsp;</font>");
    sb.append("<hr align=center width=50%>");
    sb.append("<font face=SansSerif size=-3><br>&nbsp;</font>");
    sb.append("<i>Abstract</i>");
    sb.append("</center>");
    sb.append("<font size=-2>This document demonstrates the use of the J2FlowPrinter Java 2 printing component from Brightleaf Software.");
    sb.append("  It will assemble into one Pageable a series of J2PrinterWorks printing components including");
    sb.append(" J2TextPrinter, J2TablePrinter, J2TreePrinter, J2PanelPrinter, J2FlowPrinter itself, VerticalGap, ");
    sb.append("HorizontalLine, and PageEject, ");
    sb.append("all printed back-to-back down the page.");
    sb.append("<br>");
    sb.append("</font>");
    sb.append("<br>");
    sb.append("<font face=Serif size=+0><b>Flowables</b></font><br>");
    sb.append("<font face=Serif size=-1>");
    sb.append("In addition to supporting Pageables, J2PrinterWorks introduces a new printing interface called Flowable.");
    sb.append("  Like Pageables, Flowables are printable components that may span multiple pages,");
    sb.append(" but unlike Pageables, they can also begin and end in the middle of any page.");
    sb.append("  A J2FlowPrinter instance can group together any number of Flowable instances,");
    sb.append(" one immediately following after another back-to-back down the page.");
    sb.append("  The resulting J2FlowPrinter instance is a Pageable (i.e., beginning and ending on page boundaries)");
    sb.append(" that represents a packed-together series of Flowables.");
    sb.append("<p>The following Flowables are provided by J2PrinterWorks:");
    sb.append("<ul compact type=circle>");
    sb.append("<li><b>J2TextPrinter</b> - a Flowable (as well as a Pageable) for JTextPane</li>");
    sb.append("<li><b>J2TablePrinter</b> - a Flowable (as well as a Pageable) for JTable</li>");
    sb.append("<li><b>J2TreePrinter</b> - a Flowable (as well as a Pageable) for JTree</li>");
    sb.append("<li><b>J2PanelPrinter</b> - a Flowable (as well as a Pageable) for any JPanel, Component, or Image</li>");
    sb.append("<li><b>J2FlowPrinter</b> - is itself a Flowable as well as a Pageable (i.e., you can nest J2FlowPrinter instances)</li>");
    sb.append("<li><b>HorizontalLine</b> - a Flowable for drawing a horizontal line between successive Flowables</li>");
    sb.append("<li><b>VerticalGap</b> - a Flowable for leaving a gap between successive Flowables</li>");
    sb.append("<li><b>PageEject</b> - a Flowable for starting the next Flowable at the top of a new page</li>");
    sb.append("</ul>");
    sb.append("In addition you can create and intermix your own custom com.pridarel.j2printerworks.Flowable instances.");
    sb.append("<br><br>By stringing together a series of Flowables, you can do things like include a JTable, a JTree, a Graphics drawing, an Image, or the content pane of a program window within an overall text document made up of JTextPane instances,");
    sb.append(" placing titles above and captions below any of these components.");
    sb.append("  Each Flowable can be horizontally justified left, right, or center within the page,");
    sb.append(" and vertically justified top, bottom, or center within the remaining space in the page.");
    sb.append("<br><br>Up to this point, the first Flowable in our J2FlowPrinter instance is a single J2TextPrinter instance");
    sb.append(" specified using HTML.");
    sb.append("  Next, we will add a PageEject instance as a second Flowable so our subsequent J2FlowPrinter Examples section starts at the top of a new page.");
    sb.append("<br>");
    sb.append("</font>");
    sb.append("</html>");
    // Each HTML section of the flow document gets its own pane and its own J2TextPrinter, because
    // a Flowable instance may appear only once in a J2FlowPrinter.
    JTextPane introPane = J2TextPrinter.makeHTMLPane(sb.toString());
    lab.setText("make textPrinter A");
    J2TextPrinter flowIntroPrinter = new J2TextPrinter(introPane);

    // *** Next, we will add another J2TextPrinter instance using HTML:

    sb = new StringBuffer();
    sb.append("<html>");
    sb.append("<font face=Serif size=+0><b>J2FlowPrinter Examples</b></font><br>");
    sb.append("<font face=Serif size=-1>");
    sb.append("After that PageEject, this is our third Flowable, another");
    sb.append(" J2TextPrinter instance specified using HTML.");
    sb.append("  In order to leave a little space between this text and the following J2TablePrinter instance,");
    sb.append(" our fourth flowable will be a VerticalGap instance,");
    sb.append(" then we will use a J2TablePrinter instance as our fifth Flowable.");
    sb.append("</font>");
    sb.append("</html>");
    JTextPane examplesPane = J2TextPrinter.makeHTMLPane(sb.toString());
    lab.setText("make textPrinter B");
    J2TextPrinter flowExamplesPrinter = new J2TextPrinter(examplesPane);


    // ***  Fifth Flowable, a J2TablePrinter instance for a JTable:

    String cols[] = {"Company Name", "Symbol", "99 Rank", "97 Rank", "Revenues"};
    // Ten rows of five strings, matching the five entries of cols.
    Object data[][] = {
                        {"General Motors", "GM", "1", "1", "$161,315"},
                        {"Ford Motor", "F", "2", "2", "$144,416"},
			{"Wal-Mart", "WMT", "3", "4", "$139,208"},
			{"ExxonMobil", "XOM", "4", "3", "$100,697"},
			{"General Electric", "GE", "5", "5", "$100,469"},
			{"IBM", "IBM", "6", "6", "$81,667"},
			{"Citigroup", "C", "7", "40", "$76,431"},
			{"Philip Morris", "MO", "8", "10", "$57,813"},
			{"Boeing", "BA", "9", "36", "$56,154"},
			{"AT&T", "T", "10", "7", "$53,587"}
                     };
    // The five widths add up to 430 pixels and are kept because auto-resize is turned off.
    JTable revenueTable = new JTable(data, cols);
    revenueTable.getColumnModel().getColumn(0).setPreferredWidth(125);
    revenueTable.getColumnModel().getColumn(1).setPreferredWidth(75);
    revenueTable.getColumnModel().getColumn(2).setPreferredWidth(65);
    revenueTable.getColumnModel().getColumn(3).setPreferredWidth(65);
    revenueTable.getColumnModel().getColumn(4).setPreferredWidth(100);
    revenueTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    lab.setText("make tablePrinter A");
    J2TablePrinter flowTablePrinter = new J2TablePrinter(revenueTable);
    if (onScreen) {
      JFrame f = new JFrame("J2TablePrinter Flowable test");
      JComponent sp = new JScrollPane(revenueTable);
      f.getContentPane().add(sp);
      f.pack();
      // These sizes are read after the first pack, when the table has been laid out; 3 pixels are
      // added for the scroll pane's border. A 430-wide table gives h = 433, and the second pack
      // then fits the window to the whole table and its header with no empty viewport.
      int h = revenueTable.getSize().width + 3;
      int v = revenueTable.getSize().height + revenueTable.getTableHeader().getHeight() + 3;
      sp.setPreferredSize(new Dimension(h,v));
      f.pack();
      f.setLocation(130,130);
      f.setVisible(true);
    }

    // *** Now add a caption below the table, our sixth Flowable:
    J2Label captionLabel = new J2Label("<html><p><font face=SansSerif size=-2>This caption is the sixth Flowable, a J2PanelPrinter instance used to print<br>a J2Label <i>defined using HTML</i>.  Such a caption could also be done using a<br><b>JTextPane in a J2PanelPrinter instance</b> or using a <b>J2TextPrinter instance</b>.</font></html>");
    lab.setText("make panelPrinter A");
    // The caption label is printed through J2PanelPrinter's component constructor; the same label
    // object is put into a frame when onScreen is true.
    J2PanelPrinter flowCaptionPrinter = new J2PanelPrinter(captionLabel);
    if (onScreen) {
      JFrame f = new JFrame("J2PanelPrinter JLabel test");
      f.getContentPane().add(captionLabel);
      f.pack();
      f.setLocation(150,150);
      f.setVisible(true);
    }

    // *** Eighth Flowable, a J2TextPrinter using HTML
    sb = new StringBuffer();
    sb.append("<html>");
    sb.append("<font face=Serif size=-1>Right before this text was our seventh Flowable, another VerticalGap.  This text is out eighth Flowable, another J2TextPrinter instance defined using HTML.");
    sb.append("  We will now show how a drawing might be inserted in our document.");
    sb.append("  The figure is drawn using the paint method of a JPanel using standard Java Graphics or Graphics2D drawing methods.");
    sb.append("  The resulting JPanel is printed using a J2PanelPrinter, giving us our ninth Flowable.");
    sb.append("</font>");
    sb.append("</html>");
    JTextPane drawingIntroPane = J2TextPrinter.makeHTMLPane(sb.toString());
    lab.setText("make textPrinter C");
    J2TextPrinter flowDrawingTextPrinter = new J2TextPrinter(drawingIntroPane);

    // *** Now add a simple test drawing via a JPanel with custom paint method:
    JPanel drawingPanel = new JPanel() {
       public void paint(java.awt.Graphics g) {
           g.setColor(Color.white);
	   Rectangle bounds = getBounds();
	   g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
           g.setColor(Color.black);
           g.drawLine(25,135,25,25);
           g.drawLine(15,125,175,125);
           g.setColor(Color.yellow);
           g.fillRect(50, 100, 25, 25);
           g.setColor(Color.black);
           g.drawRect(50, 100, 25, 25);
           g.setColor(Color.pink);
           g.fillRect(85, 75, 25, 50);
           g.setColor(Color.black);
           g.drawRect(85, 75, 25, 50);
           g.setColor(Color.orange);
           g.fillRect(120, 50, 25, 75);
           g.setColor(Color.black);
           g.drawRect(120, 50, 25, 75);
           g.setFont(new Font("SansSerif", Font.PLAIN, 10));
           g.drawString("Graphics", 40, 95);
           g.drawString("in a", 90, 70);
           g.drawString("JPanel", 115, 45);
       }
       public Dimension getPreferredSize() {
          return new Dimension(180,150);
       }
    };
    lab.setText("make panelPrinter B");
    J2PanelPrinter flowDrawingPanelPrinter = new J2PanelPrinter(drawingPanel);
    if (onScreen) {
      JFrame f = new JFrame("J2PanelPrinter drawing test");
      f.getContentPane().add(drawingPanel);
      f.pack();
      f.setLocation(170,170);
      f.setVisible(true);
    }

    // *** Tenth Flowable, a J2TextPrinter using HTML
    sb = new StringBuffer();
    sb.append("<html>");
    sb.append("<font face=Serif size=-1>This text is out tenth Flowable, another J2TextPrinter instance defined using HTML.");
    sb.append("  We will next show how an Image might be inserted in our document.");
    sb.append("  The Image will be drawn using the Image constructor of J2PanelPrinter.");
    sb.append("This will be our eleventh Flowable.  If the Image is big, it will jump to the top of the next page if it doesn't fit here.  This J2PanelPrinter is in \"shrink-to-fit\"");
    sb.append("mode and will chose between the remainder of this page or the next full page based on which requires the least scaling.  Alternatively, you could print this J2PanelPrinter instance using \"tile\"");
    sb.append("mode which would keep the Image unscaled and break it as necessary across multiple pages horizontally and vertically.");
    sb.append("</font>");
    sb.append("</html>");
    JTextPane imageIntroPane = J2TextPrinter.makeHTMLPane(sb.toString());
    lab.setText("make textPrinter D");
    J2TextPrinter flowImageTextPrinter = new J2TextPrinter(imageIntroPane);

    // *** Eleventh Flowable, a J2PanelPrinter instance
    lab.setText("make panelPrinter C");
    // A separate J2PanelPrinter with its own loaded Image is made here rather than reusing
    // panelPrinter2, which is added as Flowable 17 of this same J2FlowPrinter.
    J2PanelPrinter flowImagePanelPrinter = new J2PanelPrinter((new ImageIcon("images/image.jpg")).getImage());

    // *** Twelfth Flowable, a J2TextPrinter using HTML
    sb = new StringBuffer();
    sb.append("<html>");
    sb.append("<font face=Serif size=-1>This text is out twelfth Flowable, another J2TextPrinter instance defined using HTML.");
    sb.append("  We will now create a small JTree file directory and print it as a Flowable ");
    sb.append("using a J2TreePrinter instance which will be our thirteenth Flowable.");
    sb.append("</font>");
    sb.append("</html>");
    JTextPane treeIntroPane = J2TextPrinter.makeHTMLPane(sb.toString());
    lab.setText("make textPrinter E");
    J2TextPrinter flowTreeTextPrinter = new J2TextPrinter(treeIntroPane);

    // *** Thirteenth Flowable, a J2TreePrinter for the file directory under /images
    JTree treeForImages = makeFileTree("./images");
    expandAllRows(treeForImages); // expand /images and all subfolders

    // Now add the J2TreePrinter
    lab.setText("make treePrinter A");
    J2TreePrinter flowTreePrinter = new J2TreePrinter(treeForImages);

    // *** Fourteenth Flowable, a J2TextPrinter using HTML
    sb = new StringBuffer();
    sb.append("<html>");
    sb.append("<font face=Serif size=-1>This text is our fourteenth Flowable, another J2TextPrinter instance defined using HTML.");
    sb.append("  We will now show a series of HorizontalLine instances, which may be used to separate sections of a document.");
    sb.append("  We can specify horizontal line heights, the gap above and below the horizontal line, the color of the horizontal line,");
    sb.append(" and the width of the horizontal line, either as a absolute width or a distance in from the page margins.");
    sb.append("The following are some examples:");
    sb.append("</font>");
    sb.append("</html>");
    JTextPane linesIntroPane = J2TextPrinter.makeHTMLPane(sb.toString());
    lab.setText("make textPrinter F");
    J2TextPrinter flowLinesTextPrinter = new J2TextPrinter(linesIntroPane);

    // *** Fifteenth Flowable, a J2FlowPrinter instance to do nested J2FlowPrinter instances
    J2FlowPrinter linesFlowPrinter = new J2FlowPrinter();

    // The nested flow printer alternates a caption printer and a HorizontalLine six times; each
    // caption is its own J2PanelPrinter instance, and the whole nested printer becomes Flowable
    // 15.
    linesFlowPrinter.addFlowable(new J2PanelPrinter(new J2Label("<html><p><font size=-2>This is the default HorizontalLine, which is 4 pixels high and inset 1 inch from<br>left & right margins, has 16 pixels above and below, and is light gray:</font></html>")));
    linesFlowPrinter.addFlowable(new HorizontalLine());
    linesFlowPrinter.addFlowable(new J2PanelPrinter(new J2Label("<html><p><font size=-2>This HorizontalLine is 1 pixel high and 100 pixels wide,<br>has 0 pixels above and below, and is blue:</font></html>")));
    linesFlowPrinter.addFlowable(new HorizontalLine(0,1,100,Color.blue));
    linesFlowPrinter.addFlowable(new J2PanelPrinter(new J2Label("<html><p><font size=-2>This HorizontalLine is 10 pixels high and 375 pixels wide,<br>has 5 pixels above and below, and is green:</font></html>")));
    linesFlowPrinter.addFlowable(new HorizontalLine(5,10,375,Color.green));
    linesFlowPrinter.addFlowable(new J2PanelPrinter(new J2Label("<html><p><font size=-2>This HorizontalLine is 5 pixels high and 5 pixels wide,<br>has 10 pixels above and below, and is red:</font></html>")));
    linesFlowPrinter.addFlowable(new HorizontalLine(10,5,5,Color.red));
    linesFlowPrinter.addFlowable(new J2PanelPrinter(new J2Label("<html><p><font size=-2>This HorizontalLine is 20 pixels high and 200 pixels wide,<br>has 5 pixels above and below, and is orange:</font></html>")));
    linesFlowPrinter.addFlowable(new HorizontalLine(5, 20, 200, Color.orange));
    linesFlowPrinter.addFlowable(new J2PanelPrinter(new J2Label("<html><p><font size=-2>This HorizontalLine is 50 pixels high and 1 pixel wide,<br>has 0 pixels above and below, and is dark gray:</font></html>")));
    linesFlowPrinter.addFlowable(new HorizontalLine(0,50,1,Color.darkGray));

    // *** Sixteenth Flowable, a J2TextPrinter instance
    sb = new StringBuffer();
    sb.append("<html>");
    sb.append("<font face=Serif size=-1>This J2TextPrinter is our sixteenth Flowable.  However, the HorizontalLine examples above were done with 6 HorizontalLine instances alternating with 6 J2PanelPrinter instances (printing J2Labels).  All 12 of these Flowables were placed inside their own J2FlowPrinter instance.  Since J2FlowPrinter is itself a Flowable, this J2FlowPrinter was simply added to our overall J2FlowPrinter, showing that J2FlowPrinter instances can be nested.  The only restriction is that no Flowable instance can appear twice in the same overall J2FlowPrinter instance.");
    sb.append("<br><br>We will now append some earlier J2TablePrinter, J2TreePrinter, and J2PanelPrinter instances, each one used this time as a Flowable instead of a Pageable so they print back-to-back.");
    sb.append("  This constitutes another four Flowables, giving a total of twenty Flowables (with one of these containing 12 more Flowables) in our overall J2FlowPrinter instance.");
    sb.append("</font>");
    sb.append("</html>");
    JTextPane nestedIntroPane = J2TextPrinter.makeHTMLPane(sb.toString());
    lab.setText("make textPrinter G");
    J2TextPrinter flowNestedTextPrinter = new J2TextPrinter(nestedIntroPane);

    lab.setText("add Flowables");
    // Add order is print order. Flowables 17 to 20 reuse panelPrinter2, tablePrinter1,
    // treePrinter1 and panelPrinter1, which are also registered on their own as Pageables below.
    flowPrinter1.addFlowable(flowIntroPrinter);                         // 1
    flowPrinter1.addFlowable(new PageEject());                          // 2
    flowPrinter1.addFlowable(flowExamplesPrinter);                      // 3
    flowPrinter1.addFlowable(new VerticalGap());                        // 4
    flowPrinter1.addFlowable(flowTablePrinter);                         // 5
    flowPrinter1.addFlowable(flowCaptionPrinter);                       // 6
    flowPrinter1.addFlowable(new VerticalGap());                        // 7
    flowPrinter1.addFlowable(flowDrawingTextPrinter);                   // 8
    flowPrinter1.addFlowable(flowDrawingPanelPrinter);                  // 9
    flowPrinter1.addFlowable(flowImageTextPrinter);                     // 10
    flowPrinter1.addFlowable(flowImagePanelPrinter);                    // 11
    flowPrinter1.addFlowable(flowTreeTextPrinter);                      // 12

    // Flowable 15 is the nested linesFlowPrinter, whose twelve Flowables print in its own add
    // order.
    flowPrinter1.addFlowable(flowTreePrinter);                          // 13
    flowPrinter1.addFlowable(flowLinesTextPrinter);                     // 14
    flowPrinter1.addFlowable(linesFlowPrinter);                         // 15
    flowPrinter1.addFlowable(flowNestedTextPrinter);                    // 16
    flowPrinter1.addFlowable(panelPrinter2);                            // 17
    flowPrinter1.addFlowable(tablePrinter1);                            // 18
    flowPrinter1.addFlowable(treePrinter1);                             // 19
    flowPrinter1.addFlowable(panelPrinter1);                            // 20

    // add all the Pageables to the printer:
    lab.setText("add Pageables");
    // Pageables print in this order, and it is the same order the check box listener re-adds them
    // in, so the first print matches what the selected boxes would produce.
    printer.addPageable(textPrinter1);
    printer.addPageable(tablePrinter1);
    printer.addPageable(tablePrinter2);
    printer.addPageable(tablePrinter3);
    printer.addPageable(treePrinter1);
    printer.addPageable(panelPrinter1);
    printer.addPageable(panelPrinter2);
    printer.addPageable(panelPrinter3);
    printer.addPageable(flowPrinter1);

    // add common action handler for the check boxes
    ActionListener al = new ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        printer.clearPageable();
        if (cbtext1.isSelected()) printer.addPageable(textPrinter1);
        if (cbtable1.isSelected()) printer.addPageable(tablePrinter1);
        if (cbtable2.isSelected()) printer.addPageable(tablePrinter2);
        if (cbtable3.isSelected()) printer.addPageable(tablePrinter3);
        if (cbtree1.isSelected()) printer.addPageable(treePrinter1);
        if (cbpanel1.isSelected()) printer.addPageable(panelPrinter1);
        if (cbpanel2.isSelected()) printer.addPageable(panelPrinter2);
        if (cbpanel3.isSelected()) printer.addPageable(panelPrinter3);
        if (cbflow1.isSelected()) printer.addPageable(flowPrinter1);
      }
    };
    cbtext1.addActionListener(al);
    cbtable1.addActionListener(al);
    cbtable2.addActionListener(al);
    cbtable3.addActionListener(al);
    cbtree1.addActionListener(al);
    cbpanel1.addActionListener(al);
    cbpanel2.addActionListener(al);
    cbpanel3.addActionListener(al);
    cbflow1.addActionListener(al);

    // enable buttons to print
    previewButton.setEnabled(true);
    printButton.setEnabled(true);
    pageSetupButton.setEnabled(true);
    psdButton.setEnabled(true);
    // Raises the control frame above any onScreen windows opened during construction.
    windowToFront();

    lab.setText("Ready");

  }

  /**
   * Builds a tree for path under a placeholder root, then returns a JTree rooted at that
   * placeholder's only child, so the placeholder is never shown. For "..", getName gives ".." and
   * getParent gives null, and the node is labelled "..".
   */
  static JTree makeFileTree(String path) {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
    File f = new File(path);
    // A bare "." has no useful name, so the first entry in the working directory is resolved to an
    // absolute path and its parent becomes f: for working directory /a/b, f becomes /a/b with name
    // "b" and parent "/a". An empty working directory makes list()[0] throw.
    if (path.equals(".")) {
      String entryName = (new File(path)).list()[0];
      String entryPath = (new File(entryName)).getAbsolutePath();
      File entryFile = new File(entryPath);
      f = new File(entryFile.getParent());
    }
    String fileName = f.getName();
    String parentPath = f.getParent();
    buildTree(root, parentPath, fileName);
    // buildTree always adds exactly one child to root, so getFirstChild has a node to return.
    return new JTree(root.getFirstChild());
  }

  /**
   * Adds one node for fileName in parentPath under parent: a directory node holding all its
   * entries, built recursively, or a leaf for anything else. File joins the two with the
   * platform's separator, and a null parentPath (as for "..") leaves fileName alone.
   */
  static void buildTree(DefaultMutableTreeNode parent, String parentPath, String fileName) {
    // The child path is joined onto the parent's path, so for parent "." and "images", an entry
    // "sub" is reached as "./images/sub" on the next level down.
    File f = new File(parentPath, fileName);
    if (f.isDirectory()) {
      DefaultMutableTreeNode newParent = new DefaultMutableTreeNode(fileName);
      // The order of children follows File.list, which guarantees no particular order.
      String[] nodes = f.list();
      for (int n = 0; n < nodes.length; n++) {
        buildTree(newParent, f.getPath(), nodes[n]);
      }
      parent.add(newParent);
    } else {
      // Non-directories are created with allowsChildren false so they show as leaves; an empty
      // directory still becomes a node that allows children but has none.
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(fileName, false);
      parent.add(node);
    }    
  }

  // keep expanding until no new rows appear
  static void expandAllRows(JTree tree) {
    // Expanding a row inserts its children right after it and shifts later rows down, so one pass
    // over the first t rows can miss rows that are now further down. Passes repeat until the count
    // stops changing: 3 rows growing to 7 triggers another pass over all 7, and a pass that leaves
    // the count at 7 ends the loop.
    int t;
    do {
      t = tree.getRowCount();
      for (int r = 0; r < t; r++) {
        tree.expandRow(r);
      }
    } while (t != tree.getRowCount());
  }

  static Random rand = new Random(12345); // use seed for consistent results between runs
  /**
   * Counts calls to randomTable, so the cell text shows which call made the table.
   */
  static int tableNo = 0;
  /**
   * Builds a rows x cols table of strings: columns named Col1.., the first column holding Row1..,
   * the other cells "Table" plus the call number and a random int. rows and cols must both be at
   * least 1, because data[0][0] is overwritten at the end.
   */
  static JTable randomTable(int rows, int cols) {
    tableNo++;
    StringBuffer sb;
    String[] columnNames = new String[cols];
    for (int c=0; c < cols; c++) {
      sb = new StringBuffer();
      sb.append("Col");
      sb.append(c+1);
      columnNames[c] = new String(sb.toString());
    }
    String[][] data = new String[rows][cols];
    for (int r=0; r < rows; r++) {
      sb = new StringBuffer();
      sb.append("Row");
      sb.append(r+1);
      data[r][0] = new String(sb.toString());
      for (int c=1; c < cols; c++) {
        sb = new StringBuffer();
        sb.append("Table");
        sb.append(tableNo);
        sb.append(" ");
        sb.append(rand.nextInt());
        data[r][c] = new String(sb.toString());
      }
    }
    // The top-left cell is replaced with the size, so a 3-row, 4-column table shows "3 X 4" there
    // instead of "Row1".
    data[0][0] = new String(rows + " X " + cols);
    JTable table = new JTable(data, columnNames);
    JFrame f = new JFrame();
    f.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
    // For 4 columns and 3 rows this gives 100 + 4*75 = 400 by 16*3 = 48 pixels, which is used both
    // as the table's preferred size and as the bounds of the table and of the frame around it.
    int h = 100 + cols * 75;
    int v = 16 * rows;
    table.setPreferredSize(new Dimension(h, v));
    table.setBounds(0, 0, h, v);
    // The frame is packed and sized but never shown; packing it gives the table a parent and a
    // layout.
    f.pack();
    f.setBounds(0, 0, h, v);
    return table;
  }

  /**
   * Raises the control window; called after page setup and by PrintingStatusListener on each print
   * status change.
   */
  static void windowToFront() {
    frame.toFront();    
  }

/**
 * Turns the printer's "printing", "printDialogResponse" and "pageBeingPrinted" property changes
 * into status text in lab. The total page count is taken once when printing starts and reused in
 * each later page message.
 */
static class PrintingStatusListener implements PropertyChangeListener
{
  JLabel lab;
  J2Printer printer;
  /**
   * Zero until the first "printing" change to true; after that it holds the page count at the
   * start of the most recent print.
   */
  int totalPages;

  // constructor requires reference to Printer and a JLabel for communicating status
  PrintingStatusListener(J2Printer p, JLabel l) {
    printer = p;
    lab = l;
  }

  // react on printer property changes
  public void propertyChange(PropertyChangeEvent pce) {
    // When printing starts, the page count is captured for the page messages. When it stops after
    // an accepted print dialog, "Printing done" is shown for one second and then cleared; the
    // pause holds whatever thread delivered the event.
    if (pce.getPropertyName().equals("printing")) {
      windowToFront();
      if (printer.isPrinting()) {
        lab.setText("About to print...");
        // The count comes from the Pageable the printer is printing, so a later check box change
        // does not alter the "of N" in the current messages.
        totalPages = printer.getPageable().getNumberOfPages();
      } else {
        if (printer.isPrintDialogResponse()) {
          lab.setText("Printing done");
          try {
            Thread.currentThread().sleep(1000);
          } catch (Exception e) {
          }
          lab.setText("");
        }
      }
    }
    // An accepted dialog shows "Start printing..."; a cancelled one shows "Printing cancelled..."
    // for one second, then clears the label.
    if (pce.getPropertyName().equals("printDialogResponse")) {
      windowToFront();
      if (printer.isPrintDialogResponse()) {
        lab.setText("Start printing...");
      } else {
        lab.setText("Printing cancelled...");
        try {
          Thread.currentThread().sleep(1000);
        } catch (Exception e) {
        }
        lab.setText("");
      }
    }
    if (pce.getPropertyName().equals("pageBeingPrinted")) {
      // A message is shown only while printing and for page numbers above zero: page 3 of a
      // 12-page job reads "Printing page 3 of 12". Any other case clears the label.
      if (printer.isPrinting() && printer.getPageBeingPrinted() > 0) {
        int p = printer.getPageBeingPrinted();
        lab.setText("Printing page " + p + " of " + totalPages);
      } else {
        lab.setText("");
      }
    }
  }
}

}
