// Stand-in for Meta Audience Network: ad services are not rebuilt; see README "Stand-ins".
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    boolean isAdInvalidated();

    void destroy();
}
