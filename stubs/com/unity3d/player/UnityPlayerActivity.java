// Stand-in for the Unity engine's player activity: the engine is not rebuilt here, so the game's
// main activity runs as a plain Activity with no renderer.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
