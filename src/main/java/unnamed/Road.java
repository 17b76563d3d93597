/*
 * Draws the road image in rows and columns over the canvas and advances a vertical offset so the
 * pattern slides down. load, then reset, must run before draw.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import cysaBex.GameCanvas;

/**
 * The road, tiled over the whole screen and scrolled down one step per playing frame.
 */
public final class Road {

    private GameCanvas canvas;
    private Image image;
    private int offset;

    public Road(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public void load() throws IOException {
        this.image = Image.createImage("/res/road.png");
    }

    public void reset() {
        this.offset = 0;
    }

    public void draw(Graphics g) {
        // Rows start one tile above offset, so the top edge is covered for any offset below the
        // tile height.
        for(int y = this.offset - this.image.getHeight(); y < this.canvas.screenHeight; y += this.image.getHeight()) {
            for(int x = 0; x < this.canvas.screenWidth; x += this.image.getWidth()) {
                g.drawImage(this.image, x, y, 20);
            }
        }
    }

    public void scroll() {
        // The remainder keeps offset in [0, tile height).
        this.offset = (this.offset + this.canvas.screenHeight / 64) % this.image.getHeight();
    }
}
