/*
 * A modal Swing dialog that shows the settings of a J2Printer and a J2TreePrinter in text fields,
 * check boxes and a combo box, and writes them back when OK is pressed. The constructors build a
 * fixed layout with absolute positions. The two-argument constructor stores both objects and loads
 * their values through updatePageSetupDialog, which every setVisible call runs again. OK first
 * parses every numeric field and the font text, so a bad number stops before any setter runs;
 * updateJ2TreePrinter then copies the controls into the two objects. Orientation works
 * differently: the combo box's item listener writes each change to printer at once, and Cancel
 * restores the index that was remembered when the fields were last loaded.
 */
import com.pridarel.j2printerworks.J2Printer;
import com.pridarel.j2printerworks.J2TreePrinter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.print.PageFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/**
 * <p>Allows user to tweak the details of the J2Printer and J2TreePrinter
 * settings. Capable of showing a VERY large number of options.</p>
 */

public class J2TreePrinterPageSetupDialog extends JDialog {
  /**
   * <p>Parameterless constructor builds the GUI.</p>
   * <p>Example of use:</p>
   * <PRE>//import statements omitted...
   *new J2TreePrinterPageSetupDialog().setVisible(true);</PRE>
   */

  public J2TreePrinterPageSetupDialog() {
    // The cast picks the Frame constructor; a bare null would match both the Frame and the String
    // constructor and would not compile.
    this((Frame)null);
  }

  /**
   * <p>The usual parent-form constructor. Builds the GUI.</p>
   *
   */

