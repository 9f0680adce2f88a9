/*
 * Checks that SupportMeActivity has a launcher entry in the package's manifest, shows its toolbar
 * title, and copies the number text to the clipboard with a toast when tapped.
 */
package cn.talranor.wechatautoforward;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import cn.talranor.wechatautoforward.ui.SupportMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SupportMeActivityTest {

    @Test
    public void launcherEntryOpensAboutAndTapCopiesNumber() {
        Context context = RuntimeEnvironment.getApplication();
        // Restricting the query to this package keeps other apps' launcher activities out of the
        // search.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        boolean listed = false;
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            // OR-assignment keeps listed true once any match is seen, so more than one launcher
            // entry is fine.
            listed |= info.activityInfo.name.equals(SupportMeActivity.class.getName());
        }
        assertTrue(listed);
        SupportMeActivity activity = Robolectric.buildActivity(SupportMeActivity.class).setup().get();
        assertEquals("关于我", ((TextView) activity.findViewById(R.id.toolbar_tv)).getText().toString());
        TextView number = activity.findViewById(R.id.wechat_numtv);
        number.performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip must hold exactly the shown text, so the copied number cannot drift from the
        // label.
        assertEquals(number.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("内容已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }
}
