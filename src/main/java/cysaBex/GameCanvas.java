/*
 * Runs an arcade game on a MIDP Canvas. The constructor builds the road, player, shadow, four
 * flyers and twelve trucks, loads and scales images, and starts a Timer that runs a GameTask every
 * 50 ms after a 100 ms delay. paint draws each frame and also advances the game: scrolling,
 * trucks, flyers, held-direction movement, high-score saving and collisions. That step runs only
 * while running is set and the game is not over, paused or on the ready screen, so game pace
 * follows the repaint rate. Key and pointer handlers mostly set flags (held directions, pause,
 * sound, page, link cursor) that the next paint reads. Play begins after instruction pages 0, 1
 * and 2 and a ready screen; game over shows an image and then either switches currentState to the
 * menu or shows a score table.
 */
package cysaBex;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.BackgroundMusic;
import unnamed.Flyer;
import unnamed.Player2;
import unnamed.Road;
import unnamed.Shadow;
import unnamed.Truck;

/**
 * running and currentState are static, so every instance and any class that can reach them shares
 * one value; all other game flags are per instance.
 */
public final class GameCanvas extends Canvas {
    
    /**
     * Target of exitGame and platformRequest calls from the key, pointer and link handlers.
     */
    private CysaBex midlet;

    /**
     * Created only in initialize, and only while still null, so one schedule runs for the life of
     * the canvas.
     */
    private Timer timer;
    
    /**
     * Step index that means "playing". selectedStep equal to this runs the game, 0 selects the top
     * link bar and 1 + playStep the bottom one.
     */
    private int playStep;
    public int screenHeight;
    public int screenWidth;

    /**
     * Static but assigned in the constructor: 35 px when the screen height is at most 320, else
     * 50. The top link bar spans y 0 to barHeight and the bottom bar starts at screenHeight -
     * barHeight.
     */
    private static int barHeight = 0;
    /**
     * Cursor over the steps described at playStep. Keys -1 and -2 move it, and minStep and
     * lastStep bound it.
     */
    private int selectedStep;
    /**
     * 0 when wrapEnabled[0] is true, else playStep; the lowest step the cursor may reach.
     */
    private int minStep;
    /**
     * playStep + 1 when wrapEnabled[1] is true, else playStep; stepping above it wraps to minStep.
     */
    private int lastStep;
    // whether stepping may wrap to the top (index 0) and bottom (index 1) link bars
    private static boolean[] wrapEnabled = {true, true};
     
    /**
     * False whenever the canvas size differs from the ScreenConfig size; paint then shows a
     * message and keyPressed ignores all keys.
     */
    private boolean orientationOk;
    /**
     * One of the gates for the per-frame game step in paint. It is cleared by pause, game over,
     * resetState and the link bars, and set again by resuming or leaving the ready screen.
     */
    public static boolean running = true;
    private Font scoreFont;
    
    
    /**
     * Values of currentState: paint draws the game for STATE_GAME and the MenuScreen for
     * STATE_MENU; STATE_PAUSED is read only in pointerReleased.
     */
    public static int STATE_GAME = 1;
    private static int STATE_PAUSED = 2;

    public static int STATE_MENU = 3;

    public static int currentState = STATE_GAME;
    private MenuScreen menuScreen;
    
    private BackgroundMusic soundPlayer;
    private Road road;
    private Player2 player;
    private Shadow shadow;
    
    /**
     * Sizes of the flyers and trucks arrays; every loop in this class bounds itself by these
     * counts.
     */
    private int flyerCount;
    private int truckCount;

    private Flyer[] flyers;
    private Truck[] trucks;

    /**
     * Kept as a double and grows by 10 per flyer hit; the HUD shows it cast to int, the score
     * table as a double such as 130.0.
     */
    private double score;
    /**
     * Reloaded from SettingsStore under "HighScore" on every game step, so the stored value is the
     * source of truth.
     */
    private double highScore;
    /**
     * Drives truck spawning (modulo 30 + 70 * index) and game-over timing (modulo 80); resetState
     * and the end of the game-over delay set it to 0.
     */
    private int frameCounter;
    private static Image instruction0Image;
    private static Image instruction1Image;
    private static Image instruction2Image;
    private static Image pauseImage;
    private static Image gameOverImage;
    private Image blankImage;
    private Image scoreBackground;
    private Image soundIcon;
    private Image pauseIcon;
    
    private Sprite pauseToggle;
    private Sprite soundToggle;
    
    /**
     * gameEnding shows the score table and hides the pause and sound toggles; gameOver runs the
     * timed game-over image before that.
     */
    private boolean gameEnding;
    private boolean menuOpen;
    private boolean paused;
    private boolean readyScreen;
    public boolean gameOver;
    
    private Image leftImage;
    private Image rightImage;
    private Sprite jumpButton;
    private Sprite basketButton;
    private Image basketImage;
    private Image jumpImage;
    private Sprite leftButton;
    private Sprite rightButton;
    
    /**
     * At most one page flag is true at a time; key -5 or a tap in the middle band moves 0 to 1 to
     * 2 to readyScreen, and from readyScreen to play.
     */
    private boolean instructionPage0;
    private boolean instructionPage1;
    private boolean instructionPage2;
    
    /**
     * Set by keys 4, 6 and 2 or by taps on the on-screen controls and cleared on release; paint
     * gives left priority over right, and right over jump.
     */
    private boolean leftHeld;
    private boolean rightHeld;
    private boolean jumpHeld;
    private boolean scoredFlag;
   
    /**
     * Only one flyer moves at a time: activeFlyer is its index, flyerActive says one is in flight,
     * flyerHit records a shadow hit, and flyerTimer counts moveFlyers calls.
     */
    private int activeFlyer;
    private boolean flyerActive;
    private boolean flyerHit;
    private int flyerTimer;

    private int truckRoll;
    /**
     * Set on touching a bonus truck; Player2.onTruckHit clears it for that truck.
     */
    public boolean bonusHit;
    
    private Image readyImage;
    /**
     * screenHeight / 48 px; shifts the energy bar left from three quarters of the screen width.
     */
    private int barOffset;    
    /**
     * Starts at 20 and draws as energy * 5 px, so 20 fills the 100 px outline. A bonus truck adds
     * energyGain while energy is below 20, each harmful contact subtracts energyLoss while above
     * 0, and reaching 0 calls player.collapse.
     */
    private int energy;
    private int energyGain;
    private int energyLoss;


