/*
 * A single tag in the cloud. It holds the 3D position that TagCloud rotates in place, the
 * projected screen position and scale, a level used for colour blending, and a four-element colour
 * whose first slot is the depth brightness. Items order themselves by scale, so sorting puts the
 * smallest, farthest tags first.
 */
package tagcloud;

import android.graphics.PointF;

import geometry.Point3D;

/**
 * 标签云中的一个标签项，包含位置、缩放比、颜色等状态。
 * 实现 Comparable 以便按缩放比排序（缩放比较小的排在前面）。
 */
public final class TagItem implements Comparable
{
    public PointF screenPosition;  // 在屏幕上的绘制位置
    public Point3D position;          // 标签在三维空间中的坐标
    public float scale;               // 当前缩放比（根据深度计算）
    public int level;                 // 标签的权重级别（用于调色）
    public float[] color;             // 标签颜色：[0] 为随深度变化的亮度，[1..3] 为 RGB

    public TagItem() {
        this(0);
    }

    // 初始化各字段的默认值
    public TagItem(int i) {
        this.position = new Point3D();
        this.screenPosition = new PointF(0.0f, 0.0f);
        // Brightness starts at 1 with a mid-grey RGB; TagCloudLayouter overwrites all four slots
        // and TagCloud then overwrites slot 0.
        this.color = new float[]{ 1.0f, 0.5f, 0.5f, 0.5f };
        this.scale = 1.0f;
        this.level = 0;
    }

    // 依据缩放比比较大小，被 Collections.sort 调用
    @Override
    public final int compareTo(Object another) {
        // Casting fails for a non-TagItem argument. A NaN scale is neither greater nor smaller, so
        // it compares equal to every other item.
        TagItem t = (TagItem) another;
        if (scale > t.scale) {
            return 1;
        } else if (scale < t.scale) {
            return -1;
        } else {
            return 0;
        }
    }
}
