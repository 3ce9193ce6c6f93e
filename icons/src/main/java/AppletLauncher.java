import java.applet.Applet;

import javax.swing.JFrame;

/**
 * Does an applet host's part for the applets here, as DriverFrame does for J2PrintToImageTest:
 * creates the applet class named by the first argument, calls init() and start(), and shows it
 * in a window whose close ends the program. For example: java AppletLauncher J2PrinterWorksApplet
 */
public class AppletLauncher {

    public static void main(String[] args) throws Exception {
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        applet.init();
        applet.start();

        JFrame frame = new JFrame(args[0]);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        frame.setSize(640, 480);
        frame.setVisible(true);
    }
}
