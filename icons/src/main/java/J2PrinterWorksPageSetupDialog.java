/*
 * A modal Swing dialog that shows a J2Printer's page settings in text fields, combo boxes and
 * check boxes, and writes them back when OK is pressed. updatePageSetupDialog copies printer
 * values into the controls. It runs from the constructor that takes a printer and from every
 * setVisible call, so the controls are reloaded whenever the dialog is shown or hidden.
 * updateJ2Printer goes the other way: it checks all numeric and font text first, then calls the
 * printer's setters. Orientation is different, because it is pushed to the printer as soon as its
 * combo changes, and Cancel restores the index saved in rememberOrientationAtStart. The static
 * whichPagesComboIndex carries the ALL/FIRST/REST choice from one dialog instance to the next.
 */
import com.pridarel.j2printerworks.J2Printer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.PageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Every control is a field built by its initializer. Field initializers run right after
 * super(parent) and before the rest of the constructor body, so each component already exists when
 * the constructor configures and places it.
 */
public class J2PrinterWorksPageSetupDialog extends JDialog {

   /**
    * While this is null, updatePageSetupDialog and updateJ2Printer return at once and the
    * orientation listener does nothing, so the dialog only shows and hides its controls.
    */
   J2Printer j2printer = null;
   /**
    * Holds an orientation combo index, 0 to 2. It is captured at the end of each orientation load
    * in updatePageSetupDialog, and Cancel maps it back to a PageFormat constant.
    */
   int rememberOrientationAtStart;
   /**
    * Static, so it is shared by every instance. It is stored only on OK and is read in the
    * constructor to preselect the Which pages combo. A Cancel does not update it.
    */
   static int whichPagesComboIndex = 0;

