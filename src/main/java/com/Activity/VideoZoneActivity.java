package com.Activity;

/** The Video Zone card's list: the same list screen as the other categories. */
public class VideoZoneActivity extends CategoreyActivity {
}
