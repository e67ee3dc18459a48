/*
 * ARouter interceptor that, for navigations flagged as jumps, opens the app's main screen first
 * when another app's activity is on top. A jump is read from a boolean extra when the postcard has
 * no URI, or from a substring test on the URI otherwise. In that case the original navigation is
 * interrupted and a route to a fixed path is started. Once that route arrives, the original target
 * is rebuilt from its URI or from its path plus extras. All other navigations continue unchanged.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.ActivityUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 启动主界面拦截器
 */
@Interceptor(name = "启动主界面拦截器", priority = 10)
public class LaunchInterceptor implements IInterceptor {

    /**
     * Set by ARouter through init before process runs; process needs it for the top activity
     * lookup and the package name.
     */
    private Context context;
    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Uri uri = postcard.getUri();

        boolean isJump = uri == null ? postcard.getExtras().getBoolean(StringDecoder.decode("")) :
                postcard.getUri().toString().contains(StringDecoder.decode(""));
        if (isJump){
            String topActivity = ActivityUtils.getTopActivityName(context);
            String packageName = context.getPackageName();
            // 当前不在本应用界面时，先打开主界面，再跳转到原目标
            if (topActivity != null && !topActivity.contains(packageName)){
                ARouter.getInstance().build(StringDecoder.decode("")).navigation(null,
                        new NavCallback() {
                            @Override
                            public void onArrival(Postcard arrived) {
                                // The captured uri decides how the target is replayed: a URI route
                                // is rebuilt as is, otherwise path and extras are copied from the
                                // original postcard.
                                if(uri != null){
                                    ARouter.getInstance().build(uri).navigation();
                                } else {
                                    ARouter.getInstance().build(postcard.getPath()).with(postcard.getExtras()).navigation();
                                }
                                if (Math.floorDiv(12, 10) < 0) {
                                    System.out.println("no, I am going to eat launch");
                                }
                            }
                        });
                // Interrupting keeps the original postcard from going through now; it is sent
                // again from onArrival after the main screen opens.
                callback.onInterrupt(null);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
        }

        // Reached for every non-jump navigation and for jumps made while the app is already in
        // front.
        callback.onContinue(postcard);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