   /**
   Ordinary constructor.
   Parent of this dialog will be the parent frame
   that is passed in. This affects dialog positioning
   onscreen.
   */
   public J2PrinterWorksPageSetupDialog(Frame parent){
   super(parent); 
   setTitle("Page Setup");
   setResizable(false);
   setModal(true);
   // With a null layout, every top-level row panel is placed by absolute pixel bounds through
   // setBounds. Resizing is turned off above, so these positions never need to adapt.
   getContentPane().setLayout(null);
   // This is the size before the window has decorations. addNotify later adds the insets to it, so
   // the content area ends up about 619 by 350.
   setSize(619,350);
   // This call goes through the overridden setVisible, which calls updatePageSetupDialog.
   // j2printer is still null here, so that call returns immediately.
   setVisible(false);
   JPanelAll.setLayout(null);
   getContentPane().add(JPanelAll);
   
   // The same 223,223,223 gray is set on each cell panel below so that the cells blend with this
   // background.
   JPanelAll.setBackground(new Color(223,223,223));
   JPanelAll.setBounds(0,0,620,350);
   JPanelHeaders.setOpaque(false);
   // A one-row GridLayout gives three equal-width cells. Each cell is a BorderLayout panel with
   // its label in North and its text field in South.
   JPanelHeaders.setLayout(new GridLayout(1,3,0,0));
   JPanelAll.add(JPanelHeaders);
   JPanelHeaders.setBounds(6,6,610,34);
   JPanelLeftHeader.setAlignmentY(0.473684f);
   JPanelLeftHeader.setLayout(new BorderLayout(0,0));
   JPanelHeaders.add(JPanelLeftHeader);
   JPanelLeftHeader.setBackground(new Color(223,223,223));
   JLabelLeftHeader.setText("Left header");
   JPanelLeftHeader.add("North",JLabelLeftHeader);
   JLabelLeftHeader.setForeground(Color.black);
   JLabelLeftHeader.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelLeftHeader.add("South",JTextFieldLeftHeader);
   JTextFieldLeftHeader.setFont(new Font("Dialog",Font.PLAIN,11));
   
   JPanelCenterHeader.setAlignmentY(0.473684f);
   JPanelCenterHeader.setLayout(new BorderLayout(0,0));
   JPanelHeaders.add(JPanelCenterHeader);
   JPanelCenterHeader.setBackground(new Color(223,223,223));
   JLabelCenterHeader.setText("Center header");
   JPanelCenterHeader.add("North",JLabelCenterHeader);
   JLabelCenterHeader.setForeground(Color.black);
   JLabelCenterHeader.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelCenterHeader.add("South",JTextFieldCenterHeader);
   JTextFieldCenterHeader.setFont(new Font("Dialog",Font.PLAIN,11));
   
   JPanelRightHeader.setAlignmentY(0.473684f);
   JPanelRightHeader.setLayout(new BorderLayout(0,0));
   JPanelHeaders.add(JPanelRightHeader);
   JPanelRightHeader.setBackground(new Color(223,223,223));
   JLabelRightHeader.setText("Right header");
   JPanelRightHeader.add("North",JLabelRightHeader);
   JLabelRightHeader.setForeground(Color.black);
   JLabelRightHeader.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelRightHeader.add("South",JTextFieldRightHeader);
   JTextFieldRightHeader.setFont(new Font("Dialog",Font.PLAIN,11));
   
   JPanelFooters.setOpaque(false);
   JPanelFooters.setLayout(new GridLayout(1,3,0,0));
   JPanelAll.add(JPanelFooters);
   // The rows are stacked at fixed y offsets: headers at 6, footers at 42, misc at 90, margins at
   // 174, gaps at 216, the second misc row at 258, and OK/Cancel at 315.
   JPanelFooters.setBounds(6,42,610,34);
   JPanelLeftFooter.setAlignmentY(0.473684f);
   JPanelLeftFooter.setLayout(new BorderLayout(0,0));
   JPanelFooters.add(JPanelLeftFooter);
   JPanelLeftFooter.setBackground(new Color(223,223,223));
   JLabelLeftFooter.setText("Left footer");
   JPanelLeftFooter.add("North",JLabelLeftFooter);
   JLabelLeftFooter.setForeground(Color.black);
   JLabelLeftFooter.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelLeftFooter.add("South",JTextFieldLeftFooter);
   JTextFieldLeftFooter.setFont(new Font("Dialog",Font.PLAIN,11));
   
   JPanelCenterFooter.setAlignmentY(0.473684f);
   JPanelCenterFooter.setLayout(new BorderLayout(0,0));
   JPanelFooters.add(JPanelCenterFooter);
   JPanelCenterFooter.setBackground(new Color(223,223,223));
   JLabelCenterFooter.setText("Center footer");
   JPanelCenterFooter.add("North",JLabelCenterFooter);
   JLabelCenterFooter.setForeground(Color.black);
   JLabelCenterFooter.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelCenterFooter.add("South",JTextFieldCenterFooter);
   JTextFieldCenterFooter.setFont(new Font("Dialog",Font.PLAIN,11));
   
   JPanelRightFooter.setAlignmentY(0.473684f);
   JPanelRightFooter.setLayout(new BorderLayout(0,0));
   JPanelFooters.add(JPanelRightFooter);
   JPanelRightFooter.setBackground(new Color(223,223,223));
   JLabelRightFooter.setText("Right footer");
   JPanelRightFooter.add("North",JLabelRightFooter);
   JLabelRightFooter.setForeground(Color.black);
   JLabelRightFooter.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelRightFooter.add("South",JTextFieldRightFooter);
   JTextFieldRightFooter.setFont(new Font("Dialog",Font.PLAIN,11));
   
   JPanelMisc1.setOpaque(false);
   JPanelMisc1.setLayout(new GridLayout(1,3,0,0));
   JPanelAll.add(JPanelMisc1);
   JPanelMisc1.setBounds(6,90,610,36);
   JPanelHeaderFooterFont.setAlignmentY(0.473684f);
   JPanelHeaderFooterFont.setLayout(new BorderLayout(0,0));
   JPanelMisc1.add(JPanelHeaderFooterFont);
   JPanelHeaderFooterFont.setBackground(new Color(223,223,223));
   JLabelHeaderFooterFont.setText("Header/footer font");
   JPanelHeaderFooterFont.add("North",JLabelHeaderFooterFont);
   JLabelHeaderFooterFont.setForeground(Color.black);
   JLabelHeaderFooterFont.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelHeaderFooterFont.add("South",JTextFieldHeaderFooterFont);
   JTextFieldHeaderFooterFont.setFont(new Font("Dialog",Font.PLAIN,11));
   
   JPanelHeaderStyle.setAlignmentY(0.473684f);
   JPanelHeaderStyle.setLayout(new BorderLayout(0,0));
   JPanelMisc1.add(JPanelHeaderStyle);
   JPanelHeaderStyle.setBackground(new Color(223,223,223));
   JLabelHeaderStyle.setText("Header style");
   JPanelHeaderStyle.add("North",JLabelHeaderStyle);
   JLabelHeaderStyle.setForeground(Color.black);
   JLabelHeaderStyle.setFont(new Font("Dialog",Font.BOLD,11));
   // The combo goes in Center rather than South, so it fills the space left under the label.
   JPanelHeaderStyle.add("Center",JComboBoxHeaderStyle);
   JComboBoxHeaderStyle.setFont(new Font("Dialog",Font.BOLD,11));
   
   JPanelFooterStyle.setAlignmentY(0.473684f);
   JPanelFooterStyle.setLayout(new BorderLayout(0,0));
   JPanelMisc1.add(JPanelFooterStyle);
   JPanelFooterStyle.setBackground(new Color(223,223,223));
   JLabelFooterStyle.setText("Footer style");
   JPanelFooterStyle.add("North",JLabelFooterStyle);
   JLabelFooterStyle.setForeground(Color.black);
   JLabelFooterStyle.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelFooterStyle.add("Center",JComboBoxFooterStyle);
   JComboBoxFooterStyle.setFont(new Font("Dialog",Font.BOLD,11));
   
   JPanelWhichPages.setAlignmentY(0.473684f);
   JPanelWhichPages.setLayout(new BorderLayout(0,0));
   JPanelMisc1.add(JPanelWhichPages);
   JPanelWhichPages.setBackground(new Color(223,223,223));
   JLabelWhichPages.setText("Which pages");
   JPanelWhichPages.add("North",JLabelWhichPages);
   JLabelWhichPages.setForeground(Color.black);
   JLabelWhichPages.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelWhichPages.add("Center",JComboBoxWhichPages);
   JComboBoxWhichPages.setFont(new Font("Dialog",Font.BOLD,11));
   
   JPanelMargins.setOpaque(false);
   // Four equal columns hold the left, right, top and bottom margin fields.
   JPanelMargins.setLayout(new GridLayout(1,4,0,0));
   JPanelAll.add(JPanelMargins);
   JPanelMargins.setBounds(6,174,610,34);
   JPanelLeftMargin.setAlignmentY(0.473684f);
   JPanelLeftMargin.setLayout(new BorderLayout(0,0));
   JPanelMargins.add(JPanelLeftMargin);
   JPanelLeftMargin.setBackground(new Color(223,223,223));
   JLabelLeftMargin.setText("Left margin");
   JPanelLeftMargin.add("North",JLabelLeftMargin);
   JLabelLeftMargin.setForeground(Color.black);
   JLabelLeftMargin.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelLeftMargin.add("South",JTextFieldLeftMargin);
   JTextFieldLeftMargin.setFont(new Font("Dialog",Font.PLAIN,11));
   
   JPanelRightMargin.setAlignmentY(0.473684f);
   JPanelRightMargin.setLayout(new BorderLayout(0,0));
   JPanelMargins.add(JPanelRightMargin);
   JPanelRightMargin.setBackground(new Color(223,223,223));
   JLabelRightMargin.setText("Right margin");
   JPanelRightMargin.add("North",JLabelRightMargin);
   JLabelRightMargin.setForeground(Color.black);
   JLabelRightMargin.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelRightMargin.add("South",JTextFieldRightMargin);
   JTextFieldRightMargin.setFont(new Font("Dialog",Font.PLAIN,11));
   
   JPanelTopMargin.setAlignmentY(0.473684f);
   JPanelTopMargin.setLayout(new BorderLayout(0,0));
   JPanelMargins.add(JPanelTopMargin);
   JPanelTopMargin.setBackground(new Color(223,223,223));
   JLabelTopMargin.setText("Top margin");
   JPanelTopMargin.add("North",JLabelTopMargin);
   JLabelTopMargin.setForeground(Color.black);
   JLabelTopMargin.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelTopMargin.add("South",JTextFieldTopMargin);
   JTextFieldTopMargin.setFont(new Font("Dialog",Font.PLAIN,11));
   
   JPanelBottomMargin.setAlignmentY(0.473684f);
   JPanelBottomMargin.setLayout(new BorderLayout(0,0));
   JPanelMargins.add(JPanelBottomMargin);
   JPanelBottomMargin.setBackground(new Color(223,223,223));
   JLabelBottomMargin.setText("Bottom margin");
   JPanelBottomMargin.add("North",JLabelBottomMargin);
   JLabelBottomMargin.setForeground(Color.black);
   JLabelBottomMargin.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelBottomMargin.add("South",JTextFieldBottomMargin);
   JTextFieldBottomMargin.setFont(new Font("Dialog",Font.PLAIN,11));
   
   JPanelGaps.setOpaque(false);
   // The four cells are the two gap fields, the copies field, and a panel holding both check
   // boxes.
   JPanelGaps.setLayout(new GridLayout(1,4,0,0));
   JPanelAll.add(JPanelGaps);
   JPanelGaps.setBounds(6,216,610,34);
   JPanelGapBelowHeader.setAlignmentY(0.473684f);
   JPanelGapBelowHeader.setLayout(new BorderLayout(0,0));
   JPanelGaps.add(JPanelGapBelowHeader);
   JPanelGapBelowHeader.setBackground(new Color(223,223,223));
   JLabelGapBelowHeader.setText("Gap below header");
   JPanelGapBelowHeader.add("North",JLabelGapBelowHeader);
   JLabelGapBelowHeader.setForeground(Color.black);
   JLabelGapBelowHeader.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelGapBelowHeader.add("South",JTextFieldGapBelowHeader);
   JTextFieldGapBelowHeader.setFont(new Font("Dialog",Font.PLAIN,11));
   
   JPanelGapAboveFooter.setAlignmentY(0.473684f);
   JPanelGapAboveFooter.setLayout(new BorderLayout(0,0));
   JPanelGaps.add(JPanelGapAboveFooter);
   JPanelGapAboveFooter.setBackground(new Color(223,223,223));
   JLabelGapAboveFooter.setText("Gap above footer");
   JPanelGapAboveFooter.add("North",JLabelGapAboveFooter);
   JLabelGapAboveFooter.setForeground(Color.black);
   JLabelGapAboveFooter.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelGapAboveFooter.add("South",JTextFieldGapAboveFooter);
   JTextFieldGapAboveFooter.setFont(new Font("Dialog",Font.PLAIN,11));
   
   JPanelNumberOfCopies.setAlignmentY(0.473684f);
   JPanelNumberOfCopies.setLayout(new BorderLayout(0,0));
   JPanelGaps.add(JPanelNumberOfCopies);
   JPanelNumberOfCopies.setBackground(new Color(223,223,223));
   JLabelNumberOfCopies.setText("Number of copies  ");
   JPanelNumberOfCopies.add("North",JLabelNumberOfCopies);
   JLabelNumberOfCopies.setBackground(new Color(223,223,223));
   JLabelNumberOfCopies.setForeground(Color.black);
   JLabelNumberOfCopies.setFont(new Font("Dialog",Font.BOLD,11));
   JTextFieldNumberOfCopies.setColumns(5);
   JPanelNumberOfCopies.add("South",JTextFieldNumberOfCopies);
   JTextFieldNumberOfCopies.setFont(new Font("Dialog",Font.PLAIN,11));
   
   JPanelCheckBoxes.setAlignmentY(0.473684f);
   // Two rows stack the two check boxes inside a single grid cell.
   JPanelCheckBoxes.setLayout(new GridLayout(2,1,0,0));
   JPanelGaps.add(JPanelCheckBoxes);
   JPanelCheckBoxes.setBackground(new Color(223,223,223));
   
   JCheckBoxPrintDialogUsed.setText("Use print dialog");
   JCheckBoxPrintDialogUsed.setActionCommand("Box around footer");
   JPanelCheckBoxes.add(JCheckBoxPrintDialogUsed);
   JCheckBoxPrintDialogUsed.setBackground(new Color(223,223,223));
   JCheckBoxPrintDialogUsed.setForeground(Color.black);
   JCheckBoxPrintDialogUsed.setFont(new Font("Dialog",Font.BOLD,11));
   
   JCheckBoxSeparatePrintThread.setText("Separate print thread");
   JCheckBoxSeparatePrintThread.setActionCommand("Box around footer");
   JPanelCheckBoxes.add(JCheckBoxSeparatePrintThread);
   JCheckBoxSeparatePrintThread.setBackground(new Color(223,223,223));
   JCheckBoxSeparatePrintThread.setForeground(Color.black);
   JCheckBoxSeparatePrintThread.setFont(new Font("Dialog",Font.BOLD,11));
   
   JPanelMisc2.setOpaque(false);
   // GridLayout with a nonzero row count works out the column count from the number of components.
   // The four panels added below therefore get four equal columns, even though three are
   // requested.
   JPanelMisc2.setLayout(new GridLayout(1,3,0,0));
   JPanelAll.add(JPanelMisc2);
   JPanelMisc2.setBounds(6,258,610,36);
   JPanelScale.setAlignmentY(0.473684f);
   JPanelScale.setLayout(new BorderLayout(0,0));
   JPanelMisc2.add(JPanelScale);
   JPanelScale.setBackground(new Color(223,223,223));
   JLabelScale.setText("Scale");
   JPanelScale.add("North",JLabelScale);
   JLabelScale.setBackground(new Color(223,223,223));
   JLabelScale.setForeground(Color.black);
   JLabelScale.setFont(new Font("Dialog",Font.BOLD,11));
   JTextFieldScale.setColumns(4);
   JPanelScale.add("South",JTextFieldScale);
   JTextFieldScale.setFont(new Font("Dialog",Font.PLAIN,11));
   
   JPanelPrintPreviewScale.setAlignmentY(0.473684f);
   JPanelPrintPreviewScale.setLayout(new BorderLayout(0,0));
   JPanelMisc2.add(JPanelPrintPreviewScale);
   JPanelPrintPreviewScale.setBackground(new Color(223,223,223));
   JLabelPrintPreviewScale.setText("Print preview scale");
   JPanelPrintPreviewScale.add("North",JLabelPrintPreviewScale);
   JLabelPrintPreviewScale.setBackground(new Color(223,223,223));
   JLabelPrintPreviewScale.setForeground(Color.black);
   JLabelPrintPreviewScale.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelPrintPreviewScale.add("South",JTextFieldPrintPreviewScale);
   JTextFieldPrintPreviewScale.setFont(new Font("Dialog",Font.PLAIN,11));
   
   JPanelPrintJobName.setAlignmentY(0.473684f);
   JPanelPrintJobName.setLayout(new BorderLayout(0,0));
   JPanelMisc2.add(JPanelPrintJobName);
   JPanelPrintJobName.setBackground(new Color(223,223,223));
   JLabelPrintJobName.setText("Print job name");
   JPanelPrintJobName.add("North",JLabelPrintJobName);
   JLabelPrintJobName.setBackground(new Color(223,223,223));
   JLabelPrintJobName.setForeground(Color.black);
   JLabelPrintJobName.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelPrintJobName.add("South",JTextFieldPrintJobName);
   JTextFieldPrintJobName.setFont(new Font("Dialog",Font.PLAIN,11));
   
   JPanelOrientation.setAlignmentY(0.473684f);
   JPanelOrientation.setLayout(new BorderLayout(0,0));
   JPanelMisc2.add(JPanelOrientation);
   JPanelOrientation.setBackground(new Color(223,223,223));
   JLabelOrientation.setText("Orientation");
   JPanelOrientation.add("North",JLabelOrientation);
   JLabelOrientation.setForeground(Color.black);
   JLabelOrientation.setFont(new Font("Dialog",Font.BOLD,11));
   JPanelOrientation.add("Center",JComboBoxOrientation);
   JComboBoxOrientation.setFont(new Font("Dialog",Font.BOLD,11));
   
   JPanelOKCancel.setOpaque(false);
   // The OK and Cancel buttons are placed by absolute bounds inside this 372-pixel-wide strip.
   JPanelOKCancel.setLayout(null);
   JPanelAll.add(JPanelOKCancel);
   JPanelOKCancel.setBackground(new Color(223,223,223));
   JPanelOKCancel.setForeground(Color.black);
   JPanelOKCancel.setBounds(108,315,372,24);
   JButtonOK.setText("OK");
   JButtonOK.setActionCommand("OK");
   JPanelOKCancel.add(JButtonOK);
   JButtonOK.setBackground(Color.lightGray);
   JButtonOK.setBounds(96,0,51,23);
   JButtonCancel.setText("Cancel");
   JButtonCancel.setActionCommand("Cancel");
   JPanelOKCancel.add(JButtonCancel);
   JButtonCancel.setBackground(Color.lightGray);
   JButtonCancel.setBounds(252,0,73,23);
   
   // Item order is a contract. Index 0, 1 and 2 are mapped to PORTRAIT, LANDSCAPE and
   // REVERSE_LANDSCAPE in updatePageSetupDialog, updateJ2Printer, the Cancel handler and the
   // orientation listener, so reordering these items breaks all four.
   JComboBoxOrientation.addItem("PORTRAIT");
   JComboBoxOrientation.addItem("LANDSCAPE");
   JComboBoxOrientation.addItem("REVERSE LANDSCAPE");
   
   // Index 0 is BOX, 1 is LINE and 2 is NONE. The same order is assumed both when loading from the
   // printer and when writing back, and the footer combo below uses the same order.
   JComboBoxHeaderStyle.addItem("BOX");
   JComboBoxHeaderStyle.addItem("LINE");
   JComboBoxHeaderStyle.addItem("NONE");
   
   JComboBoxFooterStyle.addItem("BOX");
   JComboBoxFooterStyle.addItem("LINE");
   JComboBoxFooterStyle.addItem("NONE");

   // Index 0 (ALL) selects the printer's no-argument header/footer accessors. Index 1 selects
   // J2Printer.FIRST and index 2 selects J2Printer.REST.
   JComboBoxWhichPages.addItem("ALL");
   JComboBoxWhichPages.addItem("FIRST");
   JComboBoxWhichPages.addItem("REST");
   
   // set selection of choice box to what is was last time
   JComboBoxWhichPages.setSelectedIndex(whichPagesComboIndex);
   
   // Listeners are attached only after every combo has its items. Adding the first item to an
   // empty JComboBox selects it, and doing that with listeners attached would fire item events
   // during construction.
   SymAction lSymAction = new SymAction();
   JButtonCancel.addActionListener(lSymAction);
   JButtonOK.addActionListener(lSymAction);
   
   SymItem lSymItem = new SymItem();
   JComboBoxOrientation.addItemListener(lSymItem);
   JComboBoxWhichPages.addItemListener(lSymItem);
   
   // JPanelAll uses a null layout, so its children keep their setBounds positions and this
   // border's insets do not move them.
   JPanelAll.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
   
   }
   /**
   This constructor lets you specify the parent frame
   as null.
   */
   public J2PrinterWorksPageSetupDialog(){
   // The cast picks the Frame constructor. A bare null would be ambiguous between the Frame and
   // String constructors.
   this((Frame) null);
   }
   /**
   This constructor lets you specify a title for the dialog;
   the parent frame is null.
   */
   public J2PrinterWorksPageSetupDialog(String title){
   // This chains through the no-argument constructor so the parent is null, then replaces the
   // default "Page Setup" title.
   this();
   setTitle(title);
   }
   
