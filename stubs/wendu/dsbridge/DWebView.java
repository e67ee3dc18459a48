// Stand-in for DSBridge's DWebView (wendu.dsbridge, not served by any registry): a real WebView that adds
// JS interface objects. The page calls window._dsbridge.call("[namespace.]method", '{"data":..,"_dscbstub":"cb"}');
// the method (annotated @JavascriptInterface) gets (data) or (data, CompletionHandler); async answers go to window[cb].
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWebView extends WebView {
    /** namespace -> objects, the latest added first */
    private final Map<String, List<Object>> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Only the _dsbridge entry is installed here. The real DWebView also registers its own _dsb
     * namespace methods, such as hasNativeMethod and returnValue. A page calling
     * "_dsb.hasNativeMethod" finds no "_dsb" namespace in this stub and gets code -1.
     */
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(this), "_dsbridge");
    }

    /** The object the page sees as window._dsbridge. */
    public static class Bridge {
        private final DWebView webView;

        Bridge(DWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            return webView.call(methodName, argStr);
        }
    }

    public void setJavascriptInterface(Object object) {
        addJavascriptObject(object, "");
    }

    public void addJavascriptInterface(Object object) {
        addJavascriptObject(object, "");
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            String key = namespace == null ? "" : namespace;
            List<Object> objects = javaScriptNamespaceInterfaces.get(key);
            if (objects == null) {
                javaScriptNamespaceInterfaces.put(key, objects = new ArrayList<>());
            }
            objects.add(0, object);
        }
    }

    /** Whether a native method of that name ("[namespace.]method") can be called from the page. */
    public boolean checkMethod(String methodName) {
        return find(methodName, true) != null || find(methodName, false) != null;
    }

    /** The object and its @JavascriptInterface method that answer methodName, async ones taking a CompletionHandler. */
    private Object[] find(String methodName, boolean async) {
        if (methodName == null) {
            return null;
        }
        int dot = methodName.lastIndexOf('.');
        List<Object> targets = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
        if (targets == null) {
            return null;
        }
        String name = methodName.substring(dot + 1);
        for (Object target : targets) {
            for (Method m : target.getClass().getMethods()) {
                Class<?>[] p = m.getParameterTypes();
                if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)
                        && (async ? p.length == 2 && p[1] == CompletionHandler.class : p.length == 1)) {
                    return new Object[]{target, m};
                }
            }
        }
        return null;
    }

    String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            final String callback = args.optString("_dscbstub", null);
            boolean async = find(methodName, true) != null;
            Object[] found = find(methodName, async);
            if (found == null) {
                return ret.toString();
            }
            Object target = found[0];
            Method method = (Method) found[1];
            method.setAccessible(true);
            Object data = args.opt("data");
            if (data == null || data == JSONObject.NULL) {
                data = method.getParameterTypes()[0] == JSONObject.class ? new JSONObject() : null;
            }
            Object value;
            if (async) {
                value = method.invoke(target, data, new CompletionHandler() {
                    @Override
                    public void complete(Object retValue) {
                        answer(callback, retValue, true);
                    }

                    @Override
                    public void complete() {
                        answer(callback, null, true);
                    }

                    @Override
                    public void setProgressData(Object value) {
                        answer(callback, value, false);
                    }
                });
            } else {
                value = method.invoke(target, data);
            }
            ret.put("code", 0);
            ret.putOpt("data", value);
        } catch (Exception e) {
            // a failing native method answers code -1, as an unknown one does
        }
        return ret.toString();
    }

    private void answer(String callback, Object value, boolean complete) {
        if (callback == null) {
            return;
        }
        final StringBuilder js = new StringBuilder();
        try {
            JSONObject result = new JSONObject().put("code", 0).putOpt("data", value);
            js.append("try{").append(callback).append('(').append(JSONObject.quote(result.toString())).append(");");
            if (complete) {
                js.append("delete window.").append(callback).append(';');
            }
            js.append("}catch(e){}");
        } catch (Exception e) {
            return;
        }
        mainHandler.post(() -> evaluateJavascript(js.toString(), null));
    }
}
