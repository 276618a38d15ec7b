package com.yy.mobile.rollingtextview.strategy;

/**
 * Stand-in for RollingText's CharOrderStrategy (com.github.YvesCheung.RollingText, JitPack only): how a
 * RollingTextView rolls its characters. The stand-in view rolls numbers up or down to their target.
 */
public interface CharOrderStrategy {
}
