/*
 * Holds a one-frame sprite made from the whole image; load must run before prepare, and place sets
 * its top-left corner.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import cysaBex.GameCanvas;

/**
 * The object the player throws at the flyers. GameCanvas moves it.
 */
public final class Shadow {

    public Sprite sprite;
    private Image image;

    public Shadow(GameCanvas canvas) {
    }

    public void load() throws IOException {
        this.image = Image.createImage("/res/shadow.png");
    }

    public void prepare() {
        // No frame size is given, so the whole image is one frame.
        this.sprite = new Sprite(this.image);
    }

    public void place(int x, int y) {
        this.sprite.setPosition(x, y);
    }
}
