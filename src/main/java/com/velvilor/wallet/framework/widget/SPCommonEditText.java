/*
 * Text field that draws its cursor with the app's own drawable and offers no copy or paste menu.
 * Each constructor that takes attributes sets the cursor first and then blocks pasting; the
 * one-argument constructor reaches them through the two-argument one. Pasting is refused at two
 * levels: the selection action mode never starts, and paste items that still reach
 * onTextContextMenuItem are dropped.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.velvilor.wallet.R;

import java.lang.reflect.Field;

/**
 * 1. 自定义的EditText,修改了光标的样式，去掉了粘贴板功能
 */
public class SPCommonEditText extends EditText {

    public SPCommonEditText(Context context) {
        this(context, null);
    }

    public SPCommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        //修改光标的样式
        modifyCursorDrawable(context, attrs);
        //stop pasteboard
        setNotPaste();
    }

    public SPCommonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //修改光标的样式
        modifyCursorDrawable(context, attrs);
        //stop pasteboard
        setNotPaste();
    }

    /**
     * 修改光标的样式
     */
    private void modifyCursorDrawable(Context context, AttributeSet attrs) {
        // On API 29 and above the public setter is used; older releases lack it, so the resource
        // id is written into TextView's private field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextCursorDrawable(R.drawable.wifipay_edit_cursor);
            return;
        }
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(this, R.drawable.wifipay_edit_cursor);
        } catch (Exception e) {
            // If the field cannot be found or set, the error is only printed and the platform's
            // default cursor stays.
            e.printStackTrace();
        }
    }


    /**
     * Paste is refused; other items go to the platform. The return value tells the platform
     * whether the item was consumed.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        // 粘贴不做处理
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            return false;
        }
        return super.onTextContextMenuItem(id);
    }

    private void setNotPaste() {
        // Long-press and text selection are turned off so there is no gesture left to open the
        // selection menu from.
        setLongClickable(false);
        setTextIsSelectable(false);
        setCustomSelectionActionModeCallback(new SPCommonEditTextActionCallback(this));
    }
}
