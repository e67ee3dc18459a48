/*
 * Builds, once at class load, a fixed singly linked chain of JsonActionHandler instances, headed
 * by AdJsonHandler and ending with TerminalHandler. launch hands content to the head. Whether each
 * handler acts or passes content to its successor is decided inside the handlers. The chain is
 * static, so every caller shares the same handler instances, and the returned boolean is whatever
 * the head's doLaunch yields.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;

import unnamed.AdJsonHandler;
import unnamed.AlwaysFalseCheck;
import unnamed.ActivityJumpHandler;
import unnamed.BrowserLaunchHandler;
import unnamed.DefaultDispatchHandler;
import unnamed.ExclusionRule;
import unnamed.ExtraHandler;
import unnamed.FallbackHandler;
import unnamed.IntentJsonHandler;
import unnamed.JddCoinHandler;
import unnamed.JsonActionHandler;
import unnamed.LaunchJsonHandler;
import unnamed.MainSchemeHandler;
import unnamed.SchemeJumpHandler;
import unnamed.SignInActionHandler;
import unnamed.SignInHandler;
import unnamed.TerminalHandler;
import unnamed.ZjtxNewUserHandler;

/**
 * @Description 责任链.
 */
class LaunchChain {
    /**
     * Only the head is stored. Later handlers are reachable solely through the setNext links made
     * in the static block, so reassigning this field would drop the whole linked chain.
     */
    private static JsonActionHandler chain = new AdJsonHandler();

    static {
        // The order of the setNext calls is the order in which handlers see content. Inserting a
        // handler means linking its predecessor to it and linking it to the old successor.
        SignInHandler signInHandle = new SignInHandler();
        chain.setNext(signInHandle);

        DefaultDispatchHandler defaultDispatchHandle = new DefaultDispatchHandler();
        signInHandle.setNext(defaultDispatchHandle);

        FallbackHandler fallbackHandle = new FallbackHandler();
        defaultDispatchHandle.setNext(fallbackHandle);

        LaunchJsonHandler launchJsonHandle = new LaunchJsonHandler();
        fallbackHandle.setNext(launchJsonHandle);

        // Typed as the base class, which works because setNext is called through
        // JsonActionHandler, as on the head.
        JsonActionHandler alwaysFalseCheck = new AlwaysFalseCheck();
        launchJsonHandle.setNext(alwaysFalseCheck);


        JddCoinHandler jddCoinHandle = new JddCoinHandler();
        alwaysFalseCheck.setNext(jddCoinHandle);

        ExtraHandler extraHandle = new ExtraHandler();
        jddCoinHandle.setNext(extraHandle);

        BrowserLaunchHandler browserActionHandle = new BrowserLaunchHandler();
        extraHandle.setNext(browserActionHandle);

        ExclusionRule exclusionRuleHandle = new ExclusionRule();
        browserActionHandle.setNext(exclusionRuleHandle);

        IntentJsonHandler intentJsonHandle = new IntentJsonHandler();
        exclusionRuleHandle.setNext(intentJsonHandle);

        SchemeJumpHandler schemeJumpHandle = new SchemeJumpHandler();
        intentJsonHandle.setNext(schemeJumpHandle);

        ZjtxNewUserHandler zjtxNewUserHandle = new ZjtxNewUserHandler();
        schemeJumpHandle.setNext(zjtxNewUserHandle);

        MainSchemeHandler mainSchemeHandle = new MainSchemeHandler();
        zjtxNewUserHandle.setNext(mainSchemeHandle);

        SignInActionHandler signInActionHandle = new SignInActionHandler();
        mainSchemeHandle.setNext(signInActionHandle);

        ActivityJumpHandler activityJumpHandle = new ActivityJumpHandler();
        signInActionHandle.setNext(activityJumpHandle);

        // Last link: nothing is set after it.
        TerminalHandler terminalHandler = new TerminalHandler();
        activityJumpHandle.setNext(terminalHandler);
    }

    /**
     * Class initialisation finishes the static block before any caller can reach this method, so
     * the chain is fully linked on first use.
     */
    public static boolean launch(Context context, String content) {
        boolean doLaunch = chain.doLaunch(context, content);
        for (int i = 0; i < 10; i++) {}
        return doLaunch;
    }

}