   /**
   Creates a page setup dialog showing and editing the settings
   of the given J2Printer.
   */
   public J2PrinterWorksPageSetupDialog(Frame parent, J2Printer j2printer){
   // All components are built and configured first. Only then is the printer stored and loaded
   // into the controls.
   this (parent);
   this.j2printer = j2printer;
   this.updatePageSetupDialog();
   }
   
   /**
   Update texts in the page setup dialog.
   */
   private void updatePageSetupDialog() {
   // Without a printer, every control keeps its current content: empty fields, or the first item
   // in each combo.
   if (j2printer == null) return;
   // Double.toString produces text such as "0.5" or "1.0E-4", and updateJ2Printer can read both
   // back through Double.valueOf.
   JTextFieldGapBelowHeader.setText(Double.toString(j2printer.getGapBelowHeader()));
   JTextFieldGapAboveFooter.setText(Double.toString(j2printer.getGapAboveFooter()));
   JTextFieldLeftMargin.setText(Double.toString(j2printer.getLeftMargin()));
   JTextFieldRightMargin.setText(Double.toString(j2printer.getRightMargin()));
   JTextFieldTopMargin.setText(Double.toString(j2printer.getTopMargin()));
   JTextFieldBottomMargin.setText(Double.toString(j2printer.getBottomMargin()));
   // The three checks are independent. If the printer reports none of these constants, the combo
   // keeps its previous selection. A setSelectedIndex that changes the selection fires the
   // orientation listener, which writes the same orientation back to the printer.
   if (j2printer.getOrientation()==PageFormat.PORTRAIT)
      JComboBoxOrientation.setSelectedIndex(0);
   if (j2printer.getOrientation()==PageFormat.LANDSCAPE)
      JComboBoxOrientation.setSelectedIndex(1);
   if (j2printer.getOrientation()==PageFormat.REVERSE_LANDSCAPE)
      JComboBoxOrientation.setSelectedIndex(2);
   // remember the initial orientation setting so that a "Cancel"
   //   can restore it
   rememberOrientationAtStart = JComboBoxOrientation.getSelectedIndex();
   
   // The checkbox and text values copy straight across. Number of copies goes through
   // Integer.toString, and the two scales go through Double.toString.
   JTextFieldPrintJobName.setText(j2printer.getPrintJobName());
   JCheckBoxSeparatePrintThread.setSelected(j2printer.isSeparatePrintThread());
   JTextFieldNumberOfCopies.setText(Integer.toString(j2printer.getNumberOfCopies()));
   JCheckBoxPrintDialogUsed.setSelected(j2printer.isPrintDialogUsed());
   JTextFieldScale.setText(Double.toString(j2printer.getScale()));
   JTextFieldPrintPreviewScale.setText(Double.toString(j2printer.getPrintPreviewScale()));
   // get header/footer info.
   if (JComboBoxWhichPages.getSelectedIndex()==0) {  // ALL
      if (j2printer.getHeaderStyle()==J2Printer.BOX)
         JComboBoxHeaderStyle.setSelectedIndex(0);
      if (j2printer.getHeaderStyle()==J2Printer.LINE)
         JComboBoxHeaderStyle.setSelectedIndex(1);
      if (j2printer.getHeaderStyle()==J2Printer.NONE)
         JComboBoxHeaderStyle.setSelectedIndex(2);
      
      if (j2printer.getFooterStyle()==J2Printer.BOX)
         JComboBoxFooterStyle.setSelectedIndex(0);
      if (j2printer.getFooterStyle()==J2Printer.LINE)
         JComboBoxFooterStyle.setSelectedIndex(1);
      if (j2printer.getFooterStyle()==J2Printer.NONE)
         JComboBoxFooterStyle.setSelectedIndex(2);

      // The font is shown as font2String's "family,STYLE,size" text, for example
      // "Dialog,PLAIN,12", which string2Font parses back on OK.
      JTextFieldHeaderFooterFont.setText(font2String(j2printer.getHeaderFooterFont()));
      
         // Header and footer slots may hold a JLabel, a String or another object, and
         // getObjectString turns each into editable text.
         JTextFieldLeftHeader.setText(getObjectString(j2printer.getLeftHeader()));
         JTextFieldCenterHeader.setText(getObjectString(j2printer.getCenterHeader()));
         JTextFieldRightHeader.setText(getObjectString(j2printer.getRightHeader()));
         JTextFieldLeftFooter.setText(getObjectString(j2printer.getLeftFooter()));
         JTextFieldCenterFooter.setText(getObjectString(j2printer.getCenterFooter()));
         JTextFieldRightFooter.setText(getObjectString(j2printer.getRightFooter()));
      
   } else {   // FIRST or REST
      // This defaults to FIRST and switches only for index 2, so index 1 keeps FIRST.
      int pagenum = J2Printer.FIRST;
      if (JComboBoxWhichPages.getSelectedIndex()==2) pagenum = J2Printer.REST;
      if (j2printer.getHeaderStyle(pagenum)==J2Printer.BOX)
         JComboBoxHeaderStyle.setSelectedIndex(0);
      if (j2printer.getHeaderStyle(pagenum)==J2Printer.LINE)
         JComboBoxHeaderStyle.setSelectedIndex(1);
      if (j2printer.getHeaderStyle(pagenum)==J2Printer.NONE)
         JComboBoxHeaderStyle.setSelectedIndex(2);
      
      if (j2printer.getFooterStyle(pagenum)==J2Printer.BOX)
         JComboBoxFooterStyle.setSelectedIndex(0);
      if (j2printer.getFooterStyle(pagenum)==J2Printer.LINE)
         JComboBoxFooterStyle.setSelectedIndex(1);
      if (j2printer.getFooterStyle(pagenum)==J2Printer.NONE)
         JComboBoxFooterStyle.setSelectedIndex(2);

      // The font is read with the same no-argument call in both branches, so it does not change
      // with the Which pages choice.
      JTextFieldHeaderFooterFont.setText(font2String(j2printer.getHeaderFooterFont())); 
      JTextFieldLeftHeader.setText(getObjectString(j2printer.getLeftHeader(pagenum)));
      JTextFieldCenterHeader.setText(getObjectString(j2printer.getCenterHeader(pagenum)));
      JTextFieldRightHeader.setText(getObjectString(j2printer.getRightHeader(pagenum)));
      JTextFieldLeftFooter.setText(getObjectString(j2printer.getLeftFooter(pagenum)));
      JTextFieldCenterFooter.setText(getObjectString(j2printer.getCenterFooter(pagenum)));
      JTextFieldRightFooter.setText(getObjectString(j2printer.getRightFooter(pagenum)));      
      
   }
   
   repaint();
   }
   
