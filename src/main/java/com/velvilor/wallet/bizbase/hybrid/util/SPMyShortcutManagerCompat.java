package com.velvilor.wallet.bizbase.hybrid.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * 创建桌面快捷方式兼容方法
 */
public class SPMyShortcutManagerCompat {
	/**
	 * Private constructor: the class offers only static helpers and is never instantiated.
	 */
	private SPMyShortcutManagerCompat() {
	}

	/**
	 * 创建桌面快捷方式兼容方法
	 */

	public static boolean addShortcutCompact(Context context, String action, String shortcuticonUrl, Bitmap btp, String name) {
		// Returns whether the shortcut was added; both the icon URL and the bitmap are forwarded
		// as given.
		return (boolean)NativeBridge.z(392, context, action, shortcuticonUrl, btp, name);
	}

	private static Intent getShortcutIntent(Context context, String action, String shortcutname) {
		return (Intent)NativeBridge.l(393, context, action, shortcutname);
	}
}
