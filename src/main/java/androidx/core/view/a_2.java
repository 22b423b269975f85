package androidx.core.view;

import scheduling.UploadScheduler;

/**
 * Critical section that cleans up the event store before an upload attempt.
 */
public final class a_2 implements UploadScheduler.CriticalSection {

    public final UploadScheduler.EventStore a;

    public a_2(UploadScheduler.EventStore eventStore) {
        this.a = eventStore;
    }

    @Override
    public void execute() {
        a.cleanUp();
    }
}
