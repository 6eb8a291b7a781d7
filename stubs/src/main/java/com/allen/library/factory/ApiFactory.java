// Stands in for RxHttpUtils 2.x (com.allen.library.factory.ApiFactory): Retrofit per key and base URL on one OkHttp client.
package com.allen.library.factory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiFactory {
    private static final ApiFactory INSTANCE = new ApiFactory();
    private final Map<String, List<Cookie>> cookies = new ConcurrentHashMap<>();
    private final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                    cookies.put(url.host(), new ArrayList<>(list));
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> list = cookies.get(url.host());
                    return list != null ? list : new ArrayList<>();
                }
            })
            .build();

    public static ApiFactory getInstance() {
        return INSTANCE;
    }

    /** Raw String bodies go through the scalars converter, the rest through Gson. */
    public <A> A createApi(String key, String baseUrl, Class<A> cls) {
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null || !retrofit.baseUrl().equals(HttpUrl.get(baseUrl))) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(key, retrofit);
        }
        return retrofit.create(cls);
    }

    public void clearCookies() {
        cookies.clear();
    }
}
