package com.mirelin.server.ctsbreath.huyimagicoapath.zebiacb28;

import com.alpha.io.util.ActivityPreparer;
import com.obraren.step_obraren.StringCodec;

/* Forwards every lifecycle callback to a proxy; finishes itself on create when no proxy is available. */
public class Eyelicb28Activity extends androidx.fragment.app.FragmentActivity {
    private final androidx.lifecycle.component.IActivityLifecycle lifecycle = net.proxy.recycle.ProxyRegistry.getProxy(StringCodec.decode(""));

    public Eyelicb28Activity() {
        if (lifecycle == null) return;
        lifecycle.setActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        if (lifecycle == null) return;
        lifecycle.finish();
    }

    @Override
    public android.content.res.Resources getResources() {
        if (lifecycle == null) return super.getResources();
        return lifecycle.getResources(super.getResources());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (lifecycle == null) return;
        lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifecycle == null) return;
        lifecycle.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        if (lifecycle == null) return;
        if (lifecycle.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(android.os.Bundle icicle) {
        ActivityPreparer.prepare(this);
        super.onCreate(icicle);
        if (lifecycle == null) {
            finish();
            return;
        }
        lifecycle.onCreate(icicle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lifecycle == null) return;
        lifecycle.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifecycle == null) return;
        lifecycle.onDetachedFromWindow();
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        if (lifecycle == null) return;
        lifecycle.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lifecycle == null) return;
        lifecycle.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (lifecycle == null) return;
        lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (lifecycle == null) return;
        lifecycle.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(android.os.Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (lifecycle == null) return;
        lifecycle.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lifecycle == null) return;
        lifecycle.onResume();
    }

    @Override
    protected void onSaveInstanceState(android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lifecycle == null) return;
        lifecycle.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (lifecycle == null) return;
        lifecycle.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lifecycle == null) return;
        lifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (lifecycle == null) return;
        lifecycle.onWindowFocusChanged(hasFocus);
    }
}
