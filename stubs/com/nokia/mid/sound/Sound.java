// Stand-in for the Nokia phone's own sound API (com.nokia.mid.sound), which no registry serves.
// The speaker is the phone's: this Sound keeps its tone and whether it is playing, and plays nothing.
package com.nokia.mid.sound;

public class Sound
{
  public static final int FORMAT_TONE = 1;

  private final byte[] data;
  private boolean playing;

  public Sound(byte[] data, int type)
  {
    this.data = data;
  }

  /**
   * Ignores loop and sounds nothing, unlike Nokia's Sound, which plays the tone.
   */
  public void play(int loop)
  {
    playing = true;
  }

  public void stop()
  {
    playing = false;
  }
}
