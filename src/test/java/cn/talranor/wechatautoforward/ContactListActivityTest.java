/*
 * Tests ContactListActivity as the settings screen really starts it: the picker is built from the
 * intent that the source button sent, over the three-contact file. One test checks that saving
 * returns the ticked contacts' usernames and nicknames, comma-joined in list order; the other
 * checks that saving with nothing ticked keeps the picker open and that the toolbar's up arrow
 * closes it.
 */
package cn.talranor.wechatautoforward;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.talranor.wechatautoforward.ui.AutoForwardActivity;
import cn.talranor.wechatautoforward.ui.ContactListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

    /** Opens the picker the way the settings screen's source button does. */
    private static ContactListActivity openPicker() throws Exception {
        AutoForwardActivityTest.writeContacts(AutoForwardActivityTest.THREE);
        AutoForwardActivity settings = Robolectric.buildActivity(AutoForwardActivity.class).setup().get();
        settings.findViewById(R.id.from_btn).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        // Building from the captured intent gives the picker the same extras it would get in the
        // app.
        ContactListActivity picker = Robolectric.buildActivity(ContactListActivity.class, intent).setup().get();
        // Runs posted main-thread work so the fragment's list exists before findViewById is used.
        shadowOf(picker.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void savingReturnsTickedContactsInListOrder() throws Exception {
        ContactListActivity picker = openPicker();
        // The fragment's onCreateView returns a bare ListView, so it is the container's first
        // child.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(R.id.contact_fragment)).getChildAt(0);
        assertEquals("C", list.getAdapter().getItem(2));
        // Ticks C before A; the result still lists a before c because getSelectItems walks rows in
        // order.
        list.performItemClick(list.getChildAt(2), 2, 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        picker.findViewById(R.id.action_right).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("a,c", result.getStringExtra("user_name"));
        assertEquals("A,C", result.getStringExtra("user_nickname"));
    }

    @Test
    public void savingNothingShowsToastAndUpArrowFinishes() throws Exception {
        ContactListActivity picker = openPicker();
        picker.findViewById(R.id.action_right).performClick();
        assertEquals("请至少选择一个源", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        Toolbar toolbar = picker.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar, the up arrow among them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(picker.isFinishing());
    }
}
