package com.quavafen.stepaward.base.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's tab fragments: the host activity, a data hook, and a hook run once, the first time
 * the fragment is resumed.
 */
public abstract class BaseFragment extends Fragment {
    private boolean ready;

    public FragmentActivity getHostActivity() {
        return requireActivity();
    }

    public void initData() {
    }

    protected void onFragmentReady() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!ready) {
            ready = true;
            onFragmentReady();
        }
    }
}
