import com.pridarel.j2printerworks.J2Printer;
import com.pridarel.j2printerworks.J2TreePrinter;

import javax.swing.JFrame;
import javax.swing.JTree;

class J2TreePrinterSimplestTest {
    public static void main(String[] args) {
        // We need a tree component for J2TreePrinter.
        // The default tree comes with sample data.
		JTree tr = new JTree();
        
        // We want to print the whole tree,
        //  so we expand all rows
        for (int i=0; i< tr.getRowCount(); i++) {
            // getRowCount is re-read on every pass. Expanding row i inserts its children right
            // after it, so the loop reaches and expands every nested node.
            tr.expandRow(i);
        }

		// Just to show the printing function, we show the tree
        // because you might want to print what is seen
        JFrame jf = new JFrame("J2TreePrinter test");
		jf.getContentPane().add(tr);
		jf.setSize(200, 350);
		jf.setVisible(true);

		// Now we print on the calling thread
		J2Printer printer = new J2Printer();
		// Printing stays on this thread, so print returns only when done and the exit that follows
		// cannot interrupt it.
		printer.setSeparatePrintThread(false);	// no separate threads
		printer.addPageable(new J2TreePrinter(tr));
		printer.print();

		// We have to exit because it is an AWT app
		System.exit(0);
    }
}
