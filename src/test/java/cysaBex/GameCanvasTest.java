/*
 * Each test boots the MIDlet through start, sets up a case by writing GameCanvas's private fields
 * with reflection, and drives it with key, tap and step. All three end in serviceRepaints, so the
 * paint that steps the game has finished before a test asserts. Tests share statics such as
 * GameCanvas.currentState and Player2.sprite with the game. The After method stops the timer and
 * ends the MIDlet if it is still current.
 */
package cysaBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import unnamed.Flyer;
import unnamed.Player2;
import unnamed.Truck;

/**
 * Starts the MIDlet in-process as the host does, 240 x 320 with the JAD, and plays it through the
 * canvas's own key, pointer and paint paths. Each test stops GameTask's timer first and steps
 * frames itself, except the one that checks the timer drives play.
 */
public class GameCanvasTest {

    /**
     * Collects the emulator's message texts, such as the URL requests that linkBarsOpenTheJadLinks
     * waits for.
     */
    private static final Vector messages = new Vector();

    static {
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                messages.addElement(text);
            }
        });
    }

    private CysaBex midlet;
    private GameCanvas canvas;

    private void start(boolean keepTimer) throws Exception {
        // Record stores live in memory, and the 240 x 320 size matches the values
        // startShowsTheCanvasOnTheMenu asserts.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--propertiesjad", "CysaBex.jad",
                "--resizableDevice", "240", "320", "cysaBex.CysaBex"});
        midlet = (CysaBex) MIDletBridge.getCurrentMIDlet();
        canvas = midlet.gameCanvas;
        // The display may be set on another thread, so this waits until startApp has shown the
        // canvas.
        while (Display.getDisplay(midlet).getCurrent() != canvas) {
            Thread.sleep(10);
        }
        if (!keepTimer) {
            stopTimer();
        }
    }

    // Cancels the timer from its own thread, so that no tick is left half done.
    private void stopTimer() throws Exception {
        // The Timer is read from whichever canvas the field holds, so after
        // highScoreOutlastsTheNextLaunch reassigns it, this stops the new canvas's timer.
        final Timer timer = (Timer) get(canvas, "timer");
        final CountDownLatch stopped = new CountDownLatch(1);
        try {
            // A Timer runs its tasks one at a time on its own thread, so any GameTask already
            // running finishes before this cancels.
            timer.schedule(new TimerTask() {
                public void run() {
                    timer.cancel();
                    stopped.countDown();
                }
            }, 0);
        } catch (IllegalStateException alreadyCancelled) {
            // Scheduling on a cancelled timer throws, which happens when a test has already
            // stopped it.
            return;
        }
        stopped.await();
        // Flushes a repaint that the last tick may have queued.
        canvas.serviceRepaints();
    }

    @After
    public void exit() throws Exception {
        stopTimer();
        // exitKeyEndsTheMidlet has already ended it.
        if (MIDletBridge.getCurrentMIDlet() == midlet) {
            midlet.exitGame();
        }
    }

    private static Object get(Object target, String name) throws Exception {
        // getDeclaredField looks only at the target's own class, not its superclasses.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private void set(String name, Object value) throws Exception {
        Field field = GameCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(canvas, value);
    }

    private boolean is(String name) throws Exception {
        return ((Boolean) get(canvas, name)).booleanValue();
    }

    private int number(String name) throws Exception {
        return ((Number) get(canvas, name)).intValue();
    }

    private void key(int keyCode) {
        canvas.keyPressed(keyCode);
        canvas.serviceRepaints();
    }

    private void tap(int x, int y) {
        canvas.pointerPressed(x, y);
        // Pressing and releasing together, because MenuScreen acts on the release.
        canvas.pointerReleased(x, y);
        canvas.serviceRepaints();
    }

    /** One frame, painted by the emulator as GameTask's repaint would. */
    private void step(int frames) {
        for (int i = 0; i < frames; ++i) {
            canvas.repaint();
            canvas.serviceRepaints();
        }
    }

    /** Menu Play, then FIRE through the three instruction pages and the ready screen. */
    private void play() {
        for (int i = 0; i < 5; ++i) {
            // The first FIRE picks Play, which is highlighted at start.
            key(-5);
        }
    }

    private Sprite truck(int i) throws Exception {
        return ((Truck[]) get(canvas, "trucks"))[i].sprite;
    }

    /** Puts truck i over the player's centre, where it still is after one frame's move. */
    private void truckOnPlayer(int i) throws Exception {
        Sprite truck = truck(i);
        truck.setVisible(true);
        // Centres truck i on the player.
        truck.setPosition(Player2.sprite.getX() + Player2.sprite.getWidth() / 2 - truck.getWidth() / 2,
                Player2.sprite.getY() + Player2.sprite.getHeight() / 2 - truck.getHeight() / 2);
    }

    private Player music() throws Exception {
        return (Player) get(get(canvas, "soundPlayer"), "player");
    }

    @Test
    public void startShowsTheCanvasOnTheMenu() throws Exception {
        start(false);
        assertEquals(240, ScreenConfig.width);
        assertEquals(320, ScreenConfig.height);
        // The emulator reports pointer events, so the on-screen controls are on.
        assertTrue(ScreenConfig.showControls);
        assertSame(canvas, Display.getDisplay(midlet).getCurrent());
        assertEquals(GameCanvas.STATE_MENU, GameCanvas.currentState);
        step(3);
        assertEquals(GameCanvas.STATE_MENU, GameCanvas.currentState);
    }

    @Test
    public void menuShowsHelpAndPlaysByKeyAndByTap() throws Exception {
        start(false);
        key(-2);
        key(-5);
        assertSame(GameCanvas.helpImage, MenuScreen.nextScreen);
        key(-2);
        assertEquals(null, MenuScreen.nextScreen);
        assertEquals(GameCanvas.STATE_MENU, GameCanvas.currentState);
        key(-1);
        key(-5);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.currentState);
        assertTrue(is("instructionPage0"));

        GameCanvas.currentState = GameCanvas.STATE_MENU;
        set("score", new Double(30));
        // At 320 high, Play's band runs from y = 100 to 140 and from x = 60 to 180, so this tap
        // picks Play, which resets the score to 0.
        tap(120, 120);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.currentState);
        assertTrue(is("instructionPage0"));
        assertEquals(0.0, ((Double) get(canvas, "score")).doubleValue(), 0);
    }

    @Test
    public void fireAndTapsStepThroughThePagesIntoPlay() throws Exception {
        start(false);
        key(-5);
        key(-6);
        key(-6);
        assertFalse(GameCanvas.running);
        // Neither the keys nor taps in the bottom-left corner leave the first page.
        tap(5, 300);
        tap(5, 300);
        assertFalse(GameCanvas.running);
        key(-5);
        assertTrue(is("instructionPage1"));
        assertFalse(GameCanvas.running);
        key(-5);
        assertTrue(is("instructionPage2"));
        assertFalse(GameCanvas.running);
        key(-5);
        assertTrue(is("readyScreen"));
        key(-5);
        assertFalse(is("readyScreen"));
        assertTrue(GameCanvas.running);

        canvas.resetState();
        for (int i = 0; i < 4; ++i) {
            // Four centre taps pass the three pages and the ready screen, just as four FIREs do.
            tap(120, 160);
        }
        assertFalse(is("instructionPage0") || is("instructionPage1") || is("instructionPage2") || is("readyScreen"));
        assertTrue(GameCanvas.running);
    }

    @Test
    public void gameTaskStepsPlayByItself() throws Exception {
        start(true);
        play();
        int frames = number("frameCounter");
        int y = truck(0).getY();
        Object road = get(canvas, "road");
        Object offset = get(road, "offset");
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s for the timer to paint five frames. The Integer offset is compared by
        // value.
        while (number("frameCounter") < frames + 5 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(number("frameCounter") >= frames + 5);
        assertTrue(truck(0).getY() > y);
        assertFalse(offset.equals(get(road, "offset")));
    }

    @Test
    public void keysAndArrowsMoveThePlayerInsideItsBounds() throws Exception {
        start(false);
        // Energy is high enough that truck hits can't end the game during the long walks below.
        play();
        set("energy", new Integer(1000));
        int x = Player2.sprite.getX();
        key(52);
        step(1);
        assertTrue(Player2.sprite.getX() < x);
        step(20);
        int left = Player2.sprite.getX();
        // Twenty more frames pin the player against a left bound between 1 and 7.
        assertTrue(left > 0 && left <= 7);
        step(1);
        assertEquals(left, Player2.sprite.getX());
        canvas.keyReleased(52);

        Sprite arrow = (Sprite) get(canvas, "rightButton");
        canvas.pointerPressed(arrow.getX() + 5, arrow.getY() + 5);
        step(40);
        int right = Player2.sprite.getX();
        // Held for 40 frames, the right arrow stops the player near the middle of the 240-wide
        // screen.
        assertTrue(right >= 120 && right < 130);
        canvas.pointerReleased(arrow.getX() + 5, arrow.getY() + 5);
        step(1);
        assertEquals(right, Player2.sprite.getX());
    }

    @Test
    public void jumpKeepsTruckDamageOff() throws Exception {
        start(false);
        play();
        // Key 50 stays held until keyReleased, which is when hits start costing energy again.
        key(50);
        truckOnPlayer(1);
        step(1);
        assertEquals(20, number("energy"));
        canvas.keyReleased(50);
        step(1);
        assertEquals(19, number("energy"));
    }

    @Test
    public void throwHittingTheActiveFlyerScoresTen() throws Exception {
        start(false);
        play();
        set("flyerTimer", new Integer(0));
        step(1);
        assertTrue(is("flyerActive"));
        Sprite flyer = ((Flyer[]) get(canvas, "flyers"))[number("activeFlyer")].sprite;
        Sprite basket = (Sprite) get(canvas, "basketButton");
        tap(basket.getX() + 5, basket.getY() + 5);
        step(1);
        assertEquals(0.0, ((Double) get(canvas, "score")).doubleValue(), 0);
        key(56);
        Sprite shadow = ((unnamed.Shadow) get(canvas, "shadow")).sprite;
        // One frame's move is 13 px, since 320 / 24 truncates 13.33.
        int move = 320 / 24;
        assertTrue(shadow.isVisible());
        // The shadow has already made one move on the key's own paint.
        assertEquals(Player2.sprite.getX() + Player2.sprite.getWidth() - move, shadow.getX() + shadow.getWidth());
        assertEquals(Player2.sprite.getY() + shadow.getHeight() / 3 - move, shadow.getY());
        // Puts the flyer where the shadow's next move overlaps it.
        flyer.setPosition(shadow.getX() - move + 2, shadow.getY() - move - 2);
        step(1);
        assertEquals(10.0, ((Double) get(canvas, "score")).doubleValue(), 0);
        assertEquals(2, flyer.getFrame());
        assertFalse(shadow.isVisible());
        key(56);
        // A second throw shows no shadow after the hit.
        assertFalse(shadow.isVisible());
    }

    @Test
    public void trucksHurtAndBonusTrucksRestore() throws Exception {
        start(false);
        play();
        truckOnPlayer(2);
        step(1);
        assertEquals(19, number("energy"));
        // Frame 1 is the crash frame of art 2.
        assertEquals(1, truck(2).getFrame());
        truck(2).setVisible(false);

        set("energy", new Integer(10));
        truckOnPlayer(3);
        step(1);
        // Bonus truck 3 adds 5 energy and is hidden.
        assertEquals(15, number("energy"));
        assertFalse(truck(3).isVisible());
        truck(7).setVisible(true);
        truck(7).setPosition(200, 0);
        step(1);
        // Truck 7, also a bonus truck, stays visible while it is clear of the player.
        assertTrue(truck(7).isVisible());
        truckOnPlayer(7);
        step(1);
        assertEquals(20, number("energy"));
    }

    @Test
    public void energyZeroEndsTheGameOnTheScoreScreen() throws Exception {
        start(false);
        play();
        set("energy", new Integer(1));
        truckOnPlayer(1);
        step(1);
        assertTrue(canvas.gameOver);
        assertFalse(GameCanvas.running);
        // The end screen appears within 90 frames of the fatal hit.
        for (int i = 0; i < 90 && !is("gameEnding"); ++i) {
            step(1);
        }
        assertTrue(is("gameEnding"));
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.currentState);
        // PREFETCHED means the music has stopped.
        assertEquals(Player.PREFETCHED, music().getState());
    }

    @Test
    public void highScoreOutlastsTheNextLaunch() throws Exception {
        start(false);
        assertEquals("", SettingsStore.get("HighScore"));
        play();
        set("score", new Double(30));
        step(1);
        assertEquals("30", SettingsStore.get("HighScore"));

        // A second canvas for the same MIDlet, standing in for the next launch, must read the
        // stored high score.
        GameCanvas next = new GameCanvas(midlet);
        canvas = next;
        stopTimer();
        for (int i = 0; i < 4; ++i) {
            // currentState is still STATE_GAME from the first canvas, so four FIREs pass the
            // pages.
            next.keyPressed(-5);
        }
        // next is not on the display, so it is painted onto an offscreen image.
        next.paint(Image.createImage(240, 320).getGraphics());
        assertEquals("30", SettingsStore.get("HighScore"));
        assertEquals(30.0, ((Double) get(next, "highScore")).doubleValue(), 0);
    }

    @Test
    public void pauseFreezesPlayAndStopsTheMusic() throws Exception {
        start(false);
        play();
        assertEquals(Player.STARTED, music().getState());
        key(-6);
        int frames = number("frameCounter");
        step(3);
        assertEquals(frames, number("frameCounter"));
        assertEquals(Player.PREFETCHED, music().getState());
        key(-6);
        // The resuming key's own paint steps a frame.
        assertTrue(number("frameCounter") > frames);
        assertEquals(Player.STARTED, music().getState());
    }

    @Test
    public void starAndTheIconToggleTheMusic() throws Exception {
        start(false);
        play();
        key(42);
        assertEquals(Player.PREFETCHED, music().getState());
        key(42);
        assertEquals(Player.STARTED, music().getState());
        // The music icon is in the top-left corner.
        tap(5, 5);
        assertEquals(Player.PREFETCHED, music().getState());
    }

    @Test
    public void linkBarsOpenTheJadLinks() throws Exception {
        start(false);
        messages.removeAllElements();
        key(-5);
        key(-1);
        assertEquals(0, number("selectedStep"));
        key(-5);
        canvas.resetState();
        // At 320 high the bottom bar is 35 px tall, so y = 300 lands on it.
        tap(120, 300);
        long end = System.currentTimeMillis() + 5000;
        // URL requests arrive as messages on another thread, so this waits up to 5 s for both.
        while (messages.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(messages.toString(), messages.contains("MIDlet requests that the device handle the following URL: http://localhost:8080/first"));
        assertTrue(messages.toString(), messages.contains("MIDlet requests that the device handle the following URL: http://localhost:8080/second"));
    }

    @Test
    public void exitKeyEndsTheMidlet() throws Exception {
        start(false);
        play();
        canvas.keyPressed(-7);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void otherScreenSizeShowsTheNoticeAndIgnoresKeys() throws Exception {
        start(false);
        canvas.sizeChanged(320, 240);
        key(-5);
        assertEquals(GameCanvas.STATE_MENU, GameCanvas.currentState);
        canvas.sizeChanged(240, 320);
        key(-5);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.currentState);
    }

    @Test
    public void scaledImagesKeepSizeAndTransparency() throws Exception {
        start(false);
        Image source = Image.createRGBImage(new int[] {0x00000000, 0xFFFF0000}, 2, 1, true);
        // Output pixel 5 is (1, 1) and maps to source x = 1 * 2 / 4 = 0, which is transparent.
        // Pixel 6 is (2, 1) and maps to x = 2 * 2 / 4 = 1, the opaque pixel.
        Image scaled = ImageScaler.scale(source, 4, 2);
        assertEquals(4, scaled.getWidth());
        assertEquals(2, scaled.getHeight());
        int[] pixels = new int[8];
        scaled.getRGB(pixels, 0, 4, 0, 0, 4, 2);
        assertEquals(0, pixels[5] >>> 24);
        assertEquals(0xFFFF0000, pixels[6]);
    }
}
