/*
 * A three-level Nokia MIDlet shooting game in which the player steers a ship diagonally across a
 * harbour map, fires cannon shots both ways, and must destroy twelve city spots and at least five
 * enemy ships while dodging shore cannon, ship fire and a level-3 torpedo. Buccaneer holds nearly
 * all state in plain fields that the three nested canvases read and write directly. A Timer runs
 * FieldMover every 60 ms; it calls GameCanvas.scroll when screen is 10 and Intro.scroll otherwise.
 * Each scroll acts on flags that keyPressed set and then repaints, and GameCanvas.paint advances
 * every moving object, tests collisions and updates the score. The best winning score is kept in a
 * record store as two bytes and saved when Gameover is built.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

//Import j2me Packages

 
public class Buccaneer extends MIDlet implements SoundListener
 {
  Display display;
  Intro intro; 
  GameCanvas gameCanvas;
  Gameover gameover;
  /**
   * Built during field initialisation with a reference back to this MIDlet; startApp schedules it
   * on timer.
   */
  FieldMover mover = new FieldMover(this);
  Timer timer = new Timer();
  int w, h;
  /**
   * fsc receives the stored top score at game over, and dis chooses which of the two losing
   * messages Gameover shows (1 or 2).
   */
  int fsc,score,dis;
  /**
   * move becomes 1 once the player's ship is hit, which freezes steering and firing. dir is 0 when
   * still and 1 to 4 for the four diagonals. explosion codes are 1 to 12 for a city spot
   * (index+1), 15 for the player hit and 16 for a torpedo destroyed.
   */
  int win,uboatx,uboaty,levelDone,move,dir,paintCount,xlimit,level,k,s,
      firing,explosion,expX,expY,ex,fex,blast,blastcnt,citycnt;
// Cannon shot,torpedo & suicide boat variables.
 int cfirex, cfirey, cfirecnt, cfiredir,cbx,cby,cbcount,wflag,torpx,torpy,torpcnt;  
 /**
  * Parallel with spoty and spot: index x is one city spot, and the same index is used by wflag and
  * by explosion codes 1 to 12.
  */
 int spotx[] = {45,70,117,153,80,120,157,93,128,164,128,157};// Positions of city.
 int spoty[] = {25,6,13,17,28,31,38,49,64,64,84,103};
 /**
  * 0 means intact (a flag is drawn) and 1 means destroyed (the ruin frame is drawn); citycnt
  * counts the changes to 1.
  */
 public int spot[] = new int[12];// Keeps track of whether the city section has been destroyed or not.
 /**
  * Ship one uses cx1/cy1 and ship two uses cx2/cy2; -500 parks a ship off screen so it is neither
  * seen nor hit. compcount is the countdown to the next ship, wship says which ship (1 or 2) is
  * sailing, and shipos picks its lane (1 to 3).
  */
 int cx1,cx2,cy1,cy2,compcount,wship,shipos; // naval ship variables.   
// gamebg.gif - game background image, uboat.gif - submarine image,bullet.gif- cannon shot image,
// cboat1.gif - naval ship 1 image,cboat2.gif - naval ship 2 image,cboat3.gif - suicide boat image,
// ship.png - ships left image, flag.gif - city area image.
 private Random sRandom;  
 /**
  * Ring of 50 up-right shots: a nonzero ck[i] marks slot i as live, and k is the slot used by the
  * last fire press.
  */
 public int[] ckx = new int[50];
 public int[] cky = new int[50];
 public int[] ck = new int[50];
 /**
  * Ring of 50 down-left shots, handled the same way with index s.
  */
 public int[] ckx1 = new int[50];
 public int[] cky1 = new int[50];
 public int[] ck1 = new int[50];
 public Image gamebg,uboat,bullet,cboat1,cboat2,cboat3,flag,ship,bullet2;
 /**
  * Frames 0 to 3 form the explosion animation; frame 4 is also drawn over each destroyed city
  * spot.
  */
 public Image[] exp = new Image[5]; // Explosion images exp0.gif to exp4.gif.
  
  /**
   * screen selects what Intro paints (0 loading, 1 intro, 2 menu, 3 to 6 info pages, 7 exit), and
   * 10 means gameplay. count drives the loading bar.
   */
  int screen, count ;  // Variables for loading images and screen loadingbar.
  int introcnt;// Variables for intro screen images.
  /**
   * introReady is 5 once the intro picture has been painted, so fire can leave it. selectno is the
   * highlighted menu item from 1 to 7, and selecty tracks it as 47 + 20*(selectno-1).
   */
  int introReady,selectx,selecty,selectno; // Menu variables.
  /**
   * up, down and fire are one-shot flags: keyPressed sets them to 1 and Intro.scroll clears them
   * after acting. sound 0 means sound on.
   */
  int up, down, fire, sound;  // Menu variables.
  /**
   * gameend 1 after a game has ended changes the first menu item to Play Again. game is 1 once
   * GameCanvas has painted, which shows Continue2play instead.
   */
  int gameend;
  int game = 0;
  public Image loading;
  public Image imgintro;
  public Image imgmenu;
  public Image gover;
  public Image menuicon;
  public Image imgjoy;
  /**
   * The score is stored as score/10 and score%10, each cast to a byte, so 345 is saved as 34 and 5
   * and read back as 34*10+5; the first byte keeps its value only up to 127, so up to a score of
   * 1279.
   */
  static final int SCORE_DIV = 10; // High Score variables.
  /**
   * One 1000-byte scratch buffer is shared by all five loads; each loadSound call copies the bytes
   * it read into its own array before the next call reuses the buffer.
   */
  byte[] soundData = new byte[1000]; 
  /**
   * These initialisers run before the constructor body; any of them is null when its resource
   * cannot be loaded, and every play call is wrapped in try/catch.
   */
  Sound  introsound = loadSound(this, "/intro.ott", soundData);
  Sound  explodesound = loadSound(this, "/explode.ott", soundData); 
  Sound  firesound = loadSound(this, "/fire.ott", soundData); 
  Sound  levsound = loadSound(this, "/level.ott", soundData);
  Sound  oversound = loadSound(this, "/over.ott", soundData);
  static final String DBNAME = "Buccaneer";
  /**
   * Cleared after a save in Gameover and set back to true by PlayAgain.
   */
  public boolean highscorecheck = true;
  public boolean highscoretext = false;
  /**
   * Set when the game canvas is hidden or toggled with soft key 2; while true GameCanvas.scroll
   * neither moves the ship nor repaints, so the whole game stands still.
   */
  public boolean checkPause;
 
		public Buccaneer()
		 {
			  // Intro's constructor also loads the loading image into this object, so it is ready
			  // before startApp shows Intro.
			  intro=new Intro(this);
			  gameCanvas=new GameCanvas(this);
			  display = Display.getDisplay(this);
		 }


		/**
		 * Gameover's constructor saves a winning score and resets the game state before the screen
		 * is shown.
		 */
		public void End()
		 {
			  gameover = new Gameover(this);
			  display.setCurrent(gameover);
		 }

