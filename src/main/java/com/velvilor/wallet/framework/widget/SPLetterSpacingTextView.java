/*
 * Text view that widens the gaps between characters by inserting a scaled no-break space between
 * each pair. The unspaced text is kept in originalText and returned by getText, while the view
 * shows the spaced copy built by applySpacing; both setText and setSpacing rebuild that copy.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velvilor.wallet.R;

public class SPLetterSpacingTextView extends TextView {

    public class Spacing {
        public final static float NORMAL = 0;

    }

    /**
     * The default of 0 still leaves each gap a tenth of a space wide, as applySpacing scales by
     * (spacing + 1) / 10.
     */
    private float spacing = Spacing.NORMAL;
    private CharSequence originalText = "";

    public SPLetterSpacingTextView(Context context) {
        // This constructor skips init, so the spacing stays at the default.
        super(context);
    }

    public SPLetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPLetterSpacingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    // 应用设置间隔
    private void applySpacing() {
        // 在每两个字符之间插入一个不换行空格，按间隔缩放其宽度
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            if (i + 1 < originalText.length()) {
                builder.append("\u00A0");
            }
        }
        // Any spans on the original text are lost, since only its characters are copied into the
        // builder.
        SpannableString finalText = new SpannableString(builder.toString());
        // Characters and spaces alternate, so odd indexes are exactly the inserted spaces: "abc"
        // becomes a, space, b, space, c, with spans on indexes 1 and 3; spacing 9 scales each
        // space to full width.
        for (int i = 1; i < builder.length(); i += 2) {
            finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.wifipay_SPLetterSpacingTextView);
        spacing = a.getFloat(R.styleable.wifipay_SPLetterSpacingTextView_wifipay_letter_spacing, Spacing.NORMAL);
        // The text the constructor set was dropped when originalText got its initial value; set it again.
        CharSequence text = a.getText(R.styleable.wifipay_SPLetterSpacingTextView_android_text);
        a.recycle();
        setText(text == null ? "" : text, BufferType.NORMAL);
    }

    // / 获取间隔
    public float getSpacing() {
        return spacing;
    }

    // / 获取文字
    @Override
    public CharSequence getText() {
        return originalText;
    }

    // / 设置间隔
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Every setText form ends here, including calls made by the TextView constructor.
        originalText = text == null ? "" : text;
        applySpacing();
    }

}
