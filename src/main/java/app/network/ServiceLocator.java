/*
 * Hands out the app's Retrofit service interfaces and shared HTTP pieces through static getters,
 * so callers need no injected references. Each service getter reaches the repository manager of
 * App's app component and asks it for the interface class. The cookie jar, cookie store,
 * OkHttpClient and Retrofit come straight from that component. The many alias getters only
 * delegate to those getters. newOkHttpClientBuilder is the one method that builds something new
 * instead of reading the component. Every getter dereferences App.getAppComponent(), so it depends
 * on that component being available when it is called.
 */
package app.network;

import android.util.Log;

import com.ixrivex.android.app.App;

import app.article.api.ArticleApi;
import app.channel.api.ChannelApi;
import app.charm.api.CharmApi;
import app.cookie.store.CookieStore;
import app.diamond.api.DiamondApi;
import app.group.api.GroupApi;
import app.net.api.CommonApi;
import app.net.api.gift.GiftService;
import app.net.api.playlist.PlaylistApi;
import app.net.api.room.RoomApi;
import app.net.api.search.SearchApi;
import app.net.header.UserAgentInterceptor;
import app.net.intimacy.IntimacyApi;
import app.net.material.MaterialApi;
import app.net.notify.NotifyApi;
import app.rxcache.request.RxCacheProviders;
import app.raltevan.RalteVanApi;
import app.talk.TalkApi;
import app.user.api.UserApi;
import app.voicecall.api.VoiceCallApi;
import app.data.remote.net.api.ApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 获取各网络接口服务及 HTTP 组件
 */

public class ServiceLocator {
    
    /**
     * Private so callers use only the static methods.
     */
    private ServiceLocator() {
    }
    
    /**
     * Each service getter repeats this lookup on every call instead of keeping the result in a
     * field.
     */
    public static CommonApi getCommonApi() {
        return App.getAppComponent().getRepositoryManager().find(CommonApi.class);
    }
    
    public static ArticleApi getArticleApi() {
        return App.getAppComponent().getRepositoryManager().find(ArticleApi.class);
    }
    
    public static ChannelApi getChannelApi() {
        return App.getAppComponent().getRepositoryManager().find(ChannelApi.class);
    }
    
    public static CharmApi getCharmApi() {
        return App.getAppComponent().getRepositoryManager().find(CharmApi.class);
    }
    
    /**
     * The only getter here that uses obtain on the repository manager instead of find.
     */
    public static RxCacheProviders getRxCacheProviders() {
        return App.getAppComponent().getRepositoryManager().obtain(RxCacheProviders.class);
    }
    
    public static CookieJar getCookieJar() {
        return App.getAppComponent().getCookieJar();
    }
    
    public static CookieStore getCookieStore() {
        return App.getAppComponent().getCookieStore();
    }
    
