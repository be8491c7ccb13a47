// Stand-in for the Nokia phone's own UI API (com.nokia.mid.ui), which no registry serves:
// a Canvas that takes the whole screen, so the soft keys' codes reach keyPressed.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
  public static final int KEY_SOFTKEY1 = -6;
  public static final int KEY_SOFTKEY2 = -7;

  protected FullCanvas()
  {
    setFullScreenMode(true);
  }
}
