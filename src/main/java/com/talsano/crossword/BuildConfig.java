package com.talsano.crossword;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
