/*
 * Drives the isAppInstall bridge method of SceneSdkBaseWebInterface twice: once with the test
 * app's own package and once with a package that is not installed. Each value passed to the
 * CompletionHandler is collected and parsed as a JSON string carrying 1 or 0.
 */
package com.xm.ark.adcore.web;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;

@RunWith(RobolectricTestRunner.class)
public class SceneSdkBaseWebInterfaceTest {

    @Test
    public void isAppInstallAnswersThePageWithOneOrZero() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The test passes null for both other constructor arguments, so isAppInstall must work
        // without them.
        SceneSdkBaseWebInterface bridge = new SceneSdkBaseWebInterface(app, null, null);
        List<Object> answers = new ArrayList<>();
        // Only complete(Object) records anything, and answers keeps call order: index 0 is the
        // installed package, index 1 the missing one.
        CompletionHandler handler = new CompletionHandler() {
            @Override
            public void complete(Object retValue) {
                answers.add(retValue);
            }

            @Override
            public void complete() {
            }

            @Override
            public void setProgressData(Object value) {
            }
        };

        // 参数的字段名在代码中是隐藏的空串
        bridge.isAppInstall(new JSONObject().put("", app.getPackageName()), handler);
        bridge.isAppInstall(new JSONObject().put("", "com.example.not.installed"), handler);

        // Each answer is a String holding JSON, so it is parsed before the flag is read; the cast
        // fails if the bridge hands back another type.
        assertEquals(1, new JSONObject((String) answers.get(0)).getInt(""));
        assertEquals(0, new JSONObject((String) answers.get(1)).getInt(""));
    }
}
