/*
 * Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable), whose native decoder
 * cannot load on the JVM: an ImageView that holds its android:src as a GifDrawable stand-in.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:src is read here; the real view also loads a GIF given as
        // android:background.
        int src = attrs.getAttributeResourceValue(ANDROID, "src", 0);
        if (src != 0) {
            setImageDrawable(new GifDrawable(getResources(), src));
        }
    }
}
