import com.pridarel.j2printerworks.J2Printer;
import com.pridarel.j2printerworks.J2TextPrinter;

import javax.swing.JFrame;
import javax.swing.JTextPane;

class J2TextPrinterSimplestTest {
    public static void main(String[] args) {

        // We need a text component for J2TextPrinter
		JTextPane tp = new JTextPane();
		// The content type must be set before setText, so the markup is parsed as HTML rather than
		// shown as literal tags.
		tp.setContentType("text/html");
		tp.setText("<html>Here are two lines of <b>HTML text</b><br>that <i>will</i> be printed</html>");

		// Just to show the printing function, we show the text pane
        // because you might want to print what is seen
        JFrame jf = new JFrame("J2TextPrinter test");
		jf.getContentPane().add(tp);
		jf.setSize(300, 200);
		jf.setVisible(true);

		// Now we print on the calling thread
		J2Printer printer = new J2Printer();
		printer.setSeparatePrintThread(false);	// no separate threads
		printer.addPageable(new J2TextPrinter(tp));
		// With no separate print thread, this returns only after the print job finishes, so the
		// exit below does not cut printing short.
		printer.print();

		// We have to exit because it is an AWT app
		System.exit(0);
    }
}
