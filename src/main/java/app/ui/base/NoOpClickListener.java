/*
 * Click listener that does nothing; the shared INSTANCE serves every caller without new
 * allocations.
 */
package app.ui.base;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {

    }
}
