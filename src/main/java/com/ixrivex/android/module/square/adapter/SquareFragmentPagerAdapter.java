/*
 * Supplies a fixed two-page pager: position 0 returns an audio recording fragment with its options
 * set, and any other position returns an emoticon fragment.
 */
package com.ixrivex.android.module.square.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.android.module.common.adapter.fragment.SparseFragmentPagerAdapter;
import com.ixrivex.android.module.publish.bean.AudioRecordFragConfig;
import com.ixrivex.android.module.publish.fragment.AudioRecordFragment;

import ui.emoticon.EmoticonFragment;

public class SquareFragmentPagerAdapter extends SparseFragmentPagerAdapter<Fragment> {
  public SquareFragmentPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public int getCount() {
    return 2;
  }

  @Override
  public Fragment getItem(int position) {
    if (position == 0) {
      // Each call builds a fresh config and fragment; 180 seconds caps a recording at three
      // minutes.
      AudioRecordFragConfig config =
          new AudioRecordFragConfig()
              .setEnableReverb(true)
              .setMaxDurationSeconds(180)
              .setLyricsOnly(true)
              .setAutoPlay(true)
              .setEnableEarphoneMonitor(true);
      return AudioRecordFragment.newInstance(config);
    }

    return new EmoticonFragment();
  }
}
