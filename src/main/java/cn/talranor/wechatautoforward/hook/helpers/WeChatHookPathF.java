package cn.talranor.wechatautoforward.hook.helpers;

import android.os.Environment;

import java.io.File;

/**
 * Where the app's shared files live on external storage.
 */
public class WeChatHookPathF {
    public static final String SDCARD_HOOK_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "WechatAutoForward" + File.separator;
}
