/*
 * Wraps the inflated fragment_schedule layout so callers reach its list through a typed field
 * instead of a findViewById lookup. The layout's root is that RecyclerView itself, so the root and
 * rvStops fields hold the same object.
 */
package com.zenmetro.arabus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenmetro.arabus.R;

/**
 * Binding for the fragment_schedule layout, whose root is the RecyclerView of the stops.
 */
public final class FragmentScheduleBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView rvStops;

    /**
     * Private, so instances come only from inflate, after its cast has passed.
     */
    private FragmentScheduleBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
        this.rvStops = rootView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets parent lend its layout params without adding
        // the view; the view is added just below, and only when asked.
        View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws ClassCastException if the layout's root stops being a RecyclerView.
        return new FragmentScheduleBinding((RecyclerView) root);
    }
}
