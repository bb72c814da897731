package com.talsano.crossword;

public final class BuildConfig {
  static {
    Boolean.parseBoolean("true");
  }
}
