package com.quavafen.stepaward.module.fragment;

import androidx.fragment.app.Fragment;

/**
 * The blank page of a tab that only opens something (tab type 4).
 */
public class EmptyFragment extends Fragment {
}
