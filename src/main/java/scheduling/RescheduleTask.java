package scheduling;

import model.UploadTarget;

/**
 * Critical section that schedules the upload again at the same attempt, as when there is no
 * network.
 */
public final class RescheduleTask implements UploadScheduler.CriticalSection {

    public final UploadScheduler scheduler;
    public final UploadTarget target;
    public final int attempt;

    public RescheduleTask(UploadScheduler scheduler, UploadTarget target, int attempt) {
        this.scheduler = scheduler;
        this.target = target;
        this.attempt = attempt;
    }

    @Override
    public void execute() {
        // Same attempt, so the delay stays RETRY_MILLIS * (attempt + 1), e.g. attempt 0 waits 30
        // s.
        scheduler.workScheduler.schedule(target, attempt);
    }
}
