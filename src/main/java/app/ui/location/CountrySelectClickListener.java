/*
 * Click listener that runs the stored no-argument onSelect on every tap and discards its Unit
 * result.
 */
package app.ui.location;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CountrySelectClickListener implements View.OnClickListener {
    public final Function0<Unit> onSelect;

    public CountrySelectClickListener(Function0<Unit> onSelect) {
        this.onSelect = onSelect;
    }

    @Override
    public final void onClick(View view) {
        onSelect.invoke();
    }
}
