/*
 * Lets one Listener serve the clicks of many views. Each instance keeps its sourceId and passes
 * it, with the clicked view, to handleClick.
 */
package app.docs.data.generated.callback;

import android.view.View;

/**
 * A click listener that reports to its binding with the id of the view it was built for.
 */
public final class ClickCallback implements View.OnClickListener {

    public final Listener listener;
    public final int sourceId;

    public ClickCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.handleClick(sourceId, view);
    }

    public interface Listener {
        void handleClick(int sourceId, View callbackArg_0);
    }
}
