/*
 * Maps an emoji code to the id of the drawable named em_ followed by the code, or 0 when no such
 * drawable exists.
 */
package com.d3.liwei.util;

import com.d3.liwei.base.BaseApp;

public class EmojiUtil {
    public static int getEmo(String code) {
        return BaseApp.mContext.getResources().getIdentifier("em_" + code, "drawable", BaseApp.mContext.getPackageName());
    }
}