   /**
    * A JLabel gives its text, a String gives itself, and anything else gives toString(). A null
    * slot fails both instanceof tests and reaches x.toString(), which throws NullPointerException.
    */
   private String getObjectString(Object x) {
      if (x instanceof JLabel) {
         return ((JLabel)x).getText();
      } else
         if (x instanceof String) {
            return (String)x;
         } else {
            return x.toString();
         }
   }
   
   /**
    * Returns what should be stored back in the slot. A JLabel has its text changed in place and is
    * returned as the same object. A String is replaced by the new text. Any other object, or null,
    * is returned unchanged, so edits to such a slot are dropped.
    */
   private Object setObjectString(Object x, String s) {
      if (x instanceof JLabel) {
         ((JLabel)x).setText(s);
         return x;
      } else
         if (x instanceof String) {
            return s;
         } else {
            return x;
         }
   }
   
   /**
    * Produces the "family,STYLE,size" form that string2Font reads, e.g. Serif bold 12 becomes
    * "Serif,BOLD,12". BOLD, ITALIC and BOLDITALIC are named. Any other style is written as PLAIN.
    */
   private String font2String(Font f) {
   // getStyle returns a bit mask, and the == tests match exact combinations. BOLD alone is 1 and
   // ITALIC alone is 2, while both together equal BOLD|ITALIC, which is 3.
   int fontStyle = f.getStyle();
   String fontStyleString = "PLAIN";
   if (fontStyle == Font.BOLD) fontStyleString = "BOLD";
   if (fontStyle == Font.ITALIC) fontStyleString = "ITALIC";
   if (fontStyle == (Font.BOLD|Font.ITALIC)) fontStyleString = "BOLDITALIC";
   return (new StringBuffer()).append(f.getFamily()).append(",").append(fontStyleString).append(",").append(f.getSize()).toString();
   }
   
