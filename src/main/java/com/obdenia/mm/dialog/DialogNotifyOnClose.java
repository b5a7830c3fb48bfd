/*
 * Shows a styled dialog with a close icon that dismisses it and a button that opens the system
 * app-details settings page for the package com.obdenia.mm.
 */
package com.obdenia.mm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.obdenia.mm.R;

public class DialogNotifyOnClose extends Dialog implements View.OnClickListener {

    public DialogNotifyOnClose(Context context) {
        super(context, R.style.MyDialogStyle);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_notify_on_close);
        findViewById(R.id.iv_dialog_notify_close).setOnClickListener(this);
        findViewById(R.id.btn_dialog_notify_go_open).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_notify_close:
                dismiss();
                break;
            // The dialog stays open after settings are launched; only the close icon dismisses it.
            // The package in the URI is fixed text, not read from the context.
            case R.id.btn_dialog_notify_go_open:
                Uri packageURI = Uri.parse("package:com.obdenia.mm");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }
}