    public static Image helpImage;
    /**
     * Sprite made from blankImage whose top-left corner follows the player's centre;
     * checkCollisions tests it against trucks instead of the player sprite.
     */
    private Sprite playerShadow;
    /**
     * Movement limits set per supported screen size when a direction is held; on other sizes they
     * keep earlier values, 0 at start.
     */
    private int leftBoundX;
    private int leftBoundY;
    private int rightBoundX;
    private int rightBoundY;
    /**
     * Per-frame speeds picked by screen width in moveTrucks and moveFlyers; widths not listed keep
     * earlier values, 0 at start.
     */
    private int truckSpeedX;
    private int truckSpeedY;
    private int flyerSpeedX;
    private int flyerSpeedY;

    GameCanvas(CysaBex midlet) 
    {  
       // With playStep at 1, the cursor steps are 0 (top link bar), 1 (play) and 2 (bottom link
       // bar).
       this.playStep = 1;
       this.flyerCount = 4;
       this.truckCount = 12;
       this.flyers = new Flyer[flyerCount];
       this.trucks = new Truck[truckCount];
       this.highScore = 0.0D;
       // e.g. a 240 px tall screen gives a 5 px offset.
       this.barOffset = ScreenConfig.height / 48;
       this.setFullScreenMode(true);
       this.midlet = midlet;
       // Dimensions come from ScreenConfig rather than getWidth and getHeight; sizeChanged
       // compares the live size against the same values.
       this.screenHeight = ScreenConfig.height;
       this.screenWidth = ScreenConfig.width;
        if(screenHeight<=320){
            this.barHeight = 35;
        }
        else{
            this.barHeight = 50;
        }

       // The cursor starts on the play step, so no link bar is highlighted at first.
       this.selectedStep = this.playStep;
       this.orientationOk = true;
       this.scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
       this.menuScreen = new MenuScreen(this.midlet);
       this.initialize();
    }
    /**
     * The order matters: entities are constructed, cursor bounds set, images loaded, then
     * createSprites needs the loaded images and resetState needs the created sprites.
     */
    private void initialize() { 
        soundPlayer = new BackgroundMusic();
        this.road = new Road(this);
        this.player = new Player2(this);
        this.shadow = new Shadow(this);
        
        int i;
        for(i = 0; i < this.flyerCount; ++i) {
           this.flyers[i] = new Flyer(this);
        }

        for(i = 0; i < this.truckCount; ++i) {
           this.trucks[i] = new Truck(this);
        }

        // wrapEnabled decides whether the cursor can reach each link bar at all.
        if(wrapEnabled[0]) {
           this.minStep = 0;
        } else {
           this.minStep = this.playStep;
        }

        if(wrapEnabled[1]) {
           // With playStep at 1, this makes step 2, the bottom link bar, reachable.
           this.lastStep = this.playStep + 1;
        } else {
           this.lastStep = this.playStep;
        }

        try {
           ImageScaler.scale(Image.createImage("/res/add.png"), this.screenWidth, 50);
           // The three overlays are scaled to 61.25% of the width and 22.5% of the height, e.g.
           // 196 x 54 on a 320 x 240 screen.
           this.gameOverImage = ImageScaler.scale(Image.createImage("/res/items/score/gameover.png"), (int)(this.screenWidth * 0.6125D), (int)(this.screenHeight * 0.225D));
           this.pauseImage = ImageScaler.scale(Image.createImage("/res/items/score/pause.png"), (int)(this.screenWidth * 0.6125D), (int)(this.screenHeight * 0.225D));
           this.readyImage = ImageScaler.scale(Image.createImage("/res/items/score/ready.png"), (int)(this.screenWidth * 0.6125D), (int)(this.screenHeight * 0.225D));
           this.helpImage = ImageScaler.scale(Image.createImage("/res/items/inst/help.png"), this.screenWidth, this.screenHeight);
           this.instruction0Image = ImageScaler.scale(Image.createImage("/res/items/inst/instruction0.png"), this.screenWidth, this.screenHeight);
           this.instruction1Image = ImageScaler.scale(Image.createImage("/res/items/inst/instruction1.png"), this.screenWidth, this.screenHeight);
           this.instruction2Image = ImageScaler.scale(Image.createImage("/res/items/inst/instruction2.png"), this.screenWidth, this.screenHeight);
           // Probe image at 10% of the width and 9.17% of the height, e.g. 32 x 22 on 320 x 240.
           this.blankImage = ImageScaler.scale(Image.createImage("/res/item/decorator/blnk.png"), (int)(this.screenWidth * 0.1D), (int)(this.screenHeight * 0.09166666666666666D));
           // Icons are twice one frame wide, so createSprites can split them into two frames; on
           // 320 x 240 each frame is 26 x 25 in a 52 x 25 image.
           this.soundIcon = ImageScaler.scale(Image.createImage("/res/sound.png"), 2 * (int)(this.screenWidth * 0.08125D), (int)(this.screenHeight * 0.10416666666666669D));
           this.pauseIcon = ImageScaler.scale(Image.createImage("/res/pause.png"), 2 * (int)(this.screenWidth * 0.08125D), (int)(this.screenHeight * 0.10416666666666669D));
           this.scoreBackground = ImageScaler.scale(Image.createImage("/res/item/decorator/score.png"), this.screenWidth, this.screenHeight);
           this.leftImage = Image.createImage("/res/item/decorator/left.png");
           this.rightImage = Image.createImage("/res/item/decorator/right.png");
           this.basketImage = Image.createImage("/res/item/decorator/bskt.png");
           this.jumpImage = Image.createImage("/res/item/decorator/jump.png");
           // Entity loading and per-index init run only after all the earlier images load; init
           // receives each entity's array index.
           this.road.load();
           this.player.load();
           this.shadow.load();

            for(int j = 0; j < this.flyerCount; ++j) {
               this.flyers[j].init(j);
            }

            for(int j = 0; j < this.truckCount; ++j) {
               this.trucks[j].init(j);
            }
        } catch (IOException ex) {
           System.out.println("Exception loadImage--MyGameCanvas " + ex);
        }

       // resize first, then createSprites, then resetState, which positions the sprites created
       // just before it.
       this.menuScreen.resize(this.screenWidth, this.screenHeight);
       this.createSprites();
       this.resetState();
       if(this.timer == null) {
           this.timer = new Timer();
           // Timer.schedule with a delay and a period repeats the task every 50 ms, starting 100
           // ms from now.
           this.timer.schedule(new GameTask(this), 100L, 50L);
       }

    }
  
  
    /**
     * Returns to instruction page 0 with play stopped, the cursor on play, all held and hit flags
     * off, entities hidden or reset, score 0 and energy 20.
     */
    public final void resetState() {
        
        this.instructionPage0 = true;
        this.instructionPage1 = false;
        this.instructionPage2 = false;
        this.readyScreen = false;
        this.paused = false;
        this.gameOver = false;
        this.menuOpen = false;
        this.running = false;
        this.gameEnding = false;

        this.leftHeld = false;
        this.rightHeld = false;
        this.jumpHeld = false;
        this.scoredFlag = false;
        this.flyerActive = false;
        this.flyerHit = false;
        this.bonusHit = false;
        this.selectedStep = this.playStep;
        // The probe is placed before player.reset, so it uses the previous player position;
        // moveFlyers re-centres it on every game step.
        this.playerShadow.setPosition(this.player.sprite.getX() + this.player.sprite.getWidth() / 2, this.player.sprite.getY() + this.player.sprite.getHeight() / 2);
        this.player.reset(); 
        this.player.sprite.setFrame(0);
        // Puts the shadow with its right edge on the player's right edge and its top a third of
        // its own height below the player's top.
        this.shadow.place(this.player.sprite.getX() + this.player.sprite.getWidth() - this.shadow.sprite.getWidth(), this.player.sprite.getY() + this.shadow.sprite.getHeight() / 3);
        this.shadow.sprite.setVisible(false);
        int i;
        for(i = 0; i < this.flyerCount; ++i) {
           this.flyers[i].sprite.setVisible(false);
        }

        for(i = 0; i < this.truckCount; ++i) {
           this.trucks[i].sprite.setFrame(0);
           this.trucks[i].sprite.setVisible(false);
        }

        // On a 240 px tall screen the left and right buttons sit at y 92 and the basket and jump
        // buttons at y 132, at the screen edges.
        leftButton.setPosition(0,((screenHeight/3)+ (screenHeight/20)));
        rightButton.setPosition(screenWidth - rightButton.getWidth(),((screenHeight/3)+(screenHeight/20)));
        basketButton.setPosition(0,((screenHeight/2)+(screenHeight/20)));
        jumpButton.setPosition(screenWidth - jumpButton.getWidth(), ((screenHeight/2)+(screenHeight/20)));
        // Pause toggle at bottom-left with frame 1 (not paused); sound toggle at top-left with
        // frame 0 (sound on).
        pauseToggle.setPosition(0, screenHeight - pauseToggle.getHeight());
        pauseToggle.setFrame(1);
        soundToggle.setFrame(0);
        soundToggle.setPosition(0, 0);
        this.frameCounter = 0;
        this.score = 0.0D;
        // One harmful contact costs 1 energy, one bonus truck gives 5.
        this.energyGain = 5;
        this.energyLoss = 1;
        this.energy = 20;
    }
 
