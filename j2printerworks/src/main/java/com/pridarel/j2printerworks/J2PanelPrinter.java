package com.pridarel.j2printerworks;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A {@link J2Pageable J2Pageable} which prints any {@link Component Component}, such as a
 * {@link JPanel JPanel}, or an {@link Image Image}.
 * <p>
 * With page rule 0 ("shrink-to-fit", the default) the component is scaled down, never up, to
 * fit one page; as a Flowable it takes the rest of the current page or the next whole page,
 * whichever needs less shrinking. With page rule 1 ("tile") it is printed unscaled and cut
 * across and down as many pages as it needs.
 * <p>
 * A component that is in no window is laid out at its preferred size in an off-screen frame
 * before it is printed; a component in a window is printed as it is there.
 */
@SuppressWarnings("serial")
public class J2PanelPrinter extends J2Pageable {

    private Component component;
    private JFrame frame = null;
    private int horizontalAlignment = LEFT;
    private int verticalAlignment = TOP;
    private int pageRule = 0;
    private boolean outsideLines = false;

    // top left of the next tile in tile mode
    private int tileX = 0;
    private int tileY = 0;
    private int usedWidth = 0;
    private int usedHeight = 0;
    private boolean doneXFlag = false;
    private boolean doneYFlag = false;

    /**
     * Creates a printer for a new, empty panel.
     */
    public J2PanelPrinter() {
        this(new JPanel());
    }

    /**
     * Creates a printer for the given component.
     */
    public J2PanelPrinter(Component component) {
        super();
        setComponent(component);
    }

    /**
     * Creates a printer for the given image, shown through an {@link ImagePanel ImagePanel}.
     */
    public J2PanelPrinter(Image image) {
        this(new ImagePanel(image));
    }

    public void setPanel(JPanel panel) {
        setComponent(panel);
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    /**
     * -1 left, 0 centered, 1 right.
     */
    public void setHorizontalAlignment(int alignment) {
        horizontalAlignment = alignment;
    }

    /**
     * -1 top, 0 centered, 1 bottom.
     */
    public void setVerticalAlignment(int alignment) {
        verticalAlignment = alignment;
    }

    /**
     * 0 shrink-to-fit, 1 tile.
     */
    public void setPageRule(int rule) {
        pageRule = rule;
    }

    /**
     * Whether a line is drawn around the printed component.
     */
    public void setOutsideLines(boolean lines) {
        outsideLines = lines;
    }

    /**
     * Prints the next portion of the component into an area of the given size; with a
     * <code>null</code> graphics the portion is only measured.
     */
    public void printFlowable(Graphics g, int w, int h1, int w2, int h2) {
        int cw = component.getWidth();
        int ch = component.getHeight();
        double scale = 1;
        int width = cw - tileX;
        int height = ch - tileY;
        if (pageRule == 0) {
            scale = Math.min(1, Math.min((double) w / cw, (double) h1 / ch));
            double nextScale = Math.min(1, Math.min((double) w2 / cw, (double) h2 / ch));
            boolean fullPage = h1 >= Math.min(h2, (int) (getBodyHeight(FIRST) / getOperativeScale()));
            if (scale < nextScale && !fullPage) {
                // the next whole page needs less shrinking
                height = 0;
            }
        } else {
            width = Math.min(width, w);
            height = Math.min(height, h1);
        }
        if (height <= 0 && ch > 0) {
            doneXFlag = false;
            doneYFlag = false;
            usedWidth = 0;
            usedHeight = 0;
            return;
        }

        // alignment only where the whole component fits in the area
        double freeX = tileX == 0 ? w - cw * scale : 0;
        double freeY = tileY == 0 ? h1 - ch * scale : 0;
        int x = freeX <= 0 ? 0 : (int) (freeX * (horizontalAlignment + 1) / 2);
        int y = freeY <= 0 ? 0 : (int) (freeY * (verticalAlignment + 1) / 2);

        if (g != null) {
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.translate(x, y);
            g2d.clipRect(0, 0, (int) Math.ceil(width * scale), (int) Math.ceil(height * scale));
            Graphics2D scaled = (Graphics2D) g2d.create();
            scaled.scale(scale, scale);
            scaled.translate(-tileX, -tileY);
            component.print(scaled);
            scaled.dispose();
            if (outsideLines) {
                g2d.setColor(Color.black);
                g2d.drawRect(-tileX, -tileY, (int) Math.ceil(cw * scale) - 1, (int) Math.ceil(ch * scale) - 1);
            }
            g2d.dispose();
        }

        usedWidth = horizontalAlignment == LEFT ? (int) Math.ceil(width * scale) : w;
        usedHeight = verticalAlignment == TOP ? Math.min(h1, (int) Math.ceil(height * scale)) : h1;
        tileX += width;
        doneXFlag = pageRule == 0 || tileX >= cw;
        if (doneXFlag) {
            tileX = 0;
            tileY += height;
        }
        doneYFlag = pageRule == 0 || tileY >= ch;
    }

    public int usedX() {
        return usedWidth;
    }

    public int usedY() {
        return usedHeight;
    }

    public boolean doneX() {
        return doneXFlag;
    }

    public boolean doneY() {
        return doneYFlag;
    }

    /**
     * Restarts printing from the top left; a component in no window is first laid out at its
     * preferred size in an off-screen frame, which is never shown.
     */
    public void resetFlowable() {
        if (!isInsideFrame(component) || (frame != null && component.getParent() == frame.getContentPane())) {
            if (frame == null) {
                frame = new JFrame();
                frame.getContentPane().setLayout(null);
                frame.pack();
            }
            if (component.getParent() != frame.getContentPane()) {
                frame.getContentPane().add(component);
            }
            component.setSize(component.getPreferredSize());
            component.validate();
        }
        tileX = 0;
        tileY = 0;
        usedWidth = 0;
        usedHeight = 0;
        doneXFlag = false;
        doneYFlag = false;
    }
}
