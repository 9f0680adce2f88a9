/*
 * Tests InputDialog through an anonymous subclass whose callbacks append to calls, so each test
 * can check which callback ran and with what text. setUp prefills the dialog from a ReplyKey and
 * shows it before every test.
 */
package cn.talranor.wechatautoforward;

import android.app.Activity;
import android.widget.TextView;

import cn.talranor.wechatautoforward.hook.modles.ReplyKey;
import cn.talranor.wechatautoforward.widget.InputDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {
    /**
     * Callback log; stays empty until a callback runs, so an empty string proves none did.
     */
    private String calls = "";
    private InputDialog dialog;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new InputDialog(activity) {
            @Override
            public void onOkClick(String keyword, String reply) {
                calls += "ok:" + keyword + "/" + reply;
            }

            @Override
            public void onCancleClick() {
                calls += "cancel";
            }
        };
        // The ReplyKey is set before show(); the first test expects its texts already in both
        // fields.
        dialog.setReplyKey(new ReplyKey("hi", "hello"));
        dialog.show();
    }

    private TextView field(int id) {
        return dialog.findViewById(id);
    }

    private void ok(String keyword, String reply) {
        field(R.id.et_keyword).setText(keyword);
        field(R.id.et_reply).setText(reply);
        field(R.id.tv_ok).performClick();
    }

    @Test
    public void okChecksBothFieldsThenPassesTrimmedTexts() {
        assertEquals("hi", field(R.id.et_keyword).getText().toString());
        assertEquals("hello", field(R.id.et_reply).getText().toString());
        // A whitespace-only keyword counts as empty, so trimming happens before the check.
        ok("  ", "r");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ok("k", "");
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("", calls);
        // Only when both trimmed fields are non-empty does onOkClick run, with the trimmed texts,
        // and the dialog close.
        ok(" k ", " r ");
        assertEquals("ok:k/r", calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelCallsBackAndCloses() {
        field(R.id.tv_cancel).performClick();
        assertEquals("cancel", calls);
        assertFalse(dialog.isShowing());
    }
}
