/*
 * Turns a click on a view into an empty message on ViewFactory.payHandler, choosing what = 2, 3 or
 * 4 from the view's String tag.
 */
package com.lanvorio.sdk.common.view;

import android.view.View;

final class PayClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // The tag must be a non-null String, since a null tag makes the equals call throw; a tag
        // other than the three below sends nothing.
        String tag = (String) v.getTag();
        if (tag.equals("wx"))
        {
            ViewFactory.payHandler.sendEmptyMessage(2);
        }
        else if (tag.equals("alipay"))
        {
            ViewFactory.payHandler.sendEmptyMessage(3);
        }
        else if (tag.equals("payeco"))
        {
            ViewFactory.payHandler.sendEmptyMessage(4);
        }
    }
}
