package ru.lannovio.catland;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