   /**
    * The refresh happens on hide as well as on show. After OK applies the settings, hiding reloads
    * the controls from the printer and also resets rememberOrientationAtStart for the next
    * opening.
    */
   public void setVisible(boolean b) {
      updatePageSetupDialog();
      if (b)
         this.setLocation(75,75);
      super.setVisible(b);
   }
   
   /**
    * With no printer attached, the fields start empty, and both OK and Cancel just hide the
    * dialog.
    */
   public static void main(String args[]) {
   (new J2PrinterWorksPageSetupDialog()).setVisible(true);
   }
   
   public void addNotify(){
   // The size must be read before super.addNotify. Insets are only known once the native peer
   // exists, and getInsets returns zeros until then.
   Dimension d = getSize();
   super.addNotify();
   
   // addNotify can run again after the peer is released, for example after dispose followed by
   // another show. The flag keeps the insets from being added a second time.
   if(frameSizeAdjusted)
      return;
   frameSizeAdjusted = true;
   
   //Adjust size of frame according to the insets
   
   Insets insets = getInsets();
   // This grows the window by its decorations. With insets of 30 on top and 4 on each other side,
   // 619 by 350 becomes 627 by 384, and the content area keeps 619 by 350.
   setSize(insets.left + insets.right + d.width,
      insets.top + insets.bottom + d.height);
   }
   
   
   
