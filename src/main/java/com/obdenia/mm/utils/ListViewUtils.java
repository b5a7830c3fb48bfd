/*
 * Estimates list heights by creating and measuring each adapter item off-screen. The result is
 * either compared with the screen height or returned as a total that includes dividers.
 */
package com.obdenia.mm.utils;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.oblatia.sdk.core.KeyboardUtils;

public class ListViewUtils {
    private static final int ADJUST_HEIGHT = 520;

    public static boolean isListTooTall(Context context, ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        int totalHeight = 0;

        // Stops one short of getCount, so the last item is not counted. measure(0, 0) asks each
        // freshly created view for its unconstrained size.
        for (int i = 0; i < listAdapter.getCount() - 1; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        int screenHeight = KeyboardUtils.getScreenHeight(context);

        // Example: on a 1920-pixel screen, the list counts as too tall once the summed heights
        // exceed 1400.
        if (totalHeight > screenHeight - ADJUST_HEIGHT)
            return true;

        return false;
    }

    /**
     * 列表全部item(含头尾)与分割线的总高度
     */
    public static int getListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // There are count minus one dividers between count items; with an empty adapter this term
        // subtracts one divider height.
        return totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
    }
}
