/*
 * Same pattern as the schedule binding, for fragment_webview: inflate builds the view and returns
 * a typed handle whose root and wvMap field are one and the same WebView.
 */
package com.zenmetro.arabus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenmetro.arabus.R;

/**
 * Binding for the fragment_webview layout, whose root is the WebView of the map and info pages.
 */
public final class FragmentWebviewBinding implements ViewBinding {
    @NonNull
    private final WebView rootView;

    @NonNull
    public final WebView wvMap;

    private FragmentWebviewBinding(@NonNull WebView rootView) {
        this.rootView = rootView;
        // Root and wvMap point at one object, so code may use either.
        this.wvMap = rootView;
    }

    @Override
    @NonNull
    public WebView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the view joins it below, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException if the layout's root is not a WebView.
        return new FragmentWebviewBinding((WebView) root);
    }
}
