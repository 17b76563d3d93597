/*
 * Draws the three-item menu or, while nextScreen is set, a full page in its place, and turns keys
 * and pointer releases into a pick. Picking Play resets the MIDlet's game canvas and sets
 * GameCanvas.currentState to STATE_GAME, Help sets nextScreen to GameCanvas.helpImage, and Exit
 * ends the MIDlet. resize must run before draw or onRelease, since every item position comes from
 * the stored size.
 */
package cysaBex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The menu GameCanvas draws in STATE_MENU: Play, Help and Exit.
 */
final class MenuScreen {

    /**
     * The page shown over the items, the help page, until the next key or release. Null shows
     * the items.
     */
    public static Image nextScreen;

    private static final String[] items = {"Play", "Help", "Exit"};

    private CysaBex midlet;
    private int selected;
    private int width;
    private int height;

    MenuScreen(CysaBex midlet) {
        this.midlet = midlet;
    }

    void resize(int w, int h) {
        this.width = w;
        this.height = h;
    }

    // Items are h/8 high and centred, clear of the corner controls GameCanvas taps.
    private int itemTop(int i) {
        // With h = 320 the tops are 100, 140 and 180, and itemTop(3) = 220 closes the last item's
        // band in onRelease.
        return this.height / 2 + (2 * i - 3) * this.height / 16;
    }

    void draw(Graphics g) {
        if(nextScreen != null) {
            g.drawImage(nextScreen, 0, 0, 20);
            return;
        }
        for(int i = 0; i < items.length; ++i) {
            if(i == this.selected) {
                g.setColor(255, 255, 0);
                g.drawRect(this.width / 4, this.itemTop(i), this.width / 2, this.height / 8 - 2);
            } else {
                g.setColor(255, 255, 255);
            }
            // Anchor 17 is TOP|HCENTER, so the label is centred on x.
            g.drawString(items[i], this.width / 2, this.itemTop(i) + 4, 17);
        }
    }

    /**
     * A key first only dismisses the page; otherwise -1 and -2 move the highlight and stop at the
     * ends, and -5 picks it.
     */
    void onKey(int keyCode) {
        if(nextScreen != null) {
            nextScreen = null;
        } else if(keyCode == -1 && this.selected > 0) {
            --this.selected;
        } else if(keyCode == -2 && this.selected < items.length - 1) {
            ++this.selected;
        } else if(keyCode == -5) {
            this.pick(this.selected);
        }
    }

    void onRelease(int x, int y) {
        if(nextScreen != null) {
            nextScreen = null;
            return;
        }
        for(int i = 0; i < items.length; ++i) {
            if(x > this.width / 4 && x < 3 * this.width / 4 && y >= this.itemTop(i) && y < this.itemTop(i + 1)) {
                this.pick(i);
            }
        }
    }

    private void pick(int i) {
        this.selected = i;
        if(i == 0) {
            this.midlet.gameCanvas.resetState();
            GameCanvas.currentState = GameCanvas.STATE_GAME;
        } else if(i == 1) {
            nextScreen = GameCanvas.helpImage;
        } else {
            this.midlet.exitGame();
        }
    }
}
