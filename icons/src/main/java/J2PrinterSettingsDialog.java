/*
 * Shows a modal Swing dialog for viewing and editing a J2Printer's settings: header and footer
 * texts, their box or line styles, the gaps, print job name, header/footer font, scale, preview
 * scale and two print flags. The constructor only builds and positions the components, using fixed
 * pixel bounds in null-layout panels. Each time the dialog is shown, setVisible copies the
 * printer's current values into the fields through updatePageSetupDialog. OK runs updateJ2Printer,
 * which first checks the numeric and font text and then writes everything back to the shared
 * printer. Cancel just hides the dialog, and the font travels through the fields as
 * "family,STYLE,size" text via font2String and string2Font.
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Dialog to allow the user to change the settings (headers, footers, etc.) of a
 * J2Printer.
 */



public class J2PrinterSettingsDialog extends JDialog
{

    /**
     * Stores the printer and builds the component tree, but fills in no values; the fields stay
     * empty until the dialog is shown. The printer is not checked here, and a null printer makes
     * both loading and saving do nothing.
     */
    public J2PrinterSettingsDialog( Frame parent, J2Printer printer )
    {
        // Passing the parent frame lets the modal dialog block input to that frame while it is
        // open.
        super( parent );
        this.printer = printer;

        setTitle("Settings");
        setResizable(false);
        setModal(true);
        // With a null layout, each child appears only where its own setBounds puts it, so every
        // panel added to the content pane needs explicit bounds.
        getContentPane().setLayout(null);
        // This is the client area size; addNotify later adds the window insets on top of it.
        setSize(619,190);
        // This goes through the overridden setVisible with false, which only reaches
        // super.setVisible and does not load any values.
        setVisible(false);

        JPanelAll.setLayout(null);
        getContentPane().add(JPanelAll);
        JPanelAll.setBackground(new Color(223,223,223));
        JPanelAll.setBounds(0,0,620,264);

        JPanelHeaders.setOpaque(false);
        // One row of three equal cells, so the 610-pixel width gives each header field about 203
        // pixels.
        JPanelHeaders.setLayout(new GridLayout(1,3,0,0));
        JPanelAll.add(JPanelHeaders);
        // The five rows sit at y = 6, 42, 78, 114 and 150, each 34 or 36 pixels high, 36 pixels
        // apart.
        JPanelHeaders.setBounds(6,6,610,34);
        JPanelLeftHeader.setAlignmentY(0.473684F);
        JPanelLeftHeader.setLayout(new BorderLayout(0,0));
        JPanelHeaders.add(JPanelLeftHeader);
        JPanelLeftHeader.setBackground(new Color(223,223,223));
        JLabelLeftHeader.setText("Left header");
        // Each labelled field uses the same BorderLayout pattern: the label goes "North" and the
        // text field "South", stacked inside the 34-pixel row.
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

        JPanelHeaderFooterDetails.setOpaque(false);
        // Four equal cells: the two gap fields followed by the header and footer checkbox pairs.
        JPanelHeaderFooterDetails.setLayout(new GridLayout(1,4,0,0));
        JPanelAll.add(JPanelHeaderFooterDetails);
        JPanelHeaderFooterDetails.setBounds(6,78,610,34);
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

        // Two rows, so the two header checkboxes stack vertically inside a single cell of the
        // details row.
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
        // GridLayout ignores the column count when the row count is nonzero, so the four children
        // added below end up as four equal columns in one row.
        JPanelMisc2.setLayout(new GridLayout(1,3,0,0));
        JPanelAll.add(JPanelMisc2);
        JPanelMisc2.setBounds(6,114,610,34);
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
        JPanelScale.setAlignmentY(0.473684F);
        JPanelScale.setLayout(new BorderLayout(0,0));
        JPanelMisc2.add(JPanelScale);
        JPanelScale.setBackground(new Color(223,223,223));
        JLabelScale.setText("Scale");
        JPanelScale.add("North",JLabelScale);
        JLabelScale.setBackground(new Color(223,223,223));
        JLabelScale.setForeground(Color.black);
        JLabelScale.setFont(new Font("Dialog", Font.BOLD, 11));
        JTextFieldScale.setColumns(4);
        JPanelScale.add("South",JTextFieldScale);
        JTextFieldScale.setFont(new Font("Dialog", Font.PLAIN, 11));
        JPanelPrintPreviewScale.setAlignmentY(0.473684F);
        JPanelPrintPreviewScale.setLayout(new BorderLayout(0,0));
        JPanelMisc2.add(JPanelPrintPreviewScale);
        JPanelPrintPreviewScale.setBackground(new Color(223,223,223));
        JLabelPrintPreviewScale.setHorizontalTextPosition(SwingConstants.LEFT);
        JLabelPrintPreviewScale.setHorizontalAlignment(SwingConstants.LEFT);
        JLabelPrintPreviewScale.setText("Preview scale ");
        JLabelPrintPreviewScale.setAlignmentY(0.0F);
        JPanelPrintPreviewScale.add("North",JLabelPrintPreviewScale);
        JLabelPrintPreviewScale.setBackground(new Color(223,223,223));
        JLabelPrintPreviewScale.setForeground(Color.black);
        JLabelPrintPreviewScale.setFont(new Font("Dialog", Font.BOLD, 11));
        JTextFieldPrintPreviewScale.setColumns(9);
        JPanelPrintPreviewScale.add("South",JTextFieldPrintPreviewScale);
        JTextFieldPrintPreviewScale.setFont(new Font("Dialog", Font.PLAIN, 11));

        JPanelMisc1.setOpaque(false);
        // Null layout again, so the two checkboxes and two buttons in this row are placed only by
        // their own setBounds calls.
        JPanelMisc1.setLayout(null);
        JPanelAll.add(JPanelMisc1);
        JPanelMisc1.setBackground(new Color(223,223,223));
        JPanelMisc1.setBounds(6,150,610,36);
        JCheckBoxPrintDialogUsed.setText("Use print dialog");
        JCheckBoxPrintDialogUsed.setActionCommand("Use print dialog");
        JPanelMisc1.add(JCheckBoxPrintDialogUsed);
        JCheckBoxPrintDialogUsed.setBackground(new Color(223,223,223));
        JCheckBoxPrintDialogUsed.setForeground(Color.black);
        JCheckBoxPrintDialogUsed.setFont(new Font("Dialog", Font.BOLD, 11));
        JCheckBoxPrintDialogUsed.setBounds(0,0,120,36);
        JCheckBoxSeparatePrintThread.setText("Separate print thread");
        JCheckBoxSeparatePrintThread.setActionCommand("Separate print thread");
        JPanelMisc1.add(JCheckBoxSeparatePrintThread);
        JCheckBoxSeparatePrintThread.setBackground(new Color(223,223,223));
        JCheckBoxSeparatePrintThread.setForeground(Color.black);
        JCheckBoxSeparatePrintThread.setFont(new Font("Dialog", Font.BOLD, 11));
        JCheckBoxSeparatePrintThread.setBounds(152,0,147,36);
        JButtonOK.setText("OK");
        JButtonOK.setActionCommand("OK");
        JPanelMisc1.add(JButtonOK);
        JButtonOK.setBackground(Color.lightGray);
        JButtonOK.setBounds(400,8,73,23);
        JButtonCancel.setText("Cancel");
        JButtonCancel.setActionCommand("Cancel");
        JPanelMisc1.add(JButtonCancel);
        JButtonCancel.setBackground(Color.lightGray);
        JButtonCancel.setBounds(500,8,73,23);

        JPanelOKCancel.setOpaque(false);
        JPanelOKCancel.setLayout(null);
        JPanelAll.add(JPanelOKCancel);
        JPanelOKCancel.setBackground(new Color(223,223,223));
        JPanelOKCancel.setForeground(Color.black);
        JPanelOKCancel.setBounds(108,190,372,24);

        // A single SymAction instance serves both buttons and tells them apart by the event
        // source.
        SymAction lSymAction = new SymAction();
        JButtonCancel.addActionListener(lSymAction);
        JButtonOK.addActionListener(lSymAction);
        SymItem lSymItem = new SymItem();

        JPanelAll.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20)); //top, left, bottom, right
    }


    /**
     * Loads every control from the printer's current getters, overwriting whatever the user typed
     * earlier; setVisible calls it each time the dialog is shown. When printer is null the fields
     * keep their previous text.
     */
    private void updatePageSetupDialog()
    {
        if(printer != null)
        {
            // The header and footer getters are converted with toString, so each field shows that
            // object's string form.
            JTextFieldLeftHeader.setText(printer.getLeftHeader().toString());
            JTextFieldCenterHeader.setText(printer.getCenterHeader().toString());
            JTextFieldRightHeader.setText(printer.getRightHeader().toString());
            JTextFieldLeftFooter.setText(printer.getLeftFooter().toString());
            JTextFieldCenterFooter.setText(printer.getCenterFooter().toString());
            JTextFieldRightFooter.setText(printer.getRightFooter().toString());
            // header/footer style: 2 = box, 1 = line
            JCheckBoxAroundHeader.setSelected(printer.getHeaderStyle() == J2Printer.BOX);
            // The style is compared for equality with each constant, so at most one of the two
            // header checkboxes starts out ticked.
            JCheckBoxLineBelowHeader.setSelected(printer.getHeaderStyle() == J2Printer.LINE);
            // Double.toString gives text such as "0.5" that Double.valueOf in updateJ2Printer
            // parses back to the same value.
            JTextFieldGapBelowHeader.setText(Double.toString(printer.getGapBelowHeader()));
            JTextFieldGapAboveFooter.setText(Double.toString(printer.getGapAboveFooter()));
            JCheckBoxAroundFooter.setSelected(printer.getFooterStyle() == J2Printer.BOX);
            JCheckBoxLineAboveFooter.setSelected(printer.getFooterStyle() == J2Printer.LINE);
            // setText is used directly here, so the field shows the job name text unchanged.
            JTextFieldPrintJobName.setText(printer.getPrintJobName());
            // The font is shown as text, e.g. a plain 12-point Serif becomes "Serif,PLAIN,12",
            // which string2Font reads back on OK.
            JTextFieldHeaderFooterFont.setText(font2String(printer.getHeaderFooterFont()));
            JCheckBoxPrintDialogUsed.setSelected(printer.isPrintDialogUsed());
            JCheckBoxSeparatePrintThread.setSelected(printer.isSeparatePrintThread());
            JTextFieldScale.setText(Double.toString(printer.getScale()));
            JTextFieldPrintPreviewScale.setText(Double.toString(printer.getPrintPreviewScale()));
        }
    }


    /**
     * Produces the "family,STYLE,size" text that string2Font reads back, e.g. "Dialog,BOLD,11".
     * BOLD, ITALIC and BOLD|ITALIC (3, as BOLDITALIC) get their own names. Any other value is
     * written as PLAIN.
     */
    private String font2String(Font font)
    {
        // getStyle returns the style bits, which can only be PLAIN (0), BOLD (1), ITALIC (2) or
        // both (3); the checks below map these to names.
        int style = font.getStyle();
        String styleName = "PLAIN";
        if(style == Font.BOLD) styleName = "BOLD";
        if(style == Font.ITALIC) styleName = "ITALIC";
        if(style == (Font.BOLD|Font.ITALIC)) styleName = "BOLDITALIC";
        // Splitting on commas in string2Font relies on this order: family first, then style, then
        // size.
        return new StringBuffer().append(font.getFamily()).append(",").append(styleName).append(",").append(font.getSize()).toString();
    }



    /**
     * Overrides showing so that the fields always reflect the printer at the moment the dialog
     * opens. Hiding only delegates.
     */
    public void setVisible( boolean b )
    {
        if( b )
        {
            // For a window, setLocation uses screen coordinates, so the dialog always opens 75
            // pixels from the screen's top-left corner, whatever the parent's position.
            setLocation( 75, 75 );
            // The fields must be filled before super.setVisible(true), because for a modal dialog
            // that call blocks until the dialog is hidden again.
            updatePageSetupDialog();
        }
        super.setVisible( b );
    }


    /**
     * Grows the window once by its insets, so the 619 x 190 set in the constructor becomes the
     * usable client area rather than the outer size.
     */
    public void addNotify()
    {
        // Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();

        // Insets are only valid after the native peer exists, which is why the size is read before
        // this call and the insets after it.
        super.addNotify();

        // addNotify can run again if the dialog is disposed and shown again; the flag stops the
        // insets from being added a second time.
        if( frameSizeAdjusted )
            return;
        frameSizeAdjusted = true;

        // Adjust size of frame according to the insets
        Insets insets = getInsets();
        // With insets of, say, 23 at the top and 4 on each of the other sides, 619 x 190 becomes
        // 627 x 217.
        setSize( insets.left + insets.right + size.width, 
                 insets.top + insets.bottom + size.height );
    }


    /**
     * Set on the first addNotify so the inset adjustment happens only once for this dialog
     * instance.
     */
    boolean frameSizeAdjusted = false;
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
    JPanel JPanelScale = new JPanel();
    JLabel JLabelScale = new JLabel();
    JTextField JTextFieldScale = new JTextField();
    JPanel JPanelPrintPreviewScale = new JPanel();
    JLabel JLabelPrintPreviewScale = new JLabel();
    JTextField JTextFieldPrintPreviewScale = new JTextField();
    JPanel JPanelMisc1 = new JPanel();
    JCheckBox JCheckBoxPrintDialogUsed = new JCheckBox();
    JCheckBox JCheckBoxSeparatePrintThread = new JCheckBox();
    JButton JButtonOK = new JButton();
    JButton JButtonCancel = new JButton();
    JPanel JPanelOKCancel = new JPanel();

    /**
     * The settings object this dialog reads on show and writes on OK. It may be null, in which
     * case both directions are skipped.
     */
    J2Printer printer;
    int rememberOrientationAtStart;


    /**
     * Routes button clicks by comparing the event source with the button fields by identity;
     * clicks from any other source are ignored.
     */
    class SymAction implements ActionListener
    {
        public void actionPerformed( ActionEvent event )
        {
            Object object = event.getSource();
            if( object == JButtonCancel )
                JButtonCancel_actionPerformed( event );
            else if( object == JButtonOK )
                JButtonOK_actionPerformed( event );
        }
    }


    /**
     * Delegates to the Interaction1 method, which does the actual hiding.
     */
    void JButtonCancel_actionPerformed( ActionEvent event )
    {
        JButtonCancel_actionPerformed_Interaction1( event );
    }


    /**
     * Hides the dialog without calling updateJ2Printer, so nothing reaches the printer, and the
     * next show reloads all fields from it.
     */
    void JButtonCancel_actionPerformed_Interaction1( ActionEvent event )
    {
        try
        {
            // Hiding returns control to the caller that opened the modal dialog.
            setVisible( false );     // hide the Dialog
        }
        catch( Exception e )
        {
        }
    }


    /**
     * Saves, then closes. A failed number parse keeps the dialog open so the user can correct the
     * entry.
     */
    void JButtonOK_actionPerformed( ActionEvent event )
    {
        // The printer is updated before the dialog is hidden. A number that does not parse stops
        // OK before anything is written: a message shows it, and the user's entries remain in the
        // fields.
        try
        {
            // updateJ2Printer's parse checks throw before any setter runs, so this catch sees the
            // printer unchanged.
            updateJ2Printer();
        }
        catch( NumberFormatException e )
        {
            // The exception's own message is shown, so it describes the text that failed to parse.
            JOptionPane.showMessageDialog(this, e.getMessage(), "Not a number", JOptionPane.ERROR_MESSAGE);
            // Returning here skips the hide below, so a modal caller stays blocked until a valid
            // OK or Cancel.
            return;
        }

        try
        {
            setVisible( false );    // hide the Dialog
        }
        catch( Exception e )
        {
        }
    }


    /**
     * Copies every field back into the printer, in field order. Every number is read before
     * anything is written, so a field that fails to parse leaves the printer as it was.
     */
    private void updateJ2Printer()
    {
        // With no printer, nothing is parsed or written, and OK simply closes the dialog.
        if(printer != null)
        {
            // The parsed values are thrown away; the loop exists only to let a bad entry throw
            // before the first setter. The fields are checked in this order, so with both scale
            // fields wrong, the Scale field's error is the one reported.
            for(JTextField field : new JTextField[] {JTextFieldGapBelowHeader, JTextFieldGapAboveFooter,
                    JTextFieldScale, JTextFieldPrintPreviewScale})
                Double.valueOf(field.getText());
            // The font text is also parsed ahead of time, so a size that Integer.valueOf rejects
            // throws NumberFormatException before anything is written.
            string2Font(JTextFieldHeaderFooterFont.getText());
            printer.setLeftHeader(JTextFieldLeftHeader.getText());
            printer.setCenterHeader(JTextFieldCenterHeader.getText());
            printer.setRightHeader(JTextFieldRightHeader.getText());
            printer.setLeftFooter(JTextFieldLeftFooter.getText());
            printer.setCenterFooter(JTextFieldCenterFooter.getText());
            printer.setRightFooter(JTextFieldRightFooter.getText());
            // style: 0 = none, 1 = line, 2 = box
            int headerStyle = J2Printer.NONE;
            if(JCheckBoxLineBelowHeader.isSelected()) headerStyle = J2Printer.LINE;
            // The two checkboxes are independent rather than grouped, so both can be ticked; the
            // box test comes last and wins, giving BOX when both are set, LINE when only the line
            // box is set, and NONE otherwise.
            if(JCheckBoxAroundHeader.isSelected()) headerStyle = J2Printer.BOX;
            printer.setHeaderStyle(headerStyle);
            // Double.valueOf throws NumberFormatException on empty or non-numeric text, read above
            // before anything is written.
            printer.setGapBelowHeader(Double.valueOf(JTextFieldGapBelowHeader.getText()));
            printer.setGapAboveFooter(Double.valueOf(JTextFieldGapAboveFooter.getText()));
            int footerStyle = J2Printer.NONE;
            if(JCheckBoxLineAboveFooter.isSelected()) footerStyle = J2Printer.LINE;
            // The footer follows the same rule as the header: box beats line when both are ticked.
            if(JCheckBoxAroundFooter.isSelected()) footerStyle = J2Printer.BOX;
            printer.setFooterStyle(footerStyle);
            printer.setPrintJobName(JTextFieldPrintJobName.getText());
            // The font is parsed a second time here; the first parse above only checked it.
            printer.setHeaderFooterFont(string2Font(JTextFieldHeaderFooterFont.getText()));
            printer.setPrintDialogUsed(JCheckBoxPrintDialogUsed.isSelected());
            printer.setSeparatePrintThread(JCheckBoxSeparatePrintThread.isSelected());
            printer.setScale(Double.valueOf(JTextFieldScale.getText()));
            printer.setPrintPreviewScale(Double.valueOf(JTextFieldPrintPreviewScale.getText()));
        }
    }

    /**
     * Reads the "family,STYLE,size" text written by font2String. It splits on the first and last
     * comma, so "Dialog,BOLD,11" gives family "Dialog" (up to index 6), style "BOLD" (indices 7 to
     * 10) and size "11" (after index 11).
     */
    private Font string2Font(String fontString)
    {
        // With only one comma, comma1 and comma2 are equal, which is the case the Math.max below
        // handles.
        int comma1 = fontString.indexOf(",");
        int comma2 = fontString.lastIndexOf(",");
        String family = fontString.substring(0,comma1);
        // With a single comma, the end index is raised to comma1+1, so the style text is empty and
        // becomes PLAIN; "Serif,12" therefore gives plain Serif at size 12.
        String styleName = fontString.substring(comma1+1,Math.max(comma1+1,comma2));
        // Any style name other than exactly "BOLD", "ITALIC" or "BOLDITALIC", including lower case,
        // falls back to PLAIN.
        int style = Font.PLAIN;
        if(styleName.equals("BOLD")) style = Font.BOLD;
        if(styleName.equals("ITALIC")) style = Font.ITALIC;
        if(styleName.equals("BOLDITALIC")) style = Font.BOLD|Font.ITALIC;
        // Integer.valueOf does not trim, so "Dialog,BOLD, 11" throws NumberFormatException because
        // of the space, and that error reaches the OK handler's message.
        int size = Integer.valueOf(fontString.substring(comma2+1)).intValue();
        // The Font is built from the parsed family, style and size.
        return new Font(family, style, size);

    }


    /**
     * Ignores every item event. The checkbox states are read only when OK calls updateJ2Printer.
     */
    class SymItem implements ItemListener
    {
        public void itemStateChanged( ItemEvent event )
        {
        }
    }

}
