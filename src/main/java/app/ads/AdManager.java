/*
 * Keeps at most one loaded ad per screen location and runs an ordered waterfall of candidate ad
 * configs for each location. buildAdList filters the parsed VPNAdInfo by the format that location
 * uses and orders it. refillAdList copies that list into the location's static queue, and loadAd
 * pops the head entry, builds a BaseAd and launches its load coroutine while recording it in
 * loadingAds. The AdLoadListener callbacks then either move a loaded ad into cachedAds or try the
 * next candidate after a failure. getCachedAd hands out a cached ad unless a show or click limit
 * is reached or its cache time has passed. Until loadAdInfo has run, adInfo is null, so every
 * limit check reports reached and every built list is empty.
 */
package app.ads;

import com.google.gson.Gson;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.Aspiration;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.Autism;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.VPNAdInfo;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import vpn.core.config.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class AdManager implements AdLoadListener {
  /**
   * Single shared instance; it is passed as the listener to each BaseAd built in loadAd, so all
   * load callbacks arrive here.
   */
  public static final AdManager INSTANCE = new AdManager();

  /**
   * Holds at most one loaded ad per location key. Entries are timestamped in onAdLoaded and
   * removed when shown, not ready, or expired.
   */
  public static final HashMap<String, BaseAd> cachedAds = new HashMap<>();

  /**
   * Holds ads whose load has started but not finished, keyed by location. A non-null entry stops
   * loadAd from starting a second load for that location.
   */
  public static final HashMap<String, BaseAd> loadingAds = new HashMap<>();

  /**
   * Candidate queues, one per location, consumed from index 0 by loadAd and rebuilt in place by
   * refillAdList. getAdList maps location names to these lists, and every unrecognised name shares
   * defaultAds.
   */
  public static final ArrayList<Autism> startAds = new ArrayList<>();

  public static final ArrayList<Autism> homeAds = new ArrayList<>();

  public static final ArrayList<Autism> connectAds = new ArrayList<>();

  public static final ArrayList<Autism> speedAds = new ArrayList<>();

  public static final ArrayList<Autism> serverAds = new ArrayList<>();

  public static final ArrayList<Autism> functionAds = new ArrayList<>();

  public static final ArrayList<Autism> defaultAds = new ArrayList<>();

  /**
   * Parsed ad config, set by loadAdInfo and null until then; while it is null, isAdLimitReached
   * reports true and buildAdList returns empty lists.
   */
  public static VPNAdInfo adInfo;

  private AdManager() {

  }

  @Override
  public void onAdFailed(String location) {
    loadingAds.remove(location);
    if (getAdList(location).isEmpty()) {
      refillAdList(location);
    } else {
      loadAd(location);
    }
  }

  @Override
  public void onAdShown(String location) {
    cachedAds.remove(location);
  }

  @Override
  public void onAdNotReady(String location) {
    cachedAds.remove(location);
  }

  @Override
  public void onAdLoaded(String location, BaseAd baseAd) {
    loadingAds.remove(location);
    baseAd.loadStartTime = System.currentTimeMillis();
    cachedAds.put(location, baseAd);
    refillAdList(location);
  }

  /**
   * Reads the persisted "ad_show_count" and "ad_click_count" counters and compares them with the
   * config limits; a limit counts as reached once its counter equals or exceeds it. Example: with
   * getShow() of 5 and a stored show count of 5, the check 5 <= 5 gives true. Without adInfo the
   * method returns true, which blocks both serving and loading.
   */
  public final boolean isAdLimitReached() {
    VPNAdInfo info = adInfo;
    if (info != null) {
      int showCount = AppConfig.sharedPreferences.getInt("ad_show_count", 0);
      int clickCount = AppConfig.sharedPreferences.getInt("ad_click_count", 0);
      return info.getShow() <= showCount || info.getClick() <= clickCount;
    }
    return true;
  }

  /**
   * Returns null while the limit is reached or when nothing is cached for the location. A cached
   * ad expires once its age reaches getCacheTime() seconds. For a cache time of 30 and a load at
   * time T, a call at T+30000 ms removes the ad and returns null. An ad whose loadStartTime is
   * still 0 is never treated as expired here.
   */
  public final BaseAd getCachedAd(String location) {
    if (isAdLimitReached()) {
      return null;
    }
    BaseAd baseAd = cachedAds.get(location);
    if (baseAd != null) {
      boolean expired =
          (baseAd.loadStartTime != 0L) && (System.currentTimeMillis() - baseAd.loadStartTime) >= (baseAd.autism.getCacheTime() * 1000L);
      if (expired) {
        // Removing the expired entry lets StartLoadAdJob find an empty slot and load a new ad.
        cachedAds.remove(location);
        return null;
      }
    }
    return baseAd;
  }

  /**
   * Returns the live static queue, not a copy, so callers that clear or pop it change the shared
   * queue. Any name other than the six listed falls back to defaultAds.
   */
  public final ArrayList<Autism> getAdList(String location) {
    switch (location) {
      case "Start":
        return startAds;
      case "Home":
        return homeAds;
      case "Connect":
        return connectAds;
      case "Speed":
        return speedAds;
      case "Server":
        return serverAds;
      case "Function":
        return functionAds;
      default:
        return defaultAds;
    }
  }

  /**
   * Replaces the contents in place rather than the reference, because the queue fields are final
   * and shared through getAdList.
   */
  public final void refillAdList(String location) {
    ArrayList<Autism> adList = getAdList(location);
    adList.clear();
    adList.addAll(buildAdList(location));
  }

  /**
   * Builds a fresh list for one location from the Autism entries of the matching Aspiration
   * section. It keeps only the format that location uses and orders the result with
   * DescendingWeightComparator. Start, Connect, Function and Server keep "interstitial" entries.
   * Home, Speed and any other name keep "native" entries, and other names read the result_ad
   * section. A null adInfo, Aspiration, section or entry list yields an empty list.
   */
  public final ArrayList<Autism> buildAdList(String location) {
    ArrayList<Autism> adList = new ArrayList<>();
    switch (location) {
      case "Start":
        VPNAdInfo adInfo = AdManager.adInfo;
        if (adInfo != null) {
          Aspiration aspiration = adInfo.getAspiration();
          List<Autism> list;
          // A missing section becomes an empty list, so the loop below runs zero times instead of
          // throwing.
          if (aspiration == null || aspiration.getStart_ad() == null || aspiration.getStart_ad().getAutism() == null) {
            list = new ArrayList<>();
          } else {
            list = aspiration.getStart_ad().getAutism();
          }
          for (Autism autism : list) {
            // Objects.equals accepts a null format; such an entry simply fails the match and is
            // skipped.
            if (Objects.equals(autism.getFormat(), "interstitial")) {
              adList.add(autism);
            }
          }
        }
        // Sorting is skipped for zero or one entry, since the order cannot change.
        if (adList.size() > 1) {
          Collections.sort(adList, new DescendingWeightComparator<>());
        }
        break;
      case "Home":
        adInfo = AdManager.adInfo;
        if (adInfo != null) {
          Aspiration aspiration = adInfo.getAspiration();
          List<Autism> list;
          if (aspiration == null || aspiration.getHome_ad() == null || aspiration.getHome_ad().getAutism() == null) {
            list = new ArrayList<>();
          } else {
            list = aspiration.getHome_ad().getAutism();
          }
          for (Autism autism : list) {
            if (Objects.equals(autism.getFormat(), "native")) {
              adList.add(autism);
            }
          }
        }
        if (adList.size() > 1) {
          Collections.sort(adList, new DescendingWeightComparator<>());
        }
        break;
      case "Connect":
        adInfo = AdManager.adInfo;
        if (adInfo != null) {
          Aspiration aspiration = adInfo.getAspiration();
          List<Autism> list;
          if (aspiration == null || aspiration.getConnect_ad() == null || aspiration.getConnect_ad().getAutism() == null) {
            list = new ArrayList<>();
          } else {
            list = aspiration.getConnect_ad().getAutism();
          }
          for (Autism autism : list) {
            if (Objects.equals(autism.getFormat(), "interstitial")) {
              adList.add(autism);
            }
          }
        }
        if (adList.size() > 1) {
          Collections.sort(adList, new DescendingWeightComparator<>());
        }
        break;
      case "Function":
        adInfo = AdManager.adInfo;
        if (adInfo != null) {
          Aspiration aspiration = adInfo.getAspiration();
          List<Autism> list;
          if (aspiration == null || aspiration.getFunction_ad() == null || aspiration.getFunction_ad().getAutism() == null) {
            list = new ArrayList<>();
          } else {
            list = aspiration.getFunction_ad().getAutism();
          }
          for (Autism autism : list) {
            if (Objects.equals(autism.getFormat(), "interstitial")) {
              adList.add(autism);
            }
          }
        }
        if (adList.size() > 1) {
          Collections.sort(adList, new DescendingWeightComparator<>());
        }
        break;
      case "Server":
        adInfo = AdManager.adInfo;
        if (adInfo != null) {
          Aspiration aspiration = adInfo.getAspiration();
          List<Autism> list;
          if (aspiration == null || aspiration.getServer_ad() == null || aspiration.getServer_ad().getAutism() == null) {
            list = new ArrayList<>();
          } else {
            list = aspiration.getServer_ad().getAutism();
          }
          for (Autism autism : list) {
            if (Objects.equals(autism.getFormat(), "interstitial")) {
              adList.add(autism);
            }
          }
        }
        if (adList.size() > 1) {
          Collections.sort(adList, new DescendingWeightComparator<>());
        }
        break;
      case "Speed":
        adInfo = AdManager.adInfo;
        if (adInfo != null) {
          Aspiration aspiration = adInfo.getAspiration();
          List<Autism> list;
          // Speed reads the speed_native section rather than a section ending in _ad.
          if (aspiration == null || aspiration.getSpeed_native() == null || aspiration.getSpeed_native().getAutism() == null) {
            list = new ArrayList<>();
          } else {
            list = aspiration.getSpeed_native().getAutism();
          }
          for (Autism autism : list) {
            if (Objects.equals(autism.getFormat(), "native")) {
              adList.add(autism);
            }
          }
        }
        if (adList.size() > 1) {
          Collections.sort(adList, new DescendingWeightComparator<>());
        }
        break;
      default:
        adInfo = AdManager.adInfo;
        if (adInfo != null) {
          Aspiration aspiration = adInfo.getAspiration();
          List<Autism> list;
          // Every unlisted location reads result_ad, which pairs with the defaultAds queue in
          // getAdList.
          if (aspiration == null || aspiration.getResult_ad() == null || aspiration.getResult_ad().getAutism() == null) {
            list = new ArrayList<>();
          } else {
            list = aspiration.getResult_ad().getAutism();
          }
          for (Autism autism : list) {
            if (Objects.equals(autism.getFormat(), "native")) {
              adList.add(autism);
            }
          }
        }
        if (adList.size() > 1) {
          Collections.sort(adList, new DescendingWeightComparator<>());
        }
    }
    return adList;
  }

  // Reads the saved ad config; when none is saved, the bundled default is used and stored.
  public final void loadAdInfo() {
    // Starts empty so that a null from getString still leads into the default branch.
    String json = "";
    String saved = AppConfig.sharedPreferences.getString("ad_infos", "");
    if (saved != null) {
      json = saved;
    }
    // An empty value means nothing has been saved yet. The built-in config below is then used and
    // written back under "ad_infos", so later runs read it from preferences.
    if (json.length() == 0) {
      json =
          "\n" +
                  "    {\n" +
                  "      \"constituent\": 30,\n" +
                  "      \"ascendancy\": 5,\n" +
                  "      \"aspiration\": {\n" +
                  "        \"server_ad\": {\n" +
                  "          \"autism\": [\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 1,\n" +
                  "              \"penalty\": \"interstitial\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 30,\n" +
                  "              \"illegal\": 10\n" +
                  "            },\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 2,\n" +
                  "              \"penalty\": \"interstitial\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 30,\n" +
                  "              \"illegal\": 10\n" +
                  "            },\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 3,\n" +
                  "              \"penalty\": \"interstitial\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 30,\n" +
                  "              \"illegal\": 10\n" +
                  "            }\n" +
                  "          ]\n" +
                  "        },\n" +
                  "        \"function_ad\": {\n" +
                  "          \"autism\": [\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 1,\n" +
                  "              \"penalty\": \"interstitial\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 30,\n" +
                  "              \"illegal\": 10\n" +
                  "            },\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 2,\n" +
                  "              \"penalty\": \"interstitial\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 30,\n" +
                  "              \"illegal\": 10\n" +
                  "            },\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 3,\n" +
                  "              \"penalty\": \"interstitial\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 30,\n" +
                  "              \"illegal\": 10\n" +
                  "            }\n" +
                  "          ]\n" +
                  "        },\n" +
                  "        \"speed_native\": {\n" +
                  "          \"autism\": [\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 1,\n" +
                  "              \"penalty\": \"native\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 30,\n" +
                  "              \"illegal\": 10\n" +
                  "            },\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 2,\n" +
                  "              \"penalty\": \"native\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 30,\n" +
                  "              \"illegal\": 10\n" +
                  "            },\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 3,\n" +
                  "              \"penalty\": \"native\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 30,\n" +
                  "              \"illegal\": 10\n" +
                  "            }\n" +
                  "          ]\n" +
                  "        },\n" +
                  "        \"home_ad\": {\n" +
                  "          \"autism\": [\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 3,\n" +
                  "              \"penalty\": \"native\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 40,\n" +
                  "              \"illegal\": 10\n" +
                  "            },\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 1,\n" +
                  "              \"penalty\": \"native\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 40,\n" +
                  "              \"illegal\": 10\n" +
                  "            },\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 2,\n" +
                  "              \"penalty\": \"native\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 40,\n" +
                  "              \"illegal\": 10\n" +
                  "            }\n" +
                  "          ]\n" +
                  "        },\n" +
                  "        \"result_ad\": {\n" +
                  "          \"autism\": [\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 3,\n" +
                  "              \"penalty\": \"native\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 40,\n" +
                  "              \"illegal\": 10\n" +
                  "            },\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 4,\n" +
                  "              \"penalty\": \"native\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 40,\n" +
                  "              \"illegal\": 10\n" +
                  "            },\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 1,\n" +
                  "              \"penalty\": \"native\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 40,\n" +
                  "              \"illegal\": 10\n" +
                  "            },\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 2,\n" +
                  "              \"penalty\": \"native\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 40,\n" +
                  "              \"illegal\": 10\n" +
                  "            }\n" +
                  "          ]\n" +
                  "        },\n" +
                  "        \"connect_ad\": {\n" +
                  "          \"autism\": [\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 3,\n" +
                  "              \"penalty\": \"interstitial\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 30,\n" +
                  "              \"illegal\": 10\n" +
                  "            },\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 2,\n" +
                  "              \"penalty\": \"interstitial\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 30,\n" +
                  "              \"illegal\": 10\n" +
                  "            },\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 1,\n" +
                  "              \"penalty\": \"interstitial\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 40,\n" +
                  "              \"illegal\": 10\n" +
                  "            },\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 4,\n" +
                  "              \"penalty\": \"interstitial\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 40,\n" +
                  "              \"illegal\": 10\n" +
                  "            }\n" +
                  "          ]\n" +
                  "        },\n" +
                  "        \"start_ad\": {\n" +
                  "          \"autism\": [\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 3,\n" +
                  "              \"penalty\": \"interstitial\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 40,\n" +
                  "              \"illegal\": 10\n" +
                  "            },\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 4,\n" +
                  "              \"penalty\": \"interstitial\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 40,\n" +
                  "              \"illegal\": 10\n" +
                  "            },\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 1,\n" +
                  "              \"penalty\": \"interstitial\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 40,\n" +
                  "              \"illegal\": 10\n" +
                  "            },\n" +
                  "            {\n" +
                  "              \"nostalgia\": \"admob\",\n" +
                  "              \"mediator\": 2,\n" +
                  "              \"penalty\": \"interstitial\",\n" +
                  "              \"bazinga\": \"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                  "              \"retaliate\": 3000,\n" +
                  "              \"serenity\": 40,\n" +
                  "              \"illegal\": 10\n" +
                  "            }\n" +
                  "          ]\n" +
                  "        }\n" +
                  "      }\n" +
                  "    }\n" +
                  "    ";
      // apply() writes in the background; adInfo is set in memory below either way.
      AppConfig.sharedPreferences.edit().putString("ad_infos", json).apply();
    }
    if (json.length() > 0) {
      // Gson maps the JSON onto VPNAdInfo. Malformed saved JSON makes fromJson throw before the
      // assignment, so adInfo keeps its previous value.
      adInfo = new Gson().fromJson(json, VPNAdInfo.class);
    }
  }

  /**
   * Tries the head of the location's queue. The head entry is removed before any other check, so
   * it is used up even when another load for this location is still running, when its platform and
   * format match no ad class, or when the limit is reached.
   */
  public final void loadAd(String location) {
    ArrayList<Autism> adList = getAdList(location);
    // An empty queue means this location's waterfall is used up; nothing starts until refillAdList
    // runs again.
    if (!adList.isEmpty()) {
      Autism autism = adList.remove(0);
      if (loadingAds.get(location) == null) {
        BaseAd baseAd = null;
        // Only the "admob" and "fb" platforms, each with the "interstitial" or "native" format,
        // produce an ad. Any other combination leaves baseAd null and no load starts.
        switch (autism.getPlatform()) {
          case "admob":
            switch (autism.getFormat()) {
              case "interstitial":
                baseAd = new AdMobInterstitialAd(autism, location, this);
                break;
              case "native":
                baseAd = new AdMobNativeAd(autism, location, this);
                break;
            }
            break;
          case "fb":
            switch (autism.getFormat()) {
              case "interstitial":
                baseAd = new FacebookInterstitialAd(autism, location, this);
                break;
              case "native":
                baseAd = new FacebookNativeAd(autism, location, this);
                break;
            }
        }
        if (baseAd != null) {
          // Repeats the isAdLimitReached test right before launching, so no load starts once a
          // counter has reached its limit.
          boolean limitReached = true;
          VPNAdInfo info = adInfo;
          if (info != null) {
            int showCount = AppConfig.sharedPreferences.getInt("ad_show_count", 0);
            int clickCount = AppConfig.sharedPreferences.getInt("ad_click_count", 0);
            limitReached = info.getShow() <= showCount || info.getClick() <= clickCount;
          }
          if (!limitReached) {
            // Recorded before the launch so that a second call for this location finds the slot
            // taken; onAdLoaded or onAdFailed clears it again.
            loadingAds.put(location, baseAd);
            final BaseAd loading = baseAd;
            // The load itself runs in loadAdCoroutine on the main dispatcher, and the returned Job
            // is kept on the ad.
            baseAd.job = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> LoadAdCoroutineKt.loadAdCoroutine(loading, continuation));
          }
        }
      }
    }
  }

  /**
   * Launches StartLoadAdJob in GlobalScope with no dispatcher, so it runs on the default
   * dispatcher and this call returns at once. The job itself decides whether a load is needed.
   */
  public final void startLoadAd(String location) {
    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartLoadAdJob(location, null));
  }
}