    /**
     * Only an exact match with the ScreenConfig size counts as a supported orientation; any other
     * size blocks keys and shows the message.
     */
    protected final void sizeChanged(int w, int h) {
  
        if(w == ScreenConfig.width && h == ScreenConfig.height) {
            this.orientationOk = true;
        } else {
            this.orientationOk = false;
        } 
   }
    
 /**
  * Draws the frame and, in game state, runs one game step, so any change to drawing order also
  * changes when game logic runs.
  */
 protected final void paint(Graphics g) 
    {

        if(!this.orientationOk) 
        {
            // running is cleared here, so going back to the right size does not resume play by
            // itself; a pause toggle or page key must restart it.
            this.running = false;
            int width = this.getWidth();
            int height = this.getHeight();
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, width, height);
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", width / 2, 55, 17);
            g.drawString("is not supported", width / 2, 75, 17);
            g.drawString("Please switch back to", width / 2, 95, 17);
            g.drawString("previous screen orientation", width / 2, 115, 17);
        } 
        else 
        {
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
            // Clipping to the configured size keeps drawing inside the game area even if the
            // canvas is larger.
            g.setClip(0, 0, this.screenWidth, this.screenHeight);
            g.setColor(255, 255, 255);
            if(currentState == STATE_GAME) 
            {
                // Drawn first, so later layers cover it wherever they overlap.
                this.playerShadow.paint(g);
                this.road.draw(g);
                g.setColor(255, 0, 0);
                // e.g. energy 12 fills 60 px of the 100 px outline drawn next.
                g.fillRect(3 * this.screenWidth / 4 - this.barOffset, this.screenHeight / 24, this.energy*5, 5);
                g.setColor(0, 0, 0);
                g.drawRect(3 * this.screenWidth / 4 - this.barOffset, this.screenHeight / 24, 100, 5);
                
               for(int i = 0; i < this.flyerCount; ++i) 
               {
                this.flyers[i].sprite.paint(g);
               }
               for(int i = 0; i < this.truckCount; ++i)
               {
                   this.trucks[i].sprite.paint(g);
               }
               this.shadow.sprite.paint(g);
               this.player.sprite.paint(g);  

               if(!this.readyScreen)
               {
                  // On-screen controls appear only when ScreenConfig.showControls is set and the
                  // ready screen is gone.
                  if(ScreenConfig.showControls)
                  {
                      this.basketButton.paint(g);
                      this.jumpButton.paint(g);
                      this.leftButton.paint(g);
                      this.rightButton.paint(g);
                  }
               }  
               if(!this.readyScreen)
                  {
                      g.setColor(255, 255, 0);
                      g.drawString("SCORE", this.screenWidth / 2, 0, 17);
                      g.drawString(((int)this.score) + " ", this.screenWidth / 2, 18, 17);
                  }
               
               // While paused, each repaint stops the music and forces the pause toggle to frame
               // 0; otherwise it is forced to frame 1, overriding what the handlers set.
               if(this.paused) 
               {
                   g.drawImage(this.pauseImage, this.screenWidth / 2 - this.pauseImage.getWidth() / 2, this.screenHeight / 2 - this.pauseImage.getHeight() / 2, 0);
                   this.soundPlayer.stop(1);
                   this.pauseToggle.setFrame(0);
                    
               } 
               else
               {
                   this.pauseToggle.setFrame(1);
               }
               if(this.readyScreen)
               {
                   g.drawImage(this.readyImage, this.screenWidth / 2, this.screenHeight / 2, 3);
               }
               // Each instruction page is a full-screen image drawn over everything painted so
               // far.
               if(this.instructionPage0)
               {
                   g.drawImage(this.instruction0Image, 0, 0, 20);
               }
               if(this.instructionPage1)
               {
                   g.drawImage(this.instruction1Image, 0, 0, 20);

               }
              if(this.instructionPage2) 
                   {
                   g.drawImage(this.instruction2Image, 0, 0, 20);
                       
                   }
             // The game step: road and player animation, trucks, the thrown shadow, flyers, held
             // input, then high score and collisions.
             if(this.running && !this.gameOver && !this.paused && !this.readyScreen) 
                   {
                       if(this.running) 
                       {
                           this.road.scroll();
                           this.player.animate();
                       }
                     this.moveTrucks();
                    if(this.shadow.sprite.isVisible()) 
                        {
                            // A thrown shadow moves up and to the left by screenHeight / 24 each
                            // frame, e.g. 10 px on a 240 px tall screen.
                            this.shadow.sprite.move(-this.screenHeight / 24, -this.screenHeight / 24);
                        }
                     // Checked even when hidden: once the shadow's right edge passes x 0, it is
                     // hidden and moved back beside the player.
                     if(this.shadow.sprite.getX() +this.shadow.sprite.getWidth() < 0)
                        {
                         this.shadow.sprite.setVisible(false);
                          this.shadow.place(this.player.sprite.getX() + this.player.sprite.getWidth() - this.shadow.sprite.getWidth(),this.player.sprite.getY() + this.shadow.sprite.getHeight() / 3);
                          }
                     this.moveFlyers();
                    // Left is checked first, so holding left and right together moves left.
                    if(this.leftHeld) 
                         {
                       if(this.screenHeight == 240 && this.screenWidth == 400)
                       {
                        this.leftBoundX = 10;
                        this.leftBoundY = 94;
                           }
                       
                       else if (this.screenHeight == 240 && this.screenWidth == 320) 
                       {
                           this.leftBoundX = 12;
                           this.leftBoundY = 98;
                       }
                       
                       else if (this.screenHeight == 320 && this.screenWidth == 240) 
                       {
                           this.leftBoundX = 7;
                           this.leftBoundY = 90;
                       }
                       else if(this.screenHeight == 360 && this.screenWidth == 640)
                            {
                            System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&");
                            this.leftBoundX = 30;
                            this.leftBoundY = 140;
                            }
                                this.player.pressLeft();   
                       
                                
                                   
                        // Moves only while the player is right of and below the bounds, e.g. on
                        // 320 x 240 a player at (50, 120) steps by (-5, -2), as 240 / 48 = 5 and
                        // 240 / 120 = 2.
                        if(this.player.sprite.getX() > this.leftBoundX && this.player.sprite.getY() > this.leftBoundY)
                            {
                              Player2.move(-this.screenHeight / 48, -this.screenHeight / 120);
                            }
                           
                         } 
                     
                        
                            else if(this.rightHeld) 
                            {          
                            if(this.screenHeight == 240 && this.screenWidth == 400)
                            {
                            this.rightBoundX = 175;
                            this.rightBoundY = 170;
                            }
                            else if (this.screenHeight == 240 && this.screenWidth == 320) 
                            {
                            this.rightBoundX = 145;
                            this.rightBoundY = 150;
                            }
                            else if (this.screenHeight == 320 && this.screenWidth == 240) 
                            {
                            this.rightBoundX = 120;
                            this.rightBoundY = 200;
                            }
                           else if(this.screenHeight == 360 && this.screenWidth == 640)
                            {
                            System.out.println("***************");
                            this.rightBoundX = 270;
                            this.rightBoundY = 360;
                            }
                           
                                this.player.pressRight();
                            
                           
                            // Mirrors the left case: moves right and down only while the player is
                            // left of and above the bounds, by (+5, +2) on a 240 px tall screen.
                            if(this.player.sprite.getX() < this.rightBoundX && this.player.sprite.getY() < this.rightBoundY)
                            {
                                System.out.println("player_X--------"+this.player.sprite.getX()+ "player_Y--------"+ this.player.sprite.getY());
                                Player2.move(this.screenHeight / 48, this.screenHeight / 120);
                            }    
                            
                        } 
                        
                        else if(this.jumpHeld) 
                        {
                             this.player.pressJump();
                        } 
                        else if(this.running) 
                        {
                             this.player.jog();
                        }

                       // Runs after all movement, so the saved score and collision tests use this
                       // frame's positions.
                       this.updateHighScore();
                       this.checkCollisions();
                   }

                   // Game over lasts until frameCounter reaches a multiple of 80; the counter only
                   // advances here during that time.
                   if(this.gameOver) 
                   {
                       // e.g. a frameCounter of 75 shows the game-over image for 5 frames before
                       // this branch runs at 80. A pending MenuScreen.nextScreen sends the canvas
                       // to the menu; otherwise the score table takes over.
                       if(this.frameCounter % 80 == 0) 
                       {
                           if(MenuScreen.nextScreen != null)
                           {
                               this.running = false;
                               currentState = STATE_MENU;
                          } 
                           else 
                           {
                               this.frameCounter = 0;
                               this.gameOver = false;
                               this.running = false;
                               this.gameEnding = true; 
                               
                               System.out.println("Now Game Exit True : ");
                           }
                           if(this.gameEnding) 
                           {
                              this.drawScores(g);
                           }
                     } 
                     else 
                     {
                         g.drawImage(this.gameOverImage, this.getWidth() / 2 - this.gameOverImage.getWidth() / 2,this.getHeight() / 2 - this.gameOverImage.getHeight() / 2, 0);
                         ++this.frameCounter;
                     }
                 }

                // Once gameEnding is set, every later game frame shows the score table, since
                // nothing in this class clears it except resetState.
                if(this.gameEnding) 
                   {
                       this.drawScores(g);
                        }
                this.drawHud(g);

                // The toggles stay hidden on the instruction pages, the ready screen and the score
                // table.
                if(!this.instructionPage0 && !this.instructionPage1 && !this.instructionPage2 && !this.gameEnding && !this.readyScreen) 
                    {
                      this.pauseToggle.paint(g);
                      this.soundToggle.paint(g);
                   } 
                // Drawn on every game frame at bottom-right; pointerPressed treats taps in that
                // corner as exit.
                g.drawImage(ImageScaler.exitImage, this.screenWidth - ImageScaler.exitImage.getWidth(), this.screenHeight - ImageScaler.exitImage.getHeight(), 20);
               }


            else if(currentState == STATE_MENU) 
               {
                 this.menuScreen.draw(g);
               }

        }
   }
    /**
     * Reads the stored best on every game step, so a score beating it is written back at once.
     */
    private void updateHighScore() 
    {
       String num = SettingsStore.get("HighScore");
       if(num.length() == 0) 
       {
          this.highScore = 0.0D;
       } 
       else 
       {
          try {
             // If the stored text is not a number, the exception is ignored and highScore keeps
             // its earlier value.
             this.highScore = Integer.parseInt(num);
          } catch (NumberFormatException e) {
       }

    }

       // e.g. stored "120" and a score of 130 write "130"; a stored 0 is always replaced by the
       // current score.
       if(this.highScore <= this.score || this.highScore == 0.0D) {
          this.highScore = this.score;
          SettingsStore.put("HighScore", "" + (int)this.highScore);
       }

    }

    /**
     * Spawns hidden trucks on a per-index schedule, moves the visible ones down-left, and recycles
     * those that fall off the bottom.
     */
    private void moveTrucks() {
       int i;
       for(i = 0; i < this.truckCount; ++i) {
          // Truck i appears when frameCounter is a multiple of 30 + 70 * i, so truck 0 every 30
          // frames, truck 1 every 100 and truck 11 every 800, and only while it is hidden.
          if(this.running && this.frameCounter % (30 + i * 70) == 0 && !this.trucks[i].sprite.isVisible()) {
             this.trucks[i].sprite.setVisible(true);
             this.trucks[i].reset();
          }
       }
       for(i = 0; i < this.truckCount; ++i) {
          if(this.trucks[i].sprite.isVisible()) {
             this.truckRoll = (new Random()).nextInt(4);
            // Each truck moves 5 px down per frame; the leftward speed depends on width, e.g. 6 px
            // on a 320 px screen.
            if(screenWidth == 400)
                     {
                        this.truckSpeedX = 8;
                        this.truckSpeedY = 5;
                     }

                 else if(screenWidth == 320)
                     {
                        this.truckSpeedX = 6;
                        this.truckSpeedY = 5;
                     }

                 else if(screenWidth == 240)
                     {
                         this.truckSpeedX = 3;
                         this.truckSpeedY = 5;
                    }

                 else if(screenWidth == 640)
                     {
                        this.truckSpeedX = 8;
                        this.truckSpeedY = 5;

                    }
                   this.trucks[i].sprite.move(-this.truckSpeedX, this.truckSpeedY);
                   // A truck whose top passes the bottom edge is hidden, reset and returned to
                   // frame 0, ready for its next spawn slot.
                   if(this.trucks[i].sprite.getY() > this.screenHeight) {
                   this.trucks[i].sprite.setVisible(false);
                   this.trucks[i].reset();
                    this.trucks[i].sprite.setFrame(0);
                 }
       }
    }

       // The counter goes back to 0 after passing 10000, else it rises by one; the modulo checks
       // above read this count.
       if(this.frameCounter > 10000) {
          this.frameCounter = 0;
       } else {
          ++this.frameCounter;
       }
    }

    /**
     * Re-centres the collision probe on the player, updates all flyers, launches a random flyer
     * when none is active, moves the active one, and scores shadow hits on it.
     */
    private void moveFlyers() {
       this.playerShadow.setPosition(this.player.sprite.getX() + this.player.sprite.getWidth() / 2, this.player.sprite.getY() + this.player.sprite.getHeight() / 2);

       int i;
       for(i = 0; i < this.flyerCount; ++i) 
               {
                  this.flyers[i].update();
               }
       // flyerTimer keeps counting while a flyer is in flight, so the next launch waits for the
       // next multiple of 100 after the previous flyer leaves.
       if(!this.flyerActive && this.running && this.flyerTimer % 100 == 0) {
                this.activeFlyer = (new Random()).nextInt(this.flyerCount);
                this.flyerHit = false;
                this.flyerActive = true;
                this.flyers[this.activeFlyer].launch();
       }

       ++this.flyerTimer;
       if(this.flyerActive) 
       {
            this.flyers[this.activeFlyer].sprite.setVisible(true);
            if(screenWidth == 400)
                       {
                            this.flyerSpeedX = 8;
                            this.flyerSpeedY = 5;
                       }
                            else if(screenWidth == 320)
                            {
                                this.flyerSpeedX = 6;
                                this.flyerSpeedY = 5;
                            }
                            else if(screenWidth == 240)
                            {
                                this.flyerSpeedX = 4;
                                this.flyerSpeedY = 5;
                            }
                            else if(screenWidth == 640)
                            {
                                this.flyerSpeedX = 8;
                                this.flyerSpeedY = 5;

                            }
                            // Flyers move at half the truck-style speed, using integer division:
                            // on a 400 px screen that is (-4, +2) per frame, and on 240 px (-2,
                            // +2).
                            this.flyers[this.activeFlyer].sprite.move(-this.flyerSpeedX / 2, this.flyerSpeedY / 2);
                            if(this.flyers[this.activeFlyer].sprite.getY() > this.screenHeight) 
                            {
                                this.flyerActive = false;
                                this.flyers[this.activeFlyer].sprite.setVisible(false);
                            }
              
                            
            // Pixel-level test against the thrown shadow; MIDP Sprite.collidesWith returns false
            // when either sprite is hidden, and a hit hides the shadow below, so one overlap
            // scores once.
            if(this.flyers[this.activeFlyer].sprite.collidesWith(this.shadow.sprite, true)) 
                            {
                                this.flyerHit = true;
                                this.scoredFlag = true;
            }

            // Set by a hit here and paid out at once: each hit adds 10.
            if(this.scoredFlag) 
                            {
                                this.score += 10.0D;
                                this.scoredFlag = false;
            }

            // flyerHit stays true until the next launch clears it, which also stops key 8 and the
            // basket control from throwing a new shadow.
            if(this.flyerHit) 
            {
                this.flyers[this.activeFlyer].sprite.setFrame(2);
                this.shadow.sprite.setVisible(false);
            }
       }
    }

    /**
     * Checks every truck against the player sprite for bonuses and against the centre probe for
     * harm; jumping avoids harm and the frame change.
     */
    private void checkCollisions() 
    {
       for(int i = 0; i < this.truckCount; ++i) 
       {
          // Bonus trucks are indices 3, 7 and 11, every fourth one; energy rises only when below
          // 20, so 19 becomes 24.
          if(this.player.sprite.collidesWith(this.trucks[i].sprite, true) && (i == 3 || i == 7 || i == 11)) {
             this.bonusHit = true;
             if(this.energy < 20) 
             {
                this.energy += this.energyGain;
             }
          }

          if(this.playerShadow.collidesWith(this.trucks[i].sprite, true)) 
          {
                if (!this.jumpHeld) 
                {
                        // Indices 1, 2, 5, 6, 9 and 10 switch to frame 1 when touched; indices 0,
                        // 4 and 8 still cause harm below but keep their frame.
                        if (i == 1 || i == 5 || i == 9 || i == 2 || i == 6 || i == 10) 
                        {
                                this.trucks[i].sprite.setFrame(1);
                        }
                }

             // Each frame the probe overlaps a harmful truck costs energyLoss, so a long overlap
             // drains several points.
             if(i != 3 && i != 7 && i != 11 && !this.jumpHeld) 
             {
                this.player.hurt();
                this.player.knockDown();
                if(this.energy > 0) 
                {
                   this.energy -= this.energyLoss;
                }
             }
          }

          // The touched bonus truck is hidden and Player2.onTruckHit clears bonusHit.
          if(this.bonusHit) 
          {
             if(i == 3 || i == 7 || i == 11) {
                this.trucks[i].sprite.setVisible(false);
             }

             this.player.onTruckHit(i);
          }

          // Tested once per truck in the loop, so collapse can be called several times in one
          // frame once energy is 0.
          if(this.energy == 0) {
             this.player.collapse();
          }
       }

    }

     /**
      * Sets gameOver, which makes paint stop the game step and start the timed game-over sequence.
      */
     public final void endGame() 
     {
        this.gameOver = true;
        this.soundPlayer.stop(1);
        this.running = false;
     }

    /**
     * Must run after the images load: the control sprites, probe and toggles are built from them.
     */
    private void createSprites() 
    {
        this.road.reset();
        this.player.prepare();
        this.shadow.prepare();

        int i;
        for(i = 0; i < this.flyerCount; ++i) 
        {
           this.flyers[i].reset();
        }

        for(i = 0; i < this.truckCount; ++i)
        {
           this.trucks[i].prepare(i);
        }

        this.playerShadow = new Sprite(this.blankImage);
        this.basketButton = new Sprite(this.basketImage);
        this.jumpButton = new Sprite(this.jumpImage);
        this.leftButton = new Sprite(this.leftImage);
        this.rightButton = new Sprite(this.rightImage);
        // Frames are half the icon's width and its full height, giving two frames: 0 shows paused,
        // 1 shows playing.
        this.pauseToggle = new Sprite(this.pauseIcon, this.pauseIcon.getWidth() / 2, this.pauseIcon.getHeight());
        // Image.createImage(Image) gives the sound toggle an immutable copy of the scaled icon;
        // frame 0 is sound on, frame 1 muted.
        this.soundToggle = new Sprite(Image.createImage(this.soundIcon), this.soundIcon.getWidth() / 2, this.soundIcon.getHeight());
    }

 /**
  * Of the negative codes, -7 exits, -6 toggles pause, -5 advances the pre-game screens, and -2
  * and -1 move the link cursor.
  */
 protected final void keyPressed(int keyCode) {
       // Keys are ignored entirely while the canvas has an unsupported size, and the repaint below
       // is skipped too.
       if(this.orientationOk) {
          if(currentState == STATE_GAME) {
             switch(keyCode) 
             {
                // Exits through the midlet, then leaves the toggles showing paused and muted.
                case -7:
                   this.midlet.exitGame();
                   this.soundPlayer.stop(1);
                   this.pauseToggle.setFrame(0);
                   this.soundToggle.setFrame(1);
                break;
                // Advancing the two-frame toggle flips it; landing on frame 0 pauses. Resuming
                // keeps play stopped while a page or the ready screen is up, and restarts music
                // unless muted.
                case -6:
                   this.pauseToggle.nextFrame();
                   if(this.pauseToggle.getFrame() == 0) 
                   {
                      this.paused = true;
                      this.running = false;
                   } else 
                   {
                         this.paused = false;
                         this.running = !this.instructionPage0 && !this.instructionPage1 && !this.instructionPage2 && !this.readyScreen;
                         this.selectedStep = this.playStep;
                         if(this.soundToggle.getFrame() == 1) 
                         {
                            this.soundPlayer.stop(1);
                         } 
                         else 
                         {
                             this.soundPlayer.play(1);
                         }
                   }
                break;
                case -5:
                    // Each press moves one step along the page sequence; from the ready screen it
                    // starts play and the music, unless muted.
                    if (this.instructionPage0) {
                        this.instructionPage0 = false;
                        this.instructionPage1 = true;
                    } else if (this.instructionPage1) {
                        this.instructionPage1 = false;
                        this.instructionPage2 = true;
                    } else if (this.instructionPage2) {
                        this.instructionPage2 = false;

                        this.readyScreen = true;
                    } else if (this.readyScreen) {

                        this.readyScreen = false;
                        this.running = true;
                        if (this.soundToggle.getFrame() == 1) {

                            this.soundPlayer.stop(1);
                        } else {

                            this.soundPlayer.play(1);
                        }
                    }
                    // Any press that leaves the game stopped goes through openLink, which acts on
                    // selectedStep.
                    if (!this.running) {

                        this.openLink();
                    }

                    break;
                // Trace with steps 0 to 2: 1 goes to 2, 2 goes to 3 and wraps to 0, and 0 goes
                // back to 1. running is true only on step 1, though paused is also set, so the
                // game step in paint stays blocked.
                case -2:
                if(!this.paused) 
                {
                   this.paused = true;
                }

                   ++this.selectedStep;
                   if(this.selectedStep != this.playStep) {
                   this.running = false;
                   }

                   if(this.selectedStep == this.playStep) {
                      this.running = true;
                   }

                   if(this.selectedStep > this.lastStep) {
                   this.selectedStep = this.minStep;
                   }

                   if(this.selectedStep == this.playStep && !this.paused && !this.readyScreen) 
                   {
                          this.paused = true;
                   }

                break;
                // Moves the cursor only while running is false; 1 goes to 0, and 0 goes to -1,
                // which wraps to lastStep.
                case -1:
                if(!this.paused) 
                {
                   this.paused = true;
                }

                   if(!this.running) {
                      --this.selectedStep;
                      if(this.selectedStep != this.playStep) {
                      this.running = false;
                      }

                   if(this.selectedStep == this.playStep) {
                   this.running = true;
                      }

                   if(this.selectedStep < this.minStep) {
                   this.selectedStep = this.lastStep;
                      }

                   if(this.selectedStep == this.playStep && !this.paused) {
                   this.paused = true;
                     }
                 }
                break;
                // Toggles mute between frame 0 (sound on) and frame 1 (muted), except on the score
                // table.
                case KEY_STAR:
                    if (!this.gameEnding) {
                        this.soundToggle.nextFrame();
                        if (this.soundToggle.getFrame() == 1) {
                            this.soundPlayer.stop(1);
                        } else {
                            this.soundPlayer.play(1);
                        }
                    }
                break;
                case KEY_NUM2:
                    this.jumpHeld = true;

                    break;
                case KEY_NUM4:
                             this.leftHeld = true;
                            break;
                case KEY_NUM6:
                             this.rightHeld = true;
                            break;
                // Throws the shadow from beside the player unless the current flyer has already
                // been hit.
                case KEY_NUM8:
                    if(!this.flyerHit)  
                    {
                      this.shadow.place(this.player.sprite.getX() + this.player.sprite.getWidth() - this.shadow.sprite.getWidth(), this.player.sprite.getY() + this.shadow.sprite.getHeight() / 3);
                      this.shadow.sprite.setVisible(true);
                    }
                break;
             }
          } 

          else 
          {
             // Outside game state every key goes to the menu screen.
             this.menuScreen.onKey(keyCode); 
          }
          this.repaint();
       }

    }


   /**
    * Releases are acted on only while orientationOk and running hold; -7 on release also exits.
    */
   protected final void keyReleased(int keyCode) {
       if(this.orientationOk && this.running) {
          switch(keyCode) {
          case -7:
                    this.running = false;
                     this.midlet.exitGame();
                    break;
            case KEY_NUM2:
               this.jumpHeld = false;
               break;
          case KEY_NUM4:
                        this.leftHeld = false;
                         break;
          case KEY_NUM6:
                        this.rightHeld = false;
                        break;
          case KEY_NUM8:
                        break;
          }
       }  
    }
    /**
     * Step 0 opens the top link and step 1 + playStep the bottom one; both leave the game paused,
     * and platformRequest failures are swallowed. Any other step returns to step 1 and resumes play,
     * except on the instruction pages and the ready screen, where play has not begun.
     */
    private void openLink() 
    {  
        if (this.selectedStep == 0) 
        {
            this.paused = true;
            this.running = false;
            try 
            {
                this.midlet.platformRequest(Assets.firstLink);
                
            } 
            catch (Exception ex) 
            {
                  return;
            }
        } 
        else if (this.selectedStep == 1 + this.playStep) 
        {
            this.paused = true;
            this.running = false;
            try 
            {
                this.midlet.platformRequest(Assets.secondLink);
            } catch (Exception ex) 
            {
                return;
            }
        } 
        else 
        {
            if (this.paused) {
                this.paused = false;
            }

            this.selectedStep = this.playStep;
            this.running = !this.instructionPage0 && !this.instructionPage1 && !this.instructionPage2 && !this.readyScreen;
        }
    }


    /**
     * Draws the score table with the best and current scores at two thirds of the width; heights
     * other than 240, 320, 400 and over 400 get only the background.
     */
    private void drawScores(Graphics g) {
       g.drawImage(this.scoreBackground, 0, 0, 0);
       g.setFont(this.scoreFont);
       g.setColor(0, 0, 0);
       // Order matters: 400 is matched before the more general over-400 case.
       if(this.screenHeight == 320) {
          g.drawString(this.highScore + "", 2 * this.screenWidth / 3, this.screenHeight / 4 + this.screenHeight / 16 - 5, 17);
          g.drawString(this.score + "", 2 * this.screenWidth / 3, 2 * this.screenHeight / 3 - this.screenHeight / 16 - 5, 17);
       } else if(this.screenHeight == 400) 
       {
          g.drawString(this.highScore + "", 2 * this.screenWidth / 3, this.screenHeight / 3 + this.screenHeight / 32 - 2, 17);
          g.drawString(this.score + "", 2 * this.screenWidth / 3, this.screenHeight / 2 + this.screenHeight / 16 - 5, 17);
       } 
       else if(this.screenHeight > 400) 
       {
          g.drawString(this.highScore + "", 2 * this.screenWidth / 3, this.screenHeight / 3 + this.screenHeight / 32 + 5, 17);
          g.drawString(this.score + "", 2 * this.screenWidth / 3, this.screenHeight / 2 + this.screenHeight / 16 - 5, 17);
       }
       else if(this.screenHeight == 240) 
       {
          g.drawString(this.highScore + "", 2 * this.screenWidth / 3, this.screenHeight / 3 - this.screenHeight / 16 + 3, 17);
          g.drawString(this.score + "", 2 * this.screenWidth / 3, this.screenHeight / 2 + this.screenHeight / 16 + 3, 17);
        } 

    }

    /**
     * Highlights the selected link bar with a 2 px yellow line and draws the bar images; any
     * exception while drawing is swallowed.
     */
    private void drawHud(Graphics g) 
    {
       try {
          int x = this.screenWidth / 2;
          int y = this.screenHeight - this.barHeight;
          
          // Step 0 puts the line just under the top bar at y = barHeight; step 2 puts it just
          // above the bottom bar.
          if(this.selectedStep == 0) {
              g.setColor(246,234,46);
              g.fillRect(0,this.barHeight,this.screenWidth,2);
          }
          if(this.selectedStep == 1 + this.playStep) {
              g.setColor(246,234,46);
              g.fillRect(0,this.screenHeight - 2 - this.barHeight,this.screenWidth,2);
          }
          g.drawImage(Assets.bottomImage, x, y, 17);
          x = this.screenWidth / 2;
          y = this.barHeight;
          // Anchor 33 is HCENTER | BOTTOM, so the top image fills y 0 to barHeight; it appears
          // only on the pages, the ready screen and the score table.
          if(this.instructionPage0 || this.instructionPage1 || this.instructionPage2 || this.gameEnding || this.readyScreen) 
          {
             g.drawImage(Assets.topImage, x, y, 33);
          }
       } catch (Exception e) {
     }

    }

