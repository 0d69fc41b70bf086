/*
 * Sets the app's main theme before the full-screen engine activity runs its own creation.
 */
package com.selratec.balloonchasejourney;

import android.os.Bundle;

import org.godotengine.godot.FullScreenGodotApp;

public class GodotApp extends FullScreenGodotApp {
   public void onCreate(Bundle bundle) {
      this.setTheme(R.style.GodotAppMainTheme);
      super.onCreate(bundle);
   }
}
