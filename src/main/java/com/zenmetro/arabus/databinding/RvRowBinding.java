/*
 * Binds the rv_row layout to typed references to its two TextViews. The inflate overloads inflate
 * the layout and hand the root to bind. bind looks up each child by id and either returns a
 * binding holding the root and both views, or throws when one is missing.
 */
package com.zenmetro.arabus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenmetro.arabus.R;

public final class RvRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView StopName;

    @NonNull
    public final TextView StopTime;

    private RvRowBinding(@NonNull LinearLayout rootView, @NonNull TextView StopName,
                         @NonNull TextView StopTime) {
        this.rootView = rootView;
        this.StopName = StopName;
        this.StopTime = StopTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        // Inflation never attaches by itself; when attachToParent is true the root is added
        // afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.rv_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvRowBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup fall through to the error below with id still
        // holding the id that was not found. The root is cast to LinearLayout, so the layout's
        // root must be one.
        missingId: {
            id = R.id.StopName;
            TextView StopName = ViewBindings.findChildViewById(rootView, id);
            if (StopName != null) {
                id = R.id.StopTime;
                TextView StopTime = ViewBindings.findChildViewById(rootView, id);
                if (StopTime != null) {
                    return new RvRowBinding((LinearLayout) rootView, StopName, StopTime);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
