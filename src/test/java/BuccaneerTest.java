import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Each test starts the MIDlet anew in MicroEmulator's headless mode and plays it through its canvases' keys.
public class BuccaneerTest
{
  Buccaneer app;
  int fire;

  interface State { boolean holds(); }

  static void waitFor(String what, State state) throws InterruptedException
  {
    // Polls every 10 ms and fails after 10 s, so a state that never comes fails the test instead
    // of hanging it.
    for (long end = System.currentTimeMillis() + 10000; !state.holds(); Thread.sleep(10))
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
  }

  @Before public void startMIDlet() throws Exception
  {
    // The system class loader loads the MIDlet with the same loader as this test, which the cast
    // to Buccaneer below needs.
    Headless.main(new String[]{"--usesystemclassloader", "Buccaneer"});
    app = (Buccaneer) MIDletBridge.getCurrentMIDlet();
    // Key codes come from the canvas's own game-action mapping, not from fixed numbers.
    fire = app.intro.getKeyCode(Canvas.FIRE);
  }

  void toMenu() throws Exception
  {
    waitFor("title screen", () -> app.screen == 1);
    menuKey(fire);
    waitFor("menu", () -> app.screen == 2);
  }

  // Presses a key on the menu canvas and waits for the game's timer to take it.
  void menuKey(int keyCode) throws Exception
  {
    app.intro.keyPressed(keyCode);
    // The timer clears these flags once it has handled a press; sending the next key before then
    // could fall on a flag still set.
    waitFor("key taken", () -> app.up == 0 && app.down == 0 && app.fire == 0);
  }

  void select(int item) throws Exception
  {
    while (app.selectno != item) menuKey(app.intro.getKeyCode(Canvas.DOWN));
    menuKey(fire);
  }

  // Selects the menu's first item: Start2play, Play Again or Continue2play.
  void startGame() throws Exception
  {
    select(1);
    waitFor("play screen", () -> app.display.getCurrent() == app.gameCanvas);
  }

  void play() throws Exception
  {
    toMenu();
    startGame();
  }

  // Fires from the ship placed at x, y.
  void fireFrom(int x, int y)
  {
    // Setting the position directly skips steering and puts the ship exactly where the test needs
    // it.
    app.uboatx = x;
    app.uboaty = y;
    app.gameCanvas.keyPressed(fire);
  }

  // Puts a naval ship up-left of the ship placed below it, in the way of the ship's right-hand ball, and fires.
  void shootShip()
  {
    app.wship = 1;
    app.cx1 = 60;
    app.cy1 = 40;
    app.compcount = 50;
    fireFrom(52, 69);
  }

  // Fires at the last town area standing, with shipsSunk of the 5 naval ships sunk.
  void shootLastArea(int shipsSunk)
  {
    // Areas 0 to 10 count as destroyed, with citycnt set to match, so only area 11 is left.
    for (int x = 0; x < 11; x++) app.spot[x] = 1;
    app.citycnt = 11;
    // Five sunk ships are needed, so 4 leaves the level open.
    app.blastcnt = shipsSunk;
    app.cbcount = 0; // the town's cannon and the suicide boat hold off till the ball lands
    app.torpcnt = 0;
    fireFrom(108, 143); // the right-hand ball flies up to the flag at 157,103
  }

  void completeLevel() throws Exception
  {
    shootLastArea(5);
    waitFor("level complete", () -> app.levelDone == 1);
  }

  void nextLevel(int level) throws Exception
  {
    completeLevel();
    // Key code 48 is the 0 key. The asserts follow at once because the press is handled inside
    // keyPressed.
    app.gameCanvas.keyPressed(48);
    assertEquals(level, app.level);
    assertEquals(0, app.levelDone);
    app.uboatx = 124; // out of the line of every town area's cannon and of the suicide boat
    app.uboaty = 160;
  }

  // Holds an arrow key on the ship placed at x, y till it stands at toX, toY, and checks that it stays there.
  void steer(int action, int x, int y, int toX, int toY) throws Exception
  {
    app.uboatx = x;
    app.uboaty = y;
    int key = app.gameCanvas.getKeyCode(action);
    app.gameCanvas.keyPressed(key);
    waitFor("ship at " + toX + "," + toY, () -> app.uboatx == toX && app.uboaty == toY);
    // The key stays held for a while to show the ship stops at the edge and does not just pass it.
    Thread.sleep(300);
    app.gameCanvas.keyReleased(key);
    assertEquals(toX, app.uboatx);
    assertEquals(toY, app.uboaty);
  }

  void sink() throws Exception
  {
    waitFor("game over screen", () -> app.display.getCurrent() == app.gameover);
    // A win value of 0 means the game was lost.
    assertEquals(0, app.win);
    app.gameover.keyPressed(fire);
    waitFor("menu", () -> app.display.getCurrent() == app.intro && app.screen == 2);
    assertEquals(1, app.gameend); // the menu offers "Play Again"
    assertEquals(0, app.game);
  }

  void winGame() throws Exception
  {
    nextLevel(2);
    nextLevel(3);
    completeLevel();
    waitFor("game over screen", () -> app.display.getCurrent() == app.gameover);
  }

