/*
 * Lists the stops of the selected route, each with its time in the run active now. The adapter
 * keeps no data of its own: getItemCount and onBindViewHolder read TCommon.Routes and the current
 * route index on every call. The observer registered in onCreateView calls notifyDataSetChanged
 * whenever that index changes, so the list is rebuilt. Times are worked out from the clock at bind
 * time, so they change only when rows are bound again.
 */
package com.zenmetro.arabus.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmetro.arabus.R;
import com.zenmetro.arabus.databinding.FragmentScheduleBinding;
import com.zenmetro.arabus.utils.TCommon;
import com.zenmetro.arabus.utils.TRoute;
import com.zenmetro.arabus.utils.TRun;
import com.zenmetro.arabus.utils.TStop;
import com.zenmetro.arabus.utils.ts_StTime;
import com.zenmetro.arabus.utils.ts_Time;

public class ScheduleFragment extends Fragment {

    private FragmentScheduleBinding binding;

    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

        /**
         * Provide a reference to the type of views that you are using
         * (custom ViewHolder).
         */
        public  class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_StopName;
            private final TextView tv_StopTime;

            public ViewHolder(View view) {
                super(view);

                // Looks up the same two ids that rv_row declares; the views are cached here, so
                // binding a recycled row needs no further lookups.
                tv_StopName = view.findViewById(R.id.StopName);
                tv_StopTime = view.findViewById(R.id.StopTime);
            }

            public  void SetRowTexts(String StopName, String StopTime)
            {
                tv_StopName.setText(StopName);
                tv_StopTime.setText(StopTime);
            }
        }

        public CustomAdapter() {
        }

        // Create new views (invoked by the layout manager)
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Create a new view, which defines the UI of the list item
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.rv_row, viewGroup, false);

            return new ViewHolder(view);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {

            // Get element from your dataset at this position and replace the
            // contents of the view with that element
            if((TCommon.Routes==null)||(TCommon.Routes.size()==0))
            {
                // With no routes loaded, any row that still gets bound shows dashes instead of
                // failing.
                viewHolder.SetRowTexts("-","-");
                return;
            }
            int CurRoute = TCommon.get_CurRoute().getValue();
            // A selected index beyond the loaded routes shows dashes instead of indexing past the
            // list.
            if(CurRoute>=TCommon.Routes.size())
            {
                viewHolder.SetRowTexts("-","-");
                return;
            }

            TRoute Rt = TCommon.Routes.get(CurRoute);
            // position indexes both the route's Stops and the active run's entries, so a run is
            // read as holding one entry per stop, in stop order.
            TStop Stp = Rt.Stops.get(position);

            // GetCurrentRun picks the run whose time window contains the current clock time on the
            // current weekday, or returns -1 when none does.
            int CurRunIndex = Rt.GetCurrentRun();

            String StopStr="";
            if(CurRunIndex>=0)
            {
                TRun CurRun = Rt.Runs.get(CurRunIndex);
                ts_StTime StTime = CurRun.get(position);
                // Only tA of the entry is shown.
                StopStr =  ts_Time.TimeToStr(StTime.tA);
            }
            else {
                // Outside every run window the time column shows placeholders, while the stop name
                // still appears.
                StopStr="--:--:--";
            }
            viewHolder.SetRowTexts( Stp.Name,  StopStr);

        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // The row count follows the same guards as onBindViewHolder: zero when nothing is
            // loaded or the index is out of range, otherwise one row per stop.
            if((TCommon.Routes==null)||(TCommon.Routes.size()==0)) return 0;
            int CurRoute = TCommon.get_CurRoute().getValue();
            if(CurRoute>=TCommon.Routes.size()) return 0;
            TRoute Rt = TCommon.Routes.get(CurRoute);
            return Rt.Stops.size();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentScheduleBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        final RecyclerView rvStops=binding.rvStops;
        CustomAdapter Adapter = new CustomAdapter();
        rvStops.setAdapter(Adapter);
        rvStops.setLayoutManager(new LinearLayoutManager(getContext()));
        final Observer<Integer> __cur_routeObserver = new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable final Integer new_route) {
                // The new value is not used; the adapter rereads TCommon when rows are rebound.
                Adapter.notifyDataSetChanged();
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
