// Stand-in for the StartApp SDK class of the same name: the StartApp SDK is not served here, and ad services are not rebuilt.
// It stays an empty view.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
