/*
 * Checks two image paths: that J2PrintToImageTest's print-to-file button writes a JPEG the size of
 * the printer's first page image, with printed dark pixels and an outline that follows its
 * checkbox, and that ImageIcon reads a PNG from an input stream with its width and height intact.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanretro.itools.javax.swing.icons.ImageIcon;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * Images written by J2PrintToImageTest and read by the stream-loaded ImageIcon.
 */
public class ImagesTest {

    @Test
    public void printToFileWritesJpegOfPage() throws Exception {
        File file = File.createTempFile("page", ".jpg");
        J2PrintToImageTest applet = new J2PrintToImageTest();
        applet.init();
        applet.JTextFieldFileName.setText(file.getPath());
        applet.JButtonPrintToFile.doClick();
        BufferedImage image = ImageIO.read(file);
        BufferedImage page = applet.printer.getPageImage(1, 1.0, true, true);
        assertEquals(page.getWidth(), image.getWidth());
        assertEquals(page.getHeight(), image.getHeight());
        boolean dark = false;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // The low byte is the blue channel; JPEG shifts colours, so a threshold under 100
                // rather than exact black marks a printed pixel.
                dark |= (image.getRGB(x, y) & 0xff) < 100;
            }
        }
        assertTrue(dark);
        // the outline box: the page's bottom-right corner is dark when ticked, white when not
        int w = image.getWidth() - 1, h = image.getHeight() - 1;
        assertTrue((image.getRGB(w, h) & 0xff) < 100);
        applet.JCheckBoxOutline.setSelected(false);
        applet.JButtonPrintToFile.doClick();
        // Above 200 counts as white once JPEG compression is allowed for.
        assertTrue((ImageIO.read(file).getRGB(w, h) & 0xff) > 200);
        // Disposes whatever frames are left open, so they do not linger into other tests.
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
        file.delete();
    }

    @Test
    public void imageIconLoadsFromStream() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 70 by 50 image encoded as PNG in memory, so no file is needed.
        ImageIO.write(new BufferedImage(70, 50, BufferedImage.TYPE_INT_RGB), "png", out);
        ImageIcon icon = new ImageIcon(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(70, icon.getIconWidth());
        assertEquals(50, icon.getIconHeight());
    }
}
