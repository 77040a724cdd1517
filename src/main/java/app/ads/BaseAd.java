/*
 * Holds the state and reporting shared by the ad subclasses: the autism config, a location string,
 * the load listener and an optional event listener. Subclasses implement load(), isReady() and
 * show(). They call completeLoad() or failLoad() when a load ends, and recordShow() or
 * recordClick() on display and on clicks. Callers go through tryShow(), which checks the AdManager
 * limit and readiness before delegating to show(). Shows and clicks also increment persisted
 * counters on a background coroutine.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;

import com.mirarex.vpn.bestnet.freevpn.proxy.data.Autism;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;


public abstract class BaseAd {

    public final Autism autism;
    public final String location;
    public final AdLoadListener loadListener;

    public AdEventListener eventListener;
    /**
     * Optional job tied to a load. When it is set and already cancelled, completeLoad() and
     * failLoad() report nothing.
     */
    public Job job;
    /**
     * Wall-clock milliseconds of the last successful load, written in completeLoad().
     */
    public long loadStartTime;

    public BaseAd(Autism autism, String location, AdLoadListener loadEventListener) {
        this.autism = autism;
        this.location = location;
        this.loadListener = loadEventListener;
    }

    public abstract boolean isReady();

    public abstract void load();

    public void destroy() {
    }

    public final void failLoad() {
        Job loadJob = this.job;
        // The result is reported only when there is no job or job.isCancelled() is false. Otherwise it is
        // dropped.
        if (loadJob == null || !loadJob.isCancelled()) {
            // The job is cancelled before the listener runs. Any later completeLoad() or
            // failLoad() for the same job is then dropped, so each load reports at most once.
            if (this.job != null) {
                Job jobToCancel = this.job;
                jobToCancel.cancel(null);
            }
            loadListener.onAdFailed(this.location);
        }
    }

    public final void completeLoad() {
        Job loadJob = this.job;
        if (loadJob == null || !loadJob.isCancelled()) {
            if (this.job != null) {
                Job jobToCancel = this.job;
                jobToCancel.cancel(null);
            }
            // Timestamp taken just before onAdLoaded, so listeners that read loadStartTime see
            // this load's time.
            this.loadStartTime = System.currentTimeMillis();
            loadListener.onAdLoaded(this.location, this);
        }
    }

    public final void recordClick() {
        // The counter update runs on GlobalScope, tied to no lifecycle, and the listener below is
        // called without waiting for it.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveClickCountTask(null));
        AdEventListener listener = this.eventListener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public final void recordShow() {
        // The counter update starts asynchronously, then the load listener hears onAdShown for
        // this location, and then the event listener gets onAdImpression.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveShowCountTask(null));
        loadListener.onAdShown(this.location);
        AdEventListener listener = this.eventListener;
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    public final void setEventListener(AdEventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.eventListener = listener;
    }

    public abstract void show(Activity activity);

    public final void tryShow(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // When the global limit is reached, only the event listener is told. The load listener
        // hears nothing and show() is not called.
        if (AdManager.INSTANCE.isAdLimitReached()) {
            AdEventListener listener = this.eventListener;
            if (listener != null) {
                listener.onAdNotReady();
                return;
            }
            return;
        }
        // A not-ready ad is reported to both listeners, the load listener first.
        if (!this.isReady()) {
            loadListener.onAdNotReady(this.location);
            AdEventListener listener = this.eventListener;
            if (listener != null) {
                listener.onAdNotReady();
                return;
            }
            return;
        }
        // Reached only when the limit is not reached and isReady() returned true.
        this.show(activity);
    }
}