/*....................... Saves High Score ...........................................*/
  public void HighScore(int newScore)
   {
		 // Opens the store, creating it if needed, and reads record 1 (or uses zeros if it does
		 // not exist). Then it deletes and recreates the whole store so the new score is again
		 // written as record 1. Any RecordStoreException ends the method silently and nothing is
		 // saved.
		 byte[] data = new byte[2];
		try
		   {
		    RecordStore recordStore = RecordStore.openRecordStore(DBNAME, true);   
		   try
		   {
		     data = recordStore.getRecord(1);
		   }
		   catch (InvalidRecordIDException e) 
		   {
		     data[0] = 0;
		     data[1] = 0;
		   }
		   recordStore.closeRecordStore();
		   recordStore = null;
		   
		   // A recreated store starts numbering records again, so the addRecord below receives ID
		   // 1, the ID HighScoreDisplayDB reads.
		   RecordStore.deleteRecordStore(DBNAME);
		   recordStore = RecordStore.openRecordStore(DBNAME, true);
		   data = new byte[2];
		    
		   // Example: 345 gives 34 here and 5 on the next line.
		   data[0] = (byte)(newScore / SCORE_DIV);
		   data[1] = (byte)(newScore % SCORE_DIV);
		   recordStore.addRecord(data, 0, data.length);
		   recordStore.closeRecordStore();
		   recordStore = null;
		  }
		  catch(RecordStoreException ex)
		  {
		  }
    }
/*....................... Saves High Score ...........................................*/

/*......................... Loads High Score ..........................................*/
public int HighScoreDisplayDB()
   {
 	   // Returns 0 when there is no record 1 or the store cannot be opened; otherwise it rebuilds
 	   // the score as data[0]*10 + data[1], for example 34 and 5 give 345.
 	   byte[] data = new byte[2];
 	   int score = 0;
  
 	 try
 	 {
 	   RecordStore recordStore = RecordStore.openRecordStore(DBNAME, true);
 	   try
 	   {
 		   data = recordStore.getRecord(1);
 		   recordStore.closeRecordStore();
 		   recordStore = null;
 		   score = data[0] * SCORE_DIV + data[1];
 		 }
 	   catch(InvalidRecordIDException e)
 	   {
       data[0] = 0;
 		   recordStore.closeRecordStore();
 		   recordStore = null; 
 		 }
 		 return score;
 	 }
 	  
 	 catch(RecordStoreException ex)
 	 {
 	   return 0;
 	 }
   }
/*......................... Loads High Score ..........................................*/
  public static Sound loadSound(MIDlet midlet, String filename, byte[] buffer) 
   {
    try 
    {
    // A missing resource makes the stream null and the read below throws; that and any other
    // failure is printed and gives a null Sound.
    DataInputStream dis = new DataInputStream(midlet.getClass().getResourceAsStream(filename));
    // The array is sized by the byte count that one read returns, and the copy trims the shared
    // buffer down to just the tone data.
    byte[] data = new byte[dis.read(buffer)];
    System.arraycopy(buffer, 0, data, 0, data.length);
    Sound sound = new Sound(data, Sound.FORMAT_TONE);
    dis.close();
    dis = null;
    data = null;
    return sound;
    } 
    catch (Exception ex) 
    {
    ex.printStackTrace();
    return null;
    }
  }   
 // Reset variables for replay or continue.
  public void PlayAgain()
   {  
   // Allows one more high-score save and restarts at level 1 with score 0 before the per-level
   // reset.
   highscorecheck = true;
   highscoretext = false;
	 level=1; score = 0;
	 resetVariables();
   }
// Variable set.
   public void resetVariables()
	 { 
	   // Puts the menu marker back on item 1 at its starting y.
	   selectno=1;  selectx=32; selecty=47;  
         
	   // Start point (120,155) lies on the line x = y-35 that GameCanvas.scroll uses to limit
	   // up-right movement.
	   uboatx=120;    uboaty=155; 
	   levelDone=0; move=0; dir= 0; firing=0; k=0; s=0; ex=0;   cbcount=0;
	   torpcnt=0; explosion=0; compcount=0;fex=0;blast=0;blastcnt=0;citycnt=0;cfirecnt=0;cfiredir=0;
	   // -500 parks both ships and the torpedo well outside the screen, so draws and hit tests
	   // miss them.
	   cx1=-500; cy1=-500; cx2=-500; cy2=-500; torpx=-500; torpy=-500;
     for(int k=0;k<12;k++){
         spot[k]=0;
         }
     for(int m=0;m<50;m++){
         ck[m]=0;ck1[m]=0;ckx[m]=0;ckx1[m]=0;cky[m]=0;cky[m]=0;
         }
	  }

		public void startApp()
		  {
				  // startApp runs again on resume; returning here keeps the state and avoids
				  // scheduling mover a second time, which java.util.Timer rejects with
				  // IllegalStateException.
				  if(display.getCurrent()!=null) return; // Resumed: the game and its timer go on.
				  screen=0;
				  // The layout uses these fixed sizes rather than the canvas size.
				  w = 176;
				  h = 208;
				  
				 
				  level=1;
           score = 0;

				  resetVariables(); 

		try
		{  
		        // All images share one try block, so one failed load leaves it and every image
		        // after it null.
		        imgmenu = Image.createImage("/imgmenu.gif");
				 menuicon = Image.createImage("/menuicon.gif");
				 imgjoy = Image.createImage("/joystick.png");
				 gamebg = Image.createImage("/gamebg.gif");
				 uboat = Image.createImage("/uboat.gif");
				 bullet = Image.createImage("/bullet.gif");
				 cboat1 = Image.createImage("/cboat1.gif");
				 cboat2 = Image.createImage("/cboat2.gif");
				 cboat3 = Image.createImage("/cboat3.gif");
				 ship = Image.createImage("/ship.png");
				 flag = Image.createImage("/flag.gif");
				 bullet2 = Image.createImage("/bullet2.gif");
				 for(int fr = 0; fr < 5; fr++) 
				 {
				  exp[fr] = Image.createImage("/exp" + fr + ".gif");
				 }
				} 
                               catch(Exception eLoadingImages) 
                               {
				eLoadingImages.printStackTrace();
                               }
   
				// Starts the 60 ms tick at once; it drives the loading bar, the intro, the menu
				// and the game.
				timer.schedule(mover,0,60);       
                        
				display.setCurrent(intro);
			
                }
      public void pauseApp() {} 
		/**
		 * Cancelling the timer stops further ticks before the MIDlet ends.
		 */
		public void destroyApp(boolean unconditional) { timer.cancel(); }
		public void soundStateChanged(Sound sound,int event)
 {
 }
                                  
		/**
		 * Runs on the timer thread and does only the dispatch; all work happens in the scroll
		 * methods and the repaints they request.
		 */
		static class FieldMover extends TimerTask
		{
		  private final Buccaneer app;
		  FieldMover(Buccaneer app) {this.app=app;}
		  public void run()
		  {
		   if(app.screen==10) app.gameCanvas.scroll(); else app.intro.scroll();
		  }
		}

