// Stand-in for the Nokia phone's own UI API (com.nokia.mid.ui), which no registry serves:
// its DirectGraphics draws through the MIDP 2.0 Graphics that it wraps.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils
{
  private static final int[] TURNS = {Sprite.TRANS_NONE, Sprite.TRANS_ROT270, Sprite.TRANS_ROT180, Sprite.TRANS_ROT90};

  public static DirectGraphics getDirectGraphics(final Graphics g)
  {
    return new DirectGraphics()
    {
      public void drawImage(Image img, int x, int y, int anchor, int manipulation)
      {
        g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), TURNS[manipulation / 90 % 4], x, y, anchor);
      }
    };
  }
}
