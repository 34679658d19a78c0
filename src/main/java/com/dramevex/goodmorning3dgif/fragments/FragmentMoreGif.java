package com.dramevex.goodmorning3dgif.fragments;

import com.dramevex.goodmorning3dgif.R;
import com.dramevex.goodmorning3dgif.activites.MainActivity;

/**
 * The second tab: the grid of the further GIF or image addresses, as MainActivity.type says.
 */
public class FragmentMoreGif extends FragmentRecyclerGif {

    @Override
    protected int urlArray() {
        return MainActivity.type == MainActivity.IMAGE ? R.array.more_image_urls : R.array.more_gif_urls;
    }
}
