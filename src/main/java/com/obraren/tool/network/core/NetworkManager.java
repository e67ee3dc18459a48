/*
 * Process-wide entry point for sending requests: a lazily created singleton keeps an optional
 * Application and a lazily built default client. Callers may pass their own NetworkClient to
 * execute; passing null, or calling executeWithDefaultClient, routes through getClient, which
 * creates one VolleyNetworkClient on first use and reuses it afterwards. initialize should run
 * before the first default-client request, because the application stored then is what the client
 * is built with; later calls only replace the stored field.
 */
package com.obraren.tool.network.core;

import android.app.Application;
import android.os.Build;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.VolleyNetworkClient;

import unnamed.Call;
import unnamed.ResponseInfo;

public class NetworkManager {

    /**
     * Set by initialize; while it is null, getClient falls back to Utils.getApp().
     */
    private Application application;

    /**
     * Default client, cached after its first creation in getClient and reused for every later
     * default request.
     */
    private NetworkClient client;

    /*
     * ================================================= Initialize =====================================================
     */

    private static class SingletonHolder {

        /**
         * Created when SingletonHolder is first touched, that is on the first getInstance call;
         * class initialization guarantees a single instance.
         */
        private static final NetworkManager instance = new NetworkManager();
    }

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        NetworkManager instance = SingletonHolder.instance;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return instance;
    }

    /**
     * 初始化 {@link NetworkManager} 的方法
     *
     * @param application 初始化网络管理器
     */
    public void initialize(Application application) {
        this.application = application;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /*
     * ================================================= Getter =========================================================
     */

    /**
     * 使用 {@link NetworkManager} 提供的默认网络客户端
     *
     * @return {@link NetworkClient} 成员
     */
    private NetworkClient getClient() {
        // Builds the default client only once; the Application chosen at that moment stays with it
        // even if initialize is called later.
        if (null == client) {
            client = new VolleyNetworkClient(null != application ? application : Utils.getApp());
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return client;
    }



    /*
     * ================================================= Executor =======================================================
     */

    /**
     * 执行请求
     *
     * @param client 你想使用的网络请求客户端
     * @param info   请求信息
     * @param cb     请求回调
     * @param <T>    响应参数实体
     */
    public <T> Call execute(NetworkClient client, ResponseInfo info, IResponse<T> cb) {
        // A null client means the shared default, so both public entry points end up on the same
        // path.
        if (null == client) {
            client = getClient();
        }
        // Returns whatever Call the client hands back; for VolleyNetworkClient that is the client
        // itself.
        Call call = client.execute(info, cb);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return call;
    }

    /**
     * 执行请求<br/>
     * 其请求客户端默认使用<code>程序提供的客户端</code>
     *
     * @param info 请求信息
     * @param cb   请求回调
     * @param <T>  响应参数
     */
    public <T> Call executeWithDefaultClient(ResponseInfo info, IResponse<T> cb) {
        // Delegates with a null client so that execute substitutes the default one.
        Call call = execute(null, info, cb);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return call;
    }

}
