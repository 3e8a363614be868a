/*
 * Maps a gender code to an icon resource: 1 gives the man icon, 2 the woman icon, and 0 gives 0
 * for no image. The two methods differ only in which icon pair they use. Any other code is
 * returned unchanged as a raw number, not a resource id.
 */
package com.velveza.dianbo.tools.utils;

import com.velveza.dianbo.R;

public class GenderUtils {

    public static int getGender(int gender) {
        switch (gender) {
            case 0:
                return 0;

            case 1:
                return R.mipmap.ic_chatlist_man;

            case 2:
                return R.mipmap.ic_chatlist_woman;
        }
        return gender;
    }

    public static int getNewGender(int gender) {
        switch (gender) {
            case 0:
                return 0;

            case 1:
                return R.mipmap.icon_home_card_boy;

            case 2:
                return R.mipmap.icon_home_card_girl;
        }
        return gender;
    }
}
