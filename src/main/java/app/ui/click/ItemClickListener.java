/*
 * Turns a view click into a callback call carrying a fixed integer id, so one callback object can
 * serve several views and tell them apart.
 */
package app.ui.click;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ItemClickCallback callback;
    public final int clickId;

    public interface ItemClickCallback {

        void onItemAction(int clickId, View v);
    }

    public ItemClickListener(ItemClickCallback callback, int clickId) {
        this.callback = callback;
        this.clickId = clickId;
    }

    @Override
    public void onClick(View v) {
        this.callback.onItemAction(clickId, v);
    }
}
