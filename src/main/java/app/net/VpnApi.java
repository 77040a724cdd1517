/*
 * Declares the Retrofit endpoints the app calls: server lists and best-server picks, upgrade, ad
 * and notice info, event and connection reports, and an IP configure upload. Every method takes a
 * Continuation and returns Object, the Java form of a Kotlin suspend function, so callers run it
 * from a coroutine and Retrofit resumes it with the parsed response. Most results come wrapped in
 * ResponseData, reports complete with Unit, and the notice completes with a String.
 */
package app.net;

import com.mirarex.vpn.bestnet.freevpn.proxy.data.BestServer;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.IpConfigure;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.ResponseData;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.ServerList;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.UpgradeInfo;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.VPNAdInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VpnApi {
    // Absolute URL, so this call does not use the client's base URL
    @POST("https://events.example/m1/ct1/")
    Object reportEvent(@Body RequestBody body, Continuation<? super Unit> continuation);


    /**
     * Relative paths like this one resolve against the base URL set on the Retrofit instance, and
     * packageName goes out as the zme_kod query value.
     */
    @GET("bn1/sru/sam/")
    Object fetchServerList(@Query("zme_kod") String packageName, Continuation<? super ResponseData<ServerList>> continuation);

    @GET("bn1/kce/vze/")
    Object fetchUpgradeInfo(@Query("zme_kod") String packageName, Continuation<? super ResponseData<UpgradeInfo>> continuation);

    @GET("bn1/kce/rmy/")
    Object fetchAdInfo(@Query("zme_kod") String packageName, Continuation<? super ResponseData<VPNAdInfo>> continuation);

    @GET("bn1/sru/vyber/")
    Object fetchBestServer(@Query("zme_kod") String packageName, @Query("msto_id") String cityId, @Query("rmu") String protocol, Continuation<? super ResponseData<BestServer>> continuation);
    @GET("bn1/sru/ctry/")
    Object fetchBestServerByCountry(@Query("zme_kod") String packageName, @Query("rmu") String protocol, Continuation<? super ResponseData<BestServer>> continuation);

    /**
     * All six values go out as query parameters of a GET, and timestamp is sent as a long with no
     * conversion here.
     */
    @GET("hb-con/")
    Object reportConnection(@Query("blk") String status, @Query("vze") String packageName, @Query("obt") String country, @Query("idg") String serverIp, @Query("obbg") String protocol, @Query("ts") long timestamp, Continuation<? super Unit> continuation);

    @GET("bn1/kce/nni/")
    Object fetchNotice(@Query("zme_kod") String pkg, Continuation<? super String> continuation);

    @POST("bn1/kce/pni/")
    @Headers({"Content-Type:application/json"})
    Object submitIpConfigure(@Body RequestBody data, Continuation<? super ResponseData<IpConfigure>> continuation);

}
