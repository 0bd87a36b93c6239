/*
 * Shows a vertical list of promotional ads taken from the ThemeItem passed in the launching
 * Intent. onCreate reads the "themes" extra, keeps only the ads marked as promos, then builds the
 * views and hands the filtered list to a ThemeListAdapter. The list is filled before initViews
 * runs because the adapter receives that same list instance.
 */
package com.talnerix.flavors.app.screens.recommended;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.talnerix.flavors.app.R;
import com.talnerix.flavors.app.data.InternalAd;
import com.talnerix.flavors.app.data.ThemeItem;

import java.util.ArrayList;
import java.util.List;

public class GetMoreThemes extends AppCompatActivity {
    private ThemeItem themeDetails;
    private List<InternalAd> themes;
    private ImageButton btnBack;
    private RecyclerView lvThemes;
    private RelativeLayout rlTitle;
    private ThemeListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themes = new ArrayList<>();

        setContentView(R.layout.activity_get_more_themes);

        // The caller must put a ThemeItem under the "themes" key; the loop below reads it with no
        // null check.
        themeDetails = (ThemeItem) getIntent().getSerializableExtra("themes");
        for (InternalAd ad: themeDetails.getInternalAds()) {
            // This is a substring test, so text such as "x type_promo y" also qualifies.
            if (ad.getText().contains("type_promo")) {
                themes.add(ad);
            }
        }

        initViews();

        rlTitle.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        rlTitle = findViewById(R.id.rlTitle);
        lvThemes = findViewById(R.id.lvThemes);
        btnBack = findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs last because it needs lvThemes, which is looked up just above.
        initList();
    }

    private void initList() {
        adapter = new ThemeListAdapter(themes, this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvThemes.setLayoutManager(linearLayoutManager);
        lvThemes.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
