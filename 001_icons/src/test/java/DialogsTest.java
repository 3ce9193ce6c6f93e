import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pridarel.j2printerworks.J2Printer;
import com.pridarel.j2printerworks.J2TreePrinter;

import java.awt.Font;
import java.awt.print.PageFormat;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * The example dialogs load the printer's values and write what is entered back on OK.
 */
public class DialogsTest {

    @Test
    public void pageSetupDialogLoadsAndWritesBack() {
        J2Printer printer = new J2Printer();
        printer.setLeftMargin(1.5);
        printer.setOrientation(PageFormat.LANDSCAPE);
        printer.setLeftHeader(J2Printer.FIRST, new JLabel("first"));
        printer.setLeftHeader(J2Printer.REST, new JLabel("rest"));
        J2PrinterWorksPageSetupDialog d = new J2PrinterWorksPageSetupDialog(new JFrame(), printer);
        assertEquals("1.5", d.JTextFieldLeftMargin.getText());
        assertEquals(1, d.JComboBoxOrientation.getSelectedIndex());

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

        // A letter stops OK at its field: the fields before it are applied, the dialog stays open.
        d.setModal(false);
        d.setVisible(true);
        d.JTextFieldLeftMargin.setText("3.0");
        d.JTextFieldTopMargin.setText("x");
        try {
            d.JButtonOK.doClick();
            fail();
        } catch (NumberFormatException e) {
        }
        assertEquals(3.0, printer.getLeftMargin(), 0);
        assertTrue(d.isVisible());
        d.dispose();
    }

    @Test
    public void treePageSetupDialogHandsOptionsToTreePrinter() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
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
        d.JCheckBoxOutsideLines.setSelected(!treePrinter.isOutsideLines());
        boolean outsideLines = d.JCheckBoxOutsideLines.isSelected();
        d.JButtonOK.doClick();
        assertEquals(1, treePrinter.getNumberOfPages());
        assertEquals(SwingConstants.CENTER, treePrinter.getHorizontalAlignment());
        assertEquals(-1, treePrinter.getVerticalAlignment());
        assertEquals(outsideLines, treePrinter.isOutsideLines());
    }

    @Test
    public void settingsDialogWritesFontAlsoWithoutStyle() {
        J2Printer printer = new J2Printer();
        J2PrinterSettingsDialog d = new J2PrinterSettingsDialog(new JFrame(), printer);
        d.setModal(false);
        d.setVisible(true);
        d.JTextFieldHeaderFooterFont.setText("Serif,BOLD,12");
        d.JButtonOK.doClick();
        assertEquals(new Font("Serif", Font.BOLD, 12), printer.getHeaderFooterFont());
        assertFalse(d.isVisible());

        d.setVisible(true);
        d.JTextFieldHeaderFooterFont.setText("Dialog,11");
        d.JButtonOK.doClick();
        assertEquals(new Font("Dialog", Font.PLAIN, 11), printer.getHeaderFooterFont());
        d.dispose();
    }
}
