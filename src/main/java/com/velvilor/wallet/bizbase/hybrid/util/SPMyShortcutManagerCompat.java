/*
 * Asks the launcher, through AndroidX ShortcutManagerCompat, to pin a shortcut whose id and label
 * are both the given name. The shortcut fires the given intent action inside this app's own
 * package.
 */
package com.velvilor.wallet.bizbase.hybrid.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;


import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * 创建桌面快捷方式兼容方法
 */
public class SPMyShortcutManagerCompat {
	/**
	 * Static helpers only; no instances.
	 */
	private SPMyShortcutManagerCompat() {
	}

	/**
	 * 创建桌面快捷方式兼容方法
	 */

	public static boolean addShortcutCompact(Context context, String action, String shortcuticonUrl, Bitmap btp, String name) {
		// Returns whether the shortcut was asked for; the launcher shows the bitmap loaded from the
		// icon URL.
		ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, name)
				.setShortLabel(name)
				.setIntent(getShortcutIntent(context, action, name));
		// Without a bitmap, the shortcut is built with no icon set.
		if (btp != null) {
			builder.setIcon(IconCompat.createWithBitmap(btp));
		}
		// The result is false when the launcher does not support pinning. The null callback means
		// no notice is sent once the user confirms.
		return ShortcutManagerCompat.requestPinShortcut(context, builder.build(), null);
	}

	private static Intent getShortcutIntent(Context context, String action, String shortcutname) {
		Intent intent = new Intent(action);
		// Limiting the intent to this package keeps the action from resolving to other apps; the
		// name also travels as the "title" extra.
		intent.setPackage(context.getPackageName());
		intent.putExtra("title", shortcutname);
		// NEW_TASK is needed because the launcher, not an activity of this app, starts the intent.
		// CLEAR_TOP drops any activities above an existing instance of the target.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}
}
