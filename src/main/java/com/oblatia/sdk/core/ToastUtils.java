/*
 * Shows centred messages through one Toast shared by all calls. The first call creates it from the
 * application context, and later calls only replace its text and show it again, so a new message
 * replaces one still on screen rather than queuing behind it. With an Activity the work is posted
 * to its UI thread; otherwise it runs on the calling thread. Exceptions are printed, not rethrown.
 */
package com.oblatia.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void showToast(final Context context, String txt) {
        try {
            // Empty or null text shows nothing; the resource-id overload has no such check.
            if (TextUtils.isEmpty(txt)) {
                return;
            }
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (toast == null) {
                                // The text given to makeText is replaced straight away by setText,
                                // so a new Toast and a reused one show the same result.
                                toast = Toast.makeText(context.getApplicationContext(), txt, Integer.valueOf(300));
                            }
                            toast.setText(txt);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // This branch touches the Toast on the calling thread, so with a non-Activity
                // context the call must come from a thread that has a Looper.
                if (toast == null) {
                    toast = Toast.makeText(context.getApplicationContext(), txt, Integer.valueOf(300));
                }
                toast.setText(txt);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showToast(final Context context, final int resid) {
        try {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            if (toast == null) {
                                toast = Toast.makeText(context.getApplicationContext(), resid, Integer.valueOf(300));
                            }
                            toast.setText(resid);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                if (toast == null) {
                    toast = Toast.makeText(context.getApplicationContext(), resid, Integer.valueOf(300));
                }
                toast.setText(resid);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
