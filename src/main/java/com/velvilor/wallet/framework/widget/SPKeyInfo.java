package com.velvilor.wallet.framework.widget;

/**
 * One key of the safe keyboard: its position id, the digit it types and whether it is a digit, the
 * delete key or an empty cell.
 */
public class SPKeyInfo {
    public static final int TYPE_NUMBER = 0;
    public static final int TYPE_DELETE = 1;
    public static final int TYPE_EMPTY = 2;

    public int id;
    public String value;
    /**
     * One of TYPE_NUMBER, TYPE_DELETE or TYPE_EMPTY; value is the typed digit for number keys.
     */
    public int type;

    public SPKeyInfo(int id, String value, int type) {
        this.id = id;
        this.value = value;
        this.type = type;
    }
}
