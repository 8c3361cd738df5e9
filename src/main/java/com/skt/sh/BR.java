/*
 * Gives each data binding variable name a fixed int id from 0 to 20, so binding code can refer to
 * variables by constant.
 */
package com.skt.sh;

/**
 * Contains IDs for data binding variables.
 */
public class BR {
    /**
     * Id 0 is the data binding library's id for all properties at once, so the named variables
     * start at 1.
     */
    public static final int _all = 0;
    public static final int item = 1;
    public static final int supportsSmartHomeJoin = 2;
    public static final int viewmodel = 3;
    public static final int homeViewmodel = 4;
    public static final int body2 = 5;
    public static final int icon = 6;
    public static final int description = 7;
    public static final int body3 = 8;
    public static final int permission = 9;
    public static final int title = 10;
    public static final int message = 11;
    public static final int ssid = 12;
    public static final int button1Label = 13;
    public static final int negBtnLabel = 14;
    public static final int body1 = 15;
    public static final int oldItem = 16;
    public static final int posBtnLabel = 17;
    public static final int detailMessage = 18;
    public static final int guide = 19;
    public static final int info = 20;
}
