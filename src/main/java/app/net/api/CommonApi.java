package app.net.api;

/**
 * Retrofit interface of ServiceLocator.getCommonApi(). The common endpoints (config, version,
 * uploads, OSS) are declared in ApiService, which the callers reach through getSessionService();
 * no caller asks this one for a method.
 */
public interface CommonApi {
}
