/*
 * Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable). The real library decodes
 * GIFs in native Android code that cannot load on the JVM, so this plain stand-in shows the GIF's
 * first frame as a still bitmap and only keeps the loop count that the game sets; it does not
 * animate.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {
    private int loopCount;

    public GifDrawable(Resources res, int id) {
        super(res, BitmapFactory.decodeResource(res, id));
    }

    /**
     * Only stored; the real class animates and stops after this many loops, while this one shows a
     * still frame.
     */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }
}
