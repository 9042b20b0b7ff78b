package com.zenmetro.arabus;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenmetro.arabus.ui.InfoFragment;
import com.zenmetro.arabus.ui.MapFragment;
import com.zenmetro.arabus.ui.ScheduleFragment;
import com.zenmetro.arabus.utils.TCommon;
import com.zenmetro.arabus.utils.TDownloadThread;
import com.zenmetro.arabus.utils.TRoute;

import java.util.ArrayList;

/**
 * The app's start: the route chooser, the Schedule, Map and Info buttons and the screen they show.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // TCommon lives as long as the process, so a re-created activity does not load it again.
        if (TCommon.getInstance() == null) {
            TCommon.Init(this);
            TCommon.set_CurRoute(0);
        }

        ArrayList<String> names = new ArrayList<String>();
        for (TRoute Rt : TCommon.Routes) {
            names.add(Rt.Name);
        }
        Spinner sp_Routes = findViewById(R.id.routes);
        sp_Routes.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
        sp_Routes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TCommon.set_CurRoute(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // After a re-creation the fragment manager brings back the screen that was shown.
        if (savedInstanceState == null) {
            ShowFragment(findViewById(R.id.btn_schedule));
            new TDownloadThread(this).start();
        }
    }

    /** The buttons' onClick: shows the screen of the pressed button. */
    public void ShowFragment(View button) {
        Fragment fragment;
        if (button.getId() == R.id.btn_map) {
            fragment = new MapFragment();
        } else if (button.getId() == R.id.btn_info) {
            fragment = new InfoFragment();
        } else {
            fragment = new ScheduleFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
