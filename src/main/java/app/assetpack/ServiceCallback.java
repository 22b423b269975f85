package app.assetpack;

import android.os.Bundle;

import common.PackException;
import internal.AssetPackServiceProxy;
import tasks.ResultSource;

/**
 * Completes a request from the service's answer: type 0 (a chunk) with the chunk's
 * ParcelFileDescriptor, the notifications (2 chunk transferred, 3 session failed, 4 module
 * completed) with null. An error answer fails it with a PackException.
 */
public class ServiceCallback implements AssetPackServiceProxy.Callback {
    public final ResultSource source;
    public final int type;

    public ServiceCallback(AssetPackServiceImpl session, ResultSource source, int type) {
        this.source = source;
        this.type = type;
    }

    @Override
    public void onResult(Bundle answer) {
        // Only type 0 answers carry a chunk descriptor; the notifications complete with null.
        this.source.result.setResult(this.type == 0 ? answer.getParcelable("chunk_file_descriptor") : null);
    }

    @Override
    public void onError(Bundle error) {
        // A missing "error_code" reads as 0, the Bundle.getInt default.
        this.source.fail(new PackException(error.getInt("error_code")));
    }
}
