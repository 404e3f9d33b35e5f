/*
 * Splash screen that fades the logo from transparent to opaque over 3500 ms. When the fade ends it
 * starts TempleRunOzActivity and finishes itself, so Back does not return to the splash.
 */
package com.evtetec.troz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class LoadActivity extends Activity{
	AlphaAnimation enterAnim;
	ImageView img_logo;
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		enterAnim = new AlphaAnimation(0,1);
		enterAnim.setDuration(3500);
		img_logo = findViewById(R.id.cn_load_img);
		// setAnimation only attaches the animation, which starts once the view is drawn after
		// onCreate, so the listener below is already in place before it can end.
		img_logo.setAnimation(enterAnim);
		enterAnim.setAnimationListener(new Animation.AnimationListener(){
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Intent intent = new Intent(LoadActivity.this,TempleRunOzActivity.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationStart(Animation animation) {
				
			}
		});
	}
}
