/*
 * Builds, once at class load, a lookup from two-letter upper-case country codes to mipmap resource
 * IDs of city pictures, holding 24 entries. Codes that are not listed give null from get, so
 * callers need a fallback image or a null check.
 */
package app.ad.init;

import com.mirarex.vpn.bestnet.freevpn.proxy.R;

import java.util.HashMap;

public final class CityFlags {

    public static final CityFlags INSTANCE = null;

    public static final HashMap<String, Integer> cityFlags;

    static {
        HashMap<String, Integer> map = new HashMap<>();
        // Keys must match exactly, since HashMap lookup is case-sensitive: "us" or "USA" finds
        // nothing.
        map.put("US", R.mipmap.ic_city_america);
        map.put("AU", R.mipmap.ic_city_australia);
        map.put("BE", R.mipmap.ic_city_belgium);
        map.put("BR", R.mipmap.ic_city_brazil);
        map.put("CA", R.mipmap.ic_city_canada);
        map.put("AE", R.mipmap.ic_city_emirat);
        map.put("FR", R.mipmap.ic_city_france);
        map.put("DE", R.mipmap.ic_city_germany);
        map.put("IE", R.mipmap.ic_city_ireland);
        map.put("IL", R.mipmap.ic_city_israel);
        map.put("IT", R.mipmap.ic_city_italy);
        map.put("JP", R.mipmap.ic_city_japan);
        map.put("KR", R.mipmap.ic_city_korea);
        map.put("NL", R.mipmap.ic_city_netherlands);
        map.put("NZ", R.mipmap.ic_city_new_zealand);
        map.put("NO", R.mipmap.ic_city_norway);
        map.put("PH", R.mipmap.ic_city_philippines);
        map.put("RU", R.mipmap.ic_city_russia);
        map.put("SG", R.mipmap.ic_city_singapore);
        map.put("SE", R.mipmap.ic_city_sweden);
        map.put("CH", R.mipmap.ic_city_switzerland);
        map.put("TW", R.mipmap.ic_city_taiwan);
        map.put("TR", R.mipmap.ic_city_turkey);
        map.put("GB", R.mipmap.ic_city_united_kingdom);
        // The field is assigned only after every entry is added, so readers never see a partly
        // filled map through it.
        cityFlags = map;
    }
}
