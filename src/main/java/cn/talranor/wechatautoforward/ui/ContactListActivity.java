/*
 * Hosts ContactListFragment so the user can pick contacts, then hands the picks back to the
 * caller. onCreate attaches the fragment. The right_save menu action reads the fragment's selected
 * EaseUser items, joins their usernames and nicknames with commas, and finishes with RESULT_OK
 * carrying them as the user_name and user_nickname extras. AutoForwardActivity reads those extras
 * in its onActivityResult.
 */
package cn.talranor.wechatautoforward.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import cn.talranor.wechatautoforward.R;
import cn.talranor.wechatautoforward.hook.modles.EaseUser;
import cn.talranor.wechatautoforward.ui.fragment.ContactListFragment;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

public class ContactListActivity extends BaseAppCompatActivity {


    private ContactListFragment contactListFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_list_layout);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_tv)).setText(R.string.from_text);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);

            tintManager.setStatusBarTintResource(R.color.text_blue);//通知栏所需颜色
        }


        contactListFragment=new ContactListFragment();
        // commit() is asynchronous. executePendingTransactions attaches the fragment before
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.contact_fragment, contactListFragment).commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnValue = true;
        int id = item.getItemId();
        switch (id) {
            // action_right comes from the right_save menu inflated in onCreateOptionsMenu.
            case R.id.action_right:
                if (contactListFragment!=null) {
                    if (contactListFragment.getSelectItems() != null) {
                        String user_names = "";
                        String nick_names = "";
                        for (EaseUser easeUser : contactListFragment.getSelectItems()) {
                            // Entries lacking either a username or a nick are skipped, so both
                            // strings keep the same number of parts. With A(u1,n1), B(no nick),
                            // C(u3,n3) the result is "u1,u3" and "n1,n3".
                            if (!TextUtils.isEmpty(easeUser.getUsername()) && !TextUtils.isEmpty(easeUser.getNick())) {
                                // Whether a comma is needed depends on user_names still being
                                // empty, so the first kept entry gets none even when earlier
                                // entries were skipped.
                                if (TextUtils.isEmpty(user_names)) {
                                    user_names += easeUser.getUsername();
                                    nick_names += easeUser.getNick();
                                } else {
                                    user_names += "," + easeUser.getUsername();
                                    nick_names += "," + easeUser.getNick();
                                }
                            }
                        }
                        // A non-null but empty selection still finishes with RESULT_OK and two
                        // empty extras.
                        Intent intent = new Intent();
                        intent.putExtra("user_name", user_names);
                        intent.putExtra("user_nickname", nick_names);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(this, "请至少选择一个源", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, "请至少选择一个源", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Anything else, such as the home-as-up item, falls through to the default
                // handling.
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.right_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