/* Intro Class */

	public static class Intro extends FullCanvas
	{
	private final Buccaneer app;
	  public Intro(Buccaneer app)
		{ 
		  this.app=app;
		try 
		{
		  // Loaded here so the loading screen has its image on the first paint; a failure is
		  // ignored.
		  app.loading = Image.createImage("/loading.gif");
		}
		catch(Exception e) {}
	  }
	  public void paint(Graphics g)
		{
		  DirectUtils.getDirectGraphics(g);
		   // count grows by one per paint, and the bar is 5 px per paint over a 105 px red bar;
		   // after 21 paints it is full (21*5 = 105) and the intro starts.
		   app.count++;
		  if(app.screen==0) 
		  {
		g.drawImage(app.loading,0,0,20);
	        g.setColor(255,0,0);
	        g.fillRect(39,194,105,8);     
	        g.setColor(0,0,0);
		g.fillRect(39,194,app.count*5,8);

		if (app.count>20) 
		{

		app.screen=1; app.count=0; app.introReady=0;
		if(app.sound == 0){ try { app.introsound.play(1); } catch(Exception x) {}}
		}
	  }
	  else if(app.screen==1) 
		{
		    // The loading image is no longer needed and is released.
		    app.loading = null;
			 app.introcnt++;
				// The intro picture is loaded only on the first intro paint.
				if(app.introcnt==1)
				{
				try 
				{
				app.imgintro = Image.createImage("/imgintro.gif");
				}
				catch(Exception e) {}
				}
			 g.drawImage(app.imgintro,0,0,20);
			 // introcnt runs 1 to 10 and then 2 to 10 repeatedly, so the joystick image is hidden
			 // at 5 and 10 and appears to blink.
			 if(app.introcnt%5!=0) g.drawImage(app.imgjoy,39,194,20);
			if(app.introcnt>=10) 
		{
		app.introcnt=2;
		}
         // Lets a fire press, even one made before this paint, move on to the menu in scroll.
         app.introReady = 5;
		}
	  else if(app.screen==2) 
  	{
		  // The intro and game-over pictures are released while the menu shows.
		  app.imgintro = null;
		  app.gover = null;
		      g.drawImage(app.imgmenu,0,0,20); 
		      // 0x14 is TOP|LEFT, so the marker's top-left corner sits at selectx, selecty.
		      g.drawImage(app.menuicon,app.selectx,app.selecty,0x14);
		      g.setColor(0xffff00); 
		      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
		    Font.SIZE_SMALL)); 
		      // The first item reads Continue2play when a game is in progress, otherwise Play
		      // Again after a game ended, otherwise Start2play; the selected item is red and the
		      // others white.
		      if(app.gameend==1) 
		      {
		    if(app.game==1){ if(app.selectno==1){g.setColor(0xff0000); g.drawString("Continue2play",63,50,20); }else{ g.setColor(0xffffff); g.drawString("Continue2play",63,50,20); }}
		    else if(app.selectno==1) { g.setColor(0xff0000); g.drawString("Play Again",63,50,20); }else{ g.setColor(0xffffff); g.drawString("Play Again",63,50,20); } 
		 }
			if(app.gameend!=1) 
			{
			if(app.game==1){ if(app.selectno==1){g.setColor(0xff0000); g.drawString("Continue2play",63,50,20); }else{ g.setColor(0xffffff); g.drawString("Continue2play",63,50,20); }}
			else if(app.selectno==1) { g.setColor(0xff0000); g.drawString("Start2play",63,50,20); } else{ g.setColor(0xffffff); g.drawString("Start2play",63,50,20); }
		  }         
		         if(app.selectno==2) { g.setColor(0xff0000);g.drawString("Game2play",63, 70, 20); } else{ g.setColor(0xffffff);g.drawString("Game2play",63, 70, 20); }
		         if(app.selectno==3) { g.setColor(0xff0000);g.drawString("How2play",63, 90, 20); } else{ g.setColor(0xffffff);g.drawString("How2play",63, 90, 20); }
		         // The label shows the current setting: sound 0 is on.
		         if(app.sound==0) {if(app.selectno==4) { g.setColor(0xff0000); g.drawString("Sound(on)",63,110,20); }else{ g.setColor(0xffffff); g.drawString("Sound(on)",63,110,20); }}
		          else {if(app.selectno==4) { g.setColor(0xff0000);g.drawString("Sound(off)",63,110,20); } else{ g.setColor(0xffffff);g.drawString("Sound(off)",63,110,20); }; }
		         if(app.selectno==5) { g.setColor(0xff0000);g.drawString("Top Score",63, 130, 20); } else{ g.setColor(0xffffff);g.drawString("Top Score",63, 130, 20); }
		         if(app.selectno==6) { g.setColor(0xff0000);g.drawString("About",63, 150, 20); } else{ g.setColor(0xffffff);g.drawString("About",63, 150, 20);}
		         if(app.selectno==7) { g.setColor(0xff0000); g.drawString("Exit",63,170,20); } else{ g.setColor(0xffffff);g.drawString("Exit",63,170,20); }   
			}
		      else if(app.screen==3) 
		       {
				g.setColor(0x000000);
				g.fillRect(0, 0,app.w, app.h);
				g.drawImage(app.imgmenu,0,0,20);  
				 g.setColor(0xff0000);
				 g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));  
				g.drawString("Game2play ",(app.w/2), 45, Graphics.TOP| Graphics.HCENTER);
			    	g.setColor(0xffffff);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));        
				g.drawString("You are the captain of pirate", 1, 65, 20) ; 
				g.drawString("ship and you are stuck in the", 1, 80, 20) ;
				g.drawString("middle of a town and it's", 1, 95, 20) ; 
				g.drawString("navy. Your job is to destroy", 1, 110, 20) ;  
				g.drawString("the town's dockside while", 1, 125, 20) ;
				g.drawString("protecting yourself from", 1, 140, 20) ;	    
		      g.drawString("naval ships, suicide boats", 1, 155, 20) ;  
		      g.drawString("and cannon balls.", 1, 170, 20) ;   
	      		               
			  }
		      else if(app.screen==4) 
		       {
				  g.setColor(0x000000);
				  g.fillRect(0, 0,app.w, app.h);
				  g.drawImage(app.imgmenu,0,0,20);  
				 g.setColor(0xff0000);
				 g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));
			     
    				g.drawString("How2play ",(app.w/2), 40, Graphics.TOP| Graphics.HCENTER);
				g.setColor(0xffffff);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));
			   
			   g.drawString("Navigation Keys: LEFT, RIGHT,", 1, 60, 20) ;  
			   g.drawString("UP & DOWN.", 1, 75, 20) ;
			   g.drawString("FIRE: To shoot cannons on", 1, 90, 20) ; 
			   g.drawString("both the sides & to shoot", 1, 105, 20) ;		    
			   g.drawString("ships. You can shoot them", 1, 120, 20) ;
			   g.drawString("if they are alongside you.", 1, 135, 20) ; 
			   g.drawString("You've to destroy the areas", 1, 150, 20) ;  
			   g.drawString("with the flags & 5 enemy", 1, 165, 20) ;  
			   g.drawString("ships to enter next level.", 1, 180, 20) ;         
				}
		      else if(app.screen==5) 
		       { 
		  	  g.drawImage(app.imgmenu,0,0,20);
		  	  g.setColor(0xffffff);
		  	  g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
		  	  Font.SIZE_SMALL));
		      // Only winning scores are saved, so 0 means no game has been won; the store is read
		      // once for the test and again for the text.
		      if(app.HighScoreDisplayDB()>0)
			     {
			      g.drawString("Top Score: "+app.HighScoreDisplayDB(), (getWidth() / 2), 
			      ((getHeight() / 2)-10), Graphics.TOP|Graphics.HCENTER);			    
			     }
			     else
			     {		    
			     g.drawString("You've Not Completed",(getWidth() / 2),60, Graphics.TOP|Graphics.HCENTER);     
			     g.drawString("The Final Level.",(getWidth() / 2), 80, Graphics.TOP|Graphics.HCENTER);		    
			     }
			   }
		    else if(app.screen==6)
		      {
				  g.setColor(0,0,0);
				  g.fillRect(0, 0,app.w, app.h);
				  g.drawImage(app.imgmenu,0,0,20);  
				 g.setColor(0xff0000);
				 g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));
			     
    				g.drawString("About",(app.w/2), 45, Graphics.TOP| Graphics.HCENTER);
				g.setColor(0xffffff);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));
			  
				 g.drawString("Copyright "+"\u00a9"+" Piratesoft Ltd. ", 5, 70, 20) ; 
				 g.drawString("For any enquiries, send an", 5, 85, 20) ;
				 g.drawString("email to", 5, 100, 20) ;
				 g.drawString("support@piratesoft.example", 5, 115, 20) ;
				 g.drawString("Visit us at", 5, 130, 20) ;  
				 g.drawString("www.piratesoft.example", 5, 145, 20) ;      
				}
			     
		       else if(app.screen==7) { 
		    	  // Screen 7 cancels the timer, then tells the platform the MIDlet has ended.
		    	  app.destroyApp(false); 
		    	  app.notifyDestroyed();  
		    	 }
		     
		       else if(app.screen==10) 
		       {
			    // From here FieldMover calls GameCanvas.scroll; paintCount is reset so a newly
			    // shown game canvas is not taken as paused.
			    app.imgintro = null;
			    if(app.gameend==1) { app.gameend = 0; }
		      	    app.paintCount=0;
				 app.display.setCurrent(app.gameCanvas);
		        }
		    }

	  public void scroll()
	   {
	    // Each tick handles at most one up and one down step; moving up from item 1 wraps to item
	    // 7 at y 167 (47 + 6*20).
	    if(app.up==1 && app.screen==2  && app.selectno>1)
		   {
		    app.selectno--; 
		    app.up=0; app.selecty-=20;
		   }
		   
	      else if(app.up==1 && app.screen==2 && app.selectno==1)
	       {
	         app.selectno=7; app.up=0;app.selecty=167; 
	       }   	
	    if(app.down==1 && app.screen==2 && app.selectno<7)
		{    
		 app.selectno++; app.down=0;
		 app.selecty+=20;
		}
		
	    else if(app.down==1 && app.screen==2 && app.selectno==7) 
		 {
		  app.selectno=1;  app.down=0;
		  app.selecty=47;  
	   	 }
	
	    // Only the first matching branch runs. Info pages return to the menu on fire because
	    // selectno still names the item that opened them.
	    if(app.fire==1 && app.introReady==5){
			app.screen=2;app.introReady=0;
			app.fire=0; 

	  		}
	     else if(app.fire==1 && app.screen==2 && app.selectno==1) { app.screen=10; app.fire=0; }
	     else if(app.fire==1 && app.screen==2 && app.selectno==2) { app.screen=3; app.fire=0; }
	     else if(app.fire==1 && app.screen==3 && app.selectno==2) { app.screen=2; app.fire=0; }
	     else if(app.fire==1 && app.screen==2 && app.selectno==3) { app.screen=4; app.fire=0; }
	     else if(app.fire==1 && app.screen==4 && app.selectno==3) { app.screen=2; app.fire=0; }  
	     else if(app.fire==1 && app.screen==2 && app.selectno==4 && app.sound==0) { app.sound=1; app.fire=0; }
	     else if(app.fire==1 && app.screen==2 && app.selectno==4 && app.sound==1) { app.sound=0;app.fire=0; }
	     else if(app.fire==1 && app.screen==2 && app.selectno==5) { app.screen=5; app.fire=0; }  
	     else if(app.fire==1 && app.screen==5 && app.selectno==5) { app.screen=2; app.fire=0; }
	     else if(app.fire==1 && app.screen==2 && app.selectno==6) { app.screen=6; app.fire=0; }  
             else if(app.fire==1 && app.screen == 6 && app.selectno == 6) { app.screen = 2; app.fire = 0; }
             else if(app.fire==1 && app.screen == 2 && app.selectno == 7) { app.screen = 7; }
	     // Repainting on every tick animates the loading bar and the intro blink.
	     repaint();   
	    }  
	  /**
	   * The flags are set only when clear and are consumed by scroll on the next tick; soft key 1
	   * acts as fire.
	   */
	  public void keyPressed(int KeyCode)
	    {
	      switch(getGameAction(KeyCode))
	       {		 
		 case UP: if(app.up==0) { app.up=1;  } break;
		 case DOWN: if(app.down==0) { app.down=1; } break;
		 case FIRE:if(app.fire==0) { app.fire=1;  } break;
		 default:
			if(KeyCode == KEY_SOFTKEY1 && app.fire==0){ app.fire=1;  }
	       }  
	    }
	}
