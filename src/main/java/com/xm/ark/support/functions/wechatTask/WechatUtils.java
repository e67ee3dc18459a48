/*
 * Wraps the WeChat OpenSDK for two mini program actions: launching a mini program directly and
 * sharing a mini program card into a WeChat chat. Both create an IWXAPI from the app id held by
 * SdkInitializer and return early when the mini program id is empty. launchMiniProgram sends its
 * request on the calling thread. shareMiniProgram first loads the cover image with ImageLoader,
 * then builds and sends the share request on a global worker thread once the image has loaded.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import unnamed.SimpleImageLoadListener;

public class WechatUtils {
    /**
     * 跳转到微信小程序
     * @param userName 原始ID
     * @param path 路径
     * @param isOnLine 是否是正式版本
     */

    public static void
    launchMiniProgram(Context context,String userName,String path,boolean isOnLine){
        if (TextUtils.isEmpty(userName)){
            if (0x4000000<System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}
            return ;
        }
        // A new IWXAPI is created on each call; none is cached.
        IWXAPI api = WXAPIFactory.createWXAPI(context, SdkInitializer.getWxAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        // A null or empty path leaves req.path unset.
        if (!TextUtils.isEmpty(path)){
            req.path = path;                  ////拉起小程序页面的可带参路径
        }

        // isOnLine true selects the release build; false selects the preview build, not the
        // development one.
        req.miniprogramType = isOnLine ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE : WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);if (System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
    System.out.println("i am a java");
}
    }

    /**
     * 分享小程序到微信会话
     * @param context
     * @param path
     * @param imageUrl
     */
    public static void shareMiniProgram(Context context,String userName,String path,String imageUrl,String title ,final boolean isOnLine){
        // Only userName is checked here; a null imageUrl or title still goes on to the loader and
        // the message.
        if (TextUtils.isEmpty(userName)){
            if (0x4000000<System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}
            return ;
        }
        // The share is sent only from onLoadingComplete; if the image never loads, nothing is
        // shared, since no other loader callback is overridden here.
        ImageLoader.getInstance().loadImage(imageUrl, ImageOptionUtils.getDefaultOption(), new SimpleImageLoadListener() {
            @Override
            public void onLoadingComplete(String uri, View imageView, Bitmap loadedImage) {
                // Building and sending run on a global worker thread, not on the thread that
                // delivered the image callback.
                ThreadUtils.runInGlobalWorkThread(() -> {IWXAPI api = WXAPIFactory.createWXAPI(context, SdkInitializer.getWxAppId());
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = StringDecoder.decode("");// 兼容低版本的网页链接
                    miniProgramObj.miniprogramType = isOnLine ? WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE : WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = userName; // 小程序原始id
                    miniProgramObj.path = path; //小程序页面路径

                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = title; // 小程序消息title
                    // The loaded bitmap becomes the card's cover image.
                    msg.setThumbImage(loadedImage); // 小程序消息封面图片

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // An empty transaction means replies to this request cannot be told apart by
                    // transaction.
                    req.transaction = "";// transaction字段用于唯一标识一个请求
                    req.message = msg;
                    // WXSceneSession sends the card to a chat rather than to Moments or favorites.
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                    api.sendReq(req);
                    if (0x4000000<System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}

                });if (System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
    System.out.println("i am a java");
}
            }
        });if (0x4000000<System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}
    }
}
