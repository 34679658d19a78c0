/*
 * Builds a two-column RecyclerView grid of the addresses in a string-array resource. Subclasses
 * choose the array by overriding urlArray. MainActivity.type is read each time the view is
 * created, so the grid follows the type that was set before the screen opened.
 */
package com.dramevex.goodmorning3dgif.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevex.goodmorning3dgif.R;
import com.dramevex.goodmorning3dgif.activites.MainActivity;
import com.dramevex.goodmorning3dgif.adapters.MainRecyclerAdaper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The first tab: a two-column grid of the GIF or image addresses, as MainActivity.type says.
 */
public class FragmentRecyclerGif extends Fragment {

    /** The string-array of addresses that this tab shows. */
    protected int urlArray() {
        // The type is read at call time; any value other than IMAGE selects the GIF array.
        return MainActivity.type == MainActivity.IMAGE ? R.array.image_urls : R.array.gif_urls;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The resource array is copied into an ArrayList, the list type the adapter takes.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(getResources().getStringArray(urlArray())));
        // The adapter receives the whole list.
        recyclerView.setAdapter(new MainRecyclerAdaper(getContext(), urls));
        return recyclerView;
    }
}
