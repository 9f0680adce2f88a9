/*
 * Checks that a broadcast with the reply-open action writes its boolean extra to the open key, and
 * that other actions or intents without extras leave the key alone.
 */
package cn.talranor.wechatautoforward;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.talranor.wechatautoforward.hook.helpers.SettingsHelperF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private static final String ACTION = "wxar.intent.action.ACTION_REPLY_OPEN";
    private final Context context = RuntimeEnvironment.getApplication();
    private final SettingsHelperF settings = new SettingsHelperF(context, "cn.talranor.wechatautoforward");

    private void send(Intent intent) {
        context.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so it is idled before the preferences are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void replyOpenBroadcastStoresTheExtra() {
        send(new Intent(ACTION).putExtra("action_reply_open", true));
        assertTrue(settings.getBoolean("open", false));
        // An action intent with only another extra stores false, so the missing flag is read with
        // a false default.
        send(new Intent(ACTION).putExtra("other", true));
        assertFalse(settings.getBoolean("open", true));
    }

    @Test
    public void noExtrasOrOtherActionChangeNothing() {
        settings.setBoolean("open", true);
        send(new Intent(ACTION));
        send(new Intent("other.action").putExtra("action_reply_open", false));
        assertEquals(true, settings.getBoolean("open", false));
    }
}
