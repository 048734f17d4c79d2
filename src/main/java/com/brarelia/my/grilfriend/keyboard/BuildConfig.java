package com.brarelia.my.grilfriend.keyboard;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
