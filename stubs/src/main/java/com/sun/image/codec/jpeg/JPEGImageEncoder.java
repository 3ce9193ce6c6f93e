// Stand-in for the old JDK JPEG codec, which the JDK no longer holds: only the member
// that the project calls; the image is written by javax.imageio as a JPEG.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGImageEncoder {

    private final OutputStream out;

    JPEGImageEncoder(OutputStream out) {
        this.out = out;
    }

    public void encode(BufferedImage image) throws IOException {
        if (!ImageIO.write(image, "jpg", out)) {
            throw new IOException("no JPEG writer for this image");
        }
    }
}
