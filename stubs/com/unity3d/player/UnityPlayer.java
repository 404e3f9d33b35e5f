// Stand-in for the Unity engine's message bridge: each message the game sends to the engine is
// logged under the tag "UnityPlayer" as object.method(argument), so a run can read what it was told.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String object, String method, String argument) {
		Log.i("UnityPlayer", object + "." + method + "(" + argument + ")");
	}
}
