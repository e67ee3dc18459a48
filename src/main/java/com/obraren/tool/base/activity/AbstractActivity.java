/*
 * Base activity for pages that use a view binding: onCreate gets the binding from the subclass,
 * shows its root view as content, then calls initView before initData, so both hooks can rely on
 * binding being set and attached.
 */
package com.obraren.tool.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 使用视图绑定类的页面基类：创建 binding、以其根视图为内容，再依次初始化视图与数据
 */
public abstract class AbstractActivity<T> extends AppCompatActivity {

    protected T binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding(getLayoutInflater());
        setContentView(rootOf(binding));
        initView();
        initData();
    }

    /** 视图绑定类都有 getRoot() */
    private static View rootOf(Object binding) {
        try {
            // Looked up reflectively because T has no bound; any binding whose class has a public
            // getRoot returning a View works, and anything else fails here with
            // IllegalStateException.
            return (View) binding.getClass().getMethod("getRoot").invoke(binding);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("binding without getRoot(): " + binding.getClass(), e);
        }
    }

    protected abstract T createBinding(@NonNull LayoutInflater inflater);

    protected abstract void initView();

    protected abstract void initData();
}
