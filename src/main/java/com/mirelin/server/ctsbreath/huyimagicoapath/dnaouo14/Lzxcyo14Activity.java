package com.mirelin.server.ctsbreath.huyimagicoapath.dnaouo14;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;

import com.alpha.io.util.ActivityOrientationFixer;
import com.obraren.step_obraren.StringDecoder;

import org.kidney.ClassNameMapper;

public class Lzxcyo14Activity extends FragmentActivity {
	// Receives the forwarded lifecycle callbacks; null when no proxy is available
	private final IActivityLifecycle lifecycleProxy;
	
	public Lzxcyo14Activity() {
		lifecycleProxy = ClassNameMapper.getProxy(StringDecoder.decode(""));
		if(lifecycleProxy == null){
		    return;
        }
        this.lifecycleProxy.setActivity(this);
	}
	
	@Override
	public void finish() {
		super.finish();
        if(this.lifecycleProxy == null){
            return;
        }
        this.lifecycleProxy.finish();
	}
	
	@Override
	public Resources getResources() {
        if(this.lifecycleProxy == null){
            return super.getResources();
        }
        return this.lifecycleProxy.getResources(super.getResources());
    }
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(this.lifecycleProxy == null){
            return;
        }
        this.lifecycleProxy.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(this.lifecycleProxy == null){
            return;
        }
        this.lifecycleProxy.onAttachedToWindow();
    }
    
    @Override
    public void onBackPressed() {
        if(this.lifecycleProxy == null){
            return;
        }
        if (this.lifecycleProxy.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityOrientationFixer.fixOrientation(this);
        super.onCreate(savedInstanceState);
        if(this.lifecycleProxy == null){
            finish();
            return;
        }
        this.lifecycleProxy.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(this.lifecycleProxy == null){
            return;
        }
        this.lifecycleProxy.onDestroy();
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(this.lifecycleProxy == null){
            return;
        }
        this.lifecycleProxy.onDetachedFromWindow();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(this.lifecycleProxy == null){
            return;
        }
        this.lifecycleProxy.onNewIntent(intent);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if(this.lifecycleProxy == null){
            return;
        }
        this.lifecycleProxy.onPause();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(this.lifecycleProxy == null){
            return;
        }
        this.lifecycleProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        if(this.lifecycleProxy == null){
            return;
        }
        this.lifecycleProxy.onRestart();
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(this.lifecycleProxy == null){
            return;
        }
        this.lifecycleProxy.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if(this.lifecycleProxy == null){
            return;
        }
        this.lifecycleProxy.onResume();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(this.lifecycleProxy == null){
            return;
        }
        this.lifecycleProxy.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        if(this.lifecycleProxy == null){
            return;
        }
        this.lifecycleProxy.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        if(this.lifecycleProxy == null){
            return;
        }
        this.lifecycleProxy.onStop();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(this.lifecycleProxy == null){
            return;
        }
        this.lifecycleProxy.onWindowFocusChanged(hasFocus);
    }
}
