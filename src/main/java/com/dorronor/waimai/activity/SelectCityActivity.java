/*
 * Builds its whole screen in code: one single-choice ListView over the string array becomes the
 * content view, with adapter, check state and tap handler all set in onCreate.
 */
package com.dorronor.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorronor.waimai.R;

import java.util.Arrays;

/**
 * Lists the cities of R.array.city with the one in CITY checked. A tap finishes with RESULT_OK and
 * the city's name in CITY_NAME.
 */
public class SelectCityActivity extends AppCompatActivity {
    public static final String CITY = "city";
    public static final String CITY_NAME = "city_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] cities = getResources().getStringArray(R.array.city);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, cities));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // indexOf yields -1 when CITY is absent, since String.valueOf turns null into the text
        // "null", or when the name isn't listed.
        listView.setItemChecked(Arrays.asList(cities).indexOf(String.valueOf(getIntent().getCharSequenceExtra(CITY))), true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes the same cities array the adapter shows, captured by the lambda.
            setResult(RESULT_OK, new Intent().putExtra(CITY_NAME, cities[position]));
            finish();
        });
        setContentView(listView);
    }
}
