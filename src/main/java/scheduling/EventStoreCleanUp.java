package scheduling;

/**
 * Critical section that cleans up the event store before an upload attempt.
 */
public final class EventStoreCleanUp implements UploadScheduler.CriticalSection {

    public final UploadScheduler.EventStore eventStore;

    public EventStoreCleanUp(UploadScheduler.EventStore eventStore) {
        this.eventStore = eventStore;
    }

    @Override
    public void execute() {
        // Drops events older than a day; one with no "time" reads as 0 and is dropped too.
        eventStore.cleanUp();
    }
}
