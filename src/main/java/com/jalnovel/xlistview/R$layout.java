/*
 * Integer layout identifiers kept as static constants; the private constructor blocks
 * instantiation.
 */
package com.jalnovel.xlistview;

public final class R$layout
{
    public static final int activity_main = 0x7f0b008e;
    public static final int xlistview_footer = 0x7f0b030f;
    public static final int xlistview_header = 0x7f0b0310;

    private R$layout()
    {
    }
}