/**
 * A tap in the middle three quarters of the height advances the page sequence first; the same tap
 * is then tested against the zones below, in order.
 */
protected final void pointerPressed(int x, int y) {
       if(x > 0 && x < this.screenWidth && y > this.getHeight() / 8 && y < 7 * this.getHeight() / 8) {
          if(this.instructionPage0)
          {
             this.instructionPage0 = false;
             this.instructionPage1 = true;
          }
          else if(this.instructionPage1) 
            {
             this.instructionPage1 = false;
             this.instructionPage2 = true;
          } 
          else if(this.instructionPage2) 
           {
             this.instructionPage2 = false;
             this.readyScreen = true;
          } 
          else if(this.readyScreen) 
          {
             this.readyScreen = false;
             this.running = true;
             if(this.soundToggle.getFrame() == 1)
             {
                this.soundPlayer.stop(1);
            } 
             else 
            {
                this.soundPlayer.play(1);
           }
       }
          }

       // Exit zone: right of the exit image's left edge and within the bottom 50 px.
       if(x > this.screenWidth - ImageScaler.exitImage.getWidth() && y > this.screenHeight - 50) {
          this.midlet.exitGame();
          this.soundPlayer.stop(1);
          this.pauseToggle.setFrame(0);
          this.soundToggle.setFrame(1);
       } else if(!this.gameEnding && x < this.pauseToggle.getWidth() + 5 && y < this.screenHeight && y > this.screenHeight - 50) 
       {
          // Pause zone is the bottom-left 50 px band up to 5 px past the toggle; it works the same
          // way as key -6.
          this.pauseToggle.nextFrame();
          if(this.pauseToggle.getFrame() == 0) 
          {
             this.paused = true;
             this.running = false;
          }
          else 
          {
             this.paused = false;
             this.running = !this.instructionPage0 && !this.instructionPage1 && !this.instructionPage2 && !this.readyScreen;
              if(this.soundToggle.getFrame() == 1)
              {
               this.soundPlayer.stop(1);
             } 
              else 
              {
          this.soundPlayer.play(1);
            }
          this.selectedStep = this.playStep;
       }
          } 

       else if(x < this.soundToggle.getX() + this.soundToggle.getWidth() && y < this.soundToggle.getHeight() && !this.gameEnding)
       {
          // Sound zone is the top-left area of the toggle's width and height, ignored on the score
          // table.
          this.soundToggle.nextFrame();
          if(this.soundToggle.getFrame() == 1)
          {
             this.soundPlayer.stop(1);
       } else {
              this.soundPlayer.play(1);
          }
      }

       else if(y >= this.screenHeight - this.barHeight && x < this.screenWidth - ImageScaler.exitImage.getWidth() && x > this.pauseToggle.getWidth()) 
       {
          // A tap on the bottom bar that misses the exit and pause zones selects step 2 and opens
          // its link.
          this.selectedStep = 1 + this.playStep;
          this.openLink();
       } 

       else
           if(!this.running && y < this.barHeight) 
           {
             // The top bar opens its link only while running is false; during play the tap falls
             // through to the controls.
             this.selectedStep = 0;
             this.openLink();
           } 
       else 
           if(this.running || this.paused) 
           {
          // Control zones extend screenWidth / 32 px past each button, e.g. 10 px on a 320 px
          // screen. Jump is tested before right and basket before left, and right-side zones have
          // no upper x limit.
          if(x > this.jumpButton.getX() - this.screenWidth/32 && y > this.jumpButton.getY() - this.screenWidth/32 && y < this.jumpButton.getY() + this.jumpButton.getHeight() + this.screenWidth/32 ) 
          {
             if(!this.gameOver && !this.paused && !this.readyScreen) 
             {
             this.jumpHeld = true;
             }
          } 
           else 
             if(x < this.basketButton.getWidth() + this.screenWidth/32 && y > this.basketButton.getY() - this.screenWidth/32 && y < this.basketButton.getY() + this.basketButton.getHeight() + this.screenWidth/32)
             {
             if(!this.gameOver && !this.paused && !this.readyScreen)
             {
                if(!this.flyerHit)
                {
                   
               this.shadow.place(this.player.sprite.getX() + this.player.sprite.getWidth() - this.shadow.sprite.getWidth(), this.player.sprite.getY() + this.shadow.sprite.getHeight() / 3);
               this.shadow.sprite.setVisible(true);
                 }
             }
              } 

           else
               if(x < this.leftButton.getWidth() + this.screenWidth/32 && y > this.leftButton.getY() - this.screenWidth/32 && y < this.leftButton.getY() + this.leftButton.getHeight() +this.screenWidth/32) 
               {
             if(!this.gameOver && !this.paused && !this.readyScreen) 
             {
                this.leftHeld = true;
             }
              } 
           else
               if(x > this.rightButton.getX() - this.screenWidth/32 && y > this.rightButton.getY() - this.screenWidth/32 && y < this.rightButton.getY() + this.rightButton.getHeight() + this.screenWidth/32) 
               {
             if(!this.gameOver && !this.paused && !this.readyScreen) 
             {
                     this.rightHeld = true;
             }
          }

       }

    }

       /**
        * Any release clears all held directions and jump, even if the finger lifted off a
        * different control.
        */
       protected final void pointerReleased(int x, int y) {

       if(this.orientationOk) {
          this.leftHeld = false;
          this.rightHeld = false;
          this.jumpHeld = false;

             // Only states other than game and paused forward releases to the menu screen.
             if(this.currentState != STATE_GAME && this.currentState != STATE_PAUSED) 
             {
                this.menuScreen.onRelease(x, y);
             } 
       }
    }
}
