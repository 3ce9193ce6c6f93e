/*
 * Top-level window that hosts the print-to-image test panel, calls its init itself, and exits on
 * close.
 */
import javax.swing.JFrame;

class DriverFrame extends JFrame{

	public DriverFrame(){

		addWindowListener( new FrameCloseListener( this));

		setTitle( "J2PrintToFile Test Application");
		setSize( 640, 480);

		J2PrintToImageTest test = new J2PrintToImageTest();
		test.init();
		getContentPane().add( test);
	}
}
