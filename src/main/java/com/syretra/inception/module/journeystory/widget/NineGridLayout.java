/*
 * Shows a list of image URLs as a grid of square NineGridImageView children, up to three rows and
 * three columns. setImagesData works out the rows and columns from the image count and adds or
 * removes children to match. It then places each child by calling layout directly and sets its own
 * height through its layout params; onLayout is left empty. Cell size comes from totalWidth, which
 * is the screen width minus 20dp. A click reports the bound JourneyStoryBean and the tapped
 * child's current index to the listener.
 */
package com.syretra.inception.module.journeystory.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syretra.inception.common.utils.ScreenUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bean.JourneyStoryBean;

import java.util.List;

public class NineGridLayout extends ViewGroup {

    private int gap = UIUtils.dip2px(4);// 图片之间的间隙 默认4dp

    private int totalWidth;

    private int columns;// 列数
    private int rows;// 行数
    private List<String> images;//图片列表  当图片变化的时候更新UI

    private JourneyStoryBean journeyStoryBean;

    public void setJourneyStoryBean(JourneyStoryBean journeyStoryBean) {
        this.journeyStoryBean = journeyStoryBean;
    }

    private OnImageClickListener onImageClickListener = null;

    public interface OnImageClickListener {
        void onClick(JourneyStoryBean journeyStoryBean, int position);
    }


    public NineGridLayout(Context context) {
        super(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // totalWidth is set only in this constructor; the one-argument constructor leaves it at 0.
        totalWidth = ScreenUtil.getScreenWidth(context) - UIUtils.dip2px(20);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void layoutChildrenView() {

        int childrenCount = images.size();//获取子View的个数

        int singleWidth = totalWidth;//总的宽
        // Example with totalWidth 1000 and gap 12: three columns give (1000-24)/3 = 325, two
        // columns give (1000-12)/2 = 494, and a single image keeps the full 1000.
        switch (childrenCount) {//设置子View的宽
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                singleWidth = (totalWidth - gap * 2) / 3;
                break;
            case 2:
            case 4:
                singleWidth = (totalWidth - gap) / 2;
                break;
        }

        int singleHeight = singleWidth;//子View的高 等于子View的宽

        int parentWidth = totalWidth;//父亲容器的宽

        ViewGroup.LayoutParams layoutParams = getLayoutParams();//获取父亲容器的布局参数
        // Example: 5 images are 2 rows of 325, so the height is 2*325 + 12 = 662.
        layoutParams.height = rows * singleHeight + (rows - 1) * gap;//设置NineGridLayout的高: 行数 * 子View的高 + 间隙个数 * 间隙的宽度
        setLayoutParams(layoutParams);//设置给NineGridLayout


        for (int i = 0; i < childrenCount; i++) {//遍历 装载子View
            NineGridImageView childrenView = (NineGridImageView) getChildAt(i);//获取第i个子View
            childrenView.setImageUrl(images.get(i));//给第i个子View设置图片
            //计算图片的位置 第i个图片应该位于第？行 第？列  ？
            int[] position = findPosition(i);
            //第i个图片的 左上角坐标
            int childLeft = (singleWidth + gap) * position[1];//位于？行?列 * (间隙宽度 + 子View宽度)  确定一个图片
            int childTop = (singleHeight + gap) * position[0];
            //右下角坐标
            int childRight = parentWidth - (childLeft + singleWidth) <= 2 ? parentWidth : childLeft + singleWidth;
            int childBottom = childTop + singleHeight;
            childrenView.layout(childLeft, childTop, childRight, childBottom);//设置给第i个view
        }

    }


    /**
     * 计算某个childView的在九宫格中的位置：第几行第几列
     *
     * @param childNum 子View的位置索引
     * @return 行列值
     */
    private int[] findPosition(int childNum) {

        // The scan matches the cell where row*columns+col equals the index, that is row =
        // index/columns and column = index%columns. An index beyond the grid matches no cell and
        // stays at {0,0}.
        int[] position = new int[2];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if ((i * columns + j) == childNum) {
                    position[0] = i;//行
                    position[1] = j;//列
                    break;
                }
            }
        }
        return position;

    }


    /**
     * 设置图片的九宫格显示方式
     *
     * @param newImages 图片链接地址
     */
    public void setImagesData(List<String> newImages) {

        // A null or empty list changes nothing; the existing children and images are kept.
        if (newImages == null || newImages.isEmpty()) {//没有图片则不做处理
            return;
        }

        generateChildrenLayout(newImages.size());//计算行数和列数

        // On the first call, one child is created per image, each indexed by its position.
        if (images == null) {//如果是第一次创建

            for (int i = 0; i < newImages.size(); i++) {
                NineGridImageView iv = generateImageView(i);
                addView(iv, generateDefaultLayoutParams());
            }

        } else {//如果是更新图片列表//可能发生新增 删除 更新

            int oldViewCount = images.size();// 原始图片数量

            int newViewCount = newImages.size();// 现在图片数量

            if (oldViewCount > newViewCount) {
                // Surplus children are removed from the end, so the ones kept still match the
                // first images by position.
                removeViews(newViewCount, oldViewCount - newViewCount);// 多余的需要删除
            } else if (oldViewCount < newViewCount) {
                for (int i = 0; i < newViewCount - oldViewCount; i++) {// 少的进行添加
                    NineGridImageView iv = generateImageView(oldViewCount + i);
                    addView(iv, generateDefaultLayoutParams());
                }
                for (int i = 0; i < oldViewCount; i++) {// 对图片位序重排
                    NineGridImageView iv = (NineGridImageView) getChildAt(i);
                    iv.setIndex(i);
                }
            }
        }

        images = newImages;//更新images

        layoutChildrenView();//装载
    }


    /**
     * 根据传入的长度决定九宫格的格式  1-3 一行  4-6 两行   其他 三行
     *
     * @param length 传入图片的长度
     */
    private void generateChildrenLayout(int length) {
        // Examples: 1 to 3 images give one row with as many columns; 4 gives 2x2; 5 or 6 give 2x3;
        // 7 or more give 3x3.
        if (length <= 3) {
            rows = 1;
            columns = length;
        } else if (length <= 6) {
            rows = 2;
            columns = 3;
            if (length == 4) {//两排的情况下 如果是4个图片平均分成2列
                columns = 2;
            }
        } else {
            rows = 3;
            columns = 3;
        }
    }

    private NineGridImageView generateImageView(int index) {
        NineGridImageView iv = new NineGridImageView(getContext());
        iv.setIndex(index);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The index is read from the view at click time, so reindexing after an update is
        // reflected in the callback.
        iv.setOnClickListener(view -> {
            if (onImageClickListener != null) {
                onImageClickListener.onClick(journeyStoryBean, ((NineGridImageView) view).getIndex());
            }
        });
        return iv;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }
}