/* Intro Class */

		
/* GameCanvas Class */		
    public static class GameCanvas extends FullCanvas
	{
		private final Buccaneer app;
	   	  public GameCanvas(Buccaneer app)
		    {
			this.app=app;
	    	    }
         public void paint(Graphics g)
           {
                    // Marks a game in progress, so the menu's first item becomes Continue2play.
                    app.game = 1;
                    // Needed only to draw the ship's up-right cannon ball rotated by 180 degrees.
                    DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                  if(app.levelDone==0) {
                
				// 17 is TOP|HCENTER, so the background is centred across the width.
				g.drawImage(app.gamebg,(app.w/2),0,17);
     			
// Check for whether city spot has been destroyed.
                for(int x=0; x<app.spotx.length; x++)// Array length
                  {
                    if(app.spot[x]==1){    // If destroyed draw the ruin image.        					
                    // 0x11 is also TOP|HCENTER; the ruin frame is shifted 6 px right and 12 px up
                    // from the flag spot.
                    g.drawImage(app.exp[4],(app.spotx[x]+6),(app.spoty[x])-12,0x11);
					}
		    else if(app.spot[x]==0){
					g.drawImage(app.flag,(app.spotx[x]),(app.spoty[x]),0x11);
					}   
            }
// Cannon shot from a city spot.
if(app.level>=2){
 	    // From level 2 on, the shore fires after 10 paints while the player is alive.
 	    if(app.cbcount<10 && app.move==0){ // Countdown before the next shot.
            app.cbcount++;
            }
            else if(app.cbcount==10 && app.move==0){  
 		app.sRandom = new Random();  
 		// nextInt()%12 ranges from -11 to 11, and taking the absolute value gives a spot index
 		// from 0 to 11. Only an intact spot fires; if it is destroyed, cbcount stays 10 and
 		// another spot is picked on the next paint.
 		app.wflag = app.sRandom.nextInt()%12;
 		if(app.wflag<0){app.wflag=-app.wflag;} 
    	        if(app.spot[app.wflag]==0){ 
        	   app.cbx = app.spotx[app.wflag];
                   app.cby = app.spoty[app.wflag];
    	           app.cbcount=11;
    	          }
                  else if(app.spot[app.wflag]==0){
 	          app.cbcount=9;
                  }
     }
	else if(app.cbcount==11 && app.move==0){
	g.drawImage(app.bullet2,app.cbx,app.cby,20);
    	 	// The shore ball moves 2 px left and 2 px down per paint until it leaves the left or
    	 	// bottom edge, which resets the countdown.
    	 	app.cbx-=2;app.cby+=2;
// Check collision with submarine.
    		if(app.cbx>=(app.uboatx-10) && app.cbx<=(app.uboatx+10) && app.cby>=(app.uboaty-5) && app.cby<=(app.uboaty+10))
                {
 		app.ex=0; app.explosion=15;
                app.expX = app.uboatx-14;
                app.expY = app.uboaty-10;
 		app.move=1; 
		}
                if(app.cbx<0 || app.cby>app.h){ app.cbcount=0; }	
            }
 }
// Torpedo for level 3 only.
if(app.level==3){
	// The torpedo countdown runs only while compcount is below 49, so it waits while an enemy ship
	// is sailing.
	if(app.torpcnt<30 && app.compcount<49 && app.move==0){
           app.torpcnt++;
           } 
	else if(app.torpcnt==30 && app.move==0){
		// The torpedo is launched just off the left edge at y 30.
		app.torpx = -20; app.torpy = 30;
 		app.torpcnt=31; 
	    }
	else if(app.torpcnt==31 && app.move==0){
 		// It travels down-right 2 px per step until it is below uboaty-5, then runs left 3 px per
 		// step until it leaves the screen.
 		if(app.torpy>(app.uboaty-5)){
 			app.torpx-=3;
 			if( app.torpx<0 || app.torpy>app.h ){ app.torpcnt=0; } // Reset if torpedo is off the screen
 		}
		else{
		app.torpx+=2; app.torpy+=2;
		}
		g.drawImage(app.cboat3,app.torpx,app.torpy,20);
		// Hit when the torpedo is between 15 px left and 5 px right of the player and no more than
		// 20 px above it.
		if(app.torpx<=(app.uboatx+5) && app.torpx>=(app.uboatx-15) && app.torpy>=(app.uboaty-20) ){
                    app.ex=0; app.explosion=15;
                    app.expX = app.uboatx-14;
                    app.expY = app.uboaty-10;
                    app.move=1;
                    app.torpcnt = 0;
       	       }
       }      
}
// Cannon shot fired from a naval ship.
if(app.cfirecnt==11 && app.move==0){ 
	// Check collision with submarine for cannon shot weapon
 	 if(app.cfirex>=(app.uboatx-10) && app.cfirex<=(app.uboatx+5) && app.cfirey>=(app.uboaty-5) && app.cfirey<=(app.uboaty+10)){ 
          app.ex=0; app.explosion=15;
          app.expX = app.uboatx-14;
          app.expY = app.uboaty-10;
          app.move=1;
          } 
	    // Direction 1 travels down-left and direction 2 up-right; leaving the screen resets
	    // cfirecnt to 0, so the sailing ship counts 10 paints again before its next shot.
	    if(app.cfiredir==1){ 		
		g.drawImage(app.bullet,app.cfirex,app.cfirey,20);        
                app.cfirex-=2;app.cfirey+=2;			
                if (app.cfirex<0 || app.cfirey>app.h){ app.cfirecnt=0; app.cfirex=0; app.cfirey=0; }
                }
                else if(app.cfiredir==2){
    		dg.drawImage(app.bullet,app.cfirex,app.cfirey,20,DirectGraphics.ROTATE_180);
                app.cfirex+=2;app.cfirey-=2;			 
                if (app.cfirex>app.w || app.cfirey<0){ app.cfirecnt=0; app.cfirex=0; app.cfirey=0; } 
            } 
}		
		
// Countdown before a naval ship appears.
                if(app.compcount<50 && app.move==0 && app.torpcnt<30){
                  app.compcount++;
                  } 
		  // nextInt()%2 lies between -1 and 1, so the absolute value plus 1 gives ship 1 or 2; the
		  // %3 pick gives lane 1 to 3, that is y 25, 57 or 99, starting 32 px off the left edge.
		  if(app.compcount==49){
                    app.sRandom = new Random();  
                    app.wship = app.sRandom.nextInt()%2;
                      if (app.wship < 0) { app.wship = -app.wship; } 
                        app.wship++;
                        app.shipos = app.sRandom.nextInt()%3;
                        if (app.shipos < 0) { app.shipos = -app.shipos; } 
                          app.shipos++;
                          if(app.shipos==1 && app.wship==1 ){ app.cx1 = -32; app.cy1 = 25; }
                          else if(app.shipos==2 && app.wship==1 ){ app.cx1 = -32; app.cy1 = 57; }
                          else if(app.shipos==3 && app.wship==1 ){ app.cx1 = -32; app.cy1 = 99; } 
                          else if(app.shipos==1 && app.wship==2 ){ app.cx2 = -32; app.cy2 = 25; }
                          else if(app.shipos==2 && app.wship==2 ){ app.cx2 = -32; app.cy2 = 57; }
                          else if(app.shipos==3 && app.wship==2 ){ app.cx2 = -32; app.cy2 = 99; }		 
		  }
		  else if(app.compcount>=50){
			if(app.wship==1){ 
			  if(app.blast==0){
                            // The ship drifts 1 px right and 1 px down per paint while not
                            // exploding.
                            app.cx1++;app.cy1++;
                            if(app.cfirecnt<10)
                             { app.cfirecnt++; }  // Countdown before the ship fires
                             else if(app.cfirecnt==10) 
                              {
                	       // After 10 paints the ship fires down-left if it is right of uboatx-35,
                	       // otherwise up-right, from points offset on its own image.
                	       if((app.uboatx-35)<app.cx1) 
			       { 
				app.cfiredir=1; 
				app.cfirex=app.cx1+5; app.cfirey=app.cy1+22;
			      } else { app.cfiredir=2; 
				app.cfirex=app.cx1+15; 
				app.cfirey=app.cy1+3; } app.cfirecnt=11; 
			     }
                   g.drawImage(app.cboat1,app.cx1,app.cy1,0x11);
                   
	          // Ramming: the ship's box overlaps the player's ship, which ends movement and starts
	          // the blast animation.
	          if((app.cx1+app.cboat1.getWidth())>app.uboatx && (app.cx1+10)<app.uboatx && (app.cy1+app.cboat1.getHeight())>app.uboaty && (app.cy1)<(app.uboaty+app.uboat.getHeight())){ app.move=1;app.blast=1;}
			
			// A ship that sails off the bottom is parked, and compcount 40 brings the next ship 9
			// paints later.
			if(app.cy1>=app.h)
			{ app.cy1=-500;app.cx1=-500; app.compcount =40; }
			   }
                // fex is incremented before drawing, so frames 1 to 3 play here. At 4, if the
                // player is alive, the next ship is queued and the level ends once at least 5
                // ships and all 12 spots are destroyed.
                if(app.blast==1) 
                 {
		  app.fex++;
		   if(app.fex<4) 
                     { g.drawImage(app.exp[app.fex],app.expX-10,app.expY-10,20); } 
		   else if(app.fex==4 && app.move==0) { 
                   app.compcount =40; 
                   app.fex=0; app.blast=0; app.cx2=-500; app.cy2=-500;
                   if(app.blastcnt>=5 && app.citycnt==12) {app.levelDone=1;
                       if(app.sound == 0) {try { app.levsound.play(1); } catch(Exception x) {} } 
	            }
		 }   if(app.move==1){ app.explosion=15;app.expX = app.uboatx-14;app.expY = app.uboaty-10; }
		   }
			    }
			    else if(app.wship==2){ 
                   // Ship two follows the same steps as ship one, with its own image and firing
                   // offsets.
                   if(app.blast==0){
                    app.cx2++;app.cy2++;
                    if(app.cfirecnt<10) { app.cfirecnt++; }
		                else if(app.cfirecnt==10) {
		                    if((app.uboatx-35)<app.cx2) { 
					app.cfiredir=1; 
					app.cfirex=app.cx2+2; app.cfirey=app.cy2+23; }
		else { app.cfiredir=2; app.cfirex=app.cx2+13; app.cfirey=app.cy2; } app.cfirecnt=11; }
                   g.drawImage(app.cboat2,app.cx2,app.cy2,0x11);
                   
	          if((app.cx2+app.cboat2.getWidth())>app.uboatx && (app.cx2+10)<app.uboatx && (app.cy2+app.cboat2.getHeight())>app.uboaty && (app.cy2)<(app.uboaty+app.uboat.getHeight())){ app.move=1;app.blast=1;}
			
                   if(app.cy2>=app.h){app.cy2=-500;app.cx2=-500; app.compcount=40;}
			   }
		if(app.blast==1){
				app.fex++;
				if(app.fex<4) { 
				g.drawImage(app.exp[app.fex],app.expX,app.expY,20); }
		else if(app.fex==4 && app.move==0) { 
					app.compcount=40; 
					app.fex=0; app.blast=0; app.cx2=-500; app.cy2=-500;
					if(app.blastcnt>=5 && app.citycnt==12) {app.levelDone=1;
					 if(app.sound == 0) {try { app.levsound.play(1); } catch(Exception x) {} } 
		}
	}
	if(app.move==1){ 
		app.explosion=15;app.expX = app.uboatx-14;app.expY = app.uboaty-10; }
		}
		} 
}		
              // The player's ship is drawn only while it has not been hit.
              if(app.move==0){                  
	      g.drawImage(app.uboat,app.uboatx,app.uboaty,0x11);}
// Loop to animate the bullets.							
		      if(app.firing==1){
                     for(int n=0;n<=app.ckx.length-1;n++){
		      if(app.ck[n]!=0){ 
                         g.drawImage(app.bullet,app.ckx[n],app.cky[n],0x14);
                         app.cky[n]-=2; app.ckx[n]+=2; }
                     if(app.cky[n]<0 || app.ckx[n]>app.w){ app.ckx[n]=-500; app.cky[n]=-500; app.ck[n]=0; } 
//  Collision detection for normal round shot
				      if(app.ckx[n]>=(app.cx1-9) && app.ckx[n]<=(app.cx1+app.cboat1.getWidth()+9) && app.cky[n]>=(app.cy1-9) && app.cky[n]<=(app.cy1+9) && app.blast==0 && app.move==0 && app.ck[n]!=0 && app.cy1>15)
					{  
                				app.ckx[n]=-500; app.cky[n]=-500; app.ck[n]=0; app.blast=1;
               					app.score+=20; app.blastcnt++; app.expX = app.cx1; app.expY = app.cy1;
						app.cx1=-500; app.cy1=-500;
						  if(app.sound == 0){ try { app.explodesound.play(1); } catch(Exception x) {}} 		
                            }
						else if(app.ckx[n]>=(app.cx2-9) && app.ckx[n]<=(app.cx2+app.cboat2.getWidth()+9) && app.cky[n]>=(app.cy2-9) && app.cky[n]<=(app.cy2+9) && app.blast==0 && app.move==0 && app.ck[n]!=0 && app.cy2>15)
						{  
							app.ckx[n]=-500; app.cky[n]=-500; app.ck[n]=0; app.blast=1;
							app.score+=20; app.blastcnt++; app.expX = app.cx2; app.expY = app.cy2;
							app.cx2=-500; app.cy2=-500;
							if(app.sound == 0){ try { app.explodesound.play(1); } catch(Exception x) {}} 	
						 }
// Collision detection for torpedo 
						else if(app.ckx[n]>=(app.torpx-10) && app.ckx[n]<=(app.torpx+10) && app.cky[n]>=(app.torpy-10) && app.cky[n]<=(app.torpy+5) && app.blast==0 && app.move==0 && app.ck[n]!=0 ) 
																{
                app.ckx[n]=-500; app.cky[n]=-500; app.ck[n]=0; app.blast=1; app.explosion=16;
                app.expX = app.torpx-20; app.expY = app.torpy-25;
                app.torpcnt=-10; app.torpx = -500; app.torpy = -500;
								 if(app.sound == 0){ try { app.explodesound.play(1); } catch(Exception x) {}} 	
								}
								else {
// Collision detection for city
for(int x=0; x<app.spotx.length; x++)// Array length
                 {
 if(app.ckx[n]>=(app.spotx[x]-5) && app.ckx[n]<=(app.spotx[x]+5) && app.cky[n]>=(app.spoty[x]-5) && app.cky[n]<=(app.spoty[x]+5) && app.spot[x]==0 && app.move==0){ 
						app.spot[x]=1; app.expX = app.spotx[x]-15; app.expY = app.spoty[x]-21;
						app.ck[n]=0; app.spot[x]=1; app.explosion = x+1;
						app.ckx[n]=-500; app.cky[n]=-500;
                app.citycnt++;
		}
		}
		 	 }		
		
			}
			
			          				   
				// Down-left shots move 2 px down and 2 px left; a shot leaving the left edge is
				// freed and moved to x 300, past the right edge.
				for(int r=0;r<=app.ckx1.length-1;r++){
				if(app.ck1[r]!=0){ 
				    g.drawImage(app.bullet,app.ckx1[r],app.cky1[r],0x14);
                   app.cky1[r]+=2; app.ckx1[r]-=2; 
		 }		       
		if(app.ckx1[r]<0)
			{  app.ck1[r]=0; app.ckx1[r]=300; }
//  Collision detection for normal round shot			
					if(app.ckx1[r]>=(app.cx1-9) && app.ckx1[r]<=(app.cx1+app.cboat1.getWidth()+9) && app.cky1[r]>=(app.cy1-9) && app.cky1[r]<=(app.cy1+9) && app.blast==0 && app.move==0 && app.ck1[r]!=0 && app.cx1>15)
					{  
						app.ckx1[r]=500; app.cky1[r]=-500; app.ck1[r]=0; app.blast=1;
						app.score+=20; app.expX = app.cx1; app.expY = app.cy1;
          app.cx1=-500; app.cy1=-500;
						  if(app.sound == 0){ try { app.explodesound.play(1); } catch(Exception x) {}} 		
					}
					else if(app.ckx1[r]>=(app.cx2-9) && app.ckx1[r]<=(app.cx2+app.cboat2.getWidth()+9) && app.cky1[r]>=(app.cy2-9) && app.cky1[r]<=(app.cy2+9) && app.blast==0 && app.move==0 && app.ck1[r]!=0 && app.cx2>15) 
					{  
						app.ckx1[r]=500; app.cky1[r]=-500; app.ck1[r]=0;app.blast=1;
						app.score+=20; app.expX = app.cx2; app.expY = app.cy2;
          app.cx2=-500; app.cy2=-500;
						  if(app.sound == 0){ try { app.explodesound.play(1); } catch(Exception x) {}} 		
					}
				
                             }
                            }
// Draw firing cannonball explosion images.							
	     if(app.explosion>=1){
	         g.drawImage(app.exp[app.ex],app.expX,app.expY,20);	
                 app.ex++;
		  if(app.ex==1){
			if(app.sound == 0){try { app.explodesound.play(1); } catch(Exception x) {}}
	        }	
                else if(app.ex==4){
	     if(app.explosion<13){
                 app.score+=10; 	
                  
                   if(app.blastcnt>=5 && app.citycnt==12) {app.levelDone=1;
                   if(app.sound == 0){ try { app.levsound.play(1); } catch(Exception x) {}} }  
		  }
		else if(app.explosion==15){ 
						app.gameend=1; 	
						app.End();
                 }  
		 else if(app.explosion==16){ 
						app.score+=20; app.blast=0;
                 }
                app.explosion=0; app.ex=0;
                    }
               }
                       // The 15 px status bar at the bottom shows the level, a ship icon with
                       // blastcnt, and the score.
                       g.setColor(0x3399cc);
                       g.fillRect(0,(app.h-15),app.w,15);
                       g.setColor(0xffcc00);
    		       g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                       Font.SIZE_SMALL));
                       g.drawString("Level: "+app.level,2,(app.h-13),20);
	               g.drawString("Score: "+app.score,(app.w-73),(app.h-13),20);
	               g.drawString(": "+app.blastcnt,72,(app.h-13),20);		    
		       g.drawImage(app.ship,55,(app.h-14),20);
		        }
