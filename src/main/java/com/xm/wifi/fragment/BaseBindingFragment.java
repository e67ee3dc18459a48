/*
 * Lets a BaseFragment subclass build its view from a generated binding class instead of a layout
 * id. createView stores the binding made by createBinding in the binding field and returns its
 * root. VB has no bound type, so the root is found by calling getRoot reflectively. When the view
 * is torn down, onDestroyView runs the base teardown first, then the subclass's onViewDestroy.
 */
package com.xm.wifi.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * 以视图绑定类创建视图的页面基类
 */
public abstract class BaseBindingFragment<VB> extends BaseFragment {

    protected VB binding;

    protected abstract VB createBinding(@NonNull LayoutInflater inflater, ViewGroup viewGroup);

    protected abstract void onViewDestroy();

    @Override
    protected int getLayoutResId() {
        // 0 is never inflated, because createView is overridden and does not use the layout id.
        return 0;
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = createBinding(inflater, container);
        try {
            // 绑定类都有 getRoot()
            return (View) binding.getClass().getMethod("getRoot").invoke(binding);
        } catch (ReflectiveOperationException e) {
            // A binding class without a public getRoot fails at view creation with an
            // IllegalStateException that wraps the reflection error.
            throw new IllegalStateException(e);
        }
    }

    protected <T extends ViewModel> T obtainViewModel(ViewModelStoreOwner owner, Class<T> modelClass) {
        // The model's lifetime follows owner. Passing the activity shares one instance among its
        // fragments; passing the fragment keeps one instance per fragment.
        return new ViewModelProvider(owner).get(modelClass);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onViewDestroy();
    }
}
