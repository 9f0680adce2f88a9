/*
 * Receives a broadcast and, when its action is the reply-open action and it carries extras, stores
 * the boolean extra under the "open" key through SettingsHelperF. A null action, any other action
 * or missing extras leave the stored setting untouched.
 */
package cn.talranor.wechatautoforward.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.talranor.wechatautoforward.hook.helpers.SettingsHelperF;

public class Setting extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SettingsHelperF mSettingsHelperF = new SettingsHelperF(context, "cn.talranor.wechatautoforward");
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        if (action != null) {
            switch (action) {
                case "wxar.intent.action.ACTION_REPLY_OPEN":
                    if (extras != null) {
                        // Bundle.getBoolean returns false when the key is absent, so extras
                        // lacking it switch the setting off.
                        boolean open = extras.getBoolean("action_reply_open");
                        mSettingsHelperF.setBoolean("open", open);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
