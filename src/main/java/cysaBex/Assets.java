package cysaBex;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The top and bottom link bars and the links they open, read from the JAD.
 */
final class Assets {

    static Image topImage;
    static Image bottomImage;
    static String firstLink;
    static String secondLink;

    /**
     * Needs ScreenConfig set. The bars are screen wide and as high as GameCanvas's barHeight.
     */
    static void load(MIDlet midlet) {
        firstLink = midlet.getAppProperty("First-Link");
        secondLink = midlet.getAppProperty("Second-Link");
        int barHeight = ScreenConfig.height <= 320 ? 35 : 50;
        try {
            topImage = ImageScaler.scale(Image.createImage("/res/top.png"), ScreenConfig.width, barHeight);
            bottomImage = ImageScaler.scale(Image.createImage("/res/bottom.png"), ScreenConfig.width, barHeight);
        } catch (IOException ex) {
            System.out.println("Exception loadImage--Assets " + ex);
        }
    }
}
