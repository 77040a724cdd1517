/*
 * Producer of the drawing rectangle for a ConnectProgress view, recomputed from the view's current
 * size and stroke width on each invoke().
 */
package app.anim;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import android.graphics.RectF;

import com.mirarex.vpn.bestnet.freevpn.proxy.view.ConnectProgress;


public final class ProgressBounds extends Lambda implements Function0 {

    public final ConnectProgress progress;

    public ProgressBounds(ConnectProgress progress) {
        super(0);
        this.progress = progress;
    }

    // Inset by half the stroke width so the stroke stays inside the view.
    @Override
    public Object invoke() {
        // For example, width 200, height 120 and stroke 10 give RectF(5, 5, 195, 115).
        return new RectF(progress.strokeWidth / 2f, progress.strokeWidth / 2f,
                progress.getWidth() - progress.strokeWidth / 2f,
                progress.getHeight() - progress.strokeWidth / 2f);
    }
}
