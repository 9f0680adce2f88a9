/*
 * Shows a dialog for entering a keyword and a reply, prefilled from a ReplyKey, and hands the
 * trimmed values to subclass callbacks. setReplyKey must be called before the dialog is first
 * created, because init reads the key only once, from onCreate. OK is refused with a toast while
 * either field is blank; cancel calls onCancleClick and then dismisses.
 */
package cn.talranor.wechatautoforward.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.talranor.wechatautoforward.R;
import cn.talranor.wechatautoforward.hook.modles.ReplyKey;

public abstract class InputDialog extends BaseDialog {
    private Context mContext;
    EditText et_keyword;
    EditText et_reply;
    TextView tv_cancel;
    TextView tv_ok;
    private ReplyKey replyKey;

    public ReplyKey getReplyKey() {
        return replyKey;
    }

    public void setReplyKey(ReplyKey replyKey) {
        this.replyKey = replyKey;
    }

    public InputDialog(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        init();
    }

    private void init() {
        et_keyword = findViewById(R.id.et_keyword);
        et_reply = findViewById(R.id.et_reply);
        if (replyKey != null) {
            if (!TextUtils.isEmpty(replyKey.getKeyword())) {
                et_keyword.setText(replyKey.getKeyword());
                // Places the cursor after the prefilled text so the user can keep typing at the
                // end.
                et_keyword.setSelection(replyKey.getKeyword().length());
            }
            if (!TextUtils.isEmpty(replyKey.getReply())) {
                et_reply.setText(replyKey.getReply());
                et_reply.setSelection(replyKey.getReply().length());
            }
        }
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancleClick();
                dismiss();
            }
        });
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty; for example "   " yields ""
                // and triggers the keyword toast.
                String keyword = et_keyword.getText().toString().trim();
                String reply = et_reply.getText().toString().trim();
                // The keyword is checked first, so when both fields are blank only the keyword
                // prompt is shown.
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(context, "请输入关键字", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(reply)) {
                    Toast.makeText(context, "请输入评论", Toast.LENGTH_SHORT).show();
                } else {
                    // The callback runs before dismiss, and the dialog stays open if validation
                    // fails.
                    onOkClick(keyword, reply);
                    dismiss();
                }
            }
        });

    }

    /**
     * Called only with a non-empty, trimmed keyword and reply.
     */
    public abstract void onOkClick(String keyword, String reply);

    public abstract void onCancleClick();
}
