package com.dorronor.waimai.mine.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The larger app's address-management screen; here it only opens. Extra "is_mine" tells whether it
 * was opened from the user's own page.
 */
public class ReceiveAddressActivity extends AppCompatActivity {
}
