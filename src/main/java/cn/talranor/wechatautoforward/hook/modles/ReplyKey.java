/*
 * Read-only keyword and reply pair; InputDialogTest passes one to InputDialog, which prefills its
 * two fields from it.
 */
package cn.talranor.wechatautoforward.hook.modles;

public class ReplyKey {
    private String keyword;
    private String reply;

    public ReplyKey(String keyword, String reply) {
        this.keyword = keyword;
        this.reply = reply;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getReply() {
        return reply;
    }
}
