/*
 * Runs doWorkInBackground on a thread pool shared by all instances, then posts the outcome to the
 * main thread. There, true calls onSuccess("Success"), and false or a thrown exception calls
 * onError("Error"). Neither callback fires if the Context has been garbage-collected or no
 * callback is set when the result arrives. Subclasses supply the work by overriding
 * doWorkInBackground, and setmCallBack should run before execute so the result is delivered.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyAsyncTask {

    private MyAsyncCallBack mCallBack;
    /**
     * A weak reference, so a pending task does not keep the Context alive; a null get() later
     * silently drops the result.
     */
    private final WeakReference<Context> contextRef;

    /**
     * Static, so every instance shares one cached pool, which reuses idle threads and creates new
     * ones as needed.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MyAsyncTask(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void execute() {
        try {
            // The posted runnable is empty, so nothing runs on the main thread before the work
            // starts.
            mainHandler.post(() -> {
                // يمكن إظهار شريط التحميل أو أي عمل قبل بدء المهمة
            });

            executor.execute(() -> {
                boolean result = false;
                try {
                    // An exception from the work leaves result false, so it is reported through
                    // onError.
                    result = doWorkInBackground();
                } catch (Exception ignored) {}

                // Make final for lambda compatibility
                final boolean finalResult = result;
                mainHandler.post(() -> {
                    Context context = contextRef.get();
                    if (context != null && mCallBack != null) {
                        try {
                            if (finalResult) {
                                mCallBack.onSuccess("Success");
                            } else {
                                mCallBack.onError("Error");
                            }
                        } catch (Exception ignored) {}
                    }
                });
            });
        } catch (Exception ignored) {}
    }

    /**
     * الوظيفة الفعلية التي سيتم تنفيذها في الخلفية
     */
    protected boolean doWorkInBackground() {
        // مهمتك هنا، فإرجاع true يعني نجاح والنجاح هو الأصل
        return true;
    }

    /**
     * The field is read on the main thread only when the result is posted, so a callback set after
     * execute can still be used if it is set before then.
     */
    public void setmCallBack(MyAsyncCallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface MyAsyncCallBack {
        void onSuccess(String result);
        void onError(String error);
    }
}
