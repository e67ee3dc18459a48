package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

/**
 * Base for tasks that report progress and completion to a listener.
 */
public abstract class AbstractTask {

    /**
     * Receives progress and completion callbacks of a task.
     */
    public interface Listener2 {
        void onCompleted(@Nullable com.otaliastudios.cameraview.oOOo00O.oO0oOoOo instance, @Nullable Exception exception);

        void onProgress(boolean isUploadLoading);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    com.otaliastudios.cameraview.oOOo00O.oO0oOoOo controller;

    @VisibleForTesting
    Listener2 listener;

    protected Exception exception;

    public AbstractTask(@NonNull com.otaliastudios.cameraview.oOOo00O.oO0oOoOo controller, @Nullable Listener2 listener) {
        this.controller = controller;
        this.listener = listener;
    }

    protected void dispatchProgress(boolean isUploadLoading) {
        if (listener != null) {
            listener.onProgress(isUploadLoading);
        }
    }

    /**
     * Method to be called when the task is completed. All listeners will
     * be notified of this.
     */
    protected void notifyCompleted() {
        if (listener != null) {
            listener.onCompleted(controller, exception);
            controller = null;
            listener = null;
        }
    }

    /**
     * Main operation of the task.
     */
    public abstract void execute();
}
