/*
 * Integer identifiers for the list view and for the parts of its header and footer, kept as static
 * constants that other code reads by name; the class holds no state.
 */
package com.jalnovel.xlistview;

public final class R$id
{
    public static final int listview = 0x7f0906d5;
    public static final int xlistview_footer_content = 0x7f090e88;
    public static final int xlistview_footer_hint_textview = 0x7f090e89;
    public static final int xlistview_footer_loadview = 0x7f090e8a;
    public static final int xlistview_footer_progressbar = 0x7f090e8b;
    public static final int xlistview_footer_state = 0x7f090e8c;
    public static final int xlistview_header_arrow = 0x7f090e8d;
    public static final int xlistview_header_content = 0x7f090e8e;
    public static final int xlistview_header_hint_textview = 0x7f090e8f;
    public static final int xlistview_header_progressbar = 0x7f090e90;
    public static final int xlistview_header_text = 0x7f090e91;
    public static final int xlistview_header_time = 0x7f090e92;

    /**
     * Private, so no instance can be made and only the static fields are used.
     */
    private R$id()
    {
    }
}
