/*
 * Drives the example dialogs the way a user would: each test builds a J2Printer, with a text or
 * tree printer where needed, opens a dialog on it, sets the dialog's fields and combo boxes
 * directly, presses OK or Cancel with doClick, then checks what reached the printer. A dialog that
 * is shown is first made non-modal, so setVisible(true) returns at once instead of blocking until
 * the dialog closes. clickClosingMessage covers the case where OK raises an error message instead
 * of closing, by dismissing that message from a timer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridarel.j2printerworks.J2Printer;
import com.pridarel.j2printerworks.J2TextPrinter;
import com.pridarel.j2printerworks.J2TreePrinter;

import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.awt.print.PageFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.Test;

/**
 * The example dialogs load the printer's values and write what is entered back on OK.
 */
public class DialogsTest {

    @Test
    public void pageSetupDialogLoadsAndWritesBack() throws Exception {
        J2Printer printer = new J2Printer();
        printer.setLeftMargin(1.5);
        printer.setOrientation(PageFormat.LANDSCAPE);
        printer.setLeftHeader(J2Printer.FIRST, new JLabel("first"));
        printer.setLeftHeader(J2Printer.REST, new JLabel("rest"));
        // The constructor fills the fields from the printer, so the margin reads 1.5 and landscape
        // appears as index 1 of the orientation box.
        J2PrinterWorksPageSetupDialog d = new J2PrinterWorksPageSetupDialog(new JFrame(), printer);
        assertEquals("1.5", d.JTextFieldLeftMargin.getText());
        assertEquals(1, d.JComboBoxOrientation.getSelectedIndex());

        // Choosing REST reloads the header field with the rest-pages header; the FIRST header
        // still reading "first" afterwards shows the edit went only to REST.
        d.JComboBoxWhichPages.setSelectedIndex(2); // REST
        assertEquals("rest", d.JTextFieldLeftHeader.getText());
        d.JTextFieldLeftHeader.setText("rest2");
        d.JTextFieldLeftMargin.setText("2.0");
        d.JComboBoxOrientation.setSelectedIndex(0);
        d.JButtonOK.doClick();
        assertEquals(2.0, printer.getLeftMargin(), 0);
        assertEquals(PageFormat.PORTRAIT, printer.getOrientation());
        assertEquals("first", ((JLabel) printer.getLeftHeader(J2Printer.FIRST)).getText());
        assertEquals("rest2", ((JLabel) printer.getLeftHeader(J2Printer.REST)).getText());

        // A letter stops OK with a message: nothing is applied, the dialog stays open.
        d.setModal(false);
        // Shown again after OK hid it, non-modal so the test keeps running while it is open.
        d.setVisible(true);
        d.JTextFieldLeftMargin.setText("3.0");
        d.JTextFieldTopMargin.setText("x");
        // This is the NumberFormatException message from parsing "x"; the margin field parsed fine
        // yet stays unapplied, so OK writes all or nothing.
        assertEquals("For input string: \"x\"", clickClosingMessage(d.JButtonOK));
        assertEquals(2.0, printer.getLeftMargin(), 0);
        assertTrue(d.isVisible());
        d.dispose();
    }

