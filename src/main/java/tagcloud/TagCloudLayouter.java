/*
 * Recomputes the tag cloud's geometry from the current size of a TagCloudView. It sets the view's
 * centre and radius, copies the radius, colours and angles into the TagCloud, and clears the
 * previous items and child views. It then derives a colour for each item from its level. Finally
 * it runs updateRotation, updateProjection and the view's child update, in that order.
 */
package tagcloud;

import com.belmevel.baselib.widgets.tagcloud.TagCloudView;

/**
 * 标签云布局计算器，根据 View 尺寸重新计算所有标签的初始 3D 坐标。
 *
 * <p>使用球面螺旋算法在球面上分布标签：
 * <pre>
 *   θ = acos((2i - 1)/N - 1)
 *   φ = √(N·π) · θ
 * </pre>
 * 之后根据每个标签的权重 level 按 [minLevel, maxLevel] 线性插值颜色。
 */
public final class TagCloudLayouter implements Runnable {
    public final TagCloudView view;

    public TagCloudLayouter(TagCloudView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // The centre is half the view's width and height. Example: a 600x400 view with
        // radiusPercent 0.9 gives centres 300 and 200, and a radius of min(270, 180) = 180.
        view.centerX = (view.getRight() - view.getLeft()) / 2;
        view.centerY = (view.getBottom() - view.getTop()) / 2;
        view.radius = Math.min(view.centerX * view.radiusPercent, view.centerY * view.radiusPercent);

        TagCloud cloud = view.tagCloud;
        // The cloud keeps the radius as an int, so a fractional view radius is truncated, for
        // example 180.6 becomes 180.
        cloud.radius = (int) view.radius;
        cloud.highlightColor = view.highlightColor;
        cloud.baseColor = view.baseColor;
        // Items and child views are cleared before the angles and layout are applied, so nothing
        // from the previous layout remains.
        cloud.items.clear();
        view.removeAllViews();

        // 要求 adapter 非空
        view.adapter.getClass();

        cloud.angleX = view.angleX;
        cloud.angleY = view.angleY;

        int tagCount = cloud.items.size();
        // 球面螺旋布局：θ 由 acos 确定垂直分布，φ = √(N·π)·θ 确定水平旋转
        for (int i = 1; i < tagCount + 1; i++) {
            double _alpha = Math.acos(-1.0 + ((2.0 * i - 1) / tagCount));
            double _beta = _alpha * Math.sqrt(tagCount * Math.PI);
            cloud.items.get(i - 1).position.x = (int) (cloud.radius * Math.cos(_beta) * Math.sin(_alpha));
            cloud.items.get(i - 1).position.y = (int) (cloud.radius * Math.sin(_beta) * Math.sin(_alpha));
            cloud.items.get(i - 1).position.z = (int) (cloud.radius * Math.cos(_alpha));
        }

        // minLevel and maxLevel are not reset here and keep values from earlier runs; minLevel
        // starts at the int default of 0.
        for (int i = 0; i < cloud.items.size(); i++) {
            cloud.maxLevel = Math.max(cloud.maxLevel, cloud.items.get(i).level);
            cloud.minLevel = Math.min(cloud.minLevel, cloud.items.get(i).level);
        }

        for (TagItem item : cloud.items) {
            // _p is 1 at maxLevel, which gives baseColor, and 0 at minLevel, which gives
            // highlightColor. Example: level 5 with range 0..10 gives a red channel of 0.3*0.5 +
            // 0.886*0.5 = 0.593. Equal bounds give baseColor.
            float _p = cloud.minLevel == cloud.maxLevel ? 1.0f
                    : (float) (item.level - cloud.minLevel) / (cloud.maxLevel - cloud.minLevel);
            float[] _color = {
                    1.0f,
                    cloud.baseColor[0] * _p + cloud.highlightColor[0] * (1.0f - _p),
                    cloud.baseColor[1] * _p + cloud.highlightColor[1] * (1.0f - _p),
                    cloud.baseColor[2] * _p + cloud.highlightColor[2] * (1.0f - _p),
            };
            // Copies into the last four slots; for the default four-element array this overwrites
            // all of it, including slot 0, the brightness reset to 1.
            System.arraycopy(_color, 0, item.color, item.color.length - 4, _color.length);
        }

        // The rotation values must be cached before projecting, and children are updated only
        // after positions and scales are final.
        cloud.updateRotation();
        cloud.updateProjection();
        view.updateChildren();
    }
}
