package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * 1. 自定义的EditText,修改了光标的样式，去掉了粘贴板功能
 */
public class SPCommonEditText extends EditText {

    /**
     * The one-argument form passes null attributes so it shares the two-argument setup.
     */
    public SPCommonEditText(Context context) {
        this(context, null);
    }

    /**
     * Cursor styling runs before the paste block, and both run only after the EditText itself
     * exists.
     */
    public SPCommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        //修改光标的样式
        modifyCursorDrawable(context, attrs);
        //stop pasteboard
        setNotPaste();
    }

    /**
     * Repeats the two-argument setup because this form does not delegate to it.
     */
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
        NativeBridge.invokeVoid(930, this, context, attrs);
    }


    /**
     * Context menu handling is routed through the native bridge; its return value tells the
     * platform whether the item was consumed.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        return NativeBridge.invokeBoolean(932, this, id);
    }

    private void setNotPaste() {
        NativeBridge.invokeVoid(931, this);
    }
}
