/*
 * Coroutine body behind AdManager.startLoadAd. It starts a fresh load for one location only when
 * the ad limit is not reached, no load is running and no unexpired ad is cached. It then rebuilds
 * the queue and calls loadAd.
 */
package app.ads;

import app.ad.init.AnalyticsHelper;

import kotlin.ResultKt;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.mirarex.vpn.bestnet.freevpn.proxy.ad.AdManager$startLoadAd$1", f = "AdManager.kt", l = {   }, m = "invokeSuspend")
public final class StartLoadAdJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public final String location;

  public StartLoadAdJob(String location, Continuation continuation) {
    super(2, continuation);
    this.location = location;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    // Copies the location into a new instance bound to the given continuation; invoke creates that
    // copy and runs it.
    return (Continuation<Unit>) (Continuation) new StartLoadAdJob(this.location, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((StartLoadAdJob) (Continuation) create(scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    AdManager adManager = AdManager.INSTANCE;
    // A reached limit ends the job before any state is touched.
    if (adManager.isAdLimitReached()) {
      return Unit.INSTANCE;
    }
    try {
      boolean isLoading = AdManager.loadingAds.get(this.location) != null;
      boolean isCacheValid = true;
      HashMap<String, BaseAd> cachedAds = AdManager.cachedAds;
      BaseAd baseAd = cachedAds.get(this.location);
      if (baseAd != null) {
        // An expired cached ad is dropped so that a new one gets loaded.
        if (System.currentTimeMillis() - baseAd.loadStartTime >= baseAd.autism.getCacheTime() * 1000L) {
          cachedAds.remove(this.location);
          isCacheValid = false;
        }
      } else {
        isCacheValid = false;
      }
      // An ad that is already loading or still fresh means there is nothing to do.
      if (isLoading || isCacheValid) {
        return Unit.INSTANCE;
      }
      AnalyticsHelper.logRequestIp();
      // Rebuilding first restarts the waterfall from the top of the ordered list.
      adManager.refillAdList(this.location);
      adManager.loadAd(this.location);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return Unit.INSTANCE;
  }
}
