package com.dramevex.goodmorning3dgif.fragments;

import androidx.fragment.app.Fragment;

/**
 * The favourites page; the screens only hold a field of this type.
 */
public class FavouriteFrag extends Fragment {
}
