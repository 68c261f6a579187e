package sorted.list.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the edit listeners of an item list, in the order they were added, when an edit starts and
 * when it has been applied.
 */
public class ListNotifier {

    public final List<EditListener> listeners = new ArrayList<>();

    public void addListener(final EditListener listener) {
        listeners.add(listener);
    }

    public void notifyEditStarted() {
        for (final EditListener listener : listeners) {
            listener.onEditStarted();
        }
    }

    public void notifyEditFinished() {
        for (final EditListener listener : listeners) {
            listener.onEditFinished();
        }
    }

    public interface EditListener {

        void onEditFinished();

        void onEditStarted();
    }
}
