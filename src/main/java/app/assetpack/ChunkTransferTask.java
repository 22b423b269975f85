/*
 * Remote call, run as a RemoteTask, that either reports a transferred chunk or asks for a chunk's
 * file descriptor, depending on the type. Both branches build the same chunk bundle from the
 * session id, pack, slice and chunk number. They also call the connected service proxy with the
 * session's package name and reply through a ServiceCallback. A RemoteException fails the callback
 * with a wrapped RuntimeException.
 */
package app.assetpack;

import android.os.RemoteException;

import internal.AssetPackServiceProxy;
import internal.RemoteTask;
import tasks.ResultSource;

public final class ChunkTransferTask extends RemoteTask {
    @Override
    public final void execute() {
        // 0 sends notifyChunkTransferred; any other value requests the chunk file descriptor.
        switch(this.type) {
            case 0:
                try {
                    ((AssetPackServiceProxy)this.session.connection.service).notifyChunkTransferred(
                            this.session.packageName,
                            AssetPackServiceImpl.chunkBundle(this.chunkIndex, this.packName, this.sliceId, this.chunkNumber),
                            AssetPackServiceImpl.optionsBundle(),
                            new ServiceCallback(this.session, this.callback, 2)
                    );
                    return;
                } catch (RemoteException remoteException) {
                    AssetPackServiceImpl.logger.logError(remoteException, "notifyChunkTransferred");
                    // Failing the callback completes the waiting task with an error instead of
                    // leaving it pending forever.
                    this.callback.fail(new RuntimeException(remoteException));
                    return;
                }
            default:
                try {
                    ((AssetPackServiceProxy)this.session.connection.service).getChunkFileDescriptor(
                            this.session.packageName,
                            AssetPackServiceImpl.chunkBundle(this.chunkIndex, this.packName, this.sliceId, this.chunkNumber),
                            AssetPackServiceImpl.optionsBundle(),
                            new ServiceCallback(this.session, this.callback, 0)
                    );
                } catch (RemoteException remoteException) {
                    // This branch logs the call's arguments rather than the exception, then fails
                    // the callback the same way.
                    AssetPackServiceImpl.logger.logMessage("getChunkFileDescriptor(%s, %s, %d, session=%d)",
                            this.packName,
                            this.sliceId,
                            this.chunkNumber,
                            this.chunkIndex
                    );
                    this.callback.fail(new RuntimeException(remoteException));
                }
        }
    }

    public final ResultSource callback;
    public final String packName;
    public final AssetPackServiceImpl session;
    public final String sliceId;
    /**
     * The session id placed in the chunk bundle.
     */
    public final int chunkIndex;
    public final int chunkNumber;
    public final int type;

    /**
     * firstCallback goes to the RemoteTask base, while callback is the one completed by the remote
     * reply. Both branches of the toggle assign the same fields.
     */
    public ChunkTransferTask(AssetPackServiceImpl session, ResultSource firstCallback, int chunkIndex, String packName, String sliceId, int chunkNumber, ResultSource callback, int toggle) {
        super(firstCallback);
        this.type = toggle;
        if (toggle != 1) {
            this.session = session;
            this.chunkIndex = chunkIndex;
            this.packName = packName;
            this.sliceId = sliceId;
            this.chunkNumber = chunkNumber;
            this.callback = callback;
        } else {
            this.session = session;
            this.chunkIndex = chunkIndex;
            this.packName = packName;
            this.sliceId = sliceId;
            this.chunkNumber = chunkNumber;
            this.callback = callback;
        }
    }
}