/* Game Win Screen */
else if(app.levelDone==1){ 
		g.setColor(0x000000);
        g.fillRect(0, 0,app.w, app.h);
    		g.setColor(0xffffff);
    		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                Font.SIZE_SMALL));
        if(app.level==1){
				g.drawString("Yo Ho Ho! Landlubber", app.w/2, app.h/2-10, Graphics.TOP|Graphics.HCENTER);
        g.drawString("Scum.", app.w/2, app.h/2+10, Graphics.TOP|Graphics.HCENTER);
				g.drawString("Press '0' to Continue", app.w/2, app.h-20, Graphics.TOP|Graphics.HCENTER);
			 }
				else if(app.level==2){
				     g.drawString("Arr! More squadrons on", app.w/2, app.h/2-10, Graphics.TOP|Graphics.HCENTER);
             g.drawString("starboard skipper!", app.w/2, app.h/2+10, Graphics.TOP|Graphics.HCENTER);
				     g.drawString("Press '0' to Continue", app.w/2, app.h-20, Graphics.TOP|Graphics.HCENTER);
            }
				else if(app.level==3){ app.win=1; app.gameend=1; app.End(); }
		   }
/* Check Pause */
 if(app.checkPause==true) {
 g.setColor(0xff0000);
 g.fillRect(0,(app.h/2)+13,app.w,15);
 g.setColor(0xffffff);
 g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));
 g.drawString("Game Paused", (app.w/2), ((app.h/2)+15), Graphics.TOP| Graphics.HCENTER);
}

 // paintCount stops at 2; scroll treats a hidden canvas as paused only after two paints, and
 // leaving for the menu resets it to 0 so that is not taken as a pause.
 app.paintCount++;
 if(app.paintCount>=2) app.paintCount=2; 
 }

	  public void scroll()
	   {
	     // isShown is false when another screen is current or the MIDlet is in the background, so
	     // the game pauses by itself.
	     if (isShown()==false && app.paintCount==2){ app.checkPause = true; }
	     else if (app.checkPause==false){
	       if(app.levelDone==0 && app.move==0){ 
				 // Up-right needs x < y-35, which keeps the ship on or left of the line x = y-35.
				 // From the start (120,155) up-right is blocked (120 is not below 120); after one
				 // down-left step to (118,157) the limit is 122, so up-right moves again.
				 app.xlimit = app.uboaty-35;
	       if(app.dir==1 && app.uboatx>15)   {    app.uboatx-=2;	 app.uboaty-=2;  }
	       else if(app.dir==3 && (app.uboaty+app.uboat.getHeight())<(app.h-15)){ app.uboatx+=2; app.uboaty+=2; }
	       else if(app.dir==4 && (app.uboaty+app.uboat.getHeight())<(app.h-15) && app.uboatx>15){ app.uboatx-=2; app.uboaty+=2; }	    
	       else if(app.dir==2 && app.uboatx<app.xlimit) { app.uboatx+=2; app.uboaty-=2; }
			 }
	    // Repaint is requested only while not paused, and since paint steps the game, pausing
	    // freezes everything.
	    repaint();
		}
	    }
    	public void keyPressed(int KeyCode)
	    {
	     switch(getGameAction(KeyCode))
	      {
				// Direction keys set dir, and keyReleased clears it, so the ship moves 2 px on
				// each axis per tick while a key is held.
				case UP: if(app.levelDone==0 && app.checkPause==false && app.move==0){ app.dir=1;  } break;
		case RIGHT: if(app.levelDone==0 && app.checkPause==false && app.move==0){ app.dir=2;  } break;
		case DOWN: if(app.levelDone==0 && app.checkPause==false && app.move==0){ app.dir=3; } break;
		case LEFT: if(app.levelDone==0 && app.checkPause==false && app.move==0){ app.dir=4; } break;
		case FIRE: if(app.levelDone==0 && app.checkPause==false && app.move==0){ 
                    if(app.sound == 0){ try{ app.firesound.play(1); } catch(Exception x) {}} 
                    app.firing=1;
                    // k moves one slot around the ring of 50 and wraps to 0. Every pass of the
                    // loop tests only slot k, so at most one up-right shot is added, and none if
                    // slot k is still in flight.
                    app.k++;
                    if(app.k >= app.ck.length)
                      {
                     app.k = 0;
                       }
                      for(int l = 0;l <= app.k;l++)
                     {
                       if(app.ck[app.k] == 0) 
                       {
                     app.ck[app.k] = 1;
                     app.ckx[app.k] = app.uboatx+8;
                     app.cky[app.k] = app.uboaty+1;
                 }
        }
// For Cannon fired from submarine 
		app.s++;
                if(app.s >= app.ck1.length)
                  {
               app.s = 0;
               }

                    for(int i = 0;i <= app.s;i++)
                  {
                if(app.ck1[app.s] == 0) 
             {
              app.ckx1[app.s] = app.uboatx-8;
              app.cky1[app.s] = app.uboaty+20;
              app.ck1[app.s] = 1;
                    }
                    }
		}
		     break;
		     default:
			// Soft key 1 goes back to the menu and keeps all game state, so Continue2play resumes
			// the game.
			if(KeyCode == KEY_SOFTKEY1 && app.checkPause==false){  app.screen=2; app.paintCount=0; app.display.setCurrent(app.intro);} 
                        if(KeyCode == KEY_SOFTKEY2)
                          {
                    app.checkPause=!app.checkPause; repaint();
                           }
		       // Key 0 after level 1 or 2 is done moves up one level and resets positions and
		       // counters; the score is kept.
		       if(KeyCode == KEY_NUM0 && app.levelDone==1 && app.level!=3){ app.level = app.level+1; app.resetVariables(); }
	     }
	    }
	  /**
	   * A release stops the ship only if it matches the current direction, so releasing an older
	   * key does not cancel a newer one.
	   */
	  public void keyReleased(int KeyCode){
	     switch(getGameAction(KeyCode))	       
	      {
               case UP: if(app.dir==1 && app.checkPause==false && app.move==0){ app.dir=0; } break;
               case RIGHT: if(app.dir==2 && app.checkPause==false && app.move==0){ app.dir=0; } break;
               case DOWN: if(app.dir==3 && app.checkPause==false && app.move==0){ app.dir=0; } break;
               case LEFT: if(app.dir==4 && app.checkPause==false && app.move==0){ app.dir=0; } break;
	          }
	      }
	}

 public static class Gameover extends FullCanvas
	{
	private final Buccaneer app;
		public Gameover(Buccaneer app)
		  { 
		    this.app=app;
		    // Clearing game makes the menu offer Play Again instead of Continue2play.
		    app.game=0;
		    app.paintCount=0;
		    if(app.win == 1){ 
		    // Only a winning score higher than the stored one is saved; PlayAgain then resets the
		    // level and score for the next game.
		    app.fsc = app.HighScoreDisplayDB();
		    if(app.fsc<app.score && app.highscorecheck)
		    {
		    app.HighScore(app.score);
		    app.highscorecheck = false;
	         } 
		   }
		    app.PlayAgain();
		   
			try{ app.gover = Image.createImage("/gameover.gif"); }catch(Exception e) {}
			if(app.sound == 0){ try{ app.oversound.play(1); } catch(Exception x) {}} 
			app.sRandom = new Random();  
                  // nextInt()%2 lies between -1 and 1, so taking the absolute value and adding 1
                  // picks losing message 1 or 2.
                  app.dis = app.sRandom.nextInt()%2;
                  if (app.dis < 0)
                    {
                   app.dis = -app.dis;
                  } 
                  app.dis++;
			}
     public void paint(Graphics g)
		{
                    g.drawImage(app.gover,(app.w/2),0,17);
 		  if(app.win==0){         
    		   if(app.dis==1){
    		    g.setColor(0xff0000);
    		    g.fillRect(0, (app.h-32),app.w, 32);
    		    g.setColor(0xffffff);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                    Font.SIZE_SMALL));
    		    g.drawString("Glug Like The Taste",(app.w/2), (app.h-30), Graphics.TOP| Graphics.HCENTER);
		              g.drawString("Of Salty Grog!", (app.w/2),(app.h-15) , Graphics.TOP| Graphics.HCENTER);       
    		   } 
    		   else if(app.dis==2){
    		    g.setColor(0xff0000);
    		    g.fillRect(0, (app.h-18),app.w, 18);
    		    g.setColor(0xffffff);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
		    		    Font.SIZE_SMALL));
		              g.drawString("You Are Fish Food!", (app.w/2),(app.h-15) , Graphics.TOP| Graphics.HCENTER);      
		           }
		       }else if(app.win==1){
          g.setColor(0xff0000);
    		    g.fillRect(0, (app.h-18),app.w, 18);
    		    g.setColor(0xffffff);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
		    		    Font.SIZE_SMALL));
		              g.drawString("The Town Has Fallen!", (app.w/2),(app.h-15) , Graphics.TOP| Graphics.HCENTER);
		       }		       
		}
	 public void keyPressed(int KeyCode)
	    {
	      switch(getGameAction(KeyCode))
	       {
				     case FIRE: 
		app.oversound.stop();
		    	// Fire or soft key 1 stops the game-over tune and returns to the menu; win is
		    	// cleared for the next game.
		    	app.screen=2; app.paintCount=0; app.win=0; app.display.setCurrent(app.intro);
		    	break;
		     default:
		      	     if(KeyCode == KEY_SOFTKEY1){
						app.oversound.stop();
		    	app.screen=2; app.paintCount=0; app.win=0; app.display.setCurrent(app.intro);
		      }
			}
		    }  
	  }
}
/* File Ends Here */
