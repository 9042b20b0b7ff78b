/*
 * Shows a route map in a WebView and reloads it whenever the selected route in TCommon changes.
 * The observer is registered with the view lifecycle owner, so it stops receiving updates once the
 * view is destroyed, and the binding is cleared at the same point.
 */
package com.zenmetro.arabus.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zenmetro.arabus.databinding.FragmentWebviewBinding;
import com.zenmetro.arabus.utils.TCommon;

public class MapFragment extends Fragment {

    private FragmentWebviewBinding binding;

    private TCommon Common=null;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        Common = TCommon.getInstance();

        binding = FragmentWebviewBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        final WebView wv_Map = binding.wvMap;
        wv_Map.getSettings().setJavaScriptEnabled(true);

        final Observer<Integer> __cur_routeObserver = new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable final Integer new_route) {
                // A null value is ignored because no route has been set yet. Otherwise the query
                // passes the index plus one, so route index 0 loads route=1.
                if(new_route==null) return;
                //Build online map url with the current selected Route
                wv_Map.loadUrl("https://www.transit.example/map?route="+String.valueOf(new_route+1));
            }
        };
        TCommon.get_CurRoute().observe(getViewLifecycleOwner(), __cur_routeObserver);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
