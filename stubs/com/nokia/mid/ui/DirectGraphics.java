// Stand-in for the Nokia phone's own UI API (com.nokia.mid.ui), which no registry serves.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics
{
  int ROTATE_180 = 180;

  // Draws img turned counter-clockwise by manipulation degrees (0, 90, 180 or 270).
  void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
