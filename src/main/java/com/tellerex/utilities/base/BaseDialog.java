/*
 * Lets a dialog show and hide a blocking progress dialog through its own BaseHelper, which creates
 * it on the first startLoading and reuses it afterwards.
 */
package com.tellerex.utilities.base;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    private final BaseHelper helper = new BaseHelper();

    public BaseDialog(Context context) {
        super(context);
    }

    public void startLoading(Context context) {
        helper.startLoading(context);
    }

    public void endLoading(Context context) {
        helper.endLoading();
    }
}
