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

import java.util.concurrent.TimeUnit;

import l.n_2;
import l.z;

import p.s;

/**
 * 获取各网络接口服务及 HTTP 组件
 */

public class ServiceLocator {
    
    /**
     * Static access only. Every getter reads the app component again on each call and keeps no
     * reference.
     */
    private ServiceLocator() {
    }
    
    public static CommonApi getCommonApi() {
        return App.getAppComponent().getRepositoryManager().obtainRetrofitService(CommonApi.class);
    }
    
    public static ArticleApi getArticleApi() {
        return App.getAppComponent().getRepositoryManager().obtainRetrofitService(ArticleApi.class);
    }
    
    public static ChannelApi getChannelApi() {
        return App.getAppComponent().getRepositoryManager().obtainRetrofitService(ChannelApi.class);
    }
    
    public static CharmApi getCharmApi() {
        return App.getAppComponent().getRepositoryManager().obtainRetrofitService(CharmApi.class);
    }
    
    public static RxCacheProviders getRxCacheProviders() {
        return App.getAppComponent().getRepositoryManager().obtainCacheService(RxCacheProviders.class);
    }
    
    public static n_2 getCookieJar() {
        return App.getAppComponent().getCookieJar();
    }
    
    public static CookieStore getCookieStore() {
        return App.getAppComponent().getCookieStore();
    }
    
    /**
     * Returns a fresh builder on each call, so settings a caller adds affect only that builder.
     */
    public static z.b_2 newOkHttpClientBuilder() {
        z.b_2 okHttpClientBuilder = new z.b_2();
        // UserAgentInterceptor is attached to every builder returned here, before the caller adds
        // anything.
        okHttpClientBuilder.b(new UserAgentInterceptor());
        // Each of the three durations is 30 with TimeUnit.SECONDS, that is 30000 ms.
        okHttpClientBuilder.b(30, TimeUnit.SECONDS)
                .d(30, TimeUnit.SECONDS)
                .e(30, TimeUnit.SECONDS)
                .c(true);
        
        return okHttpClientBuilder;
    }
    
    public static DiamondApi getDiamondApi() {
        return App.getAppComponent().getRepositoryManager().obtainRetrofitService(DiamondApi.class);
    }
    
    public static GiftService getGiftService() {
        return App.getAppComponent().getRepositoryManager().obtainRetrofitService(GiftService.class);
    }
    
    public static GroupApi getGroupApi() {
        return App.getAppComponent().getRepositoryManager().obtainRetrofitService(GroupApi.class);
    }
    
    
    public static IntimacyApi getIntimacyApi() {
        return App.getAppComponent().getRepositoryManager().obtainRetrofitService(IntimacyApi.class);
    }
    
    public static MaterialApi getMaterialApi() {
        return App.getAppComponent().getRepositoryManager().obtainRetrofitService(MaterialApi.class);
    }
    
    public static NotifyApi getNotifyApi() {
        return App.getAppComponent().getRepositoryManager().obtainRetrofitService(NotifyApi.class);
    }
    
    public static z getOkHttpClient() {
        return App.getAppComponent().getOkHttpClient();
    }
    
    public static SearchApi getSearchApi() {
        return App.getAppComponent().getRepositoryManager().obtainRetrofitService(SearchApi.class);
    }
    
    public static PlaylistApi getPlaylistApi() {
        return App.getAppComponent().getRepositoryManager().obtainRetrofitService(PlaylistApi.class);
    }
    
    public static s getRetrofit() {
        return App.getAppComponent().getRetrofit();
    }
    
    public static RoomApi getRoomApi() {
        return App.getAppComponent().getRepositoryManager().obtainRetrofitService(RoomApi.class);
    }
    
    public static RalteVanApi getRalteVanApi() {
        return App.getAppComponent().getRepositoryManager().obtainRetrofitService(RalteVanApi.class);
    }
    
    public static TalkApi getTalkApi() {
        return App.getAppComponent().getRepositoryManager().obtainRetrofitService(TalkApi.class);
    }
    
    public static UserApi getUserApi() {
        return App.getAppComponent().getRepositoryManager().obtainRetrofitService(UserApi.class);
    }
    
    public static VoiceCallApi getVoiceCallApi() {
        return App.getAppComponent().getRepositoryManager().obtainRetrofitService(VoiceCallApi.class);
    }
    
    /**
     * 按 4000 字符分段打印过长的日志
     */
    private static void logLong(String message) {
        // message must not be null, since length() is read first. Example: 9500 characters gives
        // chunkCount 2, which logs 0 to 4000 and 4000 to 8000, then the 1500-character tail from
        // 8000 to 9500.
        int length = message.length();
        int chunkCount = length / 4000;
        // Anything shorter than 4000 characters goes out in a single call.
        if(chunkCount > 0) {
            int start = 0;
            
            for(int index = 0; index < chunkCount; ++index) {
                int end = start + 4000;
                Log.e("OkHttp", message.substring(start, end));
                start = end;
            }
            
            // An exact multiple of 4000, such as 8000, has no tail, so no empty line is logged.
            if(start != length) {
                Log.e("OkHttp", message.substring(start, length));
            }
        } else {
            Log.e("OkHttp", message);
        }
        
    }
}