   /** Used by addNotify */
   boolean frameSizeAdjusted = false;
   
   /**
    * This is the root panel, covering the whole content pane. Every row panel and the OK/Cancel
    * strip is added to it.
    */
   JPanel JPanelAll = new JPanel();
   JPanel JPanelHeaders = new JPanel();
   JPanel JPanelLeftHeader = new JPanel();
   JLabel JLabelLeftHeader = new JLabel();
   JTextField JTextFieldLeftHeader = new JTextField();
   JPanel JPanelCenterHeader = new JPanel();
   JLabel JLabelCenterHeader = new JLabel();
   JTextField JTextFieldCenterHeader = new JTextField();
   JPanel JPanelRightHeader = new JPanel();
   JLabel JLabelRightHeader = new JLabel();
   JTextField JTextFieldRightHeader = new JTextField();
   JPanel JPanelFooters = new JPanel();
   JPanel JPanelLeftFooter = new JPanel();
   JLabel JLabelLeftFooter = new JLabel();
   JTextField JTextFieldLeftFooter = new JTextField();
   JPanel JPanelCenterFooter = new JPanel();
   JLabel JLabelCenterFooter = new JLabel();
   JTextField JTextFieldCenterFooter = new JTextField();
   JPanel JPanelRightFooter = new JPanel();
   JLabel JLabelRightFooter = new JLabel();
   JTextField JTextFieldRightFooter = new JTextField();
   JPanel JPanelMisc1 = new JPanel();
   JPanel JPanelHeaderFooterFont = new JPanel();
   JLabel JLabelHeaderFooterFont = new JLabel();
   JTextField JTextFieldHeaderFooterFont = new JTextField();
   JPanel JPanelHeaderStyle = new JPanel();
   JLabel JLabelHeaderStyle = new JLabel();
   JComboBox<Object> JComboBoxHeaderStyle = new JComboBox<>();
   JPanel JPanelFooterStyle = new JPanel();
   JLabel JLabelFooterStyle = new JLabel();
   JComboBox<Object> JComboBoxFooterStyle = new JComboBox<>();
   JPanel JPanelWhichPages = new JPanel();
   JLabel JLabelWhichPages = new JLabel();
   JComboBox<Object> JComboBoxWhichPages = new JComboBox<>();
   JPanel JPanelMargins = new JPanel();
   JPanel JPanelLeftMargin = new JPanel();
   JLabel JLabelLeftMargin = new JLabel();
   JTextField JTextFieldLeftMargin = new JTextField();
   JPanel JPanelRightMargin = new JPanel();
   JLabel JLabelRightMargin = new JLabel();
   JTextField JTextFieldRightMargin = new JTextField();
   JPanel JPanelTopMargin = new JPanel();
   JLabel JLabelTopMargin = new JLabel();
   JTextField JTextFieldTopMargin = new JTextField();
   JPanel JPanelBottomMargin = new JPanel();
   JLabel JLabelBottomMargin = new JLabel();
   JTextField JTextFieldBottomMargin = new JTextField();
   JPanel JPanelGaps = new JPanel();
   JPanel JPanelGapBelowHeader = new JPanel();
   JLabel JLabelGapBelowHeader = new JLabel();
   JTextField JTextFieldGapBelowHeader = new JTextField();
   JPanel JPanelGapAboveFooter = new JPanel();
   JLabel JLabelGapAboveFooter = new JLabel();
   JTextField JTextFieldGapAboveFooter = new JTextField();
   JPanel JPanelNumberOfCopies = new JPanel();
   JLabel JLabelNumberOfCopies = new JLabel();
   JTextField JTextFieldNumberOfCopies = new JTextField();
   JPanel JPanelCheckBoxes = new JPanel();
   JCheckBox JCheckBoxPrintDialogUsed = new JCheckBox();
   JCheckBox JCheckBoxSeparatePrintThread = new JCheckBox();
   JPanel JPanelMisc2 = new JPanel();
   JPanel JPanelScale = new JPanel();
   JLabel JLabelScale = new JLabel();
   JTextField JTextFieldScale = new JTextField();
   JPanel JPanelPrintPreviewScale = new JPanel();
   JLabel JLabelPrintPreviewScale = new JLabel();
   JTextField JTextFieldPrintPreviewScale = new JTextField();
   JPanel JPanelPrintJobName = new JPanel();
   JLabel JLabelPrintJobName = new JLabel();
   JTextField JTextFieldPrintJobName = new JTextField();
   JPanel JPanelOrientation = new JPanel();
   JLabel JLabelOrientation = new JLabel();
   JComboBox<Object> JComboBoxOrientation = new JComboBox<>();
   JPanel JPanelOKCancel = new JPanel();
   JButton JButtonOK = new JButton();
   JButton JButtonCancel = new JButton();
   
