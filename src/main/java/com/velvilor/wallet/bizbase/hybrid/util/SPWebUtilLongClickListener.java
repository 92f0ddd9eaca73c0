package com.velvilor.wallet.bizbase.hybrid.util;

import android.view.View;


// Long-click listener used by SPWebUtil's web views
final class SPWebUtilLongClickListener implements View.OnLongClickListener {
		/**
		 * Returning true consumes the long press, so the view's default long-click handling does
		 * not run.
		 */
		@Override
		public boolean onLongClick(View v) {
			return true;
		}
	}
