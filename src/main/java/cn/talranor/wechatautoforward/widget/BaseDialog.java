package cn.talranor.wechatautoforward.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs; keeps the context that shows their toasts.
 */
public class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }
}
