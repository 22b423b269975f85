package internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The Play Store's asset-pack service as the client calls it. Each call answers through its callback.
 */
public interface AssetPackServiceProxy extends IInterface {
    /**
     * The interface name both sides use; it must match the service exactly.
     */
    String DESCRIPTOR = "com.google.android.play.core.assetpacks.protocol.IAssetModuleService";

    void startDownload(String packageName, List<Bundle> modules, Bundle options, Callback callback) throws RemoteException;

    void getPackStates(String packageName, List<Bundle> modules, Bundle options, Callback callback) throws RemoteException;

    void notifyChunkTransferred(String packageName, Bundle chunk, Bundle options, Callback callback) throws RemoteException;

    void getChunkFileDescriptor(String packageName, Bundle chunk, Bundle options, Callback callback) throws RemoteException;

    void notifyModuleCompleted(String packageName, Bundle module, Bundle options, Callback callback) throws RemoteException;

    void notifySessionFailed(String packageName, Bundle session, Bundle options, Callback callback) throws RemoteException;

    /**
     * The service's answer to one call: a result Bundle, or an error Bundle holding "error_code".
     */
    interface Callback {
        void onResult(Bundle answer);

        /**
         * error carries "error_code", which ServiceCallback turns into a PackException.
         */
        void onError(Bundle error);
    }
}
