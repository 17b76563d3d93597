package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import cysaBex.GameCanvas;

/**
 * The player. Its seven frames, 0 and 1 run, then left, right, jump, hurt and down, lie row by row
 * in a 3 x 3 grid: MicroEmulator's pixel collision finds a frame by the grid's row count, so grids
 * of frames are square.
 */
public final class Player2 {

    private static final int[] RUN = {0, 1};
    private static final int[] LEFT = {2};
    private static final int[] RIGHT = {3};
    private static final int[] JUMP = {4};
    private static final int[] HURT = {5};
    private static final int[] DOWN = {6};

    public static Sprite sprite;
    private GameCanvas canvas;
    private Image image;
    private int[] animation;

    public Player2(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public static void move(int dx, int dy) {
        sprite.move(dx, dy);
    }

    public void load() throws IOException {
        this.image = Image.createImage("/res/player.png");
    }

    public void prepare() {
        sprite = new Sprite(this.image, this.image.getWidth() / 3, this.image.getHeight() / 3);
    }

    public void reset() {
        sprite.setPosition(this.canvas.screenWidth / 4, this.canvas.screenHeight / 2);
        this.play(RUN);
    }

    public void animate() {
        sprite.nextFrame();
    }

    // Keeps the running animation when it is already playing.
    private void play(int[] frames) {
        if(this.animation != frames) {
            this.animation = frames;
            sprite.setFrameSequence(frames);
        }
    }

    public void jog() {
        this.play(RUN);
    }

    public void pressLeft() {
        this.play(LEFT);
    }

    public void pressRight() {
        this.play(RIGHT);
    }

    public void pressJump() {
        this.play(JUMP);
    }

    public void hurt() {
        this.play(HURT);
    }

    public void knockDown() {
        this.play(DOWN);
    }

    /**
     * A bonus truck (3, 7, 11) is taken: the player leaps for it and the bonus is cleared, so the
     * next bonus truck counts again.
     */
    public void onTruckHit(int i) {
        if(i % 4 == 3) {
            this.play(JUMP);
            this.canvas.bonusHit = false;
        }
    }

    public void collapse() {
        this.play(DOWN);
        this.canvas.endGame();
    }
}