  @Test public void startShowsLoadingBarThenTitleThenMenu() throws Exception
  {
    // A count above 10 while screen is 0 shows the bar is filling.
    waitFor("loading bar", () -> app.screen == 0 && app.count > 10);
    toMenu();
    assertSame(app.intro, app.display.getCurrent());
  }

  @Test public void menuCursorWrapsAndLeftSoftKeySelects() throws Exception
  {
    toMenu();
    menuKey(app.intro.getKeyCode(Canvas.UP));
    assertEquals(7, app.selectno);
    // selecty is 47 + 20 per item below the first: item 7 gives 167 and item 2 gives 67.
    assertEquals(167, app.selecty);
    menuKey(app.intro.getKeyCode(Canvas.DOWN));
    assertEquals(1, app.selectno);
    assertEquals(47, app.selecty);
    menuKey(app.intro.getKeyCode(Canvas.DOWN));
    assertEquals(67, app.selecty);
    // The left soft key's code -6 selects item 2, which opens screen 3.
    menuKey(-6);
    assertEquals(3, app.screen);
  }

  @Test public void textScreensOpenAndReturn() throws Exception
  {
    toMenu();
    // Pairs of menu item and the screen it opens. Fire on that screen goes back to screen 2.
    int[][] itemScreens = {{2, 3}, {3, 4}, {6, 6}};
    for (int[] itemScreen : itemScreens)
    {
      select(itemScreen[0]);
      assertEquals(itemScreen[1], app.screen);
      menuKey(fire);
      assertEquals(2, app.screen);
    }
  }

  @Test public void soundToggles() throws Exception
  {
    toMenu();
    select(4);
    assertEquals(1, app.sound);
    menuKey(fire);
    assertEquals(0, app.sound);
    assertEquals(2, app.screen);
  }

  @Test public void topScoreShowsNothingThenTheWonScore() throws Exception
  {
    toMenu();
    select(5);
    assertEquals(5, app.screen);
    assertEquals(0, app.HighScoreDisplayDB());
    menuKey(fire);
    startGame();
    app.score = 1234;
    winGame();
    app.gameover.keyPressed(fire);
    waitFor("menu", () -> app.display.getCurrent() == app.intro && app.screen == 2);
    select(5);
    // 1234 + 30 = 1264.
    assertEquals(1264, app.HighScoreDisplayDB()); // the set score and three areas of 10
    RecordStore store = RecordStore.openRecordStore("Buccaneer", false);
    assertArrayEquals(new byte[]{126, 4}, store.getRecord(1));
    store.closeRecordStore();
  }

