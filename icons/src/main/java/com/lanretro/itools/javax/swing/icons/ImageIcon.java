package com.lanretro.itools.javax.swing.icons;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;

import javax.swing.Icon;

/**
 * A Swing icon based on an image.
 */

public class ImageIcon implements Icon, Serializable
{
    /**
     * Create a blank image icon.
     */
    public ImageIcon()
    {
    }

    /**
     * Create a pre-loaded image icon from a URL location.
     */
    public ImageIcon(URL location)
    {   
        imageLocation = location;
        // getImage can return before the data is loaded, so loadImage blocks until it finishes or
        // times out.
        image = Toolkit.getDefaultToolkit().getImage(imageLocation);
        loadImage(image);
    }

    /**
     * Create a pre-loaded image icon from an existing Image.
     */
    public ImageIcon(Image image)
    {
        this.image = image;
        loadImage(image);
    }
    
    /**
    * Create a pre-loaded image icon from an input stream.
    */
    public ImageIcon(InputStream in) throws IOException
    {
        // Reads the whole stream into memory, stopping when read returns 0 or -1. The caller's
        // stream is closed here.
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int count = 0;
        
        while((count = in.read(buffer)) > 0)
        {
            out.write(buffer, 0, count);
        }
        
        in.close();
        out.flush();
        
        image = Toolkit.getDefaultToolkit().createImage(out.toByteArray());
        loadImage(image);
        out.close();
    }

    /**
     * Return the location property.
     * @return location
     */
    public URL getImageLocation() 
    {
        return imageLocation;
    }
    
    /**
     * Set the location property.
     * @param location
     */
    public void setImageLocation(URL location) 
    {
        imageLocation = location;
        image = Toolkit.getDefaultToolkit().getImage(imageLocation);
        loadImage(image);
    }
    
    /**
     * Sets the observer used when drawing and measuring the image.
     * When null, the component being painted on is used for drawing.
     * @param imageObserver The ImageObserver to set.
     */
    public void setImageObserver(ImageObserver imageObserver) 
    {
        this.imageObserver = imageObserver;
    }
    
    /**
     * @return The ImageObserver.
     */
    public ImageObserver getImageObserver() 
    {
        return imageObserver;
    }
    
    /**
     * Paint the icon on a component.
     * @param c The component on which to paint the icon.
     * @param g The graphic context on which to draw.
     * @param x The x location on which to draw the icon.
     * @param y The y location on which to draw the icon.
     */
    public synchronized void paintIcon(java.awt.Component c, Graphics g, int x, int y) 
    {
        // A blank icon, or one restored by deserialization (image is transient), paints nothing.
        if (image != null) 
        {
            if (imageObserver == null) 
            {
                g.drawImage(image, x, y, c);
            } 
            else 
            {
                g.drawImage(image, x, y, imageObserver);
            }
        }
    }
    
    /**
     * @return the icon's width.
     */
    public int getIconWidth() 
    {
        return width;
    }
    
    /**
     * @return the icon's height.
     */
    public int getIconHeight() 
    {
        return height;
    }
    
    /**
     * A convenience method to block while the image of this icon is loaded.
     * @param image The Image to monitor for loading.
     */
    protected void loadImage(java.awt.Image image) 
    {
        // The tracker and ID 0 are shared by every icon, so loads are serialised. Removing the
        // image afterwards keeps the tracker from holding on to it.
        synchronized(tracker) 
        {
            tracker.addImage(image,0);
            try 
            {
                // Waits at most 5000 ms. On a timeout or an interrupt, the status lacks COMPLETE
                // and the width and height may still be -1; an interrupt is kept for the caller.
                tracker.waitForID(0,5000);
            } 
            catch(java.lang.InterruptedException e) 
            {
                System.out.println("INTERRUPTED while loading Image");
                Thread.currentThread().interrupt();
            }
            loadStatus = tracker.statusID(0,false);
            tracker.removeImage(image,0);
            // Measured with imageObserver, which is null unless it was set before loading.
            width = image.getWidth(imageObserver);
            height = image.getHeight(imageObserver);
        }
        
    }
    
    /**
     * @return The load status.
     */
    public int getImageLoadStatus() 
    {
        return loadStatus;
    }
    
    /**
     * @return The image held by this icon.
     */
    public Image getImage() 
    {
        return image;
    }
    
    // the loadStatus flag must be set after loading
    // of the image is complete 
    protected transient int loadStatus = 0;
    
    protected transient Image image;
    
    // The observer used when drawing and measuring the image
    protected java.awt.image.ImageObserver imageObserver;
    
    /**
     * The location to load the image from.
     */
    protected java.net.URL imageLocation = null;
    
    // a component to be used in loading an image.
    protected static final java.awt.Component component = new java.awt.Component(){};
    
    // The tracker to use while downloading an image
    protected static final java.awt.MediaTracker tracker = new java.awt.MediaTracker(component);
    
    // the dimensions of this image icon in pixels
    protected int width = -1;
    /**
     * Stays -1 until an image is loaded and measured; getIconWidth and getIconHeight return it as
     * is.
     */
    protected int height = -1;
}
