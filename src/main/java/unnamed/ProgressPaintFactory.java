/*
 * Builds the two stroke paints for a ConnectProgress view as a no-argument Kotlin function.
 * Variant 0 gives a light-colored stroke with flat ends, and variant 1 a blue stroke with round
 * caps. Both are anti-aliased and take the view's strokeWidth, and each invoke() call builds a new
 * Paint.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import android.graphics.Color;
import android.graphics.Paint;

import com.mirarex.vpn.bestnet.freevpn.proxy.view.ConnectProgress;

public final class ProgressPaintFactory extends Lambda implements Function0 {
    public final int variant;
    public final Object progressView;

    public ProgressPaintFactory(int variant, Object progressView) {
        // super(0) gives the lambda an arity of zero, matching Function0.
        super(0);
        this.variant = variant; this.progressView = progressView;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                // strokeWidth is read when invoke() runs, so a later change affects only paints built
                // afterwards.
                paint.setStrokeWidth(((ConnectProgress) progressView).strokeWidth);
                paint.setColor(Color.parseColor("#EBEDF1"));
                return paint;
            }
            case 1: {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStrokeWidth(((ConnectProgress) progressView).strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                // Only this variant sets ROUND caps; variant 0 keeps Paint's default BUTT caps.
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setColor(Color.parseColor("#3459FF"));
                return paint;
            }
            default:
                // Any variant other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }
}
