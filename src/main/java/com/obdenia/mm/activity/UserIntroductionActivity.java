/*
 * Lets the user edit a free-text introduction. The current text arrives in the "Introduction"
 * extra and fills the field. The title bar's right button writes the edited text back into that
 * same intent and finishes with result code 4.
 */
package com.obdenia.mm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.oblatia.framework.ui.views.LinganActivity;
import com.obdenia.mm.R;

public class UserIntroductionActivity extends LinganActivity {
    private EditText editIntroduction;
    Intent intent;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_introduction);
        findView();
    }

    private void findView() {
        editIntroduction = (EditText) findViewById(R.id.edit_introduction);
        // The launching intent is kept in a field so the click handler can send it back as the
        // result intent.
        intent = getIntent();
        String data = intent.getStringExtra("Introduction");
        editIntroduction.setText(data);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBarCommon.setTitle("个人介绍");
        titleBarCommon.setRightTextViewString("完成");
        titleBarCommon.setRightTextViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("Introduction", editIntroduction.getText().toString());
                // UserProfileActivity matches this on resultCode, not on the request code, so the
                // number must stay 4.
                setResult(4, intent);
                finish();
            }
        });
    }

}
