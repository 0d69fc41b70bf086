// Stand-in for the Godot engine's full-screen activity. The engine runs in native Android
// libraries that no JVM host loads; this plain activity only lets GodotApp start.
package org.godotengine.godot;

import android.app.Activity;

/**
 * The body is empty in this stub, so no engine starts, unlike Godot's class, which hosts the
 * running engine.
 */
public abstract class FullScreenGodotApp extends Activity {
}
