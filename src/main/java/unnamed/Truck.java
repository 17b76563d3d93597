package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import cysaBex.GameCanvas;

/**
 * A truck coming down the road. Truck i uses art i % 4: 3 is the bonus truck, and 1 and 2 have a
 * second frame shown when the player runs into them, in a square 2 x 2 grid as Player2 explains.
 * GameCanvas moves it.
 */
public final class Truck {

    private static Random random = new Random();

    public Sprite sprite;
    private GameCanvas canvas;
    private Image image;

    public Truck(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public void init(int i) throws IOException {
        this.image = Image.createImage("/res/truck" + (i % 4) + ".png");
    }

    public void prepare(int i) {
        int grid = (i % 4 == 1 || i % 4 == 2) ? 2 : 1;
        this.sprite = new Sprite(this.image, this.image.getWidth() / grid, this.image.getHeight() / grid);
    }

    /**
     * Above the top edge, at a random lane and height, so that trucks drifting down-left come
     * apart and only some cross the player's path.
     */
    public void reset() {
        this.sprite.setPosition(random.nextInt(this.canvas.screenWidth), -this.sprite.getHeight() - random.nextInt(this.canvas.screenHeight));
    }
}
