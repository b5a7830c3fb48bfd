/*
 * Lets the user edit a nickname. The current value arrives in the "Name" extra and fills the
 * field. The title bar's right button puts the edited text back into that same intent and finishes
 * with result code 3.
 */
package com.obdenia.mm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.oblatia.framework.ui.views.LinganActivity;
import com.obdenia.mm.R;

public class UserNameActivity extends LinganActivity {
    private EditText editName;
    Intent intent;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_name);
        findView();
    }

    private void findView() {
        editName = (EditText) findViewById(R.id.edit_name);
        // The launching intent is kept so the click handler can return it, carrying the new name.
        intent = getIntent();
        String data = intent.getStringExtra("Name");
        editName.setText(data);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBarCommon.setTitle("修改昵称");
        titleBarCommon.setRightTextViewString("完成");
        titleBarCommon.setRightTextViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("Name", editName.getText().toString());
                // UserProfileActivity switches on resultCode, and 3 is the code it reads as a name
                // change.
                setResult(3, intent);
                finish();
            }
        });

    }
}
