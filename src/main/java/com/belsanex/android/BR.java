/*
 * Integer ids for the variables that layouts bind, one per name. DataBinderMapperImpl's
 * InnerBrLookup maps the same numbers back to these names, so changing a value here means changing
 * it there too.
 */
package com.belsanex.android;

public class BR {
    /**
     * Id 0 is `_all`. The other ids run from 1 to 20 with no gaps and no repeats.
     */
    public static final int _all = 0;

    public static final int atperson = 1;

    public static final int business = 5;

    public static final int comment = 16;

    public static final int commentNotRead = 10;

    public static final int commentViewModel = 11;

    public static final int contact = 13;

    public static final int followVM = 12;

    public static final int imViewModel = 4;

    public static final int locationViewModel = 20;

    public static final int meViewModel = 7;

    public static final int personViewModel = 3;

    public static final int photo = 8;

    public static final int photoViewModel = 2;

    public static final int place = 17;

    public static final int poi = 9;

    public static final int user = 18;

    public static final int userinfo = 19;

    public static final int usershare = 6;

    public static final int usershareViewModel = 14;

    public static final int viewModel = 15;
}