    /**
     * Builds a fresh builder on each call, apart from the component's shared client, so the caller
     * can add settings and must call build() itself.
     */
    public static OkHttpClient.Builder newOkHttpClientBuilder() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // addInterceptor makes UserAgentInterceptor run as an application interceptor on every
        // request of a client built from this builder.
        okHttpClientBuilder.addInterceptor(new UserAgentInterceptor());
        // Connect, read and write timeouts are 30 seconds each, and OkHttp may retry a request
        // after a connection failure.
        okHttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        
        return okHttpClientBuilder;
    }
    
    public static DiamondApi getDiamondApi() {
        return App.getAppComponent().getRepositoryManager().find(DiamondApi.class);
    }
    
    public static GiftService getGiftService() {
        return App.getAppComponent().getRepositoryManager().find(GiftService.class);
    }
    
    public static GroupApi getGroupApi() {
        return App.getAppComponent().getRepositoryManager().find(GroupApi.class);
    }
    
    
    public static IntimacyApi getIntimacyApi() {
        return App.getAppComponent().getRepositoryManager().find(IntimacyApi.class);
    }
    
    public static MaterialApi getMaterialApi() {
        return App.getAppComponent().getRepositoryManager().find(MaterialApi.class);
    }
    
    public static NotifyApi getNotifyApi() {
        return App.getAppComponent().getRepositoryManager().find(NotifyApi.class);
    }
    
    /**
     * The component's shared client, not a new one like the builder from newOkHttpClientBuilder
     * gives.
     */
    public static OkHttpClient getOkHttpClient() {
        return App.getAppComponent().getOkHttpClient();
    }
    
    public static SearchApi getSearchApi() {
        return App.getAppComponent().getRepositoryManager().find(SearchApi.class);
    }
    
    public static PlaylistApi getPlaylistApi() {
        return App.getAppComponent().getRepositoryManager().find(PlaylistApi.class);
    }
    
    public static Retrofit getRetrofit() {
        return App.getAppComponent().getRetrofit();
    }
    
    public static RoomApi getRoomApi() {
        return App.getAppComponent().getRepositoryManager().find(RoomApi.class);
    }
    
    public static RalteVanApi getRalteVanApi() {
        return App.getAppComponent().getRepositoryManager().find(RalteVanApi.class);
    }
    
    public static TalkApi getTalkApi() {
        return App.getAppComponent().getRepositoryManager().find(TalkApi.class);
    }
    
    public static UserApi getUserApi() {
        return App.getAppComponent().getRepositoryManager().find(UserApi.class);
    }
    
    public static VoiceCallApi getVoiceCallApi() {
        return App.getAppComponent().getRepositoryManager().find(VoiceCallApi.class);
    }
    
    /*
     * The getters below are the names the callers use; each gives the Retrofit interface whose
     * methods those callers call.
     */

    public static ApiService getSessionService() {
        // getSessionService, getApi and getService all return getApiService(), the one getter here
        // that looks up ApiService.class.
        return getApiService();
    }

    public static ApiService getApiService() {
        return App.getAppComponent().getRepositoryManager().find(ApiService.class);
    }

    public static ApiService getApi() {
        return getApiService();
    }

    public static ApiService getService() {
        return getApiService();
    }

    /**
     * getUserService and articleApi both return getArticleApi().
     */
    public static ArticleApi getUserService() {
        return getArticleApi();
    }

    public static ArticleApi articleApi() {
        return getArticleApi();
    }

    public static UserApi getAnalyticsService() {
        return getUserApi();
    }

    public static TalkApi getTrackingService() {
        return getTalkApi();
    }

    public static VoiceCallApi getMediaService() {
        return getVoiceCallApi();
    }

    public static RalteVanApi getNotifyService() {
        return getRalteVanApi();
    }

    public static MaterialApi getFavoriteService() {
        return getMaterialApi();
    }

    /**
     * Delegates to getRxCacheProviders, so it too goes through obtain.
     */
    public static RxCacheProviders getConfigService() {
        return getRxCacheProviders();
    }

    /**
     * getCartService, chatApi and getRoomService all return getRoomApi().
     */
    public static RoomApi getCartService() {
        return getRoomApi();
    }

    public static RoomApi chatApi() {
        return getRoomApi();
    }

    public static RoomApi getRoomService() {
        return getRoomApi();
    }

    public static GroupApi getAddressService() {
        return getGroupApi();
    }

    public static CharmApi getPaymentService() {
        return getCharmApi();
    }

    public static DiamondApi getMessageService() {
        return getDiamondApi();
    }

    public static PlaylistApi getLocationService() {
        return getPlaylistApi();
    }

    public static GiftService getOrderService() {
        return getGiftService();
    }

    /**
     * getCouponService and getIntimacyService both return getIntimacyApi().
     */
    public static IntimacyApi getCouponService() {
        return getIntimacyApi();
    }

    public static IntimacyApi getIntimacyService() {
        return getIntimacyApi();
    }

    public static SearchApi getSearchService() {
        return getSearchApi();
    }

    /**
     * Returns the same component cookie store as getCookieStore.
     */
    public static CookieStore getStorageService() {
        return getCookieStore();
    }

    /**
     * 按 4000 字符分段打印过长的日志
     */
    private static void logLong(String message) {
        // For 9500 characters, chunkCount is 2: the loop logs 0 to 4000 and 4000 to 8000, then the
        // tail 8000 to 9500.
        int length = message.length();
        int chunkCount = length / 4000;
        if(chunkCount > 0) {
            int start = 0;
            
            for(int index = 0; index < chunkCount; ++index) {
                int end = start + 4000;
                // Each piece goes to the error log under the tag OkHttp.
                Log.e("OkHttp", message.substring(start, end));
                start = end;
            }
            
            // Skips the tail on an exact multiple: for 8000 characters start ends at 8000, so
            // nothing empty is logged.
            if(start != length) {
                Log.e("OkHttp", message.substring(start, length));
            }
        } else {
            // Under 4000 characters, including an empty string, the message goes out as one entry;
            // a null message throws at length() instead.
            Log.e("OkHttp", message);
        }
        
    }
}
