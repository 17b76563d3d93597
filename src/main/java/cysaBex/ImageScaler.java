package cysaBex;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Resizes images to the screen, and holds the exit button drawn bottom-right.
 */
final class ImageScaler {

    static Image exitImage;

    static {
        try {
            exitImage = Image.createImage("/res/exit.png");
        } catch (IOException ex) {
            System.out.println("Exception loadImage--ImageScaler " + ex);
        }
    }

    /**
     * Nearest-neighbour resize to w x h; the alpha channel is kept.
     */
    static Image scale(Image source, int w, int h) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] in = new int[sourceWidth * sourceHeight];
        source.getRGB(in, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] out = new int[w * h];
        for(int y = 0; y < h; ++y) {
            for(int x = 0; x < w; ++x) {
                out[y * w + x] = in[(y * sourceHeight / h) * sourceWidth + x * sourceWidth / w];
            }
        }
        return Image.createRGBImage(out, w, h, true);
    }
}
