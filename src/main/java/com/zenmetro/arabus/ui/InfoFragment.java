/*
 * Shows a fixed information page in a WebView with JavaScript enabled, inflating the shared
 * webview layout when the view is created. It drops the binding when the view is destroyed, so no
 * views are kept past the view's lifetime.
 */
package com.zenmetro.arabus.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.zenmetro.arabus.databinding.FragmentWebviewBinding;

public class InfoFragment extends Fragment {

    private FragmentWebviewBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentWebviewBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        final WebView wv_Map = binding.wvMap;
        wv_Map.getSettings().setJavaScriptEnabled(true);

        wv_Map.loadUrl("https://www.transit.example/info");

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
