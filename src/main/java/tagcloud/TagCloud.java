/*
 * Holds the tag items of a rotating 3D tag cloud and projects them to 2D. updateRotation must run
 * before updateProjection, since projection reads the cached sine and cosine values. Each
 * projection writes the rotated coordinates back into the items, so repeated calls keep turning
 * the sphere by angleX and angleY each time. Depth bounds gathered across calls set each item's
 * brightness, and the list is then sorted by scale.
 */
package tagcloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 标签云的核心类，负责 3D 旋转投影及缩放计算。
 *
 * <p>内部持有所有 {@link TagItem}，调用 {@link #updateProjection()} 计算各标签在屏幕上的位置和缩放比。
 *
 * <h3>旋转矩阵说明</h3>
 * 投影时依次绕 X、Y、Z 轴旋转（Z 轴角度固定为 0）。
 * 透视投影公式：{@code scale = 2r / (2r + z)}，z 越小标签越大。
 */
public final class TagCloud {
    // 各轴角度对应的正余弦值
    public float sinAngleX;
    public float cosAngleX;
    public float sinAngleY;
    public float cosAngleY;
    public float sinAngleZ;
    public float cosAngleZ;

    public float maxDepth;  // 历次投影中 2r + z 的最大值（用于亮度计算）

    public float minDepth;  // 历次投影中 2r + z 的最小值

    public float angleX;     // X 轴旋转角（度）
    public float angleY;     // Y 轴旋转角（度）

    public List<TagItem> items;

    public int maxLevel;

    public int minLevel;

    public float[] baseColor;  // level 最大时使用的颜色

    public float[] highlightColor;  // level 最小时使用的颜色

    public int radius;  // 标签云半径（像素），也用作透视投影的基准距离

    /**
     * radius starts at 3 and minDepth at Float.MAX_VALUE, while maxDepth starts at 0; so the first
     * projected item only establishes the bounds.
     */
    public TagCloud() {
        this.items = new ArrayList<>();
        this.angleX = 0.0f;
        this.angleY = 0.0f;
        this.radius = 3;
        this.minDepth = Float.MAX_VALUE;
        this.highlightColor = TagCloud.HIGHLIGHT_COLOR;
        this.baseColor = TagCloud.BASE_COLOR;
    }

    // 更新旋转角对应的三角函数值
    public final void updateRotation() {
        // Multiplying by pi/180 turns the degree angles into radians for Math.sin and Math.cos.
        this.sinAngleX = (float) Math.sin(angleX * 0.017453292519943295);
        this.cosAngleX = (float) Math.cos(angleX * 0.017453292519943295);
        this.sinAngleY = (float) Math.sin(angleY * 0.017453292519943295);
        this.cosAngleY = (float) Math.cos(angleY * 0.017453292519943295);
        // The Z angle is fixed at 0, giving sin 0 and cos 1, so the Z rotation step leaves x and y
        // unchanged.
        this.sinAngleZ = (float) Math.sin(0.0f * 0.017453292519943295);
        this.cosAngleZ = (float) Math.cos(0.0f * 0.017453292519943295);
    }

    // 完成 3D 坐标变换并计算屏幕位置、缩放比和亮度，最后按缩放比排序
    public final void updateProjection() {
        for (int i = 0; i < items.size(); i++) {
            TagItem item = items.get(i);

            float _x = item.position.x;
            float _y = item.position.y;
            float _z = item.position.z;

            // 绕 X 轴旋转
            float _yRX = (cosAngleX * _y) + -(sinAngleX * _z);
            float _zRX = (cosAngleX * _z) + (sinAngleX * _y);

            // 绕 Y 轴旋转
            float _xRY = (cosAngleY * _x) + (sinAngleY * _zRX);
            float _zRY = (cosAngleY * _zRX) + -(sinAngleY * _x);
            // The bounds only ever widen, because they are never reset and persist across calls.
            this.maxDepth = Math.max(this.maxDepth, _zRY + this.radius * 2);
            this.minDepth = Math.min(this.minDepth, _zRY + this.radius * 2);

            float _distance = radius * 2 / (1f);
            // With _distance equal to 2r, the scale is 2r/(2r+z). Example with r=100: z=-100 gives
            // 2.0, z=0 gives 1.0, and z=100 gives about 0.67.
            float _d = radius * 2 / (_distance + _zRY);

            // Storing the rotated coordinates makes the next call start from this orientation, so
            // the rotation accumulates.
            item.position.x = _xRY;
            item.position.y = _yRX;
            item.position.z = _zRY;

            // 绕 Z 轴旋转
            float rotX = (cosAngleZ * item.position.x) + -sinAngleZ * item.position.y;
            float rotY = (sinAngleZ * item.position.x) + cosAngleZ * item.position.y;
            item.position.x = rotX;
            item.position.y = rotY;

            item.screenPosition.x = (int) (rotX * _d);
            // Screen positions are the rotated x and y multiplied by the scale, relative to the
            // sphere centre; no view offset is added here.
            item.screenPosition.y = (int) (rotY * _d);
            item.scale = _d;

            // 根据深度计算亮度：越远越暗，加 0.3 作为亮度下限，最大为 1
            float _deep = this.maxDepth > this.minDepth
                    ? (_zRY + this.radius * 2 - this.minDepth) / (this.maxDepth - this.minDepth) : 0.0f;
            // _deep runs from 0 for the nearest depth to 1 for the farthest, so brightness runs
            // from 1.3, clamped to 1, down to 0.3. When the bounds are still equal, _deep is 0 and
            // brightness is 1.
            float _lightCo = (float) (1.0 - _deep + 0.3);
            if (_lightCo > 1.0f) {
                _lightCo = 1.0f;
            }

            item.color[0] = _lightCo;
        }

        // Ascending by scale, so the farthest items come first and the nearest last; the list
        // order after this no longer matches the layout order.
        Collections.sort(this.items);
    }

    public final static float[] HIGHLIGHT_COLOR = { 0.886f, 0.725f, 0.188f, 1.0f };
    public final static float[] BASE_COLOR = { 0.3f, 0.3f, 0.3f, 1.0f };
}
