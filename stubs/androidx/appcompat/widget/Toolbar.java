// Stand-in for AndroidX AppCompat's Toolbar (the library is only on Google's repository): the
// platform Toolbar, so layouts can name it and AppCompatActivity can make it the action bar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