    // clicks the button on the event thread, closes the message it brings up, and returns that
    // message
    static Object clickClosingMessage(JButton button) throws Exception {
        // A one-element array, because the timer's lambda may only capture effectively final
        // locals yet must hand back what it found.
        final Object[] message = new Object[1];
        // Fires every 100 ms on the event thread; the modal message dialog opened by the click
        // runs its own event loop, so these ticks still arrive while doClick is blocked inside it.
        Timer closer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                Container pane = w.isShowing() && w instanceof JDialog ? ((JDialog) w).getContentPane() : null;
                // The option pane sits as the first component of its dialog's content pane, which
                // tells a message dialog apart from any other window.
                if (pane != null && pane.getComponentCount() > 0 && pane.getComponent(0) instanceof JOptionPane) {
                    message[0] = ((JOptionPane) pane.getComponent(0)).getMessage();
                    // Hiding the modal dialog ends its event loop, so doClick and then
                    // invokeAndWait can return.
                    w.setVisible(false);
                }
            }
        });
        closer.start();
        // invokeAndWait keeps the click on the event thread and makes the test wait until the
        // message has been closed.
        SwingUtilities.invokeAndWait(button::doClick);
        // Stopped once the click returns, so the timer does not go on scanning windows during
        // later tests.
        closer.stop();
        return message[0];
    }

    @Test
    public void textPageSetupDialogWritesNothingUntilEveryNumberParses() throws Exception {
        J2Printer printer = new J2Printer();
        J2TextPrinter textPrinter = new J2TextPrinter(new JTextPane());
        Object header = printer.getLeftHeader();
        double margin = printer.getLeftMargin();
        J2TextPrinterPageSetupDialog d = new J2TextPrinterPageSetupDialog(printer, textPrinter);
        d.setModal(false);
        d.setVisible(true);
        d.JTextFieldLeftHeader.setText("new header");
        d.JTextFieldLeftMargin.setText(Double.toString(margin + 1.25));
        // An empty copy count fails number parsing, while the header and margin fields already
        // hold valid new values.
        d.JTextFieldNumberOfCopies.setText("");
        assertEquals("For input string: \"\"", clickClosingMessage(d.JButtonOK));
        assertEquals(header, printer.getLeftHeader());
        assertEquals(margin, printer.getLeftMargin(), 0);
        assertTrue(d.isVisible());

        // With every number valid, OK writes all three values and hides the dialog.
        d.JTextFieldNumberOfCopies.setText("2");
        d.JButtonOK.doClick();
        assertEquals("new header", printer.getLeftHeader());
        assertEquals(margin + 1.25, printer.getLeftMargin(), 0);
        assertEquals(2, printer.getNumberOfCopies());
        assertFalse(d.isVisible());
        // Puts back the values read at the start, and one copy.
        printer.setLeftHeader(header);
        printer.setLeftMargin(margin);
        printer.setNumberOfCopies(1);
        d.dispose();
    }

    @Test
    public void dialogsWithoutPrinterChangeOrientationAndCancel() {
        // Built without a printer: changing orientation and pressing Cancel must only hide the
        // dialog.
        J2PrinterWorksPageSetupDialog d = new J2PrinterWorksPageSetupDialog(new JFrame());
        d.setModal(false);
        d.setVisible(true);
        d.JComboBoxOrientation.setSelectedIndex(1);
        d.JButtonCancel.doClick();
        assertFalse(d.isVisible());
        d.dispose();

        J2TreePrinterPageSetupDialog t = new J2TreePrinterPageSetupDialog(new JFrame());
        t.setModal(false);
        t.setVisible(true);
        t.JComboBoxOrientation.setSelectedIndex(1);
        t.JButtonCancel.doClick();
        assertFalse(t.isVisible());
        t.dispose();
    }

    @Test
    public void fileTreeOfARelativeDirectoryHoldsItsEntries() {
        // The path is relative to the working directory, so this expects to run where an src
        // directory exists; the root is labelled with the path as given.
        JTree tree = J2PrinterWorksTestApplication.makeFileTree("src");
        TreeNode root = (TreeNode) tree.getModel().getRoot();
        assertEquals("src", root.toString());
        assertFalse(root.isLeaf());
    }

    @Test
    public void treePageSetupDialogHandsOptionsToTreePrinter() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        // 200 nodes make the tree longer than one page, which the next assertion checks, so the
        // one-page limit has something to shrink.
        for (int i = 0; i < 200; i++) {
            root.add(new DefaultMutableTreeNode("node " + i));
        }
        J2TreePrinter treePrinter = new J2TreePrinter(new JTree(root));
        J2Printer printer = new J2Printer(treePrinter);
        assertTrue(treePrinter.getNumberOfPages() > 1);
        J2TreePrinterPageSetupDialog d = new J2TreePrinterPageSetupDialog(printer, treePrinter);
        d.JTextFieldMaxPages.setText("1");
        d.JCheckBoxCenteredHorizontally.setSelected(true);
        d.JCheckBoxCenteredVertically.setSelected(false);
        // Flipped from the tree printer's current value, so the later check shows OK wrote it
        // whatever the default is.
        d.JCheckBoxOutsideLines.setSelected(!treePrinter.isOutsideLines());
        boolean outsideLines = d.JCheckBoxOutsideLines.isSelected();
        d.JButtonOK.doClick();
        assertEquals(1, treePrinter.getNumberOfPages());
        assertEquals(SwingConstants.CENTER, treePrinter.getHorizontalAlignment());
        // Not centered vertically comes through as -1.
        assertEquals(-1, treePrinter.getVerticalAlignment());
        assertEquals(outsideLines, treePrinter.isOutsideLines());
    }

    @Test
    public void settingsDialogWritesFontAlsoWithoutStyle() {
        J2Printer printer = new J2Printer();
        J2PrinterSettingsDialog d = new J2PrinterSettingsDialog(new JFrame(), printer);
        d.setModal(false);
        d.setVisible(true);
        // Name, style and size, separated by commas.
        d.JTextFieldHeaderFooterFont.setText("Serif,BOLD,12");
        d.JButtonOK.doClick();
        assertEquals(new Font("Serif", Font.BOLD, 12), printer.getHeaderFooterFont());
        assertFalse(d.isVisible());

        d.setVisible(true);
        // Only two parts: with the style left out, PLAIN is expected.
        d.JTextFieldHeaderFooterFont.setText("Dialog,11");
        d.JButtonOK.doClick();
        assertEquals(new Font("Dialog", Font.PLAIN, 11), printer.getHeaderFooterFont());
        d.dispose();
    }
}
