package barrage;

/**
 * Marks a page that shows the comment barrage (VipPayActivity).
 */
public interface BarrageCallback {
}
