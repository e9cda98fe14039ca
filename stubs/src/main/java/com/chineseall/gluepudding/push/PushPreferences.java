package com.chineseall.gluepudding.push;

/** Stand-in for the push service's settings (its server can't be had here). */
public class PushPreferences {
}