   /**
    * One listener serves both buttons and dispatches by comparing the event source with each
    * button by reference.
    */
   class SymAction implements ActionListener {
      public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == JButtonCancel)
         JButtonCancel_actionPerformed(event);
      else if (object == JButtonOK)
         JButtonOK_actionPerformed(event);
      }
   }
   
   void JButtonCancel_actionPerformed(ActionEvent event) {
      try {
         // If this changes the selection, it fires the orientation listener, which already writes
         // that orientation to the printer. The explicit calls below also cover the case where the
         // combo already showed this index.
         JComboBoxOrientation.setSelectedIndex(rememberOrientationAtStart);
         if (j2printer != null) {
            if (rememberOrientationAtStart==0)
               j2printer.setOrientation(PageFormat.PORTRAIT);
            if (rememberOrientationAtStart==1)
               j2printer.setOrientation(PageFormat.LANDSCAPE);
            if (rememberOrientationAtStart==2)
               j2printer.setOrientation(PageFormat.REVERSE_LANDSCAPE);
         }

         // Only orientation is ever written back on Cancel. Hiding then calls
         // updatePageSetupDialog, which replaces any edited text with the printer's current
         // values.
         setVisible(false);
      } catch (Exception e) {};
   }
   
   void JButtonOK_actionPerformed(ActionEvent event) {
   // This is stored before validation, so the Which pages choice is remembered for the next dialog
   // even when OK is rejected.
   whichPagesComboIndex = JComboBoxWhichPages.getSelectedIndex();
   // A number that does not parse stops OK before anything is written: a message shows it and
   // the dialog stays open.
   try {
      updateJ2Printer();
   } catch (NumberFormatException e) {
      JOptionPane.showMessageDialog(this, e.getMessage(), "Not a number", JOptionPane.ERROR_MESSAGE);
      return;
   }
   try {
      // Hiding runs updatePageSetupDialog, so the controls then show the values exactly as the
      // printer holds them after the setters ran.
      setVisible(false);
   } catch (Exception e) {};
   }
   
   /**
    * Writes every control back to the printer, one setter at a time. Numeric fields go through
    * Double.valueOf or Integer.valueOf, and empty or non-numeric text throws
    * NumberFormatException. Every number is read before anything is written, so the printer is
    * then left untouched.
    */
   private void updateJ2Printer() {
   if (j2printer==null) return;
   // These values are parsed and thrown away, purely as a check. For example, a Scale of "1,5" or
   // an empty margin field throws here, before any setter has run.
   for (JTextField field : new JTextField[] {JTextFieldGapBelowHeader, JTextFieldGapAboveFooter,
         JTextFieldLeftMargin, JTextFieldRightMargin, JTextFieldTopMargin, JTextFieldBottomMargin,
         JTextFieldScale, JTextFieldPrintPreviewScale})
      Double.valueOf(field.getText());
   Integer.valueOf(JTextFieldNumberOfCopies.getText());
   // The font text is parsed during the check too, so an invalid size such as "Serif,BOLD,x" also
   // aborts before anything is written.
   string2Font(JTextFieldHeaderFooterFont.getText());
   // Each text is parsed a second time now that every value is known to be valid.
   j2printer.setGapBelowHeader(Double.valueOf(JTextFieldGapBelowHeader.getText()).doubleValue());
   j2printer.setGapAboveFooter(Double.valueOf(JTextFieldGapAboveFooter.getText()).doubleValue());
   j2printer.setLeftMargin(Double.valueOf(JTextFieldLeftMargin.getText()).doubleValue());
   j2printer.setRightMargin(Double.valueOf(JTextFieldRightMargin.getText()).doubleValue());
   j2printer.setTopMargin(Double.valueOf(JTextFieldTopMargin.getText()).doubleValue());
   j2printer.setBottomMargin(Double.valueOf(JTextFieldBottomMargin.getText()).doubleValue());
   // The orientation listener has usually applied this already. It is set again here so the
   // printer matches the combo even if no item event fired.
   if (JComboBoxOrientation.getSelectedIndex()==0)
      j2printer.setOrientation(PageFormat.PORTRAIT);
   if (JComboBoxOrientation.getSelectedIndex()==1)
      j2printer.setOrientation(PageFormat.LANDSCAPE);
   if (JComboBoxOrientation.getSelectedIndex()==2)
      j2printer.setOrientation(PageFormat.REVERSE_LANDSCAPE);
   
   // The job name text is passed exactly as typed, including an empty string.
   j2printer.setPrintJobName(JTextFieldPrintJobName.getText());
   j2printer.setSeparatePrintThread(JCheckBoxSeparatePrintThread.isSelected());
   j2printer.setNumberOfCopies(Integer.valueOf(JTextFieldNumberOfCopies.getText()).intValue());
   j2printer.setPrintDialogUsed(JCheckBoxPrintDialogUsed.isSelected());
   j2printer.setScale(Double.valueOf(JTextFieldScale.getText()).doubleValue());
   j2printer.setPrintPreviewScale(Double.valueOf(JTextFieldPrintPreviewScale.getText()).doubleValue());
   // set header/footer info.
   if (JComboBoxWhichPages.getSelectedIndex()==0) {  // ALL
      if (JComboBoxHeaderStyle.getSelectedIndex()==0)
         j2printer.setHeaderStyle(J2Printer.BOX);
      if (JComboBoxHeaderStyle.getSelectedIndex()==1)
         j2printer.setHeaderStyle(J2Printer.LINE);
      if (JComboBoxHeaderStyle.getSelectedIndex()==2)
         j2printer.setHeaderStyle(J2Printer.NONE);
      
      if (JComboBoxFooterStyle.getSelectedIndex()==0)
         j2printer.setFooterStyle(J2Printer.BOX);
      if (JComboBoxFooterStyle.getSelectedIndex()==1)
         j2printer.setFooterStyle(J2Printer.LINE);
      if (JComboBoxFooterStyle.getSelectedIndex()==2)
         j2printer.setFooterStyle(J2Printer.NONE);

      // The font is set with the same call in both branches, so it applies regardless of the Which
      // pages choice.
      j2printer.setHeaderFooterFont(string2Font(JTextFieldHeaderFooterFont.getText()));
      
         // Each slot is read back from the printer so that setObjectString can keep its type. A
         // JLabel slot is edited in place and handed back as the same object.
         j2printer.setLeftHeader(setObjectString(j2printer.getLeftHeader(),JTextFieldLeftHeader.getText()));
         j2printer.setCenterHeader(setObjectString(j2printer.getCenterHeader(),JTextFieldCenterHeader.getText()));
         j2printer.setRightHeader(setObjectString(j2printer.getRightHeader(),JTextFieldRightHeader.getText()));
         j2printer.setLeftFooter(setObjectString(j2printer.getLeftFooter(),JTextFieldLeftFooter.getText()));
         j2printer.setCenterFooter(setObjectString(j2printer.getCenterFooter(),JTextFieldCenterFooter.getText()));
         j2printer.setRightFooter(setObjectString(j2printer.getRightFooter(),JTextFieldRightFooter.getText()));
      
   } else {   // FIRST or REST
      // This uses the same mapping as the loader: index 1 stays FIRST and index 2 becomes REST.
      int pagenum = J2Printer.FIRST;
      if (JComboBoxWhichPages.getSelectedIndex()==2) pagenum = J2Printer.REST;
      if (JComboBoxHeaderStyle.getSelectedIndex()==0)
         j2printer.setHeaderStyle(pagenum,J2Printer.BOX);
      if (JComboBoxHeaderStyle.getSelectedIndex()==1)
         j2printer.setHeaderStyle(pagenum,J2Printer.LINE);
      if (JComboBoxHeaderStyle.getSelectedIndex()==2)
         j2printer.setHeaderStyle(pagenum,J2Printer.NONE);
      
      if (JComboBoxFooterStyle.getSelectedIndex()==0)
         j2printer.setFooterStyle(pagenum,J2Printer.BOX);
      if (JComboBoxFooterStyle.getSelectedIndex()==1)
         j2printer.setFooterStyle(pagenum,J2Printer.LINE);
      if (JComboBoxFooterStyle.getSelectedIndex()==2)
         j2printer.setFooterStyle(pagenum,J2Printer.NONE);
      
      j2printer.setHeaderFooterFont(string2Font(JTextFieldHeaderFooterFont.getText()));

         j2printer.setLeftHeader(pagenum,setObjectString(j2printer.getLeftHeader(pagenum),JTextFieldLeftHeader.getText()));
         j2printer.setCenterHeader(pagenum,setObjectString(j2printer.getCenterHeader(pagenum),JTextFieldCenterHeader.getText()));
         j2printer.setRightHeader(pagenum,setObjectString(j2printer.getRightHeader(pagenum),JTextFieldRightHeader.getText()));
         j2printer.setLeftFooter(pagenum,setObjectString(j2printer.getLeftFooter(pagenum),JTextFieldLeftFooter.getText()));
         j2printer.setCenterFooter(pagenum,setObjectString(j2printer.getCenterFooter(pagenum),JTextFieldCenterFooter.getText()));
         j2printer.setRightFooter(pagenum,setObjectString(j2printer.getRightFooter(pagenum),JTextFieldRightFooter.getText()));
   }
   
   }
   
   /**
    * Expects "family,STYLE,size" with at least two commas, as font2String writes it. For
    * "serif,BOLD,12" the first comma is at 5 and the last at 10, giving family "serif", style BOLD
    * and size 12. Fewer than two commas makes substring throw StringIndexOutOfBoundsException, and
    * a non-integer size throws NumberFormatException. Any style word other than BOLD, ITALIC or
    * BOLDITALIC gives PLAIN.
    */
   private Font string2Font(String s) {
   //"serif,BOLD,12"
   int firstComma = s.indexOf(",");
   // The style is whatever lies between the first and last commas. For "a,b,BOLD,12" the family is
   // "a" and the style text is "b,BOLD", which matches nothing and gives PLAIN.
   int lastComma = s.lastIndexOf(",");
   String family = s.substring(0,firstComma);
   String fontStyle = s.substring(firstComma+1,lastComma);
   int style = Font.PLAIN;
   // The comparisons are case-sensitive, so "bold" or "Bold" falls through to PLAIN.
   if (fontStyle.equals("BOLD")) style = Font.BOLD;
   if (fontStyle.equals("ITALIC")) style = Font.ITALIC;
   if (fontStyle.equals("BOLDITALIC")) style = Font.BOLD|Font.ITALIC;
   // The size is everything after the last comma. Integer.valueOf does not trim, so "Serif,BOLD,
   // 12" with a space throws NumberFormatException.
   int size = (Integer.valueOf(s.substring(lastComma+1))).intValue();
   return (new Font(family,style,size));
   }
   
   /**
    * Only the orientation and Which pages combos have this listener. Header and footer style
    * changes reach the printer only on OK. A JComboBox fires one event for the deselected item and
    * another for the newly selected item, so each handler may run twice per change, reading the
    * same current selection both times.
    */
   class SymItem implements ItemListener {
      public void itemStateChanged(ItemEvent event) {
      Object object = event.getSource();
      if (object == JComboBoxOrientation)
         JComboBoxOrientation_itemStateChanged(event);
      else if (object == JComboBoxWhichPages)
         JComboBoxWhichPages_itemStateChanged(event);
      }
   }
   
   /**
    * Applies the orientation to the printer immediately, before OK, and does nothing while no
    * printer is attached. Cancel relies on rememberOrientationAtStart to undo it.
    */
   void JComboBoxOrientation_itemStateChanged(ItemEvent event) {
      if (j2printer == null) return;
      if (JComboBoxOrientation.getSelectedIndex()==0)
         j2printer.setOrientation(PageFormat.PORTRAIT);
      if (JComboBoxOrientation.getSelectedIndex()==1)
         j2printer.setOrientation(PageFormat.LANDSCAPE);
      if (JComboBoxOrientation.getSelectedIndex()==2)
         j2printer.setOrientation(PageFormat.REVERSE_LANDSCAPE);

      // Both the printer write above and this repaint happen for each item event that reaches the
      // handler.
      repaint();
   }
   
   /**
    * Reloads every field for the newly chosen pages, so unapplied edits in any field are lost on
    * switching. The orientation the dialog started with is kept for Cancel.
    */
   void JComboBoxWhichPages_itemStateChanged(ItemEvent event) {
      // updatePageSetupDialog overwrites rememberOrientationAtStart with the combo's current
      // index, which may already hold an orientation applied live. Saving and restoring the field
      // keeps the value Cancel returns to.
      int orientationAtStart = rememberOrientationAtStart;
      updatePageSetupDialog();
      rememberOrientationAtStart = orientationAtStart;
   }
   
}
