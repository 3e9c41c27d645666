/*
 * Lets one Listener serve the checked changes of several views. Each instance keeps the sourceId
 * it was built with and forwards it with every toggle, so a single handleCheckedChanged can tell
 * the views apart.
 */
package app.docs.data.generated.callback;

import android.widget.CompoundButton;

/**
 * A checked-change listener that reports to its binding with the id of the view it was built for.
 */
public final class CheckedChangeCallback implements CompoundButton.OnCheckedChangeListener {

    public final Listener listener;
    public final int sourceId;

    public CheckedChangeCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.handleCheckedChanged(sourceId, buttonView, isChecked);
    }

    public interface Listener {
        void handleCheckedChanged(int sourceId, CompoundButton buttonView, boolean isChecked);
    }
}
