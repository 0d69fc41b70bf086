/*
 * Gates the game behind a one-time consent screen. The choice is kept in private shared
 * preferences, so later launches go straight to GodotApp. Accepting stores the flag, shows a toast
 * and hands off to the game, while declining ends the process.
 */
package com.selratec.balloonchasejourney;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
   private boolean m_need_privacy = true;
   private SharedPreferences m_preferences;

   /**
    * Finishing removes this consent activity from the back stack, so pressing Back in the game
    * does not return here.
    */
   private void launchGodotScreen() {
      this.startActivity(new Intent(this, GodotApp.class));
      this.finish();
   }

   protected void onCreate(Bundle bundle) {
      // Landscape is set before the content view is inflated.
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_main);
      this.m_preferences = this.getSharedPreferences("privacy", MODE_PRIVATE);
      // A missing key defaults to true, so a first launch or cleared app data shows the consent
      // screen.
      this.m_need_privacy = this.m_preferences.getBoolean("need_privacy", true);
      if (!this.m_need_privacy) {
         this.launchGodotScreen();
      } else {
         // Privacy consent screen: the game starts only after the user agrees
         TextView privacyLinkText = this.findViewById(R.id.privacy_link_text);
         privacyLinkText.setMovementMethod(LinkMovementMethod.getInstance());
         privacyLinkText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
               Uri uri = Uri.parse("https://privacy-policy.example/policy");
               MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
         });
         this.findViewById(R.id.yes_button).setOnClickListener(clickedView -> {
            Toast.makeText(this.getApplicationContext(), "\u4f60\u5df2\u70b9\u51fb\u540c\u610f\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u6e38\u620f\u52a0\u8f7d~", Toast.LENGTH_LONG).show();
            // apply() writes to disk asynchronously, but the stored false is visible to reads at
            // once, so the next launch skips consent.
            this.m_preferences.edit().putBoolean("need_privacy", false).apply();
            this.launchGodotScreen();
         });
         // Declining exits without saving anything, so the consent screen appears again on the
         // next launch.
         this.findViewById(R.id.no_button).setOnClickListener(clickedView -> System.exit(0));
      }
   }
}
