/*
 * About screen that copies whatever text is shown in wechat_numtv to the clipboard when it is
 * tapped. The rest is the same toolbar heading, status-bar tint and analytics resume/pause calls
 * used by the other screens.
 */
package cn.talranor.wechatautoforward.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.talranor.wechatautoforward.R;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

public class SupportMeActivity extends BaseAppCompatActivity {

    private TextView wechat_numtv;
    private ClipData myClip;
    private ClipboardManager myClipboard;
    private Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_me);
        // The clipboard service is fetched once here and reused on every tap.
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        wechat_numtv = findViewById(R.id.wechat_numtv);
        wechat_numtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the view's current text at tap time, as a plain-text clip labelled
                // "text", replacing the clipboard's primary clip.
                String text = wechat_numtv.getText().toString();
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);

                Toast.makeText(getApplicationContext(), "内容已复制到剪切板",
                        Toast.LENGTH_SHORT).show();
            }
        });
        mToolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_tv)).setText("关于我");
        // The title is blanked so that only the custom toolbar_tv heading shows.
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
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the page resume to the Umeng analytics agent, paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
