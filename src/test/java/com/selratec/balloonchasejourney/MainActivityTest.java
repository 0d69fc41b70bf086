/*
 * Drives the app's launch path on the JVM under Robolectric. Each test starts whatever activity
 * the manifest marks as the launcher, then checks the consent screen, the privacy link, the agree
 * path into GodotApp, or the decline path's process exit. The agree tests rely on consent stored
 * by one launch being read by a second launch in the same test.
 */
package com.selratec.balloonchasejourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.Toast;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
   /** Starts the launcher activity that the manifest names, as a device's launcher does. */
   private MainActivity start() throws Exception {
      // getLaunchIntentForPackage gives null when the package has no launcher entry, which would
      // make the next line throw NullPointerException.
      Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
      // asSubclass throws ClassCastException if the launcher class is not a MainActivity, so a
      // changed manifest fails here rather than in a later assertion.
      Class<? extends MainActivity> activity =
            Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class);
      // setup() runs the activity through create, start, resume and visible, so its views are
      // attached and isShown can report true.
      return Robolectric.buildActivity(activity, launch).setup().get();
   }

   @Test
   public void startShowsConsentScreenInLandscape() throws Exception {
      MainActivity activity = start();
      assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
      assertTrue(activity.findViewById(R.id.privacy_link_text).isShown());
      assertTrue(activity.findViewById(R.id.yes_button).isShown());
      assertTrue(activity.findViewById(R.id.no_button).isShown());
   }

   @Test
   public void privacyLinkOpensPolicy() throws Exception {
      MainActivity activity = start();
      activity.findViewById(R.id.privacy_link_text).performClick();
      // Gives the earliest recorded start intent, or null when nothing was started.
      Intent intent = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, intent.getAction());
      assertEquals("https://privacy-policy.example/policy", intent.getDataString());
   }

   @Test
   public void agreeStartsGameAndFinishes() throws Exception {
      MainActivity activity = start();
      activity.findViewById(R.id.yes_button).performClick();
      assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
      Intent intent = shadowOf(activity).getNextStartedActivity();
      assertEquals(GodotApp.class.getName(), intent.getComponent().getClassName());
      assertTrue(activity.isFinishing());
      // The consent is kept, so the next launch goes straight to the game.
      MainActivity again = start();
      intent = shadowOf(again).getNextStartedActivity();
      assertEquals(GodotApp.class.getName(), intent.getComponent().getClassName());
      assertTrue(again.isFinishing());
   }

   @Test
   public void gameScreenComesUpWithItsTheme() throws Exception {
      MainActivity activity = start();
      activity.findViewById(R.id.yes_button).performClick();
      Intent intent = shadowOf(activity).getNextStartedActivity();
      // Robolectric only records started intents, so the recorded intent is used here to build the
      // game activity by hand.
      GodotApp game = Robolectric.buildActivity(GodotApp.class, intent).setup().get();
      assertTrue(game.getWindow().getDecorView().isShown());
      assertEquals(R.style.GodotAppMainTheme, (int) shadowOf(game).callGetThemeResId());
   }

   @Test
   public void declineExitsWithZero() throws Exception {
      MainActivity activity = start();
      // System.exit consults checkExit, which throws here, so exit code 0 returns as the message
      // "exit 0" instead of stopping the JVM. The empty checkPermission lets every other check,
      // including removing this manager, pass.
      System.setSecurityManager(new SecurityManager() {
         @Override public void checkPermission(Permission permission) {}
         @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
      });
      try {
         activity.findViewById(R.id.no_button).performClick();
         // Reached only if the click returned without calling System.exit.
         throw new AssertionError("no exit");
      } catch (SecurityException e) {
         assertEquals("exit 0", e.getMessage());
      } finally {
         System.setSecurityManager(null);
      }
   }
}
