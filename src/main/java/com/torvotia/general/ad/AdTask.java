/*
 * The int tag set by the constructor picks the job, and the meaning of the generic fields depends
 * on that tag. Tag 0 forwards an event with a key and value to AdSDK. Tag 1 logs a one-parameter
 * event to Firebase, to EventLogger, or to both. Tag 2 runs one upload attempt through an
 * UploadScheduler and reschedules it when offline or when the sync fails. The two String
 * constructors take the same types and differ only in where the int sits, so argument order picks
 * the job.
 */
package com.torvotia.general.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.EventLogger;
import util.AppContext;
import model.UploadTarget;
import scheduling.EventStoreCleanUp;
import scheduling.RescheduleTask;
import scheduling.UploadScheduler;
import sync.SyncException;

import java.util.Objects;

// Runs one of three deferred jobs, selected by the constructor used.
public final class AdTask implements Runnable {
    /**
     * 0 = key-value event, 1 = one-parameter event, 2 = upload. Any other value falls to the
     * upload branch.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final int number;
    public final Object third;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // For this job, third holds the value and number holds the log type.
                AdSDK.logEventWithKeyValue((String)first, (String)second, (String)third, number);
                return;
            case 1: {
                String paramKey = (String)this.first;
                String paramValue = (String)this.second;
                int logType = this.number;
                String eventName = (String)this.third;
                Bundle bundle = new Bundle();
                bundle.putString(paramKey, paramValue);
                // Log type 1 goes to Firebase only and 2 to EventLogger only. Any other value logs
                // to both.
                switch(logType) {
                    case 1:
                        FirebaseAnalytics.getInstance(AppContext.context).logEvent(eventName, bundle);
                        return;
                    case 2:
                        EventLogger.logEvent(eventName, bundle);
                        return;
                    default:
                        FirebaseAnalytics.getInstance(AppContext.context).logEvent(eventName, bundle);
                        EventLogger.logEvent(eventName, bundle);
                        return;
                }
            }
            default: {
                UploadScheduler uploader = (UploadScheduler)this.first;
                UploadTarget uploadTarget = (UploadTarget)this.second;
                int retryCount = this.number;
                Objects.requireNonNull(uploader);

                // Store cleanup runs through the guard before every attempt. The finally block
                // runs the completion callback on every path, including the offline return and a
                // caught SyncException.
                try {
                    uploader.guard.run(new EventStoreCleanUp(uploader.eventStore));
                    NetworkInfo networkInfo = ((ConnectivityManager)uploader.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    // With no connected network, nothing is uploaded and the task is rescheduled
                    // with the same retry count.
                    if (networkInfo == null || !networkInfo.isConnected()) {
                        uploader.guard.run(new RescheduleTask(uploader, uploadTarget, retryCount));
                        return;
                    }

                    uploader.upload(uploadTarget, retryCount);
                } catch (SyncException e) {
                    // A failed sync is rescheduled with the retry count raised by one.
                    uploader.workScheduler.schedule(uploadTarget, retryCount + 1);
                } finally {
                    ((Runnable)this.third).run();
                }
            }
        }
    }

    /**
     * Chosen when the int is the third argument. The event name is the last argument.
     */
    public AdTask(String paramKey, String paramValue, int logType, String eventName) {
        this.type = 1;
        this.first = paramKey;
        this.second = paramValue;
        this.number = logType;
        this.third = eventName;
    }

    /**
     * Chosen when the int is the last argument. The event name is the first argument.
     */
    public AdTask(String eventName, String key, String value, int logType) {
        this.type = 0;
        this.first = eventName;
        this.second = key;
        this.third = value;
        this.number = logType;
    }

    /**
     * Stores the completion callback in third; run executes it after the upload attempt.
     */
    public AdTask(UploadScheduler uploader, UploadTarget uploadTarget, int retryCount, Runnable onComplete) {
        this.type = 2;
        this.first = uploader;
        this.second = uploadTarget;
        this.number = retryCount;
        this.third = onComplete;
    }
}
