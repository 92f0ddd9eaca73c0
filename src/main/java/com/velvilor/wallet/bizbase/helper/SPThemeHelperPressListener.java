/*
 * Dims a themed button to alpha 0.8 while a finger is down, and restores full alpha on release or
 * cancel.
 */
package com.velvilor.wallet.bizbase.helper;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.velvilor.wallet.bizbase.bean.SPTheme;

final class SPThemeHelperPressListener implements View.OnTouchListener {
   final Button button;
   final SPTheme theme;

   SPThemeHelperPressListener(Button button, SPTheme theme) {
      this.button = button;
      this.theme = theme;
   }

   public boolean onTouch(View v,MotionEvent event){
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
         button.setAlpha(0.8f);
      } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
         button.setAlpha(1.0f);
      }
      // Returning false leaves the event to the button, so its own press and click handling still
      // run.
      return false;
   }
}
