/*
 * A modal Swing dialog edits the page setup of a J2Printer and a J2TextPrinter: header and footer
 * texts and styles, margins, gaps, font, orientation, copy count, scales and print options. The
 * constructor lays out rows of labelled fields at fixed positions. updatePageSetupDialog copies
 * the current settings into those fields and runs on every setVisible call, so the form is
 * reloaded each time it is shown or hidden. OK runs updateJ2TextPrinter, which parses the number
 * fields and the font text before it calls any setter, then writes the fields back. Orientation
 * works differently: the combo box's item handler writes it to the printer at once, and Cancel
 * restores it from rememberOrientationAtStart. Only the two-argument constructor sets printer and
 * textPrinter; with the other constructors, loading and saving return without doing anything.
 */
import com.pridarel.j2printerworks.J2Printer;
import com.pridarel.j2printerworks.J2TextPrinter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class J2TextPrinterPageSetupDialog extends JDialog {

  // frame constructor
  public J2TextPrinterPageSetupDialog(Frame parent) {
    // parent may be null, as the no-argument and title constructors pass; Swing then gives the
    // dialog a shared hidden owner frame.
    super(parent);
    setResizable(false);
    // Because the dialog is modal, setVisible(true) blocks its caller until OK or Cancel hides the
    // dialog, so code after that call sees the settings as OK or Cancel left them.
    setModal(true);
    // The content pane and JPanelAll use null layouts, so the setBounds calls below place each row
    // panel. Rows start at y 6, 42, 84, 132, 180, 228, 252 and 300, so moving one row means
    // checking the others for overlap.
    getContentPane().setLayout(null);
    setSize(619,334);
    // This runs the overridden setVisible, which calls updatePageSetupDialog; printer is still
    // null at this point, so that call returns at once.
    setVisible(false);
    JPanelAll.setLayout(null);
    getContentPane().add(JPanelAll);
    JPanelAll.setBackground(new Color(223,223,223));
    JPanelAll.setBounds(0,0,620,336);
    JPanelHeaders.setOpaque(false);
    // A grid of one row and three columns splits the 610-pixel row into three equal cells of about
    // 203 pixels, one for each header field.
    JPanelHeaders.setLayout(new GridLayout(1,3,0,0));
    JPanelAll.add(JPanelHeaders);
    JPanelHeaders.setBounds(6,6,610,34);
    JPanelLeftHeader.setAlignmentY(0.473684F);
    JPanelLeftHeader.setLayout(new BorderLayout(0,0));
    JPanelHeaders.add(JPanelLeftHeader);
    JPanelLeftHeader.setBackground(new Color(223,223,223));
    JLabelLeftHeader.setText("Left header");
    // With BorderLayout the label goes to North and the text field to South, so each cell shows
    // its caption above its input.
    JPanelLeftHeader.add("North",JLabelLeftHeader);
    JLabelLeftHeader.setForeground(Color.black);
    JLabelLeftHeader.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelLeftHeader.add("South",JTextFieldLeftHeader);
    JTextFieldLeftHeader.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelCenterHeader.setAlignmentY(0.473684F);
    JPanelCenterHeader.setLayout(new BorderLayout(0,0));
    JPanelHeaders.add(JPanelCenterHeader);
    JPanelCenterHeader.setBackground(new Color(223,223,223));
    JLabelCenterHeader.setText("Center header");
    JPanelCenterHeader.add("North",JLabelCenterHeader);
    JLabelCenterHeader.setForeground(Color.black);
    JLabelCenterHeader.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelCenterHeader.add("South",JTextFieldCenterHeader);
    JTextFieldCenterHeader.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelRightHeader.setAlignmentY(0.473684F);
    JPanelRightHeader.setLayout(new BorderLayout(0,0));
    JPanelHeaders.add(JPanelRightHeader);
    JPanelRightHeader.setBackground(new Color(223,223,223));
    JLabelRightHeader.setText("Right header");
    JPanelRightHeader.add("North",JLabelRightHeader);
    JLabelRightHeader.setForeground(Color.black);
    JLabelRightHeader.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelRightHeader.add("South",JTextFieldRightHeader);
    JTextFieldRightHeader.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelFooters.setOpaque(false);
    JPanelFooters.setLayout(new GridLayout(1,3,0,0));
    JPanelAll.add(JPanelFooters);
    JPanelFooters.setBounds(6,42,610,34);
    JPanelLeftFooter.setAlignmentY(0.473684F);
    JPanelLeftFooter.setLayout(new BorderLayout(0,0));
    JPanelFooters.add(JPanelLeftFooter);
    JPanelLeftFooter.setBackground(new Color(223,223,223));
    JLabelLeftFooter.setText("Left footer");
    JPanelLeftFooter.add("North",JLabelLeftFooter);
    JLabelLeftFooter.setForeground(Color.black);
    JLabelLeftFooter.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelLeftFooter.add("South",JTextFieldLeftFooter);
    JTextFieldLeftFooter.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelCenterFooter.setAlignmentY(0.473684F);
    JPanelCenterFooter.setLayout(new BorderLayout(0,0));
    JPanelFooters.add(JPanelCenterFooter);
    JPanelCenterFooter.setBackground(new Color(223,223,223));
    JLabelCenterFooter.setText("Center footer");
    JPanelCenterFooter.add("North",JLabelCenterFooter);
    JLabelCenterFooter.setForeground(Color.black);
    JLabelCenterFooter.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelCenterFooter.add("South",JTextFieldCenterFooter);
    JTextFieldCenterFooter.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelRightFooter.setAlignmentY(0.473684F);
    JPanelRightFooter.setLayout(new BorderLayout(0,0));
    JPanelFooters.add(JPanelRightFooter);
    JPanelRightFooter.setBackground(new Color(223,223,223));
    JLabelRightFooter.setText("Right footer");
    JPanelRightFooter.add("North",JLabelRightFooter);
    JLabelRightFooter.setForeground(Color.black);
    JLabelRightFooter.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelRightFooter.add("South",JTextFieldRightFooter);
    JTextFieldRightFooter.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelMargins.setOpaque(false);
    // With one grid row, the column count comes from the cells added; four margin cells are added,
    // so each gets about 152 pixels.
    JPanelMargins.setLayout(new GridLayout(1,4,0,0));
    JPanelAll.add(JPanelMargins);
    JPanelMargins.setBounds(6,84,610,34);
    JPanelLeftMargin.setAlignmentY(0.473684F);
    JPanelLeftMargin.setLayout(new BorderLayout(0,0));
    JPanelMargins.add(JPanelLeftMargin);
    JPanelLeftMargin.setBackground(new Color(223,223,223));
    JLabelLeftMargin.setText("Left margin");
    JPanelLeftMargin.add("North",JLabelLeftMargin);
    JLabelLeftMargin.setForeground(Color.black);
    JLabelLeftMargin.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelLeftMargin.add("South",JTextFieldLeftMargin);
    JTextFieldLeftMargin.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelRightMargin.setAlignmentY(0.473684F);
    JPanelRightMargin.setLayout(new BorderLayout(0,0));
    JPanelMargins.add(JPanelRightMargin);
    JPanelRightMargin.setBackground(new Color(223,223,223));
    JLabelRightMargin.setText("Right margin");
    JPanelRightMargin.add("North",JLabelRightMargin);
    JLabelRightMargin.setForeground(Color.black);
    JLabelRightMargin.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelRightMargin.add("South",JTextFieldRightMargin);
    JTextFieldRightMargin.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelTopMargin.setAlignmentY(0.473684F);
    JPanelTopMargin.setLayout(new BorderLayout(0,0));
    JPanelMargins.add(JPanelTopMargin);
    JPanelTopMargin.setBackground(new Color(223,223,223));
    JLabelTopMargin.setText("Top margin");
    JPanelTopMargin.add("North",JLabelTopMargin);
    JLabelTopMargin.setForeground(Color.black);
    JLabelTopMargin.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelTopMargin.add("South",JTextFieldTopMargin);
    JTextFieldTopMargin.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelBottomMargin.setAlignmentY(0.473684F);
    JPanelBottomMargin.setLayout(new BorderLayout(0,0));
    JPanelMargins.add(JPanelBottomMargin);
    JPanelBottomMargin.setBackground(new Color(223,223,223));
    JLabelBottomMargin.setText("Bottom margin");
    JPanelBottomMargin.add("North",JLabelBottomMargin);
    JLabelBottomMargin.setForeground(Color.black);
    JLabelBottomMargin.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelBottomMargin.add("South",JTextFieldBottomMargin);
    JTextFieldBottomMargin.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelHeaderFooterDetails.setOpaque(false);
    // This row holds four cells: the two gap fields and the two panels of adornment check boxes.
    JPanelHeaderFooterDetails.setLayout(new GridLayout(1,4,0,0));
    JPanelAll.add(JPanelHeaderFooterDetails);
    JPanelHeaderFooterDetails.setBounds(6,132,610,34);
    JPanelGapBelowHeader.setAlignmentY(0.473684F);
    JPanelGapBelowHeader.setLayout(new BorderLayout(0,0));
    JPanelHeaderFooterDetails.add(JPanelGapBelowHeader);
    JPanelGapBelowHeader.setBackground(new Color(223,223,223));
    JLabelGapBelowHeader.setText("Gap below header");
    JPanelGapBelowHeader.add("North",JLabelGapBelowHeader);
    JLabelGapBelowHeader.setForeground(Color.black);
    JLabelGapBelowHeader.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelGapBelowHeader.add("South",JTextFieldGapBelowHeader);
    JTextFieldGapBelowHeader.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelGapAboveFooter.setAlignmentY(0.473684F);
    JPanelGapAboveFooter.setLayout(new BorderLayout(0,0));
    JPanelHeaderFooterDetails.add(JPanelGapAboveFooter);
    JPanelGapAboveFooter.setBackground(new Color(223,223,223));
    JLabelGapAboveFooter.setText("Gap above footer");
    JPanelGapAboveFooter.add("North",JLabelGapAboveFooter);
    JLabelGapAboveFooter.setForeground(Color.black);
    JLabelGapAboveFooter.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelGapAboveFooter.add("South",JTextFieldGapAboveFooter);
    JTextFieldGapAboveFooter.setFont(new Font("Dialog", Font.PLAIN, 11));
    // A grid of two rows and one column stacks the box check box over the line check box inside
    // one cell.
    JPanelHeaderAdornments.setLayout(new GridLayout(2,1,0,0));
    JPanelHeaderFooterDetails.add(JPanelHeaderAdornments);
    JCheckBoxAroundHeader.setText("Box around header");
    JCheckBoxAroundHeader.setActionCommand("Box around header");
    JPanelHeaderAdornments.add(JCheckBoxAroundHeader);
    JCheckBoxAroundHeader.setBackground(new Color(223,223,223));
    JCheckBoxAroundHeader.setForeground(Color.black);
    JCheckBoxAroundHeader.setFont(new Font("Dialog", Font.BOLD, 11));
    JCheckBoxLineBelowHeader.setText("Line below header");
    JCheckBoxLineBelowHeader.setActionCommand("Line below header");
    JPanelHeaderAdornments.add(JCheckBoxLineBelowHeader);
    JCheckBoxLineBelowHeader.setBackground(new Color(223,223,223));
    JCheckBoxLineBelowHeader.setForeground(Color.black);
    JCheckBoxLineBelowHeader.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelFooterAdornments.setLayout(new GridLayout(2,1,0,0));
    JPanelHeaderFooterDetails.add(JPanelFooterAdornments);
    JCheckBoxAroundFooter.setText("Box around footer");
    JCheckBoxAroundFooter.setActionCommand("Box around footer");
    JPanelFooterAdornments.add(JCheckBoxAroundFooter);
    JCheckBoxAroundFooter.setBackground(new Color(223,223,223));
    JCheckBoxAroundFooter.setForeground(Color.black);
    JCheckBoxAroundFooter.setFont(new Font("Dialog", Font.BOLD, 11));
    JCheckBoxLineAboveFooter.setText("Line above footer");
    JCheckBoxLineAboveFooter.setActionCommand("Line above footer");
    JPanelFooterAdornments.add(JCheckBoxLineAboveFooter);
    JCheckBoxLineAboveFooter.setBackground(new Color(223,223,223));
    JCheckBoxLineAboveFooter.setForeground(Color.black);
    JCheckBoxLineAboveFooter.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelMisc2.setOpaque(false);
    JPanelMisc2.setLayout(new GridLayout(1,3,0,0));
    JPanelAll.add(JPanelMisc2);
    JPanelMisc2.setBounds(6,180,610,34);
    JPanelPrintJobName.setAlignmentY(0.473684F);
    JPanelPrintJobName.setLayout(new BorderLayout(0,0));
    JPanelMisc2.add(JPanelPrintJobName);
    JPanelPrintJobName.setBackground(new Color(223,223,223));
    JLabelPrintJobName.setText("Print job name");
    JPanelPrintJobName.add("North",JLabelPrintJobName);
    JLabelPrintJobName.setBackground(new Color(223,223,223));
    JLabelPrintJobName.setForeground(Color.black);
    JLabelPrintJobName.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelPrintJobName.add("South",JTextFieldPrintJobName);
    JTextFieldPrintJobName.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelHeaderFooterFont.setAlignmentY(0.473684F);
    JPanelHeaderFooterFont.setLayout(new BorderLayout(0,0));
    JPanelMisc2.add(JPanelHeaderFooterFont);
    JPanelHeaderFooterFont.setBackground(new Color(223,223,223));
    JLabelHeaderFooterFont.setText("Header/footer font");
    JPanelHeaderFooterFont.add("North",JLabelHeaderFooterFont);
    JLabelHeaderFooterFont.setForeground(Color.black);
    JLabelHeaderFooterFont.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelHeaderFooterFont.add("South",JTextFieldHeaderFooterFont);
    JTextFieldHeaderFooterFont.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelOrientation.setAlignmentY(0.473684F);
    JPanelOrientation.setLayout(new BorderLayout(0,0));
    JPanelMisc2.add(JPanelOrientation);
    JPanelOrientation.setBackground(new Color(223,223,223));
    JLabelOrientation.setText("Orientation");
    JPanelOrientation.add("North",JLabelOrientation);
    JLabelOrientation.setForeground(Color.black);
    JLabelOrientation.setFont(new Font("Dialog", Font.BOLD, 11));
    // The combo box sits in Center rather than South, so it takes the height left under the label.
    JPanelOrientation.add("Center",JComboBoxOrientation);
    JComboBoxOrientation.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelMisc1.setOpaque(false);
    JPanelMisc1.setLayout(new GridLayout(1,4,0,0));
    JPanelAll.add(JPanelMisc1);
    JPanelMisc1.setBackground(new Color(223,223,223));
    // This row is 22 pixels high, shorter than the 34-pixel rows, because its cells hold check
    // boxes and a side-by-side label and field instead of a caption stacked over a field.
    JPanelMisc1.setBounds(6,228,610,22);
    JCheckBoxPrintDialogUsed.setText("Use print dialog");
    JCheckBoxPrintDialogUsed.setActionCommand("Box around footer");
    JPanelMisc1.add(JCheckBoxPrintDialogUsed);
    JCheckBoxPrintDialogUsed.setBackground(new Color(223,223,223));
    JCheckBoxPrintDialogUsed.setForeground(Color.black);
    JCheckBoxPrintDialogUsed.setFont(new Font("Dialog", Font.BOLD, 11));
    JCheckBoxSeparatePrintThread.setText("Separate print thread");
    JCheckBoxSeparatePrintThread.setActionCommand("Box around footer");
    JPanelMisc1.add(JCheckBoxSeparatePrintThread);
    JCheckBoxSeparatePrintThread.setBackground(new Color(223,223,223));
    JCheckBoxSeparatePrintThread.setForeground(Color.black);
    JCheckBoxSeparatePrintThread.setFont(new Font("Dialog", Font.BOLD, 11));
    JCheckBoxWYSIWYG.setText("WYSIWYG printing");
    JCheckBoxWYSIWYG.setActionCommand("Box around footer");
    JPanelMisc1.add(JCheckBoxWYSIWYG);
    JCheckBoxWYSIWYG.setBackground(new Color(223,223,223));
    JCheckBoxWYSIWYG.setForeground(Color.black);
    JCheckBoxWYSIWYG.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelNumberOfCopies.setAlignmentY(0.473684F);
    // BoxLayout along X puts the label and the field side by side; setColumns(5) sets the field's
    // preferred width to five columns.
    JPanelNumberOfCopies.setLayout(new BoxLayout(JPanelNumberOfCopies,BoxLayout.X_AXIS));
    JPanelMisc1.add(JPanelNumberOfCopies);
    JPanelNumberOfCopies.setBackground(new Color(223,223,223));
    JLabelNumberOfCopies.setText("Number of copies  ");
    JPanelNumberOfCopies.add(JLabelNumberOfCopies);
    JLabelNumberOfCopies.setBackground(new Color(223,223,223));
    JLabelNumberOfCopies.setForeground(Color.black);
    JLabelNumberOfCopies.setFont(new Font("Dialog", Font.BOLD, 11));
    JTextFieldNumberOfCopies.setColumns(5);
    JPanelNumberOfCopies.add(JTextFieldNumberOfCopies);
    JTextFieldNumberOfCopies.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelScaleCenter.setOpaque(false);
    JPanelScaleCenter.setLayout(new GridLayout(1,4,0,0));
    JPanelAll.add(JPanelScaleCenter);
    JPanelScaleCenter.setBounds(6,252,610,34);
    JCheckBoxCenteredHorizontally.setText("Centered horinzontally");
    JCheckBoxCenteredHorizontally.setActionCommand("Box around header");
    JPanelScaleCenter.add(JCheckBoxCenteredHorizontally);
    JCheckBoxCenteredHorizontally.setBackground(new Color(223,223,223));
    JCheckBoxCenteredHorizontally.setForeground(Color.black);
    JCheckBoxCenteredHorizontally.setFont(new Font("Dialog", Font.BOLD, 11));
    JCheckBoxCenteredVertically.setText("Centered vertically");
    JCheckBoxCenteredVertically.setActionCommand("Line below header");
    JPanelScaleCenter.add(JCheckBoxCenteredVertically);
    JCheckBoxCenteredVertically.setBackground(new Color(223,223,223));
    JCheckBoxCenteredVertically.setForeground(Color.black);
    JCheckBoxCenteredVertically.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelScale.setAlignmentY(0.473684F);
    JPanelScale.setLayout(new BorderLayout(0,0));
    JPanelScaleCenter.add(JPanelScale);
    JPanelScale.setBackground(new Color(223,223,223));
    JLabelScale.setText("Scale");
    JPanelScale.add("North",JLabelScale);
    JLabelScale.setForeground(Color.black);
    JLabelScale.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelScale.add("South",JTextFieldScale);
    JTextFieldScale.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelPrintPreviewScale.setAlignmentY(0.473684F);
    JPanelPrintPreviewScale.setLayout(new BorderLayout(0,0));
    JPanelScaleCenter.add(JPanelPrintPreviewScale);
    JPanelPrintPreviewScale.setBackground(new Color(223,223,223));
    JLabelPrintPreviewScale.setText("Print preview scale");
    JPanelPrintPreviewScale.add("North",JLabelPrintPreviewScale);
    JLabelPrintPreviewScale.setForeground(Color.black);
    JLabelPrintPreviewScale.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelPrintPreviewScale.add("South",JTextFieldPrintPreviewScale);
    JTextFieldPrintPreviewScale.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelOKCancel.setOpaque(false);
    JPanelOKCancel.setLayout(null);
    JPanelAll.add(JPanelOKCancel);
    JPanelOKCancel.setBackground(new Color(223,223,223));
    JPanelOKCancel.setForeground(Color.black);
    // The buttons use absolute bounds inside this panel, so OK lands at x 204 and Cancel at x 360
    // within JPanelAll (108 + 96 and 108 + 252).
    JPanelOKCancel.setBounds(108,300,372,24);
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
    JCheckBox1.setText("Separate print thread");
    JCheckBox1.setActionCommand("Box around footer");
    getContentPane().add(JCheckBox1);
    JCheckBox1.setBackground(new Color(223,223,223));
    JCheckBox1.setForeground(Color.black);
    JCheckBox1.setFont(new Font("Dialog", Font.BOLD, 11));
    JCheckBox1.setBounds(203,228,203,22);
    // Items are added in the order PORTRAIT, LANDSCAPE, REVERSE LANDSCAPE. Indexes 0, 1 and 2 are
    // what updatePageSetupDialog, Cancel, OK and the item handler map to the J2Printer constants,
    // so reordering them here means changing those mappings too.
    JComboBoxOrientation.addItem("PORTRAIT");
    JComboBoxOrientation.addItem("LANDSCAPE");
    JComboBoxOrientation.addItem("REVERSE LANDSCAPE");

    // Listeners are attached after the items are added, so the selection event from the first
    // addItem does not reach the orientation handler. One SymAction instance serves both buttons
    // and tells them apart by the event source.
    SymAction lSymAction = new SymAction();
    JButtonCancel.addActionListener(lSymAction);
    JButtonOK.addActionListener(lSymAction);
    SymItem lSymItem = new SymItem();
    JComboBoxOrientation.addItemListener(lSymItem);

    JPanelAll.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
  }

  // constructor for printer and textPrinter
  public J2TextPrinterPageSetupDialog(J2Printer printer,
	J2TextPrinter theTextPrinter) {
    // this() builds the whole form with no owner. printer and textPrinter are set afterwards, so
    // updatePageSetupDialog can load values only from this point on.
    this();
    this.printer = printer;
    this.textPrinter = theTextPrinter;
    updatePageSetupDialog();
  }

  // copy settings from printer and textPrinter to dialog fields
  private void updatePageSetupDialog() {

    // If either object is missing, the fields keep their current text; a dialog from main or from
    // the title constructor shows empty text fields and unchecked boxes.
    if (printer == null || textPrinter == null) return;

    JTextFieldLeftHeader.setText(printer.getLeftHeader().toString());
    JTextFieldCenterHeader.setText(printer.getCenterHeader().toString());
    JTextFieldRightHeader.setText(printer.getRightHeader().toString());

    JTextFieldLeftFooter.setText(printer.getLeftFooter().toString());
    JTextFieldCenterFooter.setText(printer.getCenterFooter().toString());
    JTextFieldRightFooter.setText(printer.getRightFooter().toString());

    // header/footer style: 1 = line, 2 = box
    JCheckBoxAroundHeader.setSelected(printer.getHeaderStyle()
      == J2Printer.BOX);
    // A style equal to neither BOX nor LINE leaves both boxes clear, and updateJ2TextPrinter
    // writes that back as NONE.
    JCheckBoxLineBelowHeader.setSelected(printer.getHeaderStyle()
      == J2Printer.LINE);
    // Double.toString gives text such as 0.5 or 1.0, which Double.valueOf reads back unchanged, so
    // loading and then saving without edits keeps the same number.
    JTextFieldGapBelowHeader.setText(Double.toString(
      printer.getGapBelowHeader()));
    JTextFieldGapAboveFooter.setText(Double.toString(
      printer.getGapAboveFooter()));
    JCheckBoxAroundFooter.setSelected(printer.getFooterStyle()
      == J2Printer.BOX);
    JCheckBoxLineAboveFooter.setSelected(printer.getFooterStyle()
      == J2Printer.LINE);

    JTextFieldLeftMargin.setText(Double.toString(printer.getLeftMargin()));
    JTextFieldRightMargin.setText(Double.toString(printer.getRightMargin()));
    JTextFieldTopMargin.setText(Double.toString(printer.getTopMargin()));
    JTextFieldBottomMargin.setText(Double.toString(printer.getBottomMargin()));

    JTextFieldPrintJobName.setText(printer.getPrintJobName());
    JTextFieldHeaderFooterFont.setText(
      font2String(printer.getHeaderFooterFont()));
    // WYSIWYG and the two centering flags are read from textPrinter; every other setting comes
    // from printer.
    JCheckBoxWYSIWYG.setSelected(textPrinter.isWYSIWYG());

    // orientation: 1 = portrait, 0 = landscape, 2 = reverse landscape
    if (printer.getOrientation() == J2Printer.PORTRAIT)
      JComboBoxOrientation.setSelectedIndex(0);
    // The three checks are separate ifs, so an orientation that matches none of them leaves the
    // combo at its previous index. When this changes the selection, the item handler fires and
    // writes the same orientation back to the printer.
    if (printer.getOrientation() == J2Printer.LANDSCAPE)
      JComboBoxOrientation.setSelectedIndex(1);
    if (printer.getOrientation() == J2Printer.REVERSE_LANDSCAPE)
      JComboBoxOrientation.setSelectedIndex(2);
    // The index is captured again on each setVisible call, so Cancel reverts to the orientation
    // that was loaded when the dialog was last shown or hidden.
    rememberOrientationAtStart = JComboBoxOrientation.getSelectedIndex();


    JCheckBoxPrintDialogUsed.setSelected(printer.isPrintDialogUsed());
    JCheckBoxSeparatePrintThread.setSelected(printer.isSeparatePrintThread());
    // Integer.toString gives plain digits with no spaces, which is the form Integer.valueOf needs
    // when OK reads the field back.
    JTextFieldNumberOfCopies.setText(Integer.toString(
      printer.getNumberOfCopies()));

    // When saving, a checked box maps to CENTER, and an unchecked one maps to LEFT for horizontal
    // alignment or TOP for vertical alignment.
    JCheckBoxCenteredHorizontally.setSelected(textPrinter.isCenteredHorizontally());
    JCheckBoxCenteredVertically.setSelected(textPrinter.isCenteredVertically());
    JTextFieldScale.setText(Double.toString(printer.getScale()));
    JTextFieldPrintPreviewScale.setText(Double.toString(
      printer.getPrintPreviewScale()));

  }

  private String font2String(Font font) {
    // The font is written as "family,STYLE,size", the format string2Font reads back; for example,
    // Dialog bold 11 gives "Dialog,BOLD,11". BOLD, ITALIC and BOLDITALIC are named; any other
    // style is written as PLAIN.
    int style = font.getStyle();
    String styleName = "PLAIN";
    if (style == Font.BOLD) styleName = "BOLD";
    if (style == Font.ITALIC) styleName = "ITALIC";
    // Each check compares the whole style value, so at most one of the three names can match and
    // the order of the ifs does not change the result.
    if (style == (Font.BOLD|Font.ITALIC)) styleName = "BOLDITALIC";
    return font.getFamily() + "," + styleName + "," + font.getSize();
  }

  public J2TextPrinterPageSetupDialog() {
     // The cast selects the Frame constructor; a bare null would match both the Frame and the
     // String constructor and would not compile.
     this((Frame)null);
  }

  public J2TextPrinterPageSetupDialog(String sTitle) {
    this();
    // The title constructor also leaves printer and textPrinter null, so its form neither loads
    // nor saves settings.
    setTitle(sTitle);
  }

  public void setVisible(boolean b) {
    // The fields are reloaded from the printer on every call, hiding included. After OK they show
    // the values just stored, and after Cancel the printer's values replace any edits that were
    // not saved.
    updatePageSetupDialog();
    if (b) {
      // The dialog is moved to 75, 75 each time it is shown, so a position the user dragged it to
      // is not kept from one showing to the next.
      setLocation(75, 75);
    }
    super.setVisible(b);
  }

// Used by addNotify
  boolean frameSizeAdjusted = false;

  public static void main(String args[]) {
    // Run alone, the dialog has no printer, so its fields stay empty and OK only hides it.
    new J2TextPrinterPageSetupDialog().setVisible(true);
  }

  public void addNotify() {
    // The size is read before super.addNotify, while it is still the 619 by 334 set in the
    // constructor.
    Dimension size = getSize();

    // super.addNotify creates the native peer, and the insets are known only after that.
    super.addNotify();

    // The flag makes the growth happen once; without it, a later addNotify, for example after
    // dispose and a new showing, would add the insets again.
    if (frameSizeAdjusted)
      return;
    frameSizeAdjusted = true;

    Insets insets = getInsets();
    // The insets are added to the saved size so the window decorations do not cover the content
    // area. For example, with insets of 4, 4, 23 and 4, the size 619 by 334 grows to 627 by 361.
    setSize(insets.left + insets.right + size.width,
      insets.top + insets.bottom + size.height);
  }


  /**
   * Field initializers run before the constructor body, so the constructor can configure and place
   * these components. JPanelAll holds the row panels, and each row panel holds its cells.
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
  JPanel JPanelHeaderFooterDetails = new JPanel();
  JPanel JPanelGapBelowHeader = new JPanel();
  JLabel JLabelGapBelowHeader = new JLabel();
  JTextField JTextFieldGapBelowHeader = new JTextField();
  JPanel JPanelGapAboveFooter = new JPanel();
  JLabel JLabelGapAboveFooter = new JLabel();
  JTextField JTextFieldGapAboveFooter = new JTextField();
  JPanel JPanelHeaderAdornments = new JPanel();
  JCheckBox JCheckBoxAroundHeader = new JCheckBox();
  JCheckBox JCheckBoxLineBelowHeader = new JCheckBox();
  JPanel JPanelFooterAdornments = new JPanel();
  JCheckBox JCheckBoxAroundFooter = new JCheckBox();
  JCheckBox JCheckBoxLineAboveFooter = new JCheckBox();
  JPanel JPanelMisc2 = new JPanel();
  JPanel JPanelPrintJobName = new JPanel();
  JLabel JLabelPrintJobName = new JLabel();
  JTextField JTextFieldPrintJobName = new JTextField();
  JPanel JPanelHeaderFooterFont = new JPanel();
  JLabel JLabelHeaderFooterFont = new JLabel();
  JTextField JTextFieldHeaderFooterFont = new JTextField();
  JPanel JPanelOrientation = new JPanel();
  JLabel JLabelOrientation = new JLabel();
  /**
   * The code maps the combo's selected index, not its text, to an orientation.
   */
  JComboBox JComboBoxOrientation = new JComboBox();
  JPanel JPanelMisc1 = new JPanel();
  JCheckBox JCheckBoxPrintDialogUsed = new JCheckBox();
  JCheckBox JCheckBoxSeparatePrintThread = new JCheckBox();
  JCheckBox JCheckBoxWYSIWYG = new JCheckBox();
  JPanel JPanelNumberOfCopies = new JPanel();
  JLabel JLabelNumberOfCopies = new JLabel();
  JTextField JTextFieldNumberOfCopies = new JTextField();
  JPanel JPanelScaleCenter = new JPanel();
  JCheckBox JCheckBoxCenteredHorizontally = new JCheckBox();
  JCheckBox JCheckBoxCenteredVertically = new JCheckBox();
  JPanel JPanelScale = new JPanel();
  JLabel JLabelScale = new JLabel();
  JTextField JTextFieldScale = new JTextField();
  JPanel JPanelPrintPreviewScale = new JPanel();
  JLabel JLabelPrintPreviewScale = new JLabel();
  JTextField JTextFieldPrintPreviewScale = new JTextField();
  JPanel JPanelOKCancel = new JPanel();
  JButton JButtonOK = new JButton();
  JButton JButtonCancel = new JButton();
  JCheckBox JCheckBox1 = new JCheckBox();

  /**
   * printer and textPrinter stay null unless the two-argument constructor is used; each method
   * that uses them checks the one it uses for null first.
   */
  J2Printer printer;
  J2TextPrinter textPrinter;
  /**
   * This holds a combo index from 0 to 2. updatePageSetupDialog sets it, and Cancel reads it to
   * undo orientation changes made while the dialog was open.
   */
  int rememberOrientationAtStart;

  /**
   * Both buttons share this listener; it compares the event source with each button and calls that
   * button's handler.
   */
  class SymAction implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent event) {
      Object object = event.getSource();
      if (object == JButtonCancel)
        JButtonCancel_actionPerformed(event);
      else if (object == JButtonOK)
        JButtonOK_actionPerformed(event);
    }
  }

  void JButtonCancel_actionPerformed(java.awt.event.ActionEvent event) {
	  JButtonCancel_actionPerformed_Interaction1(event);
  }

  /**
   * Only orientation needs undoing, because the combo writes it to the printer as soon as it
   * changes; other edits reach the printer only through updateJ2TextPrinter on OK.
   */
  void JButtonCancel_actionPerformed_Interaction1(java.awt.event.ActionEvent event) {
    try {
	// restore orientation in case it was changed while the dialog was open
	JComboBoxOrientation.setSelectedIndex(rememberOrientationAtStart);
	// Restoring the combo index fires the item handler if the index changes; the calls below write
	// the orientation whether or not an event fired.
	if (printer != null) {
	  if(rememberOrientationAtStart == 0) printer.setOrientation(J2Printer.PORTRAIT);
	  if(rememberOrientationAtStart == 1) printer.setOrientation(J2Printer.LANDSCAPE);
	  if(rememberOrientationAtStart == 2) printer.setOrientation(J2Printer.REVERSE_LANDSCAPE);
	}
      // Hiding reloads every field from the printer, which drops any edits the user typed.
      setVisible(false);
    } catch (Exception e) {
    }
  }

  void JButtonOK_actionPerformed(java.awt.event.ActionEvent event) {
    JButtonOK_actionPerformed_Interaction1(event);
  }

  void JButtonOK_actionPerformed_Interaction1(java.awt.event.ActionEvent event) {
	// A number that does not parse stops OK before anything is written: a message shows it and
	// the dialog stays open with the text as entered.
	try {
	  updateJ2TextPrinter();
	} catch (NumberFormatException e) {
	  // The exception's message becomes the box text; letters in the copy count, for example, show
	  // For input string: "abc".
	  JOptionPane.showMessageDialog(this, e.getMessage(), "Not a number", JOptionPane.ERROR_MESSAGE);
	  return;
	}
    try {
      // Hiding reloads the fields, so they now show the values the printer holds after the setters
      // above.
      setVisible(false);
    } catch (Exception e) {
    }
  }

  // copy settings from dialog fields to printer and textPrinter
  private void updateJ2TextPrinter() {

    // If Double.valueOf or Integer.valueOf cannot parse a number field, for example an empty one,
    // it throws NumberFormatException. Every number is read before anything is written, so the
    // printer is then left as it was. Double.valueOf accepts surrounding spaces, but
    // Integer.valueOf for the copy count does not.
    if (printer == null || textPrinter == null) return;
    // The parsed values are thrown away; this pass only makes a bad field throw before the first
    // setter runs. The same texts are parsed again where they are stored.
    for (JTextField field : new JTextField[] {JTextFieldGapBelowHeader, JTextFieldGapAboveFooter,
        JTextFieldLeftMargin, JTextFieldRightMargin, JTextFieldTopMargin, JTextFieldBottomMargin,
        JTextFieldScale, JTextFieldPrintPreviewScale})
      Double.valueOf(field.getText());
    Integer.valueOf(JTextFieldNumberOfCopies.getText());
    // string2Font is called for the same reason: a font size that Integer.valueOf rejects raises
    // NumberFormatException here, before any setter.
    string2Font(JTextFieldHeaderFooterFont.getText());

    // Header and footer texts are stored as typed, so an empty field stores an empty string.
    printer.setLeftHeader(JTextFieldLeftHeader.getText());
    printer.setCenterHeader(JTextFieldCenterHeader.getText());
    printer.setRightHeader(JTextFieldRightHeader.getText());

    printer.setLeftFooter(JTextFieldLeftFooter.getText());
    printer.setCenterFooter(JTextFieldCenterFooter.getText());
    printer.setRightFooter(JTextFieldRightFooter.getText());

    // 0 = no line, 1 = line, 2 = box
    int headerStyle = J2Printer.NONE;
    // Box is checked after line, so with both ticked the header style goes from NONE to LINE and
    // then to BOX.
    if(JCheckBoxLineBelowHeader.isSelected()) headerStyle = J2Printer.LINE;
    if(JCheckBoxAroundHeader.isSelected()) headerStyle = J2Printer.BOX;
    printer.setHeaderStyle(headerStyle);

    // Gaps, margins, scales and the copy count are passed on without range checks, so zero or
    // negative values reach the printer as typed.
    printer.setGapBelowHeader(Double.valueOf(JTextFieldGapBelowHeader.getText()));
    printer.setGapAboveFooter(Double.valueOf(JTextFieldGapAboveFooter.getText()));

    int footerStyle = J2Printer.NONE;
    if(JCheckBoxLineAboveFooter.isSelected()) footerStyle = J2Printer.LINE;
    // The footer style follows the same rule: box wins when both boxes are ticked.
    if(JCheckBoxAroundFooter.isSelected()) footerStyle = J2Printer.BOX;
    printer.setFooterStyle(footerStyle);

    printer.setLeftMargin(Double.valueOf(JTextFieldLeftMargin.getText()));
    printer.setRightMargin(Double.valueOf(JTextFieldRightMargin.getText()));
    printer.setTopMargin(Double.valueOf(JTextFieldTopMargin.getText()));
    printer.setBottomMargin(Double.valueOf(JTextFieldBottomMargin.getText()));

    // The item handler may already have set this orientation; it is written again so the stored
    // value matches the combo after OK.
    if (JComboBoxOrientation.getSelectedIndex() == 0)
      printer.setOrientation(J2Printer.PORTRAIT);
    if (JComboBoxOrientation.getSelectedIndex() == 1)
      printer.setOrientation(J2Printer.LANDSCAPE);
    if (JComboBoxOrientation.getSelectedIndex() == 2)
      printer.setOrientation(J2Printer.REVERSE_LANDSCAPE);

    printer.setPrintJobName(JTextFieldPrintJobName.getText());
    // The font text is parsed a second time to get the Font object that is stored.
    printer.setHeaderFooterFont(string2Font(JTextFieldHeaderFooterFont.getText()));
    textPrinter.setWYSIWYG(JCheckBoxWYSIWYG.isSelected());

    printer.setPrintDialogUsed(JCheckBoxPrintDialogUsed.isSelected());
    printer.setSeparatePrintThread(JCheckBoxSeparatePrintThread.isSelected());
    printer.setNumberOfCopies(Integer.valueOf(JTextFieldNumberOfCopies.getText()));

    // alignment: 0 = centered, -1 = left/top
    textPrinter.setHorizontalAlignment(
      JCheckBoxCenteredHorizontally.isSelected()? J2TextPrinter.CENTER: J2TextPrinter.LEFT);
    textPrinter.setVerticalAlignment(
      JCheckBoxCenteredVertically.isSelected()? J2TextPrinter.CENTER: J2TextPrinter.TOP);
    printer.setScale(Double.valueOf(JTextFieldScale.getText()));
    printer.setPrintPreviewScale(Double.valueOf(JTextFieldPrintPreviewScale.getText()));

  }

  /**
   * This parses the "family,STYLE,size" text that font2String produces, splitting it at the first
   * and the last comma. For example, "Serif,ITALIC,12" gives family Serif, Font.ITALIC and size
   * 12. A style name other than BOLD, ITALIC or BOLDITALIC becomes PLAIN. A family name containing
   * a comma puts part of that name into the style text, which then reads as PLAIN. Text with fewer
   * than two commas makes substring throw StringIndexOutOfBoundsException. A size with spaces or a
   * decimal point makes Integer.valueOf throw NumberFormatException.
   */
  private Font string2Font(String s) {
    // For "Dialog,BOLD,11", firstComma is 6 and lastComma is 11, so the family is substring(0,6) =
    // Dialog, the style is substring(7,11) = BOLD and the size text is substring(12) = 11.
    int firstComma = s.indexOf(",");
    int lastComma = s.lastIndexOf(",");
    String family = s.substring(0, firstComma);
    String style = s.substring(firstComma+1, lastComma);
    int iStyle = Font.PLAIN;
    if(style.equals("BOLD")) iStyle = Font.BOLD;
    if(style.equals("ITALIC")) iStyle = Font.ITALIC;
    if(style.equals("BOLDITALIC")) iStyle = Font.BOLD|Font.ITALIC;
    int iSize = Integer.valueOf(s.substring(lastComma+1));
    return new Font(family, iStyle, iSize);
  }

  /**
   * This forwards item events from the orientation combo box, the only component this listener is
   * attached to.
   */
  class SymItem implements java.awt.event.ItemListener {
    public void itemStateChanged(java.awt.event.ItemEvent event) {
      if (event.getSource() == JComboBoxOrientation)
        JComboBoxOrientation_itemStateChanged(event);
    }
  }

  void JComboBoxOrientation_itemStateChanged(java.awt.event.ItemEvent event) {
    // Without a printer, only the combo selection changes.
    if (printer == null) return;
    // The handler reads the currently selected index instead of the event's item or state, so any
    // item event from the combo writes whichever orientation is selected at that moment.
    if (JComboBoxOrientation.getSelectedIndex() == 0)
      printer.setOrientation(J2Printer.PORTRAIT);
    if (JComboBoxOrientation.getSelectedIndex() == 1)
      printer.setOrientation(J2Printer.LANDSCAPE);
    if (JComboBoxOrientation.getSelectedIndex() == 2)
      printer.setOrientation(J2Printer.REVERSE_LANDSCAPE);
    // The dialog is redrawn after the printer's orientation changes.
    repaint();
  }


}
