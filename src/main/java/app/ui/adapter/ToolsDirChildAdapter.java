/*
 * Binds each child tool entry of a tools directory to a row. It rewrites two tag names in place,
 * picks a fixed one-line description for the tag, and chooses one of four background drawables
 * from the adapter's pattern and the row position. It then shows the tag as the title and installs
 * a ChatActionClickListener with type 3. The description and the background are chosen
 * independently, and every row uses the same layout.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;
import com.belmevel.baselib.entities.AiToolsDirEntity;

/**
 * Extends BaseRecyclerAdapter by supplying the layout id, the spacing array and the per-row
 * binding in bindItem.
 */
public final class ToolsDirChildAdapter extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * Only pattern % 4 is used. Java keeps the sign of the remainder, so a negative pattern such
     * as -1 gives -1 and every row falls to the outer default background.
     */
    public int pattern;

    /**
     * pattern can be changed later through the public field; rows bound afterward use the new
     * value, while rows already bound keep their background until rebound.
     */
    public ToolsDirChildAdapter(Context context, int pattern) {
        super(context);
        this.pattern = pattern;
        // The context is wrapped by AiFuncUtils.weakContext and cast back to Context; it is used
        // only to load the background drawables.
        this.context = (Context) AiFuncUtils.weakContext(context);
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, Object obj, int position) {
        // Items must be AiToolsDirEntity.ChildDirBean, or the cast throws ClassCastException.
        AiToolsDirEntity.ChildDirBean childDirBean = (AiToolsDirEntity.ChildDirBean) obj;
        // textView receives the tag as title at the end, and textView2 receives the description
        // chosen below.
        TextView textView = (TextView) viewHolder.getView(2131364363);
        TextView textView2 = (TextView) viewHolder.getView(2131364106);
        // The tag must be non-null, since equals is called on it. The rename writes into the bean
        // itself, so the item keeps the new tag across rebinds and the renamed values then match
        // their own description branches below.
        if (childDirBean.getTag().equals("笔记")) {
            childDirBean.setTag("种草笔记");
        } else if (childDirBean.getTag().equals("爆款标题")) {
            childDirBean.setTag("爆款笔记");
        }
        // Tags are compared exactly and case-sensitively, in this order; for example "slogan"
        // matches but "Slogan" does not and gets the generic text.
        if (childDirBean.getTag().equals("年终汇报")) {
            textView2.setText("总结工作内容成果，分析跳转规划未来");
        } else if (childDirBean.getTag().equals("工作总结")) {
            textView2.setText("高效梳理每日工作，快速提升工作效率");
        } else if (childDirBean.getTag().equals("表扬讲话")) {
            textView2.setText("根据不同场景，生成真诚鼓舞讲话内容");
        } else if (childDirBean.getTag().equals("通知撰写")) {
            textView2.setText("清晰准确、风格多变的通知建议和模版");
        } else if (childDirBean.getTag().equals("培训总结")) {
            textView2.setText("迅速高效的生成简介明了的培训总结");
        } else if (childDirBean.getTag().equals("申请报告")) {
            textView2.setText("全能模板，一键生成清晰申请报告");
        } else if (childDirBean.getTag().equals("转正总结")) {
            textView2.setText("根据个人信息，定制转正总结");
        } else if (childDirBean.getTag().equals("项目汇报")) {
            textView2.setText("分析信息和要求，生成完整项目汇报");
        } else if (childDirBean.getTag().equals("种草笔记")) {
            textView2.setText("内容运营经验丰富的专业写手");
        } else if (childDirBean.getTag().equals("爆款笔记")) {
            textView2.setText("爆款标题缔造者，轻松创造10W+");
        } else if (childDirBean.getTag().equals("穿搭文案")) {
            textView2.setText("时尚穿搭爆款种草文案");
        } else if (childDirBean.getTag().equals("打卡文案")) {
            textView2.setText("专注创造各种类型的个性化打卡文案");
        } else if (childDirBean.getTag().equals("家居文案")) {
            textView2.setText("熟悉各种家具款式，风格简洁富有创意");
        } else if (childDirBean.getTag().equals("美妆文案")) {
            textView2.setText("精通美妆知识和化妆技巧");
        } else if (childDirBean.getTag().equals("美食探店")) {
            textView2.setText("一键生成自然、活泼的美食探店文案");
        } else if (childDirBean.getTag().equals("护肤心得")) {
            textView2.setText("提供专业护肤建议，一键获取护肤秘籍");
        } else if (childDirBean.getTag().equals("母婴经验")) {
            textView2.setText("专业知识解答，创作爆款母婴内容");
        } else if (childDirBean.getTag().equals("带货口播")) {
            textView2.setText("精准把控产品卖点，抓住受众购买心理");
        } else if (childDirBean.getTag().equals("视频灵感")) {
            textView2.setText("源源不断的视频灵感，创意从此不再枯竭");
        } else if (childDirBean.getTag().equals("视频标题")) {
            textView2.setText("创作吸引力十足的标题，优化发布效果");
        } else if (childDirBean.getTag().equals("视频开头")) {
            textView2.setText("创作短视频开头经典3秒钟");
        } else if (childDirBean.getTag().equals("台词润色")) {
            textView2.setText("快速生成，符合情景的台词");
        } else if (childDirBean.getTag().equals("带货脚本")) {
            textView2.setText("提供个性化带货方案，迅速提升带货效果");
        } else if (childDirBean.getTag().equals("视频大纲")) {
            textView2.setText("一键生成创意十足的视频大纲");
        } else if (childDirBean.getTag().equals("活动策划")) {
            textView2.setText("活动策划大师，创意无限、文笔优美");
        } else if (childDirBean.getTag().equals("slogan")) {
            textView2.setText("创造令人印象深刻的口号和标语");
        } else if (childDirBean.getTag().equals("商品好评")) {
            textView2.setText("一键生成高质量商品好评");
        } else if (childDirBean.getTag().equals("促销文案")) {
            textView2.setText("擅长为产品、店铺提供专业营销建议");
        } else {
            textView2.setText("可帮助您创作，修改，润色...");
        }
        RelativeLayout relativeLayout = (RelativeLayout) viewHolder.getView(2131363573);
        // The background order rotates with both the adapter pattern and the item position
        switch (this.pattern % 4) {
            // The drawable is cycle[(pattern % 4 + position % 4) % 4] over the cycle 2131231503,
            // 2131231505, 2131231500, 2131231501. For example, pattern 1 and position 0 pick
            // 2131231505, and pattern 2 and position 5 give (2 + 1) % 4 = 3, which is 2131231501.
            case 0:
                switch (position % 4) {
                    case 0:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231503));
                        break;
                    case 1:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231505));
                        break;
                    case 2:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231500));
                        break;
                    case 3:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231501));
                        break;
                    // position % 4 falls outside 0 to 3 only for a negative position, the only way
                    // this inner default is reached.
                    default:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231503));
                        break;
                }
                break;
            case 1:
                switch (position % 4) {
                    case 0:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231505));
                        break;
                    case 1:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231500));
                        break;
                    case 2:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231501));
                        break;
                    case 3:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231503));
                        break;
                    default:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231503));
                        break;
                }
                break;
            case 2:
                switch (position % 4) {
                    case 0:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231500));
                        break;
                    case 1:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231501));
                        break;
                    case 2:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231503));
                        break;
                    case 3:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231505));
                        break;
                    default:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231503));
                        break;
                }
                break;
            case 3:
                switch (position % 4) {
                    case 0:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231501));
                        break;
                    case 1:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231503));
                        break;
                    case 2:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231505));
                        break;
                    case 3:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231500));
                        break;
                    default:
                        relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231503));
                        break;
                }
                break;
            // Reached only for a negative pattern, where every row gets 2131231503 regardless of
            // position.
            default:
                relativeLayout.setBackground(ContextCompat.getDrawable(this.context, 2131231503));
                break;
        }
        // The title is set after the rename, so a "笔记" tag is shown as "种草笔记".
        textView.setText(childDirBean.getTag());
        // A new listener is created on every bind, carrying this adapter, type 3 and the current
        // bean.
        viewHolder.itemView.setOnClickListener(new ChatActionClickListener(this, 3, childDirBean));
    }

    @Override
    public final int getLayoutId(int viewType) {
        // A single layout id is returned for every viewType.
        return 2131559152;
    }

    @Override
    public final int[] getSpacing() {
        // A new empty array is returned on each call.
        return new int[0];
    }
}
