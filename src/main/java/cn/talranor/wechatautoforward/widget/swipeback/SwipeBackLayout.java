package cn.talranor.wechatautoforward.widget.swipeback;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layout that holds a swipe-back activity's content.
 */
public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }
}