  public J2TreePrinterPageSetupDialog(Frame parent) {
    super(parent);

    // Resizing is off because every control below has fixed pixel bounds that would not follow a
    // larger window.
    setResizable(false);
    // Modal, so a call to setVisible(true) blocks its caller until OK or Cancel hides the dialog.
    setModal(true);
    // With a null layout every child needs explicit bounds; the setBounds calls below place each
    // row by pixel.
    getContentPane().setLayout(null);
    // This is the designed window size; addNotify later grows it once by the window insets so the
    // title bar and border do not cover this area.
    setSize(619, 314);
    // This already runs the overridden setVisible and so updatePageSetupDialog, but printer is
    // still null here, so no field is filled yet.
    setVisible(false);

    //{{INIT_CONTROLS
    JPanelAll.setLayout(null);
    getContentPane().add(JPanelAll);
    JPanelAll.setBackground(new Color(223, 223, 223));
    JPanelAll.setBounds(0, 0, 620, 324);
    JPanelHeaders.setOpaque(false);
    // One row of three equal cells, each a panel with a bold label in North and a text field in
    // South; the footer and margin rows repeat this pattern.
    JPanelHeaders.setLayout(new GridLayout(1, 3, 0, 0));
    JPanelAll.add(JPanelHeaders);
    // The rows stack at y = 6, 42, 78, 114, 150, 186 and 216, each about 34 or 36 pixels high,
    // inside JPanelAll.
    JPanelHeaders.setBounds(6, 6, 610, 34);
    JPanelLeftHeader.setAlignmentY( 0.473684F);
    JPanelLeftHeader.setLayout(new BorderLayout(0, 0));
    JPanelHeaders.add(JPanelLeftHeader);
    JPanelLeftHeader.setBackground(new Color(223, 223, 223));
    JLabelLeftHeader.setText("Left header");
    JPanelLeftHeader.add("North", JLabelLeftHeader);
    JLabelLeftHeader.setForeground(java.awt.Color.black);
    JLabelLeftHeader.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelLeftHeader.add("South", JTextFieldLeftHeader);
    JTextFieldLeftHeader.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelCenterHeader.setAlignmentY( 0.473684F);
    JPanelCenterHeader.setLayout(new BorderLayout(0, 0));
    JPanelHeaders.add(JPanelCenterHeader);
    JPanelCenterHeader.setBackground(new Color(223, 223, 223));
    JLabelCenterHeader.setText("Center header");
    JPanelCenterHeader.add("North", JLabelCenterHeader);
    JLabelCenterHeader.setForeground(java.awt.Color.black);
    JLabelCenterHeader.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelCenterHeader.add("South", JTextFieldCenterHeader);
    JTextFieldCenterHeader.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelRightHeader.setAlignmentY( 0.473684F);
    JPanelRightHeader.setLayout(new BorderLayout(0, 0));
    JPanelHeaders.add(JPanelRightHeader);
    JPanelRightHeader.setBackground(new Color(223, 223, 223));
    JLabelRightHeader.setText("Right header");
    JPanelRightHeader.add("North", JLabelRightHeader);
    JLabelRightHeader.setForeground(java.awt.Color.black);
    JLabelRightHeader.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelRightHeader.add("South", JTextFieldRightHeader);
    JTextFieldRightHeader.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelFooters.setOpaque(false);
    JPanelFooters.setLayout(new GridLayout(1, 3, 0, 0));
    JPanelAll.add(JPanelFooters);
    JPanelFooters.setBounds(6, 42, 610, 34);
    JPanelLeftFooter.setAlignmentY( 0.473684F);
    JPanelLeftFooter.setLayout(new BorderLayout(0, 0));
    JPanelFooters.add(JPanelLeftFooter);
    JPanelLeftFooter.setBackground(new Color(223, 223, 223));
    JLabelLeftFooter.setText("Left footer");
    JPanelLeftFooter.add("North", JLabelLeftFooter);
    JLabelLeftFooter.setForeground(java.awt.Color.black);
    JLabelLeftFooter.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelLeftFooter.add("South", JTextFieldLeftFooter);
    JTextFieldLeftFooter.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelCenterFooter.setAlignmentY( 0.473684F);
    JPanelCenterFooter.setLayout(new BorderLayout(0, 0));
    JPanelFooters.add(JPanelCenterFooter);
    JPanelCenterFooter.setBackground(new Color(223, 223, 223));
    JLabelCenterFooter.setText("Center footer");
    JPanelCenterFooter.add("North", JLabelCenterFooter);
    JLabelCenterFooter.setForeground(java.awt.Color.black);
    JLabelCenterFooter.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelCenterFooter.add("South", JTextFieldCenterFooter);
    JTextFieldCenterFooter.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelRightFooter.setAlignmentY( 0.473684F);
    JPanelRightFooter.setLayout(new BorderLayout(0, 0));
    JPanelFooters.add(JPanelRightFooter);
    JPanelRightFooter.setBackground(new Color(223, 223, 223));
    JLabelRightFooter.setText("Right footer");
    JPanelRightFooter.add("North", JLabelRightFooter);
    JLabelRightFooter.setForeground(java.awt.Color.black);
    JLabelRightFooter.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelRightFooter.add("South", JTextFieldRightFooter);
    JTextFieldRightFooter.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelHeaderFooterDetails.setOpaque(false);
    // Four cells: the two gap fields, then the two-row check-box panels for header and footer
    // adornments.
    JPanelHeaderFooterDetails.setLayout(new GridLayout(1, 4, 0, 0));
    JPanelAll.add(JPanelHeaderFooterDetails);
    JPanelHeaderFooterDetails.setBounds(6, 114, 610, 34);
    JPanelGapBelowHeader.setAlignmentY( 0.473684F);
    JPanelGapBelowHeader.setLayout(new BorderLayout(0, 0));
    JPanelHeaderFooterDetails.add(JPanelGapBelowHeader);
    JPanelGapBelowHeader.setBackground(new Color(223, 223, 223));
    JLabelGapBelowHeader.setText("Gap below header");
    JPanelGapBelowHeader.add("North", JLabelGapBelowHeader);
    JLabelGapBelowHeader.setForeground(java.awt.Color.black);
    JLabelGapBelowHeader.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelGapBelowHeader.add("South", JTextFieldGapBelowHeader);
    JTextFieldGapBelowHeader.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelGapAboveFooter.setAlignmentY( 0.473684F);
    JPanelGapAboveFooter.setLayout(new BorderLayout(0, 0));
    JPanelHeaderFooterDetails.add(JPanelGapAboveFooter);
    JPanelGapAboveFooter.setBackground(new Color(223, 223, 223));
    JLabelGapAboveFooter.setText("Gap above footer");
    JPanelGapAboveFooter.add("North", JLabelGapAboveFooter);
    JLabelGapAboveFooter.setForeground(java.awt.Color.black);
    JLabelGapAboveFooter.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelGapAboveFooter.add("South", JTextFieldGapAboveFooter);
    JTextFieldGapAboveFooter.setFont(new Font("Dialog", Font.PLAIN, 11));
    // Two rows and one column: the box check box sits above the line check box.
    JPanelHeaderAdornments.setLayout(new GridLayout(2, 1, 0, 0));
    JPanelHeaderFooterDetails.add(JPanelHeaderAdornments);
    // Box and line together give a single header style; if both are ticked, OK writes BOX (see
    // updateJ2TreePrinter).
    JCheckBoxAroundHeader.setText("Box around header");
    JCheckBoxAroundHeader.setActionCommand("Box around header");
    JPanelHeaderAdornments.add(JCheckBoxAroundHeader);
    JCheckBoxAroundHeader.setBackground(new Color(223, 223, 223));
    JCheckBoxAroundHeader.setForeground(java.awt.Color.black);
    JCheckBoxAroundHeader.setFont(new Font("Dialog", Font.BOLD, 11));
    JCheckBoxLineBelowHeader.setText("Line below header");
    JCheckBoxLineBelowHeader.setActionCommand("Line below header");
    JPanelHeaderAdornments.add(JCheckBoxLineBelowHeader);
    JCheckBoxLineBelowHeader.setBackground(new Color(223, 223, 223));
    JCheckBoxLineBelowHeader.setForeground(java.awt.Color.black);
    JCheckBoxLineBelowHeader.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelFooterAdornments.setLayout(new GridLayout(2, 1, 0, 0));
    JPanelHeaderFooterDetails.add(JPanelFooterAdornments);
    JCheckBoxAroundFooter.setText("Box around footer");
    JCheckBoxAroundFooter.setActionCommand("Box around footer");
    JPanelFooterAdornments.add(JCheckBoxAroundFooter);
    JCheckBoxAroundFooter.setBackground(new Color(223, 223, 223));
    JCheckBoxAroundFooter.setForeground(java.awt.Color.black);
    JCheckBoxAroundFooter.setFont(new Font("Dialog", Font.BOLD, 11));
    JCheckBoxLineAboveFooter.setText("Line above footer");
    JCheckBoxLineAboveFooter.setActionCommand("Line above footer");
    JPanelFooterAdornments.add(JCheckBoxLineAboveFooter);
    JCheckBoxLineAboveFooter.setBackground(new Color(223, 223, 223));
    JCheckBoxLineAboveFooter.setForeground(java.awt.Color.black);
    JCheckBoxLineAboveFooter.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelMargins.setOpaque(false);
    JPanelMargins.setLayout(new GridLayout(1, 4, 0, 0));
    JPanelAll.add(JPanelMargins);
    // The margin row is added after the details row in code but is placed at y = 78, so on screen
    // it sits between the footers and the details.
    JPanelMargins.setBounds(6, 78, 610, 34);
    JPanelLeftMargin.setAlignmentY( 0.473684F);
    JPanelLeftMargin.setLayout(new BorderLayout(0, 0));
    JPanelMargins.add(JPanelLeftMargin);
    JPanelLeftMargin.setBackground(new Color(223, 223, 223));
    JLabelLeftMargin.setText("Left margin");
    JPanelLeftMargin.add("North", JLabelLeftMargin);
    JLabelLeftMargin.setForeground(java.awt.Color.black);
    JLabelLeftMargin.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelLeftMargin.add("South", JTextFieldLeftMargin);
    JTextFieldLeftMargin.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelRightMargin.setAlignmentY( 0.473684F);
    JPanelRightMargin.setLayout(new BorderLayout(0, 0));
    JPanelMargins.add(JPanelRightMargin);
    JPanelRightMargin.setBackground(new Color(223, 223, 223));
    JLabelRightMargin.setText("Right margin");
    JPanelRightMargin.add("North", JLabelRightMargin);
    JLabelRightMargin.setForeground(java.awt.Color.black);
    JLabelRightMargin.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelRightMargin.add("South", JTextFieldRightMargin);
    JTextFieldRightMargin.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelTopMargin.setAlignmentY( 0.473684F);
    JPanelTopMargin.setLayout(new BorderLayout(0, 0));
    JPanelMargins.add(JPanelTopMargin);
    JPanelTopMargin.setBackground(new Color(223, 223, 223));
    JLabelTopMargin.setText("Top margin");
    JPanelTopMargin.add("North", JLabelTopMargin);
    JLabelTopMargin.setForeground(java.awt.Color.black);
    JLabelTopMargin.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelTopMargin.add("South", JTextFieldTopMargin);
    JTextFieldTopMargin.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelBottomMargin.setAlignmentY( 0.473684F);
    JPanelBottomMargin.setLayout(new BorderLayout(0, 0));
    JPanelMargins.add(JPanelBottomMargin);
    JPanelBottomMargin.setBackground(new Color(223, 223, 223));
    JLabelBottomMargin.setText("Bottom margin");
    JPanelBottomMargin.add("North", JLabelBottomMargin);
    JLabelBottomMargin.setForeground(java.awt.Color.black);
    JLabelBottomMargin.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelBottomMargin.add("South", JTextFieldBottomMargin);
    JTextFieldBottomMargin.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelMisc2.setOpaque(false);
    // A GridLayout with a nonzero row count ignores the column count and takes its columns from
    // the number of children, so this row shows four equal cells: job name, font, scale and
    // orientation.
    JPanelMisc2.setLayout(new GridLayout(1, 3, 0, 0));
    JPanelAll.add(JPanelMisc2);
    JPanelMisc2.setBounds(6, 150, 610, 34);
    JPanelPrintJobName.setAlignmentY( 0.473684F);
    JPanelPrintJobName.setLayout(new BorderLayout(0, 0));
    JPanelMisc2.add(JPanelPrintJobName);
    JPanelPrintJobName.setBackground(new Color(223, 223, 223));
    JLabelPrintJobName.setText("Print job name");
    JPanelPrintJobName.add("North", JLabelPrintJobName);
    JLabelPrintJobName.setBackground(new Color(223, 223, 223));
    JLabelPrintJobName.setForeground(java.awt.Color.black);
    JLabelPrintJobName.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelPrintJobName.add("South", JTextFieldPrintJobName);
    JTextFieldPrintJobName.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelHeaderFooterFont.setAlignmentY( 0.473684F);
    JPanelHeaderFooterFont.setLayout(new BorderLayout(0, 0));
    JPanelMisc2.add(JPanelHeaderFooterFont);
    JPanelHeaderFooterFont.setBackground(new Color(223, 223, 223));
    JLabelHeaderFooterFont.setText("Header/footer font");
    JPanelHeaderFooterFont.add("North", JLabelHeaderFooterFont);
    JLabelHeaderFooterFont.setForeground(java.awt.Color.black);
    JLabelHeaderFooterFont.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelHeaderFooterFont.add("South", JTextFieldHeaderFooterFont);
    JTextFieldHeaderFooterFont.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelScale.setAlignmentY( 0.473684F);
    JPanelScale.setLayout(new BorderLayout(0, 0));
    JPanelMisc2.add(JPanelScale);
    JPanelScale.setBackground(new Color(223, 223, 223));
    JLabelScale.setText("Scale");
    JPanelScale.add("North", JLabelScale);
    JLabelScale.setBackground(new Color(223, 223, 223));
    JLabelScale.setForeground(java.awt.Color.black);
    JLabelScale.setFont(new Font("Dialog", Font.BOLD, 11));
    JTextFieldScale.setColumns(4);
    JPanelScale.add("South", JTextFieldScale);
    JTextFieldScale.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelOrientation.setAlignmentY( 0.473684F);
    JPanelOrientation.setLayout(new BorderLayout(0, 0));
    JPanelMisc2.add(JPanelOrientation);
    JPanelOrientation.setBackground(new Color(223, 223, 223));
    JLabelOrientation.setText("Orientation");
    JPanelOrientation.add("North", JLabelOrientation);
    JLabelOrientation.setForeground(java.awt.Color.black);
    JLabelOrientation.setFont(new Font("Dialog", Font.BOLD, 11));
    // The combo box fills the Center slot below its label; its three items are added after this
    // block.
    JPanelOrientation.add("Center", JComboBoxOrientation);
    JComboBoxOrientation.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelMisc1.setOpaque(false);
    // Null layout again: both check boxes and both small panels in this row are placed by
    // setBounds, including JPanelNumberOfCopies, whose bounds are set at the end of the block.
    JPanelMisc1.setLayout(null);
    JPanelAll.add(JPanelMisc1);
    JPanelMisc1.setBackground(new Color(223, 223, 223));
    JPanelMisc1.setBounds(6, 186, 610, 36);
    JCheckBoxPrintDialogUsed.setText("Use print dialog");
    JCheckBoxPrintDialogUsed.setActionCommand("Use print dialog");
    JPanelMisc1.add(JCheckBoxPrintDialogUsed);
    JCheckBoxPrintDialogUsed.setBackground(new Color(223, 223, 223));
    JCheckBoxPrintDialogUsed.setForeground(java.awt.Color.black);
    JCheckBoxPrintDialogUsed.setFont(new Font("Dialog", Font.BOLD, 11));
    JCheckBoxPrintDialogUsed.setBounds(0, 0, 120, 36);
    JCheckBoxSeparatePrintThread.setText("Separate print thread");
    JCheckBoxSeparatePrintThread.setActionCommand("Separate print thread");
    JPanelMisc1.add(JCheckBoxSeparatePrintThread);
    JCheckBoxSeparatePrintThread.setBackground(new Color(223, 223, 223));
    JCheckBoxSeparatePrintThread.setForeground(java.awt.Color.black);
    JCheckBoxSeparatePrintThread.setFont(new Font("Dialog", Font.BOLD, 11));
    JCheckBoxSeparatePrintThread.setBounds(152, 0, 147, 36);
    JPanelPrintPreviewScale.setAlignmentY( 0.473684F);
    // FlowLayout keeps the label and the nine-column field at their preferred widths, left-aligned
    // with no horizontal gap.
    JPanelPrintPreviewScale.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 2));
    JPanelMisc1.add(JPanelPrintPreviewScale);
    JPanelPrintPreviewScale.setBackground(new Color(223, 223, 223));
    JPanelPrintPreviewScale.setBounds(304, 0, 152, 36);
    JLabelPrintPreviewScale.setHorizontalTextPosition(SwingConstants.LEFT);
    JLabelPrintPreviewScale.setHorizontalAlignment(SwingConstants.LEFT);
    JLabelPrintPreviewScale.setText("Preview scale ");
    JLabelPrintPreviewScale.setAlignmentY( 0.0F);
    JPanelPrintPreviewScale.add(JLabelPrintPreviewScale);
    JLabelPrintPreviewScale.setBackground(new Color(223, 223, 223));
    JLabelPrintPreviewScale.setForeground(java.awt.Color.black);
    JLabelPrintPreviewScale.setFont(new Font("Dialog", Font.BOLD, 11));
    JTextFieldPrintPreviewScale.setColumns(9);
    JPanelPrintPreviewScale.add(JTextFieldPrintPreviewScale);
    JTextFieldPrintPreviewScale.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelNumberOfCopies.setAlignmentY( 0.473684F);
    JPanelNumberOfCopies.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 2));
    JPanelMisc1.add(JPanelNumberOfCopies);
    JPanelNumberOfCopies.setBackground(new Color(223, 223, 223));
    JLabelNumberOfCopies.setText("Number of copies ");
    JPanelNumberOfCopies.add(JLabelNumberOfCopies);
    JLabelNumberOfCopies.setBackground(new Color(223, 223, 223));
    JLabelNumberOfCopies.setForeground(java.awt.Color.black);
    JLabelNumberOfCopies.setFont(new Font("Dialog", Font.BOLD, 11));
    JTextFieldNumberOfCopies.setColumns(4);
    JPanelNumberOfCopies.add(JTextFieldNumberOfCopies);
    JTextFieldNumberOfCopies.setFont(new Font("Dialog", Font.PLAIN, 11));
    JPanelOKCancel.setOpaque(false);
    // Null layout: OK and Cancel sit at the fixed x offsets 96 and 252 inside a 372-pixel strip.
    JPanelOKCancel.setLayout(null);
    JPanelAll.add(JPanelOKCancel);
    JPanelOKCancel.setBackground(new Color(223, 223, 223));
    JPanelOKCancel.setForeground(java.awt.Color.black);
    JPanelOKCancel.setBounds(108, 275, 372, 24);
    JButtonOK.setText("OK");
    JButtonOK.setActionCommand("OK");
    JPanelOKCancel.add(JButtonOK);
    JButtonOK.setBackground(java.awt.Color.lightGray);
    JButtonOK.setBounds(96, 0, 51, 23);
    JButtonCancel.setText("Cancel");
    JButtonCancel.setActionCommand("Cancel");
    JPanelOKCancel.add(JButtonCancel);
    JButtonCancel.setBackground(java.awt.Color.lightGray);
    JButtonCancel.setBounds(252, 0, 73, 23);
    JPanelMisc3.setOpaque(false);
    // As with JPanelMisc2, four children in a one-row GridLayout give four columns; the column
    // count of 3 has no effect.
    JPanelMisc3.setLayout(new GridLayout(1, 3, 0, 0));
    JPanelAll.add(JPanelMisc3);
    JPanelMisc3.setBounds(6, 216, 610, 36);
    JPanelMisc3.add(JCheckBoxCenteredHorizontally);
    JCheckBoxCenteredHorizontally.setText("Centered horizontally");
    JCheckBoxCenteredHorizontally.setActionCommand("Centered horizontally");
    JCheckBoxCenteredHorizontally.setBackground(new Color(223, 223, 223));
    JCheckBoxCenteredHorizontally.setForeground(java.awt.Color.black);
    JCheckBoxCenteredHorizontally.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelMisc3.add(JCheckBoxCenteredVertically);
    JCheckBoxCenteredVertically.setText("Centered vertically");
    JCheckBoxCenteredVertically.setActionCommand("Centered vertically");
    JCheckBoxCenteredVertically.setBackground(new Color(223, 223, 223));
    JCheckBoxCenteredVertically.setForeground(java.awt.Color.black);
    JCheckBoxCenteredVertically.setFont(new Font("Dialog", Font.BOLD, 11));
    JCheckBoxOutsideLines.setText("Show outside lines");
    JCheckBoxOutsideLines.setActionCommand("Show outside lines");
    JPanelMisc3.add(JCheckBoxOutsideLines);
    JCheckBoxOutsideLines.setBackground(new Color(223, 223, 223));
    JCheckBoxOutsideLines.setForeground(java.awt.Color.black);
    JCheckBoxOutsideLines.setFont(new Font("Dialog", Font.BOLD, 11));
    JPanelMaxPages.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));
    JPanelMisc3.add(JPanelMaxPages);
    JPanelMaxPages.setBackground(new Color(223, 223, 223));
    JLabelMaxPages.setText("Maximum pages ");
    JPanelMaxPages.add(JLabelMaxPages);
    JLabelMaxPages.setBackground(new Color(223, 223, 223));
    JLabelMaxPages.setForeground(java.awt.Color.black);
    JLabelMaxPages.setFont(new Font("Dialog", Font.BOLD, 11));
    JTextFieldMaxPages.setColumns(5);
    JPanelMaxPages.add(JTextFieldMaxPages);
    JTextFieldMaxPages.setFont(new Font("Dialog", Font.PLAIN, 11));
    // Without these bounds the panel, added earlier to the null-layout JPanelMisc1, would keep a
    // zero size and not show.
    JPanelNumberOfCopies.setBounds(457, 0, 150, 36);
    //}}

    // items are added before the item listener is registered
    JComboBoxOrientation.addItem("PORTRAIT");
    JComboBoxOrientation.addItem("LANDSCAPE");
    // Indices 0, 1 and 2 map to PORTRAIT, LANDSCAPE and REVERSE_LANDSCAPE in
    // updatePageSetupDialog, in Cancel, in updateJ2TreePrinter and in the item listener; the order
    // of these items must match those checks.
    JComboBoxOrientation.addItem("REVERSE LANDSCAPE");

    //{{REGISTER_LISTENERS
    SymAction lSymAction = new SymAction();
    // One listener serves both buttons and dispatches on the event source.
    JButtonCancel.addActionListener(lSymAction);
    JButtonOK.addActionListener(lSymAction);
    SymItem lSymItem = new SymItem();
    // The first addItem on the empty box selects index 0 and fires an item event before this
    // registration, so that event never reaches the printer. From here on every selection change
    // reaches it, including changes made by code.
    JComboBoxOrientation.addItemListener(lSymItem);
    //}}

    JPanelAll.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
  }

  /**
   *
   * <p>Build dialog with settings for both the J2Printer and
   * J2TreePrinter objects passed as parameters.</p>
   *
   * <p>Example of use:</p>
   *
   * <PRE>//import statements omitted...
   *public class TestPageSetupDialog extends Frame
   *{
   *  public TestPageSetupDialog()
   *  {
   *    super();
   *
   *    // build both a J2Printer object and a J2TreePrinter object
   *    // - these are needed to supply the page setup dialog with information about
   *    //   existing settings & it is when the user saves to these that they are updated
   *    J2TreePrinter treePrinter = new J2TreePrinter();
   *    J2Printer     printer     = treePrinter.getPrinter();
   *
   *    // build the page setup dialog, provide references to the printer elements it can
   *    // alter and make it visible...
   *    // - this activates the dialog & makes it modal so that the user must return
   *    //   here before continuing to use rest of application
   *    // - changes confirmed with OK are written back to
   *    //   the printer elements provided to the dialog
   *    new J2TreePrinterPageSetupDialog(printer,treePrinter).setVisible(true);
   *
   *    // when user is done we can show the final tree...
   *    treePrinter.print();
   *  }
   *
   *  void buildTree(J2TreePrinter tp)
   *  {
   *      //...etc etc...
   *  }
   *
   *  public static void main(String args[])
   *  {
   *    J2TreePrinter printer = new J2TreePrinter();
   *    printer.getPrinter().setSeparatePrintThread(false);
   *    new TestPageSetupDialog();
   *  }
   *}</PRE>
   *
   */

  public J2TreePrinterPageSetupDialog(J2Printer printer,J2TreePrinter treePrinter) {
    // Builds the GUI first; the setVisible(false) inside it finds printer null and fills nothing,
    // so the fields are loaded only by the call below.
    this();
    this.printer     = printer;
    this.treePrinter = treePrinter;
    updatePageSetupDialog();
  }

  /**
   * Copies the current settings of both objects into the controls and does nothing unless both are
   * set. It runs from the constructor and from every setVisible call, so hiding the dialog after
   * OK or Cancel also reloads the fields from the objects, and edits that OK did not write are
   * lost.
   */
  private void updatePageSetupDialog() {
    if (printer != null && treePrinter != null) {
      // toString is applied to each header and footer object, while the job name below is taken as
      // a String directly.
      JTextFieldLeftHeader.setText(printer.getLeftHeader().toString());
      JTextFieldCenterHeader.setText(printer.getCenterHeader().toString());
      JTextFieldRightHeader.setText(printer.getRightHeader().toString());
      JTextFieldLeftFooter.setText(printer.getLeftFooter().toString());
      JTextFieldCenterFooter.setText(printer.getCenterFooter().toString());
      JTextFieldRightFooter.setText(printer.getRightFooter().toString());
      // Each box is ticked only when the style equals its own constant, so after loading at most
      // one box of the pair is ticked, and any other style leaves both clear.
      JCheckBoxAroundHeader.setSelected(printer.getHeaderStyle() == J2Printer.BOX);
      JCheckBoxLineBelowHeader.setSelected(printer.getHeaderStyle() == J2Printer.LINE);
      // Double.toString writes whole numbers with a trailing .0, so 36 shows as 36.0; OK reads
      // this back with Double.valueOf.
      JTextFieldGapBelowHeader.setText(Double.toString(printer.getGapBelowHeader()));
      JTextFieldGapAboveFooter.setText(Double.toString(printer.getGapAboveFooter()));
      JCheckBoxAroundFooter.setSelected(printer.getFooterStyle() == J2Printer.BOX);
      JCheckBoxLineAboveFooter.setSelected(printer.getFooterStyle() == J2Printer.LINE);
      JTextFieldLeftMargin.setText(Double.toString(printer.getLeftMargin()));
      JTextFieldRightMargin.setText(Double.toString(printer.getRightMargin()));
      JTextFieldTopMargin.setText(Double.toString(printer.getTopMargin()));
      JTextFieldBottomMargin.setText(Double.toString(printer.getBottomMargin()));
      JTextFieldPrintJobName.setText(printer.getPrintJobName());
      // The text has the family,STYLE,size form that string2Font parses when OK is pressed.
      JTextFieldHeaderFooterFont.setText(font2String(printer.getHeaderFooterFont()));
      // Setting the index fires the item listener, which writes the same orientation back to
      // printer. If the orientation matches none of the three constants, the box keeps its
      // previous selection.
      if (printer.getOrientation() == PageFormat.PORTRAIT) JComboBoxOrientation.setSelectedIndex(0);
      if (printer.getOrientation() == PageFormat.LANDSCAPE) JComboBoxOrientation.setSelectedIndex(1);
      if (printer.getOrientation() == PageFormat.REVERSE_LANDSCAPE) JComboBoxOrientation.setSelectedIndex(2);
      // This is the index Cancel restores. Because the line runs on every load, it is reset to the
      // committed orientation each time the dialog is shown or hidden.
      rememberOrientationAtStart = JComboBoxOrientation.getSelectedIndex();
      JCheckBoxPrintDialogUsed.setSelected(printer.isPrintDialogUsed());
      JCheckBoxSeparatePrintThread.setSelected(printer.isSeparatePrintThread());
      // OK parses this back with Integer.valueOf, so the field must keep a plain integer.
      JTextFieldNumberOfCopies.setText(Integer.toString(printer.getNumberOfCopies()));
      JTextFieldScale.setText(Double.toString(printer.getScale()));
      JCheckBoxOutsideLines.setSelected(treePrinter.isOutsideLines());
      // Only CENTER ticks the box; any other alignment shows as unticked, and OK then writes LEFT.
      JCheckBoxCenteredHorizontally.setSelected(treePrinter.getHorizontalAlignment() == SwingConstants.CENTER);
      JCheckBoxCenteredVertically.setSelected(treePrinter.getVerticalAlignment() == SwingConstants.CENTER);
      JTextFieldPrintPreviewScale.setText(Double.toString(printer.getPrintPreviewScale()));
      // Maximum pages comes from the static rememberMaxPages, not from treePrinter, so each dialog
      // instance shows the last value that parsed in any instance; it stays null until one does.
      JTextFieldMaxPages.setText(rememberMaxPages);
    }
  }

  /**
   * Encodes the font as family,STYLE,size, e.g. Dialog,BOLD,11, which string2Font reads back. The
   * styles BOLD, ITALIC and BOLDITALIC keep their names; any other is written as PLAIN.
   */
  private String font2String(Font font) {
    int style = font.getStyle();
    String name = "PLAIN";
    if (style == Font.BOLD) name = "BOLD";
    if (style == Font.ITALIC) name = "ITALIC";
    if (style == (Font.BOLD|Font.ITALIC)) name = "BOLDITALIC";
    // The family comes first; string2Font splits the text at its first and last comma, so the size
    // after the last comma must stay a bare integer.
    return font.getFamily() + "," + name + "," + font.getSize();
  }

  /**
   * <p>Define the dialog box's title.</p>
   */

  public J2TreePrinterPageSetupDialog(String title) {
    // this() builds the GUI with no printer objects, so OK on this dialog writes nothing and only
    // hides it.
    this();
    setTitle(title);
  }

  /**
   * <p>Set the visibility of the dialog box.</p>
   * <p>Example of use (make dialog visible):</p>
   * <PRE>//import statements omitted...
   *new J2TreePrinterPageSetupDialog().setVisible(true);</PRE>
   */

  public void setVisible(boolean b) {
    // The fields are reloaded before super.setVisible because, for a modal dialog, a show call
    // blocks until the dialog is hidden.
    updatePageSetupDialog();
    // These are screen coordinates, so the dialog shows at the same place whatever the parent
    // window.
    if (b) setLocation(75, 75);
    super.setVisible(b);
  }

  /**
   * <p>Standalone interface; debugging - makes the dialog visible.</p>
   */

  static public void main(String args[]) {
    (new J2TreePrinterPageSetupDialog()).setVisible(true);
  }

  /**
   * <p>The first time the dialog becomes displayable, its size is enlarged
   * by the widths of its insets.</p>
   */

  public void addNotify() {
    // Record the size of the window prior to calling parents addNotify.
    Dimension d = getSize();
    // The native peer is created here, and the window's insets are only known after that.
    super.addNotify();
    // addNotify can run again if the dialog is disposed and shown again; the flag keeps the
    // enlargement to once per dialog.
    if (frameSizeAdjusted)
      return;
    frameSizeAdjusted = true;
    // Adjust size of frame according to the insets
    Insets insets     = getInsets();
    // Example: 619 by 314 with insets of left 4, right 4, top 30 and bottom 4 becomes 627 by 348,
    // leaving the designed area inside the frame.
    setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
  }

  /**
   * Set true by the first addNotify so the insets are added only once.
   */
  boolean frameSizeAdjusted = false;

  //{{DECLARE_CONTROLS
  javax.swing.JPanel JPanelAll = new javax.swing.JPanel();
  /**
   * All controls are created by these field initializers, which run before the constructor body
   * that lays them out.
   */
  javax.swing.JPanel JPanelHeaders = new javax.swing.JPanel();
  javax.swing.JPanel JPanelLeftHeader = new javax.swing.JPanel();
  javax.swing.JLabel JLabelLeftHeader = new javax.swing.JLabel();
  javax.swing.JTextField JTextFieldLeftHeader = new javax.swing.JTextField();
  javax.swing.JPanel JPanelCenterHeader = new javax.swing.JPanel();
  javax.swing.JLabel JLabelCenterHeader = new javax.swing.JLabel();
  javax.swing.JTextField JTextFieldCenterHeader = new javax.swing.JTextField();
  javax.swing.JPanel JPanelRightHeader = new javax.swing.JPanel();
  javax.swing.JLabel JLabelRightHeader = new javax.swing.JLabel();
  javax.swing.JTextField JTextFieldRightHeader = new javax.swing.JTextField();
  javax.swing.JPanel JPanelFooters = new javax.swing.JPanel();
  javax.swing.JPanel JPanelLeftFooter = new javax.swing.JPanel();
  javax.swing.JLabel JLabelLeftFooter = new javax.swing.JLabel();
  javax.swing.JTextField JTextFieldLeftFooter = new javax.swing.JTextField();
  javax.swing.JPanel JPanelCenterFooter = new javax.swing.JPanel();
  javax.swing.JLabel JLabelCenterFooter = new javax.swing.JLabel();
  javax.swing.JTextField JTextFieldCenterFooter = new javax.swing.JTextField();
  javax.swing.JPanel JPanelRightFooter = new javax.swing.JPanel();
  javax.swing.JLabel JLabelRightFooter = new javax.swing.JLabel();
  javax.swing.JTextField JTextFieldRightFooter = new javax.swing.JTextField();
  javax.swing.JPanel JPanelHeaderFooterDetails = new javax.swing.JPanel();
  javax.swing.JPanel JPanelGapBelowHeader = new javax.swing.JPanel();
  javax.swing.JLabel JLabelGapBelowHeader = new javax.swing.JLabel();
  javax.swing.JTextField JTextFieldGapBelowHeader = new javax.swing.JTextField();
  javax.swing.JPanel JPanelGapAboveFooter = new javax.swing.JPanel();
  javax.swing.JLabel JLabelGapAboveFooter = new javax.swing.JLabel();
  javax.swing.JTextField JTextFieldGapAboveFooter = new javax.swing.JTextField();
  javax.swing.JPanel JPanelHeaderAdornments = new javax.swing.JPanel();
  javax.swing.JCheckBox JCheckBoxAroundHeader = new javax.swing.JCheckBox();
  javax.swing.JCheckBox JCheckBoxLineBelowHeader = new javax.swing.JCheckBox();
  javax.swing.JPanel JPanelFooterAdornments = new javax.swing.JPanel();
  javax.swing.JCheckBox JCheckBoxAroundFooter = new javax.swing.JCheckBox();
  javax.swing.JCheckBox JCheckBoxLineAboveFooter = new javax.swing.JCheckBox();
  javax.swing.JPanel JPanelMargins = new javax.swing.JPanel();
  javax.swing.JPanel JPanelLeftMargin = new javax.swing.JPanel();
  javax.swing.JLabel JLabelLeftMargin = new javax.swing.JLabel();
  javax.swing.JTextField JTextFieldLeftMargin = new javax.swing.JTextField();
  javax.swing.JPanel JPanelRightMargin = new javax.swing.JPanel();
  javax.swing.JLabel JLabelRightMargin = new javax.swing.JLabel();
  javax.swing.JTextField JTextFieldRightMargin = new javax.swing.JTextField();
  javax.swing.JPanel JPanelTopMargin = new javax.swing.JPanel();
  javax.swing.JLabel JLabelTopMargin = new javax.swing.JLabel();
  javax.swing.JTextField JTextFieldTopMargin = new javax.swing.JTextField();
  javax.swing.JPanel JPanelBottomMargin = new javax.swing.JPanel();
  javax.swing.JLabel JLabelBottomMargin = new javax.swing.JLabel();
  javax.swing.JTextField JTextFieldBottomMargin = new javax.swing.JTextField();
  javax.swing.JPanel JPanelMisc2 = new javax.swing.JPanel();
  javax.swing.JPanel JPanelPrintJobName = new javax.swing.JPanel();
  javax.swing.JLabel JLabelPrintJobName = new javax.swing.JLabel();
  javax.swing.JTextField JTextFieldPrintJobName = new javax.swing.JTextField();
  javax.swing.JPanel JPanelHeaderFooterFont = new javax.swing.JPanel();
  javax.swing.JLabel JLabelHeaderFooterFont = new javax.swing.JLabel();
  javax.swing.JTextField JTextFieldHeaderFooterFont = new javax.swing.JTextField();
  javax.swing.JPanel JPanelScale = new javax.swing.JPanel();
  javax.swing.JLabel JLabelScale = new javax.swing.JLabel();
  javax.swing.JTextField JTextFieldScale = new javax.swing.JTextField();
  javax.swing.JPanel JPanelOrientation = new javax.swing.JPanel();
  javax.swing.JLabel JLabelOrientation = new javax.swing.JLabel();
  /**
   * A raw JComboBox holding the three orientation names as strings; the code only ever reads its
   * selected index.
   */
  javax.swing.JComboBox JComboBoxOrientation = new javax.swing.JComboBox();
  javax.swing.JPanel JPanelMisc1 = new javax.swing.JPanel();
  javax.swing.JCheckBox JCheckBoxPrintDialogUsed = new javax.swing.JCheckBox();
  javax.swing.JCheckBox JCheckBoxSeparatePrintThread = new javax.swing.JCheckBox();
  javax.swing.JPanel JPanelPrintPreviewScale = new javax.swing.JPanel();
  javax.swing.JLabel JLabelPrintPreviewScale = new javax.swing.JLabel();
  javax.swing.JTextField JTextFieldPrintPreviewScale = new javax.swing.JTextField();
  javax.swing.JPanel JPanelNumberOfCopies = new javax.swing.JPanel();
  javax.swing.JLabel JLabelNumberOfCopies = new javax.swing.JLabel();
  javax.swing.JTextField JTextFieldNumberOfCopies = new javax.swing.JTextField();
  javax.swing.JPanel JPanelOKCancel = new javax.swing.JPanel();
  javax.swing.JButton JButtonOK = new javax.swing.JButton();
  javax.swing.JButton JButtonCancel = new javax.swing.JButton();
  javax.swing.JPanel JPanelMisc3 = new javax.swing.JPanel();
  javax.swing.JCheckBox JCheckBoxCenteredHorizontally = new javax.swing.JCheckBox();
  javax.swing.JCheckBox JCheckBoxCenteredVertically = new javax.swing.JCheckBox();
  javax.swing.JCheckBox JCheckBoxOutsideLines = new javax.swing.JCheckBox();
  javax.swing.JPanel JPanelMaxPages = new javax.swing.JPanel();
  javax.swing.JLabel JLabelMaxPages = new javax.swing.JLabel();
  /**
   * Its text is not loaded from treePrinter; see rememberMaxPages.
   */
  javax.swing.JTextField JTextFieldMaxPages = new javax.swing.JTextField();
  //}}

  J2Printer printer;
  /**
   * Both printer and treePrinter stay null unless the two-argument constructor was used; each
   * method that touches them checks for null first.
   */
  J2TreePrinter treePrinter;
  /**
   * Combo index 0 to 2 as of the last load; Cancel selects it again and writes the matching
   * orientation to printer.
   */
  int rememberOrientationAtStart;
  /**
   * Static, so shared by every instance of the dialog; it is written only when the maximum-pages
   * text parses as an integer.
   */
  static String rememberMaxPages;


  /**
   * Routes button clicks by comparing the event source with each button.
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
   * Undoes the orientation changes the combo box made live. Selecting the old index fires the item
   * listener, which already writes that orientation, and the explicit writes below do the same
   * again. Other fields need no undo, since they reach the objects only on OK.
   */
  void JButtonCancel_actionPerformed_Interaction1(java.awt.event.ActionEvent event) {
    try {
      JComboBoxOrientation.setSelectedIndex(rememberOrientationAtStart);
      if (printer != null) {
        if (rememberOrientationAtStart == 0) printer.setOrientation(PageFormat.PORTRAIT);
        if (rememberOrientationAtStart == 1) printer.setOrientation(PageFormat.LANDSCAPE);
        if (rememberOrientationAtStart == 2) printer.setOrientation(PageFormat.REVERSE_LANDSCAPE);
      }
      // Hiding runs updatePageSetupDialog, so any edits still in the fields are discarded.
      setVisible(false);
    } catch (Exception e) {}
  }

  void JButtonOK_actionPerformed(java.awt.event.ActionEvent event) {
    JButtonOK_actionPerformed_Interaction1(event);
  }

  /**
   * On success this writes all settings and then hides; hiding reloads the fields, so they show
   * what the objects now hold.
   */
  void JButtonOK_actionPerformed_Interaction1(java.awt.event.ActionEvent event) {
    // A number that does not parse stops OK before anything is written: a message shows it and
    // the dialog stays open. A font-format exception propagates out of the listener.
    try {
      // A non-numeric size in the font text is also caught here, because string2Font parses the
      // size with Integer.valueOf.
      updateJ2TreePrinter();
    } catch (NumberFormatException e) {
      // The message is the exception's own text; the modal dialog stays open so the field can be
      // corrected.
      JOptionPane.showMessageDialog(this, e.getMessage(), "Not a number", JOptionPane.ERROR_MESSAGE);
      return;
    }
    try {
      // Hiding reloads the fields through updatePageSetupDialog and records the new orientation
      // for the next Cancel.
      setVisible(false);
    } catch (Exception e) {}
  }

  /**
   * Settings are written in order. Text such as "abc" in a margin field throws
   * NumberFormatException; every number is read before anything is written, so printer is then
   * left as it was. Only the maximum-pages value is ignored when it does not parse.
   */
  private void updateJ2TreePrinter() {
    // If either object is null, nothing is checked or written, and OK simply hides the dialog.
    if (printer != null && treePrinter != null) {
      // The parsed values are thrown away; this loop only makes a bad number throw before the
      // first setter below runs.
      for (javax.swing.JTextField field : new javax.swing.JTextField[] {JTextFieldGapBelowHeader,
          JTextFieldGapAboveFooter, JTextFieldLeftMargin, JTextFieldRightMargin, JTextFieldTopMargin,
          JTextFieldBottomMargin, JTextFieldScale, JTextFieldPrintPreviewScale})
        Double.valueOf(field.getText());
      // Integer.valueOf accepts neither a decimal point nor surrounding spaces, so 2.5 or " 3"
      // stops OK here.
      Integer.valueOf(JTextFieldNumberOfCopies.getText());
      // This checks the font text as well; text with fewer than two commas throws
      // StringIndexOutOfBoundsException, which OK does not catch.
      string2Font(JTextFieldHeaderFooterFont.getText());
      printer.setLeftHeader(JTextFieldLeftHeader.getText());
      printer.setCenterHeader(JTextFieldCenterHeader.getText());
      printer.setRightHeader(JTextFieldRightHeader.getText());
      printer.setLeftFooter(JTextFieldLeftFooter.getText());
      printer.setCenterFooter(JTextFieldCenterFooter.getText());
      printer.setRightFooter(JTextFieldRightFooter.getText());
      // Line is applied first and box second, so with both ticked the style is BOX, and with
      // neither it is NONE.
      int headerStyle = J2Printer.NONE;
      if (JCheckBoxLineBelowHeader.isSelected()) headerStyle = J2Printer.LINE;
      if (JCheckBoxAroundHeader.isSelected()) headerStyle = J2Printer.BOX;
      printer.setHeaderStyle(headerStyle);
      printer.setGapBelowHeader(Double.valueOf(JTextFieldGapBelowHeader.getText()).doubleValue());
      printer.setGapAboveFooter(Double.valueOf(JTextFieldGapAboveFooter.getText()).doubleValue());
      int footerStyle = J2Printer.NONE;
      if (JCheckBoxLineAboveFooter.isSelected()) footerStyle = J2Printer.LINE;
      if (JCheckBoxAroundFooter.isSelected()) footerStyle = J2Printer.BOX;
      printer.setFooterStyle(footerStyle);
      printer.setLeftMargin(Double.valueOf(JTextFieldLeftMargin.getText()).doubleValue());
      printer.setRightMargin(Double.valueOf(JTextFieldRightMargin.getText()).doubleValue());
      printer.setTopMargin(Double.valueOf(JTextFieldTopMargin.getText()).doubleValue());
      printer.setBottomMargin(Double.valueOf(JTextFieldBottomMargin.getText()).doubleValue());
      // The item listener already wrote this orientation; writing it again keeps printer in step
      // with the box.
      if (JComboBoxOrientation.getSelectedIndex() == 0) printer.setOrientation(PageFormat.PORTRAIT);
      if (JComboBoxOrientation.getSelectedIndex() == 1) printer.setOrientation(PageFormat.LANDSCAPE);
      if (JComboBoxOrientation.getSelectedIndex() == 2) printer.setOrientation(PageFormat.REVERSE_LANDSCAPE);
      printer.setPrintJobName(JTextFieldPrintJobName.getText());
      // The font text is parsed a second time; the check above has already shown that it parses.
      printer.setHeaderFooterFont(string2Font(JTextFieldHeaderFooterFont.getText()));
      printer.setPrintDialogUsed(JCheckBoxPrintDialogUsed.isSelected());
      printer.setSeparatePrintThread(JCheckBoxSeparatePrintThread.isSelected());
      printer.setNumberOfCopies(Integer.valueOf(JTextFieldNumberOfCopies.getText()));
      printer.setScale(Double.valueOf(JTextFieldScale.getText()));
      treePrinter.setOutsideLines(JCheckBoxOutsideLines.isSelected());
      // When unticked, this writes LEFT, and the next line writes TOP, whatever non-centered
      // alignment was set before.
      treePrinter.setHorizontalAlignment(JCheckBoxCenteredHorizontally.isSelected() ? SwingConstants.CENTER : J2TreePrinter.LEFT);
      treePrinter.setVerticalAlignment(JCheckBoxCenteredVertically.isSelected() ? SwingConstants.CENTER : J2TreePrinter.TOP);
      printer.setPrintPreviewScale(Double.valueOf(JTextFieldPrintPreviewScale.getText()));
      // Maximum pages is left out of the check above. Text that is not an integer, including an
      // empty field, is dropped without a message, rememberMaxPages keeps its old value, and the
      // reload on hiding puts that old value back in the field.
      try {
        treePrinter.setMaximumPages(Integer.valueOf(JTextFieldMaxPages.getText()));
        rememberMaxPages = JTextFieldMaxPages.getText();
      }
      catch (Exception e) {}
    }
  }

  /**
   * Reverses font2String. Example: in Dialog,BOLD,11 the commas sit at 6 and 11, giving name
   * Dialog, style BOLD and size 11. Everything between the first and last comma is the style, so
   * Serif,Bold,12 or A,B,BOLD,12 gives PLAIN; an unknown style is not an error.
   */
  private Font string2Font(String font) {
    int firstCommaAt = font.indexOf(",");
    int lastCommaAt  = font.lastIndexOf(",");
    String name = font.substring(0,firstCommaAt);
    String style = font.substring(firstCommaAt+1,lastCommaAt);
    int styleAsInt = Font.PLAIN;
    if (style.equals("BOLD")) styleAsInt = Font.BOLD;
    if (style.equals("ITALIC")) styleAsInt = Font.ITALIC;
    if (style.equals("BOLDITALIC")) styleAsInt = Font.BOLD|Font.ITALIC;
    // Only the size can throw NumberFormatException; a size of zero or below reaches the Font
    // constructor unchecked.
    int size = Integer.valueOf(font.substring(lastCommaAt+1)).intValue();
    return new Font(name,styleAsInt,size);
  }

  /**
   * Forwards item events from the orientation box only.
   */
  class SymItem implements java.awt.event.ItemListener {
    public void itemStateChanged(java.awt.event.ItemEvent event) {
      Object object = event.getSource();
      if (object == JComboBoxOrientation)
        JComboBoxOrientation_itemStateChanged(event);
    }
  }

  /**
   * Applies the orientation as soon as the selection changes, before OK. One change fires a
   * DESELECTED and a SELECTED event; both read the current index, so both write the same value.
   */
  void JComboBoxOrientation_itemStateChanged(java.awt.event.ItemEvent event) {
    if (printer == null) return;
    if (JComboBoxOrientation.getSelectedIndex() == 0) printer.setOrientation(PageFormat.PORTRAIT);
    if (JComboBoxOrientation.getSelectedIndex() == 1) printer.setOrientation(PageFormat.LANDSCAPE);
    if (JComboBoxOrientation.getSelectedIndex() == 2) printer.setOrientation(PageFormat.REVERSE_LANDSCAPE);
    repaint();
  }
}
