/*
 * Closing the driver window disposes it and then ends the whole process with status 0.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FrameCloseListener extends WindowAdapter{

	private final DriverFrame frame;
	
	FrameCloseListener( DriverFrame frame){
		this.frame = frame;
	}
	
	public void windowClosing( WindowEvent event) {

	    frame.dispose();
	    System.exit( 0);
	}
}
