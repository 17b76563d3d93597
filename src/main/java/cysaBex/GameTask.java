package cysaBex;

import java.util.TimerTask;

/**
 * Repaints the canvas on each timer tick; the game steps inside paint.
 */
final class GameTask extends TimerTask {

    private GameCanvas canvas;

    GameTask(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        this.canvas.repaint();
    }
}
