/*
 * Sets a VIP badge drawable on an ImageView from a level string, looking the drawable up by name
 * through Helper. The two methods share one mapping and differ only in the name prefix:
 * fzsvip_levle picks b_fvip plus the level and zsvip_level picks b_vip plus the level. Both cover
 * levels "0" through "12", with the text "null" treated as "0".
 */
package zty.sdk.utils;

import android.app.Activity;
import android.widget.ImageView;

    public class  ShowVipUtil {

    /**
     * Every if is tested even after a match, but the strings are distinct, so at most one drawable
     * is set. Example: "7" fails the first seven tests, sets b_fvip7 and fails the remaining five.
     * Any unmatched value, such as "13" or "", leaves the current image in place, and a null
     * Vip_level throws at the first equals.
     */
    public static void fzsvip_levle(String Vip_level, Activity activity, ImageView img_vip) {
        // The literal text "null" selects the same level-0 badge as "0".
        if (Vip_level.equals("0") || Vip_level.equals("null")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_fvip0")));
        }
        if (Vip_level.equals("1")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_fvip1")));
        }
        if (Vip_level.equals("2")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_fvip2")));
        }
        if (Vip_level.equals("3")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_fvip3")));
        }
        if (Vip_level.equals("4")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_fvip4")));
        }
        if (Vip_level.equals("5")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_fvip5")));
        }
        if (Vip_level.equals("6")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_fvip6")));
        }
        if (Vip_level.equals("7")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_fvip7")));
        }
        if (Vip_level.equals("8")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_fvip8")));
        }
        if (Vip_level.equals("9")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_fvip9")));
        }
        // Levels are matched as whole strings, so "10" selects b_fvip10 and is never taken for
        // "1".
        if (Vip_level.equals("10")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_fvip10")));
        }
        if (Vip_level.equals("11")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_fvip11")));
        }
        if (Vip_level.equals("12")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_fvip12")));
        }
    }

    /**
     * Same mapping with b_vip drawables; it also prints the raw level to standard output before
     * matching.
     */
    public static void zsvip_level(String Vip_level, Activity activity, ImageView img_vip) {
        System.out.println("----vvvvvvvvvvvvvvvvvvvvvv---------------------"+ Vip_level);
        // As above, "0" and the text "null" both give the level-0 badge, and a null argument
        // throws here.
        if (Vip_level.equals("0") || Vip_level.equals("null")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_vip0")));
        }
        if (Vip_level.equals("1")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_vip1")));
        }
        if (Vip_level.equals("2")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_vip2")));
        }
        if (Vip_level.equals("3")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_vip3")));
        }
        if (Vip_level.equals("4")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_vip4")));
        }
        if (Vip_level.equals("5")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_vip5")));
        }
        if (Vip_level.equals("6")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_vip6")));
        }
        if (Vip_level.equals("7")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_vip7")));
        }
        if (Vip_level.equals("8")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_vip8")));
        }
        if (Vip_level.equals("9")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_vip9")));
        }
        if (Vip_level.equals("10")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_vip10")));
        }
        if (Vip_level.equals("11")) {
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_vip11")));
        }
        if (Vip_level.equals("12")) {
            // Level "12" is the highest mapped; anything above it leaves the badge as it was.
            img_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "b_vip12")));
        }
    }
}
