/*
 * Turns a list of groups (JourneyInformationContentBean), each holding an article list, into one
 * flat list of ArticleBean rows for a sticky-header list view. Each row gets its group's index as
 * its upper index. That index drives the group headers, the section start positions and section
 * names used by SectionIndexer, and the group name, icon and colour shown on each row. setUpData
 * and the section builders must run on each new batch of groups before rows are counted or drawn.
 * Rows of four article types get their own holders, and any other type becomes a looping image
 * banner, built from a nested PagerAdapter and page listener that share a ViewHolder5.
 */
package com.syretra.inception.module.tripcommonsense.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syretra.inception.R;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.ScreenUtil;
import com.syretra.inception.common.utils.TimeUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bean.ArticleBean;
import com.syretra.inception.infrastructure.bean.JourneyInformationContentBean;
import com.syretra.inception.infrastructure.glide.CircleTransform;
import com.syretra.inception.module.trainnavigation.NeighbourActivity;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Rows come from articleBeanList, and headers and sections come from the group list plus the two
 * section lists, all tied together by each row's upper index.
 */
public class RailwayAnnouncementsAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private final Context mContext;
    private LayoutInflater mInflater;
    /**
     * For each group index, the position in articleBeanList where that group's rows start; stays
     * null until setUpData runs and again after clearAll.
     */
    private List<Integer> mSectionIndices;
    /**
     * Group names in group order, used as header text and as the SectionIndexer sections.
     */
    private List<String> mSectionLetters;
    /**
     * Flattened rows of all groups in group order, including any banner row placed first in a
     * group; getCount, getItem and every binding read it.
     */
    private List<ArticleBean> articleBeanList;
    /**
     * Groups in the order they were added; a row's upper index is a position in this list.
     */
    private List<JourneyInformationContentBean> journeyInformationContentBeanList;
    final int VIEW_TYPE = 5;
    /**
     * The four row types map from the article type strings "multi", "none", "singlebig" and
     * "singlesmall" in getItemViewType.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;
    final int TYPE_4 = 3;


     public  List<ArticleBean> getArticleBeanList() {
        return articleBeanList;
    }

    /**
     * Replaces the row list without rebuilding section indices or upper indices, so the caller
     * must keep them consistent.
     */
    public  void setArticleBeanList(List<ArticleBean> articleBeanList) {
        this.articleBeanList = articleBeanList;
    }

    public List<JourneyInformationContentBean> getJourneyInformationContentBeanList() {
        return journeyInformationContentBeanList;
    }

    public void setJourneyInformationContentBeanList(List<JourneyInformationContentBean> journeyInformationContentBeanList) {
        this.journeyInformationContentBeanList = journeyInformationContentBeanList;
    }



    /**
     * Both data lists start empty, and the section lists stay null until the first setUpData.
     */
    public RailwayAnnouncementsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.articleBeanList = new ArrayList<>();
        this.journeyInformationContentBeanList = new ArrayList<>();
    }

    /**
     * Only the group entry is replaced; rows and section lists built earlier stay, so only what is
     * read through the group (name, icon, colour) changes for its rows.
     */
    public void updateItem(JourneyInformationContentBean obj, int position) {
        journeyInformationContentBeanList.set(position, obj);
        notifyDataSetChanged();
    }

    /**
     * Overwrites groups from index 0 in order, and set throws IndexOutOfBoundsException if the
     * list is longer than the current group list; a null list changes nothing but still refreshes.
     */
    public void updateItem(List<JourneyInformationContentBean> list) {
        for (int i = 0; list != null && i < list.size(); i++) {
            JourneyInformationContentBean bean = list.get(i);
            journeyInformationContentBeanList.set(i, bean);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the group and refreshes; unlike the list form it does not run setUpData.
     */
    public void addItem(JourneyInformationContentBean obj) {
        this.journeyInformationContentBeanList.add(obj);
        notifyDataSetChanged();
    }

    /**
     * Groups are appended before setUpData so the offsets it computes from the current section
     * count and row count line up with their new positions in the group list.
     */
    public void addItem(List<JourneyInformationContentBean> list){
        this.journeyInformationContentBeanList.addAll(list);
        setUpData(list);
        notifyDataSetChanged();
        
    }

    /**
     * Nulling the section lists makes the next setUpData start at group offset 0 and row position
     * 0, matching the emptied lists.
     */
    public void clearAll(){
        this.journeyInformationContentBeanList.clear();
        this.articleBeanList.clear();
        this.mSectionIndices = null;
        this.mSectionLetters = null;
        notifyDataSetChanged();
    }

    /**
     * Positions out of range are ignored. The group's rows, section start and letter are removed
     * too, and later groups' upper indices and section starts move down.
     */
    public void removeItem(int position) {
        if (journeyInformationContentBeanList != null && journeyInformationContentBeanList.size() > 0) {
            if (position < journeyInformationContentBeanList.size() && position >= 0) {
                journeyInformationContentBeanList.remove(position);
                int removed = 0;
                // Walks backwards so removing a row does not shift rows not yet visited.
                for (int i = articleBeanList.size() - 1; i >= 0; i--) {
                    int upper = articleBeanList.get(i).getUpperIndex();
                    if (upper == position) {
                        articleBeanList.remove(i);
                        removed++;
                    } else if (upper > position) {
                        articleBeanList.get(i).setUpperIndex(upper - 1);
                    }
                }
                // Example: section starts [0, 3, 5], removing group 1, which had 2 rows, leaves
                // [0, 5] and the loop shifts it to [0, 3].
                if (mSectionIndices != null && position < mSectionIndices.size()) {
                    mSectionIndices.remove(position);
                    mSectionLetters.remove(position);
                    for (int i = position; i < mSectionIndices.size(); i++) {
                        mSectionIndices.set(i, mSectionIndices.get(i) - removed);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 加载数据并按分组分隔
     *
     * @param journeyInformationContentBeanList 数据
     */
    public void setUpData(List<JourneyInformationContentBean> journeyInformationContentBeanList) {


        // A group with a banner list gets a synthetic "banner" row inserted at the front of its
        // own article list, which changes the caller's group object, so each group should pass
        // through here only once.
        for (int i = 0; i < journeyInformationContentBeanList.size(); i++) {
            JourneyInformationContentBean contentBean = journeyInformationContentBeanList.get(i);
            if (contentBean.getBannerList() != null) {
                ArticleBean articleBean = new ArticleBean();
                articleBean.setType("banner");
                articleBean.setTitle(contentBean.getTitle());
                articleBean.setBannerList(contentBean.getBannerList());
                contentBean.getArticleDtoList().add(0, articleBean);
            }

        }


        // Must run before rows are appended below, because it takes the current row count as the
        // start of the first new group.
        getSectionIndices(journeyInformationContentBeanList);
        getSectionLetters(journeyInformationContentBeanList);

        // Rows are appended group by group, so they follow the same order as the section starts
        // just computed.
        for (int i = 0; i < journeyInformationContentBeanList.size(); i++) {
            articleBeanList.addAll(journeyInformationContentBeanList.get(i).getArticleDtoList());
        }
    }

    /**
     * 从数据中获取头布局索引值
     *
     * @param list 数据
     */
    private void getSectionIndices(List<JourneyInformationContentBean> list) {
        if (mSectionIndices == null) {
            mSectionIndices = new ArrayList<>();
        }

        // The new groups' indices continue after those already registered, and their start
        // positions continue after the rows already in articleBeanList.
        int offset = mSectionIndices.size();
        // Example: with 4 rows and 2 groups already present, new groups of 3 and 2 rows get starts
        // 4 and 7 and upper indices 2 and 3.
        int sum = articleBeanList.size();
        for (int i = 0; i < list.size(); i++) {
            mSectionIndices.add(sum);
            sum += list.get(i).getArticleDtoList().size();
        }

        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getArticleDtoList().size(); j++) {
                list.get(i).getArticleDtoList().get(j).setUpperIndex(offset + i);
            }
        }
    }

    /**
     * Appends one name per group so the letters stay aligned with the section starts by group
     * index.
     */
    private void getSectionLetters(List<JourneyInformationContentBean> list) {
        if (mSectionLetters == null) {
            mSectionLetters = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            mSectionLetters.add(list.get(i).getName());
        }
    }


    @Override
    public int getCount() {

        // Counts all rows, banner rows included; headers are not separate rows.
        return articleBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return   articleBeanList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        String type = articleBeanList.get(position).getType();

        // 0代表 多图   1代表仅有文字  2代表 带大图片  3代表带有小图片  其他为轮播图

        int viewType = -1;
        if ("multi".equals(type)) {
            viewType = TYPE_1;
        }

        if ("none".equals(type)) {
            viewType = TYPE_2;
        }

        if ("singlebig".equals(type)) {
            viewType = TYPE_3;
        }

        if ("singlesmall".equals(type)) {
            viewType = TYPE_4;
        }

        // Each check is independent; a type matching none, such as the "banner" rows built in
        // setUpData, leaves -1, which getView and getViewHolderByType send to their default banner
        // branch.
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A recycled view is kept only if its tag is the holder class for this row's type;
        // otherwise a fresh view of the right layout is inflated.
        if (convertView == null) {
            convertView = getViewHolderByType(parent, type);

        } else {
            switch (type) {
                case TYPE_1:
                    boolean exist1 = convertView.getTag() instanceof ViewHolder1;
                    if (!exist1) {
                        convertView = getViewHolderByType(parent, type);
                    }
                    break;
                case TYPE_2:
                    boolean exist2 = convertView.getTag() instanceof ViewHolder2;
                    if (!exist2) {
                        convertView = getViewHolderByType(parent, type);
                    }
                    break;
                case TYPE_3:
                    boolean exist3 = convertView.getTag() instanceof ViewHolder3;
                    if (!exist3) {
                        convertView = getViewHolderByType(parent, type);
                    }
                    break;
                case TYPE_4:
                    boolean exist4 = convertView.getTag() instanceof ViewHolder4;
                    if (!exist4) {
                        convertView = getViewHolderByType(parent, type);
                    }
                    break;
                default:
                    boolean exist5 = convertView.getTag() instanceof ViewHolder5;
                    if (!exist5) {
                        convertView = getViewHolderByType(parent, type);
                    }
                    break;
            }
        }

        // The group index of this row, used to read the group's name and icon for the row's source
        // line.
        int index = articleBeanList.get(position).getUpperIndex();

        switch (type) {
            case TYPE_1:
                // Three pictures share the screen width minus 16 dp; for example, with a width of
                // 1080 and dip2px(16) giving 48, each is 344 pixels wide.
                int width = (ScreenUtil.getScreenWidth(mContext) - UIUtils.dip2px(16)) / 3;
                ViewHolder1 mHolder1 = (ViewHolder1) convertView.getTag();
                // 第一个界面
                mHolder1.tvTiltle.setText(articleBeanList.get(position).getTitle());
                String ctime1 = TimeUtils.formatDateOnlyYMD(articleBeanList.get(position).getCtime());
                Glide.with(mContext).load(articleBeanList.get(position).getAttachmentUrl1()
                ).crossFade()
                        .override(width, UIUtils.dip2px(76))
                        .centerCrop()
                        .error(R.drawable.ic_lost)
                        .into(mHolder1.ivJourneyInformationAttachmentUrl1);

                Glide.with(mContext).load(articleBeanList.get(position).getAttachmentUrl2())
                        .crossFade()
                        .override(width, UIUtils.dip2px(76))
                        .centerCrop()
                        .error(R.drawable.ic_lost)
                        .into(mHolder1.ivJourneyInformationAttachmentUrl2);

                Glide.with(mContext).load(articleBeanList.get(position).getAttachmentUrl3())
                        .crossFade()
                        .override(width, UIUtils.dip2px(76))
                        .centerCrop()
                        .error(R.drawable.ic_lost)
                        .into(mHolder1.ivJourneyInformationAttachmentUrl3);
                // Name and circular icon come from the row's group, not from the article.
                mHolder1.tvJourneyInformationRailwaysBureau.setText(journeyInformationContentBeanList.get(index).getName());
                Glide.with(mContext).load(journeyInformationContentBeanList.get(index).getIconUrl()).transform(new CircleTransform(mContext))
                        .crossFade()
                        .error(R.drawable.ic_lost)
                        .into(mHolder1.ivJourneyInformationRailwaysBureau);
                mHolder1.tvJourneyInformationTime.setText(ctime1);
                break;
            case TYPE_2:
                // Text-only rows reuse the three-picture layout, with the picture strip hidden
                // when the holder was made.
                ViewHolder2 mHolder2 = (ViewHolder2) convertView.getTag();
                mHolder2.tvTiltle.setText(articleBeanList.get(position).getTitle());

                Glide.with(mContext).load(journeyInformationContentBeanList.get(index).getIconUrl()).transform(new CircleTransform(mContext))
                        .crossFade()
                        .error(R.drawable.ic_lost)
                        .into(mHolder2.ivJourneyInformationRailwaysBureau);
                mHolder2.tvJourneyInformationRailwaysBureau.setText(journeyInformationContentBeanList.get(index).getName());
                break;

            case TYPE_3:
                // Large-picture rows load one image at screen width minus 20 dp by 226 dp.
                ViewHolder3 mHoder3 = (ViewHolder3) convertView.getTag();
                mHoder3.tvTitle.setText(articleBeanList.get(position).getTitle());
                Glide.with(mContext).load(journeyInformationContentBeanList.get(index).getIconUrl()).transform(new CircleTransform(mContext))
                        .crossFade()
                        .error(R.drawable.ic_lost)
                        .into(mHoder3.ivJourneyInformationRailwaysBureau);
                mHoder3.tvJourneyInformationRailwaysBureau.setText(journeyInformationContentBeanList.get(index).getName());
                Glide.with(mContext).load(articleBeanList.get(position).getAttachmentUrl1())
                        .crossFade()
                        .override(ScreenUtil.getScreenWidth(mContext) - UIUtils.dip2px(20), UIUtils.dip2px(226))
                        .centerCrop()
                        .error(R.drawable.ic_lost)
                        .into(mHoder3.ivJourneyInformationAttachmentUrl1);

                break;
            case TYPE_4:

                // Same third-of-width sizing as the three-picture row, for a single small picture.
                int smalWidth = (ScreenUtil.getScreenWidth(mContext) - UIUtils.dip2px(16)) / 3;
                ViewHolder4 mHolder4 = (ViewHolder4) convertView.getTag();
                mHolder4.tvTitle.setText(articleBeanList.get(position).getTitle());
                Glide.with(mContext).load(journeyInformationContentBeanList.get(index).getIconUrl()).transform(new CircleTransform(mContext))
                        .crossFade()
                        .error(R.drawable.ic_lost)
                        .into(mHolder4.ivJourneyInformationRailwaysBureau);
                mHolder4.tvJourneyInformationRailwaysBureau.setText(journeyInformationContentBeanList.get(index).getName());
                Glide.with(mContext).load(articleBeanList.get(position).getAttachmentUrl1())
                        .crossFade()
                        .override(smalWidth, UIUtils.dip2px(76))
                        .centerCrop()
                        .error(R.drawable.ic_lost)
                        .into(mHolder4.ivJourneyInformationAttachmentUrl1);

                break;
            default:
                ViewHolder5 mHolder5 = (ViewHolder5) convertView.getTag();



                // The holder keeps the banner entries so the page listener and click handler can
                // map page positions back to entries.
                mHolder5.articleBeanList =   articleBeanList.get(position).getBannerList();
                 // Banner entries are copied into the page list so it ends up with more than two
                 // views: 1 entry gives 3 views, 2 entries give 4, and 3 or more give one view
                 // each. The copies keep entry order, so position modulo the entry count picks the
                 // matching entry.
                 if( articleBeanList.get(position).getBannerList().size()==1){
                     for (int i = 0; i < 3; i++) {
                         addImageViewList(position, mHolder5);
                     }

                 }else if(articleBeanList.get(position).getBannerList().size()==2){
                     for (int i = 0; i < 2; i++) {
                         addImageViewList(position, mHolder5);
                     }

                 }else {
                     addImageViewList(position, mHolder5);
                 }

                // Adds one dot per banner entry to the dot group.
                addPoint(position, mHolder5);

                // No first dot means there is no entry to show, for example a fresh holder with an
                // empty banner list, and then the banner frame is hidden.
                if (mHolder5.ll.getChildAt(0) != null) {
                    mHolder5.viewPager.setAdapter(new BannerAdapter(mHolder5,articleBeanList.get(position).getBannerList()));
                    mHolder5.viewPager.setOnPageChangeListener(new MyOnPagerChange(mHolder5));
                    // The first dot starts enabled, matching preEnablePositon's initial 0.
                    mHolder5.ll.getChildAt(0).setEnabled(true);
                    int index2 = 0;
                    // Starting near the middle of the endless page range lets the user swipe both
                    // ways, rounded down to a multiple of the page count so the first page shown
                    // is view 0. For example, with 4 views, 1073741823 minus 3 gives 1073741820.
                    if (mHolder5.imagelist.size() > 2) {
                        index2 = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % mHolder5.imagelist.size();
                    }
                    mHolder5.viewPager.setCurrentItem(index2);
                } else {
                    mHolder5.llJourneyInformationBanner.setVisibility(View.GONE);

                }
                break;
        }
        return convertView;
    }

    /**
     * Appends one full-width, 226 dp tall ImageView per banner entry to the holder's page list,
     * each loaded by Glide.
     */
    private void addImageViewList(int position, ViewHolder5 mHolder5) {
        for (ArticleBean bean : articleBeanList.get(position).getBannerList()) {
            ImageView iv = new ImageView(mContext);
            Glide.with(mContext)
                    .load(bean.getAttachmentUrl1())
                    .crossFade()
                    .override(ScreenUtil.getScreenWidth(mContext), UIUtils.dip2px(226))
                    .centerCrop()
                    .error(R.drawable.ic_lost)
                    .into(iv);
            mHolder5.imagelist.add(iv);
        }
    }

    /**
     * Each dot is 5 by 5 dp with a 5 dp left gap and starts disabled; the selected dot is marked
     * by enabling it. The banner frame is made visible whenever at least one entry exists.
     */
    private void addPoint(int position, ViewHolder5 mHolder5) {
        for (ArticleBean bean : articleBeanList.get(position).getBannerList()) {
            mHolder5.llJourneyInformationBanner.setVisibility(View.VISIBLE);
            View view = new View(mContext);
            view.setBackgroundResource(R.drawable.point_background);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(5), UIUtils.dip2px(5));
            params.leftMargin = UIUtils.dip2px(5);
            view.setEnabled(false);
            view.setLayoutParams(params);
            mHolder5.ll.addView(view);
        }
    }


    /**
     * Inflates the layout for the type, looks up its views once into a holder, and stores it as
     * the view's tag so getView can check the type of recycled views.
     */
    private View getViewHolderByType(ViewGroup parent, int type) {
        View convertView = null;
        switch (type) {
            case TYPE_1:
                convertView = mInflater.inflate(R.layout.item_journey_information_type_text, parent, false);
                ViewHolder1 mHolder1 = new ViewHolder1();
                mHolder1.tvTiltle = (TextView) convertView.findViewById(
                        R.id.tv_journey_information_title);
                mHolder1.ivJourneyInformationAttachmentUrl1 = (ImageView) convertView.findViewById(
                        R.id.iv_journey_information_attachment_url1);
                mHolder1.ivJourneyInformationAttachmentUrl2 = (ImageView) convertView.findViewById(
                        R.id.iv_journey_information_attachment_url2);
                mHolder1.ivJourneyInformationAttachmentUrl3 = (ImageView) convertView.findViewById(
                        R.id.iv_journey_information_attachment_url3);
                mHolder1.ivJourneyInformationRailwaysBureau = (ImageView) convertView.findViewById(
                        R.id.iv_journey_information_railways_bureau);
                mHolder1.tvJourneyInformationRailwaysBureau = (TextView) convertView.findViewById(
                        R.id.tv_journey_information_railways_bureau);
                mHolder1.tvJourneyInformationTime = (TextView) convertView.findViewById(
                        R.id.tv_journey_information_time);
                convertView.setTag(mHolder1);
                break;
            case TYPE_2:
                convertView = mInflater.inflate(R.layout.item_journey_information_type_text, parent, false);
                ViewHolder2 mHolder2 = new ViewHolder2();
                mHolder2.tvTiltle = (TextView) convertView.findViewById(
                        R.id.tv_journey_information_title);
                mHolder2.llThreePic = (LinearLayout) convertView.findViewById(
                        R.id.ll_three_pic);
                mHolder2.llThreePic.setVisibility(View.GONE);
                mHolder2.ivJourneyInformationRailwaysBureau = (ImageView) convertView.findViewById(
                        R.id.iv_journey_information_railways_bureau);
                mHolder2.tvJourneyInformationRailwaysBureau = (TextView) convertView.findViewById(
                        R.id.tv_journey_information_railways_bureau);
                mHolder2.tvJourneyInformationTime = (TextView) convertView.findViewById(
                        R.id.tv_journey_information_time);
                convertView.setTag(mHolder2);
                break;
            case TYPE_3:
                convertView = mInflater.inflate(R.layout.item_journey_information_type_text_and_large_pic, parent, false);
                ViewHolder3 mHolder3 = new ViewHolder3();
                mHolder3.tvTitle = (TextView) convertView.findViewById(
                        R.id.tv_journey_information_title);
                mHolder3.ivJourneyInformationAttachmentUrl1 = (ImageView) convertView.findViewById(
                        R.id.iv_journey_information_attachment_url1);
                mHolder3.ivJourneyInformationRailwaysBureau = (ImageView) convertView.findViewById(
                        R.id.iv_journey_information_railways_bureau);
                mHolder3.tvJourneyInformationRailwaysBureau = (TextView) convertView.findViewById(
                        R.id.tv_journey_information_railways_bureau);
                mHolder3.tvJourneyInformationTime = (TextView) convertView.findViewById(
                        R.id.tv_journey_information_time);
                convertView.setTag(mHolder3);
                break;
            case TYPE_4:
                convertView = mInflater.inflate(R.layout.item_journey_information_type_text_and_small_pic, parent, false);
                ViewHolder4 mHolder4 = new ViewHolder4();
                mHolder4.tvTitle = (TextView) convertView.findViewById(
                        R.id.tv_journey_information_title);
                mHolder4.ivJourneyInformationAttachmentUrl1 = (ImageView) convertView.findViewById(
                        R.id.iv_journey_information_attachment_url1);
                mHolder4.ivJourneyInformationRailwaysBureau = (ImageView) convertView.findViewById(
                        R.id.iv_journey_information_railways_bureau);
                mHolder4.tvJourneyInformationRailwaysBureau = (TextView) convertView.findViewById(
                        R.id.tv_journey_information_railways_bureau);
                mHolder4.tvJourneyInformationTime = (TextView) convertView.findViewById(
                        R.id.tv_journey_information_time);
                convertView.setTag(mHolder4);
                break;
            default:
                // Any type other than the four known ones gets the banner layout, with an empty
                // page list ready for getView to fill.
                convertView = mInflater.inflate(R.layout.item_journey_information_type_banner, parent, false);
                ViewHolder5 mHolder5 = new ViewHolder5();
                mHolder5.llJourneyInformationBanner = (FrameLayout) convertView.findViewById(
                        R.id.ll_journey_information_banner);
                mHolder5.viewPager = (ViewPager) convertView.findViewById(R.id.viewpager);
                mHolder5.ll = (LinearLayout) convertView.findViewById(R.id.ll_point_group);
                mHolder5.tv = (TextView) convertView.findViewById(R.id.tv_image_miaoshu);
                mHolder5.imagelist = new ArrayList<>();
                convertView.setTag(mHolder5);
                break;
        }
        return convertView;
    }


    /**
     * Headers follow the ViewHolder pattern through the view tag, and are looked up by row
     * position through the row's group index.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.item_header_journey_information, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.text1);
            holder.ivStationAvatar = (ImageView) convertView.findViewById(R.id.iv_station_avatar);
            holder.llJourneyInformationHead = (RelativeLayout) convertView.findViewById(R.id.ll_journey_information_head);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        Glide.with(mContext).load(journeyInformationContentBeanList.get(articleBeanList.get(position).getUpperIndex())
                .getIconUrl()).transform(new CircleTransform(mContext))
                .crossFade()
                .error(R.drawable.ic_lost)
                .into(holder.ivStationAvatar);


        // Header text is the group's name taken from the section letters list.
        holder.text.setText(mSectionLetters.get(articleBeanList.get(position).getUpperIndex()));
        String color = journeyInformationContentBeanList.get(articleBeanList.get(position).getUpperIndex()).getTopColor();
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        holder.llJourneyInformationHead.setBackgroundColor(Color.parseColor(color));

        return convertView;
    }

    /**
     * Rows of one group share this id, so the library shows one header per group, and a group's
     * banner row carries the group's index too.
     */
    @Override
    public long getHeaderId(int position) {

        // 头布局按所属分组的索引区分
        return articleBeanList.get(position).getUpperIndex();
    }

    /**
     * mSectionIndices must be non-null, which holds after setUpData and until clearAll. The
     * section is clamped: with starts [0, 3, 5], section 7 gives 5 and -1 gives 0, and an empty
     * list gives 0.
     */
    @Override
    public int getPositionForSection(int section) {
        return mSectionIndices.size() == 0 ? 0 : mSectionIndices.get(section >= mSectionIndices.size() ? mSectionIndices.size() - 1 : section < 0 ? 0 : section);
    }

    /**
     * Returns the last group whose start is at or before the position. With starts [0, 3, 5],
     * position 4 gives 1 and position 6 gives 2, while a negative position gives -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.size(); i++) {
            if (position < mSectionIndices.get(i)) {
                return i - 1;
            }
        }
        return mSectionIndices.size() - 1;
    }

    /**
     * Section objects are the group names, in the same order as the section starts.
     */
    @Override
    public Object[] getSections() {
        return mSectionLetters.toArray();
    }

    /**
     * Caches the header's name text, group icon and coloured background.
     */
    class HeaderViewHolder {
        TextView text;
        ImageView ivStationAvatar;
        RelativeLayout llJourneyInformationHead;

    }


    class ViewHolder1 {
        public TextView tvTiltle;
        public ImageView ivJourneyInformationAttachmentUrl1;
        public ImageView ivJourneyInformationAttachmentUrl2;
        public ImageView ivJourneyInformationAttachmentUrl3;
        public ImageView ivJourneyInformationRailwaysBureau;
        public TextView tvJourneyInformationRailwaysBureau;
        public TextView tvJourneyInformationTime;
    }

    class ViewHolder2 {

        public TextView tvTiltle;
        private LinearLayout llThreePic;
        public ImageView ivJourneyInformationRailwaysBureau;
        public TextView tvJourneyInformationRailwaysBureau;
        public TextView tvJourneyInformationTime;
    }

    class ViewHolder3 {

        public TextView tvTitle;
        public ImageView ivJourneyInformationAttachmentUrl1;
        public ImageView ivJourneyInformationRailwaysBureau;
        public TextView tvJourneyInformationRailwaysBureau;
        public TextView tvJourneyInformationTime;
    }

    class ViewHolder4 {

        public TextView tvTitle;
        public ImageView ivJourneyInformationAttachmentUrl1;
        public ImageView ivJourneyInformationRailwaysBureau;
        public TextView tvJourneyInformationRailwaysBureau;
        public TextView tvJourneyInformationTime;
    }

    /**
     * Shared by the banner's pager adapter and page listener, which read the page views, entries,
     * dots and caption from it.
     */
    class ViewHolder5 {
        public ViewPager viewPager;
        /**
         * Page views, possibly holding repeated copies of the entries; its size is the modulus for
         * picking the view of a page.
         */
        public List<ImageView> imagelist;
        public List<ArticleBean> articleBeanList;
        public LinearLayout ll;
        public TextView tv;
        private FrameLayout llJourneyInformationBanner;
        /**
         * Index of the dot currently enabled, so the listener can disable it when the page
         * changes.
         */
        public int preEnablePositon=0;

    }

     /**
      * Presents the holder's few page views as an endless sequence by taking positions modulo the
      * page list size, reusing the same ImageViews across pages.
      */
     class BannerAdapter extends PagerAdapter {
         private ViewHolder5 mHolder;
         List<ArticleBean>  articleBeanList;

        public BannerAdapter(ViewHolder5 mHolder, List<ArticleBean> articleBeanList) {
            this.mHolder = mHolder;
            this.articleBeanList =  articleBeanList;
        }

        /**
         * Pages are not removed here; instantiateItem detaches a reused view before adding it
         * again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object arg2) {
        }

        /**
         * Example: with 2 entries and 4 views, page 1073741821 takes view 1 and entry 1. The click
         * handler reads the entry and opens its detail URL in NeighbourActivity only when the
         * network is up and the entry type is non-empty.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = mHolder.imagelist.get(position % mHolder.imagelist.size());
            try {
                // The same ImageView serves many page positions, so it is removed from the
                // container before being re-added, since a view can have only one parent.
                container.removeView(view);
                container.addView(view, 0);
                // 设置点击监听
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转类型，为空则不跳转
                        String type = articleBeanList.get(position % mHolder.articleBeanList.size()
                        ).getType();
                        // 用户未连接网络
                        if (!NetUtil.isNetOk(mContext)) {
                            return;
                        }
                        if (type != null && !"".equals(type)) {
                            String detailUrl = articleBeanList.get(position% articleBeanList.size()).getDetailUrl();
                            Intent intent = new Intent(mContext,NeighbourActivity.class);
                            intent.putExtra("journeyInformationUrl",detailUrl);
                            mContext.startActivity(intent);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        /**
         * Reporting the largest int lets the pager scroll as if the banner never ends, with
         * positions folded by modulo.
         */
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }


        /**
         * instantiateItem returns the page view itself, so a page matches its key by identity.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Keeps the caption and dots in step with the current banner page.
     */
    class  MyOnPagerChange implements ViewPager.OnPageChangeListener {

        private ViewHolder5 mHolder;

        public  MyOnPagerChange(ViewHolder5 mHolder){
            this.mHolder =mHolder;
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // Folds the endless page position back to an entry index, for example page 1073741822
            // with 3 entries gives 0.
            int newPositon = position % mHolder.articleBeanList.size();
            mHolder.tv.setText(mHolder.articleBeanList.get(newPositon).getTitle());

            // The previous dot is disabled before the new one is enabled, so only one dot is lit
            // even when both are the same.
            mHolder.ll.getChildAt(mHolder.preEnablePositon).setEnabled(false);
            mHolder.ll.getChildAt(newPositon).setEnabled(true);

            mHolder.preEnablePositon = newPositon;
        }
    }

}
