package app.rolling;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;

/** Plain rolling: each character rolls straight to its target. */
public class RollingCharStrategy implements CharOrderStrategy {
}
