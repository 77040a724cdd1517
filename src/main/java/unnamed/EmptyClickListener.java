/*
 * A click listener that ignores the click for kinds 0 and 1, which both shared instances use. Any
 * other kind throws NullPointerException when clicked.
 */
package unnamed;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener EMPTY = new EmptyClickListener(0);
    public static final EmptyClickListener EMPTY_ALT = new EmptyClickListener(1);
    public final int kind;

    public EmptyClickListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
            case 1:
                break;
            default:
                throw null;
        }
    }
}
