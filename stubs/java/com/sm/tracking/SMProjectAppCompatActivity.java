package com.sm.tracking;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the maker's tracking library (not served by any registry): the base activity of
 * every screen. It tracks nothing; it is a plain AppCompatActivity.
 */
public class SMProjectAppCompatActivity extends AppCompatActivity {
}
