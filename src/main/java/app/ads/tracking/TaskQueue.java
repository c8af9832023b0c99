package app.ads.tracking;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import app.ads.session.AdSessionEntry;

public final class TaskQueue {


    public final ArrayList<AdSessionEntry> pendingItems = new ArrayList<>();
    public final ArrayList<AdSessionEntry> activeItems = new ArrayList<>();

    public static final TaskQueue INSTANCE = new TaskQueue();

    /**
     * Read-only live view of activeItems only. pendingItems never appear here.
     */
    public final Collection<AdSessionEntry> getItems() {
        return Collections.unmodifiableCollection(activeItems);
    }

}
