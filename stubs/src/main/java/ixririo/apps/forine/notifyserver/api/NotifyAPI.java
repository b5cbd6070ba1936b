// Stand-in for the maker's notify server client (not served): a notice reaches every listener in this process,
// on the notifying thread.
package ixririo.apps.forine.notifyserver.api;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NotifyAPI {

    private static final List<NotifyListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void listen(NotifyListener listener) throws IOException {
        LISTENERS.add(listener);
    }

    public static void notify(String channel, String[] data) {
        LISTENERS.forEach(listener -> listener.onNotify(channel, data));
    }

    public interface NotifyListener {

        void onNotify(String channel, String[] data);
    }
}
