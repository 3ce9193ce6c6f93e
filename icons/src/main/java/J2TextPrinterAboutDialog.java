/*
 * Builds a modal about box: a gray panel stacks four read-only, word-wrapped text areas and a
 * centered OK button vertically, and it fills the dialog's content pane. Showing the dialog
 * centers it over its parent. Clicking OK or closing the window goes through a listener class to a
 * pair of handler methods, and both paths end in setVisible(false). When the native peer is first
 * created, addNotify grows the dialog by its window insets.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public
class J2TextPrinterAboutDialog extends JDialog {
    /**
     * All component fields are created by their initializers before this body runs, so the
     * constructor only sets them up and wires them together.
     */
    public J2TextPrinterAboutDialog(Frame parent) {
        super(parent);
        setTitle("About J2TextPrinter Test Application");
        setModal(true);
        getContentPane().setLayout(new BorderLayout(0,0));
        setSize(420,350);
        // This calls the overriding setVisible below with false, so the centering branch is
        // skipped and the parent's bounds are not read.
        setVisible(false);
        JPanelAll.setAlignmentX(0.491803F);
        JPanelAll.setLayout(new BoxLayout(JPanelAll, BoxLayout.Y_AXIS));
        getContentPane().add(BorderLayout.CENTER, JPanelAll);
        // The same gray is used for the panel, the text areas and the OK row, so the read-only
        // text blends into the background.
        JPanelAll.setBackground(new Color(223,223,223));
        JTextArea4.setText("J2TextPrinter Test Application");
        JTextArea4.setSelectionColor(new Color(204,204,255));
        JTextArea4.setLineWrap(true);
        JTextArea4.setWrapStyleWord(true);
        // Wrapping by word while not editable lets each area act as a multi-line label whose
        // height follows the dialog width.
        JTextArea4.setEditable(false);
        JPanelAll.add(JTextArea4);
        JTextArea4.setBackground(new Color(223,223,223));
        JTextArea4.setFont(new Font("SansSerif", Font.BOLD, 14));
        JTextArea3.setText("(C) Copyright 2002, Sample Soft, All rights reserved..");
        JTextArea3.setSelectionColor(new Color(204,204,255));
        JTextArea3.setLineWrap(true);
        JTextArea3.setWrapStyleWord(true);
        JTextArea3.setEditable(false);
        JPanelAll.add(JTextArea3);
        JTextArea3.setBackground(new Color(223,223,223));
        JTextArea3.setFont(new Font("SansSerif", Font.PLAIN, 12));
        JTextArea2.setText("Test application for printing multipage formatted rich text documents.  Compose and print rich text documents including embedded graphics.  Save and reopen documents as .SSD (serialized StyledDocument) files.  Can also open and edit .RTF or .HTML files (import and printing quality to limits of Java support).  All other extensions open as plain text files.  Use page setup dialog to change printing parameters.  To purchase, please visit the Sample Soft web site at http://www.samplesoft.example");
        JTextArea2.setSelectionColor(new Color(204,204,255));
        JTextArea2.setLineWrap(true);
        JTextArea2.setWrapStyleWord(true);
        JTextArea2.setEditable(false);
        JPanelAll.add(JTextArea2);
        JTextArea2.setBackground(new Color(223,223,223));
        JTextArea2.setFont(new Font("Serif", Font.PLAIN, 13));
        JTextArea1.setText("LICENSE and CONDITIONS OF USE - The source code for this application may be freely used, modified, incorporated, and distributed without restriction as part of any software that uses J2PrinterWorks by Sample Soft.  This software is provided \"as is\" with no representations or warranties of any kind.  Use at your own risk, no liability of any kind is assumed.  Please send any feature requests, bug reports, or questions to products@samplesoft.example");
        JTextArea1.setSelectionColor(new Color(204,204,255));
        JTextArea1.setLineWrap(true);
        JTextArea1.setWrapStyleWord(true);
        JTextArea1.setEditable(false);
        JPanelAll.add(JTextArea1);
        JTextArea1.setBackground(new Color(223,223,223));
        JTextArea1.setFont(new Font("Serif", Font.PLAIN, 11));
        JPanelOK.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
        JPanelAll.add(JPanelOK);
        JPanelOK.setBackground(new Color(223,223,223));
        okButton.setText("OK");
        okButton.setActionCommand("OK");
        okButton.setAlignmentX(0.5F);
        // The mnemonic lets the keyboard press OK with the platform modifier plus O.
        okButton.setMnemonic((int)'O');
        JPanelOK.add(okButton);
        okButton.setBackground(Color.lightGray);
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        okButton.addActionListener(lSymAction); 
        // The empty border leaves a 10-pixel margin between the dialog edge and the stacked
        // contents.
        JPanelAll.setBorder(new EmptyBorder(10,10,10,10));
    }

    /**
     * Centering happens on every show, so the dialog follows the parent if the parent has moved
     * since last time.
     */
    public void setVisible(boolean b) {
        if(b) {
            // Center the dialog over its parent
            Rectangle bounds = getParent().getBounds();
            Dimension size = this.getSize();
            // For a parent at (100,50) sized 800x600 and this 420x350 dialog, x is
            // 100+(800-420)/2=290 and y is 50+(600-350)/2=175. A parent smaller than the dialog
            // gives negative offsets, which place the dialog above and left of the parent's
            // origin.
            this.setLocation(bounds.x + (bounds.width - size.width) / 2,
                        bounds.y + (bounds.height - size.height) / 2);
        }
        super.setVisible(b);
    }

    public void addNotify() {
        // Once the peer exists, grow the dialog by its insets and shift the components accordingly
        Dimension size = getSize();
            // The size is read before the peer exists, because insets are only known after
            // super.addNotify. For 420x350 with insets of 4 left, 4 right, 30 top and 4 bottom,
            // the result is 428x384.
            super.addNotify();
        // The flag makes the resize happen only the first time, so a later addNotify does not grow
        // the dialog again.
        if (fComponentsAdjusted) return;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width, 
                insets.top + insets.bottom + size.height);         
        Component components[] = getContentPane().getComponents();
        // Each direct child of the content pane is moved right by the left inset and down by the
        // top inset.
        for (int i = 0; i < components.length; i++) {
        Point p = components[i].getLocation();
        p.translate(insets.left, insets.top);
        components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }
    boolean fComponentsAdjusted = false;

    JPanel JPanelAll = new JPanel();
    JTextArea JTextArea4 = new JTextArea();
    JTextArea JTextArea3 = new JTextArea();
    JTextArea JTextArea2 = new JTextArea();
    JTextArea JTextArea1 = new JTextArea();
    JPanel JPanelOK = new JPanel();
    JButton okButton = new JButton();


    /**
     * The window adapter keeps a reference to the dialog and acts only on events whose source is
     * that dialog.
     */
    static class SymWindow extends java.awt.event.WindowAdapter {
        SymWindow(J2TextPrinterAboutDialog adaptee) {
            this.adaptee = adaptee;
        }
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == adaptee) 
            adaptee.jAboutDialog_windowClosing(event);
        }
        private final J2TextPrinterAboutDialog adaptee;
    }

    void jAboutDialog_windowClosing(WindowEvent event) {
        jAboutDialog_windowClosing_Interaction1(event);
    }

    /**
     * Closing only hides the dialog, and any exception from hiding is swallowed.
     */
    void jAboutDialog_windowClosing_Interaction1(WindowEvent event) {
        try {
            this.setVisible(false);
        }
        catch (Exception excep) {
        }
    }

    /**
     * As an inner class, this listener can compare the event source against the dialog's okButton
     * field.
     */
    class SymAction implements java.awt.event.ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == okButton)
            okButton_actionPerformed(event);
        }
    }

    void okButton_actionPerformed(ActionEvent event) {
        okButton_actionPerformed_Interaction1(event);
    }

    /**
     * OK hides the dialog the same way closing does, which lets a modal setVisible(true) call
     * return.
     */
    void okButton_actionPerformed_Interaction1(ActionEvent event) {
        try {
            this.setVisible(false);
        }
        catch (Exception excep) {
        }
    }
}
