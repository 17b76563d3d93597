package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import cysaBex.GameCanvas;

/**
 * A flyer the player throws at. Frames 0 and 1 flap, frame 2 shows it hit; they lie in a square
 * 2 x 2 grid as Player2 explains. GameCanvas moves it.
 */
public final class Flyer {

    public Sprite sprite;
    private GameCanvas canvas;
    private Image image;
    private int lane;

    public Flyer(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public void init(int j) throws IOException {
        this.lane = j;
        this.image = Image.createImage("/res/flyer.png");
    }

    public void reset() {
        this.sprite = new Sprite(this.image, this.image.getWidth() / 2, this.image.getHeight() / 2);
        this.sprite.setVisible(false);
    }

    /**
     * Flyer j starts above the screen at j eighths right of the middle, and drifts down-left
     * across the throwing line.
     */
    public void launch() {
        this.sprite.setFrame(0);
        this.sprite.setPosition(this.canvas.screenWidth / 2 + this.lane * this.canvas.screenWidth / 8, -this.sprite.getHeight());
    }

    public void update() {
        if(this.sprite.getFrame() != 2) {
            this.sprite.setFrame(1 - this.sprite.getFrame());
        }
    }
}
