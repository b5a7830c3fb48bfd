package com.obdenia.mm.frg;

import android.view.View;

import com.oblatia.framework.ui.views.LinganFragment;
import com.obdenia.mm.R;

/**
 * Diary tab fragment whose only setup titles the shared title bar with the diary string and hides
 * its back button.
 */
public class DiaryFrg extends LinganFragment {



    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    protected void initView(View vLayout) {
        titleBarCommon.setTitle(R.string.diary);
        titleBarCommon.hideBack();

    }
}
