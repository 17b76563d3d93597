package cysaBex;

/**
 * The full-screen canvas size, set by the MIDlet before the game canvas is built.
 */
final class ScreenConfig {

    static int width;
    static int height;
    /**
     * True on a touch screen, where the on-screen buttons are drawn.
     */
    static boolean showControls;
}
