package cysaBex;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It reads the full-screen size, loads the link bars and shows the
 * game canvas on its menu.
 */
public final class CysaBex extends MIDlet {

    /**
     * Background music is loaded and played only when this reads "true".
     */
    public static String isSoundOn = "true";

    GameCanvas gameCanvas;

    protected void startApp() {
        if(this.gameCanvas == null) {
            Canvas probe = new Canvas() {
                protected void paint(Graphics g) {
                }
            };
            probe.setFullScreenMode(true);
            ScreenConfig.width = probe.getWidth();
            ScreenConfig.height = probe.getHeight();
            ScreenConfig.showControls = probe.hasPointerEvents();
            Assets.load(this);
            GameCanvas.currentState = GameCanvas.STATE_MENU;
            this.gameCanvas = new GameCanvas(this);
        }
        Display.getDisplay(this).setCurrent(this.gameCanvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void exitGame() {
        this.destroyApp(true);
        this.notifyDestroyed();
    }
}