  @Test public void exitDestroysTheMIDlet() throws Exception
  {
    toMenu();
    menuKey(app.intro.getKeyCode(Canvas.UP));
    // Uses keyPressed directly, since a destroyed MIDlet may never clear the key flags that
    // menuKey waits on.
    app.intro.keyPressed(fire);
    waitFor("MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != app);
  }

  @Test public void pauseAndResumeGoOnWithOneTimerThatDestroyStops() throws Exception
  {
    play();
    app.score = 40;
    MIDletAccess access = MIDletBridge.getMIDletAccess(app);
    access.pauseApp();
    access.startApp();
    assertSame(app.gameCanvas, app.display.getCurrent());
    assertEquals(40, app.score);
    long start = System.currentTimeMillis();
    app.gameCanvas.keyPressed(app.gameCanvas.getKeyCode(Canvas.UP));
    waitFor("ship under way", () -> app.uboatx <= 80);
    // If the resume had started a second timer, the 20 steps would take about half as long and
    // this check would fail.
    assertTrue("20 steps of 60 ms", System.currentTimeMillis() - start >= 1000);
    access.destroyApp(true);
    int x = app.uboatx;
    Thread.sleep(300);
    // The ship holds still after destroyApp, which shows the timer has stopped.
    assertEquals(x, app.uboatx);
  }

  @Test public void arrowsSteerDiagonallyAndStopAtTheSeasEdges() throws Exception
  {
    play();
    // UP steers up-left, RIGHT up-right, DOWN down-right and LEFT down-left, one pixel each way
    // per step. From 24,100 to 14,90 is ten steps of -1,-1.
    steer(Canvas.UP, 24, 100, 14, 90);
    steer(Canvas.RIGHT, 60, 101, 64, 97);
    steer(Canvas.DOWN, 60, 163, 66, 169);
    steer(Canvas.LEFT, 60, 163, 54, 169);
  }

  @Test public void cannonBallsDestroyAreasAndShips() throws Exception
  {
    play();
    fireFrom(108, 143);
    // The ship fires two balls at once.
    assertEquals(1, app.ck[app.k]); // one ball to each side
    assertEquals(1, app.ck1[app.s]);
    waitFor("area destroyed", () -> app.spot[11] == 1 && app.score == 10);
    assertEquals(1, app.citycnt);

    shootShip();
    waitFor("ship hit", () -> app.score == 30);
    assertEquals(1, app.blastcnt);
    waitFor("ship's explosion over", () -> app.blast == 0);

    app.wship = 2; // one right of the ship's left-hand ball: it sinks, but does not count
    app.cx2 = 60;
    app.cy2 = 40;
    app.compcount = 50;
    fireFrom(88, 15);
    waitFor("ship hit", () -> app.score == 50);
    assertEquals(1, app.blastcnt);
  }

  @Test public void areasAndShipsCompleteALevelAndZeroStartsTheNext() throws Exception
  {
    play();
    shootLastArea(4);
    waitFor("last area destroyed", () -> app.score == 10);
    assertEquals(0, app.levelDone); // one ship still to sink
    shootShip();
    waitFor("level complete", () -> app.levelDone == 1);
    app.gameCanvas.keyPressed(48);
    assertEquals(2, app.level);
    // A cbcount of 11 means the cannon fired on level 2, and a torpcnt of 0 means the boat stays
    // in on that level.
    waitFor("town's cannon fires", () -> app.cbcount == 11);
    assertEquals(0, app.torpcnt);
    nextLevel(3);
    waitFor("suicide boat sets off", () -> app.torpcnt == 31);
    shootLastArea(6); // more ships than needed sunk before the last area
    waitFor("level complete", () -> app.levelDone == 1);
  }

  @Test public void aHitEndsTheGameAndPlayAgainStartsAfresh() throws Exception
  {
    play();
    nextLevel(2);
    app.cfirex = app.uboatx; // a naval ship's cannon ball on the ship
    app.cfirey = app.uboaty;
    app.cfiredir = 1;
    app.cfirecnt = 11;
    app.cx1 = 90; // a naval ship and a suicide boat still at sea, in the way of the next game's first balls
    app.cy1 = 175;
    app.torpx = 130;
    app.torpy = 125;
    sink();
    startGame();
    assertEquals(1, app.level);
    assertEquals(0, app.score);
    fireFrom(108, 143);
    waitFor("area destroyed", () -> app.spot[11] == 1 && app.explosion == 0);
    assertEquals(10, app.score);
  }

  @Test public void finishingLevelThreeWinsAndSavesOnlyABetterScore() throws Exception
  {
    play();
    app.score = 100;
    winGame();
    assertEquals(1, app.win); // "The Town Has Fallen!"
    // 100 + 30 = 130.
    assertEquals(130, app.HighScoreDisplayDB());
    app.gameover.keyPressed(fire);
    waitFor("menu", () -> app.display.getCurrent() == app.intro && app.screen == 2);
    startGame();
    winGame();
    // The second game starts at 0 and ends on 30, which is below 130, so the saved score does not
    // change.
    assertEquals(130, app.HighScoreDisplayDB());
  }

  @Test public void softKeysPauseAndReturnToTheMenuToContinue() throws Exception
  {
    play();
    app.gameCanvas.keyPressed(app.gameCanvas.getKeyCode(Canvas.UP));
    waitFor("ship under way", () -> app.uboatx < 110);
    // The right soft key, -7, toggles pause.
    app.gameCanvas.keyPressed(-7);
    assertTrue(app.checkPause);
    Thread.sleep(100);
    int x = app.uboatx;
    app.gameCanvas.keyPressed(-6); // no way to the menu while paused
    Thread.sleep(300);
    assertEquals(x, app.uboatx);
    assertSame(app.gameCanvas, app.display.getCurrent());
    app.gameCanvas.keyPressed(-7);
    assertFalse(app.checkPause);
    waitFor("ship under way again", () -> app.uboatx < x);
    app.gameCanvas.keyReleased(app.gameCanvas.getKeyCode(Canvas.UP));

    app.score = 40;
    app.gameCanvas.keyPressed(-6);
    waitFor("menu", () -> app.display.getCurrent() == app.intro && app.screen == 2);
    assertEquals(1, app.game); // the menu offers "Continue2play"
    int stoppedAt = app.uboatx;
    startGame();
    assertEquals(40, app.score);
    assertEquals(stoppedAt, app.uboatx);
  }

  @Test public void eachHazardSinksTheShip() throws Exception
  {
    play();
    app.wship = 1; // a naval ship running into it
    app.compcount = 50;
    app.cx1 = app.uboatx - 20;
    app.cy1 = app.uboaty - 10;
    sink();

    startGame();
    // The level is set directly, not played through, and each hazard is placed right on the ship.
    app.level = 2; // the town's cannon ball
    app.cbx = app.uboatx;
    app.cby = app.uboaty;
    app.cbcount = 11;
    sink();

    startGame();
    app.level = 3; // the suicide boat
    app.torpx = app.uboatx;
    app.torpy = app.uboaty - 10;
    app.torpcnt = 31;
    sink();
  }

  @Test public void shootingTheSuicideBoatGives20() throws Exception
  {
    play();
    app.level = 3;
    app.torpx = 40;
    app.torpy = 60;
    app.torpcnt = 31;
    fireFrom(32, 69); // the right-hand ball starts on the boat
    waitFor("boat blown up", () -> app.score == 20 && app.explosion == 0);
    // The boat is moved off the sea to -500 once it is blown up.
    assertEquals(-500, app.torpx);
  }
}
